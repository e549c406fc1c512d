/*
 * Inflates the upgrade popup layout and provides the setters NewUpgradeDialog uses to fill text,
 * switch buttons and follow a download. It has two button modes: update plus reject, or a lone
 * close button for hint-only popups. onStart, onProgress, onPause, onFinish and onFail show or
 * hide the progress area and enable or disable the update button. Patch notes split on the first
 * vertical bar into a subtitle and a body, and description lists are shown as numbered lines.
 */
package com.dallevex.nftv.upgrade.biz;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.NetworkUtils;
import com.dallevex.nftv.upgrade.R;

import java.util.List;

import com.duowan.base.widget.TvToast;

public class NewUpgradeView extends FrameLayout {

    /**
     * Prefix placed before the version in setUpdateVersion; "2.1" becomes this text followed by
     * "2.1".
     */
    public static final String UPDATE_VERSION_TITLE = "新版本升级-版本V";// 版本名

    public TextView mTvVersionName; // 更新标题，如版本号等
    public TextView tvUpdateDesc; // 更新说明（单行说明）
    public TextView mUpgradeInfoPrompts; // 更新描述(多行说明)

    public TextView mUpgradeNow; // 更新
    public TextView mUpgradeReject; // 拒绝更新
    public TextView btnClose;
    public View progressContainer;
    public ProgressBar mUpgradeProgress;
    public TextView tvProgress;

    public NewUpgradeView(Context context) {
        super(context);
        initViews();
    }

    public NewUpgradeView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initViews();
    }

    /**
     * Every other method dereferences these fields, so both constructors run this before anything
     * else.
     */
    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.huya_new_update_dialog_layout, this);
        mTvVersionName = (TextView) findViewById(R.id.title_tv);
        tvUpdateDesc = (TextView) findViewById(R.id.title_tv_second);
        mUpgradeInfoPrompts = (TextView) findViewById(R.id.upgrade_info_prompts);
        mUpgradeNow = (TextView) findViewById(R.id.upgrade_now);
        mUpgradeReject = (TextView) findViewById(R.id.upgrade_reject);
        btnClose = (TextView) findViewById(R.id.tv_just_close);
        progressContainer = findViewById(R.id.download_fl);
        mUpgradeProgress = (ProgressBar) findViewById(R.id.upgrade_progress);
        tvProgress = (TextView) findViewById(R.id.tv_upgrade_progress);
    }

    /**
     * Hides progress and re-enables and focuses the update button so the user can retry, then
     * shows a toast.
     */
    public void onFail() {
        progressContainer.setVisibility(GONE);
        mUpgradeNow.setEnabled(true);
        mUpgradeNow.requestFocus();

        TvToast.text(getContext().getString(R.string.download_failed));
    }

    public void onFinish() {
        progressContainer.setVisibility(GONE);
        mUpgradeNow.setEnabled(true);
        mUpgradeNow.requestFocus();
    }

    public void onPause() {
        mUpgradeNow.setEnabled(false);
        // A network type of "none" selects the no-network text; any other type selects the
        // no-Wi-Fi text, and the button stays disabled.
        if (NetworkUtils.getNetWorkType().equals("none")) {
            mUpgradeNow.setText(R.string.upgrade_no_net_pause);
        } else {
            mUpgradeNow.setText(R.string.upgrade_no_wifi_pause);
        }
    }

    /**
     * Expects a percent in 0..100, because the maximum is 100; for example, 42 fills 42/100 of the
     * bar and formats 42 into the progress text.
     */
    public void onProgress(int percent) {
        mUpgradeProgress.setProgress(percent);
        mUpgradeProgress.setMax(100);
        mUpgradeNow.setEnabled(false);
        tvProgress.setText(getResources().getString(R.string.upgrade_downloading, percent));
    }

    /**
     * The update button stays disabled from here until onFinish or onFail re-enables it.
     */
    public void onStart() {
        progressContainer.setVisibility(VISIBLE);
        mUpgradeNow.setEnabled(false);
    }

    /**
     * Hint-only mode: the close button replaces update and reject and takes focus.
     */
    public void setJustHintMode() {
        progressContainer.setVisibility(GONE);

        mUpgradeNow.setVisibility(GONE);
        mUpgradeReject.setVisibility(GONE);
        btnClose.setVisibility(VISIBLE);
        btnClose.requestFocus();
    }

    public void setSubTitle(String subTitle) {
        // An empty subtitle hides the line instead of leaving a blank row.
        if (FP.empty(subTitle)) {
            tvUpdateDesc.setVisibility(GONE);
        } else {
            tvUpdateDesc.setText(subTitle);
            tvUpdateDesc.setVisibility(VISIBLE);
        }
    }

    public void setTitle(String title) {
        mTvVersionName.setText(title);
    }

    /**
     * The reverse of setJustHintMode; focus moves to the update button.
     */
    public void setUpdateButtonVisible() {
        mUpgradeNow.setVisibility(VISIBLE);
        mUpgradeReject.setVisibility(VISIBLE);
        btnClose.setVisibility(GONE);
        mUpgradeNow.requestFocus();
    }

    public void setUpdateCancelButtonVisibility(int visibility) {
        mUpgradeReject.setVisibility(visibility);
    }

    public void setUpdateCancelListener(OnClickListener onClickListener) {
        mUpgradeReject.setOnClickListener(onClickListener);
    }

    public void setUpdateCloseListener(OnClickListener onClickListener) {
        btnClose.setOnClickListener(onClickListener);
    }

    /**
     * Numbers items from 1, with newlines only between them; ["A","B"] becomes "1. A\n2. B", and
     * null or empty clears the text.
     */
    public void setUpdateDesc(@Nullable List<String> updateDesc) {
        int seq = 1;
        StringBuilder builder = new StringBuilder();
        if (!FP.empty(updateDesc)) {
            for (String desc : updateDesc) {
                if (seq != 1) {
                    builder.append("\n");
                }
                builder.append(seq).append(". ").append(desc);
                seq++;
            }
        }
        mUpgradeInfoPrompts.setText(builder.toString());
    }

    public void setUpdateNowListener(android.view.View.OnClickListener onClickListener) {
        mUpgradeNow.setOnClickListener(onClickListener);
    }

    /**
     * 单竖线前为标题，之后为更新内容
     * 格式："标题|更新内容"
     *
     * @param updatePatchNote 更新内容，为空时不处理
     */
    public void setUpdatePatchNote(String updatePatchNote) {
        if (FP.empty(updatePatchNote)) {
            return;
        }

        // Only the first bar splits; "T|a|b" gives subtitle "T" and body "a|b", and text with no
        // bar goes wholly to the body with the subtitle hidden.
        int position = updatePatchNote.indexOf('|');
        if (position == -1) {
            tvUpdateDesc.setVisibility(GONE);
            mUpgradeInfoPrompts.setText(updatePatchNote);
            return;
        }

        String subTitle = updatePatchNote.substring(0, position);
        tvUpdateDesc.setText(subTitle);
        tvUpdateDesc.setVisibility(VISIBLE);

        String desc;
        try {
            desc = updatePatchNote.substring(position + 1);
            mUpgradeInfoPrompts.setText(desc);
        } catch (Throwable ignore) {
        }
    }

    public void setUpdateVersion(String updateVersion) {
        // No null check here, so a null version is shown as the text "null" after the prefix.
        mTvVersionName.setText(UPDATE_VERSION_TITLE + updateVersion);
    }
}
