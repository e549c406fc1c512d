/*
 * Defines an HTTP call that is its own request parameters and cache parameters. execute stores the
 * CacheType and hands the function to the matching strategy. The strategy reads the memory and
 * disk cache and sends the function through its HttpTransporter. Replies are decoded by
 * onReadResponse and reach onResponse/onError through deliver, on the main thread unless delivery
 * in background is requested. The cancel flag and the cache type are shared state that the
 * strategies read while a call is in progress.
 */
package com.duowan.ark.http.v2;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Request;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.data.exception.ParseException;
import com.duowan.ark.data.DataEntity;
import com.duowan.ark.data.transporter.FileTransporter;
import com.duowan.ark.data.transporter.MemoryTransporter;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.data.transporter.http.HttpTransporter;
import com.duowan.ark.data.transporter.http.VolleyTransporter;
import com.duowan.ark.data.transporter.param.CacheParams;
import com.duowan.ark.data.transporter.param.HttpParams;
import com.duowan.ark.data.transporter.param.NetworkResult;
import com.duowan.ark.data.transporter.param.ServiceParams;
import com.duowan.ark.http.Cache;
import com.duowan.jce.wup.UniPacket;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import app.core.BytesResponse;
import app.core.CacheStrategyFactory2;

/**
 * One HTTP request and the handling of its answer: it is its own request parameters, is sent by
 * its transporter (HttpTransporter), decodes the response in onReadResponse, and answers on the
 * main thread (unless shouldDeliverInBackground) through onResponse/onError. The CacheType given
 * to execute decides how the response cache and the network are used.
 */
public abstract class HttpFunction<Rsp> extends DataEntity<HttpParams, NetworkResult, Rsp>
        implements HttpParams, CacheParams {

    public static final int DEFAULT_TIMEOUT_MS = 10000;
    public static final int DEFAULT_MAX_RETRY_TIMES = 1;
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, which is one day before a cached answer expires.
     */
    public static final long DEFAULT_CACHE_EXPIRE_TIME_MS = 24 * 60 * 60 * 1000L;
    /**
     * After 60,000 ms a cached answer reports refreshNeeded, but it can still be used until it
     * expires.
     */
    public static final long DEFAULT_CACHE_REFRESH_TIME_MS = 60 * 1000L;

    /** Set at start from the build type. */
    public static boolean debuggable;

    /**
     * A single VolleyTransporter shared by every function that sets no executor of its own;
     * created in initDefaultTransporter.
     */
    private static HttpTransporter sDefaultTransporter;
    /**
     * Created on first use by deliver, under the class lock.
     */
    private static Handler sMainHandler;

    /**
     * Null until getFunctionExecutor or setFunctionExecutor runs.
     */
    private HttpTransporter mFunctionExecutor;
    /**
     * execute sets this before the strategy starts; readNet reads it to decide whether a network
     * answer gets cached.
     */
    private CacheType mCacheType;
    /**
     * Volatile because getBody, which writes it, can run on a transport thread while callers read
     * it elsewhere.
     */
    private volatile int mBodyLength;
    /**
     * Volatile because delivery runnables on other threads read it to drop answers after cancel.
     */
    private volatile boolean mCancelled;

    // ---- request ----

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    public Map<String, String> getParams() {
        // A null map makes encodeBody return null, so by default the request has no body.
        return null;
    }

    @Override
    public Map<String, String> getHeaders() {
        return new HashMap<>();
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /** The request body; by default the parameters, form-encoded. */
    public byte[] encodeBody() {
        Map<String, String> params = getParams();
        // Both null and empty parameter maps produce no body; getBody then records a body length
        // of 0.
        if (params == null || params.isEmpty()) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Keys and values are URL-encoded in UTF-8, and a null value becomes empty. For
                // example {a: "x y"} becomes "a=x+y&".
                builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8")).append('&');
            }
            return builder.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this path returns no body
            // only in theory.
            return null;
        }
    }

    @Override
    public byte[] getBody() {
        // The body is encoded again on every call, and the length of that newest encoding is what
        // getBodyLength reports.
        byte[] body = encodeBody();
        setBodyLength(body == null ? 0 : body.length);
        return body;
    }

    public int getBodyLength() {
        return mBodyLength;
    }

    public void setBodyLength(int bodyLength) {
        mBodyLength = bodyLength;
    }

    @Override
    public int getTimeout() {
        return DEFAULT_TIMEOUT_MS;
    }

    /** Added to the timeout on each retry. */
    public int getTimeoutIncrement() {
        return 0;
    }

    @Override
    public int getMaxRetryTimes() {
        return DEFAULT_MAX_RETRY_TIMES;
    }

    @Override
    public Request.Priority getPriority() {
        return Request.Priority.NORMAL;
    }

    /** The path the long link files this request under; "" when it has none. */
    public String getCgi() {
        return "";
    }

    public boolean mergeRequest() {
        return false;
    }

    public boolean needPrintEntity() {
        return false;
    }

    public boolean testDataEnabled() {
        return false;
    }

    public boolean shouldDeliverInBackground() {
        return false;
    }

    public Class<? extends Rsp> getResponseType() {
        return null;
    }

    // ---- cache ----

    @Override
    public String getCacheKey() {
        // By default the URL is the key; cacheEntry may add a suffix for wup requests.
        return getUrl();
    }

    /** Where responses are kept on disk; null keeps them in memory only. */
    @Override
    public String getCacheDir() {
        return null;
    }

    @Override
    public long getCacheExpireTimeMillis() {
        return DEFAULT_CACHE_EXPIRE_TIME_MS;
    }

    @Override
    public long getCacheRefreshTimeMillis() {
        return DEFAULT_CACHE_REFRESH_TIME_MS;
    }

    public boolean shouldUseCustomCache() {
        // When true, cacheEntry uses getCacheKey as is, so one entry holds the answer for every
        // request body.
        return false;
    }

    /**
     * Where the cache keeps this call's answer: under the function's own key when it uses its
     * custom cache, else under that key and the request (a wup packet without its request id), so
     * each request has its own answer.
     */
    public CacheParams cacheEntry() {
        // For a ServiceParams call that has no custom cache, the key becomes url + "#" +
        // Base64(encoded packet). Two calls that differ only in request id therefore share one
        // entry.
        String key = getCacheKey();
        if (!shouldUseCustomCache() && this instanceof ServiceParams) {
            UniPacket packet = ((ServiceParams) this).getUniPacketBody();
            // The request id is reset on the packet that getUniPacketBody returned, before
            // encoding, so that packet carries id 0 afterwards.
            packet.setRequestId(0);
            key = key + "#" + java.util.Base64.getEncoder().encodeToString(packet.encode());
        }
        final String entryKey = key;
        // Only the key is fixed here; the dir and the times are read from the function each time
        // they are asked for.
        return new CacheParams() {
            @Override public String getCacheDir() { return HttpFunction.this.getCacheDir(); }
            @Override public String getCacheKey() { return entryKey; }
            @Override public long getCacheExpireTimeMillis() { return HttpFunction.this.getCacheExpireTimeMillis(); }
            @Override public long getCacheRefreshTimeMillis() { return HttpFunction.this.getCacheRefreshTimeMillis(); }
        };
    }

    /**
     * The cached response, read now on this thread: the memory copy, else the disk copy decoded
     * (and kept in memory); an empty RspCache when there is none or it has expired.
     */
    @SuppressWarnings("unchecked")
    public RspCache<Rsp> getCache() {
        // A blocking read on the calling thread that may touch disk, which is why readCache runs
        // it on FileCache.executor.
        MemoryTransporter memory = new MemoryTransporter();
        CacheParams entryParams = cacheEntry();
        Object kept = memory.read(entryParams).mRsp;
        // A non-empty RspCache is returned as is; a missing value, an expired one or one of
        // another type falls through to disk.
        if (kept instanceof RspCache && !((RspCache<Rsp>) kept).isEmpty()) {
            return (RspCache<Rsp>) kept;
        }
        Cache.Entry entry = new FileTransporter().read(entryParams).mRsp;
        // A missing or expired disk entry gives the shared empty cache, whose isEmpty is always
        // true.
        if (entry != null && !entry.isExpired()) {
            try {
                // Disk bytes pass through the same decode and validation as a network answer, so a
                // stored body that no longer parses counts as a miss.
                Rsp rsp = decodeResponse(new NetworkResult(new BytesResponse(entry.data, entry.responseHeaders)));
                validateResponse(rsp);
                long now = System.currentTimeMillis();
                // RspCache takes durations, so the absolute times are converted back: an entry
                // expiring at now + 5,000 ms becomes a duration of 5,000 ms.
                RspCache<Rsp> cache = new RspCache<>(rsp, entry.expireTime - now, entry.refreshTime - now);
                // Stored in memory so the next read finds it without going to disk.
                memory.write(entryParams, new com.duowan.ark.data.transporter.param.MemoryResult(cache));
                return cache;
            } catch (DataException e) {
                // A decode or validation failure is treated the same as having no cache.
                return RspCache.emptyCache();
            }
        }
        return RspCache.emptyCache();
    }

    public CacheType getCacheType() {
        return mCacheType;
    }

    public void setCacheType(CacheType cacheType) {
        mCacheType = cacheType;
    }

    // ---- transport ----

    public HttpTransporter initDefaultTransporter() {
        // The class lock makes concurrent first calls share one VolleyTransporter.
        synchronized (HttpFunction.class) {
            if (sDefaultTransporter == null) {
                sDefaultTransporter = new VolleyTransporter();
            }
            return sDefaultTransporter;
        }
    }

    public HttpTransporter getFunctionExecutor() {
        // Not synchronized, so the first use should stay on one thread or follow
        // setFunctionExecutor.
        if (mFunctionExecutor == null) {
            mFunctionExecutor = initDefaultTransporter();
        }
        return mFunctionExecutor;
    }

    public void setFunctionExecutor(HttpTransporter executor) {
        mFunctionExecutor = executor;
    }

    @Override
    public HttpParams getRequestParams() {
        // The function itself is the request parameters that the transporter reads.
        return this;
    }

    @Override
    public Rsp decodeResponse(NetworkResult result) throws DataException {
        return onReadResponse(result);
    }

    @Override
    public NetworkResult encodeResponse(Rsp rsp) throws ParseException {
        // Always throws; the cache stores raw response bytes (see writeCache) and not re-encoded
        // responses.
        throw new ParseException(getClass().getSimpleName() + " keeps the raw response, it does not encode one");
    }

    protected abstract Rsp onReadResponse(NetworkResult networkResult) throws DataException;

    public void execute() {
        // With NetOnly the strategy never reads the cache and readNet never writes it.
        execute(CacheType.NetOnly);
    }

    public void execute(CacheType cacheType) {
        // Clearing the flag lets a cancelled function run again. The type must be set before the
        // strategy runs, because readNet reads it.
        mCancelled = false;
        mCacheType = cacheType;
        CacheStrategyFactory2.<Rsp>createCacheStrategy(cacheType).execute(this);
    }

    public void cancel() {
        // The flag is set before the transporter cancels, so delivery runnables already queued see
        // it and drop their answers.
        mCancelled = true;
        getFunctionExecutor().cancel(this);
    }

    public boolean isCancelled() {
        return mCancelled;
    }

    // ---- answers ----

    /** A response from transporter; it came from the cache unless transporter is an HttpTransporter. */
    public void onResponse(Rsp rsp, Transporter<?, ?> transporter) {
        // Memory and file transporters are not HttpTransporters, so answers from them arrive with
        // fromCache = true.
        onResponse(rsp, !(transporter instanceof HttpTransporter));
    }

    public void onResponse(Rsp response, boolean fromCache) {
    }

    public void onError(DataException e, Transporter<?, ?> transporter) {
        onError(e, !(transporter instanceof HttpTransporter));
    }

    public void onError(DataException e, boolean fromCache) {
        // By default the fromCache flag is ignored and the error is passed on to onError(e).
        onError(e);
    }

    public void onError(DataException e) {
    }

    public void onCancelled() {
    }

    public void onProducerEvent(int producerEvent) {
    }

    /** Runs an answer on the main thread, or at once when shouldDeliverInBackground. */
    public void deliver(Runnable answer) {
        // Runs inline when background delivery is requested or when already on the main looper, so
        // the answer arrives before deliver returns.
        if (shouldDeliverInBackground() || Looper.myLooper() == Looper.getMainLooper()) {
            answer.run();
            return;
        }
        synchronized (HttpFunction.class) {
            if (sMainHandler == null) {
                sMainHandler = new Handler(Looper.getMainLooper());
            }
        }
        // Posted outside the lock; the answer runs later on the main thread, in post order.
        sMainHandler.post(answer);
    }
}
