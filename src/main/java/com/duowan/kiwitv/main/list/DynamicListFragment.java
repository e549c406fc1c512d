/*
 * Shows one home tab as a vertical grid of theme rows, filled by a DynamicListPagePresenter keyed
 * by a function string stored in the fragment arguments. onCreate reads that string and builds the
 * row adapter, onInitView wires the grid and its layout manager, and onViewCreated installs the
 * load-more triggers and requests the first page. Pages arrive through refreshUI and updateView,
 * which either replace the adapter contents or append to them.
 */
package com.duowan.kiwitv.main.list;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.HUYA.NFTVListTheme;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.base.widget.v17.GridLayoutManager;
import com.duowan.base.widget.v17.VerticalGridView;
import com.duowan.biz.report.huya.Report;
import com.dallevex.nftv.base.LazyPresenterWrapperFragment;
import com.dallevex.nftv.ui.tv.list.DynamicRowAdapter;
import com.duowan.kiwitv.list.NFTVRowItemAdapter;
import com.dallevex.nftv.home.main.IRefreshAble;
import com.duowan.kiwitv.main.MainActivity;
import com.duowan.kiwitv.main.model.HomeTabItem;
import com.dallevex.nftv.R;
import com.dallevex.ui.tv.decoration.VerticalBottomItemDecoration;

import java.util.List;

public class DynamicListFragment extends LazyPresenterWrapperFragment<DynamicListPagePresenter, List<NFTVListTheme>> implements MainActivity.ContentViewHolder, IRefreshAble {
    private static final String TAG = "SingleListFragment";

    private static final String KEY_PAGE_FUNCTION = "params_function";

    private DynamicRowAdapter<NFTVListTheme,NFTVListItem> mAdapter;

    private VerticalGridView mList;

    private GridLayoutManager mManager;

    private String mFunction;

    private static final int PAGE_SIZE = 4;

    @Override
    public void refresh() {
        // The presenter is null when no function string was supplied, so refreshing is then a
        // no-op.
        if (mPresenter == null) {
            return;
        }
        KLog.debug("LIN_TAB_REFRESH", "SingleListFragment %s refresh ", mFunction);
        mPresenter.refreshData();
    }

    @NonNull
    public static DynamicListFragment getFragment(HomeTabItem homeTabItem) {
        DynamicListFragment fragment = new DynamicListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PAGE_FUNCTION, homeTabItem.mDataFunction);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static DynamicListFragment getFragment(@SingleListFunction String function) {
        DynamicListFragment fragment = new DynamicListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PAGE_FUNCTION, function);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected DynamicListPagePresenter createPresenter() {
        // Without a function string there is nothing to query, so no presenter is created.
        if (TextUtils.isEmpty(mFunction))
            return null;
        return new DynamicListPagePresenter(this, mFunction);
    }

    void refreshUI(List<NFTVListTheme> data,boolean needRefresh) {
        updateView(data,needRefresh);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // mFunction is read before super.onCreate and before createPresenter needs it; with no
            // arguments it stays null.
            mFunction = arguments.getString(KEY_PAGE_FUNCTION, "");
        }
        super.onCreate(savedInstanceState);
        NFTVRowItemAdapter rowItemAdapter = new NFTVRowItemAdapter();

        int itemSpacing = getResources().getDimensionPixelSize(R.dimen.dpw36);
        // The same dpw36 pixel size is passed as both spacing values of the row adapter.
        mAdapter = new DynamicRowAdapter<NFTVListTheme, NFTVListItem>(rowItemAdapter, itemSpacing, itemSpacing);
    }

    @Override
    protected void updateView(List<NFTVListTheme> data,boolean needRefresh) {
        if (data == null)
            return;
        KLog.debug(TAG, "updateView call ");
        // Posting to the grid runs the adapter change on the UI thread; needRefresh true replaces
        // every row with data, false appends data after the existing rows.
        mList.post(() -> {
            if (needRefresh) {
                mAdapter.refreshData(data);
            } else{
                mAdapter.addData2End(data);
            }
        });
    }

    @Override
    protected View onInitView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_single_rv, container, false);
        mList = (VerticalGridView) view.findViewById(R.id.vgv_list);

        int verticalMargin = getResources().getDimensionPixelSize(R.dimen.dpw90);
        // The dpw90 size is applied as left and right padding only; top and bottom stay zero.
        mList.setPadding(verticalMargin, 0, verticalMargin, 0);

        mList.setAdapter(mAdapter);

        mList.setFocusScrollStrategy(0);
        mAdapter.onAttachedToRecyclerView(mList);
        mManager = (GridLayoutManager) mList.getLayoutManager();

        // A missing layout manager is reported through ArkUtils.crashIfDebug and replaced with a
        // new GridLayoutManager built on the grid, so the settings below always have a target.
        if (mManager == null) {
            ArkUtils.crashIfDebug("wtf VerticalGridView layout manager is null ");
            mManager = new GridLayoutManager(mList);
        }

        mManager.setFocusOutAllowed(false, true, false, false);
        mManager.setmShowShakeState(true);
        int verticalSpacing = getResources().getDimensionPixelOffset(R.dimen.dph40);
        mManager.setVerticalSpacing(verticalSpacing);
        mManager.setLoadAllData(true);
        mList.addItemDecoration(new VerticalBottomItemDecoration(getResources().getDimensionPixelOffset(R.dimen.dph100)));
        return view;
    }

    public @interface SingleListFunction{}

    private synchronized void callLoadMore() {
        KLog.debug(TAG, "callLoadMore");
        // The synchronized method and the hasMoreData and isLoading checks keep the two triggers
        // below from starting a second request while one is in flight or once the last page is
        // reached.
        if (mPresenter.hasMoreData() && !mPresenter.isLoading()) {
            mPresenter.loadMore();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Load-more fires from two places: the layout manager's no-more callback and the laid-out
        // listener below.
        mManager.setOnNoMoreListener(this::callLoadMore);
        mList.setOnChildLaidOutListener((parent, view1, position, id) -> {
                RecyclerView.Adapter adapter = mList.getAdapter();
                if (adapter == null)
                    return;
                int itemCount = adapter.getItemCount();
                // Only the last two positions trigger loading; with 10 items, positions 8 and 9
                // call callLoadMore while position 7 returns.
                if(position < itemCount - 2) {
                    return;
                }
                KLog.debug(TAG, "ON_CHILD_LAID out position %d | item count %d ", position, itemCount);
                callLoadMore();
            });
        // The first page is requested only after both listeners are in place.
        refresh();
    }

    @Override
    public View getContent() {
        return mList;
    }

    @Override
    public void resetHeadState() {
        KLog.debug(TAG, "resetHeadState call");
        mList.setSelectedPosition(0);
    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        // Data is reloaded on a visibility change only while the presenter's current index is 0.
        if (mPresenter.getCurrentIndex() == 0){
            mPresenter.refreshData();
        }
        // Only these three function values report a page-view event; any other value reports
        // nothing.
        switch (mFunction){
            case "getNFTVLiveList":
                Report.event("pageview/livetab");
                break;
            case "getNFTVLiveMatchList":
                Report.event("pageview/gametab");
                break;
            case "getNFTVVideoList":
                Report.event("pageview/videotab");
                break;
        }
    }

    @Override
    public void onInVisibleToUser() {
        super.onInVisibleToUser();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (isVisibleToUser()) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                RecyclerView.Adapter adapter = mList.getAdapter();
                // Down hides the head only when the grid holds focus, has more than one row, and
                // the host is MainActivity.
                if (mList.hasFocus() && adapter != null && adapter.getItemCount() > 1 && getActivity() instanceof MainActivity) {
                    ((MainActivity)getActivity()).hideHeadIfNeed();
                }
            }
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Back returns the grid to its first row; the key is still passed on to the
                // superclass below.
                mList.scrollToPosition(0);
            }
        }
        return super.onKeyUp(keyCode, event);
    }

}
