/*
 * Defines a request message whose payload is an empty certification request created in the
 * constructor; static helpers build a servant-scoped route and a full address whose host follows
 * the developer flag.
 */
package com.sydarel.msg;

import com.sydarel.HuyaAuth;
import com.sydarel.bean.ReqCertification;
import com.sydarel.util.HuyaAccountSaveUtils;
import com.sydarel.util.HuyaUrlUtil;

public class MsgCertification extends MsgBase<ReqCertification> {
    public static long mMsgId = 0x1027;
    public static String mUrl = "/open/hy/rname/setIdentity";

    public MsgCertification() {
        super();
        super.mMsgData =new ReqCertification();
    }

    public static String getCgi() {
        // With a servant name of svc this returns /svc/hygamerealnamereport; a null name would
        // give /null/hygamerealnamereport.
        String svrName = HuyaAccountSaveUtils.getInstance().getServantName();
        return "/" + svrName + "/hygamerealnamereport";
    }

    public static String getUrl() {
        String host;
        boolean bDev = HuyaAuth.getInstance().isDeveloper();
        if (bDev)
            host = HuyaUrlUtil.getRealNameUrlDev();
        else
            host =HuyaUrlUtil.getRealNameUrl();
        return host + mUrl;
    }
}
