/*
 * Wraps one JCE request/response call as a function that runs on one of two paths. Subclasses
 * supply the servant and function names, the packet keys and a response prototype. When the
 * request key is "tReq" and the response key is "tRsp", execute hands the function to the NS
 * service. It maps the NS callback back onto this class's onResponse, onError and onCancelled
 * hooks. Every other function uses the superclass path, which builds and reads packets through
 * parseRequestToUniPacket, readResponseFromUniPacket and validateResponse. cancel and
 * onReadResponse apply the same test so each call stays on the path that started it.
 */
package com.duowan.ark.http.v2.wup;

import com.duowan.ark.data.transporter.param.NetworkResult;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.util.KLog;
import com.duowan.jce.wup.UniPacket;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.data.exception.NullResponseException;
import com.dallevex.mtp.data.exception.ParseException;
import com.dallevex.mtp.data.exception.ValidationException;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.NSCall;
import com.dallevex.mtp.hyns.NSCallback;
import com.dallevex.mtp.hyns.NSException;
import com.dallevex.mtp.hyns.NSResponse;
import com.dallevex.mtp.hyns.NSSettings;
import com.dallevex.mtp.hyns.utils.Reflect;
import com.dallevex.mtp.hyns.wup.WupError;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import com.dallevex.mtp.hyns.wup.WupUtil;

public abstract class WupFunction<Req extends JceStruct, Rsp extends JceStruct> extends UniPacketFunction<Req, Rsp> {
    public static final String TAG = "WupFunction";
    /**
     * Shared by every function in the process; incrementAndGet gives the first packet request id 1
     * and each later packet the next integer.
     */
    public static AtomicInteger sRequestIdProducer = new AtomicInteger(0);
    /**
     * Response prototype taken from getRspProxy in the constructor. It runs before a subclass's
     * own field initializers, so getRspProxy must not depend on them. decodePacket fills it and
     * getResponseType reports its class.
     */
    public Rsp mRspProxy;
    /**
     * Set only by execute on the NS path; before that it stays null and cancel does nothing on
     * that path.
     */
    public NSCall    mNScall;
    public OnMethodIntercept<Rsp> mOnMethodIntercept;


    public WupFunction(Req request) {
        super(request);
        mRspProxy = getRspProxy();
    }

    @Override
    public abstract String getServantName();

    @Override
    public abstract String getFuncName();

    public abstract String getCodeKey();

    public abstract String getResponseKey();

    public abstract String getRequestKey();

    public abstract Rsp getRspProxy();

    /**
     * Extra entries passed to WupUtil.create alongside the request; the default adds none.
     */
    public Map<String, Object> getOtherParams() {
        return null;
    }


    @Override
    public void cancel() {
        // Uses the same test as execute, so a call is cancelled on the path that started it.
        if (!isReplaceNSApi()) {
            super.cancel();
        } else if (mNScall != null) {
            mNScall.cancel();
        }
    }

    @Override
    public void execute(CacheType cacheType) {
        if (!isReplaceNSApi()) {
            super.execute(cacheType);
        } else {
            // The call is assigned before the callback and settings are built and is started only
            // by enqueue at the end, so cancel can reach it as soon as execute has begun.
            mNScall = NS.get(KiwiServant.class).request(this);
            NSCallback callback = new NSCallback() {
                @Override
                public void onError(NSException e) {
                    // Report the outermost DataException in the cause chain, chaining any deeper ones onto it
                    Throwable source = e.getCause();
                    DataException target = null;
                    // Walks the whole cause chain below the NSException itself.
                    while (source != null) {
                        // NSException links are stepped over without being collected.
                        if (source instanceof NSException) {

                        } else if (source instanceof DataException) {
                            if (target == null) {
                                target = (DataException) source;
                            } else {
                                try {
                                    // Each later DataException overwrites the target's cause, so
                                    // the deepest one ends up linked: for A then B then C, target
                                    // is A and its cause ends as C. The walk is unaffected because
                                    // source has already moved past A.
                                    Reflect.on(target).set("cause", source);
                                } catch (Reflect.ReflectException e1) {
                                    KLog.error("excpetion-netservice", e1);
                                }
                            }

                        }
                        source = source.getCause();
                    }
                    // If no DataException appears in the chain, target is still null and onError
                    // receives null.
                    WupFunction.this.onError(target, getFunctionExecutor());

                }

                @Override
                public void onResponse(NSResponse response) {
                    // Unchecked cast: the NS data is taken to be this function's Rsp type.
                    WupFunction.this.onResponse((Rsp) response.getData(), getFunctionExecutor());

                }

                @Override
                public void onCancelled() {
                    WupFunction.this.onCancelled();

                }
            };
            NSSettings.Builder settingsBuilder = NSSettings.newBuilder();
            settingsBuilder.setUseCustomCache(shouldUseCustomCache());
            // Passing the ordinal ties the value to the declaration order of CacheType, so
            // reordering its constants changes what the NS settings receive; priority below works
            // the same way.
            settingsBuilder.setCacheType(cacheType.ordinal());
            settingsBuilder.setCacheKey(getCacheKey());
            settingsBuilder.setCacheDir(getCacheDir());
            settingsBuilder.setCacheExpireTimeMillis(getCacheExpireTimeMillis());
            settingsBuilder.setCacheRefreshTimeMillis(getCacheRefreshTimeMillis());
            settingsBuilder.setPriority(getPriority().ordinal());
            settingsBuilder.setMaxRetryTimes(getMaxRetryTimes());
            settingsBuilder.setTimeout(getTimeout());
            settingsBuilder.setMergeRequest(mergeRequest());
            settingsBuilder.setTimeoutIncrement(getTimeoutIncrement());
            mNScall.enqueue(callback, settingsBuilder.build());
        }
    }


    @Override
    @Deprecated
    public final UniPacket parseRequestToUniPacket(Req request) {
        UniPacket packet = WupUtil.create(getServantName(), getFuncName(), getRequestKey(), request, getOtherParams());
        // Each call takes a new id, so building a packet twice for one request yields two
        // different ids.
        packet.setRequestId(sRequestIdProducer.incrementAndGet());
        return packet;
    }

    @Override
    @Deprecated
    public final Rsp readResponseFromUniPacket(UniPacket uniPacket) throws DataException {
        if (uniPacket == null) {
            throw new WupError("response is null from server when executing function" + getFuncName());
        }

        // The body is decoded before the code is checked, so a nonzero code still carries the
        // decoded response in the WupError; only code 0 returns normally.
        int code = WupUtil.getCode(uniPacket, getCodeKey());
        Rsp rsp = decodePacket(uniPacket);
        if (code != 0) {
            throw new WupError("server return code:" + code + " when executing function:" + getFuncName(), null, code, getFuncName(), rsp, needPrintEntity());
        } else {
            return rsp;
        }
    }

    @Deprecated
    private Rsp decodePacket(UniPacket uniPacket) throws ParseException {
        String key = getResponseKey();
        // Without a response key nothing is decoded and null is returned; validateResponse then
        // rejects that null whenever a prototype exists.
        if (key != null) {
            return WupUtil.getObject(uniPacket, key, mRspProxy);
        }
        return null;
    }


    @Override
    public String getCacheKey() {
        // For servant "s" and function "f" the key is "s#f"; request content is not part of it, so
        // every request to one function shares a cache entry.
        return String.format("%s#%s", getServantName(), getFuncName());
    }

    @Override
    @Deprecated
    public final void validateResponse(JceStruct response) throws ValidationException {
        // Calls getRspProxy again rather than reading mRspProxy; a null prototype means an empty
        // response is accepted.
        if (response == null && getRspProxy() != null) {
            throw new NullResponseException();
        }
    }


    @Override
    @SuppressWarnings("unchecked")
    @Deprecated
    public Class<? extends Rsp> getResponseType() {
        if (mRspProxy == null) {
            return null;
        }
        return (Class<? extends Rsp>) mRspProxy.getClass();
    }

    // Requests keyed as tReq/tRsp go through the NS network service instead of the legacy path
    public boolean isReplaceNSApi() {
        // Both keys must match: a request key of "tReq" paired with any other response key stays
        // on the legacy path.
        return "tRsp".equals(getResponseKey()) && "tReq".equals(getRequestKey());
    }

    @Override
    public void onProducerEvent(int eventId) {
        super.onProducerEvent(eventId);
    }

    public void setmOnMethodIntercept(OnMethodIntercept<Rsp> mOnMethodIntercept) {
        this.mOnMethodIntercept = mOnMethodIntercept;
    }

    @Override
    public Rsp onReadResponse(NetworkResult result) throws DataException {
        // On the NS path an installed intercept supplies the response and result is never read;
        // without one, or on the legacy path, the superclass reads result.
        if (isReplaceNSApi() && mOnMethodIntercept != null) {
            return mOnMethodIntercept.onReadRsp();
        } else {
            return super.onReadResponse(result);
        }
    }

    /**
     * Hook installed through setmOnMethodIntercept and consulted only by onReadResponse.
     */
    public interface OnMethodIntercept<Rsp> {
        Rsp onReadRsp();
    }
}
