/*
 * Holds the live player's hardware-decode switch, derived from dynamic config values for a forced
 * and a preferred decode type. The singleton's constructor registers it for events and reads the
 * current config. Each later config event re-runs the same path: onDynamicConfig stores the two
 * strings, and updateDecodeSwitch picks the switch value and pushes it to the live player module.
 * resetDecoder turns hardware decoding back on unless config forces a type.
 */
package app.core;

import android.os.Build;
import android.text.TextUtils;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.player.live.api.player.ILivePlayerComponent;

import de.greenrobot.event.Subscribe;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class DeviceCapability {


    /**
     * Starts true and keeps its last value when neither config string names "hardware" or
     * "software".
     */
    public boolean switchOn = true;
    public String forceDecodeType = null;
    public String preferDecodeType = null;


    /**
     * The instance is built when Holder is first loaded, so the constructor runs on the first
     * getInstance call.
     */
    public static class Holder {
        public static final DeviceCapability INSTANCE = new DeviceCapability();

        public static DeviceCapability getInstance() {
            return INSTANCE;
        }
    }

    public static DeviceCapability getInstance() {
        return Holder.getInstance();
    }

    public DeviceCapability() {
        init();
    }

    public final void init() {
        ArkUtils.register(this);
        IDynamicConfigModule dynamicConfigModule = ServiceCenter.getService(IDynamicConfigModule.class);
        // Without the config service the defaults stay and nothing is pushed to the player.
        if (dynamicConfigModule != null) {
            onDynamicConfig(dynamicConfigModule.getConfig());
        }
        KLog.info("LiveOMXConfig", "LiveOMXConfig init, model=%s, manufacturer=%s", Build.MODEL, Build.MANUFACTURER);
    }

    /**
     * Only the two known values count; any other non-empty string is not treated as forced here.
     */
    public boolean hasForcedDecodeType() {
        return TextUtils.equals("hardware", this.forceDecodeType) || TextUtils.equals("software", this.forceDecodeType);
    }


    public synchronized boolean isSwitchOn() {
        boolean result = switchOn;
        KLog.info("LiveOMXConfig", "isSwitchOn result=%b", Boolean.valueOf(result));
        return result;
    }

    public synchronized void resetDecoder() {
        boolean hasForced = hasForcedDecodeType();
        KLog.info("LiveOMXConfig", "resetDecoder, isForceDecodeType=%s, mSwitchOn=%s ", Boolean.valueOf(hasForced), Boolean.valueOf(this.switchOn));
        // A forced type wins over a reset; otherwise hardware decoding is switched back on and
        // pushed.
        if (!hasForced) {
            switchOn = true;
            ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().enableHardwareDecode(0L, switchOn);
        }
    }

    public final void updateDecodeSwitch() {
        // A non-empty forced value decides alone, even when unrecognized; the preferred value is
        // read only when the forced one is empty or null. Example: force "software" with prefer
        // "hardware" gives false.
        if (!TextUtils.isEmpty(this.forceDecodeType)) {
            if (TextUtils.equals("hardware", this.forceDecodeType)) {
                this.switchOn = true;
            } else if (TextUtils.equals("software", this.forceDecodeType)) {
                this.switchOn = false;
            }
        } else if (!TextUtils.isEmpty(this.preferDecodeType)) {
            if (TextUtils.equals("hardware", this.preferDecodeType)) {
                this.switchOn = true;
            } else if (TextUtils.equals("software", this.preferDecodeType)) {
                this.switchOn = false;
            }
        }
        KLog.info("LiveOMXConfig", "OMX config updateDecodeSwitch, forceDecode=%s, preferDecode=%s, switchOn=%s", this.forceDecodeType, this.preferDecodeType, Boolean.valueOf(this.switchOn));
        ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().enableHardwareDecode(0L, this.switchOn);
    }

    @Subscribe
    public void onDynamicConfig(ConfigKeys.ConfigReader dynamicConfigEvent) {
        if (dynamicConfigEvent == null) {
            return;
        }
        this.forceDecodeType = dynamicConfigEvent.getString("live_force_decode");
        // Passes "hardware" as the default for the preferred type.
        this.preferDecodeType = dynamicConfigEvent.getStringOrDefault("live_prefer_decode", "hardware");
        String tag = "LiveOMXConfig";
        Object[] args = new Object[2];
        args[0] = this.forceDecodeType == null ? "null" : this.forceDecodeType;
        args[1] = this.preferDecodeType == null ? "null" : this.preferDecodeType;
        KLog.debug(tag, "on config dynamic config decode setup force %s prefer %s ", args);
        updateDecodeSwitch();
        KLog.debug("LiveOMXConfig", "on config dynamic config current is hard decode %b ", Boolean.valueOf(this.switchOn));
    }


}
