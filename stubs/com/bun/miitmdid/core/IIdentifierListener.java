// Stand-in for the device-id SDK's callback type (the real SDK is a native library).
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupported, IdSupplier supplier);
}
