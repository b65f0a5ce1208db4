/*
 * Builds a GET request to the ServerClientInfo endpoint carrying one extra value and tags the
 * result with the server-client-info list result type.
 */
package com.rendanex.smartprinter.Commands;

import android.content.Context;
import android.os.Handler;

import com.rendanex.smartprinter.handler.BaseListUpdater;
import com.rendanex.smartprinter.handler.ResultAsync;
import com.rendanex.smartprinter.httprestmanager.HttpRestManagerForGet;

public class ServerClientInfoList extends BaseListUpdater {

    public ServerClientInfoList(Context context, Handler handler) {
        super(context, handler);
        setHttpApi("ServerClientInfo");
        setResultType(ResultAsync.RESULTOFGETSERVERCLIENTINFOLIST);
    }

    @Override
    public void initHttpRestManager(Object... params) {
        HttpRestManagerForGet httpRestManager = new HttpRestManagerForGet(getHttpApi());
        // Unlike the named POST fields in the other commands, the single argument is added without
        // a key; params[0] must be present and be a String.
        httpRestManager.addEntity((String)params[0]);
        setHttpRestManager(httpRestManager);
    }
}
