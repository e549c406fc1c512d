/*
 * Receives messages pushed over the long link, throttles them, and forwards each one to every
 * registered dispatcher on a dedicated handler thread; it also manages group subscriptions. init
 * must run first, because it creates the handler that onPush posts to before registering this
 * object as a push listener. pushCount tracks messages accepted but not yet dispatched, and once
 * it passes maxPushCount new messages are dropped, except for two exempt URIs. Dispatchers live in
 * a copy-on-write list: add and remove swap in a new list, and a dispatch loop keeps iterating the
 * list it started with.
 */
package app.core;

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

import java.util.ArrayList;
import java.util.List;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.nftv.wup.ns.HyNSHelper;

public class HySignalPushManager implements NSLongLinkApi.PushListener {

    private static final String TAG = "HySignalPushManager";

    /**
     * Created lazily by getInstance, which is synchronized so that only one instance is built.
     */
    public static HySignalPushManager instance;

    public Handler handler;

    /**
     * Started when the class loads and shared by every instance. All push dispatch runs on its
     * looper.
     */
    public static final HandlerThread pushThread = KHandlerThread.newStartHandlerThread("hySignalProxyPushMsgThread");

    //限流，丢弃超过一定量的消息（6501、6202 除外）
    public long maxPushCount = 100000;
    /**
     * Uptime of the last throttling log line, used to log at most once per 10 seconds.
     */
    public long lastLogTime = 0;

    public final Object lock = new Object();

    /**
     * Number of pushes received and not yet dispatched or dropped. Every change to it is made
     * under lock.
     */
    public volatile long pushCount = 0;

    public static synchronized HySignalPushManager getInstance() {
        if (instance == null) instance = new HySignalPushManager();
        return instance;
    }

    /**
     * Calls every dispatcher with the message URI and payload. The third argument is always 2
     * here.
     */
    public final void dispatchPush(int uri, byte[] data) {
        if (dispatchers != null) {
            for (IDispatcher dispatcher : dispatchers) {
                dispatcher.onDispatch(uri, data, 2);
            }
        }
    }

    public void init() {
        KLog.debug(TAG, "init");
        // The handler is created before the listener is added, so a push that arrives right after
        // registration has somewhere to be posted.
        handler = new Handler(pushThread.getLooper());
        HyNSHelper.addPushListener(this);
        ServiceCenter.startService(IHySignalDynamicModule.class);
    }

    /**
     * Registers live and chat groups for pid, plus slive and schat groups keyed by pid and sid
     * when sid is non-empty. For example, pid 12 with sid "7" gives live:12, chat:12, slive:12-7
     * and schat:12-7.
     */
    public void joinChannel(long pid, String sid, JoinChannelListener listener) {
        // A zero pid skips registration and reports success to the listener at once.
        if (pid == 0) {
            KLog.error(TAG, "registerGroup pid = %s", pid);
            if (listener != null) {
                listener.onJoinSuccess();
            }
            return;
        }
        ArrayList<String> groups = new ArrayList<String>();
        ListSafeOps.add(groups, "live:" + pid);
        ListSafeOps.add(groups, "chat:" + pid);
        if (!FP.empty(sid)) {
            ListSafeOps.add(groups, "slive:" + pid + "-" + sid);
            ListSafeOps.add(groups, "schat:" + pid + "-" + sid);

        }
        HyNSHelper.registerGroup(groups, new NSRegisterApi.RegisterPushMsgListener() {
            @Override
            public void onRegisterSucceed(NSRegisterApi.RegistResultInfo result) {
                String groupId = result.getGroupId();
                KLog.info(TAG, "onRegisterSucceed groupId = %s", groupId);
                if (listener != null) {
                    // Only results for live: and slive: groups reach the listener, while chat
                    // groups are only logged. With a sid, the listener can therefore be notified
                    // twice.
                    if (groupId.startsWith("live:")) {
                        listener.onJoinSuccess();
                    }
                    if (groupId.startsWith("slive:")) {
                        listener.onJoinSuccess();
                    }
                }
            }

            @Override
            public void onRegisterFailed(NSRegisterApi.RegistResultInfo result) {
                String groupId = result.getGroupId();
                KLog.info(TAG, "onRegisterFailed groupId = %s", groupId);
                if (listener != null) {
                    if (groupId.startsWith("live:")) {
                        listener.onJoinFailure();
                    }
                    if (groupId.startsWith("slive:")) {
                        listener.onJoinFailure();
                    }
                }
            }
        });
    }

    public void setMaxPushCount(long maxPushCount) {
        // Values at or below 100000 are ignored, so the limit can only be raised above its
        // default. Passing 50000 leaves 100000, and passing 200000 takes effect.
        if (maxPushCount > 100000) this.maxPushCount = maxPushCount;
    }


    /**
     * Replaced, never modified in place, by addDispatcher and removeDispatcher.
     */
    public List<IDispatcher> dispatchers = new ArrayList();

    public synchronized void addDispatcher(IDispatcher dispatcher) {
        // A dispatcher already present is not added a second time.
        if (!ListSafeOps.contains(dispatchers, dispatcher)) {
            List<IDispatcher> newList = new ArrayList<>(dispatchers.size() + 1);
            ListSafeOps.addAll(newList, dispatchers, false);
            ListSafeOps.add(newList, dispatcher);
            dispatchers = newList;
        }
    }

    public void removeGroupByPid(long l) {
        HyNSHelper.unRegisterLiveGroup(l, null);
    }

    public synchronized void removeDispatcher(IDispatcher dispatcher) {
        // The new list is built from the entries before and after the found index, so removing B
        // from [A, B, C] gives [A, C]. An absent dispatcher changes nothing.
        int index = ListSafeOps.indexOf(dispatchers, dispatcher);
        if (index != -1) {
            List<IDispatcher> newList = new ArrayList<>(dispatchers.size() - 1);
            ListSafeOps.addAll(newList, ListSafeOps.subListCopy(dispatchers, 0, index, new ArrayList<IDispatcher>()), false);
            ListSafeOps.addAll(newList, ListSafeOps.subListCopy(dispatchers, index + 1, dispatchers.size(), new ArrayList<IDispatcher>()), false);
            dispatchers = newList;
        }
    }


    @Override
    public void onLinkStateChange(int type) {
        // Link type 4 counts as connected and every other type as disconnected. Each dispatcher is
        // then told the result.
        boolean connected = type == 4;
        KLog.info(TAG, "onLinkStateChange =%b", connected);
        HyNSHelper.onLinkStateChange(connected);
        if (dispatchers != null) {
            for (IDispatcher dispatcher : dispatchers) {
                dispatcher.onSubscribeChanged(connected);
            }
        }
    }

    @Override
    public void onPush(NSLongLinkApi.HySignalMessage msg) {
        // The count is raised before the limit check, so the message itself counts toward the
        // limit. With the default of 100000, the 100001st pending message is the first one
        // dropped.
        synchronized (lock) {
            pushCount++;
        }
        if (pushCount > maxPushCount) {
            long now = SystemClock.uptimeMillis();
            if (now - lastLogTime > 10000) {
                lastLogTime = now;
                KLog.info("HySignalPushManager", "onPush max count return " + pushCount);
            }
            // Exempt URIs are still dispatched above the limit; a dropped push leaves the count.
            if (msg.getIUri() != 0x1965 && msg.getIUri() != 0x183A) {
                synchronized (lock) {
                    pushCount--;
                }
                return;
            }
        }
        // The count falls when the posted task starts, so it measures messages still waiting in
        // the handler queue. Exceptions from dispatchers are caught and logged so they do not
        // escape the handler thread.
        handler.post(() -> {
            synchronized (lock) {
                pushCount--;
            }
            try {
                KLog.debug(TAG, "onPush uri= %s, groupId = %s", msg.getIUri(), msg.getSGroupId());
                dispatchPush(msg.getIUri(), msg.getSMsg());
            } catch (Exception e) {
                KLog.error(TAG, "onPush errorMsg=%s", e);
            }
        });
    }


    //****订阅组管理部分****//

    public void registerGroup(ArrayList<String> groups, JoinChannelListener joinListener) {
        // Unlike joinChannel, every success or failure result is passed to joinListener, whatever
        // the group prefix.
        HyNSHelper.registerGroup(groups, new NSRegisterApi.RegisterPushMsgListener() {
            @Override
            public void onRegisterSucceed(NSRegisterApi.RegistResultInfo result) {
                KLog.info(TAG, "onRegisterSucceed groupId = %s", result.getGroupId());
                if (joinListener != null) {
                    joinListener.onJoinSuccess();
                }
            }

            @Override
            public void onRegisterFailed(NSRegisterApi.RegistResultInfo result) {
                KLog.error(TAG, "onRegisterFailed groupId = %s", result.getGroupId());
                if (joinListener != null) {
                    joinListener.onJoinFailure();
                }
            }
        });
    }

    public void unRegisterGroup(ArrayList<String> groups) {
        // Outcomes are only logged, and callers receive no notification.
        HyNSHelper.unRegisterGroup(groups, new NSRegisterApi.UnRegisterPushMsgListener() {
            @Override
            public void onUnRegisterFailed(NSRegisterApi.RegistResultInfo groupInfo) {
                KLog.error(TAG, "onUnRegisterFailed groupId = %s", groupInfo.getGroupId());
            }

            @Override
            public void onUnRegisterSucceed(NSRegisterApi.RegistResultInfo groupInfo) {
                KLog.info(TAG, "onUnRegisterSucceed groupId = %s", groupInfo.getGroupId());
            }
        });
    }
    //****订阅组管理部分：END****//
}
