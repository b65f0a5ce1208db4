/*
 * Turns raw server response text into Handler messages by parsing it through ListItemFactory. On
 * success each method sends RESULT_GENERAL_OK with the parsed value in obj; on a JSONException or
 * a factory failure marker it sends an empty RESULT_GENERAL_FAIL. resultOfResult instead sends a
 * caller-chosen code on success. Payloads are a String for notify, version and printer login, and
 * an ArrayList<String> for the three list methods. These match the shapes the Handlers factories
 * read, such as the colon-separated version text and the numeric printer login value.
 */
package com.rendanex.smartprinter.handler;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.rendanex.smartprinter.factory.ListItemFactory;

import java.util.ArrayList;

import org.json.JSONException;

public class ResultAsync {
	/**
	 * Codes 1, 2 and 4 through 8 are defined; 3 is not assigned among them.
	 */
	public static final int RESULTOFRESULT = 1; 
	public static final int RESULTOFGETSERVERCLIENTINFOLIST = 2; 
	public static final int RESULTOFNOTIFY = 4;
	public static final int RESULTOFVERSION = 5;
	public static final int RESULTOFNOTICELIST = 6;
	public static final int RESULTOFPRINTERLIST = 7;
	public static final int RESULTOFPRINTERLOGIN = 8;

	/**
	 * ResultOkType lets the caller pick the success code. The message carries only that code, with
	 * no obj.
	 */
	public static void resultOfResult(String result, Handler mHandler, int ResultOkType) {
		boolean ret = false;
		try {
			ret = ListItemFactory.createIsRequestSuccess(result);
		} catch(JSONException e) {
			// ret stays false, so the failure below is the only message.
		}

		if(ret) {
			mHandler.sendEmptyMessage(ResultOkType);
		} else {
			mHandler.sendEmptyMessage(HandlerResult.RESULT_GENERAL_FAIL);
		}
	}

	public static void resultOfGetServerClientInfoList(String result, Handler mHandler) {
		ArrayList<String> lists = new ArrayList<String>();
		try {
			// The factory's list replaces the empty one created above, and whatever it returns,
			// null included, is sent as OK.
			lists = ListItemFactory.createListForServerClientInfoItem(result);
			Log.d("resultOfGetServerClientInfoList", "Call createListForServerClientInfoItem");
			Message msg = new Message(); 
			msg.obj = lists;
			msg.what = HandlerResult.RESULT_GENERAL_OK;
			mHandler.sendMessage(msg);
		} catch (JSONException e) {
			e.printStackTrace();
			System.out.println(result);
			mHandler.sendEmptyMessage(HandlerResult.RESULT_GENERAL_FAIL);
		}
	}

	public static void resultOfGetPrinterList(String result, Handler mHandler) {
		ArrayList<String> lists = new ArrayList<String>();
		try {
			lists = ListItemFactory.createListForPrinterListItem(result);
			Log.d("resultOfGetPrinterList", "Call createListForPrinterListItem");
			Log.i("SmartPrinter", "[resultOfGetPrinterList] first");
			// A null list from the factory counts as failure, so a receiver of OK here always gets
			// a non-null list.
			if(lists == null) {
				Log.i("SmartPrinter", "[resultOfGetPrinterList] lists = null");
				mHandler.sendEmptyMessage(HandlerResult.RESULT_GENERAL_FAIL);
			} else {
				Log.i("SmartPrinter", "[resultOfGetPrinterList] okay");
				Message msg = new Message(); 
				msg.obj = lists;
				msg.what = HandlerResult.RESULT_GENERAL_OK;
				mHandler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			System.out.println(result);
			Log.i("SmartPrinter", "[resultOfGetPrinterList] exception");
			mHandler.sendEmptyMessage(HandlerResult.RESULT_GENERAL_FAIL);
		}
	}

	public static void resultOfNotify(String result, Handler mHandler) {
		try {
			String notify = ListItemFactory.notifyItem(result);
			Log.d("resultOfNotify", "Get Notify");
			// The string "FAIL" from the factory marks failure. Any other string, including an
			// empty one, is sent as OK for the receiver to split.
			if(notify.equals("FAIL")) {
				System.out.println(result);
				mHandler.sendEmptyMessage(HandlerResult.RESULT_GENERAL_FAIL);
			} else {
				Message msg = new Message(); 
				msg.obj = notify;
				msg.what = HandlerResult.RESULT_GENERAL_OK;
				mHandler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			System.out.println(result);
			mHandler.sendEmptyMessage(HandlerResult.RESULT_GENERAL_FAIL);
		}
	}

	/**
	 * 버전 응답을 해석해서 mHandler에 메세지로 보내준다.
	 * @param result
	 * @param mHandler
	 */
	public static void resultOfVersion(String result, Handler mHandler) {
		ArrayList<String> lists = new ArrayList<String>();
		try {
			String version = ListItemFactory.createListForVersionItem(result);
			System.out.println("version : " + version);
			Log.d("resultOfVersion", "Get Version");
			// Here null from the factory is the failure marker, not the string "FAIL".
			if(version == null) {
				mHandler.sendEmptyMessage(HandlerResult.RESULT_GENERAL_FAIL);
			} else {
				Log.i("SmartPrinter", "[resultOfGetVersion] okay");
				Message msg = new Message(); 
				msg.obj = version;
				msg.what = HandlerResult.RESULT_GENERAL_OK;
				Log.i("SmartPrinter", "[resultOfGetVersion] okay2");
				mHandler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(HandlerResult.RESULT_GENERAL_FAIL);
		}
	}

	public static void resultOfNoticeList(String result, Handler mHandler) {
		ArrayList<String> lists = new ArrayList<String>();
		try {
			// As with server client info, the list is sent as OK without a null check.
			lists = ListItemFactory.getNoticeListItem(result);
			Log.d("resultOfNoticeList", "Call getNoticeListItem");
			Message msg = new Message(); 
			msg.obj = lists;
			msg.what = HandlerResult.RESULT_GENERAL_OK;
			mHandler.sendMessage(msg);
		} catch (JSONException e) {
			e.printStackTrace();
			System.out.println(result);
			mHandler.sendEmptyMessage(HandlerResult.RESULT_GENERAL_FAIL);
		}
	}

	public static void resultOfPrinterLogin(String result, Handler mHandler) {
		String str = "";
		try {
			str = ListItemFactory.getPrinterLogin(result);
			// As in resultOfNotify, "FAIL" marks failure; any other value is forwarded unchanged
			// as obj.
			if(str.equals("FAIL")) {
				System.out.println(str);
				mHandler.sendEmptyMessage(HandlerResult.RESULT_GENERAL_FAIL);
			} else {
				Message msg = new Message(); 
				msg.obj = str;
				msg.what = HandlerResult.RESULT_GENERAL_OK;
				mHandler.sendMessage(msg);
			}
		} catch(JSONException e) {
			e.printStackTrace();
			System.out.println(result);
			mHandler.sendEmptyMessage(HandlerResult.RESULT_GENERAL_FAIL);
		}

	}

}
