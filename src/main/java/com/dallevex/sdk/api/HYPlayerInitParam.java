/*
 * Holds the options a player is started with, as public fields the caller may change after
 * construction. The constructor turns hardware decoding on for both H.264 and HEVC and leaves
 * audio-only mode, VR and plugin filters off. It also selects the 360 panoramic VR style and
 * SurfaceView output, with no external or direct surface. toString renders the options for
 * logging.
 */
package com.dallevex.sdk.api;

import android.view.Surface;

public class HYPlayerInitParam {
    public boolean enableHardwareDecoder;
    public boolean enableHevcHardwareDecoder;
    public boolean enableAudioMode;
    public boolean enableVRMode;
    public boolean enablePluginFilter;
    public HYConstant.VRStyle vrStyle;
    public HYConstant.PlayerViewType viewType;
    public Surface externalSurface;
    public boolean enableExternalSurface;
    public boolean enableDirectSurface;

    public HYPlayerInitParam(){
        enableHardwareDecoder = true;
        enableHevcHardwareDecoder = true;
        enableAudioMode = false;
        enableVRMode = false;
        enablePluginFilter = false;
        // The VR style is filled in even though enableVRMode starts false, so a caller who only
        // flips that flag gets the 360 panoramic style.
        vrStyle = HYConstant.VRStyle.panoramic360;
        viewType = HYConstant.PlayerViewType.SurfaceView;
        externalSurface = null;
        enableExternalSurface = false;
        enableDirectSurface = false;
    }

    @Override
    public String toString() {
        return "HYPlayerInitParam{" +
                "enableHardwareDecoder=" + enableHardwareDecoder +
                ", enableHevcHardwareDecoder=" + enableHevcHardwareDecoder +
                ", enableAudioMode=" + enableAudioMode +
                ", enableVRMode=" + enableVRMode +
                ", enablePluginFilter=" + enablePluginFilter +
                ", vrStyle=" + vrStyle +
                ", viewType=" + viewType +
                ", externalSurface=" + externalSurface +
                ", enableDirectSurface=" + enableDirectSurface +
                '}';
    }
}
