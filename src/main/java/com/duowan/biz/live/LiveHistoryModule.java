/*
 * Keeps the viewer's watch history in a local database and refreshes its live status from the
 * server. getWatchHistory loads saved entries on a background task and sends their presenter uids
 * in one request. It writes back the live details of those the server returns, then fills the
 * in-memory list that getWatchHistoryList filters to living entries. That list is emptied at the
 * start of each load and on stop. Adding and deleting entries run in background tasks, touch only
 * the database and report through callbacks.
 */
package com.duowan.biz.live;

import android.support.annotation.NonNull;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;

import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.HUYA.GetNFTVLiveInfoByUidItem;
import com.duowan.HUYA.GetNFTVLiveInfoByUidReq;
import com.duowan.HUYA.GetNFTVLiveInfoByUidRsp;
import com.duowan.HUYA.UserHistoryData;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.duowan.base.utils.DataCallback;
import com.dallevex.nftv.wup.WupHelper;
import com.duowan.biz.wup.nftvui.NFTVUiWupFunction;
import com.duowan.db.WatchHistoryDao;
import com.duowan.db.WatchHistoryEntity;
import com.duowan.event.DeleteWatchHistoryResponse;
import com.duowan.event.GetWatchHistoryResponse;
import com.duowan.lang.db.DBManager;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.oak.componentkit.service.AbsXService;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.raldavex.collections.ListEx;

import java.util.ArrayList;
import java.util.List;

public class LiveHistoryModule extends AbsXService implements ILiveHistoryModule {

    private static final String TAG = "LiveHistoryModule";

    /**
     * Entries from the last successful getWatchHistory load, living or not. It stays empty when
     * the load found nothing or the request failed, because it is cleared before the request.
     */
    private List<WatchHistoryEntity> mHistoryList = new ArrayList<>();

    @Override
    protected void onStop() {
        super.onStop();
        ListEx.clear(mHistoryList);
    }

    @Override
    public List<WatchHistoryEntity> getWatchHistoryList() {
        // Builds a new list on each call holding only entries whose isLiving flag is set. For
        // example, after a refresh marks two of five entries living, two are returned.
        ArrayList<WatchHistoryEntity> liveList = new ArrayList<>();
        for (WatchHistoryEntity w : mHistoryList) {
            if (w.isLiving) {
                ListEx.add(liveList, w);
            }
        }
        return liveList;
    }
    /**
     * 只取本地数据
     */
    @Override
    public void getLocalHistoryList(final int count, @NonNull final DataCallback<ArrayList<Long>> callback) {
        // The query and the callback both run inside the runAsync task, not on the calling thread.
        KHandlerThread.runAsync(() -> {
            WatchHistoryDao dao = DBManager.getDao(WatchHistoryDao.class);
            // Integer.MAX_VALUE means no limit and loads every row; any other count is passed as
            // text to loadByLimit, so 20 becomes "20". With no dao the list is empty, but the
            // callback still reports success.
            List<WatchHistoryEntity> historyList = (null != dao)
                    ? count == Integer.MAX_VALUE
                    ? dao.loadAll()
                    : dao.loadByLimit("" + count)
                    : new ArrayList<>(0);
            ArrayList<Long> vUids = new ArrayList<>();
            for (WatchHistoryEntity h : historyList) {
                ListEx.add(vUids, h.uid);
            }
            callback.onDataResult(true, vUids);
        });
    }

    @Override
    public void getWatchHistory(final int startIndex, final String offset, final WatchHistoryCallback callback) {

        KHandlerThread.runAsync(() -> {
            WatchHistoryDao dao = DBManager.getDao(WatchHistoryDao.class);
            // An empty or null offset loads every row; otherwise offset is passed as the row
            // limit, the same way getLocalHistoryList passes its count.
            List<WatchHistoryEntity> cached = (null != dao)
                    ? TextUtils.isEmpty(offset)
                    ? dao.loadAll()
                    : dao.loadByLimit(offset)
                    : new ArrayList<>();
            ArrayList<Long> vUids = new ArrayList<>();
            // Maps each uid to the loaded entity object so server items can be matched back. With
            // a repeated uid the later entity wins, while vUids keeps both.
            LongSparseArray<WatchHistoryEntity> sparseArray = new LongSparseArray<>();
            for(WatchHistoryEntity entity : cached){
                ListEx.add(vUids, entity.uid);
                sparseArray.put(entity.uid, entity);
            }
            // Cleared before the request so the list never mixes two loads; it is refilled only in
            // onResponse.
            ListEx.clear(mHistoryList);
            // With nothing saved, no request is sent and an empty successful response is returned.
            if (vUids.size() == 0) {
                if (null != callback) {
                    callback.onWatchHistoryResult(new GetWatchHistoryResponse(startIndex, cached, true));
                }
            } else {
                getLiveInfoListsByUid(startIndex, vUids,cached,sparseArray,callback);
            }
        });
    }

    private void getLiveInfoListsByUid(final int startIndex, ArrayList<Long> vUids, final List<WatchHistoryEntity> resultCallbackList,final LongSparseArray<WatchHistoryEntity> entities, final WatchHistoryCallback callback) {

        GetNFTVLiveInfoByUidReq req = new GetNFTVLiveInfoByUidReq();
        // The request carries the user id from WupHelper and every saved presenter uid in one
        // batch.
        req.tId = WupHelper.getUserId();
        req.vUids = vUids;
        new NFTVUiWupFunction.getLiveInfoListsByUids(req) {
            @Override
            public void onResponse(GetNFTVLiveInfoByUidRsp rsp, boolean cache) {
                super.onResponse(rsp, cache);
                List<GetNFTVLiveInfoByUidItem> list = rsp.vItem;
                if (null != list && list.size() > 0) {
                    /**本地保存的信息，刷新直播状态*/
                    List<WatchHistoryEntity> list2 = new ArrayList<>();
                    for (GetNFTVLiveInfoByUidItem item : list) {
                        if (null == item || null == item.tLive) continue;
                        // Items whose uid is not among the loaded entries are ignored.
                        WatchHistoryEntity localInfo = entities.get(item.tLive.lUid);
                        if (null==localInfo){
                            continue;
                        }
                        /**更新数据状态*/
                        localInfo.streamList=item.vStreamInfo;
                        localInfo.isLiving = true;
                        // Reuses the stored history data when present, so fields this refresh
                        // doesn't set, such as lId, keep their values.
                        UserHistoryData historyData = (null == localInfo.historyData ? new UserHistoryData() : localInfo.historyData);
                        historyData.lPid = item.tLive.lUid;
                        historyData.sPnick = item.tLive.sNick;
                        historyData.iGameId = item.tLive.iGameId;
                        historyData.sGameName = item.tLive.sGameName;
                        historyData.sLiveIntro = item.tLive.sLiveDesc;
                        historyData.sScreenshot = item.tLive.sVideoCaptureUrl;
                        historyData.eSource = item.tLive.iSourceType;
                        historyData.iStartTime = item.tLive.iStartTime;
                        historyData.iEndTime = item.tLive.iEndTime;
                        historyData.lLiveId = item.tLive.lLiveId;
                        historyData.lTid = item.tLive.lChannelId;
                        historyData.lSid = item.tLive.lSubchannel;
                        historyData.lYYId = item.tLive.lYYId;
                        // An empty avatar from the server keeps the earlier sIndiDomain instead of
                        // blanking it.
                        if (!TextUtils.isEmpty(item.tLive.sAvatarUrl)) {
                            historyData.sIndiDomain = item.tLive.sAvatarUrl;
                        }
                        localInfo.historyData = historyData;
                        /**刷新数据*/
                        ListEx.add(list2,localInfo);
                    }
                    if (list2.size() > 0) {
                        WatchHistoryDao dao = DBManager.getDao(WatchHistoryDao.class);
                        if (null != dao) {
                            // All changed rows are written in one transaction. Only entries the
                            // server reported are written, so the others keep their stored state.
                            dao.runInTx(() -> {
                                for (WatchHistoryEntity whe : list2) {
                                    dao.update(whe);
                                }
                            });
                        }
                    }
                }
                // Adds every loaded entry, not only the refreshed ones; getWatchHistoryList does
                // the filtering to living ones.
                ListEx.addAll(mHistoryList, resultCallbackList);
                if (null != callback) {
                    callback.onWatchHistoryResult(new GetWatchHistoryResponse(startIndex, resultCallbackList, true));
                }
            }

            @Override
            public void onError(DataException error, boolean cache) {
                super.onError(error, cache);
                if (null != callback) {
                    // On failure the loaded entries are still returned, with success false, but
                    // mHistoryList stays empty.
                    callback.onWatchHistoryResult(new GetWatchHistoryResponse(startIndex, resultCallbackList, false));
                }
            }
        }.execute();
    }

    @Override
    public void addWatchHistory(final BeginLiveNotice notice){
        // A null notice is ignored without touching the database.
        if (null == notice) return;
        KHandlerThread.runAsync(() -> {
            WatchHistoryEntity entity = new WatchHistoryEntity();
            // The logged-in user goes into lId and the presenter into the entity's uid, which is
            // what refresh and delete look entries up by.
            long uid = ServiceCenter.getService(ILoginModule.class).getUid();

            entity.uid = notice.lPresenterUid;
            entity.updateTime = System.currentTimeMillis();
            /**历史记录*/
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
            entity.historyData = data;

            WatchHistoryDao dao = DBManager.getDao(WatchHistoryDao.class);
            if (null != dao) {
                // isLiving and streamList are not set here; only a refresh fills them.
                // insertOrReplace overwrites an existing row with the same key rather than
                // failing.
                dao.insertOrReplace(entity);
            }
        });
    }

    @Override
    public void deleteWatchHistory(final int deletePtr, final int position, final long presenterId, IDeleteAllWatchHistoryResponse callback){
        KHandlerThread.runAsync(new Runnable() {
            @Override
            public void run() {
                WatchHistoryDao dao = DBManager.getDao(WatchHistoryDao.class);
                // A missing dao gives -1, reported as failure. Any non-negative result from
                // delete, including 0 rows, is reported as success.
                int result = (null != dao) ? dao.delete(presenterId) : -1;
                if (null != callback) {
                    callback.onResult(new DeleteWatchHistoryResponse(deletePtr, position, result >= 0));
                }
            }
        });
    }

    @Override
    public void deleteAllWatchHistory(final int deletePtr, IDeleteAllWatchHistoryResponse callback) {
        KHandlerThread.runAsync(new Runnable() {
            @Override
            public void run() {

                WatchHistoryDao dao = DBManager.getDao(WatchHistoryDao.class);
                int result = (null != dao) ? dao.deleteAll() : -1;
                KLog.info(TAG, "====deleteAllWatchHistory->result:%s, context:%s====", result,deletePtr);
                if (null != callback) {
                    // Position is -1 here because no single row was targeted; deletePtr is
                    // returned as given.
                    callback.onResult(new DeleteWatchHistoryResponse(deletePtr, -1, result >= 0));
                }
            }
        });
    }

}
