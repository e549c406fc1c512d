/*
 * Activity base that attaches a screensaver controller when the content view is set and lets that
 * controller see each key event before normal dispatch. The controller is also called from onStop,
 * onDestroy and onResume. Each resume, and each HasNewVersionEvent delivered on the main thread,
 * asks the upgrade module from ServiceCenter for an update check, unless a subclass makes
 * needCheckAppUpdate return false.
 */
package com.dallevex.nftv.base;

import android.view.KeyEvent;

import com.dallevex.nftv.common.util.PUtil;
import com.dallevex.nftv.ui.app.BaseActivity;
import com.dallevex.nftv.upgrade.api.HasNewVersionEvent;
import com.dallevex.nftv.upgrade.api.INewUpgradeModule;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import com.dallevex.oak.componentkit.service.ServiceCenter;
import app.core.ScreensaverAdController;

/**
 * @describe 带有屏保的Activity，
 */
public class BaseScreensaverActivity extends BaseActivity {
    public final ScreensaverAdController mScreensaverHelper = new ScreensaverAdController();

    @Override
    public void setContentView(int id) {
        super.setContentView(id);
        // Only the layout-id overload is overridden here, so the controller is attached only when
        // content is set by resource id.
        mScreensaverHelper.attachToActivity(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;
        // The short-circuit OR means that a key the controller consumes never reaches the normal
        // dispatch chain.
        handled = mScreensaverHelper.onKeyEvent(event) || super.dispatchKeyEvent(event);
        return handled;
    }

    @Override
    public void onStop() {
        super.onStop();
        mScreensaverHelper.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mScreensaverHelper.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mScreensaverHelper.onResume();
        checkAppUpdate();
    }

    private void checkAppUpdate() {
        if (needCheckAppUpdate()) {
            // The gray-mode flag from PUtil is passed through to the update check.
            ServiceCenter.getService(INewUpgradeModule.class).checkUpdate(this, PUtil.allPageUseGrayMode());
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onHasNewVersionEvent(HasNewVersionEvent event) {
        checkAppUpdate();
    }

    /**
     * Hook for subclasses; returning false stops both the resume-time check and the event-driven
     * check.
     */
    public boolean needCheckAppUpdate() {
        return true;
    }

}
