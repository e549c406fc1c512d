/*
 * Drives the default search page, a recycler list with the user's search history on top and
 * hot-search sections for games, anchors and matches below it. When there is no network or no
 * data, an error view takes the list's place. Hot-search responses arrive as event-bus events and
 * become title-plus-row items in mResultList, while history changes arrive through a view binder
 * on the search module. Both paths end in updateDefaultResult, which rebuilds mLineItems (history
 * first, then the hot sections) and hands it to one lazily created adapter. The constructor
 * registers for events and binds history, and release undoes both.
 */
package com.duowan.kiwitv.search.presenter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.HUYA.SearchRankWordInfo;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.KLog;
import com.duowan.base.app.BaseViewController;
import com.duowan.base.app.MultiControllerActivity;
import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.kiwitv.event.IDataEvent;
import com.duowan.kiwitv.main.HolderUtilKt;
import com.duowan.kiwitv.main.recommend.BaseListAdapter;
import com.duowan.kiwitv.main.recommend.model.AbstractLineItem;
import com.duowan.kiwitv.main.recommend.model.SearchHistoryTitleItem;
import com.duowan.kiwitv.main.recommend.model.SearchResultHotWordItem;
import com.duowan.kiwitv.main.recommend.model.SearchResultTitleItem;
import com.duowan.kiwitv.search.holder.SerachHistoryResultTitleViewHolder;
import com.duowan.kiwitv.search.module.ISearchModule;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.NetworkUtils;
import com.dallevex.nftv.R;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.raldavex.collections.ListEx;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class SearchResultPresenter extends BaseViewController {
    private static final String TAG = "SearchResultPresenter";
    private Activity mActivity;
    /**
     * Upper bound on entries per hot-search section; the section built with type 1000 is capped
     * one lower, at 14.
     */
    private static final int HOT_SEARCH_MAX = 15;
    /**
     * Upper bound on history entries, so at five per row history takes at most two rows.
     */
    private static final int HOT_WORD_MAX = 10;
    private BaseListAdapter mDefaultSearchResultAdapter;
    private TvRecyclerLayout mDefaultSearchResult;
    private LinearLayout mErrorContainer; //网络异常或数据为空时显示的view
    private SearchHistoryTitleItem mHistoryTitle = new SearchHistoryTitleItem(BaseApp.gContext.getString(R.string.huya_search_history_title));
    private SearchResultTitleItem mHotSearchAnchorTitle = new SearchResultTitleItem(BaseApp.gContext.getString(R.string.huya_search_anchor_title), 115);
    private SearchResultTitleItem mHotSearchGameTitle = new SearchResultTitleItem(BaseApp.gContext.getString(R.string.huya_search_game_title), 116);
    private SearchResultTitleItem mHotSearchMatchTitle = new SearchResultTitleItem(BaseApp.gContext.getString(R.string.huya_search_match_title), 1000);
    private final List<AbstractLineItem> mLineItems = new ArrayList<>();//默认搜索页列表的item，包含搜索历史和热门搜索
    /**
     * Hot-search lines (each title followed by its rows) from the latest response; cleared per
     * response and appended after the history block.
     */
    private final List<AbstractLineItem> mResultList = new ArrayList<>();
    /**
     * True until the first history-binder callback, which is skipped.
     */
    private boolean mIsFirst;
    private ISearchResult mResultListener;

    public interface ISearchResult{
        public void onClickResult(String result);
    }

    public SearchResultPresenter(MultiControllerActivity activity, ViewGroup container, ISearchResult result) {
        super(activity, container);
        ArkUtils.register(this);
        mIsFirst = true;
        mResultListener = result;
        mActivity = activity;
        // 创建默认搜索的view
        View defaultSearchResultView = LayoutInflater.from(activity).inflate(R.layout.huya_new_search_result_layout, null, false);
        mDefaultSearchResult = defaultSearchResultView.findViewById(R.id.search_result_content);
        // 不缓存childView，滑回时重新绑定
        mDefaultSearchResult.getRecyclerView().setItemViewCacheSize(0);

        mErrorContainer = defaultSearchResultView.findViewById(R.id.search_result_error_content);
        TextView emptyTxt = ((TextView)defaultSearchResultView.findViewById(R.id.empty_tips));
        emptyTxt.setText(BaseApp.gContext.getString(R.string.huya_search_errro_tips));

        // With a network the list shows loading until updateDefaultResult finishes it; without one
        // the error view replaces the list at once.
        if(NetworkUtils.isNetworkAvailable()){
            mDefaultSearchResult.setVisibility(View.VISIBLE);
            mErrorContainer.setVisibility(View.GONE);
            init();
        }else {
            showException();
        }
        container.addView(defaultSearchResultView);
        bindData();
        // When focus leaves the list to the left, the history title's buttons stop taking focus;
        // nothing happens if that holder is not bound yet, and the listener returns null in every
        // case.
        mDefaultSearchResult.getLayoutManager().setOnFocusOutListener(keyEvent -> {
            SerachHistoryResultTitleViewHolder holder = HolderUtilKt.getSearchHistoryTitleBindStrategy().getHolder();
            if(holder == null){
                return null;
            }
            if(keyEvent == View.FOCUS_LEFT) {
                holder.ableButtonFocus(false);
            }
            return null;
        });
    }

    private void bindData() {
        //只绑定搜索历史的recyclerview数据
        ServiceCenter.getService(ISearchModule.class).bindHistoryResultList(this, new ViewBinder<SearchResultPresenter, ArrayList<SearchRankWordInfo>>() {
            @Override
            public boolean bindView(SearchResultPresenter presenter, ArrayList<SearchRankWordInfo> list) {
                //首次绑定时不更新
                if (!mIsFirst) {
                    updateDefaultResult();//更新ui
                }
                // The flag is cleared after the check, so only the first callback is skipped and
                // every later one rebuilds the list.
                if (mIsFirst) {
                    mIsFirst = false;
                }
                return true;
            }
        });
    }

    private void init() {
        mDefaultSearchResult.showLoading();
    }

    /**
     * Creates and attaches the adapter on first use, then pushes the current mLineItems on every
     * call, even when empty.
     */
    private void checkAdapter(){
        //adapter只创建一次
        if(mDefaultSearchResultAdapter == null) {
            mDefaultSearchResultAdapter = new BaseListAdapter(mActivity);
            mDefaultSearchResult.setAdapter(mDefaultSearchResultAdapter, null);
        }
        //历史数据recyclerView adapter的数据可能是空的
        mDefaultSearchResultAdapter.setData(mLineItems, true);
    }

    public void release(){
        ArkUtils.unregister(this);
        //取消绑定搜索历史的recyclerview数据
        ServiceCenter.getService(ISearchModule.class).unBindHistoryResultList(this);
        HolderUtilKt.getSearchHistoryTitleBindStrategy().resetHolder();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onGetSearchResult(IDataEvent.SearchResult search){
        if (mResultListener != null){
            mResultListener.onClickResult(search.mResult);
        }
    }

    //热门搜索返回结果
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseSearchEvent(IDataEvent.HotSearchEvent e) {
        //更新默认搜索页的游戏、主播、赛事内容
        if (e.response != null) {
            // Cleared first because each buildSearchHotItem call appends to mResultList, and the
            // call order sets section order. Example: 15 game entries at five per row give a title
            // plus three rows; 20 match entries are cut to 14 and at two per row give a title plus
            // seven rows.
            ListEx.clear(mResultList);
            buildSearchHotItem(e.response.vGameRank, mHotSearchGameTitle, 116, 5);
            buildSearchHotItem(e.response.vPresenterRank, mHotSearchAnchorTitle, 115, 5);
            buildSearchHotItem(e.response.vMatchRank, mHotSearchMatchTitle, 1000, 2);
            updateDefaultResult();
        }else {
            // A null response hides the list and shows the error view.
            showException();
        }
    }

    //组装搜索历史item，如果有的话
    private List<SearchResultHotWordItem> buildHistory(){
        // Returns null when there is no history; otherwise up to 10 entries in rows of five. No
        // title is passed, so nothing goes into mResultList here.
        ISearchModule module = ServiceCenter.getService(ISearchModule.class);
        List<SearchResultHotWordItem> historyList = null;

        if(module.isHaveHistoryResult()) {
            historyList = buildItem(module.getHistoryResult(), HOT_WORD_MAX, 5, null, 121);
        }
        return historyList;
    }

    private void buildSearchHotItem(List<SearchRankWordInfo> vList, AbstractLineItem titleItem, int type, int ROW_SIZE){
        if(FP.size(vList) <= 0){
            KLog.error(TAG, "error list size is 0");
            return;
        }
        buildItem(vList,  type == 1000 ? HOT_SEARCH_MAX - 1 : HOT_SEARCH_MAX, ROW_SIZE, titleItem, type);
    }


    /**
     * Trims vList to maxSize and splits it into rows of rowSize, leaving out entries that are null
     * or have a null keyword, so a row can hold fewer than rowSize. Only the first row is flagged
     * isFirstItem. Example: 12 entries with rowSize 5 give rows at i = 0, 5, 10 holding 5, 5 and
     * 2. With a title the rows also go into mResultList, and they are returned either way.
     */
    private List<SearchResultHotWordItem> buildItem(List<SearchRankWordInfo> vList, int maxSize, int rowSize, AbstractLineItem titleItem, int type){
        List<SearchResultHotWordItem> results = new ArrayList<>();

        if(vList.size() > maxSize){
            vList = ListEx.subList(vList, 0, maxSize, null);
        }
        for(int i = 0; i < vList.size(); i = i + rowSize){
            List<SearchRankWordInfo> items = new ArrayList<>();
            SearchResultHotWordItem result = new SearchResultHotWordItem(items, type);
            result.isFirstItem = (i == 0);
            for(int j = 0; j < rowSize; j++){
                if(vList.size() <= i + j){
                    break;
                }
                SearchRankWordInfo info = ListEx.get(vList, i + j, null);
                if(info == null || info.keyword == null){
                    continue;
                }
                ListEx.add(items, info);
            }
            ListEx.add(results, result);
        }

        if(titleItem != null) {
            addToDefaultList(mResultList, results, titleItem);
        }

        return results;
    }

    /**
     * The title is added only together with at least one row, so an empty section leaves no lone
     * title.
     */
    private void addToDefaultList(List<AbstractLineItem> lineItems, List<SearchResultHotWordItem> searchResults, AbstractLineItem titleItem){
        if(FP.size(searchResults) > 0){
            ListEx.add(lineItems, titleItem);
            ListEx.addAll(lineItems, searchResults);
        }
    }

    /**
     * Serves both hot-search responses and history changes: finishes loading, rebuilds mLineItems
     * from scratch and pushes it to the adapter.
     */
    public void updateDefaultResult() {
        mDefaultSearchResult.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS);
        List<SearchResultHotWordItem> list = buildHistory();
        ListEx.clear(mLineItems);
        addToDefaultList(mLineItems, list, mHistoryTitle);
        ListEx.addAll(mLineItems, mResultList);
        checkAdapter();
        KLog.info(TAG, "updateDefaultResult =" + FP.size(mLineItems));
    }

    /**
     * 判断网络状况并显示对应的界面
     */
    private void showException() {
        if (!NetworkUtils.isNetworkAvailable()) {
            showNetWorkError();
        } else {
            showEmptyError();
        }
    }

    private void showNetWorkError(){
        mDefaultSearchResult.setVisibility(View.GONE);
        mErrorContainer.setVisibility(View.VISIBLE);
    }

    private void showEmptyError(){
        mDefaultSearchResult.setVisibility(View.GONE);
        mErrorContainer.setVisibility(View.VISIBLE);
    }

    public void setSearchResultVisible(boolean visible){
        if(mDefaultSearchResult != null){
            mDefaultSearchResult.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

}
