/*
 * Decodes pushed signal data into Jce structs and hands them to watchers registered per uri. The
 * constructor subscribes this service to the IChannelMsgPusher service and registers it with
 * ArkUtils; pushes then arrive through onHySignalDataArrived and go to onCastPush. Registrations
 * live in a DispatcherContainer holding watchers per uri and, per uri, the Jce class used to
 * decode it.
 */
package com.dallevex.nftv.transmit.impl.push;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.nftv.transmit.api.IChannelMsgPusher;
import com.dallevex.nftv.transmit.api.IPushService;
import com.dallevex.nftv.transmit.api.IPushWatcher;
import com.dallevex.nftv.transmit.impl.base.ABSDispatcher;
import com.dallevex.nftv.transmit.impl.base.DispatcherContainer;
import com.dallevex.nftv.transmit.impl.base.MsgPushTypeGetter;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import java.util.ArrayList;
import java.util.Set;

public class PushService extends ABSDispatcher implements IPushService {

    public static final String TAG = "PushService";

    private DispatcherContainer<IPushWatcher, Integer, Class<? extends JceStruct>> mCastDispatcher = new DispatcherContainer<>();

    public PushService() {
        init();
    }

    @Override
    public boolean hasRegCastProto(IPushWatcher watcher, int msgType) {
        KLog.info(TAG, "hasRegCastProto watcher %s msgType = %d", watcher == null ? "null" : watcher.toString(), msgType);
        return mCastDispatcher.hasSubscribe(watcher, msgType);
    }

    @Override
    public void regCastProto(IPushWatcher watcher, int msgType, Class<? extends JceStruct> clazz) {
        KLog.info(TAG, "regCastProto watcher %s msgtype = %d, clazz = %s", watcher == null ? "null" : watcher.toString(),
                msgType, clazz != null ? clazz.toString() : "null");
        // clazz may be null; watchers of that uri then receive a null struct instead of decoded
        // data.
        mCastDispatcher.subscribe(watcher, msgType, clazz);
    }

    @Override
    public void unRegCastProto(IPushWatcher watcher) {
        // Iterates a copy of the watcher's key set, since unSubscribe removes from the live set.
        Set<Integer> keys = mCastDispatcher.getDispatcherKeys(watcher);
        for (int key : new ArrayList<>(keys)) {
            mCastDispatcher.unSubscribe(watcher, key);
        }
    }

    @Override
    public boolean onHySignalDataArrived(int iUri, byte[] signalContent) {
        KLog.verbose(TAG, "onHySignalDataArrived");
        onCastPush(iUri, signalContent);
        // Returns true whether the data was delivered or dropped.
        return true;
    }

    private void onCastPush(int iUri, byte[] data) {
        Set<Integer> keySet = mCastDispatcher.getAllKeys();
        // Uris no watcher subscribed to are dropped before any decoding.
        if (!keySet.contains(iUri)) {
            KLog.verbose(TAG, "onCastPush drop data, because of unSubscribe, uri %d", iUri);
            return;
        }

        KLog.verbose(TAG, "onCastPush uri %d", iUri);

        JceStruct jce = null;
        // The class is looked up by uri alone, so each uri decodes one way for all its watchers.
        Class<? extends JceStruct> clazz = mCastDispatcher.getExtra(iUri);
        if (clazz != null) {
            try {
                // A fresh instance per push through its no-argument constructor; any failure to
                // create or read it ends in the warning below.
                jce = clazz.newInstance();
                jce.readFrom(new JceInputStream(data));
            } catch (Exception e) {
                KLog.error(TAG, e);
                jce = null;
            }

            // A decode failure drops the message for every watcher of this uri.
            if (jce == null) {
                KLog.warn(TAG, "unknown proto Jce , sub uri = %d", iUri);
                return;
            }
        }

        Set<IPushWatcher> set = mCastDispatcher.getDispatchers(iUri);
        for (IPushWatcher watcher : set) {
            watcher.onCastPush(iUri, jce);
        }
    }

    @Override
    public void onLinkStateChange(boolean isConnect) {

    }

    private void init() {
        IChannelMsgPusher mIChannelMsgPusher = ServiceCenter.getService(IChannelMsgPusher.class);
        mIChannelMsgPusher.subscribe(this);
        ArkUtils.register(this);
    }


    /**
     * 获取当前的消息推送类型
     */
    @Override
    public int getPushType() {
        return MsgPushTypeGetter.getInstance().getPushType();
    }
}
