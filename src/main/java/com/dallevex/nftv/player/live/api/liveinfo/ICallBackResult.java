package com.dallevex.nftv.player.live.api.liveinfo;

/**
 * Result callback for an asynchronous request; each request reports success with data or failure
 * with a code.
 */
public interface ICallBackResult<T> {
    /**
     * 请求成功的回调
     *
     * @param data 返回数据
     */
    void onCallBackSuccess(T data);

    /**
     * 请求失败的回调
     */
    void onCallBackFail(int code);
}
