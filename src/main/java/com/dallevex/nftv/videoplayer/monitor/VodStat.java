/*
 * Declares only constants: a set of string keys, plus a run of integer codes built as offsets from
 * a base of 100. Each code from 101 to 113 is paired with a string key whose constant carries the
 * same name plus _KEY. Nothing is computed at runtime, so callers match on these values directly.
 */
package com.dallevex.nftv.videoplayer.monitor;

public class VodStat {
    private static final String TAG = "VodStat";

    /**
     * These keys, along with BEGIN_KEY below, carry no integer code; only the code/key pairs that
     * follow are numbered.
     */
    public static final String VOD_MOMID = "vod_momId";
    public static final String VOD_PLAY_TYPE = "vod_play_type";
    public static final String VOD_URL = "vod_url";
    public static final String VOD_VID = "vod_vid";
    public static final String VOD_DURATION = "vod_duration";
    public static final String VOD_BINGO_DNS = "vod_bingo_dns";
    public static final String VOD_BINGO_TS = "vod_bingo_ts";

    /**
     * Codes are this base plus offsets 1 through 13 in order; a new code should take offset 14 so
     * no two codes collide.
     */
    public static final int VOD_STAT_BEGIN = 100;

    public static final int VOD_PREPARING = VOD_STAT_BEGIN + 1;
    public static final String VOD_PREPARING_KEY = "vod_preparing_time";

    public static final int VOD_SETUP_SOURCE = VOD_STAT_BEGIN + 2;
    /**
     * Unlike most keys here, this value and the one for VOD_SET_VIDEO_SHOW_CONTENT_KEY are
     * camelCase and do not echo the constant name, so match on the constant rather than guessing
     * the string.
     */
    public static final String VOD_SETUP_SOURCE_KEY = "updateSource";

    public static final int PLAY = VOD_STAT_BEGIN + 3;
    public static final String PLAY_KEY = "play";

    public static final int VOD_READY = VOD_STAT_BEGIN + 4;
    public static final String VOD_READY_KEY = "vod_ready";

    public static final int VOD_SET_VIDEO_SHOW_CONTENT = VOD_STAT_BEGIN + 5;
    public static final String VOD_SET_VIDEO_SHOW_CONTENT_KEY = "setVideoShowContent";

    public static final int VOD_ACTIVITY_CREATED = VOD_STAT_BEGIN + 6;
    public static final String VOD_ACTIVITY_CREATED_KEY = "activity_created";

    public static final int VOD_FRAGMENT_CREATED = VOD_STAT_BEGIN + 7;
    public static final String VOD_FRAGMENT_CREATED_KEY = "fragment_created";

    public static final int VOD_FRAGMENT_ON_VIEW_CREATED = VOD_STAT_BEGIN + 8;
    public static final String VOD_FRAGMENT_ON_VIEW_CREATED_KEY = "fragment_onviewcreated";


    public static final int VOD_FRAGMENT_INIT_VIEW = VOD_STAT_BEGIN + 9;
    public static final String VOD_FRAGMENT_INIT_VIEW_KEY = "fragment_init_view";

    public static final int VOD_UPDATE_PLAY_VIDEO = VOD_STAT_BEGIN + 10;
    public static final String VOD_UPDATE_PLAY_VIDEO_KEY = "update_play_video";

    //从页面加载到预处理完成所花的时间
    public static final int VOD_PRE_TASK = VOD_STAT_BEGIN + 11;
    public static final String VOD_PRE_TASK_KEY = "pre_task_time";


    public static final int VOD_ACTIVITY_WINDOW_FOCUS = VOD_STAT_BEGIN + 12;
    public static final String VOD_ACTIVITY_WINDOW_FOCUS_KEY = "activity_window_focus";


    //回看的点播的起点点击的时间
    public static final String BEGIN_KEY = "vod_click_time";

    //上报状态
    public static final int VOD_CANCEL_REPORT = VOD_STAT_BEGIN + 13;
    public static final String VOD_CANCEL_REPORT_KEY = "vod_cancel_report";

}
