/*
 * Contract for setting, requesting and clearing video data and reading the current id.
 */
package com.dallevex.nftv.video.api;

import com.duowan.HUYA.VideoInfo;

public interface IVideoDataModule {

    void setCurrentVideoInfo(VideoInfo currentVideoInfo);

    void setVideoInfo(VideoInfo videoInfo);

    void requestVideoInfo(VideoInfo videoInfo);

    void clearVideoData();

    long getCurrentVid();

}
