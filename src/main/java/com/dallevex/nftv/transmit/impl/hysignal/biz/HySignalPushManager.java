/*
 * Joins and leaves push groups through HyNSHelper and fans incoming long-link pushes out to
 * subscribed dispatchers, as one process-wide instance. init creates the handler before it adds
 * this object as push listener, so onPush always finds a handler. onPush counts pushes in flight,
 * drops most of them once the count passes the limit, and posts the rest to a dedicated thread,
 * where dispatch hands them to each dispatcher. The dispatcher list is copy-on-write: subscribe
 * and unSubscribe build a new list under the object lock and swap the reference, so a running
 * dispatch loop keeps the list it started with.
 */
package com.dallevex.nftv.transmit.impl.hysignal.biz;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.mtp.hyns.api.NSLongLinkApi;
import com.dallevex.mtp.hyns.api.NSRegisterApi;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.transmit.api.IDispatcher;
import com.dallevex.nftv.transmit.api.IHySignalDynamicModule;
import com.dallevex.nftv.transmit.api.JoinChannelListener;
import com.dallevex.nftv.wup.ns.HyNSHelper;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.raldavex.collections.ListEx;

import java.util.ArrayList;
import java.util.List;

public class HySignalPushManager implements NSLongLinkApi.PushListener {

    private static final String TAG = "HySignalPushManager";
    private static final String LIVE_GROUP_PREFIX = "live:";//群组PREFIX
    private static final String CHAT_GROUP_PREFIX = "chat:";//弹幕
    private static final String SLIVE_GROUP_PREFIX = "slive:";//带子频道的群组PREFIX
    private static final String SCHAT_GROUP_PREFIX = "schat:";//带子频道的弹幕群组

    private static HySignalPushManager sInstance;
    /**
     * Started when the class loads; every posted push runs on this one thread, in post order.
     */
    private static final HandlerThread sHySignalProxyPushMsgThread = KHandlerThread.newStartHandlerThread("hySignalProxyPushMsgThread");
    private Handler mPushHandler;


    private List<IDispatcher> mDispatchers;

    /**
     * Default limit and the floor for mMaxMessageCount, since setMaxMessageCount can only raise
     * it.
     */
    static final long MAX_MESSAGE_COUNT = 100000;
    private long mMaxMessageCount = MAX_MESSAGE_COUNT;

    /**
     * Time of the last over-limit log, so that log is written at most once per 10 seconds.
     */
    private long mLastLogTime = 0L;
    private final Object mMessageCountLock = new Object();
    /**
     * Pushes received but not yet started on the handler thread: onPush increments it, and a drop
     * or the start of the posted task decrements it.
     */
    private volatile long mMessageCount = 0;


    private HySignalPushManager() {
        mDispatchers = new ArrayList<>();
    }

    public static synchronized HySignalPushManager getInstance() {
        if (null == sInstance) {
            sInstance = new HySignalPushManager();
        }
        return sInstance;
    }

    public void init() {
        KLog.debug(TAG, "init");
        mPushHandler = new Handler(sHySignalProxyPushMsgThread.getLooper());
        HyNSHelper.addPushListener(this);
        ServiceCenter.startService(IHySignalDynamicModule.class);
    }

    /**
     * Every result callback reaches the listener, with no filtering by group name.
     */
    void registerGroup(ArrayList<String> groups, final JoinChannelListener joinChannelListener) {
        HyNSHelper.registerGroup(groups, new NSRegisterApi.RegisterPushMsgListener() {
            @Override
            public void onRegisterSucceed(NSRegisterApi.RegistResultInfo registResultInfo) {
                KLog.info(TAG, "onRegisterSucceed groupId = %s", registResultInfo.getGroupId());
                if (joinChannelListener != null) {
                    joinChannelListener.onJoinSucceed();
                }
            }

            @Override
            public void onRegisterFailed(NSRegisterApi.RegistResultInfo registResultInfo) {
                KLog.error(TAG, "onRegisterFailed groupId = %s", registResultInfo.getGroupId());
                if (joinChannelListener != null) {
                    joinChannelListener.onJoinFailed();
                }
            }
        });
    }

    void unRegisterGroup(ArrayList<String> groups) {
        HyNSHelper.unRegisterGroup(groups, new NSRegisterApi.UnRegisterPushMsgListener() {
            @Override
            public void onUnRegisterSucceed(NSRegisterApi.RegistResultInfo registResultInfo) {
                KLog.info(TAG, "onUnRegisterSucceed groupId = %s", registResultInfo.getGroupId());
            }

            @Override
            public void onUnRegisterFailed(NSRegisterApi.RegistResultInfo registResultInfo) {
                KLog.error(TAG, "onUnRegisterFailed groupId = %s", registResultInfo.getGroupId());
            }
        });
    }

    /**
     * A pid of 0 fails at once without a network call. For pid 123 and subChannel "a" the groups
     * are live:123, chat:123, slive:123-a and schat:123-a; an empty subChannel leaves only the
     * first two.
     */
    void registerGroup(final long pid, String subChannel, final JoinChannelListener joinChannelListener) {
        if (pid == 0L) {
            KLog.error(TAG, "registerGroup pid = %s", pid);
            if (joinChannelListener != null) {
                joinChannelListener.onJoinFailed();
            }
            return;
        }
        ArrayList<String> groups = new ArrayList<>();
        ListEx.add(groups, LIVE_GROUP_PREFIX + pid);
        ListEx.add(groups, CHAT_GROUP_PREFIX + pid);
        if (!FP.empty(subChannel)) {
            ListEx.add(groups, SLIVE_GROUP_PREFIX + pid + "-" + subChannel);
            ListEx.add(groups, SCHAT_GROUP_PREFIX + pid + "-" + subChannel);
        }
        HyNSHelper.registerGroup(groups, new NSRegisterApi.RegisterPushMsgListener() {
            @Override
            public void onRegisterSucceed(NSRegisterApi.RegistResultInfo registResultInfo) {
                String groupId = registResultInfo.getGroupId();
                KLog.info(TAG, "onRegisterSucceed groupId = %s", groupId);
                if (joinChannelListener != null) {
                    // Only live and slive results reach the listener; chat and schat results are
                    // only logged. "live:" is not a prefix of "slive:", so each result makes at
                    // most one call.
                    if (groupId.startsWith(LIVE_GROUP_PREFIX)) {
                        joinChannelListener.onJoinSucceed();
                    }
                    if (groupId.startsWith(SLIVE_GROUP_PREFIX)) {
                        joinChannelListener.onJoinPasswordSucceed();
                    }
                }
            }

            @Override
            public void onRegisterFailed(NSRegisterApi.RegistResultInfo registResultInfo) {
                String groupId = registResultInfo.getGroupId();
                KLog.info(TAG, "onRegisterFailed groupId = %s", groupId);
                if (joinChannelListener != null) {
                    if (groupId.startsWith(LIVE_GROUP_PREFIX)) {
                        joinChannelListener.onJoinFailed();
                    }
                    if (groupId.startsWith(SLIVE_GROUP_PREFIX)) {
                        joinChannelListener.onJoinPasswordFailed();
                    }
                }
            }
        });
    }

    void unRegisterGroup(final long pid) {
        // The null listener means unregister results are not observed here.
        HyNSHelper.unRegisterLiveGroup(pid, null);
    }

    @Override
    public void onLinkStateChange(int state) {
        // 4 表示长连接已就绪
        boolean isConnect = state == 4;
        KLog.info(TAG, "onLinkStateChange =%b", isConnect);
        HyNSHelper.onLinkStateChange(isConnect);
    }


    @Override
    public void onPush(NSLongLinkApi.HySignalMessage data) {

        // 限流逻辑
        synchronized (mMessageCountLock) {
            mMessageCount++;
        }

        // Read outside the lock, relying on the volatile field. With the default limit, the
        // 100001st pending push is dropped unless its uri is one of the two exempt ones.
        if (mMessageCount > mMaxMessageCount) {
            long curTime = SystemClock.uptimeMillis();
            if (curTime - mLastLogTime > 10000L) { // 防止刷屏
                mLastLogTime = curTime;
                KLog.info(TAG, "onPush max count return " + mMessageCount);
            }

            // Over the limit the push is dropped and leaves the count; only uris 6501 and 6202
            // still get through.
            if (data.getIUri() != 6501 && data.getIUri() != 6202) { // 这两个uri不受限流影响
                synchronized (mMessageCountLock) {
                    mMessageCount--;
                }
                return;
            }
        }

        // Decrementing when the task starts makes the count measure the queued backlog, not the
        // total received.
        mPushHandler.post(() -> {
            synchronized (mMessageCountLock) {
                mMessageCount--;
            }
            // Keeps an exception from escaping onto the handler thread; dispatchers after the
            // failing one miss this message.
            try {
                KLog.debug(TAG, "onPush uri= %s, groupId = %s", data.getIUri(), data.getSGroupId());
                dispatch(data.getIUri(), data.getSMsg());
            } catch (Exception e) {
                KLog.error(TAG, "onPush errorMsg=%s", e);
            }
        });
    }


    /**
     * A dispatcher already present is ignored, so each appears once.
     */
    public synchronized void subscribe(IDispatcher dispatcher) {
        if (ListEx.contains(mDispatchers, dispatcher)) {
            return;
        }
        List<IDispatcher> data = new ArrayList<>(mDispatchers.size() + 1);
        ListEx.addAll(data, mDispatchers, false);
        ListEx.add(data, dispatcher);
        mDispatchers = data;
    }

    synchronized void unSubscribe(IDispatcher dispatcher) {
        int index = ListEx.indexOf(mDispatchers, dispatcher);
        if (index == -1) {
            return;
        }
        // Rebuilds the list without the entry at index: for [A, B, C] removing B (index 1) copies
        // [A] from [0, 1) and [C] from [2, 3), giving [A, C].
        List<IDispatcher> data = new ArrayList<>(mDispatchers.size() - 1);
        //[0, index) -> data
        ListEx.addAll(data, ListEx.subListCopy(mDispatchers, 0, index, new ArrayList<IDispatcher>()), false);
        //(index, size) -> data
        ListEx.addAll(data, ListEx.subListCopy(mDispatchers, index + 1, mDispatchers.size(), new ArrayList<IDispatcher>()), false);
        mDispatchers = data;
    }

    private void dispatch(int iUri, byte[] data) {
        if (null != mDispatchers) {
            for (IDispatcher dispatcher : mDispatchers) {
                dispatcher.onTransmit(iUri, data, 2);
            }
        }
    }

    void setMaxMessageCount(long maxMessageCount) {
        // Values at or below the default are ignored; 50000 leaves the limit where it was, 200000
        // raises it.
        if (maxMessageCount > MAX_MESSAGE_COUNT) {
            mMaxMessageCount = maxMessageCount;
        }
    }
}
