/*
 * Defines a visitor-registration request message with an empty payload; static helpers build a
 * servant-scoped route and a full address on the dev or non-dev registration host.
 */
package com.sydarel.msg;

import com.sydarel.HuyaAuth;
import com.sydarel.bean.ReqVisitorReg;
import com.sydarel.util.HuyaAccountSaveUtils;
import com.sydarel.util.HuyaUrlUtil;

public class MsgVisitorReg extends MsgBase<ReqVisitorReg> {
    public static long mMsgId = 0x102A;
    public static String mUrl = "/open/hy/visitorReg";
    public MsgVisitorReg() {
        super();
        super.mMsgData = new ReqVisitorReg();

    }

    public static String getCgi() {
        // The servant name is looked up on every call rather than cached in this class.
        String svrName = HuyaAccountSaveUtils.getInstance().getServantName();
        return "/" + svrName + "/hyvisitorReg";
    }

    public static String getUrl() {
        String host;
        boolean bDev = HuyaAuth.getInstance().isDeveloper();
        if (bDev)
            host = HuyaUrlUtil.getRegUrlDev();
        else
            host =HuyaUrlUtil.getRegUrl();
        return host + mUrl;
    }

}
