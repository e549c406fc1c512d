/*
 * Chooses once which channel type carries message push: a locally stored choice if one exists,
 * otherwise the dynamic config value with hySignal (2) as default. The result is clamped to 0..2
 * and kept in a lazily created singleton for the rest of the process.
 */
package com.dallevex.nftv.transmit.impl.base;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.Config;
import com.dallevex.nftv.ops.api.DynamicConfigInterface;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class MsgPushTypeGetter {
    private static final String TAG = "MsgPushTypeGetter";
    private int mPushType;

    private static class InstanceHolder {
        /**
         * The JVM initializes this holder class on the first getInstance call, which gives lazy,
         * thread-safe creation without explicit locking.
         */
        public static MsgPushTypeGetter instance = new MsgPushTypeGetter();
    }

    public static MsgPushTypeGetter getInstance() {
        return InstanceHolder.instance;
    }

    private MsgPushTypeGetter() {
        if (!loadLocalConfig()) {
            mPushType =
                    ServiceCenter.getService(IDynamicConfigModule.class).getInt(DynamicConfigInterface.KEY_MSG_PUSH_TYPE, ChannelStatus.TYPE_HYSIGNAL);
        }
        // Values outside 0..2 from either source, such as 5 or -3, fall back to 2.
        if (mPushType < 0 || mPushType > ChannelStatus.TYPE_HYSIGNAL) {
            mPushType = ChannelStatus.TYPE_HYSIGNAL;
        }
        KLog.info(TAG, "mPushType " + mPushType);
    }

    private boolean loadLocalConfig() {
        int localChannelType = Config.getInstance(BaseApp.gContext).getInt(DynamicConfigInterface.LOCAL_PUSH_CHANNEL_SELECT_CONFIG, -1);
        // -1 marks "no local value", so a stored -1 cannot be told apart from an absent one.
        if (localChannelType != -1){
            KLog.info(TAG, "load from local config");
            mPushType = localChannelType;
            return true;
        }
        return false;
    }

    public int getPushType() {
        return mPushType;
    }
}
