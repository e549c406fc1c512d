/*
 * Creates the barrage implementation. HYBarrage is used when the settings allow it; it runs on a
 * surface view for the listed device models and on a plain view elsewhere. Otherwise the result is
 * BZhanBarrage.
 */
package com.dallevex.nftv.barrage.proxy;

import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;

import com.dallevex.nftv.barrage.BarrageSettingConfig;
import com.dallevex.nftv.barrage.factory.BZhanBarrage;
import com.dallevex.nftv.barrage.factory.BaseBarrage;
import com.dallevex.nftv.barrage.factory.HYBarrage;

import java.util.Arrays;
import java.util.List;

public class BarrageFactory {

    private static final String[] SUPPORT_SURFACE_VIEW_MODEL = new String[]{
            "aosp on p331", "mibox3", "mibox3s", "mibox4", "mitv3s", "mibox3_pro"
    };
    private static boolean sHyNormalBarrageView = true;

    static {
        List<String> models = Arrays.asList(SUPPORT_SURFACE_VIEW_MODEL);
        // Build.MODEL is lowercased and trimmed before the lookup, so "MiBox3 " matches "mibox3",
        // and a match turns the normal view off.
        sHyNormalBarrageView = !models.contains(Build.MODEL.toLowerCase().trim());
    }

    public static void setNormalBarrage(boolean normal) {
        // Overrides the model check, but only for barrages created after this call.
        sHyNormalBarrageView = normal;
    }

    public static boolean isNormalBarrage() {
        return sHyNormalBarrageView;
    }

    public static BaseBarrage createBarrageView(Context context, ViewGroup parent) {
        BaseBarrage barrage;
        if (BarrageSettingConfig.useHyBarrage()) {
            int surfaceType;
            // 0 selects the plain view and 1 the surface view in HYBarrage.
            if (sHyNormalBarrageView) {
                surfaceType = 0;
            } else {
                surfaceType = 1;
            }
            barrage= new HYBarrage(context, parent,surfaceType);
        } else {
            barrage = new BZhanBarrage(context, parent);
        }
        return barrage;
    }
}
