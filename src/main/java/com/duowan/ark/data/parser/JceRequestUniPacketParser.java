/*
 * Turns a JCE request struct into a UniPacket ready to send. WupUtil builds the packet from the
 * servant name, function name, request key and extra parameters in the request params given at
 * construction. The reverse direction, encode, just returns null.
 */
package com.duowan.ark.data.parser;

import com.duowan.ark.data.transporter.param.JceRequestParams;
import com.duowan.jce.wup.UniPacket;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.mtp.data.exception.ParseException;

import com.dallevex.mtp.hyns.wup.WupUtil;

public class JceRequestUniPacketParser<T extends JceStruct> extends Parser<T, UniPacket> {

    public JceRequestParams mParams;

    public JceRequestUniPacketParser(JceRequestParams param) {
        mParams = param;
    }

    @Override
    public T encode(UniPacket response) throws ParseException {
        return null;
    }

    @Override
    public UniPacket decode(T uniPacket) throws ParseException {
        return WupUtil.create(mParams.getServantName(), mParams.getFuncName(),
                mParams.getRequestKey(), uniPacket, mParams.getOtherParams());
    }

}
