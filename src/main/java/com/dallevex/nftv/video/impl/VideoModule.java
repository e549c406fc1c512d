/*
 * Keeps the playback-side state for the current video, the presenter's video list, the
 * progress-bar preview thumbnails and the collection lists, and publishes each through a
 * DependencyProperty holder that views bind and unbind through the binding methods. Network
 * requests go through NFTVUiWupFunction request objects whose callbacks write back into these
 * holders. requestVideoInfo picks a path from how complete the incoming VideoInfo is and may chain
 * into requestVideoInfoByVid or requestPresenterVideoList. Late responses are dropped by comparing
 * a captured timestamp with the shared mCurrentVideoRequestTime or mPresenterVideoListRequestTime.
 * Preview thumbnails need getVideoPreviewImages first; repeated getSmallPreviewImage calls then
 * cut combined images and cache the slices by URL.
 */
package com.dallevex.nftv.video.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import com.duowan.HUYA.GetNFTVAppVideoInfoRsp;
import com.duowan.HUYA.GetNFTVCollectionVidListRsp;
import com.duowan.HUYA.GetNFTVRecommendedVideoListRsp;
import com.duowan.HUYA.GetNFTVVideoPreviewImagesRsp;
import com.duowan.HUYA.NFTVIntervalPopupWindow;
import com.duowan.HUYA.NFTVVideoCollectionItem;
import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.dlna.video.api.IDLNAVideoModule;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.util.module.DataCallback;
import com.dallevex.nftv.video.api.IVideoModule;
import com.dallevex.nftv.video.api.bean.CollectionVidListEntity;
import com.dallevex.nftv.wup.nftvui.NFTVUiWupFunction;
import com.dallevex.oak.componentkit.service.AbsXService;

import app.core.BindingHelper;
import app.core.ImageCutter;
import app.core.ListSafeOps;
import app.core.MathUtils3;
import app.core.NumberParser;
import app.core.PreviewImageInfo;
import app.core.SafeMaps;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.duowan.base.widget.TvToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every field below is shared by the instance's request callbacks and binders, so a callback that
 * finishes late writes into the same holders the UI is bound to.
 */
public class VideoModule extends AbsXService implements IVideoModule {

    public static final String TAG = "VideoModule";
    /**
     * Error codes written into mErrorCodeInfo: 1 when the VideoInfo has neither uid nor vid, 2
     * when a video request or presenter-list request fails, 3 when the presenter list arrives but
     * is empty.
     */
    public static final int VIDEOINFO_ORIGIN_ERROR = 1;
    public static final int VIDEOINFO_REQUEST_ERROR = 2;
    public static final int VIDEOINFO_EMPTY_ERROR = 3;
    /**
     * Null until the first page response for the current presenter; later pages are appended into
     * the same object.
     */
    public final DependencyProperty<IVideoModule.PresenterVideoList> mPresenterVideoList = new DependencyProperty<IVideoModule.PresenterVideoList>(null);
    /**
     * Stamp of the latest presenter-list request, used both for the 2000 ms duplicate check and to
     * ignore responses from older requests.
     */
    public long mPresenterVideoListRequestTime;
    public final DependencyProperty<ArrayList<VideoInfo>> mRecommendVideoList = new DependencyProperty<>(null);
    public final DependencyProperty<VideoInfo> mCurrentVideoInfo = new DependencyProperty<VideoInfo>(null);
    /**
     * Stamp of the latest request that may replace the current video; callbacks compare their
     * captured copy with it before writing state.
     */
    public long mCurrentVideoRequestTime;
    /**
     * Starts at 0, which errorHappenedAtEntry treats as no error.
     */
    public final DependencyProperty<Integer> mErrorCodeInfo = new DependencyProperty<>(0);
    /**
     * Set only when the response's vid still matches a current vid; findBigImageUrl and
     * findSmallPreviewBitmap read their timing fields from it.
     */
    public final DependencyProperty<GetNFTVVideoPreviewImagesRsp> mImagesRsp = new DependencyProperty<>(null);
    /**
     * Maps a combined preview image URL to the small bitmaps cut from it; getSmallPreviewImage
     * clears it before loading a new URL.
     */
    public final Map<String, List<Bitmap>> mSmallBitmapCache = new HashMap<>(1);
    /**
     * Loading placeholder, decoded lazily on first need and then reused.
     */
    public final DependencyProperty<Bitmap> mPreviewLoadingBitmap = new DependencyProperty<>(null);
    /**
     * A single PreviewImageInfo that getSmallPreviewImage mutates and returns on each call, so
     * callers hold a live shared object.
     */
    public final DependencyProperty<PreviewImageInfo> mCurPreviewInfo = new DependencyProperty<>(null);
    public final DependencyProperty<NFTVIntervalPopupWindow> mIntervalPopupWindow = new DependencyProperty<>(null);
    /**
     * Keyed by vid; a null value records a failed first-load request, and because lookups test for
     * non-null such a vid is requested again later.
     */
    public final DependencyProperty<HashMap<Long, CollectionVidListEntity>> collectionVideoMap = new DependencyProperty<>(new HashMap<Long, CollectionVidListEntity>());
    /**
     * Collection id per vid, filled through setVidCollectionId; a missing vid reads as 0, meaning
     * not a collection.
     */
    public final HashMap<Long, Integer> vidCollectionIdMap = new HashMap<>();
    /**
     * Entry vid; first-load and paged collection results are stored and merged under this key.
     */
    public long mOriginalVid = 0;
    public long mOriginalPid;
    /**
     * Together with mPageIndex and mPresenterVideoListRequestTime this identifies the last
     * presenter-list request for duplicate suppression.
     */
    public long mPresenterVideoUid = 0;				 // 哪个主播的视频列表(UID
    public int mPageIndex = 0;
    public String mExternalSource;						 // 从外部拉起的来源
    /**
     * Pending no-living notice; getNoLivingMessage hands it out once and restores mode -1 and an
     * empty message.
     */
    public String mNoLivingMessage = "";
    public int mNotLivingMode = -1;
    /**
     * Held until the next onViewResume, which shows it and clears it.
     */
    public String paySuccessToast = null;
    public int callPageSource = 0; //定义所有支付入口来源
    /**
     * Overwritten in onStart from dynamic config; while false the preview methods return before
     * doing any work.
     */
    public boolean previewImageEnable = true;

    /**
     * Registers the view on mCurrentVideoInfo until unbindingCurrentVideoInfo is called with the
     * same view.
     */
    @Override
    public <V> void bindingCurrentVideoInfo(V view, final ViewBinder<V, VideoInfo> viewBinder) {
        BindingHelper.bindingView(view, mCurrentVideoInfo, viewBinder);
    }

    @Override
    public <V> void bindingCurrentCollection(V view, final ViewBinder<V, HashMap<Long, CollectionVidListEntity>> viewBinder) {
        BindingHelper.bindingView(view, collectionVideoMap, viewBinder);
    }

    @Override
    public <V> void unbindingCurrentCollection(V view) {
        BindingHelper.unbinding(view, collectionVideoMap);
    }

    @Override
    public <V> void unbindingCurrentVideoInfo(V view) {
        BindingHelper.unbinding(view, mCurrentVideoInfo);
    }


    @Override
    public <V> void bindErrorVideoInfo(V view, final ViewBinder<V, Integer> viewBinder) {
        BindingHelper.bindingView(view, mErrorCodeInfo, viewBinder);
    }

    @Override
    public <V> void unbindErrorVideoInfo(V view) {
        BindingHelper.unbinding(view, mErrorCodeInfo);
    }


    @Override
    public <V> void unbindingPresenterVideoList(V view) {
        BindingHelper.unbinding(view, mPresenterVideoList);
    }


    @Override
    public <V> void bindingPresenterVideoList(V view, ViewBinder<V, PresenterVideoList> viewBinder) {
        BindingHelper.bindingView(view, mPresenterVideoList, viewBinder);
    }


    /**
     * Standalone query: the result goes to the callback only and no module state is written. A
     * successful response with a null tInfo still reports success with a null value.
     */
    @Override
    public void requestVideoInfo(long vid, @NonNull DataCallback<VideoInfo> dataCallback) {
        new NFTVUiWupFunction.GetNFTVAppVideoInfo(vid) {
            @Override
            public void onResponse(GetNFTVAppVideoInfoRsp response, boolean isFromCache) {
                super.onResponse(response, isFromCache);
                VideoInfo videoInfo = response.tInfo;
                KLog.info(TAG, "requestVideoInfo, By Vid success ,set video info! videoInfo id:" + (videoInfo == null ? "-1" : videoInfo.lVid));
                KLog.debug(TAG, "video info:" + videoInfo);
                dataCallback.onDataResult(true, videoInfo);
            }

            @Override
            public void onError(DataException e, boolean isFromCache) {
                super.onError(e, isFromCache);

                KLog.info(TAG, "requestVideoInfo, By vid error, %s", vid);
                dataCallback.onDataResult(false, null);

            }
        }.execute(CacheType.NetFirst);
    }

    /**
     * Dispatches on how complete the given VideoInfo is. The branches after the first two read its
     * fields directly, so a non-null argument is expected.
     */
    @Override
    public void requestVideoInfo(VideoInfo videoInfo) {
        // Both holders are cleared first, so an error code from an earlier video never survives
        // and the uid-only branch starts a fresh presenter list.
        mPresenterVideoList.reset();
        mErrorCodeInfo.reset();
        // Complete means vid > 0, at least one definition and uid > 0; it is published as is with
        // no request.
        if (videoInfoIsComplete(videoInfo)) {
            KLog.info(TAG, "video is complete! videoInfo id:" + videoInfo.lVid);
            KLog.debug(TAG, "video info : " + videoInfo);
            mCurrentVideoInfo.set(videoInfo);

        } else if (videoInfoHasStream(videoInfo)) {
            //仅仅包含 播放流
            KLog.info(TAG, "request VideoInfo, just has stream");
            // Reaching here means type 1 (vid > 0 with definitions but uid <= 0). The partial info
            // is published at once so playback can start, and requestVideoInfoByVid keeps these
            // definitions when the full info for the same vid arrives.
            resetCurrentVideoInfo();
            mCurrentVideoInfo.set(videoInfo);
            //去查询完整信息
            requestVideoInfoByVid(videoInfo.lVid);

        } else if (videoInfo.lUid == 0 && videoInfo.lVid != 0) {
            // From here the info has no usable stream (type 2). With uid 0 but a vid, the full
            // info is fetched by vid.
            KLog.info(TAG, "request VideoInfo : videoInfo uid==0 && vid!=0, getVideoInfoByVid now, vid is:%s", videoInfo.lVid);
            requestVideoInfoByVid(videoInfo.lVid);

        } else if (videoInfo.lUid == 0 && videoInfo.lVid == 0) {
            // Nothing to look up, so the error is reported through mErrorCodeInfo instead of a
            // request.
            mErrorCodeInfo.set(VIDEOINFO_ORIGIN_ERROR);
            KLog.info(TAG, "request VideoInfo : videoInfo uid==0 && vid==0 , error code : " + mErrorCodeInfo.get());

        } else if (videoInfo.lVid == 0 || videoInfo.vDefinitions == null) {
            //等待拿到垂直推荐的第一个条视频信息
            KLog.info(TAG, "only contains uid , request recommend list ,and set first one !");

            // Remaining case: uid set and either vid 0 or a null definition list; the presenter's
            // first recommended video becomes current. Stamping mCurrentVideoRequestTime here lets
            // a later requestVideoInfoByVid make this callback stale, and the reverse. An info
            // with a nonzero uid and vid and a non-null but empty definition list matches no
            // branch, so only the resets above take effect.
            final long requestTime = mCurrentVideoRequestTime = System.currentTimeMillis();
            // The list was reset above, so the stamp is cleared to keep the de-duplication from
            // dropping this request.
            mPresenterVideoListRequestTime = 0L;
            // The uid serves as the presenter id and page 0 is requested.
            requestPresenterVideoList(videoInfo.lUid, 0, new IVideoModule.PresenterVideoListCallback() {
                @Override
                public void onResult(@NonNull IVideoModule.PresenterVideoListResult data) {
                    if (requestTime != mCurrentVideoRequestTime) {//这里判断一下请求时机，与获取列表的时机要保持一致
                        KLog.error(TAG, "==this request is not right:%s, %s==", mCurrentVideoInfo, requestTime);
                        return;
                    }
                    // When this is false, error 2 is set.
                    if (data.hasMore) {
                        if (FP.empty(data.recommendedList.vVideos)) {
                            //返回成功 但是无数据
                            KLog.info(TAG, "request Recommend Video List Info error ,cause list of video info get null or size < = 0 !");
                            mErrorCodeInfo.set(VIDEOINFO_EMPTY_ERROR);
                            return;
                        }
                        // The first video becomes current even if the list entry is null; that
                        // case is only logged.
                        VideoInfo info = ListSafeOps.get(data.recommendedList.vVideos, 0, null);
                        mCurrentVideoInfo.set(info);
                        if (info == null) {
                            KLog.error(TAG, "request video info happen error");
                        } else {
                            //返回成功 有数据
                            KLog.info(TAG, "request Recommend Video List Info success ,set videoInfo ! videoInfo id:" + info.lVid);
                            KLog.debug(TAG, "video info : " + info);
                        }
                    } else {
                        mErrorCodeInfo.set(VIDEOINFO_REQUEST_ERROR);
                        KLog.info(TAG, "request Recommend Video List Info request error ! errorcode : " + mErrorCodeInfo.get());

                    }
                }
            });
        }
    }

    /**
     * Replaces the current video with the server's full info for vid, using cache-then-network.
     * The fresh stamp makes any pending uid-only or earlier by-vid callback ignore its result.
     */
    public final void requestVideoInfoByVid(final long vid) {
        final long requestTime = mCurrentVideoRequestTime = System.currentTimeMillis();
        new NFTVUiWupFunction.GetNFTVAppVideoInfo(vid) {
            @Override
            public void onResponse(GetNFTVAppVideoInfoRsp response, boolean isFromCache) {
                super.onResponse(response, isFromCache);
                //只处理最后一次请求的结果
                if (requestTime != mCurrentVideoRequestTime) {
                    return;
                }
                VideoInfo videoInfo = response.tInfo;
                VideoInfo currentInfo = mCurrentVideoInfo.get();
                //同一个视频时沿用已有的清晰度列表
                if (currentInfo != null && videoInfo != null && currentInfo.lVid == videoInfo.lVid && FP.size(currentInfo.vDefinitions) > 0) {
                    // Example: the stream-only path published vid 42 with its definitions; when
                    // the full info for 42 arrives, those definitions replace whatever list the
                    // response carried.
                    videoInfo.vDefinitions = currentInfo.vDefinitions;
                }
                // A response whose tInfo is null is published as null as well.
                mCurrentVideoInfo.set(videoInfo);
                KLog.info(TAG, "request Video Info By Vid success ,set video info! videoInfo id:" + (videoInfo == null ? "-1" : videoInfo.lVid));
                KLog.debug(TAG, "video info:" + videoInfo);
            }

            @Override
            public void onError(DataException e, boolean isFromCache) {
                super.onError(e, isFromCache);
                KLog.info(TAG, "request Video Info By vid error, %s", vid);
                // Only a failure of the latest request sets the error code.
                if (requestTime != mCurrentVideoRequestTime) {
                    return;
                }
                mErrorCodeInfo.set(VIDEOINFO_REQUEST_ERROR);
            }
        }.execute(CacheType.NetFirst);
    }

    /**
     * getVideoInfoType maps 0 to complete, 1 to stream without uid and 2 to no stream; these three
     * predicates read that mapping.
     */
    @Override
    public boolean videoInfoIsComplete(@Nullable VideoInfo videoInfo) {
        return getVideoInfoType(videoInfo) == 0;
    }

    @Override
    public boolean videoInfoJustHasStream(@Nullable VideoInfo videoInfo) {
        return getVideoInfoType(videoInfo) == 1;
    }

    /**
     * True for both type 0 and type 1, unlike videoInfoJustHasStream.
     */
    @Override
    public boolean videoInfoHasStream(@Nullable VideoInfo videoInfo) {
        return getVideoInfoType(videoInfo) != 2;
    }

    /**
     * Only stores the text; it is shown on the next onViewResume.
     */
    @Override
    public void onPaySuccess(String paySuccessToast) {
        this.paySuccessToast = paySuccessToast;
    }

    @Override
    public void onViewResume() {
        // Shown at most once per stored text, because the field is cleared right after.
        if (!FP.empty(paySuccessToast)) {
            TvToast.text(paySuccessToast);
        }
        paySuccessToast = null;

    }

    /**
     * Publishes without any request and clears a pending error code, so an entry error no longer
     * reports through errorHappenedAtEntry.
     */
    @Override
    public void setCurrentVideoInfo(VideoInfo videoInfo) {
        mErrorCodeInfo.reset();
        mCurrentVideoInfo.set(videoInfo);
    }

    public void resetCurrentVideoInfo() {
        mCurrentVideoInfo.reset();
    }

    /**
     * Same request as the callback form of requestVideoInfo; it writes no module state and reports
     * a null tInfo as success.
     */
    @Override
    public void queryVideoInfo(long vid, final DataCallback<VideoInfo> callback) {
        new NFTVUiWupFunction.GetNFTVAppVideoInfo(vid) {
            @Override
            public void onResponse(GetNFTVAppVideoInfoRsp response, boolean isFromCache) {
                super.onResponse(response, isFromCache);
                callback.onDataResult(true, response.tInfo);
            }

            @Override
            public void onError(DataException e, boolean isFromCache) {
                super.onError(e, isFromCache);

                KLog.info(TAG, "queryVideoInfo, request Video Info By vid error, %s", vid);
                callback.onDataResult(false, null);
            }
        }.execute(CacheType.NetFirst);

    }

    /**
     * A request with the same pid and page within 2000 ms of the last stamp is dropped, and its
     * callback is never called. Example: uid 7 page 0 at t=1000, again at t=2500 is dropped; at
     * t=3000 the gap is 2000, not below it, so it goes out.
     */
    public void requestPresenterVideoList(final long pid, final int pageIndex, @Nullable final IVideoModule.PresenterVideoListCallback callback) {
        if (mPresenterVideoUid == pid && mPageIndex == pageIndex && System.currentTimeMillis() - mPresenterVideoListRequestTime < 2000) {
            KLog.info(TAG, "==requestPresenterVideoList, the same request, abort it");
            return;
        }
        //重置
        mPresenterVideoUid = pid;
        mPageIndex = pageIndex;
        // A newer request overwrites this shared stamp, which makes older responses return before
        // touching the list or calling their callback.
        final long requestTime = mPresenterVideoListRequestTime = System.currentTimeMillis();
        KLog.info(TAG, "==requestPresenterVideoList, request:%s, %s, %s", pid, mPresenterVideoListRequestTime, pageIndex);

        // Network only, so pages are never served from cache.
        new NFTVUiWupFunction.GetNFTVPresenterVideoList(pageIndex, pid) {
            @Override
            public void onResponse(GetNFTVRecommendedVideoListRsp response, boolean isFromCache) {
                super.onResponse(response, isFromCache);
                KLog.info(TAG, "==requestPresenterVideoList, response, size:%s, %s, %s, %s", response != null ? FP.size(response.vVideos) : "null", pid, mPresenterVideoListRequestTime, requestTime);
                if (requestTime != mPresenterVideoListRequestTime) {//这里判断一下请求时机
                    return;
                }
                // Whether the holder is null decides between creating and appending, not the page
                // index; requestVideoInfo and clearVideoData reset it so page 0 starts a new list.
                PresenterVideoList list = mPresenterVideoList.get();
                if (response != null && response.vVideos != null) {
                    if (list == null) {//第一次
                        list = new PresenterVideoList();
                        ListSafeOps.addAll(list.videos, response.vVideos);
                        mPresenterVideoList.set(list);
                    } else {
                        list.extraVideos = response.vVideos;
                        ListSafeOps.addAll(list.videos, response.vVideos);
                        // The same list object was mutated in place, so set would not signal a
                        // change; reNotify pushes it to binders, and extraVideos holds just the
                        // page that was added.
                        mPresenterVideoList.reNotify();//刷新
                    }
                } else {
                    // A missing response or page still yields an empty list, so binders receive a
                    // non-null value after the first reply.
                    if (list == null) {//第一次
                        list = new PresenterVideoList();
                        mPresenterVideoList.set(list);
                    }
                }
                // Runs after state is updated; the result's third argument is true only when a
                // response object arrived.
                if (callback != null) {
                    PresenterVideoListResult data = new PresenterVideoListResult(pid, response, response != null);
                    callback.onResult(data);
                }
            }

            @Override
            public void onError(DataException e, boolean isFromCache) {
                super.onError(e, isFromCache);
                KLog.info(TAG, "==requestPresenterVideoList, error:%s, %s, %s, %s", pid, mPresenterVideoListRequestTime, requestTime, pageIndex);
                // Only a failed page 0 of the latest request clears the list; a failed later page
                // keeps the pages already loaded. The callback below runs on error whether or not
                // the request is still the latest.
                if (pageIndex == 0 && mPresenterVideoListRequestTime == requestTime) {//失败了，就重置，失败的时候是没有元素添加的
                    mPresenterVideoList.reset();
                }
                if (callback != null) {
                    PresenterVideoListResult data = new PresenterVideoListResult(pid, null, false);
                    callback.onResult(data);
                }
            }

            // Response bodies are logged only in debuggable builds.
            @Override
            public boolean needPrintEntity() {
                return ArkValue.debuggable();
            }
        }.execute(CacheType.NetOnly);
    }

    /**
     * Clears the video, list, preview and collection holders. vidCollectionIdMap, the original vid
     * and pid, mImagesRsp and mErrorCodeInfo are left as they are.
     */
    @Override
    public void clearVideoData() {
        mPresenterVideoList.reset();
        mRecommendVideoList.reset();
        resetCurrentVideoInfo();
        SafeMaps.clear(mSmallBitmapCache);
        mPreviewLoadingBitmap.set(null);
        mCurPreviewInfo.set(null);
        mIntervalPopupWindow.set(null);
        // The old map is emptied in place before a new one is set, so code still holding the old
        // reference sees it empty and binders receive the fresh map.
        SafeMaps.clear(collectionVideoMap.get());
        collectionVideoMap.set(new HashMap<Long, CollectionVidListEntity>());
        KLog.info(TAG, "==clearVideoData==");
    }

    @Nullable
    @Override
    public VideoInfo getCurrentVideoInfo() {
        return mCurrentVideoInfo.get();
    }

    /**
     * Returns 0 when no video is current, which nextCollectionItem treats as nothing to look up.
     */
    @Override
    public long getCurrentVid() {
        VideoInfo currentVideoInfo = getCurrentVideoInfo();
        if (currentVideoInfo != null) {
            return currentVideoInfo.lVid;
        }
        return 0;
    }

    /**
     * Does nothing when either value is null. For the same vid the passed object is not stored;
     * binders are re-notified with the object already held.
     */
    @Override
    public void setVideoInfo(VideoInfo info) {
        if (info == null) return;
        VideoInfo currentVideoInfo = mCurrentVideoInfo.get();
        if (currentVideoInfo == null) {
            return;
        }
        if (info.lVid == currentVideoInfo.lVid) {
            mCurrentVideoInfo.reNotify();
        } else {
            mCurrentVideoInfo.set(info);
            KLog.info(TAG, "auto set videoInfo ! videoInfo id:" + info.lVid);
        }
    }

    @Override
    public long getOriginalVid() {
        return mOriginalVid;
    }

    @Override
    public void setOriginalVid(long vid) {
        mOriginalVid = vid;
    }

    @Override
    public long getOriginalPid() {
        return mOriginalPid;
    }

    @Override
    public void setOriginalPid(long pid) {
        mOriginalPid = pid;
    }

    @Override
    public String getExternalSource() {
        return mExternalSource;
    }

    @Override
    public void setExternalSource(String externalSrc) {
        mExternalSource = externalSrc;
    }

    /**
     * True when any non-empty source has been set through setExternalSource.
     */
    @Override
    public boolean isStartByExternal() {
        return !FP.empty(mExternalSource);
    }

    /**
     * Fetches the preview-strip description for vid unless the config switch is off; the result is
     * read by getSmallPreviewImage.
     */
    @Override
    public void getVideoPreviewImages(long vid) {
        //开关关闭，直接返回
        if (!isPreviewImageEnabled()) {
            return;
        }

        new NFTVUiWupFunction.GetNFTVVideoPreviewImages(vid) {
            @Override
            public void onResponse(GetNFTVVideoPreviewImagesRsp rsp, boolean isFromCache) {
                KLog.info(TAG, "getNFTVVideoPreviewImages response : " + rsp);
                long currentVid = mCurrentVideoInfo.get() != null ? mCurrentVideoInfo.get().lVid : 0;
                // The response is kept if vid is current either here or in the DLNA video module;
                // otherwise a reply for a video already left behind is discarded.
                if (vid != currentVid && vid != ServiceCenter.getService(IDLNAVideoModule.class).getCurrentVid()) {
                    KLog.info(TAG, "getNFTVVideoPreviewImages vid is not equals!");
                    return;
                }
                mImagesRsp.set(rsp);
            }

            @Override
            public void onError(DataException e, Transporter<?, ?> transporter) {
                super.onError(e, transporter);
                KLog.info(TAG, "getNFTVVideoPreviewImages error : " + e);
            }
        }.execute(CacheType.NetFirst);
    }

    /**
     * Returns the shared preview info for a playback position in ms: the cut slice when the
     * combined image is already cached, otherwise a loading placeholder while the cut starts.
     * Callers poll again to pick up the real slice; null comes back when previews are off or no
     * combined image covers the position.
     */
    @Override
    public PreviewImageInfo getSmallPreviewImage(long position) {
        //开关关闭，直接返回
        if (!isPreviewImageEnabled()) {
            return null;
        }

        String bigImageUrl = findBigImageUrl(position);
        if (FP.empty(bigImageUrl)) {
            KLog.error(TAG, "updatePreviewImageByPosition previewUrl is null");
            return null;
        }

        PreviewImageInfo imageInfo;
        try {
            if (mCurPreviewInfo.get() == null) {
                mCurPreviewInfo.set(new PreviewImageInfo());
            }

            // A cached slice list means the cut for this URL has finished.
            if (SafeMaps.get(mSmallBitmapCache, bigImageUrl, null) != null) {
                //进度条和预览向下切图成功
                mCurPreviewInfo.get().setLoading(false);
                Bitmap smallPreviewBitmap = findSmallPreviewBitmap(position, bigImageUrl);
                mCurPreviewInfo.get().setBitmap(smallPreviewBitmap);
            } else {
                //进度条和预览向下切图中
                mSmallBitmapCache.clear();


                //请求进度条大图
                loadPreviewBitmaps(bigImageUrl);

                //loading 图片加载完成
                if (mPreviewLoadingBitmap.get() == null) {
                    // The placeholder resource is decoded once and kept in mPreviewLoadingBitmap.
                    mPreviewLoadingBitmap.set(BitmapFactory.decodeResource(BaseApp.gContext.getResources(), R.drawable.preview_refresh_loading));
                }
                // Until the cut callback stores its result, every call for this URL takes this
                // branch and starts another cut; loadPreviewBitmaps keeps the first result stored.
                mCurPreviewInfo.get().setLoading(true);
                mCurPreviewInfo.get().setBitmap(mPreviewLoadingBitmap.get());
            }
            imageInfo = mCurPreviewInfo.get();
        } catch (Exception e) {
            KLog.error(TAG, "getSmallPreviewImage error : " + e);
            // On any failure the caller still gets whatever the shared info currently holds.
            return mCurPreviewInfo.get();
        }
        return imageInfo;
    }

    /**
     * Reads "collectionId" from the extras; a null map, a missing key or an unparsable value all
     * give 0.
     */
    @Override
    public int getCollectionId(@Nullable Map<String, String> ext) {
        if (ext != null) {
            String collectionIdStr = SafeMaps.get(ext, "collectionId", "0");
            return NumberParser.parseIntOr(collectionIdStr, 0);

        }
        return 0;
    }

    /**
     * lastVid 0 is a first load around vid; a nonzero lastVid pages from that vid, gesture 0
     * prepending and any other value appending. clearCache is honoured only on a first load. When
     * the request is skipped the listener is not called.
     */
    @Override
    public void checkVideoCollectionChild(final long vid, final int gestrue, final long lastVid, final boolean clearCache, @Nullable final DataCallback<GetNFTVCollectionVidListRsp> listener) {
        KLog.info(TAG, "checkVideoCollectionChild, vid=%s, gesture=%s, lastVid=%s, clearCache=%s", vid, gestrue, lastVid, clearCache);
        if (lastVid == 0) {//只有第一次支持重置
            if (clearCache) {
                SafeMaps.clear(collectionVideoMap.get());
                collectionVideoMap.reNotify();
            } else {
                //检测当前vid是否有请求过
                if (SafeMaps.get(collectionVideoMap.get(), vid, null) != null) {
                    KLog.info(TAG, "checkVideoCollectionChild, current vid has requested");
                    return;
                }
                //检测当前和最开始的vid的associate id是否一样
                long originalVid = getOriginalVid();
                long vidCollectionId = getVidCollectionId(vid);
                long entryCollectionId = getVidCollectionId(originalVid);
                // Example: entry vid 100 and vid 101 both have collection id 5 and 100 already has
                // an entry, so the shared list is reused and no request is sent.
                if (vidCollectionId > 0 && vidCollectionId == entryCollectionId) {
                    //如果相同，也要检测一下最开始的vid的结果是否已经有缓存了
                    CollectionVidListEntity currentCollection = SafeMaps.get(collectionVideoMap.get(), originalVid, null);
                    if (currentCollection != null) {
                        KLog.info(TAG, "checkVideoCollectionChild, current originalVid has requested");
                        return;
                    }
                }
            }
        }

        //请求网络
        NFTVUiWupFunction.GetNFTVCollectionVidList req = new NFTVUiWupFunction.GetNFTVCollectionVidList(vid, gestrue, lastVid) {
            @Override
            public void onResponse(GetNFTVCollectionVidListRsp response, boolean isFromCache) {
                super.onResponse(response, isFromCache);
                KLog.info(TAG, "checkVideoCollectionChild result: vid=%s, gesture=%s, lastVid=%s, iIsCollection=%s, listSize=%s", vid, gestrue, lastVid, response.iIsCollection == 1, FP.size(response.vItem));
                // A reply that is not a collection stores nothing and does not call the listener.
                if (response.iIsCollection == 1) {
                    //请求一次，就保存一次，只保存当前关联的id
                    if (lastVid == 0) {
                        //保存到最开始请求的vid key中
                        if (getVidCollectionId(getOriginalVid()) == response.iCollectionId) {
                            // Stored only when the reply's collection id matches the entry vid's,
                            // so setVidCollectionId must have been called for the entry vid. A
                            // clearCache load is stored under the entry vid flagged true;
                            // otherwise it is stored under the requested vid.
                            if (clearCache) {
                                SafeMaps.put(collectionVideoMap.get(), getOriginalVid(), new CollectionVidListEntity(response, true));
                            } else {
                                SafeMaps.put(collectionVideoMap.get(), vid, new CollectionVidListEntity(response, false));
                            }
                            collectionVideoMap.reNotify();
                        }
                    } else {
                        //保存合并到最开始的vid key中，以便于读取
                        CollectionVidListEntity firstEntity = SafeMaps.get(collectionVideoMap.get(), getOriginalVid(), null);
                        // Pages are merged into the entry vid's list in place, without reNotify.
                        // Example: stored [B, C] with a gesture 0 page [A] becomes [A, B, C]; with
                        // any other gesture it becomes [B, C, A].
                        if (firstEntity != null) {
                            GetNFTVCollectionVidListRsp currentFirst = firstEntity.getRsp();
                            if (currentFirst.iCollectionId == response.iCollectionId && currentFirst.vItem != null && FP.size(response.vItem) > 0) {
                                if (gestrue == 0) {//向前
                                    ListSafeOps.addAll(currentFirst.vItem, 0, response.vItem);
                                } else {//向后
                                    ListSafeOps.addAll(currentFirst.vItem, response.vItem);
                                }
                            }
                        }
                    }
                    // Reached only for collection replies, after any storing or merging.
                    if (listener != null) {
                        listener.onDataResult(true, response);
                    }
                }
            }

            @Override
            public void onError(DataException e, boolean isFromCache) {
                super.onError(e, isFromCache);
                KLog.error(TAG, "checkVideoCollectionChild result: vid=%s, gesture=%s, lastVid=%s", vid, gestrue, lastVid);
                KLog.error(TAG, "checkVideoCollectionChild result error!", e);
                // A failed first load records null under vid and notifies binders; a paging
                // failure leaves the map unchanged.
                if (lastVid == 0) {
                    //记录错误
                    SafeMaps.put(collectionVideoMap.get(), vid, null);
                    collectionVideoMap.reNotify();
                }
                if (listener != null) {
                    listener.onDataResult(false, null);
                }
            }
        };

        req.execute();
    }

    /**
     * Any positive id set through setVidCollectionId marks a collection.
     */
    @Override
    public boolean vidIsCollection(long vid) {
        return getVidCollectionId(vid) > 0;
    }

    @Override
    public boolean entryVidIsCollection() {
        return vidIsCollection(getOriginalVid());
    }

    /**
     * Walks the entry vid's stored list and returns the item right after the one matching the
     * current vid. Example: items with vids 10, 11, 12 and current 11 give the item for 12;
     * current 12, an unknown vid or no stored list give null.
     */
    @Nullable
    @Override
    public NFTVVideoCollectionItem nextCollectionItem() {
        //判断当前播放vid是否有缓存。原则上面，只有关联到原始vid，是有缓存的
        long vid = getCurrentVid();
        if (vid == 0) {
            return null;
        }
        CollectionVidListEntity collectionVidListEntity = SafeMaps.get(collectionVideoMap.get(), getOriginalVid(), null);
        if (collectionVidListEntity == null) {
            return null;
        }
        GetNFTVCollectionVidListRsp rsp = collectionVidListEntity.getRsp();
        // Any Throwable during the walk is logged and reported as no next item.
        try {//二次保护，避免极端情况
            if (rsp.vItem != null) {
                boolean checkCurrent = false;
                for (NFTVVideoCollectionItem item : rsp.vItem) {
                    if (checkCurrent) {
                        return item;
                    }
                    if (item.tItem != null && item.tItem.lVid == vid) {
                        checkCurrent = true;
                    }
                }
            }
        } catch (Throwable e) {
            KLog.error(TAG, "nextCollectionItem happen error", e);
        }
        return null;
    }

    /**
     * Returns 0 for vids never set.
     */
    @Override
    public int getVidCollectionId(long vid) {
        return SafeMaps.get(vidCollectionIdMap, vid, 0);
    }

    /**
     * Must be called before collection checks for that vid can short-circuit or store first-load
     * results, since both compare these ids.
     */
    @Override
    public void setVidCollectionId(long vid, int association) {
        SafeMaps.put(vidCollectionIdMap, vid, association);
    }

    /**
     * Read and write forms of the payment entry source share the callPageSource field.
     */
    @Override
    public int callPayPageSource() {
        return callPageSource;
    }

    @Override
    public void callPayPageSource(int callPayPageSource) {
        this.callPageSource = callPayPageSource;
    }

    /**
     * Cleared to null by clearVideoData.
     */
    @Override
    public NFTVIntervalPopupWindow getIntervalPopupWindow() {
        return mIntervalPopupWindow.get();
    }

    @Override
    public void setIntervalPopupWindow(NFTVIntervalPopupWindow nftvIntervalPopupWindow) {
        mIntervalPopupWindow.set(nftvIntervalPopupWindow);
    }

    /**
     * Stores a notice for getNoLivingMessage; mode -1 with an empty message means nothing pending.
     */
    public void setNoLivingMode(int noLivingMode, String noLivingMsg) {
        mNotLivingMode = noLivingMode;
        mNoLivingMessage = noLivingMsg;
    }

    /**
     * Read-once: returns the pending pair and resets it, so a second call without a new
     * setNoLivingMode gives (-1, "").
     */
    @Override
    public Pair<Integer, String> getNoLivingMessage() {
        int tmp = mNotLivingMode;
        String tmpMsg = mNoLivingMessage;
        setNoLivingMode(-1, "");
        return new Pair<>(tmp, tmpMsg);
    }
    /**
     * True once an error code has been set and not cleared by requestVideoInfo or
     * setCurrentVideoInfo.
     */
    @Override
    public boolean errorHappenedAtEntry() {
        return mErrorCodeInfo.get() > 0;
    }

    /**
     * Reads the preview switch with true as the default passed to the config lookup, so previews
     * stay on unless the config turns them off.
     */
    @Override
    public void onStart() {
        super.onStart();
        IDynamicConfigModule configModule = ServiceCenter.getService(IDynamicConfigModule.class);
        previewImageEnable = configModule.getBoolean("key_video_progress_preview_image", true);

        KLog.info(TAG, "previewImageEnable=" + previewImageEnable);
    }

    /**
     * Each combined image covers iShotInterval seconds times iShot2Combine shots. Example:
     * interval 10 and 25 shots give 250000 ms per image, so position 600000 gives 2.4, floored to
     * index 2. The divisor is clamped to at least 1 because zero values pass validation. Null
     * comes back for an invalid response or an index past the list.
     */
    public final String findBigImageUrl(long position) {
        String previewUrl = null;

        try {
            if (!isPreviewImageRspValid(mImagesRsp.get())) {
                return null;
            }

            long intervalTime = mImagesRsp.get().iShotInterval * mImagesRsp.get().iShot2Combine * 1000;//ms
            // 当前位置除以每张大图覆盖的时长，即为大图的索引位置
            int floor = (int) Math.floor(position * 1.0 / MathUtils3.maxLong(intervalTime, 1));
            if (floor < mImagesRsp.get().vCombinedImages.size()) {
                previewUrl = ListSafeOps.get(mImagesRsp.get().vCombinedImages, floor, "");
            }
        } catch (Exception e) {
            KLog.error(TAG, "findFloorBigUrlByPosition error : " + e);
        }
        return previewUrl;
    }

    public final Bitmap findSmallPreviewBitmap(long position, String previewUrl) {
        Bitmap smallPreviewBitmap = null;
        List<Bitmap> bitmapInfo = SafeMaps.get(mSmallBitmapCache, previewUrl, null);
        if (bitmapInfo == null) {
            KLog.error(TAG, "findSmallImageByPosition is null");
            return null;
        }

        // Example with interval 10 and 25 shots: position 600000 lands in image 2, which starts at
        // 500000, leaving 100000 ms; that is 100 s, divided by 10 s per shot gives slice 10.
        try {
            //每个大图合批左右滚动的时间
            long intervalTime = mImagesRsp.get().iShotInterval * mImagesRsp.get().iShot2Combine * 1000;
            int floor = (int) Math.floor(position * 1.0 / MathUtils3.maxLong(intervalTime, 1));//单位ms, 用来除盐定位大图
            long mixPosition = position - floor * intervalTime;//当前大图位置减去前若干张图已划过的时间，求解是第几张小图

            // smallImageIndex的位置是从position开始，是我们要取的小图的位置
            //bitmapInfo数组中第0~n个为每个大图，切分好的小图集合
            int smallImageIndex = (int) (mixPosition / 1000) / MathUtils3.maxInt(mImagesRsp.get().iShotInterval, 1);

            // An index past the slices that were cut yields null, as does any exception.
            if (smallImageIndex < bitmapInfo.size()) {
                smallPreviewBitmap = ListSafeOps.get(bitmapInfo, smallImageIndex, null);
            }
        } catch (Exception e) {
            KLog.error(TAG, "Exception = %s", e);
        }

        return smallPreviewBitmap;
    }

    /**
     * Zero widths, heights and intervals are accepted; only negative values or an empty image list
     * fail, which is why the callers clamp their divisors.
     */
    public final boolean isPreviewImageRspValid(GetNFTVVideoPreviewImagesRsp imageRsp) {
        if (imageRsp == null) {
            KLog.error(TAG, "imageRsp is null");
            return false;
        }
        if (imageRsp.iImageHeight >= 0 && imageRsp.iImageWidth >= 0 && imageRsp.iShotInterval >= 0 && imageRsp.iShot2Combine >= 0 && !FP.empty(imageRsp.vCombinedImages)) {
            return true;
        }

        return false;
    }

    /**
     * Starts an asynchronous cut of the combined image at url using the response's image size and
     * shot count; nothing happens for an empty URL or an invalid response.
     */
    public final void loadPreviewBitmaps(final String url) {
        if (FP.empty(url)) {
            KLog.info(TAG, "cutBigImageByUrl url is null");
            return;
        }

        if (isPreviewImageRspValid(mImagesRsp.get())) {
            ImageCutter.cutBigPictureToSomeSmallPictures(url, mImagesRsp.get().iImageWidth, mImagesRsp.get().iImageHeight,
                    mImagesRsp.get().iShot2Combine, new DataCallback<List<Bitmap>>() {
                        @Override
                        public void onDataResult(boolean isSuccess, @Nullable List<Bitmap> result) {
                            // Only a successful, non-empty cut is cached, and an existing entry
                            // for the URL is kept rather than replaced.
                            if (isSuccess && !FP.empty(result)) {
                                if (!SafeMaps.containsKey(mSmallBitmapCache, url, true)) {
                                    SafeMaps.put(mSmallBitmapCache, url, result);
                                }
                            }
                        }
                    });
        }
    }


    /**
     * Reflects the value loaded in onStart, true before that.
     */
    public final boolean isPreviewImageEnabled() {
        return previewImageEnable;
    }

    /**
     * Classifies by vid, definitions and uid. Example: vid 5 with one definition and uid 0 gives
     * 1; a null info, vid 0 or no definitions give 2 whatever the uid.
     */
    public int getVideoInfoType(@Nullable VideoInfo videoInfo) {
        if (videoInfo != null && videoInfo.lVid > 0 && FP.size(videoInfo.vDefinitions) > 0) {
            //任何播放流都齐全
            if (videoInfo.lUid > 0) {
                return 0;
            } else {
                return 1;
            }
        } else {
            return 2;
        }
    }

}
