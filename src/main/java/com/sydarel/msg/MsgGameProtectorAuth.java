/*
 * Defines a request message carrying an empty protector-auth request, plus static helpers giving a
 * servant-scoped route and a full address on the dev or non-dev real-name host.
 */
package com.sydarel.msg;

import com.sydarel.HuyaAuth;
import com.sydarel.bean.ReqProtectorAuth;
import com.sydarel.util.HuyaAccountSaveUtils;
import com.sydarel.util.HuyaUrlUtil;

public class MsgGameProtectorAuth extends MsgBase<ReqProtectorAuth> {
    public static long mMsgId = 0x102F;
    public static String mUrl = "/open/hy/rname/setIdentity";

    public MsgGameProtectorAuth() {
        super();
        // Sets the payload after the base constructor has run, so each new message starts with a
        // newly created request object.
        super.mMsgData = new ReqProtectorAuth();
    }

    public static String getCgi() {
        String svrName = HuyaAccountSaveUtils.getInstance().getServantName();
        return "/" + svrName + "/hyGameProtectorAuth";
    }

    public static String getUrl() {
        String host;
        boolean bDev = HuyaAuth.getInstance().isDeveloper();
        if (bDev)
            host = HuyaUrlUtil.getRealNameUrlDev();
        else
            host = HuyaUrlUtil.getRealNameUrl();
        return host + mUrl;
    }

}
