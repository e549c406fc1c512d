/*
 * Drives a status overlay inside a container view for the live room. It can show a looping loading
 * animation, a load-failure panel with a refresh button, or an icon with a line of text. Each
 * display method first clears the container and makes it visible, then adds fresh views centered
 * in it. While the stream is reported live, loading arms a 20-second main-thread message that
 * switches to the failure panel unless a later status removes it. Status-change events and the
 * isLiving binding made in connect choose what is shown, and disConnect drops the pending message
 * and the binding.
 */
package com.duowan.kiwitv.livingroom.status;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieDrawable;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.KLog;
import com.duowan.kiwi.liveinfo.api.ILiveInfoModule;
import com.duowan.kiwitv.base.LottieAnimationStateView;
import com.duowan.kiwitv.livingroom.liveMedia.LivingSession;
import com.dallevex.nftv.R;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class HomeAlertHelper extends BaseAlertHelper {

    private final static String TAG = "HomeAlertHelper";

    private ViewGroup mViewGroup;
    private AnimationDrawable mLoadAnim;

    private int mLoadViewWidth;
    private int mLoadViewHeight;

    private int mOtherWidth;
    private int mOtherHeight;
    private float mTipsTextSize;
    private int mTipsMarginTop;

    private DelayRunnable mDelay = null;
    /**
     * Main-looper handler whose only message, MSG_DELAY_STOP, replaces the loading animation with
     * the failure panel.
     */
    private Handler mHandler;
    private static final int MSG_DELAY_STOP = 100;
    /**
     * Delay in milliseconds before a live stream still loading is treated as failed: 20000 ms is
     * 20 s.
     */
    private static final int SLEEP_LOADING_DURATIOM = 20000;

    /**
     * Init params first
     */
    public HomeAlertHelper(ViewGroup viewGroup) {
        KLog.info(TAG, "enter HomeAlertHelper");
        mViewGroup = viewGroup;
        mViewGroup.setBackgroundColor(BaseApp.gContext.getResources().getColor(R.color.color_00101e));
        mViewGroup.setAlpha(1.0f);

        Resources resources = BaseApp.gContext.getResources();
        mLoadViewWidth = resources.getDimensionPixelSize(R.dimen.dpw210);
        mLoadViewHeight = resources.getDimensionPixelOffset(R.dimen.dph200);

        mOtherWidth = resources.getDimensionPixelOffset(R.dimen.dpw200);
        // Tip icons are square: the height reuses the width dimension.
        mOtherHeight = mOtherWidth;

        mTipsTextSize = resources.getDimension(R.dimen.sp36);
        mTipsMarginTop = resources.getDimensionPixelSize(R.dimen.dph35);

        // The handler must exist before connect() at the end runs, because connect() calls
        // loading(), which arms the timeout only when mHandler is non-null.
        mHandler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_DELAY_STOP:
                        KLog.info(TAG, "MSG_DELAY_STOP And showLoadFail");
                        showLoadFail();
                        break;
                }
            }
        };
        connect();
    }

    @Override
    protected void onCdnSwitching() {
    }

    @Override
    public void connect() {
        super.connect();
        KLog.info(TAG, "connect");
        // The loading animation shows at once, and the isLiving binding below may then replace it
        // with the stop tip.
        loading();

        ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().bindingIsLiving(this, new ViewBinder<HomeAlertHelper, Boolean>() {
            @Override
            public boolean bindView(HomeAlertHelper view, Boolean value) {
                KLog.info(TAG, "Event_Axn.FullScreen  isLiving: %b", value);
                // A false isLiving value switches to the stop tip, which also cancels the timeout;
                // a true value leaves the current display as it is.
                if (!value) {
                    liveStop();
                }
                return true;
            }
        });

    }

    @Override
    public void disConnect() {
        KLog.info(TAG, "disconnect");
        // The pending timeout is dropped first so it cannot show the failure panel after teardown,
        // then the binding made in connect() is removed.
        removeMsg();
        ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().unbindingIsLiving(this);
        super.disConnect();
    }

    public void hideAll() {
        KLog.info(TAG, "enter hideAll");
        resetView();
        // resetView forces the container visible, so hiding it has to come after that call.
        mViewGroup.setVisibility(View.GONE);
        if (mHandler != null) {
            mHandler.removeMessages(MSG_DELAY_STOP);
        }
    }

    public void showLoading() {
        resetView();
        loading();
    }

    private void resetView() {
        try {
            if (mLoadAnim != null) {
                mLoadAnim = null;
            }
        } catch (Throwable e) {
            KLog.error(this, e);
        }

        if (mViewGroup != null) {
            // Removing all children means only one overlay is shown at a time, and the container
            // is made visible again even if hideAll had hidden it.
            mViewGroup.removeAllViews();
            mViewGroup.setVisibility(View.VISIBLE);
        }
    }

    public void loading() {
        resetView();

        LottieAnimationStateView view = new LottieAnimationStateView(BaseApp.gContext);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mLoadViewWidth, mLoadViewHeight);
        params.gravity = Gravity.CENTER;
        mViewGroup.addView(view, params);
        view.setAnimation("loading.json");
        view.setRepeatCount(LottieDrawable.INFINITE);
        view.playAnimation();

        // The timeout is armed only while live info reports living. removeMsg first keeps at most
        // one MSG_DELAY_STOP pending, so repeated loading() calls restart the 20 s window instead
        // of stacking it.
        if (mHandler != null && ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().isLiving()) {
            removeMsg();
            mHandler.sendEmptyMessageDelayed(MSG_DELAY_STOP, SLEEP_LOADING_DURATIOM);
        }
    }


    private void liveStop() {
        // Cancelling first stops a pending timeout from replacing this tip with the failure panel
        // 20 s later.
        cancelDelay();
        showTips(R.drawable.huya_load_empty_icon, "主播不在播，看看其他直播吧");
    }

    public void liveEmpty() {
        cancelDelay();
        showTips(R.drawable.huya_load_empty_icon, "暂无内容");
    }

    public void showLoadFail() {
        // The timeout is cancelled here too, which also covers the case where this method runs
        // from that timeout message.
        cancelDelay();

        resetView();

        LinearLayout loadFailedContainer = new LinearLayout(BaseApp.gContext);
        loadFailedContainer.setOrientation(LinearLayout.VERTICAL);
        loadFailedContainer.setGravity(Gravity.CENTER_HORIZONTAL);

        ImageView logo = new ImageView(BaseApp.gContext);
        logo.setImageResource(R.drawable.huya_load_error_icon);

        LinearLayout.LayoutParams logoLayoutParams = new LinearLayout.LayoutParams(mOtherWidth, mOtherHeight);
        loadFailedContainer.addView(logo, logoLayoutParams);

        TextView red = new TextView(BaseApp.gContext);
        red.setText("播放异常，请刷新重试");
        red.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTipsTextSize);
        red.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams redLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        redLayoutParams.setMargins(0, BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph20), 0, 0);
        loadFailedContainer.addView(red, redLayoutParams);

        //refresh button
        Button refreshButton;
        refreshButton = new Button(BaseApp.gContext);
        refreshButton.setId(R.id.living_state_button);
        refreshButton.setGravity(Gravity.CENTER);
        refreshButton.setBackgroundResource(R.drawable.living_state_button_bg_selector);
        refreshButton.setText(R.string.text_refresh);
        refreshButton.setTextColor(Color.WHITE);
        refreshButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.sp32));
        LinearLayout.LayoutParams buLayoutParams = new LinearLayout.LayoutParams(BaseApp.gContext.getResources()
                .getDimensionPixelSize(R.dimen.dpw300), BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph80));
        buLayoutParams.setMargins(0, BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph40), 0, 0);
        loadFailedContainer.addView(refreshButton, buLayoutParams);
        // All four D-pad directions from the button point at the player container.
        refreshButton.setNextFocusDownId(R.id.player_container);
        refreshButton.setNextFocusUpId(R.id.player_container);
        refreshButton.setNextFocusLeftId(R.id.player_container);
        refreshButton.setNextFocusRightId(R.id.player_container);
        refreshButton.setFocusable(true);
        refreshButton.setFocusableInTouchMode(true);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refresh asks the living session singleton to join the channel again.
                LivingSession.getInstance().joinChannel(true);
            }
        });

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        mViewGroup.addView(loadFailedContainer, layoutParams);
    }

    private void getLineFailed(@NonNull String msg) {
        KLog.info(TAG, "getLineFailed");
        // Unlike liveStop, this leaves any pending timeout in place, so the failure panel can
        // still replace this tip when the 20 s run out.
        showTips(R.drawable.huya_load_error_icon, msg);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onAlertUpdated(LivingEvent.OnLivingStatusChanged event) {
        // Null events, and every event while the stream is not living, are ignored, so a stopped
        // stream keeps whatever the isLiving binding last showed.
        if (event == null || !ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().isLiving()) {
            KLog.info(TAG, "return cause mIsLiving = false");
            return;
        }
        KLog.info(TAG, "onAlertUpdated, %s", event.mStatus);
        switch (event.mStatus) {
            case Live_Stopped:
                liveStop();
                break;
            case No_Living:
                liveStop();
                break;
            case Video_Loading_from_user:
                // A load started by the user only removes the pending timeout and leaves the
                // current view unchanged.
                removeMsg();
                break;
            case Video_Loading:
            case Channel_Starting:
            case Live_Anchor_Diving:
                // These three statuses show the loading animation, which restarts the 20 s timeout
                // when the stream is living.
                loading();
                break;
            case GET_LINE_FAILED:
                getLineFailed(BaseApp.gContext.getString(R.string.alert_get_line_failed));
                break;
            case NetWorkUnavailable:
                showLoadFail();
                break;
            case Hidden:
                hideAll();
                break;
            case Video_Start:
                // Playback started, so the overlay is cleared and hidden and the timeout removed.
                hideAll();
                break;
        }
    }


    /**
     * Removes any queued mDelay runnable as well as the timeout message; liveStop, liveEmpty and
     * showLoadFail call this before they rebuild the overlay.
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

    /**
     * Removes only the timeout message and leaves mDelay and the current overlay untouched.
     */
    public void removeMsg() {
        if (mHandler != null) {
            mHandler.removeMessages(MSG_DELAY_STOP);
        }
    }

    /**
     * Builds an icon over one line of white text, centered in the container, with no button. It
     * does not touch the timeout itself: liveStop and liveEmpty cancel it before calling here.
     */
    private void showTips(final int icon, final String content) {
        resetView();

        LinearLayout loadFailedContainer = new LinearLayout(BaseApp.gContext);
        loadFailedContainer.setOrientation(LinearLayout.VERTICAL);
        loadFailedContainer.setGravity(Gravity.CENTER_HORIZONTAL);

        ImageView logo = new ImageView(BaseApp.gContext);
        logo.setImageResource(icon);
        LinearLayout.LayoutParams logoLayoutParams = new LinearLayout.LayoutParams(mOtherWidth, mOtherHeight);
        loadFailedContainer.addView(logo, logoLayoutParams);
        TextView red = new TextView(BaseApp.gContext);
        red.setText(content);
        red.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTipsTextSize);
        red.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams redLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        redLayoutParams.setMargins(0, mTipsMarginTop, 0, 0);
        loadFailedContainer.addView(red, redLayoutParams);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        mViewGroup.addView(loadFailedContainer, layoutParams);
    }

    abstract class DelayRunnable implements Runnable {
        public DelayRunnable() {
        }
    }
}
