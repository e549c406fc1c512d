/*
 * Wraps an HttpResult2 as an HttpResult, passing it and an optional int straight to the parent
 * constructors.
 */
package app.core;

import com.duowan.ark.data.transporter.param.HttpResult;

/**
 * http返回结果
 */
public class ResponseHttpResult extends HttpResult {
    public ResponseHttpResult(HttpResult2 mResult) {
        super(mResult);
    }

    public ResponseHttpResult(HttpResult2 mResult, int EXT) {
        super(mResult, EXT);
    }
}
