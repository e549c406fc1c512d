/*
 * Keeps a user's subscriptions to anchors and turns them into list data and events. When logged
 * in, subscriptions live on the server; when logged out, they are a local uid list kept in memory
 * and persisted. Each public call asks the login service first, then picks either the server
 * request or the local path. Results go out as bus events through ArkUtils.send and, where one is
 * given, through an AsyncCallBack. Local entries sit in mSubs, guarded by locking on mSubs itself,
 * loaded once on start and rewritten to the DB cache asynchronously after each change; the last
 * built subscribe tab is held in mSubscribeData.
 */
package com.duowan.biz.subscribe;

import android.support.annotation.Nullable;
import android.support.v4.util.LongSparseArray;

import com.duowan.HUYA.Activity;
import com.duowan.HUYA.CornerMark;
import com.duowan.HUYA.GetNFTVLiveInfoByUidItem;
import com.duowan.HUYA.GetNFTVLiveInfoByUidReq;
import com.duowan.HUYA.GetNFTVLiveInfoByUidRsp;
import com.duowan.HUYA.GetNFTVSubscribeUserListRsp;
import com.duowan.HUYA.GetUserProfileBatchRsp;
import com.duowan.HUYA.GetUserProfileRsp;
import com.duowan.HUYA.ModRelationRsp;
import com.duowan.HUYA.NFTVSubscribeLiveItem;
import com.duowan.HUYA.NFTVSubscribeUserItem;
import com.duowan.HUYA.SubscribeStatusResp;
import com.duowan.HUYA.Subscriber;
import com.duowan.HUYA.TVListItem;
import com.duowan.HUYA.UserProfile;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.duowan.base.utils.DBCacheUtils;
import com.duowan.base.utils.PreferenceUtils;
import com.duowan.biz.subscribe.api.ISubscribeModule;
import com.duowan.biz.subscribe.api.SubscribeTabEntity;
import com.duowan.biz.subscribe.api.SubscribedAnchorEntity;
import com.duowan.biz.userinfo.api.IUserInfoModule;
import com.dallevex.nftv.wup.WupHelper;
import com.duowan.biz.wup.gamelive.GameLiveWupFunction;
import com.duowan.biz.wup.huyauserui.KiwiUserUiWupFunction;
import com.duowan.biz.wup.nftvui.NFTVUiWupFunction;
import com.duowan.kiwi.liveinfo.api.ILiveInfoModule;
import com.duowan.module.AsyncCallBack;
import com.duowan.util.AppUtils;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.hyns.wup.WupError;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.nftv.report.api.Report;
import com.dallevex.oak.componentkit.service.AbsXService;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.raldavex.collections.ListEx;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;

/**
 * Extends AbsXService so that its onStart hook drives the one-time load of local subscriptions;
 * everything else is driven by calls through ISubscribeModule.
 */
public class SubscribeModule extends AbsXService implements ISubscribeModule {
    private static final String TAG = "SubscribeModule";

    /**
     * Key under which the whole list of LocalSubEntity is stored as one serializable value in the
     * DB cache; initLocalSub reads it and fleshLocalSubsToDB overwrites it whole.
     */
    private static final String KEY_LOCAL_SUBSCRIBE_CACHE = "key_local_subscribe_cache";

    /**
     * True when the presenter of the current live room is subscribed; written by the subscribe and
     * unsubscribe status checks and by both state queries.
     */
    private DependencyProperty<Boolean> gameLiveSubscribeStatus = new DependencyProperty<>(false);
    /**
     * Subscriber count for the current live room's presenter; the local checks move it by one,
     * while the state queries replace it with the server figure.
     */
    private DependencyProperty<Integer> gameLiveSubscribeCount = new DependencyProperty<>(0);

    @Override
    protected void onStart() {
        super.onStart();
        // Loading runs asynchronously, so mSubs can still be empty for calls made right after
        // start.
        initLocalSub();
    }

    private void initLocalSub() {
        KHandlerThread.runAsync(new Runnable() {
            @Override
            public void run() {
                // The lock is held for the whole migrate-and-load, so a local subscribe or
                // unsubscribe made meanwhile waits until the cached entries are in place.
                synchronized (mSubs) {
                    List<LocalSubEntity> subs = null;
                    try {
                        // Uids still kept in preferences are moved into the DB cache. Each becomes
                        // an entity stamped with the current time, and the migrated list replaces
                        // the value under the cache key. The preferences are then cleared, so the
                        // move happens only once.
                        List<Long> oldLocalSub = PreferenceUtils.getLocalSubscribeUids();
                        if (oldLocalSub.size() > 0) {
                            List<LocalSubEntity> entities = new ArrayList<>(oldLocalSub.size());
                            for (Long l : oldLocalSub) {
                                ListEx.add(entities, new LocalSubEntity(l, System.currentTimeMillis()));
                            }
                            DBCacheUtils.saveSerializable(KEY_LOCAL_SUBSCRIBE_CACHE, entities);
                            PreferenceUtils.cleanAllLocalSubscribe();
                        }

                        // Any failure while migrating or reading leaves subs null, and mSubs keeps
                        // whatever it already holds.
                        subs = (List<LocalSubEntity>) DBCacheUtils.getSerializable(KEY_LOCAL_SUBSCRIBE_CACHE);
                    } catch (Throwable e) {

                    }

                    if (subs != null) {
                        for (LocalSubEntity entity : subs) {
                            // put keys by uid, so a uid stored twice ends up as a single entry,
                            // the later one.
                            mSubs.put(entity.uid, entity);
                        }
                    }
                }
            }
        });
    }

    /**
     * Records the uid with the current time in milliseconds; a repeat subscribe replaces the entry
     * and so resets its time. Persisting is only queued here, not finished before return.
     */
    private void localSubscribeTo(long uid) {
        synchronized (mSubs) {
            mSubs.put(uid, new LocalSubEntity(uid, System.currentTimeMillis()));
            fleshLocalSubsToDB();
        }
    }

    /**
     * Removing an absent uid leaves mSubs unchanged but still queues a rewrite of the cache.
     */
    private void localUnSubscribeTo(long uid) {
        synchronized (mSubs) {
            mSubs.remove(uid);
            fleshLocalSubsToDB();
            return;
        }
    }

    /**
     * Returns a fresh copy so callers can iterate without holding the lock; LongSparseArray keeps
     * its keys sorted, so the list comes out in ascending uid order.
     */
    public List<LocalSubEntity> getLocalSubList() {
        List<LocalSubEntity> list = new LinkedList<>();
        synchronized (mSubs) {
            for (int i = 0; i < mSubs.size(); i++) {
                ListEx.add(list, mSubs.valueAt(i));
            }
            return list;
        }
    }

    /**
     * The write runs on the background thread and takes the lock there, so the snapshot saved is
     * whatever mSubs holds when the task runs; several quick changes may each save the same latest
     * state.
     */
    private void fleshLocalSubsToDB() {
        KHandlerThread.runAsync(new Runnable() {
            @Override
            public void run() {
                synchronized (mSubs) {
                    DBCacheUtils.saveSerializable(KEY_LOCAL_SUBSCRIBE_CACHE, getLocalSubList());
                }
            }
        });
    }

    /**
     * In-memory local subscriptions keyed by uid. Every method that changes it locks on it, and it
     * also supplies login-free subscribe state and subscribe-time fallbacks for server data.
     */
    final LongSparseArray<LocalSubEntity> mSubs = new LongSparseArray<>();

    /**
     * Logged in, the subscribe goes to the server and success is reported only from its response.
     * Logged out, it is stored locally and reported as success at once, with fromCache false.
     */
    @Override
    public void subscribeTo(final long uid, @Nullable final AsyncCallBack<IUserInfoModule.SubscribeEvent> callBack) {
        KLog.info(TAG, "subscribe " + uid);

        if (ServiceCenter.getService(ILoginModule.class).isLogin()) {
            new KiwiUserUiWupFunction.addSubscribe(uid) {
                @Override
                public void onResponse(ModRelationRsp response, boolean fromCache) {
                    super.onResponse(response, fromCache);
                    Report.event("success/subscription", "已登录订阅");
                    // Live-room status is updated before the event is sent and before the callback
                    // runs.
                    checkSubscribeToStatus(uid);
                    IUserInfoModule.SubscribeEvent subscribeEvent = new IUserInfoModule.SubscribeEvent(uid, true, "");
                    ArkUtils.send(subscribeEvent);

                    if (callBack != null) {
                        callBack.onResponse(subscribeEvent, fromCache);
                    }
                }

                @Override
                public void onError(DataException e, boolean fromCache) {
                    super.onError(e, fromCache);
                    // On failure the error body may still carry a ModRelationRsp, and its message
                    // is what the caller receives.
                    WupError error = AppUtils.getWupError(e);
                    final ModRelationRsp modRelationRsp = checkErrorAndGetRsp(error);
                    // With no parseable body, only the failure event goes out and the callback is
                    // not invoked at all.
                    if (modRelationRsp == null) {
                        KLog.warn(TAG, "subscribe-onError rsp is null");
                        ArkUtils.send(new IUserInfoModule.SubscribeEvent(uid, false, ""));
                        return;
                    }

                    // When a body is present, only the callback hears of the failure; no bus event
                    // is sent on this path.
                    if (callBack != null) {
                        callBack.onResponse(getErrorSubscribeEvent(modRelationRsp), fromCache);
                    }
                }

                @NotNull
                private IUserInfoModule.SubscribeEvent getErrorSubscribeEvent(ModRelationRsp modRelationRsp) {
                    IUserInfoModule.SubscribeEvent resultEvent;
                    // A message that begins with the fixed prefix is replaced by the fixed longer
                    // text; any other server message is passed through unchanged.
                    if (modRelationRsp.sMessage.startsWith("您的订阅数量已满，请提升用户等级")) {
                        resultEvent = new IUserInfoModule.SubscribeEvent(uid, false, "您的订阅数量已满，请提升用户等级才可继续订阅");
                    } else {
                        resultEvent = new IUserInfoModule.SubscribeEvent(uid, false, modRelationRsp.sMessage);
                    }
                    return resultEvent;
                }
            }.execute();
        } else {
            // 本地订阅
            localSubscribeTo(uid);
            checkSubscribeToStatus(uid);
            IUserInfoModule.SubscribeEvent e = new IUserInfoModule.SubscribeEvent(uid, true, "");
            ArkUtils.send(e);
            if (callBack != null) {
                callBack.onResponse(e, false);
            }
        }
    }

    /**
     * Acts only when uid is the presenter of the current live room. The count is raised by one
     * locally rather than fetched, e.g. 41 becomes 42.
     */
    private void checkSubscribeToStatus(long uid) {
        if (uid == ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().getPresenterUid()) {
            gameLiveSubscribeStatus.set(true);
            gameLiveSubscribeCount.set(gameLiveSubscribeCount.get() + 1);
        }
    }

    /**
     * Uses the same presenter check; the count drops by one but never below zero, so 3 becomes 2
     * and 0 stays 0.
     */
    private void checkUnSubscribeToStatus(long uid) {
        if (uid == ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().getPresenterUid()) {
            gameLiveSubscribeStatus.set(false);
            gameLiveSubscribeCount.set(gameLiveSubscribeCount.get() > 0 ? gameLiveSubscribeCount.get() - 1 : 0);
        }
    }

    /**
     * Mirrors subscribeTo. Logged in, it sends the server delete; logged out, it removes the uid
     * locally and always reports success.
     */
    @Override
    public void unSubscribeTo(final long uid, @Nullable final AsyncCallBack<IUserInfoModule.UnSubscribeEvent> callBack) {
        KLog.debug(TAG, "unSubscribe " + uid);
        if (ServiceCenter.getService(ILoginModule.class).isLogin())
            new KiwiUserUiWupFunction.delSubscribe(uid) {
                @Override
                public void onResponse(ModRelationRsp response, boolean fromCache) {
                    super.onResponse(response, fromCache);
                    checkUnSubscribeToStatus(uid);
                    IUserInfoModule.UnSubscribeEvent unSubscribeEvent = new IUserInfoModule.UnSubscribeEvent(uid, true);
                    ArkUtils.send(unSubscribeEvent);
                    if (callBack != null) {
                        callBack.onResponse(unSubscribeEvent, fromCache);
                    }
                    // A local entry for the same uid is dropped after both success and failure of
                    // the server delete.
                    checkLocalIfExistAndUnSubscribe(uid);
                }

                @Override
                public void onError(DataException e, boolean fromCache) {
                    super.onError(e, fromCache);
                    ArkUtils.send(new IUserInfoModule.UnSubscribeEvent(uid, false));
                    if (callBack != null) {
                        // Failure reaches the callback as code 1 with an empty message.
                        callBack.onError(1, "", fromCache);
                    }
                    checkLocalIfExistAndUnSubscribe(uid);
                }
            }.execute();
        else {
            localUnSubscribeAction(uid);
            IUserInfoModule.UnSubscribeEvent e = new IUserInfoModule.UnSubscribeEvent(uid, true);
            ArkUtils.send(e);
            if (callBack != null) {
                callBack.onResponse(e, false);
            }
        }
    }

    /**
     * Lets the server paths touch the local cache only when an entry for the uid exists, so the
     * cache is rewritten only for uids that were subscribed locally.
     */
    private void checkLocalIfExistAndUnSubscribe(long uid) {
        if (mSubs.indexOfKey(uid) >= 0) {
            localUnSubscribeAction(uid);
        }
    }

    /**
     * Combines local removal with the live-room status check; used by the logged-out path and by
     * both server callbacks.
     */
    private void localUnSubscribeAction(long uid) {
        localUnSubscribeTo(uid);
        checkUnSubscribeToStatus(uid);
    }

    /**
     * Returns null when there is no error or no response body; otherwise the body bytes are
     * decoded into a new ModRelationRsp by WupHelper.parseJce.
     */
    @Nullable
    private ModRelationRsp checkErrorAndGetRsp(WupError error) {
        ModRelationRsp modRelationRsp;
        if (error == null || error.mResponse == null) {
            KLog.warn(TAG, "checkErrorAndGetRsp error invalid: %s", error);
            return null;
        }
        final byte[] response = error.mResponse.toByteArray();
        modRelationRsp = WupHelper.parseJce(response, new ModRelationRsp());
        return modRelationRsp;
    }

    /**
     * Entry point for rebuilding the subscribe tab. The result arrives later as a
     * UserSubscribeListEvent and in mSubscribeData, not as a return value.
     */
    @Override
    public void getUserSubscribeToList() {
        if (ServiceCenter.getService(ILoginModule.class).isLogin()) {
            requestUserSubscribeList();
        } else {
            getLocalUserSubscribeToList();
        }
    }

    /**
     * Returns the last tab built by either path, or null before the first build or after a failed
     * one.
     */
    @Override
    public SubscribeTabEntity getSubscribeList() {
        return mSubscribeData.get();
    }

    /**
     * Holds the last built tab; every failure on either list path sets it to null.
     */
    DependencyProperty<SubscribeTabEntity> mSubscribeData = new DependencyProperty<>(null);

    /**
     * The local uids are sent with the request. Local entries also later supply subscribe times
     * wherever the server reports zero.
     */
    private void requestUserSubscribeList() {
        List<LocalSubEntity> localSubList = getLocalSubList();
        List<Long> uids = new ArrayList<>(localSubList.size());
        for (LocalSubEntity entity : localSubList) {
            ListEx.add(uids, entity.uid);
        }
        new NFTVUiWupFunction.GetSubscribeList(uids, ServiceCenter.getService(ILoginModule.class).getUid()) {
            @Override
            public void onResponse(GetNFTVSubscribeUserListRsp getNFTVSubscribeUserListRsp, boolean fromCache) {
                super.onResponse(getNFTVSubscribeUserListRsp, fromCache);
                try {
                    // Any exception while building, for example from a null field on an item, is
                    // caught below. It is reported as a failed list, and mSubscribeData is
                    // cleared.
                    SubscribeTabEntity subscribeList = new SubscribeTabEntity();
                    List<TVListItem> livingList = new ArrayList<>();
                    List<SubscribedAnchorEntity> unLiveEntityList = new ArrayList<>();


                    if (!FP.empty(getNFTVSubscribeUserListRsp.vLive)) {
                        // 直播列表
                        for (NFTVSubscribeLiveItem item : getNFTVSubscribeUserListRsp.vLive) {
                            // Items with no live info, or that ItemParser cannot turn into a
                            // TVListItem, are skipped.
                            if (item != null && null != item.tLive) {
                                TVListItem tvListItem = ItemParser.getTVListItemFromGameLiveInfo(item.tLive, item.vStreamInfo);
                                if (null == tvListItem) {
                                    continue;
                                }
                                // Each live item gets exactly two corner marks: the nick at
                                // position 7 and the game name at position 2. A new list is
                                // assigned, so any marks the parser set are replaced.
                                CornerMark tag1 = new CornerMark();
                                tag1.sText = item.tLive.sNick;
                                tag1.iPos = 7;

                                CornerMark tag2 = new CornerMark();
                                tag2.sText = item.tLive.sGameName;
                                tag2.iPos = 2;

                                tvListItem.vCornerMarks = new ArrayList<>();
                                ListEx.add(tvListItem.vCornerMarks, tag1);
                                ListEx.add(tvListItem.vCornerMarks, tag2);

                                ListEx.add(livingList, tvListItem);
                            }
                        }
                    }

                    if (!FP.empty(getNFTVSubscribeUserListRsp.vUser)) {
                        for (NFTVSubscribeUserItem item : getNFTVSubscribeUserListRsp.vUser) {
                            // 未直播列表
                            if (null != item && null != item.tUserProfile) {
                                // Server time is in seconds. Zero falls back to the local entry's
                                // millisecond time divided by 1000, e.g. 5,000,250 ms gives 5,000;
                                // with no local entry it stays zero.
                                long subscribeTime = item.tRelation.iSubscribeToTime;
                                if (subscribeTime == 0) {
                                    LocalSubEntity localSub = mSubs.get(item.tUserProfile.tUserBase.lUid);
                                    if (localSub != null) {
                                        subscribeTime = localSub.subTime / 1000;
                                    }
                                }
                                // Offline anchors are added with isLiving false, in the order the
                                // server returned them.
                                buildSubscribedAnchorEntityList(unLiveEntityList, item.tUserProfile, subscribeTime, false);
                            }
                        }
                    }

                    ListEx.addAll(subscribeList.livingList, livingList);
                    ListEx.addAll(subscribeList.unLiveList, unLiveEntityList);
                    // The raw live items are kept too, because getSubscribeToUserList reads their
                    // relation and live fields when the user is logged in.
                    ListEx.addAll(subscribeList.livingOriginalList, getNFTVSubscribeUserListRsp.vLive);

                    // The success event is sent before mSubscribeData is set, so listeners reading
                    // getSubscribeList during the event still see the previous tab.
                    ArkUtils.send(new IUserInfoModule.UserSubscribeListEvent(true, subscribeList));
                    KLog.debug(TAG, "UserSubscribeListEvent send 2");
                    mSubscribeData.set(subscribeList);
                } catch (Throwable e) {
                    ArkUtils.send(new IUserInfoModule.UserSubscribeListEvent(false, null));
                    KLog.debug(TAG, "UserSubscribeListEvent send 3");
                    mSubscribeData.set(null);
                }
            }

            @Override
            public void onError(DataException e, boolean fromCache) {
                // A request failure is handled like a build error: a failure event is sent and the
                // data is cleared.
                super.onError(e, fromCache);
                ArkUtils.send(new IUserInfoModule.UserSubscribeListEvent(false, null));
                mSubscribeData.set(null);
            }
        }.execute();
    }

    /**
     * Copies avatar, uid and nickname from the profile base and stores the given time as the
     * subscribe time. parseCount handles the subscriber count, and the entity is appended to the
     * list passed in.
     */
    final void buildSubscribedAnchorEntityList(List<SubscribedAnchorEntity> list, UserProfile profile, long time, boolean isLiving) {
        SubscribedAnchorEntity tvListItem = new SubscribedAnchorEntity();
        tvListItem.avatar = profile.tUserBase.sAvatarUrl;
        tvListItem.isLiving = isLiving;
        tvListItem.subscribeTime = time;
        tvListItem.uid = profile.tUserBase.lUid;
        tvListItem.nickname = profile.tUserBase.sNickName;
        tvListItem.parseCount(profile.tUserBase.iSubscribedCount);
        ListEx.add(list, tvListItem);
    }

    /**
     * Logged-out path, run on a background thread. It fetches live info and user profiles for all
     * local uids in parallel, then merges the two once both answers are in.
     */
    private void getLocalUserSubscribeToList() {
        KHandlerThread.runAsync(new Runnable() {
            @Override
            public void run() {
                final SubscribeTabEntity subscribeList = new SubscribeTabEntity();
                List<LocalSubEntity> localSubList = getLocalSubList();
                List<Long> list = new ArrayList<>(localSubList.size());
                for (LocalSubEntity entity : localSubList) {
                    ListEx.add(list, entity.uid);
                }

                KLog.debug(TAG, "getLocalUserSubscribeToList size %d", localSubList.size());

                // With no local subscriptions, an empty tab is reported as success straight away
                // and mSubscribeData is left as it was.
                if (list.size() == 0) {
                    ArkUtils.send(new IUserInfoModule.UserSubscribeListEvent(true, subscribeList));
                    return;
                }

                // Counts the two outstanding requests. Each callback, success or error, decrements
                // it, and whichever finishes second runs action.
                final AtomicInteger taskCount = new AtomicInteger(2);
                // Shared by both callbacks; holds each response and a sticky success flag.
                final LocalSubscribeResult result = new LocalSubscribeResult();

                final Runnable action = new Runnable() {
                    @Override
                    public void run() {
                        KLog.debug(TAG, "getLocalUserSubscribeToList action runnable ");
                        // Fails if either request errored, returned null or lacked its list.
                        if (!result.isSuccess()) {
                            ArkUtils.send(new IUserInfoModule.UserSubscribeListEvent(false, null));
                            KLog.debug(TAG, "UserSubscribeListEvent send 1");
                            mSubscribeData.set(null);
                            return;
                        }
                        try {
                            ArrayList<UserProfile> vUserProfile = result.userProfileRsp.vUserProfile;
                            ArrayList<GetNFTVLiveInfoByUidItem> vItem = result.liveInfoRsp.vItem;

                            // Living entries are keyed by uid, so a uid repeated in the response
                            // keeps one entry and the living list comes out in ascending uid
                            // order. Entries whose uid is 0 are dropped.
                            LongSparseArray<TVListItem> livingSubList = new LongSparseArray<>();
                            List<SubscribedAnchorEntity> unLivingList = new ArrayList<>(list.size());
                            if (vItem != null) {
                                for (GetNFTVLiveInfoByUidItem item : vItem) {
                                    TVListItem tvListItem = ItemParser.getTVListItemFromGameLiveInfo(item.tLive, item.vStreamInfo);
                                    if (null == tvListItem) {
                                        continue;
                                    }

                                    CornerMark tag1 = new CornerMark();
                                    tag1.sText = item.tLive.sNick;
                                    tag1.iPos = 7;

                                    CornerMark tag2 = new CornerMark();
                                    tag2.sText = item.tLive.sGameName;
                                    tag2.iPos = 2;

                                    tvListItem.vCornerMarks = new ArrayList<>();
                                    ListEx.add(tvListItem.vCornerMarks, tag1);
                                    ListEx.add(tvListItem.vCornerMarks, tag2);
                                    if (tvListItem.lUid != 0) {
                                        livingSubList.append(tvListItem.lUid, tvListItem);
                                    }
                                }
                            }

                            for (final UserProfile profile : vUserProfile) {
                                // 过滤直播列表中存在的uid
                                if (livingSubList.indexOfKey(profile.tUserBase.lUid) >= 0) {
                                    continue;
                                }

                                // 过滤不认证的主播
                                if (profile.getTPresenterBase().iIsPresenter != 1
                                        || profile.getTPresenterBase().iCertified != 1) {
                                    continue;
                                }

                                // A uid removed from mSubs while the requests were running is
                                // skipped. Remaining anchors use the local subscribe time
                                // converted from milliseconds to seconds.
                                LocalSubEntity localSub = mSubs.get(profile.tUserBase.lUid);
                                if (localSub == null) {
                                    continue;
                                }

                                buildSubscribedAnchorEntityList(unLivingList, profile, localSub.subTime / 1000, false);
                            }

                            // 构建
                            for (int i = 0; i < livingSubList.size(); i++) {
                                ListEx.add(subscribeList.livingList, livingSubList.valueAt(i));
                            }
                            ListEx.addAll(subscribeList.unLiveList, unLivingList);

                            ArkUtils.send(new IUserInfoModule.UserSubscribeListEvent(true, subscribeList));
                            KLog.debug(TAG, "UserSubscribeListEvent send 2");
                            mSubscribeData.set(subscribeList);
                        } catch (Throwable e) {
                            ArkUtils.send(new IUserInfoModule.UserSubscribeListEvent(false, null));
                            KLog.debug(TAG, "UserSubscribeListEvent send 3");
                            mSubscribeData.set(null);
                        }
                    }
                };

                // 获取直播信息
                GetNFTVLiveInfoByUidReq reqSource = new GetNFTVLiveInfoByUidReq();
                reqSource.tId = (WupHelper.getUserId());
                // The request gets its own copy of the uid list.
                reqSource.vUids = new ArrayList<>(list);
                new NFTVUiWupFunction.getLiveInfoListsByUids(reqSource) {
                    @Override
                    public void onResponse(GetNFTVLiveInfoByUidRsp getNFTVLiveInfoByUidRsp, boolean fromCache) {
                        super.onResponse(getNFTVLiveInfoByUidRsp, fromCache);
                        // The response is stored before the checks so that isSuccess can test it
                        // later.
                        result.liveInfoRsp = getNFTVLiveInfoByUidRsp;

                        // A null response or a missing item list marks the merge as failed. The
                        // countdown still runs, so the merge happens and reports the failure.
                        if (getNFTVLiveInfoByUidRsp == null || getNFTVLiveInfoByUidRsp.vItem == null) {
                            result.updateSuccessState(false);
                        }

                        KLog.debug(TAG, "getLiveInfoListsByUids response size %d ",
                                result.liveInfoRsp == null ? 0 : FP.size(result.liveInfoRsp.vItem));

                        checkAsyncTaskAndRun(taskCount, action);
                    }

                    @Override
                    public void onError(DataException e, boolean fromCache) {
                        super.onError(e, fromCache);
                        result.updateSuccessState(false);
                        checkAsyncTaskAndRun(taskCount, action);

                        KLog.debug(TAG, "getLiveInfoListsByUids error ");
                    }
                }.execute(CacheType.NetFirst);

                new NFTVUiWupFunction.getUserProfileBatch(list) {
                    @Override
                    public void onResponse(GetUserProfileBatchRsp getUserProfileBatchRsp, boolean fromCache) {
                        super.onResponse(getUserProfileBatchRsp, fromCache);
                        // Profiles follow the same rule: missing data marks failure, but the
                        // countdown continues.
                        result.userProfileRsp = getUserProfileBatchRsp;
                        if (getUserProfileBatchRsp == null || getUserProfileBatchRsp.vUserProfile == null) {
                            result.updateSuccessState(false);
                        }

                        KLog.debug(TAG, "getUserProfileBatch response profile size %d ",
                                result.userProfileRsp == null ? 0 : FP.size(result.userProfileRsp.vUserProfile));
                        checkAsyncTaskAndRun(taskCount, action);
                    }

                    @Override
                    public void onError(DataException e, boolean fromCache) {
                        super.onError(e, fromCache);
                        result.updateSuccessState(false);
                        KLog.debug(TAG, "getUserProfileBatch error ");
                        checkAsyncTaskAndRun(taskCount, action);
                    }
                }.execute(CacheType.NetFirst);
            }
        });
    }

    /**
     * Synchronized on the module, so the decrement-and-check and the run happen under one lock.
     * Starting from 2, the first call takes the count to 1 and returns; the second takes it to 0
     * and runs the action on the calling thread. Any later call goes below zero and returns.
     */
    final synchronized <T> void checkAsyncTaskAndRun(AtomicInteger taskCount, Runnable runnable) {
        if (taskCount.decrementAndGet() > 0) {
            return;
        }

        runnable.run();
    }

    /**
     * Returns up to size uids from the local entries in ascending uid order, e.g. entries 30, 10
     * and 20 with size 2 give 10 and 20. A negative size makes the ArrayList constructor throw.
     */
    @Override
    public ArrayList<Long> getLocalSubscribeUidList(int size) {
        int lsize = mSubs.size();
        if (lsize == 0) {
            return new ArrayList<>(0);
        } else {
            size = Math.min(size, lsize);
            ArrayList<Long> list = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                LocalSubEntity e = mSubs.valueAt(i);
                if (null != e) {
                    ListEx.add(list, e.uid);
                }
            }
            return list;
        }
    }

    /**
     * Builds one flat anchor list from the cached tab and sends it as UserSubscribeListExpEvent.
     * Nothing is sent when no tab is cached.
     */
    @Override
    public void getSubscribeToUserList() {
        final ILoginModule loginModule = ServiceCenter.getService(ILoginModule.class);
        final SubscribeTabEntity subscribeTabEntity = mSubscribeData.get();
        if (null == subscribeTabEntity) {
            return;
        }

        List<SubscribedAnchorEntity> list = new ArrayList<>(subscribeTabEntity.livingList.size() + subscribeTabEntity.unLiveList.size());
        if (loginModule.isLogin()) {
            // Logged in, living entries come from the raw server items, which carry the relation
            // time. livingOriginalList is filled only by the server list path.
            for (NFTVSubscribeLiveItem item : subscribeTabEntity.livingOriginalList) {
                SubscribedAnchorEntity e = new SubscribedAnchorEntity();
                e.uid = item.tLive.lUid;
                e.avatar = item.tLive.sAvatarUrl;
                e.isLiving = true;
                long time = item.tRelation.iSubscribeToTime;
                if (time == 0) {
                    LocalSubEntity localSub = mSubs.get(e.uid);
                    if (localSub != null) {
                        time = localSub.subTime / 1000;
                    }
                }
                e.subscribeTime = time;
                e.nickname = item.tLive.sNick;
                e.parseCount(item.tLive.iAttendeeCount);
                ListEx.add(list, e);
            }
        } else {
            // Logged out, living entries come from the parsed TVListItems. Their subscribe time
            // comes only from the local entry and keeps its default when there is none.
            for (TVListItem item : subscribeTabEntity.livingList) {
                SubscribedAnchorEntity e = new SubscribedAnchorEntity();
                e.uid = item.lUid;
                e.avatar = item.sActorUrl;
                e.isLiving = true;
                LocalSubEntity localSub = mSubs.get(e.uid);
                if (localSub != null)
                    e.subscribeTime = localSub.subTime / 1000;
                e.nickname = item.sNick;
                e.parseCount(item.iAttendeeCount);
                ListEx.add(list, e);
            }
        }
        // Offline anchors follow the living ones, unchanged.
        ListEx.addAll(list, subscribeTabEntity.unLiveList);
        ArkUtils.send(new IUserInfoModule.UserSubscribeListExpEvent(true, list));
    }

    /**
     * Takes the local path when logged out, and also when presenterId is in mSubs while logged in.
     * Only otherwise is the server asked for the relation.
     */
    @Override
    public void getSubscribeState(final long presenterId, final AsyncCallBack<ISubscribeModule.SubscribeInfoEvent> callBack) {
        ILoginModule loginModule = ServiceCenter.getService(ILoginModule.class);
        if (!loginModule.isLogin() || mSubs.get(presenterId) != null) {
            updateLocalSubscribeState(presenterId, callBack);
        } else {
            updateSubscribeState(presenterId, callBack);
        }
    }

    /**
     * 获取本地订阅信息
     *
     * @param presenterId
     */
    private void updateLocalSubscribeState(final long presenterId, @Nullable final AsyncCallBack<ISubscribeModule.SubscribeInfoEvent> callBack) {
        // The presenter profile is fetched only for its subscriber count; whether the presenter is
        // subscribed comes from mSubs alone.
        KLog.debug(TAG, "updateLocalSubscribeState " + presenterId);
        new NFTVUiWupFunction.getUserProFile(presenterId) {
            @Override
            public void onResponse(GetUserProfileRsp presenterProfile, boolean fromCache) {
                super.onResponse(presenterProfile, fromCache);
                gameLiveSubscribeCount.set(presenterProfile.tUserProfile.tUserBase.iSubscribedCount);
                boolean isSub = mSubs.get(presenterId) != null;
                if (callBack != null) {
                    callBack.onResponse(new ISubscribeModule.SubscribeInfoEvent(presenterId, isSub, true, presenterProfile.tUserProfile.tUserBase.iSubscribedCount), fromCache);
                }
                ArkUtils.send(new IUserInfoModule.SubscribeStateEvent(presenterId, true, isSub));
                ILiveInfoModule liveInfoModule = ServiceCenter.getService(ILiveInfoModule.class);
                // When the profile belongs to the current room's presenter, the room properties
                // take this result; any other presenter clears the room status.
                if (liveInfoModule.getLiveInfo().getPresenterUid() == presenterProfile.tUserProfile.tUserBase.lUid) {
                    gameLiveSubscribeStatus.set(isSub);
                    gameLiveSubscribeCount.set(presenterProfile.tUserProfile.tUserBase.iSubscribedCount);
                } else {
                    gameLiveSubscribeStatus.set(false);
                }
            }

            @Override
            public void onError(DataException e, boolean fromCache) {
                super.onError(e, fromCache);
                if (callBack != null) {
                    callBack.onError(0, e.toString(), fromCache);
                }

                // Failure is sent as an unsuccessful state event. Its third argument is true here
                // but false on the server path.
                ArkUtils.send(new IUserInfoModule.SubscribeStateEvent(presenterId, false, true));
            }
        }.execute();
    }

    /**
     * Builds a Subscriber of type 1 keyed by the login uid and an Activity of type 2 keyed by
     * presenterId, both written as decimal strings. The request runs with CacheType.NetOnly,
     * unlike the NetFirst requests of the local list path.
     */
    private void updateSubscribeState(final long presenterId, @Nullable final AsyncCallBack<ISubscribeModule.SubscribeInfoEvent> callBack) {
        KLog.debug(TAG, "updateSubscribeState " + presenterId);
        Subscriber subscriber = new Subscriber();
        subscriber.iType = 1;
        subscriber.sKey = ServiceCenter.getService(ILoginModule.class).getUid() + "";

        Activity activity = new Activity();
        activity.iType = 2;
        activity.sKey = presenterId + "";

        new GameLiveWupFunction.getSubscribeStatus(subscriber, activity) {
            @Override
            public void onResponse(SubscribeStatusResp response, boolean fromCache) {
                super.onResponse(response, fromCache);

                // iStatus equal to 1 is treated as subscribed, and any other value as not
                // subscribed.
                if (callBack != null)
                    callBack.onResponse(new ISubscribeModule.SubscribeInfoEvent(presenterId, response.iStatus == 1, true, response.iSubscribedCount), fromCache);
                ILiveInfoModule liveInfoModule = ServiceCenter.getService(ILiveInfoModule.class);
                long presenterUid = liveInfoModule.getLiveInfo().getPresenterUid();
                // Room properties change only when the queried presenter is the current room's
                // presenter.
                if (presenterId == presenterUid) {
                    gameLiveSubscribeStatus.set(response.iStatus == 1);
                    gameLiveSubscribeCount.set(response.iSubscribedCount);
                }
                ArkUtils.send(new IUserInfoModule.SubscribeStateEvent(presenterId, true, response.iStatus == 1));
            }

            @Override
            public void onError(DataException e, boolean fromCache) {
                super.onError(e, fromCache);

                if (callBack != null)
                    callBack.onError(0, e.toString(), fromCache);

                ArkUtils.send(new IUserInfoModule.SubscribeStateEvent(presenterId, false, false));
            }
        }.execute(CacheType.NetOnly);
    }

    /**
     * Collects the two responses of the logged-out list build. It is written from the request
     * callbacks and read once the countdown ends.
     */
    static class LocalSubscribeResult {
        GetUserProfileBatchRsp userProfileRsp;
        GetNFTVLiveInfoByUidRsp liveInfoRsp;
        private boolean isSuccess = true;

        /**
         * Sticky: once false it stays false, so a later success cannot undo an earlier failure.
         */
        synchronized void updateSuccessState(boolean b) {
            if (!isSuccess) {
                return;
            }
            isSuccess = b;
        }

        /**
         * Also requires both responses, so live info present with null profiles still counts as
         * failure.
         */
        public boolean isSuccess() {
            return isSuccess && liveInfoRsp != null && userProfileRsp != null;
        }
    }

}
