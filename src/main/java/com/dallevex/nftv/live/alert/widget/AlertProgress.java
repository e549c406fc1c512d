/*
 * Loading overlay that plays a Lottie animation and can show a hint. While the view is attached to
 * a window, it subscribes to live-info changes from the ILiveInfoModule service and copies the
 * live description into the hint once the broadcast has begun; detaching unsubscribes. The
 * animation runs only while the view is visible, and the hint is cleared each time the view
 * becomes visible. ProgressParam, defined here, carries a text id and a listener used by the
 * slow-loading alert.
 */
package com.dallevex.nftv.live.alert.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.live.R;
import com.dallevex.nftv.live.alert.base.AlertBase;
import com.dallevex.nftv.live.alert.base.AlertParamBase;
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule;
import com.dallevex.nftv.ui.widget.LottieAnimationStateView;

import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelEvent.OnLiveInfoChange;
import com.dallevex.oak.componentkit.service.ServiceCenter;

/**
 * 正在载入中...的loading框
 */
public class AlertProgress extends FrameLayout implements AlertBase {

    public LottieAnimationStateView mLoadingIv;
    public TextView mTvHint;

    public AlertProgress(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public AlertProgress(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AlertProgress(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.huya_channel_alert_progress_bar_layout, this, true);
        // The overlay is not clickable, so it does not consume taps.
        this.setClickable(false);

        mLoadingIv = findViewById(R.id.living_load_iv);
        mTvHint = findViewById(R.id.living_load_tv_hint);
        // The hint starts hidden, and setHint only changes its text.
        mTvHint.setVisibility(View.GONE);
        mLoadingIv.playAnimation();
    }

    public TypeDef getAlertType() {
        return TypeDef.Progress;
    }

    @Override
    public void setParams(AlertParamBase param) {

    }

    @Override
    public View getAlert() {
        return this;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unbinding in onDetachedFromWindow, so events arrive only while this view
        // is attached.
        ILiveInfoModule liveInfoModule = ServiceCenter.getService(ILiveInfoModule.class);
        liveInfoModule.bindingOnLiveInfoChange(this, new ViewBinder<AlertProgress, OnLiveInfoChange>() {
            @Override
            public boolean bindView(AlertProgress alertProgress, OnLiveInfoChange liveInfoEvent) {
                // Null events and missing live info are skipped. The hint changes only once the
                // live info reports that living has begun.
                if (liveInfoEvent != null && liveInfoEvent.liveInfo != null) {
                    if (liveInfoEvent.liveInfo.isBeginLiving()) {
                        setHintText(AlertProgress.this, liveInfoEvent.liveInfo.getLiveDesc());
                    }
                }
                return false;
            }
        });

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ILiveInfoModule liveInfoModule = ServiceCenter.getService(ILiveInfoModule.class);
        liveInfoModule.unbindingOnLiveInfoChange(this);
        KLog.debug("AlertProgress", "onDetachedFromWindow");
    }

    //设置文案内容
    public static void setHintText(AlertProgress alertProgress, String text) {
        alertProgress.setHint(text);
    }

    public final void setHint(String hint) {
        // Guards against a call made before initView has found the hint view.
        if (null != mTvHint) {
            mTvHint.setText(hint);
        }
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Becoming visible resets the hint to empty and restarts the animation only if it has
        // stopped. Any other visibility cancels the animation, so a hidden overlay does not keep
        // animating.
        if (visibility == View.VISIBLE) {
            setHint("");
            if (!mLoadingIv.isPlaying()) {
                mLoadingIv.playAnimation();
            }
        } else {
            mLoadingIv.cancelAnimation();
        }
    }

    @Override
    public void refreshView(Object data) {

    }

    /**
     * Parameters for AlertProgressSlow.setParams: a message resource id, where 0 or less hides the
     * message, and a listener.
     */
    public static class ProgressParam implements AlertParamBase {
        public int textResId;
        public AlertSimple.OnOperateListener listener;

        public ProgressParam(int textResId, AlertSimple.OnOperateListener listener) {
            this.textResId = textResId;
            this.listener = listener;
        }
    }
}
