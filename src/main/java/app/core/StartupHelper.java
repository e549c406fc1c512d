/*
 * Drives the startup screen through its startup checks, the privacy prompt and authentication, and
 * then on to the ad or a jump to the next screen. initStartup registers for events and stops on
 * failed storage or sandbox checks or a non-root task. checkPrivacy either waits for consent or
 * calls normalLaunch, which authenticates at once when a device id exists and otherwise waits for
 * a guid event, with a 5-second fallback. Successful authentication calls scheduleCheckLoad, which
 * can hold back the ad request on two channels. The activity must forward its lifecycle and key
 * events.
 */
package app.core;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.Window;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.mtp.utils.Config;
import com.dallevex.mtp.utils.DensityUtil;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.NetworkUtils;
import com.dallevex.nftv.R;
import com.dallevex.nftv.TvApplication;
import com.dallevex.nftv.TvApplicationProxy;
import com.dallevex.nftv.authentication.NFAuthHelper;
import com.dallevex.nftv.home.privacy.PrivacyAuthorityHelper;
import com.dallevex.nftv.launch.LaunchInterceptor;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.setting.api.IAppConfig;
import com.dallevex.nftv.startup.BaseStartUpActivity;
import com.dallevex.nftv.startup.StartupActivity;
import com.dallevex.nftv.ui.dialog.TvNoticeDialog;
import com.dallevex.nftv.wup.ns.NSEvent;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;
import com.duowan.base.widget.TvToast;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class StartupHelper {

    /**
     * Set once from the channel; true only for "dangbei" and "shafa".
     */
    public final boolean shouldDelayLaunch;
    public final AdStartupHelper startupFlow;
    @NonNull
    public final BaseStartUpActivity activity;

    public long startTime;
    public TvNoticeDialog noticeDialog;
    public PrivacyAuthorityHelper privacyHelper;
    /**
     * Written by normalLaunch and authenticate and read in onGetGuid, which runs on a background
     * thread, hence volatile.
     */
    public volatile boolean needWaitGuid;

    /**
     * Posted as the delayed fallback in normalLaunch; authenticate removes it so it cannot start a
     * second authentication.
     */
    public final Runnable launchTask = () -> authenticate();

    public StartupHelper(@NonNull BaseStartUpActivity activity) {
        shouldDelayLaunch = isSpecialChannel();

        noticeDialog = null;
        privacyHelper = null;
        needWaitGuid = false;

        this.activity = activity;
        startupFlow = new AdStartupHelper(activity);
    }

    public final void authenticate() {
        // Clearing the flag and removing the pending task first means a later guid event or the
        // 5-second timer will not authenticate again.
        needWaitGuid = false;
        BaseApp.removeRunOnMainThread(launchTask);

        NFAuthHelper.initSdk(
                activity.getApplication(),
                (isAuth, meg) -> {
                    // When a dialog already exists, a failure returns early, so later failure
                    // messages do not replace its text.
                    if (!isAuth) {
                        if (noticeDialog != null) {
                            return;
                        }

                        // The title falls back from the stored config value to the common tips
                        // string; the content prefers the SDK message, then the config value, then
                        // the guid failure string.
                        String title = Config.getInstance(BaseApp.gContext).getString("key_auth_fail_title", "");
                        if (FP.empty(title)) {
                            title = activity.getString(R.string.common_tips);
                        }
                        String content = meg;
                        if (FP.empty(content)) {
                            content = Config.getInstance(BaseApp.gContext).getString("key_auth_fail_content", "");
                            if (FP.empty(content)) {
                                content = activity.getString(R.string.guid_failed);
                            }
                        }
                        showAuthFailDialog(title, content);
                    } else {
                        scheduleCheckLoad();
                    }
                }
        );
    }

    public final void checkLoadAd() {
        // Without a network the ad step is skipped and activity.jump() moves on at once.
        if (NetworkUtils.isNetworkAvailable()) {
            startupFlow.requestAd2();
        } else {
            KLog.error("StartupHelper", "checkLoadAd error, no available network");
            activity.jump();
        }
    }

    public final void showAuthFailDialog(String title, String meg) {
        // Nothing is shown only when both parts are empty; one empty part is still displayed.
        if (FP.empty(title) && FP.empty(meg)) {
            return;
        }

        // The first failure creates the dialog, whose button leaves the app; later failures update
        // its text instead of stacking a second dialog.
        if (noticeDialog == null) {
            noticeDialog = new TvNoticeDialog(activity);
            noticeDialog.show(title, meg, v -> AppExitHelper.leaveApp());
        } else {
            noticeDialog.update(title, meg);
        }

        noticeDialog.showVersion();
        noticeDialog.changeButtonText(R.string.quit_app);
    }

    public final void applyLayerBackgrounds() {
        int bgResId = getBackgroundResId();
        // The orange layer is shown for the "sony" channel or when the dynamic config key
        // key_show_startup_case_number is true.
        boolean showOrange = "sony".equals(AppInfoHelper.getChannel());
        if (!showOrange) {
            showOrange = ServiceCenter.getService(IDynamicConfigModule.class).getBoolean("key_show_startup_case_number", false);
        }
        if (bgResId == 0 && !showOrange) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        Drawable decorBackground = window.getDecorView().getBackground();
        // Only a LayerDrawable window background can be patched; with any other background the
        // method does nothing.
        if (!(decorBackground instanceof LayerDrawable)) {
            return;
        }
        Resources res = activity.getResources();
        if (res == null) {
            return;
        }
        LayerDrawable lDrawable = (LayerDrawable) decorBackground;

        if (bgResId != 0) {
            // The case-number layer must be second from last and the orange layer last; each is
            // changed only when its id matches, so other layer lists are left alone.
            final int caseLayerIdx = lDrawable.getNumberOfLayers() - 2;
            if (lDrawable.getId(caseLayerIdx) == R.id.layer_dan_bei_case_number) {
                Drawable caseNumDrawable = res.getDrawable(bgResId);

                int caseWidth = DensityUtil.dip2px(activity, 200);
                // Keeps the image's aspect ratio at a fixed width, rounded by adding 0.5, while
                // max(..., 1) avoids dividing by a zero or negative intrinsic width; for example,
                // a 400x100 image at 600 px wide gives 100/400*600+0.5 = 150.5, stored as 150.
                int caseHeight = (int) (1.0f * caseNumDrawable.getIntrinsicHeight() / MathUtils3.max(caseNumDrawable.getIntrinsicWidth(), 1) * caseWidth + 0.5f);

                // Centers the layer horizontally, and the bottom inset is the screen height left
                // below it; for example, width 1920 and case width 600 give 660 on each side, and
                // height 1080, top 700 and case height 150 give a bottom inset of 230.
                int leftInset = (ArkValue.gScreenWidth - caseWidth) / 2;
                int topInset = DensityUtil.dip2px(activity, 860);

                lDrawable.setLayerInset(caseLayerIdx, leftInset, topInset, leftInset, ArkValue.gScreenHeight - topInset - caseHeight);
                lDrawable.setDrawableByLayerId(R.id.layer_dan_bei_case_number, caseNumDrawable);
            }
        }

        if (showOrange) {
            // The same placement scheme as above, with a 252 dp width and a 960 dp top offset.
            final int orangeCaseIdx = lDrawable.getNumberOfLayers() - 1;
            if (lDrawable.getId(orangeCaseIdx) == R.id.layer_orange_case_number) {
                Drawable orangeCaseNumDrawable = res.getDrawable(R.drawable.mobile_startup_case_number);

                int orangeCaseWidth = DensityUtil.dip2px(activity, 252);
                int orangeCaseHeight = (int) (1.0f * orangeCaseNumDrawable.getIntrinsicHeight() / MathUtils3.max(orangeCaseNumDrawable.getIntrinsicWidth(), 1) * orangeCaseWidth + 0.5f);

                int leftInset = (ArkValue.gScreenWidth - orangeCaseWidth) / 2;
                int topInset = DensityUtil.dip2px(activity, 960);

                lDrawable.setLayerInset(orangeCaseIdx, leftInset, topInset, leftInset, ArkValue.gScreenHeight - topInset - orangeCaseHeight);
                lDrawable.setDrawableByLayerId(R.id.layer_orange_case_number, orangeCaseNumDrawable);
            }
        }
    }

    public static int getBackgroundResId() {
        int bgRes = 0;
        // Every other channel gives 0, which means no channel background layer.
        switch (AppInfoHelper.getChannel()) {
            case "dangbei":
                bgRes = R.drawable.mobile_case_number_img;
                break;

            case "shafa":
                bgRes = R.drawable.mobile_shafa_startup_bg;
                break;

        }
        return bgRes;
    }

    public static boolean isSpecialChannel() {
        String channel = AppInfoHelper.getChannel();
        return "dangbei".equals(channel) || "shafa".equals(channel);
    }

    /**
     * @return true if should continue, false case just finish parent activity first
     */
    public boolean initStartup(boolean bTaskRootFinish) {
        // Registration also happens on the early-return paths below, so onDestroy still has to run
        // to unregister.
        ArkUtils.register(this);
        // Both start checks (free space, sandbox) must have passed; otherwise the app shows a toast and exits.
        if (!TvApplicationProxy.sRomSpaceEnough || !TvApplicationProxy.sSandBoxOk) {
            KLog.info("StartupHelper", "finish because of  sRomSpaceEnough sSandBoxOk");
            TvToast.text(R.string.passive_rom_invalid_toast);
            activity.finish();
            AppExitHelper.leaveApp();
            return false;
        }

        // From Lollipop on, a startup activity that is not the task root finishes only itself when
        // requested; unlike the check above, it does not call leaveApp.
        if (bTaskRootFinish && !activity.isTaskRoot() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            KLog.error("StartupHelper", "==isTaskRoot is false!");
            activity.finish();
            return false;
        }
        // startTime is the reference for the one-second wait in scheduleCheckLoad.
        startTime = System.currentTimeMillis();
        applyLayerBackgrounds();
        return true;
    }

    public void onDestroy() {
        startupFlow.onDestroy();
        ArkUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public synchronized void onGetGuid(NSEvent.OnGetGuidResult event) {
        KLog.info("StartupHelper", "==onGetGuid,needWaitGuid=%s", needWaitGuid);
        if (needWaitGuid) {
            authenticate();
        }
    }

    public void onResume() {
        startupFlow.onResume();
    }

    public void onPause() {
        // Pausing the activity stops the ad flow.
        startupFlow.onStop();
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // without auth info, do nothing when touch 遥控器
        if (!NFAuthHelper.isAuthenticated()) {
            return false;
        }
        // Once authenticated, every key is passed to the ad flow and reported as consumed.
        startupFlow.onKeyEvent(event);
        return true;
    }

    public void checkPrivacy(boolean bTaskRootFinish) {
        // Only a StartupActivity with a "startup" intercept goes through the privacy check; in its
        // callback, only which == 0 continues to normalLaunch.
        if (activity instanceof StartupActivity && LaunchInterceptor.INSTANCE.needIntercept("startup")) {
            KLog.info("StartupHelper", "==checkPrivacy==");
            if (privacyHelper == null) {
                privacyHelper = new PrivacyAuthorityHelper();
            }
            final boolean noAuthorize = privacyHelper.checkPrivacyAuthority(activity, (dialog, view, which) -> {
                if (which == 0) {
                    normalLaunch(bTaskRootFinish);
                }
            });
            if (!noAuthorize) {
                KLog.info("StartupHelper", "==checkPrivacy, no need show==");
            }
        } else {
            normalLaunch(bTaskRootFinish);
        }
    }

    public final synchronized void normalLaunch(boolean bTaskRootFinish) {
        TvApplication.initAction();
        AppBootstrap2.getInstance().startQueryHotfixPatch();
        // request app config
        ServiceCenter.getService(IAppConfig.class).requestAppConfig();
        KLog.info("StartupHelper", "==preNormalLaunch:%s, %s", ArkValue.versionCode(), ArkValue.hotfixVersion());
        // With a device id, authentication starts now; otherwise it waits for OnGetGuidResult or
        // launchTask after 5000 ms, whichever comes first, and authenticate cancels the other.
        if (!FP.empty(AppInfoHelper.getDeviceId())) {
            authenticate();
        } else {
            needWaitGuid = true;
            BaseApp.runOnMainThreadDelayed(launchTask, 5000);
            KLog.info("StartupHelper", "==preNormalLaunch, wait guid==");
        }
        // Runs on both paths without waiting for authentication.
        LaterInitAction.laterStep1(bTaskRootFinish);
    }

    public final void scheduleCheckLoad() {
        // 可以约束的延迟：1、未到时间；2、命中档案渠道；
        final long waitingTime = 1 * 1000 - (System.currentTimeMillis() - startTime);
        if (!shouldDelayLaunch || waitingTime <= 100) {
            checkLoadAd();
        } else {
            KLog.error("StartupHelper", "==waiting time:" + waitingTime);
            KHandlerThread.runOnMainThread(this::checkLoadAd, waitingTime);
        }
    }

}
