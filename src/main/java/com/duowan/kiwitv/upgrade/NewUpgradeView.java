/*
 * Inflates the upgrade dialog layout and exposes setters for its texts, its listeners and the
 * visibility of the cancel button. NewUpgradeDialog calls onStart, onPause, onProgress, onFinish
 * and onFail as the download status changes. Each of these toggles the download frame, enables or
 * disables the main button and changes its label, and mUpgradeNowTextRes remembers the label that
 * onFail restores.
 */
package com.duowan.kiwitv.upgrade;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duowan.base.widget.TvToast;
import com.dallevex.mtp.utils.NetworkUtils;
import com.dallevex.nftv.R;

public class NewUpgradeView extends FrameLayout {
    private TextView mTvVersionName;
    private TextView mUpgradeCancel;
    private TextView mUpgradeInfoPrompts;
    private TextView mUpgradeNow;
    private ProgressBar mUpgradeProgress;
    /**
     * Starts as update_now and switches to update_immediately in onFinish, so a failure after a
     * finished download restores the latter.
     */
    private int mUpgradeNowTextRes = R.string.update_now;

    public NewUpgradeView(Context context) {
        super(context);
        init();
    }

    public NewUpgradeView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init();
    }

    public void setUpdatePatchNote(String patchNote) {
        mUpgradeInfoPrompts.setText(patchNote);
    }

    public void setUpdateVersion(String version) {
        mTvVersionName.setText(version);
    }

    public void setUpdateNowListener(View.OnClickListener onClickListener) {
        mUpgradeNow.setOnClickListener(onClickListener);
    }

    public void setUpdateCancelListener(View.OnClickListener onClickListener) {
        mUpgradeCancel.setOnClickListener(onClickListener);
    }

    public void setUpdateCancelButtonVisibility(int visibility) {
        mUpgradeCancel.setVisibility(visibility);
    }

    /**
     * Both constructors run this, so every field is found right after inflation; the layout must
     * contain each id looked up here.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.huya_new_update_dialog_layout, this);
        mTvVersionName = (TextView) findViewById(R.id.tv_version_name);
        mUpgradeCancel = (TextView) findViewById(R.id.upgrade_cancel);
        mUpgradeInfoPrompts = (TextView) findViewById(R.id.upgrade_info_Prompts);
        mUpgradeNow = (TextView) findViewById(R.id.upgrade_now);
        mUpgradeProgress = (ProgressBar) findViewById(R.id.upgrade_progress);
    }

    /**
     * Shows the download frame and disables the button so it can't be pressed again while
     * downloading.
     */
    public void onStart() {
        findViewById(R.id.download_fl).setVisibility(VISIBLE);
        mUpgradeNow.setEnabled(false);
    }

    public void onPause() {
        mUpgradeNow.setEnabled(false);
        // A network type of "none" picks upgrade_no_net_pause; any other type picks
        // upgrade_no_wifi_pause.
        if (NetworkUtils.getNetWorkType().equals("none")) {
            mUpgradeNow.setText(R.string.upgrade_no_net_pause);
        } else {
            mUpgradeNow.setText(R.string.upgrade_no_wifi_pause);
        }
    }

    public void onFinish() {
        findViewById(R.id.download_fl).setVisibility(GONE);
        mUpgradeNow.setEnabled(true);
        mUpgradeNowTextRes = R.string.update_immediately;
        mUpgradeNow.setText(mUpgradeNowTextRes);
    }

    /**
     * Hides the download frame, re-enables the button with the remembered label and shows a
     * download-failed toast.
     */
    public void onFail() {
        findViewById(R.id.download_fl).setVisibility(GONE);
        mUpgradeNow.setEnabled(true);
        mUpgradeNow.setText(mUpgradeNowTextRes);
        TvToast.text(getContext().getString(com.yao.core.R.string.download_failed));
    }

    /**
     * The max is fixed at 100, so percent is read on a 0 to 100 scale; for example, 42 fills the
     * bar to 42 and formats upgrade_downloading with 42.
     */
    public void onProgress(int percent) {
        mUpgradeProgress.setProgress(percent);
        mUpgradeProgress.setMax(100);

        mUpgradeNow.setEnabled(false);
        mUpgradeNow.setText(getResources().getString(R.string.upgrade_downloading, percent));
    }
}
