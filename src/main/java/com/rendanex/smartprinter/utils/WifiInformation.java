/*
 * Wraps the Android Wi-Fi and connectivity services. Static helpers take a Context to read or
 * switch the Wi-Fi radio, read the device MAC address and check for a network, showing a notice
 * dialog when there is none. An instance is created by init and then fetched with getInstance, so
 * init must run first. It keeps a Context, turns scan results into at most ten entries sorted
 * strongest first, and remembers every BSSID already handed out so getNewAPInfo reports each one
 * only once.
 */
package com.rendanex.smartprinter.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WifiInformation
{
	private static WifiInformation mThis;
	private final int WIFIINFOSIZE = 10;
	private Context mContext;
	/**
	 * Used as a set of BSSIDs already returned by getNewAPInfo. The stored value is always 0 and
	 * nothing removes entries, so a BSSID is reported at most once per instance.
	 */
	private Map<String, Integer> wifiInfoList = new HashMap<String, Integer>();

	public List<String> getNewAPInfo()
	{
		List<String> bssidInfoList = new ArrayList<String>();
		String BSSID;
		// Checks only that the radio is enabled. When it is off, an empty list is returned and the
		// map is left unchanged.
		if (isitConnected())
		{
			List<WifiItemInfo> localWifiInfoList = getCurrentAreaWifiInfo();
			for (int i = 0; i < localWifiInfoList.size(); i++)
			{
				BSSID = localWifiInfoList.get(i).BSSID;

				if (wifiInfoList.get(BSSID) == null)
				{
					wifiInfoList.put(BSSID, 0);
					bssidInfoList.add(BSSID);
				}
			}
			return bssidInfoList;
		}
		else
			return bssidInfoList;
	}

	/**
	 * 와이파이 연결 확인
	 * @return Wifi 연결 시 true
	 */
	public static boolean isWifiConnected(Context context)
	{
		WifiManager wfManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		// Reports only whether the radio is enabled, so it is true even when no network has been
		// joined.
		return wfManager.isWifiEnabled();
	}

	public static void disconnectWifi(Context context)
	{
		WifiManager wfManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

		if (wfManager.isWifiEnabled())
			wfManager.setWifiEnabled(false);
	}

	/**
	 * 와이파이 비연결 확인
	 * @return Wifi 비연결 시 true
	 */
	public static boolean isTurnOffWifi(Context context)
	{
		WifiManager wfManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		return !wfManager.isWifiEnabled();
	}
	/**
	 * 와이파이 연결 Setting
	 * @param isTurnON 연결 시 true, 비연결 시 false
	 */
	public static void turnOnWifi(Context context, boolean isTurnON)
	{
		WifiManager wfManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);

		// setWifiEnabled is called only when the current state differs from the requested one.
		if (isTurnON)
		{
			if (!wfManager.isWifiEnabled())
				wfManager.setWifiEnabled(true);
		}
		else
		{
			if (wfManager.isWifiEnabled())
			{
				wfManager.setWifiEnabled(false);
			}
		}
	}

	/**
	 * 맥 주소 반환
	 * @return 맥 주소
	 */
	public static String getMacInfo(Context context)
	{
		// Records whether the radio was already on. If this method has to enable the radio to read
		// the address, it switches it back off before returning.
		boolean checkTurnOn = true;
		WifiManager wfManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wfManager.getConnectionInfo();
		String mac;
		if (info != null)
			mac = info.getMacAddress();
		else
			mac = null;

		// A null address, from missing connection info or a null getMacAddress, triggers one
		// retry.
		if (mac == null)
		{
			if (!wfManager.isWifiEnabled())
			{
				wfManager.setWifiEnabled(true);
				checkTurnOn = false;
			}
			// The radio just turned on gives a fresh connection info.
			info = wfManager.getConnectionInfo();
			if (info != null)
				mac = info.getMacAddress();
			if (!checkTurnOn)
				wfManager.setWifiEnabled(false);
		}

		return mac;
	}

	public WifiInformation( Context context )
	{
		mContext = context;
	}

	// Singleton Creation
	public static void init( Context context ) { mThis = new WifiInformation( context ); }

    public static boolean checkInternet( Context mContext )
    {
    	boolean result=false;
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean isWifiConn = ni.isConnected();


        // mobile
        ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // A device without a mobile radio has no mobile network info.
        boolean isMobileConn = ni != null && ni.isConnected();

        // With neither network connected, a dialog is shown on the given Context and false is
        // returned; otherwise it returns true with no dialog.
        if( !isWifiConn && !isMobileConn)
    	{
			AlertDialog.Builder builder = new AlertDialog.Builder( mContext );
			builder.setTitle( Strings.Dialog.Title.getNotice())
				   .setMessage( Strings.ToastMessage.getAccessFail() );
			builder.setPositiveButton(Strings.Dialog.Button.getOkay(), null);
			Dialog noticeDialog = builder.create();
			noticeDialog.show(); 
    	}
        else result=true;

        return result;
    }

	// Singleton Accessor
	public static WifiInformation getInstance()
	{
		// Throws IllegalStateException until init has been called.
		if( mThis == null )
			throw new IllegalStateException("Please call WifiInformation.init( Context context )");

		return mThis;
	}
	
	public class WifiItemInfo
	{
		public String BSSID;
		public String SSID;
		public int Level;
		public String Location;
		
		public String getWifiInfoString() { return "BSSID : " + BSSID +", SSID : " + SSID + ", Level : " + Level; }
	}

	Comparator<WifiItemInfo> mWifiComparator = 
			new Comparator<WifiInformation.WifiItemInfo> ()
			{
				@Override
				public int compare(WifiItemInfo lhs, WifiItemInfo rhs)
				{
					// Sorts by descending signal level. For -40 and -70 dBm this returns -70 -
					// (-40) = -30, so the -40 entry comes first.
					return rhs.Level - lhs.Level;
				}
			};

	public List<WifiItemInfo> getCurrentAreaWifiInfo()
	{
		WifiManager wifiManager=(WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
		List<ScanResult> scanList = null ;

		if (wifiManager.isWifiEnabled())
			scanList = wifiManager.getScanResults();

		ArrayList<WifiItemInfo> wifiList = new ArrayList<WifiItemInfo>();

		if( scanList != null )
		{
			for(ScanResult result:scanList)
			{
				WifiItemInfo wifiInfo = new WifiItemInfo();
				wifiInfo.BSSID = result.BSSID;
				wifiInfo.SSID = result.SSID;
				wifiInfo.Level = result.level;
				wifiList.add( wifiInfo );
			}
			
			// 신호 세기가 강한 순으로 최대 WIFIINFOSIZE 개 반환
			Collections.sort( wifiList , mWifiComparator );
			// With 14 scan results this gives 10, and with 3 it gives 3. The returned list is a
			// view of the sorted list.
			int wifiInfoSize = (WIFIINFOSIZE <= wifiList.size())?WIFIINFOSIZE:wifiList.size();
			return wifiList.subList( 0 , wifiInfoSize);
		}
		// Null means the radio was off or the scan list was null, and callers must handle it.
		return null;
	}
	
	public boolean isitConnected()
	{
		WifiManager wifiManager=(WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
		return wifiManager.isWifiEnabled();
	}
	
	public String getWifiBSSIDsForForms()
	{
		WifiManager wifiManager=(WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
		List<WifiItemInfo> wifiInfos = getCurrentAreaWifiInfo();
		ArrayList<String> param = new ArrayList<String>();

		// getCurrentAreaWifiInfo already returns null when the radio is off, so both tests lead to
		// null here.
		if (wifiManager.isWifiEnabled() && wifiInfos != null)
		{
			for (WifiItemInfo wifi : wifiInfos)
			{
				param.add(wifi.BSSID);
			}

			// List.toString gives "[a, b]". Stripping the brackets and all spaces yields "a,b",
			// and an empty list yields an empty string.
			return param.toString().substring(1,
					param.toString().length() - 1).replace(" ", "");
		}
		else
		{
			return null;
		}
	}
	
	public String[] getWifiBSSIDs()
	{
		List<WifiItemInfo> wifiInfos = getCurrentAreaWifiInfo();
		// A disabled radio gives no scan, so nothing is listed.
		int wifiInfoSize = (wifiInfos == null) ? 0 : wifiInfos.size();
		String[] stringArray = new String[ wifiInfoSize ];
		for(int i=0; i<wifiInfoSize; i++)
		{
			stringArray[i] = wifiInfos.get(i).BSSID;
		}
		return stringArray;
	}
	
	public ArrayList<String> getWifiBSSIDsList(Context context)
	{
		List<WifiItemInfo> wifiInfos = getCurrentAreaWifiInfo();
		ArrayList<String> stringList = new ArrayList<String>();
		// A disabled radio gives no scan, so nothing is listed.
		int wifiInfoSize = (wifiInfos == null) ? 0 : wifiInfos.size();
		for(int i=0; i<wifiInfoSize; i++)
		{
			stringList.add( wifiInfos.get(i).BSSID );
		}
		return stringList;
	}

	/**
	 * True only when the active network is available, is Wi-Fi, and is connected or still
	 * connecting. A null manager or no active network gives false.
	 */
	public boolean isWifiAccessed()
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		if (connectivityManager != null)
		{
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isAvailable())
			{
				if(networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
				{
					if(	networkInfo.getState() == NetworkInfo.State.CONNECTED || 
						networkInfo.getState() == NetworkInfo.State.CONNECTING )
					{
						return true;
					}
				}
			}
		}
		return false;
	}
}
