/*
 * Defines a request message carrying an empty user-info request; static helpers give a
 * servant-scoped status route and a full address on the dev or non-dev login host.
 */
package com.sydarel.msg;

import com.sydarel.HuyaAuth;
import com.sydarel.bean.ReqGetUserInfo;
import com.sydarel.util.HuyaAccountSaveUtils;
import com.sydarel.util.HuyaUrlUtil;

public class MsgGetUserInfo extends MsgBase<ReqGetUserInfo> {
    public static long mMsgId = 0x1076;
    public static String mUrl = "";
    public MsgGetUserInfo() {
        super();
        super.mMsgData = new ReqGetUserInfo();

    }

    public static String getCgi() {
        String svrName = HuyaAccountSaveUtils.getInstance().getServantName();
        return "/" + svrName + "/getUserStatusByToken";
    }

    public static String getUrl() {
        String host;
        boolean bDev = HuyaAuth.getInstance().isDeveloper();
        if (bDev)
            host = HuyaUrlUtil.getLgnUrlDev();
        else
            host =HuyaUrlUtil.getLgnUrl();
        // Because mUrl is empty, the result is just the selected login host.
        return host + mUrl;
    }

}
