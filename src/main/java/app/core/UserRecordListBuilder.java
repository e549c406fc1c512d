/*
 * Keeps the user's watch history and subscriptions in local DAOs, mirrors the subscriptions in the
 * shared subscribeRecords list, and turns stored records into NFTVListItem rows for display. Each
 * record carries an id and a type: 0 for a live room keyed by pid, anything else for a video keyed
 * by vid. fetchNFTVListItems splits records by type, cuts the ids into groups of 50 with
 * classifyGroup, and fetches the groups one after another into pidMap and vidMap. When that chain
 * ends, getLocalRecord picks at most three items for a summary row, while getLocalSubscribeList
 * and getLocalHistoryList group items into titled themes through addRecordItem. Writes post their
 * callbacks to the main thread; the three list builders never do.
 */
package app.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.duowan.HUYA.CornerMark;
import com.duowan.HUYA.GetNFTVListItemRsp;
import com.duowan.HUYA.NFTVListItem;
import com.duowan.HUYA.NFTVListThemeV2;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.common.util.PUtil;
import com.dallevex.nftv.setting.api.IAppConfig;
import com.dallevex.nftv.userinfo.impl.db.entity.UserRecordEntity;
import com.dallevex.nftv.util.module.DataCallback;
import com.dallevex.nftv.wup.nftvui.NFTVUiWupFunction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.nftv.userinfo.impl.db.UserSubscribeDao;
import com.dallevex.nftv.userinfo.impl.db.WatchHistoryDao;
import com.dallevex.nftv.util.lang.db.DBManager;

public class UserRecordListBuilder {

    private static final String TAG = "UserListItemBuilder";

    /**
     * In-memory copy of subscription records, read by isSubscribed. getLocalRecord clears it and
     * reloads it from the DAO's "50"-limited query, and addSubscribe and removeSubscribe edit it
     * from the async worker next to their DAO writes.
     */
    public static final List<UserRecordEntity> subscribeRecords = new LinkedList<>();

    /**
     * Id and live flag of the last history write. addHistory sets them synchronously so a repeated
     * call for the same item is dropped before any database work. removeHistory resets the id to 0
     * when it deletes that item, so the next addHistory for it is written again.
     */
    public static long lastWatchId = 0;
    public static boolean lastWatchLive = true;
    /**
     * The repeat check compares only with the single most recent call: watching A, then B, then A
     * again writes A twice. The record stores type 0 for live and 1 otherwise, stamped with the
     * current time. The callback reports true even when the DAO is unavailable, and it is never
     * called when the call is dropped as a repeat.
     */
    public static void addHistory(long id, boolean live, @Nullable DataCallback<Boolean> callback){
        if (lastWatchId == id && lastWatchLive == live){
            KLog.info(TAG, "is same with previousId, ignore it");
            return;
        }
        // Set before the async write, so a second identical call made while the write is still
        // pending is also ignored.
        lastWatchId = id;
        lastWatchLive = live;
        KHandlerThread.runAsync(() -> {
            UserRecordEntity historyEntity = new UserRecordEntity(id, live?0:1, System.currentTimeMillis());
            WatchHistoryDao logHistoryDao = DBManager.getDao(WatchHistoryDao.class);
            if (logHistoryDao != null){
                long result = logHistoryDao.insertOrReplace(historyEntity);
                KLog.info(TAG, "addWatchHistory, id=%s, live=%s, result=%s", id, live, result);
            }

            if (callback != null){
                KHandlerThread.runOnMainThread(() -> callback.onDataResult(true, null));
            }
        });
    }

    /**
     * Only the id reaches the DAO's delete; the live flag is used just for the repeat reset and
     * the log line, and lastWatchLive is left as it was.
     */
    public static void removeHistory(long id, boolean live, @Nullable DataCallback<Boolean> callback){
        if (lastWatchId == id && lastWatchLive == live){
            lastWatchId = 0;
        }
        KHandlerThread.runAsync(() -> {
            WatchHistoryDao logHistoryDao = DBManager.getDao(WatchHistoryDao.class);
            if (logHistoryDao != null){
                int result = logHistoryDao.delete(id);
                KLog.info(TAG, "deleteWatchHistory, id=%s, live=%s, result=%s", id, live, result);
            }

            if (callback != null){
                KHandlerThread.runOnMainThread(() -> callback.onDataResult(true, null));
            }
        });
    }

    /**
     * Empties the watch-history table through the DAO. lastWatchId and lastWatchLive are not
     * reset, so an immediate addHistory of the last watched item is still dropped as a repeat.
     */
    public static void deleteAllHistory(@Nullable DataCallback<Boolean> callback){
        KHandlerThread.runAsync(() -> {
            WatchHistoryDao logHistoryDao = DBManager.getDao(WatchHistoryDao.class);
            if (logHistoryDao != null){
                int result = logHistoryDao.deleteAll();
                KLog.info(TAG, "deleteAllWatchHistory, result=%s", result);
            }

            if (callback != null){
                KHandlerThread.runOnMainThread(() -> callback.onDataResult(true, null));
            }
        });
    }

    /**
     * 添加订阅
     */
    public static void addSubscribe(long id, boolean live, @Nullable DataCallback<Boolean> callback){
        // The new entity goes to the front of subscribeRecords and is also written with
        // insertOrReplace, using the same 0/1 type encoding as history records.
        KHandlerThread.runAsync(() -> {
            UserRecordEntity listSubscribe = new UserRecordEntity(id, live?0:1, System.currentTimeMillis());
            ListSafeOps.add(subscribeRecords, 0, listSubscribe);
            UserSubscribeDao subscribeRecordDao = DBManager.getDao(UserSubscribeDao.class);
            if (subscribeRecordDao != null){
                long result = subscribeRecordDao.insertOrReplace(listSubscribe);
                KLog.info(TAG, "subscribeTo, id=%s, live=%s, result=%s", id, live, result);
            }

            if (callback != null){
                KHandlerThread.runOnMainThread(() -> callback.onDataResult(true, null));
            }
        });
    }

    /**
     * 取消订阅
     */
    public static void removeSubscribe(long id, boolean live, @Nullable DataCallback<Boolean> callback){
        KHandlerThread.runAsync(() -> {
            // The probe entity is built with a fresh timestamp. Whether it removes a list entry
            // depends on UserRecordEntity's equality, while the DAO delete is keyed by id alone.
            ListSafeOps.remove(subscribeRecords, new UserRecordEntity(id, live?0:1, System.currentTimeMillis()));
            UserSubscribeDao subscribeRecordDao = DBManager.getDao(UserSubscribeDao.class);
            if (subscribeRecordDao != null){
                int result = subscribeRecordDao.delete(id);
                KLog.info(TAG, "unSubscribeTo, id=%s, live=%s, result=%s", id, live, result);
            }

            if (callback != null){
                KHandlerThread.runOnMainThread(() -> callback.onDataResult(true, null));
            }
        });
    }

    /**
     * Answers from the in-memory list only, so the result reflects what getLocalRecord last loaded
     * plus later add and remove calls. Before the first getLocalRecord, or while the subscribe
     * feature is off, it finds nothing.
     */
    public static boolean isSubscribed(long id, boolean live){
        return ListSafeOps.contains(subscribeRecords, new UserRecordEntity(id, live?0:1, System.currentTimeMillis()));
    }

    /**
     * Builds a summary row of at most three items: subscribed content first, then recent history,
     * with broadcasting live rooms preferred. The callback gets null when both sources are empty;
     * otherwise it gets the list, which is empty if no record resolved to an item.
     */
    public static void getLocalRecord(@NonNull DataCallback<List<NFTVListItem>> callback) {
        KHandlerThread.runAsync(() -> {
            // Cleared first so each call rebuilds the mirror from the DAO; when
            // subscribeFeatureEnable is false the list stays empty.
            ListSafeOps.clear(subscribeRecords);
            List<UserRecordEntity> subscribeList = null;
            List<UserRecordEntity> historyList = null;
            if (ServiceCenter.getService(IAppConfig.class).subscribeFeatureEnable()) {
                UserSubscribeDao subscribeRecordDao = DBManager.getDao(UserSubscribeDao.class);
                subscribeList = subscribeRecordDao != null ? subscribeRecordDao.loadByLimit("50"):null;
                if (!FP.empty(subscribeList)) {
                    KLog.debug(TAG, "historyList size=%s", FP.size(subscribeList));
                    ListSafeOps.addAll(subscribeRecords, subscribeList);
                }
            }

            WatchHistoryDao logHistoryDao = DBManager.getDao(WatchHistoryDao.class);
            historyList = logHistoryDao != null ? logHistoryDao.loadByLimit("50"):null;
            if (!FP.empty(historyList)) {
                KLog.debug(TAG, "historyList size=%s", FP.size(historyList));
            }

            // Null is passed only here. Records that exist but resolve to nothing reach the end
            // and yield an empty list instead.
            if (FP.empty(subscribeList) && FP.empty(historyList)){
                callback.onDataResult(true, null);
                return;
            }

            // Subscriptions and history share one fetch, so pidMap and vidMap serve both passes
            // below, and an id present in both sources maps to the same item object.
            List<UserRecordEntity> mergeList = new ArrayList<>();
            if (!FP.empty(subscribeList)) {
                ListSafeOps.addAll(mergeList, subscribeList);
            }

            if (!FP.empty(historyList)){
                ListSafeOps.addAll(mergeList, historyList);
            }

            Map<Long, NFTVListItem> pidMap = new HashMap<>();
            Map<Long, NFTVListItem> vidMap = new HashMap<>();
            final List<UserRecordEntity> finalSubscribeList = subscribeList;
            final List<UserRecordEntity> finalHistoryList = historyList;
            // isSuc is not checked. fetchNFTVListItems reports success once its chain ends even if
            // some groups failed, and ids from failed groups simply have no map entry.
            fetchNFTVListItems(mergeList, pidMap, vidMap, (isSuc, obj) -> {
                KLog.info(TAG, "getLocalRecord, listSize:%s, pidMap:%s, vidMap:%s", FP.size(mergeList), pidMap.size(), vidMap.size());

                ArrayList<NFTVListItem> tempLive = new ArrayList<>(3); //正在直播
                ArrayList<NFTVListItem> tempLiveOnline = new ArrayList<>(3); //没有直播
                ArrayList<NFTVListItem> tempVideo = new ArrayList<>(3); //视频

                // Subscription pass. Each resolved live room goes to tempLive if
                // PUtil.isLiveLiving says it is broadcasting, else to tempLiveOnline; a subscribed
                // video is taken only while the three lists hold fewer than 3 items in total. Each
                // taken item loses its position 1 and 5 corner marks and gets a "我收藏的" mark at the
                // front.
                if (!FP.empty(finalSubscribeList)) { //优先纳入收藏的
                    for (UserRecordEntity record : finalSubscribeList){
                        Map<Long, NFTVListItem> tempMap = record.getType() == 0 ? pidMap : vidMap;
                        NFTVListItem item = SafeMaps.get(tempMap, record.getId(), null);
                        if (item != null){
                            item.iViewType = 22;
                            if (record.getType() == 0){
                                ArrayList<NFTVListItem> templist = PUtil.isLiveLiving(item) ? tempLive : tempLiveOnline;
                                if (item.vCornerMarks == null){
                                    item.vCornerMarks = new ArrayList<>(1);
                                } else {
                                    removeCornerMark(item.vCornerMarks);
                                }

                                ListSafeOps.add(item.vCornerMarks, 0, createCornerMark("我收藏的"));
                                ListSafeOps.add(templist, item);
                                // Only broadcasting rooms can end the pass early; offline
                                // subscribed rooms keep collecting in tempLiveOnline with no cap.
                                if (FP.size(tempLive) == 3){
                                    break;
                                }
                            } else {
                                if ((FP.size(tempLive) + FP.size(tempLiveOnline) + FP.size(tempVideo)) < 3){
                                    if (item.vCornerMarks == null){
                                        item.vCornerMarks = new ArrayList<>(1);
                                    } else {
                                        removeCornerMark(item.vCornerMarks);
                                    }
                                    ListSafeOps.add(item.vCornerMarks, 0, createCornerMark("我收藏的"));
                                    ListSafeOps.add(tempVideo, item);
                                }
                            }
                        }
                    }
                }

                // Tops tempLive up to 3, first from offline subscribed rooms and then from
                // subscribed videos. Example: one broadcasting room, one offline room and one
                // video give [live, offline, video].
                buildRecordList(tempLive, tempLiveOnline);
                buildRecordList(tempLive, tempVideo);

                // liveSize counts every subscription now in tempLive, broadcasting or not, and
                // decides how history may change the row. The side lists can be emptied because
                // their chosen items are already copied into tempLive, and both are reused as
                // history buffers.
                final int liveSize = FP.size(tempLive);
                ListSafeOps.clear(tempVideo);
                ListSafeOps.clear(tempLiveOnline);

                // Starts at 3 and becomes 0 once history completes the row with a broadcasting
                // room; only a 0 skips the final fill below.
                int needtipMissing = 3;
                if (!FP.empty(finalHistoryList)){
                   for (UserRecordEntity record : finalHistoryList){
                       Map<Long, NFTVListItem> tempMap = record.getType() == 0 ? pidMap : vidMap;
                       NFTVListItem item = SafeMaps.get(tempMap, record.getId(), null);
                       if (item == null){
                           continue;
                       }
                       item.iViewType = 22;
                       // A history video is skipped if tempLive already shows it (see hasItem) or
                       // if the offline and video buffers together already hold 3. Otherwise it is
                       // buffered with a "最近看过" mark for the final fill.
                       if (record.getType() != 0){ //视频，去重
                           if (hasItem(tempLive, item.lVid)){
                               continue;
                           }

                           if ((FP.size(tempLiveOnline) + FP.size(tempVideo))>= 3){
                               continue;
                           }

                           ListSafeOps.add(tempVideo, item);
                           if (item.vCornerMarks == null){
                               item.vCornerMarks = new ArrayList<>(1);
                           } else {
                               removeCornerMark(item.vCornerMarks);
                           }
                           ListSafeOps.add(item.vCornerMarks, 0, createCornerMark("最近看过"));
                       } else { //直播，去重
                           // The "最近看过" mark is applied before the broadcasting check, so an
                           // offline room gets it even when tempLiveOnline is already full and the
                           // room is dropped.
                           if (hasItem(tempLive, item.lUid)){
                               continue;
                           }

                           if (item.vCornerMarks == null){
                               item.vCornerMarks = new ArrayList<>(1);
                           } else {
                               removeCornerMark(item.vCornerMarks);
                           }
                           ListSafeOps.add(item.vCornerMarks, 0, createCornerMark("最近看过"));

                           if (!PUtil.isLiveLiving(item)){
                               if (FP.size(tempLiveOnline) < 3){
                                   ListSafeOps.add(tempLiveOnline, item);
                               }
                               continue;
                           }

                           // With three subscriptions in the row, a broadcasting history room
                           // takes the third slot and the pass ends; with two, it becomes the
                           // third item. Otherwise rooms are appended until tempLive holds 3.
                           // Example: liveSize 0 and three broadcasting history rooms take
                           // needtipMissing from 3 down to 0, and the third append ends the loop.
                           if (liveSize == 3){
                               ListSafeOps.remove(tempLive, 2);
                               ListSafeOps.add(tempLive, item);
                               needtipMissing = 0;
                               break;
                           } else if (liveSize == 2){
                               ListSafeOps.add(tempLive, item);
                               needtipMissing = 0;
                               break;
                           } else {
                               ListSafeOps.add(tempLive, item);
                           }

                           needtipMissing--;
                           if (FP.size(tempLive) == 3){
                               break;
                           }
                       }
                   }
                }

                // Reached with 0 only when a broadcasting history room completed the row, so no
                // further filling is needed.
                if (needtipMissing == 0){
                    callback.onDataResult(true, tempLive);
                    return;
                }

                // No broadcasting room came from history. A full subscription row gives up its
                // third slot to the fill below. Example: subscriptions A, B, C and history holding
                // only an offline room D give [A, B, D]; if history resolves to nothing, the
                // result is just [A, B].
                if (liveSize == 3){
                    ListSafeOps.remove(tempLive, 2);
                }
                buildRecordList(tempLive, tempLiveOnline);
                buildRecordList(tempLive, tempVideo);

                callback.onDataResult(true, tempLive);
            });
        });
    }

    /**
     * Compares the id with lUid for entries PUtil.isLiveType marks as live, and with lVid for the
     * rest. A match at index 2 returns false, the same as no match, so an item in the third slot
     * does not block a history entry with that id. Example: [X, Y, Z] where Y matches gives true;
     * where only Z matches gives false.
     */
    public static boolean hasItem(@NonNull List<NFTVListItem> list, long vid){
        NFTVListItem item;
        int index = -1;
        boolean found = false;
        Iterator<NFTVListItem> iterator = list.iterator();
        while (iterator.hasNext()){
            item = iterator.next();
            index++;

            if (PUtil.isLiveType(item)){
                if (item.lUid == vid){
                    found = true;
                    break;
                }
            } else {
                if (item.lVid == vid){
                    found = true;
                    break;
                }
            }
        }

        if (!found){
            return false;
        }

        return index != 2;
    }

    /**
     * Appends candidates from the front of candidateList until fixedList holds 3 or the candidates
     * run out. A null candidate still uses up one of the missing slots without being added.
     * Example: fixedList of 1 and 4 candidates appends the first two; a fixedList of 3 or more is
     * left unchanged.
     */
    public static void buildRecordList(ArrayList<NFTVListItem> fixedList, ArrayList<NFTVListItem> candidateList) {
        int fixedSize = FP.size(fixedList);
        int missing = 3 - fixedSize;
        if(missing <= 0){
            return;
        }

        int listSize =FP.size(candidateList);
        NFTVListItem item;
        for (int i = 0; i < missing && i < listSize; i++) {
            item = ListSafeOps.get(candidateList, i, null);
            if (item != null) {
                ListSafeOps.add(fixedList, item);
            }
        }
    }

    /**
     * Position 1 is one of the positions removeCornerMark strips, so a mark made here is replaced
     * rather than stacked when the item is marked again.
     */
    public static CornerMark createCornerMark(String sText) {
        CornerMark cornerMark = new CornerMark();
        cornerMark.iPos = 1;
        cornerMark.sText = sText;
        cornerMark.iBackImage = "#FF4D7FFF";
        return cornerMark;
    }

    /**
     * Removes, in place through the iterator, every mark whose iPos is 1 or 5 and skips null
     * entries. Empty input or a null iterator from ListSafeOps leaves the list unchanged; callers
     * then insert their own mark at index 0.
     */
    public static void removeCornerMark(List<CornerMark> source) {
        if(FP.empty(source)){
            return;
        }

        CornerMark cornerMark;
        Iterator<CornerMark> iterator = ListSafeOps.iterator(source);
        if(iterator == null){
            return;
        }

        while (iterator.hasNext()){
            cornerMark = iterator.next();
            if (cornerMark == null)
                continue;

            if (cornerMark.iPos == 1 || cornerMark.iPos == 5) {
                iterator.remove();
            }
        }
    }

    /**
     * Loads every subscription, fetches the items, and splits them into live rooms and videos,
     * each with viewType 15. Records that got no item are counted per kind, and filterByDlnaGuide
     * decides whether each count becomes an unauthorized tip item. The callback gets null when
     * there are no subscriptions.
     */
    public static void getLocalSubscribeList(@NonNull DataCallback<List<NFTVListThemeV2>> callback) {
        KHandlerThread.runAsync(() -> {
            UserSubscribeDao subscribeRecordDao = DBManager.getDao(UserSubscribeDao.class);
            List<UserRecordEntity> subscribeList = subscribeRecordDao != null?subscribeRecordDao.loadAll():null;
            if (FP.empty(subscribeList)){
                callback.onDataResult(true, null);
                return;
            }

            Map<Long, NFTVListItem> pidMap = new HashMap<>();
            Map<Long, NFTVListItem> vidMap = new HashMap<>();
            fetchNFTVListItems(subscribeList, pidMap, vidMap, (isSuc, obj) -> {
                KLog.info(TAG, "getLocalSubscribeList, listSize:%s, pidMap:%s, vidMap:%s", FP.size(subscribeList), pidMap.size(), vidMap.size());
                ArrayList<NFTVListItem> tempPidList = new ArrayList<>();
                ArrayList<NFTVListItem> tempVidList = new ArrayList<>();
                NFTVListItem item;
                int tempPidTipSize = 0;
                int tempVidTipSize = 0;
                for (UserRecordEntity record : subscribeList){
                    if (record.getType() == 0) {
                        item = SafeMaps.get(pidMap, record.getId(), null);
                        if (item == null) {
                            tempPidTipSize ++;
                            continue;
                        }

                        item.iViewType = 15;
                        ListSafeOps.add(tempPidList, item);
                    } else {
                        item = SafeMaps.get(vidMap, record.getId(), null);
                        if (item == null) {
                            tempVidTipSize ++;
                            continue;
                        }

                        item.iViewType = 15;
                        ListSafeOps.add(tempVidList, item);
                    }
                }

                List<NFTVListThemeV2> themes = new ArrayList<>();
                // 直播间收藏
                addRecordItem(themes, tempPidList, "收藏的直播间", filterByDlnaGuide(tempPidTipSize), 18, 15, ServiceCenter.getService(IAppConfig.class).getAppConfig("app_subscribe_qrcode"));
                // Each kind becomes a title theme of type 18 followed by rows of type 15. The app
                // config value becomes the action of that kind's tip item, and an empty kind with
                // no tip adds nothing.
                addRecordItem(themes, tempVidList, "收藏的视频", filterByDlnaGuide(tempVidTipSize), 18, 15, ServiceCenter.getService(IAppConfig.class).getAppConfig("app_video_collection_qrcode"));

                callback.onDataResult(true, themes);
            });
        });
    }

    /**
     * Loads all history, fetches the items, and splits them into today, within a week, and earlier
     * buckets, each resolved item given viewType 16 by filledList. Unresolved records are counted
     * per bucket for the tip items, and the callback gets null when there is no history.
     */
    public static void getLocalHistoryList(@NonNull DataCallback<List<NFTVListThemeV2>> callback) {
        KHandlerThread.runAsync(() -> {
            WatchHistoryDao logHistoryDao = DBManager.getDao(WatchHistoryDao.class);
            List<UserRecordEntity> historyList = logHistoryDao != null ? logHistoryDao.loadAll():null;
            if (FP.empty(historyList)){
                callback.onDataResult(true, null);
                return;
            }

            Map<Long, NFTVListItem> pidMap = new HashMap<>();
            Map<Long, NFTVListItem> vidMap = new HashMap<>();
            fetchNFTVListItems(historyList, pidMap, vidMap, (isSuc, obj) -> {
                KLog.info(TAG, "getLocalHistoryList, listSize:%s, pidMap:%s, vidMap:%s", FP.size(historyList), pidMap.size(), vidMap.size());
                ArrayList<NFTVListItem> todayList = new ArrayList<>();
                ArrayList<NFTVListItem> weekList = new ArrayList<>();
                ArrayList<NFTVListItem> earlierList = new ArrayList<>();
                int todayTipSize = 0;
                int weekTipSize = 0;
                int earlierTipSize = 0;

                // Today means the same "yyyy-MM-dd" string as now; otherwise a timestamp strictly
                // after the moment seven days before now counts as the week. Both use the default
                // time zone. Example: yesterday evening goes to the week bucket, eight days ago
                // goes to earlier.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Calendar weakAgoCalendar = Calendar.getInstance();
                weakAgoCalendar.setTimeInMillis(System.currentTimeMillis());
                weakAgoCalendar.add(Calendar.DATE, -7);
                Date weakAgoDate = weakAgoCalendar.getTime();
                Calendar recordCalendar = Calendar.getInstance();
                String today = sdf.format(System.currentTimeMillis());
                for (UserRecordEntity record : historyList){
                    String date = sdf.format(record.getUpdateTime());
                    if (date.equals(today)){
                        if (filledList(record, todayList, pidMap, vidMap)){
                            todayTipSize++;
                        }
                    } else {
                        recordCalendar.setTimeInMillis(record.getUpdateTime());
                        Date recordDate = recordCalendar.getTime();
                        if (weakAgoDate.getTime() < recordDate.getTime()){
                            if (filledList(record, weekList, pidMap, vidMap)){
                                weekTipSize++;
                            }
                        } else {
                            if (filledList(record, earlierList, pidMap, vidMap)){
                                earlierTipSize++;
                            }
                        }
                    }
                }

                String historyQrCode = ServiceCenter.getService(IAppConfig.class).getAppConfig("app_history_qrcode");
                List<NFTVListThemeV2> themes = new ArrayList<>();
                addRecordItem(themes, todayList, "今天", filterByDlnaGuide(todayTipSize),19, 16, historyQrCode);
                addRecordItem(themes, weekList, "一周内", filterByDlnaGuide(weekTipSize),19, 16, historyQrCode);
                addRecordItem(themes, earlierList, "更早", filterByDlnaGuide(earlierTipSize),19, 16, historyQrCode);
                callback.onDataResult(true, themes);
            });
        });
    }

    /**
     * Returns 0 when the dlna guide feature is off, which stops addRecordItem from adding a tip
     * item; otherwise returns the count unchanged.
     */
    public static int filterByDlnaGuide(int missing) {
        return !ServiceCenter.getService(IAppConfig.class).dlnaGuideFeatureEnable() ? 0: missing;
    }

    /**
     * Header theme for a section: one row holding a single title item that carries the same name
     * and viewType as the theme.
     */
    public static NFTVListThemeV2 createRecordTheme(String themeName, int viewType) {
        NFTVListThemeV2 theme = new NFTVListThemeV2();
        theme.iMainViewType = viewType;
        theme.sTitle = themeName;
        theme.iRowCount = 1;
        theme.vItem = new ArrayList<>();
        NFTVListItem titleItem = new NFTVListItem();
        titleItem.sTitle = themeName;
        titleItem.iViewType = viewType;
        ListSafeOps.add(theme.vItem, titleItem);
        return theme;
    }

    /**
     * One row of up to three items. The list is assigned, not copied, so later changes to vItem
     * show in the theme.
     */
    public static NFTVListThemeV2 createRecordNormalItem(ArrayList<NFTVListItem> vItem, int viewType) {
        NFTVListThemeV2 theme = new NFTVListThemeV2();
        theme.iMainViewType = viewType;
        theme.iRowCount = 1;
        theme.vItem = vItem;
        return theme;
    }

    /**
     * Tip item with viewType 17 whose action is the configured value passed in and whose title
     * starts with the number of unresolved records.
     */
    public static NFTVListItem createUnauthorizedItem(int count, String server) {
        NFTVListItem nftvListItem = new NFTVListItem();
        nftvListItem.iViewType = 17;
        nftvListItem.sAction = server;
        nftvListItem.sTitle = count + "个TV未授权内容";
        return nftvListItem;
    }

    /**
     * With data, adds a title theme, appends the tip to the end of data when missingTipSize is
     * positive, then emits rows of three. Example: 7 items plus a tip make 8 entries, giving rows
     * of 3, 3 and 2, so list gains four themes in all. With empty data, a positive tip count still
     * adds a title and one row holding only the tip. data itself is changed by the append.
     */
    public static void addRecordItem(List<NFTVListThemeV2> list, ArrayList<NFTVListItem> data, String recordName,
                                      int missingTipSize, int recordViewType, int normalItemType, String server) {
        if (!FP.empty(data)) {
            ListSafeOps.add(list, createRecordTheme(recordName, recordViewType));

            if (missingTipSize > 0) {
                ListSafeOps.add(data, createUnauthorizedItem(missingTipSize, server));
            }

            int currentCount = 0;
            ArrayList<NFTVListItem> currentList = new ArrayList<>();
            Iterator<NFTVListItem> iterator = data.iterator();
            while (iterator.hasNext()){
                ListSafeOps.add(currentList, iterator.next());
                currentCount ++;
                if (currentCount == 3) {
                    ListSafeOps.add(list, createRecordNormalItem(currentList, normalItemType));
                    currentList = new ArrayList<>();
                    currentCount = 0;
                }
            }

            if (!FP.empty(currentList)) {
                ListSafeOps.add(list, createRecordNormalItem(currentList, normalItemType));
            }
        } else {
            if (missingTipSize > 0) {
                ListSafeOps.add(list, createRecordTheme(recordName, recordViewType));
                ListSafeOps.add(data, createUnauthorizedItem(missingTipSize, server));
                ListSafeOps.add(list, createRecordNormalItem(data, normalItemType));
            }
        }
    }

    /**
     * Splits ids, in order, into groups of up to 50 stored under keys 0, 1, 2 and so on. Example:
     * 120 ids give 50, 50 and 20 under keys 0 to 2. An empty list adds no group, which later ends
     * the fetch chain at once.
     */
    public static void classifyGroup(List<Long> vid, SparseArray<ArrayList<Long>> dataList) {
        if (FP.empty(vid)) {
            return;
        }

        int maxSize = 50;
        int groupSize = 0;
        ArrayList<Long> tempList = new ArrayList<>(maxSize);
        int groupIndex = 0;
        dataList.put(groupIndex, tempList);
        for (Long id : vid) {
            if (groupSize >= maxSize) {
                groupIndex++;
                groupSize = 0;
                tempList = new ArrayList<>(maxSize);
                dataList.put(groupIndex, tempList);
            }
            ListSafeOps.add(tempList, id);
            groupSize++;
        }

    }

    /**
     * Requests group start from both the pid and the vid arrays in one call, merges the response
     * maps into pidMap and vidMap, then recurses with start + 1. Because the error path recurses
     * too, a failed group is skipped and its ids simply stay absent. The callback fires with true
     * only when neither array has a group at start. Example: 2 pid groups and 1 vid group make
     * requests for 0 and 1, and start 2 ends the chain.
     */
    public static void fetchNFTVListItems(final SparseArray<ArrayList<Long>> pids, final SparseArray<ArrayList<Long>> vids,
                                                        final int start, final Map<Long, NFTVListItem> pidMap,
                                                        final Map<Long, NFTVListItem> vidMap, @NonNull final DataCallback<Boolean> callback) {
        ArrayList<Long> pidList = pids.get(start);
        ArrayList<Long> vidList = vids.get(start);
        if (FP.empty(pidList) && FP.empty(vidList)){
            callback.onDataResult(true, null);
            return;
        }

        KLog.info(TAG, "fetchNFTVListItems, pidSize=%s, vidSize=%s", FP.size(pidList), FP.size(vidList));
        new NFTVUiWupFunction.GetNFTVListItem(pidList, vidList) {
            @Override
            public void onResponse(GetNFTVListItemRsp listItemRsp, boolean fromCache) {
                super.onResponse(listItemRsp, fromCache);
                if (listItemRsp != null){
                    if (!FP.empty(listItemRsp.mpPid2ListItem))
                        SafeMaps.putAll(pidMap, listItemRsp.mpPid2ListItem);
                    if (!FP.empty(listItemRsp.mpVid2ListItem))
                        SafeMaps.putAll(vidMap, listItemRsp.mpVid2ListItem);
                }
                KLog.info(TAG, "fetchNFTVListItems success, start:%s", start);
                UserRecordListBuilder.fetchNFTVListItems(pids, vids, start + 1, pidMap, vidMap, callback);
            }

            @Override
            public void onError(DataException e, boolean fromCache) {
                super.onError(e, fromCache);
                KLog.info(TAG, "fetchNFTVListItems error, start:%s", start);
                UserRecordListBuilder.fetchNFTVListItems(pids, vids, start + 1, pidMap, vidMap, callback);
            }

            @Override
            public boolean shouldDeliverInBackground() {
                return true;
            }
        }.execute(CacheType.NetFirst);
    }

    /**
     * Sorts record ids by type into pid and vid lists, keeping duplicates, groups them, and starts
     * the chain at 0. The maps are filled in place and are complete only once the callback runs.
     */
    public static void fetchNFTVListItems(List<UserRecordEntity> list, Map<Long, NFTVListItem> pidMap, Map<Long, NFTVListItem> vidMap, @NonNull DataCallback<Boolean> callback) {
        ArrayList<Long> tempPid = new ArrayList<>();
        ArrayList<Long> tempVid = new ArrayList<>();
        for (UserRecordEntity record : list) {
            if (record.getType() == 0) {
                ListSafeOps.add(tempPid, record.getId());
            } else {
                ListSafeOps.add(tempVid, record.getId());
            }
        }

        SparseArray<ArrayList<Long>> tempPidGroupList = new SparseArray<>();
        SparseArray<ArrayList<Long>> tempVidGroupList = new SparseArray<>();
        classifyGroup(tempPid, tempPidGroupList);
        classifyGroup(tempVid, tempVidGroupList);
        fetchNFTVListItems(tempPidGroupList, tempVidGroupList, 0, pidMap, vidMap, callback);
    }

    /**
     * Adds the fetched item, with viewType 16, to list and returns false. It returns true when no
     * item was fetched; callers count true results toward the tip item.
     */
    public static boolean filledList(UserRecordEntity record, ArrayList<NFTVListItem> list,  Map<Long, NFTVListItem> pidMap,  Map<Long, NFTVListItem> vidMap) {
        NFTVListItem listItem;
        if (record.getType() == 0){
            listItem = SafeMaps.get(pidMap, record.getId(), null);
        } else {
            listItem = SafeMaps.get(vidMap, record.getId(), null);
        }

        if (listItem != null) {
            listItem.iViewType = 16;
            ListSafeOps.add(list, listItem);
            return false;
        } else {
            return true;
        }
    }
}
