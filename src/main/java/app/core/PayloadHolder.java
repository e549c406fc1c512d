package app.core;

public class PayloadHolder {
    public final byte[] payload;
    public final CallError info;

    public PayloadHolder(byte[] payload, CallError info) {
        this.payload = payload;
        this.info = info;
    }
}
