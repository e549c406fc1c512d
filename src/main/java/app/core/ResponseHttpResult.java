package app.core;

import com.dallevex.mtp.data.transporter.param.HttpResult;

/**
 * http返回结果
 */
public class ResponseHttpResult extends HttpResult {
    public ResponseHttpResult(HttpResultSource mResult) {
        super(mResult);
    }

    public ResponseHttpResult(HttpResultSource mResult, int EXT) {
        super(mResult, EXT);
    }
}
