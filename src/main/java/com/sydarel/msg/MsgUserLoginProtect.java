/*
 * Defines a login-protect request message with an empty payload; static helpers build a
 * servant-scoped route and a full address on the dev or non-dev login host.
 */
package com.sydarel.msg;

import com.sydarel.HuyaAuth;
import com.sydarel.bean.ReqUserLoginProtect;
import com.sydarel.util.HuyaAccountSaveUtils;
import com.sydarel.util.HuyaUrlUtil;

public class MsgUserLoginProtect extends MsgBase<ReqUserLoginProtect> {
    public static long mMsgId = 0x1077;
    public static String mUrl = "";
    public MsgUserLoginProtect() {
        super();
        super.mMsgData = new ReqUserLoginProtect();

    }

    public static String getCgi() {
        String svrName = HuyaAccountSaveUtils.getInstance().getServantName();
        return "/" + svrName + "/lgnProtect";
    }

    public static String getUrl() {
        String host;
        boolean bDev = HuyaAuth.getInstance().isDeveloper();
        if (bDev)
            host = HuyaUrlUtil.getLgnUrlDev();
        else
            host =HuyaUrlUtil.getLgnUrl();
        // mUrl is empty here, so the full address equals the chosen login host unless the field is
        // reassigned.
        return host + mUrl;
    }

}
