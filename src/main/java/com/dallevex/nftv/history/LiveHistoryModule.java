/*
 * Keeps the viewer's watch history on disk and pairs it with current live status from the server.
 * addWatchHistory writes one row per presenter on a background thread. getWatchHistory loads rows
 * newest first and asks the server which of those presenters are live. It then updates the
 * matching rows in one transaction, stores the full list in mHistoryList and reports through the
 * callback. getWatchHistoryList reads that cached list, so it reflects only the latest completed
 * lookup, and onStop empties it. All database work runs off the caller's thread through
 * KHandlerThread.runAsync.
 */
package com.dallevex.nftv.history;

import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;

import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.nftv.common.db.WatchHistoryDao;
import com.dallevex.nftv.common.db.entity.WatchHistoryEntity;
import com.dallevex.nftv.common.util.PUtil;
import com.dallevex.nftv.history.entity.DeleteWatchHistoryResponse;
import com.dallevex.nftv.history.entity.GetWatchHistoryResponse;
import com.dallevex.nftv.login.api.ILoginModule;
import com.duowan.HUYA.GetNFTVLiveInfoByUidItem;
import com.duowan.HUYA.GetNFTVLiveInfoByUidReq;
import com.duowan.HUYA.GetNFTVLiveInfoByUidRsp;
import com.duowan.HUYA.UserHistoryData;
import com.dallevex.nftv.util.lang.db.DBManager;
import com.dallevex.nftv.util.module.DataCallback;
import com.dallevex.nftv.wup.WupHelper;
import com.dallevex.nftv.wup.nftvui.NFTVUiWupFunction;
import com.dallevex.oak.componentkit.service.AbsXService;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.raldavex.collections.ListEx;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LiveHistoryModule extends AbsXService implements ILiveHistoryModule {
    private static final String TAG = "LiveHistoryModule";
    /**
     * Whole list from the last getWatchHistory whose live-info request succeeded; emptied at the
     * start of each getWatchHistory call and on stop.
     */
    private List<WatchHistoryEntity> mHistoryList = new ArrayList<>();

    @Override
    public void onStop() {
        super.onStop();
        ListEx.clear(mHistoryList);
    }

    @Override
    public List<WatchHistoryEntity> getWatchHistoryList() {
        // Returns a new list holding only the entities the server marked as live, in the stored
        // newest-first order; it is empty before any successful getWatchHistory.
        List<WatchHistoryEntity> livingList = new ArrayList<>();
        for (WatchHistoryEntity entity : mHistoryList) {
            if (entity.isLiving) {
                ListEx.add(livingList, entity);
            }
        }
        return livingList;
    }

    @Override
    public void getLocalHistoryList(int limit, DataCallback<ArrayList<Long>> callback) {
        KHandlerThread.runAsync(() -> {
            WatchHistoryDao historyDao = DBManager.getDao(WatchHistoryDao.class);
            // Integer.MAX_VALUE means no limit and loads every row; any other value becomes a
            // limit string, so 5 becomes "5". With no DAO the list is empty, and the callback
            // still reports success.
            List<WatchHistoryEntity> list = historyDao != null ? (limit == Integer.MAX_VALUE ? historyDao.loadAll() : historyDao.loadByLimit(limit + "")) : new ArrayList<WatchHistoryEntity>(0);
            ArrayList<Long> uids = new ArrayList<>();
            for (WatchHistoryEntity entity : list) {
                ListEx.add(uids, entity.uid);
            }
            callback.onDataResult(true, uids);
        });
    }

    @Override
    public void getWatchHistory(int context, String limit, WatchHistoryCallback callback) {
        KHandlerThread.runAsync(() -> {
            WatchHistoryDao historyDao = DBManager.getDao(WatchHistoryDao.class);
            // An empty or null limit string loads all rows; a missing DAO yields an empty list.
            List<WatchHistoryEntity> list = historyDao != null ? (TextUtils.isEmpty(limit) ? historyDao.loadAll() : historyDao.loadByLimit(limit)) : new ArrayList<>();
            ArrayList<Long> uids = new ArrayList<>();
            LongSparseArray<WatchHistoryEntity> historyEntityMap = new LongSparseArray<>();
            // The night flag is computed once and stamped on every loaded entity, so all entries
            // of one response agree.
            boolean isNightDeep = PUtil.isNightDeep();
            for (WatchHistoryEntity entity : list) {
                entity.isNightDeep = isNightDeep;
                ListEx.add(uids, entity.uid);
                historyEntityMap.put(entity.uid, entity);
            }
            // Clearing here means a failed or empty lookup leaves the cache empty; it is refilled
            // only in the success handler.
            ListEx.clear(mHistoryList);
            // With no stored history no request is sent, and the callback gets the empty list
            // flagged as success.
            if (uids.size() == 0) {
                if (callback != null) {
                    GetWatchHistoryResponse response = new GetWatchHistoryResponse(context, list, true);
                    callback.onWatchHistoryResult(response);
                }
                return;
            }
            getLiveInfoListsByUid(context, uids, list, historyEntityMap, callback);
        });
    }

    private boolean isNightDeep() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 2);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        long nightDeepStart = calendar.getTimeInMillis();

        calendar.set(Calendar.HOUR_OF_DAY, 8);
        long nightDeepEnd = calendar.getTimeInMillis();

        long currentTime = System.currentTimeMillis();
        KLog.debug(TAG, "start:%s, current:%s, end:%s", nightDeepStart, currentTime, nightDeepEnd);
        return currentTime >= nightDeepStart && currentTime <= nightDeepEnd;
    }

    /**
     * Sends one request carrying every stored presenter uid. historyEntityMap lets the response
     * find each entity by presenter uid without scanning the list. The same entity objects sit in
     * list, so updates made through the map appear in what the callback receives.
     */
    private void getLiveInfoListsByUid(int context, ArrayList<Long> uids, List<WatchHistoryEntity> list,
                                       LongSparseArray<WatchHistoryEntity> historyEntityMap,
                                       WatchHistoryCallback callback) {
        GetNFTVLiveInfoByUidReq req = new GetNFTVLiveInfoByUidReq();
        req.tId = WupHelper.getUserId();
        req.vUids = uids;
        new NFTVUiWupFunction.GetLiveInfoListsByUids(req) {
            @Override
            public void onResponse(GetNFTVLiveInfoByUidRsp rsp, boolean fromCache) {
                super.onResponse(rsp, fromCache);
                List<GetNFTVLiveInfoByUidItem> itemList = rsp.vItem;
                // A null or empty item list skips all updates, yet the handler still caches the
                // list and reports success, with every entry left not live.
                if (itemList != null && itemList.size() > 0) {
                    List<WatchHistoryEntity> updateList = new ArrayList<>();
                    for (GetNFTVLiveInfoByUidItem item : itemList) {
                        // Items lacking live details, or naming a presenter not in the map, are
                        // skipped and leave that entity not live.
                        if (item == null || item.tLive == null) {
                            continue;
                        }
                        WatchHistoryEntity entity = historyEntityMap.get(item.tLive.lUid);
                        if (entity == null) {
                            continue;
                        }
                        entity.streamList = item.vStreamInfo;
                        entity.isLiving = true;
                        // Existing history data is updated in place, so fields the server does not
                        // send, such as the viewer id lId, keep their stored values; an entity
                        // without data gets a fresh object.
                        UserHistoryData data = entity.historyData == null ? new UserHistoryData() : entity.historyData;
                        data.lPid = item.tLive.lUid;
                        data.sPnick = item.tLive.sNick;
                        data.iGameId = item.tLive.iGameId;
                        data.sGameName = item.tLive.sGameName;
                        data.sLiveIntro = item.tLive.sLiveDesc;
                        data.sScreenshot = item.tLive.sVideoCaptureUrl;
                        data.eSource = item.tLive.iSourceType;
                        data.iStartTime = item.tLive.iStartTime;
                        data.iEndTime = item.tLive.iEndTime;
                        data.lLiveId = item.tLive.lLiveId;
                        data.lTid = item.tLive.lChannelId;
                        data.lSid = item.tLive.lSubchannel;
                        data.lYYId = item.tLive.lYYId;
                        // An empty avatar from the server keeps the previously stored avatar.
                        if (!TextUtils.isEmpty(item.tLive.sAvatarUrl)) {
                            data.sIndiDomain = item.tLive.sAvatarUrl;
                        }
                        entity.historyData = data;
                        ListEx.add(updateList, entity);
                    }

                    // Only entities found live are written back, all inside one transaction
                    // through runInTx.
                    if (updateList.size() > 0) {
                        WatchHistoryDao historyDao = DBManager.getDao(WatchHistoryDao.class);
                        if (historyDao != null) {
                            historyDao.runInTx(() -> {
                                for (WatchHistoryEntity entity : updateList) {
                                    historyDao.update(entity);
                                }
                            });
                        }
                    }
                }
                // The whole list, live or not, goes into the cache; getWatchHistoryList filters it
                // later.
                ListEx.addAll(mHistoryList, list);
                if (callback != null) {
                    GetWatchHistoryResponse response = new GetWatchHistoryResponse(context, list, true);
                    callback.onWatchHistoryResult(response);
                }
            }

            @Override
            public void onError(DataException error, boolean fromCache) {
                super.onError(error, fromCache);
                if (callback != null) {
                    // On failure the loaded entries are still returned, all marked not live, with
                    // the success flag false.
                    GetWatchHistoryResponse response = new GetWatchHistoryResponse(context, list, false);
                    callback.onWatchHistoryResult(response);
                }
            }
        }.execute();
    }

    @Override
    public void addWatchHistory(BeginLiveNotice notice) {
        if (notice == null) {
            return;
        }
        KHandlerThread.runAsync(() -> {
            WatchHistoryEntity historyEntity = new WatchHistoryEntity();
            // The viewer's uid comes from the login service and is stored in lId, while the row is
            // keyed by the presenter's uid.
            long uid = ServiceCenter.getService(ILoginModule.class).getUid();
            historyEntity.uid = notice.lPresenterUid;
            // Stamping the current time as updateTime moves this presenter to the front of
            // newest-first loads.
            historyEntity.updateTime = System.currentTimeMillis();
            UserHistoryData data = new UserHistoryData();
            data.lId = uid;
            data.lPid = notice.lPresenterUid;
            data.sPnick = notice.sNick;
            data.iGameId = notice.iGameId;
            data.sGameName = notice.sGameName;
            data.sLiveIntro = notice.sLiveDesc;
            data.sScreenshot = notice.sVideoCaptureUrl;
            data.eSource = notice.iSourceType;
            data.iStartTime = notice.iStartTime;
            data.lLiveId = notice.lLiveId;
            data.lTid = notice.lChannelId;
            data.lSid = notice.lSubChannelId;
            data.lYYId = notice.lYYId;
            if (!TextUtils.isEmpty(notice.sAvatarUrl)) {
                data.sIndiDomain = notice.sAvatarUrl;
            }
            historyEntity.historyData = data;
            WatchHistoryDao historyDao = DBManager.getDao(WatchHistoryDao.class);
            if (historyDao != null) {
                // The row is written by insert-or-replace on the presenter key, so watching the
                // same presenter again leaves a single row with the newer details.
                historyDao.insertOrReplace(historyEntity);
            }
        });
    }

    @Override
    public void deleteWatchHistory(int context,int position, long presenterId,
                                   IDeleteAllWatchHistoryResponse callback) {
        KHandlerThread.runAsync(new Runnable() {
            @Override
            public void run() {
                WatchHistoryDao historyDao = DBManager.getDao(WatchHistoryDao.class);
                // A missing DAO gives -1 and a failed response; any result of zero or more counts
                // as success. The position is echoed back so the caller can find the item it
                // removed.
                int result = historyDao != null ? historyDao.delete(presenterId) : -1;
                if (callback != null) {
                    DeleteWatchHistoryResponse response = new DeleteWatchHistoryResponse(context, position, result >= 0);
                    callback.onResult(response);
                }
            }
        });
    }

    @Override
    public void deleteAllWatchHistory(int context, IDeleteAllWatchHistoryResponse callback) {
        KHandlerThread.runAsync(new Runnable() {
            @Override
            public void run() {
                WatchHistoryDao historyDao = DBManager.getDao(WatchHistoryDao.class);
                int result = historyDao != null ? historyDao.deleteAll() : -1;
                KLog.info(TAG, "====deleteAllWatchHistory->result:%s, context:%s====", result, context);
                if (callback != null) {
                    // No single item is involved, so the position is passed as -1.
                    DeleteWatchHistoryResponse response = new DeleteWatchHistoryResponse(context,-1, result >= 0);
                    callback.onResult(response);
                }
            }
        });
    }


}
