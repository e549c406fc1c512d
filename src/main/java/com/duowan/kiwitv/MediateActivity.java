/*
 * Placeholder activity that the instrumentation creates in place of the requested one while dex
 * loading is pending; it opens LoadDexActivity when loading is still needed and finishes itself in
 * every case.
 */
package com.duowan.kiwitv;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.duowan.ark.ArkUtils;

public class MediateActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Saved state is copied into the intent under "key_redirect_bundle" and then cleared, so
        // super.onCreate does not restore state saved for the activity this one stands in for.
        if (savedInstanceState != null) {
            Bundle fragBundle = new Bundle();
            fragBundle.putAll(savedInstanceState);
            getIntent().putExtra("key_redirect_bundle", fragBundle);
            savedInstanceState.clear();
        }
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT < 21 && LoadDexActivity.needLoadDexWorkerThread(this)) {
            startLoadDexActivity();
            finish();
        } else {
            finish();
        }
    }

    private void startLoadDexActivity(){
        try {
            Intent intent = new Intent(this, LoadDexActivity.class);
            // This is the same value as LoadDexActivity's default, so both classes use the same
            // preference file.
            intent.putExtra(LoadDexActivity.EXTRA_VERSIONCODE, 898);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            ArkUtils.crashIfDebug(e, "startLoadDexActivity err");
        }
    }
}
