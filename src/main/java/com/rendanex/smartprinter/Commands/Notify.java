/*
 * Builds a parameterless GET request to the Notify endpoint and tags its result with the notify
 * result type for the receiving handler.
 */
package com.rendanex.smartprinter.Commands;

import android.content.Context;
import android.os.Handler;

import com.rendanex.smartprinter.handler.BaseListUpdater;
import com.rendanex.smartprinter.handler.ResultAsync;
import com.rendanex.smartprinter.httprestmanager.HttpRestManagerForGet;

public class Notify extends BaseListUpdater {
    public Notify(Context context, Handler handler) {
        super(context, handler);
        setHttpApi("Notify");
        setResultType(ResultAsync.RESULTOFNOTIFY);
    }

    @Override
    public void initHttpRestManager(Object... params) {
        // Arguments are ignored here, so callers may pass none; only the endpoint name set in the
        // constructor is used.
        HttpRestManagerForGet httpRestManager = new HttpRestManagerForGet(getHttpApi());
        setHttpRestManager(httpRestManager);
    }
}
