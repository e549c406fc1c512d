/*
 * Activity base that hands its lifecycle and key input to an AdScreensaverHelper. The helper is
 * set up in setContentView, after the superclass has set the layout, and each later lifecycle call
 * is forwarded after the superclass step runs.
 */
package com.dallevex.nftv.ad;

import android.view.KeyEvent;

import com.duowan.base.app.BaseActivity;

public class AdScreensaverActivity extends BaseActivity {
    protected final AdScreensaverHelper mScreensaverHelper = new AdScreensaverHelper();

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        mScreensaverHelper.onCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mScreensaverHelper.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mScreensaverHelper.onStop();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The helper sees each key first; when it returns true the event is consumed and the
        // normal dispatch never runs.
        return mScreensaverHelper.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mScreensaverHelper.onDestroy();
    }

}
