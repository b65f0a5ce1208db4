/*
 * Builds the request for the addclient API: the constructor fixes the endpoint and the general OK
 * result code, and initHttpRestManager turns three string arguments into POST fields.
 */
package com.rendanex.smartprinter.Commands;

import android.content.Context;
import android.os.Handler;

import com.rendanex.smartprinter.handler.BaseListUpdater;
import com.rendanex.smartprinter.handler.HandlerResult;
import com.rendanex.smartprinter.httprestmanager.HttpRestManagerForPost;

public class AddPrinter extends BaseListUpdater {

    public AddPrinter(Context context, Handler handler) {
        super(context, handler);
        setHttpApi("addclient");
        setResultOKType(HandlerResult.RESULT_GENERAL_OK);
    }

    @Override
    public void initHttpRestManager(Object... params) {
        HttpRestManagerForPost httpRestManager = new HttpRestManagerForPost(getHttpApi());
        // params must hold at least three Strings in the order id, bssid, ssid; fewer throw
        // ArrayIndexOutOfBoundsException and a non-String throws ClassCastException.
        httpRestManager.addEntity("id",(String)params[0]);
        httpRestManager.addEntity("bssid", (String)params[1]);
        httpRestManager.addEntity("ssid", (String)params[2]);
        setHttpRestManager(httpRestManager);
    }
}
