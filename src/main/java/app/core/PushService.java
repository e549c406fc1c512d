/*
 * Receives pushed signal messages, decodes them into typed Jce structs and fans them out to
 * registered watchers. Building an instance subscribes it to the IChannelMsgPusher service and
 * registers it with ArkUtils; pushes then arrive through onHySignalDataArrived and link changes
 * through onSubscribeChanged. Each watcher registers per uri together with the struct class to
 * decode into, and watcherDispatcher keeps both. dispatchCastPush looks up that class, parses the
 * bytes once and hands the result to every watcher for the uri, while link-state changes go to
 * linkStatusListeners.
 */
package app.core;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.nftv.transmit.api.IChannelMsgPusher;
import com.dallevex.nftv.transmit.api.ILinkStatusChangedListener;
import com.dallevex.nftv.transmit.api.IPushService;
import com.dallevex.nftv.transmit.api.IPushWatcher;
import com.dallevex.nftv.transmit.impl.base.ABSDispatcher;
import com.dallevex.nftv.transmit.impl.base.DispatcherContainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class PushService extends ABSDispatcher implements IPushService {
    // uri -> list of IPushWatcher
    public DispatcherContainer<IPushWatcher, Integer, Class<? extends JceStruct>> watcherDispatcher = new DispatcherContainer<>();
    /**
     * The synchronizedList wrapper serializes single adds and removes made from different threads.
     */
    public List<ILinkStatusChangedListener> linkStatusListeners = Collections.synchronizedList(new ArrayList<ILinkStatusChangedListener>());

    public PushService() {
        // Subscribing in the constructor means each instance starts receiving pushes as soon as it
        // is built.
        subscribeToPushService();
    }

    @Override
    public int getState() {
        // The reported state is the configured push type from PushTypeConfig, not a live
        // connection status.
        return PushTypeConfig.getInstance().getPushType();
    }

    @Override
    public void regCastProto(IPushWatcher regCastPush, int uri, Class<? extends JceStruct> clazz) {
        KLog.info("PushService", "regCastProto watcher %s msgtype = %d, clazz = %s", (regCastPush == null ? "null" : regCastPush.toString()), uri, clazz != null ? clazz.toString() : "null");
        watcherDispatcher.subscribe(regCastPush, uri, clazz);
    }

    @Override
    public void unRegCastProto(IPushWatcher watcher) {
        // The keys are copied into a new list first, so unsubscribing does not modify the
        // collection being iterated.
        for (Integer key : new ArrayList<>(watcherDispatcher.getDispatcherKeys(watcher))) {
            watcherDispatcher.unSubscribe(watcher, key);
        }
    }

    @Override
    public boolean addWatcher(IPushWatcher watcher, int msgType) {
        KLog.info("PushService", "hasRegCastProto watcher %s msgType = %d", (watcher == null ? "null" : watcher.toString()), msgType);
        // This method registers nothing; it only returns whether the watcher already has a
        // subscription for msgType.
        return watcherDispatcher.hasSubscribe(watcher, msgType);
    }

    @Override
    public boolean onHySignalDataArrived(int uri, byte[] data) {
        KLog.verbose("PushService", "onHySignalDataArrived");
        dispatchCastPush(uri, data);
        // Returns true whether or not any watcher received the data.
        return true;
    }

    @Override
    public void onSubscribeChanged(boolean connect) {
        for (ILinkStatusChangedListener listener : linkStatusListeners) {
            listener.onLinkStateChanged(connect);
        }
    }

    public final void subscribeToPushService() {
        ServiceCenter.getService(IChannelMsgPusher.class).subscribe(this);
        ArkUtils.register(this);
    }

    public final void dispatchCastPush(int uri, byte[] data) {
        // Uris with no subscriber are dropped before any decoding work.
        if (!watcherDispatcher.getAllKeys().contains(uri)) {
            KLog.verbose("PushService", "onCastPush drop data, because of unSubscribe, uri %d", uri);
            return;
        }
        KLog.verbose("PushService", "onCastPush uri %d", uri);
        JceStruct rsp = null;
        Class<? extends JceStruct> clazz = watcherDispatcher.getExtra(uri);
        // With no class registered, rsp stays null and watchers get a null struct with the uri.
        // With a class, a failed instantiation or parse is logged and the message is dropped for
        // all watchers instead of passing null.
        if (clazz != null) {
            try {
                // newInstance requires the registered class to have an accessible no-argument
                // constructor.
                rsp = clazz.newInstance();
                JceInputStream is = new JceInputStream(data);
                rsp.readFrom(is);
            } catch (Exception e) {
                KLog.error("PushService", e);
                rsp = null;
            }
            if (rsp == null) {
                KLog.warn("PushService", "unknown proto Jce , sub uri = %d", uri);
                return;
            }
        }
        List<IPushWatcher> watchers = watcherDispatcher.getDispatchers(uri);
        // All watchers for the uri share one decoded instance, so a watcher that mutates it
        // changes what later watchers see.
        for (IPushWatcher watcher : watchers) {
            watcher.onCastPush(uri, rsp);
        }
    }
}
