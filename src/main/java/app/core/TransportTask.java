/*
 * Delivers the outcome of a signal transport call to a TransportRequestListener when run. It
 * reports producer event 103, then does one of three things: cancels, reports an error built from
 * the error and sub codes, or wraps the payload in a BytesResponse and HttpResult and passes it
 * on. A DataException thrown while building the response or inside onResponse goes to onError, and
 * for parse errors the payload is also logged in Base64.
 */
package app.core;

import android.support.annotation.NonNull;
import android.util.Base64;

import com.duowan.ark.data.transporter.TransportRequestListener;
import com.duowan.ark.data.transporter.param.HttpResult;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KRunnable;
import com.dallevex.hysignal.core.HySignalException;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.data.exception.DataNetworkException;
import com.dallevex.mtp.data.exception.ParseException;

public class TransportTask extends KRunnable {
    public final SignalHttpTransporter request;
    public final TransportRequestListener listener;
    public final int errorCode;
    public final int subCode;
    public final byte[] payload;

    public TransportTask(@NonNull final SignalHttpTransporter request,
                         @NonNull final TransportRequestListener listener, int errorCode, int subCode, byte[] payload) {
        this.request = request;
        this.listener = listener;
        this.errorCode = errorCode;
        this.subCode = subCode;
        this.payload = payload;
    }

    @Override
    public void run() {
        listener.onProducerEvent(103);
        // 10 means cancelled, any other non-zero code is a failure
        if (errorCode == 10) {
            listener.onCancelled();
        } else if (errorCode != 0) {
            // Any other non-zero code, for example 3 with sub code 7, becomes a HySignalException
            // wrapped in a DataNetworkException.
            listener.onError(new DataNetworkException(new HySignalException(errorCode, subCode)), request);
        } else {
            try {
                // Event 104 is reported before decoding, so the listener sees it even when
                // building the response then throws.
                listener.onProducerEvent(104);
                final BytesResponse response = new BytesResponse(payload);
                HttpResult r = new HttpResult(response);
                listener.onResponse(r, request);
            } catch (final DataException e) {
                listener.onError(e, request);
                // The listener is told first; only parse errors also log the raw payload for
                // inspection.
                if (e instanceof ParseException) {
                    KLog.error("HySignalExecutor", "ParseException data = %s", new String(Base64.encode(payload, Base64.DEFAULT)));
                }
            }
        }
    }

    @Override
    public void taskResult(boolean success, Throwable throwable, long costTimeMs, long waitTimeMs) {
        KLog.debug("HySignalExecutor", "KThreadPoolExecutor taskResult:  success=%s, costTime=%s ms, waitTime=%s ms, throwable=%s", success, costTimeMs, waitTimeMs, throwable);
    }

    @Override
    public boolean shouldCatchException() {
        return true;
    }
}
