/*
 * Lists the files found in the pending-print and capture directories and lets the user check,
 * renumber, delete or send them to the selected printer. onCreate wires the views and dialogs
 * before the listeners, and initList loads the printer address from the intent and builds
 * printDocumentList, which backs the list adapter. The print button, or versionHandler after an OK
 * result, copies the checked entries into sendingFileList, raises the static counters and starts a
 * Task that reports back through sendSuccessHandler. That handler uses the counters and
 * sendingFileList to show progress, failures or completion, and zeroes the counters once a run
 * ends.
 */
package com.rendanex.smartprinter.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rendanex.smartprinter.R;
import com.rendanex.smartprinter.Commands.CheckVersion;
import com.rendanex.smartprinter.dialog.Dialogs;
import com.rendanex.smartprinter.handler.HandlerResult;
import com.rendanex.smartprinter.handler.Handlers;
import com.rendanex.smartprinter.tcp.Task;
import com.rendanex.smartprinter.util.StaticUtil;
import com.rendanex.smartprinter.utils.PrintListAdapter;
import com.rendanex.smartprinter.utils.PrintListItem;
import com.rendanex.smartprinter.utils.Strings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddFileActivity extends Activity
{

	private Context m_Context;

	/**
	 * Built in initRESTfullAPI with a handler that routes an OK version check to versionHandler.
	 */
	private CheckVersion m_checkVersionAPI;
	private String m_PrinterIP = null;
	/**
	 * Same default that initList passes to getIntExtra, so it stays 9999 when the intent carries
	 * no port.
	 */
	private int m_PrinterPort = 9999;
	private String m_PrinterType = null;

	private String printMode = null;
	/**
	 * Backing list of the ListView adapter; every add, remove or flag change here must be followed
	 * by notifyDataSetChanged to show on screen.
	 */
	private List<PrintListItem> printDocumentList = new ArrayList<PrintListItem>();

	/**
	 * Scratch list for the delete-all flow, refilled with the checked entries on each delete
	 * click.
	 */
	private List<PrintListItem> list = new ArrayList<PrintListItem>();
	/**
	 * Checked entries of the current send, kept in the same order as the list handed to Task, so
	 * index completeFileCount names the file being sent next.
	 */
	private List<PrintListItem> sendingFileList = new ArrayList<PrintListItem>();
	/**
	 * Static, so these counters carry across activity instances. They return to 0 only when a
	 * fail, exception or all-success message reaches sendSuccessHandler.
	 */
	public static int requestedFileCount = 0;
	public static int completeFileCount = 0;

	private Handler handler;

	private ProgressDialog sendingStatusDialog;
	private ProgressDialog versionCheckDialog;

	private Button m_btnPrintAll;
	private Button m_btnDeleteAll;

	private ListView listview;
	private PrintListAdapter printlistadapter;

	private CheckBox checkbox;
	/**
	 * Loaded from the "SaveState" preferences in onCreate and written back in onPause and
	 * onSaveInstanceState.
	 */
	private static boolean isLongClickNoticeChecked = false;
	private TextView title;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.file_add);
		// Set before the dialog helpers below run, since they all receive m_Context.
		m_Context = this;
		SharedPreferences prefs = getSharedPreferences("SaveState", MODE_PRIVATE);
		isLongClickNoticeChecked = prefs.getBoolean("printLongClick",  false);
		// Views must be bound first: initList attaches listeners to listview, and the label code
		// below writes to title and the buttons.
		initFindViewById();

		// Must precede initRESTfullAPI, which passes versionCheckDialog into the version-check
		// handler.
		initProgressDialog();

		initList();

		initRESTfullAPI();
		if(Strings.SELECTED_LANG == 0){
			title.setText("File list");
			m_btnPrintAll.setText("Print");
			m_btnDeleteAll.setText("Delete");
		}else{
			title.setText("\ud504\ub9b0\ud2b8\ud560 \ud30c\uc77c \ubaa9\ub85d");
			m_btnPrintAll.setText("\ud504\ub9b0\ud2b8");
			m_btnDeleteAll.setText("\uc0ad\uc81c");
		}
		// 전체선택
		checkbox.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Sets every entry's check flag to match the header checkbox, then asks the
				// adapter to redraw the rows.
				if(checkbox.isChecked()){
					for(int i = 0 ; i<listview.getCount(); i++)
					{
						printDocumentList.get(i).setBox(true);
					}

				}
				else{
					for(int i = 0; i<listview.getCount(); i++)
					{
						printDocumentList.get(i).setBox(false);
					}
				}
				printlistadapter.notifyDataSetChanged();
			}
		});




		m_btnPrintAll.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v)
			{
				// With no printer chosen, the user is only offered the printer list and nothing is
				// sent.
				if(!MenuActivity.isPrinterSelected){
					Dialogs.getAskPrinterList(m_Context).show();
				}
				else {

					//////////////////////////체크박스 전송
					int cnt = printDocumentList.size();
					List<PrintListItem> checkedList = new ArrayList<PrintListItem>();
					if(printDocumentList.size()!=0)
					{
						sendingFileList.clear();
						for(int i=0; i<cnt; i++){

							PrintListItem tempItem = printDocumentList.get(i);
							if(tempItem.isChecked()){

								checkedList.add(tempItem);
								sendingFileList.add(tempItem);
								// One increment per checked entry; with three entries checked and
								// counters at zero, the dialog first shows "(0/3)" and the first
								// file's name.
								requestedFileCount++;
							}
						}
						// Nothing checked: a notice is shown and no Task starts; any increments
						// above cannot have happened, because the loop added nothing.
						if(checkedList.size()==0){
							new AlertDialog.Builder(AddFileActivity.this)
							.setTitle(Strings.Dialog.Title.getNotice())
							.setMessage(Strings.ToastMessage.getFileListCheck())
							.setIcon(android.R.drawable.presence_busy)
							.setPositiveButton(Strings.Dialog.Button.getOkay(), null)
							.create()
							.show();
							return;}

						sendingStatusDialog.setCancelable(false);
						sendingStatusDialog.setMessage(Strings.ProgressiveMessage.getSendingStatus() + String.format("  (%d/%d)", completeFileCount, requestedFileCount)+ "\n" + sendingFileList.get(0).getName());
						sendingStatusDialog.show();

						printMode = null;
						// Task gets the checked items plus sendSuccessHandler, which receives its
						// success, fail, exception and all-success codes.
						Task task = new Task(m_Context, checkedList, sendSuccessHandler, m_PrinterIP, m_PrinterPort);
						task.execute();


					} else {
						new AlertDialog.Builder(AddFileActivity.this)
						.setTitle(Strings.Dialog.Title.getNotice())
						.setMessage(Strings.ToastMessage.getFileListEmpty())
						.setIcon(android.R.drawable.presence_busy)
						.setPositiveButton(Strings.Dialog.Button.getOkay(), null)
						.create()
						.show();
					}
				}
			}
		});
		m_btnDeleteAll.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				// drop items left over from an earlier, cancelled request
				list.clear();
				int cnt = printDocumentList.size();
				for(int i=0; i<cnt; i++){
					PrintListItem tempItem = printDocumentList.get(i);
					if(tempItem.isChecked()){
						list.add(tempItem);
					}
				}
				// Empty list and nothing-checked cases get separate notices; only a non-empty
				// checked set reaches the confirmation dialog.
				if(printDocumentList.size()==0){
					new AlertDialog.Builder(AddFileActivity.this)
					.setTitle(Strings.Dialog.Title.getNotice())
					.setMessage(Strings.ToastMessage.getFileListEmpty())
					.setIcon(android.R.drawable.presence_busy)
					.setPositiveButton(Strings.Dialog.Button.getOkay(), null)
					.create()
					.show();
				}else if(list.size()==0){
					new AlertDialog.Builder(AddFileActivity.this)
					.setTitle(Strings.Dialog.Title.getNotice())
					.setMessage(Strings.ToastMessage.getFileListCheck())
					.setIcon(android.R.drawable.presence_busy)
					.setPositiveButton(Strings.Dialog.Button.getOkay(), null)
					.create()
					.show();
				}
				else{
					AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
					builder.setTitle(Strings.Dialog.Message.getAskRemove());
					builder.setPositiveButton(Strings.Dialog.Button.getOkay(), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) 
						{

							int i = 0;
							for(i=0; i<list.size(); i++)
							{
								PrintListItem tempItem = list.get(i);
								// List.remove(Object) drops the matching entry from the adapter's
								// list before the files themselves are deleted.
								printDocumentList.remove(tempItem);
							}
							i = 0;
							// i goes back to 0 after each remove(i--) and i++ pair, so every pass
							// deletes the file of the first remaining entry and removes it until
							// list is empty.
							while(list.size() > 0)
							{
								File tempFile = new File(list.get(i).getPath());
								tempFile.delete();
								list.remove(i--);
								i++;
							}
							new AlertDialog.Builder(AddFileActivity.this)
							.setTitle(Strings.Dialog.Title.getNotice())
							.setMessage(Strings.ToastMessage.getDeleteSelectedFiles())
							.setIcon(android.R.drawable.presence_audio_online)
							.setPositiveButton(Strings.Dialog.Button.getOkay(), null)
							.create()
							.show();
							// Redraws the rows after the checked entries were taken out of
							// printDocumentList.
							printlistadapter.notifyDataSetChanged();
						}
					});
					builder.setNegativeButton(Strings.Dialog.Button.getCancel(), null);
					builder.show();

				}
			}
		});
	}

	public void initList()
	{
		Intent intent = getIntent();
		m_PrinterIP = intent.getStringExtra("PrinterIP");
		m_PrinterPort = intent.getIntExtra("PrinterPort", 9999);
		m_PrinterType = intent.getStringExtra("PrinterType");
		boolean isfileCheck = true;
		printDocumentList.clear();
		File printDir = new File(StaticUtil.smartPrintPrintPendingDir);
		// Both directories must exist, because File.listFiles returns null otherwise and the loops
		// below read its length.
		File[] printFiles = printDir.listFiles();

		File captureDir = new File(StaticUtil.smartPrintCaptureDir);
		File[] captureFiles = captureDir.listFiles();

		// Pending-print files are added before capture files, which fixes their order in the list
		// and in later sends.
		for(int i=0; i<printFiles.length; i++)
		{
			File file = printFiles[i];

			printDocumentList.add(new PrintListItem(file.getName(), file.getPath(), 1, isfileCheck));

		}

		for(int i=0; i<captureFiles.length; i++)
		{
			File file = captureFiles[i];

			printDocumentList.add(new PrintListItem(file.getName(), file.getPath(), 1, isfileCheck));

		}



		printlistadapter = new PrintListAdapter(this, R.layout.list_row, printDocumentList);

		listview.setAdapter(printlistadapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View v, final int position, long id)
			{

				AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);

				// TYPE_CLASS_NUMBER limits input to digits, so the modify button only has to
				// handle empty or too-large text.
				final EditText editText = new EditText(m_Context);

				android.widget.LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.FILL_PARENT);
				editText.setLayoutParams(layoutParams);
				editText.setInputType(InputType.TYPE_CLASS_NUMBER);
				builder.setView(editText);
				if(Strings.SELECTED_LANG == 0){
					builder.setTitle("Edit the number of files ");
					editText.setHint("Set file number");
				}else{
					builder.setTitle("\ud30c\uc77c \ub9e4\uc218 \uc124\uc815");
					editText.setHint("\ud398\uc774\uc9c0 \uc218\ub97c \uc124\uc815\ud558\uc138\uc694.");
				}
				// The positive button deletes the tapped file from disk and from the list;
				// position is the index captured when the row was tapped.
				builder.setPositiveButton(Strings.Dialog.Button.getDelete(), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						PrintListItem tempItem = printDocumentList.get(position);
						File tempFile = new File(tempItem.getPath());
						tempFile.delete();
						AlertDialog.Builder builder = new AlertDialog.Builder(AddFileActivity.this);
						builder.setTitle(Strings.Dialog.Title.getNotice())
						.setMessage(Strings.ToastMessage.getDeleteFile())
						.setPositiveButton(Strings.Dialog.Button.getOkay(), null).create().show();
						printDocumentList.remove(tempItem);
						printlistadapter.notifyDataSetChanged();
					}
				});

				builder.setNeutralButton(Strings.Dialog.Button.getModify(), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						try {
							PrintListItem tempItem = printDocumentList.get(position);
							// parseInt throws on empty text or a value past the int range, such as
							// "99999999999"; the catch turns that into an input-error notice and
							// leaves the item unchanged.
							tempItem.setPrintNumber(Integer.parseInt(editText.getText().toString()));
							printlistadapter.notifyDataSetChanged(); //출력매수 변경 후 Adapter에 반영하기
						} catch(Exception e) {
							new AlertDialog.Builder(AddFileActivity.this)
							.setTitle(Strings.Dialog.Title.getNotice())
							.setMessage(Strings.ToastMessage.getInputError())
							.setPositiveButton(Strings.Dialog.Button.getOkay(), null)
							.create()
							.show();
						}
					}
				});
				builder.setNegativeButton(Strings.Dialog.Button.getCancel(), null);
				builder.show();
			}
		});

		listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				PrintListItem item = printDocumentList.get(position);
				File file = new File(item.getPath());
				Dialogs.getFileExplorerInfo(m_Context, file).show();
				// Returning false leaves the long click unconsumed after the file info dialog is
				// shown.
				return false;
			}
		});
	}


	private void initFindViewById()
	{
		m_btnPrintAll      = (Button)          findViewById(R.id.Print_All);
		m_btnDeleteAll   = (Button)          findViewById(R.id.Deletet_All);
		listview = (ListView)   findViewById(R.id.list_fileList);
		checkbox = (CheckBox)	findViewById(R.id.file_check_All);
		// The header checkbox starts checked, matching the check flag of true that initList gives
		// every entry.
		checkbox.setChecked(true);
		title = (TextView)		findViewById(R.id.title);
	}

	private void initProgressDialog()
	{
		sendingStatusDialog = Dialogs.getProgressDialog(m_Context, Strings.ProgressiveMessage.getSendingStatus());
		versionCheckDialog = Dialogs.getProgressDialog(m_Context, Strings.ProgressiveMessage.getVersionCheck());
	}

	private void initRESTfullAPI()
	{
		m_checkVersionAPI = new CheckVersion(m_Context, Handlers.getCheckVersionHandler(m_Context, versionCheckDialog, versionHandler));
	}

	/**
	 * Runs the progress dialog for a send and is the only code that zeroes the two static
	 * counters.
	 */
	Handler sendSuccessHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);

			if(msg.what == StaticUtil.msgCodeSendSuccess)
			{
				completeFileCount++;
				// At the last success the counts are equal and the message is left as it is;
				// otherwise it shows the new count and the name at index completeFileCount. With 3
				// requested, the first success shows "(1/3)" and the name of the second file.
				if(completeFileCount != requestedFileCount)
				{
					sendingStatusDialog.setMessage(Strings.ProgressiveMessage.getSendingStatus() + String.format("  (%d/%d)", completeFileCount, requestedFileCount) + "\n" + sendingFileList.get(completeFileCount).getName());
				}
			} else if(msg.what == StaticUtil.msgCodeSendFail) {
				List<String> failedFilePath = (List<String>)msg.obj;
				String failedFileNames = "";
				// A first element of "disconnection" marks a dropped connection; the notice then
				// lists the first completeFileCount names of sendingFileList as the files already
				// sent.
				if(failedFilePath.get(0).equals("disconnection")){
					Log.v("test001", "disconnection");
					sendingStatusDialog.dismiss();
					String sendedFileList = "";
					for (int i = 0; i < completeFileCount; i++) {
						sendedFileList += sendingFileList.get(i).getName()+"\n";
					}
					new AlertDialog.Builder(AddFileActivity.this)
					.setTitle(Strings.Dialog.Title.getNotice())
					.setIcon(android.R.drawable.presence_busy)
					.setMessage(Strings.Dialog.Message.getSendingDisconnection() + "\n" +sendedFileList)
					.setPositiveButton(Strings.Dialog.Button.getOkay(), null)
					.create()
					.show();
				}
				else{
					for(int i=0; i < failedFilePath.size(); i++)
					{

						String tempName = "";
						// Keeps only the part after the last '/': "/a/b/doc.pdf" becomes
						// "/doc.pdf" and then "doc.pdf". A path with no '/' adds an empty line.
						if(failedFilePath.get(i).lastIndexOf("/") != -1) {
							tempName = failedFilePath.get(i).substring((failedFilePath.get(i).lastIndexOf("/")));
							tempName = tempName.substring(1, tempName.length());
						}
						failedFileNames += tempName+"\n";
					}
					sendingStatusDialog.dismiss();

					new AlertDialog.Builder(AddFileActivity.this)
					.setTitle(Strings.Dialog.Title.getNotice())
					.setIcon(android.R.drawable.presence_busy)
					.setMessage(Strings.Dialog.Message.getFailedFileList() + "\n" +failedFileNames)
					.setPositiveButton(Strings.Dialog.Button.getOkay(), null)
					.create()
					.show();

				}
				// Both fail cases end the run, so the counters go back to zero for the next send.
				printMode = null;
				completeFileCount = 0;
				requestedFileCount = 0;
			} else if(msg.what == StaticUtil.msgCodeSendException)
			{
				// Exception path: closes the progress dialog, shows the exception dialog and
				// zeroes the counters; printMode is left as it is.
				sendingStatusDialog.dismiss();
				Dialogs.getSendFileExceptionDialog(m_Context).show();
				completeFileCount = 0;
				requestedFileCount = 0;
			} else if(msg.what == StaticUtil.msgCodeSendAllSuccess){
				AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
				builder.setIcon(android.R.drawable.presence_audio_online);
				builder.setTitle(Strings.ToastMessage.getSendToFileSuccess()).setMessage(Strings.ProgressiveMessage.getSendingCompleteStatus());
				final Dialog noticeDialog = builder.create();
				noticeDialog.show();
				// The success notice closes itself after 2000 ms.
				new Handler().postDelayed(new Runnable()
				{

					@Override
					public void run()
					{
						noticeDialog.dismiss();
					}
				}, 2000);
				// The message is built while the counters still hold the final counts, such as
				// "(3/3)", before they are zeroed below; the progress dialog closes 1000 ms later.
				sendingStatusDialog.setMessage(Strings.ProgressiveMessage.getSendingCompleteStatus() + String.format("  (%d/%d)", completeFileCount, requestedFileCount));
				new Handler().postDelayed(new Runnable()
				{

					@Override
					public void run()
					{
						sendingStatusDialog.dismiss();
					}

				},1000);
				completeFileCount = 0;
				requestedFileCount = 0;
			}

		}

	};









	/**
	 * On an OK version-check result, runs the same collect-and-send steps as the print button but
	 * skips the printer-selected check and does not reset printMode.
	 */
	Handler versionHandler = new Handler(){
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			if(msg.what == HandlerResult.RESULT_GENERAL_OK){
				int cnt = printDocumentList.size();
				List<PrintListItem> checkedList = new ArrayList<PrintListItem>();
				if(printDocumentList.size()!=0)
				{
					sendingFileList.clear();
					for(int i=0; i<cnt; i++){

						PrintListItem tempItem = printDocumentList.get(i);
						if(tempItem.isChecked()){

							checkedList.add(tempItem);
							sendingFileList.add(tempItem);
							requestedFileCount++;
						}
					}
					if(checkedList.size()==0){
						new AlertDialog.Builder(AddFileActivity.this)
						.setTitle(Strings.Dialog.Title.getNotice())
						.setMessage(Strings.ToastMessage.getFileListCheck())
						.setIcon(android.R.drawable.presence_busy)
						.setPositiveButton(Strings.Dialog.Button.getOkay(), null)
						.create()
						.show();
						return;}

					sendingStatusDialog.setCancelable(false);
					sendingStatusDialog.setMessage(Strings.ProgressiveMessage.getSendingStatus() + String.format("  (%d/%d)", completeFileCount, requestedFileCount)+ "\n" + sendingFileList.get(0).getName());
					sendingStatusDialog.show();

					Task task = new Task(m_Context, checkedList, sendSuccessHandler, m_PrinterIP, m_PrinterPort);
					task.execute();


				} else {
					new AlertDialog.Builder(AddFileActivity.this)
					.setTitle(Strings.Dialog.Title.getNotice())
					.setMessage(Strings.ToastMessage.getFileListEmpty())
					.setIcon(android.R.drawable.presence_busy)
					.setPositiveButton(Strings.Dialog.Button.getOkay(), null)
					.create()
					.show();
				}
			}
		}
	};

	@Override
	protected void onRestart() {
		super.onRestart();
		// Labels are set again on restart and resume so that a change to Strings.SELECTED_LANG
		// made while this screen was hidden shows up.
		if(Strings.SELECTED_LANG == 0)
		{
			title.setText("File list");
			m_btnPrintAll.setText("Print");
			m_btnDeleteAll.setText("Delete");
		}
		else
		{
			title.setText("\ud504\ub9b0\ud2b8 \ud560 \ud30c\uc77c \ubaa9\ub85d");
			m_btnPrintAll.setText("\ud504\ub9b0\ud2b8");
			m_btnDeleteAll.setText("\uc0ad\uc81c");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(Strings.SELECTED_LANG == 0)
		{
			title.setText("File list");
			m_btnPrintAll.setText("Print");
			m_btnDeleteAll.setText("Delete");
		}
		else
		{
			title.setText("\ud504\ub9b0\ud2b8 \ud560 \ud30c\uc77c \ubaa9\ub85d");
			m_btnPrintAll.setText("\ud504\ub9b0\ud2b8");
			m_btnDeleteAll.setText("\uc0ad\uc81c");
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		SharedPreferences pref = getSharedPreferences("SaveState", MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean("printLongClick", isLongClickNoticeChecked);
		// commit writes synchronously, so the flag is stored before the activity can be stopped.
		edit.commit();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// call superclass to save any view hierarchy
		super.onSaveInstanceState(savedInstanceState);
		// Stores the same flag in the state bundle as well; onCreate reads it only from
		// preferences.
		savedInstanceState.putBoolean("printLongClick", isLongClickNoticeChecked);
	}
}
