/*
 * Slow-loading overlay made of a Lottie animation and a tip text. Both are shown at construction.
 * setParams replaces the tip using an AlertProgress.ProgressParam or hides it, and the animation
 * stops whenever the view is not visible and resumes when it becomes visible again.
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

import com.dallevex.nftv.live.R;
import com.dallevex.nftv.live.alert.base.AlertBase;
import com.dallevex.nftv.live.alert.base.AlertParamBase;
import com.dallevex.nftv.ui.widget.LottieAnimationStateView;

public class AlertProgressSlow extends FrameLayout implements AlertBase {

    public LottieAnimationStateView mLoadingIv;
    public TextView mSlowTv;

    public AlertProgressSlow(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public AlertProgressSlow(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AlertProgressSlow(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.huya_alert_progress_slow, this, true);

        mSlowTv = findViewById(R.id.live_slow_tips_tv);
        mLoadingIv = findViewById(R.id.living_load_iv);
        mLoadingIv.playAnimation();
        // Both views are forced visible, whatever the layout's defaults are.
        mLoadingIv.setVisibility(VISIBLE);
        mSlowTv.setVisibility(VISIBLE);
    }

    public TypeDef getAlertType() {
        return TypeDef.Progress_Slow;
    }

    @Override
    public View getAlert() {
        return this;
    }

    @Override
    public void refreshView(Object data) {

    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            // Checking isPlaying means that becoming visible again does not restart an animation
            // that is already running.
            if (!mLoadingIv.isPlaying()) {
                mLoadingIv.playAnimation();
            }
        } else {
            mLoadingIv.cancelAnimation();
        }
    }

    @Override
    public void setParams(AlertParamBase param) {
        // The tip view is looked up again, and the method returns quietly if the layout has no
        // view with that id.
        mSlowTv = findViewById(R.id.live_slow_tips_tv);
        if (null == mSlowTv) {
            return;
        }
        // Example: ProgressParam(0, l), or any other parameter type, leaves textId at 0, so the
        // tip is cleared and hidden; a positive id sets the tip and shows it.
        int textId = 0;
        if (param instanceof AlertProgress.ProgressParam) {
            final AlertProgress.ProgressParam progressParam = (AlertProgress.ProgressParam) param;
            textId = progressParam.textResId;
            AlertSimple.OnOperateListener listener = progressParam.listener;
        }
        if (textId > 0) {
            mSlowTv.setText(textId);
            mSlowTv.setVisibility(VISIBLE);
        } else {
            mSlowTv.setText("");
            mSlowTv.setVisibility(View.GONE);
        }
    }
}
