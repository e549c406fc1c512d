/*
 * Shows a preview player's playback-state overlay by handing the work to an alert helper. A caller
 * can supply the helper through setAlertHelper; if none was set, connect() creates a
 * HolderViewAlertHelper bound to this view. destroy() disconnects the helper but keeps the
 * reference, so a later connect() reuses the same helper.
 */
package com.dallevex.nftv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dallevex.nftv.live.status.BaseAlertHelper;
import com.dallevex.nftv.live.status.HolderViewAlertHelper;

/**
 * @description:
 *  预览视频播放状态View
 */
public class PreviewPlayerStateView extends FrameLayout {

    private static final String TAG = PreviewPlayerStateView.class.getSimpleName();

    private BaseAlertHelper mBaseAlertHelper;

    public PreviewPlayerStateView(Context context) {
        super(context);
    }

    public PreviewPlayerStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewPlayerStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAlertHelper(BaseAlertHelper helper) {
        mBaseAlertHelper = helper;
    }

    public void destroy() {
        if (null != mBaseAlertHelper) {
            mBaseAlertHelper.disconnect();
        }
    }

    public void connect() {
        if (null == mBaseAlertHelper) {
            mBaseAlertHelper = new HolderViewAlertHelper(this, false);
        }
        // Disconnecting first means connect() can be called again without leaving an earlier
        // connection active.
        mBaseAlertHelper.disconnect();
        mBaseAlertHelper.connect();
    }
}
