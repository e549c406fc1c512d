/*
 * A deprecated recommend-page list fragment that keeps hold of the banner row's holder so it can
 * drive the header and the preview player around it. Binding a BannerViewHolder captures its
 * player container and player-state view. Scrolling shows or hides the HomePage header and stops
 * playback once the banner has left the top of the screen. Tab-select and back-key events return
 * the list to the top. Becoming visible reports a page view and asks the presenter for delayed
 * data; becoming invisible stops media unless a living room is being entered.
 */
package com.duowan.kiwitv.main.recommend;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.ark.util.KLog;
import com.duowan.biz.live.ILiveHistoryModule;
import com.duowan.biz.livingRoom.LivingRoomModule;
import com.dallevex.nftv.report.impl.HuyaReportHelper;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.main.HomePage;
import com.duowan.kiwitv.main.recommend.holder.BannerViewHolder;
import com.dallevex.nftv.home.main.recommend.holder.RecommendViewHolder;
import com.dallevex.nftv.home.main.recommend.model.AbstractLineItem;
import com.duowan.kiwitv.main.recommend.presenter.RecommendPresenter;
import com.duowan.kiwitv.playerProxy.PlayerProxy;
import com.dallevex.nftv.utils.ActivityNavigation;
import com.duowan.kiwitv.view.PreviewPlayerStateView;
import com.duowan.kiwitv.view.TvPlayerView;
import com.duowan.module.ServiceRepository;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

@Deprecated
public class RecommendFragment extends BaseMainListFragment {

    private static final String TAG ="RecommendFragment";
    /**
     * Set when the banner row is bound and cleared in onViewCreated; its being non-null is used in
     * onVisibleToUser to tell that the banner has been bound.
     */
    private FrameLayout mPlayerView;
    private BannerViewHolder mBannerViewHolder;
    public PreviewPlayerStateView mMediaLoadingArea;

    /**
     * Ignored while the fragment is hidden. Otherwise it resets the banner, scrolls to the top and
     * shows the header, which assumes the activity is a HomePage.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void scrollRecyclerView(HomePage.SelectTabEvent event) {
        if(!isVisibleToUser())
            return;
        ((RecommendPresenter) mPresenter).resetBannerState();

        mVerticalGridView.scrollToPosition(0);
        ((HomePage) getActivity()).showHead();
    }

    @Override
    protected BaseListAdapter onCreateAdapter() {
        return new BaseListAdapter(getActivity()){
            @Override
            public void onBindViewHolder(RecommendViewHolder holder, AbstractLineItem item, int p) {
                // Runs before the base bind, so each rebind of the banner row replaces the stored
                // holder and its views.
                if (holder instanceof BannerViewHolder) {
                    mBannerViewHolder = (BannerViewHolder) holder;
                    mPlayerView = mBannerViewHolder.mBannerVideoPlayerContainer;
                    mMediaLoadingArea = mBannerViewHolder.mPreviewPlayerStateView;
                }
                super.onBindViewHolder(holder, item, p);
            }
        };
    }

    @Override
    protected View onInitView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onInitView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clears views left over from an earlier view hierarchy until the banner row is bound
        // again.
        mPlayerView = null;
        mMediaLoadingArea = null;
        mVerticalGridView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mBannerViewHolder == null) return;
                if(getActivity() instanceof HomePage) {
                    HomePage page = (HomePage) RecommendFragment.this.getActivity();
                    // An upward scroll shows the header while the banner's top plus an eighth of
                    // its height (integer division) is at or below the list top; for example,
                    // height 400 at y -40 gives -40 + 50 = 10, so the header shows. Any downward
                    // scroll hides it.
                    if(dy<0 && (mBannerViewHolder.itemView.getY()+(mBannerViewHolder.itemView.getHeight()/8)) >=0.0f){
                        page.showHead();
                    }else if(dy>0){
                        page.hideHead();
                    }

                    KLog.debug("CHENJIANAN", mVerticalGridView.getSelectedPosition()+" "+dy);

                    // Playback stops only on a downward scroll, and only once the banner's bottom
                    // edge is above the list top, meaning fully scrolled off, while the player is
                    // playing.
                    if (dy > 0 && mBannerViewHolder != null && (mBannerViewHolder.itemView.getY()+mBannerViewHolder.itemView.getHeight()) < 0.0f && PlayerProxy.getInstance().isPlaying()) {
                        PlayerProxy.getInstance().stopMedia();
                        if (null != mMediaLoadingArea) {
                            mMediaLoadingArea.destroy();
                        }
                        //banner scrolled out of view, restore its background
                        mBannerViewHolder.setItemBackgroud();
                    }
                }
            }
        });
    }

    @Override
    protected RecommendPresenter createPresenter() {
        return new RecommendPresenter(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public TvPlayerView getPlayerView() {
        return null;
    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        KLog.info(TAG, "RecommendFragment onVisibleToUser");
        //report
        Report.event("PageView/Home", "旧版推荐");
        HuyaReportHelper.enterColumn("推荐");

        // The banner reset and watch-history request run here only after the banner has been
        // bound. The reset below then runs on every visit.
        if(mRecommendAdapter!=null){
            if(mPlayerView!=null) {
                ((RecommendPresenter) mPresenter).resetBannerState();
                ServiceRepository.instance().getService(ILiveHistoryModule.class).getWatchHistory(hashCode(), "3", true);
            }
        }
        ((RecommendPresenter) mPresenter).resetBannerState();
        ServiceRepository.instance().getService(LivingRoomModule.class).onEnterRecommendFragment();
        // Data is requested with a delay through the presenter rather than fetched directly here.
        mPresenter.requestDataDelayed();
    }

    @Override
    public void onInVisibleToUser() {
        // The shared entering-living-room flag keeps playback running when the fragment is hidden
        // because a room is being opened.
        if (!ActivityNavigation.sEnteringLivingroom.get()) {
            KLog.info(TAG, "onInVisibleToUser stopMedia isVisableToUser");
            PlayerProxy.getInstance().stopMedia();
        }
        super.onInVisibleToUser();
        HuyaReportHelper.flush();
        KLog.info(TAG, "onDestroy");
        // The player-state view is destroyed on every hide, whether or not media was stopped.
        if (null != mMediaLoadingArea) {
            mMediaLoadingArea.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            KLog.info(TAG, "onKeyDown and startMedia");
            // The banner background is restored only when the player's container reference is
            // empty.
            if (mBannerViewHolder != null && PlayerProxy.getInstance().getPlayerContainerWR().get() == null) {
                mBannerViewHolder.setItemBackgroud();
            }
            // Scrolls to the top only when showHead returns true; the key is still passed to the
            // base handler either way.
            if(((HomePage) getActivity()).showHead())
                mVerticalGridView.scrollToPosition(0);
        }
        return super.onKeyDown(keyCode, event);
    }

}
