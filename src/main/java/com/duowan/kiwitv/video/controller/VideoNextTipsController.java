/*
 * Shows the "next video" tip with a countdown after playback ends, then switches the video module
 * to the next video. The nested listener owns the countdown. It starts on playback end, stops on
 * pause or destroy, and starts again one second after resume if it has not finished. Each tick
 * calls show, which reads the current count from the listener to fill the text. The tip view comes
 * from a ViewStub inflated on the first show.
 */
package com.duowan.kiwitv.video.controller;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.biz.video.api.IVideoModule;
import com.dallevex.nftv.video.api.player.ISimpleVideoPlayer;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.R;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class VideoNextTipsController implements IVideoComponentController {
    /**
     * The listener and this controller point at each other; the listener's count is read by show.
     */
    private final NextTipsListener mNextTipsListener = new NextTipsListener(this);
    private final ViewStub mStubParent;

    private View mParent;
    private TextView mSecondCountTips;
    private TextView mVideoTitleTips;

    public VideoNextTipsController(ViewStub parent) {
        mStubParent = parent;
    }

    public NextTipsListener getNextTipsListener() {
        return mNextTipsListener;
    }

    @Override
    public void show() {
        // Inflates the stub on the first call only; later calls reuse the views.
        initView();
        IVideoModule module = ServiceCenter.getService(IVideoModule.class);
        // With no module or no next video the tip is hidden instead of shown, while the countdown
        // keeps running.
        if (module == null) {
            mParent.setVisibility(View.GONE);
            return;
        }

        VideoInfo next = module.getNextVideoInfo();
        if (next == null) {
            mParent.setVisibility(View.GONE);
            return;
        }

        String title = next.sVideoTitle;
        mVideoTitleTips.setText(FP.empty(title) ? "未知标题" : title);
        // Shows the count before the tick lowers it, so a run that starts at 3 shows 3, 2 and 1.
        mSecondCountTips.setText((mNextTipsListener.mSecondCount + "秒后为您播放"));

        mParent.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isVisibleToUser() {
        // False before the stub is inflated.
        return mParent != null && mParent.getVisibility() == View.VISIBLE;
    }

    @Override
    public void hide() {
        if (mParent == null) return;

        if (mParent.getVisibility() == View.VISIBLE) {
            mParent.setVisibility(View.GONE);
        }
    }

    private void initView() {
        if (mParent != null) return;

        mParent = mStubParent.inflate();
        mSecondCountTips = (TextView) mParent.findViewById(R.id.count_down_tv);
        mVideoTitleTips = (TextView) mParent.findViewById(R.id.video_title_tv);
        ((TextView)mParent.findViewById(R.id.toast_tv)).setText(getOpTips());
    }

    /**
     * Characters 5 to 7 of the text are the two arrow symbols, and an icon of size dpw32 on both
     * sides takes their place, aligned to the baseline.
     */
    public SpannableString getOpTips() {
        SpannableString ss = new SpannableString("按【上下键▲▼】打开视频列表");
        Resources res = BaseApp.gContext.getResources();
        int iconSize = res.getDimensionPixelSize(R.dimen.dpw32);
        Drawable drawable = res.getDrawable(R.mipmap.huya_key_up_down_icon);
        drawable.setBounds(0, 0, iconSize, iconSize);
        ss.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 5, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Starts the same 3-second countdown that the end of playback starts.
     */
    void autoPlayNext() {
        mNextTipsListener.onEndAction();
    }


    public static class NextTipsListener extends ISimpleVideoPlayer.SimpleVideoPlayerStateListener {
        /**
         * Set when a countdown starts and cleared only when it reaches zero, so a resume during
         * the countdown restarts it.
         */
        private boolean mEndFlag = false;
        private int mSecondCount;
        private final VideoNextTipsController mController;

        private Runnable mSecondCountRunnable = new Runnable() {
            @Override
            public void run() {
                // Removing itself first keeps a single pending tick even when run is posted by
                // several paths.
                BaseApp.removeRunOnMainThread(this);
                if (mSecondCount >= 1) {
                    mController.show();
                    mSecondCount -= 1;
                    BaseApp.runOnMainThreadDelayed(this, 1000);
                } else {
                    mController.hide();
                    mEndFlag = false;

                    IVideoModule module = ServiceCenter.getService(IVideoModule.class);
                    if(module == null) {
                        return;
                    }

                    VideoInfo next = module.getNextVideoInfo();
                    if (next == null) return;
                    module.setVideoInfo(next);
                }
            }
        };

        public NextTipsListener(VideoNextTipsController context) {
            super(context);
            mController = context;
        }

        @Override
        public void onEndAction() {
            super.onEndAction();
            // Resets the count to 3 and runs the first tick now, dropping any tick already
            // pending.
            mSecondCount = 3;
            mEndFlag = true;
            BaseApp.removeRunOnMainThread(mSecondCountRunnable);
            BaseApp.runOnMainThread(mSecondCountRunnable);
        }

        @Override
        public void onPauseAction() {
            super.onPauseAction();
            BaseApp.removeRunOnMainThread(mSecondCountRunnable);
        }

        @Override
        public void onDestroyAction() {
            super.onDestroyAction();
            BaseApp.removeRunOnMainThread(mSecondCountRunnable);
        }

        @Override
        public void onResumeAction() {
            super.onResumeAction();
            if (mEndFlag) {
                BaseApp.removeRunOnMainThread(mSecondCountRunnable);
                // Picks up from the count left at the pause, after one second.
                BaseApp.runOnMainThreadDelayed(mSecondCountRunnable, 1000);
            }
        }

        @Override
        public int onKeyDown(int keyCode, KeyEvent event) {
            // BACK always returns 1, whether or not the tip is showing.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return 1;
            }

            // While the tip is visible, every other key returns 0 and does not reach the parent
            // handler.
            if (mController.isVisibleToUser()) {
                KLog.debug(getClass().toString(), "do nothing , only consume ！");
                return 0;
            }
            return super.onKeyDown(keyCode, event);
        }
    }
}
