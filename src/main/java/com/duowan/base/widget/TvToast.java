/*
 * Shows short text messages in a single shared overlay window that the code adds to and removes
 * from the WindowManager itself. init() must run first to build the one TvToast instance; until
 * then every public call returns without showing anything. Each public entry point adjusts the
 * shared layout params (vertical margin, then gravity), turns the duration code into milliseconds
 * and hides any message still on screen. showMsg then attaches the view and posts mHideRunnable on
 * the main handler, and that runnable calls hideMsg when the time is up.
 */
package com.duowan.base.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.support.annotation.StringRes;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.base.R;
import com.dallevex.mtp.utils.DensityUtil;

public class TvToast {

    public static final int SHORT_TIME = 2000;
    public static final int MIDDLE_TIME = 3000;
    public static final int LONG_TIME = 3500;
    private static TextPaint mPaint;
    private static TvToast mToast;
    private static int mScreenWidth;
    /**
     * Window manager and params belong to the single instance, so the gravity and margin set by
     * one call stay in place until a later call changes them.
     */
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mParams;
    /**
     * True only between a successful addView in showMsg and the next hideMsg, and it gates both
     * the early hide in text() and the timed hide.
     */
    private boolean mIsShowing = false;
    private View mToastView;
    private TextView mTvAlert;

    private TvToast(final Context context) {
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mParams = new WindowManager.LayoutParams();
        mParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        mParams.windowAnimations = android.R.style.Animation_Toast;
        mParams.format = PixelFormat.TRANSLUCENT;
        mParams.width = WindowManager.LayoutParams.MATCH_PARENT;//屏幕宽度
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.gravity = Gravity.BOTTOM;//吐丝位置，底部
        mParams.alpha = 1.0f;
        // With both flags set, the overlay takes neither key focus nor touches, so input goes on
        // to the windows beneath it.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
        KLog.debug("TOAST", "screen width %d", mScreenWidth);
        initView(context);
    }

    private void initView(final Context context) {
        try {
            // Inflated with no parent because the view becomes the root of its own window when
            // showMsg passes it to addView.
            mToastView = LayoutInflater.from(context).inflate(R.layout.huya_custom_toast_layout, null);
            mTvAlert = (TextView) mToastView.findViewById(R.id.toast_tv);
        } catch (Throwable e) {
            // Both fields are cleared together, so showMsg can test mToastView alone and retry
            // inflation on the next message.
            mToastView = null;
            mTvAlert = null;
        }
    }

    public static void init(final Context context) {
        // Only the first call builds anything, so the Context and text size of later calls are
        // ignored.
        if (mToast == null) {
            mToast = new TvToast(context);
            mPaint = new TextPaint();
            int spSize;
            try {
                // If the dimension cannot be read, the size is computed from 40sp for this context
                // instead.
                spSize = context.getResources().getDimensionPixelSize(R.dimen.sp40);
            } catch (Exception e) {
                spSize = DensityUtil.sp2px(context, 40.0f);
            }
            mPaint.setTextSize(spSize);
            mPaint.setAntiAlias(true);
            mPaint.setTypeface(Typeface.DEFAULT);
        }
    }

    public static void text(final CharSequence msg, final int gravity, final int longTime) {
        int time;
        if (mToast == null) {
            return;
        }
        // 0 / 1 与 Toast.LENGTH_SHORT / Toast.LENGTH_LONG 对应
        switch (longTime) {
            case 0:
                time = SHORT_TIME;
                break;
            case 1:
                time = LONG_TIME;
                break;
            // The millisecond constants are accepted as themselves, alongside the 0 and 1 codes,
            // so text(msg, 1) and text(msg, 3500) both show for 3500 ms.
            case MIDDLE_TIME:
                time = MIDDLE_TIME;
                break;

            case LONG_TIME:
                time = LONG_TIME;
                break;
            case SHORT_TIME:
                time = SHORT_TIME;
                break;

            // Any other value, such as 1000, throws before anything is hidden or shown.
            default:
                throw new RuntimeException("duration 参数不是 Toast 常量");
        }
        // Detaching the current message first means showMsg takes its addView path, so the new
        // gravity and margin take effect and a fresh hide timer is started.
        if (mToast.mIsShowing) {
            mToast.hideMsg();
        }
        // Set just before showMsg because addView reads mParams at that moment.
        mToast.mParams.gravity = gravity;
        mToast.showMsg(msg, time);
    }

    /**
     * The plain overloads reset the margin to 0 because bottomText and topText leave 0.1 in the
     * shared params. Without this reset, a centered toast would inherit that offset. These
     * overloads skip the reset before init() has run, and text() then returns without showing
     * anything.
     */
    public static void text(final String msg, final int longTime) {
        if (mToast != null) { mToast.mParams.verticalMargin = 0f; }
        text(msg, Gravity.CENTER, longTime);
    }

    public static void text(final CharSequence msg, final int longTime) {
        if (mToast != null) { mToast.mParams.verticalMargin = 0f; }
        text(msg, Gravity.CENTER, longTime);
    }

    public static void text(final CharSequence msg) {
        if (mToast != null) { mToast.mParams.verticalMargin = 0f; }
        text(msg, Gravity.CENTER, 0);
    }

    public static void text(@StringRes final int resId) {
        text(BaseApp.gContext.getResources().getText(resId));
    }

    public static void text(@StringRes final int resId, final int longTime) {
        text(BaseApp.gContext.getResources().getText(resId), Gravity.CENTER, longTime);
    }

    public static void bottomText(final CharSequence msg, final int longTime) {
        // A verticalMargin of 0.1 is a fraction of the window's height, so the message sits about
        // a tenth of the screen height above the bottom edge, not flush with it.
        if (mToast != null) { mToast.mParams.verticalMargin = 0.1f; }
        text(msg, Gravity.BOTTOM, longTime);
    }

    public static void bottomText(final CharSequence msg) {
        if (mToast != null) { mToast.mParams.verticalMargin = 0.1f; }
        text(msg, Gravity.BOTTOM, 0);
    }

    public static void topText(final CharSequence msg, final int longTime) {
        if (mToast != null) { mToast.mParams.verticalMargin = 0.1f; }
        text(msg, Gravity.TOP, longTime);
    }

    public static void topText(final CharSequence msg) {
        if (mToast != null) { mToast.mParams.verticalMargin = 0.1f; }
        text(msg, Gravity.TOP, 0);
    }

    /**
     * The mIsShowing check keeps a timer that fires after the view was already removed from
     * calling removeView a second time.
     */
    private Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            if (mIsShowing) {
                hideMsg();
            }
        }
    };

    private void showMsg(final CharSequence msg, final int longTime) {
        try {
            // Inflation is retried with the application context when initView failed earlier. If
            // it fails again the message is dropped.
            if (null == mToastView) {
                initView(BaseApp.gContext);
            }
            if (null == mToastView) {
                return;
            }

            mTvAlert.setText(msg);

            KLog.debug("TOAST", "msg is:%s, params is:%s", msg, mParams.toString());
            // A view with no parent is not attached, so it is added with the current params and a
            // timer is started.
            if (mToastView.getParent() == null) {
                mWindowManager.addView(mToastView, mParams);
                mIsShowing = true;
                // Any pending hide is cancelled first, so an older timer cannot remove the new
                // message early.
                BaseApp.gMainHandler.removeCallbacks(mHideRunnable);
                BaseApp.gMainHandler.postDelayed(mHideRunnable, longTime);
            } else {
                // The view is still attached: the text has already been replaced above, but the
                // window params and the running timer stay as they are.
                mTvAlert.setLayoutParams(mTvAlert.getLayoutParams());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void hideMsg() {
        try {
            if (mToastView != null) {
                mWindowManager.removeView(mToastView);
            }
            // Cleared even when there is no view to remove. If removeView throws, the flag keeps
            // its old value.
            mIsShowing = false;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
