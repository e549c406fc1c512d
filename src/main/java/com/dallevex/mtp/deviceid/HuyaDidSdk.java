/*
 * Obtains the device's OAID through the mdid SDK and keeps a copy in the "huyadid" shared
 * preferences. init runs once under mLock, loads any stored value into mOldOaid and registers
 * mIdentifierListener with the SDK. The SDK then calls OnSupport, which updates mOaid, stores it
 * when it changes and passes it to mClient. getOaid prefers the stored value, while getRealOaid
 * returns only what the SDK has delivered in this process.
 */
package com.dallevex.mtp.deviceid;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

public class HuyaDidSdk {
    private static final String TAG = "HuyaDidSdk";

    private int mMdidSdkInitResult = 0;
    HuyaDidClient mClient;

    IdSupplier mIdSupplier = null;
    private volatile String mOaid = null;
    private Context mContext;
    private static String SP_NAME = "huyadid";
    private static String SP_KEY_OAID = "oaid";
    String mOldOaid;
    static HuyaDidSdk sInstance;
    private boolean inited = false;
    private Object mLock = new Object();


    public static HuyaDidSdk getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        synchronized (mLock) {
            if (inited) {
                return;
            }
            inited = true;
            mContext = context;

            // mOldOaid is package-visible, so a value set before init is kept and the stored one
            // is not read.
            if (mOldOaid == null) {
                mOldOaid = context.getSharedPreferences(SP_NAME, Context.MODE_MULTI_PROCESS).getString(SP_KEY_OAID, null);
            }

            try {
                JLibrary.InitEntry(context);
                // The result code is only logged; if either call throws, the error is dropped and
                // the result stays 0.
                mMdidSdkInitResult = MdidSdkHelper.InitSdk(context, true, mIdentifierListener);
            } catch (Throwable e) {
            }
            Log.d(TAG, "init mdid sdk result: " + mMdidSdkInitResult);
        }
    }

    private IIdentifierListener mIdentifierListener = new IIdentifierListener() {
        @Override
        public void OnSupport(boolean b, IdSupplier idSupplier) {
            mIdSupplier = idSupplier;
            if (mIdSupplier != null) {
                String oaid = mIdSupplier.getOAID();
                Log.d(TAG, "IIdentifierListener.OnSupport: " + mIdSupplier.isSupported() +", OAID: " + oaid);

                // A null or unchanged OAID is not written, but mClient below is still notified,
                // possibly with a null mOaid.
                if (oaid != null && !oaid.equals(mOaid)) {
                    mOaid = oaid;
                    mContext.getSharedPreferences(SP_NAME, Context.MODE_MULTI_PROCESS).edit().putString(SP_KEY_OAID, mOaid).apply();
                }

                if (mClient != null) {
                    mClient.onDeviceIdChanged(mOaid);
                } else {
                    Log.d(TAG, "initUodis -- HuyaDidClient is null");
                }
            } else {
                Log.d(TAG, "IIdentifierListener.OnSupport: mIdSupplier is null");
            }
        }
    };

    public String getOaid() {
        // The value loaded at init wins over any newer one the SDK reports.
        if (mOldOaid != null) {
            return mOldOaid;
        } else {
            return mOaid;
        }
    }

    public String getRealOaid() {
        return mOaid;
    }
}
