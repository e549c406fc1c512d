/*
 * Base presenter for the history page. When there is no watch history, it fetches live themes and
 * shows them under a hint row in a shared BaseListAdapter. Subclasses decide, through the three
 * abstract build methods, how server data becomes line items. The hot anchor event always triggers
 * a request for recommended hot themes, and a successful, non-empty theme response replaces
 * mLineItems. Any failed or empty result goes to showError, which informs the host page and posts
 * GetWatchHistoryError.
 */
package com.duowan.kiwitv.user.presenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.duowan.HUYA.NFTVListTheme;
import com.duowan.HUYA.SearchRankWordInfo;
import com.duowan.HUYA.TVRecTheme;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.NetworkUtil;
import com.duowan.base.widget.v17.VerticalGridView;
import com.duowan.biz.commondata.api.IDataModule;
import com.duowan.biz.home.api.IHomeModule;
import com.duowan.biz.nftvhome.INFTVHomeModule;
import com.duowan.event.GetWatchHistoryError;
import com.dallevex.nftv.home.main.recommend.BaseListAdapter;
import com.dallevex.nftv.home.main.recommend.model.AbstractLineItem;
import com.dallevex.nftv.home.main.recommend.model.RowHintItem;
import com.dallevex.nftv.user.HistoryPage;
import com.duowan.module.ServiceRepository;
import com.dallevex.nftv.R;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractHistoryPresenter implements IHistoryPresenter {

    private static final String TAG = "AbstractHistoryPresenter";

    protected static final int HOT_ARCHOR_MAX = 12;
    protected static final int USER_HOT_ARCHOR_MAX = 10;
    protected static final int USER_HOT_LIVE_MAX = 48;
    protected static final int HOT_LIVE_MAX = 48;

    /**
     * Held weakly so the presenter does not keep the context alive; each get() may return null.
     */
    protected WeakReference<Context> mContext;
    protected BaseListAdapter mAdapter;
    /**
     * Cleared by replaceAll and release and refilled only by onResponseHotTheme.
     */
    protected final List<AbstractLineItem> mLineItems;
    private final List<AbstractLineItem> mStateList = new ArrayList<>();
    protected final List<AbstractLineItem> mEmptyResultList = new ArrayList<>();

    private HistoryPage mHost;

    public AbstractHistoryPresenter(Context context, HistoryPage activity) {
        mContext = new WeakReference<Context>(context);
        this.mHost = activity;
        mLineItems = new ArrayList<>();
        // init runs inside this constructor, so a subclass override sees mContext but not its own
        // field initializers, which have not yet run.
        init();
    }

    public void replaceAll() {
        mLineItems.clear();
        mAdapter.notifyDataSetChanged();
    }

    public void setAdatper(VerticalGridView recyclerView) {
        recyclerView.setAdapter(mAdapter);
    }

    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void getEmptyHistoryData() {
        // The response arrives later through onSuggestionData.
        ServiceRepository.instance().getService(INFTVHomeModule.class).getLiveListData(0, this::onSuggestionData);
    }

    private void onSuggestionData(boolean succeed, String message, boolean hasNext, List<NFTVListTheme> newThemes) {
        if (succeed) {
            List<AbstractLineItem> item = buildSuggestionLive(newThemes);
            if (item != null && item.size() > 0) {
                Context context = mContext.get();
                if (context != null) {
                    // The hint row is put at index 0, above the suggestions; if the context is
                    // already gone, the suggestions are shown without it.
                    item.add(0, new RowHintItem(new RowHintItem.RowHint(R.drawable.state_load_empty, context.getString(R.string.huya_main_history_empty_tips))));
                }
                mAdapter.setData(item, true);
                mHost.showRecommend();
                return;
            }
        }
        // Reached alike on a failed request and on a null or empty suggestion list.
        showError();
    }

    protected void init() {
        mAdapter = new BaseListAdapter(mContext.get());
    }

    public boolean showEmptyResult() {
        // With no network, nothing is requested and false tells the caller that no data is coming.
        if (!NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
            KLog.info(TAG, "  showEmptyResult error network disable");
            return false;
        }
        KLog.info(TAG, "showEmptyResult");
        getEmptyHistoryData();

        return true;
    }

    public void hideView() {

    }

    public void release() {
        // Unregisters from the event bus, so the Subscribe handlers below get no more events.
        ArkUtils.unregister(this);
        this.mEmptyResultList.clear();
        this.mLineItems.clear();
    }

    protected abstract List<AbstractLineItem> buildHotArchor(List<SearchRankWordInfo> hotArchorList);

    protected abstract List<AbstractLineItem> buildLive(List<TVRecTheme> list);

    protected abstract List<AbstractLineItem> buildSuggestionLive(List<NFTVListTheme> list);

    public void showError() {
        mHost.showError();
        ArkUtils.send(new GetWatchHistoryError());
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseHotTheme(IHomeModule.TVHotTheme event) {
        if (event.success) {
            List<AbstractLineItem> list = buildLive(event.mList);
            // buildLive must not return null here; an empty list is handled as a failure.
            if (list.size() > 0) {
                mLineItems.clear();
                mLineItems.addAll(list);
                mAdapter.notifyDataSetChanged();
                return;
            }

        }
        showError();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseHotArchor(IDataModule.HotArchorEvent event) {
        if (event.isSuccess) {
            buildHotArchor(event.rankWordInfoList);
        }
        // Sent whether or not the anchor event succeeded, so onResponseHotTheme always follows.
        ServiceRepository.instance().getService(IHomeModule.class).getTVRecommendHotTheme();
    }

}
