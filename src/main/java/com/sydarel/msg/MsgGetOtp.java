/*
 * Defines a request message with a fixed ID, an empty path and an empty OTP request payload.
 */
package com.sydarel.msg;

import com.sydarel.bean.ReqGetOtpEx;

public class MsgGetOtp extends MsgBase<ReqGetOtpEx> {
    public static long mMsgId = 0xB00000C;
    public static String mUrl = "";
    public MsgGetOtp() {
        super();
        super.mMsgData = new ReqGetOtpEx();

    }

}
