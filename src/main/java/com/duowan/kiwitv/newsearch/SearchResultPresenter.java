/*
 * Builds the search page's default list: an optional history section followed by hot-word,
 * hot-game and hot-anchor sections, each split into rows of up to five words. The constructor
 * inflates the layout, shows either the list or the error view depending on network state,
 * attaches the view to the parent, and binds to the search module's history list. Hot-search data
 * arrives as a HotSearchEvent on the main thread, and later history changes trigger
 * updateHistoryResult. Both paths clear the shared mResultList, refill it through the build
 * methods, copy it into mLineItems and notify the adapter. Calling release undoes the event-bus
 * registration and the history binding made during construction.
 */
package com.duowan.kiwitv.newsearch;

import android.app.Activity;
import android.support.annotation.Nullable;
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
import com.duowan.ark.util.NetworkUtil;
import com.duowan.base.app.BaseViewController;
import com.duowan.base.app.MultiControllerActivity;
import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.base.widget.v17.GridLayoutManager;
import com.duowan.biz.commondata.api.IDataModule;
import com.duowan.kiwitv.main.HolderUtilKt;
import com.duowan.kiwitv.main.recommend.BaseListAdapter;
import com.duowan.kiwitv.main.recommend.model.AbstractLineItem;
import com.duowan.kiwitv.main.recommend.model.SearchHistoryTitleItem;
import com.duowan.kiwitv.main.recommend.model.SearchResultHotWordItem;
import com.duowan.kiwitv.main.recommend.model.SearchResultTitleItem;
import com.duowan.kiwitv.main.recommend.strategy.SearchHistoryTitleBindStrategy;
import com.duowan.search.ISearchModule;
import com.dallevex.nftv.R;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class SearchResultPresenter extends BaseViewController implements  View.OnClickListener, TvRecyclerLayout.OnLoadDataListener, TvRecyclerLayout.OnNoMoreListener {
    private static final String TAG = "SearchResultPresenter";

    private View mSearchResultContainer;
    /**
     * Receives the word carried by a search-result event in onGetSearchResult; it may be null, and
     * that call checks for it.
     */
    private ISearchResult mResultListner;
    private TvRecyclerLayout mDefaultSearchReuslt;
    private LinearLayout mErrorContainer;
    private BaseListAdapter mDefaultSearchReusltAdapter;
    /**
     * Makes the history binder ignore its first callback, so later history changes are the only
     * ones that rebuild the list.
     */
    private boolean mIsFirst = true;
    private SearchHistoryTitleItem mHistoryTitle = new SearchHistoryTitleItem(BaseApp.gContext.getString(R.string.huya_search_history_title));
    private SearchResultTitleItem mHotSearchTitle = new SearchResultTitleItem(BaseApp.gContext.getString(R.string.huya_search_hot_title), 1);
    private SearchResultTitleItem mHotSearchAnchorTitle = new SearchResultTitleItem(BaseApp.gContext.getString(R.string.huya_search_anchor_title), 2);
    private SearchResultTitleItem mHotSearchGameTitle = new SearchResultTitleItem(BaseApp.gContext.getString(R.string.huya_search_game_title), 3);
    private GridLayoutManager mLayoutManager;
    private Activity mActivity;
    /**
     * The list handed to the adapter in init. It is refilled in place and then followed by
     * notifyDataSetChanged, so the adapter keeps the same list object.
     */
    private final List<AbstractLineItem> mLineItems = new ArrayList<>();
    /**
     * The last hot lists received, kept so updateHistoryResult can rebuild every section when only
     * the history changes. The anchor and game lists are stored only when non-empty, so an empty
     * update keeps the previous ones.
     */
    private List<SearchRankWordInfo> mHotInfos;
    private List<SearchRankWordInfo> mHotArchorInfos;
    private List<SearchRankWordInfo> mHotGameInfos;
    /**
     * Scratch list that the build methods append to, in call order. Every rebuild must clear it
     * first or sections would repeat.
     */
    private final List<AbstractLineItem> mResultList = new ArrayList<>();

    /**
     * Caps both the history words and the hot words; with five words per row, 10 words give at
     * most two rows.
     */
    private static final int HOT_WORD_MAX = 10;

    /**
     * Caps both the anchor and the game sections: 15 words give at most three rows of five.
     */
    private static final int HOT_ARCHOR_MAX = 15;


    public SearchResultPresenter(MultiControllerActivity activity, ViewGroup parent, ISearchResult listner) {
        super(activity, parent);
        // Registration lets the two @Subscribe handlers receive events; release unregisters.
        ArkUtils.register(this);
        mIsFirst = true;
        mResultListner = listner;
        mActivity = activity;
        // Inflated without a parent, because it is attached explicitly at the end of construction.
        mSearchResultContainer = LayoutInflater.from(activity).inflate(R.layout.huya_new_search_result_layout, null, false);
        mDefaultSearchReuslt = (TvRecyclerLayout) mSearchResultContainer.findViewById(R.id.search_result_content);
        mErrorContainer = (LinearLayout) mSearchResultContainer.findViewById(R.id.search_result_error_content);
        ((TextView)mSearchResultContainer.findViewById(R.id.empty_tips)).setText(BaseApp.gContext.getString(R.string.huya_search_errro_tips));

        // The adapter is only created when the network is up. Otherwise it stays null until
        // onResponseSearchEvent calls init or updateHistoryResult creates it.
        if(NetworkUtil.isNetworkAvailable(activity)) {
            mDefaultSearchReuslt.setVisibility(View.VISIBLE);
            mErrorContainer.setVisibility(View.GONE);
            init();
        }else {
            showException();
        }
        parent.addView(mSearchResultContainer);
        bindData();

        // Coordinates focus with the history title's delete view. Leaving the list to the left
        // makes that view unfocusable, and leaving upward makes it focusable and requests focus
        // for it. Null is returned in every branch.
        mDefaultSearchReuslt.getLayoutManager().setOnFocusOutListener(new TvRecyclerLayout.OnFocusOutListener() {
            @Nullable
            @Override
            public View getNextFocus(int direction) {

                SearchHistoryTitleBindStrategy strategy = HolderUtilKt.getSearchHistoryTitleBindStrategy();
                if (strategy == null) {
                    return null;
                }
                if (strategy.getHolder() == null) {
                    return null;
                }
                if (direction == View.FOCUS_LEFT) {
                    strategy.getHolder().mDeletView.setFocusable(false);
                }else if (direction == View.FOCUS_UP) {
                    strategy.getHolder().mDeletView.setFocusable(true);
                    strategy.getHolder().mDeletView.requestFocus();
                }
                return null;
            }
        });
    }

    /**
     * The binder's history argument is not read here; the rebuilt list reads history through the
     * search module inside buildHotWord.
     */
    private void bindData() {
        ServiceCenter.getService(ISearchModule.class).bindHistoryResultList(SearchResultPresenter.this, new ViewBinder<SearchResultPresenter, ArrayList<SearchRankWordInfo>>() {
            @Override
            public boolean bindView(SearchResultPresenter presenter, ArrayList<SearchRankWordInfo> historyModel) {
                if(!mIsFirst) updateHistoryResult();
                if (mIsFirst) {
                    mIsFirst = false;
                }
                return true;
            }
        });
    }

    /**
     * Shows the loading state until a HotSearchEvent calls finishLoad, and passes mLineItems
     * itself as the adapter data.
     */
    private void init() {
        mDefaultSearchReusltAdapter = new BaseListAdapter(mActivity);
        mDefaultSearchReuslt.setAdapter(mDefaultSearchReusltAdapter, null);
        mDefaultSearchReuslt.showLoading();
        setLineItems(mLineItems);
    }


    /**
     * Must be called when the presenter is discarded, to pair with the registration and binding
     * done at construction.
     */
    public void release() {
        ArkUtils.unregister(this);
        ServiceCenter.getService(ISearchModule.class).unBindHistoryResultList(this);
    }

    /**
     * Forwards the result word to the listener.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onGetSearchResult(IDataModule.SearchResult respone) {
        if(mResultListner != null) mResultListner.onClickResult(respone.mResult);
    }


    @Override
    public void onLoadData(TvRecyclerLayout recyclerLayout, boolean fresh) {

    }

    @Override
    public void onNoMore() {

    }


    public void setLineItems(List<AbstractLineItem> itemList) {
        mDefaultSearchReusltAdapter.setData(itemList, false);
    }

    /**
     * Dispatches by section type: 0 gives hot words (with history placed in front), 1 gives
     * anchors and 2 gives games. Any other type adds nothing. Each case appends to mResultList and
     * returns that same shared list.
     */
    private List<AbstractLineItem> buildHotRearch(List<SearchRankWordInfo> infos, int type) {
        switch (type) {
            case 0://所有
                buildHotWord(infos);
                break;

            case 1://主播
                buidldHotAnchor(infos);
                break;

            case 2:
                buildHotGame(infos);
                break;
        }
        return mResultList;
    }

    /**
     * The call order fixes the display order: history and hot words first, then games, then
     * anchors. A failed event shows the error view instead.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseSearchEvent(IDataModule.HotSearchEvent event) {
        if (event.isSuccess) {
            mResultList.clear();
            buildHotRearch(event.allRankList, 0);
            buildHotRearch(event.gameRankList, 2);
            buildHotRearch(event.archorRankList, 1);
            List<AbstractLineItem> allInfo = mResultList;
            // The adapter can be null here when the constructor ran without a network.
            if (mDefaultSearchReusltAdapter == null) {
                init();
            }
            mDefaultSearchReuslt.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS);
            mLineItems.clear();
            mLineItems.addAll(allInfo);
            mDefaultSearchReusltAdapter.notifyDataSetChanged();

        }else {
            showException();
        }
    }


    /**
     * When the module reports history, a history title and history rows (row type 121) go first
     * with top padding dph30; otherwise only the padding changes, to dph50. Hot-word rows use type
     * 114.
     */
    private List<AbstractLineItem> buildHotWord(List<SearchRankWordInfo> infos) {
        mHotInfos = infos;
        ISearchModule searchModule = ServiceCenter.getService(ISearchModule.class);
        //有历史记录时先显示历史记录
        if (searchModule.isHaveHistoryResult()) {
            mDefaultSearchReuslt.setPadding(0, (int) BaseApp.gContext.getResources().getDimension(R.dimen.dph30), 0, 0);
            List<AbstractLineItem> itemList = new ArrayList<>();
            List<SearchRankWordInfo> history = searchModule.getHistoryResult();
            // For example, 12 history words are cut to 10.
            if (history.size() > HOT_WORD_MAX) {
                history = history.subList(0, HOT_WORD_MAX);
            }
            // Chunks the words into rows of five, and the inner break stops at the end of the
            // list. For example, 7 words give rows of 5 and 2, and 10 words give two full rows.
            for(int index = 0; index < history.size(); index += 5) {
                List<SearchRankWordInfo> names = new ArrayList<>();
                SearchResultHotWordItem item = new SearchResultHotWordItem(names, 121);
                for(int i = 0; i < 5; i++) {
                    if (history.size() <= index + i) {
                        break;
                    }
                    names.add(history.get(index + i));
                }
                itemList.add(item);
            }
            mResultList.add(mHistoryTitle);
            mResultList.addAll(itemList);
        }else {
            mDefaultSearchReuslt.setPadding(0, (int) BaseApp.gContext.getResources().getDimension(R.dimen.dph50), 0, 0);
        }



        // A null or empty hot-word list adds no hot section, but any history section built above
        // is kept.
        if (infos == null || infos.size() == 0) {
            KLog.error(TAG, "error infos size is 0");
        }else {
            List<AbstractLineItem> itemList = new ArrayList<>();
            if (infos.size() > HOT_WORD_MAX) {
                infos = infos.subList(0, HOT_WORD_MAX);
            }
            for(int index = 0; index < infos.size(); index += 5) {
                List<SearchRankWordInfo> names = new ArrayList<>();
                SearchResultHotWordItem item = new SearchResultHotWordItem(names, 114);
                for(int i = 0; i < 5; i++) {
                    if (infos.size() <= index + i) {
                        break;
                    }
                    names.add(infos.get(index + i));
                }
                itemList.add(item);
            }
            // The title is added only when at least one row exists.
            if (itemList.size() > 0) {
                mResultList.add(mHotSearchTitle);
            }
            mResultList.addAll(itemList);
        }
        return mResultList;
    }

    /**
     * Anchor rows use type 115. For example, 17 anchors are cut to 15 and give three rows of five.
     */
    private List<AbstractLineItem> buidldHotAnchor(List<SearchRankWordInfo> infos) {
        if (infos == null || infos.size() == 0) {
            KLog.error(TAG, "error infos size is 0");
            return mResultList;
        }
        mHotArchorInfos = infos;
        List<AbstractLineItem> items = new ArrayList<>();
        if (infos.size() > HOT_ARCHOR_MAX) {
            infos = infos.subList(0, HOT_ARCHOR_MAX);
        }
        for(int index = 0; index < infos.size(); index += 5) {
            List<SearchRankWordInfo> names = new ArrayList<>();
            SearchResultHotWordItem item = new SearchResultHotWordItem(names, 115);
            for(int i = 0; i < 5; i++) {
                if (infos.size() <= index + i) {
                    break;
                }
                names.add(infos.get(index + i));
            }
            items.add(item);
        }
        if (items.size() > 0) {
            mResultList.add(mHotSearchAnchorTitle);
        }
        mResultList.addAll(items);
        return mResultList;
    }

    /**
     * Game rows use type 116, and this section is capped by the same constant as anchors.
     */
    private List<AbstractLineItem> buildHotGame(List<SearchRankWordInfo> infos) {

        if (infos == null || infos.size() == 0) {
            KLog.error(TAG, "error infos size is 0");
            return mResultList;
        }
        mHotGameInfos = infos;
        List<AbstractLineItem> items = new ArrayList<>();
        if (infos.size() > HOT_ARCHOR_MAX) {
            infos = infos.subList(0, HOT_ARCHOR_MAX);
        }
        for(int index = 0; index < infos.size(); index += 5) {
            List<SearchRankWordInfo> names = new ArrayList<>();
            SearchResultHotWordItem item = new SearchResultHotWordItem(names, 116);
            for(int i = 0; i < 5; i++) {
                if (infos.size() <= index + i) {
                    break;
                }
                names.add(infos.get(index + i));
            }
            items.add(item);
        }
        if (items.size() > 0) {
            mResultList.add(mHotSearchGameTitle);
        }
        mResultList.addAll(items);
        return mResultList;
    }

    /**
     * Rebuilds from the stored hot lists, in the same section order as onResponseSearchEvent.
     * Before any hot event has arrived, mHotInfos is null, so only the history section appears.
     */
    public void updateHistoryResult() {
        mResultList.clear();
        buildHotWord(mHotInfos);
        buildHotGame(mHotGameInfos);
        // Every build method returns mResultList, so allInfo holds all three sections.
        List<AbstractLineItem> allInfo =  buidldHotAnchor(mHotArchorInfos);
        mDefaultSearchReuslt.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS);
        mLineItems.clear();
        KLog.info(TAG,"updateHistoryResult ="+allInfo.size());
        mLineItems.addAll(allInfo);
        // Covers the case where the constructor was offline and no hot-search event has created
        // the adapter yet.
        if (mDefaultSearchReusltAdapter == null) {
            mDefaultSearchReusltAdapter = new BaseListAdapter(mActivity);
            mDefaultSearchReuslt.setAdapter(mDefaultSearchReusltAdapter, null);
        }
        mDefaultSearchReusltAdapter.notifyDataSetChanged();
    }

    /**
     * Chooses between the network-error and empty-result displays by checking the network again at
     * the moment of failure.
     */
    private void showException() {
        if (!NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
            showNetWorkError();
        }else {
            showEmptyError();
        }
    }

    private void showNetWorkError() {
        mDefaultSearchReuslt.setVisibility(View.GONE);
        mErrorContainer.setVisibility(View.VISIBLE);
    }

    private void showEmptyError() {
        mDefaultSearchReuslt.setVisibility(View.GONE);
        mErrorContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Only the list's visibility changes; the error container is left as it is.
     */
    public void setSearchResultVisible(boolean visible) {
        if (mDefaultSearchReuslt != null) {
            mDefaultSearchReuslt.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    public void onClick(View view) {


    }

    /**
     * Callback that receives the word of a search result delivered through the event bus.
     */
    interface ISearchResult {
        void onClickResult(String word);
    }
}
