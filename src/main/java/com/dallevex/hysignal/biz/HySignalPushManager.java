/*
 * Registers the app's live-channel groups with the long link, receives pushed signal messages and
 * passes each one to every subscribed dispatcher on one shared background thread. init must run
 * before any push arrives, because onPush posts to the mPushHandler that init creates. onPush
 * counts how many messages are still waiting; past the cap it drops most of them, otherwise it
 * posts a task that lowers the count and calls dispatch. subscribe and unSubscribe never change a
 * list once it is published; they build a new copy and swap it in, so a running dispatch loop
 * keeps the list it started with.
 */
package com.dallevex.hysignal.biz;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.duowan.kiwi.base.transmit.api.IDispatcher;
import com.duowan.kiwi.base.transmit.api.JoinChannelListener;
import com.dallevex.hysignal.module.IHySignalDynamicModule;
import com.dallevex.mtp.hyns.api.NSLongLinkApi;
import com.dallevex.mtp.hyns.api.NSRegisterApi;
import com.dallevex.mtp.utils.FP;
import com.dallevex.ns.HyNSHelper;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.raldavex.collections.ListEx;

import java.util.ArrayList;
import java.util.List;

public class HySignalPushManager implements NSLongLinkApi.PushListener {
    private static final String TAG = "HySignalPushManager";
    private static final String LIVE_GROUP_PREFIX = "live:";
    private static final String SLIVE_GROUP_PREFIX = "slive:";
    /**
     * Single thread whose looper runs every posted push, so dispatchers receive messages one at a
     * time, in the order they were posted.
     */
    private static final HandlerThread sHySignalProxyPushMsgThread = KHandlerThread.newStartHandlerThread("hySignalProxyPushMsgThread");
    /**
     * Default cap on waiting messages; setMaxMessageCount can raise it but never lower it.
     */
    static final long MAX_MESSAGE_COUNT = 100000;

    private static HySignalPushManager sInstance;
    private Handler mPushHandler;
    private List<IDispatcher> mDispatchers;
    private long mMaxMessageCount = MAX_MESSAGE_COUNT;

    private HySignalPushManager() {
        mDispatchers = new ArrayList<>();
    }

    /**
     * Lazily creates the one instance under the class lock.
     */
    public synchronized static HySignalPushManager getInstance() {
        if (sInstance == null) {
            sInstance = new HySignalPushManager();
        }
        return sInstance;
    }

    /**
     * The handler is created before this object is added as push listener, so a push arriving
     * right after registration already finds mPushHandler set.
     */
    public void init() {
        KLog.debug(TAG, "init");
        mPushHandler = new Handler(sHySignalProxyPushMsgThread.getLooper());
        HyNSHelper.addPushListener(this);
        ServiceCenter.startService(IHySignalDynamicModule.class);
    }

    /**
     * A pid of 0 is refused and reported as a plain join failure. Group "live:<pid>" is always
     * registered, and "slive:<pid>-<password>" is added only when a password is given; for
     * example, pid 42 with password "ab" registers "live:42" and "slive:42-ab".
     */
    void registerGroup(final long pid, String password, final JoinChannelListener joinChannelListener) {
        if (pid == 0) {
            KLog.error(TAG, "registerGroup pid = %s", pid);
            if (joinChannelListener != null) {
                joinChannelListener.onJoinFailed();
            }
            return;
        }
        List<String> groups = new ArrayList<>();
        ListEx.add(groups, LIVE_GROUP_PREFIX + pid);
        if (!FP.empty(password)) {
            ListEx.add(groups, SLIVE_GROUP_PREFIX + pid + "-" + password);
        }
        // Each result carries a group id, and its prefix decides whether the plain callback or the
        // password callback fires.
        HyNSHelper.registerGroup(groups, new NSRegisterApi.RegisterPushMsgListener() {
            @Override
            public void onRegisterSucceed(NSRegisterApi.RegistResultInfo result) {
                String groupId = result.getGroupId();
                KLog.debug(TAG, "onRegisterSucceed groupId = %s", groupId);
                if(joinChannelListener != null) {
                    if (groupId.startsWith(LIVE_GROUP_PREFIX)) {
                        joinChannelListener.onJoinSucceed();
                    }
                    if (groupId.startsWith(SLIVE_GROUP_PREFIX)) {
                        joinChannelListener.onJoinPasswordSucceed();
                    }
                }
            }

            @Override
            public void onRegisterFailed(NSRegisterApi.RegistResultInfo result) {
                String groupId = result.getGroupId();
                KLog.debug(TAG, "onRegisterFailed groupId = %s", groupId);
                if(joinChannelListener != null) {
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

    /**
     * Passes null as the listener, so the outcome of leaving is not reported.
     */
    void unRegisterGroup(long pid) {
        HyNSHelper.unRegisterLiveGroup(pid, null);
    }

    @Override
    public void onLinkStateChange(int linkState) {
        // Only link state 4 counts as online; every other value is reported as offline.
        boolean online = (linkState == 4);
        KLog.info(TAG, "onLinkStateChange =%b", online);
        HyNSHelper.onLinkStateChange(online);
    }

    /**
     * Number of messages posted to mPushHandler that have not run yet. It goes up on arrival and
     * down when a message runs or is dropped.
     */
    private volatile long mMessageCount = 0;
    /**
     * Throttles the overflow log to one line per 10 seconds.
     */
    private long mLastLogTime = 0;
    private final Object mMessageCountLock = new Object();

    @Override
    public void onPush(final NSLongLinkApi.HySignalMessage hySignalMessage) {
        synchronized (mMessageCountLock) {
            mMessageCount++;
        }
        // With the default cap, the 100001st waiting message takes this branch. It is dropped
        // unless its uri is 6501 or 6202, and the drop undoes its increment so the count stays
        // near the cap.
        if (mMessageCount > mMaxMessageCount) {
            long now = SystemClock.uptimeMillis();
            if (now - mLastLogTime > 10 * 1000) {
                mLastLogTime = now;
                KLog.info(TAG, "onPush max count return " + mMessageCount);
            }
            // these two uris are still delivered when the backlog is full
            if (hySignalMessage.getIUri() != 6501 &&
                    hySignalMessage.getIUri() != 6202) {
                synchronized (mMessageCountLock) {
                    mMessageCount--;
                }
                return;
            }
        }
        // The task lowers the count before dispatching, so a dispatcher that throws still frees
        // its slot; the exception is logged instead of escaping onto the shared thread.
        mPushHandler.post(() -> {
            synchronized (mMessageCountLock) {
                mMessageCount--;
            }
            try {
                KLog.debug(TAG, "onPush uri= %s, groupId = %s", hySignalMessage.getIUri(),
                        hySignalMessage.getSGroupId());
                dispatch(hySignalMessage.getIUri(), hySignalMessage.getSMsg());
            } catch (Exception e) {
                KLog.error(TAG, "onPush errorMsg=%s", e);
            }
        });
    }

    /**
     * Copy-on-write: a dispatcher that is already present is ignored, so none is added twice.
     */
    public synchronized void subscribe(IDispatcher dispatcher) {
        if (!ListEx.contains(mDispatchers, dispatcher)) {
            List<IDispatcher> newDispatchers = new ArrayList<>(mDispatchers.size() + 1);
            ListEx.addAll(newDispatchers, mDispatchers, false);
            ListEx.add(newDispatchers, dispatcher);
            mDispatchers = newDispatchers;
        }
    }

    /**
     * Rebuilds the list from the parts before and after the first match, so exactly one entry is
     * removed. An unknown dispatcher leaves the list unchanged.
     */
    synchronized void unSubscribe(IDispatcher dispatcher) {
        int index = ListEx.indexOf(mDispatchers, dispatcher);
        if (index != -1) {
            List<IDispatcher> temp = new ArrayList<>(mDispatchers.size() - 1);
            ListEx.addAll(temp, ListEx.subListCopy(mDispatchers, 0, index, new ArrayList<>()), false);
            ListEx.addAll(temp, ListEx.subListCopy(mDispatchers, index + 1, mDispatchers.size(), new ArrayList<>()), false);
            mDispatchers = temp;
        }
    }

    /**
     * Every dispatcher gets the uri, the raw message bytes and the constant 2.
     */
    private void dispatch(int iUri, byte[] msg) {
        if (mDispatchers != null) {
            for (IDispatcher dispatcher : mDispatchers) {
                dispatcher.onTransmit(iUri, msg, 2);
            }
        }
    }

    /**
     * Values at or below 100000 are ignored; for example, 50000 leaves the cap unchanged and
     * 200000 replaces it.
     */
    void setMaxMessageCount(long count) {
        if (count > MAX_MESSAGE_COUNT) {
            mMaxMessageCount = count;
        }
    }
}
