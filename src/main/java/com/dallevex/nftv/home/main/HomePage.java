/*
 * Hosts the home screen of a TV app: a horizontal grid of main tabs above a ViewPager whose pages
 * come from an adapter built on the same tab adapter. Tab data arrives asynchronously through the
 * tab module's bindTabList callback, which picks a starting tab. Tab changes are routed through
 * setCurrentTab2, which updates grid selection, the tab module's state, the pager page and
 * reporting. Focus landing on a tab schedules a delayed switch, while clicks and edge key presses
 * switch at once. A head area is collapsed and restored by one ValueAnimator, and mHeadCover's
 * visibility records whether it is collapsed.
 */
package com.dallevex.nftv.home.main;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.duowan.HUYA.NFTVMainTabItem;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.common.util.PUtil;
import com.dallevex.nftv.live.room.api.ILivePlayOnCurrentActivity;
import com.dallevex.nftv.live.room.api.INFTVLiveModule;
import com.dallevex.nftv.previewplayer.immersion.HomePreviewPlayerHelper;
import com.dallevex.nftv.report.api.uploadlog.IQueryIsNeedUploadLog;
import com.dallevex.nftv.tab.ITabModule;
import com.dallevex.nftv.ui.app.BaseActivity;
import com.dallevex.nftv.ui.tv.focus.DirectionFocusHorizontalGridView;
import com.dallevex.nftv.upgrade.api.HasNewVersionEvent;
import com.dallevex.nftv.upgrade.api.INewUpgradeModule;
import com.dallevex.nftv.userinfo.api.IUserInfoModule;
import com.dallevex.nftv.video.adapter.MainPagerAdapter2;
import com.dallevex.nftv.video.adapter.MainTabAdapter;
import com.dallevex.nftv.video.api.IVideoModule;
import com.dallevex.nftv.view.DefaultTopLayoutController;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import app.core.ActivityStateChecker;
import app.core.AdvanceVideoPlayerManager;
import com.dallevex.nftv.event.Events.BeforePagerSelected;
import app.core.HomePagePresenter;
import app.core.LaterInitAction;
import app.core.ListSafeOps;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.nftv.ui.tv.decoration.LinearItemDecoration;
import app.core.SpareHolder2;
import app.core.StateStyle;
import app.core.TabChangeEvent;
import app.core.VideoFragmentHelper;
import app.core.GlobalState;

public class HomePage extends BaseActivity implements IHomePageActivity, ILivePlayOnCurrentActivity {

    public static final String TAG = "HomePage";
    public static final String LAUNCH_NORMAL = "launch_normal";
    public static final String TARGET_TAG_ID = "target_tag_id";

    /**
     * While true, dispatchKeyEvent consumes every key event without handling it.
     */
    public boolean mIsAnimRunning = false;
    /**
     * Cleared on the first onStart, so the upgrade check, log check and player preload run once
     * per activity instance.
     */
    public boolean mFirstVisible = true;
    /**
     * Read from the launching intent's "externalsource" extra in checkDefaultSelectTab and passed
     * along with each tab-click report.
     */
    public String mExternalSource = "";

    public DirectionFocusHorizontalGridView mMainTabGv;
    public DefaultTopLayoutController mTopLayoutController;
    public FrameLayout mPopupWindowContainer;

    public ViewPager mViewPager;
    public View mHeadCover;
    public MainTabAdapter mMainTabAdapter;
    public MainPagerAdapter2 mPagerAdapter;
    public ViewGroup mActivityLayout;
    public static final long TAB_ANIM_DURATION = 200L;
    /**
     * Runs from 1 to 0 to collapse the head and is reversed to expand it again; it is configured
     * in setupHeadAnimation.
     */
    public final ValueAnimator mHeadAnim = new ValueAnimator();

    public final HomePagePresenter mHelper = new HomePagePresenter(this);

    /**
     * Deferred tab switch that changes pages only if the grid still has focus and the pager is not
     * already showing the focused index.
     */
    public final Runnable mChangeTabTask = new Runnable() {
        @Override
        public void run() {
            int index = mMainTabGv.getSelectedPosition();
            if (mMainTabGv.hasFocus() && mViewPager.getCurrentItem() != index) {
                selectTabAt(index);
            }
        }
    };

    private void initSelectTab(@NonNull ITabModule.TabListInfo listInfo) {
        // The tab module reports whether the list was re-sorted from network data; that counts
        // only when the flag is true and a tab id is given, and that id names the tab to start on.
        Pair<Boolean, String> pair = ServiceCenter.getService(ITabModule.class).checkNeedSortTab();
        boolean currentFromNetwork = pair.first != null && pair.first && !FP.empty(pair.second);
        KLog.info(TAG, "===initSelectTab fromNetwork:%s, needInit:%s, defaultTabId:%s, listSize:%s", currentFromNetwork, listInfo.visible, listInfo.tabId, FP.size(listInfo.tabItems));
        // Fallback index, used when no tab matches in the local branch below.
        int defaultTabIndex = 2;
        if (currentFromNetwork) {
            defaultTabIndex = 0;
            // Counts the tabs before the one whose id matches; if none matches, the index ends at
            // the list size, one past the last tab.
            for (NFTVMainTabItem item : listInfo.tabItems) {
                if (TextUtils.equals(pair.second, item.sTabId)) {
                    break;
                }
                defaultTabIndex++;
            }
        } else {//跳到上次切出去的页面
            // Restores the tab used last time, unless the list is not visible, there is no last
            // tab, or the current tab is the recommend tab; in those cases the list's own default
            // tab id is used.
            String lastTabName = ServiceCenter.getService(ITabModule.class).currentTabId();
            if (listInfo.visible) {
                if (FP.empty(lastTabName) || ServiceCenter.getService(ITabModule.class).currentTabIsRecommend()) {//没有上次的tab或当前是推荐页时，使用默认tab
                    lastTabName = listInfo.tabId;
                }
            } else {
                lastTabName = listInfo.tabId;
            }
            final int size = FP.size(listInfo.tabItems);
            for (int position = 0; position < size; position++) {
                NFTVMainTabItem tab = ListSafeOps.get(listInfo.tabItems, position, null);
                if (tab != null && TextUtils.equals(tab.sTabId, lastTabName)) {
                    defaultTabIndex = position;
                    break;
                }
            }
        }
        // The grid stays invisible while its items and the pager adapter are replaced, and is
        // shown again before the default tab is selected; if anything throws, the error is logged
        // and the grid stays invisible.
        mMainTabGv.setVisibility(View.INVISIBLE);
        try {
            mMainTabAdapter.setItems(listInfo.tabItems);
            // A network-sorted list rebuilds the pager adapter from scratch; otherwise the
            // existing adapter drops its cached fragments and re-reads the tab adapter.
            if (currentFromNetwork) {//重新初始化tab
                refreshPagerAdapter();
            } else {//只是切换显示
                mPagerAdapter.clearCache();
                mPagerAdapter.notifyDataSetChanged();
            }
            mMainTabGv.setVisibility(View.VISIBLE);
            checkDefaultSelectTab(defaultTabIndex, currentFromNetwork);
        } catch (Exception e) {
            KLog.error(TAG, "===bindTabList error, needInit=" + currentFromNetwork, e);
        }
        mHelper.showTeenagerGuide();
        LaterInitAction.laterStep3();
    }

    /**
     * Selects the first tab with the given id, scanning until the first null item; an unmatched id
     * falls back to defValue, and a negative result selects nothing. Example: with ids [a,b,c],
     * tabId "c" gives 2, and tabId "x" with defValue 1 gives 1.
     */
    @UiThread
    private void selectTab(String tabId, int defValue) {
        int position = -1;
        final int size = mMainTabAdapter.getItemCount();
        for (int position0 = 0; position0 < size; position0++) {
            NFTVMainTabItem tab = mMainTabAdapter.getItem(position0);
            if (tab == null) {
                break;
            }
            if (TextUtils.equals(tab.sTabId, tabId)) {
                position = position0;
                break;
            }
        }
        if (position < 0) {
            position = defValue;
        }
        if (position >= 0) {
            setCurrentTab2(position);
        }
    }

    @Override
    public void changeTabColor() {
        if (mMainTabAdapter != null) {
            mMainTabAdapter.changeTabColor();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mIsAnimRunning) {
            return true;
        }

        if (mHelper.dispatchPopupKeyDown(event.getKeyCode())) {
            return true;
        }

        if (event.getAction() == KeyEvent.ACTION_DOWN && HomePreviewPlayerHelper.INSTANCE.onKeyDown(event.getKeyCode())) {
            return true;
        }

        boolean result = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && (!ActivityStateChecker.hasPlayingFragmentAtThisActivity(this) || !VideoFragmentHelper.isLivePlayIgnored(this))) {
            result = mHelper.handleKeyCode(event.getKeyCode());
        }
        // A key that the presenter handled is not passed to super.
        result = result || super.dispatchKeyEvent(event);
        return result;
    }

    @Override
    public void displayUI() {
        // Does nothing when the layout is already visible; the reveal is posted to the main
        // handler, and the top-bar views are refreshed before the layout becomes visible.
        if (mActivityLayout != null && mActivityLayout.getVisibility() != View.VISIBLE) {
            BaseApp.gMainHandler.post(() -> {
                KLog.info(TAG, "==displayUI:%s, %s", ArkValue.versionCode(), ArkValue.hotfixVersion());
                mTopLayoutController.refreshDynamicViews();
                mActivityLayout.setVisibility(View.VISIBLE);
            });
        }
    }

    @Override
    public void doChangeTab(TabChangeEvent event) {
        final int size = mMainTabAdapter.getItemCount();
        for (int i = 0; i < size; i++) {
            NFTVMainTabItem item = mMainTabAdapter.getItem(i);
            if (item != null && event.tabId.equals(item.sTabId) && mMainTabGv.getSelectedPosition() != i) {
                selectTabAt(i);
                break;
            }
        }
    }

    /**
     * Builds the tab adapter and wires its click and focus callbacks, creates the pager adapter
     * from it, then subscribes to tab data; the pager adapter exists before any tabs arrive.
     */
    public final void setupMainTab() {
        mMainTabAdapter = new MainTabAdapter(this, mMainTabGv, mHelper.getSkinHelper());
        mMainTabGv.addItemDecoration(new LinearItemDecoration(0, getResources().getDimensionPixelSize(R.dimen.space_fto)));
        mMainTabAdapter.setOnItemClick((index, item) -> {
            // Clicks are dropped while a playing fragment sits on this activity or live play is
            // ignored.
            if (ActivityStateChecker.hasPlayingFragmentAtThisActivity(this) || VideoFragmentHelper.isLivePlayIgnored(this)) {
                KLog.error(TAG, "======live is playing, ignore it click======");
                return;
            }
            // Cancels a pending focus-triggered switch so that the delayed task cannot run after
            // the click.
            BaseApp.gMainHandler.removeCallbacks(mChangeTabTask);
            selectTabAt(index);
            HomePreviewPlayerHelper.INSTANCE.visibleToUserByPagerSelected(false);
        });
        // Only gaining focus matters: it records the focused tab and schedules mChangeTabTask.
        mMainTabAdapter.setOnFocusChangeListener((View v, boolean hasFocus) -> {
            if (hasFocus) {
                onMainTabFocusChanged();
            }
        });
        mMainTabGv.setAdapter(mMainTabAdapter);
        mMainTabGv.setItemSpacing(getResources().getDimensionPixelOffset(R.dimen.space_ftd));
        refreshPagerAdapter();
        //加载tab数据
        ServiceCenter.getService(ITabModule.class).bindTabList(this, new ViewBinder<HomePage, ITabModule.TabListInfo>() {
            @Override
            public boolean bindView(HomePage binder, ITabModule.TabListInfo listInfo) {
                // Null or empty tab lists are ignored and leave the current tabs in place.
                if (listInfo != null && !FP.empty(listInfo.tabItems)) {
                    initSelectTab(listInfo);
                    requestMainTabFocus();
                }
                return true;
            }
        });
        // Focus is also requested right away, possibly before any tab data has arrived.
        requestMainTabFocus();//自动获取焦点
    }

    /**
     * Hides the tabs, the pages and the top bar for full-screen playback; exitImmersionFullPlayer
     * restores the same three.
     */
    public void enterImmersionFullPlayer() {
        mMainTabGv.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
        mTopLayoutController.hide();
    }

    public void exitImmersionFullPlayer() {
        mMainTabGv.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.VISIBLE);
        mTopLayoutController.show();
    }

    /**
     * Switches to the tab, lets a page fragment that implements IRefreshAble reload, and asks the
     * tab module for that tab's popup window.
     */
    public final void selectTabAt(int position) {
        setCurrentTab2(position);
        Fragment fragment = mPagerAdapter.getFragmentByIndex(position);
        if (fragment instanceof IRefreshAble) {
            ((IRefreshAble) fragment).refresh();
        }
        requestPopupWindow2(position);
    }

    public void focusBackToTab() {
        showHead();
        requestMainTabFocus();
    }

    /**
     * An intent carrying TARGET_TAG_ID, or a network re-init, goes through selectTab, where
     * defaultIndex is only the fallback, and that path skips the focus request. Otherwise
     * defaultIndex is applied only when it differs from the grid's selection or needInit is set.
     * Example: from onNewIntent with no target, defaultIndex is the current selection, so only
     * focus is requested.
     */
    public final void checkDefaultSelectTab(int defaultIndex, boolean needInit) {
        Intent intent = getIntent();
        if (intent != null) {
            String targetTabId = intent.getStringExtra(TARGET_TAG_ID);
            mExternalSource = intent.getStringExtra("externalsource");
            KLog.info(TAG, "===checkDefaultSelectTab:%s, %s======", targetTabId, mExternalSource);
            if (!TextUtils.isEmpty(targetTabId) || needInit) {
                selectTab(targetTabId, defaultIndex);
                return;
            }
        }
        if (defaultIndex != mMainTabGv.getSelectedPosition() || needInit) {
            mMainTabGv.setSelectedPosition(defaultIndex);
            setCurrentTab2(defaultIndex);
            requestPopupWindow2(defaultIndex);
        }
        requestMainTabFocus();
    }

    @Override
    public void init() {
        setContentView(R.layout.activity_home);
        mHelper.initPreviewPlayer();
        mMainTabGv = findViewById(R.id.tab_gv);
        mMainTabGv.getFocusDirectionHelper().setDoubleDirectionDuration(0);
        mMainTabGv.getFocusDirectionHelper().setDirectionLeft(true);
        mMainTabGv.getFocusDirectionHelper().setDirectionRight(true);
        // When focus hits the grid's left or right edge, the previous or next tab is selected,
        // wrapping around at the ends.
        mMainTabGv.getFocusDirectionHelper().setFocusDirectionEdgeDetectListener((view, direction) -> {
            selectNextTab(direction == View.FOCUS_LEFT, false);
        });
        View top = findViewById(R.id.top);
        mActivityLayout = findViewById(R.id.fl_activity_layout);
        mHeadCover = findViewById(R.id.head_cover);
        mViewPager = findViewById(R.id.view_pager);
        // Keeps one page on each side of the current page alive.
        mViewPager.setOffscreenPageLimit(1);
        mTopLayoutController = new DefaultTopLayoutController(this);
        mTopLayoutController.onStart();
        mPopupWindowContainer = findViewById(R.id.container);

        setupHeadAnimation(top);
        setupMainTab();
        mHelper.onFirstShow();
    }

    /**
     * mHeadCover is made visible when the head collapses and gone when it expands, so its
     * visibility serves as the collapsed flag.
     */
    public boolean isHeadHide() {
        return mHeadCover.getVisibility() == View.VISIBLE;
    }

    /**
     * The animated value scales the original top margins captured here, so 1 means fully expanded
     * and 0 puts the tab row and pages at the top. The top view's alpha is 3*(value-0.6), clamped
     * to 1, and the view is gone at 0.1 or below. Example: value 0.9 gives alpha 0.9, 0.7 gives
     * 0.3, and 0.63 gives 0.09, so the view is gone. Margins are captured once, so later changes
     * to them are not picked up.
     */
    public final void setupHeadAnimation(final View view) {
        final FrameLayout.LayoutParams tabParams = (FrameLayout.LayoutParams) mMainTabGv.getLayoutParams();
        final int topMargin = tabParams.topMargin;
        final int minMargin = 0;
        KLog.debug(TAG, "Top Tab layout's margin %d ,mMinTapTopMargin %d ", topMargin, minMargin);
        final FrameLayout.LayoutParams pageParams = (FrameLayout.LayoutParams) mViewPager.getLayoutParams();
        final int pageMargin = pageParams.topMargin;
        KLog.debug(TAG, "page layout's margin %d ,mMinTapTopMargin %d ", pageMargin, minMargin);
        ValueAnimator.AnimatorUpdateListener listener = animation -> {
            float value = (float) animation.getAnimatedValue();
            tabParams.topMargin = (int) (value * topMargin);
            pageParams.topMargin = (int) (value * pageMargin);
            float visibleValue = 3f * (value - 0.6f);
            if (visibleValue <= 0.1f) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                view.setAlpha(visibleValue > 1f ? 1f : visibleValue);
            }
            // The margins are changed on the existing params objects, so each frame requests a
            // layout pass to apply them.
            mActivityLayout.requestLayout();
        };


        mHeadAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        mHeadAnim.setFloatValues(1f, 0f);
        mHeadAnim.setDuration(TAB_ANIM_DURATION);
        mHeadAnim.setRepeatCount(0);
        mHeadAnim.addUpdateListener(listener);
    }

    /**
     * The old adapter's cached fragments are cleared before it is replaced; the new adapter reads
     * its pages from mMainTabAdapter, which must already exist.
     */
    public final void refreshPagerAdapter() {
        if (mPagerAdapter != null) {
            mPagerAdapter.clearCache();
        }
        mPagerAdapter = new MainPagerAdapter2(getSupportFragmentManager(), mMainTabAdapter);
        // The pager view itself is made non-focusable; this does not change its children.
        mViewPager.setFocusable(false);
        mViewPager.setAdapter(mPagerAdapter);
    }

    @Override
    public boolean useGrayWhiteMode() {
        return PUtil.useGrayWhiteMode(true);
    }

    @Override
    public void onBackPressed() {
        if (mMainTabGv != null && mMainTabGv.hasFocus()) {//如果焦点在分类上
            if (ServiceCenter.getService(ITabModule.class).currentTabIsRecommend()) {//当前正在推荐页
                int currentSelected = mMainTabAdapter.getSelectedPosition();
                if (mMainTabGv.getSelectedPosition() != currentSelected) {
                    mMainTabGv.setSelectedPosition(currentSelected);
                } else {//显示退出对话框
                    mHelper.showExitDialog();
                }
            } else {// 当前不在推荐页
                if (ServiceCenter.getService(ITabModule.class).hasRecommendTab()) {//回到推荐页
                    doChangeTab(new TabChangeEvent("fix-recommend"));
                } else {//显示退出对话框
                    mHelper.showExitDialog();
                }
            }
        } else {//焦点在非分类上
            showHead();
            requestMainTabFocus();
            KLog.debug(TAG, "maintab request focus");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the presenter declines the launch, onActivityCreate is not called.
        if (!mHelper.shouldContinueLaunch()) {
            return;
        }
        KLog.info(TAG, "[onCreate]");
        mHelper.onActivityCreate();
    }

    @Override
    public void onDestroy() {
        KLog.info(TAG, "[onDestroy]");
        if (mTopLayoutController != null) {
            mTopLayoutController.release();
        }
        mHelper.onActivityDestroy();

        // Each cleanup step is wrapped separately, so a failure while unbinding tab data cannot
        // stop super.onDestroy from running.
        try {
            // Removing the pending tab switch keeps it from running after destruction.
            BaseApp.gMainHandler.removeCallbacks(mChangeTabTask);
            ServiceCenter.getService(ITabModule.class).unbindTabList(this);
        } catch (Exception e) {
            KLog.error(TAG, "[onDestroy1] error happen %s", e);
        }

        try {
            super.onDestroy();
        } catch (Exception e) {
            KLog.error(TAG, "[onDestroy2] error happen %s", e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onHasNewVersionEvent(HasNewVersionEvent event) {
        if (mTopLayoutController != null) {
            mTopLayoutController.setUpgradeBadgeVisible(true);
        }
        checkAppUpdate();
    }

    @Override
    public void onLoginSuccess() {
        requestMainTabFocus();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        KLog.info(TAG, "[onNewIntent]");
        // The new intent replaces the stored one, so checkDefaultSelectTab reads its extras;
        // passing the current selection as the default keeps the current tab when no target is
        // given.
        this.setIntent(intent);
        if (mMainTabGv != null) {
            checkDefaultSelectTab(mMainTabGv.getSelectedPosition(), false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        KLog.info(TAG, "[onPause]");
        overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
    }

    public void onPlayRoomEvent(boolean isVideo) {
        if (isVideo && mTopLayoutController != null) {
            mTopLayoutController.refreshState();
        }
    }

    @Override
    public void onResume() {
        // Disabled before super.onResume; the external sources for video and live are then cleared
        // on every return to home.
        GlobalState.setDlnaEnabled(false);
        super.onResume();
        ServiceCenter.getService(IUserInfoModule.class).queryUserInfo();
        KLog.info(TAG, "[onResume]");
        checkAppUpdate();
        ServiceCenter.getService(IVideoModule.class).setExternalSource("");
        ServiceCenter.getService(INFTVLiveModule.class).setExternalSource("");
        mHelper.onHomeResume();
        if (mTopLayoutController != null) {
            mTopLayoutController.refreshState();
        }
    }

    /**
     * Skipped while any playback is on screen (a playing fragment, ignored live play, or the
     * preview player), so the update check never interrupts it.
     */
    public final void checkAppUpdate() {
        if (ActivityStateChecker.hasPlayingFragmentAtThisActivity(this) || VideoFragmentHelper.isLivePlayIgnored(this)) {
            return;
        }
        if (HomePreviewPlayerHelper.INSTANCE.isPlaying()) {
            return;
        }
        ServiceCenter.getService(INewUpgradeModule.class).checkUpdate(this, PUtil.homeDialogUseGrayMode());
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        KLog.info(TAG, "====onSaveInstanceState======");
    }

    @Override
    public void onStart() {
        super.onStart();
        KLog.info(TAG, "[onStart]");
        if(mFirstVisible){
            mFirstVisible = false;
            ServiceCenter.getService(INewUpgradeModule.class).checkUpgradeInfo(true);
            ServiceCenter.getService(IQueryIsNeedUploadLog.class).checkLog();
            AdvanceVideoPlayerManager.preloadPlayer();
        }
    }

    @Override
    public void onStop() {
        // Releases the manager's player before the activity stops.
        AdvanceVideoPlayerManager.release();
        super.onStop();
        mHelper.onHomeStop();
        KLog.info(TAG, "[onStop]");
    }

    public void onVisibleToUser() {
        // Tab focus is restored only when the presenter reports a pending exit request, which it
        // consumes.
        if (mHelper.consumeExitRequest()) {
            requestMainTabFocus();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mHelper.onWindowFocusChanged(hasFocus);
    }

    /**
     * 悬浮窗
     *
     * @param position position of main tab
     */
    public final void requestPopupWindow2(int position) {
        // Out-of-range positions and a finishing or destroyed activity are ignored; any exception
        // is logged rather than thrown.
        try {
            if (position < 0 || position >= mMainTabAdapter.getItemCount()) {
                return;
            }
            if (isActivityDestroyed() || isFinishing()) {
                return;
            }
            NFTVMainTabItem item = mMainTabAdapter.getItem(position);
            if (item != null) {
                ServiceCenter.getService(ITabModule.class).requestPopupWindow(item.sTabId);
            }
        } catch (Exception e) {
            KLog.error(TAG, "===requestPopupWindow:%s", e);
        }
    }

    /**
     * Only fragments implementing ContentViewHolder have their head state reset; a null current
     * fragment is skipped.
     */
    public final void resetCurrentHeadState() {
        Fragment current = getCurrentFragment();
        if (current instanceof ContentViewHolder) {
            ((ContentViewHolder) current).resetHeadState();
        }
    }

    public void requestMainTabFocus() { //自动获取焦点
        KLog.debug(TAG, "requestMainTabFocus");
        // Focus is requested only when the grid lacks it, and the grid is made focusable first
        // because showHeadInternal and hideHead turn that off.
        if (!mMainTabGv.hasFocus()) {
            mMainTabGv.setFocusable(true);
            mMainTabGv.requestFocus();
        }
    }

    /**
     * The order of steps matters. The head is expanded without resetting its state, then the grid
     * selection, the adapter selection and the tab module's current tab are updated.
     * BeforePagerSelected is sent before the pager moves, and only then is the new page's head
     * state reset and the switch reported. Example: from page 2, target 3 scrolls smoothly, while
     * target 5 jumps without animation.
     */
    public final void setCurrentTab2(int position) { //切换结果
        if (position < 0 || position >= mMainTabAdapter.getItemCount()) {
            return;
        }
        if (isActivityDestroyed() || isFinishing()) {
            return;
        }

        showHeadInternal(false);
        mMainTabGv.setSelectedPosition(position); //设置选中位置
        NFTVMainTabItem item = mMainTabAdapter.getItem(position);
        if (null != item) {
            ServiceCenter.getService(ITabModule.class).setCurrentTab(item.sTabId, item.sTabName);
            // SpareHolder2 is sent for every tab except the recommend tab.
            if (!"fix-recommend".equals(item.sTabId)) {
                ArkUtils.send(new SpareHolder2());
            }
        }
        mMainTabAdapter.setSelectedPosition(position);
        ArkUtils.send(new BeforePagerSelected());
        HomePreviewPlayerHelper.INSTANCE.visibleToUserByPagerSelected(true);
        if (mViewPager.getCurrentItem() + 1 == position || mViewPager.getCurrentItem() - 1 == position) {
            mViewPager.setCurrentItem(position);
        } else {
            mViewPager.setCurrentItem(position, false);
        }
        //重置头部状态
        resetCurrentHeadState();
        if (null != item) {
            // 进入tab 上报
            mHelper.reportTabClick(item.sTabId, position, mExternalSource);
            mHelper.changeTab(item);
        }
    }

    /**
     * Steps one tab left (pre) or right, wrapping around: left from 0 goes to the last tab, and
     * right from the last tab goes to 0 and reports a completed cycle. Focus then returns to the
     * grid, and reportCarom adds a further report.
     */
    public void selectNextTab(boolean pre, boolean reportCarom) {
        int currentPosition = mMainTabGv.getSelectedPosition();
        if (pre) {
            if (currentPosition == 0) {
                selectTabAt(mMainTabAdapter.getItemCount() - 1);
            } else {
                selectTabAt(--currentPosition);
            }
        } else {
            if (currentPosition == mMainTabAdapter.getItemCount() - 1) {
                selectTabAt(0);
                mHelper.reportFinishTabCirculate();
            } else {
                selectTabAt(++currentPosition);
            }
        }
        requestMainTabFocus();
        if (reportCarom) {
            mHelper.reportCaromSwitchTab();
        }
    }

    public boolean showHead() { //显示头布局
        return showHeadInternal(true);
    }

    /**
     * Expands the head like showHead but keeps the current page's head state.
     */
    public boolean justShowHead() {
        return showHeadInternal(false);
    }

    public boolean showHeadFromList() {
        return showHead();
    }

    public boolean isMainTabHasFocus() {
        return mMainTabGv.hasFocus();
    }

    /**
     * Returns false when the head is already expanded, after requesting tab focus. Otherwise it
     * lets the grid's children take focus again, removes the cover, optionally resets the page's
     * head state, and reverses the animator back to 1.
     */
    public final boolean showHeadInternal(boolean reset) {
        if (!isHeadHide()) {
            requestMainTabFocus();//请求主页面焦点
            KLog.debug(TAG, "showHead return false");
            return false;
        }

        mMainTabGv.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mMainTabGv.setFocusable(false);
        KLog.debug(TAG, "showHead called ");

        mHeadCover.setVisibility(View.GONE);
        if (reset) {
            resetCurrentHeadState();
        }
        mHeadAnim.reverse();
        return true;
    }

    @UiThread
    public boolean hideHead() {
        // Collapses the head only when it is expanded. The grid's children are blocked from focus,
        // the cover marks the collapsed state, a back-hint toast appears only in the foreground,
        // and the animator runs from 1 to 0. Returns whether the head collapsed.
        if (!isHeadHide()) {

            //阻止主页面获取焦点
            mMainTabGv.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            mMainTabGv.setFocusable(false);
            mHeadCover.setVisibility(View.VISIBLE);

            if (mLifeCycleManager.isForeground()) {
                mHelper.showBackHintToast();
            }
            mHeadAnim.start();
            return true;
        }
        return false;
    }

    /**
     * Records the focused tab with the tab module at once, then restarts the 150 ms delay for
     * mChangeTabTask, so only the last focus in a quick run triggers a page switch.
     */
    public final synchronized void onMainTabFocusChanged() {
        int index = mMainTabGv.getSelectedPosition();
        NFTVMainTabItem item = mMainTabAdapter.getItem(index);
        if (item != null) {
            ServiceCenter.getService(ITabModule.class).setCurrentFocusTab(item.sTabId, item.sTabName);
        }
        BaseApp.gMainHandler.removeCallbacks(mChangeTabTask);
        BaseApp.gMainHandler.postDelayed(mChangeTabTask, 150);
    }

    /**
     * Finds the fragment for the pager's current item through its tab item; returns null when the
     * tab adapter has no item at that position.
     */
    public final Fragment getCurrentFragment() {
        int currentPosition = mViewPager.getCurrentItem();
        NFTVMainTabItem tabItem = mMainTabAdapter.getItem(currentPosition);
        if (tabItem == null) {
            return null;
        }
        return mPagerAdapter.getFragment(tabItem);
    }

    @Override
    public FrameLayout getPopupWindowContainer() {
        return mPopupWindowContainer;
    }

    @Override
    public HomePage getActivity() {
        return this;
    }

    @Override
    public StateStyle getSkin(String name) {
        return mHelper.getSkinHelper().getSkin(name);
    }

    @Override
    public int getPlayerContainerId() {
        return R.id.fl_activity_layout;
    }

    @Override
    public int getMessageLifeCycle() {
        return 5;
    }

    /**
     * Implemented by page fragments whose head state is reset on each tab switch and when the head
     * is shown with reset.
     */
    public interface ContentViewHolder {
        void resetHeadState();
    }
}
