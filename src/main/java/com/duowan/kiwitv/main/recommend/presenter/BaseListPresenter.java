/*
 * Drives a recommend list fragment through loading, error and done states around one request. The
 * list starts with a single LoadStateItem in LOADING. A failed response switches it to ERROR,
 * after which the refresh button or a network-available event calls requestData again. A
 * successful response marks the data loaded and hands the items built by the subclass to the
 * fragment through replaceAll.
 */
package com.duowan.kiwitv.main.recommend.presenter;

import android.support.annotation.NonNull;
import android.view.View;

import com.duowan.ark.ArkProperties;
import com.duowan.ark.app.BaseApp;
import com.duowan.kiwitv.main.recommend.BaseMainListFragment;
import com.dallevex.nftv.home.main.recommend.model.AbstractLineItem;
import com.dallevex.nftv.home.main.recommend.model.LoadStateItem;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.R;
import com.raldavex.collections.ListEx;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListPresenter<Rsp> extends RequestPresenter<Rsp> {


    protected final BaseMainListFragment mRecommendFragment;

    // 列表数据
    private final List<AbstractLineItem> mLineItems = new ArrayList<>();

    // lineItem 状态
    protected LoadStateItem mLoadStateItem;

    /**
     * Only clicks on load_refresh_tv retry. requestData still skips the call while a request is
     * running or after a success.
     */
    private View.OnClickListener mRefreshClick = view -> {
        if (view.getId() == R.id.load_refresh_tv) {
            requestData();
        }
    };

    public BaseListPresenter(BaseMainListFragment recommendFragment) {
        this.mRecommendFragment = recommendFragment;

        // The list handed to the fragment starts with only the loading row, padded from the top by
        // the dph150 dimension.
        mLoadStateItem = new LoadStateItem(LoadStateItem.LoadState.LOADING, mRefreshClick);
        mLoadStateItem.paddingTop = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph150);
        ListEx.add(mLineItems, mLoadStateItem);
        mRecommendFragment.setLineItems(mLineItems);
    }


    /**
     * 重置，加载中
     */
    public void resetState() {
        ListEx.clear(mLineItems);
        mLoadStateItem.setContent(LoadStateItem.LoadState.LOADING);
        mLineItems.add(mLoadStateItem);
    }

    /**
     * 网络重连刷新
     */
    @Subscribe
    public void onNetwork(ArkProperties.NetworkAvailableSet<Boolean> event) {
        // Retries only when connectivity comes back while the last attempt ended in ERROR.
        if (event.newValue && mLoadStateItem.getContent() == LoadStateItem.LoadState.ERROR) {
            requestData();
        }
    }

    @Override
    public void onRefresh() {
        if (mLoadStateItem.getContent() != LoadStateItem.LoadState.DONE) {
            mLoadStateItem.setContent(LoadStateItem.LoadState.LOADING);
        }
        if (FP.empty(mLineItems)) {
            mLineItems.add(mLoadStateItem);
        }
        mRecommendFragment.notifyDataSetChanged();
    }

    @Override
    public void onResponse(Rsp rsp) {
        // The in-flight flag is cleared before the result is checked, so a failed response leaves
        // requestData free to run again. On success, setDataSuccess blocks any further request
        // until resetRequestState is called.
        endRequest();
        if (!isSuccess(rsp)) {
            if (mLoadStateItem.getContent() == LoadStateItem.LoadState.LOADING) {
                mLoadStateItem.setContent(LoadStateItem.LoadState.ERROR);
                mRecommendFragment.notifyDataSetChanged();
            }
            return;
        }
        setDataSuccess();
        mLoadStateItem.setContent(LoadStateItem.LoadState.DONE);
        mRecommendFragment.replaceAll(buildAllItem(rsp));
    }

    public abstract List<AbstractLineItem> buildAllItem(@NonNull Rsp rsp);

    public abstract boolean isSuccess(Rsp rsp);
}
