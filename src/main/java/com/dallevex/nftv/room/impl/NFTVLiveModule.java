/*
 * Holds live-room state for a TV app: the external launch source, a recommendation list for the
 * current presenter or video, a presenter's program list, and the last played item. Each of these
 * values is exposed to views through bindable properties. Requests go out through
 * NFTVUiWupFunction calls, and their callbacks write results into those properties only while the
 * request still matches the current id. The recommendation list refreshes itself by reposting
 * mRunnable ten minutes after each successful response, until clearLivingRoomData removes it.
 * Watch history is recorded at once, and a tab count is recorded eight seconds later if the same
 * presenter is still live.
 */
package com.dallevex.nftv.room.impl;

import com.dallevex.nftv.common.util.PUtil;
import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.HUYA.GetNFTVListItemRsp;
import com.duowan.HUYA.GetNFTVPlayPageRcmdListRsp;
import com.duowan.HUYA.GetNFTVProgramListRsp;
import com.duowan.HUYA.NFTVListItem;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfo;
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule;
import com.dallevex.nftv.room.api.INFTVLiveModule;
import com.dallevex.nftv.room.api.entity.LastPlayInfo;
import com.dallevex.nftv.room.api.entity.LiveProgramEntity;
import com.dallevex.nftv.tab.ITabModule;
import com.dallevex.nftv.teenager.api.ITeenagerModule;
import com.dallevex.nftv.userinfo.api.IUserInfoModule;
import com.dallevex.nftv.util.BindUtil;
import com.dallevex.nftv.util.lang.utils.TaskExecutor;
import com.dallevex.nftv.video.api.IVideoModule;
import com.dallevex.nftv.wup.nftvui.NFTVUiWupFunction;
import com.dallevex.oak.componentkit.service.AbsXService;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.raldavex.collections.ListEx;
import com.raldavex.collections.MapEx;

import java.util.ArrayList;
import java.util.List;

public class NFTVLiveModule extends AbsXService implements INFTVLiveModule {
    private static final String TAG = "NFTVLiveModule";
    /**
     * Delay between recommendation refreshes in milliseconds: 10 * 60 * 1000 = 600000.
     */
    private static final int TIME_DELAY = 10 * 60 * 1000;//10 min
    //外部参数来源
    private String mExternalSource;
    //频道页推荐列表
    private final DependencyProperty<List<NFTVListItem>> mLivingRoomRecommendList = new DependencyProperty<>(null);
    //Tab页节目单列表
    private final DependencyProperty<LiveProgramEntity> mLiveProgramList = new DependencyProperty<>(null);

    /**
     * Periodic refresh: it re-requests with the stored mRecommendId and mIsFromLive, so it follows
     * whatever id the last accepted request set. Removing itself first drops any queued copy
     * before the response posts a new one.
     */
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            BaseApp.gStartupHandler.removeCallbacks(mRunnable);
            KLog.info(TAG, "=====requestPresenterRecommendLiveListAction:%s======", mRecommendId);
            requestPresenterRecommendLiveListAction(mRecommendId, mIsFromLive ? 1 : 2);
        }
    };

    /**
     * Id the recommendation list belongs to; 0 means no list is held. Responses for any other id
     * are dropped.
     */
    private long mRecommendId = 0;
    /**
     * Source flag reused by the refresh: true maps to from 1, false to 2.
     */
    private boolean mIsFromLive = true;

    //最近播放过的直播间
    private final DependencyProperty<NFTVListItem> mLastNFTVListItem = new DependencyProperty<>(null);

    @Override
    public void setExternalSource(String pkgName) {
        mExternalSource = pkgName;
    }

    @Override
    public String getExternalSource() {
        return mExternalSource;
    }

    @Override
    public boolean isStartByExternal() {
        // True only when a non-empty package name was stored through setExternalSource.
        return !FP.empty(mExternalSource);
    }

    @Override
    public void resetRecommendList() {
        // Clearing both the id and the list keeps the next request from being skipped as already
        // loaded; any queued refresh is left in place.
        mRecommendId = 0;
        mLivingRoomRecommendList.reset();
    }

    @Override
    public void requestPresenterRecommendLiveList(final long recommendId, boolean isFromLive, boolean force) {
        //如果处于青少年模式，不获取推荐列表
        if (ServiceCenter.getService(ITeenagerModule.class).isTeenagerMode()) {
            return;
        }

        // For a video collection, unless the caller is live or forces it, the id goes to
        // checkVideoCollectionChild instead and no list is requested.
        if (!isFromLive && !force && (ServiceCenter.getService(IVideoModule.class).vidIsCollection(recommendId))){
            KLog.info(TAG, "currentId is video collection, ignore it");
            ServiceCenter.getService(IVideoModule.class).checkVideoCollectionChild(recommendId, 0, 0L, false, null);
            return;
        }

        // Skip only when a non-empty list exists for this same id; an empty list or a different id
        // falls through to a fresh request.
        if (!FP.empty(mLivingRoomRecommendList.get()) && recommendId == mRecommendId) {
            //已经请求过了，直接取数据
            return;
        }

        mIsFromLive = isFromLive;
        // Either way mRecommendId ends up equal to recommendId, and it must be set before the
        // request so that the response's id check accepts the result.
        if (mRecommendId == 0 || mRecommendId != recommendId) {
            mRecommendId = recommendId;
        }

        // Drop the pending refresh so the old id's timer does not fire alongside this request; the
        // response will schedule a new one.
        BaseApp.gStartupHandler.removeCallbacks(mRunnable);
        KLog.info(TAG, "=====requestPresenterRecommendLiveList:%s, %s, %s======", recommendId, isFromLive, force);
        requestPresenterRecommendLiveListAction(recommendId, isFromLive ? 1 : 2);
    }

    /**
     * from is 1 for live and 2 otherwise; NetOnly means no cached result is used.
     */
    private void requestPresenterRecommendLiveListAction(final long recommendId, final int from) {
        new NFTVUiWupFunction.GetNFTVPlayPageRcmdList(recommendId, from) {
            @Override
            public void onResponse(GetNFTVPlayPageRcmdListRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                // A late response is ignored, e.g. a request for 5 answered after switching to 7,
                // and it also schedules no refresh, so only the current id keeps refreshing.
                if (mRecommendId != recommendId) {
                    //保护请求在延时范围内，切主播的逻辑
                    return;
                }

                // A null or empty response keeps the old list, but the next refresh is still
                // scheduled below.
                if (response != null && response.vRcmdItem != null && response.vRcmdItem.size() > 0) {
                    List<NFTVListItem> list = filterRcmdList(response.vRcmdItem, recommendId);
                    // The first result sets the property; later results replace the contents of
                    // the same list object in place, and reNotify pushes the change to bound
                    // views.
                    if (mLivingRoomRecommendList.get() == null) {
                        mLivingRoomRecommendList.set(list);
                    } else {
                        ListEx.clear(mLivingRoomRecommendList.get());
                        ListEx.addAll(mLivingRoomRecommendList.get(), list);
                        mLivingRoomRecommendList.reNotify();
                    }
                }
                /**
                 * 每隔10分钟重新请求一次
                 */
                BaseApp.gStartupHandler.postDelayed(mRunnable, TIME_DELAY);
            }

            @Override
            public boolean needPrintEntity() {
                return ArkValue.debuggable();
            }

            @Override
            public void onError(DataException dataException, boolean fromCache) {
                super.onError(dataException, fromCache);
                KLog.info(TAG, "==requestRecommendLiveList error:%s==", dataException);
                // Only an error for the current id clears state, so a later request for it is not
                // skipped. No refresh is posted after an error, so the periodic refresh stops
                // here.
                if (recommendId == mRecommendId) {
                    mRecommendId = 0;
                    mLivingRoomRecommendList.reset();
                }
            }
        }.execute(CacheType.NetOnly);
    }

    @Override
    public void clearLivingRoomData() {
        mLivingRoomRecommendList.reset();
        mRecommendId = 0;
        // Stops the periodic refresh; the program list is cleared too, while the last-play item
        // and external source are kept.
        BaseApp.gStartupHandler.removeCallbacks(mRunnable);

        mLiveProgramList.reset();
        KLog.info(TAG, "==clearLivingRoomData==");
    }

    @Override
    public void requestLiveProgramList(final long pid) {
        //同一个直播间，已经请求成功过，则不再去请求
        LiveProgramEntity entity = mLiveProgramList.get();
        // Cached per pid: the same pid returns without a request, while another pid clears the old
        // list first so views stop showing the previous room's programs while waiting.
        if (entity != null && entity.pid == pid) {
            return;
        }
        mLiveProgramList.reset();
        new NFTVUiWupFunction.GetNFTVLiveProgramList(pid) {
            @Override
            public void onResponse(GetNFTVProgramListRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                //当前直播的直播间与请求回来的直播间相同 & 请求回来的数据有效  才认为数据是有效的
                if (pid == ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().getPresenterUid()
                        && response != null) {
                    KLog.info(TAG, "requestLiveProgramList pid=%s, size=%s, request finish",
                            pid, FP.size(response.vItem));
                    mLiveProgramList.set(new LiveProgramEntity(pid, response.vItem));
                }
            }

            @Override
            public void onError(DataException dataException, boolean fromCache) {
                super.onError(dataException, fromCache);
                // The list stays reset after an error, so a later call for the same pid will
                // request again.
                KLog.error(TAG, "requestLiveProgramList error pid=%s, mRecommendId=%s, happen error:%s", pid, mRecommendId, dataException);
            }
        }.execute(CacheType.NetFirst);
    }

    @Override
    public <V> void bindPresenterRecommendLiveList(V viewHolder, ViewBinder<V, List<NFTVListItem>> binder) {
        BindUtil.bindingView(viewHolder, mLivingRoomRecommendList, binder);
    }


    @Override
    public <V> void bindLiveProgramList(V viewHolder, ViewBinder<V, LiveProgramEntity> binder) {
        BindUtil.bindingView(viewHolder, mLiveProgramList, binder);
    }

    @Override
    public <V> void unbindPresenterRecommendLiveList(V viewHolder) {
        BindUtil.unbinding(viewHolder, mLivingRoomRecommendList);
    }

    @Override
    public <V> void unbindLiveProgramList(V viewHolder) {
        BindUtil.unbinding(viewHolder, mLiveProgramList);
    }


    @Override
    public <V> void bindLastPlayInfo(V viewHolder, ViewBinder<V, NFTVListItem> binder) {
        BindUtil.bindingView(viewHolder, mLastNFTVListItem, binder);
    }

    @Override
    public <V> void unbindLastPlayInfo(V viewHolder) {
        BindUtil.unbinding(viewHolder, mLastNFTVListItem);
    }

    /**
     * A single reusable task, so cancelling removes the pending run and a new post carries the
     * newest notice.
     */
    private AddWatchHistoryTask mAddWatchHistoryTask = new AddWatchHistoryTask();

    /**
     * Runs eight seconds after addHistoryFeature and counts the tab presenter only if the live
     * presenter still matches the notice's uid; a null notice or a switched presenter only logs an
     * error.
     */
    private static class AddWatchHistoryTask implements Runnable {

        BeginLiveNotice mBeginLiveNotice;

        @Override
        public void run() {
            if (null != mBeginLiveNotice && mBeginLiveNotice.lPresenterUid == ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().getPresenterUid()) {
                ServiceCenter.getService(ITabModule.class).recordTabPresenterCount();
            } else {
                KLog.error(TAG, "null == notice ");
            }
        }
    }

    @Override
    public void addHistoryFeature() {
        // Cancel first so at most one delayed task is pending.
        cancelWatchHistoryTask();
        ILiveInfo info = ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo();
        // Needs live info, a started live, a notice and a nonzero presenter uid; otherwise nothing
        // is recorded and no task is posted.
        if (null != info && info.isBeginLiving() && null != info.getTNotice() && info.getTNotice().getLPresenterUid() != 0) {
            mAddWatchHistoryTask.mBeginLiveNotice = info.getTNotice();
            KLog.debug(TAG, "添加历史记录 notice " + info.getTNotice().toString());
            ServiceCenter.getService(IUserInfoModule.class).addWatchHistory(info.getTNotice().lPresenterUid, true, null);
            TaskExecutor.postDelayed(mAddWatchHistoryTask, 8000);
        }
    }

    @Override
    public void cancelWatchHistoryTask() {
        TaskExecutor.removeTask(mAddWatchHistoryTask);
    }

    @Override
    public void setLastPlayInfo(final LastPlayInfo lastPlayInfo) {
        // Null input or ids of 0 or below are ignored and keep the current last-play item.
        if (lastPlayInfo == null || lastPlayInfo.id <= 0) {
            return;
        }
        List<Long> pids = new ArrayList<>();
        List<Long> vids = new ArrayList<>();

        // The id goes into exactly one of pids or vids; the other list is sent empty.
        if (lastPlayInfo.isLive) {
            ListEx.add(pids, lastPlayInfo.id);
        } else {
            ListEx.add(vids, lastPlayInfo.id);
        }
        new NFTVUiWupFunction.GetNFTVListItem(pids, vids) {
            @Override
            public void onResponse(GetNFTVListItemRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                if (response == null) {
                    return;
                }
                //pids
                NFTVListItem li = MapEx.get(response.mpPid2ListItem, lastPlayInfo.id, null);
                if (li != null) {
                    mLastNFTVListItem.set(li);
                }
                //vids
                li = MapEx.get(response.mpVid2ListItem, lastPlayInfo.id, null);
                if (li != null) {
                    mLastNFTVListItem.set(li);
                }
            }
        }.execute(CacheType.NetOnly);

    }

    @Override
    public void clearLastPlayInfo() {
        mLastNFTVListItem.set(null);
    }

    @Override
    public boolean hasRecommendListData() {
        try {
            // True only for a non-null list with at least one item; any exception is logged and
            // reported as false.
            return !(mLivingRoomRecommendList.get() == null || mLivingRoomRecommendList.get().size() <= 0);
        } catch (Exception e) {
            KLog.error(TAG, "hasRecommendListData error " + e);
        }
        return false;
    }

    /**
     * Removes at most one item from the given list in place: the first live entry whose uid equals
     * recommendId, and only while in a channel. Breaking right after the removal keeps the
     * for-each from continuing over the changed list.
     */
    private List<NFTVListItem> filterRcmdList(List<NFTVListItem> list, long recommendId) {
        if (FP.empty(list)) {
            return list;
        }

        for (NFTVListItem item : list) {
            if (ServiceCenter.getService(ILiveInfoModule.class).isInChannel() && PUtil.CONTENT_LIVE == item.iContentType && item.lUid == recommendId) {
                ListEx.remove(list, item);
                break;
            }
        }

        return list;
    }
}
