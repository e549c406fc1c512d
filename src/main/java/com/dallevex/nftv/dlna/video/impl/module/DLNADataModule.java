/*
 * Holds the current video's info and an error code as bindable properties that views observe
 * through the bind and unbind methods. requestVideoInfo clears both, then fetches the moment
 * content network-first. On success it publishes the VideoInfo; on a failed or incomplete reply it
 * sets error code 2. A request counter ensures only the most recent request can change either
 * property.
 */
package com.dallevex.nftv.dlna.video.impl.module;

import com.duowan.HUYA.MomentContentRsp;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.data.exception.DataException;
import com.duowan.HUYA.VideoInfo;
import com.dallevex.nftv.util.BindUtil;
import com.dallevex.nftv.wup.moment.MomentUiWupFunction;
import com.dallevex.oak.componentkit.service.AbsXService;

public class DLNADataModule extends AbsXService implements IDLNADataModule {
    private static final String TAG = "DLNADataModule";


    /**
     * Worked case: request A captures 1 and request B captures 2. When A's reply arrives late it
     * sees 2 != 1 and returns without touching either property.
     */
    private long mCurrentVideoRequestTime = 0;

    /**
     * 当前视频信息
     */
    private final DependencyProperty<VideoInfo> mCurrentVideoInfo = new DependencyProperty<>(null);

    /**
     * 视频信息的错误信息
     */
    private final DependencyProperty<Integer> mErrorCodeInfo = new DependencyProperty<>(0);


    /**
     * True only once an error code above the initial 0 has been set, which after a failed request
     * is 2.
     */
    public boolean errorHappenedAtEntry() {
        return mErrorCodeInfo.get() > 0;
    }

    public VideoInfo getCurrentVideoInfo() {
        return mCurrentVideoInfo.get();
    }

    public void requestVideoInfo(long vid) {
        // Both properties are reset before the request, so bound views see an empty state while it
        // is in flight.
        mCurrentVideoInfo.reset();
        mErrorCodeInfo.reset();
        // 每次请求换新的凭证，丢弃过期请求的回包
        final long certificate = ++mCurrentVideoRequestTime;

        new MomentUiWupFunction.GetMomentContent(vid) {
            @Override
            public void onResponse(MomentContentRsp data, boolean isFromCache) {
                super.onResponse(data, isFromCache);
                if (certificate != mCurrentVideoRequestTime) {
                    return;
                }
                // A reply missing the moment or its video info counts as an error, just like a
                // network failure.
                if (data != null && data.tMoment != null && data.tMoment.tVideoInfo != null) {
                    VideoInfo videoInfo = data.tMoment.tVideoInfo;
                    mCurrentVideoInfo.set(videoInfo);
                    KLog.info(TAG, "request Video Info By Vid success:%s", videoInfo);
                } else {
                    mErrorCodeInfo.set(2);
                }
            }

            @Override
            public void onError(DataException error, boolean isFromCache) {
                super.onError(error, isFromCache);
                // Logging happens before the staleness check, so errors from outdated requests
                // still appear in the log.
                KLog.info(TAG, "request Video Info By vid error, %s", vid);
                if (certificate != mCurrentVideoRequestTime) {
                    return;
                }
                mErrorCodeInfo.set(2);
            }
        }.execute(CacheType.NetFirst); //请求详情
    }

    @Override
    public void reStartCurrentVideoInfo() {
        // Re-sends the current value to every binder without changing it.
        mCurrentVideoInfo.reNotify();
    }

    @Override
    public <V> void bindErrorVideoInfo(V bind, ViewBinder<V, Integer> viewBinder) {
        BindUtil.bindingView(bind, mErrorCodeInfo, viewBinder);
    }

    @Override
    public <V> void unbindErrorVideoInfo(V bind) {
        BindUtil.unbinding(bind, mErrorCodeInfo);
    }

    public <V> void bindingCurrentVideoInfo(V bind, ViewBinder<V, VideoInfo> viewBinder) {
        BindUtil.bindingView(bind, mCurrentVideoInfo, viewBinder);
    }

    public <V> void unbindingCurrentVideoInfo(V bind) {
        BindUtil.unbinding(bind, mCurrentVideoInfo);
    }

    @Override
    public void clearVideoData() {
        mCurrentVideoInfo.reset();
        KLog.info(TAG, "==clearVideoData==");
    }

}
