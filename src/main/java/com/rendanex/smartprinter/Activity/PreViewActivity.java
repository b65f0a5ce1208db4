/*
 * Shows one image scaled to fit the preview area and lets the user send it straight to the printer
 * or pick a follow-up action. Intent extras supply the file path and a "pic" flag: "0" means a
 * filesystem path with crop options, and any other value means a content URI chosen from an album.
 * The print button builds a one-item list and hands it to Task, which reports back through
 * sendSuccessHandler. The static counters requestedFileCount and completeFileCount track that
 * progress between calls. The option button either opens a crop/list dialog or returns the paths
 * to the caller via setResult and finishes.
 */
package com.rendanex.smartprinter.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendanex.smartprinter.Commands.CheckVersion;
import com.rendanex.smartprinter.dialog.Dialogs;
import com.rendanex.smartprinter.handler.HandlerResult;
import com.rendanex.smartprinter.handler.Handlers;
import com.rendanex.smartprinter.tcp.Task;
import com.rendanex.smartprinter.util.StaticUtil;
import com.rendanex.smartprinter.utils.PrintListItem;
import com.rendanex.smartprinter.utils.Strings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PreViewActivity extends Activity{

	public Bitmap imageBitmap;
	private LinearLayout m_Layout;
	private ImageView m_ivPreView;		//------- image
	private Button m_btOption;			//------- 출력 or 리스트추가 등등
	private Button m_btPrint;			//------- 바로 출력
	private Context m_Context;
	private TextView previewText;
	
	private int web_maxWidth, web_maxHeight;
	private String filePath, filePathOrigin;			//------ 저장된 image 경로 문자열
	private String m_PrinterIP = null;            
	private int m_PrinterPort = 9999;                   

	private CheckVersion m_checkVersionAPI = null;
	private ProgressDialog sendingStatusDialog;
	private ProgressDialog versionCheckDialog;
	private String m_PrinterID = null;          
	private String m_PrinterPassword = null;  
	private String m_Img = null;
	private String isPic = null;
	
	private boolean isCropped = false;

	/**
	 * Static, so shared by every instance: print sets the requested count to 1, each success
	 * message increments the completed count, and every terminal message (fail, exception,
	 * all-success) resets both to zero.
	 */
	public static int requestedFileCount = 0;
	public static int completeFileCount = 0;
	private Uri m_imgUri;
	
	
	
	
	/**
	 * Created on the UI thread, so the message handling below can touch dialogs directly; Task
	 * reports its per-file and final outcomes here through the msgCode values.
	 */
	Handler sendSuccessHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == StaticUtil.msgCodeSendSuccess){
				completeFileCount++;
				// The progress text is only refreshed while files remain; e.g. with one file
				// requested, the first success makes the count 1/1 and skips the update.
				if(completeFileCount != requestedFileCount)
					sendingStatusDialog.setMessage(Strings.ProgressiveMessage.getSendingStatus()+String.format("  (%d/%d)",completeFileCount,requestedFileCount)+"\n"+filePath.substring(filePath.lastIndexOf("/")+1));
			}
			else if(msg.what == StaticUtil.msgCodeSendFail){
				// msg.obj carries a list of failed paths, except that a first entry of
				// "disconnection" marks a dropped connection rather than a file list.
				List<String> failedFilePath = (List)msg.obj;
				String failedFileNames = "";
				if(!failedFilePath.get(0).equals("disconnection"))
				{
					for(int i = 0;i < failedFilePath.size();i++)
					{
						String fileName = "";
						if(failedFilePath.get(i).lastIndexOf("/") != -1){
							// The substring from the last slash keeps the slash, so the next line
							// strips it: "/a/b.png" becomes "/b.png" and then "b.png". A path
							// without any slash adds an empty line.
							fileName = failedFilePath.get(i).substring(failedFilePath.get(i).lastIndexOf("/"));
							fileName = fileName.substring(1, fileName.length());
						}
						failedFileNames = failedFileNames + fileName + "\n";
					}

					sendingStatusDialog.dismiss();
					
				new AlertDialog.Builder(PreViewActivity.this).
				setTitle(Strings.Dialog.Title.getNotice()).
				setIcon(android.R.drawable.presence_busy).
				setMessage(Strings.Dialog.Message.getFailedFileList() + "\n" + failedFileNames).
				setPositiveButton(Strings.Dialog.Button.getOkay(),null).
				create().
				show();
				}
				else
				{
					Log.v("test001", "disconnection");
					sendingStatusDialog.dismiss();
					
				new AlertDialog.Builder(PreViewActivity.this).
				setTitle(Strings.Dialog.Title.getNotice()).
				setIcon(android.R.drawable.presence_busy).
				setMessage(Strings.Dialog.Message.getSendingDisconnectionShort()).
				setPositiveButton(Strings.Dialog.Button.getOkay(),null).
				create().
				show();
				}
				completeFileCount=0;
				requestedFileCount = 0;
			}
			else if(msg.what ==StaticUtil.msgCodeSendException){
				sendingStatusDialog.dismiss();
				Dialogs.getSendFileExceptionDialog(m_Context).show();
				completeFileCount=0;
				requestedFileCount = 0;
			}
			else if(msg.what ==StaticUtil.msgCodeSendAllSuccess){
				// The notice closes itself after 2000 ms, while the progress dialog shows the
				// final count and closes after 1000 ms.
				final AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
				builder.setIcon(android.R.drawable.presence_audio_online);
				builder.setTitle(Strings.ToastMessage.getSendToFileSuccess())
				.setMessage(Strings.ProgressiveMessage.getSendingCompleteStatus());
				
				
				final Dialog noticeDialog = builder.create();
				noticeDialog.show();
				
				Handler handler = new Handler();
				handler.postDelayed(new Runnable(){

					@Override
					public void run() {
						noticeDialog.dismiss();
						
					}	
				}, 2000);
				// Formatted before the counters are reset at the end of this branch, so it shows
				// the real totals, e.g. "(1/1)".
				sendingStatusDialog.setMessage(Strings.ProgressiveMessage.getSendingCompleteStatus()+String.format("  (%d/%d)",completeFileCount,requestedFileCount));
				handler.postDelayed(new Runnable(){
						@Override
						public void run() {
							sendingStatusDialog.dismiss();
						}	
					},1000);
					
				completeFileCount=0;
				requestedFileCount = 0;
			}
		}	
	};
	/**
	 * Receives the check-version result passed through Handlers; only a general-OK result starts
	 * printing the current file.
	 */
	Handler versionHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == HandlerResult.RESULT_GENERAL_OK){
				requestedFileCount = 1;
				print();
			}
		}
	};
	
    public String getPrinterID(){
            return m_PrinterID;
    }
    
    public String getPrinterPassword(){
            return m_PrinterPassword;
    }


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.preview);
		m_Context = this;

		initIntent();
		initFindviewById();
		initProgressDialog();
		initRESTfullAPI();
		
		// Without a path there is nothing to preview, so the activity closes. When a path is
		// present, isPic must be non-null, because equals is called on it below.
		if(filePath == null)finish();
		else 
		{	
			
			// In "0" mode filePath is already a file path. Otherwise it is a content URI string,
			// and getPath replaces it with the real file path so the later decode and print read
			// the actual file.
			if(isPic.equals("0")){
				File file = new File(filePath);
				// SELECTED_LANG 0 picks English labels and any other value picks Korean; onRestart
				// and onResume reapply the same labels.
				if(Strings.SELECTED_LANG == 0)
				{
					previewText.setText("Preview");
					m_btOption.setText("Select Option");
					m_btPrint.setText("Print Now");
				}
				else
				{
					previewText.setText("미리보기");
					m_btOption.setText("옵션");
					m_btPrint.setText("바로 인쇄");
				}
				m_imgUri = Uri.fromFile(file);
			}
			else{
				m_imgUri = Uri.parse(filePath);
				filePath = getPath(m_imgUri);
				if(Strings.SELECTED_LANG == 0)
				{
					previewText.setText("Preview");
					m_btOption.setText("Add to List");
					m_btPrint.setText("Print Now");
				}
				else
				{
					previewText.setText("미리보기");
					m_btOption.setText("리스트 추가");
					m_btPrint.setText("바로 인쇄");
				}
			}
			
			m_btPrint.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					// With no printer chosen, the printer list dialog is shown and nothing is
					// sent.
					if(!MenuActivity.isPrinterSelected){
						Dialog dialog = Dialogs.getAskPrinterList(m_Context);
						dialog.show();
						return;
					}
					
					requestedFileCount = 1;
					print();
					
				}
			});
			m_btOption.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					if(isPic.equals("0")){
						String secondLabel;
						String firstLabel;
						
						// For an already cropped image the first button only cancels and the
						// second offers a recut. Otherwise the first opens PreViewAllActivity and
						// the second returns to crop manually.
						if(isCropped){
							secondLabel = Strings.Dialog.Button.getCutAgain();
							firstLabel = Strings.Dialog.Button.getCancel();
						}
						else{
							secondLabel = Strings.Dialog.Button.getCutSelf();
							firstLabel = Strings.Dialog.Button.getCutItSelf();
						}
						
						final Dialog customDialog = new Dialog(m_Context);
						
						View view = getLayoutInflater().inflate(R.layout.customdialog, null);
						customDialog.setContentView(view);
						customDialog.setTitle(Strings.Dialog.Message.getSelectOption());
						
						// Relies on the inflated customdialog root holding exactly these three
						// buttons as its first three children, in this order.
						ViewGroup vgroup=(ViewGroup)view;
						Button btnDialog1=null,btnDialog2 = null,btnDialog3=null;
						btnDialog1= (Button)vgroup.getChildAt(0);
						btnDialog1.setText(firstLabel);
						btnDialog2= (Button)vgroup.getChildAt(1);
						btnDialog2.setText(secondLabel);
						btnDialog3= (Button)vgroup.getChildAt(2);
						btnDialog3.setText(Strings.Dialog.Button.getAddPrintList());
						
						
						
						btnDialog1.setOnClickListener(new OnClickListener(){

							@Override
							public void onClick(View v) {
								if(isCropped)
									customDialog.dismiss();
								else{
									customDialog.dismiss();
									// Passes the uncropped original plus the layout size captured
									// in onWindowFocusChanged; both size values stay zero until
									// focus has been gained once.
									Intent intent = new Intent(PreViewActivity.this,PreViewAllActivity.class);
									intent.putExtra("PrinterIP", m_PrinterIP);
									intent.putExtra("PrinterPort", m_PrinterPort);
									intent.putExtra("filePath", filePathOrigin);
									intent.putExtra("maxWidth", web_maxWidth);
									intent.putExtra("maxHeight", web_maxHeight);
									startActivityForResult(intent, StaticUtil.requestCodeCutItSelf);
								}
							}
							
						});
						
						// Hands resultCodeCropSelf back to the caller and closes this screen.
						btnDialog2.setOnClickListener(new OnClickListener(){

							@Override
							public void onClick(View v) {
								((Activity) m_Context).setResult(StaticUtil.resultCodeCropSelf);
								((Activity) m_Context).finish();
							}
							
						});
						
						
						btnDialog3.setOnClickListener(new OnClickListener(){

							@Override
							public void onClick(View v) {
								
								int i = 0;
								File fileOrigin = new File(filePath); 
								File fileUncropped = new File(filePathOrigin); 
								File fileDes;
								// first free web_scan_NN.png name in the capture directory
								fileDes = new File(String.format(StaticUtil.smartPrintCaptureDir+"/web_scan_%02d.png", i));
								// E.g. with web_scan_00.png and web_scan_01.png present, the loop
								// stops at i = 2. Past 99 the %02d format simply grows to three
								// digits.
								while(fileDes.exists())
								{
									i++;
									fileDes = new File(String.format(StaticUtil.smartPrintCaptureDir+"/web_scan_%02d.png", i));
								}
								
							
								
								try{
									// The copy runs before the deletes, so the cropped and
									// uncropped files are removed only after it succeeds. If it
									// throws, both files remain and the failure dialog is shown.
									// Either dialog's OK button closes the activity with
									// resultCodeExit.
									StaticUtil.copyFile(fileOrigin, fileDes);
									fileOrigin.delete();
									fileUncropped.delete();

									new AlertDialog.Builder(PreViewActivity.this)
									.setTitle(Strings.Dialog.Title.getNotice())
									.setMessage(Strings.ToastMessage.getAddFileListSuccess())
									.setPositiveButton(Strings.Dialog.Button.getOkay(), new DialogInterface.OnClickListener() {
									
										@Override
										public void onClick(DialogInterface dialog, int which) {
											((Activity) m_Context).setResult(StaticUtil.resultCodeExit);
											((Activity) m_Context).finish();
										}
									})
									.create().show();
								}
								catch(Exception e){
									e.printStackTrace();
									new AlertDialog.Builder(PreViewActivity.this)
									.setTitle(Strings.Dialog.Title.getNotice())
									.setMessage(Strings.ToastMessage.getAddFileListFail())
									.setPositiveButton(Strings.Dialog.Button.getOkay(), new DialogInterface.OnClickListener() {
										
										@Override
										public void onClick(DialogInterface dialog, int which) {
											((Activity) m_Context).setResult(StaticUtil.resultCodeExit);
											((Activity) m_Context).finish();
										}
									})
									.create().show();
								}
								
								
								
							}
							
						});
						
						customDialog.show();
						}
					else{
						// In album mode nothing is copied here; the source path and a target path
						// in the pending directory with the same file name go back to the caller.
						File fileOrigin = new File(filePath); 
						String fileDesPath = StaticUtil.smartPrintPrintPendingDir + "/";
						Intent intent = new Intent();
						intent.putExtra("OriginPath", filePath);
						intent.putExtra("DesPath", fileDesPath + fileOrigin.getName());
						setResult(StaticUtil.requestCodeAlbumActivity, intent);
						finish();
					}
					
				
			}
		});
			
			
		}

	}

	//############################# life cycle ########################################################
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Decoding waits for focus because only then does the ImageView have its laid-out size; it
		// runs again each time focus returns.
		if (hasFocus){
			int imageview_width = m_ivPreView.getWidth();
			int imageview_height= m_ivPreView.getHeight();

			imageBitmap = BitmapFactory.decodeFile(filePath);

			int image_width = imageBitmap.getWidth();
			int image_height = imageBitmap.getHeight();

			int last_width  =0;
			int last_height =0;

			// Fit-inside scaling without enlarging. E.g. a 1000x3000 image in an 800x600 view:
			// width-bound gives 800x2400, which is too tall, so height-bound gives 200x600. An
			// image smaller than the view keeps its native size.
			if(image_width > imageview_width){// == 현재 width 기준일때
				last_width = imageview_width;
				last_height = (image_height*last_width) / image_width;
				if(last_height > imageview_height){ // == 현재 height 기준일때.
					last_height = imageview_height;                    
					last_width = ( image_width*last_height) / image_height;
				}
			}
			else{
				if(image_height > imageview_height){ // == 현재 height 기준일때.
					last_height = imageview_height;                    
					last_width = ( image_width*last_height) / image_height;
				}
				else{
					last_width = image_width;
					last_height = image_height;
				}
			}
			imageBitmap = Bitmap.createScaledBitmap(imageBitmap,last_width,last_height,true); 
			m_ivPreView.setImageBitmap(imageBitmap);
			
		}
		// Read on every focus change, whether gained or lost, and passed on as the maximum size
		// when opening PreViewAllActivity.
		web_maxWidth = m_Layout.getWidth();
		web_maxHeight = m_Layout.getHeight();
	
	}
	//##################### init function ###############################
	private void initIntent(){
		Intent intent = getIntent();
		m_PrinterIP = intent.getStringExtra("PrinterIP");
		// The default 9999 matches the field's initial value.
		m_PrinterPort = intent.getIntExtra("PrinterPort", 9999);
		isPic = intent.getStringExtra("pic");
		filePath = intent.getStringExtra("filePath");
		filePathOrigin = intent.getStringExtra("filePathOrigin");
		isCropped = intent.getBooleanExtra("cropped", false);
	}
	
	private void initFindviewById(){
		m_ivPreView = (ImageView) findViewById(R.id.preview_ivPreView);
		m_btOption = (Button) findViewById(R.id.preview_btOption);
		m_btPrint = (Button) findViewById(R.id.preview_btPrint);
		m_Layout = (LinearLayout) findViewById(R.id.preview_layout);
		m_Layout.setBackgroundResource(R.drawable.smart_31);
		previewText = (TextView) findViewById(R.id.textView1);
	}
	private void initProgressDialog(){
		sendingStatusDialog = Dialogs.getProgressDialog(m_Context, Strings.ProgressiveMessage.getSendingStatus());
		versionCheckDialog = Dialogs.getProgressDialog(m_Context, Strings.ProgressiveMessage.getVersionCheck());
	}
	private void initRESTfullAPI(){
		// Wiring versionHandler in means a successful version check ends in print().
		m_checkVersionAPI = new CheckVersion(m_Context,Handlers.getCheckVersionHandler(m_Context, versionCheckDialog, versionHandler));
		
	
	}
	
	
	//########################### event handler
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the update-exit result to the caller and closes, so each screen in the chain
		// closes in turn.
		if(resultCode == StaticUtil.resultCodeUpdateExit)
		{
			setResult(StaticUtil.resultCodeUpdateExit);
			finish();
		}
	}
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// In "0" mode the back key deletes the uncropped original and returns
			// resultCodeBackKey with null data. In album mode it finishes without setting a
			// result. Returning true consumes the key either way.
			if(isPic.equals("0")){
				File fileOrigin = new File(filePathOrigin);
				if(fileOrigin.exists())
					fileOrigin.delete();
				
				Intent intent = new Intent();
				intent.setData(null);
				setResult(StaticUtil.resultCodeBackKey, intent);
				
			}
			finish();
		}
		else
		{
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
    

	public void print(){

		// Set here as well as by the callers, so a direct call still counts one file. The message
		// shows the completed count, normally 0 after the last reset, e.g. "(0/1)".
		requestedFileCount = 1;
		
		sendingStatusDialog.setCancelable(false);
	
		sendingStatusDialog.setMessage(Strings.ProgressiveMessage.getSendingStatus()+String.format("  (%d/%d)",completeFileCount,requestedFileCount)+"\n"+filePath.substring(filePath.lastIndexOf("/")+1));
		
		sendingStatusDialog.show();
    	// A single item printed once, named by the last path segment.
    	List<PrintListItem> itemList = new ArrayList<PrintListItem>();
    	PrintListItem item = new PrintListItem();
    	
    	item.setPath(filePath);
		item.setName(filePath.substring(filePath.lastIndexOf("/")+1));
		item.setPrintNumber(1);
		itemList.add(item);
		// Task runs asynchronously; its outcome arrives later in sendSuccessHandler.
		Task task = new Task(m_Context, itemList, sendSuccessHandler, m_PrinterIP, m_PrinterPort);
		task.execute();
		
		
	}

	/**
	 * Looks up the MediaStore DATA column for the content URI and reads it from the first row.
	 * managedQuery ties the cursor's lifetime to this activity.
	 */
	private String getPath(Uri contentUri)
	{
		String[]projection={MediaStore.Images.Media.DATA};
		Cursor cursor=managedQuery(contentUri,projection,null,null,null);
		int column_index=cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}
	
	
	/**
	 * Drops the first three slash-separated segments and rejoins the rest with leading slashes.
	 * E.g. "/mnt/sdcard/a/b.png" splits into "", "mnt", "sdcard", "a", "b.png" and yields
	 * "/a/b.png". Each segment is also printed to standard output.
	 */
	public String getFileDes(String filePath){
		String temp = "";
		 String[] result = filePath.split("/");
		   
		   for(int i=0; i<result.length; i++)
		   {
		      System.out.println("result "+i+" : " +result[i]);
		   }
		   
		   for(int i=3;i<result.length;i++)
		   {	
			   temp = temp+"/";
			   temp = temp + result[i];
		   }
		   
		   return temp;
	}
	/**
	 * Reapplies the mode- and language-dependent labels when returning to this screen; onResume
	 * follows and sets them again.
	 */
	protected void onRestart() {
		super.onRestart();
		
		if(isPic.equals("0")){
			if(Strings.SELECTED_LANG == 0)
			{
				previewText.setText("Preview");
				m_btOption.setText("Select Option");
				m_btPrint.setText("Print Now");
			}
			else
			{
				previewText.setText("미리보기");
				m_btOption.setText("옵션");
				m_btPrint.setText("바로 인쇄");
			}
			}
		else{
			if(Strings.SELECTED_LANG == 0)
			{
				previewText.setText("Preview");
				m_btOption.setText("Add to List");
				m_btPrint.setText("Print Now");
			}
			else
			{
				previewText.setText("미리보기");
				m_btOption.setText("리스트 추가");
				m_btPrint.setText("바로 인쇄");
			}
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(isPic.equals("0")){
			if(Strings.SELECTED_LANG == 0)
			{
				previewText.setText("Preview");
				m_btOption.setText("Select Option");
				m_btPrint.setText("Print Now");
			}
			else
			{
				previewText.setText("미리보기");
				m_btOption.setText("옵션");
				m_btPrint.setText("바로 인쇄");
			}
			}
		else{
			if(Strings.SELECTED_LANG == 0)
			{
				previewText.setText("Preview");
				m_btOption.setText("Add to List");
				m_btPrint.setText("Print Now");
			}
			else
			{
				previewText.setText("미리보기");
				m_btOption.setText("리스트 추가");
				m_btPrint.setText("바로 인쇄");
			}
		}
	}
}
