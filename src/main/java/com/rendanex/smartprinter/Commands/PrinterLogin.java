/*
 * Builds the PrinterLogin POST request from four string arguments and tags its result with the
 * printer-login result type for the receiving handler.
 */
package com.rendanex.smartprinter.Commands;

import android.content.Context;
import android.os.Handler;

import com.rendanex.smartprinter.handler.BaseListUpdater;
import com.rendanex.smartprinter.handler.ResultAsync;
import com.rendanex.smartprinter.httprestmanager.HttpRestManagerForPost;

public class PrinterLogin extends BaseListUpdater {

    public PrinterLogin(Context context, Handler handler) {
        super(context, handler);
        setHttpApi("PrinterLogin");
        setResultType(ResultAsync.RESULTOFPRINTERLOGIN);

    }

    @Override
    public void initHttpRestManager(Object... params) {
        HttpRestManagerForPost httpRestManager = new HttpRestManagerForPost(getHttpApi());
        // Argument order is printerType, printerID, id, password; fewer than four params throw
        // ArrayIndexOutOfBoundsException before any manager is stored.
        httpRestManager.addEntity("printerType",(String) params[0]);
        httpRestManager.addEntity("printerID", (String)params[1]);
        httpRestManager.addEntity("id",(String)params[2]);
        httpRestManager.addEntity("password", (String)params[3]);
        setHttpRestManager(httpRestManager);
    }
}
