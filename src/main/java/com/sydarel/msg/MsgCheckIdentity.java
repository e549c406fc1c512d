/*
 * Defines a request message carrying an empty identity-check request; static helpers build a
 * servant-scoped route and a full address on the dev or non-dev real-name host.
 */
package com.sydarel.msg;

import com.sydarel.HuyaAuth;
import com.sydarel.bean.ReqCheckIdentity;
import com.sydarel.util.HuyaAccountSaveUtils;
import com.sydarel.util.HuyaUrlUtil;

public class MsgCheckIdentity extends MsgBase<ReqCheckIdentity> {
    public static long mMsgId = 0x102D;
    /**
     * Holds the same path as the certification message, and both classes pick the same hosts, so
     * their getUrl results match unless a field is reassigned.
     */
    public static String mUrl = "/open/hy/rname/setIdentity";

    public MsgCheckIdentity() {
        super();
        super.mMsgData =new ReqCheckIdentity();
    }

    public static String getCgi() {
        String svrName = HuyaAccountSaveUtils.getInstance().getServantName();
        return "/" + svrName + "/hyquerygamerealnamestatus";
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
