/*
 * Builds the login request, posting the first two string arguments as id and password to the login
 * endpoint and reporting success with the general OK result code.
 */
package com.rendanex.smartprinter.Commands;

import android.content.Context;
import android.os.Handler;

import com.rendanex.smartprinter.handler.BaseListUpdater;
import com.rendanex.smartprinter.handler.HandlerResult;
import com.rendanex.smartprinter.httprestmanager.HttpRestManagerForPost;

public class Login extends BaseListUpdater {

    public Login(Context context, Handler handler) {
        super(context, handler);
        setHttpApi("login");
        setResultOKType(HandlerResult.RESULT_GENERAL_OK);
    }

    @Override
    public void initHttpRestManager(Object... params) {
        HttpRestManagerForPost httpRestManager = new HttpRestManagerForPost(getHttpApi());
        // Order matters: params[0] is sent as id and params[1] as password, and any further
        // arguments are ignored.
        httpRestManager.addEntity("id",(String)params[0]);
        httpRestManager.addEntity("password", (String)params[1]);
        setHttpRestManager(httpRestManager);
    }
}
