/*
 * Base for one request sent as a UniPacket. Subclasses name the servant and function, build the
 * packet from the request, and read the typed response from a decoded packet. The same builder
 * feeds encodeBody for a standalone send and getUniPacketBody for a merged one. onReadResponse
 * reuses a packet that has already been decoded or decodes the body itself, raising events 106,
 * 107 and 108 around these steps.
 */
package com.duowan.ark.http.v2.wup;

import com.duowan.ark.data.transporter.param.NetworkResult;
import com.duowan.ark.data.transporter.param.ServiceParams;
import com.duowan.ark.data.transporter.param.ServiceResponse;
import com.android.volley.Request;
import com.duowan.ark.http.v2.HttpFunction;
import com.duowan.jce.wup.UniPacket;
import com.dallevex.mtp.data.exception.DataException;

import java.util.HashMap;
import java.util.Map;

public abstract class UniPacketFunction<Req, Rsp> extends HttpFunction<Rsp> implements ServiceParams {

    public static final String PROTOCOL_CONTENT_TYPE = "application/multipart-formdata";

    public Req mReq;

    public UniPacketFunction(Req req) {
        this.mReq = req;
    }

    public Req getRequest() {
        return mReq;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    public abstract String getServantName();

    public abstract String getFuncName();

    /**
     * Called again on each encode, so every call builds a new packet.
     */
    public abstract UniPacket parseRequestToUniPacket(Req req);

    public abstract Rsp readResponseFromUniPacket(UniPacket packet) throws DataException;

    public String requestToString(Req req) {
        return String.valueOf(req);
    }

    @Override
    public UniPacket getUniPacketBody() {
        return parseRequestToUniPacket(getRequest());
    }

    @Override
    public byte[] encodeBody() {
        UniPacket packet = parseRequestToUniPacket(getRequest());
        return packet.encode();
    }

    @Override
    public String getCacheKey() {
        // Two calls to the same function with different requests share this key.
        return getFuncName();
    }

    @Override
    public Request.Priority getPriority() {
        return Request.Priority.NORMAL;
    }

    /**
     * Final, so subclasses cannot add form parameters.
     */
    @Override
    public final Map<String, String> getParams() {
        return super.getParams();
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map each call, built by an anonymous subclass initializer.
        return new HashMap<String, String>() {{
            put("Accept-Encoding", "gzip");
            put("Content-Encoding", "gzip");
        }};
    }

    @Override
    public Rsp onReadResponse(NetworkResult networkResult) throws DataException {
        onProducerEvent(106);
        UniPacket packet;
        // A ServiceResponse already carries a decoded packet, as MergeUniPacketFunction builds it,
        // so the body is not decoded again.
        if (networkResult.mRsp instanceof ServiceResponse) {
            packet = ((ServiceResponse) networkResult.mRsp).mUniPacket;
        } else {
            packet = new UniPacket();
            packet.decode(networkResult.mRsp.body);
        }
        onProducerEvent(107);

        Rsp resp = readResponseFromUniPacket(packet);
        // Event 108 is raised only if readResponseFromUniPacket did not throw.
        onProducerEvent(108);
        return resp;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("url = ").append(getUrl());
        builder.append(", servantName = ").append(getServantName());
        builder.append(", funcName = ").append(getFuncName());

        Req req = getRequest();
        if (req != null) {
            builder.append("\nrequest --- ");
            builder.append(requestToString(req));
        }
        // The inherited toString is appended so the log line identifies the instance.
        builder.append("\n[addr:").append(super.toString()).append("]");
        return builder.toString();
    }

    @Override
    public String getBodyContentType() {
        return PROTOCOL_CONTENT_TYPE;
    }
}
