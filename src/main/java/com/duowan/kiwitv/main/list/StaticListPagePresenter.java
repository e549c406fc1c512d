/*
 * Pages list themes from a provider picked by the function string and turns them into line items
 * for its SingleListFragment host. refreshData and loadMore query the current page index, and
 * results come back through onListDataResult, which builds the items and posts them to the main
 * handler; there, results for an index that is no longer current are dropped, and the index
 * advances by one. A single LoadStateItem row stands in for the list while the first page loads or
 * after it fails. onCreate must run before any query, because it creates the provider. Paging
 * state is changed under the presenter's monitor, while isLoading and getCurrentIndex read atomics
 * without locking.
 */
package com.duowan.kiwitv.main.list;

import android.os.Bundle;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.HUYA.NFTVListTheme;
import com.duowan.ark.app.BaseApp;
import com.dallevex.mtp.utils.DebugUtils;
import com.duowan.ark.util.KLog;
import com.duowan.kiwitv.main.list.data.LiveListDataProvider;
import com.duowan.kiwitv.main.list.data.MatchLiveListDataProvider;
import com.duowan.kiwitv.main.list.data.VideoListDataProvider;
import com.dallevex.nftv.home.main.recommend.model.AbstractLineItem;
import com.dallevex.nftv.home.main.recommend.model.LoadStateItem;
import com.duowan.kiwitv.main.recommend.model.NFTVCommonLineItem;
import com.dallevex.nftv.home.main.recommend.model.TextLineItem;
import com.dallevex.nftv.utils.SpringBoard;
import com.dallevex.nftv.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 一个Fragment一个presenter
 *
 */
public class StaticListPagePresenter extends SingleListPresenter implements
        IListDataProvider.ListDataFetchCallback {

    private static final String TAG = "StaticListPagePresenter";
    private static final int STATE_LOADING = 1;
    private static final int STATE_FAILURE = 2;


    /**
     * Index of the next page to request; only the posted result block advances it, to index + 1.
     */
    private AtomicInteger mCurrentIndex = new AtomicInteger(0);
    /**
     * Cleared whenever the state row is shown, so paging stops until resetData or a page result
     * sets it again.
     */
    private boolean mHasMore;
    private IListDataProvider mProvider;
    private final SingleListFragment mHost;
    private final String mFunction;
    private final HomePageListDataProviderFactory mFactory;

    /**
     * Shared state row; its refresh button restarts loading from page 0.
     */
    private LoadStateItem mLoadStateItem = new LoadStateItem(LoadStateItem.LoadState.LOADING, view -> {
        switch (view.getId()) {
            case R.id.load_refresh_tv:
                refreshData();
                break;
        }
    });

    /**
     * One-element list holding mLoadStateItem, sent with replace=true so the state row replaces
     * all rows.
     */
    private List<AbstractLineItem> mStateItemList = new ArrayList<>();
    /**
     * Leftover items handed to ListDataBuildHelper.buildList with the next page's themes; its
     * return value is kept for the following page.
     */
    private List<NFTVListItem> mPreRemind = new ArrayList<>();
    private AtomicBoolean isLoading = new AtomicBoolean(false);

    public StaticListPagePresenter(SingleListFragment host, String function) {
        this.mHost = host;
        this.mFunction = function;
        mFactory = new HomePageListDataProviderFactory();
        // Seeded once, so updateState normally finds the row already present.
        mStateItemList.add(mLoadStateItem);
    }

    private void createDataProvider(String function) {
        mProvider = mFactory.createProvider(function);
        // Created and started once, from onCreate.
        mProvider.create();
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);

        createDataProvider(mFunction);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mProvider.destroy();
    }

    @Override
    public synchronized void refreshData() {
        KLog.debug(TAG, "StaticListPagePresenter refresh data ");
        updateState(STATE_LOADING);
        resetData();
        isLoading.set(true);
        mProvider.queryNewData(0, this);
    }

    @Override
    public synchronized void resetData() {
        mHasMore = true;
        mCurrentIndex.set(0);
        // Drops the carry-over so the first page builds from nothing.
        mPreRemind = null;
    }

    /**
     * A known state puts the single state row in place of all rows and stops paging; an unknown
     * state only calls the debug crash helper and changes nothing.
     */
    private synchronized void updateState(int state) {
        switch (state) {
            case STATE_LOADING:
                mLoadStateItem.setContent(LoadStateItem.LoadState.LOADING);
                break;
            case STATE_FAILURE:
                mLoadStateItem.setContent(LoadStateItem.LoadState.ERROR);
                break;
            default:
                DebugUtils.crashIfDebug("wtf, and unknown state in single list page ");
                return;
        }

        if (mStateItemList.size() == 0) {
            mStateItemList.add(mLoadStateItem);
        }
        mHasMore = false;
        mHost.refreshUI(mStateItemList, true);
    }


    @Override
    public int getCurrentIndex() {
        return mCurrentIndex.get();
    }

    @Override
    public synchronized void loadMore() {
        KLog.debug(TAG, "%s load more call has more %s , current index %d ", mFunction, hasMoreData(), mCurrentIndex.get());
        if (!hasMoreData()) {
            return;
        }
        if (isLoading()) {
            return;
        }


        // No page is accepted yet, so loading more turns into a full refresh with the loading row.
        if (mCurrentIndex.get() == 0) {
            refreshData();
            return;
        }
        // Set before the query so layout callbacks that arrive in the meantime are turned away.
        isLoading.set(true);
        mProvider.queryNewData(mCurrentIndex.get(), this);
    }

    @Override
    public boolean hasMoreData() {
        return mHasMore;
    }

    @Override
    public boolean isLoading() {
        return isLoading.get();
    }

    @Override
    public synchronized void onListDataResult(boolean success,
                                              int index,
                                              boolean hasMore,
                                              List<NFTVListTheme> listThemes) {
        // A failure clears isLoading so paging can be retried; a failed first page shows the
        // error row.
        if (!success) {
            // postAtFrontOfQueue puts the result ahead of other pending main-thread messages. A
            // failed later page leaves the index unchanged, so the next load asks for the same
            // page again.
            BaseApp.gMainHandler.postAtFrontOfQueue(() -> {
                synchronized (StaticListPagePresenter.this) {
                    if (mCurrentIndex.get() != index) {
                        return;
                    }
                    if (index == 0) {
                        updateState(STATE_FAILURE);
                    }
                    isLoading.set(false);
                }
            });
            return;
        }
        // Items are built on the calling thread from the previous carry-over; null themes give an
        // empty page and no carry-over.
        List<AbstractLineItem> items = new ArrayList<>();
        List<NFTVListItem> remind = null;
        if (listThemes != null) {
            remind = ListDataBuildHelper.buildList(mPreRemind, listThemes, items, mItemFactory);
        }
        final List<AbstractLineItem> refreshItems = items;
        final List<NFTVListItem> finalRemind = remind;
        KLog.debug(TAG, "%s onListDataResult %s, current index %d, data count %d , mRreRemind is %d ",
                mFunction,
                success,
                index,
                listThemes == null ? 0 : listThemes.size(),
                finalRemind == null ? 0 : finalRemind.size());

        BaseApp.gMainHandler.postAtFrontOfQueue(() -> {
            synchronized (StaticListPagePresenter.this) {
                // drop results for a page that is no longer expected
                if (mCurrentIndex.get() != index) {
                    return;
                }
                // Page 0 replaces every row, including the state row, and later pages append.
                // Example: a result for index 2 while the index is 2 appends, moves the index to 3
                // and takes the provider's hasMore.
                if (index == 0) {
                    mHost.refreshUI(refreshItems, true);
                } else {
                    mHost.refreshUI(refreshItems, false);
                }
                mPreRemind = finalRemind;
                mCurrentIndex.set(index + 1);
                mHasMore = hasMore;
                isLoading.set(false);
                KLog.debug(TAG, "load page index %d, current index %d , has more %b",
                        index, mCurrentIndex.get(), mHasMore);
            }
        });
    }

    /**
     * Hands the build helper this presenter's private buildItem and cell counts.
     */
    ListDataBuildHelper.ILineItemFactory mItemFactory = new ListDataBuildHelper.ILineItemFactory() {
        @Override
        public AbstractLineItem buildItem(int menuId, int cellType, List<NFTVListItem> listItems) {
            return StaticListPagePresenter.this.buildItem(menuId, cellType, listItems);
        }

        @Override
        public int getCellCountByViewType(int viewType) {
            return StaticListPagePresenter.this.getCellCountByViewType(viewType);
        }
    };

    private NFTVCommonLineItem.OnReportListener reportRecommend = new NFTVCommonLineItem.OnReportListener() {
        @Override
        public void clickItem(int tabIndex, int mainPosition, int subPosition, int rowPoition, NFTVListItem data) {

        }

        @Override
        public void clickMore(int tabIndex, int mainPosition, int subPosition, int rowPoition, NFTVListItem data) {

        }
    };

    /**
     * Returns null for empty input, an unknown cell type, or a type-4 cell that does not hold
     * exactly one entry.
     */
    private AbstractLineItem buildItem(int menuId, int cellType, List<NFTVListItem> listItems) {
        if (listItems == null || listItems.size() == 0) {
            return null;
        }
        switch (cellType) {
            case 4: {
                if (listItems.size() != 1) {
                    return null;
                }
                final NFTVListItem item = listItems.get(0);

                // Clicking the row passes the item's action string to SpringBoard with the view's
                // context.
                LoadStateItem loadStateItem = new LoadStateItem(LoadStateItem.LoadState.COMMON_STYLE, view -> SpringBoard.doAction(view.getContext(), item.sAction));
                loadStateItem.paddingTop = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph100);

                loadStateItem.setClickHint(BaseApp.gContext.getString(R.string.go_to_videos));
                loadStateItem.setIcon(R.mipmap.huya_alert_dialog_network_error);
                loadStateItem.setTitle(item.sTitle);
                loadStateItem.setDesc(null);
                return loadStateItem;
            }
            case 1:
                return new NFTVCommonLineItem(5,
                        0,
                        menuId,
                        cellType,
                        listItems,
                        reportRecommend);
            case 2:
                return new TextLineItem(
                        BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dpw36),
                        6,
                        listItems);
            default:
                return null;
        }
    }

    /**
     * Per-type cell counts for the build helper; type 4 gives 1, which matches buildItem's
     * exactly-one check, and unknown types give 0.
     */
    private int getCellCountByViewType(int viewType) {
        switch (viewType) {
            case 1:
                return 4;
            case 2:
                return 6;
            case 4:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Returns null for any function other than the three handled names. The presenter only exists
     * for a non-empty function, so the switch never sees null from it.
     */
    private static class HomePageListDataProviderFactory implements IListDataProviderFactory {
        @Override
        public IListDataProvider createProvider(String function) {
            IListDataProvider provider = null;
            switch (function) {
                case "getNFTVLiveList":
                    provider = new LiveListDataProvider();
                    break;
                case "getNFTVLiveMatchList":
                    provider = new MatchLiveListDataProvider();
                    break;
                case "getNFTVVideoList":
                    provider = new VideoListDataProvider();
                    break;
                default:
            }
            return provider;
        }
    }
}
