package com.dallevex.nftv.live.status;

/**
 * 直播状态
 */
public enum LivingStatus {

    /**
     * Order matters only if ordinal values are used; adding values in the middle shifts every
     * later ordinal.
     */
    InValid,
    // 隐藏
    Hidden,

    // 打开频道中...
    Channel_Starting,
    // 频道连接成功,获取直播信息等
    Channel_Success,
    // 打开频道失败
    Channel_Failed,

    // 主播在未开播
    No_Living,
    // 直播已开始
    Live_Start,
    // 直播已结束
    Live_Stopped,
    // 主播状态为潜水
    Live_Anchor_Diving,

    // 视频加载中
    Video_Loading,
    // 视频麦加载成功并开始播放
    Video_Start,
    // 移动网络播放，视频暂停，请耐心等待
    Video_Stop_Mobile,
    // 非移动网络播放，视频暂停，请耐心等待
    Video_Stop_Not_Mobile,
    // android mediacode加载超时
    Video_Omx_Slow,
    // only audio data arriving
    Audio_Arrive_Only,
    // audio stop
    Audio_Stop,


    // 由用户主动发起的视频加载
    Video_Loading_from_user,
    // 线路自动切换服务提示
    Cdn_Switching,
    // 线路自动切换失败
    Cdn_Switch_Failed,
    // 提示界面：无网络
    NetWorkUnavailable,
    /**
     * No alert helper here handles this value, so it shows nothing in either helper.
     */
    ONLY_VOICE,
    // 获取线路失败
    GET_LINE_FAILED,
    // 流量展示
    Show_2G3G_Prompt,
    /**
     * Both helpers map this to a not-supported tip.
     */
    NoSupport, // 不支持
    /**
     * HolderViewAlertHelper shows this through the same path as the line-failed tip, with
     * different text.
     */
    AUTH_NOT_ALLOW,// 你无访问该页面的权限
}
