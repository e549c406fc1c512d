/*
 * Decides which single alert overlay is shown over a video container and paints the container's
 * background to match. Callers show, hide or schedule alerts by AlertId. Each path cancels any
 * pending delayed show, then goes through showAsCurrent. That method lets the
 * LivingAlertSwitcherEvent listener substitute the id, makes the alert's view visible through
 * setAlertVisible and records it in mCurrentAlert. Views come lazily from a Manager bound to the
 * container and keyed by the alert's type. Delayed shows are posted to the main handler and
 * tracked in mDelay, so a later call or pause can remove them; after destroy no alert is shown
 * again.
 */
package com.duowan.kiwitv.channelpage.alerts;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.kiwi.liveinfo.api.LiveChannelConstant;
import com.duowan.kiwitv.channelpage.alerts.base.AlertBase;
import com.duowan.kiwitv.channelpage.alerts.base.IAlertDialog;
import com.duowan.kiwitv.channelpage.alerts.widget.TypeDef;
import com.duowan.kiwitv.livingroom.liveMedia.LivingSession;
import com.dallevex.nftv.R;

import java.util.concurrent.TimeUnit;

public class AlertSwitcher {
    private static final String TAG = "AlertSwitcher";

    /**
     * InValid means no alert is recorded. hideAlert resets to it only when the current alert's
     * view was found; destroy resets to it unconditionally.
     */
    private AlertId mCurrentAlert = AlertId.InValid;
    private AlertSwitchListener mAlertSwitchListener;

    public interface LivingAlertSwitcherEvent {
        void onLivingAlertSwitcherEvent(AlertId id, boolean show);

        /**
         *
         * @param old
         * @param cur
         * @return 最终显示的alertId
         */
        AlertId onLivingAlerSwitcherPreShowEvent(AlertId old, AlertId cur);
    }

    private LivingAlertSwitcherEvent mEvent;

    public interface AlertSwitchListener {
        void onDelayAlertStart(AlertId alertId);
        void onDelayAlertShow(AlertId alertId);
        void onDelayAlertCancel(AlertId alertId);
    }

    /**
     * Keeps the AlertId of a scheduled show so cancelDelay can report which alert was cancelled.
     */
    abstract class DelayRunnable implements Runnable {
        private AlertId alertId;
        public DelayRunnable(AlertId alertId) {
            this.alertId = alertId;
        }
    }

    /**
     * The one pending delayed show; it is written under this object's lock in showAlertDelay and
     * cancelDelay.
     */
    private DelayRunnable mDelay = null;
    private Manager mAlertMgr;
    /**
     * Set by destroy; it makes showAsCurrent return early, so any later show request, including a
     * delayed runnable that still fires, shows nothing.
     */
    private boolean mIsDestroyed;

    public void setAlertSwitchListener(AlertSwitchListener alertSwitchListener) {
        mAlertSwitchListener = alertSwitchListener;
    }

    public AlertSwitcher(FrameLayout container, AlertFromType alertFromType) {
        KLog.info(TAG, "AlertSwitcher init, this = %s", this);
        mCreateTime = System.currentTimeMillis();
        mAlertFromType = alertFromType;
        mAlertMgr = new Manager(container);
    }

    private long mCreateTime = 0L;
    /**
     * Becomes true once the container is painted more than a second after construction and is
     * never reset. Until then, non-transparent backgrounds use a 30% black instead of solid black.
     */
    private boolean mBlack = false;
    private AlertFromType mAlertFromType = AlertFromType.Game_Living_Room;
    private Bitmap mBackgroundBitmap = null;
    public synchronized void setBackgroundBitmap(Bitmap bitmap) {
        mBackgroundBitmap = bitmap;
    }

    /**
     * Static, so the five-second default-background window in setContainerTransparent is shared by
     * every switcher instance.
     */
    private static long sLastUseDefaultBackgroundTime = 0;

    public void setLivingAlertSwitcherEventListener(LivingAlertSwitcherEvent event) {
        mEvent = event;
    }

    public boolean isAlertVisible() {
        // VideoLoading counts as not visible even while its view is shown.
        return (AlertId.InValid != mCurrentAlert && AlertId.VideoLoading != mCurrentAlert);
    }

    public void hideAlert() {
        KLog.info(TAG, "hideAlert");

        cancelDelay();

        // Clears the background before hiding; if the current view cannot be found, mCurrentAlert
        // keeps its old id.
        setContainerTransparent(AlertId.InValid, true);
        if (setAlertVisible(mCurrentAlert, false)) {
            mCurrentAlert = AlertId.InValid;
        }
    }

    public AlertId getCurrentAlertId() {
        return mCurrentAlert;
    }

    public void showAlert(AlertId alertId) {
        KLog.info(TAG, "showAlert = " + alertId);

        cancelDelay();

        // true paints the container behind the alert (black, or the cover bitmap for
        // VideoLoading); showAlertOnly passes false and leaves it transparent.
        showAsCurrent(alertId, true);
    }

    public void showAlertOnly(AlertId alertId) {
        KLog.info(TAG, "showAlertOnly = " + alertId);

        cancelDelay();

        showAsCurrent(alertId, false);
    }

    public void showAlertIfAvailable(AlertId alertId) {
        // A null alert means its type is InValid or the view cannot be created, so nothing
        // changes. Unlike showAlert, any pending delayed show stays scheduled.
        AlertBase alert = mAlertMgr.getAlert(alertId);
        if (alert == null) {
            return;
        }
        showAsCurrent(alertId, true);
    }

    public AlertBase getAlter(AlertId alertId) {
        return mAlertMgr.getAlert(alertId);
    }

    public void refreshAlertView(AlertId alertId, Object data) {
        // Only the alert being shown takes new data; others are ignored with a warning.
        if (mCurrentAlert != alertId) {
            KLog.warn(TAG, "current alert != key");
            return;
        }

        AlertBase alert = mAlertMgr.getAlert(alertId);
        if (alert == null) {
            return;
        }

        alert.refreshView(data);
    }

    public void showAlertDelay(final AlertId alertId, long when) {
        // With delaySecond 0, a VideoLoadingSlow show chains to the failure alert with no extra
        // delay.
        showAlertDelay(alertId, when, 0);
    }

    /**
     * @param alertId
     * @param when        第一阶段提示维持的时间
     * @param delaySecond 第二阶段提示的延迟时间
     */
    public void showAlertDelay(final AlertId alertId, final long when, int delaySecond) {
        showAlertDelay(alertId, when, delaySecond, true);
    }

    /**
     * Replaces any pending delayed show, posts a new one on the main handler after delay
     * milliseconds, then reports onDelayAlertStart for key.
     */
    public synchronized void showAlertDelay(final AlertId key, final long delay, final int delaySecond, final boolean isNeedBackground) {
        KLog.info(TAG, "showAlertDelay, trigger delay show, key %s, when %d, this= %s, mDelay = %s", key, delay, AlertSwitcher.this, mDelay);
        cancelDelay();
        mDelay = new DelayRunnable(key) {
            @Override
            public void run() {
                KLog.info(TAG, "trigger delay show, key %s, when %d, this= %s, mDelay = %s", key, delay, AlertSwitcher.this, mDelay);
                // VideoLoadFailed is resolved when the runnable fires: InChannel if the session
                // has joined the channel at that moment, otherwise OutChannel.
                if (key == AlertId.VideoLoadFailed) {
                    AlertId alertId = AlertId.VideoLoadFailedOutChannel;
                    if (LivingSession.getInstance().getChannelStatus() == LiveChannelConstant.ChannelStatus.JOIN_SUCCESS) {
                        alertId = AlertId.VideoLoadFailedInChannel;
                    }
                    showAsCurrent(alertId, isNeedBackground);
                } else {
                    showAsCurrent(key, isNeedBackground);
                }
                if (mAlertSwitchListener != null) {
                    // The listener receives the requested key, not the resolved failure id.
                    mAlertSwitchListener.onDelayAlertShow(key);
                }
                // A slow-loading alert schedules the matching failure alert, passing delaySecond
                // as the delay that postDelayed reads as milliseconds. The nested cancelDelay
                // still finds this runnable in mDelay, so listeners get onDelayAlertCancel for
                // VideoLoadingSlow before onDelayAlertStart for the failure id.
                if (key == AlertId.VideoLoadingSlow) {
                    AlertId alertId = AlertId.VideoLoadFailedOutChannel;
                    if (LivingSession.getInstance().getChannelStatus() == LiveChannelConstant.ChannelStatus.JOIN_SUCCESS) {
                        alertId = AlertId.VideoLoadFailedInChannel;
                    }
                    showAlertDelay(alertId, delaySecond, 0, true);
                } else {
                    // Clearing mDelay here keeps a later cancelDelay from reporting an alert that
                    // has already been shown.
                    mDelay = null;
                }
            }
        };

        KLog.info(TAG, "delay show for switcher : %s, mDelay = %s", this, mDelay);
        BaseApp.gMainHandler.postDelayed(mDelay, delay);

        if (mAlertSwitchListener != null) {
            mAlertSwitchListener.onDelayAlertStart(key);
        }
    }

    public void destroy() {
        KLog.info(TAG, "alert switcher destroy, this = %s", AlertSwitcher.this);
        cancelDelay();
        // Clears the Manager's container reference and alert map, so later lookups find no views.
        mAlertMgr.clear();
        mCurrentAlert = AlertId.InValid;
        mIsDestroyed = true;
    }

    public void pause() {
        KLog.info(TAG, "alert switcher pause, this = %s", AlertSwitcher.this);
        cancelDelay();
    }

    public AlertId getCurrentAlert() {
        return mCurrentAlert;
    }

    private synchronized void cancelDelay() {
        KLog.info(TAG, "cancel delay for switcher : %s, delay = %s", this, mDelay);
        if (mDelay != null) {
            // removeRunOnMainThread drops the runnable if it has not run yet; the listener is told
            // about the pending id whenever mDelay was set.
            BaseApp.removeRunOnMainThread(mDelay);
            if (mAlertSwitchListener != null) {
                mAlertSwitchListener.onDelayAlertCancel(mDelay.alertId);
            }
            mDelay = null;
        }
    }

    private void showAsCurrent(AlertId alertId, boolean needBackground) {

        if (mIsDestroyed) {
            return;
        }
        // The background is chosen from the requested id, before the event listener may swap it.
        setContainerTransparent(alertId, !needBackground);

        if (mEvent != null) {
            // The listener returns the id actually shown, which may differ from the request.
            alertId = mEvent.onLivingAlerSwitcherPreShowEvent(mCurrentAlert, alertId);
        }

        // When there is no view for the id, mCurrentAlert stays unchanged, though the background
        // has already been updated.
        if (!setAlertVisible(alertId, true)) {
            return;
        }

        // Manager keeps one view per TypeDef, so ids of the same type share a view; hiding the old
        // one in that case would hide the new alert too.
        if (alertId.getType() != mCurrentAlert.getType() && AlertId.InValid != mCurrentAlert) {
            setAlertVisible(mCurrentAlert, false);
        }

        KLog.info(TAG, "set current Alert id = %s", alertId);
        mCurrentAlert = alertId;

        // These error ids are shown as dialogs. A show is requested only if the dialog is not
        // already showing, and the flag is set only for AuthNotAllow.
        if (mCurrentAlert == AlertId.NoSupport
                || mCurrentAlert == AlertId.AuthNotAllow
                || mCurrentAlert == AlertId.NetWorkUnavailable
                || mCurrentAlert == AlertId.VideoLoadFailedInChannel
                || mCurrentAlert == AlertId.VideoLoadFailed
                || mCurrentAlert == AlertId.GetLineFailed) {
            View alert = mAlertMgr.getAlertView(alertId);
            if (alert instanceof IAlertDialog) {
                IAlertDialog alertDialog = (IAlertDialog) alert;
                if (!alertDialog.isShowing()) {
                    alertDialog.showDialog(mCurrentAlert == AlertId.AuthNotAllow);
                }
            }
        }

        if (mEvent != null) {
            mEvent.onLivingAlertSwitcherEvent(alertId, true);
        }
    }


    private void setContainerBackground(int resId) {
        FrameLayout container = mAlertMgr.getContainer();
        if (container != null) {
            container.setBackgroundResource(resId);
        }
    }

    /**
     *
     * @param alertId
     * @param transparent false 时为黑色背景，否则透明
     */
    private void setContainerTransparent(AlertId alertId, boolean transparent) {
        KLog.info(TAG, "setContainerTransparent : %b， alretId:%s, mBlack:%b", transparent, alertId, mBlack);
        FrameLayout container = mAlertMgr.getContainer();
        if (container != null) {
            // Mobile rooms, transparent requests and any id other than VideoLoading take the
            // colour path below.
            if (mAlertFromType != AlertFromType.Mobile_living_Room
                    && !transparent && alertId == AlertId.VideoLoading) {
                //视频加载背景采用默认图片或者封面
                synchronized (this) {
                    // Default black is used when no cover bitmap is set, when any switcher used
                    // the default within the last 5 s, or when the live info has presenter uid 0.
                    // Example: the default is set at 10 s uptime; the next VideoLoading at 13 s
                    // uses the default again and moves the mark to 13 s, so the cover only appears
                    // after a 5 s gap.
                    if (mBackgroundBitmap == null
                            || (SystemClock.uptimeMillis() - sLastUseDefaultBackgroundTime) < TimeUnit.SECONDS.toMillis(5L)
                            || LivingSession.getInstance().getLiveInfo().getPresenterUid() == 0) {
                        KLog.info(TAG, "setBackground default picture");
                        container.setBackgroundResource(R.color.black_alerthelper);
                        sLastUseDefaultBackgroundTime = SystemClock.uptimeMillis();
                    } else {
                        KLog.info(TAG, "setBackgroundDrawable cover picture");
                        container.setBackgroundDrawable(new BitmapDrawable(mBackgroundBitmap));
                    }
                }
            } else {
                // Example: a show 800 ms after construction gets the 30% black; one at 1200 ms
                // sets mBlack and gets solid black from then on.
                if (!mBlack && (System.currentTimeMillis()- mCreateTime > 1000)) { //晚于创建1s之后
                    KLog.info(TAG, "setContainerTransparent set mBlack true");
                    mBlack = true;
                }

                int transparentResId;
                if (transparent) {
                    // Holds a colour value from getColor, not a resource id, which is why
                    // setBackgroundColor is used.
                    transparentResId = container.getResources().getColor(R.color.channel_transparent);
                    KLog.info(TAG, "setContainerTransparent setBackgroundColor=channel_transparent");
                } else {
                    if (mBlack) {
                        transparentResId = container.getResources().getColor(R.color.black_alerthelper);
                        KLog.info(TAG, "setContainerTransparent setBackgroundColor=black_alerthelper");
                    } else {
                        transparentResId = container.getResources().getColor(R.color.black_transparency_30_percent);
                        KLog.info(TAG, "setContainerTransparent setBackgroundColor=black_transparency_30_percent");
                    }
                }

                container.setBackgroundColor(transparentResId);
                if (mAlertFromType == AlertFromType.Mobile_living_Room) {
                    // On mobile, an opaque overlay is made clickable so it consumes touches, while
                    // a transparent one lets them pass through.
                    container.setClickable(!transparent);
                }
            }
        }
    }

    /**
     * Returns false only when no view exists for the id; a view already in the requested state
     * returns true without being touched.
     */
    private boolean setAlertVisible(AlertId alertId, boolean visible) {
        View alert = mAlertMgr.getAlertView(alertId);
        if (alert == null) {
            return false;
        }
        if ((alert.getVisibility() == View.VISIBLE) == visible) {
            return true;
        }
        // Dialog-style alerts get hideDialog on every change, whether showing or hiding;
        // showAsCurrent opens them afterwards for the error ids.
        if (alert instanceof IAlertDialog) {
            ((IAlertDialog) alert).hideDialog();
        }
        // Hidden alerts use INVISIBLE, so they keep their layout space in the container.
        alert.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return true;
    }

    public enum AlertFromType {
        Game_Living_Room,
        Mobile_living_Room
    }
}
