/*
 * Defines a request message carrying an empty access-token request; it builds only a
 * servant-scoped route, and getUrl returns an empty string.
 */
package com.sydarel.msg;

import com.sydarel.bean.ReqGetAccessToken;
import com.sydarel.util.HuyaAccountSaveUtils;

public class MsgGetAccessToken extends MsgBase<ReqGetAccessToken>{
    public static long mMsgId = 0x1078;
    public  MsgGetAccessToken(){
        mMsgData = new ReqGetAccessToken();

    }

    public static String getCgi() {

        return "/" + HuyaAccountSaveUtils.getInstance().getServantName() + "/getOauthInfoByLogin";
    }

    public static String getUrl(){
        return "";
    }
}
