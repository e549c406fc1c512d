/*
 * Holds the signed-in user's profile and the subscribe and watch-history state, and sends record
 * operations either to server requests or to the local record store, depending on login state. The
 * profile and activity area come from the personal-center request, made on login or by
 * queryUserInfo, and are cleared on logout. Subscribe status and local-sync state are
 * DependencyProperty values that views bind to. Each call that changes records raises
 * userRecordChanged, and userRecordChanged() reads and clears it. syncLocalData2Server uploads
 * local records in a fixed order: subscribed live items, subscribed programs, then history.
 * History and program uploads go in batches of at most 50, and each request starts from the
 * previous request's callback.
 */
package com.dallevex.nftv.userinfo.impl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.duowan.HUYA.AddNFTVUserArchiveBatchRsp;
import com.duowan.HUYA.CheckNFTVUserArchiveRsp;
import com.duowan.HUYA.GetNFTVPersonalCenterRsp;
import com.duowan.HUYA.NFTVListItem;
import com.duowan.HUYA.NFTVListThemeV2;
import com.duowan.HUYA.NFTVPersonalCenterActArea;
import com.duowan.HUYA.RemoveNFTVUserArchiveRsp;
import com.duowan.HUYA.UserProfile;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.authentication.NFAuthHelper;
import com.dallevex.nftv.login.api.EventLogin;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.nftv.userinfo.api.IUserInfoModule;
import com.dallevex.nftv.userinfo.impl.db.entity.UserRecordEntity;
import com.dallevex.nftv.util.lang.db.AbstractDao;
import com.dallevex.nftv.util.module.DataCallback;
import com.dallevex.nftv.wup.nftvui.NFTVUiWupFunction;
import com.dallevex.oak.componentkit.service.AbsXService;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.dallevex.nftv.util.lang.db.DBManager;
import com.dallevex.nftv.userinfo.impl.db.WatchHistoryDao;
import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelEvent.OnLeaveChannel;
import app.core.BindingHelper;
import app.core.SafeMaps;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.nftv.userinfo.impl.db.UserSubscribeDao;
import app.core.UserRecordListBuilder;

public class UserInfoModule extends AbsXService implements IUserInfoModule {

    public static final String TAG = "UserInfoModule";
    /**
     * Static, so every instance shares it. It holds the profile from the last successful
     * personal-center response and stays unchanged when a request fails.
     */
    private static final DependencyProperty<UserProfile> INFO_PROPERTY = new DependencyProperty<UserProfile>(null);
    /**
     * Starts at 0. syncLocalData2Server sets it to 1 when the upload starts and to 2 when the
     * chain ends. isSyncingLocalToServer checks only for 1, and updateSyncLocalToState can set any
     * value.
     */
    private final DependencyProperty<Integer> mSyncLocalData = new DependencyProperty(0);
    /**
     * Subscribe state of the item most recently checked, added or removed. Server responses and
     * local results set it, and leaving a live channel resets it to false.
     */
    private final DependencyProperty<Boolean> mSubscribeStatus = new DependencyProperty(false);
    /**
     * Dirty flag raised by every record-changing call, even when that call does nothing further.
     * userRecordChanged() reads it and clears it.
     */
    private boolean userRecordChanged = false;
    private boolean hasLocalRecord=false;
    /**
     * Static. It is replaced on each successful profile response and is not cleared on logout.
     */
    private static NFTVPersonalCenterActArea centerActArea = null;

    /**
     * 批量上报订阅或观看记录
     *
     * @param resultCallback  回调方法
     */
    private void addNFTVUserArchiveBatch(Map<Long, Long> idMap, boolean isSubscribe, boolean isLive, @Nullable DataCallback<Boolean> resultCallback) {
        // idMap maps each id to a time in seconds, as the callers build it. The response body is
        // never inspected: any response counts as success and sets mSubscribeStatus to true, and
        // any error gives the callback (false, null).
        new NFTVUiWupFunction.AddNFTVUserArchiveBatch(idMap, isSubscribe, isLive) {
            @Override
            public void onResponse(AddNFTVUserArchiveBatchRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                KLog.info(TAG, "addNFTVUserArchiveBatch, success:%s, %s", isSubscribe, isLive);
                mSubscribeStatus.set(true);
                if (null != resultCallback) {
                    resultCallback.onDataResult(true, null);
                }
            }


            @Override
            public void onError(DataException error, boolean fromCache) {
                super.onError(error, fromCache);
                KLog.info(TAG, "addNFTVUserArchiveBatch, fail:%s, %s", isSubscribe, isLive);
                if (null != resultCallback) {
                    resultCallback.onDataResult(false, null);
                }
            }
        }.execute(CacheType.NetFirst);
    }

    /**
     *
     *  检查是否有关注
     *
     * @param id  id
     * @param isSubscribe  type
     * @param resultCallback  回调方法
     */
    private void deNetCheckNFTVUserArchive(long id, boolean isSubscribe, @Nullable DataCallback<Boolean> resultCallback) {

        KLog.info(TAG,"deNetCheckNFTVUserArchive request, id=%s, isLive=%s", id, isSubscribe);
        // An iFlag of 1 means subscribed, and every other value means not subscribed. A null
        // response returns without calling resultCallback, so a caller waiting on it, such as
        // subscribeIfNeed, gets no reply.
        new NFTVUiWupFunction.CheckNFTVUserArchive(id,isSubscribe) {
            @Override
            public void onResponse(CheckNFTVUserArchiveRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                if (null == response) {
                    return;
                }
                mSubscribeStatus.set(response.iFlag==1);
                if (null != resultCallback) {
                    resultCallback.onDataResult(true, response.iFlag==1);
                }
                KLog.info(TAG,"deNetDeleteRequest success, id=%s, isLive=%s", id, isSubscribe);
            }


            @Override
            public void onError(DataException error, boolean fromCache) {
                super.onError(error, fromCache);
                if (null != resultCallback) {
                    resultCallback.onDataResult(false, null);
                }
                KLog.info(TAG,"deNetDeleteRequest fail, id=%s, isLive=%s", id, isSubscribe);
            }
        }.execute(CacheType.NetFirst);
    }

    /**
     * 删除业务为网络请求时，封装具体请求
     *
     * @param id  id
     * @param isSubscribe type
     * @param resultCallback  回调方法
     */
    private void deNetDeleteRequest(long id, boolean isSubscribe, boolean isLive, @Nullable DataCallback<Boolean> resultCallback) {
        KLog.info(TAG, "deNetDeleteRequest request, id=%s, isSubscribe=%s, isLive=%s", id, isSubscribe, isLive);
        // Callers fill the flags differently. deleteWatchHistory passes (false, isLive), deleting
        // all history passes id -1 with (false, true), and unSubscribeTo passes (true, its
        // isSubscribe). Any response resets mSubscribeStatus to false.
        new NFTVUiWupFunction.RemoveNFTVUserArchive(id, isSubscribe, isLive) {
            @Override
            public void onResponse(RemoveNFTVUserArchiveRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                mSubscribeStatus.set(false);
                if (null != resultCallback) {
                    resultCallback.onDataResult(true, null);
                }
                KLog.info(TAG, "deNetDeleteRequest success, id=%s, isSubscribe=%s, isLive=%s", id, isSubscribe, isLive);
            }


            @Override
            public void onError(DataException error, boolean fromCache) {
                super.onError(error, fromCache);
                if (null != resultCallback) {
                    resultCallback.onDataResult(false, null);
                }
                KLog.info(TAG, "deNetDeleteRequest fail, id=%s, isSubscribe=%s, isLive=%s", id, isSubscribe, isLive);
            }
        }.execute(CacheType.NetFirst);
    }

    /**
     * 请求个人信息
     *
     * @param resultCallback 结果回调
     */
    private void requestUserInfo(DataCallback<UserProfile> resultCallback) {
        new NFTVUiWupFunction.GetNFTVPersonalCenter() {
            @Override
            public void onResponse(GetNFTVPersonalCenterRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                // The HD avatar replaces sAvatarUrl before the profile is published, so observers
                // and the callback see the HD link.
                if(response.tProfile != null && response.tProfile.tUserBase != null) {
                    response.tProfile.tUserBase.sAvatarUrl = response.sHDAvatar;
                }
                // The activity area is stored before INFO_PROPERTY fires, so observers reacting to
                // the new profile already read the matching area.
                centerActArea = response.tActArea;
                INFO_PROPERTY.set(response.tProfile);
                // Sends SyncStateFlag(true) through the event bus after the profile is set. The
                // error path sends false instead.
                ArkUtils.send(new IUserInfoModule.SyncStateFlag(true));
                if (null != resultCallback) {
                    resultCallback.onDataResult(true, response.tProfile);
                }
            }

            @Override
            public void onError(DataException error, boolean fromCache) {
                super.onError(error, fromCache);
                ArkUtils.send(new IUserInfoModule.SyncStateFlag(false));
                if (null != resultCallback) {
                    resultCallback.onDataResult(false, null);
                }
            }
        }.execute(CacheType.NetFirst);
    }

    @Override
    public UserProfile getUserBase() {
        return INFO_PROPERTY.get();
    }

    @Override
    public void queryUserInfo() {
        // When logged out there is no request, so observers keep their current value.
        if (!ServiceCenter.getService(ILoginModule.class).isLogin()) {
            return;
        }
        // The null callback means the result arrives only through INFO_PROPERTY and the
        // SyncStateFlag event.
        DataCallback<UserProfile> callback = null;
        requestUserInfo(callback);
    }

    @Override
    public NFTVPersonalCenterActArea getPersonalCenterActArea(){
        return centerActArea;
    }

    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onLogout(EventLogin.LoginOut event) {
        // Clears only the profile. centerActArea keeps the last value.
        INFO_PROPERTY.reset();
    }

    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onLoginSuccess(EventLogin.LoginResultEvent event) {
        DataCallback<UserProfile> callback = null;
        // The follow-up authorization runs only for a login the user started, not an auto login.
        // A missing profile gives an empty nickname.
        if (!event.fromAutoLogin) {
            // This lambda runs on both success and failure, so loginAuth is called even when the
            // profile request failed.
            callback = (success, data) -> {
                String nickname = ( data == null || data.tUserBase == null ) ? "" : data.tUserBase.sNickName;
                NFAuthHelper.loginAuth(nickname, true, ServiceCenter.getService(ILoginModule.class).getLoginType());
            };
        }
        requestUserInfo(callback);
    }

    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onLogout(OnLeaveChannel event) {
        mSubscribeStatus.set(false);
    }

    @Override
    public void observerUserBase(DependencyProperty.Observer<UserProfile> observer) {
        // Registers the observer with bind. unObserverUserBase removes it with unsubscribe.
        INFO_PROPERTY.bind(observer);
    }

    @Override
    public void unObserverUserBase(DependencyProperty.Observer<UserProfile> observer) {
        INFO_PROPERTY.unsubscribe(observer);
    }




    @Override
    public <V> void bindingSubscribeStatus(V view, ViewBinder<V, Boolean> viewBinder) {
        BindingHelper.bindingView(view, mSubscribeStatus, viewBinder);
    }

    @Override
    public <V> void unbindSubscribeStatus(V view) {
        BindingHelper.unbinding(view, mSubscribeStatus);
    }

    @Override
    public boolean isSyncingLocalToServer() {
        // 1 is the value syncLocalData2Server sets while its upload chain is running.
        return mSyncLocalData.get() == 1;
    }

    @Override
    public <V> void bindSyncLocalDataState(V view, ViewBinder<V, Integer> viewBinder) {
        BindingHelper.bindingView(view, mSyncLocalData, viewBinder);
    }

    @Override
    public <V> void unbindSyncLocalDataState(V view) {
        BindingHelper.unbinding(view, mSyncLocalData);
    }

    @Override
    public boolean userRecordChanged(){
        // Read and clear: a second call returns false until another record change raises the flag
        // again.
        boolean changed = userRecordChanged;
        userRecordChanged = false;
        return changed;
    }

    @Override
    public void hasLocalRecord(boolean hasLocal){
        this.hasLocalRecord = hasLocal;
    }

    @Override
    public boolean hasLocalRecord(){
        return hasLocalRecord;
    }

    @Override
    public void updateSyncLocalToState(int state) {
        // Setting an equal value would not notify, so reNotify pushes the same state to bound
        // views again.
        if(mSyncLocalData.get() != state) {
            mSyncLocalData.set(state);
        } else {
            mSyncLocalData.reNotify();
        }
    }

    @Override
    public boolean getCurSubscribeState() {
        return mSubscribeStatus.get();
    }

    @Override
    public void getSubscribeState(long id,boolean isSubscribe, DataCallback<Boolean> resultCallback) {
        // The logged-in path checks resultCallback for null. The logged-out path calls it directly
        // and answers synchronously from local records, so callers must pass one here.
        if (ServiceCenter.getService(ILoginModule.class).isLogin()) {
            deNetCheckNFTVUserArchive(id,isSubscribe, resultCallback);
        } else {
            boolean flag = UserRecordListBuilder.isSubscribed(id,isSubscribe);
            mSubscribeStatus.set(flag);
            resultCallback.onDataResult(true, flag);
        }
    }

    @Override
    public void addWatchHistory(long id, boolean isLive, @Nullable DataCallback<Boolean> resultCallback) {
        // The flag is raised before the login check, so a logged-in call marks records changed
        // even though nothing is stored.
        userRecordChanged = true;
        if (ServiceCenter.getService(ILoginModule.class).isLogin()) {
            // 登录状态下不记录本地历史
            return;
        }
        // Local history is kept only while logged out. The server is assumed to track history for
        // logged-in users.
        UserRecordListBuilder.addHistory(id, isLive, resultCallback);
    }

    @Override
    public void getLocalRecord(@NonNull DataCallback<List<NFTVListItem>> resultCallBack) {
        UserRecordListBuilder.getLocalRecord(resultCallBack);
    }

    @Override
    public void deleteWatchHistory(long id,boolean isLive, @Nullable DataCallback<Boolean> resultCallback) {
        userRecordChanged = true;
        if (ServiceCenter.getService(ILoginModule.class).isLogin()) {
            // false fills deNetDeleteRequest's isSubscribe slot, so this removes a history record
            // rather than a subscription.
            deNetDeleteRequest(id, false,isLive, resultCallback);
        } else {
            UserRecordListBuilder.removeHistory(id,isLive, resultCallback);
        }
    }

    @Override
    public void deleteAllWatchHistory(@Nullable DataCallback<Boolean> resultCallback) {
        userRecordChanged = true;
        if (ServiceCenter.getService(ILoginModule.class).isLogin()) {
            // id 为 -1 表示删除全部历史
            deNetDeleteRequest(-1L,false,true,resultCallback);
        } else {
            UserRecordListBuilder.deleteAllHistory(resultCallback);
        }
    }

    @Override
    public void deleteLocalHistory(@Nullable DataCallback<Boolean> resultCallback) {
        userRecordChanged = true;
        // Both tables are cleared on a background thread. The callback is posted back to the main
        // thread, and only after both deletes have run.
        KHandlerThread.runAsync(() -> {
            AbstractDao historyRecordDao = DBManager.getDao(WatchHistoryDao.class);
            if (null != historyRecordDao) {
                // A missing DAO is skipped, and success is still reported.
                historyRecordDao.deleteAll();
            }
            AbstractDao subscribeRecordDao = DBManager.getDao(UserSubscribeDao.class);
            if (null != subscribeRecordDao) {
                subscribeRecordDao.deleteAll();
            }
            if (resultCallback != null) {
                KHandlerThread.runOnMainThread(() -> resultCallback.onDataResult(true, null));
            }
        });
    }

    @Override
    public void subscribeIfNeed(long id , boolean isSubscribe, @Nullable DataCallback<Boolean> resultCallback) {
        // Toggles the item's state. If the check returns (true, true) it unsubscribes, and if it
        // returns (true, false) it subscribes. A failed check gives (false, null) and changes
        // nothing.
        getSubscribeState(id,isSubscribe, (success, subscribed) -> {
            if (!success) {
                if (resultCallback != null) {
                    resultCallback.onDataResult(false, null);
                }
                return;
            }
            if (subscribed) {
                unSubscribeTo(id,isSubscribe, resultCallback);
            } else {
                subscribeTo(id,isSubscribe, resultCallback);
            }
        });
    }

    private void subscribeTo(long id ,boolean isSubscribe, @Nullable DataCallback<Boolean> resultCallback) {
        userRecordChanged = true;
        if (ServiceCenter.getService(ILoginModule.class).isLogin()) {
            HashMap<Long, Long> liveIdMap = new HashMap<>();
            // Uses the current time in seconds as the map value.
            SafeMaps.put(liveIdMap,id,System.currentTimeMillis() / 1000L);
            addNFTVUserArchiveBatch(liveIdMap,true, isSubscribe,resultCallback);
        } else {
            // Local storage sets mSubscribeStatus only on success. A failure passes through to the
            // caller and leaves the status unchanged.
            UserRecordListBuilder.addSubscribe(id, isSubscribe, (success, data) -> {
                if (success) {
                    mSubscribeStatus.set(true);
                }
                if(resultCallback != null) {
                    resultCallback.onDataResult(success, data);
                }
            });
        }
    }


    @Override
    public void unSubscribeTo(long id,boolean isSubscribe, @Nullable DataCallback<Boolean> resultCallback) {
        userRecordChanged = true;
        if (ServiceCenter.getService(ILoginModule.class).isLogin()) {
            // true selects subscription removal, and the caller's isSubscribe value goes into the
            // isLive slot.
            deNetDeleteRequest(id,true,isSubscribe, resultCallback);
        } else {

            UserRecordListBuilder.removeSubscribe(id,isSubscribe, (success, data) -> {
                if (success) {
                    mSubscribeStatus.set(false);
                }
                if (resultCallback != null) {
                    resultCallback.onDataResult(success, data);
                }
            });
        }
    }

    @Override
    public void getLocalSubscribeList( @NonNull DataCallback<List<NFTVListThemeV2>> resultCallBack) {
        UserRecordListBuilder.getLocalSubscribeList(resultCallBack);
    }

    @Override
    public void getLocalHistoryList(@NonNull DataCallback<List<NFTVListThemeV2>> resultCallBack) {
        UserRecordListBuilder.getLocalHistoryList(resultCallBack);
    }


    @Override
    public void syncLocalData2Server(@Nullable DataCallback<Boolean> resultCallback) {
        KLog.info(TAG, "syncLocalData2Server");

        // Set before the background work starts, so isSyncingLocalToServer is already true when
        // this method returns.
        mSyncLocalData.set(1);

        KHandlerThread.runAsync(() -> {
            UserSubscribeDao subscribeRecordDao = DBManager.getDao(UserSubscribeDao.class);
            WatchHistoryDao historyRecordDao = DBManager.getDao(WatchHistoryDao.class);

            List<UserRecordEntity> liveHistoryList = null;
            List<UserRecordEntity> subscribeLiveList = null;
            List<UserRecordEntity> subscribeProgramList = null;

            if (null != historyRecordDao) {
                liveHistoryList = historyRecordDao.loadAll();
            }
            if (null != subscribeRecordDao) {
                // Type 0 holds live-room subscriptions and type 1 holds program subscriptions.
                // Both lists stay null when the DAO is missing.
                subscribeLiveList = subscribeRecordDao.loadAllByType(0);
                subscribeProgramList = subscribeRecordDao.loadAllByType(1);
            }
            // 依次上报：订阅直播、订阅节目、观看历史
            if (FP.empty(subscribeLiveList)) {
                // The lambdas need effectively final locals, which these copies provide.
                List<UserRecordEntity> finalLiveHistoryList = liveHistoryList;
                uploadData(subscribeProgramList, true, (success, data) -> {
                    uploadData(finalLiveHistoryList, false, (success1, data1) -> {
                        // Every step moves on whatever its own result was, so the chain always
                        // ends in state 2 and reports true to the caller.
                        mSyncLocalData.set(2);
                        if(resultCallback != null) {
                            resultCallback.onDataResult(true,null);
                        }
                    });
                });
            } else {
                List<UserRecordEntity> finalSubscribeProgramList = subscribeProgramList;
                List<UserRecordEntity> finalLiveHistoryList = liveHistoryList;
                Map<Long, Long> idMap = new HashMap<>();
                // All live subscriptions go in one request with no 50-item limit. Each updateTime
                // is converted from milliseconds to seconds; for example, 5000 ms becomes 5.
                for (UserRecordEntity entity : subscribeLiveList) {
                    SafeMaps.put(idMap, entity.getId(), entity.getUpdateTime() / 1000L);

                }
                // The program subscriptions are uploaded only inside this callback, which fixes
                // the order live, then program, then history.
                addNFTVUserArchiveBatch(idMap, true,true, (success, data) -> {
                    uploadData(finalSubscribeProgramList, true, (success1, data1) -> {
                        uploadData(finalLiveHistoryList, false, (success2, data2) -> {
                            mSyncLocalData.set(2);
                            if(resultCallback != null) {
                                resultCallback.onDataResult(true,null);
                            }
                        });
                    });
                });
            }
        });

    }


    /**
     * 按类型（0 为直播，其余为节目）分批上报，每批最多 50 条
     */
    private void uploadData(List<UserRecordEntity> records, boolean isSubscribeRequest, DataCallback<Boolean> resultCallBack) {
        // A null or empty list reports success at once, so the sync chain continues.
        if (FP.empty(records)) {
            resultCallBack.onDataResult(true, null);
            return;
        }

        int liveBatch = 0;
        int programBatch = 0;
        SparseArray<Map<Long, Long>> idMapBatch = new SparseArray<>();
        SparseArray<Map<Long, Long>> programIdMapBatch = new SparseArray<>();
        // The counter resets when it reaches 50, before the next record is added. For example, 120
        // live records make batches 0, 1 and 2 with 50, 50 and 20 entries.
        final int MAX_ITEM = 50;
        int liveCount = 0, programCount = 0;
        Map<Long, Long> idMap = new HashMap<>(MAX_ITEM), programIdMap = new HashMap<>(MAX_ITEM);
        // Batch 0 of each type is registered even when empty. The second overload treats an empty
        // map as the end of that type.
        idMapBatch.put(liveBatch, idMap);
        programIdMapBatch.put(programBatch, programIdMap);
        for (UserRecordEntity entity : records) {
            if (entity == null) {
                continue;
            }
            // Type 0 goes to the live batches, and any other type goes to the program batches.
            if (entity.getType() == 0) {
                if (liveCount >= MAX_ITEM) {
                    liveCount = 0;
                    idMap = new HashMap<>(MAX_ITEM);
                    liveBatch++;
                    idMapBatch.put(liveBatch, idMap);
                }
                SafeMaps.put(idMap, entity.getId(), entity.getUpdateTime() / 1000L);
                liveCount++;
            } else {
                if (programCount >= MAX_ITEM) {
                    programCount = 0;
                    programIdMap = new HashMap<>(MAX_ITEM);
                    programBatch++;
                    programIdMapBatch.put(programBatch, programIdMap);
                }
                SafeMaps.put(programIdMap, entity.getId(), entity.getUpdateTime() / 1000L);
                programCount++;
            }
        }

        // Live batches are sent first with isLive true, then program batches with isLive false,
        // and only then is resultCallBack called.
        DataCallback<Boolean> callback = (success, data) -> uploadData(programIdMapBatch, isSubscribeRequest, false,0, resultCallBack);
        uploadData(idMapBatch, isSubscribeRequest,true,0, callback);
    }

    private void uploadData(SparseArray<Map<Long, Long>> idMapBatch, boolean isSubscribeRequest ,boolean isLive,int start, DataCallback<Boolean> resultCallBack) {
        // Batch keys run from 0 without gaps, so the key equals the index and the recursion ends
        // once start passes the last batch.
        if (idMapBatch == null || start >= idMapBatch.size()) {
            resultCallBack.onDataResult(true, null);
            return;
        }

        Map<Long, Long> idMap = idMapBatch.get(start, null);
        // An empty batch ends the chain with success. This happens when batch 0 of a type received
        // no records.
        if (FP.empty(idMap)) {
            resultCallBack.onDataResult(true, null);
            return;
        }
        // The next batch is sent only after this one answers, whether it succeeded or failed.
        // Failed batches are not retried, and the chain still ends by reporting true.
        addNFTVUserArchiveBatch(idMap, isSubscribeRequest,isLive,(success, data) -> {
            KLog.info(TAG, "uploadData success=%s, start:%s", start, success);
            uploadData(idMapBatch, isSubscribeRequest, isLive,start + 1, resultCallBack);
        });
    }

}
