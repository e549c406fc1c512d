/*
 * Defines a request message carrying an empty inter-auth request, with static helpers for a
 * servant-scoped route and a login-host address chosen by the developer flag.
 */
package com.sydarel.msg;

import com.sydarel.HuyaAuth;
import com.sydarel.bean.ReqLoginInterAuth;
import com.sydarel.util.HuyaAccountSaveUtils;
import com.sydarel.util.HuyaUrlUtil;

public class MsgInterAuth extends MsgBase<ReqLoginInterAuth> {
    public static long mMsgId = 0x102C;
    public static String mUrl = "/open/oauth/bizToken";
    public MsgInterAuth() {
        super();
        super.mMsgData = new ReqLoginInterAuth();

    }

    public static String getCgi() {
        String svrName = HuyaAccountSaveUtils.getInstance().getServantName();
        return "/" + svrName + "/hyInterAuth";
    }

    public static String getUrl() {
        String host;
        boolean bDev = HuyaAuth.getInstance().isDeveloper();
        if (bDev)
            host = HuyaUrlUtil.getLgnUrlDev();
        else
            host =HuyaUrlUtil.getLgnUrl();
        // For example, with the developer flag set this is the dev login host followed by
        // /open/oauth/bizToken.
        return host + mUrl;
    }

}
