/*
 * Drives the splash screen's startup. onCreate checks the storage and sandbox flags and the task
 * state, records a start time and overlays the channel icon on the window background. initAction
 * then runs deferred initialization and an auth check, and only a successful check requests the
 * ad. On icon-market builds that request is held back until about one second has passed since
 * onCreate, so onCreate must run before initAction. The remaining lifecycle and key methods
 * forward to AdStartupHelper, which owns the ad display.
 */
package com.dallevex.nftv;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.Window;

import app.core.AppExitHelper;
import com.duowan.ark.ArkValue;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.duowan.base.widget.TvToast;
import com.duowan.kiwitv.AppHelper;
import com.duowan.kiwitv.NFAuthHelper;
import com.dallevex.mtp.utils.DensityUtil;
import com.dallevex.nftv.ad.AdStartupHelper;
import com.dallevex.nftv.launch.action.LaterInitAction;
import com.raldavex.zero.ZeroEx;

/**
 * 启动页面主要逻辑的封装。
 *
 */
public class StartupHelper {
    private static final String TAG = "StartupHelper";

    private final BaseStartUpActivity mStartUpActivity;
    private final AdStartupHelper mAdHelper;
    /**
     * Set by onCreate and read by checkLogoTime to work out how much of DELAY_TIME is left.
     */
    private long mStartTimeStamp;
    private final boolean mIsIconMarket = AppHelper.isIconMarket();
    private static final int DELAY_TIME = 1000;

    public StartupHelper(@NonNull BaseStartUpActivity activity) {
        mStartUpActivity = activity;
        mAdHelper = new AdStartupHelper(activity);
    }

    /**
     * Returns false when the activity has been finished and startup must stop; on low ROM space or
     * a failed sandbox check it also shows a toast and leaves the whole app.
     */
    public boolean onCreate(boolean delayRequestAd) {
        if (!TvApplicationProxy.sRomSpaceEnough || !TvApplicationProxy.sSandBoxOk) {
            KLog.info(TAG, "finish because of  sRomSpaceEnough sSandBoxOk");
            TvToast.text(R.string.romspace_desc);
            mStartUpActivity.finish();
            AppExitHelper.leaveApp();
            return false;
        }

        // The task-root check applies only when delayRequestAd is set and the device runs Lollipop
        // or newer.
        if (delayRequestAd && !mStartUpActivity.isTaskRoot() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //不满足启动条件
            KLog.error(TAG, "==isTaskRoot is false!");
            mStartUpActivity.finish();
            return false;
        }
        mStartTimeStamp = System.currentTimeMillis();
        determineChannel();
        return true;
    }

    public void initAction() {
        LaterInitAction.doAction();

        NFAuthHelper.checkAiSeeAuth(mStartUpActivity.getApplication(),
                isMobileAuth -> {
                    if (!isMobileAuth) {
                        TvToast.bottomText(mStartUpActivity.getString(R.string.aisee_auth_failure));
                    } else {
                        checkLogoTime();
                    }
                }
        );
    }

    private void checkLogoTime() {
        // For example, 300 ms after onCreate waitingTime is 1000 - 300 = 700, so on icon-market
        // builds the request is posted to the main thread 700 ms later; a remainder of 100 ms or
        // less, including a negative one, requests at once.
        long waitingTime = DELAY_TIME - (System.currentTimeMillis() - mStartTimeStamp);
        if (mIsIconMarket && waitingTime > 100) {
            KLog.error(TAG, "==waiting time:" + waitingTime);
            KHandlerThread.runOnMainThread(() -> mAdHelper.requestAd(), waitingTime);
        } else {
            mAdHelper.requestAd();
        }
    }

    /**
     * Always reports the event as consumed after forwarding it.
     */
    boolean dispatchKeyEvent(KeyEvent event) {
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
    }

    /**
     * Does nothing unless a channel icon is set, the decor background is a LayerDrawable and its
     * top layer carries layer_splash_icon_channel. That layer is then inset so the icon is 200 dp
     * wide, centered horizontally and 860 dp from the top.
     */
    private void determineChannel() {
        int channelIcon = AppHelper.getChannelIcon();
        if (channelIcon == 0) return;
        Window window = mStartUpActivity.getWindow();
        if (window == null) return;
        Drawable background = window.getDecorView().getBackground();
        if (!(background instanceof LayerDrawable)) return;
        Resources resources = mStartUpActivity.getResources();
        if (null == resources) return;
        LayerDrawable layerDrawable = (LayerDrawable) background;
        int index = layerDrawable.getNumberOfLayers() - 1;
        int layerId = layerDrawable.getId(index);
        if (layerId != R.id.layer_splash_icon_channel) {
            return;
        }
        Drawable drawable = resources.getDrawable(channelIcon);
        int with = 200;
        with = DensityUtil.dip2px(mStartUpActivity, with);
        // The height keeps the icon's aspect ratio and is rounded by adding 0.5: a 400x100 icon
        // drawn 600 px wide gives 100/400*600 + 0.5, truncated to 150.
        int height = (int) (drawable.getIntrinsicHeight() * 1.0f / ZeroEx.notZero(drawable.getIntrinsicWidth(), 1) * with + 0.5f);

        int left = (ArkValue.gScreenWidth - with) / 2;
        int top = 860;
        top = DensityUtil.dip2px(mStartUpActivity, top);
        int right = left;
        // The bottom inset is the space left below the icon, so the layer is exactly height pixels
        // tall.
        int bottom = ArkValue.gScreenHeight - top - height;
        layerDrawable.setLayerInset(index, left, top, right, bottom);
        layerDrawable.setDrawableByLayerId(R.id.layer_splash_icon_channel, drawable);
    }
}
