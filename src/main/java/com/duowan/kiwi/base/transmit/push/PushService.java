/*
 * Receives raw push packets from the channel message pusher, decodes each into a JCE struct and
 * hands it to registered watchers. Watchers register per message type with a struct class and
 * leave through unRegCastProto. Registration and delivery share one dispatcher container.
 */
package com.duowan.kiwi.base.transmit.push;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.kiwi.base.transmit.api.IChannelMsgPusher;
import com.duowan.kiwi.base.transmit.api.IPushService;
import com.dallevex.nftv.transmit.api.IPushWatcher;
import com.duowan.kiwi.base.transmit.base.ABSDispatcher;
import com.duowan.kiwi.base.transmit.base.DispatcherContainer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PushService extends ABSDispatcher implements IPushService {

    public static final String TAG = "PushService";
    /**
     * Maps each watcher to its message types and keeps, per type, the struct class used to decode
     * that type.
     */
    private DispatcherContainer<IPushWatcher, Integer, Class<? extends JceStruct>> mCastDispatcher = new DispatcherContainer<>();


    public PushService() {
        super();
        // Construction alone hooks the service into the pusher and the event bus, so no separate
        // start call is needed.
        init();
    }

    /***
     * 推送数据
     */
    @Override
    public void regCastProto(IPushWatcher watcher, int msgtype, Class<? extends JceStruct> clazz) {
        KLog.info(TAG, "regCastProto watcher %s msgtype = %d, clazz = %s",
                watcher == null ? "null" : watcher.toString(), msgtype, clazz == null ? "null" : clazz.toString());
        mCastDispatcher.subscribe(watcher, msgtype, clazz);
    }

    @Override
    public void unRegCastProto(IPushWatcher watcher) {
        Set<Integer> subList = mCastDispatcher.getDispatcherKeys(watcher);
        // Loops over a copy so that unSubscribe changing the watcher's key set cannot disturb the
        // iteration.
        for (int uri : new HashSet<>(subList)) {
            mCastDispatcher.unSubscribe(watcher, uri);
        }
    }

    @Override
    public boolean onHySignalDataArrived(int uri, byte[] data) {
        KLog.verbose(TAG, "onHySignalDataArrived");
        onCastPush(uri, data);
        // Reports every packet as handled, even when no watcher listens to its type.
        return true;
    }

    @Override
    public void onLinkStateChange(boolean isConnected) {
    }

    private void onCastPush(int uri, byte[] data){
        // Packets for an unsubscribed type are dropped before any decoding.
        if (!mCastDispatcher.getAllKeys().contains(uri)) {
            KLog.verbose(TAG, "onCastPush drop data, because of unSubscribe, uri %d", uri);
            return;
        }
        KLog.verbose(TAG,"onCastPush uri %d",uri);

        JceStruct bean = null;
        Class<? extends JceStruct> clazz = mCastDispatcher.getExtra(uri);
        // Without a struct class, decoding is skipped and watchers receive a null bean.
        if (clazz != null) {
            try {
                bean = clazz.newInstance();
                JceInputStream jceInputStream = new JceInputStream(data);
                bean.readFrom(jceInputStream);
            } catch (Exception e) {
                KLog.error(TAG, e);
                bean = null;
            }

            if (bean == null) {
                KLog.warn(TAG, "unknown proto Jce , sub uri = %d", uri);
                return;
            }
        }

        List<IPushWatcher> subList = mCastDispatcher.getDispatchers(uri);
        for (IPushWatcher watcher : subList) {
            watcher.onCastPush(uri, bean);
        }
    }

    private void init(){
        ServiceCenter.getService(IChannelMsgPusher.class).subscribe(this);
        ArkUtils.register(this);
    }
}
