package com.solletix;

import android.content.Context;

import com.dallevex.standin.server.StandInData;
import com.sydarel.inter.IResponseCallBack;
import com.sydarel.msg.response.MsgAuthAppInfoRes;

/**
 * Stand-in for the login SDK's caller-app check (sign-in service stand-in): the account service's
 * list of client ids it gave out, each with its app's package, is the stand-in data file's
 * authClients; a listed client id called from its own package is answered with code 0, any other
 * caller with a non-zero code.
 */
public class LoginHYProxy {
    private static final LoginHYProxy sInstance = new LoginHYProxy();

    public static LoginHYProxy getInstance() {
        return sInstance;
    }

    public void getAuthAppInfoSync(Context context, String appId, String packageName, String signature, boolean isTest,
                                   IResponseCallBack<MsgAuthAppInfoRes> callBack) {
        MsgAuthAppInfoRes res = new MsgAuthAppInfoRes();
        res.code = -1;
        for (StandInData.AuthClient client : StandInData.load(null).authClients) {
            if (client.clientId.equals(appId) && client.packageName.equals(packageName)) {
                res.code = 0;
            }
        }
        callBack.onResponse(res);
    }
}
