/*
 * Holds shared constants for the multi-line playback module: -1 sentinels for an unset line index
 * and an unset bitrate, a config key name, and log tag strings. AutoSwitcher compares results
 * against the sentinels and logs under the switcher tag.
 */
package com.dallevex.nftv.player.live.api.multiline;

public class MultiLineConstant {

    public static int INVALIDLINE = -1;

    public static int INVALIDBITRATE = -1;
    public static final String COMPATIBLE_CONFIG = "adrCompatibleConfig";

    public static final class TAG{
        public static final String MODULE = "[KWMultiLineModule]MODULE";
        public static final String LINEDATA = "[KWMultiLineModule]LINEDATA";

        public static final String RETRY = "[KWMultiLineModule]RETRY";
        public static final String PROVIDER = "[KWMultiLineModule]PROVIDER";
        public static final String SWITCHER = "[KWMultiLineModule]SWITCHER";

        public static final String LISTENER = "[KWMultiLineModule]LISTENER";
    }
}
