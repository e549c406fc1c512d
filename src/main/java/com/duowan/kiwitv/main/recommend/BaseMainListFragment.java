/*
 * Base fragment that shows a list of AbstractLineItem rows in a VerticalGridView backed by a
 * BaseListAdapter. The adapter is created in onCreate; onViewCreated then sets up focus behaviour
 * and the view pool, resets the presenter and requests data, and only attaches the adapter at the
 * end. Presenter results arrive in updateView, which replaces the adapter's items and redraws
 * everything. Subclasses can supply a different adapter through onCreateAdapter.
 */
package com.duowan.kiwitv.main.recommend;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.base.widget.v17.GridLayoutManager;
import com.duowan.base.widget.v17.VerticalGridView;
import com.dallevex.nftv.base.LazyPresenterWrapperFragment;
import com.duowan.kiwitv.main.HomePage;
import com.dallevex.nftv.home.main.recommend.model.AbstractLineItem;
import com.duowan.kiwitv.main.recommend.presenter.BaseListPresenter;
import com.duowan.kiwitv.main.recommend.view.ListViewContext;
import com.dallevex.nftv.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BaseMainListFragment extends LazyPresenterWrapperFragment<BaseListPresenter, List<AbstractLineItem>> {

    protected VerticalGridView mVerticalGridView;

    protected BaseListAdapter mRecommendAdapter;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page is hidden, the presenter's request state is reset so the next visit can
        // request again; mPresenter may still be null if the view was never created.
        if (!isVisibleToUser) {
            // 隐藏了初始化状态
            if (null != mPresenter) {
                mPresenter.resetRequestState();
            }
        }
    }

    @Override
    public void onSaveInstanceState(@Nullable Bundle outState) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Created before super.onCreate so the adapter already exists while the base class sets
        // itself up, and before onViewCreated uses it.
        mRecommendAdapter = onCreateAdapter();
        super.onCreate(savedInstanceState);
    }

    protected BaseListAdapter onCreateAdapter() {
        return new BaseListAdapter(getActivity());
    }

    @Override
    protected View onInitView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recommend_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mVerticalGridView = (VerticalGridView)view.findViewById(R.id.recommend_list);
        mVerticalGridView.setOnFocusOutListener(new TvRecyclerLayout.OnFocusOutListener() {
            @Override
            public View getNextFocus(int direction) {
                // Only moving focus up leaves the list, and only when the host activity is
                // HomePage, landing on its tab bar; returning null for any other direction leaves
                // focus handling to the grid.
                if (direction == View.FOCUS_UP) {
                    if (getActivity() instanceof HomePage) {
                        return ((HomePage) getActivity()).getTabView();
                    }
                }

                return null;
            }
        });

        mRecommendAdapter.onAttachedToRecyclerView(mVerticalGridView);

        GridLayoutManager layoutManager = (GridLayoutManager)mVerticalGridView.getLayoutManager();
        layoutManager.setFocusOutAllowed(false, true, false, false);
        layoutManager.setDisableLeftShake(true);
        layoutManager.setmShowShakeState(true);

        RecyclerView.RecycledViewPool pool = mVerticalGridView.getRecycledViewPool();
        // Banner and load-state rows each keep at most one recycled view in the pool.
        pool.setMaxRecycledViews(ListViewContext.getViewType(ListViewContext.BANNER_VIEW), 1);
        pool.setMaxRecycledViews(ListViewContext.getViewType(ListViewContext.LOAD_STATE_VIEW), 1);

        // The presenter's state is reset before requesting, so each new view starts a fresh load.
        mPresenter.resetState();
        mPresenter.resetRequestState();
        mPresenter.requestData();

        // The adapter is set last, after the layout manager, view pool and presenter are ready.
        mVerticalGridView.setAdapter(mRecommendAdapter);
    }

    public void notifyItemChanged(int pos) {
        // Updates to single items are dropped while the fragment is hidden; notifyDataSetChanged
        // below has no such check.
        if(!isVisibleToUser()) {
            return;
        }

        mRecommendAdapter.notifyItemChanged(pos);
    }

    public void notifyDataSetChanged() {
        mRecommendAdapter.notifyDataSetChanged();
    }

    public void setLineItems(List<AbstractLineItem> lineItems) {
        mRecommendAdapter.setData(lineItems, false);
    }

    public void replaceAll(List<AbstractLineItem> data) {
        // Passes the data to the base class's endRefresh with isRefresh set to false.
        endRefresh(data, false);
    }

    @Override
    protected void updateView(List<AbstractLineItem> dataList, boolean isRefresh) {
        // The same list object returned by getItems is cleared and refilled in place, followed by
        // a full redraw.
        mRecommendAdapter.getItems().clear();
        mRecommendAdapter.getItems().addAll(dataList);
        mRecommendAdapter.notifyDataSetChanged();
    }
}
