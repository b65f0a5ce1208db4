/*
 * Serves as the app's main menu screen. On creation it restores agreement and language state from
 * shared preferences, builds its progress dialogs, views, REST command objects and the printer
 * selection dialog, then starts a version check. A nearby-printer search first repeats the version
 * check; on success it registers a scan receiver and makes sure Wi-Fi is on and scanning. When
 * scan results arrive, it sends Base64-encoded BSSIDs and the device IP to the printer list
 * command. Items handed to showPrinterListDialog are parsed two seconds later into the list of a
 * selection dialog, where choosing a printer opens a login dialog, and runPrinterLogin records
 * that printer's IP and port. Other buttons, and an air-button popup on six views, launch the
 * file, album, web and login screens, passing the printer IP and port along.
 */
package com.rendanex.smartprinter.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.android.sdk.look.airbutton.SlookAirButton;
import com.samsung.android.sdk.look.airbutton.SlookAirButtonAdapter;
import com.rendanex.smartprinter.BroadcastReceiver.WifiMonitor;
import com.rendanex.smartprinter.Commands.CheckVersion;
import com.rendanex.smartprinter.Commands.Notify;
import com.rendanex.smartprinter.Commands.PrinterList;
import com.rendanex.smartprinter.Commands.PrinterLogin;
import com.rendanex.smartprinter.Commands.WifiOn;
import com.rendanex.smartprinter.DBManager.DBManager;
import com.rendanex.smartprinter.R;
import com.rendanex.smartprinter.dialog.AgreementDialog;
import com.rendanex.smartprinter.dialog.Dialogs;
import com.rendanex.smartprinter.handler.HandlerResult;
import com.rendanex.smartprinter.handler.Handlers;
import com.rendanex.smartprinter.util.StaticUtil;
import com.rendanex.smartprinter.utils.Base64Coder;
import com.rendanex.smartprinter.utils.Strings;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds the menu's views, dialogs, REST command objects and the chosen printer's address; the IP
 * and port go out as intent extras to the web, file explorer, add-file and preview screens, and
 * the type goes only to the add-file screen.
 */
@SuppressLint("ValidFragment")
public class MenuActivity extends Activity {

	// 가장 처음 오픈되는 메뉴 화면
	
	private static final int REQ_CODE_PICK_PICTURE = 0; // 앨범 사진 선택 요청 코드

	/**
	 * Static, so its value outlives this instance; initTextString and the language dialog only
	 * overwrite the header with the "not selected" text while it is false, and both printer
	 * deletion and onDestroy clear it.
	 */
	public static boolean isPrinterSelected = false; // 프린터가 선택되어졌나

	/**
	 * These three values travel together as "version:agreed:agreedCurrent" under the key
	 * agreementCheck, written in onPause and onSaveInstanceState and parsed back in onCreate.
	 */
	public static boolean isAgreementChecked = false; // 사용자가 미리 약관에 응했는지?
	public static boolean iscurrentAgreementChecked = false; // 사용자가 미리 해당버전의 약관에 응했는지?
	public static String currentAgreementVersion = null; // 클라이언트가 체크한 약관의 버전
	/**
	 * Set when initPrinterList had to switch Wi-Fi on for a search; runPrinterList switches Wi-Fi
	 * off again and clears it once the search request has been sent.
	 */
	private static boolean isWifiConnected = false; // 프린터 검색을 위해 앱이 와이파이를 켰는지 여부
	/**
	 * Persisted under menuLongClick in onPause and read back in onCreate, so the value survives
	 * restarts.
	 */
	private static boolean isLongClickNoticeChecked = false; // 잘못된 정보 알릴때 (한번만 알리기 위해 체크하기위함)
	/**
	 * Cleared in onDestroy, so a new menu instance starts with it false.
	 */
	public static boolean isUpdateIgnored = false;

	// 내근접 프린터 리스트
	public static List<ScanResult> m_WifiScanResult;
	/**
	 * Dismissed by receiverStart when a search that began with Wi-Fi off reaches its second scan
	 * broadcast.
	 */
	public static ProgressDialog checkWifiDialog;
	/**
	 * Set to 1 by the Cancel button of the search progress dialog; delayedDialogHandler then drops
	 * the next result it receives and resets this to 0, so later searches display normally.
	 */
	private int printerListSearchingCancel = 0; // 인쇄 가능한 프린터 목록 검색시 검색 취소시

	/** 프린터 검색 관리 Instance */
	private PrinterList m_PrinterListAPI;
	/** 버전 체크 관리 Instance */
	private CheckVersion m_checkVersionAPI;
	/** 공지사항 체크 관리 Instance */
	private Notify m_notifyAPI;
	/** 프린터 접속 관리 Instance */
	private PrinterLogin m_PrinterLoginAPI;
	/** 현재 사용중인 context */
	private Context m_Context;
	/** 와이파이 매니저 */
	private WifiManager m_WifiManager;
	/** 메인 레이아웃 */
	private LinearLayout m_Layout;
	/** 상단 프린터 정보 레이아웃 */
	private LinearLayout m_printerInfoLayout;
	/** 프린터 리스트 내 레이아웃 */
	private LinearLayout m_linearPrinterList;
	private Button m_PrinterConnection, m_btFileMenu, m_btPrinterList,
			m_PrintOut, m_SelectFile, m_btAlbum, m_btAddFile, m_btWebPage;
	/**
	 * Kept from onCreateOptionsMenu so onOptionsItemSelected and the language dialog can retitle
	 * the language and info items.
	 */
	private Menu menu;

	/** 해더 타이틀 및 파일경로 텍스트 */
	public TextView m_tvprintInfo, m_tvprintName, m_txt1, m_txt2, m_txt3;
	/**
	 * Caption under the web page button, filled once in initFindviewById.
	 */
	private TextView txt;
	/** 프린터 리스트 View */
	private ListView m_lvPrinterList;
	/** 프린터List용 아답터 */
	private SimpleAdapter m_adapterPrinterList;
	/** 프린터List용 데이터 */
	private List<Map<String, Object>> printerList;
	private LayoutInflater m_inflater;

	/** 프린터 리스트 검색 다이얼로그 */
	public ProgressDialog printerListDialog;
	/**
	 * These dialogs are handed to the command handlers in initRESTfullAPI; initProgressDialog
	 * rebuilds them on a language change, which is why initRESTfullAPI must run again afterwards.
	 */
	private ProgressDialog notifyDialog;
	private ProgressDialog printerLoginDialog;
	private ProgressDialog versionCheckDialog;
	/** 여기서 만든 다이얼로그 */
	public ProgressDialog authorityDialog, sendingStatusDialog;
	/**
	 * Only read and written through the accessors below; nothing in this class sets it directly.
	 */
	private String httpResultString;
	AgreementDialog agreementDialog;
	/** 프린터 리스트 중 선택 리스트 인덱스 */
	private int searchPrinterSelectedItemIndex;
	/**
	 * Built once in initDialog around m_linearPrinterList and shown again after each successful
	 * search, so its button labels are refreshed each time it is shown.
	 */
	public AlertDialog printerListAlertDialog;
	/** 내근접프린터 리스트 사이즈 */
	private int searchPrinterSize;

	/** 선택된 프린터 이름 */
	public String selectedPrinterName = null;
	/** 선택된 프린터 상세 정보 */
	public String selectedPrinterInfo = null;
	/**
	 * Set only when the home item of the options menu is selected.
	 */
	public String text = null;

	private WifiMonitor m_WifiMonitor = null;
	/**
	 * When true, endChangeWifiStateEnable switches Wi-Fi off and resets it to false.
	 */
	private boolean isChangeWifiStateEnabled = false;

	/** 프린터 IP */
	public String m_PrinterIP = null;
	/** 프린터 Port */
	public int m_PrinterPort = 9999;
	/**
	 * Forwarded only to AddFileActivity as the PrinterType extra.
	 */
	public String m_PrinterType = null;

	/**
	 * Editor for the "pref" file, kept so the language dialog can store the chosen index under
	 * "lang".
	 */
	private SharedPreferences.Editor editLang;
	private SharedPreferences prefLang;
	/**
	 * Language index: 0 selects the English texts and any other value the Korean ones; during the
	 * language dialog it also holds the pending choice until OK is pressed.
	 */
	private int index;
	private Locale systemLocale;
	private DBManager dbmanager;

	/**
	 * True when a search began with Wi-Fi already enabled and connected, in which case the first
	 * scan result starts the query.
	 */
	boolean startWifiState;
	/**
	 * Used only when Wi-Fi was off at the start: the first broadcast sets it, and the scan result
	 * after that starts the query.
	 */
	boolean trySecondWifiScan;

	
	/**
	 * Filled by splitString with the part before the first colon and the rest after it.
	 */
	private String vUrl, vResult;

	public void setHttpResultString(String httpResultString) {
		this.httpResultString = httpResultString;
	}

	public String getHttpResultString() {
		return httpResultString;
	}

	/**
	 * Instance accessors over the static flag, so every MenuActivity instance sees the same value.
	 */
	public boolean getAgreementChecked() {
		return isAgreementChecked;
	}

	public void setAgreementChecked(boolean b) {
		isAgreementChecked = b;
	}

	//프린터리스트를 검색하는 핸들러 입니다
	Handler delayedDialogHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String[] Items = (String[]) msg.obj;

			// The spinner is closed and the old entries are cleared before the cancel check, so a
			// cancelled search also leaves the list empty.
			printerListDialog.dismiss();
			printerList.clear();
			// A search cancelled from the progress dialog discards this result, and resetting the
			// flag lets the next search be shown.
			if (printerListSearchingCancel == 1) {
				printerListSearchingCancel = 0;
			} else {
				if (Items != null) {
					for (String item : Items) {
						
						// split drops trailing empty strings, so the last field must be non-empty
						// for index 9 to exist; a field cannot itself contain a colon, and fields
						// past the tenth are ignored.
						String tokenPrinter[] = item.split(":");
						String ip = tokenPrinter[0];
						String printerName = tokenPrinter[1];
						String comment = tokenPrinter[2];
						
						String type = tokenPrinter[3];
						String port = tokenPrinter[4];
						String pw1 = tokenPrinter[5];
						String pw2 = tokenPrinter[6];
						String pw3 = tokenPrinter[7];
						String pw4 = tokenPrinter[8];
						String pw5 = tokenPrinter[9];
						
						Map<String, Object> printer = new HashMap<String, Object>();
						printer.put("ip", ip);
						printer.put("printerName", printerName);
						printer.put("comment", comment);
						printer.put("type", type);
						printer.put("port", port);
						printer.put("pw1", pw1);
						printer.put("pw2", pw2);
						printer.put("pw3", pw3);
						printer.put("pw4", pw4);
						printer.put("pw5", pw5);
						// printerListIcon(1) gives the first icon to every entry, whatever its
						// type field says.
						printer.put("printerIcon",printerListIcon(1));
						printerList.add(printer);
					}
				} else {
					Log.d("test", "null");
				}

				// 정상적으로 Printer List를 받을경우
				if (Items != null && Items.length > 0) {
					// Kept as the bound of the loop that clears radio buttons in the item click
					// listener.
					searchPrinterSize = printerList.size(); // 현재 내근접프린터 리스트 길이 저장
					// With -1, pressing Select before tapping a row shows the empty-selection
					// dialog instead of reading the list.
					searchPrinterSelectedItemIndex = -1; // 선택된 프린터 없음으로 표시

					// The adapter keeps a reference to printerList, so this refresh shows the
					// entries just added.
					m_adapterPrinterList.notifyDataSetChanged();
					printerListAlertDialog.setTitle(Strings.Dialog.Title
							.getPrinterList());
					// The dialog's buttons exist only after show(), so their labels are set
					// afterwards; this also applies a language changed since initDialog built the
					// dialog.
					printerListAlertDialog.show();

					printerListAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
							.setText(Strings.Dialog.Button.getClose());
					printerListAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
							.setText(Strings.Dialog.Button.getSelect());

				} else { // 서버로 부터 받은 응답이 없을경우

					// Shown when the items were null or empty.
					new AlertDialog.Builder(MenuActivity.this)
							.setTitle(Strings.Dialog.Title.getNotice())
							.setMessage(Strings.Dialog.Message.getFindPrinter())
							.setIcon(android.R.drawable.presence_away)
							.setPositiveButton(
									Strings.Dialog.Button.getOkay(),
									null).create()
							.show();
				}

			}
		}
	};

	/**
	 * Setup order matters here. Progress dialogs must exist before initRESTfullAPI hands them to
	 * handlers. Views must be found before initDialog wraps m_linearPrinterList and before
	 * initTextString sets their texts. runVersionCheck needs the CheckVersion object made in
	 * initRESTfullAPI.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.menu);
		StaticUtil.makeDirs();

		// Used as the context for every dialog, handler and command created by this activity.
		m_Context = this;


		// Separate preference file for the language index; the editor is kept for the language
		// dialog.
		prefLang = getSharedPreferences("pref", MODE_PRIVATE);
		editLang = prefLang.edit();

		// 인쇄하고 앱 종료를 위해
		Intent intent = getIntent();
		// finish() only schedules destruction, so the rest of onCreate still runs after an Exit
		// request.
		if (intent != null) { // 어떤 액티비티로 부터 받은 intent라면
			boolean isExit = intent.getBooleanExtra("Exit", false); // Exit 키로 받은 intent 값을 가져온다.
			if (isExit == true) // 어플리케이션을 종료
				finish();
		}
		// Agreement and long-click state live in the "SaveState" file, apart from the language
		// preference.
		SharedPreferences prefs = getSharedPreferences("SaveState",
				MODE_PRIVATE); // 내부적으로 데이터를 저장한다.
		// agreementCheck 형식: 약관버전:약관동의여부:해당버전약관동의여부

		isLongClickNoticeChecked = prefs.getBoolean("menuLongClick", false);
		// An empty default means nothing has been saved yet, which takes the else branch below.
		String agreementInfoString = prefs.getString("agreementCheck", "");

		Log.e("testest", agreementInfoString);

		// A stored value needs all three fields; for example "2:true:false" gives version "2",
		// agreed true and agreed-current false.
		if (!agreementInfoString.equals("")) {
			String agreementSplitStrings[] = agreementInfoString.split(":");

			currentAgreementVersion = agreementSplitStrings[0];
			isAgreementChecked = Boolean.parseBoolean(agreementSplitStrings[1]);
			iscurrentAgreementChecked = Boolean
					.parseBoolean(agreementSplitStrings[2]);
		} else {
			// With nothing stored yet, the agreement version starts at the current one and neither
			// agreement counts as given.
			currentAgreementVersion = StaticUtil.currentAgreementVersion;
			isAgreementChecked = false;
			iscurrentAgreementChecked = false;
		}


		// Read before the dialogs and texts are built, so they come up in the saved language.
		index = prefLang.getInt("lang", 0);
		Strings.SELECTED_LANG = index;

		// 각종 다이얼로그 초기화
		initProgressDialog();

		// 뷰 초기화
		initFindviewById();

		// RESTfullAPI 초기화
		initRESTfullAPI();

		// 다이얼로그 초기화
		initDialog();

		// 언어별 텍스트 및 버튼 이미지 초기화
		initTextString();

		// 최신버전 체크
		runVersionCheck();


		// 각종 메뉴바 워크

		View[] workButtons = { m_Layout, m_btAddFile, m_btFileMenu, m_btAlbum,
				m_btWebPage, m_btPrinterList };
		// Each of the six views gets its own air-button popup with the same four entries, handled
		// by mCallback.
		for (View workButton : workButtons) {
			createMenuWidgetFromView(workButton);
		}
		
		// 클릭 리스너 초기화

		// 주변 프린터 검색 클릭
		m_btPrinterList.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 버전 체크 후 내주변프린터 검색
				m_checkVersionAPI = new CheckVersion(m_Context,
						Handlers.getCheckVersionHandler(m_Context,
								versionCheckDialog,
								versionAfterPrinterSearchHandler));
				// Sends the app version and the agreement version the server checks against.
				m_checkVersionAPI.initHttpRestManager(StaticUtil.getVersion(), StaticUtil.getAgreementVersion());
				m_checkVersionAPI.runGetNextList();
			}
		});

		// 앨범 클릭
		m_btAlbum.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openGallery();
			}
		});

		// 웹페이지 클릭
		m_btWebPage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The web page screen gets the current printer IP and port, which stay null and
				// 9999 until a printer login sets them.
				Intent intent = new Intent(MenuActivity.this,
						WebPageActivity.class);
				intent.putExtra("PrinterIP", m_PrinterIP);
				intent.putExtra("PrinterPort", m_PrinterPort);
				startActivityForResult(intent,
						StaticUtil.requestCodeWebActivity);
			}
		});

		// 파일목록 열기 클릭
		m_btFileMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MenuActivity.this,
						FileExplorerActivity.class);
				intent.putExtra("PrinterIP", m_PrinterIP);
				intent.putExtra("PrinterPort",m_PrinterPort);
				startActivityForResult(intent,
						StaticUtil.requestCodeFileExplorerActivity);
			}
		});

		// 인쇄할 파일 추가 클릭
		m_btAddFile.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The add-file screen is the only one that also receives the printer type.
				Intent intent = new Intent(MenuActivity.this,
						AddFileActivity.class);
				intent.putExtra("PrinterIP", m_PrinterIP);
				intent.putExtra("PrinterPort", m_PrinterPort);
				intent.putExtra("PrinterType", m_PrinterType);
				startActivityForResult(intent,
						StaticUtil.requestCodeAddFileActivity);
			}
		});

		// 이항목을 클릭하면 전체 리스트의 체크박스값이 풀리고 클릭한 항목의 체크 박스만 선택되도록하는 이벤트 리스너
		m_lvPrinterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// getChildAt counts only the rows currently laid out, so indexes past them return
				// null and are skipped; rows scrolled out of view keep whatever state their views
				// had.
				for (int i = 0; i < searchPrinterSize; i++) { // 전체 검색된 프린터 리스트
																// 배열길이 만큼
					View v = parent.getChildAt(i);
					if (v == null) { // 화면에 보이지 않는 항목은 뷰가 없다
						continue;
					}
					RadioButton rb = (RadioButton) v.findViewById(R.id.rbutton); // 각
																					// 프린터
																					// 리스트
																					// 마다
																					// 부여된
																					// 라디오
																					// 버튼을
																					// 가져와서
					rb.setChecked(false); // 체크박스 안보이게
										  // 한다.
				}
				// Only the tapped row is checked, and its adapter position is what the Select
				// button later reads from printerList.
				RadioButton rbtn = (RadioButton) view
						.findViewById(R.id.rbutton); // 이항목 띄어져있는 레이아웃에 있는
														// 라디오 박스를 찾아온다
				searchPrinterSelectedItemIndex = position; // 현재 들어온 이항목의
															// 인덱스름 저장 시킨다.
				rbtn.setChecked(true); // 라디오 박스가 체크 되도록 한다.
			}
		});

		// Printer리스트 긴클릭
		m_lvPrinterList
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						// Long press shows the name and comment straight from the map of the
						// pressed row.
						Map<String, Object> selectedPrinter = printerList
								.get(position);
						String printerName = selectedPrinter.get("printerName")
								.toString();
						String comment = selectedPrinter.get("comment")
								.toString();
						String[] printerInfo = Strings.Dialog.Message
								.getPrinterInfo();

						new AlertDialog.Builder(MenuActivity.this)
								.setTitle(Strings.Dialog.Title.getPrinterInfo())
								.setIcon(
										android.R.drawable.presence_online)
								.setMessage(
										"-" + printerInfo[0] + "\n"
												+ printerName + "\n\n" + "-"
												+ printerInfo[1] + "\n"
												+ comment)
								.setPositiveButton(
										Strings.Dialog.Button.getOkay(),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										}).create().show();

						// Returning false leaves the long press unconsumed by this listener.
						return false;
					}
				});

		// 상단 타이틀 클릭
		m_printerInfoLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The header text views show the chosen printer's name and info, so the dialog
				// reads them back from there.
				String printerName = m_tvprintName.getText().toString();
				String comment = m_tvprintInfo.getText().toString();
				String[] printerInfo = Strings.Dialog.Message.getPrinterInfo();

				// With no printer selected, only the header text is shown; otherwise name and info
				// are shown and a Delete button is offered.
				if (selectedPrinterName == null) {
					new AlertDialog.Builder(MenuActivity.this)
							.setTitle(Strings.Dialog.Title.getPrinterInfo())
							.setIcon(
									android.R.drawable.presence_online)
							.setMessage(printerName)
							.setPositiveButton(
									Strings.Dialog.Button.getOkay(),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									}).create().show();

				} else {
					new AlertDialog.Builder(MenuActivity.this)
							.setTitle(Strings.Dialog.Title.getPrinterInfo())
							.setIcon(
									android.R.drawable.presence_online)
							.setMessage(
									"\u25CF" + printerInfo[0] + "\n"
											+ printerName + "\n\n" + "\u25CF"
											+ printerInfo[1] + "\n" + comment)
							.setPositiveButton(
									Strings.Dialog.Button.getOkay(),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									})
							.setNegativeButton(
									Strings.Dialog.Button.getDelete(),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
											// Deletion asks for confirmation in a second dialog
											// before clearing anything.
											new AlertDialog.Builder(
													MenuActivity.this)
													.setTitle(
															Strings.Dialog.Title
																	.getNotice())
													.setIcon(
															android.R.drawable.presence_away)
													.setMessage(
															Strings.Dialog.Message
																	.getDeletePrinter())
													.setPositiveButton(
															Strings.Dialog.Button
																	.getOkay(),
															new DialogInterface.OnClickListener() {
																@Override
																public void onClick(
																		DialogInterface dialog,
																		int which) {
																	dialog.dismiss();
																	// Deleting clears the selection flag, name, info, IP
																	// and port, so later screens receive no printer
																	// address.
																	isPrinterSelected = false;
																	selectedPrinterName = null;
																	selectedPrinterInfo = null;
																	m_PrinterIP = null;
																	m_PrinterPort = 0;

																	AlertDialog.Builder builder = new AlertDialog.Builder(
																			m_Context);
																	builder.setIcon(
																			android.R.drawable.presence_audio_online);
																	builder.setTitle(
																			Strings.Dialog.Title
																					.getNotice()).setMessage(
																			Strings.Dialog.Message
																					.getSuccessDeletePrinter());

																	final Dialog fdialog = builder
																			.create();
																	fdialog.show();

																	// The success notice has no button, so a main-thread
																	// handler closes it after 1000 ms.
																	Handler handler = new Handler();
																	handler.postDelayed(
																			new Runnable() {
																				@Override
																				public void run() {
																					fdialog.dismiss();
																				}
																			},
																			1000);
																	// The header is reset by hand in the current
																	// language because initTextString is not called
																	// here.
																	if (Strings.SELECTED_LANG == 0) {
																		m_tvprintName
																				.setText("Printer hasn't been selected");
																		m_tvprintInfo
																				.setText("-");
																	} else {
																		m_tvprintName
																				.setText("사용할 프린터가 선택되지 않았습니다.");
																		m_tvprintInfo
																				.setText("-");
																	}

																}

															})
													.setNegativeButton(
															Strings.Dialog.Button
																	.getCancel(),
															new DialogInterface.OnClickListener() {
																@Override
																public void onClick(
																		DialogInterface dialog,
																		int which) {
																	dialog.dismiss();
																}
															}).create()
													.show();
										}
									}).create().show();
				}
			}
		});
	}

	@SuppressWarnings("unused")
	private void printToast(String a) {
		// Short toast helper for debugging messages.
		Toast toast = Toast.makeText(MenuActivity.this, a,
				Toast.LENGTH_SHORT);
		toast.show();
	}

	// 사용자의 WiFi와 네트워크 상태 파악 및 프린터 검색시작
	private void initPrinterList() {
		// Called only after receiverStart has been registered. Each search builds a fresh list and
		// adapter and attaches them to the ListView inside the selection dialog, so
		// delayedDialogHandler always fills the current list.
		printerList = new ArrayList<Map<String, Object>>();

		m_adapterPrinterList = new SimpleAdapter(m_Context,
				printerList,
				R.layout.printerlist_layout, // listview layout
				new String[] { "printerIcon",
						"printerName", "comment" },
				new int[] {
						R.id.printerlist_layout_icon,
						R.id.printerlist_layout_tvPrinterName,
						R.id.printerlist_layout_tvPrinterInfo });

		m_lvPrinterList.setAdapter(m_adapterPrinterList);

		// The back key cannot close the search spinner; only its Cancel button does, and that
		// marks the result to be dropped.
		printerListDialog.setCancelable(false);

		// 상태 Connection이 된경우
		// Wifi on, 현재 네트워크 접속된 상태
		if (m_WifiManager.isWifiEnabled() == true && isOnline() == true) {
			// Wi-Fi is already usable, so the first scan broadcast starts the query.
			startWifiState = true;
			m_WifiManager.startScan();
			printerListDialog.show();
		}

		// 상태 Connection이 된경우
		// Wifi Off, 3G (data Network)
		else if (m_WifiManager.isWifiEnabled() == false
				&& isOnlineDataNetwork() == true) {

			// Wi-Fi is off, so it is switched on here and receiverStart waits for a second
			// broadcast before querying.
			startWifiState = false;
			trySecondWifiScan = false;

			WifiOn wifi;
			m_WifiManager.setWifiEnabled(true);
			m_WifiManager.startScan();
			wifi = new WifiOn(MenuActivity.this, receiverStart);
			wifi.execute(m_WifiScanResult);
			// Records that this screen switched Wi-Fi on, so runPrinterList switches it off after
			// sending the request.
			isWifiConnected = true;
		}

		// 네트워크 접속 실패
		else {
			// No search follows, so the receiver registered for it is released.
			unregisterReceiver(receiverStart);
			new AlertDialog.Builder(MenuActivity.this)
					.setIcon(android.R.drawable.presence_busy)
					.setTitle(Strings.Dialog.Title.getNotice())
					.setMessage(Strings.ToastMessage.getAccessFail())
					.setPositiveButton(Strings.Dialog.Button.getOkay(),
							null).create().show();
		}
	}

	//안드로이드 시스템 브로드 케스트
	private BroadcastReceiver receiverStart = new BroadcastReceiver() {
		// Drives the search once scanning starts; the outcome depends on startWifiState and
		// trySecondWifiScan, as set by initPrinterList.
		@Override
		public void onReceive(Context context, Intent intent) {

			// Network state broadcasts are registered too, but only scan-result broadcasts can
			// reach runPrinterList.
			if (intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION) == true) {

				// The spinner is shown on every scan broadcast, also in the Wi-Fi-off path where
				// the first broadcast does not query yet.
				printerListDialog.show();
				// Trace with Wi-Fi off at start: the first broadcast of either kind sets
				// trySecondWifiScan, and the next scan-result broadcast closes checkWifiDialog and
				// queries.
				if (startWifiState == false && trySecondWifiScan == false) {
					trySecondWifiScan = true;
				} else if (startWifiState == false && trySecondWifiScan == true) {
					checkWifiDialog.dismiss();
					runPrinterList(); // 프린터 리스트 가져오기 (Device 포함)
				} else if (startWifiState == true) {
					runPrinterList(); // 프린터 리스트 가져오기 (Device 포함)
				}
			}

			// A network state broadcast can also count as the first step of the Wi-Fi-off path.
			if (startWifiState == false && trySecondWifiScan == false) {
				trySecondWifiScan = true;
			}
		}
	};

	/**
	 * Collects the scan results and the device address, sends them to the printer list command,
	 * then restores Wi-Fi and unregisters the receiver.
	 */
	public void runPrinterList() {
		// Repeats until getScanResults returns a non-null list, storing the latest one each pass.
		do {
			m_WifiScanResult = m_WifiManager.getScanResults();
		} while (m_WifiManager.getScanResults() == null);

		// BSSID get from WifiScanResults and encoding to Base64 String
		String BSSIDs = "";
		// Each BSSID is Base64-encoded and joined with commas; two networks give "enc1,enc2,"
		// before the trailing comma is removed.
		for (int i = 0; i < m_WifiScanResult.size(); i++) {
			ScanResult result = m_WifiScanResult.get(i);
			String bssid = Base64Coder.encodeString(result.BSSID);

			BSSIDs += bssid + ",";
		}

		// getLocal IP address
		WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
		// getIpAddress packs the IPv4 address with its first octet in the lowest byte; for example
		// 0x0501A8C0 formats as 192.168.1.5.
		int ipAddress = wifiManager.getConnectionInfo().getIpAddress();

		String IP = Base64Coder.encodeString(String.format("%d.%d.%d.%d",
				(ipAddress & 0xff),
				(ipAddress >> 8 & 0xff),
				(ipAddress >> 16 & 0xff),
				(ipAddress >> 24 & 0xff)));

		// 마지막 쉼표 없애기
		if (BSSIDs.equals("") == false) {
			BSSIDs = BSSIDs.substring(0, BSSIDs.lastIndexOf(","));
		}

		Log.d("test001", BSSIDs);

		// RESTfull API 실행
		m_PrinterListAPI.initHttpRestManager(BSSIDs, IP);
		// The reply is handled by the printer list handler, which was given printerListDialog in
		// initRESTfullAPI.
		m_PrinterListAPI.runGetNextList();

		// reset Wifi setting
		if (isWifiConnected == true) {
			m_WifiManager.setWifiEnabled(false);
			isWifiConnected = false;
		}
		// Unregistering stops further scans from repeating the query; each new search registers
		// the receiver again before initPrinterList.
		unregisterReceiver(receiverStart);
	}

	// 상단 Pen Widget (air button)
	private SlookAirButton.ItemSelectListener mCallback = new SlookAirButton.ItemSelectListener() {

		// The index follows the item order in getAdapterMenuList: 0 search, 1 file explorer, 2 add
		// file, 3 login.
		@Override
		public void onItemSelected(View v, int index, Object data) {
			switch (index) {
			case 0:
				// Unlike the search button, this entry starts the search directly, without a
				// version check first.
				m_WifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
				IntentFilter filter = new IntentFilter(
						WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
				filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
				registerReceiver(receiverStart, filter);
				initPrinterList();
				break;
			case 1:
				Intent intent1 = new Intent(MenuActivity.this,
						FileExplorerActivity.class);
				intent1.putExtra("PrinterIP", m_PrinterIP);
				intent1.putExtra("PrinterPort", m_PrinterPort);
				startActivityForResult(intent1,
						StaticUtil.requestCodeFileExplorerActivity);
				break;
			case 2:
				Intent intent2 = new Intent(MenuActivity.this,
						AddFileActivity.class);
				intent2.putExtra("PrinterIP", m_PrinterIP);
				intent2.putExtra("PrinterPort", m_PrinterPort);
				startActivityForResult(intent2,
						StaticUtil.requestCodeAddFileActivity);
				break;

			case 3:
				Intent intent3 = new Intent(MenuActivity.this,
						LoginActivity.class);
				startActivityForResult(intent3,
						StaticUtil.requestCodeLoginActivity);
                break;

			}
		}
	};

	/**
	 * Attaches an air-button popup with a fresh copy of the four-item adapter to the given view,
	 * routing selections to mCallback.
	 */
	public SlookAirButton createMenuWidgetFromView(View v) {
		SlookAirButton airButtonWidget = new SlookAirButton(v,
				getAdapterMenuList(), 1);
		airButtonWidget.setDirection(4);
		airButtonWidget.setGravity(Gravity.RIGHT);
		airButtonWidget.setItemSelectListener(this.mCallback);
		return airButtonWidget;
	}

	/**
	 * The order items are added here fixes the index each entry reports to mCallback.
	 */
	public SlookAirButtonAdapter getAdapterMenuList() {
		ArrayList<SlookAirButtonAdapter.AirButtonItem> itemList = new ArrayList<SlookAirButtonAdapter.AirButtonItem>();

		itemList.add(new SlookAirButtonAdapter.AirButtonItem(getResources()
				.getDrawable(R.drawable.ic_menu_add), "Search Printer", null));
		itemList.add(new SlookAirButtonAdapter.AirButtonItem(getResources()
				.getDrawable(R.drawable.ic_menu_add), "Select Document", null));
		itemList.add(new SlookAirButtonAdapter.AirButtonItem(getResources()
				.getDrawable(R.drawable.ic_menu_archive), "Files to print", null));
		itemList.add(new SlookAirButtonAdapter.AirButtonItem(getResources()
				.getDrawable(R.drawable.ic_menu_help), "Login", null));

		return new SlookAirButtonAdapter(itemList);
	}

	/**
	 * Saves the agreement state in the same three-field format onCreate parses; commit writes it
	 * synchronously.
	 */
	@Override
	protected void onPause() {

		super.onPause();
		// 액티비티가 pause될때 현재의 체크박스 변수를 저장한다.
		SharedPreferences prefs = getSharedPreferences("SaveState",
				MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString("agreementCheck", currentAgreementVersion + ":"
				+ Boolean.toString(isAgreementChecked) + ":"
				+ Boolean.toString(iscurrentAgreementChecked));
		edit.putBoolean("menuLongClick", isLongClickNoticeChecked); // longClick
		edit.commit();
	}

	// 다른 엑티비티로 부터 받아오는 이벤트들
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {

		// Any child screen returning resultCodeUpdateExit closes the menu; the checks below still
		// run for this call.
		if (resultCode == StaticUtil.resultCodeUpdateExit) {
			finish();
		}

		// The picked image's content URI is passed as a string in filePath with pic set to "1",
		// and the preview's reply comes back under requestCodeAlbumActivity.
		if (requestCode == REQ_CODE_PICK_PICTURE && resultCode == RESULT_OK) {
			
				Intent intent = new Intent(MenuActivity.this,
						PreViewActivity.class);
				intent.putExtra("PrinterIP", m_PrinterIP);
				intent.putExtra("PrinterPort", m_PrinterPort);
				intent.putExtra("filePath",imageReturnedIntent.getData().toString());
				intent.putExtra("pic", "1");
				startActivityForResult(intent,StaticUtil.requestCodeAlbumActivity);
		}

		// The preview reply carries source and destination paths; a null intent or path raises a
		// runtime exception that the outer catch ignores, so nothing is shown then.
		if (requestCode == StaticUtil.requestCodeAlbumActivity
				&& resultCode != StaticUtil.resultCodeBackKey) {

			try {
				String OriginPath = imageReturnedIntent.getStringExtra("OriginPath");
				String DesPath = imageReturnedIntent.getStringExtra("DesPath");

				File fileOrigin = new File(OriginPath);
				File fileDes = new File(DesPath);

				// An existing destination is never overwritten; the user only gets a notice.
				if (fileDes.exists()) {
					new AlertDialog.Builder(MenuActivity.this)
							.setTitle(Strings.Dialog.Title.getNotice())
							.setMessage(Strings.ToastMessage.getFileExists())
							.setIcon(android.R.drawable.presence_busy)
							.setPositiveButton(
									Strings.Dialog.Button.getOkay(),
									null).create().show();
				} else {

					try {
						// Any exception during the copy is reported with the failure notice
						// instead of the success one.
						StaticUtil.copyFile(fileOrigin, fileDes);

						new AlertDialog.Builder(MenuActivity.this)
								.setTitle(
										Strings.Dialog.Title.getNotice())
								.setMessage(
										Strings.ToastMessage.getAddFileListSuccess())
								.setIcon(
										android.R.drawable.presence_online)
								.setPositiveButton(
										Strings.Dialog.Button.getOkay(),
										null).create().show();

					} catch (Exception e) {
						e.printStackTrace();

						new AlertDialog.Builder(MenuActivity.this)
								.setTitle(
										Strings.Dialog.Title.getNotice())
								.setMessage(
										Strings.ToastMessage.getAddFileListFail())
								.setIcon(
										android.R.drawable.presence_busy)
								.setPositiveButton(
										Strings.Dialog.Button.getOkay(),
										null).create().show();
					}
				}

			} catch (RuntimeException e) {
			}

		}


	}

	/**
	 * Keeps the menu so its item titles can be changed later.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_bar, menu);
		this.menu = menu;
		return true;
	}

	/**
	 * Titles are reset from the saved language before handling the item, so they match even if the
	 * menu was built before a language change.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		MenuItem languageItem = menu.findItem(R.id.btn_language);
		MenuItem infoItem = menu.findItem(R.id.btn_info);

		index = prefLang.getInt("lang", 0);
		Strings.SELECTED_LANG = index;

		if (Strings.SELECTED_LANG == 0) {
			languageItem.setTitle("Language");
			infoItem.setTitle("Information");

		} else {
			languageItem.setTitle("언어");
			infoItem.setTitle("앱 정보");

		}

		// Items not listed below return false, so the framework handles them.
		switch (item.getItemId()) {
		case android.R.id.home:
			text = "Application icon";
			break;

		case R.id.btn_admin: // 관리자 메뉴얼 보기
			Intent intent = new Intent(MenuActivity.this, LoginActivity.class);
			startActivityForResult(intent,
					StaticUtil.requestCodeLoginActivity);
			break;

		// The tapped choice is held in index, and only OK writes it to preferences and
		// Strings.SELECTED_LANG; for example choosing 한국어 stores 1.
		case R.id.btn_language: // 언어 선택
			final String[] languages = new String[] { "English", "한국어" };

			AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
			if (Strings.SELECTED_LANG == 0) {
				builder.setTitle("Select Language");
			} else {
				builder.setTitle("언어를 선택하세요.");
			}

			builder.setSingleChoiceItems(languages, index,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							index = item;
						}
					});
			builder.setPositiveButton(Strings.Dialog.Button.getOkay(),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							editLang.putInt("lang", index);
							editLang.commit();
							Strings.SELECTED_LANG = index;

							// 각종 다이얼로그 초기화, and the REST handlers get the new dialogs
							initProgressDialog();
							initRESTfullAPI();

							// Mirrors initTextString for the chosen index, also updating the menu
							// titles held from the enclosing call.
							if (index == 0) {
								languageItem.setTitle("Language");
								infoItem.setTitle("Information");
								m_btAddFile
										.setBackgroundResource(R.drawable.jy_filetoprint1);
								m_btWebPage
										.setBackgroundResource(R.drawable.jy_webscreen1);
								m_btAlbum
										.setBackgroundResource(R.drawable.jy_album1);
								m_btPrinterList
										.setBackgroundResource(R.drawable.jy_nearbyprintersearch1);
								m_btFileMenu
										.setBackgroundResource(R.drawable.jy_fileexplorer1);
								m_txt1.setText("Printer search & select");
								m_txt2.setText("Select Files");
								m_txt3.setText("Print Out");
								if (isPrinterSelected == false) {
									m_tvprintName
											.setText("Printer hasn't been selected");
									m_tvprintInfo.setText("-");
								}
							} else {
								languageItem.setTitle("언어");
								infoItem.setTitle("앱 정보");
								m_btAddFile
										.setBackgroundResource(R.drawable.jy_menu_filetoprint_k);
								m_btWebPage
										.setBackgroundResource(R.drawable.jy_webscreen_k);
								m_btAlbum
										.setBackgroundResource(R.drawable.jy_album1_k);
								m_btPrinterList
										.setBackgroundResource(R.drawable.jy_menu_printersearch_k);
								m_btFileMenu
										.setBackgroundResource(R.drawable.jy_fileexplorer_k);
								m_txt1.setText("프린트 검색 & 선택 ");
								m_txt2.setText("파일 선택 ");
								m_txt3.setText("출력 ");
								if (isPrinterSelected == false) {
									m_tvprintName.setText("사용할 프린터가 선택되지 않았습니다.");
									m_tvprintInfo.setText("-");
								}
							}

						}
					});
			builder.setNegativeButton(Strings.Dialog.Button.getCancel(),
					null);

			builder.show();

			break;

		case R.id.btn_info: // 정보보기
			Intent iIntent = new Intent(MenuActivity.this,
					InformationActivity.class);
			startActivityForResult(iIntent,
					StaticUtil.requestCodeInformationActivity);
			break;
		default:
			return false;
		}

		return true;
	}

	/**
	 * Starts an image pick whose result arrives in onActivityResult under REQ_CODE_PICK_PICTURE.
	 */
	private void openGallery() {
		Intent i = new Intent(Intent.ACTION_PICK);
		i.setType(android.provider.MediaStore.Images.Media.CONTENT_TYPE);
		i.setType("image/*");
		i.setData(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(i, REQ_CODE_PICK_PICTURE);
	}

	// 프린터타입에따라서 다른 아이콘임
	private int printerListIcon(int printerType) {
		// Types 1 and 2 map to their icons; any other value returns 0, so no image resource is
		// set.
		int icon = 0;
		switch (printerType) {
		case 1:
			icon = R.drawable.printer_list_icon_ver1;
			break;
		case 2:
			icon = R.drawable.printer_list_icon_ver2;
			break;
		}
		return icon;
	}

	public void go() {
	}

	//2초 딜레이 후 프린터 리스트 다이얼로그를 보여줍니다.
	public void showPrinterListDialog(Context context, String[] Items) {

		// Wraps the items in a message for delayedDialogHandler; the handler was created with the
		// activity, so it runs on the main thread.
		Message msg = new Message();
		msg.obj = Items;

		Log.v("test001", "테스트 진행 중 ");
		
		// The list dialog opens two seconds after this call.
		delayedDialogHandler.sendMessageDelayed(msg, 2000);
	}

	/**
	 * Writes the same values as onPause into the bundle, though onCreate restores them from
	 * preferences rather than from the bundle.
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putString("agreementCheck", currentAgreementVersion
				+ ":" + Boolean.toString(isAgreementChecked) + ":"
				+ Boolean.toString(iscurrentAgreementChecked));
		savedInstanceState.putBoolean("menuLongClick", isLongClickNoticeChecked);
	}

	// 앱 시작시 버전 체크 결과 핸들러
	Handler versionHandler = new Handler() {
		// Handler for the startup version check; it adds nothing to the default handling.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	// 버전 체크 후 프린터 검색 시작 핸들러
	Handler versionAfterPrinterSearchHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The receiver must be registered before initPrinterList starts a scan, and the
			// failure branch of initPrinterList unregisters it again.
			if (msg.what == HandlerResult.RESULT_GENERAL_OK)
			{
				m_WifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);

				IntentFilter filter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
				filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
				registerReceiver(receiverStart, filter);
				initPrinterList();
			}
		}
	};

	// 버전 체크 후 공지사항 조회 핸들러
	Handler versionAfterNotifyHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Notices are fetched only after the version check reports success.
			if (msg.what == HandlerResult.RESULT_GENERAL_OK)
			{
				m_notifyAPI.initHttpRestManager();
				m_notifyAPI.runGetNextList();
			}
		}
	};

	/**
	 * Uses whichever CheckVersion object the field currently holds; in onCreate that is the one
	 * bound to versionHandler.
	 */
	public void runVersionCheck() {
		m_checkVersionAPI.initHttpRestManager(StaticUtil.getVersion(), StaticUtil.getAgreementVersion());
		m_checkVersionAPI.runGetNextList();
	}

	/**
	 * Splits at the first colon only; for example "3:abc:def" gives vResult "3" and vUrl
	 * "abc:def". The input must contain a colon, since the substring starts one character past the
	 * first part.
	 */
	public String[] splitString(String input) {
		String[] tmpStr = input.split(":"); // : 기준으로 split
		String[] retStr = new String[2];

		vResult = tmpStr[0];
		vUrl = input.substring(vResult.length() + 1); // 버전 길이 그담 +1(콜론길이)

		retStr[0] = vResult;
		retStr[1] = vUrl;

		return retStr;
	}

	// 프린터 로그인 명령시
	public void runPrinterLogin(String printerType, String printerID,
			String id, String password) {

		// Finds the printer by name and takes its IP and port, with the last matching entry
		// winning; a non-numeric port throws NumberFormatException from parseInt.
		for (int i = 0; i < printerList.size(); i++) {
            Map<String, Object> temp = printerList.get(i);
            if (temp.get("printerName").toString().equals(printerID)) {
                m_PrinterIP = temp.get("ip").toString();
                m_PrinterPort = Integer.parseInt(temp.get("port").toString());
            }
		}

		// All four values are Base64-encoded before the request is built.
		printerType = Base64Coder.encodeString(printerType);
		printerID = Base64Coder.encodeString(printerID);
		id = Base64Coder.encodeString(id);
		password = Base64Coder.encodeString(password);
		
		m_PrinterLoginAPI.initHttpRestManager(printerType, printerID, id,
				password);
		m_PrinterLoginAPI.runGetNextList();
	}

	/**
	 * A successful login closes the printer selection dialog.
	 */
	public void successPrinterLogin() {
		printerListAlertDialog.dismiss();
	}

	/**
	 * A failed login clears the IP and resets the port to its default before telling the user.
	 */
	public void failedPrinterLogin() {
		m_PrinterIP = null;
		m_PrinterPort = 9999;
		new AlertDialog.Builder(MenuActivity.this)
				.setTitle(Strings.Dialog.Title.getNotice())
				.setMessage(Strings.ToastMessage.getLoginFail())
				.setIcon(android.R.drawable.presence_busy)
				.setPositiveButton(Strings.Dialog.Button.getOkay(),
						null).create().show();
	}

	// 버전체크 후 공지사항 체크
	public void runNotifyCheck() {
		// 버전 및 공지사항 체크 (Version, Notify)
		m_checkVersionAPI = new CheckVersion(m_Context,
				Handlers.getCheckVersionHandler(m_Context, versionCheckDialog,
						versionAfterNotifyHandler));
		m_checkVersionAPI.initHttpRestManager(StaticUtil.getVersion(), StaticUtil.getAgreementVersion());
		m_checkVersionAPI.runGetNextList();
	}

	public void endChangeWifiStateEnable() {
		// Only switches Wi-Fi off if this screen recorded switching it on.
		if (isChangeWifiStateEnabled == true) {
			m_WifiManager.setWifiEnabled(false);
			isChangeWifiStateEnabled = false;
		}
	}

	/**
	 * Built once. Select shows the empty-selection dialog when no row is checked; otherwise it
	 * opens the login dialog for the checked printer, asking for confirmation first when a printer
	 * is already chosen.
	 */
	private void initDialog() {
		printerListAlertDialog = new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.presence_online)
				.setView(m_linearPrinterList)
				.setPositiveButton(Strings.Dialog.Button.getSelect(), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						if (searchPrinterSelectedItemIndex == -1) {
							Dialog emptySelectDialog = Dialogs.getEmptySelectDialog(m_Context, printerListAlertDialog);
							emptySelectDialog.show();
						} else {
							// selectedPrinterName is non-null only while a printer is chosen;
							// deleting it from the header dialog sets it back to null.
							if (selectedPrinterName == null) {

								// Every field stored by delayedDialogHandler is handed to the
								// login dialog along with the selection dialog itself.
								Map<String, Object> temp = printerList.get(searchPrinterSelectedItemIndex);

								String m_PrinterIP = temp.get("ip").toString();
								String printerName = temp.get("printerName").toString();
								String comment = temp.get("comment").toString();
								String type = temp.get("type").toString();
								String port = temp.get("port").toString();
								String pw1 = temp.get("pw1").toString();
								String pw2 = temp.get("pw2").toString();
								String pw3 = temp.get("pw3").toString();
								String pw4 = temp.get("pw4").toString();
								String pw5 = temp.get("pw5").toString();

								Dialog loginDialog = Dialogs.getPrinterLogin(m_Context, type, m_PrinterIP, port, pw1, pw2, pw3, pw4, pw5, printerName, comment, printerListAlertDialog);

								loginDialog.show();
							} else {
								new AlertDialog.Builder(MenuActivity.this)
										.setTitle(Strings.Dialog.Title.getNearByPrinterCaution())
										.setIcon(android.R.drawable.presence_busy)
										.setMessage(Strings.Dialog.Message.getAlreadyPrinter())
										.setPositiveButton(Strings.Dialog.Button.getOkay(), new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												// The row is read again when the caution is
												// confirmed, using the index checked at that moment.
												Map<String, Object> temp = printerList.get(searchPrinterSelectedItemIndex);
												String m_PrinterIP = temp.get("ip").toString();
												String printerName = temp.get("printerName").toString();
												String comment = temp.get("comment").toString();
												String type = temp.get("type").toString();
												String port = temp.get("port").toString();
												String pw1 = temp.get("pw1").toString();
												String pw2 = temp.get("pw2").toString();
												String pw3 = temp.get("pw3").toString();
												String pw4 = temp.get("pw4").toString();
												String pw5 = temp.get("pw5").toString();

												Dialog loginDialog = Dialogs.getPrinterLogin(m_Context, type, m_PrinterIP, port, pw1, pw2, pw3, pw4, pw5, printerName, comment, printerListAlertDialog);
												loginDialog.show();

												dialog.dismiss();
											}
										}).setNegativeButton(Strings.Dialog.Button.getCancel(),
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog, int which) {
														dialog.dismiss();
													}
												}).create().show();
							}
						}
					}
				}).setNegativeButton(Strings.Dialog.Button.getClose(), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Close also dismisses the search spinner in case it is still showing.
						dialog.dismiss();
						printerListDialog.dismiss();
					}
				}).create();
	}

	/**
	 * Each call creates new dialog objects; handlers created earlier keep the dialogs they were
	 * given.
	 */
	private void initProgressDialog() {
		printerListDialog = getSearchProgressDialog(m_Context,
				Strings.ProgressiveMessage.getSearchPrinterList());
		versionCheckDialog = Dialogs.getProgressDialog(m_Context,
				Strings.ProgressiveMessage.getVersionCheck());
		notifyDialog = Dialogs.getProgressDialog(m_Context,
				Strings.ProgressiveMessage.getNoticeCheck());
		printerLoginDialog = Dialogs.getProgressDialog(m_Context,
				Strings.ProgressiveMessage.getPrinterLogin());

		authorityDialog = Dialogs.getProgressDialog(m_Context,
				Strings.ProgressiveMessage.getAuthority());
	}

	/**
	 * The spinner's Cancel button does not stop the request; it only flags the coming result to be
	 * discarded.
	 */
	private ProgressDialog getSearchProgressDialog(Context mContext, String msg) {
		final ProgressDialog mProgressDialog = new ProgressDialog(mContext);
		mProgressDialog.setTitle(Strings.Dialog.Title.getSearching());
		mProgressDialog.setButton(DialogInterface.BUTTON_POSITIVE,
				Strings.Dialog.Button.getCancel(),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						// Dismissed before the flag is set; both happen on the main thread, before
						// the delayed handler can run.
						mProgressDialog.dismiss();
						printerListSearchingCancel = 1;
					}
				});
		mProgressDialog.setMessage(msg);
		return mProgressDialog;
	}

	/**
	 * Transparent backgrounds are set here, and initTextString then replaces them with the
	 * language-specific images.
	 */
	private void initFindviewById() {

		m_printerInfoLayout = (LinearLayout) findViewById(R.id.menu_printerInfo_layout);
		m_btAddFile = (Button) findViewById(R.id.menu_addFileList);
		m_btAddFile.setBackgroundColor(Color.TRANSPARENT);
		m_btFileMenu = (Button) findViewById(R.id.menu_btFileMenu);
		m_btFileMenu.setBackgroundColor(Color.TRANSPARENT);
		m_btWebPage = (Button) findViewById(R.id.menu_btWebPage);
		m_btWebPage.setBackgroundColor(Color.TRANSPARENT);
		m_btAlbum = (Button) findViewById(R.id.menu_btAlbum);
		m_btAlbum.setBackgroundColor(Color.TRANSPARENT);
		m_btPrinterList = (Button) findViewById(R.id.menu_btPrinterList);
		m_btPrinterList.setBackgroundColor(Color.TRANSPARENT);

		m_tvprintName = (TextView) findViewById(R.id.printName);
		m_tvprintInfo = (TextView) findViewById(R.id.printInfo);

		m_Layout = (LinearLayout) findViewById(R.id.menu_layout);
		m_Layout.setBackgroundResource(R.drawable.smart_31);

		// The inflater is only needed for the list layout shown inside the selection dialog.
		m_inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent because it becomes the content view of printerListAlertDialog.
		m_linearPrinterList = (LinearLayout) m_inflater.inflate(R.layout.printer_list, null);
		// The ListView comes from the inflated layout, not the activity's own content view.
		m_lvPrinterList = (ListView) m_linearPrinterList.findViewById(R.id.printer_list_lvPrinter);

		m_txt1 = (TextView) findViewById(R.id.txt1);
		m_txt2 = (TextView) findViewById(R.id.txt2);
		m_txt3 = (TextView) findViewById(R.id.txt3);

		txt = (TextView) findViewById(R.id.webpage_txt);
		txt.setText("http://www.demo-host.example");
	}

	/**
	 * Each command gets a handler bound to its own progress dialog, so this must follow
	 * initProgressDialog.
	 */
	private void initRESTfullAPI() {
		m_PrinterListAPI = new PrinterList(m_Context, Handlers.getPrinterListHandler(m_Context,printerListDialog));
		m_checkVersionAPI = new CheckVersion(m_Context, Handlers.getCheckVersionHandler(m_Context,
				versionCheckDialog, versionHandler));
		m_notifyAPI = new Notify(m_Context, Handlers.getNotifyHandler(m_Context,
				notifyDialog));
		m_PrinterLoginAPI = new PrinterLogin(m_Context,
				Handlers.getPrinterLoginHandler(m_Context, printerLoginDialog));
	}

	/**
	 * Reads the saved language and applies the matching button images and captions; the header is
	 * only overwritten while no printer is selected.
	 */
	private void initTextString() {

		index = prefLang.getInt("lang", 0);
		Strings.SELECTED_LANG = index;


		if (index == 0) {
			m_btAddFile.setBackgroundResource(R.drawable.jy_filetoprint1);
			m_btWebPage.setBackgroundResource(R.drawable.jy_webscreen1);
			m_btAlbum.setBackgroundResource(R.drawable.jy_album1);
			m_btPrinterList
					.setBackgroundResource(R.drawable.jy_nearbyprintersearch1);
			m_btFileMenu.setBackgroundResource(R.drawable.jy_fileexplorer1);
			m_txt1.setText("Printer search & select");
			m_txt2.setText("Select Files");
			m_txt3.setText("Print Out");
			if (isPrinterSelected == false) {
				m_tvprintName.setText("Printer hasn't been selected");
				m_tvprintInfo.setText("-");
			}
		} else {
			m_btAddFile.setBackgroundResource(R.drawable.jy_menu_filetoprint_k);
			m_btWebPage.setBackgroundResource(R.drawable.jy_webscreen_k);
			m_btAlbum.setBackgroundResource(R.drawable.jy_album1_k);
			m_btPrinterList
					.setBackgroundResource(R.drawable.jy_menu_printersearch_k);
			m_btFileMenu.setBackgroundResource(R.drawable.jy_fileexplorer_k);
			m_txt1.setText("프린트 검색 & 선택 ");
			m_txt2.setText("파일 선택 ");
			m_txt3.setText("출력 ");
			if (isPrinterSelected == false) {
				m_tvprintName.setText("사용할 프린터가 선택되지 않았습니다.");
				m_tvprintInfo.setText("-");
			}
		}
	}

	/**
	 * Back closes the menu immediately, and the key is still passed to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Resets the static selection and update flags so a new menu instance starts without them.
	 */
	protected void onDestroy() {
		super.onDestroy();
		MenuActivity.isPrinterSelected = false;
		isUpdateIgnored = false;
		// A search still waiting for its scan result releases its receiver.
		try {
			// unregisterReceiver throws IllegalArgumentException when the receiver is not
			// registered, which is ignored here.
			unregisterReceiver(receiverStart);
		} catch (IllegalArgumentException e) {
		}

	}

	@SuppressWarnings("unused")
	private String getPath(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	/**
	 * True when Wi-Fi is connected or connecting; a missing network info causes a
	 * NullPointerException, which is caught, giving false.
	 */
	private boolean isOnline() {
		boolean isOnline = false;
		try {
			NetworkInfo.State wifiState = ((ConnectivityManager) m_Context
					.getSystemService(Context.CONNECTIVITY_SERVICE))
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState(); // TYPE_WIFI=1
			if (wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING) {
				isOnline = true;
			}
		} catch (NullPointerException e) {
			isOnline = false;
		}
		return isOnline;
	}

	/**
	 * Same check for mobile data; a missing network info gives false through the caught
	 * NullPointerException.
	 */
	private boolean isOnlineDataNetwork() {
		boolean isOnline = false;
		try {
			NetworkInfo.State mobileState = ((ConnectivityManager) m_Context
					.getSystemService(Context.CONNECTIVITY_SERVICE))
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) // TYPE_MOBILE=0
					.getState();
			if (mobileState == NetworkInfo.State.CONNECTED
					|| mobileState == NetworkInfo.State.CONNECTING) {
				isOnline = true;
			}
		} catch (NullPointerException e) {
			isOnline = false;
		}
		return isOnline;
	}
}
