/*
 * Lists the channel states returned by ILiveInfoModule.getChannelStatus(); per the inline notes,
 * QUIT returns to JOIN_GROUP without dropping the connection.
 */
package com.duowan.kiwi.liveinfo.api;

public class LiveChannelConstant {

    public enum ChannelStatus {
        INVALID,                    //初始状态
        JOIN_ING,                   //加入中
        JOIN_SUCCESS,               //加入成功
        JOIN_FAIL,                  //加入失败
        JOIN_GROUP,                 //已经加入过群组,只接收广播
        QUIT                        //从加入状态退出,连接不会断,会切回JOIN_GROUP状态
    }
}
