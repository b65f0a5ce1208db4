/*
 * Holds one access point row for ApListAdapter: an icon resource id, SSID and BSSID strings, and a
 * checked flag that the adapter's checkbox flips and callers read back through isChecked.
 */
package com.rendanex.smartprinter.utils;

public class ApListItem {

	// 이미지 아이콘
	int Icon;
	
	// SSID
	String SSID;
	
	// BSSID
	String BSSID;
	
	// 체크박스(default false)
	boolean isCheck;
	
	// 체크 함수
	public boolean isChecked() {
		return isCheck;
	}
	
	//체크 설정
	public void setBox(boolean ischecked) {
		this.isCheck = ischecked;
	}
	
	// 생성자
	public ApListItem (int Icon, String SSID, String BSSID, boolean check){
		this.Icon = Icon;
		this.SSID = SSID;
		this.BSSID = BSSID;
		this.isCheck = check;
	}
	
	public int getIcon() {
		return Icon;
	}

	public void setIcon(int icon) {
		Icon = icon;
	}

	public String getSSID() {
		return SSID;
	}

	public void setSSID(String sSID) {
		SSID = sSID;
	}

	public String getBSSID() {
		return BSSID;
	}

	public void setBSSID(String bSSID) {
		BSSID = bSSID;
	}

}
