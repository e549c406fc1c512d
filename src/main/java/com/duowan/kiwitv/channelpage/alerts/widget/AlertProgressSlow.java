/*
 * Loading overlay for slow loads: the looping arrow animation plus a tip text, reported as the
 * Progress_Slow alert type. The animation and the tip both start visible. setParams then shows the
 * tip from an AlertProgress.ProgressParam, or hides it when no positive tip resource is given.
 * Becoming visible restarts the animation.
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

import com.duowan.base.utils.ImageUtils;
import com.duowan.kiwitv.channelpage.alerts.base.AlertBase;
import com.duowan.kiwitv.channelpage.alerts.base.AlertParamBase;
import com.dallevex.nftv.R;

/**
 * 加载较慢时的进度提示
 */
public class AlertProgressSlow extends FrameLayout implements AlertBase {
    private TextView mSlowTv;
    private ImageView mLoadingIv;

    /**
     * Created before initAlertProgress in every constructor, because that method attaches and
     * starts it.
     */
    private final AnimationDrawable mLoadAnim;

    public AlertProgressSlow(@NonNull Context context) {
        super(context);
        mLoadAnim = ImageUtils.getAnimationDrawable(R.drawable.huya_arrow_loading_anim);
        initAlertProgress(context);
    }

    public AlertProgressSlow(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mLoadAnim = ImageUtils.getAnimationDrawable(R.drawable.huya_arrow_loading_anim);
        initAlertProgress(context);
    }

    public AlertProgressSlow(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLoadAnim = ImageUtils.getAnimationDrawable(R.drawable.huya_arrow_loading_anim);
        initAlertProgress(context);
    }

    @Override
    public TypeDef getAlertType() {
        return TypeDef.Progress_Slow;
    }

    @Override
    public View getAlert() {
        return this;
    }

    @Override
    public void setParams(AlertParamBase param) {
        mSlowTv = (TextView) findViewById(R.id.live_slow_tips_tv);
        // Returns early, changing nothing, if the layout has no tip view.
        if (mSlowTv == null) return;
        int tipsRes = 0;
        AlertSimple.OnOperateListener operate = null;
        // Any other param type, or null, leaves tipsRes at 0, which hides the tip.
        if (param instanceof AlertProgress.ProgressParam) {
            AlertProgress.ProgressParam sParam = (AlertProgress.ProgressParam) param;
            tipsRes = sParam.mTipsRes;
            operate = sParam.mOperate;
        }

        // For example, a tipsRes of 0 clears the text and sets GONE, so the tip takes no space
        // beside the animation.
        if (tipsRes > 0) {
            mSlowTv.setText(tipsRes);
            mSlowTv.setVisibility(View.VISIBLE);
        } else {
            mSlowTv.setText("");
            mSlowTv.setVisibility(View.GONE);
        }
    }

    private void initAlertProgress(Context context) {
        LayoutInflater.from(context).inflate(R.layout.huya_alert_progress_slow, this, true);
        mSlowTv = (TextView) findViewById(R.id.live_slow_tips_tv);
        mLoadingIv = (ImageView) findViewById(R.id.living_load_iv);
        mLoadingIv.setImageDrawable(mLoadAnim);
        mLoadAnim.start();

        //初始显示加载动画和文字
        mLoadingIv.setVisibility(View.VISIBLE);
        mSlowTv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Fires when this view or an ancestor becomes visible, and restarts the animation each
        // time.
        if (visibility == View.VISIBLE) {
            mLoadAnim.start();
        }
    }

    @Override
    public void refreshView(Object obj) {

    }
}
