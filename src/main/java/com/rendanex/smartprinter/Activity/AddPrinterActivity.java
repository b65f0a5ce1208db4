/*
 * Scans nearby Wi-Fi access points, shows them in a checkable list, and sends the checked ones to
 * a printer-registration REST call together with the Base64-encoded admin ID. onCreate builds the
 * progress dialogs, then the REST objects that capture them, reads the intent extras, starts a
 * scan and shows the blocking progress dialog. receiverStart waits for scan results, getApList
 * refills the shared static m_ApList and unregisters the receiver, and delayedDialogHandler closes
 * the dialog a second later. The flags startWifiState and trySecondWifiScan record whether Wi-Fi
 * was off before the scan, so the first result can be skipped and Wi-Fi switched back off.
 */
package com.rendanex.smartprinter.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.rendanex.smartprinter.Commands.AddPrinter;
import com.rendanex.smartprinter.Commands.CheckVersion;
import com.rendanex.smartprinter.dialog.Dialogs;
import com.rendanex.smartprinter.handler.HandlerResult;
import com.rendanex.smartprinter.handler.Handlers;
import com.rendanex.smartprinter.utils.ApListAdapter;
import com.rendanex.smartprinter.utils.ApListItem;
import com.rendanex.smartprinter.utils.Base64Coder;
import com.rendanex.smartprinter.utils.Strings;

import java.util.ArrayList;
import java.util.List;

public class AddPrinterActivity extends Activity {
	
	private Context m_Context;
	private LinearLayout m_Layout;
	private ListView listView;
	private ApListAdapter m_adapterApList;
	private Button m_btAddPrinter, m_btRefresh, m_btApList, m_btApDelete; 
	/**
	 * Shared with the adapter: initListView creates a new list and hands it to a new adapter, so
	 * getApList must clear and refill this same instance for the ListView to show the results.
	 */
	public static ArrayList<ApListItem> m_ApList;
	public EditText m_etAPBSSID, m_etAPSSID;
	private ProgressDialog apListDialog;
	private ProgressDialog serverClientInfoDialog;
	private ProgressDialog addPrinterDialog;
	private ProgressDialog versionCheckDialog;
	
	private String m_strAdminID=null;
	private String m_strAdminPW=null;
	private String m_strAdminEncoding=null;
	private String MappingApBSSIDs ="";
	private String MappingApSSIDs="";
	
	private AddPrinter m_AddPrinterAPI;
	private CheckVersion m_checkVersionAPI;
	
	private WifiManager m_WifiManager;
	private List<ScanResult> m_WifiScanResult;
	
	BroadcastReceiver receiverEnd;
	/**
	 * Registered for both scan-result and network-state broadcasts by setWifiReceiver, and
	 * unregistered by getApList once a result list has been used.
	 */
	private BroadcastReceiver receiverStart = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			// wifi가 꺼져 있었던 경우 첫 번째 스캔 결과는 건너뛰고 두 번째 결과를 사용한다.
			if (intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
				if ((startWifiState == false) && (trySecondWifiScan == false)) {
					trySecondWifiScan = true;
				} else if ((startWifiState == false) && (trySecondWifiScan == true)) {
					getApList();
				} else if (startWifiState == true) {
					getApList();
				}
			} 
			// Any other broadcast, such as a network state change, also arms the flag, so when
			// Wi-Fi had been off the next scan result after it is the one used.
			if ((startWifiState == false) && (trySecondWifiScan == false))
				trySecondWifiScan = true;
		}
	};
	
	/**
	 * startWifiState is true when Wi-Fi was already on at scan start; trySecondWifiScan becomes
	 * true after the first broadcast while Wi-Fi was off and is reset in getApList.
	 */
	boolean startWifiState, trySecondWifiScan;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.printer_add_ver2);
		
		m_Context = this;
		
		//for ProgressDialog
		addPrinterDialog = Dialogs.getProgressDialog(m_Context,
				Strings.ProgressiveMessage.getAddPrinter());
		apListDialog = Dialogs.getProgressDialog(m_Context,
				Strings.ProgressiveMessage.getApList());
		
		initFindviewById();
		
		// Creates versionCheckDialog, which initRESTfullAPI hands to the version-check handler, so
		// this call has to come first.
		initProgressDialog();
		
		initRESTfullAPI();
		
		initIntent();
		
		setWifiReceiver();
		
		// Shows the non-cancelable progress dialog; it stays up until a scan result reaches
		// getApList.
		initListView();
		
		if (Strings.SELECTED_LANG == 0) {	// 영어인 경우
			m_btAddPrinter.setText("Register");
			m_btRefresh.setText("Refresh");
		} else {
			m_btAddPrinter.setText("등록");
			m_btRefresh.setText("새로고침");
		}
		
		/** 
		 * @brief : 등록 버튼. listView에 표시된 ap에서 check box 클릭 후 등록 버튼 누름.  
		 */
		m_btAddPrinter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no scanned APs the click only logs and shows nothing to the user.
				if (m_ApList.size() == 0) 
					Log.d("test001", "empty");
				else {
					runAddPrinter();
				}
			}
		});
		
		/**
		 * @brief : Refresh 버튼
		 */
		m_btRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A fresh dialog replaces the one already dismissed; setWifiReceiver re-registers
				// the receiver that getApList removed, and initListView swaps in a new list before
				// the broadcast arrives on the main thread.
				apListDialog = Dialogs.getProgressDialog(m_Context, Strings.ProgressiveMessage.getApList());
				setWifiReceiver();
				initListView();
			}
		});
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_bar2, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    boolean retValue;
	    switch (item.getItemId()) {
	    // Toggles every row's checkbox at once; the item's checked state and icon track which way
	    // the next tap goes.
	    case R.id.checkall:
	    	if (item.isChecked()) { 
	    		for(int i = 0;i < m_ApList.size();i++) 
	    			m_ApList.get(i).setBox(false);
	    		item.setIcon(android.R.drawable.checkbox_off_background);
	    		item.setChecked(false);
            }	    		
	    	else {
	    		for(int i = 0;i < m_ApList.size();i++) 
	    			m_ApList.get(i).setBox(true);
	    		item.setIcon(android.R.drawable.checkbox_on_background);
	    		item.setChecked(true);
            }	    		
	    	m_adapterApList.notifyDataSetChanged();
	    	retValue = true;
	    	break;
	    default:
	        retValue = false;
	    }
	    return retValue;
	}
	
	/**
	 * @brief : check box를 클릭한 후 등록 버튼을 누르면 체크된 AP의 BSSID, SSID를 추출하고 각 문자열에 ","를 붙이고 Encoding한다.
	 */
	private void runAddPrinter() {
		// Reset so a second tap does not append to the previous selection.
		MappingApBSSIDs="";
		MappingApSSIDs="";
		Log.v("test001", "1");
		for (int k=0; k< m_ApList.size();k++){
			
			ApListItem ap = m_ApList.get(k); 
			Log.v("test001", "2");
			if (ap.isChecked()){
				Log.v("test001", "3");
				/** 
				 * check box 클릭된 AP의 BSSID와 SSID를 추출한다.  
				 */
				String MappingApBSSID = Base64Coder.encodeString(ap.getBSSID());
				String MappingApSSID = Base64Coder.encodeString(ap.getSSID());
				/** 
				 * BSSID 끝에 ,(콤마)를 붙인다. 
				 */
				MappingApBSSIDs += MappingApBSSID + ",";
				/** 
				 * SSID 끝에 ,(콤마)를 붙인다.  
				 */
				MappingApSSIDs += MappingApSSID + ",";
			}
		}
		/** 
		 * check box가 하나도 클릭되지 않았다면 선택하라는 문구를 출력한다. 
		 */
		if (MappingApBSSIDs.equals("") || MappingApSSIDs.equals("")){
			new AlertDialog.Builder(this)
		    .setTitle(Strings.Dialog.Title.getNotice())
		    .setMessage(Strings.ToastMessage.getApChecked())
		    .setIcon(android.R.drawable.presence_busy)
		    .setPositiveButton(Strings.Dialog.Button.getOkay(), null)
		    .create()
		    .show();
			
		} else {
			Log.v("test001", "5");
			/** 
			 * @brief : BSSID, SSID 끝에 붙은 ","를 substring을 이용해 삭제.
			 */
			MappingApBSSIDs = MappingApBSSIDs.substring(0, MappingApBSSIDs.lastIndexOf(","));
			MappingApSSIDs = MappingApSSIDs.substring(0, MappingApSSIDs.lastIndexOf(","));
			// Can only be empty here when the single checked entry encodes to an empty string,
			// leaving just "," before trimming.
			if (MappingApBSSIDs.length()==0 || MappingApSSIDs.length()==0){
				Log.v("test001", "6");
				new AlertDialog.Builder(this)
			    .setTitle(Strings.Dialog.Title.getNotice())
			    .setMessage(Strings.ToastMessage.getOmission()) 
			    .setIcon(android.R.drawable.presence_busy)
			    .setPositiveButton(Strings.Dialog.Button.getOkay(), null)
			    .create()
			    .show();
			} else {
				
				Log.v("test001", "7");
				// Stored in a field so versionHandler can resend the same request later with these
				// values.
				m_strAdminEncoding = Base64Coder.encodeString(m_strAdminID);
		
				// The request data must be set before runGetNextList starts the call.
				m_AddPrinterAPI.initHttpRestManager(m_strAdminEncoding, MappingApBSSIDs, MappingApSSIDs);
				m_AddPrinterAPI.runGetNextList();
			}
		}	
		
	}
	/**
	 * @brief : 각종 UI 초기화 함수.
	 */
	private void initFindviewById(){
		m_Layout = (LinearLayout)findViewById(R.id.addprinter_layout_ver2);
		m_Layout.setBackgroundResource(R.drawable.smart_31);
		
		m_etAPBSSID = (EditText)findViewById(R.id.printer_add_etApBSSID);
		m_etAPSSID = (EditText)findViewById(R.id.printer_add_etAPSSID);
		m_btAddPrinter = (Button)findViewById(R.id.printer_add_btOk);
		m_btRefresh = (Button)findViewById(R.id.printer_refresh);
		m_btApList = (Button)findViewById(R.id.printer_add_btApList);
		m_btApDelete = (Button)findViewById(R.id.printer_add_apDelete);
	}
	/**
	 * @brief : 버전체크용 ProgressDialog.
	 */
	
	private void initProgressDialog() {
		versionCheckDialog = Dialogs.getProgressDialog(m_Context, Strings.ProgressiveMessage.getVersionCheck());
	}
	/**
	 * @brief : 이 액티비티를 호출한 액티비티에서 ID, PW 정보를 받아옴.
	 */
	private void initIntent() {
		Intent intent = getIntent();
		// Both extras come from the calling activity under the keys "ID" and "PW".
		m_strAdminID = intent.getStringExtra("ID");   
		m_strAdminPW = intent.getStringExtra("PW");
		
	}
	/**
	 * @brief : REST Management Strategy Setting.
	 */
	private void initRESTfullAPI() {
		m_AddPrinterAPI = new AddPrinter (m_Context, 
				Handlers.getAddPrinterHandler(m_Context, addPrinterDialog));
		// versionHandler is passed in so a successful version check continues into the
		// registration request.
		m_checkVersionAPI = new CheckVersion(m_Context, 
				Handlers.getCheckVersionHandler(m_Context, versionCheckDialog, versionHandler));
	}
	/**
	 * @brief : 주변 ap 들을 스캔하여 SSID, BSSID를 추출, 리스트로 만들어 ListView Adapter에 전달.
	 */
	public void getApList() {
		// Cleared rather than replaced because the adapter holds this list instance.
		m_ApList.clear();
		m_WifiScanResult = m_WifiManager.getScanResults();
		for (int i = 0; i < m_WifiScanResult.size(); i++) {
			ScanResult result = m_WifiScanResult.get(i);
			ApListItem ap = new ApListItem(
					R.drawable.apicon,
					result.SSID,result.BSSID, false);
			m_ApList.add(ap);
		}
		m_adapterApList.notifyDataSetChanged();
		
		// Restores Wi-Fi to off when this screen had switched it on, and resets the flag for the
		// next scan.
		if (startWifiState == false) { 
			m_WifiManager.setWifiEnabled(false);
			trySecondWifiScan = false;
		} 
		// Later scan broadcasts no longer refill the list until Refresh registers the receiver
		// again.
		unregisterReceiver(receiverStart);
		Message msg = new Message();
		msg.obj = m_ApList;
		// The dialog is closed one second after the list is filled, via delayedDialogHandler.
		delayedDialogHandler.sendMessageDelayed(msg, 1000);
	}
	Handler delayedDialogHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			apListDialog.dismiss();
		}
	};
	/**
	 * @brief : ListView Adapter 설정 함수 
	 */
	public void initListView() {
		// Each call discards the previous list and adapter, so checks made before a refresh are
		// lost.
		m_WifiManager = (WifiManager)m_Context.getSystemService(Context.WIFI_SERVICE);
		m_ApList = new ArrayList<ApListItem>();
		m_adapterApList
				= new ApListAdapter(this, R.layout.aplist_layout,  m_ApList);
		
	    listView = (ListView)findViewById(R.id.apListView);
	    listView.setItemsCanFocus(false);
	    listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
	    listView.setAdapter(m_adapterApList);
	    
	    // Cannot be dismissed by the user; only delayedDialogHandler closes it.
	    apListDialog.setCancelable(false);
	    apListDialog.show();
	}
	/**
	 * @brief : 주변 ap 스캔을 위한 wifi scan 시작.
	 */
	public void setWifiReceiver() {
		m_WifiManager = (WifiManager)this.getSystemService(Context.WIFI_SERVICE);
		IntentFilter filter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		this.registerReceiver(receiverStart, filter);
		// Wi-Fi is turned on for the scan when needed, and the flags record that so getApList can
		// turn it back off.
		if (m_WifiManager.isWifiEnabled() == false) {
			startWifiState = false;
			trySecondWifiScan = false;
			m_WifiManager.setWifiEnabled(true);
		} else {
			startWifiState = true;
		}
		// Results arrive asynchronously through receiverStart.
		m_WifiManager.startScan();
	}
	
	Handler versionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            	// On success it repeats the registration with the encoded admin ID and AP strings
            	// left in the fields by the last runAddPrinter.
            	case HandlerResult.RESULT_GENERAL_OK:
            		Log.d("test001", "versionHandler");
            		/** 
            		 * @brief : 버전 체크 후 REST 모듈에 encoding 값과 BSSID, SSID정보 초기화.
            		 */
                	m_AddPrinterAPI.initHttpRestManager(m_strAdminEncoding, MappingApBSSIDs, MappingApSSIDs);
                	m_AddPrinterAPI.runGetNextList();
                	
                	break;
            	default:
                    break;
            }
        }
    };
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A scan still waiting for its result releases its receiver and turns Wi-Fi back off if it
		// was off before the scan.
		try {
			// If getApList already unregistered the receiver this throws, and the Wi-Fi restore is
			// skipped because getApList already did it.
			unregisterReceiver(receiverStart);
			if (startWifiState == false)
				m_WifiManager.setWifiEnabled(false);
		} catch (IllegalArgumentException e) {
		}
	}
    @Override
	protected void onRestart() {
		super.onRestart();
		// 언어 설정에 따라 버튼 문구 변경
		if (Strings.SELECTED_LANG == 0) {	// 영어인 경우
			m_btAddPrinter.setText("Register");
			m_btRefresh.setText("Refresh");
		} else {
			m_btAddPrinter.setText("등록");
			m_btRefresh.setText("새로고침");
		}
	}
    @Override
	protected void onResume() {
		super.onResume();
		// 언어 설정에 따라 버튼 문구 변경
		if (Strings.SELECTED_LANG == 0) {	// 영어인 경우
			m_btAddPrinter.setText("Register");
			m_btRefresh.setText("Refresh");
		} else {
			m_btAddPrinter.setText("등록");
			m_btRefresh.setText("새로고침");
		}
	}
}
