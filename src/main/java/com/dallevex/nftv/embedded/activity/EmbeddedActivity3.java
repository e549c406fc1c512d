/*
 * Runs the mini-series pay panel controller inside a dedicated activity. The caller's Bundle
 * travels nested in the intent under the caller's key, which the controller must use to read it.
 * onCreate gives the controller an empty FrameLayout to fill, and resume, destroy and key presses
 * follow. Those calls depend on onCreate having created the controller.
 */
package com.dallevex.nftv.embedded.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.dallevex.nftv.pay.PayMiniSeriesPayActivity;
import com.dallevex.nftv.ui.app.BaseActivity;

/**
 * Host activity of {@link PayMiniSeriesPayActivity} (the mini-series pay panel): the caller's bundle rides under its key in the
 * intent, the controller fills a frame layout and gets the lifecycle and key calls.
 */
public class EmbeddedActivity3 extends BaseActivity {

    private PayMiniSeriesPayActivity mController;

    public static void start(Activity activity, String key, Bundle bundle) {
        Intent intent = new Intent(activity, EmbeddedActivity3.class);
        intent.putExtra(key, bundle);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout layout = new FrameLayout(this);
        setContentView(layout);
        mController = new PayMiniSeriesPayActivity(this);
        mController.onCreate(getIntent(), layout);
    }

    @Override
    public void onResume() {
        super.onResume();
        mController.onResume();
    }

    @Override
    public void onDestroy() {
        // The controller is torn down first, while the activity is still fully alive.
        mController.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys go to the controller first, and the base activity handles only those it leaves
        // unconsumed.
        return mController.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
