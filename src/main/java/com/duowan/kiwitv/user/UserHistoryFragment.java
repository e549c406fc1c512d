/*
 * Shows the user's watch history as a focusable TV list, and falls back to a presenter-driven
 * recommendation list when there is no history or it cannot be shown. Each time the page becomes
 * visible, getData clears the adapter and asks the history module for records tagged with this
 * fragment's hashCode; callbacks drop responses carrying another context. One TvRecyclerLayout
 * hosts either the history adapter or the presenter's adapter, so history work first swaps the
 * history adapter back in. A data observer, the load-state holder and the edit-mode switch
 * together decide which of the list, manage button, delete bar and state view are visible.
 */
package com.duowan.kiwitv.user;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.duowan.HUYA.UserHistoryData;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.base.app.BaseFragment;
import com.duowan.base.widget.TvAlertDialog;
import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.base.widget.TvToast;
import com.duowan.base.widget.v17.VerticalGridView;
import com.duowan.db.WatchHistoryEntity;
import com.duowan.event.DeleteWatchHistoryResponse;
import com.duowan.event.GetWatchHistoryError;
import com.duowan.event.GetWatchHistoryResponse;
import com.duowan.kiwitv.adapter.WatchHistoryWithDateAdapter;
import com.duowan.kiwitv.main.HomePage;
import com.dallevex.nftv.home.main.recommend.holder.LoadStateViewHolder;
import com.duowan.kiwitv.main.recommend.model.LoadStateItem;
import com.dallevex.nftv.home.main.recommend.strategy.LoadStateBindStrategy;
import com.dallevex.nftv.report.ReportUtil;
import com.duowan.kiwitv.user.presenter.UserTabHistoryPresenter;
import com.dallevex.nftv.utils.ActivityNavigation;
import com.duowan.util.ClickUtil;
import com.dallevex.mtp.utils.NetworkUtils;
import com.dallevex.nftv.R;
import com.dallevex.nftv.history.ILiveHistoryModule;
import com.dallevex.nftv.report.api.Report;
import com.dallevex.nftv.report.impl.ReportRef;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.ui.tv.decoration.LinearItemDecoration;
import com.dallevex.ui.tv.decoration.VerticalBottomItemDecoration;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

/**
 * Serves as the history page driven by the presenter, the item-click and focus-out target of the
 * list, the click listener for the manage and delete-all views, and a key-handling content page
 * inside HomePage.
 */
public class UserHistoryFragment extends BaseFragment implements HistoryPage, WatchHistoryWithDateAdapter.OnItemClickListener
        , TvRecyclerLayout.OnFocusOutListener, View.OnClickListener, HomePage.ContentViewHolder {

    private static final String TAG = "UserHistoryFragment";

    private VerticalGridView mList;
    private View mRootLayout;
    private WatchHistoryWithDateAdapter mAdapter;
    /**
     * Looked up in the constructor, so it is ready before any view exists; every fetch and delete
     * goes through it.
     */
    private ILiveHistoryModule mLiveHistoryModule;
    private LoadStateViewHolder mStateHolder;

    private View mHistoryManage;
    LinearLayout mDeleteLayout;
    private View mDeleteOpLayout;
    TvRecyclerLayout mContentRv;
    private UserTabHistoryPresenter mHistoryPresenter;

    public UserHistoryFragment() {
        mLiveHistoryModule = ServiceCenter.getService(ILiveHistoryModule.class);
    }

    /**
     * Keeps the manage button, delete bar and list visibility in step with the history adapter's
     * item count and edit flag.
     */
    private RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {

        @Override
        public void onChanged() {
            // The recommendation adapter may be installed instead; history changes made while it
            // is showing must not toggle the shared views.
            if (mAdapter != mContentRv.getRecyclerView().getAdapter()) {
                return;
            }
            // An empty history hides everything and leaves edit mode, so a later reload does not
            // start in delete mode.
            if (mAdapter.getItemCount() == 0) {
                mContentRv.setVisibility(View.GONE);
                mHistoryManage.setVisibility(View.GONE);
                mDeleteLayout.setVisibility(View.GONE);

                mAdapter.setEditModel(false, false);
            } else {
                mContentRv.setVisibility(View.VISIBLE);
                if (!mAdapter.isEditModel()) {
                    mHistoryManage.setVisibility(View.VISIBLE);
                    mDeleteLayout.setVisibility(View.GONE);
                } else {
                    mHistoryManage.setVisibility(View.GONE);
                    mDeleteLayout.setVisibility(View.VISIBLE);
                }
                // Once history rows exist, the presenter's recommendation view is hidden.
                if (mHistoryPresenter != null) {
                    mHistoryPresenter.hideView();
                }
            }
        }

        // Every fine-grained notification re-runs the full visibility check above.
        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }
    };
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

    /**
     * List position saved when the page is hidden while the list has focus, otherwise -1;
     * resetFocusIndex reads it.
     */
    private int mSelectedIndex = -1;

    /**
     * The state view's retry action reloads through getData; the item starts in the DONE state.
     */
    private LoadStateItem mStateItem = new LoadStateItem(LoadStateItem.LoadState.DONE, view -> getData());

    @Override
    protected View onInitView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootLayout = inflater.inflate(R.layout.frag_watch_history, container, false);
        mStateHolder = new LoadStateViewHolder(mRootLayout.findViewById(R.id.load_status_layout));
        // 编辑管理
        mHistoryManage = mRootLayout.findViewById(R.id.dstv_history_manage);
        mHistoryManage.setOnClickListener(this);
        // 编辑模式下，文本提示与全部删除按钮的LL
        mDeleteLayout = mRootLayout.findViewById(R.id.history_delete_ll);
        // 删除全部记录
        mDeleteOpLayout = mRootLayout.findViewById(R.id.history_delete_all_tv);
        mDeleteOpLayout.setOnClickListener(this);
        // 历史列表
        mContentRv = mRootLayout.findViewById(R.id.history_content_rv);

        // Created here so the observer and getData find a presenter, although they still
        // null-check it.
        getHistoryPresenter();

        mList = mContentRv.getRecyclerView();
        mAdapter = new WatchHistoryWithDateAdapter(this, 4);
        mAdapter.setOnItemClickListener((WatchHistoryWithDateAdapter.OnItemClickListener) this);
        mContentRv.setAdapter(mAdapter, null);
        // Focus leaving the list is routed to getNextFocus, which only handles the upward
        // direction.
        mContentRv.setOnFocusOutListener(this::getNextFocus);
        mList.addItemDecoration(new VerticalBottomItemDecoration(getResources().getDimensionPixelOffset(R.dimen.dph100)));
        mList.addItemDecoration(new LinearItemDecoration(LinearLayoutManager.VERTICAL, getResources().getDimensionPixelOffset(R.dimen.dph40)));
        // Registered after the adapter is set, so the observer drives visibility from the first
        // data change.
        mAdapter.registerAdapterDataObserver(mDataObserver);
        mList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mList != recyclerView) {
                    return;
                }

                FragmentActivity activity = getActivity();
                if (!(activity instanceof HomePage)) return;

                HomePage homePage = (HomePage) activity;
                // Any scroll while the list is unfocused shows the head; while focused, a scroll
                // in motion hides it, and reaching idle leaves it as it is.
                if (!mList.hasFocus()) {
                    homePage.showHead();
                    return;
                }

                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    homePage.hideHead();
                }
            }
        });
        // Gaining focus selects the first row through resetHeadState.
        mContentRv.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                resetHeadState(true);
            }
        });
        return mRootLayout;
    }

    private void getData() {
        // Without a network, only the toast and the error state change; current items and views
        // are left as they are.
        if (!NetworkUtils.isNetworkAvailable()) {
            KLog.info(TAG, " getData return cause network disable ");
            TvToast.bottomText(BaseApp.gContext.getString(R.string.no_network));
            showError();
            return;
        }

        // Clearing items and notifying fires the observer with zero items, which hides the list,
        // the manage button and the delete bar before loading starts.
        mAdapter.setEditModel(false, false);
        mAdapter.setItems(null);
        mAdapter.notifyDataSetChanged();
        if (mHistoryPresenter != null) {
            mHistoryPresenter.replaceAll();
        }

        if (mContentRv.getRecyclerView().getAdapter() != mAdapter) {
            mContentRv.setAdapter(mAdapter, null);
        }
        showLoading();
        // The fragment's hashCode is the request context; the response handler compares it and
        // discards mismatches.
        mLiveHistoryModule.getWatchHistory(hashCode(), null, (response) -> onGetWatchHistoryResponse(response));
    }

    private void showLoading() {
        mHistoryManage.setVisibility(View.GONE);
        mDeleteLayout.setVisibility(View.GONE);
        stateLoading();
    }

    /**
     * The callback may arrive off the main thread; a null activity means the fragment is detached,
     * so the response is dropped.
     */
    private void onGetWatchHistoryResponse(GetWatchHistoryResponse response) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        activity.runOnUiThread(() -> {
            if (response.context != hashCode()) return;
            // A non-empty result shows history; an empty one switches to recommendations.
            if (response.data.size() > 0) {
                showHistory(response.data);
                Report.event("click/my/history/no_record", "有观看记录");
            } else {
                requestRecommend();
                Report.event("click/my/history/no_record", "无观看记录");
            }
        });
    }

    private void checkAdapter() {
        //避免推荐列表导致adapter变化
        if (mContentRv.getRecyclerView().getAdapter() != mAdapter) {
            mContentRv.setAdapter(mAdapter, null);
        }
    }

    private void showHistory(List<WatchHistoryEntity> list) {
        KLog.debug(TAG, "===showHistory:%s===", mSelectedIndex);
        // Items are set before checkAdapter, so the history adapter already holds data when it is
        // reinstalled.
        mAdapter.setOriginalItems(list);
        checkAdapter();

        runOnUiThread(() -> {
            stateDone();
            mHistoryManage.setVisibility(View.VISIBLE);
            mDeleteLayout.setVisibility(View.GONE);

            // A negative or zero focus position is normalised to 0, so focus starts on the first
            // row.
            if (mAdapter.getCurrentFocusPosition() <= 0) {
                mAdapter.setCurrentFocusPosition(0);
            }
            resetFocusIndex(true);
            mHistoryPresenter.onInVisibleToUser();
        });
    }

    /**
     * A saved index of zero or more means the list had focus when the page was hidden. With
     * foceToFix true, it only re-shows the head when the focus position is below 4; with false, it
     * refocuses the list and selects the saved row, e.g. index 7 selects row 7. A negative index
     * clears focus now and once more after queued view work.
     */
    private void resetFocusIndex(boolean foceToFix) {
        if (mSelectedIndex >= 0) {
            if (foceToFix) {
                if (mAdapter.getCurrentFocusPosition() < 4) {
                    if (getActivity() instanceof HomePage) {
                        ((HomePage)getActivity()).justShowHead();
                    }
                }
            } else {
                mList.requestFocus();
                mList.setSelectedPosition(mSelectedIndex);
            }
        } else {
            mContentRv.clearFocus();
            mList.clearFocus();
            mList.post(() -> mList.clearFocus());
        }
    }

    /**
     * Always posts to the main handler, even when already on the main thread, so the work runs
     * after the current message.
     */
    private void runOnUiThread(Runnable runnable) {
        BaseApp.gMainHandler.post(runnable);
    }

    /**
     * Delivered on the main thread by EventBus; a failed fetch shows the error state.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onGetWatchHistoryError(GetWatchHistoryError error) {
        showError();
    }

    @Override
    public void onItemClick(View view, WatchHistoryEntity entity, int position) {
        // In edit mode a click asks to delete that row instead of opening the room.
        if (mAdapter.isEditModel()) {
            deleteItem(position, entity.historyData);
            return;
        }

        // The room is opened only when ClickUtil.canClick allows it.
        if (ClickUtil.canClick()) {
            // 历史记录 假property
            ReportUtil.setRef("首页/历史记录", "");
            ActivityNavigation.enterLivingRoom(view, entity.historyData.lPid, entity.isLiving, entity.streamList);
        }
    }

    /**
     * The left button does nothing; only the right button reports and sends the delete.
     */
    private void deleteItem(final int position, UserHistoryData entity) {
        new TvAlertDialog(getActivity()).setTitle("确定删除这条记录？")
                .setLeftBtn("不删除", (dialog, view, which) -> {})
                .setRightBtn("删除", (dialog, view, which) -> {
                    Report.event("Click/My/History/Delete");
                    deleteItemReal(position, entity.lPid);
                }).show();
    }

    private void deleteItemReal(int position, long pid) {
        // The row position travels with the request, so the response can name which adapter row to
        // remove.
        mLiveHistoryModule.deleteWatchHistory(hashCode(), position, pid, response -> onDeleteWatchHistory(response));
    }

    /**
     * With no items, no dialog is shown.
     */
    private void deleteAllItem() {
        final int itemCount = mAdapter.getItemCount();
        if (itemCount == 0) return;

        new TvAlertDialog(getActivity()).setTitle("确定删除所有记录吗？")
                .setLeftBtn("不删除", (dialog, view, which) -> dialog.dismiss())
                .setRightBtn("全部删除", (dialog, view, which) -> {
                    mLiveHistoryModule.deleteAllWatchHistory(hashCode(),
                                        response -> onDeleteAllWatchHistory(response));
                }).show();
    }

    /**
     * With no items, no key is consumed. MENU enters edit mode only when it is not already on.
     * BACK first scrolls to the top; then, if the page is visible and the root has focus or edit
     * mode is on, it is consumed on HomePage, leaving edit mode only when showHead returns false.
     * Outside HomePage it is consumed only if edit mode was actually exited.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        int itemCount = mAdapter.getItemCount();

        if (itemCount == 0) {
            return false;
        }

        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (!mAdapter.isEditModel()) {
                Report.event("PageView/My/HistoryManage");
                showEditMode(true);
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            mContentRv.scrollToPosition(0);
            if (!isVisibleToUser()) {
                return false;
            }
            if (mRootLayout.hasFocus() || mAdapter.isEditModel()) {
                FragmentActivity activity = getActivity();
                if (!(activity instanceof HomePage)) {
                    return toggleEdit2Normal();
                }
                if (!((HomePage)activity).showHead()) {
                    toggleEdit2Normal();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * DOWN from the main tab focuses the refresh button when the list is gone, otherwise the list;
     * DOWN from the manage or delete-all view jumps to the list's first row.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            FragmentActivity activity = getActivity();
            if (activity instanceof HomePage && ((HomePage)activity).isMainTabHasFocus()) {
                if (mContentRv != null) {
                    if (mContentRv.getVisibility() == View.GONE && mStateHolder.mLoadRefreshTv != null) {
                        mStateHolder.mLoadRefreshTv.setFocusable(true);
                        mStateHolder.mLoadRefreshTv.requestFocus();
                        return true;
                    } else {
                        KLog.debug(TAG, "onKeyDown: resetHeadState(true)");
                        mContentRv.setFocusable(true);
                        mContentRv.requestFocus();
                        return true;
                    }
                }
            } else if ((mHistoryManage != null && mHistoryManage.hasFocus())
                    || (mDeleteOpLayout != null && mDeleteOpLayout.hasFocus())) {
                resetHeadState(true);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Returns true only when edit mode was actually exited.
     */
    private boolean toggleEdit2Normal() {
        if (mAdapter.isEditModel()) {
            showEditMode(false);
            return true;
        }
        return false;
    }

    /**
     * Unregisters from EventBus and releases the presenter, so no callbacks reach a destroyed
     * view.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        if (mHistoryPresenter != null) {
            mHistoryPresenter.release();
        }
    }

    /**
     * Releases the presenter and saves the selected row only if the list has focus, so a later
     * restore knows where to go.
     */
    @Override
    public void onInVisibleToUser() {
        super.onInVisibleToUser();
        if (mHistoryPresenter != null) {
            mHistoryPresenter.release();
        }
        if (mAdapter != null) {
            mAdapter.onInVisibleToUser();
        }
        if (mList != null && mList.hasFocus()) {
            mSelectedIndex = mList.getSelectedPosition();
        } else {
            mSelectedIndex = -1;
        }
    }

    /**
     * Runs on the main handler and ignores other contexts; the row is removed only on success, and
     * in either case an empty adapter switches to recommendations.
     */
    private void onDeleteWatchHistory(DeleteWatchHistoryResponse response) {
        runOnUiThread(() -> {
            final int context = hashCode();

            KLog.info(TAG, "====onDeleteWatchHistory:%s, %s, %s, %s======", response.result, response.position, response.context, context);
            if (context != response.context) return;

            if (response.result) {
                KLog.debug(TAG, "====removeItem:%b======", mAdapter.removeItem(response.position));

            } else {
                TvToast.text("删除失败");
            }

            if (mAdapter.getItemCount() == 0) {
                requestRecommend();
            }
        });
    }

    /**
     * On success, items are cleared and edit mode is left before switching to recommendations; on
     * failure, nothing changes except a toast.
     */
    private void onDeleteAllWatchHistory(DeleteWatchHistoryResponse response) {
        runOnUiThread(() -> {
            final int context = hashCode();
            KLog.info(TAG, "==onDeleteAllWatchHistory->context:%s, %s, %s===", response.result, response.context, context);
            if (context != response.context) {
                return;
            }

            if (response.result) {
                mAdapter.setItems(null);
                showEditMode(false);
                requestRecommend();
            } else {
                TvToast.text("删除所有记录失败");
            }
        });
    }

    /**
     * History is fetched again every time the page becomes visible, not only on first show.
     */
    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        getData();
        ReportUtil.reportTab();
        ReportRef.getInstance().setRef("首页/历史记录");
        ReportUtil.setRef("首页/历史记录", "");
    }

    /**
     * UP shows the head and hands focus to the delete-all view in edit mode, otherwise to the
     * manage button; other directions return null.
     */
    @Override
    public View getNextFocus(int direction) {
        if (direction == View.FOCUS_UP) {
            if (getActivity() instanceof HomePage) {
                ((HomePage) getActivity()).showHeadFromList();
            }
            return mAdapter.isEditModel() ? mDeleteOpLayout : mHistoryManage;
        } else {
            return null;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dstv_history_manage:
                Report.event("Click/My/History/Management");
                Report.event("PageView/My/HistoryManage");
                showEditMode(true);
                break;

            case R.id.history_delete_all_tv:
                deleteAllItem();
                break;
        }
    }

    private void showEditMode(boolean editModel) {
        // Reinstalls the history adapter first, so the edit flag applies to the list actually
        // shown.
        checkAdapter();

        mAdapter.setEditModel(editModel, true);
        mHistoryManage.setVisibility(editModel ? View.GONE : View.VISIBLE);
        mDeleteLayout.setVisibility(editModel ? View.VISIBLE : View.GONE);
    }

    /**
     * Lazily creates the presenter once and reuses it afterwards.
     */
    private UserTabHistoryPresenter getHistoryPresenter() {
        if (mHistoryPresenter == null) {
            mHistoryPresenter = new UserTabHistoryPresenter(getActivity(), this);
        }

        return mHistoryPresenter;
    }

    private void requestRecommend() {
        KLog.debug(TAG, "requestRecommend");
        // Visibility changes are posted, but showEmptyResult runs at once; a presenter call to
        // showRecommend also posts, so it runs after these. A false result shows the error state.
        runOnUiThread(() -> {
            stateLoading();
            mContentRv.setVisibility(View.GONE);
            mHistoryManage.setVisibility(View.GONE);
            mDeleteLayout.setVisibility(View.GONE);
        });
        if (!getHistoryPresenter().showEmptyResult()) {
            showError();
        }
    }

    private void stateLoading() {
        mStateItem.setContent(LoadStateItem.LoadState.LOADING);
        LoadStateBindStrategy.refreshItem(mStateHolder, mStateItem);
    }

    @Override
    public RecyclerView getPageList() {
        return mContentRv.getRecyclerView();
    }

    @Override
    public void showRecommend() {
        KLog.debug(TAG, "===showRecommend===");
        runOnUiThread(() -> {
            stateDone();
            mContentRv.setVisibility(View.VISIBLE);
            mHistoryManage.setVisibility(View.GONE);
            mDeleteLayout.setVisibility(View.GONE);

            // Swapping in the presenter's adapter makes the observer ignore later history changes
            // until checkAdapter restores it.
            RecyclerView.Adapter adapter = mHistoryPresenter.getAdapter();
            mContentRv.setAdapter(adapter, null);
            adapter.notifyDataSetChanged();

            resetFocusIndex(false);
            // The history adapter is told it is not visible while recommendations show.
            mAdapter.onInVisibleToUser();
        });
    }

    private void stateDone() {
        mStateItem.setContent(LoadStateItem.LoadState.DONE);
        LoadStateBindStrategy.refreshItem(mStateHolder, mStateItem);
    }

    @Override
    public void showError() {
        runOnUiThread(() -> {
            stateError();
            mContentRv.setVisibility(View.GONE);
            mHistoryManage.setVisibility(View.GONE);
            mDeleteLayout.setVisibility(View.GONE);
        });
    }

    private void stateError() {
        mStateItem.setContent(LoadStateItem.LoadState.ERROR);
        LoadStateBindStrategy.refreshItem(mStateHolder, mStateItem);
    }

    @Override
    public void resetHeadState(boolean requestFocus) {
        KLog.debug(TAG, "====resetHeadState:%b====", requestFocus);
        mList.post(() -> {
            mList.setSelectedPosition(0);
            if (requestFocus) {
                mList.requestFocus();
            }
        });
    }
}
