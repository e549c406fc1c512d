/*
 * Keeps playback settings in one string-keyed map that HYMediaPlayer reads when it chooses and
 * updates a player. The typed setters and getters all wrap the same map, so a value stored with
 * one setter can be read by any getter of a matching type. The KEY_ constants name the entries.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.view.Surface;

import java.util.HashMap;
import java.util.Map;

/**
 * 配置是与动态的配置都可以在这保存
 */
public class HYMediaConfig {
    public static final String KEY_SURFACE = "surface";
    public static final String KEY_MIME = "mime";
    public static final String KEY_HARDDECODE = "hardDecode";
    public static final String KEY_HEVC_HARDDECODE = "hevcHardDecode";
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_GLSURFACEVIEW = "glSurfaceView";
    public static final String KEY_TEXTUREVIEW = "textureView";
    public static final String KEY_RENDERFRAMEBUFFER = "renderFrameBuffer";
    public static final String KEY_EXTERNALSURFACE = "externalSurface";
    public static final String KEY_RESETDECODERIFSIZECHANGED = "resetHardDecoderIfSizeChanged";
    public static final String KEY_DIRECTSURFACE = "directSurface";
    public static final String KEY_VRMODE = "VRMode";
    public static final String KEY_VRSTYLE = "VRStyle";
    public static final String KEY_DECODE_LOADELAY_MODE = "decode_lowdelay_mode";
    public static final String KEY_DECODE_ASYNC_MODE = "decode_async_mode";
    public static final String KEY_PLUGINFILTER = "pluginFilterMode";
    public Map<String, Object> mConfigs = new HashMap<String, Object>();

    public void setObject(final String key, final Object value) {
        // Storing a key again overwrites its previous value.
        mConfigs.put(key, value);
    }

    public void setBoolean(final String key, final boolean value) {
        mConfigs.put(key, new Boolean(value));
    }

    /**
     * Stores the surface under KEY_SURFACE, the entry that getSurface reads.
     */
    public void setSurface(final Surface surface) {
        mConfigs.put(KEY_SURFACE, surface);
    }

    public void setString(final String key, final String value) {
        mConfigs.put(key, value);
    }

    public Object getObject(final String key) {
        return mConfigs.get(key);
    }

    /**
     * A missing key reads as false; a value of another type makes the cast throw
     * ClassCastException.
     */
    public boolean getBoolean(final String key) {
        Object bool = mConfigs.get(key);
        if (bool != null) {
            return (boolean) bool;
        }
        return false;
    }

    public Surface getSurface() {
        return (Surface) mConfigs.get(KEY_SURFACE);
    }

    /**
     * Returns null for a missing key; getSurface behaves the same way for KEY_SURFACE.
     */
    public String getString(final String key) {
        return (String) mConfigs.get(key);
    }

    @Override
    public String toString() {
        return "HYMediaConfig{" +
                "mConfigs=" + mConfigs +
                '}';
    }
}
