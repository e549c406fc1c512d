/*
 * Owns the barrage overlay inside a given container. start() registers on the event bus, builds a
 * BaseBarrage through BarrageFactory and subscribes to cast push proto 1400; end() undoes those
 * steps. Pushed MessageNotice items pass a per-second rate limit before reaching the view, while
 * bus events add video comments, switch modes and load emoji. A self-rescheduling task reports the
 * view's FPS every 30 seconds while a view exists. Push callbacks, background and main-thread
 * subscribers all read mAbsBarrageView, so handlers copy it into a local before use.
 */
package com.dallevex.nftv.barrage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.duowan.HUYA.MessageNotice;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.monitor.MonitorSDK;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.Field;
import com.duowan.monitor.jce.MetricDetail;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.barrage.event.BarrageEvent;
import com.dallevex.nftv.barrage.factory.BaseBarrage;
import com.dallevex.nftv.barrage.proxy.BarrageFactory;
import com.dallevex.nftv.barrage.smile.DefaultSmile;
import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelEvent;
import com.dallevex.nftv.transmit.api.IPushWatcher;
import com.dallevex.nftv.transmit.api.ITransmitService;
import com.dallevex.nftv.util.lang.utils.TaskExecutor;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;

import master.flame.danmaku.R;

public class BarrageComponent implements IPushWatcher {
    private static final String TAG = "BarrageComponent";
    /**
     * Null whenever no barrage exists; set in createBarrage, cleared in destroyBarrage and
     * resetBarrageView.
     */
    private BaseBarrage mAbsBarrageView;
    /**
     * Start time of the current one-second rate-limit window; 0 means no window has opened yet.
     */
    private long mOnSecondStartTimeMillis = 0;
    private int mBarrageCurrentCount = 0;
    private int mMaxCountOneSecond;
    /**
     * Comments from this uid bypass the rate limit; a value of 0 or below disables the bypass.
     */
    private long mDLNAUid = 0;
    private final Context mContext;
    private final ViewGroup mBarrageArea;

    private final ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    private long mCurrentTimeMillis = 0;

    /**
     * Reports only a positive FPS, tagged with the view's type and name, then reposts itself after
     * 30000 ms; once mAbsBarrageView is null it stops rescheduling.
     */
    private final Runnable mFpsReportTask = new Runnable() {
        @Override
        public void run() {
            BaseBarrage thisView = mAbsBarrageView;
            if (thisView != null) {
                float fps = thisView.getFps();
                if (fps > 0) {
                    ArrayList<Dimension> dimensionList = new ArrayList<>();
                    dimensionList.add(new Dimension("type", thisView.getType()));
                    dimensionList.add(new Dimension("view", thisView.getViewName()));

                    MetricDetail metricDetail = MonitorSDK.createMetricDetail("barrage", "barrage_fps_report");
                    ArrayList<Field> list = new ArrayList<>(1);
                    list.add(new Field("fps", fps));
                    metricDetail.vFiled = list;
                    metricDetail.vDimension = dimensionList;
                    MonitorSDK.request(metricDetail);
                }
                TaskExecutor.postDelayed(mFpsReportTask, 30000);
            }
        }
    };

    public void updateDLNAUid(long uid) {
        mDLNAUid = uid;
    }

    public BarrageComponent(Context context, ViewGroup barrageArea) {
        mContext = context;
        mBarrageArea = barrageArea;
        // Replaces only the top padding with the dph10 dimension and keeps the other three sides.
        mBarrageArea.setPadding(mBarrageArea.getPaddingLeft(), mContext.getResources().getDimensionPixelSize(R.dimen.dph10), mBarrageArea.getPaddingRight(), mBarrageArea.getPaddingBottom());

        // Read once, so later changes to the setting do not affect this instance.
        mMaxCountOneSecond = BarrageSettingConfig.getMaxCountOneSecond();
    }

    /**
     * Removing the pending FPS task before reposting means repeated calls leave a single scheduled
     * copy; a view is built and attached only when none exists.
     */
    private synchronized void createBarrage() {
        try {
            TaskExecutor.removeTask(mFpsReportTask);
        } catch (Exception ignored) {
        }
        if (null == mAbsBarrageView) {
            mAbsBarrageView = BarrageFactory.createBarrageView(mContext, mBarrageArea);
            reAddBarrageView();
        }

        try {
            TaskExecutor.postDelayed(mFpsReportTask, 30000);
        } catch (Exception ignored) {
        }
    }

    /**
     * Detaches all views before switching the barrage off and releasing it, then drops the
     * reference so push handlers return early.
     */
    private synchronized void destroyBarrage() {
        TaskExecutor.removeTask(mFpsReportTask);
        if (mAbsBarrageView != null) {
            mBarrageArea.removeAllViews();
            mAbsBarrageView.switchBarrage(false);
            mAbsBarrageView.release();
            mAbsBarrageView = null;
        }
    }

    public void start() {
        KLog.info(TAG, "start");
        ArkUtils.register(this);
        createBarrage();
        // Pushes with proto 1400 arrive in onCastPush and are cast to MessageNotice there.
        ServiceCenter.getService(ITransmitService.class).pushService().regCastProto(this, 1400, MessageNotice.class);
    }

    /**
     * Clears the current view's items, then tears it down and builds a fresh one.
     */
    public void reset() {
        KLog.info(TAG, "reset");
        if (null != mAbsBarrageView) {
            mAbsBarrageView.reset();
        }

        destroyBarrage();
        createBarrage();
    }

    public void end() {
        KLog.info(TAG, "end");
        ServiceCenter.getService(ITransmitService.class).pushService().unRegCastProto(this);
        TaskExecutor.removeTask(mFpsReportTask);
        destroyBarrage();
        ArkUtils.unregister(this);
    }

    /**
     * Unlike end(), this keeps the push registration and leaves the FPS task queued; that task
     * stops on its next run because the view is then null.
     */
    public void release() {
        KLog.info(TAG, "release");
        resetBarrageView();
        ArkUtils.unregister(this);
    }


    private void resetBarrageView() {
        mBarrageArea.removeAllViews();
        if (null != mAbsBarrageView) {
            mAbsBarrageView.release();
            mAbsBarrageView = null;
        }
    }

    @Override
    public void onCastPush(int protoId, Object pushContent) {
        // Reading the field once keeps a concurrent destroy from nulling it partway through the
        // handler.
        BaseBarrage barrageView = mAbsBarrageView;
        if (barrageView == null) {
            return;
        }
        if (protoId == 1400) {
            if (false == barrageView.showBarrage()) {
                return;
            }
            MessageNotice hyMessageNotice = (MessageNotice) pushContent;
            // Only show modes 0 and 2 are displayed; notices with any other mode are dropped.
            if (hyMessageNotice.iShowMode == 0 || hyMessageNotice.iShowMode == 2) {
                mCurrentTimeMillis = System.currentTimeMillis();
                if (mOnSecondStartTimeMillis == 0) mOnSecondStartTimeMillis = mCurrentTimeMillis;
                // With a limit of 10, items pass while the count is 10 or less, so 11 are shown
                // per window and later ones are dropped, except those from a positive mDLNAUid.
                if (mCurrentTimeMillis - mOnSecondStartTimeMillis < 1000) {
                    if (mBarrageCurrentCount > mMaxCountOneSecond && (mDLNAUid <= 0 || hyMessageNotice.tUserInfo == null || hyMessageNotice.tUserInfo.lUid != mDLNAUid)) {
                        return;
                    } else {
                        mBarrageCurrentCount++;
                    }
                } else {
                    //大于1000， 时间完全呗重置，当前弹幕数为1
                    mOnSecondStartTimeMillis = mCurrentTimeMillis;
                    // The item that opens a new window counts as its first.
                    mBarrageCurrentCount = 1;
                }
                barrageView.addBarrage(hyMessageNotice);
            }
        }
    }

    /**
     * Runs on a background thread; each string is preprocessed for smileys and added with color
     * -1, bypassing both the rate limit and the show-mode filter.
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onVideoBarrageMessage(BarrageEvent.VideoBarrageMessage message) {
        BaseBarrage barrageView = mAbsBarrageView;
        if (barrageView == null) {
            return;
        }
        if (false == barrageView.showBarrage()) {
            return;
        }

        if (FP.empty(message.arrayList)) {
            return;
        }

        for (String text : message.arrayList) {
            barrageView.addBarrageReal(DefaultSmile.preProcessText(text), -1);
        }
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onBarrageModeChange(BarrageEvent.BarrageModeChangeEvent mode) {
        // The mode is handed to the view before any teardown, so the view's show flag follows it
        // even when mode 0 then destroys the view.
        KLog.info(TAG, "onBarrageModeChange:%s", mode.mode);
        if (mAbsBarrageView != null) {
            mAbsBarrageView.setBarrageMode(mode.mode);
        }
        if (mode.mode == 0) {
            destroyBarrage();
        } else {
            if (mAbsBarrageView == null) {
                createBarrage();
            }
            // Reattaching runs even when the view already existed, so the view ends up attached to
            // mBarrageArea.
            reAddBarrageView();
        }
    }

    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onGetLivingInfo(LiveChannelEvent.OnGetLivingInfo livingInfo) {
        if (livingInfo.liveInfo == null) {
            return;
        }
        // Loads emoji for the current presenter and game; a null liveInfo skips the load.
        DefaultSmile.loadPresenterEmoji(livingInfo.liveInfo.getPresenterUid(), livingInfo.liveInfo.getGameId());
    }

    public void requestBarrageEmoji() {
        // Requests emoji with a zero presenter uid and game id.
        DefaultSmile.loadPresenterEmoji(0, 0);
    }

    /**
     * Clears the area, then moves the barrage view from any previous parent into it, because an
     * Android View may have only one parent; if the view is still attached after removal, it is
     * not added.
     */
    private void reAddBarrageView() {
        mBarrageArea.removeAllViews();
        if (null == mAbsBarrageView) {
            return;
        }

        View removeView = mAbsBarrageView.getBarrageView();
        ViewParent viewParent = removeView.getParent();
        if (viewParent != null && viewParent instanceof ViewGroup) {
            ((ViewGroup) viewParent).removeView(removeView);
        }
        if (removeView.getParent() != null) {
            return;
        }
        mBarrageArea.addView(removeView, mParams);
    }
}
