/*
 * Builds the row list for the subscription page and pushes it to a SubscriptionPageInterface view.
 * refreshData asks the subscribe module for the user's subscriptions. The answer arrives as a
 * UserSubscribeListEvent, is split into living and not-living rows, and a SubscribeListEmpty event
 * announces whether anything was found. When the page answers an empty result with
 * refreshSuggestion, the SubscribeSuggestionResult is turned into a hint row, hot-word rows and
 * recommendation rows. One LoadStateItem is shared across these steps and carries the loading or
 * error state.
 */
package com.duowan.kiwitv.main.subscribe;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.duowan.HUYA.TVListItem;
import com.duowan.HUYA.TVRecTheme;
import com.duowan.HUYA.TVUserSubcreToLiveItem;
import com.duowan.HUYA.TVUserSubcreToLiveListRsp;
import com.duowan.HUYA.UserSubscriberInfo;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.biz.report.huya.Report;
import com.duowan.biz.subscribe.api.ISubscribeModule;
import com.duowan.biz.userinfo.api.IUserInfoModule;
import com.dallevex.nftv.base.BasePresenter;
import com.dallevex.nftv.home.main.recommend.model.AbstractLineItem;
import com.dallevex.nftv.home.main.recommend.model.CommonLineItem;
import com.dallevex.nftv.home.main.recommend.model.LivingSubscribeItem;
import com.dallevex.nftv.home.main.recommend.model.LoadStateItem;
import com.dallevex.nftv.home.main.recommend.model.NoLivingSubscribeItem;
import com.dallevex.nftv.home.main.recommend.model.RowHintItem;
import com.dallevex.nftv.home.main.recommend.model.SearchResultHotWordItem;
import com.dallevex.nftv.home.main.recommend.model.SubscribeTitleItem;
import com.duowan.module.ServiceRepository;
import com.dallevex.nftv.R;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class FixSubscribePagePresenter extends BasePresenter {
    private static final String TAG = "SubscribePagePresenter";

    /**
     * Handed to the view as its initial list; the constructor and resetState edit it in place.
     * Results go to the view through replaceAll and never enter this list.
     */
    private final List<AbstractLineItem> mLineItems;
    private CommonLineItem.OnReportListener reportRecommend;

    private final SubscriptionPageInterface mView;
    /**
     * Built once and reused by every buildAllItem call, so the same title instance appears in each
     * new list.
     */
    private SubscribeTitleItem mLivingTitle;
    private SubscribeTitleItem mNoLivingTitle;

    /**
     * Shown while loading and on error. Only a click on the view with id load_refresh_tv restarts
     * the subscription request; other ids are ignored.
     */
    private LoadStateItem mLoadStateItem = new LoadStateItem(LoadStateItem.LoadState.LOADING, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.load_refresh_tv:
                    refreshData();
                    break;
                default:
                    break;
            }
        }
    });

    public FixSubscribePagePresenter(SubscriptionPageInterface pageView) {
        Resources res = BaseApp.gContext.getResources();
        mLivingTitle = new SubscribeTitleItem(res.getString(R.string.huya_subscribe_living_tips), R.drawable.icon_living, 132);
        mLivingTitle.setPaddingLeft(res.getDimensionPixelSize(R.dimen.dpw90));

        mNoLivingTitle = new SubscribeTitleItem(res.getString(R.string.huya_subscribe_unliving_tips), R.drawable.icon_unliving, 132);
        mNoLivingTitle.setPaddingLeft(res.getDimensionPixelSize(R.dimen.dpw90));
        mLineItems = new ArrayList<>();
        // Only item clicks on recommended rows are reported; more clicks do nothing.
        reportRecommend = new CommonLineItem.OnReportListener() {
            @Override
            public void clickItem(int rowPos, int itemOffset, int rowCount, int type, TVListItem item) {
                Report.event("click/home/subscription/no_record", "推荐直播");
            }

            @Override
            public void clickMore(int rowPos, int itemOffset, int rowCount, int type, TVListItem item) {

            }
        };
        mView = pageView;
        mLoadStateItem.paddingTop = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph150);
        mLineItems.add(mLoadStateItem);
        // The view gets a list holding only the loading item before any request is made.
        mView.setLineItems(mLineItems);
        // Only the not-living title gets a dph20 top padding and a zero bottom padding. The living
        // title keeps what its constructor and setPaddingLeft gave it.
        mNoLivingTitle.mPaddingTop = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph20);
        mNoLivingTitle.mPaddingBottom = 0;
    }


    /**
     * Returns the shared list to a single LOADING item for a freshly inflated page. It does not
     * notify the view itself.
     */
    public void resetState() {
        mLoadStateItem.setContent(LoadStateItem.LoadState.LOADING);
        mLineItems.clear();
        mLineItems.add(mLoadStateItem);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onSubscribeData(IUserInfoModule.UserSubscribeListEvent event) {
        KLog.debug(TAG, "UserSubscribeListEvent event ");
        if (!event.isSuccess) {
            if (mLoadStateItem.getContent() == LoadStateItem.LoadState.LOADING) {
                onError();
            }
        } else {
            final List<AbstractLineItem> all = buildAllItem(event.rsp);
            if (all.size() == 0) {
                ArkUtils.send(new IUserInfoModule.SubscribeListEmpty(true));
            } else {
                ArkUtils.send(new IUserInfoModule.SubscribeListEmpty(false));
                replaceAll(all);
            }

        }
    }


    @Subscribe(threadMode = ThreadMode.PostThread)
    public void onSuggestionData(ISubscribeModule.SubscribeSuggestionResult event) {
        if (!event.isSuccess()) {
            if (mLoadStateItem.getContent() == LoadStateItem.LoadState.LOADING) {
                ThreadUtils.runOnMainThread(() ->onError());
            }
        } else {
            KLog.debug(TAG, "onSuggestionData GetTVRecommendPageDataRsp count %d | GetMobileHotSearchRankRsp count %d ",
                    event.recomRsp == null || event.recomRsp.vThemes.isEmpty() ? 0 : event.recomRsp.vThemes.get(0).vItems.size(),
                    event.hotSearchRsp != null ? event.hotSearchRsp.vWords.size() : 0);
            final List<AbstractLineItem> all = buildSuggestionItem(event);
            ThreadUtils.runOnMainThread(() -> replaceAll(all));
        }
    }

    /**
     * Rows come in this order: one empty-subscription hint, up to two hot-word rows, then
     * recommendation rows of four. Hot words are capped at twelve and cut into rows of six, so 14
     * words give 6 + 6 and 8 words give 6 + 2.
     */
    private List<AbstractLineItem> buildSuggestionItem(ISubscribeModule.SubscribeSuggestionResult event) {
        final List<AbstractLineItem> result = new ArrayList<>();
        Context context = mView.getViewContext();
        // Falls back to the application context when the view has none, so the hint string can
        // still be loaded.
        if (context == null) context = BaseApp.gContext;
        result.add(new RowHintItem(new RowHintItem.RowHint(R.drawable.state_load_empty, context.getString(R.string
                .hint_subscribe_empty))));
        if (event.hotSearchRsp != null) {
            List<SearchResultHotWordItem> searchLineItems = new ArrayList<>();
            List<String> words;
            if (event.hotSearchRsp.vWords.size() > 12) {
                words = event.hotSearchRsp.vWords.subList(0, 12);
            } else {
                words = event.hotSearchRsp.vWords;
            }

            // six hot words per row
            for (int i = 0; i < words.size(); ) {
                List<String> line = new ArrayList<>();
                SearchResultHotWordItem lineItem = new SearchResultHotWordItem(line, 141);
                for (int j = 0; j < 6; j++) {
                    if (words.size() <= i + j) break;
                    line.add(words.get(i + j));

                }

                searchLineItems.add(lineItem);
                i += 6;
            }
            result.addAll(searchLineItems);
        }
        List<AbstractLineItem> lineItems = new ArrayList<>();
        ArrayList<TVRecTheme> themes = event.recomRsp == null ? new ArrayList<TVRecTheme>() : event.recomRsp.vThemes;
        List<TVListItem> buffer = null;

        KLog.debug(TAG, "buildSuggestionItem TVListItem action \n %s ", themes.size() == 0 || themes.get(0).vItems.size() == 0 ? "null" : themes.get(0).vItems.get(0).sAction);
        // only full rows of four items are added
        for (int i = 0; i < themes.size(); ++i) {
            TVRecTheme theme = themes.get(i);
            ArrayList<TVListItem> vItems = theme.vItems;
            for (int j = 0; j < vItems.size(); ++j) {
                if (buffer == null) buffer = new ArrayList<>(4);
                buffer.add(vItems.get(j));
                if (buffer.size() >= 4) {
                    lineItems.add(new CommonLineItem(5, 0, 0, theme.iViewType, buffer, reportRecommend));
                    // Each row keeps the list it was given, because the next item starts a fresh
                    // buffer.
                    buffer = null;
                }
            }

        }
        result.addAll(lineItems);
        return result;
    }


    /**
     * Marks the page as loading and asks the subscribe module for the user's subscriptions; the
     * answer comes back through onSubscribeData.
     */
    public void refreshData() {
        KLog.debug(TAG, "endRefresh");
        onRefresh();
        ServiceRepository.instance().getService(ISubscribeModule.class).getUserSubscribeToList();
    }

    /**
     * Works like refreshData but requests suggestions, which come back through onSuggestionData.
     */
    public void refreshSuggestion() {
        KLog.debug(TAG, "refreshSuggestion");
        onRefresh();
        ServiceRepository.instance().getService(ISubscribeModule.class).getSubscribeSuggestion();
    }

    private void onRefresh() {

        // A DONE state is kept as it is; any other state, including ERROR, goes back to LOADING.
        if (mLoadStateItem.getContent() != LoadStateItem.LoadState.DONE) {
            mLoadStateItem.setContent(LoadStateItem.LoadState.LOADING);
        }
        if (FP.empty(mLineItems)) {
            mView.addData(mLineItems);
        }
    }


    /**
     * Changes only the shared load item and redraws, leaving the rows already set in place.
     */
    private void onError() {
        mLoadStateItem.setContent(LoadStateItem.LoadState.ERROR);
        mView.notifyDataSetChanged();
    }

    private void onNoContent() {
        mLoadStateItem.setIcon(R.drawable.huya_load_error_icon);
        mLoadStateItem.setTitle(mView.getViewContext().getString(R.string.network_error_hint));
        mLoadStateItem.setDesc(null);
        mLoadStateItem.setContent(LoadStateItem.LoadState.COMMON_STYLE);
        mView.notifyDataSetChanged();
    }

    /**
     * Living subscriptions go into rows of four and not-living ones into rows of six, and each
     * group is led by its title only when it has rows. Partial rows are kept: 9 living and 0
     * not-living give the living title plus rows of 4, 4 and 1, with no not-living title. When
     * both lists are empty the result is empty.
     */
    private List<AbstractLineItem> buildAllItem(TVUserSubcreToLiveListRsp rsp) {
        final List<AbstractLineItem> result = new ArrayList<>();
        List<AbstractLineItem> lives = new ArrayList<>();
        for (int i = 0; i < rsp.vItems.size(); ) {
            List<TVUserSubcreToLiveItem> line = new ArrayList<>();
            LivingSubscribeItem lineItem = new LivingSubscribeItem(line);
            for (int j = 0; j < 4; j++) {
                if (rsp.vItems.size() <= i + j) break;
                line.add(rsp.vItems.get(i + j));
            }
            lives.add(lineItem);
            i += 4;
        }
        if (lives.size() > 0) result.add(mLivingTitle);
        KLog.debug(TAG, "buildAllItem ADD livings size %d | origin living size %d", lives.size(), rsp.vItems.size());
        result.addAll(lives);
        List<AbstractLineItem> offs = new ArrayList<>();
        for (int i = 0; i < rsp.vUnLiveSubscribers.size(); ) {
            List<UserSubscriberInfo> line = new ArrayList<>();
            NoLivingSubscribeItem lineItem = new NoLivingSubscribeItem(line);
            for (int j = 0; j < 6; j++) {
                if (rsp.vUnLiveSubscribers.size() <= i + j) break;
                line.add(rsp.vUnLiveSubscribers.get(i + j));
            }

            offs.add(lineItem);
            i += 6;
        }
        if (offs.size() > 0) result.add(mNoLivingTitle);
        KLog.debug(TAG, "buildAllItem ADD nolivings size %d | origin vUnLiveSubscribers size %d ", offs.size(),
                rsp.vUnLiveSubscribers.size());

        result.addAll(offs);
        return result;
    }


    /**
     * Passes the finished list to the view's refreshData; mLineItems is left unchanged.
     */
    private void replaceAll(List<AbstractLineItem> lineItems) {
        mView.refreshData(lineItems);
    }


}
