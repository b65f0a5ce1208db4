/*
 * Receives broadcasts and does nothing with them: onReceive has an empty body, so delivering any
 * intent here changes no state.
 */
package com.rendanex.smartprinter.BroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Wi-Fi 상태 수신기 (MenuActivity 의 필드 타입으로만 쓰이고, 등록되지 않는다).
 */
public class WifiMonitor extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
