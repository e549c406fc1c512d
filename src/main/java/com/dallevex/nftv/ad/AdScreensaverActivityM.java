/*
 * Activity base class that forwards its lifecycle and key events to a ScreensaverAdController and
 * asks the upgrade module to check for a new version. The controller sees each key event before
 * normal dispatch and is attached once a layout resource has been set. An update check runs on
 * every resume and again whenever a HasNewVersionEvent is delivered, unless a subclass turns it
 * off.
 */
package com.dallevex.nftv.ad;

import android.view.KeyEvent;

import com.dallevex.nftv.common.util.PUtil;
import com.dallevex.nftv.ui.app.MultiControllerActivity;
import com.dallevex.nftv.upgrade.api.HasNewVersionEvent;
import com.dallevex.nftv.upgrade.api.INewUpgradeModule;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import app.core.ScreensaverAdController;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class AdScreensaverActivityM extends MultiControllerActivity {

    public final ScreensaverAdController mScreensaverHelper = new ScreensaverAdController();

    @Override
    public void onResume() {
        super.onResume();
        mScreensaverHelper.onResume();
        checkAppUpdate();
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
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A key that the controller consumes never reaches the normal view dispatch.
        if (mScreensaverHelper.onKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        mScreensaverHelper.attachToActivity(this);
    }

    /**
     * Subclasses return false to skip both the resume-time and the event-driven update checks.
     */
    public boolean needCheckAppUpdate() {
        return true;
    }

    public final void checkAppUpdate() {
        if (needCheckAppUpdate()) {
            ServiceCenter.getService(INewUpgradeModule.class).checkUpdate(this, PUtil.allPageUseGrayMode());
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onHasNewVersionEvent(HasNewVersionEvent event){
        checkAppUpdate();
    }

}
