/*
 * Defines a request message that reuses the certification request type as its payload, with static
 * helpers for a servant-scoped route and a real-name host address picked by the developer flag.
 */
package com.sydarel.msg;

import com.sydarel.HuyaAuth;
import com.sydarel.bean.ReqCertification;
import com.sydarel.util.HuyaAccountSaveUtils;
import com.sydarel.util.HuyaUrlUtil;

public class MsgGameAddProtectorInfo extends MsgBase<ReqCertification> {
    public static long mMsgId = 0x102E;
    public static String mUrl = "/open/hy/rname/setIdentity";

    public MsgGameAddProtectorInfo() {
        super();
        super.mMsgData = new ReqCertification();

    }

    public static String getCgi() {
        String svrName = HuyaAccountSaveUtils.getInstance().getServantName();
        return "/" + svrName + "/hyGameAddProtectorInfo";
    }

    public static String getUrl() {
        String host;
        boolean bDev = HuyaAuth.getInstance().isDeveloper();
        if (bDev)
            host = HuyaUrlUtil.getRealNameUrlDev();
        else
            host = HuyaUrlUtil.getRealNameUrl();
        // mUrl is read at call time, so the result is the chosen host followed by whatever the
        // public field holds then.
        return host + mUrl;
    }

}
