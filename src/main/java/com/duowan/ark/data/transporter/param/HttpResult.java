/*
 * Wraps an HttpResult2 with a raw data size, which is the body length, or 0 when body is null,
 * unless given explicitly.
 */
package com.duowan.ark.data.transporter.param;

import app.core.HttpResult2;

public class HttpResult extends Result<HttpResult2> {
    public int mRawDataSize;

    public HttpResult(HttpResult2 result) {
        this(result, result.body == null ? 0 : result.body.length);
    }

    public HttpResult(HttpResult2 result, int rawDataSize) {
        super(result);
        this.mRawDataSize = rawDataSize;
    }
}
