/*
 * Base for JSON requests that all run through one shared executor, which the constructor sets on
 * each instance and initDefaultTransporter also returns.
 */
package com.dallevex.nftv.wup.json;

import com.duowan.ark.data.transporter.http.HttpTransporter;
import com.duowan.ark.data.transporter.http.VolleyTransporter;
import com.dallevex.sdk.upload.JsonFunction;
import com.dallevex.nftv.wup.TransporterHolder;

import java.util.Map;

/**
 * All the request need to extend this function
 * add {@link #initDefaultTransporter()}
 *
 */
public abstract class KiwiJsonFunction<T> extends JsonFunction<T> {

    /**
     * A single instance shared by every subclass: an ApiStatProxy over one VolleyTransporter,
     * created when the class loads.
     */
    public static final TransporterHolder.ApiStatProxy EXECUTOR = new TransporterHolder.ApiStatProxy(new VolleyTransporter(),
            false);


    public KiwiJsonFunction(Map<String, String> params) {
        super(params);
        setFunctionExecutor(EXECUTOR);
    }

    @Override
    public Class<T> getResponseType() {
        // Resolves T from the runtime subclass through JsonFunction's helper; the raw Class cast
        // drops generic checking.
        return (Class) JsonFunction.getSuperclassTypeParameter(this.getClass(), KiwiJsonFunction.class);
    }

    @Override
    public HttpTransporter initDefaultTransporter() {
        return EXECUTOR;
    }

}
