/*
 * Builds the getprinterinfo request, posting a bssid and an IP address, and tags the response with
 * the printer-list result type so the handler can tell it apart.
 */
package com.rendanex.smartprinter.Commands;

import android.content.Context;
import android.os.Handler;

import com.rendanex.smartprinter.handler.BaseListUpdater;
import com.rendanex.smartprinter.handler.ResultAsync;
import com.rendanex.smartprinter.httprestmanager.HttpRestManagerForPost;

public class PrinterList extends BaseListUpdater {

    public PrinterList(Context context, Handler handler) {
        super(context, handler);
        setHttpApi("getprinterinfo");
        setResultType(ResultAsync.RESULTOFPRINTERLIST);
    }

    @Override
    public void initHttpRestManager(Object... params) {
        HttpRestManagerForPost httpRestManager = new HttpRestManagerForPost(getHttpApi());
        // params[0] is sent as bssid and params[1] as ip; both must be present and be Strings.
        httpRestManager.addEntity("bssid",(String) params[0]);
        httpRestManager.addEntity("ip", (String)params[1]);
        setHttpRestManager(httpRestManager);
    }
}
