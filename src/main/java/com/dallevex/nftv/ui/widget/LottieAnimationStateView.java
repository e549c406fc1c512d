/*
 * A Lottie animation view that pauses and resumes with its hosting BaseActivity. While attached to
 * a window it registers two lifecycle pair callbacks on the activity, and it removes them on
 * detach. mIsPlaying records whether the animation should run: the playAnimation and
 * cancelAnimation overrides set and clear it. Cancels driven by the lifecycle set it back to true,
 * so a later onEnter or onAdded on the play callback restarts playback.
 */
package com.dallevex.nftv.ui.widget;

import android.content.Context;
import android.support.v7.widget.TintContextWrapper;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.duowan.ark.ui.LifeCycleManager;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.ui.app.BaseActivity;

/**
 * 随所在 Activity 的生命周期恢复或停止播放的 Lottie 动画视图
 *
 */

public class LottieAnimationStateView extends LottieAnimationView {
    public static final String TAG = LottieAnimationStateView.class.toString();

    /**
     * True after playAnimation and false after an explicit cancelAnimation. It stays true through
     * lifecycle pauses, so isPlaying reports intent to play rather than frames being drawn.
     */
    public boolean mIsPlaying = false;

    /**
     * Restarts playback on onEnter and onAdded when mIsPlaying is set, and on onRemoved cancels
     * but keeps the flag. Its pair type is 2, against -2 for the cancel callback.
     */
    public LifeCycleManager.LifeCyclePairCallback mPlayCallback = new LifeCycleManager.LifeCyclePairCallback() {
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
        public void onAdded(boolean onCreated) {
            if (mIsPlaying) {
                KLog.debug(TAG, "playAnimation");
                playAnimation();
            }
        }

        @Override
        public void onRemoved() {
            if (mIsPlaying) {
                KLog.debug(TAG, "cancelAnimation");
                cancelAnimation();
                // cancelAnimation has just cleared the flag, so it is set again here to keep the
                // animation resumable.
                mIsPlaying = true;
            }
        }

        @Override
        public int getPairType() {
            return 2;
        }
    };

    /**
     * Cancels on onEnter while playing and again restores mIsPlaying afterwards; its other events
     * only log or do nothing.
     */
    public LifeCycleManager.LifeCyclePairCallback mCancelCallback = new LifeCycleManager.LifeCyclePairCallback() {
        @Override
        public void onEnter() {
            if (mIsPlaying) {
                KLog.debug(TAG, "cancelAnimation");
                cancelAnimation();
                mIsPlaying = true;
            }
        }

        @Override
        public void onLeave() {
        }

        @Override
        public void onAdded(boolean onCreated) {
        }

        @Override
        public void onRemoved() {
            KLog.debug(TAG, "onRemoved");
        }

        @Override
        public int getPairType() {
            return -2;
        }
    };

    public LottieAnimationStateView(Context context) {
        super(context);
        initView();
    }

    public LottieAnimationStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LottieAnimationStateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public final void initView() {

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Context context = getContext();
        // Observers are registered when the context is a BaseActivity, or a TintContextWrapper
        // around one; any other context gets no lifecycle handling.
        if (context instanceof TintContextWrapper) {
            context = ((TintContextWrapper) context).getBaseContext();
        }
        if (context instanceof BaseActivity) {
            addLifeCyclePairObserver(((BaseActivity) context));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        Context context = getContext();
        if (context instanceof TintContextWrapper) {
            context = ((TintContextWrapper) context).getBaseContext();
        }
        if (context instanceof BaseActivity) {
            // The observers are removed before super.onDetachedFromWindow, using the same
            // unwrapping as attach so the same activity is reached.
            removeLifeCyclePairObserver((BaseActivity) context);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void playAnimation() {
        super.playAnimation();
        mIsPlaying = true;
    }

    @Override
    public void cancelAnimation() {
        super.cancelAnimation();
        mIsPlaying = false;
    }

    /**
     * Both callbacks are always added and removed together; the view keeps no other reference to
     * the activity.
     */
    public void addLifeCyclePairObserver(BaseActivity activity) {
        activity.addLifeCyclePairObserver(mPlayCallback);
        activity.addLifeCyclePairObserver(mCancelCallback);
    }

    public void removeLifeCyclePairObserver(BaseActivity activity) {
        activity.removeLifeCyclePairObserver(mPlayCallback);
        activity.removeLifeCyclePairObserver(mCancelCallback);
    }

    public boolean isPlaying() {
        return mIsPlaying;
    }
}
