package com.solletix;

import android.content.Context;

import com.sydarel.inter.IResponseCallBack;
import com.sydarel.msg.response.MsgAuthAppInfoRes;

/**
 * Stand-in for the login SDK's caller-app check (sign-in service stand-in): with no account
 * server no caller can be verified, so the answer always carries a non-zero code.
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
        callBack.onResponse(res);
    }
}
