// Stand-in for the device-id SDK's supplier type (the real one is backed by a native library).
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();

    String getVAID();

    String getAAID();
}
