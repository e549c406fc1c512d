/*
 * Shows one home-page tab, or a category page, as a vertical grid of theme rows whose data comes
 * from a DynamicListPagePresenter. Arguments set by getFragment are read in onCreate, which also
 * builds the row adapter, its host callbacks and a binding interceptor that adds exposure
 * reporting and click handling to each clickable item. onInitView then wires the grid, a
 * ListFragmentHandler, item padding and left/right tab switching. Loaded rows arrive through
 * updateView, which sets focus data at once and posts the adapter change to the grid. Visibility
 * callbacks drive reporting and the holder lifecycle fan-out, and decide whether to reload, using
 * mNeedRefresh (set by login, logout and the timer) and the presenter's current index.
 */
package com.dallevex.nftv.home.main.list;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.UiThread;
import android.support.v17.leanback.widget.BaseGridView;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.HUYA.NFTVListThemeV2;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.base.LazyPresenterWrapperFragment;
import com.dallevex.nftv.common.report.ReportSource;
import com.dallevex.nftv.home.main.HomePage;
import com.dallevex.nftv.home.main.IHomePageActivity;
import com.dallevex.nftv.home.main.IRefreshAble;
import com.dallevex.nftv.list.AbsHost;
import com.dallevex.nftv.list.NFTVDynamicListRowAdapter;
import com.dallevex.nftv.list.NFTVDynamicViewModelViewHolder;
import com.dallevex.nftv.list.item.HomeCategoryHolder;
import com.dallevex.nftv.list.item.ListItemRecordHintHolder;
import com.dallevex.nftv.list.item.ListItemRecordHolder;
import com.dallevex.nftv.list.item.LiveCardDynamicItemHolder;
import com.dallevex.nftv.list.item.LivePicItemHolder;
import com.dallevex.nftv.list.item.preview.ListItemPreviewLargeTwoHolder;
import com.dallevex.nftv.list.item.preview.RecommendPlayerDynamicItemHolder;
import com.dallevex.nftv.login.api.EventLogin;
import com.dallevex.nftv.previewplayer.IFragmentSimpleLifeCycle;
import com.dallevex.nftv.report.ListReportHelper;
import com.dallevex.nftv.room.RoomJumper;
import com.dallevex.nftv.room.model.ViewModelFactory;
import com.dallevex.nftv.tab.ITabModule;
import com.dallevex.nftv.ui.list.DynamicListGridView;
import com.dallevex.nftv.ui.tv.focus.direction.FocusDirectionEdgeHelper;
import com.dallevex.nftv.ui.tv.list.DynamicRowAdapter;
import com.dallevex.nftv.user.record.UserCollectAndHistoryActivity;
import com.dallevex.nftv.utils.TimerChecker;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.core.DynamicListPagePresenter;
import com.dallevex.nftv.list.FocusIdProvider;
import app.core.ListSafeOps;
import app.core.PageReporter;
import app.core.PreviewViewHolder;
import app.core.ReportUtil2;
import app.core.RowItemViewHolder;
import app.core.SafeMaps;
import app.core.SafeSetUtils;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import app.core.SpareHolder2;
import app.core.StateStyle;
import app.core.SwitchConfig;

/**
 * 主页列表
 */
public class HomePageDynamicListFragment extends LazyPresenterWrapperFragment<DynamicListPagePresenter, List<NFTVListThemeV2>> implements HomePage.ContentViewHolder, IRefreshAble, TimerChecker.ITimerCheckerCallback {

    /**
     * Log tag, also passed to RoomJumper.enterRoom when an item is clicked.
     */
    public static final String TAG = "HomePageDynamicListFragment";
    /**
     * 首页tab标示
     */
    public static final String KEY_PAGE_TAB_ID = "params_tab_id";
    /**
     * 首页tab名称
     */
    public static final String KEY_PAGE_TAB_NAME = "params_tab_name";

    /**
     * Sub-tab id; onInitView passes whether it is empty as the last ListFragmentHandler argument.
     */
    public static final String KEY_PAGE_SUB_TAB_ID = "params_sub_tab_id";

    /**
     * Source page name; an empty value marks the fragment as on the home page, otherwise the name
     * replaces the tab name in report paths and "curpage".
     */
    public static final String KEY_PAGE_NAME = "params_page_name";

    /**
     * The four tab fields are filled in onCreate from the arguments, or stay null if the fragment
     * has no arguments.
     */
    public String mTabId;
    public String mTabName;
    public String mTabSubId;
    public String mFromOtherPageName;
    /**
     * Assigned in onInitView; updateView, the focus-helper callback and resetFocusEdgePosition use
     * it without a null check, so they must run after the view exists.
     */
    public DynamicListGridView mList;
    /**
     * Created in onInitView and detached in onDestroyView; every other use checks it for null.
     */
    public ListFragmentHandler mListFragmentHandler;
    public DynamicRowAdapter<NFTVListThemeV2, RowItemViewHolder> mAdapter;
    /**
     * Rebuilt from each loaded batch in updateView and handed to holders through the host's
     * getFocusIdProvider.
     */
    public FocusIdProvider mFocusProvider;
    public final ListReportHelper mReportHelper = new ListReportHelper();
    /**
     * While null, reaching the grid's focus edge shows the HomePage head; once set, that step is
     * skipped.
     */
    public DynamicListGridView.OnFocusToEdgeListener mOnFocusEdgeListener = null;

    /**
     * Holders register and unregister here through the host's fragmentSimpleLifeCycle; being a
     * HashSet, a repeated add keeps one entry and callback order is unspecified.
     */
    public Set<IFragmentSimpleLifeCycle> mLifeCycles = new HashSet<>();

    /**
     * Set by the login and logout events and by timeMatchCondition; cleared after the next full
     * update.
     */
    public boolean mNeedRefresh = false; //是否需要刷新
    /**
     * Captured in onInInvisibleToUser; a full update that finds both this flag and mNeedRefresh
     * set scrolls back to row 0.
     */
    public boolean mHasFocus = false; //记录刷新前是否会控去焦点，刷新时候用到。
    /**
     * Started when the fragment becomes invisible and ended when it becomes visible without
     * reloading; its callback is timeMatchCondition.
     */
    public final TimerChecker mTimerChecker = new TimerChecker(0, this);

    /**
     * Runs on every bind but acts only for clickable NFTVDynamicViewModelViewHolder items bound to
     * an NFTVListItem.
     */
    public final DynamicRowAdapter.BindingInterceptor mBindingInterceptor = (view, holder, data, position) -> {
        if (!(holder instanceof NFTVDynamicViewModelViewHolder)) {
            return;
        }
        if (!(data instanceof NFTVListItem)) {
            return;
        }
        NFTVDynamicViewModelViewHolder viewHolder = (NFTVDynamicViewModelViewHolder) holder;
        if (!viewHolder.canClick()) {
            return;
        }

        // Captured at bind time, so the click handler below uses the page mode that was current
        // when the item was bound.
        final boolean isHome = FP.empty(mFromOtherPageName);
        Map<String, String> extraMapWithHolder = getExtraMapWithHolder(viewHolder, (NFTVListItem) data, isHome);
        // Exposure is recorded only while the fragment is visible, so items bound in a hidden tab
        // are not reported.
        if (isVisibleToUser()) {
            mReportHelper.bind((NFTVListItem) data, extraMapWithHolder);
        }

        viewHolder.ableClickListener();
        // Sets a 1-based page path from the holder's position; for example row 0, column 2 in tab
        // "推荐" gives "首页/推荐/1/3".
        viewHolder.addClickInterceptor((holder1, view1) -> {
            if (isHome) {
                PageReporter.getInstance().setPagePath("首页/" + mTabName + "/" + (holder1.getRowPosition() + 1) + "/" + (holder1.getColumnPosition() + 1));
            } else {
                PageReporter.getInstance().setPagePath(mFromOtherPageName + "/" + (holder1.getRowPosition() + 1) + "/" + (holder1.getColumnPosition() + 1));
            }
            if (isHome) {
                ReportSource.setRef("首页/" + mTabName, mTabId);
            } else {
                ReportSource.setRef("首页/分类/" + mTabName, mTabId);
            }

            // The record-hint entry opens the collect/history screen with argument 0 instead of
            // entering a room; for preview holders onClick runs before the room jump.
            if (holder1 instanceof ListItemRecordHintHolder) {
                UserCollectAndHistoryActivity.start(getActivity(), 0);
            } else {
                if (viewHolder instanceof PreviewViewHolder) {
                    KLog.info(TAG, "PreviewPlayItemHolder onClick:" + view1);
                    PreviewViewHolder previewViewHolder = (PreviewViewHolder) viewHolder;
                    previewViewHolder.onClick();
                }
                RoomJumper.enterRoom(view1, (NFTVListItem) data, TAG);
            }

            // The click report names the tab on the home page and the source page otherwise.
            if (isHome) {
                mReportHelper.reportOnClick((NFTVListItem) data, mTabName);
            } else {
                mReportHelper.reportOnClick((NFTVListItem) data, mFromOtherPageName);
            }
        });

    };

    /**
     * Builds the extra report fields: "curpage" is always set, while "curlocation" and "style" are
     * added only for the listed holder types and checked in this order; for example
     * ListItemPreviewLargeTwoHolder gets style "1" and LiveCardDynamicItemHolder gets "0". Any
     * other holder gets only "curpage".
     */
    private Map<String, String> getExtraMapWithHolder(NFTVDynamicViewModelViewHolder viewHolder, NFTVListItem listItem, boolean isHome) {
        Map<String, String> map = new HashMap<>();
        if (isHome) {
            SafeMaps.put(map, "curpage", "首页");
        } else {
            SafeMaps.put(map, "curpage", mFromOtherPageName + "品类页");
        }

        if (viewHolder instanceof HomeCategoryHolder) { // 专区速递滚动
            SafeMaps.put(map, "curlocation", "推荐/专区速递");
            SafeMaps.put(map, "special_name", listItem.sTitle);
        } else if (viewHolder instanceof RecommendPlayerDynamicItemHolder || viewHolder instanceof LivePicItemHolder) {
            SafeMaps.put(map, "curlocation", "推荐/顶部卡片");
            SafeMaps.put(map, "style", "0");
        } else if (viewHolder instanceof ListItemRecordHintHolder) {
            SafeMaps.put(map, "curlocation", "推荐/收藏和历史入口");
            SafeMaps.put(map, "style", "0");
        } else if (viewHolder instanceof ListItemRecordHolder) {
            SafeMaps.put(map, "curlocation", "推荐/收藏和历史卡片");
            SafeMaps.put(map, "style", "0");
        } else if (viewHolder instanceof ListItemPreviewLargeTwoHolder || viewHolder instanceof LiveCardDynamicItemHolder) {
            SafeMaps.put(map, "curlocation", "推荐/为你推荐卡片");
            String style = viewHolder instanceof ListItemPreviewLargeTwoHolder ? "1" : "0";
            SafeMaps.put(map, "style", style);
        }

        return map;
    }

    /**
     * Stores all four values in the argument bundle; onCreate reads them back with "" as the
     * default for a missing key.
     */
    public static HomePageDynamicListFragment getFragment(String tabId, String tabName, String pageName, String subTabId) {
        HomePageDynamicListFragment fragment = new HomePageDynamicListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PAGE_TAB_ID, tabId);
        bundle.putString(KEY_PAGE_TAB_NAME, tabName);
        bundle.putString(KEY_PAGE_NAME, pageName);
        bundle.putString(KEY_PAGE_SUB_TAB_ID, subTabId);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Only for a full refresh, scans the rows for the first focusable view type and makes it the
     * grid's focus edge, or -1 if there is none. Each row visited, up to and including the match,
     * gets ":index" appended to its sId; for example rows "a" (not focusable) and "b" (focusable)
     * become "a:0" and "b:1", with edge position 1. Rows after the match and non-full batches are
     * left unchanged.
     */
    private void setFocusEdgePosition(List<NFTVListThemeV2> listItem, boolean isRefresh) {
        int checkFocusViewIndex = -1;
        if (isRefresh) {
            for (int i = 0, size = listItem.size(); i < size; i++) {
                NFTVListThemeV2 re = ListSafeOps.get(listItem, i, null);
                if (re != null) {
                    re.sId = re.sId + ":" + i;
                    if (FocusIdProvider.canFocusViewType(re)) {
                        checkFocusViewIndex = i;
                        break;
                    }
                }
            }
            mList.setFocusEdgePosition(checkFocusViewIndex);
        }
        KLog.debug(TAG, "updateView call,  checkFocusViewIndex=%s", checkFocusViewIndex);
    }

    public void callbackInVisibleToUser() {
        for (IFragmentSimpleLifeCycle simpleLifeCycle : mLifeCycles) {
            simpleLifeCycle.onInVisibleToUser();
        }
    }

    public void callbackVisibleToUser() {
        for (IFragmentSimpleLifeCycle simpleLifeCycle : mLifeCycles) {
            simpleLifeCycle.onVisibleToUser();
        }
    }

    /**
     * False before the view is created.
     */
    public boolean hasFocus() {
        return mList != null && mList.hasFocus();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the tab fields are already set when the base class's
        // onCreate runs.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mTabId = arguments.getString(KEY_PAGE_TAB_ID, "");
            mTabName = arguments.getString(KEY_PAGE_TAB_NAME, "");
            mTabSubId = arguments.getString(KEY_PAGE_SUB_TAB_ID, "");
            mFromOtherPageName = arguments.getString(KEY_PAGE_NAME, "");
            KLog.info(TAG, "====onCreate, tabId is:%s, %s, %s, %s=====", mTabId, mTabName, mTabSubId, mFromOtherPageName);
            // The defaults apply only when arguments exist.
            if (FP.empty(mTabId)) {
                mTabId = "fix-recommend";
            }
            if (FP.empty(mTabName)) {
                mTabName = "首页";
            }
        }

        super.onCreate(savedInstanceState);

        mFocusProvider = new FocusIdProvider();

        // The host is how holders reach fragment state: padding rule, lifecycle registration,
        // focus helpers, skin and tab identity.
        NFTVDynamicListRowAdapter rowAdapter = new NFTVDynamicListRowAdapter(this, ViewModelProviders.of(this, new ViewModelFactory()), new AbsHost<NFTVListItem>(this) {

            @Override
            public boolean doNotNeedSetPadding(int itemViewType) {
                return HomePageDynamicListFragment.doNotNeedSetPadding(itemViewType);
            }

            @Override
            public void fragmentSimpleLifeCycle(IFragmentSimpleLifeCycle simpleLifeCycle, boolean isAdd) {
                if (isAdd) {
                    SafeSetUtils.add(mLifeCycles, simpleLifeCycle);
                } else {
                    SafeSetUtils.remove(mLifeCycles, simpleLifeCycle);
                }
            }

            @Nullable
            @Override
            public FocusDirectionEdgeHelper getFocusDirectionHelper() {
                // Reads mList, so this is valid only after onInitView.
                return mList.getFocusDirectionHelper();
            }

            @Override
            public FocusIdProvider getFocusIdProvider() {
                return mFocusProvider;
            }

            @Nullable
            @Override
            public StateStyle getSkin() {
                // The skin comes from a hosting IHomePageActivity, keyed by this tab id; any other
                // activity falls back to the base host's skin.
                Activity activity = getActivity();
                if (activity instanceof IHomePageActivity) {
                    return ((IHomePageActivity) activity).getSkin(getTabId());
                }
                return super.getSkin();
            }

            @NonNull
            @Override
            public String getTabId() {
                return mTabId;
            }

            @Override
            public String getTabName() {
                return mTabName;
            }

            @Override
            public void resetFocusEdgePosition() {
                // Picks the focus edge from rows 1 and 2. With 1 or fewer rows the grid becomes
                // unfocusable; if row 1 is an edge type the edge is 1; with exactly 2 rows the
                // grid becomes unfocusable; otherwise the edge is 2 if row 2 is an edge type, else
                // 3. For example 4 rows where neither row 1 nor row 2 qualifies gives 3.
                final int itemCount = mAdapter.getItemCount();

                //只有一个节点直接阻止焦点
                if (itemCount <= 1) {
                    mList.setFocusable(false);
                    return;
                }
                NFTVListThemeV2 rd1 = mAdapter.getDataByPosition(1);
                if (rd1 == null || !FocusIdProvider.focusEdgeViewType(rd1)) {
                    //只有2个节点
                    if (itemCount == 2) {
                        mList.setFocusable(false);
                        return;
                    }

                    NFTVListThemeV2 rd2 = mAdapter.getDataByPosition(2);
                    if (rd2 != null && FocusIdProvider.focusEdgeViewType(rd2)) {
                        mList.setFocusEdgePosition(2);
                    } else {
                        mList.setFocusEdgePosition(3);
                    }
                } else {
                    mList.setFocusEdgePosition(1);
                }
            }

        });
        mAdapter = new DynamicRowAdapter<>(rowAdapter);
        // Added here and removed in onDestroy, so the interceptor lives as long as the adapter.
        mAdapter.addBindingInterceptor(mBindingInterceptor);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mAdapter.removeBindingInterceptor(mBindingInterceptor);
        KLog.info(TAG, "onDestroy, tabId=%s, tabName=%s, subTabId=%s", mTabId, mTabName, mTabSubId);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only present if onInitView ran.
        if (mListFragmentHandler != null) {
            mListFragmentHandler.detach();
        }
    }

    /**
     * 当前Fragment不可见时回调 <br/>
     * 如在ViewPager中滑动的时候，上一个Fragment不可见时回调
     *
     * @see #onVisibleToUser()
     */
    @Override
    public void onInVisibleToUser() {
        super.onInVisibleToUser();
        // Does nothing if the view was never built. Focus is saved first, before it leaves the
        // grid, then the timer starts.
        if (mList != null) {
            mHasFocus = mList.hasFocus();
            mReportHelper.onInvisibleToUser();
            mTimerChecker.start();
            callbackInVisibleToUser();
        }
    }


    @Override
    @SuppressLint("RestrictedApi")
    public View onInitView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = (FrameLayout) inflater.inflate(R.layout.fragment_home_page_dynamic_list, container, false);

        mList = root.findViewById(R.id.page_list);
        // No off-screen views are kept in the RecyclerView cache, so rows scrolled out go straight
        // to the recycled pool and are rebound when they return.
        mList.setItemViewCacheSize(0);
        mList.setAdapter(mAdapter);
        mList.setFocusScrollStrategy(BaseGridView.FOCUS_SCROLL_ALIGNED);

        mAdapter.onAttachedToRecyclerView(mList);

        // Index 0 and whether a sub-tab id is missing are passed to the handler.
        mListFragmentHandler = new ListFragmentHandler(this, mPresenter, mList, 0, FP.empty(mTabSubId));
        mListFragmentHandler.setOnFocusToEdgeListener(mOnFocusEdgeListener);
        // If attach returns a view, that view is used instead of root, and the padding and focus
        // setup below are skipped.
        View detachView = mListFragmentHandler.attach(root, container);
        if (detachView != null) {
            return detachView;
        }
        final int defaultPadding = getResources().getDimensionPixelSize(R.dimen.dpw_dynamic_list_space);
        final int specialPadding = getResources().getDimensionPixelSize(R.dimen.dpw_dynamic_list_special_padding);

        // padding 设置
        mList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                final int position = parent.getChildAdapterPosition(view); // 当前 Holder 位置
                final NFTVListThemeV2 data = mAdapter.getDataByPosition(position);
                if (data != null) {
                    if (doNotNeedSetPadding(data.iMainViewType)) {
                        outRect.bottom = specialPadding;
                        return;
                    }

                    int nextPos = position + 1;
                    //下一个位置不满足规则，就依然显示默认间距
                    if (nextPos <= mAdapter.getItemCount() - 1) {
                        NFTVListThemeV2 next = mAdapter.getDataByPosition(nextPos);
                        if (doNotNeedSetPadding(next.iMainViewType)) {
                            outRect.bottom = specialPadding;
                            return;
                        }
                    }
                }
                outRect.bottom = defaultPadding;
            }
        });

        // Left and right focus are enabled at the grid edges, and reaching a side edge asks the
        // HomePage to switch tabs, passing whether the direction was left.
        mList.getFocusDirectionHelper().setShakeLeft(true);
        mList.getFocusDirectionHelper().setShakeRight(true);
        mList.getFocusDirectionHelper().setDirectionLeft(true);
        mList.getFocusDirectionHelper().setDirectionRight(true);
        mList.getFocusDirectionHelper().setFocusDirectionEdgeDetectListener((focusedView, direction) -> {
            FragmentActivity activity = getActivity();
            if (activity instanceof HomePage) {
                ((HomePage) activity).selectNextTab(direction == View.FOCUS_LEFT, true);
            }
        });
        // The head is shown only when no external edge listener has been set.
        mList.setOnFocusEdgeListener(() -> {
            if (mOnFocusEdgeListener == null) {
                FragmentActivity activity = getActivity();
                if (activity instanceof HomePage) {
                    ((HomePage) activity).showHead();
                }
            }
        });
        // The adapter gets the same helper the grid uses.
        mAdapter.setFocusDirectionHelper(mList.getFocusDirectionHelper());
        return root;
    }

    /**
     * Only view type 24 qualifies; the item decoration and the host's doNotNeedSetPadding both use
     * it.
     */
    public static boolean doNotNeedSetPadding(int iMainViewType) {
        return iMainViewType == 24;
    }

    /* 遥控器 */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While a handler exists, it alone decides whether a key is consumed.
        if (mListFragmentHandler != null) {
            return mListFragmentHandler.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 页面ViewCreated以后回调
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (mListFragmentHandler != null) {
            mListFragmentHandler.onViewCreated();
        }
    }

    /**
     * 数据加载出错时回调(必须在主线程被调用)
     */
    @UiThread
    public void onLoadError(int type) {
        // Must run on the main thread; ignored if no handler has been created.
        if (mListFragmentHandler != null) {
            mListFragmentHandler.onLoadError(type);
        }
    }

    /**
     * 当前Fragment可见时回调 <br/>
     * 如在ViewPager中滑动的时候，Fragment可见时回调
     */
    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();

        // Reloads when the presenter is at index 0 or a refresh was flagged; otherwise only stops
        // the timer, which then keeps running across a reload.
        mReportHelper.onVisibleToUser();
        if (mPresenter.getCurrentIndex() == 0 || mNeedRefresh) {
            refresh(); //full data.
        } else {
            mTimerChecker.end();
        }
        // The tab page-show event is reported only on the home page.
        if (FP.empty(mFromOtherPageName)) {
            ReportUtil2.reportEventWithProperty("sys/pageshow/nav", "tab", ServiceCenter.getService(ITabModule.class).currentTabName());
            PageReporter.getInstance().setPagePath("首页/" + mTabName);
        } else {
            PageReporter.getInstance().setPagePath(mFromOtherPageName);
        }
        callbackVisibleToUser();

        // Holders are told first, then the hosting HomePage.
        Activity activity = getActivity();
        if (activity instanceof HomePage) {
            ((HomePage) activity).onVisibleToUser();
        }
    }

    /**
     * refresh view
     */
    @Override
    public void refresh() {
        KLog.debug(TAG, "DynamicListFragment refresh, tabId:%s, tabSubId:%s ", mTabId, mTabSubId);
        if (mListFragmentHandler != null) {
            // Without a handler, for example before the view exists, the request is dropped.
            mListFragmentHandler.refresh("fragment refresh");
        }
    }

    /**
     * Delegates to updateView with the same arguments.
     */
    public void refreshUI(List<NFTVListThemeV2> list, boolean isFull) {
        updateView(list, isFull);
    }

    @Override
    public void resetHeadState() {
        if (mListFragmentHandler != null) {
            // Passes the presenter's current index.
            mListFragmentHandler.resetHeadState(mPresenter.getCurrentIndex());
        }
    }

    @Override
    public void setInitialSavedState(@Nullable SavedState state) {
        Activity activity = getActivity();
        // Inside an IHomePageActivity, saved state is not applied, so the fragment starts fresh.
        if (activity instanceof IHomePageActivity) {
            return;
        }
        super.setInitialSavedState(state);
    }

    /**
     * Stored for a handler built later in onInitView, and also forwarded now if one exists; a
     * non-null listener turns off the head-show behaviour.
     */
    public void setOnFocusEdgeListener(DynamicListGridView.OnFocusToEdgeListener listener) {
        mOnFocusEdgeListener = listener;
        if (mListFragmentHandler != null) {
            mListFragmentHandler.setOnFocusToEdgeListener(listener);
        }
    }

    /* 登录状态监听 */

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginSuccess(EventLogin.LoginResultEvent event) {
        KLog.info(TAG, "onLoginSuccess");
        // Only flags the refresh; the reload happens the next time onVisibleToUser runs.
        this.mNeedRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLogout(EventLogin.LoginOut event) {
        KLog.info(TAG, "onLogout");
        this.mNeedRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRecommendSwitcherChanged(SwitchConfig event) {
        KLog.info(TAG, "onRecommendSwitcherChanged");
        // Reloads only when this fragment's tab is the selected tab.
        String itemId = ServiceCenter.getService(ITabModule.class).currentTabId();
        if (FP.eq(itemId, mTabId)) {
            refresh();
        }
    }

    @Override
    public void timeMatchCondition() {
        // Timer callback: reloads only when the presenter is past index 0 and the selected tab is
        // not a video tab, posting a SpareHolder2 event first and flagging a refresh.
        boolean needRequest = this.mPresenter.getCurrentIndex() != 0;
        KLog.debug(TAG, "timeMatchCondition, need request:%s", needRequest);
        if (needRequest && !ServiceCenter.getService(ITabModule.class).currentTabIsVideo()) {
            ArkUtils.send(new SpareHolder2());
            mNeedRefresh = true;
            this.refresh();
        }
    }


    /**
     * The presenter always gets the new sub-tab id, but scrolling to the top and reloading happen
     * only once the view exists.
     */
    public void updateSubId(String subId) {
        if (mPresenter != null) {
            mPresenter.updateSubTabId(subId);
            if (mList != null) {
                mList.scrollToPosition(0);
                refresh();
            }
        }
    }


    @Override
    public DynamicListPagePresenter createPresenter() {
        // Reads mTabId and mTabSubId as they are when called.
        return new DynamicListPagePresenter(this, mTabId, mTabSubId);
    }


    @Override
    public void updateView(final List<NFTVListThemeV2> listItems, final boolean isFull) {
        // A null batch is ignored; focus data is then set at once, while the adapter change is
        // posted to the grid's queue.
        if (listItems == null) {
            return;
        }
        setFocusEdgePosition(listItems, isFull);
        mFocusProvider.buildIds(listItems, isFull);

        mList.post(() -> {
            // A full batch replaces all rows and hides the loading view; any other batch is
            // appended.
            if (isFull) {
                mAdapter.refreshData(listItems);
                if (mListFragmentHandler != null) {
                    mListFragmentHandler.hideLoading();
                }

                // When the grid had focus before hiding and a refresh was flagged, the head is
                // shown and a second post resets scroll and selection to row 0 after the new rows
                // are applied.
                if (mHasFocus && mNeedRefresh) {
                    FragmentActivity activity = getActivity();
                    if (activity instanceof HomePage) {
                        ((HomePage) activity).showHead();
                    }
                    mList.post(() -> {
                        mList.scrollToPosition(0);
                        mList.setSelectedPosition(0);
                    });
                }
                // Both flags are cleared after every full batch, whether or not the reset ran.
                mHasFocus = false;
                mNeedRefresh = false;
            } else {
                mAdapter.addData2End(listItems);
            }
        });
    }
}
