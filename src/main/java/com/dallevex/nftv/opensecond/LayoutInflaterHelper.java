/*
 * Keeps at most one pre-inflated view per layout ID, so a later request for that layout can skip
 * inflation. getView hands out the cached view once and removes it, or inflates with the caller's
 * inflater when none is cached. Either way it schedules a fresh inflation of the same layout 3000
 * ms later with the application-context inflater. The single instance is created on first
 * getInstance.
 */
package com.dallevex.nftv.opensecond;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.util.lang.utils.TaskExecutor;

/**
 * 开屏二次通用
 */

public class LayoutInflaterHelper {
    private LayoutInflater mInflater;
    /**
     * Map<layoutId ,View>
     */
    private SparseArray<View> mSparseArray;

    private LayoutInflaterHelper() {
        mInflater = LayoutInflater.from(BaseApp.gContext);
        // Keyed by layout ID, and put replaces any earlier view, so each ID holds at most one
        // view.
        mSparseArray = new SparseArray<>(2);
    }

    public static LayoutInflaterHelper getInstance() {
        return LayoutInflaterHelperHolder.INSTANCE;
    }

    public static View getView(LayoutInflater activityinflater, ViewGroup container, int layoutId) {
        View view;
        if (getInstance().mSparseArray.get(layoutId) != null) {
            view = getInstance().mSparseArray.get(layoutId);
            // Removed on take, so one cached instance is never returned twice.
            getInstance().mSparseArray.remove(layoutId);
        } else {
            // attachToRoot is false, so the container only supplies layout params and the caller
            // adds the view.
            view = activityinflater.inflate(layoutId, container, false);
        }
        getInstance().preInflaterLayout(layoutId);
        return view;
    }

    private void preInflaterLayout(int layoutId) {
        // Runs after a 3000 ms delay. A failure is logged and also raises a crash in debug builds,
        // and nothing is cached for that layout.
        TaskExecutor.postDelayed(() -> {
            try {
                // Inflated with no parent, so the cached view has no parent-derived layout params,
                // unlike the on-demand path.
                View view = mInflater.inflate(layoutId, null, false);
                mSparseArray.put(layoutId, view);
            } catch (Throwable e) {
                KLog.error("LayoutInflaterHelper", "preInflaterLayout error", e);
                ArkUtils.crashIfDebug("LayoutInflaterHelper", "preInflaterLayout error");
            }

        }, 3000);
    }

    private static class LayoutInflaterHelperHolder {
        /**
         * The holder-class idiom builds the instance on the first getInstance call.
         */
        private static final LayoutInflaterHelper INSTANCE = new LayoutInflaterHelper();
    }
}
