/*
 * Subscription tab of the home page: a VerticalGridView backed by a BaseListAdapter, whose rows
 * come from FixSubscribePagePresenter through the SubscriptionPageInterface methods. Each time the
 * tab becomes visible, it makes the grid focusable and starts a subscription refresh. When the
 * presenter reports an empty list, the tab asks for suggestions instead. While the tab is visible,
 * DPAD_DOWN hides the home header and BACK scrolls to the top.
 */
package com.duowan.kiwitv.main.subscribe;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.ark.util.KLog;
import com.duowan.base.widget.v17.GridLayoutManager;
import com.duowan.base.widget.v17.VerticalGridView;
import com.dallevex.nftv.report.impl.HuyaReportHelper;
import com.duowan.biz.report.huya.Report;
import com.duowan.biz.userinfo.api.IUserInfoModule;
import com.dallevex.nftv.base.LazyPresenterWrapperFragment;
import com.duowan.kiwitv.main.HomePage;
import com.dallevex.nftv.home.main.recommend.BaseListAdapter;
import com.dallevex.nftv.home.main.recommend.model.AbstractLineItem;
import com.dallevex.nftv.R;
import com.tencent.mars.xlog.Log;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MainTabLazySubscribeFragment extends LazyPresenterWrapperFragment<FixSubscribePagePresenter, List<AbstractLineItem>> implements HomePage.ContentViewHolder, SubscriptionPageInterface {
    private static final String TAG = "MainTabLazySubscribeFragment";

    private FrameLayout mSubscribeRootView;
    private VerticalGridView mVerticalGridView;

    private BaseListAdapter mRecommendAdapter;


    @Override
    protected FixSubscribePagePresenter createPresenter() {
        return new FixSubscribePagePresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Created before super.onCreate because FixSubscribePagePresenter's constructor calls
        // setLineItems, which writes into this adapter. The adapter must therefore exist whenever
        // the presenter is built.
        mRecommendAdapter = new BaseListAdapter(getActivity());
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    protected View onInitView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A re-created view starts again from the single loading row.
        if (mPresenter != null) {
            mPresenter.resetState();
        }
        View v = inflater.inflate(R.layout.fragment_huya_new_main_tab_subscribe, container, false);
        mSubscribeRootView = (FrameLayout) v.findViewById(R.id.subcribe_container);
        mVerticalGridView = (VerticalGridView) v.findViewById(R.id.recommend_list);
        mVerticalGridView.setAdapter(mRecommendAdapter);
        mRecommendAdapter.onAttachedToRecyclerView(mVerticalGridView);
        GridLayoutManager layoutManager = (GridLayoutManager) mVerticalGridView.getLayoutManager();
        layoutManager.setFocusOutAllowed(false, true, false, false);
        layoutManager.setDisableLeftShake(true);
        layoutManager.setLoadAllData(true);
        return v;
    }

    /**
     * Paired with onInVisibleToUser, which turns focusability off again. Without a presenter
     * nothing is requested.
     */
    private void showSubscribeData() {
        if (mPresenter == null) {
            KLog.error(TAG, "return error null == mPresenter");
            return;
        }
        mVerticalGridView.setFocusable(true);
        mPresenter.refreshData();
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onSubscribeData(IUserInfoModule.SubscribeListEmpty event) {
        KLog.debug(TAG, "showEmpty isShowEmpty =%b", event.isShowEmpty);
        if (mVerticalGridView == null) {
            return;
        }

        if (event.isShowEmpty) {
            mPresenter.refreshSuggestion();
        }
        Report.event("PageView/SubscriptionPage", event.isShowEmpty ? "无订阅记录" : "有订阅记录");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void updateView(List<AbstractLineItem> lineItems, boolean isRefresh) {
        notifyDataSetChanged();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        KLog.debug(TAG, "onVisibleToUser");
        Log.i("viewpager state", "sub visible");
        showSubscribeData();
        HuyaReportHelper.enterColumn("订阅");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onInVisibleToUser() {
        super.onInVisibleToUser();
        mVerticalGridView.setFocusable(false);
        HuyaReportHelper.flush();
    }

    @Override
    public void setLineItems(List<AbstractLineItem> lineItems) {
        mRecommendAdapter.setData(lineItems, false);
    }

    @Override
    public void refreshData(List<AbstractLineItem> items) {
        mRecommendAdapter.setData(items, true);
    }

    @Override
    public void addData(List<AbstractLineItem> items) {
        mRecommendAdapter.addAll(items, true);
    }

    @Override
    public void notifyDataSetChanged() {
        mRecommendAdapter.notifyDataSetChanged();
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    /**
     * Returns the grid only when both it and its root are VISIBLE, otherwise null, so callers can
     * tell the content is not showing.
     */
    public View getContent() {
        return mSubscribeRootView.getVisibility() == View.VISIBLE && mVerticalGridView.getVisibility() == View.VISIBLE ? mVerticalGridView : null;
    }

    @Override
    public void resetHeadState(boolean overDuration) {
        mVerticalGridView.setSelectedPosition(0);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (isVisibleToUser()) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && mVerticalGridView.hasFocus() && getActivity() instanceof HomePage) {
                ((HomePage) getActivity()).hideHead();
            }
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                mVerticalGridView.scrollToPosition(0);
            }
        }
        return super.onKeyUp(keyCode, event);
    }
}
