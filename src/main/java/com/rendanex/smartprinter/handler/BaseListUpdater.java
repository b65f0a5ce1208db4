/*
 * Runs one HTTP request off the main thread and reports the parsed outcome to an Android Handler.
 * A subclass prepares the HttpRestManager through initHttpRestManager or setHttpRestManager, and
 * the caller picks the routing with setResultType or setResultOKType. runGetNextList then calls
 * send() in an AsyncTask, and resultOfAsyncTask hands the response text to the matching
 * ResultAsync method along with mHandler. The class also holds paging state: a list count starting
 * at 10 and adjusted by addCount and deleteCount, an add-contents flag and a last-update string.
 */
package com.rendanex.smartprinter.handler;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.rendanex.smartprinter.httprestmanager.HttpRestManager;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public abstract class BaseListUpdater implements Serializable
{
	protected Context mContext;
	protected Handler mHandler;
	private String lastUpdateDate;
	private HttpRestManager mHttpRestManager;
	private boolean addContents, update;
	private int ListCount;
	private String mHttpApi;
	private int resultType, resultOKType;

	
	public BaseListUpdater(Context context, Handler handler)
	{
		mHttpRestManager = null;
		addContents = false;
		update = true;
		ListCount = 10;
		mContext = context;
		mHandler = handler;
	}
	public String getLastUpdateDate()
	{
		return lastUpdateDate;
	}
	public void setLastUpdateDate(String lastUpdateDate)
	{
		this.lastUpdateDate = lastUpdateDate;
	}
	public int getListCount()
	{
		return ListCount;
	}
	public void setListCount(int listCount)
	{
		ListCount = listCount;
	}
	public boolean isUpdate()
	{
		return update;
	}
	public boolean isAddContents()
	{
		return addContents;
	}
	public void setAddContents(boolean addContents)
	{
		this.addContents = addContents;
	}
	/**
	 * Passes the time straight to the manager, so the manager must be set before this call.
	 */
	public void setUpdate(String time)
	{
		getHttpRestManager().changeLastEntity(time);
	}
	public String getUpdateDate()
	{
		// Gives a timestamp one second ahead of now, in the device's default time zone; at
		// 09:15:59 it yields 09:16:00.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.SECOND, 1);
		String dTime = formatter.format(calendar.getTime());
		return dTime;
	}
	
	public void setResultType(int type)
	{
		resultType = type;
	}
	
	/**
	 * Also forces resultType to RESULTOFRESULT, so a later setResultType call replaces this
	 * routing; resultOKType is read only on that path.
	 */
	public void setResultOKType(int type)
	{
		resultType = ResultAsync.RESULTOFRESULT;
		resultOKType = type;
	}
	
	public abstract void initHttpRestManager(Object... params);
	
	/**
	 * Returns true at once, before the request finishes; the outcome arrives only as a Handler
	 * message. A null reply from send() is reported as RESULT_GENERAL_EXCEPTION. The manager must
	 * be set before this runs, because it is read on the background thread.
	 */
	public final synchronized boolean runGetNextList()
	{
		new AsyncTask<Object, Void, Void>() 
		{
			@Override
			protected Void doInBackground(Object... params) 
			{
				String result = getHttpRestManager().send();
				
				if (result != null) 
				{
					resultOfAsyncTask(result);
				} 
				else 
					mHandler.sendEmptyMessage(HandlerResult.RESULT_GENERAL_EXCEPTION);
				
				return null;
			}
		}.execute();
		
		return true;
	}
	
	protected void resultOfAsyncTask(String result)
	{
		// A resultType that matches no case sends no message at all, so the handler hears nothing.
		switch(resultType)
		{
		case ResultAsync.RESULTOFRESULT:
			ResultAsync.resultOfResult(result, mHandler, resultOKType);
			break;
		
		// 서버 클라이언트 연결  list
		case ResultAsync.RESULTOFGETSERVERCLIENTINFOLIST:
			ResultAsync.resultOfGetServerClientInfoList(result, mHandler);
			break;
			
		//Notification list
		case ResultAsync.RESULTOFNOTIFY:
			ResultAsync.resultOfNotify(result, mHandler);
			break;
		
		//Version
		case ResultAsync.RESULTOFVERSION:
			ResultAsync.resultOfVersion(result, mHandler);
			break;
			
		//Notice List
		case ResultAsync.RESULTOFNOTICELIST:
			ResultAsync.resultOfNoticeList(result, mHandler);
			break;
			
		// Printer 리스트 가져오기
		case ResultAsync.RESULTOFPRINTERLIST:
			ResultAsync.resultOfGetPrinterList(result, mHandler);
			break;
				
		// 프린터 로그인 확인		
		case ResultAsync.RESULTOFPRINTERLOGIN:
			ResultAsync.resultOfPrinterLogin(result, mHandler);
			break;
			
		}
	}
	
	public String getHttpApi()
	{
		return mHttpApi;
	}
	public void setHttpApi(String mHttpApi)
	{
		this.mHttpApi = mHttpApi;
	}
	
	public HttpRestManager getHttpRestManager()
	{
		return mHttpRestManager;
	}
	public void setHttpRestManager(HttpRestManager mHttpRestManager)
	{
		this.mHttpRestManager = mHttpRestManager;
	}

	public void addCount(int value)
	{
		ListCount += value;
	}
	public void deleteCount(int value)
	{
		ListCount -= value;
	}
}
