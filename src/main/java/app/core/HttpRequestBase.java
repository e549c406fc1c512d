/*
 * Base class for multipart HTTP functions. It uses the transporter that TransporterHolder returns
 * for key 2 both as the function's executor and as its default transporter.
 */
package app.core;

import com.duowan.ark.data.transporter.http.HttpTransporter;
import com.dallevex.nftv.wup.TransporterHolder;

public abstract class HttpRequestBase extends MultipartHttpFunction {
    public HttpRequestBase(MultipartParams params) {
        super(params);
        setFunctionExecutor(TransporterHolder.getInstance().getTransporter(2));
    }

    @Override
    public HttpTransporter initDefaultTransporter() {
        return TransporterHolder.getInstance().getTransporter(2);
    }
}
