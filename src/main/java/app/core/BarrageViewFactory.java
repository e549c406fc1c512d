/*
 * Chooses the barrage (on-screen comment) view implementation. When BarrageSettingConfig selects
 * HYBarrage, it receives a flag of 1 if this device model is blocked and 0 otherwise; otherwise a
 * DanmakuBarrage is built.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;

import com.dallevex.nftv.barrage.BarrageSettingConfig;

import java.util.Arrays;

public class BarrageViewFactory {

    public static BarrageBase createBarrageView(Context context, ViewGroup container,
                                                int lowfreq) {
        if (BarrageSettingConfig.useHyBarrage()) {
            // The third argument is 1 when unsupported, 0 when supported.
            return new HYBarrage(context, container, !getSupported() ? 1 : 0, lowfreq);
        } else {
            return new DanmakuBarrage(context, container, lowfreq);
        }
    }

    /**
     * The static block below runs after this initializer and overwrites it; setSupported can
     * change it again at runtime.
     */
    public static boolean supported = true;

    public static boolean getSupported() {
        return supported;
    }

    public static void setSupported(boolean supported) {
        BarrageViewFactory.supported = supported;
    }

    public static final String[] BLOCKED_MODELS = {
            "aosp on p331", "mibox3", "mibox3s", "mibox4", "mitv3s", "mibox3_pro"
    };

    static {
        // The model is lowercased and trimmed before lookup, so "MiBOX3 " matches "mibox3" and
        // sets supported to false.
        supported = !Arrays.asList(BLOCKED_MODELS).contains(Build.MODEL.toLowerCase().trim());
    }

}
