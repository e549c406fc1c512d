/*
 * Reports player-side changes (barrage switches, bitrate and transport state) to a cast
 * controller. Each notify method builds a "|"-joined state string, or takes a state, and sends it
 * to one of two places. When localMode is set, it goes to the cast manager held by DlnaUtil;
 * otherwise it goes to the SimulateDlnaHelper singleton. The mode is read on every call, so
 * setLocalMode reroutes all later calls.
 */
package app.core;

import com.duowan.ark.util.KLog;
import com.dallevex.cast.TransportState;
import com.dallevex.nftv.dlna.SimulateDlnaHelper;

public class DlnaCallbackHelper {

    public static boolean localMode = true;
    public static TransportState transportState = TransportState.NO_MEDIA_PRESENT;

    public static void notifyBarrageSwitch(boolean danmaku, boolean barrage, int quantity) {
        // The danmaku flag is inverted: barrage=true, danmaku=true, quantity=3 gives "1|0|3",
        // which is sent as device action 1.
        String deviceSwitchState = (barrage ? "1" : "0") + "|" + (danmaku ? "0" : "1") + "|" + quantity;
        if (localMode) {
            if (DlnaUtil.castManager != null) {
                KLog.info("DlnaCallbackToAppHelper", "notifyBarrageSwitch:%s", deviceSwitchState);
                DlnaUtil.castManager.deviceAction(1, deviceSwitchState);
            }
        } else {
            // Remote mode sends at once, without the manager check or the log line of local mode.
            SimulateDlnaHelper.INSTANCE.deviceAction(1, deviceSwitchState);
        }
    }

    public static void notifyBitrate(boolean enable, int bitrate) {
        String deviceSwitchState = (enable ? "0" : "1") + "|" + bitrate;
        if (localMode) {
            if (DlnaUtil.castManager != null) {
                KLog.info("DlnaCallbackToAppHelper", "notifyBitrate:%s", deviceSwitchState);
                DlnaUtil.castManager.deviceAction(2, deviceSwitchState);
            }
        } else {
            SimulateDlnaHelper.INSTANCE.deviceAction(2, deviceSwitchState);
        }
    }

    public static void notifyTransportStateChange(TransportState state) {
        if (localMode) {
            // In local mode a null or unchanged state is dropped. The cache only moves while the
            // cast manager exists, so a state missed while the manager was null is still sent once
            // it is set.
            if (DlnaUtil.castManager != null && state != null && transportState != state) {
                transportState = state;
                KLog.info("DlnaCallbackToAppHelper", "notifyTransportStateChange:%s", state);
                DlnaUtil.castManager.notifyTransportStateChange(state);
            }
        } else {
            transportState = state;
            SimulateDlnaHelper.INSTANCE.notifyTransportStateChange(state);
        }
    }

    public static void setLocalMode(boolean localMode) {
        DlnaCallbackHelper.localMode = localMode;
    }

}
