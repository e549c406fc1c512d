/*
 * Runs the home screen on behalf of its activity, which forwards lifecycle, focus and key calls
 * here while this presenter drives the exit dialog, back hint toast, notice dialog, tab
 * backgrounds and a popup window. Its @Subscribe handlers receive tab, login, skin, background,
 * dynamic config and popup events between the register call in onActivityCreate and the unregister
 * call in onActivityDestroy. Showing the UI waits on dynamic config: checkDisplayUI displays it at
 * once when config is valid, otherwise onDynamic or a 5000 ms fallback runnable does, and
 * displayUIIfActive cancels that runnable each time it runs. Tab images are decoded off the main
 * thread and applied only if their tab is still current.
 */
package app.core;

import com.dallevex.nftv.report.impl.monitor.util.DisplayTimeHelper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.duowan.HUYA.NFTVMainTabItem;
import com.duowan.HUYA.NFTVRightNowPopupWindow;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.google.gson.JsonObject;
import com.dallevex.mtp.utils.Config;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.NetworkUtils;
import com.dallevex.nftv.R;
import com.dallevex.nftv.TvApplication;
import com.dallevex.nftv.common.util.PUtil;
import com.dallevex.nftv.device.DeviceUtil;
import com.dallevex.nftv.dlna.DLNAFeatureConfigHelper;
import com.dallevex.nftv.home.main.HomePage;
import com.dallevex.nftv.home.main.IHomePageActivity;
import com.dallevex.nftv.home.skin.SkinHelper;
import com.dallevex.nftv.home.tab.TabBackgroundHelper;
import com.dallevex.nftv.livingroom.LivePlayerActivityHelper;
import com.dallevex.nftv.login.api.EventLogin;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.previewplayer.immersion.HomePreviewPlayerHelper;
import com.dallevex.nftv.report.api.IReportModule;
import com.dallevex.nftv.report.api.ReportInterface;
import com.dallevex.nftv.room.RoomJumper;
import com.dallevex.nftv.startup.BaseStartUpActivity;
import com.dallevex.nftv.tab.HomepagePopupWindowEvent;
import com.dallevex.nftv.tab.ITabModule;
import com.dallevex.nftv.teenager.api.ITeenagerComponent;
import com.dallevex.nftv.ui.dialog.TvNoticeDialog;
import com.dallevex.nftv.ui.view.PopupWindowView;
import com.dallevex.router.Router;
import com.dallevex.nftv.util.AudioUtil;
import com.dallevex.nftv.util.BitmapUtilKt;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.SimpleDateFormat;
import com.duowan.base.widget.TvToast;
import com.dallevex.nftv.event.Events.AppExitEvent;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class HomePagePresenter {

    /**
     * Built from the host activity; onHomeResume and onHomeStop forward resume and stop to it.
     */
    public final LivePlayerActivityHelper livePlayerHelper;
    /**
     * Time in ms of the first window focus callback; 0 means none has arrived yet. Volatile, like
     * needFocusReport.
     */
    public volatile long firstFocusTime = 0;
    /**
     * Cleared by the first callback that has focus, so the start path report is sent only once per
     * presenter.
     */
    public volatile boolean needFocusReport = true;

    public final IHomePageActivity activity;
    public final SkinHelper skinHelper;
    /**
     * Shows the exit dialog and intercepts keys; receives start, resume and pause from this
     * presenter.
     */
    public final AdHomeHelper exitDialogHelper = new AdHomeHelper();
    public final TabBackgroundHelper tabBackgroundHelper;

    /**
     * Non-null while a popup is shown. It blocks duplicate popups and is reset by the popup's
     * dismiss listener.
     */
    public PopupWindowView mPopupWindowView = null;

    /**
     * Recomputed in initHomePage from the stored timestamp, so the hint shows at most once per
     * calendar day.
     */
    public boolean backHintShown = false;
    /**
     * Set when the exit dialog sends the user into a room; consumeExitRequest reads and clears it
     * in one step.
     */
    public boolean exitRequested = false;

    public HomePagePresenter(@NonNull IHomePageActivity activity) {
        this.livePlayerHelper = new LivePlayerActivityHelper(activity.getActivity());
        this.activity = activity;
        skinHelper = new SkinHelper();
        tabBackgroundHelper = new TabBackgroundHelper();
    }

    public SkinHelper getSkinHelper() {
        return skinHelper;
    }

    /**
     * Registration here is undone in onActivityDestroy; the two calls must stay paired.
     */
    public void onActivityCreate() {
        KLog.info("HomePage", "==homepage onCreate==");
        ArkUtils.register(this);
        LaterInitAction.laterStep2();
        initHomePage();
    }

    /**
     * Releases the audio focus requested in onFirstShow and tears down the preview player created
     * by initPreviewPlayer.
     */
    public void onActivityDestroy() {
        ArkUtils.unregister(this);
        AudioUtil.releaseAudioFocus(activity.getActivity());
        HomePreviewPlayerHelper.INSTANCE.onActivityDestroy();
    }

    /**
     * Returns the flag and resets it, so a second call returns false until the exit dialog sets it
     * again.
     */
    public boolean consumeExitRequest() {
        boolean b = exitRequested;
        exitRequested = false;
        return b;
    }

    /**
     * Returns early if the hint was already shown today or the device check matches. Otherwise it
     * stores the current time under key_back_hint_toast, which initHomePage compares by yyyyMMdd
     * on the next launch.
     */
    public void showBackHintToast() {
        if (backHintShown) {
            return;
        }
        if (DeviceUtil.isRk3128Box()) {
            return;
        }
        backHintShown = true;
        Config.getInstance(activity.getActivity()).setLong("key_back_hint_toast", System.currentTimeMillis());
        TvToast.text(BaseApp.gContext.getResources().getString(R.string.huya_home_page_back_to_main_tip));
    }

    /**
     * The callback either posts AppExitEvent and exits, or, when a room was chosen, sets
     * exitRequested and enters that room. A non-exit result with a null room does nothing.
     */
    public void showExitDialog() {
        exitDialogHelper.showExitDialog(activity.getActivity(), (isAppExit, roomItem) -> {
            if (isAppExit) {
                ArkUtils.send(new AppExitEvent());
                exitApp();
            } else {
                if (roomItem != null) {
                    exitRequested = true;
                    RoomJumper.enterRoom(null, roomItem, "exitDialog");
                }
            }
        });
    }

    /**
     * Shows the guide only when the launch intent carries launch_normal set to true; a missing
     * extra reads as false, so other launches skip it.
     */
    public void showTeenagerGuide() {
        Intent intent = activity.getActivity().getIntent();
        if (intent == null) {
            return;
        }
        boolean launchNormal = intent.getBooleanExtra("launch_normal", false);
        if (!launchNormal) {
            return;
        }
        ServiceCenter.getService(ITeenagerComponent.class).getUI().showGuideDialogIfNeed(activity.getActivity());
    }

    /**
     * Shows the notice, then checks the display state, then requests audio focus, which
     * onActivityDestroy releases.
     */
    public void onFirstShow() {
        showNoticeIfNeeded();
        checkDisplayUI();

        AudioUtil.requestAudioFocus(activity.getActivity());
    }

    /**
     * Finishes the activity and returns false in two cases: a pending startup action, which first
     * restarts the startup activity, or multidex still loading. Callers must stop initialising
     * when this returns false.
     */
    public boolean shouldContinueLaunch() {
        if (BaseStartUpActivity.hasStartupAction()) {
            BaseStartUpActivity.start(activity.getActivity());
            activity.getActivity().finish();
            return false;
        }
        //多dex加载结束后才尝试进入首页
        if (TvApplication.isMultiDexLoading()) {
            KLog.info("HomePage", "finish, because it is loading dex");
            activity.getActivity().finish();
            return false;
        }
        return true;
    }

    public void initPreviewPlayer() {
        HomePreviewPlayerHelper.INSTANCE.initView(activity.getActivity());
    }

    /**
     * A tab without its own background URL falls back to the skin path in applyTabBackground.
     * Otherwise the helper's bitmap is applied synchronously and recorded as the current
     * background; a null bitmap leaves the view unchanged.
     */
    public void changeTab(@NonNull NFTVMainTabItem tab) {
        if (FP.empty(tab.sTabId)) {
            return;
        }
        if (FP.empty(tab.sTabBackground)) {
            applyTabBackground(tab.sTabId);
        } else {
            // 如果是动态背景的皮肤
            View view = getBackgroundView();
            if (view == null) {
                return;
            }
            Bitmap bitmap = tabBackgroundHelper.getBitmap(tab.sTabBackground, tab.sTabId);
            if (bitmap != null) {
                skinHelper.setCurrentBackground(tab.sTabBackground);
                view.setBackground(new BitmapDrawable(BaseApp.gContext.getResources(), bitmap));
            }
        }
    }

    /**
     * Treats the notice array as title, content, endTime at indices 0 to 2. The title may be
     * missing, but content and endTime are required.
     */
    public final void showNoticeIfNeeded() {
        String[] notice = ServiceCenter.getService(IDynamicConfigModule.class).getNoticeInfo();
        if (notice == null) {
            return;
        }
        String title = SafeArrays.getString(notice, 0, null);
        String content = SafeArrays.getString(notice, 1, null);
        String endTime = SafeArrays.getString(notice, 2, null);
        if (content == null
                || endTime == null) {
            return;
        }
        // Uses seconds to match the unit endTime is compared in; an endTime parsed to the fallback
        // 0 is always in the past, so no dialog is shown.
        long now = System.currentTimeMillis() / 1000;
        if (now <= NumberParser.parseIntOr(endTime, 0)) {
            TvNoticeDialog dialog = new TvNoticeDialog(activity.getActivity());
            dialog.useGrayMode(PUtil.homeDialogUseGrayMode());
            dialog.show(title, content, null);
        }
    }

    /**
     * Chooses one of three cases: no skin gives the default drawable, a skin with an empty label
     * gives a solid iconId color, and any other skin gives an image loaded from the label. Each
     * case first passes a key for that background (the drawable id, the color value or the label)
     * to shouldChangeSkin and skips the change when it returns false.
     */
    public final void applyTabBackground(String tabId) {
        View backgroundView = getBackgroundView();
        if (backgroundView == null) {
            return;
        }

        StateStyle skin = skinHelper.getSkin(tabId);
        // 皮肤模块返回null时，直接设置为默认背景
        if (skin == null) {
            if (skinHelper.shouldChangeSkin(String.valueOf(R.drawable.nftv_drawable_tablayout_bg))) {
                backgroundView.setBackgroundResource(R.drawable.nftv_drawable_tablayout_bg);
            }
            return;
        }
        if (FP.empty(skin.label)) {
            // 纯色背景的情况
            if (skinHelper.shouldChangeSkin(String.valueOf(skin.iconId))) {
                backgroundView.setBackgroundColor(skin.iconId);
            }
            return;
        }
        if (!skinHelper.shouldChangeSkin(skin.label)) {
            return;
        }
        // Decodes the image on a worker thread. Each main thread callback rechecks that tabId is
        // still the current tab, so a late decode for a tab the user has already left is dropped.
        KHandlerThread.runAsync(() -> {
            Bitmap bitmap = BitmapUtilKt.getBitmap(skin.label, ServiceCenter.getService(IDynamicConfigModule.class).getBoolean("key_skin_decode_use_8888", false));
            if (bitmap != null) {
                KHandlerThread.runOnMainThread(() -> {
                    if (TextUtils.equals(tabId, ServiceCenter.getService(ITabModule.class).currentTabId())) {
                        backgroundView.setBackground(new BitmapDrawable(BaseApp.gContext.getResources(), bitmap));
                    }
                });
            } else {
                // When decoding yields no bitmap, falls back to the skin's color; shouldChangeSkin
                // is called with that color, but its result is not checked on this path.
                Integer color = skin.iconId;
                if (color == null) {
                    return;
                }
                skinHelper.shouldChangeSkin(String.valueOf(color));
                KHandlerThread.runOnMainThread(() -> {
                    if (TextUtils.equals(tabId, ServiceCenter.getService(ITabModule.class).currentTabId())) {
                        backgroundView.setBackgroundColor(skin.iconId);
                    }
                });
            }
        });
    }

    /**
     * Uses the window's decor view as the background target. It returns null when the activity has
     * no window, and every caller then skips its change.
     */
    @Nullable
    private View getBackgroundView() {
        Activity a = activity.getActivity();
        Window window = a.getWindow();
        if (window == null) {
            return null;
        }
        return window.getDecorView();
    }

    /**
     * Sets up the activity, exit dialog helper, skin and DLNA config before reading the back hint
     * state, so showBackHintToast sees a correct flag.
     */
    public final void initHomePage() {
        KLog.info("HomePage", "==homepage init==");
        PUtil.setHardwareAcceleratedIfNeed(activity.getActivity(), true);
        activity.init();
        exitDialogHelper.onActivityStart(activity.getActivity());
        skinHelper.init();
        DLNAFeatureConfigHelper.INSTANCE.init();

        // 返回提示Toast当天已显示过则不再显示
        long time = Config.getInstance(activity.getActivity()).getLong("key_back_hint_toast", 0L);
        // Compares days in the default time zone: a hint stored at 23:59 and a launch at 00:01
        // give different yyyyMMdd strings, so the hint can show again.
        if (time == 0L) {
            backHintShown = false;
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");

            String timeStr = formatter.format(time);
            String nowStr = formatter.format(System.currentTimeMillis());
            backHintShown = timeStr.equals(nowStr);
        }
    }

    /**
     * Drops events with an empty tab id and otherwise hands the change to the activity on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onChangeTab(TabChangeEvent event) {
        if (FP.empty(event.tabId)) {
            return;
        }
        activity.doChangeTab(event);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginSuccess(EventLogin.LoginResultEvent event) {
        activity.onLoginSuccess();
    }

    /**
     * Treats title as the tab id and description as the background key. A result that arrives for
     * a tab other than the current one is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onTabBackgroundFinish(ImageData imageData) {
        String curTabId = ServiceCenter.getService(ITabModule.class).currentTabId();
        if (!imageData.title.equals(curTabId)) {
            return;
        }
        View backgroundView = getBackgroundView();
        if (backgroundView == null) {
            return;
        }
        skinHelper.setCurrentBackground(imageData.description);
        backgroundView.setBackground(new BitmapDrawable(BaseApp.gContext.getResources(), imageData.bitmap));
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onHomepagePopupWindowEvent(HomepagePopupWindowEvent event) {
        if (event == null) {
            return;
        }
        if (event.getRsp() == null) {
            return;
        }

        if (TextUtils.isEmpty(event.getTabId())
                || !event.getTabId().equals(ServiceCenter.getService(ITabModule.class).currentTabId())
                || !event.getTabId().equals(ServiceCenter.getService(ITabModule.class).currentFocusTabId())) {
            return;
        }

        if (FP.empty(event.getRsp().vRightNow)) {
            return;
        }
        NFTVRightNowPopupWindow rightNowInfo = ListSafeOps.get(event.getRsp().vRightNow, 0, null);
        if (rightNowInfo == null) {
            return;
        }
        // 没有图片则不弹窗
        if (rightNowInfo.tBase == null || TextUtils.isEmpty(rightNowInfo.tBase.sImageUrl)) {
            return;
        }

        // Rechecks the activity, its finishing state and the container inside the main thread
        // block before touching views.
        BaseApp.runOnMainThread(() -> {
            if (null == activity) {
                return;
            }
            Activity ctx = activity.getActivity();
            if (ctx == null) {
                return;
            }
            if (ctx.isFinishing()) {
                return;
            }
            FrameLayout popupWindowContainer = activity.getPopupWindowContainer();
            if (popupWindowContainer == null) {
                return;
            }

            //重复则过滤
            if (mPopupWindowView != null) {
                return;
            }
            // Clears the container before adding, so it holds at most one popup view.
            popupWindowContainer.removeAllViews();
            mPopupWindowView = new PopupWindowView(ctx);
            popupWindowContainer.addView(mPopupWindowView);
            mPopupWindowView.setHomePage(true, rightNowInfo.tBase.sAction);
            mPopupWindowView.setTitle(rightNowInfo.tBase.sTitle);
            mPopupWindowView.setImage(rightNowInfo.tBase.sImageUrl);
            mPopupWindowView.setCountDown(rightNowInfo.tBase.iAutoCloseSeconds);

            // 只支持位置1、4、5，其余一律按1处理
            if (rightNowInfo.tBase.iLocation != 1 && rightNowInfo.tBase.iLocation != 4 && rightNowInfo.tBase.iLocation != 5) {
                rightNowInfo.tBase.iLocation = 1;
            }

            // Fills the config with the page label in text, the current tab name plus a popup
            // suffix in color, and the tab id in image, then passes it to setLocation with the
            // location.
            AdStyleConfig config = new AdStyleConfig();
            config.text = "首页";
            config.color = ServiceCenter.getService(ITabModule.class).currentTabName() + "/二维码弹窗";
            config.image = event.getTabId();
            mPopupWindowView.setLocation(rightNowInfo.tBase.iLocation, config);
            // Dismissing the popup clears mPopupWindowView, which lets the next popup through; an
            // action string is routed as a URI, and an empty one is ignored.
            mPopupWindowView.setDismissListener(new PopupWindowView.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mPopupWindowView = null;
                }

                @Override
                public void doAction(String action) {
                    if (!TextUtils.isEmpty(action)) {
                        Router.instance().send(Uri.parse(action));
                    }
                }
            });
        });
    }

    public void onHomeResume() {
        exitDialogHelper.onResume();
        livePlayerHelper.onResume();
    }

    public void onHomeStop() {
        exitDialogHelper.onPause();
        livePlayerHelper.onStop();
    }

    /**
     * Lets the exit dialog helper decide whether it consumes the key.
     */
    public boolean handleKeyCode(int keyCode) {
        return exitDialogHelper.interceptKey(keyCode);
    }

    /**
     * Returns true only when a popup is showing and it consumes the key. With no popup it returns
     * false, so the caller handles the key itself.
     */
    public boolean dispatchPopupKeyDown(int keyCode) {
        if (null != mPopupWindowView) {
            return mPopupWindowView.onKeyDown(keyCode);
        }
        return false;
    }

    /**
     * Reapplies the current tab's background and tab colors only when HomePage is the top
     * activity; a skin event received while another screen is on top changes nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onSkinEvent(NameStyleHolder holder) {
        if (BaseApp.gStack.getTopActivity() instanceof HomePage) {
            applyTabBackground(ServiceCenter.getService(ITabModule.class).currentTabId());
            activity.changeTabColor();
        }
    }

    /**
     * The flag's arrival retries updateDisplayState; if config is now valid, displayUIIfActive
     * also cancels the pending 5000 ms fallback.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onDynamic(IDynamicConfigModule.BooleanFlag flag) {
        KLog.info("HomePage", "[onDynamic] dynamic get finished, go to main");
        updateDisplayState("onDynamic");
    }

    /**
     * Sends the event with the home page label, no extra field and empty props.
     */
    public void reportCaromSwitchTab() {
        ReportUtil2.reportEventWithPageAndProps("state/carom_switch_tab", "首页", "", new JsonObject());
    }

    public void reportFinishTabCirculate() {
        ReportUtil2.reportEventWithPageAndProps("state/finish_tab_circulate", "首页", "", new JsonObject());
    }

    /**
     * Reports the tab id, position and union id under tabid, tabindex and externalsource.
     */
    public void reportTabClick(String sTabId, int position, String unionId) {
        final ReportInterface.LabelReportEvent event = new ReportInterface.LabelReportEvent("click/tab");
        event.putContent("tabid", sTabId);
        event.putContent("tabindex", position);
        event.putContent("externalsource", unionId);
        ServiceCenter.getService(IReportModule.class).reportEvent(event);
    }

    /**
     * Always removes the pending fallback runnable first, so whichever caller gets here earlier
     * stops a later delayed run. It shows nothing if the activity is destroyed or finishing.
     */
    public final void displayUIIfActive() {
        BaseApp.removeRunOnMainThread(mDynamicCheckRunnable);
        if (activity.getActivity().isActivityDestroyed() ||
                activity.getActivity().isFinishing()) {
            KLog.error("HomePage", "==homepage is finishing==");
            return;
        }
        activity.displayUI();
    }

    /**
     * Clears the stored video positions before leaving the app.
     */
    public void exitApp() {
        VideoPositionManager.getInstance().clearPositions();

        KLog.info("HomePage", "[onClickExit] app real exit");
        AppExitHelper.leaveApp();
    }

    /**
     * Returns false and does nothing more while dynamic config is invalid. A true result means
     * displayUIIfActive ran, though it may still have skipped a finishing activity.
     */
    public final boolean updateDisplayState(String from) {
        KLog.info("HomePage", "==updateDisplayState:%s==", from);
        IDynamicConfigModule module = ServiceCenter.getService(IDynamicConfigModule.class);
        if (!module.hasValidConfig()) {
            KLog.error("HomePage", "==waiting for dynamicConfig==");
            return false;
        }
        displayUIIfActive();
        return true;
    }

    /**
     * When config is not ready and a network is available, it schedules the fallback after 5000
     * ms, so the UI appears even if onDynamic never arrives. Without a network, it shows the UI at
     * once instead of waiting.
     */
    public final void checkDisplayUI() {
        boolean updated = updateDisplayState("displayUIIfNeed");
        if (!updated) {
            if (NetworkUtils.isNetworkAvailable()) {
                KLog.info("HomePage", "==displayUIIfNeed, start check after 5000ms==");
                BaseApp.runOnMainThreadDelayed(mDynamicCheckRunnable, 5000);
            } else {
                KLog.error("HomePage", "==displayUIIfNeed, no network, show ui immediately==");
                displayUIIfActive();
            }
        }
    }

    /**
     * Fallback posted by checkDisplayUI; it shows the UI whatever the config state.
     */
    public Runnable mDynamicCheckRunnable = () -> {
        KLog.error("HomePage", "==mDynamicCheckRunnable=");
        displayUIIfActive();
    };

    /**
     * firstFocusTime is taken on the first callback even if focus is false, and the report uses it
     * later. For example, a call with false at 100 ms and one with true at 250 ms reports 100.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        if (firstFocusTime == 0) {
            firstFocusTime = System.currentTimeMillis();
        }
        if (hasFocus && needFocusReport) {
            needFocusReport = false;
            DisplayTimeHelper.getInstance().addStartPath(firstFocusTime, "onWindowFocusChanged", "HomePage");
        }
    }
}
