/*
 * Passes the activity lifecycle on to each attached view controller, in the order they were
 * attached. Start, resume and restart reach the controllers after the superclass call. Pause, stop
 * and destroy reach them before it, so controllers wind down while the activity is still fully in
 * its earlier state.
 */
package com.duowan.base.app;

import com.raldavex.collections.ListEx;

import java.util.LinkedList;
import java.util.List;

public class MultiControllerActivity extends BaseActivity {
    /**
     * Created on the first attach and stays null until then, which is why every callback checks
     * for null. This class never removes controllers from it.
     */
    private List<BaseViewController> mViewControllers;

    public void attachViewController(BaseViewController controller) {
        if (mViewControllers == null) {
            mViewControllers = new LinkedList<>();
        }
        ListEx.add(mViewControllers, controller);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (null != mViewControllers)
            for (BaseViewController window : mViewControllers) {
                window.onStart();
            }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != mViewControllers)
            for (BaseViewController window : mViewControllers) {
                window.onResume();
            }
    }

    @Override
    protected void onPause() {
        if (null != mViewControllers)
            for (BaseViewController window : mViewControllers) {
                window.onPause();
            }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (null != mViewControllers)
            for (BaseViewController window : mViewControllers) {
                window.onStop();
            }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (null != mViewControllers)
            for (BaseViewController window : mViewControllers) {
                window.onDestroy();
            }
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (null != mViewControllers)
            for (BaseViewController window : mViewControllers) {
                window.onRestart();
            }
    }
}
