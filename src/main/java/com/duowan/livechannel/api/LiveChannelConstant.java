package com.duowan.livechannel.api;

/**
 * Groups the enums shared by channel join, kick and status reporting.
 */
public class LiveChannelConstant {
    /**
     * Reasons a session was ended; only KSessionMultiKick means rejoining should not be retried.
     */
    public enum SessionKick {
        KSessionKickoff,//取消，主动的,切换频道等
        KSessionTuoRen,//频道被解散
        KSessionRemoveSubChannel,//取消，自己断开子频道
        KSessionBanID,//被封ID
        KSessionBanPC,//被封设备
        KSessionMultiKick,//被挤爆，不能再试图重进
    }


    /**
     * Join failure reasons; ordinal order is part of the enum, so append new values rather than
     * inserting.
     */
    public enum JoinFailed {
        Unknown,            //未知错误
        NetworkBroken,      //网络中断
        EncryptChannel,     //加密频道
        KickOff,//踢出频道
        BanId,//封户
        BanDevice,//封机器
        ChannelFull,//频道满
        Congest,//因拥塞踢出
        NotExist,//频道不存在或非法
        ChannelForbidden,//频道禁用
        ChannelLocked,//频道锁
        SubChannelFull,//子频道满
        SubChannelLimit,//子频道等级限制
        GuestLimit,//游客不能发言
        VipLimit,//非VIP用户无法登陆
        ChargeLimit,//非付费用户无法发言
        ASidRecycled,//ASid被回收
        Failed,                 //登录失败
        TimeOut,                //频道登录超时
    }

    /**
     * Lifecycle of a channel join, from INVALID through joining to success, failure or quit.
     */
    public enum ChannelStatus {
        INVALID,
        JOIN_ING, //加入中
        JOIN_SUCCESS, //加入成功
        JOIN_FAIL, //切换失败
        JOIN_GROUP,
        QUIT
    }
}
