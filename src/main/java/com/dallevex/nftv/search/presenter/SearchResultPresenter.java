/*
 * Builds and drives the search page's default list: a history title row, rows of past search
 * keywords, and a titled block of hot-search keywords, shown in a TvRecyclerLayout or swapped for
 * an empty/error panel. The constructor inflates the layout, registers on the ArkUtils event bus
 * and binds to history updates from ISearchModule, and release() undoes both. A HotSearchEvent
 * rebuilds searchResultItems through buildItem, then updateDefaultResult merges the history rows
 * with those items into displayItems and hands them to the adapter. Keyword events raised by
 * hot-word clicks are passed on to the ISearchResult callback.
 */
package com.dallevex.nftv.search.presenter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.HUYA.NFTVHotSearchItem2025;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.KLog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.NetworkUtils;
import com.dallevex.nftv.event.IDataEvent;
import com.dallevex.nftv.home.main.HolderUtilKt;
import com.dallevex.nftv.home.main.recommend.BaseListAdapter;
import com.dallevex.nftv.home.main.recommend.model.AbstractLineItem;
import com.dallevex.nftv.search.holder.SearchHistoryResultTitleViewHolder;
import com.dallevex.nftv.search.model.SearchHistoryTitleItem;
import com.dallevex.nftv.search.model.SearchResultHotWordItem;
import com.dallevex.nftv.search.model.SearchResultTitleItem;
import com.dallevex.nftv.search.module.ISearchModule;
import com.dallevex.nftv.ui.app.MultiControllerActivity;
import com.dallevex.nftv.ui.widget.TvRecyclerLayout;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import com.duowan.base.app.BaseViewController;
import app.core.ListSafeOps;
import app.core.ReportUtil2;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class SearchResultPresenter extends BaseViewController {

    public Activity activity;
    public BaseListAdapter adapter;
    public LinearLayout emptyLayout;
    public TvRecyclerLayout recyclerLayout;
    public TextView messageText;
    /**
     * Always placed first in displayItems by updateDefaultResult, even when there is no history;
     * its bind strategy then shows the empty text.
     */
    public final SearchHistoryTitleItem historyTitleItem = new SearchHistoryTitleItem(BaseApp.gContext.getString(R.string.search_history_result_tv_title));
    /**
     * Only added to searchResultItems when buildItem produced at least one hot-search row.
     */
    public final SearchResultTitleItem resultTitleItem = new SearchResultTitleItem(BaseApp.gContext.getString(R.string.result_title), 1000);
    /**
     * The exact list given to the adapter; it is cleared and refilled on every updateDefaultResult
     * call.
     */
    public final List<AbstractLineItem> displayItems = new ArrayList<>();
    /**
     * Holds the hot-search title plus its rows between calls, so a history change can rebuild the
     * page without new hot-search data; it is cleared only when a new HotSearchEvent arrives.
     */
    public final List<AbstractLineItem> searchResultItems = new ArrayList<>();

    /**
     * The first history callback is ignored; every later one rebuilds the list.
     */
    public boolean firstBind = true;

    public interface ISearchResult {
        void onSearch(String keyword);
    }

    public ISearchResult resultCallback;

    public SearchResultPresenter(MultiControllerActivity activity, ViewGroup container, ISearchResult callback) {
        super(activity, container);
        ArkUtils.register(this);
        resultCallback = callback;
        this.activity = activity;
        View searchResult = LayoutInflater.from(activity).inflate(R.layout.nftv_search_result, null, false);
        recyclerLayout = (TvRecyclerLayout) searchResult.findViewById(R.id.search_result_tv_recyclerview);
        // With a cache size of 0, views scrolled off are not kept ready-bound, so each row coming
        // back into view is bound again through its strategy.
        recyclerLayout.getRecyclerView().setItemViewCacheSize(0);
        emptyLayout = (LinearLayout) searchResult.findViewById(R.id.nftv_search_empty_container);
        messageText = searchResult.findViewById(R.id.message_subText);
        messageText.setText(BaseApp.gContext.getString(R.string.search_not_found));

        // Online, the list stays in its loading state until a HotSearchEvent arrives; offline, the
        // empty panel shows the not-found text, because false is passed.
        if (NetworkUtils.isNetworkAvailable()) {
            recyclerLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            showLoading();
        } else {
            showNetworkError(false);
        }
        container.addView(searchResult);
        bindHistoryResult();
        // When the reported direction value is 17 and a history title holder is bound, that
        // holder's button is made unfocusable; the focus listener from
        // SearchHistoryTitleBindStrategy turns it back on when a keyword gains focus.
        recyclerLayout.getLayoutManager().setFocusDirectionListener(i -> {
            SearchHistoryResultTitleViewHolder holder = HolderUtilKt.getSearchHistoryTitleBindStrategy().getHolder();
            if (holder == null) return null;
            if (i == 17) {
                holder.ableButtonFocus(false);
            }
            return null;
        });
    }

    /**
     * Undoes the constructor's registrations and clears the shared history-title holder and
     * listener, so no view from this page is still referenced after it closes.
     */
    public void release() {
        ArkUtils.unregister(this);
        ServiceCenter.getService(ISearchModule.class).unBindHistoryResultList(this);
        HolderUtilKt.getSearchHistoryTitleBindStrategy().resetHolder();
    }

    /**
     * Trims infos to count entries and splits them into rows of space keywords, each tagged with
     * type; only the first row is marked isFirstItem. Example: 15 hot items, count 14, space 2
     * gives 7 rows of 2; 12 history items, count 10, space 5 gives 2 rows of 5. When titleItem is
     * given and rows exist, the title and the rows are also appended to searchResultItems.
     */
    private List<SearchResultHotWordItem> buildItem(List<NFTVHotSearchItem2025> infos, int count, int space, AbstractLineItem titleItem, int type) {
        List<SearchResultHotWordItem> results = new ArrayList<>();
        if (infos.size() > count) {
            infos = ListSafeOps.subList(infos, 0, count, null);
        }

        // Entries that are null or have a null keyword are skipped, so a row can hold fewer than
        // space keywords, or none, and is still added.
        for (int i = 0; i < infos.size(); i += space) {
            List<NFTVHotSearchItem2025> leftList = new ArrayList<>();
            SearchResultHotWordItem contentSearchItem = new SearchResultHotWordItem(leftList, type);
            contentSearchItem.isFirstItem = i == 0;
            for (int j = 0; j < space; j++) {
                if (infos.size() > i + j) {
                    NFTVHotSearchItem2025 hotSearchItem = ListSafeOps.get(infos, i + j, null);
                    if (hotSearchItem != null && hotSearchItem.sKeyword != null) {
                        ListSafeOps.add(leftList, hotSearchItem);
                    }
                } else {
                    // Stops at the end of the list, so the last row may be partial: 7 items with
                    // space 2 leave one keyword in the fourth row.
                    break;
                }
            }

            ListSafeOps.add(results, contentSearchItem);
        }
        if (titleItem != null && FP.size(results) > 0) {
            ListSafeOps.add(searchResultItems, titleItem);
            ListSafeOps.addAll(searchResultItems, results);
        }
        return results;
    }

    /**
     * A null or empty list only logs, leaving searchResultItems empty, so the page shows just the
     * history part.
     */
    private void buildSearchHotItem(List<NFTVHotSearchItem2025> infos, AbstractLineItem titleItem) {
        if (FP.size(infos) <= 0) {
            KLog.error("SearchResultPresenter", "error list size is 0");
            return;
        }

        // At most 14 hot keywords, two per row, under type 1000, which the hot-word strategy
        // reports as the hot-search module.
        buildItem(infos, 14, 2, titleItem, 1000);
    }


    private List<SearchResultHotWordItem> buildHistory() {
        ISearchModule builder = ServiceCenter.getService(ISearchModule.class);
        if (builder.isHaveHistoryResult()) {
            // At most 10 past keywords, five per row, under type 121, the history module in the
            // hot-word strategy's reports; no title is passed, so these rows stay out of
            // searchResultItems.
            return buildItem(builder.getHistoryResult(), 10, 5, null, 121);
        } else {
            return null;
        }
    }

    public final void bindHistoryResult() {
        // The list passed to the callback is not used; updateDefaultResult reads history again
        // from the module through buildHistory.
        ServiceCenter.getService(ISearchModule.class).bindHistoryResultList(this, new ViewBinder<SearchResultPresenter, ArrayList<NFTVHotSearchItem2025>>() {
            @Override
            public boolean bindView(SearchResultPresenter searchResultPresenter, ArrayList<NFTVHotSearchItem2025> integerStringMap) {
                if (!firstBind) {
                    updateDefaultResult();
                }
                if (firstBind) {
                    firstBind = false;
                }
                return true;
            }
        });
    }

    /**
     * The adapter is created and attached once; every call after that replaces its data with
     * displayItems.
     */
    public final void refreshAdapter() {
        if (adapter == null) {
            adapter = new BaseListAdapter(activity);
            recyclerLayout.setAdapter(adapter, null);
        }
        adapter.setData(displayItems, true);
    }


    public final void showLoading() {
        recyclerLayout.showLoading();
    }

    public void setRecyclerVisible(boolean isVisible) {
        if (recyclerLayout != null) {
            recyclerLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * true shows the network-error text, false the not-found text; in both cases the list is
     * hidden behind the empty panel.
     */
    public final void showNetworkError(boolean isNetworkError) {
        if (isNetworkError) {
            messageText.setText("网络错误，请检查网络~");
        } else {
            messageText.setText(BaseApp.gContext.getString(R.string.search_not_found));
        }
        recyclerLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Raised when a keyword row is clicked in SearchResultHotWordBindStrategy and handled on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onGetSearchResult(IDataEvent.SearchKeywordEvent result) {
        if (resultCallback != null) {
            resultCallback.onSearch(result.keyword);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseSearchEvent(final IDataEvent.HotSearchEvent event) {
        // A null response shows the empty panel, with the network-error text only when the network
        // is unavailable.
        if (event.response != null) {
            // Must come before the rebuild because buildItem appends; without it the old hot rows
            // would be shown twice.
            ListSafeOps.clear(searchResultItems);

            buildSearchHotItem(event.response.vItem, resultTitleItem);
            updateDefaultResult();
            // Reports every keyword in the response, including any beyond the 14 that are shown.
            reportHotSearchShow(event.response.vItem);
        } else {
            showNetworkError(!NetworkUtils.isNetworkAvailable());
        }
    }


    /**
     * Ends the loading state, then orders the list as history title, history rows, hot-search
     * title, hot-search rows.
     */
    public void updateDefaultResult() {
        recyclerLayout.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS);
        List<SearchResultHotWordItem> historyItems = buildHistory();

        ListSafeOps.clear(displayItems);

        ListSafeOps.add(displayItems, historyTitleItem);
        if (!FP.empty(historyItems)) {
            ListSafeOps.addAll(displayItems, historyItems);
        }
        ListSafeOps.addAll(displayItems, searchResultItems);
        refreshAdapter();
        KLog.info("SearchResultPresenter", "updateDefaultResult =" + FP.size(displayItems));
    }

    /**
     * Sends one JSON array with one object per keyword; for keywords a and b the value is
     * [{"hotsearch":"a"},{"hotsearch":"b"}].
     */
    private void reportHotSearchShow(List<NFTVHotSearchItem2025> hotSearchList) {
        if (FP.empty(hotSearchList)) {
            return;
        }
        JsonArray jsonArray = new JsonArray();
        for (NFTVHotSearchItem2025 hostSearchItem : hotSearchList) {
            JsonObject hotSearchJsonObj = new JsonObject();
            hotSearchJsonObj.addProperty("hotsearch", hostSearchItem.sKeyword);
            jsonArray.add(hotSearchJsonObj);
        }
        ReportUtil2.reportEventWithProperty("show/hotsearch_list", "text_list", jsonArray.toString());
    }
}
