/*
 * Base for the REST clients: it joins the service address with an API path and holds the ordered
 * list of condition strings that subclasses turn into a request. Subclasses supply the actual
 * send, the image fetch and the replacement of the last condition.
 */
package com.rendanex.smartprinter.httprestmanager;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * HttpRestManager<br>
 *
 */
public abstract class HttpRestManager implements Serializable {
	// 붙여야할 url (시스템 속성 smartprinter.url 이 있으면 그 주소)
	public final static String SERVICE_URL = System.getProperty("smartprinter.url", "http://203.0.113.10:9000/smartprinter/");
	/**
	 * Built here as SERVICE_URL followed directly by the API path, with no separator added, so the
	 * base address must end in a slash.
	 */
	public String mServiceUrl;

	protected ArrayList<String> entityList = null;

	public HttpRestManager(String api) {
		mServiceUrl = SERVICE_URL + api;
	}

	//=============================================================================
	// Functions
	//=============================================================================
	/**
	 * 조건 목록을 설정한다.
	 */
	public void setEntityList(ArrayList<String> eList) {
		entityList = eList;
	}

	public ArrayList<String> getEntityList() {
		return entityList;
	}	

	//=============================================================================
	// Abstract Functions
	//=============================================================================
	public abstract String send();
	public abstract Bitmap sendForBitmap();
	public abstract void changeLastEntity(String value);

}
