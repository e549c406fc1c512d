/*
 * Drives the recommend page. onRequest asks for watch history on every call, but asks for
 * home-page data only outside the refresh window or when loading is not done. Main-thread
 * event-bus callbacks feed both results back, and home data goes through onResponse to
 * buildAllItem, which lays out banner, theme and bottom rows. One BannerItem and one BottomItem
 * are reused across rebuilds, so history arriving later updates the banner row in place.
 */
package com.duowan.kiwitv.main.recommend.presenter;

import android.support.annotation.NonNull;

import com.duowan.HUYA.TVHomePageDataRsp;
import com.duowan.biz.home.api.IHomeModule;
import com.duowan.biz.live.ILiveHistoryModule;
import com.duowan.event.GetWatchHistoryResponse;
import com.duowan.kiwitv.main.MainListParseHelperKt;
import com.duowan.kiwitv.main.recommend.RecommendFragment;
import com.dallevex.nftv.home.main.recommend.model.AbstractLineItem;
import com.duowan.kiwitv.main.recommend.model.BannerItem;
import com.duowan.kiwitv.main.recommend.model.BottomItem;
import com.dallevex.nftv.home.main.recommend.model.LoadStateItem;
import com.duowan.module.ServiceRepository;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RecommendPresenter extends BaseListPresenter<TVHomePageDataRsp> {

    private static final String TAG = "RecommendPresenter";
    public static final int REFRESH_TIME_SLICE = 30 * 1000;

    private BannerItem mBannerItem = new BannerItem();
    private BottomItem mBottomItem = new BottomItem();
    private long mLastRefreshTime;

    public void resetBannerState() {
        mBannerItem.resetContent();
    }

    public RecommendPresenter(RecommendFragment fragment) {
        super(fragment);
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onHomePageData(IHomeModule.HomePageDataEvent event) {
        onResponse(event.rsp);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onHistory(GetWatchHistoryResponse response) {
        // Keeps at most the first three entries; for example, five histories become entries 0 to
        // 2.
        if (response.data.size() > 3) {
            mBannerItem.setHistories(response.data.subList(0, 3));
        } else {
            mBannerItem.setHistories(response.data);
        }
        // Row 0 is the banner, so only that row is refreshed, and only once the list has finished
        // loading.
        if (mLoadStateItem.getContent() == LoadStateItem.LoadState.DONE) {
            mRecommendFragment.notifyItemChanged(0);
        }
    }

    @Override
    public boolean onRequest() {
        ILiveHistoryModule api = ServiceRepository.instance().getService(ILiveHistoryModule.class);
        api.getWatchHistory(hashCode(), "3", true);

        // Skips the home request when a previous one exists, the state is DONE and fewer than
        // REFRESH_TIME_SLICE ms have passed. For example, with the last refresh at t, a call at
        // t+20000 returns false, while one at t+30000 reloads.
        if (mLastRefreshTime != 0 && (mLoadStateItem.getContent() == LoadStateItem.LoadState.DONE &&
                (System.currentTimeMillis() - REFRESH_TIME_SLICE < mLastRefreshTime))) {
            return false;
        } else {
            mLastRefreshTime = System.currentTimeMillis();
            IHomeModule module = ServiceRepository.instance().getService(IHomeModule.class);
            module.getTVHomePageData();
            return true;
        }
    }

    @Override
    public boolean isSuccess(TVHomePageDataRsp response) {
        return response != null;
    }

    @Override
    public List<AbstractLineItem> buildAllItem(@NonNull TVHomePageDataRsp response) {
        List<AbstractLineItem> items = new ArrayList<>();
        //banner
        items.add(mBannerItem);
        mBannerItem.resetContent();

        if (response.vBanners.size() > 0) {
            mBannerItem.setBanners(response.vBanners);
            // Clamps to five banners, and a kept mPlayIndex inside that range survives. Otherwise
            // a positive iBannerRandomIdx picks an index modulo the count (7 with 5 banners gives
            // 2), and 0 or less falls back to a random index.
            int bannerCount = response.vBanners.size() < 5 ? response.vBanners.size() : 5;
            int bannerItemIndex = mBannerItem.getContent().mPlayIndex;
            if (bannerItemIndex < 0 || bannerItemIndex >= bannerCount) {
                mBannerItem.getContent().mPlayIndex =
                        response.iBannerRandomIdx > 0 ?
                                (response.iBannerRandomIdx % bannerCount) : new Random().nextInt(bannerCount);
            }
        }
        //theme
        items.addAll(MainListParseHelperKt.parseTheme2Item(0, response.vThemes));
        //bottom
        items.add(mBottomItem);
        return items;
    }

}
