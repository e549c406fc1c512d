/*
 * Keeps the living-room state for a TV live client. It holds a recommended-live list tied to one
 * presenter uid and a program list tied to one pid, each in a DependencyProperty that bound views
 * observe. Recommended lists are fetched over the network, reordered by how playback started or
 * which tab is current, and refreshed ten minutes after each accepted response by a handler-posted
 * runnable that reuses the last stored uid and sort flag. Responses for any uid other than the
 * newest requested one are dropped. A separate delayed task records watch history eight seconds
 * after a live begins, if the presenter has not changed.
 */
package com.duowan.kiwitv.livingroom.module;

import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.HUYA.GetNFTVLiveListRsp;
import com.duowan.HUYA.GetNFTVProgramListRsp;
import com.duowan.HUYA.NFTVListItem;
import com.duowan.HUYA.NFTVListTheme;
import com.duowan.HUYA.TVListItem;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.util.KLog;
import com.duowan.base.utils.PreferenceUtils;
import com.duowan.biz.tab.ITabModule;
import com.duowan.biz.wup.nftvui.NFTVUiWupFunction;
import com.duowan.db.WatchHistoryEntity;
import com.duowan.kiwi.live.multiline.cache.MultiRateDataCache;
import com.duowan.kiwi.liveinfo.api.ILiveInfo;
import com.duowan.kiwi.liveinfo.api.ILiveInfoModule;
import com.duowan.kiwitv.data.LiveProgramEntity;
import com.duowan.lang.utils.TaskExecutor;
import com.duowan.util.BindUtil;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.history.ILiveHistoryModule;
import com.dallevex.nftv.subscribe.api.ISubscribeModule;
import com.dallevex.nftv.subscribe.api.SubscribeTabEntity;
import com.dallevex.oak.componentkit.service.AbsXService;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.raldavex.collections.ListEx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class NFTVLiveModule extends AbsXService implements INFTVLiveModule {
    private final static String TAG = "NFTVLiveModule";

    /**
     * Base of the action string built for history items; buildHistorySortList appends the channel,
     * sub, live uid and game id query parameters to it.
     */
    private static final String ACTION_PREFIX = "http://m.live.example/999999999?hyaction=live";

    // 推荐列表每10分钟重新请求一次
    private static final int TIME_DELAY = 10 * 60 * 1000;
    /**
     * Starts as null. The first accepted response sets it; later responses clear and refill that
     * same list object and then reNotify, instead of setting a new list.
     */
    private DependencyProperty<List<NFTVListItem>> mLivingRoomRecommendList = new DependencyProperty<>(null);
    /**
     * Stores the program list together with the pid it was fetched for, which lets
     * requestLiveProgramList skip a repeat request for the same pid.
     */
    private DependencyProperty<LiveProgramEntity> mLiveProgramList = new DependencyProperty<>(null);

    private String mExternalSource;

    /**
     * Timer body. Removing itself first drops any other pending post, so at most one refresh stays
     * queued. Reading the fields at run time makes the refresh follow the newest request.
     */
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            BaseApp.gStartupHandler.removeCallbacks(mRunnable);
            KLog.info(TAG, "=====requestPresenterRecommendLiveListAction:%s======", mRecommendLiveUid);
            requestPresenterRecommendLiveListAction(mRecommendLiveUid, mNeedSort);
        }
    };

    private int mCurrentGameId = 0;
    private long mRecommendLiveUid = 0;
    private boolean mNeedSort = true;
    /**
     * One reused instance, so cancelWatchHistoryTask can remove the pending post by identity; each
     * addHistoryFeature call overwrites its notice.
     */
    private AddWatchHistoryTask mAddWatchHistoryTask = new AddWatchHistoryTask();

    /**
     * Runs on TaskExecutor after the delay. History is added, and the tab presenter count
     * recorded, only when the stored notice's presenter still equals the presenter now shown, so
     * leaving the room before the delay records nothing.
     */
    private static class AddWatchHistoryTask implements Runnable {
        BeginLiveNotice mBeginLiveNotice;

        @Override
        public void run() {
            ILiveInfoModule service = ServiceCenter.getService(ILiveInfoModule.class);
            if (null != mBeginLiveNotice && mBeginLiveNotice.lPresenterUid == service.getLiveInfo().getPresenterUid()) {
                KLog.debug(TAG, "添加历史记录 notice " + mBeginLiveNotice.toString());
                ServiceCenter.getService(ILiveHistoryModule.class).addWatchHistory(mBeginLiveNotice);
                ServiceCenter.getService(ITabModule.class).recordTabPresenterCount();
            } else {
                KLog.error(TAG, "null == notice ");
            }
        }
    }

    @Override
    public void setCurrentGameId(int gameId) {
        this.mCurrentGameId = gameId;
    }

    @Override
    public void setExternalSource(String source) {
        this.mExternalSource = source;
    }

    @Override
    public boolean isStartByExternal() {
        // Any non-empty source counts as an external start; null or an empty string counts as
        // internal.
        return !FP.empty(mExternalSource);
    }

    @Override
    public void requestRecommendLiveList(final ListDataCallback dataCallback) {
        // Requests page 0 from the network only. Success means vTheme is non-null, and a non-zero
        // isMore maps to true. On error the callback gets failure with an empty message and
        // hasMore true. A null callback turns both paths into no-ops.
        new NFTVUiWupFunction.getNFTVLiveList(0) {
            @Override
            public void onResponse(GetNFTVLiveListRsp response, boolean isFromCache) {
                super.onResponse(response, isFromCache);
                KLog.info(TAG, "==requestRecommendLiveList success, dataCallback != null is:%b", dataCallback != null);
                if (dataCallback == null) {
                    return;
                }
                dataCallback.onRequestResult(response.vTheme != null, response.sMessage, (response.isMore == 0) ? false : true,
                    response.vTheme);
            }

            @Override
            public void onError(DataException e, boolean isFromCache) {
                super.onError(e, isFromCache);
                KLog.info(TAG, "==requestRecommendLiveList error==");
                if (dataCallback == null) {
                    return;
                }
                dataCallback.onRequestResult(false, "", true, null);
            }


        }.execute(CacheType.NetOnly);
    }

    @Override
    public void requestPresenterRecommendLiveList(final long pid, final boolean needSort) {

        // A request is skipped only when a non-empty list is already held for the same pid; an
        // empty or reset list always triggers a new request.
        if (!FP.empty(mLivingRoomRecommendList.get())) {
            if (pid == mRecommendLiveUid) {
                return;
            }
        }

        mNeedSort = needSort;
        // mRecommendLiveUid always takes the newest pid, so responses for an earlier pid are
        // dropped at the uid check in the response handler.
        if (mRecommendLiveUid != pid) {
            mRecommendLiveUid = pid;
        }

        // 可能主播推荐列表老数据马上要被清除， 先将定时停止。
        BaseApp.gStartupHandler.removeCallbacks(mRunnable);

        KLog.info(TAG, "=====requestPresenterRecommendLiveList:%s, %s======", pid, needSort);
        requestPresenterRecommendLiveListAction(pid, needSort);
    }

    /**
     * Shared by the public request and the ten-minute timer; the pid and needSort are captured so
     * the response can be checked against the newest uid.
     */
    private void requestPresenterRecommendLiveListAction(final long pid, final boolean needSort) {
        new NFTVUiWupFunction.getNFTVRecommendLiveList(pid) {

            @Override
            public void onResponse(GetNFTVLiveListRsp response, boolean isFromCache) {
                super.onResponse(response, isFromCache);

                // A response for an older pid is ignored, and it also does not reschedule the
                // timer.
                if (mRecommendLiveUid != pid) {
                    return;
                }

                // Only the first theme is used. A response with no themes leaves the held list
                // unchanged but still reschedules the refresh below.
                if (response != null && response.vTheme != null && response.vTheme.size() > 0) {
                    NFTVListTheme theme = ListEx.get(response.vTheme, 0, null);
                    if (null != theme) {
                        final List<NFTVListItem> newList = buildListData(theme.vItems, needSort);
                        if (mLivingRoomRecommendList.get() == null) {
                            mLivingRoomRecommendList.set(newList);
                        } else {
                            ListEx.clear(mLivingRoomRecommendList.get());
                            ListEx.addAll(mLivingRoomRecommendList.get(), newList);
                            mLivingRoomRecommendList.reNotify();
                        }
                    }
                }

                // Rescheduled after every response for the current uid, even an empty one. onError
                // does not reschedule, so a failure stops periodic refresh until
                // requestPresenterRecommendLiveList is called again.
                BaseApp.gStartupHandler.postDelayed(mRunnable, TIME_DELAY);
            }

            @Override
            public void onError(DataException e, boolean isFromCache) {
                super.onError(e, isFromCache);
                KLog.info(TAG, "==requestRecommendLiveList error:%s==", e);

                // Resetting the uid to 0 and the list on failure means a later request for the
                // same pid is not skipped by the early return in
                // requestPresenterRecommendLiveList.
                if (pid == mRecommendLiveUid) {
                    mRecommendLiveUid = 0;
                    mLivingRoomRecommendList.reset();
                }
            }

            @Override
            protected boolean needPrintEntity() {
                return ArkValue.debuggable();
            }
        }.execute(CacheType.NetOnly);
    }

    /**
     * Chooses the ordering. An external start takes priority over the tab; then the history,
     * subscribe and match/category tabs each have their own order. With needSort false or any
     * other tab, the server list object itself is returned, and null becomes an empty list.
     */
    private List<NFTVListItem> buildListData(List<NFTVListItem> list, boolean needSort) {
        if (list == null) {
            return Collections.emptyList();
        }
        if (!needSort) {
            return list;
        }
        final List<NFTVListItem> newList = new ArrayList<>();

        if (isStartByExternal()) {
            buildExternalSortList(newList, list);
        } else if (ServiceCenter.getService(ITabModule.class).currentTabIsHistory()) {
            buildHistorySortList(newList, list);
        } else if (ServiceCenter.getService(ITabModule.class).currentTabIsSubscribe()) {
            buildSubscribeSortList(newList, list);
        } else if (ServiceCenter.getService(ITabModule.class).currentTabIsMatchOrCategory()) {
            buildMatchOrCategorySortList(newList, list);
        } else {
            return list;
        }

        return newList;
    }

    /**
     * Moves the currently playing presenter to the front of a copy. For example, uids [5,7,9] with
     * presenter 9 become [9,5,7]. If the presenter is already first or absent, the order is
     * unchanged; index tracks the same position in both lists because newList starts as a copy.
     */
    private void buildExternalSortList(List<NFTVListItem> newList, List<NFTVListItem> list) {
        ILiveInfoModule service = ServiceCenter.getService(ILiveInfoModule.class);
        final long presenterUId = service.getLiveInfo().getPresenterUid();

        ListEx.addAll(newList, list);
        int index = 0;
        for (NFTVListItem item : list) {
            if (item.lUid == presenterUId
                && index != 0) {
                NFTVListItem replaceItem = ListEx.get(newList, index, null);
                if (replaceItem != null) {
                    ListEx.remove(newList, index);
                    ListEx.add(newList, 0, replaceItem);
                }
                break;
            }
            index++;
        }
    }

    /**
     * Places watch-history entries first, in history order, converted to list items, then the
     * server items whose uid matched no history entry. For example, server [A,B,C] with history
     * [C,X] gives [C',X',A,B]. History entries appear even when the server did not return them. An
     * empty history keeps the server order.
     */
    private void buildHistorySortList(List<NFTVListItem> newList, List<NFTVListItem> list) {
        List<WatchHistoryEntity> watchHistoryList = ServiceCenter.getService(ILiveHistoryModule.class).getWatchHistoryList();
        if (FP.empty(watchHistoryList)) {
            ListEx.addAll(newList, list);
            return;
        }

        // Removals happen on this copy, so the server list is untouched. Breaking right after the
        // remove ends the for-each before it iterates the changed list, and only the first item
        // matching each uid is dropped.
        List<NFTVListItem> tempList = new LinkedList<>();
        for (NFTVListItem item : list) {
            ListEx.add(tempList, item);
        }

        for (WatchHistoryEntity entity : watchHistoryList) {
            NFTVListItem watchHistoryEntity = new NFTVListItem();
            watchHistoryEntity.vStreamInfo = entity.streamList;
            watchHistoryEntity.lUid = entity.uid;
            watchHistoryEntity.sNick = entity.historyData.sPnick;
            watchHistoryEntity.sCoverUrl = entity.historyData.sScreenshot;
            watchHistoryEntity.sTitle = entity.historyData.sLiveIntro;
            watchHistoryEntity.iGameId = entity.historyData.iGameId;
            watchHistoryEntity.sAction = ACTION_PREFIX
                + "&channelid=" + entity.historyData.lTid
                + "&subid=" + entity.historyData.lSid
                + "&liveuid=" + entity.uid
                + "&gameid=" + entity.historyData.iGameId;
            ListEx.add(newList, watchHistoryEntity);

            for (NFTVListItem item : tempList) {
                if (entity.uid == item.lUid) {
                    ListEx.remove(tempList, item);
                    break;
                }
            }
        }
        ListEx.addAll(newList, tempList);
    }

    /**
     * Same pattern as the history order, using the subscribed living list. Its entries come first
     * with game id 0, followed by the unmatched server items. A null subscribe entity or empty
     * living list keeps the server order.
     */
    private void buildSubscribeSortList(List<NFTVListItem> newList, List<NFTVListItem> list) {
        SubscribeTabEntity subscribeEntity = ServiceCenter.getService(ISubscribeModule.class).getSubscribeList();
        if (null == subscribeEntity) {
            ListEx.addAll(newList, list);
            return;
        }

        List<NFTVListItem> tempList = new LinkedList<>();
        for (NFTVListItem item : list) {
            ListEx.add(tempList, item);
        }

        List<TVListItem> subscribeLivingList = subscribeEntity.livingList;
        if (!FP.empty(subscribeLivingList)) {
            for (TVListItem item : subscribeLivingList) {
                NFTVListItem subscribeListItem = new NFTVListItem();
                subscribeListItem.vStreamInfo = item.vStreamInfo;
                subscribeListItem.lUid = item.lUid;
                subscribeListItem.sCoverUrl = item.sCoverUrl;
                subscribeListItem.sNick = item.sNick;
                subscribeListItem.sTitle = item.sTitle;
                subscribeListItem.iGameId = 0;
                subscribeListItem.sAction = item.sAction;
                ListEx.add(newList, subscribeListItem);

                for (NFTVListItem it : tempList) {
                    if (item.lUid == it.lUid) {
                        ListEx.remove(tempList, it);
                        break;
                    }
                }
            }
        }
        ListEx.addAll(newList, tempList);
    }

    /**
     * Moves items whose game id equals the current one to the front, keeping their relative order.
     * For example, game 3 with [a(1), b(3), c(3)] gives [b,c,a]. The matches are removed from the
     * passed list itself through its iterator, so the final addAll appends only the rest. Game id
     * 0 keeps the server order.
     */
    private void buildMatchOrCategorySortList(List<NFTVListItem> newList, List<NFTVListItem> list) {
        if (mCurrentGameId == 0) {
            ListEx.addAll(newList, list);
            return;
        }

        for (Iterator<NFTVListItem> iter = ListEx.iterator(list); iter.hasNext(); ) {
            NFTVListItem item = iter.next();
            if (mCurrentGameId == item.iGameId) {
                ListEx.add(newList, item);
                iter.remove();
            }
        }

        ListEx.addAll(newList, list);
    }

    @Override
    public void clearLivingRoomData() {
        // Resetting the uid and cancelling the timer together stops any pending refresh from
        // repopulating the list for the previous presenter.
        mLivingRoomRecommendList.reset();
        mRecommendLiveUid = 0;
        BaseApp.gStartupHandler.removeCallbacks(mRunnable);

        setCurrentGameId(0);
        mLiveProgramList.reset();

        KLog.info(TAG, "==clearLivingRoomData==");
    }

    @Override
    public void deletePresenterFromRecommendLiveList(long presenterUid) {
        // Removes only the first item with this uid, in place, and notifies views; nothing happens
        // when the list is null or the uid is absent.
        final List<NFTVListItem> data = mLivingRoomRecommendList.get();
        NFTVListItem deleteItem = null;
        if (data != null) {
            for (NFTVListItem item : data) {
                if (item.lUid == presenterUid) {
                    deleteItem = item;
                    break;
                }
            }
            if (deleteItem != null) {
                data.remove(deleteItem);
                mLivingRoomRecommendList.reNotify();
            }

        }
    }

    @Override
    public NFTVListItem getNextPlayLive(long curUid) {
        // If the first item's uid is not curUid, that item is returned. Otherwise the first later
        // item with a different uid is returned, and if none exists the first item is returned
        // anyway. For example, [5,7] gives 7 for curUid 5 and 5 for curUid 9. An empty or null
        // list gives null.
        List<NFTVListItem> list = mLivingRoomRecommendList.get();

        NFTVListItem item = null;
        final int size = FP.size(list);
        if (size > 0) {
            item = ListEx.get(list, 0, null);
            boolean isNext = item == null || item.lUid == curUid;
            if (isNext && size > 1) {
                for (int i = 1; i < size; ++i) {
                    NFTVListItem get = ListEx.get(list, i, null);
                    if (get.lUid != curUid) {
                        return get;
                    }
                }
            }
        }
        return item;
    }

    @Override
    public void requestLiveProgramList(final long pid) {
        LiveProgramEntity liveProgram = mLiveProgramList.get();
        // Skips the request when the held program list already belongs to this pid.
        if (liveProgram != null) {
            if (liveProgram.pid == pid) {
                return;
            }
        }

        // Cleared before the request, so views do not keep the previous presenter's programs while
        // it runs. After an error it stays empty, so a later call with the same pid requests
        // again.
        mLiveProgramList.reset();

        // Unlike the live-list requests this one runs NetFirst, and its response is checked
        // against the presenter in live info, not against mRecommendLiveUid.
        new NFTVUiWupFunction.getNFTVLiveProgramList(pid) {
            @Override
            public void onResponse(GetNFTVProgramListRsp response, boolean isFromCache) {
                super.onResponse(response, isFromCache);
                ILiveInfoModule service = ServiceCenter.getService(ILiveInfoModule.class);
                final ILiveInfo info = service.getLiveInfo();
                // Drops the response if the room has switched to another presenter since the
                // request was sent.
                if (pid != info.getPresenterUid()) {
                    return;
                }

                if (response != null) {
                    KLog.info(TAG, "requestLiveProgramList pid=%s, size=%s, request finish",
                        pid, FP.size(response.vItem));
                    mLiveProgramList.set(new LiveProgramEntity(pid, response.vItem));
                }
            }

            @Override
            public void onError(DataException e, boolean isFromCache) {
                super.onError(e, isFromCache);
                KLog.error(TAG, "requestLiveProgramList error pid=%s, mRecommendLiveUid=%s, happen error:%s",
                    pid, mRecommendLiveUid, e);
            }

        }.execute(CacheType.NetFirst);
    }


    @Override
    public <V> void bindPresenterRecommendLiveList(V view, ViewBinder<V, List<NFTVListItem>> binder) {
        // Attaches the view to the recommended-list property; views must be unbound with the
        // matching unbind method.
        BindUtil.bindingView(view, mLivingRoomRecommendList, binder);
    }

    @Override
    public <V> void bindLiveProgramList(V view, ViewBinder<V, LiveProgramEntity> binder) {
        BindUtil.bindingView(view, mLiveProgramList, binder);
    }

    @Override
    public <V> void unbindPresenterRecommendLiveList(V view) {
        BindUtil.unbinding(view, mLivingRoomRecommendList);
    }

    @Override
    public <V> void unbindLiveProgramList(V view) {
        BindUtil.unbinding(view, mLiveProgramList);
    }

    @Override
    public void addHistoryFeature() {
        // Cancels any pending task first, so only the latest notice can be recorded. A task is
        // posted only when live info exists, the live has begun, and the notice has a non-zero
        // presenter uid.
        cancelWatchHistoryTask();
        ILiveInfoModule service = ServiceCenter.getService(ILiveInfoModule.class);
        final ILiveInfo info = service.getLiveInfo();
        if (null != info) {
            if (!info.isBeginLiving()) {
                return;
            }

            if (null == info.getTNotice() || 0 == info.getTNotice().getLPresenterUid()) {
                return;
            }

            mAddWatchHistoryTask.mBeginLiveNotice = info.getTNotice();
            // The eight-second delay lets AddWatchHistoryTask skip presenters the user leaves
            // quickly, because it compares the presenter again when it runs.
            TaskExecutor.postDelayed(mAddWatchHistoryTask, 8 * 1000L);
        }
    }

    @Override
    public void cancelWatchHistoryTask() {
        // Works because the task is a single field instance; removing it discards a pending
        // history write for the stored notice.
        TaskExecutor.removeCallbacks(mAddWatchHistoryTask);
    }

    @Override
    public void onEnterOtherFragment() {
        //Fragment切换时重置清晰度
        MultiRateDataCache.getInstance().setBitrate(PreferenceUtils.getOldUserSettingRate());
    }
}
