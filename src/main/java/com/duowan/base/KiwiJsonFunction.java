/*
 * Base class for JSON HTTP request functions. Each instance installs the static EXECUTOR, a
 * VolleyTransporter wrapped in TransporterHolder.ApiStatProxy, both as its function executor and
 * as its default transporter. It reports its response type as the class resolved for its own type
 * parameter T.
 */
package com.duowan.base;

import com.duowan.ark.data.transporter.http.HttpTransporter;
import com.duowan.ark.data.transporter.http.VolleyTransporter;
import com.duowan.ark.http.v2.json.JsonFunction;
import com.duowan.biz.wup.TransporterHolder;

import java.util.Map;

public abstract class KiwiJsonFunction<T> extends JsonFunction<T> {

    public static final TransporterHolder.ApiStatProxy EXECUTOR = new TransporterHolder.ApiStatProxy(new VolleyTransporter(), false);

    public KiwiJsonFunction(Map<String, String> param) {
        super(param);
        setFunctionExecutor(EXECUTOR);
    }

    @Override
    public Class<T> getResponseType() {
        // The class is looked up from the runtime subclass against KiwiJsonFunction, so the
        // concrete subclass is expected to fix T in its declaration.
        return (Class<T>) getSuperclassTypeParameter(getClass(), KiwiJsonFunction.class);
    }

    @Override
    public HttpTransporter initDefaultTransporter() {
        return EXECUTOR;
    }
}
