/*
 * Shows the user's watch history as a grid on the TV home page. When the history is empty, it
 * shows the presenter's recommendation list in the same view instead. It also handles edit and
 * delete mode and focus moves from remote keys. onVisibleToUser calls getData, which checks the
 * network and a server limit, and then doRequestData, which asks the history module for records.
 * The reply goes to showHistory when there are records and to requestRecommend when there are
 * none. Every request carries hashCode() as its context, and replies with another context are
 * dropped. mAdapter, mStateItem and the visibility of the manage button and delete bar are shared
 * state, kept in step by mDataObserver.
 */
package com.dallevex.nftv.user;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.NetworkUtils;
import com.dallevex.nftv.R;
import com.dallevex.nftv.common.db.entity.WatchHistoryEntity;
import com.dallevex.nftv.common.report.ReportSource;
import com.dallevex.nftv.common.util.PUtil;
import com.dallevex.nftv.history.ILiveHistoryModule;
import com.dallevex.nftv.history.entity.DeleteWatchHistoryResponse;
import com.dallevex.nftv.history.entity.GetWatchHistoryError;
import com.dallevex.nftv.history.entity.GetWatchHistoryResponse;
import com.dallevex.nftv.home.main.HomePage;
import com.dallevex.nftv.home.main.recommend.holder.LoadStateViewHolder;
import com.dallevex.nftv.home.main.recommend.model.LoadStateItem;
import com.dallevex.nftv.home.main.recommend.strategy.LoadStateBindStrategy;
import com.duowan.HUYA.UserHistoryData;
import com.dallevex.nftv.report.api.Report;
import com.dallevex.nftv.report.impl.ReportRef;
import com.dallevex.nftv.server.ServerLimitHelper;
import com.dallevex.nftv.tab.ITabModule;
import com.dallevex.nftv.ui.app.BaseFragment;
import com.dallevex.nftv.ui.dialog.TvAlertDialog;
import com.dallevex.nftv.ui.tv.decoration.LinearItemDecoration;
import com.dallevex.nftv.ui.tv.decoration.VerticalBottomItemDecoration;
import com.dallevex.nftv.ui.widget.TvRecyclerLayout;
import com.duowan.base.widget.TvToast;
import com.duowan.base.widget.v17.VerticalGridView;
import com.dallevex.nftv.user.presenter.UserTabHistoryPresenter;
import com.dallevex.nftv.util.ClickUtil;
import com.dallevex.nftv.utils.ActivityNavigation;
import com.dallevex.nftv.video.adapter.WatchHistoryWithDateAdapter;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

public class UserHistoryFragment extends BaseFragment implements HistoryPage,
        WatchHistoryWithDateAdapter.OnItemClickListener, TvRecyclerLayout.OnFocusOutListener, View.OnClickListener
        ,HomePage.ContentViewHolder {

    private static final String TAG = "UserHistoryFragment";
    /**
     * Number of grid columns passed to the adapter. resetFocusIndex also uses it: a focus position
     * below 4 is in the first row, so the home head is shown.
     */
    private static final int GRID_COLUMN = 4;
    /**
     * Wrapper whose inner list (mList) holds either mAdapter or the presenter's recommendation
     * adapter, never both at once.
     */
    TvRecyclerLayout mContentRv;
    private VerticalGridView mList;
    private WatchHistoryWithDateAdapter mAdapter;
    private UserTabHistoryPresenter mHistoryPresenter;
    private View mRootLayout;
    private LoadStateViewHolder mStateHolder;
    private ILiveHistoryModule mLiveHistoryModule = ServiceCenter.getService(ILiveHistoryModule.class);
    private View mHistoryManage;
    LinearLayout mDeleteLayout;
    private View mDeleteOpLayout;
    /**
     * Keeps the manage button, delete bar and list visibility in step with the history adapter's
     * contents. It runs after every change, including single-row removals.
     */
    private RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            // The observer sits only on mAdapter. When the recommendation adapter is attached,
            // changes such as setItems(null) after a delete-all must not hide the recommendation
            // list.
            if (mAdapter != mContentRv.getRecyclerView().getAdapter()) {
                return;
            }
            // An empty adapter hides everything and leaves edit mode, for example right after the
            // last row is removed.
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
                } else {//删除模式
                    mHistoryManage.setVisibility(View.GONE);
                    mDeleteLayout.setVisibility(View.VISIBLE);
                }
                if (mHistoryPresenter != null) {
                    mHistoryPresenter.hideView();
                }
            }
        }

        // Each range callback goes through onChanged, so removeItem in onDeleteWatchHistory also
        // updates the visibility.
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
    /**
     * Selected list position saved by onInVisibleToUser. It is -1 when the list did not have focus
     * then, and resetFocusIndex reads it to clear or restore focus.
     */
    private int mSelectedIndex = -1;
    private ServerLimitHelper mServerLimitHelper = new ServerLimitHelper();
    /**
     * One load-state model reused for the loading, done and error states. Its click listener
     * retries getData, for example from the refresh button on the error view.
     */
    private LoadStateItem mStateItem = new LoadStateItem(LoadStateItem.LoadState.DONE, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getData();
        }
    });

    public UserHistoryFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootLayout = inflater.inflate(R.layout.frag_watch_history, container, false);
        mStateHolder = new LoadStateViewHolder(mRootLayout.findViewById(R.id.load_status_layout));
        mHistoryManage = mRootLayout.findViewById(R.id.dstv_history_manage);
        mHistoryManage.setOnClickListener(this);
        mDeleteLayout = mRootLayout.findViewById(R.id.history_delete_ll);
        mDeleteOpLayout = mRootLayout.findViewById(R.id.history_delete_all_tv);
        mDeleteOpLayout.setOnClickListener(this);
        mContentRv = mRootLayout.findViewById(R.id.history_content_rv);
        // Creates the presenter before the adapter is wired, so later calls such as replaceAll and
        // showEmptyResult find it present.
        getHistoryPresenter();
        mList = mContentRv.getRecyclerView();
        mAdapter = new WatchHistoryWithDateAdapter(this, GRID_COLUMN);
        // The cast picks the item-click listener type, since this fragment implements several
        // listener interfaces.
        mAdapter.setOnItemClickListener((WatchHistoryWithDateAdapter.OnItemClickListener) this);
        mContentRv.setAdapter(mAdapter, null);
        mContentRv.setOnFocusOutListener(this);
        mList.addItemDecoration(new VerticalBottomItemDecoration(getResources().getDimensionPixelOffset(R.dimen.dph100)));
        mList.addItemDecoration(new LinearItemDecoration(LinearLayout.VERTICAL, getResources().getDimensionPixelOffset(R.dimen.dph40)));
        // Registered once here for the adapter's whole life, so every later data change runs
        // mDataObserver.
        mAdapter.registerAdapterDataObserver(mDataObserver);
        // Hides the home head while the focused list scrolls. If the list has lost focus, the head
        // is shown again instead.
        mList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mList != recyclerView) {
                    return;
                }
                FragmentActivity activity = getActivity();
                if (!(activity instanceof HomePage)) {
                    return;
                }
                HomePage homePage = (HomePage) activity;
                if (!mList.hasFocus()) {//内容层拥有焦点，上层才自动隐藏
                    homePage.showHead();
                    return;
                }
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {//列表正在滑动，隐藏上层
                    homePage.hideHead();
                }
            }
        });
        // When the wrapper gains focus, selection jumps to position 0 and focus moves into the
        // inner list.
        mContentRv.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                resetHeadState(true);
            }
        });
        return mRootLayout;
    }

    /**
     * Without a network, it shows a toast and the error state and sends no request. Otherwise it
     * shows loading and lets the "fix-history" server limit check decide between the limit message
     * and a history request.
     */
    private void getData() {
        if (!NetworkUtils.isNetworkAvailable()) {
            KLog.info(TAG, " getData return cause network disable ");
            TvToast.bottomText(BaseApp.gContext.getString(R.string.current_network_error));
            showError();
            return;
        }
        mServerLimitHelper.hideServerLimitView();
        mContentRv.setVisibility(View.GONE);
        showLoading();
        ITabModule tabModule = ServiceCenter.getService(ITabModule.class);
        tabModule.checkServerLimit("fix-history", (isSuccess, rsp) -> {
            // A null response counts as visible and goes on to request data; only a returned
            // iVisible other than 1 shows the limit message.
            if (rsp != null && rsp.iVisible != 1) {//不可见
                mContentRv.setVisibility(View.GONE);
                stateDone();
                mServerLimitHelper.setServerLimit(mRootLayout, rsp.sMessage);
            } else {
                mContentRv.setVisibility(View.VISIBLE);
                doRequestData();
            }
        });
    }

    /**
     * Clears the old rows, leaves edit mode and resets the presenter. It then reattaches mAdapter
     * if the recommendation adapter is still attached from an earlier visit. Only then does it
     * request history, tagged with hashCode().
     */
    private void doRequestData() {
        mAdapter.setEditModel(false, false);
        mAdapter.setItems(null);
        mAdapter.notifyDataSetChanged();
        if (mHistoryPresenter != null) {
            mHistoryPresenter.replaceAll();
        }
        RecyclerView.Adapter adapter = mContentRv.getRecyclerView().getAdapter();
        if (adapter != mAdapter) {
            mContentRv.setAdapter(mAdapter, null);
        }
        mLiveHistoryModule.getWatchHistory(hashCode(), null,
                UserHistoryFragment.this::onGetWatchHistoryResponse);
    }

    private void showLoading() {
        mHistoryManage.setVisibility(View.GONE);
        mDeleteLayout.setVisibility(View.GONE);
        stateLoading();
    }

    /**
     * Posts to the activity's UI thread and does nothing once the fragment has no activity.
     * Inside, it drops replies whose context is not this fragment's hashCode. Non-empty data goes
     * to showHistory, empty data goes to requestRecommend, and each case reports a matching event.
     */
    private void onGetWatchHistoryResponse(GetWatchHistoryResponse response) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (response.context != hashCode()) {
                return;
            }
            if (response.data.size() > 0) {
                showHistory(response.data);
                Report.event("click/my/history/no_record", "有观看记录");
            } else {
                requestRecommend();
                Report.event("click/my/history/no_record", "无观看记录");
            }

        });
    }

    /**
     * Restores mAdapter when the recommendation adapter is attached. Callers run this before
     * showing or editing history rows.
     */
    private void checkAdapter() {
        RecyclerView.Adapter adapter = mContentRv.getRecyclerView().getAdapter();
        if (adapter != mAdapter) {
            mContentRv.setAdapter(mAdapter, null);
        }
    }

    /**
     * Items are set before the posted UI work, so mDataObserver has already adjusted visibility.
     * The posted block then settles the state view, the buttons and the focus.
     */
    private void showHistory(List<WatchHistoryEntity> entities) {
        KLog.debug(TAG, "===showHistory:%s===", mSelectedIndex);
        mAdapter.setOriginalItems(entities);
        checkAdapter();
        runOnUiThread(() -> {
            stateDone();
            mHistoryManage.setVisibility(View.VISIBLE);
            mDeleteLayout.setVisibility(View.GONE);
            // A focus position of 0 or less is reset to 0, and a positive one is kept. For
            // example, position 5 stays at 5 on a reload.
            if (mAdapter.getCurrentFocusPosition() <= 0) {//避免运行中重置位置
                mAdapter.setCurrentFocusPosition(0);
            }
            resetFocusIndex(true);
            mHistoryPresenter.onInVisibleToUser();
        });
    }

    /**
     * With no saved index, focus is cleared now and again after a post, so a focus given during
     * layout is also dropped. With hasWatch true, only the head is shown, when the focus position
     * is in the first row (below 4). With hasWatch false, the list takes focus at the saved index,
     * for example 6.
     */
    private void resetFocusIndex(boolean hasWatch) {
        if (mSelectedIndex < 0) {
            mContentRv.clearFocus();
            mList.clearFocus();
            mList.post(() -> {
                mList.clearFocus();
            });
        } else {
            if (hasWatch) {
                if (mAdapter.getCurrentFocusPosition() < GRID_COLUMN) {
                    if (getActivity() instanceof HomePage) {
                        HomePage homePage = (HomePage) getActivity();
                        homePage.justShowHead();
                    }
                }
                return;
            }
            mList.requestFocus();
            mList.setSelectedPosition(mSelectedIndex);
        }
    }

    /**
     * Always posts to the main handler, so the runnable runs later even when called on the main
     * thread. The order of posts is kept.
     */
    private void runOnUiThread(Runnable runnable) {
        BaseApp.gMainHandler.post(runnable);
    }

    /**
     * Runs on the main thread when a history error event arrives and switches to the error state.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onGetWatchHistoryError(GetWatchHistoryError getWatchHistoryError) {
        showError();
    }

    /**
     * In edit mode a click asks to delete that row. Otherwise, subject to ClickUtil.canClick, it
     * sets the report source and opens the live room for the entry's lPid.
     */
    @Override
    public void onItemClick(View view, WatchHistoryEntity entity, int position) {
        if (mAdapter.isEditModel()) {
            deleteItem(position, entity.historyData);
        } else if (ClickUtil.canClick()) {
            ReportSource.setRef("首页/历史记录", "");
            ActivityNavigation.enterLivingRoom(view, entity.historyData.lPid, entity.isLiving, entity.streamList);
        }
    }

    /**
     * Asks for confirmation first. The left button does nothing, and the right button reports and
     * sends the delete with the row position and pid.
     */
    private void deleteItem(final int position, final UserHistoryData data) {

        TvAlertDialog dialog = new TvAlertDialog(getActivity())
                .setTitle("确定删除这条记录？");
        dialog.useGrayMode(PUtil.homeDialogUseGrayMode());
        dialog.setLeftBtn("不删除", (dialog1, view, action) -> {

        })
                .setRightBtn("删除", (dialog12, view, action) -> {
                    Report.event("Click/My/History/Delete");
                    deleteItemReal(position, data.lPid);
                })
                .show();
    }

    /**
     * The position travels with the request and comes back as response.position, which
     * onDeleteWatchHistory uses to remove the row.
     */
    private void deleteItemReal(int position, long pid) {
        mLiveHistoryModule.deleteWatchHistory(hashCode(), position, pid, UserHistoryFragment.this::onDeleteWatchHistory);
    }

    /**
     * Does nothing when there are no rows. Otherwise it confirms and then asks the module to
     * delete everything, tagged with hashCode().
     */
    private void deleteAllItem() {
        if (mAdapter.getItemCount() == 0) {
            return;
        }
        TvAlertDialog dialog = new TvAlertDialog(getActivity())
                .setTitle("确定删除所有记录吗？");
        dialog.useGrayMode(PUtil.homeDialogUseGrayMode());
        dialog.setLeftBtn("不删除", (dialog1, view, action) -> dialog1.dismiss())
                .setRightBtn("全部删除", (dialog12, view, action) -> {
                    mLiveHistoryModule.deleteAllWatchHistory(hashCode(), UserHistoryFragment.this::onDeleteAllWatchHistory);
                })
                .show();
    }

    /**
     * With no rows, no key is handled. MENU enters edit mode and is consumed; if edit mode is
     * already on, it falls through to false.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (mAdapter.getItemCount() == 0) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (!mAdapter.isEditModel()) {
                Report.event("PageView/My/HistoryManage");
                showEditMode(true);
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Scrolls to the top on every BACK, before any check that may return false.
            mContentRv.scrollToPosition(0);//回到顶部
            if (!isVisibleToUser()) {
                return false;
            }
            // Outside edit mode, BACK is left to others unless this page holds focus.
            if (!mRootLayout.hasFocus() && !mAdapter.isEditModel()) {
                return false;
            }
            FragmentActivity activity = getActivity();
            if (!(activity instanceof HomePage)) {//如果不是首页内层 activity，就判断直接退出编辑模式
                return toggleEdit2Normal();
            }
            HomePage homePage = (HomePage) activity;
            // showHead reports whether the head appeared. If it did not, BACK leaves edit mode
            // instead, and either way the key is consumed.
            boolean headShow = homePage.showHead();
            if (!headShow) {//如果头部没出现就关闭编辑模式
                toggleEdit2Normal();
            }
            return true;
        }
        return false;
    }

    /**
     * DOWN from the main tab goes to the refresh button when the content is hidden, and into the
     * content otherwise. DOWN while the manage or delete-all button has focus moves focus to
     * position 0 in the list. Other keys go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            FragmentActivity activity = getActivity();
            if (activity instanceof HomePage && ((HomePage) activity).isMainTabHasFocus()) {
                if (mContentRv != null) {//不能直接跳内容层需要判断数据类型
                    if (mContentRv.getVisibility() == View.GONE && mStateHolder.mLoadRefreshTv != null) {//刷新按钮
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
            } else {//按钮需要跳转，直接在碎片中正常焦点处理即可
                if (mHistoryManage != null && mHistoryManage.hasFocus()) {
                    resetHeadState(true);
                    return true;
                }
                if (mDeleteOpLayout != null && mDeleteOpLayout.hasFocus()) {
                    resetHeadState(true);
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Returns true only when edit mode was on and has now been turned off.
     */
    private boolean toggleEdit2Normal() {
        if (mAdapter.isEditModel()) {
            showEditMode(false);
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        if (mHistoryPresenter != null) {
            mHistoryPresenter.release();
        }
    }

    /**
     * Releases the presenter and tells the adapter the page is hidden. It saves the focused list
     * position, or -1 when the list has no focus, for resetFocusIndex.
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
     * Posted to the main handler and filtered by context like the other replies. On success the
     * row at response.position is removed and mDataObserver updates the visibility; on failure a
     * toast is shown. Either way, an adapter left empty switches to recommendations.
     */
    private void onDeleteWatchHistory(DeleteWatchHistoryResponse response) {
        runOnUiThread(() -> {
            int hashCode = hashCode();
            KLog.info(TAG, "====onDeleteWatchHistory:%s, %s, %s, %s======", response.result, response.position, response.context, hashCode);
            if (hashCode != response.context) {
                return;
            }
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
     * On success it empties the adapter, leaves edit mode and asks for recommendations. On failure
     * it only shows a toast and keeps the rows.
     */
    private void onDeleteAllWatchHistory(DeleteWatchHistoryResponse response) {
        runOnUiThread(() -> {
            int hashCode = hashCode();
            KLog.info(TAG, "==onDeleteAllWatchHistory->context:%s, %s, %s===", response.result, response.context, hashCode);
            if (hashCode != response.context) {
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
     * Reloads the history each time the page becomes visible, then reports the page view and sets
     * the report references.
     */
    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        getData();
        Report.event("sys/pageshow/nav", "tab", ServiceCenter.getService(ITabModule.class).currentTabName());
        ReportRef.getInstance().setRef("首页/历史记录");
        ReportSource.setRef("首页/历史记录", "");
    }

    /**
     * UP from the content shows the head and moves focus to the delete-all button in edit mode, or
     * to the manage button otherwise. Other directions return null.
     */
    @Override
    public View getNextFocus(int direction) {
        if (direction == View.FOCUS_UP) {
            if (getActivity() instanceof HomePage) {//历史内容层向上导航
                ((HomePage) getActivity()).showHeadFromList();
            }
            return mAdapter.isEditModel() ? mDeleteOpLayout : mHistoryManage;//删除模式返回删除按钮,默认返回管理入口
        }
        return null;
    }


    /**
     * The manage button reports and enters edit mode. The delete-all button starts the confirmed
     * delete of every record.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dstv_history_manage) {
            Report.event("Click/My/History/Management");
            Report.event("PageView/My/HistoryManage");
            showEditMode(true);
        } else if (id == R.id.history_delete_all_tv) {
            deleteAllItem();
        }
    }

    /**
     * Attaches mAdapter first, then switches the adapter's edit state and swaps the manage button
     * with the delete bar to match.
     */
    private void showEditMode(boolean deleteMode) {
        checkAdapter();//首次删除的时候需要切换适配器
        mAdapter.setEditModel(deleteMode, true);
        mHistoryManage.setVisibility(deleteMode ? View.GONE : View.VISIBLE);
        mDeleteLayout.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
    }


    /**
     * Created lazily and then kept. onInitView calls it first, so later calls return the same
     * presenter.
     */
    private UserTabHistoryPresenter getHistoryPresenter() {
        if (mHistoryPresenter == null) {
            mHistoryPresenter = new UserTabHistoryPresenter(getActivity(), this);
        }
        return mHistoryPresenter;
    }

    /**
     * The loading UI is posted, while showEmptyResult is called at once. If that returns false,
     * showError posts after the loading post, so the error state is what remains.
     */
    private void requestRecommend() {
        KLog.debug(TAG, "requestRecommend");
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

    /**
     * Each state change writes to the shared mStateItem and then rebinds it to the state view
     * holder.
     */
    private void stateLoading() {
        mStateItem.setContent(LoadStateItem.LoadState.LOADING);
        LoadStateBindStrategy.refreshItem(mStateHolder, mStateItem);
    }


    @Override
    public RecyclerView getPageList() {
        return mContentRv.getRecyclerView();
    }

    /**
     * Posted to the main thread. It replaces mAdapter with the presenter's adapter, hides the
     * history buttons and restores the saved focus through resetFocusIndex(false).
     */
    @Override
    public void showRecommend() {
        KLog.debug(TAG, "===showRecommend===");
        runOnUiThread(() -> {
            stateDone();
            mContentRv.setVisibility(View.VISIBLE);
            mHistoryManage.setVisibility(View.GONE);
            mDeleteLayout.setVisibility(View.GONE);
            RecyclerView.Adapter adapter = mHistoryPresenter.getAdapter();
            mContentRv.setAdapter(adapter, null);
            adapter.notifyDataSetChanged();
            resetFocusIndex(false);
            mAdapter.onInVisibleToUser();
        });
    }

    private void stateDone() {
        mStateItem.setContent(LoadStateItem.LoadState.DONE);
        LoadStateBindStrategy.refreshItem(mStateHolder, mStateItem);
    }

    /**
     * Posted to the main thread. It shows the error state, whose click retries getData, and hides
     * the list and both button groups.
     */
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

    /**
     * Posted to the list, so the selection of position 0 and the optional focus request happen
     * after pending layout.
     */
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
