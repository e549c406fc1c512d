package com.duowan.service;

/**
 *
 * 移动直播跳转接口
 */
public class SpringBoardConstants {
    /**
     * 子频道号
     */
    public static final String KEY_SUBSID = "subid";
    /**
     *主频道号
     */
    public static final String KEY_SID = "channelid";

    /**
     * 主播的用户id
     */
    public static final String KEY_ANCHOR_ID = "liveuid";
    /**
     * 主播昵称
     */
    public static final String KEY_NICK = "nick";
    /**
     * 直播id
     */
    public static final String KEY_LIVE_ID = "liveid";

    /**
     * 是否正在直播
     */
    public static final String KEY_IS_LIVING = "is_living";
    /**
     *直播描述
     */
    public static final String KEY_LIVE_DESC = "live_desc";
    /**
     * 游戏id
     */
    public static final String KEY_GAME_ID = "gameid";

    /**
     * 屏幕类型
     */
    public static final String KEY_SCREEN_TYPE = "screentype";
    /**
     * 源类型
     */
    public static final String KEY_SOURCE_TYPE = "sourcetype";

    /**
     * 新app跳转最新的handler兼容
     */
    public static final String KEY_LIVE_COMPATIBLE_FLAG = "live_compatible_flag";

    /**
     * 是否来自二维码扫码
     */
    public static final String KEY_IS_FROM_CODE_SCAN = "is_from_code_scan";



}
