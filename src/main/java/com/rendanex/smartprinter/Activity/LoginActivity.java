/*
 * Shows a login form for the print server in English or Korean, encodes the entered ID and
 * password with Base64Coder and passes them to a Login request. Three triggers run the same login
 * steps: the login button, the keyboard's done or Enter action on the password field, and an OK
 * message on versionHandler from the version-check handler. The plain ID and password are kept in
 * fields so startAddPrinterActivity can forward them to AddPrinterActivity. Whatever that screen
 * returns closes this activity, and an update-exit result is passed on to the caller.
 */
package com.rendanex.smartprinter.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.rendanex.smartprinter.R;
import com.rendanex.smartprinter.Commands.CheckVersion;
import com.rendanex.smartprinter.Commands.Login;
import com.rendanex.smartprinter.dialog.Dialogs;
import com.rendanex.smartprinter.handler.HandlerResult;
import com.rendanex.smartprinter.handler.Handlers;
import com.rendanex.smartprinter.util.StaticUtil;
import com.rendanex.smartprinter.utils.Base64Coder;
import com.rendanex.smartprinter.utils.Strings;

public class LoginActivity extends Activity {

	private TextView admin_id,pass_word,printerRegistration;
	private Context m_Context;
	private EditText	m_etId;
	private EditText	m_etPwd;
	private Button	m_btLogin;
	private LinearLayout m_Layout;
	private ProgressDialog loginDialog;
	private WifiManager m_WifiManager;
	private ProgressDialog versionCheckDialog;
	private Login mLoginAPI;
	private CheckVersion m_checkVersionAPI;
	
	/**
	 * Plain-text values from the latest login attempt. They stay null until one of the three
	 * triggers runs, and they are what startAddPrinterActivity forwards.
	 */
	private String id = null;
	private String password = null;
	
	// Result of the version check: 1 continues with the login request
	Handler versionHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == HandlerResult.RESULT_GENERAL_OK) {
				Log.v("test001", "ok");
				// Same steps as the button click: the dialog is made non-cancelable before the
				// request starts, and both values are encoded before initHttpRestManager receives
				// them.
				loginDialog.setCancelable(false);
				loginDialog.show();
				
				id = m_etId.getText().toString();
				password = m_etPwd.getText().toString();
				String encodedID = Base64Coder.encodeString(id);
				String encodedPWD = Base64Coder.encodeString(password);
				
				mLoginAPI.initHttpRestManager(encodedID, encodedPWD);
				mLoginAPI.runGetNextList();
			}else if (msg.what == HandlerResult.RESULT_GENERAL_FAIL) {
				// A failed check only logs, so no request is sent and no dialog is shown.
				Log.v("test001", "fail");
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.longinactivity);
		
		m_Context = this;
		
		// Created before initRESTfullAPI because the user-login handler is given this dialog
		// instance when it is built.
		loginDialog = Dialogs.getProgressDialog(m_Context, Strings.ProgressiveMessage.getLogin());
		
		// Views must be looked up first, since the label block and listeners below dereference
		// them.
		initFindviewById();
		// Must come before initRESTfullAPI, which reads versionCheckDialog when it builds the
		// version-check handler; if called later, that handler would get null.
		initProgressDialog();
		initRESTfullAPI();
		
		// A SELECTED_LANG of 0 picks English labels and hints; any other value picks Korean.
		if(Strings.SELECTED_LANG == 0)
		{
			m_btLogin.setText("Login");
			m_etId.setHint("  Smart Print Server");
			m_etPwd.setHint("  Password");
			printerRegistration.setText("Printer Registration");
			admin_id.setText("Admin ID");
			pass_word.setText("Password");
		}
		else
		{
			m_btLogin.setText("로그인");
			m_etId.setHint("  스마트 프린트 서버");
			m_etPwd.setHint("  비밀번호");
			printerRegistration.setText("프린터 등록");
			admin_id.setText("관리자 아이디");
			pass_word.setText("    비밀번호");
		}
		
		
		//키보드의 리턴키를 입력한 경우 로그인 버튼 클릭 이벤트 발생 
		m_etPwd.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Fires on the soft keyboard's done action or on any key event carrying Enter;
				// event is null when the trigger is a pure IME action, hence the null check.
				if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					loginDialog.setCancelable(false);
					loginDialog.show();
					
					id = m_etId.getText().toString();
					password = m_etPwd.getText().toString();
					String encodedID = Base64Coder.encodeString(id);
					String encodedPWD = Base64Coder.encodeString(password);
					
					mLoginAPI.initHttpRestManager(encodedID, encodedPWD);
					mLoginAPI.runGetNextList();
				}
				// Returning false leaves the action unconsumed, so the editor's default handling
				// still runs.
				return false;
			}
		});

		m_btLogin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				loginDialog.setCancelable(false);
				loginDialog.show();
				
				id = m_etId.getText().toString();
				password = m_etPwd.getText().toString();
				String encodedID = Base64Coder.encodeString(id);
				String encodedPWD = Base64Coder.encodeString(password);
				
				mLoginAPI.initHttpRestManager(encodedID, encodedPWD);
				mLoginAPI.runGetNextList();
			}
		});
	}
	
	/**
	 * Forwards the plain-text id and password, not their encoded forms, and waits for a result
	 * under requestCodeAddPrinterActivity.
	 */
	public void startAddPrinterActivity() {
		Intent intent = new Intent(LoginActivity.this, AddPrinterActivity.class);	
		intent.putExtra("ID", id);
		intent.putExtra("PW", password);
		startActivityForResult(intent, StaticUtil.requestCodeAddPrinterActivity);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCodeUpdateExit is relayed to the caller. Every other result, for any request
		// code, still finishes this activity.
		if(resultCode == StaticUtil.resultCodeUpdateExit) {
			setResult(StaticUtil.resultCodeUpdateExit);
		}
			
		finish();
	}
	
	private void initRESTfullAPI() {
		// The login handler receives loginDialog. The version-check handler receives
		// versionCheckDialog plus versionHandler, through which an OK check reaches the login
		// steps.
		mLoginAPI = new Login(m_Context,Handlers.getUserLoginHandler(m_Context, loginDialog));
		m_checkVersionAPI = new CheckVersion(m_Context, Handlers.getCheckVersionHandler(m_Context, versionCheckDialog, versionHandler));
	}
	
	private void initProgressDialog(){
		versionCheckDialog = Dialogs.getProgressDialog(m_Context, Strings.ProgressiveMessage.getVersionCheck());
	}

	private void initFindviewById() {
		printerRegistration = (TextView) findViewById(R.id.printerRegistration);
		admin_id = (TextView) findViewById(R.id.admin_ID);
		pass_word = (TextView) findViewById(R.id.Pass_word);
		m_etId = (EditText) findViewById(R.id.tvID);
		m_etPwd = (EditText) findViewById(R.id.tvPW);
		m_btLogin = (Button) findViewById(R.id.btnLogin);
		m_Layout = (LinearLayout) findViewById(R.id.login_layout);
		m_Layout.setBackgroundResource(R.drawable.smart_31);
	}
	//화면이 다시 나왔을때 실행
	@Override
	protected void onRestart() {
		super.onRestart();
		// Reapplies the button label from the static language setting each time the screen
		// returns, so a language change made elsewhere shows up here.
		if(Strings.SELECTED_LANG == 0)
			m_btLogin.setText("Login");
		else
			m_btLogin.setText("로그인");
	}
	//로그인 화면때 실행
	@Override
	protected void onResume() {
		super.onResume();
		if(Strings.SELECTED_LANG == 0)
			m_btLogin.setText("Login");
		else
			m_btLogin.setText("로그인");
	}
	
	
}
