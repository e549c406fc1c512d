/*
 * Extends the video data contract with bind and unbind pairs, keyed by observer, for the current
 * video, collection maps, presenter video lists and error codes. It adds accessors for entry
 * state: the original vid and pid, external source, per-vid collection ids, pay page source and
 * the interval popup. It also covers preview image loading, view resume and pay success hooks.
 * Asynchronous lookups report through DataCallback or PresenterVideoListCallback.
 */
package com.dallevex.nftv.video.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import com.duowan.HUYA.GetNFTVCollectionVidListRsp;
import com.duowan.HUYA.GetNFTVRecommendedVideoListRsp;
import com.duowan.HUYA.NFTVIntervalPopupWindow;
import com.duowan.HUYA.NFTVVideoCollectionItem;
import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.bind.ViewBinder;
import com.dallevex.nftv.util.module.DataCallback;
import com.dallevex.nftv.video.api.bean.CollectionVidListEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.PreviewImageInfo;

/**
 * @description: Exported interfaces of the video module
 */
public interface IVideoModule extends IVideoDataModule {

    <V> void bindingCurrentVideoInfo(V observer, ViewBinder<V, VideoInfo> videoInfoViewBinder);

    <V> void unbindingCurrentVideoInfo(V observer);

    <V> void bindingCurrentCollection(V observer, ViewBinder<V, HashMap<Long, CollectionVidListEntity>> videoInfoViewBinder);

    <V> void unbindingCurrentCollection(V observer);

    @Nullable
    VideoInfo getCurrentVideoInfo();

    void callPayPageSource(int pageSource);

    /**
     * Shares its name with the int-taking overload above, and the two are told apart only by their
     * parameters.
     */
    int callPayPageSource();

    void setOriginalVid(long vid);

    long getOriginalVid();

    void setOriginalPid(long originalPid);

    long getOriginalPid();

    void setVidCollectionId(long vid, int collectionId);

    int getVidCollectionId(long vid);

    void setExternalSource(String externalSource);

    String getExternalSource();

    boolean isStartByExternal();

    void getVideoPreviewImages(long vid);

    PreviewImageInfo getSmallPreviewImage(long position);

    void onViewResume();

    void onPaySuccess(String result);

    interface PresenterVideoListCallback {
        void onResult(@NonNull PresenterVideoListResult result);
    }

    class PresenterVideoListResult {
        public final GetNFTVRecommendedVideoListRsp recommendedList;
        public final boolean hasMore;

        /**
         * hasMore is taken from the success argument, so a failed request reads as having nothing
         * more to load.
         */
        public PresenterVideoListResult(long pid, GetNFTVRecommendedVideoListRsp recommendedList, boolean success) {
            this.recommendedList = recommendedList;
            this.hasMore = success;
        }
    }

    void requestVideoInfo(long videoId, @NonNull DataCallback<VideoInfo> callback);

    void queryVideoInfo(long videoId, DataCallback<VideoInfo> callback);

    void checkVideoCollectionChild(long vid, int collectionId, long pid,
            boolean fromChain,
            @Nullable DataCallback<GetNFTVCollectionVidListRsp> callback);

    void setIntervalPopupWindow(NFTVIntervalPopupWindow intervalPopupWindow);

    NFTVIntervalPopupWindow getIntervalPopupWindow();

    <V> void bindingPresenterVideoList(V observer, ViewBinder<V, PresenterVideoList> videoInfoViewBinder);

    <V> void unbindingPresenterVideoList(V observer);

    boolean errorHappenedAtEntry();

    boolean vidIsCollection(long vid);

    boolean entryVidIsCollection();

    /**
     * Accepts a null map.
     */
    int getCollectionId(@Nullable Map<String, String> vData);

    <V> void bindErrorVideoInfo(V o, ViewBinder<V, Integer> binder);

    <V> void unbindErrorVideoInfo(V o);

    @Nullable
    NFTVVideoCollectionItem nextCollectionItem();

    boolean videoInfoJustHasStream(@Nullable VideoInfo videoInfo);

    boolean videoInfoHasStream(@Nullable VideoInfo videoInfo);

    boolean videoInfoIsComplete(@Nullable VideoInfo videoInfo);

    @NonNull
    Pair<Integer, String> getNoLivingMessage();

    class PresenterVideoList {

        /**
         * Starts as an empty list, so callers can iterate without a null check.
         */
        public List<VideoInfo> videos = new ArrayList<>();
        /**
         * Left null until assigned, unlike videos.
         */
        public List<VideoInfo> extraVideos;

    }
}
