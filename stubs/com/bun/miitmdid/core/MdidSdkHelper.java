// Stand-in for the device-id SDK (native on a device). This host has no device-id service:
// the SDK answers "device not supported" and hands the listener a supplier without ids.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.supplier.IdSupplier;

public class MdidSdkHelper {
    /** Result code for a device the SDK does not support. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = -1;

    public static int InitSdk(Context context, boolean isLogEnabled, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, new IdSupplier() {
                public boolean isSupported() {
                    return false;
                }

                public String getOAID() {
                    return null;
                }

                public String getVAID() {
                    return null;
                }

                public String getAAID() {
                    return null;
                }
            });
        }
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
