/*
 * Defines a visitor-login request message with an empty payload; static helpers build a
 * servant-scoped route and a full address on the dev or non-dev API host.
 */
package com.sydarel.msg;

import com.sydarel.HuyaAuth;
import com.sydarel.bean.ReqLoginVisitor;
import com.sydarel.util.HuyaAccountSaveUtils;
import com.sydarel.util.HuyaUrlUtil;

public class MsgLoginVisitor extends MsgBase<ReqLoginVisitor> {
    public static long mMsgId = 0x1026;
    public static String mUrl = "/open/hy/visitorLogin";
    public MsgLoginVisitor() {
        super();
        super.mMsgData = new ReqLoginVisitor();

    }

    public static String getCgi() {
        String svrName = HuyaAccountSaveUtils.getInstance().getServantName();
        return "/" + svrName + "/hyvisitorLogin";
    }

    public static String getUrl() {
        String host;
        boolean bDev = HuyaAuth.getInstance().isDeveloper();
        if (bDev)
            host = HuyaUrlUtil.getApiUrlDev();
        else
            host =HuyaUrlUtil.getApiUrl();
        // With the developer flag off this is the non-dev API host plus /open/hy/visitorLogin.
        return host + mUrl;
    }

}
