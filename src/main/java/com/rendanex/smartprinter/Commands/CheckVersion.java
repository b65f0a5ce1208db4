/*
 * Builds the checkversion request: the constructor fixes the endpoint and tags results with the
 * version result type, and initHttpRestManager posts two string arguments.
 */
package com.rendanex.smartprinter.Commands;

import android.content.Context;
import android.os.Handler;

import com.rendanex.smartprinter.handler.BaseListUpdater;
import com.rendanex.smartprinter.handler.ResultAsync;
import com.rendanex.smartprinter.httprestmanager.HttpRestManagerForPost;

public class CheckVersion extends BaseListUpdater {

    public CheckVersion(Context context, Handler handler) {
        super(context, handler);
        setHttpApi("checkversion");
        setResultType(ResultAsync.RESULTOFVERSION);
    }

    @Override
    public void initHttpRestManager(Object... params) {
        HttpRestManagerForPost httpRestManager = new HttpRestManagerForPost(getHttpApi());
        // Expects params[0] as the version and params[1] as the agreement value, both Strings;
        // each becomes one POST field.
        httpRestManager.addEntity("version",(String)params[0]);
        httpRestManager.addEntity("agreement", (String)params[1]);
        setHttpRestManager(httpRestManager);
    }
}
