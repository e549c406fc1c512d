/*
 * Registers and unregisters push watchers, each paired with one of the type constants below and a
 * JceStruct result class.
 */
package com.duowan.kiwi.base.transmit.api;

import com.duowan.taf.jce.JceStruct;
import com.dallevex.nftv.transmit.api.IPushWatcher;

public interface IPushService {

    int PUSH_TYPE_HUYA = 0;
    int PUSH_TYPE_YY = 1;
    int PUSH_TYPE_HYSIGNAL = 2;

    public void regCastProto(IPushWatcher proto, int type, Class<? extends JceStruct> resClass);

    public void unRegCastProto(IPushWatcher proto);

}
