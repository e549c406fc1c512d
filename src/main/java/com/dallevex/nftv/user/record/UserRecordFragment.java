/*
 * Runs a TV list screen that shows a user's saved or watched records, which subclasses pick
 * through isCollectPage. Data comes from the presenter into refreshUI and updateView, which fill
 * the row adapter, or into the no-content helper when a refresh returns nothing. An item holder
 * moves through the shared mHost into edit mode (state 1) and deletion (state 2), and the fragment
 * then moves focus to a neighbouring item by posting an event. Login state, sync state from the
 * user info module, and the Back and Menu keys each trigger a refresh or a change of mode.
 * onCreate builds the adapter and the sync listener before onInitView uses them, and onDestroy
 * removes both.
 */
package com.dallevex.nftv.user.record;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v17.leanback.widget.BaseGridView;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.HUYA.NFTVListTheme;
import com.duowan.HUYA.NFTVListThemeV2;
import com.duowan.HUYA.UserProfile;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.R;
import com.dallevex.nftv.base.LazyPresenterWrapperFragment;
import com.dallevex.nftv.common.util.PUtil;
import com.dallevex.nftv.home.main.IRefreshAble;
import com.dallevex.nftv.home.main.list.ListFragmentHandler;
import com.dallevex.nftv.list.AbsHost;
import com.dallevex.nftv.list.NFTVDynamicListRowAdapter;
import com.dallevex.nftv.list.NFTVDynamicViewModelViewHolder;
import com.dallevex.nftv.list.item.user.GuideAppDlnaHolder;
import com.dallevex.nftv.list.item.user.UserHistoryItemHolder;
import com.dallevex.nftv.list.item.user.UserSubscribeItemHolder;
import com.dallevex.nftv.login.api.EventLogin;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.nftv.report.ListReportHelper;
import com.dallevex.nftv.room.RoomJumper;
import com.dallevex.nftv.room.model.ViewModelFactory;
import com.dallevex.nftv.ui.list.DynamicListGridView;
import com.dallevex.nftv.ui.list.SingleListDataController;
import com.dallevex.nftv.ui.tv.AbsStateViewHelper;
import com.dallevex.nftv.ui.tv.list.DynamicRowAdapter;
import com.dallevex.nftv.ui.widget.TvCircleImageView;
import com.dallevex.nftv.user.RecordEvent;
import com.dallevex.nftv.user.record.report.UserRecordReport;
import com.dallevex.nftv.userinfo.api.IUserInfoModule;
import com.dallevex.nftv.util.UniversalClickUtil;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.ActivityRouter;
import com.dallevex.nftv.list.item.user.UserListItemHolder;
import com.dallevex.nftv.list.FocusIdProvider;
import app.core.ListSafeOps;
import app.core.NoContentItemHelper;
import app.core.RowItemViewHolder;
import app.core.SafeMaps;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.nftv.ui.tv.decoration.LinearItemDecoration;
import app.core.FocusKeyHelper;
import app.core.UserRecordListController;

/**
 * 用户中心菜单:收藏/历史
 */
public abstract class UserRecordFragment<T extends UserRecordListController> extends LazyPresenterWrapperFragment<T, List<NFTVListThemeV2>>
        implements IRefreshAble {

    /**
     * Log tag, also passed to RoomJumper.enterRoom as the source when an item is opened.
     */
    public static final String TAG = "UserRecordFragment";
    /**
     * Created in onInitView, so it is null before the view exists; most callers null-check it.
     */
    public ListFragmentHandler mListFragmentHandler;
    public DynamicRowAdapter<NFTVListThemeV2, RowItemViewHolder> mAdapter;
    public DynamicListGridView mList;

    /**
     * Binding and click reports go through this helper, and it is told when the page becomes
     * visible or invisible to the user.
     */
    public final ListReportHelper mReportHelper = new ListReportHelper();
    /**
     * Created in onCreate and returned by mHost.getFocusIdProvider; updateView rebuilds its ids
     * from each data batch.
     */
    public FocusIdProvider mFocusProvider;

    public View mTopHintView = null;
    public TextView mTvDeleteHint = null;
    public View mLoginView = null;
    public TvCircleImageView mAvatarView = null;
    public TextView mTvLoginView = null;
    public TextView tvLoginHint;

    /**
     * Shows the no-content layout and recommendation list when a refresh returns no records;
     * updateView hides it again once data arrives.
     */
    public final NoContentItemHelper noContentItemHelper = new NoContentItemHelper();

    // 当前页是否处于编辑删除模式了
    public boolean onEditMode = false;
    /**
     * String shown in the loading view's tv_loading text when the state callback fires with state
     * 0; 0 leaves the layout's own text. showSyncLoading sets the sync message, while refresh and
     * clearAndRefresh set the plain loading message.
     */
    @StringRes
    public int loadingTextResId = 0;

    /**
     * Chooses the collect or history variant: it picks the report labels, is passed to the
     * no-content helper, and is carried in each OnDeleteItemEvent.
     */
    public abstract boolean isCollectPage();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // mHost and mBindingInterceptor are field initializers, so they already exist when the
        // adapter below is built from them.
        super.onCreate(savedInstanceState);

        mFocusProvider = new FocusIdProvider();
        NFTVDynamicListRowAdapter adapter = new NFTVDynamicListRowAdapter(this, ViewModelProviders.of(this, new ViewModelFactory()), mHost);
        mAdapter = new DynamicRowAdapter<>(adapter);
        mAdapter.addBindingInterceptor(mBindingInterceptor);

        // 数据同步监听
        IUserInfoModule module = ServiceCenter.getService(IUserInfoModule.class);
        // Sync states from the user info module: 1 shows the sync loading text; 2 empties the list
        // and runs a full refresh, which also clears item states; 3 empties the list and asks the
        // presenter for data directly, keeping the current loading text and item states.
        module.bindSyncLocalDataState(this, new ViewBinder<UserRecordFragment<T>, Integer>() {
            @Override
            public boolean bindView(UserRecordFragment<T> userRecordFragment, Integer integer) {
                if (integer == 1) {
                    showSyncLoading();
                } else if (integer == 2) {
                    clearAndRefresh();
                } else if (integer == 3) {
                    mAdapter.refreshData(null);
                    mPresenter.refreshData();
                }
                return false;
            }
        });
    }

    /**
     * Changes only the loading text and shows the loading view; the data is reloaded later, when
     * state 2 or 3 arrives.
     */
    private void showSyncLoading() {
        loadingTextResId = R.string.user_record_loading;
        if (mListFragmentHandler != null) {
            mListFragmentHandler.showLoading();
        }
    }

    /**
     * Emptying the adapter before refresh means the old rows are not shown while the new data
     * loads.
     */
    public void clearAndRefresh() {
        loadingTextResId = R.string.loading;
        mAdapter.refreshData(null);
        refresh();
    }

    /**
     * 标签切换刷新
     */
    public void changeTab() {
        clearAndRefresh();
    }

    /**
     * Edit mode is left first, so the list is rebuilt with the normal hint text and login view.
     */
    public void deleteAllSuccess() {
        exitEditMode();
        clearAndRefresh();
    }

    @SuppressLint("RestrictedApi")
    @Nullable
    @Override
    public View onInitView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // If mListFragmentHandler.attach returns a view, that view is returned and the rest of the
        // setup (state callback, focus rules, no-content binding) is skipped.
        FrameLayout userRecordView = (FrameLayout) inflater.inflate(R.layout.fragment_user_record, container, false);
        mList = userRecordView.findViewById(R.id.list);
        initTopHintView(userRecordView);
        mList.setItemViewCacheSize(0);
        mList.setAdapter(mAdapter);
        mList.setFocusScrollStrategy(BaseGridView.FOCUS_SCROLL_ALIGNED);
        mAdapter.onAttachedToRecyclerView(mList);

        mListFragmentHandler = new ListFragmentHandler(this, (SingleListDataController) mPresenter, mList, R.layout.view_user_record_no_content, false);
        View loadingView = mListFragmentHandler.attach(userRecordView, container);
        if (loadingView != null) {
            return loadingView;
        }
        // Each time the state view changes to state 0, the loading text from loadingTextResId is
        // applied.
        mListFragmentHandler.registerStateCallback(new AbsStateViewHelper.StateCallback() {
            @Override
            public void onStateChanged(View newView, int state) {
                if (state == 0) {
                    TextView tvLoading = newView.findViewById(R.id.tv_loading);
                    if (loadingTextResId != 0) {
                        tvLoading.setText(loadingTextResId);
                    }
                }
            }
        });

        mList.addItemDecoration(new LinearItemDecoration(1, getResources().getDimensionPixelSize(R.dimen.space_item_margin)));
        mList.getFocusDirectionHelper().setShakeRight(true);
        mList.getFocusDirectionHelper().setDirectionLeft(true);
        mList.getFocusDirectionHelper().setDirectionUp(true);
        mList.getFocusDirectionHelper().setDoubleDirectionDuration(0);
        // Focus leaving the list to the left goes back to the activity's own focus handling; any
        // other edge goes to the login view if it is visible, else to requestUpButtonFocus.
        mList.getFocusDirectionHelper().setFocusDirectionEdgeDetectListener((fromView, direction) -> {
            if (direction == View.FOCUS_LEFT) {
                FragmentActivity activity = getActivity();
                if (activity instanceof UserCollectAndHistoryActivity) {
                    ((UserCollectAndHistoryActivity) activity).resetFocus();
                }
            } else if (mLoginView.getVisibility() == View.VISIBLE) {
                mLoginView.requestFocus();
            } else {
                requestUpButtonFocus();
            }
        });
        // The adapter gets the same focus direction helper, so the rows share the list's edge
        // rules.
        mAdapter.setFocusDirectionHelper(mList.getFocusDirectionHelper());

        // 初始化无内容提示
        noContentItemHelper.bind(userRecordView, mLoginView, loginNextFocusLeftId(), getNoContentHintText(), isCollectPage());

        // 更新用户信息区域
        updateUserCenterLayout();

        return userRecordView;
    }

    /**
     * Does nothing here; the edge listener calls it when focus leaves the list in a direction
     * other than left and the login view is hidden.
     */
    public void requestUpButtonFocus() {

    }

    @IdRes
    public abstract int loginNextFocusLeftId();

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        mReportHelper.onVisibleToUser();
        // While local data is syncing to the server, the sync listener's states 2 and 3 reload the
        // list, so no refresh is started here.
        boolean isSyncingLocalToServer = ServiceCenter.getService(IUserInfoModule.class).isSyncingLocalToServer();
        if (!isSyncingLocalToServer) {
            // 数据同步中不刷新,仅在当前索引为0时刷新
            boolean isFirstLoad = mPresenter.getCurrentIndex() == 0;
            if (isFirstLoad) {
                clearAndRefresh();
            }
        }
    }

    @Override
    public void onInVisibleToUser() {
        super.onInVisibleToUser();
        mReportHelper.onInvisibleToUser();
        // Leaving the page always ends edit mode, so the page never comes back with items still
        // marked for deletion.
        exitEditMode();
    }

    /**
     * Runs on every row binding. Only clickable view-model holders whose data is an NFTVListItem
     * go on; they get report data (only while visible) and a click interceptor.
     */
    public final DynamicRowAdapter.BindingInterceptor mBindingInterceptor = (rootView, holder, data, position) -> {
        if (!(holder instanceof NFTVDynamicViewModelViewHolder)) {
            return;
        }
        // 校验条目数据是否合法
        if (!(data instanceof NFTVListItem)) {
            return;
        }
        // 校验可点击性
        NFTVDynamicViewModelViewHolder viewModelViewHolder = (NFTVDynamicViewModelViewHolder) holder;
        if (!viewModelViewHolder.canClick()) {
            return;
        }

        // 绑定上报数据
        if (isVisibleToUser()) {
            mReportHelper.bind((NFTVListItem) data, getExtraMapWithHolder((NFTVListItem) data, viewModelViewHolder));
        }

        // 绑定跳转拦截
        viewModelViewHolder.addClickInterceptor((holder1, view) -> {
            NFTVListItem item = (NFTVListItem) data;
            beforeOnItemClick(item, holder1);

            // 上报跳转事件
            mReportHelper.reportOnClick(item, "");

            // 跳转
            onItemClick(view, item, holder1);

            afterOnItemClick(item, holder1);
        });
    };

    /**
     * Empty hook that the click interceptor calls before the click is reported and the item
     * opened.
     */
    public void beforeOnItemClick(NFTVListItem listItem, NFTVDynamicViewModelViewHolder holder1) {

    }

    /**
     * Empty hook that the click interceptor calls after the item has been opened.
     */
    public void afterOnItemClick(NFTVListItem listItem, NFTVDynamicViewModelViewHolder holder1) {

    }

    public void onItemClick(View view, NFTVListItem listItem, NFTVDynamicViewModelViewHolder holder) {
        // 处理导视条目
        if (holder instanceof GuideAppDlnaHolder) {
            // Guide items carry an action string and open the content-not-supported screen with it
            // instead of a room.
            ActivityRouter.openContentNoSupport(this.getActivity(), listItem.sAction);
            return;
        }

        // 一般条目
        // 跳转直播间
        RoomJumper.enterRoom(view, listItem, TAG);
    }

    /**
     * 不同区域的更多上报埋点参数
     */
    private Map<String, String> getExtraMapWithHolder(NFTVListItem listItem, NFTVDynamicViewModelViewHolder viewModelViewHolder) {
        Map<String, String> extraMap = new HashMap<>();
        SafeMaps.put(extraMap, "curpage", "收藏和历史页");
        if (viewModelViewHolder instanceof UserSubscribeItemHolder) {
            SafeMaps.put(extraMap, "curlocation", "我的收藏/收藏卡片");
            SafeMaps.put(extraMap, "is_live", PUtil.isLiveLiving(listItem) ? "1" : "0");
            SafeMaps.put(extraMap, "is_pool", "1");
        }
        if (viewModelViewHolder instanceof UserHistoryItemHolder) {
            SafeMaps.put(extraMap, "curlocation", "观看历史/历史卡片");
            SafeMaps.put(extraMap, "is_live", PUtil.isLiveLiving(listItem) ? "1" : "0");
            SafeMaps.put(extraMap, "is_pool", "1");
        }

        return extraMap;
    }

    /**
     * Shared by the row adapter and every item holder: it exposes edit mode and the focus
     * provider, and gets the per-item state changes that drive deletion.
     */
    public final AbsHost<NFTVListItem> mHost = new AbsHost<NFTVListItem>(this) {

        @Override
        public boolean isEditMode() {
            return onEditMode;
        }

        @Override
        @Nullable
        public FocusIdProvider getFocusIdProvider() {
            return mFocusProvider;
        }

        @Override
        public void resetFocusEdgePosition() {
            // With 0 or 1 rows the list stops taking focus; otherwise the focus edge moves to
            // position 1.
            if (mAdapter.getItemCount() <= 1) {
                mList.setFocusable(false);
            } else {
                mList.setFocusEdgePosition(1);
            }
        }

        @Override
        public void setItemState(NFTVListItem itemInfo, @NonNull String key, @NonNull Object newState, @Nullable Object oldState) {
            super.setItemState(itemInfo, key, newState, oldState);
            if (!(newState instanceof Integer)) {
                return;
            }
            int iNewState = (int) newState;

            // 1: 可删除状态, 2: 已删除状态
            if (iNewState == 1) {
                onEditMode();
            } else if (iNewState == 2) {
                // checkAllState(2) is true when every item is deleted; focus goes back to the
                // activity and the list is made unfocusable.
                if (checkAllState(2)) {

                    Activity activity = getActivity();
                    if (activity instanceof UserCollectAndHistoryActivity) {
                        ((UserCollectAndHistoryActivity) activity).resetFocus();
                    }

                    // 全部都处于删除状态
                    onAllDeleteState();
                } else {
                    // 当前列表
                    List<NFTVListThemeV2> currentList = mAdapter.getData();
                    if (FP.empty(currentList)) {
                        return;
                    }
                    // The old state, when it is an Integer, is used as the row index where the
                    // search for the next focus target starts; without one it starts at row 0.
                    int startIndex = 0;
                    if (oldState instanceof Integer) {
                        startIndex = (int) oldState;
                    }

                    // 获取下一个焦点设置的Item
                    boolean findNext = findNextFocusItem(currentList, itemInfo, startIndex);
                    if (!findNext) {
                        findPreviousFocusItem(currentList, itemInfo, startIndex);
                    }
                }
            }
        }
    };

    /**
     * 获取被删除item之后下一个可以设置焦点的item
     */
    private boolean findNextFocusItem(List<NFTVListThemeV2> currentList, NFTVListItem itemInfo, int startIndex) {
        boolean isFindItem = false;
        int currentListSize = FP.size(currentList);
        for (int i = startIndex; i < currentListSize; i++) {
            NFTVListThemeV2 themeV2 = ListSafeOps.get(currentList, i, null);
            if (themeV2 == null || FP.empty(themeV2.vItem)) {
                continue;
            }
            boolean isFouned = false;
            // 当前选中的item
            int j = 0;
            // isFouned is reset for each row, so a match in one row does not carry over to the
            // next one.
            for (NFTVListItem listItem : themeV2.vItem) {
                if (!isFindItem) {
                    if (isFouned) {
                        // 先判断iViewType
                        if (listItem.iViewType == 17) {
                            isFindItem = true;
                            break;
                        }

                        // 查询下一个可删除的item,从前往后
                        boolean setState = checkItemState(listItem);
                        if (setState) {
                            return true;
                        }
                    } else {
                        // 查询是否是当前的item
                        if (itemInfo.lUid == listItem.lUid && itemInfo.lVid == listItem.lVid) {
                            // 如果是最后一个
                            if (j == FP.size(themeV2.vItem) - 1) {
                                isFindItem = true;
                                break;
                            }
                            isFouned = true;
                        }
                    }
                } else {
                    // 不用再遍历之前位置
                    boolean setState = checkItemState(listItem);
                    if (setState) {
                        return true;
                    }
                }
                j++;
            }
        }

        return false;
    }

    /**
     * 获取被删除item之前上一个可以设置焦点的item
     */
    private boolean findPreviousFocusItem(List<NFTVListThemeV2> currentList, NFTVListItem itemInfo, int startIndex) {
        boolean isFindItem = false;
        for (int i = startIndex; i >= 0; i--) {
            NFTVListThemeV2 themeV2 = ListSafeOps.get(currentList, i, null);
            if (themeV2 == null || FP.empty(themeV2.vItem)) {
                continue;
            }
            boolean isFouned = false;
            // 当前选中的item
            for (int j = FP.size(themeV2.vItem) - 1; j >= 0; j--) {
                NFTVListItem listItem = ListSafeOps.get(themeV2.vItem, j, null);
                if (listItem == null) {
                    continue;
                }
                if (!isFindItem) {

                    if (isFouned) {
                        boolean state = checkItemState(listItem);
                        if (state) {
                            return true;
                        }
                    } else {

                        if (itemInfo.lUid == listItem.lUid && itemInfo.lVid == listItem.lVid) {
                            // The deleted item is first in its row, so nothing comes before it
                            // here; rows with lower indexes are checked next.
                            if (j == 0) {
                                isFindItem = true;
                                break;
                            }
                            isFouned = true;
                        }

                    }
                } else {
                    // 不用再遍历之后内容
                    boolean state = checkItemState(listItem);
                    if (state) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Looks up the item's state under the key from UserListItemHolder.buildKey. Only an Integer
     * state other than 2 counts: the item is then named in an OnDeleteItemEvent and true is
     * returned. An item with no state or a non-Integer state returns false.
     */
    private boolean checkItemState(NFTVListItem listItem) {
        // 当前item未处于删除状态时,将其设置为新的焦点
        Object itemState = mHost.getItemState(listItem, UserListItemHolder.buildKey(listItem));
        if (itemState instanceof Integer) {
            int state = (int) itemState;
            if (state != 2) {
                // 设置新的选中焦点
                ArkUtils.send(new RecordEvent.OnDeleteItemEvent(listItem.lUid, listItem.lVid, isCollectPage()));
                return true;
            }
        }
        return false;
    }

    /**
     * Once every item is deleted, the list stops taking focus.
     */
    public void onAllDeleteState() {
        mList.setFocusable(false);
    }

    /**
     * Entered when an item holder reports state 1. The login view and login hint are hidden while
     * deleting, and an OnEditModeEvent tells listeners that edit mode has started.
     */
    public void onEditMode() {
        onEditMode = true;
        mTvDeleteHint.setText(R.string.user_record_edit_hint);
        mLoginView.setVisibility(View.GONE);
        tvLoginHint.setVisibility(View.GONE);
        ArkUtils.send(new RecordEvent.OnEditModeEvent());
    }

    /**
     * Sets the login view and hint back to match the login state, passes 1 and 0 to the host's
     * resetState, and posts an ExitEditModeEvent. mTvDeleteHint is null-checked, so the text is
     * only set once the views have been created.
     */
    public void exitEditMode() {
        onEditMode = false;
        mLoginView.setVisibility(View.VISIBLE);
        if (ServiceCenter.getService(ILoginModule.class).isLogin()) {
            tvLoginHint.setVisibility(View.GONE);
        } else {
            tvLoginHint.setVisibility(View.VISIBLE);
        }
        if (mTvDeleteHint != null) {
            mTvDeleteHint.setText(R.string.user_record_edit);
        }
        mHost.resetState(1, 0);
        ArkUtils.send(new RecordEvent.ExitEditModeEvent());
    }

    public void initTopHintView(View userRecordView) {
        mTopHintView = userRecordView.findViewById(R.id.user_record_top_hint_layout);
        mTvDeleteHint = userRecordView.findViewById(R.id.tv_record_delete_hint);
        tvLoginHint = userRecordView.findViewById(R.id.tv_login_hint);
        mAvatarView = userRecordView.findViewById(R.id.civ_login_avatar);
        mTvLoginView = userRecordView.findViewById(R.id.tv_login_name);
        mLoginView = userRecordView.findViewById(R.id.login_layout);
        // The click does nothing unless the fragment is in a UserCollectAndHistoryActivity that is
        // not finishing; the report label follows isCollectPage.
        UniversalClickUtil.setOnClickListener(mLoginView, view -> {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing() && activity instanceof UserCollectAndHistoryActivity) {
                UserRecordReport.INSTANCE.reportClickLogin(isCollectPage() ? "我的收藏/登录入口" : "观看历史/登录入口");
                ActivityRouter.openUserCenter(activity, false);
            }
        });
    }

    @Override
    public void refresh() {
        KLog.debug(TAG, "ListFragment refresh");
        loadingTextResId = R.string.loading;
        // Clearing the stored item states means edit and delete marks do not carry over to the
        // reloaded rows.
        mHost.clearState();
        if (mListFragmentHandler != null) {
            mListFragmentHandler.refresh("fragment refresh");
        }
    }

    @StringRes
    public abstract int getNoContentHintText();

    @UiThread
    public void onLoadError(int error) {
        if (mListFragmentHandler != null) {
            mListFragmentHandler.onLoadError(error);
        }
    }

    @Override
    public void updateView(final List<NFTVListThemeV2> data, final boolean isRefresh) {
        if (data == null) {
            return;
        }
        mList.setVisibility(View.VISIBLE);
        mList.setFocusable(true);
        setFocusEdgePosition(data, isRefresh);
        mFocusProvider.buildIds(data, isRefresh);
        mList.post(() -> {
            // A refresh replaces the rows and hides the loading view; a later page is added after
            // the current rows.
            if (isRefresh) {
                mAdapter.refreshData(data);
                if (mListFragmentHandler != null) {
                    mListFragmentHandler.hideLoading();
                }
            } else {
                mAdapter.addData2End(data);
            }
            noContentItemHelper.hideContent();
        });
    }

    /**
     * Focus edge handling only happens on refresh, where it uses the first row that FocusIdProvider
     * accepts. Appended pages leave the edge as it is. If no row qualifies, -1 is passed.
     */
    private void setFocusEdgePosition(List<NFTVListThemeV2> data, boolean isRefresh) {
        int checkFocusViewIndex = -1;
        // 刷新数据时,重置焦点
        if (isRefresh) {
            for (int index = 0; index < data.size(); index++) {
                NFTVListThemeV2 themeV2 = ListSafeOps.get(data, index, null);

                if (themeV2 == null) {
                    continue;
                }

                // 获取带index的唯一标识
                themeV2.sId = themeV2.sId + ":" + index;

                // 设置焦点
                if (FocusIdProvider.canFocusViewType(themeV2)) {
                    checkFocusViewIndex = index;
                    break;
                }
            }

            mList.setFocusEdgePosition(checkFocusViewIndex);
        }
        KLog.debug(TAG, "updateView call,  checkFocusViewIndex=%s", checkFocusViewIndex);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with onCreate: the interceptor is removed and the sync listener unbound, so
        // neither runs after the fragment is destroyed.
        mAdapter.removeBindingInterceptor(mBindingInterceptor);

        // 取消数据同步监听
        IUserInfoModule module = ServiceCenter.getService(IUserInfoModule.class);
        module.unbindSyncLocalDataState(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mListFragmentHandler != null) {
            mListFragmentHandler.onViewCreated();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mListFragmentHandler != null) {
            // Detaches the state views attached in onInitView; the null check covers the early
            // return from onInitView.
            mListFragmentHandler.detach();
        }
    }

    /**
     * 刷新 UI
     *
     * @param data         ui 数据
     * @param isRefresh    是否需要进行刷新
     * @param isGetSuccess 获取最新数据是否成功
     * @param list         推荐列表
     */
    public void refreshUI(List<NFTVListThemeV2> data, boolean isRefresh, boolean isGetSuccess, List<NFTVListTheme> list) {
        // Empty data matters only on refresh; an empty page appended later leaves the screen as it
        // is.
        if (FP.empty(data)) {
            if (isRefresh) {
                mList.setFocusable(false);
                mList.setVisibility(View.GONE);
                if (mListFragmentHandler != null) {
                    mListFragmentHandler.hideLoading();
                }
                // The recommendation list is shown either way; isGetSuccess decides whether the
                // top hint stays and whether focus moving down from the login view lands on the
                // no-data hint text or nowhere.
                noContentItemHelper.showRecommendList(isGetSuccess, list);
                if (isGetSuccess) {
                    mTvDeleteHint.setVisibility(View.GONE);
                    mTopHintView.setVisibility(View.VISIBLE);
                    FocusKeyHelper.bindFocusIds(mLoginView, R.id.user_record_no_data_content_hint_text, View.FOCUS_DOWN);
                } else {
                    FocusKeyHelper.bindFocusIds(mLoginView, View.NO_ID, View.FOCUS_DOWN);
                    mTopHintView.setVisibility(View.GONE);
                }
            }
        } else {
            // Non-empty data always shows the top hint row and the delete hint; the login hint is
            // hidden only when isGetSuccess is true.
            updateView(data, isRefresh);
            mTopHintView.setVisibility(View.VISIBLE);
            mTvDeleteHint.setVisibility(View.VISIBLE);
            if (isGetSuccess) {
                tvLoginHint.setVisibility(View.GONE);
            } else {
                tvLoginHint.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLogout(EventLogin.LoginOut loginOut) {
        KLog.info(TAG, "onLogout");
        updateUserCenterLayout();
        mAdapter.refreshData(null);
        mPresenter.refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getUserInfoResult(IUserInfoModule.SyncStateFlag flag) {
        KLog.info(TAG, "getUserInfoResult");
        updateUserCenterLayout();
    }

    private void updateUserCenterLayout() {
        // Called from onInitView and from bus events; before the views exist there is nothing to
        // update.
        if (mLoginView == null) {
            return;
        }
        ViewGroup.MarginLayoutParams textLayoutParams = (ViewGroup.MarginLayoutParams) mTvLoginView.getLayoutParams();
        boolean login = ServiceCenter.getService(ILoginModule.class).isLogin();
        if (login) {
            UserProfile userInfo = ServiceCenter.getService(IUserInfoModule.class).getUserBase();
            // Logged in without a loaded profile: the header is left as it is until a later
            // SyncStateFlag event calls this again.
            if (userInfo == null || userInfo.tUserBase == null) {
                return;
            }
            tvLoginHint.setVisibility(View.GONE);
            mAvatarView.setVisibility(View.VISIBLE);
            mAvatarView.display(this, userInfo.tUserBase.sAvatarUrl, 0, null);
            mTvLoginView.setText(userInfo.tUserBase.sNickName);
            mTvLoginView.setVisibility(View.VISIBLE);
            // The right margin on the name text depends on login state: sw_27_dp when logged in, 0
            // when logged out.
            textLayoutParams.rightMargin = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.sw_27_dp);
        } else {
            tvLoginHint.setVisibility(View.VISIBLE);
            mTvLoginView.setText(R.string.account_unregistered);
            mAvatarView.setVisibility(View.GONE);
            textLayoutParams.rightMargin = 0;
            // Each logged-out update sends a show report for the login entry, labelled by page
            // type.
            UserRecordReport.INSTANCE.reportShowLogin(isCollectPage() ? "我的收藏/登录入口" : "观看历史/登录入口");
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only Menu key-down is taken: an OnMenuKeyEvent is posted and the key is consumed; Menu
        // key-up and all other keys go to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            ArkUtils.send(new RecordEvent.OnMenuKeyEvent(true));
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: in edit mode it ends edit mode, and reloads the list if every
        // item is in state 2; otherwise it finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (onEditMode) {
                exitEditMode();
                if (mHost.checkAllState(2)) {
                    clearAndRefresh();
                }
            } else {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPlayRoomEvent(boolean play) {
        super.onPlayRoomEvent(play);
        // 如果播放了新的房间, 且用户记录已经改变, 则刷新用户记录数据
        if (play) {
            IUserInfoModule module = ServiceCenter.getService(IUserInfoModule.class);
            boolean changed = module.userRecordChanged();
            if (changed) {
                mAdapter.refreshData(null);
                mPresenter.refreshData();
            }
        }
    }
}
