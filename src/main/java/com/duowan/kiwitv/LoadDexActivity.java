/*
 * Startup activity for devices below API 21 that are not RTD299x. If dex loading has not been
 * recorded yet for this version code, it runs MultiDex.install on a background thread and stores
 * "dexinstalled" under "loaddex" in a preference file named after the version code. After that, or
 * at once if no loading is needed, it starts LaunchActivity and finishes. KiwiInstrumentationLike
 * and MediateActivity check the same file and key, so the name and key must match across all three
 * classes.
 */
package com.duowan.kiwitv;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.view.Window;

import com.duowan.TvBase;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.duowan.base.utils.DisplayHelper;
import com.duowan.kiwitv.main.LaunchActivity;

public class LoadDexActivity extends Activity {

    public static String EXTRA_VERSIONCODE = "extra_versioncode";

    /**
     * Static so that the static needLoadDexWorkerThread can name the preference file; it holds 898
     * until onCreate replaces it with the value from the intent.
     */
    private static int sVersionCode = 898;

    /**
     * Keeps two MultiDex.install calls from overlapping if onCreate runs again while an earlier
     * install is still working.
     */
    private final static Byte[] mLock = new Byte[]{};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayHelper.adaptResourceByWidth(getResources(), 1920);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        sVersionCode = getVersionCode();
        if (needLoadDexWorkerThread(this)) {
            Activity activity = this;
            KHandlerThread.runAsync(() -> {
                synchronized (mLock){
                    MultiDex.install(activity);
                }
                SharedPreferences sp = activity.getSharedPreferences(sVersionCode + "", Context.MODE_MULTI_PROCESS);
                String keyLoadDex = "loaddex";
                String valueDexInstalled = "dexinstalled";
                // commit() writes synchronously, so the entry is stored before LaunchActivity
                // starts and the instrumentation stops redirecting.
                sp.edit().putString(keyLoadDex, valueDexInstalled).commit();
                startSplashActivity();
                finish();
            });
        } else {
            startSplashActivity();
            finish();
        }
    }

    private void startSplashActivity(){
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(this, LaunchActivity.class.getName()));
        KLog.debug("LoadDexActivity", "start launch activity %s ", intent);
        startActivity(intent);
    }

    public static boolean needLoadDexWorkerThread(Context context) {
        // Only pre-21 devices that are not RTD299x load dex on a worker thread; on all others this
        // returns false without reading preferences.
        boolean needUseThread = !TvBase.isRtd299xDevice() && ((Build.VERSION.SDK_INT < 21));
        if (needUseThread) {
            android.util.Log.d("LoadDexActivity", "version code=" + sVersionCode);
            SharedPreferences sp = context.getSharedPreferences(sVersionCode + "", Context.MODE_MULTI_PROCESS);
            String keyLoadDex = "loaddex";
            String loadDexRet = sp.getString(keyLoadDex, "");
            if (TextUtils.isEmpty(loadDexRet)) {
                return true;
            }
        }
        return false;
    }

    private int getVersionCode() {
        int versionCode = 898;
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(EXTRA_VERSIONCODE)) {
            versionCode = intent.getIntExtra(EXTRA_VERSIONCODE, versionCode);
        }
        return versionCode;
    }

    @Override
    public void onBackPressed() {
        //do nothing, just block the back behavior
    }
}
