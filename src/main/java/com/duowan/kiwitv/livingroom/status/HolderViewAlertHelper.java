/*
 * Draws loading, failure and not-started states straight into a ViewGroup, building its views in
 * code and replacing them each time. The constructor resolves sizes, creates a main-looper handler
 * and calls connect itself. connect registers for events, starts the loading animation and binds
 * the live info's isLiving value. Loading arms a 20000 ms MSG_DELAY_STOP message, which turns into
 * a load-fail tip unless a later status clears or rearms it. Once isLiving is bound false,
 * onAlertUpdated ignores every event and delay schedules nothing.
 */
package com.duowan.kiwitv.livingroom.status;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieDrawable;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.KLog;
import com.duowan.kiwi.liveinfo.api.ILiveInfo;
import com.duowan.kiwi.liveinfo.api.ILiveInfoModule;
import com.duowan.kiwitv.base.LottieAnimationStateView;
import com.dallevex.nftv.R;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class HolderViewAlertHelper extends BaseAlertHelper {
    private static final String TAG = "HolderViewAlertHelper";
    private ViewGroup mViewGroup;
    private LottieAnimationStateView mLoadingView;
    /**
     * In milliseconds: 20000 ms of loading before the load-fail tip shows.
     */
    private static final int SLEEP_LOADING_DURATIOM = 20 * 1000;
    private static final int MSG_DELAY_STOP = 100;
    private Handler mHandler;
    private DelayRunnable mDelay = null;

    /**
     * Set to true before connect so that the first loading call can arm the timeout. After that
     * only the isLiving binding changes it.
     */
    private boolean mIsLiving;
    private int mLoadViewWidth;
    private int mLoadViewHeight;
    private int mOtherWidth;
    private int mOtherHeight;
    private float mTipsTextSize;
    private int mTipsMarginTop;

    public HolderViewAlertHelper(ViewGroup viewGroup) {
        mIsLiving = true;
        KLog.info(TAG, "enter HolderViewAlertHelper");
        mViewGroup = viewGroup;
        mViewGroup.setBackgroundColor(BaseApp.gContext.getResources().getColor(R.color.color_001128));
        mViewGroup.setAlpha(1f);
        Resources res = BaseApp.gContext.getResources();
        mLoadViewWidth = res.getDimensionPixelSize(R.dimen.dpw210);
        mLoadViewHeight = res.getDimensionPixelOffset(R.dimen.dph50);
        mOtherWidth = res.getDimensionPixelOffset(R.dimen.dpw140);
        // The tip icon and the loading view's height both use the dpw140 width, which makes the
        // icon square.
        mOtherHeight = mOtherWidth;
        mTipsTextSize = res.getDimension(R.dimen.sp32);
        mTipsMarginTop = res.getDimensionPixelSize(R.dimen.dph20);

        // Built before connect is called, because loading calls delay, which skips the timeout
        // when the handler is null.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_DELAY_STOP) {
                    KLog.info(TAG, "MSG_DELAY_STOP And showLoadFail");
                    showLoadFail();
                }
            }
        };
        connect();
    }


    @Override
    public void connect() {
        super.connect();
        KLog.info(TAG, "connect");
        loading();

        final ILiveInfo info = ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo();
        info.bindingIsLiving(HolderViewAlertHelper.this, new ViewBinder<HolderViewAlertHelper, Boolean>() {
            @Override
            public boolean bindView(HolderViewAlertHelper holderViewAlertHelper, Boolean isLiving) {
                // While authorization is refused, the living flag is not updated and the
                // not-started tip is not shown.
                if (info.authNotAllow()) {
                    return true;
                }
                KLog.info(TAG, "Event_Axn.FullScreen  isLiving: %b", isLiving);
                mIsLiving = isLiving;
                if (!isLiving) {
                    // This also stops all later status events, since onAlertUpdated returns early
                    // when mIsLiving is false.
                    showUnStart();
                }
                return true;
            }
        });
    }

    @Override
    public void disConnect() {
        KLog.info(TAG, "disconnect");
        // The pending timeout is cleared and the live-info binding dropped before the bus
        // registration goes away.
        removeMsg();
        ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().unbindingIsLiving(this);
        super.disConnect();
    }

    /**
     * Removes every child view and hides the container. Its pending timeout is removed so the
     * load-fail tip can't appear later.
     */
    public void hideAll() {
        KLog.info(TAG, "enter hideAll");
        resetView();
        mViewGroup.setVisibility(View.GONE);
        if (mHandler != null) {
            mHandler.removeMessages(MSG_DELAY_STOP);
        }
    }

    public void showLoading() {
        resetView();
        loading();
    }

    /**
     * Leaves the container visible and empty. Any error from cancelling the animation is
     * swallowed, so mLoadingView stays set only if the cancel throws.
     */
    private void resetView() {
        if (mViewGroup != null) {
            mViewGroup.removeAllViews();
            mViewGroup.setVisibility(View.VISIBLE);
        }

        if (mLoadingView != null) {
            try {
                mLoadingView.cancelAnimation();
                mLoadingView = null;
            } catch (Throwable e) {
            }
        }
    }

    /**
     * The loading view is 210dp wide by 140dp high, centred, and loops "loading.json" forever.
     * delay then starts the 20000 ms failure timeout.
     */
    public void loading() {
        resetView();
        mLoadingView = new LottieAnimationStateView(BaseApp.gContext);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(mLoadViewWidth, mOtherHeight);
        containerParams.gravity = Gravity.CENTER;
        mViewGroup.addView(mLoadingView, containerParams);
        mLoadingView.setAnimation("loading.json");
        mLoadingView.setRepeatCount(LottieDrawable.INFINITE);
        mLoadingView.playAnimation();
        delay();
    }

    /**
     * Rearming removes any earlier message first, so only one timeout is pending. When not living,
     * nothing is scheduled.
     */
    private void delay() {
        if (mHandler != null && mIsLiving) {
            removeMsg();
            mHandler.sendEmptyMessageDelayed(MSG_DELAY_STOP, SLEEP_LOADING_DURATIOM);
        }
    }

    private void liveStop() {
        KLog.info(TAG, "enter liveStop");
        // Each tip method cancels the timeout before drawing, so the load-fail tip can't replace
        // it 20 seconds later.
        cancelDelay();
        showTips(R.mipmap.huya_live_end_icon, "直播已结束，看看其他直播吧");
    }


    public void showUnStart() {
        cancelDelay();
        showTips(R.mipmap.huya_live_no_launch, "主播暂未开播");
    }

    public void showLoadFail() {
        cancelDelay();
        showTips(R.drawable.huya_load_error_icon, "播放异常");
    }

    @Override
    protected void onCdnSwitching() {

    }

    public void showNoSupport() {
        cancelDelay();
        showTips(R.drawable.huya_load_error_icon, BaseApp.gContext.getString(R.string.alert_no_support));
    }

    private void getLineFailed(@NonNull String tips) {
        KLog.info(TAG, "getLineFailed");
        cancelDelay();
        showTips(R.drawable.huya_load_error_icon, tips);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onAlertUpdated(LivingEvent.OnLivingStatusChanged event) {
        // Null events and all events after the stream is known to be not living are ignored.
        if (event == null || !mIsLiving) {
            KLog.info(TAG, "return cause mIsLiving = " + mIsLiving);
            return;
        }
        KLog.info(TAG, "onAlertUpdated, %s", event.mStatus);
        switch (event.mStatus) {
            case Hidden:
                hideAll();
                break;
            case Channel_Starting:
                loading();
                break;
            case No_Living:
                showUnStart();
                break;
            case Live_Stopped:
                liveStop();
                break;
            case Live_Anchor_Diving:
            case Video_Loading:
                loading();
                break;
            case Video_Start:
                hideAll();
                break;

            case Video_Stop_Mobile:
            case Video_Stop_Not_Mobile:
                // Stops keep the current views and only restart the 20000 ms failure countdown.
                delay();
                break;
            case NoSupport:
                showNoSupport();
                break;
            case GET_LINE_FAILED:
                getLineFailed(BaseApp.gContext.getString(R.string.alert_get_line_failed));
                break;
            case AUTH_NOT_ALLOW:
                getLineFailed(BaseApp.gContext.getString(R.string.alert_auth_not_allow));
                break;
            case NetWorkUnavailable:
                showLoadFail();
                break;
            case Video_Loading_from_user:
                // A user-started load cancels the countdown and leaves the current views in place.
                removeMsg();
                break;
            default:
                break;

        }
    }

    /**
     * Clears the posted DelayRunnable, if any, and the pending MSG_DELAY_STOP message.
     */
    public synchronized void cancelDelay() {
        KLog.info(TAG, "cancel  delay");
        if (mDelay != null) {
            KLog.info(TAG, "really remove  delay");
            BaseApp.removeRunOnMainThread(mDelay);
            mDelay = null;
        }
        if (mHandler != null) {
            mHandler.removeMessages(MSG_DELAY_STOP);
        }
    }

    public void removeMsg() {
        if (mHandler != null) {
            mHandler.removeMessages(MSG_DELAY_STOP);
        }
    }

    abstract class DelayRunnable implements Runnable {

    }

    /**
     * Replaces the container's contents with a centred vertical column of a square icon, then
     * white text set in pixels with a top margin from dph20.
     */
    private void showTips(int drawableResId, String tips) {
        resetView();
        LinearLayout linearLayout = new LinearLayout(BaseApp.gContext);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView imageView = new ImageView(BaseApp.gContext);
        imageView.setImageResource(drawableResId);
        linearLayout.addView(imageView, new LinearLayout.LayoutParams(mOtherWidth, mOtherHeight));
        TextView tv = new TextView(BaseApp.gContext);
        tv.setText(tips);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTipsTextSize);
        tv.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, mTipsMarginTop, 0, 0);
        linearLayout.addView(tv, layoutParams);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        containerParams.gravity = Gravity.CENTER;
        mViewGroup.addView(linearLayout, containerParams);
    }


}
