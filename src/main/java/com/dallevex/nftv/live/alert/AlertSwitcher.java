/*
 * Decides which live-stream alert view is visible inside a container and how the container
 * background looks, showing alerts either immediately or after a delay posted through the main
 * handler. Every show path ends in showAlertInternal, which lets the listener resolve priority,
 * makes the target view visible, hides the previous view when its type differs, records
 * currentAlert and reports the change. At most one pending task is kept in delayTask; showAlert,
 * showAlertOnly, showAlertDelayed, hideAlert, pause and destroy each cancel it first. Views come
 * from the AlertManager built over the container.
 */
package com.dallevex.nftv.live.alert;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.live.R;
import com.dallevex.nftv.live.alert.base.AlertBase;
import com.dallevex.nftv.live.alert.base.IAlertDialog;
import com.dallevex.nftv.live.status.GameAlertHelper;
import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelConstant;

import java.util.concurrent.TimeUnit;

import app.core.AlertManager;
import app.core.ChannelManager;

//直播流弹窗切换
public class AlertSwitcher {

    /**
     * InValid marks that no alert is current; hideAlert and destroy reset to it.
     */
    public AlertId currentAlert = AlertId.InValid;//当前提示语

    public AlertManager viewManager;//弹窗管理

    /**
     * Only one pending delayed show is tracked, so a new one must go through cancelDelay to unpost
     * the old runnable.
     */
    public DelayTask delayTask = null;//延时任务

    public abstract class DelayTask implements Runnable {
        public DelayTask(AlertId alertId) {
        }
    }

    /**
     * Becomes true on the first setContainerTransparent call made more than one second after
     * construction and never resets, switching the opaque background from 30% black to solid
     * black.
     */
    public boolean black = false;//是否是黑色背景

    /**
     * Wall-clock time of construction, used for that one-second check.
     */
    public long createTime = 0;

    public AlertFromType fromType = AlertFromType.Game_Living_Room;//弹窗来源类型

    public boolean destroyed;//释放

    public LivingAlertSwitcherEvent listener;

    public Bitmap coverBitmap = null;//缓存封面bitmap

    /**
     * Static, so the five-second cover throttle in setContainerTransparent is shared by every
     * switcher instance; it is measured in uptime milliseconds.
     */
    public static long lastDefaultBackgroundTime = 0;

    //弹窗混合来源
    public enum AlertFromType {
        Game_Living_Room,
        Mobile_living_Room
    }

    /**
     * The provider may be null; it is handed to the AlertManager together with the container.
     */
    public AlertSwitcher(FrameLayout container, AlertFromType fromType, @Nullable GameAlertHelper.IInteractProvider provider) {
        KLog.info("AlertSwitcher", "AlertSwitcher init, this = %s", this);

        this.createTime = System.currentTimeMillis();

        this.fromType = fromType;
        viewManager = new AlertManager(container, provider);
    }

    /**
     * 清除延时显示。
     */
    public final synchronized void cancelDelay() {
        // Synchronized like showAlertDelayed, so removing the pending task and posting a new one
        // cannot interleave.
        KLog.info("AlertSwitcher", "cancel delay for switcher : %s, delay = %s", this, delayTask);
        if (delayTask != null) {
            BaseApp.removeRunOnMainThread(delayTask);
            delayTask = null;
        }
    }

    /**
     * 销毁接口。
     */
    public void destroy() {
        KLog.info("AlertSwitcher", "alert switcher destroy, this = %s", this);

        // Cancel before release so no queued task fires afterwards; the destroyed flag also stops
        // any later showAlertInternal call.
        cancelDelay();
        viewManager.release();
        currentAlert = AlertId.InValid;

        destroyed = true;
    }

    public AlertId getCurrentAlert() {
        return currentAlert;
    }

    public void hideAlert() {
        KLog.info("AlertSwitcher", "hideAlert");
        cancelDelay();
        // Passing true gives a transparent background, and on mobile rooms an unclickable
        // container, before the current view is hidden.
        setContainerTransparent(AlertId.InValid, true);
        // currentAlert is cleared only if its view exists; otherwise it keeps its old id.
        if (setAlertVisible(currentAlert, false)) {
            currentAlert = AlertId.InValid;
        }
    }

    /**
     * 暂停接口。
     */
    public void pause() {
        KLog.info("AlertSwitcher", "alert switcher pause, this = %s", this);
        // 暂停时取消所有任务。
        cancelDelay();
    }

    /*
     * @param: AlertId key 弹窗类型
     * @param:  Object data 跟新数据
     */
    public void refreshAlert(AlertId key, Object data) {
        // Only the alert currently shown is refreshed; any other key is logged and ignored, and so
        // is a key with no AlertBase.
        if (currentAlert != key) {
            KLog.warn("AlertSwitcher", "current alert != key");
            return;
        }

        AlertBase alertBase = viewManager.getAlert(key);
        if (alertBase == null) {
            return;
        }

        alertBase.refreshView(data);
    }

    /**
     * 设置对应的dialog的隐藏显示状态。
     * 返回值表示是否成功处理了设置
     */
    public final boolean setAlertVisible(AlertId alertId, boolean isShow) {
        // Returns false only when the id has no view; a view already in the requested state counts
        // as success and is left untouched.
        View view = viewManager.getAlertView(alertId);
        if (null == view) {
            return false;
        }

        boolean curVisible = view.getVisibility() == View.VISIBLE;
        if (curVisible == isShow) {
            return true;
        }

        // hideDialog runs on every visibility change, showing included; showAlertInternal later
        // opens the dialog for the error ids it lists.
        if (view instanceof IAlertDialog) {
            ((IAlertDialog) view).hideDialog();
        }
        // INVISIBLE rather than GONE keeps the hidden view's layout space.
        view.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        return true;
    }

    /**
     * 设置Container透明度
     */
    public final void setContainerTransparent(AlertId alertId, boolean isTransparent) {

        KLog.info("AlertSwitcher", "setContainerTransparent : %b， alretId:%s, mBlack:%b", isTransparent, alertId, black);

        FrameLayout mContainer = viewManager.getContainer();
        if (mContainer == null) {
            return;
        }

        // Example: a game room requesting an opaque VideoLoading background, with a cached cover,
        // a non-zero presenter uid and the default background last set 6 s ago, shows the cover;
        // at 3 s it uses the black colour instead and restarts the five-second window.
        if (fromType != AlertFromType.Mobile_living_Room && !isTransparent && alertId == AlertId.VideoLoading) {
            synchronized (AlertSwitcher.this) {
                if (coverBitmap != null && SystemClock.uptimeMillis() - lastDefaultBackgroundTime >= TimeUnit.SECONDS.toMillis(5) && ChannelManager.getInstance().getLiveInfo().getPresenterUid() != 0L) {
                    KLog.info("AlertSwitcher", "setBackgroundDrawable cover picture");
                    mContainer.setBackgroundDrawable(new BitmapDrawable(coverBitmap));
                } else {
                    KLog.info("AlertSwitcher", "setBackground default picture");
                    mContainer.setBackgroundResource(R.color.black_alerthelper);
                    lastDefaultBackgroundTime = SystemClock.uptimeMillis();
                }
            }
            // This path returns early, so the black flag and the clickable state stay untouched.
            return;
        }
        // Example: a call 800 ms after construction keeps the 30% black; a call at 1200 ms sets
        // black, and every later opaque background is solid black.
        if (!black) {
            if (System.currentTimeMillis() - createTime > 1000) {
                KLog.info("AlertSwitcher", "setContainerTransparent set mBlack true");
                black = true;
            }
        }
        // Holds the resolved colour value returned by getColor, not a resource id.
        int colorId;

        if (isTransparent) {
            colorId = mContainer.getResources().getColor(R.color.channel_transparent);
            KLog.info("AlertSwitcher", "setContainerTransparent setBackgroundColor=channel_transparent");
        } else if (black) {
            colorId = mContainer.getResources().getColor(R.color.black_alerthelper);
            KLog.info("AlertSwitcher", "setContainerTransparent setBackgroundColor=black_alerthelper");
        } else {
            colorId = mContainer.getResources().getColor(R.color.black_transparency_30_percent);
            KLog.info("AlertSwitcher", "setContainerTransparent setBackgroundColor=black_transparency_30_percent");
        }
        mContainer.setBackgroundColor(colorId);

        // 透明时候让它也不可点击
        if (fromType == AlertFromType.Mobile_living_Room) {
            // Game-room containers keep whatever clickable state they already had.
            mContainer.setClickable(!isTransparent);
        }
    }

    /**
     * 立即显示对应的view。
     */
    public void showAlert(AlertId alertId) {
        KLog.info("AlertSwitcher", "showAlert = " + alertId);
        // Passing true makes showAlertInternal call setContainerTransparent with false, so the
        // container gets an opaque background.
        cancelDelay();
        showAlertInternal(alertId, true);
    }

    /**
     * 延时显示。
     */
    public void showAlertDelay(AlertId alertId, long delayMillis) {
        // A delay of 0 means a VideoLoadingSlow shown this way posts its follow-up failure alert
        // with no further wait.
        showAlertDelay(alertId, delayMillis, 0);
    }

    /**
     * 延时显示。
     */
    public void showAlertDelay(AlertId alertId, long delayMillis, final int delay) {
        showAlertDelayed(alertId, delayMillis, delay, true);
    }

    /**
     * @param delay 二次延时显示的时间
     */
    public synchronized void showAlertDelayed(final AlertId alertId, final long time, final int delay, final boolean show) {

        // Example: showAlertDelay(VideoLoadingSlow, 3000, 10000) shows the slow-loading alert
        // after 3 s, then posts a failure alert for 10 s later, choosing the in-channel variant if
        // the channel status is JOIN_SUCCESS at that moment.
        KLog.info("AlertSwitcher", "showAlertDelay, trigger delay show, key %s, when %d, this= %s, mDelay = %s", alertId, time, this, delayTask);
        cancelDelay();
        delayTask = new DelayTask(alertId) {
            @Override
            public void run() {
                KLog.info("AlertSwitcher", "trigger delay show, key %s, when %d, this= %s, mDelay = %s", alertId, time, AlertSwitcher.this, delayTask);
                // VideoLoadFailed itself is never shown from here; it is swapped for a variant
                // based on the join status when the task runs, not when it was scheduled.
                if (alertId == AlertId.VideoLoadFailed) {//频道内外响应处理
                    AlertId alertFailed;
                    if (ChannelManager.getInstance().getChannelStatus() == LiveChannelConstant.ChannelStatus.JOIN_SUCCESS) {
                        alertFailed = AlertId.VideoLoadFailedInChannel;
                    } else {
                        alertFailed = AlertId.VideoLoadFailedOutChannel;
                    }
                    showAlertInternal(alertFailed, show);
                } else {
                    showAlertInternal(alertId, show);
                }

                // The recursive call replaces delayTask with the follow-up task, so the chain
                // stays the single pending task.
                if (alertId == AlertId.VideoLoadingSlow) {
                    AlertId postdelayAlertId;
                    if (ChannelManager.getInstance().getChannelStatus() == LiveChannelConstant.ChannelStatus.JOIN_SUCCESS) {
                        postdelayAlertId = AlertId.VideoLoadFailedInChannel;
                    } else {
                        postdelayAlertId = AlertId.VideoLoadFailedOutChannel;
                    }

                    //已经延时出发一次了 需要在展示一次
                    showAlertDelayed(postdelayAlertId, delay, 0, true);
                } else {
                    // Clearing the reference after a task that does not chain records that nothing
                    // is pending.
                    delayTask = null;
                }
            }
        };
        KLog.info("AlertSwitcher", "delay show for switcher : %s, mDelay = %s", this, delayTask);
        // Posted through BaseApp.gMainHandler for time milliseconds; cancelDelay removes it
        // through BaseApp.removeRunOnMainThread.
        BaseApp.gMainHandler.postDelayed(delayTask, time);
    }

    /**
     * 仅显示指定的view。
     */
    public void showAlertOnly(AlertId alertId) {
        KLog.info("AlertSwitcher", "showAlertOnly = " + alertId);

        cancelDelay();
        // Passing false leads to a transparent container, so only the alert view itself stands
        // out.
        showAlertInternal(alertId, false);
    }

    public final void showAlertInternal(AlertId alertId, boolean containerTransparent) {

        // After destroy, every show, immediate or delayed, stops here.
        if (destroyed) {
            return;
        }

        // The background follows the requested id before the listener can replace it, so a
        // VideoLoading request sets its background even if it resolves to another id.
        setContainerTransparent(alertId, !containerTransparent);

        // 由 Delegate 来统一决策。
        if (listener != null) {
            alertId = listener.resolveAlert(currentAlert, alertId);
        }
        // If the resolved id has no view, currentAlert and the previous view stay as they were.
        if (!setAlertVisible(alertId, true)) {
            return;
        }

        //针对progress->error的时候要隐藏progress
        if (alertId.getType() != currentAlert.getType() && AlertId.InValid != currentAlert) {
            setAlertVisible(currentAlert, false);
        }

        KLog.info("AlertSwitcher", "set current Alert id = %s", alertId);
        currentAlert = alertId;

        // These ids open their dialog if it is not already showing; since currentAlert was just
        // set, the flag passed is true only for AuthNotAllow.
        if (alertId == AlertId.NoSupport
                || alertId == AlertId.AuthNotAllow
                || alertId == AlertId.NetWorkUnavailable
                || alertId == AlertId.VideoLoadFailedInChannel
                || alertId == AlertId.VideoLoadFailed
                || alertId == AlertId.GetLineFailed) {
            View view = viewManager.getAlertView(alertId);
            if (view instanceof IAlertDialog) {
                IAlertDialog dialog = (IAlertDialog) view;
                if (!dialog.isShowing()) {
                    dialog.showDialog(currentAlert == AlertId.AuthNotAllow);
                }
            }
        }

        // show is always true on this path.
        if (listener != null) {
            listener.onAlertChanged(alertId, true);
        }
    }

    /**
     * Implemented by the owner to arbitrate priority: resolveAlert may return an id other than the
     * one requested, and onAlertChanged runs once the resolved id has become current.
     */
    public interface LivingAlertSwitcherEvent {
        /**
         * 提供一下中间处理的能力。 这个方法是用于需要统一优先级的简单判断。 对于与业务强度关联的判断， 可以自行切入直接显示。
         */
        AlertId resolveAlert(AlertId cur, AlertId target);

        /**
         * 当提示语切换时调用这个方法。
         *
         * @param show   提示语是否应该显示。
         */
        void onAlertChanged(AlertId target, boolean show);
    }
}
