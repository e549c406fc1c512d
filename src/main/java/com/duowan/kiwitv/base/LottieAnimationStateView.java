/*
 * Lottie animation view that remembers whether it was told to play and stops and restarts with its
 * hosting activity. When attached, it finds the BaseActivity behind its context, unwrapping a
 * TintContextWrapper, and registers two pair callbacks with it; when detached it unregisters them.
 * mIsPlaying records the playing intent set by playAnimation and cancelAnimation. The callbacks
 * that cancel set it back to true, so a later onAdded or onEnter on the play callback starts the
 * animation again.
 */
package com.duowan.kiwitv.base;

import android.content.Context;
import android.support.v7.widget.TintContextWrapper;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.duowan.ark.ui.LifeCycleManager;
import com.duowan.ark.util.KLog;
import com.duowan.base.app.BaseActivity;

/**
 * 随activity生命周期暂停和恢复lottie动画
 * 1. 在view的onAttachedToWindow中
 *      addLifeCyclePairObserver((BaseActivity)activity);
 * 2. 在view的onDetachedFromWindow中
 *      removeLifeCyclePairObserver((BaseActivity)activity);
 */

public class LottieAnimationStateView extends LottieAnimationView {
    public static final String TAG = LottieAnimationStateView.class.toString();
    /**
     * Playing intent rather than actual state; it stays true across lifecycle-driven cancels.
     */
    private boolean mIsPlaying = false;
    public LottieAnimationStateView(Context context) {
        super(context);
        addLifeCyclePairObserver();
    }

    public LottieAnimationStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addLifeCyclePairObserver();
    }

    public LottieAnimationStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addLifeCyclePairObserver();
    }

    public void playAnimation() {
        super.playAnimation();
        mIsPlaying = true;
    }

    public void cancelAnimation() {
        super.cancelAnimation();
        mIsPlaying = false;
    }

    private void addLifeCyclePairObserver() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Context context = getContext();
        // A TintContextWrapper is unwrapped first; the activity, wrapped or not, registers.
        if(context instanceof TintContextWrapper){
            context = ((TintContextWrapper)context).getBaseContext();
        }
        if(context instanceof BaseActivity){
            addLifeCyclePairObserver((BaseActivity)context);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Resolves the activity the same way as on attach, so the same two callbacks are removed
        // from it.
        Context context = getContext();
        if(context instanceof TintContextWrapper){
            context = ((TintContextWrapper)context).getBaseContext();
        }
        if(context instanceof BaseActivity){
            removeLifeCyclePairObserver((BaseActivity)context);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Registers the play callback with pair type 2 and the cancel callback with pair type -2.
     */
    public void addLifeCyclePairObserver(BaseActivity context){
        context.addLifeCyclePairObserver(mPlayCallback);
        context.addLifeCyclePairObserver(mCancelCallback);
    }

    public void removeLifeCyclePairObserver(BaseActivity context){
        context.removeLifeCyclePairObserver(mPlayCallback);
        context.removeLifeCyclePairObserver(mCancelCallback);
    }

    private LifeCycleManager.LifeCyclePairCallback mPlayCallback = new LifeCycleManager.LifeCyclePairCallback() {
        @Override
        public void onAdded(boolean force) {
            if (mIsPlaying) {
                KLog.debug(TAG, "playAnimation");
                // playAnimation also sets mIsPlaying, which is already true here.
                playAnimation();
            }
        }

        @Override
        public void onRemoved() {
            if (mIsPlaying) {
                KLog.debug(TAG, "cancelAnimation");
                cancelAnimation();
                // cancelAnimation cleared the flag; restoring it lets a later onAdded or onEnter
                // restart the animation.
                mIsPlaying = true;
            }
        }

        @Override
        public void onEnter() {
            if (mIsPlaying) {
                KLog.debug(TAG, "playAnimation");
                playAnimation();
            }
        }

        @Override
        public void onLeave() {

        }

        @Override
        public int getPairType() {
            return 2;
        }
    };

    private LifeCycleManager.LifeCyclePairCallback mCancelCallback = new LifeCycleManager.LifeCyclePairCallback() {
        @Override
        public void onAdded(boolean force) {

        }

        @Override
        public void onRemoved() {
            KLog.debug(TAG, "onRemoved");
        }

        @Override
        public void onEnter() {
            // Entering this pair stops a playing animation but keeps the intent to resume.
            if (mIsPlaying) {
                KLog.debug(TAG, "cancelAnimation");
                cancelAnimation();
                // Restored for the same reason as in the play callback's onRemoved.
                mIsPlaying = true;
            }
        }

        @Override
        public void onLeave() {

        }

        @Override
        public int getPairType() {
            return -2;
        }
    };


}
