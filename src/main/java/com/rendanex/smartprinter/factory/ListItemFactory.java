/*
 * Turns JSON response strings into plain Java values: one string read from a key, an OK/FAIL flag,
 * or lists of strings built from JSON arrays by joining fields with ':' or '&'. Every method is
 * static and keeps no state. Each parses its input once and passes on JSONException when the text
 * is not valid JSON or a key read without a has() check is absent. Callers must know whether a
 * response is an object or an array, because the object readers and the array readers are not
 * interchangeable.
 */
package com.rendanex.smartprinter.factory;

import com.rendanex.smartprinter.utils.Base64Coder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListItemFactory {
	
	/**
	 * Returns the "result" value of a JSON object, or null when result is null; getVersion,
	 * getNotify, createLoginResult, versionItem and notifyItem follow exactly this pattern.
	 */
	public static String getPrinterLogin(String result) throws JSONException {
		
		String printerlogin = null;
		if (result != null) {
			
			JSONObject jsonObject = new JSONObject(result);
			printerlogin = jsonObject.getString("result");
		}
		return printerlogin;
	}

	public static String getVersion(String result) throws JSONException {
		
		String version = null;
		if (result != null) {
			
			JSONObject jsonObject = new JSONObject(result);
			version = jsonObject.getString("result");
		}
		
		return version;
	}

	public static String getNotify(String result) throws JSONException {
		
		String notify = null;
		if (result != null) {
			
			JSONObject jsonObject = new JSONObject(result);
			notify = jsonObject.getString("result");
		}
		
		return notify;
	}
	

	/**
	 * Same pattern as getPrinterLogin, but reads the "userID" key instead of "result".
	 */
	public static String getID(String result) throws JSONException {
		
		String ID = null;
		if (result != null) {
			
			JSONObject jsonObject = new JSONObject(result);
			ID = jsonObject.getString("userID");
		}
		
		return ID;
	}
	
	/**
	 * Null input gives false without parsing. Otherwise "result" is compared ignoring case: "OK"
	 * or "ok" gives true, "FAIL" gives false, and any other value such as "ERROR" throws
	 * IllegalStateException, which callers have to expect besides JSONException.
	 */
	public static boolean createIsRequestSuccess (String result) throws JSONException {
		boolean success = false;

		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			String resultString = jsonObject.getString("result");
			if (resultString.equalsIgnoreCase("OK"))	{
				success = true;
			}
			else if (resultString.equalsIgnoreCase("FAIL"))	{
				success = false;
			}
			else	{
				throw new IllegalStateException("JSON Result is not support");
			}
		}

		return success;
	}

	public static String createLoginResult(String result) throws JSONException {
		if (result == null)	return null;

		JSONObject jsonObject = new JSONObject(result);
		return jsonObject.getString("result");
	}


	/**
	 * Expects a JSON array. Array elements without an "ip" key are skipped silently, so the list
	 * can be empty even when the array is not.
	 */
	public static ArrayList<String> createListForServerClientInfoItem (String result) throws JSONException {

		ArrayList<String> lists = new ArrayList<String>();
		
		JSONArray jsonArray = new JSONArray(result);
		int jsonArraySize = jsonArray.length();
	
		// An empty array gives a one-element list holding a fixed message text rather than an
		// empty list, so list size alone does not tell it apart from a single address.
		if (jsonArraySize == 0)	{
			lists.add("등록된 서버가 없습니다.");
		}
		else	{
			String ip;
	
			for (int i = 0; i < jsonArraySize; i++) {
				
				JSONObject jsonObject = jsonArray.getJSONObject(i);
	
				if (jsonObject.has("ip"))	{
					
					ip = jsonObject.getString("ip");
	
					lists.add(ip);
				}
			}
		}


		return lists;
	}
	 
	/**
	 * An empty array returns null, not an empty list, so callers must null-check. Entries missing
	 * any of the ten keys are dropped.
	 */
	public static ArrayList<String> createListForPrinterListItem(String result) throws JSONException
	{
		ArrayList<String> lists = new ArrayList<String>();
		String printerMsg;
		
		JSONArray jsonArray = new JSONArray(result);
		int jsonArraySize = jsonArray.length();
	
		if (jsonArraySize == 0)	{
			lists = null;
		}
		else	{
			String printerIP, printerName, printLocation ,type, port, pw1, pw2, pw3, pw4, pw5;

			for (int i = 0; i < jsonArray.length(); i++)
			{
				// The cast throws ClassCastException if an element is not a JSON object, whereas
				// getJSONObject would raise JSONException.
				JSONObject jsonObject = (JSONObject) jsonArray.get(i);
				
				if (jsonObject.has("ip") && jsonObject.has("printer_Name") && jsonObject.has("comment") && jsonObject.has("type")
						&& jsonObject.has("port") &&jsonObject.has("pw1") && jsonObject.has("pw2") && jsonObject.has("pw3") 
							&& jsonObject.has("pw4") && jsonObject.has("pw5"))	{
					
					//암호화 되서 가져오기 때문에 여기서 복호화
					printerIP = jsonObject.getString("ip");
					printerName = jsonObject.getString("printer_Name");
					printLocation = jsonObject.getString("comment");
					type = jsonObject.getString("type");					
					port = jsonObject.getString("port");
					pw1 = jsonObject.getString("pw1");
					pw2 = jsonObject.getString("pw2");
					pw3 = jsonObject.getString("pw3");
					pw4 = jsonObject.getString("pw4");
					pw5 = jsonObject.getString("pw5");
					
					printerIP = Base64Coder.decodeString(printerIP);
					printerName = Base64Coder.decodeString(printerName);
					printLocation = Base64Coder.decodeString(printLocation);
					type = Base64Coder.decodeString(type);
					port = Base64Coder.decodeString(port);
					pw1 = Base64Coder.decodeString(pw1);
					pw2 = Base64Coder.decodeString(pw2);
					pw3 = Base64Coder.decodeString(pw3);
					pw4 = Base64Coder.decodeString(pw4);
					pw5 = Base64Coder.decodeString(pw5);
					
					printerMsg = new StringBuilder(String.valueOf(printerIP))
					.append(":")
					.append(printerName)
					.append(":")
					.append(printLocation)
					.append(":")
					.append(type)
					.append(":")
					.append(port)
					.append(":")
					.append(pw1)
					.append(":")
					.append(pw2)
					.append(":")
					.append(pw3)
					.append(":")
					.append(pw4)
					.append(":")
					.append(pw5)
					.toString();
							
					lists.add(printerMsg);

				}
			}
		}
		return lists;
	
	}
	
	/**
	 * Returns null, without throwing, unless all four keys are present. The output order differs
	 * from the key order: {"result":"OK","url":"u","agreement":"2","version":"1.3"} becomes
	 * "2:1.3:OK:u".
	 */
	public static String createListForVersionItem(String result) throws JSONException
	{
		String returnString = null;
		JSONObject jsonObject = new JSONObject(result);
		
		if (jsonObject.has("result") && jsonObject.has("url") && jsonObject.has("agreement") && jsonObject.has("version"))
		{
			String versionResult, versionUrl, agreementVersion, lastVersion;
			
			versionResult = jsonObject.getString("result");
			versionUrl = jsonObject.getString("url");
			agreementVersion = jsonObject.getString("agreement");
			lastVersion = jsonObject.getString("version");
			
			returnString = new StringBuilder(agreementVersion).append(":").append(lastVersion).append(":").append(versionResult).append(":").append(versionUrl).toString();
		}
		return returnString;
	}
	public static String versionItem(String result) throws JSONException
	{
		if (result == null)	return null;

		JSONObject jsonObject = new JSONObject(result);
		return jsonObject.getString("result");
	}
	public static String notifyItem(String result) throws JSONException
	{
		if (result == null)	return null;
		
		JSONObject jsonObject = new JSONObject(result);
		return jsonObject.getString("result");
	}
	
	/**
	 * An empty array returns null, as the printer list does. Each entry that has both keys becomes
	 * time&text: time "10:00" with text "Hi" gives "10:00&Hi". Entries lacking either key are
	 * skipped.
	 */
	public static ArrayList<String> getNoticeListItem(String result) throws JSONException {
		
		ArrayList<String> lists = new ArrayList<String>();
		
		JSONArray jsonArray = new JSONArray(result);
		int jsonArraySize = jsonArray.length();
	
		if (jsonArraySize == 0)	{
			lists = null;
		}
		else	{
			String time, text;

			for (int i = 0; i < jsonArraySize; i++) {
				
				JSONObject jsonObject = jsonArray.getJSONObject(i);
	
				if (jsonObject.has("time") && jsonObject.has("text"))	{
					
					time = jsonObject.getString("time");
					text = jsonObject.getString("text");
					
					String notice = new StringBuilder(time).append("&").append(text).toString();
	
					lists.add(notice);
				}
			}
		}

		return lists;
	}
}
