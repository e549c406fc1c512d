/*
 * Result subtype wrapping an HttpResult2, adding nothing beyond the base.
 */
package com.duowan.ark.data.transporter.param;

import app.core.HttpResult2;

public class NetworkResult extends Result<HttpResult2> {
    public NetworkResult(HttpResult2 result) {
        super(result);
    }
}
