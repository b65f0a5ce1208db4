/*
 * Runs a print-list upload off the main thread. execute starts an AsyncTask whose background step
 * builds a TCPClient from the stored list, handler, address and port and calls sendItemList.
 * Results therefore reach the caller only through the handler's messages.
 */
package com.rendanex.smartprinter.tcp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.rendanex.smartprinter.utils.PrintListItem;
import com.rendanex.smartprinter.utils.Strings;

import java.io.File;
import java.util.List;

/**
 * Task 
 *
 */
public class Task {
	private Context context = null;
	private List<PrintListItem> itemList;    
	private File file = null;
	private Handler fileSendHandler;
	private String ip = null;
	private int port = 9999;
	private String printerID = null;
	
	public Task(Context context, List<PrintListItem> list, Handler handler, String ip, int port){
		this.itemList = list;
		this.context = context;
		this.fileSendHandler = handler;
		this.ip = ip;
		this.port = port;
	}
	

	/**
	 * execute()
	 */
	public void execute() {
		// AsyncTask 동작
		new FileTask().execute();
	}

	/**
	 * FileTask
	 */
	private class FileTask extends AsyncTask<Void, Void, Void> {
		

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// sendItemList already turns its own failures into handler messages, so this catch
				// only prints anything else that escapes, and the task still completes normally.
				new TCPClient(itemList, fileSendHandler, ip, port, context).sendItemList();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
		}

		@Override
		protected void onCancelled() {
			// Runs on the UI thread if the task is cancelled and shows a notice that sending
			// failed, built with the Context given to the constructor.
			AlertDialog.Builder alert = new AlertDialog.Builder(context);
			alert.setTitle(Strings.Dialog.Title.getNotice()).setMessage(Strings.ToastMessage.getSendToFileFail());			        			
			alert.setPositiveButton(Strings.Dialog.Button.getOkay(), null);
			Dialog noticeDialog = alert.create();
			noticeDialog.show();
					
		}		
	}
}
