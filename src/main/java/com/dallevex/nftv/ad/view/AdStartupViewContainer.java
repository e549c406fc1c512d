/*
 * A frame that adds the startup-ad overlays when asked: a bottom-right click hint, and a timer
 * view holding a countdown, a split mark and a skip label. The timer view is inflated on the first
 * showTimerText call; showSkipView and hideTimer check their fields, so they do nothing before
 * that. Each showClickHintView call inflates and adds another hint.
 */
package com.dallevex.nftv.ad.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.ark.app.BaseApp;
import com.dallevex.nftv.R;

/**
 * 负责显示点击提示，倒计时，跳过等视图
 */
public class AdStartupViewContainer extends FrameLayout {

    /**
     * These four stay null until addTimerView inflates the timer layout.
     */
    public TextView mTvTime;
    public View mTvSplit;
    public TextView mTvSkip;
    public View mTimerView;

    public AdStartupViewContainer(@NonNull Context context) {
        super(context);
    }

    public AdStartupViewContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdStartupViewContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void addClickHintView() {
        // The hint is inflated against this frame without attaching, so its params are FrameLayout
        // params and can take a gravity.
        TextView hint = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.ad_home_timer_hint, this, false);
        LayoutParams textLayoutParams = (LayoutParams) hint.getLayoutParams();
        textLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        hint.setText(Html.fromHtml(BaseApp.gContext.getString(R.string.ad_startup_click_hint)));
        addView(hint);
    }

    public final void addTimerView() {
        View viewGroup = LayoutInflater.from(getContext()).inflate(R.layout.ad_startup_timer_view, this, false);
        mTvTime = viewGroup.findViewById(R.id.ad_countdown);
        mTvSplit = viewGroup.findViewById(R.id.ad_timer_split);
        mTvSkip = viewGroup.findViewById(R.id.ad_skip);
        mTimerView = viewGroup;
        addView(mTimerView);
    }

    public void showClickHintView() {
        addClickHintView();
    }

    public final void showTimerText(String text) {
        // Lazy inflation: the first call adds the timer view, and later calls only update the
        // countdown text.
        if (null == mTvTime) {
            addTimerView();
        }
        mTvTime.setText(text);
    }

    public final void showSkipView() {
        // Without a prior showTimerText these fields are null and the skip label is not shown.
        if (null != mTvSplit) {
            mTvSplit.setVisibility(VISIBLE);
        }
        if (null != mTvSkip) {
            mTvSkip.setText(Html.fromHtml(BaseApp.gContext.getString(R.string.click_jump_ad)));
            mTvSkip.setVisibility(VISIBLE);
        }
    }

    public void hideTimer() {
        // The timer is hidden, not removed, so the fields remain valid and later calls still
        // update it.
        if (null != mTimerView) {
            mTimerView.setVisibility(GONE);
        }
    }
}
