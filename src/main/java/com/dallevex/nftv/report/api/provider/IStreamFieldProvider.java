/*
 * Supplies the current stream's state on request: whether it is playing, the CDN and stream names,
 * URL and bitrate, a stream-state check, and the P2P and FLV switches.
 */
package com.dallevex.nftv.report.api.provider;

public interface IStreamFieldProvider {
    /**
     * 是否正在播放
     */
    boolean isPlaying();

    /**
     * 获取cdn名称
     */
    String getCdnName();

    /**
     * 获取流名称
     */
    String getStreamName();

    /**
     * 获取播放地址
     */
    String getStreamUrl();

    /**
     * 获取码率
     */
    int getBitrate();

    /**
     * 获取流状态
     */
    boolean checkStreamState(long vodAudioDts, int vodDiffDts, int vodVideoDts);

    /**
     * P2P 是否开启
     */
    boolean isP2pEnabled();

    /**
     * 是否使用Flv
     */
    boolean isFlvEnabled();
}
