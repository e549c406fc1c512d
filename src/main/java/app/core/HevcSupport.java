/*
 * Decides whether HEVC decoding should be used by checking, in order, a dynamic config switch, the
 * global DLNA state, a local disable flag and the SDK query. The singleton's flag stays set until
 * reset() or setDisabled(false).
 */
package app.core;

import com.duowan.ark.util.KLog;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.sdk.api.HYSDK;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class HevcSupport {

    public static HevcSupport instance = new HevcSupport();
    public boolean disabled = false;

    public static HevcSupport getInstance() {
        return instance;
    }

    public boolean isDisabled() {
        return disabled;
    }

    /**
     * The bitrate is only logged; it is not passed to the SDK query.
     */
    public boolean isHevcSupported(int bitrate) {
        IDynamicConfigModule module = ServiceCenter.getService(IDynamicConfigModule.class);
        if (!module.getBoolean("key_hevc_support", true)) {
            return false;
        }
        if (GlobalState.isDlnaEnabled()) {
            return false;
        }
        if (isDisabled()) {
            return false;
        }
        int result = HYSDK.getInstance().queryHevcSupport(0);
        KLog.info("VodDecodeHelper", "queryHevcSupport bitrate=%d, result=%d", bitrate, result);
        // Only a query result of exactly 3 counts as supported.
        return result == 3;
    }

    public void reset() {
        disabled = false;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }
}
