/*
 * Turns a user-subscription response into display rows for the subscription page. Until data
 * arrives the page shows a single loading/error row; after that it shows a titled block of live
 * subscriptions packed four per row and a titled block of offline ones packed six per row.
 * refreshData marks the load row LOADING unless it is already DONE, then asks the subscribe module
 * to fetch the list, and the answer arrives on the main thread in onSubscribeData. mLineItems is
 * the list handed to the view in the constructor, so updates mutate it in place; replaceAll and
 * onRefresh then call notifyDataSetChanged. An empty result is reported only through a
 * SubscribeListEmpty event and leaves the shown rows as they were.
 */
package com.duowan.kiwitv.main;

import android.view.View;

import com.duowan.HUYA.TVUserSubcreToLiveListRsp;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.biz.subscribe.api.ISubscribeModule;
import com.duowan.biz.userinfo.api.IUserInfoModule;
import com.dallevex.nftv.base.BasePresenter;
import com.dallevex.nftv.home.main.recommend.model.AbstractLineItem;
import com.dallevex.nftv.home.main.recommend.model.LivingSubscribeItem;
import com.dallevex.nftv.home.main.recommend.model.LoadStateItem;
import com.dallevex.nftv.home.main.recommend.model.NoLivingSubscribeItem;
import com.dallevex.nftv.home.main.recommend.model.SubscribeTitleItem;
import com.duowan.kiwitv.main.subscribe.SubscriptionPageInterface;
import com.duowan.module.ServiceRepository;
import com.dallevex.nftv.R;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Subscription Page Presenter
 */
public class SubscribePagePresenter extends BasePresenter {
    private static final String TAG = "SubscribePagePresenter";


    private final SubscriptionPageInterface mView;

    /**
     * Shared loading/error row; its click handler retries only when the clicked view is the
     * refresh button, so clicks elsewhere on the row do nothing.
     */
    private LoadStateItem mLoadStateItem = new LoadStateItem(LoadStateItem.LoadState.LOADING,
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.load_refresh_tv) {
                        refreshData();
                    }
                }
            });


    private SubscribeTitleItem mLivingTitle = new SubscribeTitleItem(BaseApp.gContext.getString(R.string.huya_subscribe_living_tips), R.drawable.icon_living, 132);
    private SubscribeTitleItem mNoLivingTitle = new SubscribeTitleItem(BaseApp.gContext.getString(R.string.huya_subscribe_unliving_tips), R.drawable.icon_unliving, 132);

    /**
     * The view keeps this exact instance from the constructor, so it must never be reassigned,
     * only cleared and refilled.
     */
    private final List<AbstractLineItem> mLineItems = new ArrayList<>();

    public SubscribePagePresenter(SubscriptionPageInterface view) {
        mView = view;
        mLoadStateItem.paddingTop = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph150);
        mLineItems.add(mLoadStateItem);
        mView.setLineItems(mLineItems);
        mNoLivingTitle.mPaddingTop = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph20);
        mNoLivingTitle.mPaddingBottom = 0;
    }

    /**
     * Puts the page back to a single LOADING row without notifying the view; the caller must
     * refresh or notify for the change to appear.
     */
    public void resetState() {
        mLoadStateItem.setContent(LoadStateItem.LoadState.LOADING);
        mLineItems.clear();
        mLineItems.add(mLoadStateItem);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onSubscribeData(IUserInfoModule.UserSubscribeListEvent event) {
        if (!event.isSuccess) {
            // A failure switches to ERROR only while still loading; in any other state it is
            // ignored and the current rows stay on screen.
            if (mLoadStateItem.getContent() == LoadStateItem.LoadState.LOADING) {
                onError();
            }
            return;
        }
        List<AbstractLineItem> lineItems = buildAllItem(event.rsp);
        // Titles are only added to non-empty blocks, so size 0 means both lists were empty and the
        // existing rows, such as the loading row, are kept.
        if (lineItems.size() == 0) {
            ArkUtils.send(new IUserInfoModule.SubscribeListEmpty(true));
        } else {
            ArkUtils.send(new IUserInfoModule.SubscribeListEmpty(false));
            replaceAll(lineItems);
        }
    }

    public void refreshData() {
        KLog.debug(TAG,"endRefresh");
        onRefresh();
        ServiceRepository.instance().getService(ISubscribeModule.class).getUserSubscribeToList();
    }

    private void onRefresh() {
        if (mLoadStateItem.getContent() != LoadStateItem.LoadState.DONE) {
            mLoadStateItem.setContent(LoadStateItem.LoadState.LOADING);
        }
        // The load row is re-added only to an empty list, so rows already shown stay visible
        // during a refresh.
        if (FP.empty(mLineItems)) {
            mLineItems.add(mLoadStateItem);
        }
        mView.notifyDataSetChanged();
    }

    private void onError() {
        mLoadStateItem.setContent(LoadStateItem.LoadState.ERROR);
        mView.notifyDataSetChanged();
    }

    /**
     * Example: 10 live items give rows of 4, 4 and 2 after the live title; 7 offline subscribers
     * give rows of 6 and 1 after the offline title, for 7 items in total.
     */
    private List<AbstractLineItem> buildAllItem(TVUserSubcreToLiveListRsp rsp) {
        List<AbstractLineItem> lineItems = new ArrayList<>();

        List<AbstractLineItem> livingItems = new ArrayList<>();
        int column = 4;
        for (int i = 0; i < rsp.vItems.size(); i += column) {
            LivingSubscribeItem lis;
            List<Object> contents = new ArrayList<>();
            lis = new LivingSubscribeItem(contents);
            for (int j = 0; j < column; j++) {
                // Stops the last row short when the items run out, so the final row may hold fewer
                // than the column count.
                if (rsp.vItems.size() <= (i + j)) {
                    break;
                }
                contents.add(rsp.vItems.get(i + j));
            }
            livingItems.add(lis);
        }
        if (livingItems.size() > 0) {
            lineItems.add(mLivingTitle);
        }
        lineItems.addAll(livingItems);

        List<AbstractLineItem> noLivingItems = new ArrayList<>();
        int noLivingColumn = 6;
        for (int i = 0; i < rsp.vUnLiveSubscribers.size(); i += noLivingColumn) {
            NoLivingSubscribeItem nlis;
            List<Object> contents = new ArrayList<>();
            nlis = new NoLivingSubscribeItem(contents);
            for (int j = 0; j < noLivingColumn; j++) {
                if (rsp.vUnLiveSubscribers.size() <= (i + j)) {
                    break;
                }
                contents.add(rsp.vUnLiveSubscribers.get(i + j));
            }
            noLivingItems.add(nlis);
        }
        if (noLivingItems.size() > 0) {
            lineItems.add(mNoLivingTitle);
        }
        lineItems.addAll(noLivingItems);
        return lineItems;
    }

    private void replaceAll(List<AbstractLineItem> items) {
        mLineItems.clear();
        mLineItems.addAll(items);
        mView.notifyDataSetChanged();
    }

}
