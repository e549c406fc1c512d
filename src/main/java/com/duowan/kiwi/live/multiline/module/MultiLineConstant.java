/*
 * Shared constants for the multi-line module: the -1 sentinels for "no line" and "no bitrate", log
 * tags for each part of the module, and a config key name.
 */
package com.duowan.kiwi.live.multiline.module;

public class MultiLineConstant {
    /**
     * Callers compare line and bitrate results against these sentinels to tell when nothing
     * suitable was found.
     */
    public static int INVALIDLINE = -1;
    public static int INVALIDBITRATE = -1;

    public final static class TAG {
        public final static String MODULE = "[KWMultiLineModule]MODULE";
        public final static String PROVIDER = "[KWMultiLineModule]PROVIDER";
        public final static String SWITCHER = "[KWMultiLineModule]SWITCHER";
        public final static String RETRY = "[KWMultiLineModule]RETRY";
        public final static String LINEDATA = "[KWMultiLineModule]LINEDATA";
        public final static String LISTENER = "[KWMultiLineModule]LISTENER";
    }

    public static final String COMPATIBLE_CONFIG = "adrCompatibleConfig";

}
