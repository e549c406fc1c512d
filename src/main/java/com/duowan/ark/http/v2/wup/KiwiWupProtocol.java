/*
 * Connects WUP calls to the NS HTTP layer: each proxied call becomes a WupCall, and getFunction
 * wraps that call in an NSFunction that also reports to the WupFunction given as the call's first
 * argument. A WupCall builds its UniPacket and NSRequest lazily on the first readRequest, taking a
 * request id from a static counter shared by every instance. On reply it decodes one packet from
 * the body, reads the result code and response object, and reports the outcome to the
 * OnRspListener held in WupConfig. A non-zero code is thrown as WupError. Each WupCall copies the
 * listener when it is built, so setOnRspListener only reaches calls created afterwards.
 */
package com.duowan.ark.http.v2.wup;

import android.text.TextUtils;
import android.util.Log;

import com.duowan.jce.wup.UniPacket;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.mtp.data.DataListener;
import com.dallevex.mtp.data.exception.DataException;
import com.duowan.ark.data.transporter.param.NetworkResult;
import com.dallevex.mtp.hyns.NSException;
import com.dallevex.mtp.hyns.NSFunction;
import com.dallevex.mtp.hyns.NSHttpProtocol;
import com.dallevex.mtp.hyns.NSRequest;
import com.dallevex.mtp.hyns.NSResponse;
import com.dallevex.mtp.hyns.NSTransporter;
import com.dallevex.mtp.hyns.wup.WupError;
import com.dallevex.mtp.hyns.wup.WupFuncApi;
import com.dallevex.mtp.hyns.wup.WupServant;
import com.dallevex.mtp.hyns.wup.WupUtil;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;

import app.core.AppHolder;
import app.core.BytesResponse;
import app.core.HttpResult2;
import app.core.ResponseHttpResult;

import app.core.WupMethodBase;

public class KiwiWupProtocol extends NSHttpProtocol {

    public static final String TAG = "NetService-KiwiWupProtocol";
    public static final String CONTENT_TYPE = "application/multipart-formdata; charset=UTF-8";
    /**
     * Static, so ids are shared across all protocol instances; incrementAndGet makes the first id
     * 1 and gives calls on different threads distinct ids.
     */
    public static AtomicInteger sRequestIdProducer = new AtomicInteger(0);

    /**
     * One config per protocol, read by every WupCall this protocol creates; its only state is the
     * response listener.
     */
    public KiwiWupProtocol.WupConfig mWupProtocolConfig;

    public KiwiWupProtocol() {
        mWupProtocolConfig = new KiwiWupProtocol.WupConfig();
    }

    @Override
    public boolean accept(Class<?> interfaceClass) {
        // Claims every interface it is offered, with no check on the class.
        return true;
    }

    @NotNull
    @Override
    public <T> WupMethodBase getMethod(Class<T> interfaceClass, Object proxy, Method f, Object[] args) {
        // A new WupCall per invocation, so packet, request and request id are never shared between
        // invocations.
        return new KiwiWupProtocol.WupCall(mWupProtocolConfig, interfaceClass, proxy, f, args);
    }

    @NotNull
    @Override
    public <T> NSFunction<T> getFunction(@NotNull WupMethodBase call, NSTransporter callParams) {

        final Object[] args = call.getArgs();
        // Reads args[0], so the call needs at least one argument; when that argument is not a
        // WupFunction the overrides below only delegate to super.
        final WupFunction finalWupFunction = args[ 0 ] instanceof WupFunction ?
                (WupFunction) args[ 0 ] : null;

        return new NSFunction<T>(call, callParams) {

            @Override
            public byte[] encodeBody() {

                byte[] result = super.encodeBody();
                // The length is copied after super.encodeBody has run, so it is taken once the
                // body has been produced.
                if (finalWupFunction != null) {
                    finalWupFunction.setBodyLength(getBodyLength());
                }
                return result;
            }

            @Override
            public void onProducerEvent(int producerEvent) {
                // The WupFunction receives each producer event before the default handling runs.
                if (finalWupFunction != null) {
                    finalWupFunction.onProducerEvent(producerEvent);
                }
                super.onProducerEvent(producerEvent);
            }

            @Override
            public NSResponse<T> onReadResponse(NetworkResult networkResult) throws DataException {
                NSResponse<T> result = super.onReadResponse(networkResult);

                // With no WupFunction, no raw response or no decoded result there is nothing to
                // forward, and super's result is returned unchanged.
                if (finalWupFunction == null
                        || networkResult.mRsp == null
                        || result == null) {
                    return result;
                }

                // The intercept hands the WupFunction the data super already decoded; it is
                // cleared after onReadResponse so a later read does not reuse this response.
                finalWupFunction.setmOnMethodIntercept(new WupFunction.OnMethodIntercept<T>() {
                    @Override
                    public T onReadRsp() {
                        return result.getData();
                    }
                });

                // The raw response is rewrapped field by field (status, body, headers, cacheable,
                // delay) into a BytesResponse for the WupFunction.
                finalWupFunction.onReadResponse(new com.duowan.ark.data.transporter.param.NetworkResult(new BytesResponse(
                        networkResult.mRsp.status,
                        networkResult.mRsp.body,
                        networkResult.mRsp.headers,
                        networkResult.mRsp.cacheable,
                        networkResult.mRsp.delayMillis)));
                finalWupFunction.setmOnMethodIntercept(null);
                return result;
            }
        };
    }

    public void setOnRspListener(KiwiWupProtocol.OnRspListener listener) {
        // Stored in the shared config; WupCalls already built keep the listener they copied at
        // construction.
        WupConfig.setListener(mWupProtocolConfig, listener);
    }

    /**
     * One proxied WUP invocation; it holds the packet and request once built and the listener
     * taken from the config.
     */
    public static class WupCall extends WupMethodBase implements WupFuncApi {

        /**
         * Stay empty unless args[0] was a WupFunction; they are used only for logging and listener
         * callbacks.
         */
        public String servantName = "";
        public String funcName = "";

        public UniPacket packet;
        public NSRequest request;
        public WupFunction wupFunction;
        public KiwiWupProtocol.OnRspListener listener;

        /**
         * Uses the WupServant annotation's value; if the annotation is absent or its value empty,
         * falls back to the lower-cased simple name, so an interface UserUi gives "userui".
         */
        private String getClassServant(Class<?> interfaceClass) {

            WupServant servant = interfaceClass.getAnnotation(WupServant.class);
            String result = servant != null ? servant.value() : null;
            if (TextUtils.isEmpty(result)) {
                return interfaceClass.getSimpleName().toLowerCase();
            }
            return result;
        }

        @Override
        public String getFuncName() {
            // Delegates to wupFunction, which is null unless args[0] was a WupFunction.
            return wupFunction.getFuncName();
        }

        @Override
        public String getServantName() {
            return wupFunction.getServantName();
        }

        @Override
        public NSRequest readRequest() {
            // Built once; later calls return the same request and so reuse the same request id.
            if (request == null) {
                packageRequest();
            }
            return request;
        }

        @Override
        public Object getCallKey() {
            // Yields "servant#func", e.g. "user#getInfo"; before packageRequest has run the packet
            // is null and the key is "#".
            String methodKey = String.format("%s#%s",
                    packet != null ? packet.getServantName() : "",
                    packet != null ? packet.getFuncName() : "");
            return methodKey;
        }

        @Override
        public NSResponse<?> readResponse(
                ResponseHttpResult httpResult,
                DataListener listener) throws NSException {
            try {
                return read(httpResult.mRsp, listener);
            } catch (DataException e) {
                // Logs every throwable along the cause chain, then wraps the original exception in
                // an NSException.
                Throwable throwable = e;
                while (throwable != null) {
                    AppHolder.log.error(TAG, throwable);
                    throwable = throwable.getCause();
                }
                throw new NSException("read response failed", e);
            }
        }

        public final void packageRequest() {

            // Names come from the WupFunction getters, not from the servantName and funcName
            // fields.
            UniPacket packet = WupUtil.create(
                    getServantName(),
                    getFuncName(),
                    wupFunction.getRequestKey(),
                    (JceStruct) wupFunction.getRequest(),
                    wupFunction.getOtherParams());

            packet.setRequestId(KiwiWupProtocol.sRequestIdProducer.incrementAndGet());
            if (isLogEnabled()) {
                AppHolder.log.info(TAG,
                        "WupReq - 【functionName:%s】, key:%s, req:%s",
                        String.valueOf(funcName), wupFunction.getRequestKey(),
                        String.valueOf(wupFunction.getRequest()));
            }

            // The field is set before the encode callback is built because the callback reads
            // this.packet only when the transport asks for bytes.
            this.packet = packet;
            String url = wupFunction.getUrl();
            NSRequest.b requestBuilder = NSRequest.l();
            requestBuilder.k(url);
            NSRequest.b builder = requestBuilder.headers(wupFunction.getHeaders());
            builder.i(new NSRequest.OnParamEncode() {
                @Override
                public byte[] a() {
                    return WupCall.this.packet.encode();
                }
            });
            // Passes "/<servant>/<func>" taken from the packet, e.g. "/user/getInfo".
            builder.b("/" + packet.getServantName() + "/" + packet.getFuncName());
            builder.d(CONTENT_TYPE);
            builder.h(1);
            request = builder.a();
        }

        /**
         * Event 106 is raised before decoding and 107 after it; 108 is raised only when the code
         * is 0. The DataListener parameter is separate from the OnRspListener field.
         */
        private NSResponse<?> read(HttpResult2 httpResult, DataListener listener) throws DataException {

            if (listener != null) {
                listener.onProducerEvent(106);
            }

            UniPacket packet = decodePacket(httpResult);

            if (listener != null) {
                listener.onProducerEvent(107);
            }

            // The code is read under the WupFunction's code key; the response object is read under
            // its response key through its response proxy.
            int code = WupUtil.getCode(packet, wupFunction.getCodeKey());

            Object result = WupUtil.getObject(
                    packet,
                    wupFunction.getResponseKey(),
                    wupFunction.getRspProxy());

            if (isLogEnabled()) {
                AppHolder.log.info(TAG,
                        "WupRsp - deliverResponse【cgi:%s】, code:%d, class:%s, result:%s",
                        servantName + "/" + funcName, code,
                        wupFunction.getRspProxy() != null ?
                                wupFunction.getRspProxy().getClass() : "null", result);
            }

            // On a non-zero code the OnRspListener gets onError before WupError is thrown,
            // carrying the decoded result when it is a JceStruct; event 108 and onResponse are
            // skipped.
            if (code != 0) {
                String message = "server return code:" + code +
                        " when executing function:" + packet.getFuncName();

                JceStruct errorStruct =
                        result instanceof JceStruct ? (JceStruct) result : null;

                if (this.listener != null) {
                    this.listener.onError(servantName, funcName, code);
                }

                throw new WupError(
                        message,
                        null,
                        code,
                        packet.getFuncName(),
                        errorStruct,
                        false);
            }

            if (listener != null) {
                listener.onProducerEvent(108);
            }

            if (this.listener != null) {
                this.listener.onResponse(servantName, funcName, result);
            }
            // The same code is passed for both code arguments.
            return new NSResponse<Object>(result, httpResult, code, code);
        }

        public boolean isLogEnabled() {
            // Request and response logging is gated on DEBUG, so the log strings are only
            // formatted when that level is on.
            return AppHolder.log.isLogLevelEnabled(Log.DEBUG);
        }

        public final UniPacket decodePacket(HttpResult2 httpResult) {

            UniPacket packet = new UniPacket();
            // The whole body is decoded as a single packet.
            byte[] buffer = httpResult.body;
            packet.decode(buffer);
            return packet;
        }

        private WupCall(WupConfig config, Class<?> interfaceClass,
                        Object proxy, Method f, Object[] args) {
            super(interfaceClass, proxy, f, args);

            // Otherwise wupFunction stays null and the name fields keep their empty defaults.
            if (args[ 0 ] instanceof WupFunction) {
                wupFunction = (WupFunction) args[ 0 ];
                servantName = wupFunction.getServantName();
                funcName = wupFunction.getFuncName();
            }
            // A copy taken now; later changes to the config do not reach this call.
            this.listener = WupConfig.getListener(config);
        }
    }

    /**
     * Outcome callbacks: onResponse fires when the code is 0, and onError fires with the non-zero
     * code just before WupError is thrown.
     */
    public interface OnRspListener {
        /**
         * 处理成功
         */
        void onResponse(String servantName, String funcName, Object resp);

        /**
         * 处理失败
         */
        void onError(String servantName, String funcName, int errCode);
    }

    /**
     * A holder for the listener; its static accessors take the config explicitly, and setListener
     * returns the listener it stored.
     */
    public static class WupConfig {

        /**
         * Wup 请求结果统一回调
         */
        public OnRspListener listener;

        public static OnRspListener setListener(WupConfig config, OnRspListener listener) {
            config.listener = listener;
            return listener;
        }

        public static OnRspListener getListener(WupConfig config) {
            return config.listener;
        }
    }
}
