/*
 * Runs a login check through SNMOTT_TVManager and reports whether access is authorized to an
 * AuthCallback on the main thread. The result is cached in a static AtomicBoolean: once it is
 * true, later calls answer at once without logging in again, while false makes the next call
 * retry. A null Application skips the login and reports the current cached value.
 */
package com.duowan.kiwitv;

import android.app.Application;
import android.os.Looper;

import cn.gd.snm.tvmanager.LoginResultCallBack;
import cn.gd.snm.tvmanager.SNMOTT_TVManager;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.duowan.base.utils.NfcmUtilKt;

import java.util.concurrent.atomic.AtomicBoolean;

public class NFAuthHelper {

    private static final String TAG = "NF_AUTH";

    /**
     * Starts false, is written only by the login callbacks, and is read when a result is
     * delivered.
     */
    private static AtomicBoolean sHasAiSeeAuth = new AtomicBoolean(false);

    public static void checkAiSeeAuth(final Application application, final AuthCallback listener) {
        if (application == null) {
            ArkUtils.crashIfDebug(TAG, "Application could not be null for check auth ");
            KLog.error(TAG, "Application could not be null for check auth ");
            sendAuthResult(listener);
            return;
        }
        if (sHasAiSeeAuth.get()) {
            KLog.info(TAG, "checkAiSeeAuth, hasAiSeeAuth");
            sendAuthResult(listener);
            return;
        }
        authAction(application, listener);
    }

    private static void authAction(final Application application, final AuthCallback listener) {
        KLog.info(TAG, "authAction start");
        KHandlerThread.runAsync(() -> SNMOTT_TVManager.getlogin(application, NfcmUtilKt.getSource(), NfcmUtilKt.getProduceLine(), NfcmUtilKt.getChannel(), NfcmUtilKt.getUniqueId(), NfcmUtilKt.getAccount(), NfcmUtilKt.getMac(), NfcmUtilKt.getIp(), NfcmUtilKt.getVersionName(), NfcmUtilKt.getVersionCode(), NfcmUtilKt.getVendorInfo(), NfcmUtilKt.getModelNo(), NfcmUtilKt.getBoardNo(), NfcmUtilKt.getPlatformVer(), NfcmUtilKt.getAdChid(), NfcmUtilKt.getPlayerVer(), "", NfcmUtilKt.getResolution(), NfcmUtilKt.getMemorySize(), NfcmUtilKt.getFlashSize(), "", "", "", "", NfcmUtilKt.getAndroidOSVersion(), new LoginResultCallBack() {
            @Override
            public void onResult(String result) {
                KLog.info(TAG, "nf login result %s", result);
                // Only the result "998" counts as unauthorized; any other string, including null,
                // stores true.
                sHasAiSeeAuth.set(!"998".equals(result));
                sendAuthResult(listener);
            }

            @Override
            public void onError(String msg) {
                KLog.error(TAG, "nf login fail");
                // A login error counts as authorized, so a failed call does not lock out the
                // caller.
                sHasAiSeeAuth.set(true);
                sendAuthResult(listener);
            }
        }));
    }

    private static void sendAuthResult(AuthCallback callback) {
        if (callback != null) {
            // Delivers directly when already on the main looper and posts to the main thread
            // otherwise; the flag is read at delivery time.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                callback.onAuthResult(sHasAiSeeAuth.get());
            } else {
                KHandlerThread.runOnMainThread(() -> callback.onAuthResult(sHasAiSeeAuth.get()));
            }
        }
    }

    public interface AuthCallback {
        void onAuthResult(boolean hasAuth);
    }
}
