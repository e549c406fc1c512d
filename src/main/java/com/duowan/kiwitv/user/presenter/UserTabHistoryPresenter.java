/*
 * Supplies the adapter and data for the watch-history tab's recommendation list.
 * getEmptyHistoryData asks the live module for recommended themes. onSuggestionData turns them
 * into rows through ListDataBuildHelper, using mItemFactory, which calls buildLineItem and
 * getCellCount. It then puts a hint row on top and hands the list to the adapter and the host
 * page. On failure, the host shows its error state and a GetWatchHistoryError event is posted.
 * Exposure and click reporting share mReportHelper, which release and onInVisibleToUser tell that
 * the page is no longer visible.
 */
package com.duowan.kiwitv.user.presenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.HUYA.NFTVListTheme;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.event.GetWatchHistoryError;
import com.duowan.kiwitv.livingroom.module.INFTVLiveModule;
import com.dallevex.nftv.home.main.list.ListDataBuildHelper;
import com.dallevex.nftv.home.main.recommend.BaseListAdapter;
import com.dallevex.nftv.home.main.recommend.holder.RecommendViewHolder;
import com.duowan.kiwitv.main.recommend.model.AbstractLineItem;
import com.duowan.kiwitv.main.recommend.model.LoadStateItem;
import com.duowan.kiwitv.main.recommend.model.NFTVCommonLineItem;
import com.duowan.kiwitv.main.recommend.model.RowHintItem;
import com.duowan.kiwitv.main.recommend.model.TextLineItem;
import com.dallevex.nftv.report.ListReportHelper;
import com.dallevex.nftv.user.HistoryPage;
import com.dallevex.nftv.utils.SpringBoard;
import com.dallevex.mtp.utils.NetworkUtils;
import com.dallevex.nftv.R;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.raldavex.collections.ListEx;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class UserTabHistoryPresenter implements IHistoryPresenter {
    private final static String TAG = "UserTabHistoryPresenter";
    /**
     * Held weakly, so any use must allow get() to return null; onSuggestionData skips the hint row
     * in that case.
     */
    private final WeakReference<Context> mContext;
    private BaseListAdapter mAdapter;
    private final HistoryPage mHost;

    private final ListReportHelper mReportHelper;
    /**
     * Bridges ListDataBuildHelper.buildList to this presenter: each template id is mapped to a row
     * object and to the number of cells it takes.
     */
    ListDataBuildHelper.ILineItemFactory mItemFactory = new ListDataBuildHelper.ILineItemFactory() {
        @Override
        public AbstractLineItem buildItem(int index, int viewType, List<NFTVListItem> list) {
            return buildLineItem(index, viewType, list);
        }

        @Override
        public int getCellCountByViewType(int viewType) {
            return getCellCount(viewType);
        }
    };

    /**
     * Click listener passed into every common row; only item clicks are reported, and "more"
     * clicks do nothing.
     */
    private NFTVCommonLineItem.OnReportListener mReportRecommend = new NFTVCommonLineItem.OnReportListener() {

        @Override
        public void clickItem(int viewId, int lineIndex, int col, int totalCount, NFTVListItem item) {
            mReportHelper.reportOnClick2(item, "历史");
        }

        @Override
        public void clickMore(int viewType, int frameType, int lineIndex, int col, NFTVListItem item) {

        }
    };

    /**
     * init runs last, so the adapter is created with the context already stored in mContext.
     */
    public UserTabHistoryPresenter(Context context, HistoryPage hostPage) {
        mContext = new WeakReference<>(context);
        mHost = hostPage;
        mReportHelper = new ListReportHelper();
        init();
    }

    private void init() {
        // Exposure reporting is tied to binding: a common row is reported as it is bound, but only
        // while the host page is visible, so rows bound off-screen in a hidden tab are not
        // counted.
        mAdapter = new BaseListAdapter(mContext.get()) {
            @Override
            public void onBindViewHolder(RecommendViewHolder holder, AbstractLineItem lineItem, int position) {
                super.onBindViewHolder(holder, lineItem, position);
                if (mHost.isVisibleToUser() && lineItem instanceof NFTVCommonLineItem) {

                    NFTVCommonLineItem lineItem1 = (NFTVCommonLineItem) lineItem;
                    List<NFTVListItem> content = lineItem1.getContent();

                    mReportHelper.bind(content, position, "我看过的/推荐");
                }
            }
        };
    }

    /**
     * 空时请求推荐数据
     */
    @Override
    public void getEmptyHistoryData() {
        // The result comes back through the callback, not the return value; onSuggestionData then
        // decides between showing recommendations and the error state.
        ServiceCenter.getService(INFTVLiveModule.class)
                .requestRecommendLiveList((isSuccess, error, hasMore, data) -> onSuggestionData(isSuccess, error, hasMore, data));
    }

    private void onSuggestionData(boolean success, String errorStr, boolean bHasMore, List<NFTVListTheme> data) {
        if (success) {
            List<AbstractLineItem> lineItems = buildSuggestionLive(data);
            Context context = mContext.get();
            if (context != null) {
                // The hint row goes in at index 0, so it appears above all recommendation rows;
                // the second argument to setData on the next line is true.
                ListEx.add(lineItems, 0, new RowHintItem(new RowHintItem.RowHint(R.drawable.state_load_empty, context.getString(R.string.huya_main_history_empty_tips))));
            }
            mAdapter.setData(lineItems, true);
            mHost.showRecommend();
        } else {
            showError();
        }
    }

    /**
     * Empties the adapter and then forces a full rebind, because removeAll alone does not redraw
     * the list.
     */
    public void replaceAll() {
        mAdapter.removeAll();
        mAdapter.notifyDataSetChanged();
    }

    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    /**
     * Returns false without any request when there is no network, so the caller can show its own
     * state; true means a request is now pending.
     */
    public boolean showEmptyResult() {
        if (!NetworkUtils.isNetworkAvailable()) {
            KLog.info(TAG, "  showEmptyResult error network disable");
            return false;
        } else {
            KLog.info(TAG, "showEmptyResult");
            getEmptyHistoryData();
            return true;
        }
    }

    public void release() {
        ArkUtils.unregister(this);
        onInVisibleToUser();
    }

    public void hideView() {
    }

    public void onInVisibleToUser() {
        mReportHelper.onInvisibleToUser();
    }

    private void showError() {
        mHost.showError();
        ArkUtils.send(new GetWatchHistoryError());
    }

    private List<AbstractLineItem> buildSuggestionLive(List<NFTVListTheme> data) {
        List<AbstractLineItem> items = new ArrayList<>();
        // The null first argument and the empty output list are filled by the helper, which calls
        // back into mItemFactory for each row.
        ListDataBuildHelper.buildList(null, data, items, mItemFactory);
        return items;
    }

    // template ids: 1 = common row, 2 = header text, 4 = single "no more" hint
    private AbstractLineItem buildLineItem(int index, int tplId, List<NFTVListItem> data) {
        // A null or empty cell list yields no row for any template.
        if (data == null || data.size() == 0) {
            return null;
        }
        switch (tplId) {
            case 2:
                TextLineItem item = new TextLineItem(
                        BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dpw36),
                        6, data);
                return item;
            case 1:
                NFTVCommonLineItem lineItem =
                        new NFTVCommonLineItem(5, 0, index, tplId, data, mReportRecommend);
                return lineItem;
            case 4:
                // Template 4 needs exactly one cell. For example, a list of two items returns null
                // and no hint row is shown.
                if (data.size() != 1) {
                    return null;
                }
                NFTVListItem noMoreitem = ListEx.get(data, 0, null);
                if (noMoreitem == null) {
                    return null;
                }
                // Clicking the hint runs that item's sAction through SpringBoard, from the view's
                // own context.
                LoadStateItem load = new LoadStateItem(LoadStateItem.LoadState.COMMON_STYLE, view ->
                        SpringBoard.doAction(view.getContext(), noMoreitem.sAction));
                load.paddingTop = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph100);
                load.setClickHint(BaseApp.gContext.getString(R.string.go_to_videos));
                load.setIcon(R.mipmap.huya_alert_dialog_network_error);
                load.setTitle(noMoreitem.sTitle);
                load.setDesc(null);
                return load;
            default:
                break;
        }
        return null;
    }

    /**
     * Must match buildLineItem's templates: 1 gives 4 cells, 2 gives 6 and 4 gives 1, and any
     * other id gives 0.
     */
    private int getCellCount(int tplId) {
        switch (tplId) {
            case 1:
                return 4;
            case 2:
                return 6;
            case 4:
                return 1;
            default:
                break;
        }
        return 0;
    }


}
