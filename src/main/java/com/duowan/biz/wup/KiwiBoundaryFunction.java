/*
 * Base for boundary HTTP functions that run on transporter type 2 from TransporterHolder, set both
 * at construction and as the default transporter.
 */
package com.duowan.biz.wup;

import com.duowan.ark.data.transporter.http.HttpTransporter;
import com.duowan.ark.http.v2.BoundaryFunction;

public abstract class KiwiBoundaryFunction extends BoundaryFunction {
    private static TransporterHolder msHolder;

    public KiwiBoundaryFunction(RequestParams requestParams) {
        super(requestParams);
        setFunctionExecutor(TransporterHolder.instance().getTransporter(2));
    }

    @Override
    public HttpTransporter initDefaultTransporter() {
        return TransporterHolder.instance().getTransporter(2);
    }
}
