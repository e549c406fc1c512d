/*
 * DLNA video data contract adding request by id and re-broadcasting current info.
 */
package com.dallevex.nftv.dlna.video.impl.module;

import com.dallevex.nftv.video.api.IVideoDataModule;

public interface IDLNADataModule extends IVideoDataModule {

    void reStartCurrentVideoInfo();

    /**
     * 请求视频信息
     * @param vid 视频id
     */
    void requestVideoInfo(long vid);

}
