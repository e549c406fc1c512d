/*
 * Fans each lifecycle callback out to the attached view controllers, in the order they were
 * attached. The list is created on the first attach, so every callback before that does nothing.
 */
package com.dallevex.nftv.video;

import com.duowan.base.app.BaseViewController;
import com.raldavex.collections.ListEx;

import java.util.LinkedList;
import java.util.List;

public class MultiController {
    private List<BaseViewController> mViewControllers;

    /**
     * Controllers are only appended; nothing in this class removes one.
     */
    public void attachViewController(BaseViewController viewController) {
        if (mViewControllers == null) {
            mViewControllers = new LinkedList<>();
        }

        ListEx.add(mViewControllers, viewController);
    }

    public void onStart() {
        if (mViewControllers != null) {
            for (BaseViewController viewController : mViewControllers) {
                viewController.onStart();
            }
        }
    }

    public void onRestart() {
        if (mViewControllers != null) {
            for (BaseViewController viewController : mViewControllers) {
                viewController.onRestart();
            }
        }
    }

    public void onResume() {
        if (mViewControllers != null) {
            for (BaseViewController viewController : mViewControllers) {
                viewController.onResume();
            }
        }
    }

    public void onPause() {
        if (mViewControllers != null) {
            for (BaseViewController viewController : mViewControllers) {
                viewController.onPause();
            }
        }
    }

    public void onStop() {
        if (mViewControllers != null) {
            for (BaseViewController viewController : mViewControllers) {
                viewController.onStop();
            }
        }
    }

    /**
     * The list is kept after this call, so attached controllers stay referenced and would receive
     * any later callback.
     */
    public void onDestroy() {
        if (mViewControllers != null) {
            for (BaseViewController viewController : mViewControllers) {
                viewController.onDestroy();
            }
        }
    }
}
