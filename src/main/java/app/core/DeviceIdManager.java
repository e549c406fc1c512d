/*
 * Obtains the device's OAID through the MdidSdkHelper identifier SDK and keeps the latest value in
 * memory and in shared preferences. The constructor starts the SDK with a listener. That
 * listener's OnSupport callback records the supplier, stores a new non-null OAID and then passes
 * the current value to the attached client. getDeviceId returns the override, when one is set,
 * ahead of that OAID.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;
import com.dallevex.mtp.deviceid.HuyaDidClient;

public class DeviceIdManager {
    public static DeviceIdManager instance;

    public static String prefsName = "huyadid";
    public static String oaidKey = "oaid";

    public static DeviceIdManager getInstance() {
        return instance;
    }

    public DeviceIdManager(Context context) {
        this.context = context;
        // The listener is registered here, so OAID updates only start flowing once an instance has
        // been constructed.
        MdidSdkHelper.InitSdk(context, true, new IIdentifierListenerImp());
    }

    private class IIdentifierListenerImp implements IIdentifierListener {
        @Override
        public void OnSupport(boolean isSupported, IdSupplier idSupplier) {
            supplier = idSupplier;
            if (supplier != null) {
                String oaid = supplier.getOAID();
                new StringBuilder().append("IIdentifierListener.OnSupport: ").append(supplier.isSupported())
                        .append(", OAID: ").append(oaid);
                // Only a non-null value that differs from the stored one is written, so repeated
                // callbacks with the same OAID cause no extra preference writes.
                if (oaid != null && !oaid.equals(DeviceIdManager.this.oaid)) {
                    DeviceIdManager.this.oaid = oaid;
                    // Write the oaid to local storage
                    SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);
                    prefs.edit().putString(oaidKey, DeviceIdManager.this.oaid).apply();
                }

                // The client is notified on every callback with a non-null supplier, even when the
                // OAID is unchanged or still null.
                if(client != null) {
                    client.onDeviceIdChanged(DeviceIdManager.this.oaid);
                }
            }
        }
    }

    public IdSupplier supplier = null;
    public String overrideId;
    public volatile String oaid = null;
    public Context context = null;

    public String getDeviceId() {
        if(overrideId != null) {
            return overrideId;
        } else {
            return oaid;
        }
    }

    public HuyaDidClient client;
}
