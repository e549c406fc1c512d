/*
 * Builds the home page's row list from one home-page data request and hands it to the host
 * fragment. refreshData shows a loading row, stamps the request time and asks the home module for
 * data. onRequestResult sorts the returned themes by view type and appends, in a fixed order, a
 * banner row, text rows of match items, and titled grids of living and video items. A failed or
 * empty answer switches the shared load-state row to its error state and clears the timestamp;
 * that row's refresh button calls refreshData again. A network-available event repeats the request
 * while the host is visible.
 */
package com.duowan.kiwitv.main.nfhome;

import android.os.SystemClock;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.HUYA.NFTVListTheme;
import com.duowan.ark.ArkProperties;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.biz.nftvhome.INFTVHomeModule;
import com.dallevex.nftv.base.BasePresenter;
import com.dallevex.nftv.home.main.recommend.model.AbstractLineItem;
import com.dallevex.nftv.home.main.recommend.model.LoadStateItem;
import com.duowan.kiwitv.main.recommend.model.NFTVBannerItem;
import com.duowan.kiwitv.main.recommend.model.NFTVCommonLineItem;
import com.dallevex.nftv.home.main.recommend.model.TextLineItem;
import com.duowan.kiwitv.main.recommend.model.TitleItem;
import com.duowan.module.ServiceRepository;
import com.dallevex.nftv.R;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class NFHomePresenter extends BasePresenter {
    private static final String TAG = "NFHomePresenter";
    public static final int VIEW_TYPE_MATCH_MORE = -1;
    private final NFHomeFragment mHost;

    private static final int RECOMMEND_HOT_MATCH_SIZE = 5;
    private static final int TEXT_LINE_ITEM_COUNT = 6;
    private static final int RECOMMEND_COMMON_SEGMENT_SIZE = 7;

    private static final int VIEW_TYPE_RECOMMEND = 1;
    private static final int VIEW_TYPE_MATCH = 2;
    private static final int VIEW_TYPE_LIVING = 3;
    private static final int VIEW_TYPE_VIDEO = 4;


    //for status view
    private static final int STATE_LOADING = 1;
    private static final int STATE_FAILURE = 2;
    /**
     * One LoadStateItem is reused for both loading and error, so switching state only changes its
     * content and re-sends the same one-element list.
     */
    private LoadStateItem mLoadStateItem;
    private List<AbstractLineItem> mStateItemList;

    /**
     * Shared entry passed to every buildList call; its label comes from resources and its view
     * type is set to 3 in the constructor.
     */
    private NFTVListItem mRecommendMatchMore = new NFTVListItem();
    /**
     * Elapsed-realtime milliseconds at the start of the latest request, reset to 0 when a request
     * fails.
     */
    private long lastUpdateTime;

    NFHomePresenter(NFHomeFragment host) {
        super();
        // The click handler reacts only to the refresh view id; clicks on other views in the state
        // row do nothing.
        mLoadStateItem = new LoadStateItem(LoadStateItem.LoadState.LOADING, v -> {
            if (v.getId() == R.id.load_refresh_tv) {
                refreshData();
            }
        });
        mStateItemList = new ArrayList<>();
        mStateItemList.add(mLoadStateItem);

        mRecommendMatchMore.sNick = BaseApp.gContext.getResources().getString(R.string.more_match);
        mRecommendMatchMore.iViewType = 3;

        lastUpdateTime = 0;

        mHost = host;
    }

    /**
     * Only the two state constants change the row and update the host; any other value returns
     * without touching the view.
     */
    private void updateState(int state) {
        switch (state) {
            case STATE_LOADING: {
                mLoadStateItem.setContent(LoadStateItem.LoadState.LOADING);
            }
            break;
            case STATE_FAILURE: {
                mLoadStateItem.setContent(LoadStateItem.LoadState.ERROR);
            }
            break;
            default:
                return;
        }
        // The list holds only the load-state row, so the host shows that row in place of the
        // content.
        mHost.updateView(mStateItemList, true);
    }

    public synchronized long getLastUpdate() {
        return lastUpdateTime;
    }

    /**
     * The timestamp is taken before the request is sent, so it marks when the request started
     * rather than when data arrived.
     */
    synchronized void refreshData() {
        updateState(STATE_LOADING);
        lastUpdateTime = SystemClock.elapsedRealtime();
        ServiceRepository.instance().getService(INFTVHomeModule.class).getNFTVHomePageData(this::onRequestResult);
    }

    private void onRequestResult(boolean success, String cookie, boolean hasMore, List<NFTVListTheme> themeLst) {
        KLog.debug(TAG, "NFHomePresenter onUpdateData ");
        // A false success flag, a null list and an empty list are all treated as failure.
        if (!success || themeLst == null || themeLst.size() == 0) {
            updateState(STATE_FAILURE);
            lastUpdateTime = 0;
            return;
        }

        List<NFTVListItem> bannerList = null, matchList = null;
        NFTVListTheme livertShowTheme = null;
        NFTVListTheme videoShowTheme = null;
        // If two themes share a view type, the later one replaces the earlier; unknown view types
        // are skipped.
        for (NFTVListTheme theme : themeLst) {
            switch (theme.iViewType) {
                case VIEW_TYPE_RECOMMEND: {
                    bannerList = theme.getVItems();
                    break;
                }
                case VIEW_TYPE_MATCH: {
                    matchList = theme.getVItems();
                    break;
                }
                case VIEW_TYPE_LIVING: {
                    livertShowTheme = theme;
                    break;
                }
                case VIEW_TYPE_VIDEO: {
                    videoShowTheme = theme;
                    break;
                }
                default:
                    break;
            }
        }

        List<AbstractLineItem> showItems = new ArrayList<>();

        // These calls set the on-screen order. The banner row is always added, even with a null
        // list when no recommend theme was returned.
        fillRecommend(showItems, bannerList);
        fillMatch(showItems, matchList);
        fillLiving(showItems, livertShowTheme);
        fillVideo(showItems, videoShowTheme);

        mHost.refreshUI(showItems, true);
    }

    private void fillRecommend(List<AbstractLineItem> showItems, List<NFTVListItem> matchList) {
        NFTVBannerItem bannerItem = new NFTVBannerItem(matchList);
        showItems.add(bannerItem);
    }

    /**
     * Packs match items into text rows of TEXT_LINE_ITEM_COUNT; for example, 14 items give rows of
     * 6, 6 and 2. A null list adds nothing.
     */
    private void fillMatch(List<AbstractLineItem> showItems, List<NFTVListItem> matchList) {

        if (matchList == null) {
            return;
        }

        List<NFTVListItem> textLineItems = null;
        for (int index = 0; index < matchList.size(); ++index) {
            if (textLineItems == null) {
                textLineItems = new ArrayList<>();
            }
            textLineItems.add(matchList.get(index));
            if (textLineItems.size() >= TEXT_LINE_ITEM_COUNT) {
                showItems.add(new TextLineItem(BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dpw36), TEXT_LINE_ITEM_COUNT, textLineItems));
                textLineItems = null;
            }
        }

        // Adds the last, partly filled row; when the count is an exact multiple of six, the buffer
        // is already null here.
        if (textLineItems != null && textLineItems.size() > 0) {
            showItems.add(new TextLineItem(BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dpw36), TEXT_LINE_ITEM_COUNT, textLineItems));
        }
    }

    /**
     * Only the "more" click acts, by resetting the host's header state; item clicks are ignored.
     */
    private NFTVCommonLineItem.OnReportListener mLivingListener = new NFTVCommonLineItem.OnReportListener() {
        @Override
        public void clickItem(int viewType, int id, int groupPosition, int nodePosition, NFTVListItem reportItem) {
        }

        @Override
        public void clickMore(int viewType, int id, int groupPosition, int nodePosition, NFTVListItem reportItem) {
            mHost.resetHeadState(false);
        }
    };

    private void fillLiving(List<AbstractLineItem> showItems, NFTVListTheme livingTheme) {
        if (livingTheme == null) {
            return;
        }

        // The title is added only when the theme and its item list are non-null; an empty list
        // still adds the title, followed by no grid rows.
        ArrayList<NFTVListItem> items = livingTheme.vItems;
        if (items == null) {
            return;
        }
        showItems.add(new TitleItem(BaseApp.gContext.getResources().getString(R.string.hot_living)));
        showItems.addAll(buildList(RECOMMEND_HOT_MATCH_SIZE, items, mRecommendMatchMore, mLivingListener));
    }

    private NFTVCommonLineItem.OnReportListener mVideoListener = new NFTVCommonLineItem.OnReportListener() {
        @Override
        public void clickItem(int viewType, int id, int groupPosition, int nodePosition, NFTVListItem reportItem) {
        }

        @Override
        public void clickMore(int viewType, int id, int groupPosition, int nodePosition, NFTVListItem reportItem) {
            mHost.resetHeadState(false);
        }
    };

    private void fillVideo(List<AbstractLineItem> showItems, NFTVListTheme videoTheme) {
        if (videoTheme == null) {
            return;
        }

        ArrayList<NFTVListItem> items = videoTheme.vItems;
        if (items == null) {
            return;
        }
        showItems.add(new TitleItem(BaseApp.gContext.getResources().getString(R.string.hot_video)));
        showItems.addAll(buildList(3, items, mRecommendMatchMore, mVideoListener));
    }

    private List<NFTVListItem> shapeList(List<NFTVListItem> itemList, int size) {
        if (itemList == null || itemList.size() < size) {
            return null;
        }
        if (itemList.size() > size) {
            return itemList.subList(0, size);
        }
        return itemList;
    }

    /**
     * Cuts the list into rows of RECOMMEND_HOT_MATCH_SIZE - 1 = 4 items. The third constructor
     * argument is each row's starting index in the whole list: 10 items give rows starting at 0, 4
     * and 8, holding 4, 4 and 2 items.
     */
    private List<AbstractLineItem> buildList(int themeType, @NotNull List<NFTVListItem> list, NFTVListItem moreItem, NFTVCommonLineItem.OnReportListener listener) {
        List<NFTVCommonLineItem> holderList = new ArrayList<>();
        List<NFTVListItem> segments = null;
        int segmentIndex = 0;
        for (int i = 0; i < list.size(); ++i) {
            if (segments == null) {
                segments = new ArrayList<>(RECOMMEND_HOT_MATCH_SIZE - 1);
            }

            segments.add(list.get(i));
            if (segments.size() >= (RECOMMEND_HOT_MATCH_SIZE - 1)) {
                holderList.add(new NFTVCommonLineItem(RECOMMEND_HOT_MATCH_SIZE, 0, segmentIndex * (RECOMMEND_HOT_MATCH_SIZE - 1), 0, segments, listener));

                ++segmentIndex;
                segments = null;
            }
        }

        if (segments != null) {
          holderList.add(new NFTVCommonLineItem(RECOMMEND_HOT_MATCH_SIZE, 0, segmentIndex * (RECOMMEND_HOT_MATCH_SIZE - 1), 0, segments, listener));
        }

        // The raw-typed copy widens the NFTVCommonLineItem list into the AbstractLineItem list the
        // caller expects.
        List list1 = new ArrayList<AbstractLineItem>(holderList);
        return list1;
    }

    /**
     * Delivered on a background thread. It refreshes only when the network has become available
     * and the host is currently visible.
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onNetwork(ArkProperties.NetworkAvailableSet<Boolean> event) {
        if (event.newValue && mHost.isVisibleToUser()) {
            refreshData();
        }
    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
    }

    @Override
    public void onInVisibleToUser() {
        super.onInVisibleToUser();
    }
}
