/*
 * Issues HTTP GET requests against the service address and returns either the response body as
 * text or a decoded bitmap. The constructor builds one pooled, thread-safe client with fixed
 * timeouts and a retry rule. Callers then add conditions with addEntity, and send or sendForBitmap
 * appends them as URL-encoded, slash-separated path segments. The condition list and API path are
 * instance state, so they carry over between sends until changed or removed. Both send methods
 * report every failure by returning null rather than throwing.
 */
package com.rendanex.smartprinter.httprestmanager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NoHttpResponseException;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HttpContext;

/**
 * HttpRestManagerForGet<br>
 *
 */
public class HttpRestManagerForGet extends HttpRestManager {
	// 통신 관련 변수들
	private final static int HTTP_STATUS_OK = 200;
	protected DefaultHttpClient mClient = null;
	private HttpParams mParams = null;
	
	// 조건들
	private String api;

	public HttpRestManagerForGet(String api) {
		super(api);
		this.api = api;
		mServiceUrl = SERVICE_URL + api;
		
		//=== GET 통신에서 조건이 중요하다.
		entityList = new ArrayList<String>();
		
		// 통신 파라미터 설정
		mParams = new BasicHttpParams();
		// Uses HTTP/1.1 with UTF-8 as the content charset. Both timeouts are in milliseconds, so a
		// connection that takes over 5 seconds to open, or a read that waits over 5 seconds for
		// data, fails the request.
		HttpProtocolParams.setVersion(mParams, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(mParams, "utf-8");
		HttpConnectionParams.setConnectionTimeout(mParams, 5000);
		HttpConnectionParams.setSoTimeout(mParams, 5000);
		mParams.setBooleanParameter("http.protocol.expect-continue", false);

		SchemeRegistry registry = new SchemeRegistry();
		// The port given to each scheme is only its default, used when the URL names none; an
		// explicit port in the address overrides it.
		registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 8080));
		final SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
		sslSocketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
		registry.register(new Scheme("https", sslSocketFactory, 8443));

		ThreadSafeClientConnManager mConnman = new ThreadSafeClientConnManager(mParams, registry);
		mClient = new DefaultHttpClient(mConnman, mParams);

		// http request 실패시 Recover관련로직
		HttpRequestRetryHandler retryHandler = new HttpRequestRetryHandler() {
			// executionCount is the number of attempts already made, so retries happen only for
			// counts 1 to 4 and a request runs at most 5 times. Only a missing response is
			// retried; every other IOException, including a failed SSL handshake, fails at once.
			public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
				// 5번 시도
				if (executionCount >= 5) {
					return false;
				}

				// 접속이 안되면 다시 시도
				if (exception instanceof NoHttpResponseException ) {
					return true;
				} else if (exception instanceof SSLHandshakeException ) {
					return false;
				}
				return false;
			}
		};
		mClient.setHttpRequestRetryHandler(retryHandler);
	}
	
	//=============================================================================
	// Functions
	//=============================================================================
	/**
	 * 조건을 추가한다.
	 */
	public void addEntity(String... str) {
		// <comma 처리>
		String entityStr = "";
		
		// Joins the arguments with commas into one condition, so addEntity("a", "b") adds "a,b";
		// with no arguments an empty string is added as a condition.
		for( int i = 0 ; i< str.length ; ++i ) {
			// ,를 붙여주고
			if(i != 0) {
				entityStr += ",";
			}
			
			// 해당 조건을 붙여준다.
			entityStr += str[i];
		}
		
		// 조건 추가 
		entityList.add(entityStr);
	}

	/**
	 * 마지막 조건을 바꾼다.
	 */
	@Override
	public void changeLastEntity(String value) {
		// 기존 Entry 삭제
		entityList.remove(entityList.size() - 1);
		
		// 새로운 Entry를 추가
		entityList.add(value);
	}

	/**
	 * 조건을 삭제한다.
	 */
	public void removeLastEntity() {
		// Throws IndexOutOfBoundsException on an empty list, since size() - 1 is then -1;
		// changeLastEntity has the same precondition.
		entityList.remove(entityList.size() - 1);
	}

	/**
	 * API 변경
	 */
	public void setServiceAPI(String api) {
		// Only the path and address change; conditions already added stay in the list and are sent
		// with the new API.
		this.api = api;
		mServiceUrl = SERVICE_URL + api;
	} 

	/**
	 * API 반환
	 */
	public String getServiceAPI() {
		return api;
	}

	/**
	 * 조건들을 "/"로 구분해 URL 인코딩한 문자열을 만든다.
	 */
	private String getEntityString() {
		String result = "";
		// 결과를 슬래쉬로 붙인다.
		// 결과가 가변적이므로 인자를 순환하면서 처리한다.
		for (int i = 0; i < entityList.size(); ++i) {
			// Each condition becomes its own URL-encoded segment behind a slash, so conditions "a
			// b" and "x,y" give "/a+b/x%2Cy". An empty list yields an empty string, which leaves
			// the bare service address.
			result += "/";

			// UTF-8 로 인코딩해서 붙이기
			try {
				result += URLEncoder.encode(entityList.get(i),"UTF-8");				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		return result;
	}

	//=============================================================================
	// Override Functions
	//=============================================================================
	@Override
	public String send() {
		// 전송할 URL 준비
		// HttpGet은 두가지 작업으로 나누어 진다.
		// 1. GET을 하기위한 인자를 얻는다
		// 2. GET으로 넘어온 데이터를 얻는다.

		/// 포맷팅을 하기 위해 StringBuilder를 사용
		StringBuilder requestUrl = new StringBuilder();
		HttpGet httpGet = null;

		// GET 데이터를 적당히 페브릭 한다.
		try {
			// HttpGet rejects a malformed URL, which ends the call here with null before anything
			// is sent.
			requestUrl.append(mServiceUrl);
			// 조건들을 붙인다
			requestUrl.append(getEntityString());

			// GET 인자 얻기
			httpGet = new HttpGet(requestUrl.toString());
			httpGet.setHeader("Accept","application/json" );
			httpGet.setHeader("Content-type","application/json");

			Log.v("HttpRestManagerForGet Request : ", httpGet.getURI().toString());
		} catch (Exception e) {
			// 예외처리
			e.printStackTrace();
			return null;
		}

		// 버퍼
		StringBuilder sb = new StringBuilder();
		String result = null;
		// result is assigned only after the whole body has been read, so a failure partway through
		// returns null rather than partial text.
		try {
			// 전송
			HttpResponse response = mClient.execute(httpGet);

			// 검사.
			StatusLine status = response.getStatusLine();
			// Any status other than 200 becomes an exception, so it takes the same null-returning
			// path as a network error.
			if (status.getStatusCode() != HTTP_STATUS_OK) {
				throw new Exception("Invalid response from server : " + status.toString());
			}

			HttpEntity entity = response.getEntity();
			InputStream inputStream = entity.getContent();
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
			String line = null;
			// 읽어 것들을 버퍼에 축적한다.
			while ((line = reader.readLine()) != null) {
				// readLine drops line terminators, so a body of "a", a newline and "b" comes back
				// as "ab". The body is always decoded as UTF-8, whatever charset the response
				// declares.
				sb.append(line);
			}

			// 스트림 종료
			inputStream.close();

			// 결과 복사
			result = sb.toString();

			Log.v("HttpRestManagerForGet Response : ", result);
		} catch (Exception e) {
			// 하나라도 예외가 나타나면 null을 반환, 연결은 풀에 돌려준다
			httpGet.abort();
		}

		// 읽어드린 버퍼를 스트링로 변경후 반환한다.
		return result;
	}

	@Override
	public Bitmap sendForBitmap() {
		Bitmap result = null;
		try{
			StringBuilder requestUrl = new StringBuilder();
			HttpGet httpGet = null;

			// GET 데이터를 적당히 페브릭 한다.
			requestUrl.append(mServiceUrl);			
			requestUrl.append(getEntityString());

			// GET 인자 얻기
			httpGet = new HttpGet(requestUrl.toString());
			httpGet.setHeader("Accept","application/json" );
			httpGet.setHeader("Content-type","application/json");

			HttpResponse response = mClient.execute(httpGet);

			// 검사.
			StatusLine status = response.getStatusLine();
			if (status.getStatusCode() != HTTP_STATUS_OK) {
				// 응답을 비워 연결을 풀에 돌려준다
				response.getEntity().consumeContent();
				throw new Exception("Invalid response from server : " + status.toString());
			}

			HttpEntity entity = response.getEntity();
			BufferedInputStream bis = new BufferedInputStream( entity.getContent() );
			// decodeStream returns null for data that is not a supported image, so callers get
			// null both for failures and for bodies that cannot be decoded.
			result = BitmapFactory.decodeStream( bis );
			bis.close();			
		}
		catch(Exception e){
			e.printStackTrace();
		}

		return result;
	}
}
