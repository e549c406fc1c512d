/*
 * Launch trampoline that installs MultiDex on a worker thread when needed, then always starts
 * StartupActivity and finishes itself. onCreate first copies the intent's version code into
 * sVersionCode, which names the shared-preferences file that holds the "loaddex" marker. The
 * worker writes that marker after the install, so later launches with the same version code skip
 * the install.
 */
package com.dallevex.nftv.config;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.view.Window;

import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.nftv.device.DeviceUtil;
import com.dallevex.nftv.startup.StartupActivity;

import app.core.DensityAdapter;

/**
 * Trampoline that runs the MultiDex install off the main thread on old, non-rtd299x devices, then
 * hands off to StartupActivity.
 */
public class LoadDexActivity extends Activity {

    public static final Byte[] mLock = new Byte[0];

    public static String EXTRA_VERSIONCODE = "extra_versioncode";
    public static int sVersionCode = 3908;

    public final int readVersionCode(){
        Intent intent = getIntent();
        if( intent == null || !intent.hasExtra(EXTRA_VERSIONCODE)){
            return 3908;
        }
        return intent.getIntExtra(EXTRA_VERSIONCODE, 3908);
    }


    /**
     * True only on pre-Lollipop devices that are not rtd299x and whose preferences file named
     * after sVersionCode (e.g. "3908") has no "loaddex" string, so a new version code forces
     * another install.
     */
    public static boolean needLoadDexWorkerThread(Context context) {
        if (!DeviceUtil.isRtd299xDevice() && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return TextUtils.isEmpty(context.getSharedPreferences("" + sVersionCode, MODE_MULTI_PROCESS).getString("loaddex", ""));
        }
        return false;
    }

    public final void startLaunchActivity(){
        Intent intent = new Intent();
        ComponentName componentName = new ComponentName(this, StartupActivity.class.getName());
        intent.setComponent(componentName);

        KLog.debug("LoadDexActivity", "start launch activity %s ", intent);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        DensityAdapter.adaptWidth(getResources(), 1920);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Must come before the check below, which builds the preferences file name from this
        // value.
        sVersionCode = readVersionCode();
        if( needLoadDexWorkerThread(this) ){
            KHandlerThread.runAsync(() -> {
                synchronized (mLock) {
                    MultiDex.install(LoadDexActivity.this);
                }
                // commit writes synchronously, so the marker is stored before the next activity
                // starts.
                getSharedPreferences("" + sVersionCode, Context.MODE_MULTI_PROCESS).edit().putString("loaddex", "dexinstalled").commit();
                startLaunchActivity();
                finish();
            });
            // Returning keeps the main thread from also starting StartupActivity and finishing.
            return;
        }
        startLaunchActivity();
        finish();
    }

    /**
     * Left empty so back cannot close the screen while the install is in progress.
     */
    @Override
    public void onBackPressed() {

    }
}
