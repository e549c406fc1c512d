package com.duowan.biz.feedback.uploadLog.logautoanalyze.function;

import com.android.volley.NetworkResponse;
import com.dallevex.mtp.data.exception.DataException;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.data.transporter.param.NetworkResult;
import com.duowan.ark.http.v2.BoundaryFunction;
import com.duowan.biz.wup.KiwiBoundaryFunction;

/**
 * 发送 POST 请求，并以字符串形式回调结果
 */

public abstract class DownloadTask {
    /**
     * Receives the result: on success response is the body text, or "" when there was none; on
     * failure it is the exception's toString().
     */
    protected abstract void onResponse(boolean success, BoundaryFunction.RequestParams requestParams, String response);

    private String mUrl;
    /**
     * Read timeout in milliseconds, 6000 unless setReadTimeout is called.
     */
    private int mReadTimeout = 6000;

    public DownloadTask(String url) {
        mUrl = url;
    }

    /**
     * Returns this so calls can be chained before runPost.
     */
    public DownloadTask setReadTimeout(int readTimeOut) {
        mReadTimeout = readTimeOut;
        return this;
    }

    public void runPost(final BoundaryFunction.RequestParams requestParams) {
        new KiwiBoundaryFunction(requestParams) {

            // This overload is left empty; results arrive through the Transporter overload and
            // onError.
            @Override
            public void onResponse(Object o, boolean b) {

            }

            @Override
            public void onResponse(Object o, Transporter transporter) {
                // Every response that reaches this callback counts as a success, whatever its
                // content.
                boolean isSuccess = true;
                DownloadTask.this.onResponse(isSuccess, requestParams, o == null ? "" : (String) o);
            }

            @Override
            public String getUrl() {
                return mUrl;
            }

            @Override
            public int getTimeout() {
                return mReadTimeout;
            }

            @Override
            public String getCacheKey() {
                return null;
            }

            @Override
            public Class getResponseType() {
                return String.class;
            }

            public void onError(DataException exception) {
                boolean isSuccess = false;
                DownloadTask.this.onResponse(isSuccess, requestParams, exception.toString());
            }

            // Decodes the raw body with the platform default charset; a null body gives null,
            // which reaches callers as "".
            protected Object onReadResponse(NetworkResult networkResult) throws DataException {
               NetworkResponse response = (NetworkResponse) networkResult.mRsp;
               if (response.data != null) {
                   return new String(response.data);
               }
               return null;
            }
        }.execute();

    }

}
