/*
 * Converts between a NetworkResult and raw bytes: decode unwraps the BytesResponse held in the
 * result and returns its data, and encode wraps the bytes in a new BytesResponse.
 */
package com.duowan.ark.data.parser;

import com.duowan.ark.data.transporter.param.NetworkResult;
import com.dallevex.mtp.data.exception.ParseException;

import app.core.BytesResponse;

public class NetResultBytesParser extends Parser<NetworkResult, byte[]> {

    @Override
    public byte[] decode(NetworkResult response) throws ParseException {
        // Expects mRsp to hold a BytesResponse; any other type fails here with a
        // ClassCastException.
        BytesResponse rsp = (BytesResponse) response.mRsp;
        return rsp.data;
    }

    @Override
    public NetworkResult encode(byte[] bytes) throws ParseException {
        return new NetworkResult(new BytesResponse(bytes));
    }
}
