/*
 * Drives the home activity's lifecycle for an IHomePageActivity. onCreate registers this object on
 * the event bus and runs init. checkData shows any notice, then calls displayUI once dynamic
 * config is valid, or after a 5000 ms fallback, or at once when offline. Resume, stop, key and
 * back events go to the ad and player helpers, and tab and exit analytics are reported. Bus
 * handlers react to skin, tab-background, login and popup events, repainting the window decor view
 * per tab through SkinHelper. Shared state includes the single popup view and a once-per-day flag
 * for the back hint.
 */
package com.dallevex.nftv.home.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.duowan.HUYA.NFTVMainTabItem;
import com.duowan.HUYA.NFTVRightNowPopupWindow;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.google.gson.JsonObject;
import com.dallevex.mtp.utils.Config;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.NetworkUtils;
import app.core.AppExitHelper;
import com.dallevex.nftv.R;
import com.dallevex.nftv.TvApplication;
import com.dallevex.nftv.ad.AdHomeHelper;
import com.dallevex.nftv.common.util.PUtil;
import com.dallevex.nftv.dlna.DLNAFeatureConfigHelper;
import com.dallevex.nftv.event.Events;
import com.dallevex.nftv.home.skin.SkinHelper;
import com.dallevex.nftv.home.skin.SkinTab;
import com.dallevex.nftv.home.tab.TabBackgroundHelper;
import com.dallevex.nftv.launch.action.KELogAction;
import com.dallevex.nftv.launch.action.LaterInitAction;
import com.dallevex.nftv.livingroom.LivePlayerActivityHelper;
import com.dallevex.nftv.login.api.EventLogin;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.previewplayer.immersion.HomePreviewPlayerHelper;
import com.dallevex.nftv.report.api.IReportModule;
import com.dallevex.nftv.report.api.Report;
import com.dallevex.nftv.report.api.ReportInterface;
import com.dallevex.nftv.report.impl.monitor.util.DisplayTimeHelper;
import com.dallevex.nftv.startup.BaseStartUpActivity;
import com.dallevex.nftv.tab.HomepagePopupWindowEvent;
import com.dallevex.nftv.tab.ITabModule;
import com.dallevex.nftv.teenager.api.ITeenagerComponent;
import com.dallevex.nftv.ui.dialog.TvNoticeDialog;
import com.dallevex.nftv.ui.view.PopupWindowView;
import com.dallevex.nftv.ui.view.popup.ReportParams;
import com.duowan.base.widget.TvToast;
import com.dallevex.nftv.util.AudioUtil;
import com.dallevex.nftv.util.BitmapUtilKt;
import com.dallevex.nftv.utils.ActivityNavigation;
import com.dallevex.nftv.video.impl.manager.VideoPositionManager;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.router.Router;
import com.raldavex.collections.ArrayEx;
import com.raldavex.collections.ListEx;
import com.raldavex.number.NumberEx;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.SimpleDateFormat;

public class HomePageHelper {
    /**
     * Config key holding the wall-clock millis of the last back-hint toast; init compares its
     * calendar day with today.
     */
    private static final String KEY_BACK_HINT_TOAST = "key_back_hint_toast";
    /**
     * Time of the first onWindowFocusChanged call, set only while still 0, whether or not the
     * window had focus then.
     */
    private volatile long mFirstFocusTime = 0;

        /**
         * Stays true until the first focus gain has been reported to DisplayTimeHelper.
         */
        private volatile boolean mIsFirstFocused = true;
        private final AdHomeHelper mAdHelper = new AdHomeHelper();
        private final LivePlayerActivityHelper mPlayerHelper;
        private final IHomePageActivity mHomePage;
        private final SkinHelper mSkinHelper;
        private final TabBackgroundHelper mTabBackgroundHelper;
        /**
         * True once the back hint has been shown today, which stops onHideHead from toasting
         * again.
         */
        private boolean mBackHintShown = false;

        /**
         * Set when the exit dialog sends the user into a play room instead of exiting;
         * resumeExistDialog reads it once and clears it.
         */
        private boolean mResumeExistDialog = false;

        /**
         * The one popup currently on screen, or null; the popup's dismiss listener resets it.
         */
        PopupWindowView mPopupWindowView = null;

        public HomePageHelper(IHomePageActivity homePage) {
            mPlayerHelper = new LivePlayerActivityHelper(homePage.getActivity());
            mHomePage = homePage;
            mSkinHelper = new SkinHelper();
            mTabBackgroundHelper = new TabBackgroundHelper();
        }

        public void initView() {
            HomePreviewPlayerHelper.INSTANCE.initView(mHomePage.getActivity());
        }

        /**
         * 检查app是否初始化完成，如果没有初始化完成的话跳转到启动页重新初始化
         *
         * @return true 如果app已经初始化完成，否则false
         */
        public boolean checkIfHasInitApp() {
            // A pending startup action sends the user back to the startup activity and finishes
            // the home page; callers should stop further setup when this returns false.
            if (BaseStartUpActivity.hasStartupAction()) {
                BaseStartUpActivity.start(mHomePage.getActivity());
                mHomePage.getActivity().finish();
                return false;
            }

            if (TvApplication.isMultiDexLoading()) {
                KLog.info("HomePage", "finish, because it is loading dex");
                mHomePage.getActivity().finish();
                return false;
            }

            return true;
        }

        public void onCreate() {
            KLog.info("HomePage", "==homepage onCreate==");
            // Registering before init means bus events posted while init runs already reach the
            // @Subscribe methods; onDestroy unregisters.
            ArkUtils.register(this);
            LaterInitAction.laterAction();
            init();
        }

        public SkinHelper getSkinHelper() {
            return mSkinHelper;
        }

    /**
     * Shows the teenager guide dialog only when the launching intent carries launch_normal=true; a
     * missing intent or extra skips it.
     */
    public void checkPrivacyAuthority() {
        Intent intent = mHomePage.getActivity().getIntent();
        if (intent == null){
            return;
        }
        final boolean launchNormal = intent.getBooleanExtra("launch_normal", false);
        if (!launchNormal){
            return;
        }

        ServiceCenter.getService(ITeenagerComponent.class).getUI().showGuideDialogIfNeed(mHomePage.getActivity());
    }

        public void onHideHead() {
            // The toast appears at most once per day: the stored timestamp lets init on a later
            // launch that same day keep the flag true.
            if (!mBackHintShown) {
                mBackHintShown = true;
                Config.getInstance(mHomePage.getActivity()).setLong(KEY_BACK_HINT_TOAST, System.currentTimeMillis());
                TvToast.bottomText(BaseApp.gContext.getResources()
                                                   .getString(R.string.press_back_to_top));
            }
        }

        public void onResume() {
            mAdHelper.onResume();
            mPlayerHelper.onResume();
        }

        public void onStop() {
            mAdHelper.onStop();
            mPlayerHelper.onStop();
        }

        public void onDestroy() {
            ArkUtils.unregister(this);
            AudioUtil.releaseAudioFocus(mHomePage.getActivity());
            HomePreviewPlayerHelper.INSTANCE.onActivityDestroy();
        }

        public boolean onKeyDown(int keyCode) {
            // Returns whatever the ad helper decides about the key, so the caller learns whether
            // it was consumed.
            return mAdHelper.onKeyDown(keyCode);
        }

        public boolean onPopupWindowKeyDown(int keyCode) {
            // Without a popup this returns false, leaving the key for the caller to handle.
            if (mPopupWindowView != null) {
                return mPopupWindowView.onKeyDown(keyCode);
            }
            return false;
        }

        /**
         * One-shot read: a second call returns false until the exit dialog sets the flag again.
         */
        public boolean resumeExistDialog() {
            boolean ret = mResumeExistDialog;
            mResumeExistDialog = false;
            return ret;
        }

        private void init() {
            KLog.info("HomePage", "==homepage init==");
            PUtil.setHardwareAcceleratedIfNeed(mHomePage.getActivity(), true);
            mHomePage.init();
            mAdHelper.onCreate(mHomePage.getActivity());

            //检测 logcat
            KELogAction.checkLogcat();
            //皮肤加载
            mSkinHelper.init();
            // && binds tighter than ||, so DLNA init runs when (debuggable and the config read
            // with true) or the config read with false.
            if (ArkValue.debuggable() && DLNAFeatureConfigHelper.INSTANCE.getUserConfigEnterDLNAMode(true)
                    || DLNAFeatureConfigHelper.INSTANCE.getUserConfigEnterDLNAMode(false)) {
                DLNAFeatureConfigHelper.INSTANCE.init();
            }
            long ret = Config.getInstance(mHomePage.getActivity()).getLong(KEY_BACK_HINT_TOAST, 0);
            // 0 means no hint was ever stored. Otherwise both times are formatted as yyyyMMdd in
            // the default time zone. A toast at 23:50 and a launch at 00:10 the next day give
            // different strings, so the hint shows again.
            if (ret == 0) {
                mBackHintShown = false;
            } else {
                SimpleDateFormat def = new SimpleDateFormat("yyyyMMdd");
                mBackHintShown = def.format(ret)
                                    .equals(def.format(System.currentTimeMillis()));
            }
        }

        /**
         * Returns false without showing anything while dynamic config is not yet valid, leaving
         * the fallback to the caller.
         */
        private boolean updateDisplayState(String name) {
            KLog.info("HomePage", "==updateDisplayState:%s==", name);
            if (!ServiceCenter.getService(IDynamicConfigModule.class).hasValidConfig()) {
                KLog.error("HomePage", "==waiting for dynamicConfig==");
                return false;
            } else {
                showUI();
                return true;
            }
        }

        /**
         * Fallback that shows the UI even if dynamic config never becomes valid.
         */
        private Runnable mDynamicCheckRunnable = () -> {
            KLog.error("HomePage", "==mDynamicCheckRunnable=");
            showUI();
        };

        private void showUI() {
            // Cancels a pending fallback so that whichever of onDynamic or the timer runs first is
            // the one that calls displayUI.
            BaseApp.removeRunOnMainThread(mDynamicCheckRunnable);

            // The delayed or event-driven call can arrive after the activity began finishing, so
            // it must not touch the UI then.
            if (mHomePage.getActivity().isActivityDestroyed() || mHomePage.getActivity().isFinishing()) {
                KLog.error("HomePage", "==homepage is finishing==");
                return;
            }

            mHomePage.displayUI();
        }

        public void checkData() {
            // Order matters: the notice is queued before the UI is shown, and audio focus is
            // requested last; onDestroy releases it.
            checkNotice();
            displayUIIfNeed();
            AudioUtil.requestAudioFocus(mHomePage.getActivity());
        }

        private void displayUIIfNeed() {
            // Online, it waits 5000 ms for onDynamic to show the UI, and the timer shows it anyway
            // if that never happens. Offline, config cannot load, so the UI shows immediately.
            if (!updateDisplayState("displayUIIfNeed")) {
                if (NetworkUtils.isNetworkAvailable()) {
                    KLog.info("HomePage", "==displayUIIfNeed, start check after 5000ms==");
                    BaseApp.runOnMainThreadDelayed(mDynamicCheckRunnable, 5000);
                } else {
                    KLog.error("HomePage", "==displayUIIfNeed, no network, show ui immediately==");
                    showUI();
                }
            }
        }

        private void checkNotice() {
            // Entry 0 is the dialog's first text and may be null, entry 1 the second, and entry 2
            // an expiry in epoch seconds.
            String[] args = ServiceCenter.getService(IDynamicConfigModule.class).getNoticeInfo();
            if (args == null) {
                return;
            }

            // Both entry 1 and the expiry must be present, otherwise no notice is shown.
            if (ArrayEx.get(args, 1, null) == null) {
                return;
            }
            if (ArrayEx.get(args, 2, null) == null) {
                return;
            }

            // Current millis are divided by 1000 to compare in seconds. A non-numeric expiry
            // parses to 0, so such a notice always counts as expired and is skipped.
            if (System.currentTimeMillis() / 1000 > NumberEx.parseInt(
                    ArrayEx.get(args, 2, "0"),
                    0)) {
                return;
            }

            TvNoticeDialog dialog = new TvNoticeDialog(mHomePage.getActivity());
            dialog.useGrayMode(PUtil.homeDialogUseGrayMode());
            dialog.show(ArrayEx.get(args, 0, null), ArrayEx.get(args, 1, null), null);
        }

        public void doLeaveApp() {
            // Saved video positions are cleared before the app exits, so they do not survive into
            // the next launch.
            VideoPositionManager.getInstance().clearPosition();

            KLog.info("HomePage", "[onClickExit] app real exit");
            AppExitHelper.leaveApp();
        }

        public void reportSelectTab(String currentTabId,
                                    int currentIndex,
                                    String materialId) {
            // Sends a click/tab event with tab id, index and material id as extras.
            ReportInterface.ReportEvent event = new ReportInterface.ReportEvent("click/tab");
            event.putExtra("tabid", currentTabId);
            event.putExtra("tabindex", currentIndex);
            event.putExtra("externalsource", materialId);
            ServiceCenter.getService(IReportModule.class)
                         .reportEvent(event);
        }

        public void reportFinishTabCirculate() {
            Report.event("state/finish_tab_circulate", "首页", "", new JsonObject());
        }

        public void reportCaromSwitchTab() {
            Report.event("state/carom_switch_tab", "首页", "", new JsonObject());
        }

        public void onWindowFocusChanged(boolean hasFocus) {
            // The start time is taken from the very first call, but the start path is added only
            // at the first focus gain. A call without focus followed by one with focus therefore
            // reports the earlier time.
            if (mFirstFocusTime == 0) {
                mFirstFocusTime = System.currentTimeMillis();
            }
            if (hasFocus && mIsFirstFocused) {
                mIsFirstFocused = false;
                DisplayTimeHelper.getInstance()
                                 .addStartPath(mFirstFocusTime,
                                         "onWindowFocusChanged", "HomePage");
            }
        }

        public void onBackPressed() {
            // Exit broadcasts AppExitEvent and then leaves. Otherwise a chosen item opens its play
            // room and marks mResumeExistDialog. With no exit and no item, nothing happens here.
            mAdHelper.showExitDialog(mHomePage.getActivity(), (exit, item) -> {
                if (exit) {
                    ArkUtils.send(new Events.AppExitEvent());
                    doLeaveApp();
                } else if (item != null) {
                    mResumeExistDialog = true;
                    ActivityNavigation.enterPlayRoom(null, item, "exitDialog");
                }
            });
        }

        /**
         * The result of updateDisplayState is ignored: with valid config it shows the UI and
         * cancels the fallback timer.
         */
        @Subscribe(threadMode = ThreadMode.MainThread)
        public void onDynamic(IDynamicConfigModule.LoadDynamicFinished message) {
            KLog.info("HomePage", "[onDynamic] dynamic get finished, go to main");
            updateDisplayState("onDynamic");
            KELogAction.checkLogcat();
        }

        @Subscribe(threadMode = ThreadMode.MainThread)
        public void onChangeTab(Events.ChangeTab change) {
            // A tab change without a tab id is dropped.
            if (FP.empty(change.tabId)) {
                return;
            }
            mHomePage.doChangeTab(change);
        }

        @Subscribe(threadMode = ThreadMode.MainThread)
        public void onLoginSuccess(EventLogin.LoginSuccess event) {
            mHomePage.onLoginSuccess();
        }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onSkinEvent(Events.SkinEvent event) {
        // Skin changes apply only while a HomePage is the top activity; the tab background is
        // re-checked for the current tab before tab colors are updated.
        if (BaseApp.gStack.getTopActivity() instanceof HomePage) {
            checkTabSkin(ServiceCenter.getService(ITabModule.class)
                                      .currentTabId());
            mHomePage.changeTabColor();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onTabBackgroundFinish(final Events.TabBackgroundFinish event) {
        String tabId = ServiceCenter.getService(ITabModule.class)
                                    .currentTabId();
        // A finish event for any tab other than the current one is ignored, so it cannot overwrite
        // the visible tab's background.
        if (!event.tabId.equals(tabId)) {
            return;
        }
        View view = getBackgroundView();
        if (view != null) {
            // The url is recorded with SkinHelper as the current background before the event's
            // bitmap is painted on the decor view.
            mSkinHelper.setCurrentBackground(event.url);
            view.setBackground(new BitmapDrawable(BaseApp.gContext.getResources(), event.bitmap));
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onHomepagePopupWindowEvent(final HomepagePopupWindowEvent event) {
        // Guard chain: a response is needed, and the tab id must equal both the current tab and
        // the focused tab. The first vRightNow entry must have a base with an image url; anything
        // else drops the event.
        if (event == null) {
            return;
        }

        if (event.getRsp() == null) {
            return;
        }

        if (TextUtils.isEmpty(event.getTabId())) {
            return;
        }

        if (!event.getTabId()
                  .equals(ServiceCenter.getService(ITabModule.class)
                                       .currentTabId())) {
            return;
        }

        if (!event.getTabId()
                  .equals(ServiceCenter.getService(ITabModule.class)
                                       .currentFocusTabId())) {
            return;
        }

        if (FP.empty(event.getRsp().vRightNow)) {
            return;
        }

        NFTVRightNowPopupWindow data = ListEx.get(event.getRsp().vRightNow,
                0, null);
        if (data == null) {
            return;
        }

        if (data.tBase == null) {
            return;
        }

        if (TextUtils.isEmpty(data.tBase.sImageUrl)) {
            return;
        }

        // Posted to the main thread, so the activity is re-checked inside because it may have
        // finished meanwhile.
        BaseApp.runOnMainThread(() -> {
            if (mHomePage == null) {
                return;
            }

            final Activity activity = mHomePage.getActivity();
            if (activity == null) {
                return;
            }

            if (activity.isFinishing()) {
                return;
            }

            FrameLayout popupfl = mHomePage.getPopupWindowContainer();
            if (popupfl == null) {
                return;
            }

            // Only one popup may exist; a second event while one is shown is dropped until
            // onDismiss clears the field.
            if (mPopupWindowView != null) {
                //仅允许有一个窗口
                return;
            }

            // The container is emptied before the new popup is added, so it holds only this view.
            popupfl.removeAllViews();
            mPopupWindowView = new PopupWindowView(activity);
            popupfl.addView(mPopupWindowView);

            mPopupWindowView.setHomePage(true, data.tBase.sAction);
            mPopupWindowView.setTitle(data.tBase.sTitle);
            mPopupWindowView.setImage(data.tBase.sImageUrl);
            mPopupWindowView.setCountDown(data.tBase.iAutoCloseSeconds);

            // Locations other than 1, 4 and 5 are forced to 1 on the response object itself; for
            // example 3 becomes 1.
            if (data.tBase.iLocation != 1 && data.tBase.iLocation != 4 &&
                    data.tBase.iLocation != 5) {
                data.tBase.iLocation = 1;
            }

            ReportParams repParams = new ReportParams();

            repParams.mCurPage = "首页";
            // The report location is the current tab name followed by the popup suffix.
            repParams.mCurLocation =
                    ServiceCenter.getService(ITabModule.class)
                                 .currentTabName() +
                            "/二维码弹窗";

            repParams.mTabId = event.getTabId();

            mPopupWindowView.setLocation(data.tBase.iLocation, repParams);

            mPopupWindowView.setDismissListener(new PopupWindowView
                    .OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Clearing the field lets the next popup event show a new window.
                    mPopupWindowView = null;
                }

                @Override
                public void doAction(String action) {
                    // A non-empty action is parsed as a Uri and dispatched through the Router; an
                    // empty one does nothing.
                    if (!TextUtils.isEmpty(action)) {
                        Router.instance().send(Uri.parse(action));
                    }
                }
            });
        });
    }

    public void changeTab(NFTVMainTabItem mainTabItem) {
        // Without a tab id nothing changes. A tab with no background url falls back to its skin
        // through checkTabSkin.
        if (FP.empty(mainTabItem.sTabId)) {
            return;
        }

        if (FP.empty(mainTabItem.sTabBackground)) {
            checkTabSkin(mainTabItem.sTabId);
            return;
        }

        View view = getBackgroundView();
        if (view == null) {
            return;
        }
        // The bitmap is looked up by url and tab id. When it comes back null, the background is
        // left as it is.
        Bitmap bitmap = mTabBackgroundHelper.getBitmap(mainTabItem.sTabBackground, mainTabItem.sTabId);
        if (bitmap != null) {
            mSkinHelper.setCurrentBackground(mainTabItem.sTabBackground);
            view.setBackground(new BitmapDrawable(BaseApp.gContext.getResources(), bitmap));
        }
    }

    /**
     * The window's decor view is the background target for every tab change; it returns null when
     * the activity has no window.
     */
    private View getBackgroundView() {
        Window window = mHomePage.getActivity().getWindow();
        if (window == null) {
            return null;
        }

        return window.getDecorView();
    }

    /**
     * No skin paints the default drawable, and a skin without an image paints its color. A skin
     * with an image decodes it off the main thread. Each change first passes shouldChangeSkin,
     * keyed by the resource id, color or image url as a string.
     */
    private void checkTabSkin(String tabId) {
        View view = getBackgroundView();
        if (view == null) {
            return;
        }

        SkinTab skinTab = mSkinHelper.getSkin(tabId);
        if (skinTab == null) {
            if (mSkinHelper.shouldChangeSkin(String.valueOf(R.drawable.huya_main_activity_bg_new))) {
                view.setBackgroundResource(R.drawable.huya_main_activity_bg_new);
            }
            return;
        }

        if (FP.empty(skinTab.bgImage)) {
            if (skinTab.bgColor != null && mSkinHelper.shouldChangeSkin(String.valueOf(skinTab.bgColor))) {
                view.setBackgroundColor(skinTab.bgColor);
            }
        } else {
            if (mSkinHelper.shouldChangeSkin(skinTab.bgImage)) {
                // Decoding runs on a background thread; the dynamic flag key_skin_decode_use_8888,
                // default false, is passed to getBitmap.
                KHandlerThread.runAsync(() -> {
                    Bitmap bitmap = BitmapUtilKt.getBitmap(skinTab.bgImage, ServiceCenter.getService(
                            IDynamicConfigModule.class).getBoolean("key_skin_decode_use_8888",
                            false));
                    if (bitmap != null) {
                        KHandlerThread.runOnMainThread(() -> {
                            // The user may have switched tabs during decoding, so a bitmap for a
                            // tab that is no longer current is discarded.
                            if (!TextUtils.equals(tabId, ServiceCenter.getService(ITabModule.class).currentTabId())) {
                                return;
                            }
                            view.setBackground(new BitmapDrawable(BaseApp.gContext.getResources(), bitmap));
                        });
                    } else {
                        if (skinTab.bgColor != null) {
                            // When decoding fails, shouldChangeSkin is called with the color but
                            // its result is ignored. The color is then applied regardless, unlike
                            // the no-image branch.
                            mSkinHelper.shouldChangeSkin(String.valueOf(skinTab.bgColor));
                            KHandlerThread.runOnMainThread(() -> {
                                if (!TextUtils.equals(tabId, ServiceCenter.getService(ITabModule.class).currentTabId())) {
                                    return;
                                }
                                view.setBackgroundColor(skinTab.bgColor);
                            });
                        }
                    }
                });
            }
        }
    }
}
