/*
 * Turns a received UniPacket back into a JCE response struct, using the response params for the
 * code key, the response key and the proxy. A null packet, or a negative return code from the
 * server, ends in a ParseException that names the servant and function. The struct-to-packet
 * direction returns null.
 */
package com.duowan.ark.data.parser;

import com.duowan.ark.data.transporter.param.JceResponseParams;
import com.duowan.jce.wup.UniPacket;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.mtp.data.exception.ParseException;

import com.dallevex.mtp.hyns.wup.WupUtil;

public class JceResultUniPacketParser<T extends JceStruct> extends Parser<T, UniPacket> {

    public JceResponseParams<T> mParams;

    public JceResultUniPacketParser(JceResponseParams<T> param) {
        mParams = param;
    }

    @Override
    public T encode(UniPacket response) throws ParseException {
        if (response == null) {
            throw new ParseException(String.format("uniPacket is null when executing servantName: %s & funcName: %s ",
                    mParams.getServantName(), mParams.getFuncName()));
        }

        int retCode = WupUtil.getCode(response, mParams.getCodeKey());

        // The body is decoded before the return code is tested, so any exception from decoding
        // surfaces before a negative-code error can be raised.
        T responseBean = decodePacket(response);

        if (retCode < 0) {
            throw new ParseException(String.format("server return code: %d when executing servantName: %s & funcName: %s ",
                    retCode, mParams.getServantName(), mParams.getFuncName()));

        }

        return responseBean;
    }

    @Override
    public UniPacket decode(T uniPacket) throws ParseException {
        return null;
    }

    private T decodePacket(UniPacket response) throws ParseException {
        T responseBean = null;
        String responseKey = mParams.getResponseKey();
        // With no response key the body is not read, and encode returns null even when the return
        // code is zero or positive.
        if (responseKey != null) {
            // parse T
            responseBean = WupUtil.getObject(response, responseKey, mParams.getProxy());
        }
        return responseBean;
    }
}
