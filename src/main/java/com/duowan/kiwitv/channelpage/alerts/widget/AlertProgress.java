/*
 * Loading overlay for the channel page: a looping arrow animation with a hint line, reported as
 * the Progress alert type. While attached to a window it listens for live-info changes through
 * ILiveInfoModule. Once the stream has begun, it shows the presenter name and description, and
 * detaching removes that binding. Each time it becomes visible, the hint is cleared and the
 * animation restarted. Its ProgressParam carries a tip resource and an operate listener and is
 * read by AlertProgressSlow, while setParams here ignores parameters.
 */
package com.duowan.kiwitv.channelpage.alerts.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.KLog;
import com.duowan.base.utils.ImageUtils;
import com.duowan.kiwi.liveinfo.api.ILiveInfoModule;
import com.duowan.kiwi.liveinfo.api.LiveChannelEvent;
import com.duowan.kiwitv.channelpage.alerts.base.AlertBase;
import com.duowan.kiwitv.channelpage.alerts.base.AlertParamBase;
import com.dallevex.nftv.R;
import com.dallevex.oak.componentkit.service.ServiceCenter;

/**
 * 频道页的进度条
 */
public class AlertProgress extends FrameLayout implements AlertBase {
    /**
     * Obtained before initAlertProgress in every constructor, because that method attaches and
     * starts it.
     */
    private final AnimationDrawable mLoadAnim;
    private TextView mTvHint;

    public AlertProgress(@NonNull Context context) {
        super(context);
        mLoadAnim = ImageUtils.getAnimationDrawable(R.drawable.huya_arrow_loading_anim);
        initAlertProgress(context);
    }

    public AlertProgress(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mLoadAnim = ImageUtils.getAnimationDrawable(R.drawable.huya_arrow_loading_anim);
        initAlertProgress(context);
    }

    public AlertProgress(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLoadAnim = ImageUtils.getAnimationDrawable(R.drawable.huya_arrow_loading_anim);
        initAlertProgress(context);
    }

    @Override
    public TypeDef getAlertType() {
        return TypeDef.Progress;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Bound with this view as the key, so unbindingOnLiveInfoChange(this) on detach removes
        // it.
        ServiceCenter.getService(ILiveInfoModule.class).bindingOnLiveInfoChange(this, new ViewBinder<AlertProgress, LiveChannelEvent.OnLiveInfoChange>() {
            @Override
            public boolean bindView(AlertProgress alertProgress, LiveChannelEvent.OnLiveInfoChange onLiveInfoChange) {
                // Events with no live info, or streams that have not begun, leave the hint
                // unchanged.
                if (onLiveInfoChange != null && onLiveInfoChange.liveInfo != null) {
                    if (onLiveInfoChange.liveInfo.isBeginLiving()) {
                        // The hint reads as the presenter name, a full-width colon, then the live
                        // description.
                        AlertProgress.this.showLoadingText(onLiveInfoChange.liveInfo.getPresenterName()+"："+onLiveInfoChange.liveInfo.getLiveDesc());
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ServiceCenter.getService(ILiveInfoModule.class).unbindingOnLiveInfoChange(this);
        KLog.debug("AlertProgress","onDetachedFromWindow");
    }


    @Override
    public View getAlert() {
        return this;
    }

    @Override
    public void setParams(AlertParamBase param) {
    }

    private void showLoadingText(String text){
        // Does nothing if the layout has no hint view.
        if(mTvHint != null){
            mTvHint.setText(text);
        }
    }

    private void initAlertProgress(Context context) {
        LayoutInflater.from(context).inflate(R.layout.huya_channel_alert_progress_bar_layout, this, true);
        setClickable(false);
        ImageView loadingIv = (ImageView) findViewById(R.id.living_load_iv);
        mTvHint = (TextView) findViewById(R.id.living_load_tv_hint);
        loadingIv.setImageDrawable(mLoadAnim);
        mLoadAnim.start();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Clearing the hint keeps an old description from showing when the overlay reappears; the
        // next live-info event fills it again.
        if (visibility == View.VISIBLE) {
            showLoadingText("");
            mLoadAnim.start();
        }
    }

    /**
     * Read by AlertProgressSlow.setParams, where an mTipsRes above 0 shows that tip.
     */
    public static class ProgressParam implements AlertParamBase {
        public int mTipsRes;
        public AlertSimple.OnOperateListener mOperate;

        public ProgressParam(int tipsRes, AlertSimple.OnOperateListener operate) {
            mTipsRes = tipsRes;
            mOperate = operate;
        }
    }

    @Override
    public void refreshView(Object obj) {

    }
}
