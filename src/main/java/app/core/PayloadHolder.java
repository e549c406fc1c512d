/*
 * Immutable pair of a raw byte payload and a HySignalError, both set once in the constructor.
 */
package app.core;

import com.dallevex.hysignal.core.HySignalError;

public class PayloadHolder {
    public final byte[] payload;
    public final HySignalError info;

    public PayloadHolder(byte[] payload, HySignalError info) {
        this.payload = payload;
        this.info = info;
    }
}
