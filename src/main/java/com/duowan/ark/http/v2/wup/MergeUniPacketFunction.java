/*
 * Sends several UniPacketFunction requests in one HTTP body and routes each reply back to its own
 * function. The constructor points every sub-function at a per-instance FakeHttpTransporter, which
 * only records listeners keyed by HttpParams. encodeBody stamps each packet with its array index
 * as request id and joins the encodings. onReadResponse splits the reply on each packet's 4-byte
 * size and places each packet in the slot named by its request id. onResponse then notifies the
 * listener stored for each function.
 */
package com.duowan.ark.http.v2.wup;

import com.duowan.ark.data.transporter.TransportRequestListener;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.data.transporter.http.HttpTransporter;
import com.duowan.ark.data.transporter.param.HttpParams;
import com.duowan.ark.data.transporter.param.HttpResult;
import com.duowan.ark.data.transporter.param.NetworkResult;
import com.duowan.ark.data.transporter.param.ServiceResponse;
import com.duowan.ark.http.v2.HttpFunction;
import com.duowan.ark.util.KLog;
import com.duowan.jce.wup.UniPacket;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.utils.ArrayUtils;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * 合并多个uniPacket的执行
 * 包含一些列UniPacketFunction请求
 */
public abstract class MergeUniPacketFunction extends HttpFunction<ServiceResponse[]> {

    /**
     * A function's index is both its request id in the merged body and its slot in the response
     * array.
     */
    public UniPacketFunction<?, ?>[] mFunctions;

    /**
     * Holds the sub-functions' listeners until the merged reply arrives.
     */
    public FakeHttpTransporter mFakeHttpTransporter = new FakeHttpTransporter();

    public MergeUniPacketFunction(UniPacketFunction<?, ?>... functions) {
        this.mFunctions = functions;

        for (UniPacketFunction<?, ?> function : functions) {
            function.setFunctionExecutor(mFakeHttpTransporter);
        }
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getCacheKey() {
        return MergeUniPacketFunction.class.getSimpleName();
    }

    @Override
    public byte[] encodeBody() {

        // The buffer is sized to the total of all parts: packets of 30 and 50 bytes give an
        // 80-byte body, and an empty array gives an empty body.
        int length = 0;
        byte[][] parts = new byte[mFunctions.length][];
        if (mFunctions.length > 0) {

            for (int i = 0; i < mFunctions.length; i++) {
                UniPacket packet = mFunctions[i].getUniPacketBody();
                // The request id is overwritten with the index so onReadResponse can place each
                // reply in the matching slot.
                packet.setRequestId(i);
                byte[] part = packet.encode();
                length += part.length;
                parts[i] = part;
            }
        }
        byte[] body = new byte[length];
        ArrayUtils.union(body, parts);

        return body;
    }

    @Override
    public void execute() {
        // The sub-functions register before the merged request is started, so a reply that comes
        // back at once still finds their listeners.
        for (UniPacketFunction<?, ?> function : mFunctions) {
            function.execute();
        }

        super.execute();
    }

    @Override
    public ServiceResponse[] onReadResponse(NetworkResult networkResult) throws DataException {
        // Any slot with no matching reply stays null.
        ByteBuffer buffer = ByteBuffer.wrap(networkResult.mRsp.body);
        ServiceResponse[] packets = new ServiceResponse[mFunctions.length];

        while (buffer.remaining() >= 4) {

            // mark and reset peek at the size without consuming it, so the copied bytes include
            // the 4-byte prefix; a first int of 30 copies bytes 0 to 29, and the next size is read
            // at 30.
            buffer.mark();
            int size = buffer.getInt();
            buffer.reset();

            // A size below 4 or beyond the remaining bytes ends the parsing, dropping the rest of
            // the body.
            if (size < 4 || size > buffer.remaining()) {
                break;
            }

            byte[] bytes = new byte[size];
            buffer.get(bytes);

            UniPacket packet = new UniPacket();
            packet.decode(bytes);

            int position = packet.getRequestId();
            // Ids outside 0 to n-1 are skipped; a repeated id overwrites the earlier packet in
            // that slot.
            if (position < 0 || position >= packets.length) {
                continue;
            }
            packets[position] = new ServiceResponse(bytes, packet);
            KLog.info(MergeUniPacketFunction.class.getSimpleName(), "position %d resturned, size = %d", position, size);
        }
        return packets;
    }

    @Override
    public void onResponse(ServiceResponse[] response, Transporter<?, ?> transporter) {
        super.onResponse(response, transporter);

        for (int i = 0; i < response.length; i++) {
            // response has as many slots as mFunctions because onReadResponse sized it so; null
            // slots are wrapped and sent as well.
            mFakeHttpTransporter.notifyData(mFunctions[i], new HttpResult(response[i]), transporter);
        }
    }

    @Override
    public void onResponse(ServiceResponse[] response, boolean isCache) {
    }

    @Override
    public void onProducerEvent(int producerEvent) {
        super.onProducerEvent(producerEvent);
    }

    @Override
    public String getBodyContentType() {
        return "application/multipart-formdata";
    }

    @Override
    public Class<? extends ServiceResponse[]> getResponseType() {
        return ServiceResponse[].class;
    }

    /**
     * Makes no network call: read only records the listener for notifyData to find.
     */
    public static class FakeHttpTransporter extends HttpTransporter {

        public Map<HttpParams, TransportRequestListener<HttpResult>> listeners = new HashMap<>();

        public void notifyData(HttpParams params, HttpResult result, Transporter<?, ?> transporter) {
            // With no registered listener nothing happens. A DataException from onResponse is
            // passed to onError, and the listener is removed either way, so each registration is
            // notified at most once.
            if (listeners.get(params) == null) {
                return;
            }

            try {
                listeners.get(params).onResponse(result, transporter);
            } catch (DataException e) {
                listeners.get(params).onError(e, transporter);
            }

            listeners.remove(params);
        }

        @Override
        public boolean cancel(HttpParams params) {
            // The listener is told of the cancel but stays in the map, so a later notifyData still
            // reaches it.
            TransportRequestListener<HttpResult> listener = listeners.get(params);
            if (listener != null) {
                listener.onCancelled();
                return true;
            }
            return false;
        }

        @Override
        public void read(HttpParams params, TransportRequestListener<HttpResult> listener) {
            listeners.put(params, listener);
        }

    }
}
