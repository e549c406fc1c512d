// Stand-in for the device-id SDK's native loader: there is no native library on this host,
// so there is nothing to load.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    public static void InitEntry(Context context) {
    }
}
