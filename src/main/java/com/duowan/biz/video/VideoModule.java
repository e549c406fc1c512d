/*
 * Keeps the state of recorded-video playback: the current video, its author, the author's loaded
 * video list, a recommended list and an entry error code. Each piece of state sits in a
 * DependencyProperty, and views subscribe to it through the BindUtil bind and unbind pairs.
 * Requests go through NFTVUiWupFunction subclasses. Before each request a timestamp field is
 * stamped, and each callback compares its captured copy with that field, so that only the newest
 * request of each kind changes state. requestVideoInfo is the entry path: it clears the old
 * session, classifies the incoming VideoInfo with getVideoInfoType, and then uses it directly,
 * fetches it by vid, or takes the first video of the presenter's page 0.
 */
package com.duowan.biz.video;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import com.duowan.HUYA.GetNFTVAppVideoInfoRsp;
import com.duowan.HUYA.GetNFTVRecommendedVideoListRsp;
import com.duowan.HUYA.PresenterActivityEx;
import com.duowan.HUYA.PresenterActivityRsp;
import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.util.KLog;
import com.duowan.biz.video.api.IVideoEntryBridge;
import com.duowan.biz.video.api.IVideoModule;
import com.duowan.biz.wup.nftvui.NFTVUiWupFunction;
import com.duowan.util.BindUtil;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.utils.FP;
import com.dallevex.oak.componentkit.service.AbsXService;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.raldavex.collections.ListEx;

import java.util.ArrayList;
import java.util.List;

/**
 * Video模块
 */
public class VideoModule extends AbsXService implements IVideoModule {
    private static final String TAG = "VideoModule";
    
    //检查数据数据时，需要的错误码
    public static final int VIDEOINFO_EMPTY_ERROR = 3;
    /**
     * Codes published through mErrorCodeInfo, where the initial 0 means no error. Code 1 is set
     * when the incoming info has neither uid nor vid. Code 2 is set when a fetch by vid or a
     * presenter list request fails. Code 3 is set when the presenter list arrives with no videos.
     */
    public static final int VIDEOINFO_ORIGIN_ERROR = 1;
    public static final int VIDEOINFO_REQUEST_ERROR = 2;
    
    //原始录播vid
    private long mOriginalVid = 0L;
    
    //原始录播pid
    private long mOriginalPid = 0L;
    
    //录播进来的外部来源指标
    private String mExternalSource;
    
    //是否是主播的录播列表
    private boolean mCurrentPlayIsPresenterList = true;
    
    //录播作者信息
    private final DependencyProperty<PresenterActivityEx> mAuthorInfo = new DependencyProperty<>(null);
    
    //作者视频列表
    private final DependencyProperty<PresenterVideoList> mPresenterVideoList = new DependencyProperty<>(null);

    // 主播视频的uid
    private long mPresenterVideoUid = 0L;

    // 当前页码
    private int mPageIndex = 0;

    //推荐列表
    private final DependencyProperty<ArrayList<VideoInfo>> mRecommendVideoList = new DependencyProperty<>(null);
    
    //当前正在播放的录播对象信息
    private final DependencyProperty<VideoInfo> mCurrentVideoInfo = new DependencyProperty<>(null);
    
    //进入时错误信息
    private final DependencyProperty<Integer> mErrorCodeInfo = new DependencyProperty<>(0);

    // 主播录播列表请求时间
    private long mPresenterVideoListRequestTime;

    // 推荐视频列表请求时间
    private long mRecommendVideoListRequestTime;

    // 当前视频请求时间
    private long mCurrentVideoRequestTime;

    // 作者信息查询时间
    private long mAuthorRequestTime;

    // 未开播时显示信息
    private String mNoLivingMessage = "";
    /**
     * A mode of -1 together with an empty text means no message is pending; getNoLivingMessage
     * restores this pair after each read.
     */
    private int mNotLivingMode = -1;

    /**
     * 设置原始录播vid
     * @param vid vid
     */
    @Override
    public void setOriginalVid(long vid) {
        // Read back through the IVideoModule service when requestRecommendVideoListIfNeed builds
        // its request.
        mOriginalVid = vid;
    }

    @Override
    public long getOriginalVid() {
        return mOriginalVid;
    }

    @Override
    public void setOriginalPid(long pid) {
        mOriginalPid = pid;
    }

    @Override
    public long getOriginalPid() {
        return mOriginalPid;
    }

    /**
     * 设置外部进入指标
     * @param externalSource externalSource
     */
    @Override
    public void setExternalSource(String externalSource) {
        this.mExternalSource = externalSource;
    }

    /**
     * 是否通过外部启动
     * @return
     */
    @Override
    public boolean isStartByExternal() {
        // Any source string that FP.empty does not treat as empty marks the entry as external.
        return !FP.empty(mExternalSource);
    }

    /**
     * 返回入口类型
     * @return 0:从全部标签进入, 1:从其他标签进入, 2:外部启动
     */
    @Override
    public int getEntryType() {
        // The activity one step below the top of the app stack decides the type: a bridge activity
        // reports tab 0 or 1. Anything else, including null, since instanceof is false for null,
        // counts as external and returns 2.
        Context activity = BaseApp.gStack.getBelowActivity(1);
        if(activity instanceof IVideoEntryBridge) {
            IVideoEntryBridge bridge = (IVideoEntryBridge)activity;
            return bridge.isAllTab() ? 0 : 1;
        } else return 2;
    }

    /**
     * 设置当前播放的是主播的列表
     * @param currentPlayIsPresenterList
     */
    @Override
    public void currentPlayIsPresenterList(boolean currentPlayIsPresenterList) {
        // Chooses which list getNextVideoInfo walks: true uses the presenter's loaded videos,
        // false uses the recommended list. clearVideoData sets it to false.
        mCurrentPlayIsPresenterList = currentPlayIsPresenterList;
    }

    @Override
    public boolean currentPlayIsPresenterList() {
        return mCurrentPlayIsPresenterList;
    }

    /**
     * 录播接口信息处理失败
     * @return
     */
    @Override
    public boolean errorHappenedAtEntry() {
        // Any positive code counts as an entry error; the initial value 0 does not.
        return mErrorCodeInfo.get() > 0 ;
    }

    /**
     * 根据主播id和页码请求录播列表
     */
    @Override
    public void requestPresenterVideoListInNoLivingView(long pid, int pageIndex,
                                          @NonNull final PresenterVideoListCallback callback) {
        // Unlike requestPresenterVideoList, this request has no de-duplication and no stale check,
        // and it leaves module state alone. The result reaches only the caller's callback, and
        // success there just means the response object was non-null.
        new NFTVUiWupFunction.getNFTVPresenterVideoList(pageIndex, pid) {
            @Override
            public void onResponse(GetNFTVRecommendedVideoListRsp response, boolean cache) {
                super.onResponse(response, cache);
                PresenterVideoListEvent event = new PresenterVideoListEvent(pid, response, response != null);
                callback.onResult(event);
            }

            @Override
            public void onError(DataException e, boolean cache) {
                super.onError(e, cache);
                KLog.error(TAG, "==requestPresenterVideoListInNoLivingView, error:%s, %s", pid, pageIndex);
                PresenterVideoListEvent event = new PresenterVideoListEvent(pid, null, false);
                callback.onResult(event);
            }

            @Override
            protected boolean needPrintEntity() {
                // Entity printing follows ArkValue.debuggable().
                return ArkValue.debuggable();
            }
        }.execute(CacheType.NetOnly);
    }

    /**
     * 根据主播id和页码请求录播列表
     */
    @Override
    public void requestPresenterVideoList(long pid, int pageIndex, @Nullable final PresenterVideoListCallback callback) {
        // Drops a repeat of the same pid and page that comes within 2000 ms of the previous one,
        // and the callback is not invoked in that case. Example: a request at t=10000 makes a
        // repeat at 11500 return (1500 < 2000), while a repeat at 12100 goes through.
        if (mPresenterVideoUid == pid && mPageIndex == pageIndex) {
            if (System.currentTimeMillis() - mPresenterVideoListRequestTime < 2000) {
                KLog.info(TAG, "==requestPresenterVideoList, the same request, abort it");
                return;// 两次请求相同，为过滤为两秒,防止短时间多次请求
            }
        }
        mPresenterVideoUid = pid;
        mPageIndex = pageIndex;
        // This stamp doubles as the request's certificate. A newer call overwrites the field, so
        // older responses see a mismatch.
        mPresenterVideoListRequestTime = System.currentTimeMillis();
        KLog.info(TAG, "==requestPresenterVideoList, request:%s, %s, %s", pid, mPresenterVideoListRequestTime, pageIndex);
        final long certificate = mPresenterVideoListRequestTime;
        new NFTVUiWupFunction.getNFTVPresenterVideoList(pageIndex, pid) {
            @Override
            public void onResponse(GetNFTVRecommendedVideoListRsp response, boolean cache) {
                super.onResponse(response, cache);
                KLog.info(TAG, "==requestPresenterVideoList, response, size:%s, %s, %s, %s", response != null ? FP.size(response.vVideos) : "null", pid, mPresenterVideoListRequestTime, certificate);
                // A stale response returns before touching the list and before calling the
                // callback, so callers of superseded requests hear nothing.
                if (certificate != mPresenterVideoListRequestTime) {
                    return;
                }
                // Merge rule: the first response creates the list, tagged with pid, and fills
                // mAllList with that page. Later responses replace mCurrentList with the new page
                // and append it to mAllList.
                PresenterVideoList presenterVideoList = mPresenterVideoList.get();
                if (null != response && null != response.vVideos) {
                    if (null == presenterVideoList) {
                        PresenterVideoList list = new PresenterVideoList();
                        list.pid = pid;
                        ListEx.addAll(list.mAllList, response.vVideos);
                        mPresenterVideoList.set(list);
                    } else {
                        presenterVideoList.mCurrentList = response.vVideos;
                        ListEx.addAll(presenterVideoList.mAllList, response.vVideos);
                        // The existing object was mutated in place, so reNotify pushes it to bound
                        // views again.
                        mPresenterVideoList.reNotify();
                    }
                } else {
                    // A null response or a null vVideos still leaves an empty list tagged with
                    // pid. After that, checkShouldRequestPresenterVideoList(pid) returns false and
                    // checkPresenterHasVideo returns false.
                    if (null == presenterVideoList) {
                        PresenterVideoList list = new PresenterVideoList();
                        list.pid = pid;
                        mPresenterVideoList.set(list);
                    }
                }
                if (null != callback) {
                    // success reflects only that the response object exists; vVideos may still be
                    // null or empty, which the requestVideoInfo callback checks.
                    PresenterVideoListEvent event = new PresenterVideoListEvent(pid, response, response != null);
                    callback.onResult(event);
                }
            }

            @Override
            public void onError(DataException e, boolean cache) {
                super.onError(e, cache);
                KLog.info(TAG, "==requestPresenterVideoList, error:%s, %s, %s, %s", pid, mPresenterVideoListRequestTime, certificate, pageIndex);
                // Only a failure of the newest page-0 request clears the list; a failed later page
                // keeps the pages already loaded.
                if (pageIndex == 0 && mPresenterVideoListRequestTime == certificate) {
                    mPresenterVideoList.reset();
                }
                if (null != callback) {
                    PresenterVideoListEvent event = new PresenterVideoListEvent(pid, null, false);
                    callback.onResult(event);
                }
            }

            @Override
            protected boolean needPrintEntity() {
                return ArkValue.debuggable();
            }
        }.execute(CacheType.NetOnly);
    }

    /**
     * 是否需要请求该pid的录播列表
     * @param pid pid
     * @return
     */
    @Override
    public boolean checkShouldRequestPresenterVideoList(long pid) {
        // A request is needed when nothing is loaded or when the loaded list belongs to a
        // different pid.
        PresenterVideoList presenterVideoList = mPresenterVideoList.get();
        if (null == presenterVideoList) {
            return true;
        }
        return presenterVideoList.pid != pid;
    }
    
    /**
     * 录播列表不是空的
     * @return
     */
    @Override
    public boolean checkPresenterHasVideo() {
        PresenterVideoList presenterVideoList = mPresenterVideoList.get();
        return null != presenterVideoList && FP.size(presenterVideoList.mAllList) > 0;
    }

    /**
     * 判断是否应该请求推荐视频列表
     * @return
     */
    @Override
    public boolean checkShouldRequestRecommendVideoList() {
        // An empty or unset recommended list means it should be fetched.
        return FP.empty(mRecommendVideoList.get());
    }

    /**
     * 根据情况判断是否要请求推荐视频列表
     */
    @Override
    public void requestRecommendVideoListIfNeed() {
        if (checkShouldRequestRecommendVideoList()) {
            // The ids and the entry type come from the IVideoModule service, not from this
            // instance's fields directly.
            IVideoModule videoModule = ServiceCenter.getService(IVideoModule.class);
            requestRecommendVideoList(videoModule.getOriginalVid(), videoModule.getOriginalPid(), videoModule.getEntryType());
        }
    }

    /**
     * 请求推荐视频列表
     * @param vid vid
     * @param pid pid
     */
    @Override
    public void requestRecommendVideoList(long vid, long pid, int entryType) {
        // There is no de-duplication here: each call re-stamps, and only the latest call's
        // response or error is applied.
        mRecommendVideoListRequestTime = System.currentTimeMillis();

        final long certificate = mRecommendVideoListRequestTime;
        new NFTVUiWupFunction.getNFTVRecommendVideoList(vid, pid, entryType) {
            @Override
            public void onResponse(GetNFTVRecommendedVideoListRsp response, boolean cache) {
                super.onResponse(response, cache);
                if (certificate != mRecommendVideoListRequestTime) {
                    return;
                }
                if (null != response) {
                    // A null response keeps the previous list, while a response replaces it with
                    // vVideos as delivered.
                    mRecommendVideoList.set(response.vVideos);
                }
            }

            @Override
            public void onError(DataException e, boolean cache) {
                super.onError(e, cache);
                if (certificate != mRecommendVideoListRequestTime) {
                    return;
                }
                // Clearing on error makes checkShouldRequestRecommendVideoList true again, so
                // requestRecommendVideoListIfNeed will retry.
                mRecommendVideoList.set(null);
            }
        }.execute();
    }
    
    /**
     * 设置当前播放的VideoInfo
     * @param videoInfo
     */
    @Override
    public void setCurrentVideoInfo(VideoInfo videoInfo) {
        // The error is cleared before the new video is published, so bound error views do not keep
        // showing an earlier failure.
        mErrorCodeInfo.reset();
        mCurrentVideoInfo.set(videoInfo);
    }
    
    /**
     * 请求录播信息
     */
    @Override
    public void requestVideoInfo(VideoInfo videoInfo) {
        // Author info, the presenter list and the error are cleared first, so data from the
        // previous video is not mixed into the new one and requireRequestAddition reports true.
        mAuthorInfo.reset();
        mPresenterVideoList.reset();
        mErrorCodeInfo.reset();
        //录播信息完整,直接使用
        if(videoInfoIsComplete(videoInfo)) {
            // Type 0: a positive vid, at least one definition and a positive uid, so the info is
            // published without any request.
            KLog.info(TAG, "video is complete! videoInfo id:" + videoInfo.lVid);
            KLog.debug(TAG, "video info : " + videoInfo);
            mCurrentVideoInfo.set(videoInfo);
        }
        //只有流信息,需要再通过vid获取完整的录播信息
        else if(videoInfoHasStream(videoInfo)) {
            // Type 1: a playable stream without a uid. The partial info is published at once, and
            // getVideoInfo later replaces it with the full record.
            KLog.info(TAG, "request VideoInfo, just has stream");
            mCurrentVideoInfo.reset();
            mCurrentVideoInfo.set(videoInfo);
            getVideoInfo(videoInfo.lVid);
        }
        //不包含uid，有vid时通过vid请求，否则记录错误
        else if(videoInfo.lUid == 0) {
            // From here on the info has no usable stream. Without a uid, a nonzero vid still
            // allows a fetch by vid; otherwise error 1 is raised.
            if(videoInfo.lVid != 0) {
                KLog.info(TAG, "request VideoInfo : videoInfo uid==0 && vid!=0, getVideoInfoByVid now, vid is:%s", videoInfo.lVid);
                getVideoInfo(videoInfo.lVid);
            } else {
                mErrorCodeInfo.set(VIDEOINFO_ORIGIN_ERROR);
                KLog.info(TAG, "request VideoInfo : videoInfo uid==0 && vid==0 , error code : " + String.valueOf(mErrorCodeInfo.get()));
            }
        }
        //没有vid或流信息，需要通过uid请求推荐列表，默认第一个
        else if(videoInfo.lVid == 0 || videoInfo.vDefinitions == null) {
            // Reached with a nonzero uid. If the vid is nonzero and vDefinitions is non-null but
            // empty, none of the branches runs: nothing is requested and the current info is left
            // as it was.
            KLog.info(TAG, "only contains uid , request recommend list ,and set first one !");
            // This shares mCurrentVideoRequestTime with getVideoInfo, so a later getVideoInfo call
            // makes this callback stale.
            mCurrentVideoRequestTime = System.currentTimeMillis();
            final long certificate = mCurrentVideoRequestTime;
            // Page 0 with the presenter uid. The list was reset above, so the stamp is cleared
            // to keep the de-duplication from dropping this request.
            mPresenterVideoListRequestTime = 0L;
            // If requestPresenterVideoList drops its own response as stale, this callback never
            // runs, and no error code is set.
            requestPresenterVideoList(videoInfo.lUid, 0, new PresenterVideoListCallback() {
                @Override
                public void onResult(@NonNull PresenterVideoListEvent presenterVideoListEvent) {
                    if(certificate != mCurrentVideoRequestTime) {
                        KLog.error(TAG, "==this request is not right:%s, %s==", mCurrentVideoInfo, certificate);
                        return;
                    }
                    // On success, an empty vVideos gives error 3; otherwise the first video
                    // becomes current. If that element is null, null is published and only a log
                    // line records it.
                    if (presenterVideoListEvent.success) {
                        if(FP.empty(presenterVideoListEvent.rsp.vVideos)) {
                            KLog.info(TAG, "request Recommend Video List Info error ,cause list of video info get null or size < = 0 !");
                            mErrorCodeInfo.set(VIDEOINFO_EMPTY_ERROR);
                        } else {
                            VideoInfo tInfo = ListEx.get(presenterVideoListEvent.rsp.vVideos, 0, null);
                            mCurrentVideoInfo.set(tInfo);
                            if(tInfo == null) {
                                KLog.error(TAG, "request video info happen error");
                            } else {
                                KLog.info(TAG, "request Recommend Video List Info success ,set videoInfo ! videoInfo id:" + tInfo.lVid);
                                KLog.debug(TAG, "video info : " + tInfo);
                            }
                        }
                    } else {
                        // A failed presenter list request is reported as error 2.
                        mErrorCodeInfo.set(VIDEOINFO_REQUEST_ERROR);
                        KLog.info(TAG, "request Recommend Video List Info request error ! errorcode : " + String.valueOf(mErrorCodeInfo.get()));
                    }
                }
            });
        }
    }

    private void getVideoInfo(long vid) {
        // This stamp is shared with requestVideoInfo's presenter-list path, so only the newest of
        // the two paths may set the current video.
        mCurrentVideoRequestTime = System.currentTimeMillis();
        final long certificate = mCurrentVideoRequestTime;
        new NFTVUiWupFunction.getNFTVAppVideoInfo(vid) {
            @Override
            public void onResponse(GetNFTVAppVideoInfoRsp response, boolean cache) {
                super.onResponse(response, cache);
                if(certificate != mCurrentVideoRequestTime) {
                    return;
                }
                VideoInfo tInfo = response.tInfo;
                // tInfo is published even when it is null, which clears the current video for
                // bound views.
                mCurrentVideoInfo.set(tInfo);
                KLog.info(TAG, new StringBuilder().append("request Video Info By Vid success ,set video info! videoInfo id:").append((tInfo == null ? "-1" : tInfo.lVid)).toString());
                KLog.debug(TAG, "video info:" + tInfo);
            }

            @Override
            public void onError(DataException e, boolean cache) {
                super.onError(e, cache);
                KLog.info(TAG, "request Video Info By vid error, %s", vid);
                // Only a failure of the latest request raises an entry error.
                if(certificate != mCurrentVideoRequestTime) {
                    return;
                }
                mErrorCodeInfo.set(VIDEOINFO_REQUEST_ERROR);
            }
        }.execute(CacheType.NetFirst);
    }
    
    /**
     * 根据从播放器获取到的VideoInfo自动填充
     * @param info info
     */
    @Override
    public void setVideoInfo(VideoInfo info) {
        // Auto-fill applies only while a current video exists, so it cannot start a session on its
        // own.
        if(info == null) {
            return;
        }
        VideoInfo videoInfo = mCurrentVideoInfo.get();
        if (videoInfo == null) {
            return;
        }
        // For the same vid, the stored object is kept and just re-notified, and the incoming info
        // is discarded; a different vid replaces it.
        if (info.lVid == videoInfo.lVid) {
            mCurrentVideoInfo.reNotify();
        } else {
            mCurrentVideoInfo.set(info);
            KLog.info(TAG, "auto set videoInfo ! videoInfo id:" + info.lVid);
        }
    }
    
    /**
     * 判断当前房间和作者以及列表是否需要重新请求
     * @return
     */
    @Override
    public boolean requireRequestAddition() {
        // Returns false with no current video. It returns true when the presenter list is missing
        // or empty, when author info is missing, or when the author's uid differs from the video's
        // uid. Example: right after requestVideoInfo, the list is null, so it returns true.
        VideoInfo videoInfo = mCurrentVideoInfo.get();
        if (videoInfo == null) {
            return false;
        }
        
        PresenterActivityEx authorInfo = mAuthorInfo.get();
        PresenterVideoList presenterVideoList = mPresenterVideoList.get();
        if (null == presenterVideoList) {
            return true;
        }
        List<VideoInfo> videoInfoList = presenterVideoList.mAllList;
        return (authorInfo == null || (videoInfoList == null || videoInfoList.size() <= 0)) ||
                authorInfo.lUid != videoInfo.lUid;
    }
    
    /**
     * 请求作者信息
     */
    @Override
    public void requestAuthorInfo() {
        final VideoInfo videoInfo = mCurrentVideoInfo.get();
        // The author lookup needs a nonzero uid on the current video.
        if (videoInfo == null || videoInfo.lUid == 0) {
            KLog.info(TAG, "request author Info : videoInfo == null || videoInfo.lUid == 0 , error !");
            return;
        }
        // The stamp lets a newer author request supersede this one; only the newest response sets
        // mAuthorInfo.
        mAuthorRequestTime = System.currentTimeMillis();
        final long certificate = mAuthorRequestTime;
        new NFTVUiWupFunction.getPresenterActivity(videoInfo.lUid) {
            @Override
            public void onResponse(PresenterActivityRsp response, boolean cache) {
                super.onResponse(response, cache);
                if(certificate != mAuthorRequestTime) {
                    return;
                }
                PresenterActivityEx tAct = response.tAct;
                mAuthorInfo.set(tAct);
                KLog.info(TAG, "request author Info success set author");
                KLog.debug(TAG, "author info :" + tAct);
            }

            @Override
            public void onError(DataException e, boolean cache) {
                super.onError(e, cache);
                // On error, the author property is left as it was.
                KLog.info(TAG, "request author Info error !");
            }
        }.execute(CacheType.NetFirst);
    }

    /**
     * 检测当前videoInfo 的数据类型
     *
     * @param videoInfo 视频信息
     * @return 分析如下
     * 0 当前videoInfo 是一个完整可播放的视频对象
     * 1 当前videoInfo 带有可播放的视频流和可用的lVid, 但没有uid
     * 2 当前VideoInfo 是一个不可直接播放的视频对象, 缺少lVid或视频流
     */
    @Override
    public int getVideoInfoType(@Nullable VideoInfo videoInfo) {
        // Classification example: lVid=12 with one definition and lUid=0 gives type 1; the same
        // info with lUid=7 gives type 0; a null info, lVid<=0 or no definitions gives type 2.
        if(videoInfo != null && videoInfo.lVid > 0 && FP.size(videoInfo.vDefinitions) > 0) {
            if(videoInfo.lUid > 0) {
                return 0;
            } else {
                return 1;
            }
        } else {
            return 2;
        }
    }

    /**
     *  该vidoeInfo 是否有流信息,具体可以参考为该方法内写的类型分析
     * @param videoInfo 视频信息
     * @return
     */
    @Override
    public boolean videoInfoHasStream(@Nullable VideoInfo videoInfo) {
        // This is true for types 0 and 1, meaning a positive vid and at least one definition.
        return getVideoInfoType(videoInfo) != 2;
    }

    /**
     * 该videoInfo 是否只有流信息和vid，没有uid
     * @param videoInfo 视频信息
     * @return
     */
    @Override
    public boolean videoInfoJustHasStream(@Nullable VideoInfo videoInfo) {
        // This is true only for type 1, meaning a stream with a vid but with lUid<=0.
        return getVideoInfoType(videoInfo) == 1;
    }

    /**
     * 该videoInfo是不是一个完整的videoInfo 对象
     * @param videoInfo
     * @return
     */
    @Override
    public boolean videoInfoIsComplete(@Nullable VideoInfo videoInfo) {
        // This is true only for type 0, where a stream, a vid and a uid are all positive.
        return getVideoInfoType(videoInfo) == 0;
    }

    @Override
    @Nullable
    public VideoInfo getCurrentVideoInfo() {
        return mCurrentVideoInfo.get();
    }

    /**
     * 得到下一个视频
     * @return
     */
    @Override
    public VideoInfo getNextVideoInfo() {
        VideoInfo videoInfo = mCurrentVideoInfo.get();
        List<VideoInfo> videoInfoList;
        // The list is chosen by mCurrentPlayIsPresenterList. In the presenter case, the walk
        // covers every page loaded so far, not just the last one.
        if (mCurrentPlayIsPresenterList) {
            PresenterVideoList list = mPresenterVideoList.get();
            if (null == list) {
                return null;
            }
            //已经加载的所有的主播录播
            videoInfoList = list.mAllList;
        } else {
            videoInfoList = mRecommendVideoList.get();
        }
        //列表为空或不足两个
        if(videoInfoList == null || videoInfo == null || videoInfoList.size() <= 1) {
            return null;
        } else {
            // If the current vid is not in the list, index stays 0 and the second entry is
            // returned.
            int index = 0;
            for(int i = 0; i < videoInfoList.size(); i++) {
                VideoInfo temp = ListEx.get(videoInfoList, i, null);
                if(temp != null && temp.lVid == videoInfo.lVid) {
                    index = i;
                    break;
                }
            }
            // The walk wraps around: with 3 entries and the current video at index 2, (2+1)%3 = 0
            // returns the first entry.
            index = (index + 1) % videoInfoList.size();
            return ListEx.get(videoInfoList, index, null);
        }
    }

    /**
     * 重置mCurrentVideoInfo
     */
    @Override
    public void resetCurrentVideoInfo() {
        // This clears only the current video; the lists, author info and error code stay as they
        // are.
        mCurrentVideoInfo.reset();
    }

    @Override
    public void setNoLivingMode(int mode, String text) {
        mNotLivingMode = mode;
        mNoLivingMessage = text;
    }

    @Override
    public Pair<Integer, String> getNoLivingMessage() {
        // The pending mode and text are read once, and the pair is then reset to -1 and "", so a
        // second call returns the empty pair.
        int mode = mNotLivingMode;
        String text = mNoLivingMessage;
        setNoLivingMode(-1, "");
        return new Pair<>(mode, text);
    }
    
    @Override
    public <V> void bindingAuthorInfo(V view, ViewBinder<V, PresenterActivityEx> viewBinder) {
        // Each bind call has a matching unbind below, and a view should call it when it stops
        // observing the property.
        BindUtil.bindingView(view, mAuthorInfo, viewBinder);
    }
    
    @Override
    public <V> void bindErrorVideoInfo(V view, ViewBinder<V, Integer> viewBinder) {
        BindUtil.bindingView(view, mErrorCodeInfo, viewBinder);
    }
    
    @Override
    public <V> void unbindErrorVideoInfo(V view) {
        BindUtil.unbinding(view, mErrorCodeInfo);
    }
    
    @Override
    public <V> void unbindingAuthorInfo(V view) {
        BindUtil.unbinding(view, mAuthorInfo);
    }

    @Override
    public <V> void bindingPresenterVideoList(V view, ViewBinder<V, PresenterVideoList> viewBinder) {
        // Bound views receive the same PresenterVideoList object again after each appended page,
        // through reNotify.
        BindUtil.bindingView(view, mPresenterVideoList, viewBinder);
    }

    @Override
    public <V> void unbindingPresenterVideoList(V view) {
        BindUtil.unbinding(view, mPresenterVideoList);
    }

    @Override
    public <V> void bindingRecommendVideoList(V view, ViewBinder<V, ArrayList<VideoInfo>> viewBinder) {
        BindUtil.bindingView(view, mRecommendVideoList, viewBinder);
    }

    @Override
    public <V> void unbindingRecommendVideoList(V view) {
        BindUtil.unbinding(view, mRecommendVideoList);
    }

    /**
     * 绑定当前录播对象
     * @param view
     * @param viewBinder
     */
    @Override
    public <V> void bindingCurrentVideoInfo(V view, ViewBinder<V, VideoInfo> viewBinder) {
        // Views bound here see each change made by requestVideoInfo, getVideoInfo, setVideoInfo
        // and the reset methods.
        BindUtil.bindingView(view, mCurrentVideoInfo, viewBinder);
    }

    /**
     * 取消绑定当前录播对象
     * @param view
     */
    @Override
    public <V> void unbindingCurrentVideoInfo(V view) {
        BindUtil.unbinding(view, mCurrentVideoInfo);
    }

    /**
     * 清除播放相关的数据
     */
    @Override
    public void clearVideoData() {
        // This clears both lists and the current video and switches getNextVideoInfo to the
        // recommended list. Author info and the error code are not touched.
        mPresenterVideoList.reset();
        mRecommendVideoList.reset();
        resetCurrentVideoInfo();
        currentPlayIsPresenterList(false);
        KLog.info(TAG, "==clearVideoData==");
    }

    @Override
    public void resetPresenterVideoList() {
        // With the list cleared, checkShouldRequestPresenterVideoList returns true for any pid and
        // checkPresenterHasVideo returns false.
        mPresenterVideoList.reset();
        KLog.info(TAG, "==resetPresenterVideoList==");
    }

}
