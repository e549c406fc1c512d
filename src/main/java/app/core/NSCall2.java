/*
 * Call that never sends anything. Both the async and the sync path return a CallError built from
 * 10 and -10 with a null payload, and cancel() does nothing.
 */
package app.core;

import com.dallevex.hysignal.core.Call;
import com.dallevex.hysignal.core.Callback;
import com.dallevex.hysignal.core.Request;

public class NSCall2 implements Call {
    public TransportRequest request;

    public NSCall2(TransportRequest request) {
        this.request = request;
    }

    @Deprecated
    public NSCall2(Request request) {
        // Converts the older Request type to a TransportRequest once, at construction.
        this.request = request.toNSRequest();
    }

    @Override
    public void cancel() {

    }

    @Override
    public void a(Callback callback) {
        // The error is reported synchronously, on the caller's thread.
        callback.a(null, new CallError(10, -10));
    }

    @Override
    public PayloadHolder execute() throws Exception {
        return new PayloadHolder(null, new CallError(10, -10));
    }

    @Override
    public TransportRequest request() {
        return request;
    }
}
