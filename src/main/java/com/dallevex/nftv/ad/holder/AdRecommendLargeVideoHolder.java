/*
 * Recommendation-list holder registered as type 43 that plays an ad video inline and drives an
 * AdVideoPlayReporter from player callbacks. Preparation sets mStart, so the next state-7 callback
 * sends the start report and the exposure, at most once per bound ad. Progress tracking then runs
 * until a slow, error or pause callback, or a click into the detail, stops it. Releasing the
 * player sends a break report with the current position before the base release.
 */
package com.dallevex.nftv.ad.holder;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.AdxServer.Ad;
import com.duowan.annotation.HolderDictionary;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.ad.AdHelper;
import com.dallevex.nftv.ad.AdVideoPlayReporter;
import com.dallevex.nftv.ui.tv.list.RecyclerViewHolderItemFactory;
import com.dallevex.nftv.video.api.player.ISimpleVideoPlayer;

import app.core.ItemVideoPlayerHolder;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.LifecycleOwner;
import app.core.ReportUtil2;

@HolderDictionary(type = 43,
        resourceId = R.layout.recommend_live_large_ad_video_holder,
        dictHostClass = RecyclerViewHolderItemFactory.class)
public class AdRecommendLargeVideoHolder extends AdBaseHolder {

    public final ItemVideoPlayerHolder mHolderPlayer;
    /**
     * Rebuilt when a different ad is bound; mReporterAd remembers which ad it was built for.
     */
    public AdVideoPlayReporter mVideoReporter = null;
    private Ad mReporterAd = null;

    public final int mItemHeight;
    /**
     * Set by isPrepared and by a late state-11 callback, and cleared once a start report is sent.
     */
    public boolean mStart = false;

    /**
     * Created by a field initializer, so it exists before the constructor passes it to
     * ItemVideoPlayerHolder. It only touches mHolderPlayer inside callbacks.
     */
    public final ISimpleVideoPlayer.PlayerStateListener mListener = new ISimpleVideoPlayer.PlayerStateListener(new Object()) {

        public long lastSlowTimeMs = 0;

        public boolean adExposed = false;

        public Ad exposedAd = null;

        @Override
        public void onStartAction(int state) {
            // A state-11 callback more than 3000 ms into playback sends the finish report and sets
            // mStart, so a following state-7 callback starts a new report cycle.
            long position = mHolderPlayer.getPosition();
            // player state codes: 11 and 7
            if (state == 11 && position > 3 * 1000 && mVideoReporter != null) {
                mStart = true;
                mVideoReporter.reportFinish();
                KLog.debug("AdRecommendLargeVideoHolder", "play ad video onStartAction:finishPlayVideoAd");
            }

            // Worked order: isPrepared sets mStart, then state 7 sends the start report and clears
            // it. A second state 7 with no new prepare or late state 11 sends nothing.
            if (state == 7 && mStart && mVideoReporter != null) {
                mVideoReporter.reportStart();
                mStart = false;
                KLog.debug("AdRecommendLargeVideoHolder", "play ad video onStartAction:startPlayVideoAd");

                // Exposure is reported at most once per bound ad.
                if (!adExposed || exposedAd != mAd) {
                    // Compared by reference: binding ad A, then B, then A again exposes A a second
                    // time.
                    adExposed = true;
                    exposedAd = mAd;
                    AdHelper.exposeAd(mAd, getClickableView());
                    KLog.debug("AdRecommendLargeVideoHolder", "play ad video onStartAction:exposureAd");
                }
            }

            // Tracking restarts on every start callback, whatever the state code.
            if (mVideoReporter != null) {
                mVideoReporter.startTracking();
            }
            mHolderPlayer.setStateVisible(false);
        }

        @Override
        public void onSlowAction() {
            // Handles at most one slow callback per 700 ms. The first one always passes because
            // lastSlowTimeMs starts at 0.
            if (System.currentTimeMillis() - lastSlowTimeMs < 700) {
                return;
            }
            lastSlowTimeMs = System.currentTimeMillis();
            KLog.debug("AdRecommendLargeVideoHolder", "play ad video onSlowAction");
            mHolderPlayer.setStateVisible(true);
            if (mVideoReporter != null) {
                mVideoReporter.stopTracking();
            }
        }


        @Override
        public void onErrorAction(int errorCode) {
            KLog.debug("AdRecommendLargeVideoHolder", "play ad video onErrorAction");
            if (mVideoReporter != null) {
                mVideoReporter.stopTracking();
            }
            mHolderPlayer.setStateVisible(false);
            mHolderPlayer.isBuffering();
        }

        @Override
        public void onPauseAction(boolean userAction) {
            KLog.debug("AdRecommendLargeVideoHolder", "play ad video onPauseAction");
            if (mVideoReporter != null) {
                mVideoReporter.stopTracking();
            }
        }

    };

    public AdRecommendLargeVideoHolder(View itemView) {
        super(itemView);
        Resources r = itemView.getResources();

        mItemHeight = r.getDimensionPixelSize(R.dimen.av_250px);

        mHolderPlayer = new ItemVideoPlayerHolder(itemView, mListener) {

            @Override
            public void releasePlayer() {
                KLog.debug("AdRecommendLargeVideoHolder", "stopPlay()");
                if (mVideoReporter != null) {
                    //最后一个广告Postion
                    mVideoReporter.reportBreak();
                }
                super.releasePlayer();

            }

            @Override
            public void isPrepared() {
                super.isPrepared();
                mStart = true;
                KLog.debug("AdRecommendLargeVideoHolder", "startPlay()");
            }
        };
    }

    @Override
    public void bindData(@Nullable Ad ad) {
        super.bindData(ad);
        KLog.debug("AdRecommendLargeVideoHolder", "bindData:%s", ad);
        if (ad != null) {
            // Passing 0 as the duration makes the reporter use the ad's videoDuration. A null ad
            // leaves the previous reporter and video source in place.
            if (mVideoReporter == null || mReporterAd != mAd) {
                // The reporter is built for each newly bound ad.
                mVideoReporter = new AdVideoPlayReporter(mAd, mHolderPlayer, 0);
                mReporterAd = mAd;
            }
            mHolderPlayer.setVideoSource(null, ad.videoUrl);
            ReportUtil2.reportEventWithProperty("sys/pageshow/home-l-ads", "content", ad.title);
        }
    }

    @Override
    public int getItemHeight() {
        return mItemHeight;
    }

    @Override
    public boolean canClick() {
        return false;
    }

    @Override
    public void setLifeCycleComponent(ViewModelProvider component, LifecycleOwner fragment) {
        super.setLifeCycleComponent(component, fragment);
        mHolderPlayer.setLifecycleOwner(fragment);
    }

    @Override
    public void onHolderViewHide(@NonNull RecyclerView parent) {
        super.onHolderViewHide(parent);
        mHolderPlayer.onHide();
        KLog.debug("AdRecommendLargeVideoHolder", "onHolderViewHide()");
    }

    @Override
    public void onHolderViewShow(@NonNull RecyclerView parent) {
        super.onHolderViewShow(parent);
        mHolderPlayer.onShow();
        KLog.debug("AdRecommendLargeVideoHolder", "onHolderViewShow()");
    }

    /**
     * Called from the click path just before the detail activity starts, so milestone checks stop
     * while the detail is open.
     */
    public void startToDetailBefore() {
        if (mVideoReporter != null) {
            mVideoReporter.stopTracking();
        }
    }

}
