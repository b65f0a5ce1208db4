/*
 * Lets the user browse device storage as a list, hide files by name and extension, and send a
 * chosen file to a printer or copy it into the pending print folder. getFileList rebuilds the list
 * for one path and records it in dir, which the up and home buttons, the air-button menu, list
 * clicks and the back key all read to move around. Tapping a file stores it in selectedFile, and
 * "print now" calls print(), which hands it to a Task with the printer address taken from the
 * launching intent. The Task reports back through sendSuccessHandler, which updates the progress
 * dialog and resets the shared file counters.
 */
package com.rendanex.smartprinter.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.samsung.android.sdk.look.airbutton.SlookAirButton;
import com.samsung.android.sdk.look.airbutton.SlookAirButtonAdapter;
import com.rendanex.smartprinter.Commands.CheckVersion;
import com.rendanex.smartprinter.dialog.Dialogs;
import com.rendanex.smartprinter.handler.HandlerResult;
import com.rendanex.smartprinter.handler.Handlers;
import com.rendanex.smartprinter.tcp.Task;
import com.rendanex.smartprinter.util.StaticUtil;
import com.rendanex.smartprinter.utils.FileExplorerAdapter;
import com.rendanex.smartprinter.utils.PrintListItem;
import com.rendanex.smartprinter.utils.Strings;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileExplorerActivity extends Activity {

	/**
	 * Starting folder; the back key also finishes when dir equals this path or directly contains
	 * it.
	 */
	private String root = Environment.getExternalStorageDirectory().getPath();
	ListView m_lvList;
	TextView m_tvPath;
	/**
	 * Folder currently listed; only getFileList assigns it, and every navigation path reads its
	 * parent from here.
	 */
	File dir;
	/**
	 * Last item tapped or long-pressed; print() and openImageViewer() both act on it.
	 */
	File selectedFile;
	Button m_btHome;
	Button m_btHighPath;
	private Context m_Context;
	private String m_PrinterIP = null;
	/**
	 * Kept when the launching intent carries no "PrinterPort" extra.
	 */
	private int m_PrinterPort = 9999;
	private LinearLayout m_Layout;
	private ProgressDialog sendingStatusDialog, versionCheckDialog;
	/**
	 * Shown as "(done/requested)" in the progress text; print() sets the requested count to 1, and
	 * the handler sets both back to 0 after failure, exception or full success.
	 */
	private int completeFileCount = 0;
	private int requestedFileCount = 0;

	private CheckVersion m_checkVersionAPI;

	/**
	 * Names ending in one of these are left out of getFileList, compared with the leading dot and
	 * by exact case.
	 */
	private List<String> limitExtensionList = new ArrayList<String>();

	/** long click 적용 시 사용자에게 알림 */
	private static boolean isLongClickNoticeChecked = false;

	/** Air button 메뉴 선택 처리 */
	private SlookAirButton.ItemSelectListener mCallback = new SlookAirButton.ItemSelectListener() {

		@Override
		public void onItemSelected(View view, int index, Object actionInfo) {
			// Indexes follow the item order built in getAdapterMenuList: 0 up, 1 home, 2 print
			// list.
			switch (index) {
			case 0: // up

				// getParent() is null at the filesystem top, so the list stays put; unlike the up
				// button this path does not stop at "storage".
				if (dir.getParent() != null)
					getFileList(dir.getParent());
				break;

			case 1: // home
				getFileList(Environment.getExternalStorageDirectory().getPath());
				break;

			case 2: // print list
				// The printer address is passed on; the result code comes back in
				// onActivityResult.
				Intent intent = new Intent(FileExplorerActivity.this, AddFileActivity.class);
				intent.putExtra("PrinterIP", m_PrinterIP);
				intent.putExtra("PrinterPort", m_PrinterPort);
				startActivityForResult(intent, StaticUtil.requestCodeAddFileActivity);
				break;
			}
		}
	};

	public FileExplorerAdapter m_fileListAdapter;

	/**
	 * Given to the version-check handler in initRESTfullAPI; a general OK result sends
	 * selectedFile through print().
	 */
	Handler versionHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// 검사후 결과가 있을경우..
			if (msg.what == HandlerResult.RESULT_GENERAL_OK) {
				print();
			}
		}

	};

	/**
	 * Receives the Task's progress messages; it is created on the main thread, so its dialog
	 * updates run there.
	 */
	Handler sendSuccessHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == StaticUtil.msgCodeSendSuccess) {
				// 성공시

				completeFileCount++;

				// When the last file succeeds the text is left alone, and the all-success branch
				// writes the final message.
				if (completeFileCount != requestedFileCount)
					sendingStatusDialog.setMessage(Strings.ProgressiveMessage.getSendingStatus() + String.format("  (%d/%d)", completeFileCount, requestedFileCount) + "\n" + selectedFile.getName());

			} else if (msg.what == StaticUtil.msgCodeSendFail) {
				// 실패 시
				// msg객체의 obj = List<String> 값을 가짐

				List<String> failedFilePath = (List<String>) msg.obj;

				String failedFileNames = "";

				// A first entry of "disconnection" marks a lost connection rather than a file
				// path, so only the short disconnection notice is shown.
				if (!failedFilePath.get(0).equals("disconnection")) {
					for (int i = 0; i < failedFilePath.size(); i++) {
						String fileName = "";

						// For "/sdcard/doc/a.pdf" the substring from the last "/" is "/a.pdf", and
						// dropping its first character gives "a.pdf"; a path with no "/" adds an
						// empty line.
						if (failedFilePath.get(i).lastIndexOf("/") != -1) {
							fileName = failedFilePath.get(i).substring(failedFilePath.get(i).lastIndexOf("/"));
							fileName = fileName.substring(1, fileName.length());
						}

						failedFileNames += fileName + "\n";
					}

					sendingStatusDialog.dismiss();
					new AlertDialog.Builder(FileExplorerActivity.this).setTitle(Strings.Dialog.Title.getNotice()).setIcon(android.R.drawable.presence_busy)
							.setMessage(Strings.Dialog.Message.getFailedFileList() + "\n" + failedFileNames).setPositiveButton(Strings.Dialog.Button.getOkay(), null).create().show();

				} else {
					// disconnection msg가 넘어왔을 때
					Log.v("test001", failedFilePath.get(0));

					sendingStatusDialog.dismiss();
					new AlertDialog.Builder(FileExplorerActivity.this).setTitle(Strings.Dialog.Title.getNotice()).setIcon(android.R.drawable.presence_busy)
							.setMessage(Strings.Dialog.Message.getSendingDisconnectionShort()).setPositiveButton(Strings.Dialog.Button.getOkay(), null).create().show();
				}

				// Reset so the next send counts from zero.
				completeFileCount = 0;
				requestedFileCount = 0;
			} else if (msg.what == StaticUtil.msgCodeSendException) {
				// Exception 발생 시

				sendingStatusDialog.dismiss();
				Dialogs.getSendFileExceptionDialog(m_Context).show();

				completeFileCount = 0;
				requestedFileCount = 0;
			} else if (msg.what == StaticUtil.msgCodeSendAllSuccess) {
				// 모든 파일이 성공적으로 전송시.

				final AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
				builder.setIcon(android.R.drawable.presence_audio_online);
				builder.setTitle(Strings.ToastMessage.getSendToFileSuccess()).setMessage(Strings.ProgressiveMessage.getSendingCompleteStatus());
				final Dialog noticeDialog = builder.create();
				noticeDialog.show();

				Handler dialogRemoveHandler = new Handler();
				dialogRemoveHandler.postDelayed(new Runnable() {

					@Override
					public void run() {

						noticeDialog.dismiss();

					}
				}, 2000);

				sendingStatusDialog.setMessage(Strings.ProgressiveMessage.getSendingCompleteStatus() + String.format("  (%d/%d)", completeFileCount, requestedFileCount));

				Handler delay = new Handler();

				delay.postDelayed(new Runnable() {

					@Override
					public void run() {

						sendingStatusDialog.dismiss();

					}
				}, 1000);

				completeFileCount = 0;
				requestedFileCount = 0;
			}
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.file_exploer);
		m_Context = this;

		SharedPreferences pref = getSharedPreferences("SaveState", Activity.MODE_PRIVATE);
		isLongClickNoticeChecked = pref.getBoolean("fileLongClick", false);

		// Order matters: the extension list must be filled and m_Context set before
		// initFindviewById, since that lists root through getFileList, which filters by extension
		// and builds the adapter with m_Context.
		initLimitExtensionList();

		initFindviewById();

		initIntent();

		initRESTfullAPI();

		initProgressDialog();

		// Each view gets its own air button, all sharing the same menu and mCallback.
		createMenuWidgetFromView(m_Layout);
		createMenuWidgetFromView(m_btHighPath);
		createMenuWidgetFromView(m_btHome);
		createMenuWidgetFromView(m_lvList);

		// Labels are set again in onRestart and onResume so a language change made elsewhere shows
		// on return.
		if (Strings.SELECTED_LANG == 0) // Eng
		{
			m_btHome.setText("home");
			m_btHighPath.setText("up");
		} else // Kor
		{
			m_btHome.setText("홈");
			m_btHighPath.setText("상위로");
		}
		/** home button */
		m_btHome.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getFileList(Environment.getExternalStorageDirectory().getPath());
			}
		});

		/** up button */
		m_btHighPath.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Going up stops at a directory named "storage" and at the filesystem top.
				if (dir.getName().equals("storage") || dir.getParent() == null)
					return;
				else
					getFileList(dir.getParent());

			}
		});

		/** List Item Click */
		m_lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Items are absolute paths plus "." and ".."; after sorting those two sit at
				// positions 0 and 1, which the checks below rely on.
				final String selectedFilePath = m_lvList.getItemAtPosition(position).toString();
				selectedFile = new File(selectedFilePath);

				// Position 0 (".") does nothing and position 1 ("..") moves to the parent; any
				// other directory is opened.
				if (selectedFile.isDirectory() && (position != 0 && position != 1)) {
					getFileList(selectedFile.getPath());
				} else if (position == 1) {
					if (dir.getParent() != null)
						getFileList(dir.getParent());
				} else // file
				{

					if (position == 0) {
						return;
					}

					// 파일 용량이 20mb(20971520)를 넘을 때는 메시지 보여주면서 차단.
					if (selectedFile.length() > 20971520L) {
						// 용량 초과

						new AlertDialog.Builder(FileExplorerActivity.this)
					    .setTitle(Strings.Dialog.Title.getNotice())
					    .setMessage(Strings.ToastMessage.getLargeSizeFile())
					    .setPositiveButton(Strings.Dialog.Button.getOkay(), null)
					    .create()
					    .show();
						
						
						return;
					}

					// Three choices: send now, copy into the pending print folder, or cancel.
					new AlertDialog.Builder(m_Context)
					.setTitle(Strings.Dialog.Message.getSelectOption())
							.setPositiveButton(Strings.Dialog.Button.getPrintNow(), new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {

									// Without a selected printer the user is prompted with the
									// printer list instead of sending.
									if (!MenuActivity.isPrinterSelected) {
										// 선택 된 프린터가 없을 때.
										Dialogs.getAskPrinterList(m_Context).show();
									} else {
										print();
									}
								}
							}).setNeutralButton(Strings.Dialog.Button.getAddPrintList(), new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {

									dialog.dismiss();

									// The copy keeps the file's name in the pending folder; a name
									// already there is refused rather than overwritten.
									File fileOrigin = new File(selectedFilePath);
									String fileName = selectedFile.getName();

									File fileDes = new File(StaticUtil.smartPrintPrintPendingDir + "/" + fileName);

									if (fileDes.exists()) {
										new AlertDialog.Builder(FileExplorerActivity.this).setTitle(Strings.Dialog.Title.getNotice()).setMessage(Strings.ToastMessage.getFileExists())
												.setPositiveButton(Strings.Dialog.Button.getOkay(), null).create().show();
									} else {
										// 성공
										try {
											StaticUtil.copyFile(fileOrigin, fileDes);
											new AlertDialog.Builder(FileExplorerActivity.this).setTitle(Strings.Dialog.Title.getNotice()).setMessage(Strings.ToastMessage.getAddFileListSuccess())
													.setPositiveButton(Strings.Dialog.Button.getOkay(), null).create().show();
										} catch (Exception e) {
											e.printStackTrace();
											// 복사 문제 시
											new AlertDialog.Builder(FileExplorerActivity.this).setTitle(Strings.Dialog.Title.getNotice()).setMessage(Strings.ToastMessage.getAddFileListFail())
													.setPositiveButton(Strings.Dialog.Button.getOkay(), null).create().show();
										}

										dialog.dismiss();

									}

								}
							}).setNegativeButton(Strings.Dialog.Button.getCancel(), new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {

									dialog.dismiss();

								}
							}).show();



				}
			}
		});

		m_lvList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				String selectedFilePath = m_lvList.getItemAtPosition(position).toString();
				selectedFile = new File(selectedFilePath);

				// Positions 0 and 1 are "." and "..", which have no info dialog; returning false
				// leaves the event unconsumed.
				if (position != 0 && position != 1) {

					Dialogs.getFileExplorerInfo(m_Context, selectedFile).show();

				}
				return false;

			}
		});
	}

	/**
	 * Binds an air button to v with the three-item menu; choices are passed to mCallback by index.
	 */
	public SlookAirButton createMenuWidgetFromView(View v) {

		SlookAirButton airButtonWidget = new SlookAirButton(v, getAdapterMenuList(), 1);
		airButtonWidget.setDirection(4);
		airButtonWidget.setGravity(Gravity.RIGHT);
		airButtonWidget.setItemSelectListener(mCallback);

		return airButtonWidget;
	}

	/**
	 * Item order fixes the indexes that mCallback switches on.
	 */
	public SlookAirButtonAdapter getAdapterMenuList() {

		ArrayList<SlookAirButtonAdapter.AirButtonItem> itemList = new ArrayList<SlookAirButtonAdapter.AirButtonItem>();

		itemList.add(new SlookAirButtonAdapter.AirButtonItem(this.getResources().getDrawable(R.drawable.ic_menu_archive), "up", null));

		itemList.add(new SlookAirButtonAdapter.AirButtonItem(this.getResources().getDrawable(R.drawable.ic_menu_archive), "home", null));

		itemList.add(new SlookAirButtonAdapter.AirButtonItem(this.getResources().getDrawable(R.drawable.ic_menu_archive), "print list", null));

		return new SlookAirButtonAdapter(itemList);
	}

	/**
	 * Rebuilds the list for path: folders first, then files, each sorted case-insensitively, with
	 * "." and ".." at the top, and shows path in the header.
	 */
	public void getFileList(String path) {
		dir = new File(path);
		File[] fileList = dir.listFiles();
		// 읽을 수 없는 폴더는 빈 목록으로 처리
		if (fileList == null)
			fileList = new File[0];
		List<String> m_lFileNames = new ArrayList<String>();
		List<String> m_lDirectoryNames = new ArrayList<String>();

		Boolean flag = false;

		/** 폴더와 파일 분류 */
		for (File file : fileList) {
			// At "/" and "/storage" every entry is listed; elsewhere dot-prefixed names are hidden
			// and files with a listed extension are dropped.
			if (path.equals("/") || path.equals("/storage")) // /, /storage는 숨김 파일과 확장자 필터링 없이 모두 표시
			{
				if (file.isDirectory()) {

					m_lDirectoryNames.add(file.getPath());
				} else {

					m_lFileNames.add(file.getPath());
				}

			} else {
				if (file.getName().charAt(0) != '.') {

					if (file.isDirectory()) {
						m_lDirectoryNames.add(file.getPath());

					} else {

						String fileName = file.getName();

						try {

							// The extension runs from the last dot, so "report.final.pdf" gives
							// ".pdf"; a name with no dot makes substring throw, the catch below
							// swallows it, and that file is not listed.
							String extensionNameCheck = fileName.substring(fileName.lastIndexOf("."), fileName.length());

							for (int i = 0; i < limitExtensionList.size(); i++) {
								if (extensionNameCheck.equals(limitExtensionList.get(i))) {
									flag = true;
									break;
								}
							}

							// flag is cleared so the next file starts unmatched.
							if (flag) {
								flag = false;
							} else {
								m_lFileNames.add(file.getPath());
							}
						} catch (Exception ee) {

						}

					}
				}
			}
		}

		/** append ./ and ../ to List */

		m_lDirectoryNames.add(".");
		// '.' sorts before '/', so "." and ".." come ahead of every absolute path and land at
		// positions 0 and 1.
		m_lDirectoryNames.add("..");

		Collections.sort(m_lDirectoryNames, String.CASE_INSENSITIVE_ORDER);
		Collections.sort(m_lFileNames, String.CASE_INSENSITIVE_ORDER);

		// Files go after all folders, so folders are never mixed in among files.
		for (int i = 0; i < m_lFileNames.size(); i++)
			m_lDirectoryNames.add(m_lFileNames.get(i));

		// A fresh adapter is built on every call, replacing the previous list.
		m_fileListAdapter = new FileExplorerAdapter(m_Context, R.layout.list_row2, m_lDirectoryNames);
		m_lvList.setAdapter(m_fileListAdapter);

		m_tvPath.setText(path);
	}

	public void initFindviewById() {
		m_lvList = (ListView) findViewById(R.id.lvList);
		m_tvPath = (TextView) findViewById(R.id.tvPath);
		m_btHome = (Button) findViewById(R.id.btHome);
		m_btHighPath = (Button) findViewById(R.id.btHighPath);

		m_Layout = (LinearLayout) findViewById(R.id.file_exploer_layout);
		m_Layout.setBackgroundResource(R.drawable.smart_31);

		// First listing opens at external storage.
		getFileList(root);
	}

	private void initRESTfullAPI() {
		m_checkVersionAPI = new CheckVersion(m_Context, Handlers.getCheckVersionHandler(m_Context, versionCheckDialog, versionHandler));
	}

	private void initProgressDialog() {
		versionCheckDialog = Dialogs.getProgressDialog(m_Context, Strings.ProgressiveMessage.getVersionCheck());
		sendingStatusDialog = Dialogs.getProgressDialog(m_Context, Strings.ProgressiveMessage.getSendingStatus());
	}

	private void initIntent() {
		Intent intent = getIntent();
		m_PrinterIP = intent.getStringExtra("PrinterIP");
		// The IP stays null if the intent lacks "PrinterIP".
		m_PrinterPort = intent.getIntExtra("PrinterPort", 9999);
	}

	/**
	 * 목록에서 제외할 확장자
	 */
	private void initLimitExtensionList() {

		// Matching is exact, so ".MP3" is not filtered while ".mp3" is.
		limitExtensionList.add(".apk");
		limitExtensionList.add(".exe");
		limitExtensionList.add(".mp3");
		limitExtensionList.add(".mp4");
		limitExtensionList.add(".avi");
		limitExtensionList.add(".smi");
		limitExtensionList.add(".zip");
		limitExtensionList.add(".c");
		limitExtensionList.add(".cpp");
		limitExtensionList.add(".java");
		limitExtensionList.add(".jar");
		limitExtensionList.add(".war");
		limitExtensionList.add(".wmv");
		limitExtensionList.add(".mpeg");
		limitExtensionList.add(".mpg");
		limitExtensionList.add(".mkv");
		limitExtensionList.add(".asf");
		limitExtensionList.add(".mov");
		limitExtensionList.add(".wav");
		limitExtensionList.add(".mid");
		limitExtensionList.add(".html");
		limitExtensionList.add(".htm");
		limitExtensionList.add(".xml");
		limitExtensionList.add(".flac");
		limitExtensionList.add(".ogg");
		limitExtensionList.add(".flv");
		limitExtensionList.add(".mkv");

	}

	/**
	 * Opens selectedFile as a JPEG through ACTION_VIEW. If no app handles it, a notice dialog is
	 * shown.
	 */
	public void openImageViewer() {

		// The type is fixed to image/jpeg whatever the file's extension.
		Uri path = Uri.fromFile(selectedFile);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(path, "image/jpeg");

		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {

			new AlertDialog.Builder(FileExplorerActivity.this)
		    .setTitle(Strings.Dialog.Title.getNotice())
		    .setMessage(Strings.ToastMessage.getExcelUnAvailable())
		    .setPositiveButton(Strings.Dialog.Button.getOkay(), null)
		    .create()
		    .show();
			
		}
	}

	/**
	 * Sends only selectedFile as one item with one copy. Results arrive on sendSuccessHandler,
	 * which resets the counters. selectedFile must already be set.
	 */
	public void print() {

		// 파일이 하나 선택 되었음을 알림.
		requestedFileCount = 1;

		// Not cancelable, so only the handler can close it once sending ends.
		sendingStatusDialog.setCancelable(false);
		sendingStatusDialog.setMessage(Strings.ProgressiveMessage.getSendingStatus() + String.format("  (%d/%d)", completeFileCount, requestedFileCount) + "\n" + selectedFile.getName());
		sendingStatusDialog.show();

		List<PrintListItem> itemList = new ArrayList<PrintListItem>();

		PrintListItem item = new PrintListItem();
		item.setPath(selectedFile.getPath());

		// Name after the last "/": "/sdcard/doc/a.pdf" becomes "a.pdf".
		item.setName(selectedFile.getPath().substring(selectedFile.getPath().lastIndexOf("/") + 1));
		item.setPrintNumber(1);

		itemList.add(item);

		Task task = new Task(m_Context, itemList, sendSuccessHandler, m_PrinterIP, m_PrinterPort);
		task.execute();

	}

	/**
	 * 반드시 구분 값 저장.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);

		// onCreate reads this flag back from shared preferences, not from this bundle.
		outState.putBoolean("fileLongClick", isLongClickNoticeChecked);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// An update-exit result from a child activity is passed up with the same code, so the
		// whole chain of activities closes.
		if (resultCode == StaticUtil.resultCodeUpdateExit) {
			setResult(StaticUtil.resultCodeUpdateExit);
			finish();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		if (Strings.SELECTED_LANG == 0) {
			m_btHome.setText("home");
			m_btHighPath.setText("up");
		} else {
			m_btHome.setText("홈");
			m_btHighPath.setText("상위로");
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		// onResume also runs after onRestart, so the labels are set in both.
		if (Strings.SELECTED_LANG == 0) {
			m_btHome.setText("home");
			m_btHighPath.setText("up");
		} else {
			m_btHome.setText("홈");
			m_btHighPath.setText("상위로");
		}

	}

	@Override
	protected void onPause() {
		super.onPause();

		// commit() writes the preference before returning.
		SharedPreferences pref = getSharedPreferences("SaveState", Activity.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean("fileLongClick", isLongClickNoticeChecked);
		edit.commit();

	}

	/**
	 * Returns true for every key, so all key presses are consumed here.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Back closes the screen at root, at the filesystem top, or at a folder named
			// "storage"; anywhere else it moves up unless the current folder holds root.
			if (dir.getPath().equals(root)) {

				finish();
				return true;
			} else if (dir.getParent() == null) {
				finish();

			} else if (dir.getName().equals("storage")) {
				finish();
			} else { // 루트폴더가 어딘지 판별해서 마지막 dir이 루트폴더면 액티비티종료. 아니면 상위로 가기

				// With root "/storage/emulated/0", standing in "/storage/emulated" finds root
				// among the children, so back closes the screen instead of going higher.
				File[] currentFiles = dir.listFiles();
				if (currentFiles == null)
					currentFiles = new File[0];

				boolean isRootExist = false;

				for (int i = 0; i < currentFiles.length; i++) {
					File file = currentFiles[i];
					if (file.getPath().equals(root)) {
						isRootExist = true;
					}
				}

				if (isRootExist) {
					finish();

				} else {
					getFileList(dir.getParent());

				}
			}
		}
		return true;
	}
}
