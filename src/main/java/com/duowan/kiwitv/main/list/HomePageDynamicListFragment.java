/*
 * Shows one home-page tab as a vertical list of themed rows, fed by a DynamicListPagePresenter
 * built with the tab id from the fragment arguments. Presenter results reach updateView, which
 * sets the focus edge and focus ids at once and then posts the adapter change to the list view.
 * Loading, errors, key events and header state are passed to a ListFragmentHandler created along
 * with the view. A binding interceptor turns clickable cards into report-and-play actions, and a
 * TimerChecker started when the page hides may reload it, after stopping playback, once it fires.
 */
package com.duowan.kiwitv.main.list;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.HUYA.NFTVListThemeV2;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.biz.tab.ITabModule;
import com.duowan.kiwitv.base.LazyPresenterWrapperFragment;
import com.duowan.kiwitv.list.FocusIdProvider;
import com.duowan.kiwitv.list.IHost;
import com.duowan.kiwitv.list.NFTVDynamicListRowAdapter;
import com.duowan.kiwitv.list.NFTVDynamicViewModelViewHolder;
import com.duowan.kiwitv.list.item.PresenterCardViewHolder;
import com.duowan.kiwitv.livingroom.liveMedia.LivingSession;
import com.duowan.kiwitv.livingroom.module.INFTVLiveModule;
import com.duowan.kiwitv.livingroom.viewmodels.NFTVViewModelFactory;
import com.duowan.kiwitv.main.HomePage;
import com.duowan.kiwitv.main.IRefreshAble;
import com.duowan.kiwitv.report.ListReportHelper;
import com.duowan.kiwitv.report.ReportUtil;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.duowan.kiwitv.view.DynamicListGridView;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.R;
import com.dallevex.nftv.event.Events;
import com.dallevex.nftv.report.impl.ReportRef;
import com.dallevex.nftv.utils.TimerChecker;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.ui.tv.decoration.LinearItemDecoration;
import com.dallevex.ui.tv.decoration.VerticalBottomItemDecoration;
import com.dallevex.ui.tv.list.BaseRecyclerViewDynamicViewHolder;
import com.dallevex.ui.tv.list.DynamicRowAdapter;
import com.raldavex.collections.ListEx;

import java.util.List;

public class HomePageDynamicListFragment extends LazyPresenterWrapperFragment<DynamicListPagePresenter, List<NFTVListThemeV2>> implements
        HomePage.ContentViewHolder, IRefreshAble, TimerChecker.ITimerCheckerCallback {

    private static final String TAG = "HomePageDynamicListFragment";
    /**
     * Bundle keys written by getFragment and read back in onCreate.
     */
    private static final String KEY_PAGE_TAB_ID = "params_tab_id";
    private static final String KEY_PAGE_TAB_NAME = "params_tab_name";
    private static final String KEY_PAGE_NAME = "params_page_name";
    private String mTabId;
    private String mTabName;
    /**
     * Source page name from the arguments; when empty, report paths start at the home tab,
     * otherwise at this name.
     */
    @Nullable
    private String mFromOtherPageName;
    private final ListReportHelper mReportHelper = new ListReportHelper();
    /**
     * Started when the page hides and ended when it shows again; it calls timeMatchCondition on
     * this fragment as its callback.
     */
    private final TimerChecker mTimerChecker = new TimerChecker(0f, this);
    private DynamicListGridView mList;
    private DynamicRowAdapter<NFTVListThemeV2, BaseRecyclerViewDynamicViewHolder> mAdapter;
    private ListFragmentHandler mListFragmentHandler;
    /**
     * Shared with the row adapter through IHost; its ids are rebuilt on every updateView.
     */
    private FocusIdProvider mFocusProvider;

    /**
     * Runs for each bound cell; only view-model holders showing an NFTVListItem that can be
     * clicked get an impression bind and a click handler, all other cells are left untouched.
     */
    private final DynamicRowAdapter.BindingInterceptor mBindingInterceptor = (view, holder, data, position) -> {
        if (!(holder instanceof NFTVDynamicViewModelViewHolder)) {
            return;
        }
        if (!(data instanceof NFTVListItem)) {
            return;
        }

        NFTVDynamicViewModelViewHolder vmHolder = (NFTVDynamicViewModelViewHolder) holder;
        if (!vmHolder.canClick()) {
            return;
        }

        // Impressions are bound only while the page is visible, so binds made while hidden are not
        // reported.
        if (isVisibleToUser()) {
            //add report
            mReportHelper.bind((NFTVListItem) data);
        }

        vmHolder.ableClickListener();
        // On click: set the report path, set the current game id, enter the play room, then report
        // the click.
        vmHolder.addClickInterceptor((holder1, view1) -> {
            final boolean isEmpty = FP.empty(mFromOtherPageName);
            if (isEmpty) {
                // Row and column are 0-based and written 1-based: tab X, row 0, column 2 gives
                // "首页/X/1/3".
                ReportRef.getInstance().setRef("首页" + "/" + mTabName + "/" + (holder1.getRowPosition() + 1) + "/" + (holder1.getColumnPosition() + 1));
            } else {
                ReportRef.getInstance().setRef(mFromOtherPageName + "/" + (holder1.getRowPosition() + 1) + "/" + (holder1.getColumnPosition() + 1));
            }

            ServiceCenter.getService(INFTVLiveModule.class).setCurrentGameId(((NFTVListItem) data).iGameId);
            // Cards that are not presenter cards are treated as live.
            boolean isLiving = true;
            if (holder1 instanceof PresenterCardViewHolder) {
                isLiving = ((PresenterCardViewHolder) holder1).isLiving();
            }
            if (isEmpty) {
                ReportUtil.setRef("首页" + "/" + mTabName, mTabId);
            } else {
                ReportUtil.setRef("首页" + "/分类" + "/" + mTabName, mTabId);
            }
            ActivityNavigation.enterPlayRoom(view1, (NFTVListItem) data, isLiving);

            if (isEmpty) {
                mReportHelper.reportOnClick((NFTVListItem) data, mTabName);
            } else {
                mReportHelper.reportOnClick((NFTVListItem) data, mFromOtherPageName);
            }
        });
    };

    /**
     * Packs the three values into the arguments Bundle so they survive fragment re-creation;
     * onCreate reads them back.
     */
    public static HomePageDynamicListFragment getFragment(String tabId, String tabName, String pageName) {
        HomePageDynamicListFragment fragment = new HomePageDynamicListFragment();
        final Bundle args = new Bundle();
        args.putString(KEY_PAGE_TAB_ID, tabId);
        args.putString(KEY_PAGE_TAB_NAME, tabName);
        args.putString(KEY_PAGE_NAME, pageName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected DynamicListPagePresenter createPresenter() {
        return new DynamicListPagePresenter(this, mTabId);
    }

    @Override
    public void refresh() {
        KLog.debug(TAG, "DynamicListFragment refresh, tabId:%s ", mTabId);
        if (mListFragmentHandler != null) {
            mListFragmentHandler.refresh();
        }
    }

    /**
     * Package-private pass-through to updateView with the same reset meaning.
     */
    void refreshUI(List<NFTVListThemeV2> themeV2s, boolean reset) {
        updateView(themeV2s, reset);
    }

    @Override
    public void timeMatchCondition() {
        // Fires only after the page was hidden; a reload happens only when the presenter index is
        // not 0 and the current tab is not the video tab, and it first stops video playback and
        // resets the living channel.
        boolean needRequest = mPresenter.getCurrentIndex() != 0;
        KLog.debug(TAG, "timeMatchCondition, need request:%s", needRequest);
        if (needRequest && !ServiceCenter.getService(ITabModule.class).currentTabIsVideo()) {
            ArkUtils.send(new Events.StopVideoPlay());
            LivingSession.getInstance().resetChannelAndView(true);
            refresh();
        }
    }

    @UiThread
    void onLoadError(int errorCode) {
        if (mListFragmentHandler != null) {
            mListFragmentHandler.onLoadError(errorCode);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are read before super.onCreate; createPresenter hands mTabId to the presenter,
        // so it should be set before the base class builds it. Without arguments all three fields
        // stay null.
        Bundle argument = getArguments();
        if (argument != null) {
            mTabId = argument.getString(KEY_PAGE_TAB_ID, "");
            mTabName = argument.getString(KEY_PAGE_TAB_NAME, "");
            mFromOtherPageName = argument.getString(KEY_PAGE_NAME, "");
            KLog.info(TAG, "====onCreate, tabId is:%s, %s, %s=====", mTabId, mTabName, mFromOtherPageName);
            if (mTabId == null) {
                mTabId = "";
            }
            if (mTabName == null) {
                mTabName = "";
            }
        }

        super.onCreate(savedInstanceState);
        mFocusProvider = new FocusIdProvider();
        NFTVDynamicListRowAdapter rowAdapter = new NFTVDynamicListRowAdapter(this, ViewModelProviders.of(this, new NFTVViewModelFactory()), new IHost() {
            @Override
            public void resetFocusEdgePosition() {
                // Picks the focus edge from adapter data: with 0 or 1 rows, or 2 rows whose second
                // is not an edge type, the list is made unfocusable; otherwise the edge is row 1
                // or 2, whichever first has an edge view type, else 3. Example: 5 rows with
                // neither row 1 nor row 2 edge-typed gives 3.
                int dataSize = mAdapter.getItemCount();
                if (dataSize <= 1) { // 0 or 1
                    mList.setFocusable(false);
                    return;
                }
                NFTVListThemeV2 v2 = mAdapter.getDataByPosition(1);
                if (v2 != null && FocusIdProvider.focusEdgeViewType(v2)) {
                    mList.setFocusEdgePosition(1);
                } else if (dataSize == 2) { // 2
                    mList.setFocusable(false);
                } else {
                    NFTVListThemeV2 v3 = mAdapter.getDataByPosition(2);
                    if (v3 != null && FocusIdProvider.focusEdgeViewType(v3)) {
                        mList.setFocusEdgePosition(2);
                    } else {
                        mList.setFocusEdgePosition(3);
                    }
                }
            }

            @Override
            public FocusIdProvider getFocusIdProvider() {
                return mFocusProvider;
            }

            @Override
            public String getTabName() {
                return mTabName;
            }
        });
        mAdapter = new DynamicRowAdapter<>(rowAdapter);
        // Added here and removed in onDestroy, so the interceptor lives exactly as long as this
        // adapter is used by the fragment.
        mAdapter.addBindingInterceptor(mBindingInterceptor);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAdapter.removeBindingInterceptor(mBindingInterceptor);
    }

    @Override
    protected void updateView(List<NFTVListThemeV2> themeV2s, boolean reset) {
        // A null list changes nothing, not even the loading state.
        if (themeV2s == null) {
            return;
        }
        // Both steps run on the calling thread before the post, so the sIds already carry their
        // index suffix when buildIds reads them.
        setFocusEdgePosition(themeV2s, reset);
        mFocusProvider.buildIds(themeV2s, reset);

        // The adapter change is posted to the list's queue; reset replaces all rows and hides
        // loading, otherwise rows are appended.
        mList.post(() -> {
            if (reset) {
                mAdapter.refreshData(themeV2s);
                if (mListFragmentHandler != null) {
                    mListFragmentHandler.hideLoading();
                }
            } else {
                mAdapter.addData2End(themeV2s);
            }
        });
    }


    /**
     * Only on reset: each non-null theme up to and including the first focusable one gets ":index"
     * appended to its sId (at index 0, "a" becomes "a:0"), and that first focusable index becomes
     * the list's focus edge, or -1 when none is focusable. The themes are changed in place, so the
     * caller's objects carry the new ids.
     */
    private void setFocusEdgePosition(List<NFTVListThemeV2> themeV2s, boolean isReset) {
        int checkFocusViewIndex = -1;
        if (isReset) {
            for (int index = 0; index < themeV2s.size(); index++) {
                NFTVListThemeV2 themeV2 = ListEx.get(themeV2s, index, null);
                if (themeV2 != null) {
                    themeV2.sId = themeV2.sId + ":" + index;
                    if (FocusIdProvider.canFocusViewType(themeV2)) {
                        checkFocusViewIndex = index;
                        break;
                    }
                }
            }
            mList.setFocusEdgePosition(checkFocusViewIndex);
        }

        KLog.debug(TAG, "updateView call,  checkFocusViewIndex=%s", checkFocusViewIndex);
    }

    @Override
    @SuppressLint("RestrictedApi")
    protected View onInitView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout rootView = (FrameLayout) inflater.inflate(R.layout.layout_dynamic_list, container, false);
        mList = rootView.findViewById(R.id.vgv_list);
        // No off-screen item views are cached, so rows scrolled back into view are bound again and
        // the interceptor runs again.
        mList.setItemViewCacheSize(0);
        mList.setAdapter(mAdapter);
        mList.setFocusScrollStrategy(0);
        mAdapter.onAttachedToRecyclerView(mList);
        // The handler gets the presenter and the list; if attach returns a view, that view becomes
        // the fragment's root and the item decorations below are not added.
        mListFragmentHandler = new ListFragmentHandler(this, mPresenter, mList);
        View returnView = mListFragmentHandler.attach(rootView, container);
        if (returnView != null) {
            return returnView;
        }

        mList.addItemDecoration(new VerticalBottomItemDecoration(getResources().getDimensionPixelOffset(R.dimen.dph100)));
        mList.addItemDecoration(new LinearItemDecoration(1, getResources().getDimensionPixelSize(R.dimen.dph44)));

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mListFragmentHandler != null) {
            mListFragmentHandler.detach();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mListFragmentHandler != null) {
            mListFragmentHandler.onViewCreated();
        }
    }

    @Override
    public void resetHeadState(boolean canFullMode) {
        if (mListFragmentHandler != null) {
            mListFragmentHandler.resetHeadState(canFullMode, mPresenter.getCurrentIndex());
        }
    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        mReportHelper.onVisibleToUser();
        // With an index of 0 each show triggers a refresh; otherwise the timer armed in
        // onInVisibleToUser is ended instead of reloading.
        if (mPresenter.getCurrentIndex() == 0) {
            refresh();
        } else {
            mTimerChecker.end();
        }
        // The report path is the home tab unless a source page name was given.
        if (FP.empty(mFromOtherPageName)) {
            ReportUtil.reportTab();
            ReportRef.getInstance().setRef("首页" + "/" + mTabName);
        } else {
            ReportRef.getInstance().setRef(mFromOtherPageName);
        }
    }

    @Override
    public void onInVisibleToUser() {
        super.onInVisibleToUser();
        mReportHelper.onInvisibleToUser();
        // Arms the reload timer; see timeMatchCondition.
        mTimerChecker.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Once the handler exists it decides every key event and its result is returned; super is
        // used only before the view was created.
        if (mListFragmentHandler != null) {
            return mListFragmentHandler.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
