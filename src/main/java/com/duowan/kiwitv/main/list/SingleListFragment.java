/*
 * Shows one vertical TV list whose rows come from a presenter chosen by the function string kept
 * in the fragment arguments. onCreate reads that string before calling super.onCreate, and
 * createPresenter depends on it. onInitView builds the list and attaches the adapter, then
 * onViewCreated wires paging and asks for the first page. The presenter pushes rows back through
 * refreshUI, which either replaces or appends adapter data on the list's UI thread. Up/down and
 * back keys show or hide the HomePage head depending on the selected row.
 */
package com.duowan.kiwitv.main.list;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallevex.mtp.utils.DensityUtil;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.base.LazyPresenterWrapperFragment;
import com.duowan.kiwitv.main.HomePage;
import com.dallevex.nftv.home.main.IRefreshAble;
import com.duowan.kiwitv.main.model.HomeTabItem;
import com.dallevex.nftv.home.main.recommend.BaseListAdapter;
import com.dallevex.nftv.home.main.recommend.model.AbstractLineItem;
import com.dallevex.nftv.R;
import com.dallevex.ui.tv.decoration.LinearItemDecoration;
import com.dallevex.ui.tv.decoration.VerticalBottomItemDecoration;
import com.dallevex.ui.tv.focus.VerticalGridViewFocusFix;

import java.util.List;

public class SingleListFragment extends LazyPresenterWrapperFragment<SingleListPresenter, List<AbstractLineItem>> implements HomePage.ContentViewHolder, IRefreshAble {

    private static final String TAG = "SingleListFragment";
    private static final int PAGE_SIZE = 4;

    private static final String KEY_PAGE_FUNCTION = "params_function";

    private VerticalGridViewFocusFix mList;
    private BaseListAdapter mAdapter;
    private String mFunction;
    private RecyclerView.LayoutManager mManager;

    @Override
    public void refresh() {
        // mPresenter can be null, since createPresenter returns null for an empty function;
        // refresh then does nothing.
        if (mPresenter == null) {
            return;
        }
        Log.d("LIN_TAB_REFRESH", String.format("SingleListFragment %s refresh ", mFunction));
        mPresenter.refreshData();
    }

    /**
     * Uses the tab id as the function string stored in the arguments.
     */
    public static SingleListFragment getFragment(HomeTabItem function) {
        SingleListFragment fragment = new SingleListFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PAGE_FUNCTION, function.mTabId);
        fragment.setArguments(args);
        return fragment;
    }

    public static SingleListFragment getFragment(@SingleListFunction String function) {
        SingleListFragment fragment = new SingleListFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PAGE_FUNCTION, function);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Null for an empty or missing function, otherwise always a StaticListPagePresenter, which
     * picks its data provider from the function.
     */
    @Override
    protected SingleListPresenter createPresenter() {
        if (TextUtils.isEmpty(mFunction)) {
            return null;
        }

        return new StaticListPagePresenter(this, mFunction);
    }

    /**
     * Called by the presenter: true replaces the whole list, false appends a page.
     */
    void refreshUI(List<AbstractLineItem> items, boolean notifyDataChange) {
        updateView(items, notifyDataChange);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without arguments mFunction stays null, and a missing key gives an empty string; in both
        // cases no presenter is created.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mFunction = bundle.getString(KEY_PAGE_FUNCTION, "");
        }

        super.onCreate(savedInstanceState);

        // Created here so onInitView can attach it to the list.
        mAdapter = new BaseListAdapter(getActivity());
    }

    @Override
    protected void updateView(List<AbstractLineItem> lineItems, final boolean notifyDataChange) {
        // A null list is ignored and the current rows stay.
        if (lineItems == null) {
            return;
        }
        KLog.debug(TAG, "updateView call %b ", notifyDataChange);
        // The change runs through the view's message queue, so adapter data is only touched on the
        // UI thread even when the presenter calls from elsewhere.
        mList.post(() -> {
            if (notifyDataChange) {
                mAdapter.setData(lineItems, true);
            } else {
                mAdapter.addAll(lineItems, true);
            }
        });
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected View onInitView(@NonNull LayoutInflater inflater,
                              @Nullable ViewGroup container,
                              @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_single_rv, container, false);
        mList = (VerticalGridViewFocusFix) root.findViewById(R.id.vgv_list);
        mList.setAdapter(mAdapter);
        mList.setFocusScrollStrategy(0);
        mAdapter.onAttachedToRecyclerView(mList);
        mList.getLayoutManager();
        // Row gap of 40dp converted to pixels; the bottom decoration takes the dph100 dimension.
        mList.addItemDecoration(new LinearItemDecoration(RecyclerView.VERTICAL, DensityUtil.dip2px(getContext(), 40)));
        mList.addItemDecoration(new VerticalBottomItemDecoration(getResources().getDimensionPixelOffset(R.dimen.dph100)));
        return root;
    }

    /**
     * Asks for the next page only if the presenter reports more data and no request in flight; the
     * presenter repeats both checks under its own lock.
     */
    private synchronized void callLoadMore() {
        KLog.debug(TAG, "callLoadMore");
        if (mPresenter.hasMoreData() && !mPresenter.isLoading()) {
            mPresenter.loadMore();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // load the next page once one of the last two items is laid out
        mList.setOnChildLaidOutListener((parent, view1, position, id) -> {

            RecyclerView.Adapter<?> adapter = mList.getAdapter();
            if (adapter == null) {
                return;
            }
            int itemCount = adapter.getItemCount();
            // Example: with 10 items, laying out position 8 or 9 asks for more, while position 7
            // returns here.
            if (position < itemCount - 2) {
                return;
            }
            KLog.debug(TAG, "ON_CHILD_LAID out position %d | item count %d ", position, itemCount);
            callLoadMore();
        });

        // First load starts as soon as the view exists.
        refresh();
    }

    public View getContent() {
        return mList;
    }

    @Override
    public void resetHeadState(boolean isHeadShown) {
        // Whatever isHeadShown is, the selection goes back to the first row once the list handles
        // its queue.
        mList.post(() -> mList.setSelectedPosition(0));
    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        // Index 0 means no page has been accepted since the last reset, so becoming visible
        // reloads from the start; a list that already paged keeps its rows.
        if (mPresenter != null && mPresenter.getCurrentIndex() == 0) {
            mPresenter.refreshData();
        }
        switch (mFunction) {
            case "getNFTVLiveList":
                break;
            case "getNFTVLiveMatchList":
                break;
            case "getNFTVVideoList":
                break;
            default:
        }
    }

    @Override
    public void onInVisibleToUser() {
        super.onInVisibleToUser();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Up/down keys consumed by updateActionBarState stop here; any other key goes to the base
        // class.
        return updateActionBarState(keyCode)
                || super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // updateActionBarState only consumes up/down, so for back the first test always passes;
        // back with a row other than the first selected shows the head and consumes the key.
        if (!updateActionBarState(keyCode) && isVisibleToUser() && keyCode == KeyEvent.KEYCODE_BACK && mList.getSelectedPosition() != 0) {
            FragmentActivity activity = getActivity();
            if (activity instanceof HomePage) {
                ((HomePage) activity).showHead();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Acts only while visible with focus in the list: a selection above 0 hides the head and
     * selection 0 shows it, and the key counts as consumed only when the activity is a HomePage.
     */
    private boolean updateActionBarState(int keyCode) {
        if (isVisibleToUser()
                && (keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                || keyCode == KeyEvent.KEYCODE_DPAD_UP)
                && mList.hasFocus()) {

            FragmentActivity activity = getActivity();
            if (activity instanceof HomePage) {
                HomePage homePage = (HomePage) activity;
                int selectedPosition = mList.getSelectedPosition();
                if (selectedPosition > 0) {
                    homePage.hideHead();
                } else {
                    homePage.showHead();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Marker on the function parameter of getFragment; it declares no members.
     */
    public @interface SingleListFunction {
    }
}
