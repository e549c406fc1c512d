/*
 * Exposes the push connection state and lets watchers register for a URI, optionally tied to a
 * JceStruct subclass.
 */
package com.dallevex.nftv.transmit.api;

import com.duowan.taf.jce.JceStruct;

/**
 * 长链push 服务
 */
public interface IPushService {
    int getState();

    boolean addWatcher(IPushWatcher watcher, int uri);

    void regCastProto(IPushWatcher watcher, int uri, Class<? extends JceStruct> clazz);

    void unRegCastProto(IPushWatcher watcher);
}
