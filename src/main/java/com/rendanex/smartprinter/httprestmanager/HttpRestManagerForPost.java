/*
 * Sends a form POST through the client and URL inherited from the GET class, then returns the body
 * as text or as a decoded bitmap. Pairs from addEntity are sent URL-encoded as UTF-8, in the order
 * they were added. Both send methods go through post(), which throws on any status but 200. Each
 * send method catches every exception and returns null.
 */
package com.rendanex.smartprinter.httprestmanager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

/**
 * HttpRestManagerForPost<br>
 * GET 과 같은 통신 설정(mClient)을 쓰고, 조건들을 URL 인코딩된 form(UTF-8)으로 POST 한다.
 */
public class HttpRestManagerForPost extends HttpRestManagerForGet {
	// 조건들 (key, value)
	private List<NameValuePair> pairList = new ArrayList<NameValuePair>();

	public HttpRestManagerForPost(String api) {
		super(api);
	}

	/**
	 * 조건을 추가한다.
	 */
	public void addEntity(String key, String value) {
		pairList.add(new BasicNameValuePair(key, value));
	}

	/**
	 * 마지막 조건의 값을 바꾼다.
	 */
	@Override
	public void changeLastEntity(String value) {
		// Needs at least one pair: on an empty list remove(-1) throws IndexOutOfBoundsException.
		// The removed pair's key is reused at the tail, so after addEntity("a", "1") and
		// changeLastEntity("2") the body reads a=2.
		String key = pairList.remove(pairList.size() - 1).getName();
		pairList.add(new BasicNameValuePair(key, value));
	}

	/**
	 * 전송 후 응답을 반환한다. 하나라도 예외가 나타나면 null.
	 */
	private HttpResponse post() throws Exception {
		HttpPost post = new HttpPost(mServiceUrl);
		post.setEntity(new UrlEncodedFormEntity(pairList, "UTF-8"));
		Log.v("HttpRestManagerForPost Request : ", mServiceUrl);

		HttpResponse response = mClient.execute(post);
		if (response.getStatusLine().getStatusCode() != 200) {
			throw new Exception("Invalid response from server : " + response.getStatusLine().toString());
		}
		return response;
	}

	@Override
	public String send() {
		try {
			// readLine drops the line breaks, so a body of several lines comes back joined into
			// one string.
			BufferedReader reader = new BufferedReader(new InputStreamReader(post().getEntity().getContent(), "UTF-8"));
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			reader.close();
			Log.v("HttpRestManagerForPost Response : ", sb.toString());
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public Bitmap sendForBitmap() {
		try {
			BufferedInputStream bis = new BufferedInputStream(post().getEntity().getContent());
			// decodeStream returns null when the bytes are not an image, so a null result here can
			// also follow a successful request.
			Bitmap result = BitmapFactory.decodeStream(bis);
			bis.close();
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
