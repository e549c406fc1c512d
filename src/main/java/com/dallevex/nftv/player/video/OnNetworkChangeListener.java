package com.dallevex.nftv.player.video;

/**
 * 网络状态监听
 */
public interface OnNetworkChangeListener {
    /**
     * 网络状态回调
     *
     * @param isConnected 是否有网络
     */
    void onNetworkChanged(boolean isConnected);
}
