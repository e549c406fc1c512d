/*
 * Hosts a barrage view inside a container and feeds it messages from two sources: pushed
 * MessageNotice casts of type 1400, rate-limited per one-second window, and VideoBarrageEvent text
 * lists from the event bus. start registers on the event bus, attaches a barrage built for the
 * live or video mode, and subscribes to pushes; end undoes all three. The barrage field is the
 * shared state: every handler copies it to a local and does nothing when it is null, and detach,
 * attach and releaseBarrage are the only methods here that replace it. While a barrage exists,
 * fpsReporter sends its frame rate to the monitor every 30 seconds.
 */
package app.core;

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
import com.dallevex.nftv.barrage.BarrageSettingConfig;
import com.dallevex.nftv.barrage.factory.IBarrage;
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule;
import com.dallevex.nftv.transmit.api.IPushWatcher;
import com.dallevex.nftv.transmit.api.ITransmitService;
import com.dallevex.nftv.util.lang.utils.TaskExecutor;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.R;
import com.dallevex.oak.componentkit.service.ServiceCenter;

/**
 * 弹幕需要的操作组件
 */
public class BarrageComponent implements IPushWatcher {
    public final Context context;
    public final ViewGroup container;
    public BarrageBase barrage;
    public final boolean isLive;

    private static final String TAG = "BarrageComponent";
    /**
     * Start in milliseconds of the current one-second rate window; 0 means no message has been
     * counted yet.
     */
    public long windowStartTime = 0;
    /**
     * Messages shown so far in the current window, including those let through because of
     * filterUid.
     */
    public int messageCountInWindow = 0;
    /**
     * Sender uid whose messages may still pass once the window is over its limit; 0 or below
     * disables this exemption.
     */
    public long filterUid = 0;
    public final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Read once in the constructor, so later config changes do not reach an existing instance.
     */
    public int maxCountPerSecond;
    public long lastMessageTime = 0;
    /**
     * Reports only when fps is positive, but reposts itself every 30 seconds either way; the chain
     * stops on the first run that finds no barrage, and detach and attach remove any pending run.
     */
    public final Runnable fpsReporter = new Runnable() {
        @Override
        public void run() {
            IBarrage bv = barrage;
            if (bv != null) {
                float fps = bv.getFps();
                if (fps > 0) {
                    ArrayList<Dimension> dimensions = new ArrayList<>();
                    dimensions.add(new Dimension("type", bv.getType()));
                    dimensions.add(new Dimension("view", bv.getKey()));
                    MetricDetail metricDetail = MonitorSDK.createMetricDetail("barrage", "barrage_fps_report");
                    ArrayList<Field> fields = new ArrayList<>(1);
                    fields.add(new Field("fps", fps));
                    metricDetail.vFiled = fields;
                    metricDetail.vDimension = dimensions;
                    MonitorSDK.request(metricDetail);
                }
                TaskExecutor.postDelayed(fpsReporter, 30000L);
            }
        }
    };

    public BarrageComponent(Context context, ViewGroup container, boolean isLive) {
        this.context = context;
        this.container = container;
        // Only the top padding changes, to dph10 or dph30 depending on which barrage
        // implementation is in use; the other three sides are kept.
        if (BarrageSettingConfig.useHyBarrage()) {
            this.container.setPadding(this.container.getPaddingLeft(), context.getResources().getDimensionPixelSize(R.dimen.dph10),
                    this.container.getPaddingRight(), this.container.getPaddingBottom());
        } else {
            this.container.setPadding(this.container.getPaddingLeft(), context.getResources().getDimensionPixelSize(R.dimen.dph30),
                    this.container.getPaddingRight(), this.container.getPaddingBottom());
        }
        maxCountPerSecond = BarrageSettingConfig.getMaxCountOneSecond();
        this.isLive = isLive;
    }

    /**
     * Undoes start: push subscription, pending fps report, barrage view and event bus
     * registration.
     */
    public void end() {
        KLog.info(TAG, "end");
        ServiceCenter.getService(ITransmitService.class).pushService().unRegCastProto(this);
        TaskExecutor.removeTask(fpsReporter);
        detach();
        ArkUtils.unregister(this);
    }

    /**
     * Both loaders pass 0 as the second argument; this one passes 0 as the uid, reportPresenterUid
     * the current live presenter's uid.
     */
    public static void reportEmptyUid() {
        SmileManager.loadPresenterEmoji(0L, 0);
    }

    public static void reportPresenterUid() {
        SmileManager.loadPresenterEmoji(ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().getPresenterUid(), 0);
    }

    public View getView() {
        return container;
    }

    /**
     * Synchronized with attach so one thread cannot build a barrage while another releases it.
     * Views are removed and the barrage disabled before release, and the field is cleared last so
     * later handler calls see null and stop.
     */
    public final synchronized void detach() {
        TaskExecutor.removeTask(fpsReporter);
        if (barrage != null) {
            container.removeAllViews();
            barrage.setEnabled(false);
            barrage.release();
            barrage = null;
        }
    }

    public final synchronized void attach() {
        // Cancelling any queued report before posting a new one keeps a single 30-second chain
        // even when attach is called repeatedly; scheduler exceptions are swallowed.
        try {
            TaskExecutor.removeTask(fpsReporter);
        } catch (Exception e) {
        }
        // Builds only when there is no barrage, so repeat calls keep the existing view; the mode
        // comes from the live or video config according to isLive.
        if (barrage == null) {
            int type;
            if (isLive) {
                type = BarrageSettingConfig.getLiveBarrageMode();
            } else {
                type = BarrageSettingConfig.getVideoBarrageMode();
            }
            barrage = BarrageViewFactory.createBarrageView(context, container, type);
            attachBarrageView();
        }
        try {
            TaskExecutor.postDelayed(fpsReporter, 30000L);
        } catch (Exception e) {
        }
    }

    /**
     * Clears the container, then removes the barrage view from any old ViewGroup parent, because
     * addView on a view that still has a parent throws. If some other kind of parent remains, the
     * view is left unattached.
     */
    public final void attachBarrageView() {
        container.removeAllViews();
        BarrageBase bv = barrage;
        if (bv == null) {
            return;
        }
        View barrageView = bv.getBarrageView();
        ViewParent vp = barrageView.getParent();
        if (vp instanceof ViewGroup) {
            ((ViewGroup) vp).removeView(barrageView);
        }
        if (barrageView.getParent() != null) {
            return;
        }
        container.addView(barrageView, layoutParams);
    }

    /**
     * Releases the barrage and leaves the event bus, but keeps the push subscription and any
     * pending fps report, which end also cancels.
     */
    public void release() {
        KLog.info(TAG, "release");
        releaseBarrage();
        ArkUtils.unregister(this);
    }

    /**
     * Resets the current barrage, then rebuilds it through detach and attach, so the new one uses
     * the mode currently in config.
     */
    public void reset() {
        KLog.info(TAG, "reset");
        IBarrage bv = barrage;
        if (bv != null) {
            bv.reset();
        }
        detach();
        attach();
    }

    /**
     * Removes the view and releases the barrage without disabling it first; the field becomes null
     * only when a barrage existed.
     */
    public final void releaseBarrage() {
        container.removeAllViews();
        IBarrage bv = barrage;
        if (bv != null) {
            bv.release();
            barrage = null;
        }
    }

    public void start() {
        KLog.info(TAG, "start");
        ArkUtils.register(this);
        attach();
        // Subscribing last means pushes arrive once a barrage is attached, though onCastPush also
        // tolerates a null barrage.
        ServiceCenter.getService(ITransmitService.class).pushService().regCastProto(this, 1400, MessageNotice.class);
    }

    public void setFilterUid(long filterUid) {
        this.filterUid = filterUid;
    }

    /**
     * Mode 0 tears the barrage down; any other value is first passed to the existing barrage, then
     * a barrage is built if missing and its view re-added to the container.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onBarrageModeChange(IntHolder type) {
        KLog.info(TAG, "onBarrageModeChange:%s", type.value);
        BarrageBase bv = barrage;
        if (bv != null) {
            bv.setBarrageMode(type.value);
        }
        if(type.value == 0){
            detach();
        } else {
            if(barrage == null) {
                attach();
            }
            attachBarrageView();
        }
    }

    @Override
    public void onCastPush(int iCastType, Object data) {
        BarrageBase bv = barrage;
        if (bv == null) {
            return;
        }
        // Other cast types, a disabled barrage and show modes other than 0 and 2 are ignored.
        if (iCastType == 1400) {
            if (!bv.isEnabled()) {
                return;
            }
            MessageNotice messageNotice = (MessageNotice) data;
            int type = messageNotice.iShowMode;
            if (type == 0 || type == 2) {
                // 限流：每秒最多 maxCountPerSecond 条
                long now = System.currentTimeMillis();
                lastMessageTime = now;
                // Only the very first message sets the window here; later windows start in the
                // else branch.
                if (windowStartTime == 0) {
                    windowStartTime = now;
                }
                // Example with maxCountPerSecond 10: messages within 999 ms of windowStartTime are
                // shown while the count before them is 0 through 10, so eleven pass; after that
                // only messages from filterUid pass, each still raising the count. The first
                // message at 1000 ms or later starts a new window with count 1.
                if (lastMessageTime - windowStartTime < 1000) {
                    // 在开始和目前的1s内
                    if (messageCountInWindow > maxCountPerSecond) {
                        // 如果消息超过
                        if (filterUid <= 0) {
                            // 如果不需要过滤目标uid，直接丢弃消息
                            return;
                        }
                        // Missing user info counts as a non-matching sender.
                        if (messageNotice.tUserInfo == null || messageNotice.tUserInfo.lUid != filterUid) {
                            // 否则，消息uid检查不通过，也直接丢弃
                            return;
                        }
                    }
                    messageCountInWindow += 1;
                } else {
                    windowStartTime = lastMessageTime;
                    messageCountInWindow = 1;
                }
                bv.showMessageNotice(messageNotice);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onGetLivingInfo(LivingInfoEvent event) {
        if (event.liveInfo == null) {
            return;
        }
        SmileManager.loadPresenterEmoji(event.liveInfo.getPresenterUid(), event.liveInfo.getGameId());
    }

    /**
     * Runs on a background thread and shows each message in list order after
     * SmileManager.truncateWithSmiles, passing -1 as the second argument; an empty list is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onVideoBarrageMessage(VideoBarrageEvent event) {
        BarrageBase bv = barrage;
        if (bv != null && bv.isEnabled()) {
            List<String> messages = event.messages;
            if (FP.empty(messages)) {
                return;
            }
            for (String message : messages) {
                bv.showText(SmileManager.truncateWithSmiles(message), -1);
            }
        }
    }

}
