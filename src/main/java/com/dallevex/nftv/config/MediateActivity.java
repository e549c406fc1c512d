/*
 * Entry activity: on pre-Lollipop devices that still need the MultiDex install it starts
 * LoadDexActivity in a new task with version code 3908, and in every case it finishes itself.
 */
package com.dallevex.nftv.config;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.duowan.ark.ArkUtils;

public class MediateActivity extends Activity {

    public final void startLoadDexActivity(){
        try {
            Intent intent = new Intent(this, LoadDexActivity.class);
            intent.putExtra(LoadDexActivity.EXTRA_VERSIONCODE, 3908);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e){
            ArkUtils.crashIfDebug(e, "startLoadDexActivity err");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 把恢复状态转存到 intent 中, 并清空原 bundle
        if (savedInstanceState != null) {
            Bundle bundle = new Bundle();
            bundle.putAll(savedInstanceState);
            getIntent().putExtra("key_redirect_bundle", bundle);
            savedInstanceState.clear();
        }
        super.onCreate(savedInstanceState);
        // The check reads LoadDexActivity.sVersionCode as currently set, which is 3908 unless a
        // LoadDexActivity in this process has already changed it.
        if( Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && LoadDexActivity.needLoadDexWorkerThread(this)){
            startLoadDexActivity();
            finish();
        }else {
            finish();
        }
    }
}
