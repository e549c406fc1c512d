/*
 * Drives the startup screen from creation to the ad or the next page. onCreate stops on low
 * storage, a failed sandbox or a restored non-root task; otherwise it records the start time and
 * draws channel layers on the window background. initAction may first show a privacy dialog, and
 * then preNormalLaunch starts app initialisation and waits for a guid, from an NSEvent or after a
 * 5-second timeout, before running authentication. Failed authentication shows an exit dialog.
 * Passed authentication loads an ad, with the splash padded to about one second for icon-market
 * channels. The activity forwards key, pause, resume and destroy calls here; onDestroy unregisters
 * the event subscription that onCreate set up.
 */
package com.dallevex.nftv.startup;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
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
import app.core.AppExitHelper;
import com.dallevex.nftv.R;
import com.dallevex.nftv.TvApplication;
import com.dallevex.nftv.TvApplicationProxy;
import com.dallevex.nftv.ad.AdStartupHelper;
import com.dallevex.nftv.authentication.NFAuthHelper;
import com.dallevex.nftv.home.privacy.PrivacyAuthorityHelper;
import com.dallevex.nftv.launch.LaunchInterceptor;
import com.dallevex.nftv.launch.action.LaterInitAction;
import com.dallevex.nftv.launch.action.TinkerManagerWrapper;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.setting.api.IAppConfig;
import com.dallevex.nftv.ui.dialog.TvNoticeDialog;
import com.duowan.base.widget.TvToast;
import com.dallevex.nftv.wup.WupHelper;
import com.dallevex.nftv.wup.ns.NSEvent;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.raldavex.zero.ZeroEx;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class StartupHelper {
    private static final String TAG = "StartupHelper";
    public static final String CHANNEL_DANG_BEI = "dangbei";
    public static final String CHANNEL_SHA_FA = "shafa";
    public static final String CHANNEL_SONY = "sony";
    private static final int DELAY_TIME = 1000;
    private final BaseStartUpActivity mStartUpActivity;
    private final AdStartupHelper mAdHelper;
    /**
     * Fixed at construction from the current channel; it decides whether enterNormalLaunch pads
     * the splash time.
     */
    private final boolean mIsIconMarket = isIconMarket();
    private long mStartTimeStamp;
    private TvNoticeDialog mNoticeDialog = null;
    private PrivacyAuthorityHelper mPrivacyAuthorityHelper = null;
    /**
     * Written on the calling thread and read in onGetGuid on a background thread; together with
     * the synchronized methods this decides whether a guid event should start authentication.
     */
    private volatile boolean mNeedWaitGuid = false;

    /**
     * 等待guid超时后继续鉴权
     */
    private final Runnable runnable = () -> checkAiSeeAuth();

    public StartupHelper(BaseStartUpActivity activity) {
        mStartUpActivity = activity;
        mAdHelper = new AdStartupHelper(activity);
    }

    public boolean onCreate(boolean bSaveInstanceState) {
        // Registration lets onGetGuid receive guid events; it happens even on the early-return
        // paths below.
        ArkUtils.register(this);
        if (!TvApplicationProxy.sRomSpaceEnough || !TvApplicationProxy.sSandBoxOk) {
            KLog.info(TAG, "finish because of  sRomSpaceEnough sSandBoxOk");
            TvToast.text(R.string.romspace_desc);
            mStartUpActivity.finish();
            AppExitHelper.leaveApp();
            return false;
        }
        // On a restore outside the root task (Lollipop and above), the activity finishes instead
        // of running startup again.
        if (bSaveInstanceState) {
            if (!mStartUpActivity.isTaskRoot() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                KLog.error(TAG, "==isTaskRoot is false!");
                mStartUpActivity.finish();
                return false;
            }
        }
        // Start of the splash timing that enterNormalLaunch subtracts from DELAY_TIME.
        mStartTimeStamp = System.currentTimeMillis();
        determineChannel();
        return true;
    }

    /**
     * 初始化相关的
     */
    public void initAction() {
        // The privacy check applies only to StartupActivity when the interceptor asks for it.
        // Launch then continues only when the dialog callback reports which == 0.
        if (mStartUpActivity instanceof StartupActivity
                && LaunchInterceptor.INSTANCE.needIntercept("startup")) {
            KLog.info(TAG, "==checkPrivacy==");
            if (mPrivacyAuthorityHelper == null) {
                mPrivacyAuthorityHelper = new PrivacyAuthorityHelper();
            }
            if (!mPrivacyAuthorityHelper.checkPrivacyAuthority(mStartUpActivity, (dialog, popupView, which) -> {

                if (which == 0) {
                    preNormalLaunch();
                }
            })) {
                KLog.info(TAG, "==checkPrivacy, no need show==");
            }
        } else {
            preNormalLaunch();
        }
    }

    /**
     * Synchronized with onGetGuid so that setting the wait flag and reacting to the guid event
     * cannot interleave.
     */
    private synchronized void preNormalLaunch() {
        TvApplication.initAction();
        TinkerManagerWrapper.getInstance().startQueryHotfixPatch();
        ServiceCenter.getService(IAppConfig.class).requestAppConfig();
        KLog.info(TAG, "==preNormalLaunch:%s, %s", ArkValue.versionCode(), ArkValue.hotfixVersion());
        // With a guid already present, authentication starts at once. Otherwise the flag is set
        // and the runnable is scheduled for 5000 ms, and either the guid event or the timeout
        // starts authentication.
        if (!FP.empty(WupHelper.getGuid())) {
            checkAiSeeAuth();
        } else {
            mNeedWaitGuid = true;
            BaseApp.runOnMainThreadDelayed(runnable, 5 * 1000);
            KLog.info(TAG, "==preNormalLaunch, wait guid==");
        }
    }

    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public synchronized void onGetGuid(NSEvent.OnGetGuidResult event) {
        KLog.info(TAG, "==onGetGuid,needWaitGuid=%s", mNeedWaitGuid);
        if (mNeedWaitGuid) {
            checkAiSeeAuth();
        }
    }

    private void checkAiSeeAuth() {
        // Clearing the flag and removing the pending runnable makes the guid event and the timeout
        // mutually exclusive, so authentication starts once per wait.
        mNeedWaitGuid = false;
        BaseApp.removeRunOnMainThread(runnable);
        // On failure, the title comes from Config and falls back to a string resource. The message
        // keeps the callback's text, or else comes from Config, or else a resource.
        NFAuthHelper.checkAiSeeAuth(mStartUpActivity.getApplication(), (bRet, msg) -> {
            if (!bRet) {
                // While a notice dialog exists, further failure results leave it as it is.
                if (mNoticeDialog != null) {
                    return;
                }
                String title = Config.getInstance(BaseApp.gContext).getString("key_auth_fail_title", "");
                if (FP.empty(title)) {
                    title = mStartUpActivity.getString(R.string.aisee_auth_failure);
                }
                if (FP.empty(msg)) {
                    msg = Config.getInstance(BaseApp.gContext).getString("key_auth_fail_content", "");
                    if (FP.empty(msg)) {
                        msg = mStartUpActivity.getString(R.string.aisee_auth_failure_content);
                    }
                }
                checkNotice(title, msg);
            } else {
                enterNormalLaunch();
            }
        });
    }

    //鉴权失败，提示用户退出APP
    private void checkNotice(String title, String desc) {
        // Nothing is shown when both texts are empty. The first call creates the dialog with an
        // exit action, and later calls update its texts.
        if (FP.empty(title) && FP.empty(desc)) {
            return;
        }
        if (mNoticeDialog == null) {
            mNoticeDialog = new TvNoticeDialog(mStartUpActivity);
            mNoticeDialog.show(title, desc, v-> AppExitHelper.leaveApp());
        } else {
            mNoticeDialog.update(title, desc);
        }
        mNoticeDialog.showVersion();
        mNoticeDialog.changeButtonText(R.string.aisee_auth_btn_exit);
    }


    private void enterNormalLaunch() {
        //剩余等待时间大于100ms时延时加载
        long delay = DELAY_TIME - (System.currentTimeMillis() - mStartTimeStamp);
        if (mIsIconMarket && delay > 100) {
            KLog.error(TAG, "==waiting time:" + delay);
            KHandlerThread.runOnMainThread(() -> StartupHelper.this.checkLoadAd(), delay);
        } else
            checkLoadAd();
    }

    private void checkLoadAd() {
        LaterInitAction.doAction();

        // Without a network, the ad request is skipped and the activity jumps on directly.
        if (NetworkUtils.isNetworkAvailable()) {
            mAdHelper.requestAd();
        } else {
            KLog.error(TAG, "checkLoadAd error, no available network");
            mStartUpActivity.jump();
        }
    }

    boolean dispatchKeyEvent(KeyEvent event) {
        // Before authentication passes, keys are reported unhandled so the activity processes
        // them; afterwards they go to the ad helper and count as consumed.
        if (!NFAuthHelper.aiSeeAuthPass()) {
            return false;
        }
        mAdHelper.dispatchKeyEvent(event);
        return true;
    }

    void onPause() {
        mAdHelper.onStop();
    }

    void onResume() {
        mAdHelper.onResume();
    }

    void onDestroy() {
        mAdHelper.onDestroy();
        ArkUtils.unregister(this);
    }

    private void determineChannel() {
        // 是否渲染渠道图标
        int channelIcon = getChannelIcon();
        // A channel icon id of 0 means the channel has no icon to draw.
        boolean isShowHLogo = channelIcon != 0;
        // 是否渲染备案号
        boolean isShowCaseNo = CHANNEL_SONY.equals(WupHelper.getChannel())
                || ServiceCenter.getService(IDynamicConfigModule.class).getBoolean("key_show_startup_case_number", false);
        if (!isShowHLogo && !isShowCaseNo) {
            //没有要渲染的
            return;
        }
        Window window = mStartUpActivity.getWindow();
        if (window == null) {
            return;
        }
        Drawable background = window.getDecorView().getBackground();
        // Only a LayerDrawable background is edited. The channel icon must be the second-to-last
        // layer and the case number the last, and each is checked by id before it is replaced.
        if (!(background instanceof LayerDrawable)) {
            return;
        }
        Resources resources = mStartUpActivity.getResources();
        if (resources == null) {
            return;
        }
        LayerDrawable layerDrawable = (LayerDrawable) background;
        //渠道图标
        if (isShowHLogo) {
            if (layerDrawable.getId(layerDrawable.getNumberOfLayers() - 2) == R.id.layer_splash_icon_channel) {
                Drawable drawable = resources.getDrawable(channelIcon);
                int defaultIconWidth = DensityUtil.dip2px(mStartUpActivity, 200);
                // Height keeps the drawable's aspect ratio at a 200 dp width, and + 0.5f rounds
                // it. Example: a 400x100 intrinsic size at 200 px width gives 100/400*200 + 0.5 =
                // 50.5, so 50. The width passes through ZeroEx.notZero with 1 as the fallback.
                int height = (int) (1.0f * drawable.getIntrinsicHeight() / ZeroEx.notZero(drawable.getIntrinsicWidth(), 1) * defaultIconWidth + 0.5f);

                // Equal left and right insets centre the layer; the bottom inset makes it exactly
                // height pixels tall below a top of 860 dp. Example: screen width 1920 with icon
                // width 200 gives 860 on each side.
                int left = (int) ((ArkValue.gScreenWidth - defaultIconWidth) / 2);
                int top = DensityUtil.dip2px(mStartUpActivity, 860);
                int right = (int) ((ArkValue.gScreenWidth - defaultIconWidth) / 2);
                int bottom = ArkValue.gScreenHeight - top - height;

                layerDrawable.setLayerInset(layerDrawable.getNumberOfLayers() - 2, left, top, right, bottom);
                layerDrawable.setDrawableByLayerId(R.id.layer_splash_icon_channel, drawable);
            }
        }
        //备案号
        if (isShowCaseNo) {
            // Same sizing as the channel icon, but 252 dp wide and placed 960 dp from the top in
            // the last layer.
            if (layerDrawable.getId(layerDrawable.getNumberOfLayers() - 1) == R.id.layer_case_number) {
                Drawable drawable = resources.getDrawable(R.drawable.ic_startup_case_number);
                int defaultIconWidth = DensityUtil.dip2px(mStartUpActivity, 252);
                int height = (int) (1.0f * drawable.getIntrinsicHeight() / ZeroEx.notZero(drawable.getIntrinsicWidth(), 1) * defaultIconWidth + 0.5f);
                int left = (int) ((ArkValue.gScreenWidth - defaultIconWidth) / 2);
                int top = DensityUtil.dip2px(mStartUpActivity, 960);
                int right = (int) ((ArkValue.gScreenWidth - defaultIconWidth) / 2);
                int bottom = ArkValue.gScreenHeight - top - height;
                layerDrawable.setLayerInset(layerDrawable.getNumberOfLayers() - 1, left, top, right, bottom);
                layerDrawable.setDrawableByLayerId(R.id.layer_case_number, drawable);
            }
        }
    }

    public static int getChannelIcon() {
        String channel = WupHelper.getChannel();
        // Only the dangbei and shafa channels have icons; any other channel returns 0.
        switch (channel) {
            case CHANNEL_DANG_BEI:
                return R.drawable.dangbei;
            case CHANNEL_SHA_FA:
                return R.drawable.shafa;
            default:
                return 0;
        }
    }

    /**
     * True for exactly the channels to which getChannelIcon gives an icon.
     */
    public static boolean isIconMarket() {
        String channel = WupHelper.getChannel();
        return CHANNEL_DANG_BEI.equals(channel) || CHANNEL_SHA_FA.equals(channel);
    }
}
