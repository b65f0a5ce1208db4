/*
 * When the task starts, it shows an indeterminate, non-cancelable progress dialog on the owning
 * MenuActivity, using the Wi-Fi message from Strings. The background step only returns the result
 * field, which is not assigned within this class, so it returns null. onPostExecute does nothing
 * beyond the superclass call. isOnline reports whether the Wi-Fi network is connected or
 * connecting.
 */
package com.rendanex.smartprinter.Commands;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.util.Log;

import com.rendanex.smartprinter.Activity.MenuActivity;
import com.rendanex.smartprinter.utils.Strings;

import java.util.List;

public class WifiOn extends AsyncTask<List<ScanResult>, Void, List<ScanResult>> {

	private Context c;
	private List<ScanResult> result;
	private WifiManager wifiManager;
	private ProgressDialog dialog;
	BroadcastReceiver receiverStart;
	public WifiOn(Context c, BroadcastReceiver receiverStart) {
		this.c = c;
		this.receiverStart = receiverStart;
	}
	int count=10;
	@Override
	protected List<ScanResult> doInBackground(List<ScanResult>... params) {
		Log.d("test001", "doinback");
		return result;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		Log.d("test001", "onPreExecute()");
		//Progress bar
		((MenuActivity) c).checkWifiDialog = new ProgressDialog(c);
		((MenuActivity) c).checkWifiDialog.setMessage(Strings.ProgressiveMessage.getWifi());
		((MenuActivity) c).checkWifiDialog.setIndeterminate(true);
		((MenuActivity) c).checkWifiDialog.setCancelable(false);
		((MenuActivity) c).checkWifiDialog.show();


	}

	@Override
	protected void onPostExecute(List<ScanResult> result) {
		super.onPostExecute(null);



	}

	private boolean isOnline() {
		boolean isOn;
		try {
			ConnectivityManager cm = (ConnectivityManager) c
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// If getNetworkInfo returns null for TYPE_WIFI, calling getState throws
			// NullPointerException, which the catch below turns into false.
			NetworkInfo.State object = cm.getNetworkInfo(
					ConnectivityManager.TYPE_WIFI).getState();

			if (object == NetworkInfo.State.CONNECTED
					|| object == NetworkInfo.State.CONNECTING) {
				isOn = true;

			} else {
				isOn = false;

			}
		} catch (NullPointerException e) {
			isOn = false;

		}


		return isOn;
	}
}
