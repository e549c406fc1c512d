/*
 * Defines a request message for sending the visitor-registration SMS, with an empty payload and
 * static helpers for a servant-scoped route and a registration-host address picked by the
 * developer flag.
 */
package com.sydarel.msg;

import com.sydarel.HuyaAuth;
import com.sydarel.bean.ReqVisitorRegSendSMS;
import com.sydarel.util.HuyaAccountSaveUtils;
import com.sydarel.util.HuyaUrlUtil;

public class MsgVisitorRegSendSMS extends MsgBase<ReqVisitorRegSendSMS> {
    public static long mMsgId = 0x1029;
    public static String mUrl = "/open/hy/sendVisitorRegSms";
    public MsgVisitorRegSendSMS() {
        super();
        super.mMsgData = new ReqVisitorRegSendSMS();

    }

    public static String getCgi() {
        String svrName = HuyaAccountSaveUtils.getInstance().getServantName();
        return "/" + svrName + "/hyvisitorRegSendSMS";
    }

    public static String getUrl() {
        String host;
        boolean bDev = HuyaAuth.getInstance().isDeveloper();
        if (bDev)
            host = HuyaUrlUtil.getRegUrlDev();
        else
            host =HuyaUrlUtil.getRegUrl();
        // Uses the same registration host as the visitor-registration message; only the appended
        // path /open/hy/sendVisitorRegSms differs.
        return host + mUrl;
    }

}
