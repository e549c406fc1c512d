/*
 * Upload boundary function whose executor and default transporter both come from
 * TransporterHolder.getInstance().getTransporter(2), called with the same argument in the
 * constructor and in initDefaultTransporter.
 */
package com.dallevex.nftv.wup;

import com.duowan.ark.data.transporter.http.HttpTransporter;
import com.dallevex.sdk.upload.BoundaryFunction;

public abstract class KiwiBoundaryFunction extends BoundaryFunction {
    private static TransporterHolder msHolder;
    public KiwiBoundaryFunction(RequestParams params) {
        super(params);
        setFunctionExecutor(TransporterHolder.getInstance().getTransporter(2));
    }

    @Override
    public HttpTransporter initDefaultTransporter() {
        return TransporterHolder.getInstance().getTransporter(2);
    }
}
