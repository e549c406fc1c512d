/*
 * Wraps one multipart POST in an anonymous HttpRequestBase built on each upload call, so every
 * call sends on its own using the url and the timeout current when the request reads them. Retries
 * are off and nothing is cached. On success, the body is decoded to a String with the platform
 * charset, or null when the response or its body is missing. An error passes false with a null
 * body.
 */
package app.core;

import com.dallevex.mtp.data.exception.DataException;
import com.duowan.ark.data.transporter.param.NetworkResult;
import com.duowan.ark.http.v2.HttpFunction;

/**
 * Posts one chunk of a log file, as a multipart form, to an upload URL; whether the post went
 * through and the answer's body come back through onResult (off the main thread).
 */
public abstract class ChunkUploadRequest {

    public final String url;
    /**
     * The anonymous request reads this field through getTimeout, so setTimeout affects any request
     * that has not yet asked for it.
     */
    public int timeout = HttpFunction.DEFAULT_TIMEOUT_MS;

    public ChunkUploadRequest(String url) {
        this.url = url;
    }

    public void setTimeout(int timeoutMs) {
        timeout = timeoutMs;
    }

    public void upload(final MultipartHttpFunction.MultipartParams params) {
        new HttpRequestBase(params) {
            @Override
            public String getUrl() {
                return url;
            }

            @Override
            public int getTimeout() {
                return timeout;
            }

            @Override
            public int getMaxRetryTimes() {
                // With 0, a failed chunk reaches onResult once as false rather than being resent.
                return 0;
            }

            @Override
            public boolean shouldDeliverInBackground() {
                return true;
            }

            @Override
            public String getCacheKey() {
                return null;
            }

            @Override
            protected Object onReadResponse(NetworkResult networkResult) {
                HttpResult2 result = networkResult.mRsp;
                return result == null || result.body == null ? null : new String(result.body);
            }

            @Override
            public void onResponse(Object rsp, boolean fromCache) {
                // The same params object goes back to onResult, so a caller can tell which chunk
                // finished.
                onResult(true, params, (String) rsp);
            }

            @Override
            public void onError(DataException e, boolean fromCache) {
                onResult(false, params, null);
            }
        }.execute();
    }

    public abstract void onResult(boolean isSuccess, MultipartHttpFunction.MultipartParams uploaded, String rsp);
}
