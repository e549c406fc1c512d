/*
 * Defines the Intent extra keys and the INVALID_ID sentinel that ChannelHelper uses when it writes
 * and reads live-room fields, so both directions stay in step only while they share these
 * constants.
 */
package com.dallevex.nftv.live.helper;

public class GameLiveHelper {
    public static final int INVALID_ID = -1;

    public static final String KEY_NICK = "nick";
    public static final String KEY_LIVE_DESC = "live_desc";
    public static final String KEY_PRESENTER_UID = "presenterUid";
    public static final String KEY_GAME_ID = "gameId";
    public static final String KEY_SID = "sid";
    public static final String KEY_SUB_SID = "subSid";
    /**
     * An alternate key for subSid, read only when KEY_SUB_SID is absent; fillIntent never writes
     * it.
     */
    public static final String KEY_SUB_SID_V2 = "sub_sid";
    public static final String KEY_SOURCE_TYPE = "living_type";
    public static final String KEY_LIVE_COMPATIBLE_FLAG = "live_compatible_flag";
    public static final String KEY_MOBILE_LIVE_SCREEN_TYPE = "mobile_live_screen_type";
    public static final String KEY_MOBILE_LIVE_ID = "mobile_live_id";
    public static final String KEY_ONLINE_COUNT = "online_count";
    public static final String KEY_IS_LIVING = "is_living";
}
