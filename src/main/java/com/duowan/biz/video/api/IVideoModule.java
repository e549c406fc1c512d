package com.duowan.biz.video.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import com.duowan.HUYA.GetNFTVRecommendedVideoListRsp;
import com.duowan.HUYA.PresenterActivityEx;
import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.bind.ViewBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the state of one video page: the current video, the presenter's video list, the
 * recommended list and the no-live settings, with view binding for each.
 */
public interface IVideoModule {

    /**
     * Values returned by getVideoInfoType: 0 means the VideoInfo already has its stream, 1 means a
     * source must be picked from a list, 2 means only basic info is present and details need a
     * separate request.
     */
    int TYPE_COMPLETE = 0;
    int TYPE_LIST_STREAM = 1;
    /**仅仅只有一个Video 信息*/
    int TYPE_ONLY_OTHER = 2;

    /**
     * Returns one of the TYPE_ constants above for the entry video.
     */
    int getEntryType();

    /**
     * 获取主播信息
     *
     * @param view    视图
     * @param binder  获取的结果回调
     * @param <V>     视图的类型
     */
    <V> void bindingAuthorInfo(V view, ViewBinder<V, PresenterActivityEx> binder);

    /**
     * Starts the request whose result reaches views bound through bindingAuthorInfo.
     */
    void requestAuthorInfo();

    /**
     * 取消主播信息的获取
     *
     * @param view    视图
     * @param <V>     视图的类型
     */
    <V> void unbindingAuthorInfo(V view);

    /**
     * 获取当前Video 信息
     *
     * @param view    视图
     * @param binder  获取的结果回调
     * @param <V>     视图的类型
     */
    <V> void bindingCurrentVideoInfo(V view, ViewBinder<V, VideoInfo> binder);

    /**取消当前Video 信息
     *
     * @param view 视图
     * @param <V>  视图类型
     */
    <V> void unbindingCurrentVideoInfo(V view);

    /**
     * 绑定Video 错误信息
     *
     * @param view    视图
     * @param binder  错误结果回调
     * @param <V>     视图的类型
     */
    <V> void bindErrorVideoInfo(V view, ViewBinder<V, Integer> binder);

    /**
     * 取消Video 错误信息的绑定
     *
     * @param view    视图
     * @param <V>     视图的类型
     */
    <V> void unbindErrorVideoInfo(V view);

    /**
     * 请求Video 的信息（视频源、播放质量等）
     *
     * @param target 需要请求的目标Video
     */
    void requestVideoInfo(VideoInfo target);

    /** 设置Video 信息 */
    void setVideoInfo(VideoInfo videoInfo);

    /**
     * 创建后，记录信息
     *
     * @param pid 主播ID
     * @param vid 視頻ID
     */
    void setOriginalPid(long pid);
    /**
     * The pid and vid recorded at creation stay fixed while the current video changes, so later
     * code can tell where the page started.
     */
    long getOriginalPid();
    void setOriginalVid(long vid);
    long getOriginalVid();

    /** 设置外部跳转来源 */
    void setExternalSource(String source);

    /**是否从外部跳转进入 */
    boolean isStartByExternal();

    /**
     * 获取主播视频列表
     *
     * @param view    视图
     * @param binder  获取到主播的视频列表，回调
     * @param <V>     视图的类型
     */
    <V> void bindingPresenterVideoList(V view, ViewBinder<V, PresenterVideoList> binder);

    /**
     * 取消主播视频列表的获取
     *
     * @param view    视图
     * @param <V>     视图的类型
     */
    <V> void unbindingPresenterVideoList(V view);

    /**
     * 获取推荐列表数据
     *
     * @param view    视图
     * @param binder  获取到推荐视频列表，回调
     * @param <V>     视图的类型
     */
    <V> void bindingRecommendVideoList(V view, ViewBinder<V, ArrayList<VideoInfo>> binder);

    /**
     * 取消推荐视频列表的获取
     *
     * @param view    视图
     * @param <V>     视图的类型
     */
    <V> void unbindingRecommendVideoList(V view);

    /**
     * 清除所有的Video信息、Video列表信息
     */
    void clearVideoData();

    /***
     * 根据VideoInfo 的信息，获取当前视频的状态
     *
     * @param videoInfo 判断的目标
     * @return 返回当前VideoInfo类型，
     *          0 表示完整型
     *          1 表示列表型，需要列表中选择视频源
     *          2 表示仅有视频信息，需要单独调口读取视频详情
     */
    int getVideoInfoType(@Nullable VideoInfo videoInfo);

    /**获取当前视频信息*/
    @Nullable
    VideoInfo getCurrentVideoInfo();

    /**设置当前的视频信息*/
    void setCurrentVideoInfo(VideoInfo videoInfo);

    /**重置当前的视频信息*/
    void resetCurrentVideoInfo();

    /**下一个视频信息 */
    VideoInfo getNextVideoInfo();

    /**重置当前主播视频List*/
    void resetPresenterVideoList();

    /**无直播信息的处理*/
    @NonNull
    Pair<Integer, String> getNoLivingMessage();

    /** 无直播时，视频页面配置：是否请求视频列表 及 无直播文案描述*/
    void setNoLivingMode(int isRequestVideoList, String noLivingMessage);

    /** 设置当前是否在播放主播视频列表 */
    void currentPlayIsPresenterList(boolean currentPlayIsInPresenter);

    /** 无直播页面中请求主播视频列表 */
    void requestPresenterVideoListInNoLivingView(long pid, int pageSize, PresenterVideoListCallback callback);

    /**
     * 主播视频列表是否需要请求下一页
     *
     * @param pid 主播ID
     */
    boolean checkShouldRequestPresenterVideoList(long pid);

    /** 请求视频 */
    void requestPresenterVideoList(long pid, int pageSize, PresenterVideoListCallback callback);

    /** 主播视频列表是否有视频 */
    boolean checkPresenterHasVideo();

    /** 当前是否是主播视频列表*/
    boolean currentPlayIsPresenterList();

    /** 发送推荐视频列表补充请求 */
    void requestRecommendVideoList(long videoId, long liveId, int mExternalRequestRecommendCount);

    /** 发送推荐视频列表补充请求 */
    void requestRecommendVideoListIfNeed();

    /** 当前是否发生了错误 */
    boolean errorHappenedAtEntry();

    /**
     * Whether an extra request must be sent to fill in the entry data.
     */
    boolean requireRequestAddition();
    /**
     * Whether the recommended list still needs another page.
     */
    boolean checkShouldRequestRecommendVideoList();

    /**
     * 视频信息是否具备了视频流数据
     *
     * @param videoInfo 需要判断是否具备videoSource 的数据
     * @return true：完整数据 false：不完整
     */
    boolean videoInfoHasStream(@Nullable VideoInfo videoInfo);

    /**
     * 视频信息是否基本完整（仅仅视频流有差别）
     *
     * @param videoInfo 需要判断的视频信息
     */
    boolean videoInfoIsComplete(@Nullable VideoInfo videoInfo);

    /*!
     * 视频信息是否缺少视频流，需要额外单独获取
     *
     * @param videoInfo 需要判断的视频信息
     */
    boolean videoInfoJustHasStream(@Nullable VideoInfo videoInfo);

    /**
     * mAllList holds every video loaded so far for presenter pid; mCurrentList is the slice shown
     * now and starts out null. pid is 0 until a presenter is set.
     */
    class PresenterVideoList {
        public List<VideoInfo> mAllList = new ArrayList<>();
        public List<VideoInfo> mCurrentList;
        public long pid = 0;
    }

    /** 主播视频列表结果*/
    class PresenterVideoListEvent {
        /**
         * uid is the presenter the request was made for, so a callback can drop results for
         * another presenter. rsp may be unusable when success is false.
         */
        public final long uid;
        public final GetNFTVRecommendedVideoListRsp rsp;
        public final boolean success;
        public PresenterVideoListEvent(long uid, GetNFTVRecommendedVideoListRsp rsp, boolean success) {
            this.uid = uid;
            this.rsp = rsp;
            this.success = success;
        }
    }

    /**
     * Result callback for presenter list requests from both the normal page and the no-live view.
     */
    interface PresenterVideoListCallback {

        /**
         * 获取主播主页视频结果
         * success: 是否成功
         * rsp: 当前主播的视频列表
         * uid 当前主播 id
         */
        void onResult(@NonNull PresenterVideoListEvent event);
    }
}
