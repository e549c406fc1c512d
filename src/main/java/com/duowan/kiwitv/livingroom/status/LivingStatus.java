/*
 * Lists the playback and channel states carried by OnLivingStatusChanged. Alert helpers switch on
 * these, and the base helper doesn't record Channel_Success, Live_Start or Audio_Arrive_Only as
 * the last status.
 */
package com.duowan.kiwitv.livingroom.status;

public enum LivingStatus {

    InValid,
    Hidden,
    Channel_Starting, //直播间开始进入
    Channel_Success,  //进入主播厅直播间成功
    Channel_Failed,   //进入主播直播间失败
    No_Living,   //主播未开播
    Live_Start,  //获取直播间信息成功，进入下一步状态
    Live_Stopped,
    Live_Anchor_Diving,
    Video_Loading,
    Video_Start,   //第一次有视频进入
    Video_Stop_Mobile,
    Video_Stop_Not_Mobile,
    Video_Omx_Slow,

    Audio_Arrive_Only,
    Audio_Stop,

    Video_Loading_from_user,
    Cdn_Switching,
    Cdn_Switch_Failed,
    NetWorkUnavailable,
    ONLY_VOICE,
    GET_LINE_FAILED, //从服务端拉取线路失败
    Show_2G3G_Prompt,
    NoSupport,
    AUTH_NOT_ALLOW;
}
