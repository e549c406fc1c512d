/*
 * Fills the history tab with live recommendations when the user has no watch history, and shows an
 * error when that request fails. showEmptyResult checks the network and then calls
 * getEmptyHistoryData, which asks the live module for a recommended list. onSuggestionData turns
 * each theme into line items through mItemFactory, which calls buildLineItem and getCellCount. It
 * puts a hint row first, loads the adapter and asks the host to show the result. The adapter
 * reports item exposure as rows are bound, and release stops that tracking.
 */
package com.dallevex.nftv.user.presenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.NetworkUtils;
import com.dallevex.nftv.R;
import com.dallevex.nftv.history.entity.GetWatchHistoryError;
import com.dallevex.nftv.home.main.list.ListDataBuildHelper;
import com.dallevex.nftv.home.main.recommend.BaseListAdapter;
import com.dallevex.nftv.home.main.recommend.holder.RecommendViewHolder;
import com.dallevex.nftv.home.main.recommend.model.AbstractLineItem;
import com.dallevex.nftv.home.main.recommend.model.LoadStateItem;
import com.dallevex.nftv.home.main.recommend.model.NFTVCommonLineItem;
import com.dallevex.nftv.home.main.recommend.model.RowHintItem;
import com.dallevex.nftv.home.main.recommend.model.TextLineItem;
import com.duowan.HUYA.NFTVListItem;
import com.duowan.HUYA.NFTVListTheme;
import com.dallevex.nftv.report.ListReportHelper;
import com.dallevex.nftv.room.api.INFTVLiveModule;
import com.dallevex.nftv.user.HistoryPage;
import com.dallevex.nftv.utils.SpringBoard;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.raldavex.collections.ListEx;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class UserTabHistoryPresenter implements IHistoryPresenter {
    private static final String TAG = "UserTabHistoryPresenter";

    /**
     * Held weakly, so get() can return null once the context is collected; onSuggestionData checks
     * for that before building the hint row.
     */
    private final WeakReference<Context> mContext;
    private final ListReportHelper mReportHelper;
    private final HistoryPage mHost;
    private BaseListAdapter mAdapter;

    public UserTabHistoryPresenter(Context context, HistoryPage host) {
        mContext = new WeakReference<>(context);
        mHost = host;
        mReportHelper = new ListReportHelper();

        // The adapter is built in the constructor, so getAdapter returns it from the moment the
        // presenter exists.
        init();
    }

    private void init() {
        mAdapter = new BaseListAdapter(mContext.get()) {
            @Override
            public void onBindViewHolder(RecommendViewHolder holder, AbstractLineItem item, int position) {
                super.onBindViewHolder(holder, item, position);
                // Exposure is reported only while the host page is visible, and only for common
                // line items; hint, text and load-state rows are never reported.
                if (mHost.isVisibleToUser() && item instanceof NFTVCommonLineItem) {
                    NFTVCommonLineItem lineItem = (NFTVCommonLineItem) item;
                    mReportHelper.bind(lineItem.getContent(), position, "我看过的/推荐");
                }
            }
        };
    }


    @Override
    public void getEmptyHistoryData() {
        // The result comes back through onSuggestionData via the method reference.
        ServiceCenter.getService(INFTVLiveModule.class).requestRecommendLiveList(this::onSuggestionData);
    }

    private void onSuggestionData(boolean isSuccess, String content, boolean isFromCache, List<NFTVListTheme> listItems) {
        if (isSuccess) {
            List<AbstractLineItem> dataList = buildSuggestionLive(listItems);
            Context context = mContext.get();
            if (context != null) {
               // Index 0 keeps the empty-history hint above all recommendation rows; if the
               // context is gone the list is shown without it.
               ListEx.add(dataList, 0,
                       new RowHintItem(new RowHintItem.RowHint(R.drawable.state_load_empty, context.getString(R.string.huya_main_history_empty_tips))));
            }

            mAdapter.setData(dataList, true);
            mHost.showRecommend();
        } else {
            showError();
        }
    }

    public void replaceAll() {
        mAdapter.removeAll();
        mAdapter.notifyDataSetChanged();
    }

    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    /**
     * Returns false without sending a request when the network is down; true means only that a
     * request was started, not that data arrived.
     */
    public boolean showEmptyResult() {
        if (!NetworkUtils.isNetworkAvailable()) {
            KLog.info(TAG, "  showEmptyResult error network disable");
            return false;
        }

        KLog.info(TAG, "showEmptyResult");
        getEmptyHistoryData();
        return true;
    }

    public void hideView() {}

    /**
     * Unregisters from the ArkUtils event bus and then ends the visible-state reporting, the same
     * step as becoming invisible.
     */
    public void release() {
        ArkUtils.unregister(this);
        UserTabHistoryPresenter.this.onInVisibleToUser();
    }

    public void onInVisibleToUser() {
        mReportHelper.onInvisibleToUser();
    }

    private void showError() {
        // The host shows its error view first, then a GetWatchHistoryError event is posted for
        // other listeners.
        mHost.showError();

        ArkUtils.send(new GetWatchHistoryError());
    }

    private List<AbstractLineItem> buildSuggestionLive(List<NFTVListTheme> seasonsData) {
        List<AbstractLineItem> dataList = new ArrayList<>();

        ListDataBuildHelper.buildList(null, seasonsData, dataList, mItemFactory);

        return dataList;
    }

    /**
     * Both callbacks switch on the same row values: 1 gives a common line item with 4 cells, 2
     * gives a text line with 6 cells, 4 gives a single-cell load-state item.
     */
    ListDataBuildHelper.ILineItemFactory mItemFactory = new ListDataBuildHelper.ILineItemFactory() {

        @Override
        public AbstractLineItem buildItem(int section, int row, List<NFTVListItem> data) {
            return buildLineItem(section, row, data);
        }

        @Override
        public int getCellCountByViewType(int row) {
            return getCellCount(row);
        }

    };

    private AbstractLineItem buildLineItem(int section, int row, List<NFTVListItem> data) {
        // Empty or null data gives no item, and so does any row value other than 1, 2 or 4.
        if (data == null || data.size() == 0)
            return null;

        AbstractLineItem lineItem = null;
        switch (row) {
            case 1: {
                lineItem = new NFTVCommonLineItem(5, 0, section, row, data, mReportRecommend);
                break;
            }
            case 2: {
                lineItem = new TextLineItem((int)BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dpw36),6, data);
                break;
            }
            case 4: {
                // A row 4 item needs exactly one entry; with zero or several entries it returns
                // null. Clicking the item runs that entry's sAction through SpringBoard.
                if (data.size() != 1) return lineItem;
                NFTVListItem item = ListEx.get(data, 0, null);
                if (item == null) return lineItem;
                LoadStateItem loadStateItem = new LoadStateItem(LoadStateItem.LoadState.COMMON_STYLE, view -> SpringBoard.doAction(view.getContext(), item.sAction));
                loadStateItem.paddingTop = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph100);
                loadStateItem.setClickHint(BaseApp.gContext.getString(R.string.go_to_videos));
                loadStateItem.setIcon(R.mipmap.huya_alert_dialog_network_error);
                loadStateItem.setTitle(item.sTitle);
                loadStateItem.setDesc(null);
                lineItem = loadStateItem;
                break;
            }
        }

        return lineItem;
    }

    /**
     * Unhandled row values fall through to 0 cells.
     */
    private int getCellCount(int row) {
        int cellCount = 0;
        switch (row) {
            case 1: {
                cellCount = 4;
                break;
            }
            case 2:{
                cellCount = 6;
                break;
            }
            case 4:{
                cellCount = 1;
                break;
            }
        }

        return cellCount;
    }

    /**
     * Clicks on recommended items are reported through the same helper that tracks exposure, with
     * a fixed label; clickMore does nothing.
     */
    private NFTVCommonLineItem.OnReportListener mReportRecommend = new NFTVCommonLineItem.OnReportListener() {
        @Override
        public void clickItem(int section, int row, int col, int adapterPosition, NFTVListItem item) {
            mReportHelper.reportOnClick2(item, "历史");
        }

        @Override
        public void clickMore(int section, int row, int col, int adapterPosition, NFTVListItem item) {

        }
    };


}
