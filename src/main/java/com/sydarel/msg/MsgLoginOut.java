/*
 * Defines a logout request message with an empty payload and a servant-scoped route; it declares
 * no path field and no full-address builder.
 */
package com.sydarel.msg;

import com.sydarel.bean.ReqLogOut;
import com.sydarel.util.HuyaAccountSaveUtils;

public class MsgLoginOut extends MsgBase<ReqLogOut> {
    public static long mMsgId = 0x1072;
    public MsgLoginOut(){
        super();
        super.mMsgData = new ReqLogOut();
    }

    public static String getCgi() {
        String svrName = HuyaAccountSaveUtils.getInstance().getServantName();
        return "/" + svrName + "/hylogout";
    }
}
