package com.rendanex.smartprinter.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rendanex.smartprinter.DBManager.DBManager;
import com.rendanex.smartprinter.util.StaticUtil;
import com.rendanex.smartprinter.utils.Strings;

import java.io.File;
import java.io.FileOutputStream;

@SuppressLint("NewApi")
public class WebPageActivity extends Activity {

	private WebView m_WebView;
	private String url = null;
	private ProgressBar m_pbLoading;

	private Button m_btScan;
	private Button m_btBookMark;
	public AutoCompleteTextView m_etUrl;
	private File copy;
	private File origin;
	private static final int PRO_X = 10;
	private static final int PRO_Y = 14;

	private Bitmap bitmap;
	private String filePath = null;
	private String filePathOrigin = null;
	private Picture picture;

	private String m_PrinterIP = null;
	private int m_PrinterPort = 9999;
	private DBManager dbmanager;

	String newurl = "";

	private Context m_Context;

	//URL 목록 나타내기 위함.
	String[] items = {"naver.com", "google.com", "daum.net"};

	@Override
	public void onCreate(Bundle savedInstanceState){

		super.onCreate(savedInstanceState);
		//타이틀바 없애기
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.webpage);

		m_Context=this;
		dbmanager=new DBManager(m_Context);
		//디비 데이터 넣을경우
		dbmanager.insertValue("www.naver.com");
		dbmanager.insertValue("www.google.com");

        initIntent();
		initFindviewById();
		initWebView();

		//item들을 선택할때 할일 (url설정)
		m_etUrl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,	int position, long id) {

				// newurl keeps the text exactly as typed, before the scheme is added, so database
				// inserts and deletes use the same form the list shows.
				newurl="";//디비때문에 추가
				url = m_etUrl.getText().toString();
				newurl=url;//디비때문에 추가
				if(url.contains("http://")||url.contains("https://")){
					//Do nothing
				}
				else{
					url = "http://"+url;
				}
				m_etUrl.setText(url);
				m_WebView.loadUrl(url);
			}
		});

		//URL 입력창 클릭 시 디비에서 목록 다시 불러오기
		m_etUrl.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				
				// initFindviewById closed the first DBManager, so each click opens a fresh one and
				// closes it after reloading the list.
				dbmanager=new DBManager(m_Context);
				items=null;
				items = dbmanager.select_TableInfo();
				setList();
				dbmanager.close();
			}
		});


		// Extends WebClient from initWebView, so its phone links and failed-url cleanup still run.
		m_WebView.setWebViewClient(new WebClient(){

			//웹페이지 로딩
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				m_etUrl.setText(url);
				m_etUrl.clearFocus();
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
 				// Scanning is blocked while a page loads and re-enabled in onPageFinished, so a
 				// capture is not taken mid-load.
 				m_btScan.setClickable(false);

 				// SELECTED_LANG 0 selects the English labels; any other value selects Korean.
 				if(Strings.SELECTED_LANG==0) {
 					m_btScan.setText("Loading");
				}
 				else {
					m_btScan.setText("로딩중");
				}


				m_pbLoading.setVisibility(View.VISIBLE);
			}


			@Override

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				m_etUrl.setText(url);
				m_etUrl.clearFocus();
				m_btScan.setClickable(true);


				if(Strings.SELECTED_LANG==0){
					m_btScan.setText("Scan");
				}
				else {
					m_btScan.setText("스캔");
				}


				m_pbLoading.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);

				new AlertDialog.Builder(WebPageActivity.this)
						.setTitle(Strings.Dialog.Title.getNotice())
						.setMessage(Strings.ToastMessage.getWebLoadFail()+":"+description)
						.setPositiveButton(Strings.Dialog.Button.getOkay(), null)
						.create().show();



			}

		});

		//웹 페이지 프로그레스바 설정
		m_WebView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				m_pbLoading.setProgress(newProgress);
			}
		});

		m_etUrl.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					m_etUrl.clearFocus();
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(m_etUrl.getWindowToken(), 0);
				}
			}
		});


		//최근사용URL 추가
		m_etUrl.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				//소프트 키패드에서는 event가 null로 넘어올 수 있음
				if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					//search pressed and perform your functionality.

					newurl="";//디비때문에 추가
					url = m_etUrl.getText().toString();
					newurl=url;//디비때문에 추가
					if(url.contains("http://")||url.contains("https://")){
						//Do nothing
					}
					else{
						url = "http://"+url;
					}
					m_etUrl.setText(url);
					m_WebView.loadUrl(url);

					// The raw typed text is stored, not the prefixed url. The database is closed
					// right after, because each use opens its own DBManager.
					dbmanager=new DBManager(m_Context);
					dbmanager.insertValue(newurl);
					dbmanager.close();

				}
				// Returning false leaves the key event to the default handling as well.
				return false;
			}
		});
		if(Strings.SELECTED_LANG==0){
			m_btScan.setText("Scan");
		}
		else {
			m_btScan.setText("스캔");
		}
		m_btScan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				try{
					picture = m_WebView.capturePicture();
					// The bitmap matches the whole captured page, not the screen, at 4 bytes per
					// pixel: a 1080 x 5000 page needs about 21.6 MB. An empty picture (0 width or
					// height) makes createBitmap throw, and a page too large for the heap runs out
					// of memory; the outer catch turns either into the image-load dialog.
					bitmap= Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
					Canvas c = new Canvas(bitmap);
					picture.draw(c);
					try{
						FileOutputStream fos = new FileOutputStream(Environment.getExternalStorageDirectory()+"/webpage_capture_origin.png");
						if (fos != null) {
							bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
							fos.close();
						}
					}catch(Exception e){
						Log.d("test001", "error");
						// No preview of a capture that was not written.
						throw new RuntimeException(e);
					}


					// copy and origin are kept as fields for the crop step in onActivityResult,
					// which reads origin and writes the crop result to copy.
					copy = new File(Environment.getExternalStorageDirectory()+"/webpage_capture.png");
					origin = new File(Environment.getExternalStorageDirectory()+"/webpage_capture_origin.png");

					filePath = Environment.getExternalStorageDirectory()+"/webpage_capture.png";
					filePathOrigin = Environment.getExternalStorageDirectory()+"/webpage_capture_origin.png";

					Intent intent = new Intent(WebPageActivity.this, PreViewActivity.class);
					intent.putExtra("PrinterIP", m_PrinterIP);
					intent.putExtra("PrinterPort", m_PrinterPort);

					// Uncropped previews send the origin path as both paths. Only the cropped
					// result sends the copy path in filePath.
					intent.putExtra("filePath", filePathOrigin);
					intent.putExtra("filePathOrigin", filePathOrigin);
					intent.putExtra("cropped", false);
					intent.putExtra("pic", "0");
					//현재 인텐트 PreViewActivity 에서 실행 결과를 받기 위한 세팅

					startActivityForResult(intent, StaticUtil.requestCodePreviewActivity);
				}catch(RuntimeException | OutOfMemoryError e){
					new AlertDialog.Builder(WebPageActivity.this)
					.setTitle(Strings.Dialog.Title.getNotice())
					.setMessage(Strings.ToastMessage.getWebImageLoad())
					.setPositiveButton(Strings.Dialog.Button.getOkay(), null)
					.create().show();
				}


			}
		});
	}

	private void initIntent() {
		//전 화면의 값에서 출력을 위한 프린터 정보를 입력값으로 받아서 멤버변수에 셋팅해줌.
		Intent intent = getIntent();

		//getAction 없이 intent.getString~ 으로 추출
       	m_PrinterIP = intent.getStringExtra("PrinterIP");
       	// 9999 matches the field default when the caller sends no port.
       	m_PrinterPort = intent.getIntExtra("PrinterPort", 9999);
	}

	private void initFindviewById() {
		m_etUrl = (AutoCompleteTextView)findViewById(R.id.webpage_etURL);
		m_etUrl.clearFocus();

		//URL 클릭시 내역 나오도록 어뎁타 및 아이템 등록
		items=null;
		// The list is read once here and the manager closed. Later database work always creates a
		// new DBManager.
		items=dbmanager.select_TableInfo();
		m_etUrl.setAdapter(new ArrayAdapter<String>(this,android.R.layout.simple_dropdown_item_1line,items));
		dbmanager.close();

		m_btScan = (Button)findViewById(R.id.webpage_btScan);
		m_WebView = (WebView)findViewById(R.id.webpage_WebView);
		m_pbLoading = (ProgressBar)findViewById(R.id.webpage_progressbar);
	}
	public void setList(){
		m_etUrl.setAdapter(new ArrayAdapter<String>(this,android.R.layout.simple_dropdown_item_1line,items));
	}


	private void initWebView() {

		WebSettings set = m_WebView.getSettings();

		// 자바스크립트 허용
		set.setJavaScriptEnabled(true);

		// 줌 컨트롤 사용
		set.setBuiltInZoomControls(true);

		m_WebView.setWebViewClient(new WebClient());

		//이미지 크기를 화면과 일치시키는 방법
		m_WebView.getSettings().setLoadWithOverviewMode(true);
		m_WebView.getSettings().setUseWideViewPort(true);

		//줌 조정
		m_WebView.getSettings().setBuiltInZoomControls(true);

		//API lv.11+ 에서 하드웨어 가속 대신 소프트웨어 레이어 사용
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// setLayerType exists only from API 11 (Honeycomb), hence the version check.
			m_WebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}



		url = "http://www.google.com";	// url지정
		m_etUrl.setText(url);			// url EditText에 출력
		m_WebView.loadUrl(url);			// 웹뷰에 구글 페이지 지정	
	}

	// 웹뷰 클라이언트 설정
	private class WebClient extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url){

			// 전화 걸기 기능을 활성화 하려 할때의 처리 (번호를 전화 앱에 넘긴다)

			if(url.startsWith("tel:")){
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				WebPageActivity.this.startActivity(intent);
			}
			else{
				// 다른 링크 클릭과 일반적인 링크 클릭에 대해 url 로딩
				view.loadUrl(url);
			}
			return true;
		}
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			//로딩 실패한 url은 디비에서 삭제
			dbmanager=new DBManager(m_Context);
			// Deletes the last typed entry in its raw form, matching what the editor action
			// inserted.
			dbmanager.deleteValue(newurl);
			dbmanager.close();
		}

	}


	// 뒤로가기 버튼 액션 컨트롤
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean result;

		// 뒤로 가기버튼과 현재 웹뷰 개체의 뒤로갈 페이지가 있으면 뒤로가기
		if(keyCode == KeyEvent.KEYCODE_BACK && m_WebView.canGoBack()){
			m_WebView.goBack();
			result = true;
		}
		else{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	@Override
	  protected void onActivityResult(int requestCode, int resultCode,  Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// This result code is passed on to the caller whatever the request code was, then the
		// screen closes.
		if(resultCode == StaticUtil.resultCodeUpdateExit){
			setResult(StaticUtil.resultCodeUpdateExit);
			finish();
		}
		if(requestCode==StaticUtil.requestCodePreviewActivity && resultCode==StaticUtil.resultCodeExit){
			finish();
		}
		if(requestCode==StaticUtil.requestCodePreviewActivity && resultCode==StaticUtil.resultCodeCropSelf){

			Intent cropIntent = new Intent("com.android.camera.action.CROP");  
	        cropIntent.setDataAndType(Uri.fromFile(origin), "image/*");
	        // Crop box ratio is 10:14 (width:height).
	        cropIntent.putExtra("aspectX", PRO_X);
	        cropIntent.putExtra("aspectY", PRO_Y);
	        cropIntent.putExtra("scale", true);
	        cropIntent.putExtra("output", Uri.fromFile(copy));
	        
	          startActivityForResult(cropIntent, StaticUtil.requestCodeCropIntent);
			
			}
		//크롭 후 크롭된 새로운 경로 넘겨 주는 곳
		if(requestCode==StaticUtil.requestCodeCropIntent && resultCode==RESULT_OK){

			Intent previewIntent = new Intent(this, PreViewActivity.class);
			previewIntent.putExtra("PrinterIP", m_PrinterIP);
			previewIntent.putExtra("PrinterPort", m_PrinterPort);
			previewIntent.putExtra("filePath", filePath);
			previewIntent.putExtra("filePathOrigin", filePathOrigin);
			previewIntent.putExtra("cropped", true);
			previewIntent.putExtra("pic", "0");
			startActivityForResult(previewIntent, StaticUtil.requestCodePreviewActivity);

		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The label is set again on return so it follows the current SELECTED_LANG.
		if(Strings.SELECTED_LANG==0){
			m_btScan.setText("Scan");
		}
		else {
			m_btScan.setText("스캔");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(Strings.SELECTED_LANG==0){
			m_btScan.setText("Scan");
		}
		else {
			m_btScan.setText("스캔");
		}
	}
}
