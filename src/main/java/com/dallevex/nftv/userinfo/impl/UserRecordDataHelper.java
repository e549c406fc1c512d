/*
 * Builds the user's locally stored watch history and subscriptions into display lists. Record ids
 * are read from database DAOs on a worker thread, resolved to list items through batched network
 * requests, then grouped and labelled. getLocalRecord merges subscriptions and history into one
 * row of up to three items, while getLocalHistoryList and getLocalSubscribeList produce titled
 * sections split into rows of three, with a placeholder that counts records which could not be
 * resolved. The add and remove methods write the DAOs asynchronously and post their callbacks to
 * the main thread. An in-memory subscription cache answers hasSubscribe, and the last id passed to
 * addHistory is remembered so that repeated calls are skipped.
 */
package com.dallevex.nftv.userinfo.impl;

import android.util.SparseArray;

import com.dallevex.nftv.common.util.PUtil;
import com.duowan.HUYA.CornerMark;
import com.duowan.HUYA.GetNFTVListItemRsp;
import com.duowan.HUYA.NFTVListItem;
import com.duowan.HUYA.NFTVListThemeV2;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.setting.api.IAppConfig;
import com.dallevex.nftv.userinfo.impl.db.UserSubscribeDao;
import com.dallevex.nftv.userinfo.impl.db.WatchHistoryDao;
import com.dallevex.nftv.userinfo.impl.db.entity.UserRecordEntity;
import com.dallevex.nftv.util.lang.db.DBManager;
import com.dallevex.nftv.util.module.DataCallback;
import com.dallevex.nftv.wup.nftvui.NFTVUiWupFunction;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.raldavex.collections.ListEx;
import com.raldavex.collections.MapEx;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Every member is static, so the fields below are shared by every caller and every worker task.
 */
public class UserRecordDataHelper {

    private static final String TAG = "UserListItemBuilder";

    /**
     * In-memory copy of subscription records that hasSubscribe reads. getLocalRecord refills it
     * from the database, and addSubscribe and removeSubscribe keep it in step.
     */
    private static final List<UserRecordEntity> sSubscribeLocalList = new LinkedList<>();

    /**
     * Kind and id from the last addHistory call. With the initial values 0 and true, a first call
     * of addHistory(0, true) is ignored.
     */
    private static long sPreviousId = 0;
    private static boolean sPreviousLive = true;

    /**
     * The callback runs off the main thread: on the worker thread when nothing is stored,
     * otherwise on the thread that delivers the last network response. The result is null when
     * both tables are empty.
     */
    public static void getLocalRecord(DataCallback<List<NFTVListItem>> callback) {
        KHandlerThread.runAsync(() -> {

            // The cache is cleared before reloading, so it mirrors only this load. When the
            // subscribe feature is off, the cache stays empty.
            ListEx.clear(sSubscribeLocalList);

            List<UserRecordEntity> subscribeList = null;
            if (ServiceCenter.getService(IAppConfig.class).subscribeFeatureEnable()) {
                UserSubscribeDao subscribeDao = DBManager.getDao(UserSubscribeDao.class);
                subscribeList = subscribeDao != null ? subscribeDao.loadByLimit("50") : null;
                if (!FP.empty(subscribeList)) {
                    KLog.debug(TAG, "historyList size=%s", FP.size(subscribeList));
                    ListEx.addAll(sSubscribeLocalList, subscribeList);
                }
            }

            WatchHistoryDao historyDao = DBManager.getDao(WatchHistoryDao.class);
            List<UserRecordEntity> historyList = historyDao != null ? historyDao.loadByLimit("50") : null;
            if (!FP.empty(historyList)) {
                KLog.debug(TAG, "historyList size=%s", FP.size(historyList));
            }

            // When both sources are empty, a null result is returned rather than an empty list.
            if (FP.empty(subscribeList) && FP.empty(historyList)) {
                callback.onDataResult(true, null);
                return;
            }

            // Subscriptions come first in the combined list. A single batched fetch then resolves
            // ids for both sources into the shared maps.
            List<UserRecordEntity> listForLoad = new ArrayList<>();
            if (!FP.empty(subscribeList)) {
                ListEx.addAll(listForLoad, subscribeList);
            }
            if (!FP.empty(historyList)) {
                ListEx.addAll(listForLoad, historyList);
            }

            // Effectively final copy, so the lambda below can read the subscription list.
            final List<UserRecordEntity> loadedSubscribeList = subscribeList;
            Map<Long, NFTVListItem> pidMap = new HashMap<>();
            Map<Long, NFTVListItem> vidMap = new HashMap<>();
            // Records whose ids are missing from the maps, because their batch failed or the
            // server returned nothing for them, are skipped in both loops.
            fetchNFTVListItems(listForLoad, pidMap, vidMap, (rsp, data) -> {
                KLog.info(TAG, "getLocalRecord, listSize:%s, pidMap:%s, vidMap:%s", FP.size(listForLoad), pidMap.size(), vidMap.size());

                // The target row size is 3. buildRecordList and the index-2 rule in hasItem
                // hard-code the same number.
                int subscribeLCount = 3;
                // L holds live items, V holds non-live items reached by pid, and PV holds items
                // reached by vid. Only L is returned; the other two feed into it.
                List<NFTVListItem> subscribeLList = new ArrayList<>(subscribeLCount);
                List<NFTVListItem> subscribeVList = new ArrayList<>(subscribeLCount);
                List<NFTVListItem> subscribePVList = new ArrayList<>(subscribeLCount);

                if (!FP.empty(loadedSubscribeList)) {
                    for (UserRecordEntity entity : loadedSubscribeList) {
                        // Type 0 records are looked up by pid, all others by vid. The item is the
                        // same object stored in the map, so any label set on it is seen wherever
                        // it is listed.
                        NFTVListItem item = MapEx.get(entity.getType() == 0 ? pidMap : vidMap, entity.getId(), null);
                        if (item != null) {
                            item.iViewType = 22;
                            List<NFTVListItem> tList = null;
                            if (entity.getType() == 0) {
                                // A positive lLiveId sends the item to the live list, and any
                                // other value sends it to V.
                                if (item.lLiveId > 0) {
                                    tList = subscribeLList;
                                } else {
                                    tList = subscribeVList;
                                }
                                // Earlier corner marks at positions 1 and 5 are stripped first, so
                                // the local label replaces rather than stacks on an item that is
                                // labelled again.
                                if (item.vCornerMarks == null) {
                                    item.vCornerMarks = new ArrayList<>(1);
                                } else {
                                    removeCornerMark(item.vCornerMarks);
                                }
                                ListEx.add(item.vCornerMarks, 0, addLocalCornerMark("\u6211\u6536\u85cf\u7684"));
                                ListEx.add(tList, item);
                                // Only a full live list ends the loop, so V can grow past three
                                // here.
                                if (FP.size(subscribeLList) == subscribeLCount) {
                                    break;
                                }
                            } else {
                                // Vid items are taken only while the three lists together hold
                                // fewer than three. For example, after two live items, only one
                                // vid item is accepted.
                                if ((FP.size(subscribeLList) + FP.size(subscribeVList) + FP.size(subscribePVList)) < subscribeLCount) {
                                    if (item.vCornerMarks == null) {
                                        item.vCornerMarks = new ArrayList<>(1);
                                    } else {
                                        removeCornerMark(item.vCornerMarks);
                                    }
                                    ListEx.add(item.vCornerMarks, 0, addLocalCornerMark("\u6211\u6536\u85cf\u7684"));
                                    ListEx.add(subscribePVList, item);
                                }
                            }
                        }
                    }
                }

                // Any free slots are filled with live items first, then non-live pid items, then
                // vid items. For example, with L=1, V=4 and PV=1, L takes V[0] and V[1] and is
                // full, so PV is not used.
                buildRecordList(subscribeLList, subscribeVList);
                buildRecordList(subscribeLList, subscribePVList);

                // The subscription count is taken before history is added and is not updated
                // inside the history loop.
                int subscribeLCurrentCount = FP.size(subscribeLList);

                // V and PV are reused to hold history candidates.
                ListEx.clear(subscribePVList);
                ListEx.clear(subscribeVList);

                // historyLCount reaches 0 once live history has settled the row. After that, the
                // row is returned without any non-live filling.
                int historyLCount = 3;
                if (!FP.empty(historyList)) {
                    for (UserRecordEntity entity : historyList) {
                        NFTVListItem item = MapEx.get(entity.getType() == 0 ? pidMap : vidMap, entity.getId(), null);
                        if (item != null) {
                            item.iViewType = 22;
                            if (entity.getType() == 0) {
                                // An item already in the row is skipped, unless it sits at index
                                // 2, which may still be replaced. Pid records compare on lUid.
                                if (hasItem(subscribeLList, item.lUid)) {
                                    continue;
                                }
                                // The history label replaces the subscription label on the shared
                                // item object.
                                if (item.vCornerMarks == null) {
                                    item.vCornerMarks = new ArrayList<>(1);
                                } else {
                                    removeCornerMark(item.vCornerMarks);
                                }
                                ListEx.add(item.vCornerMarks, 0, addLocalCornerMark("\u6700\u8fd1\u770b\u8fc7"));
                                if (item.lLiveId > 0) {
                                    // When subscriptions filled all three slots, the third is
                                    // swapped for the first live history item. Example: [S1,S2,S3]
                                    // plus live history H gives [S1,S2,H].
                                    if (subscribeLCurrentCount == subscribeLCount) {
                                        ListEx.remove(subscribeLList, subscribeLCount - 1);
                                        ListEx.add(subscribeLList, item);
                                        historyLCount = 0;
                                        break;
                                    } else if (subscribeLCurrentCount == subscribeLCount - 1) {
                                        ListEx.add(subscribeLList, item);
                                        historyLCount = 0;
                                        break;
                                    } else {
                                        ListEx.add(subscribeLList, item);
                                        historyLCount--;
                                        if (FP.size(subscribeLList) == subscribeLCount) {
                                            break;
                                        }
                                    }
                                } else {
                                    // Non-live history candidates are capped at three. The label
                                    // above has already been applied even when the item is not
                                    // added.
                                    if (FP.size(subscribeVList) < subscribeLCount) {
                                        ListEx.add(subscribeVList, item);
                                    }
                                }
                            } else {
                                // Vid records are checked against the row by lVid.
                                if (hasItem(subscribeLList, item.lVid)) {
                                    continue;
                                }
                                // PV only accepts items while V and PV together hold fewer than
                                // three.
                                if ((FP.size(subscribeVList) + FP.size(subscribePVList)) < subscribeLCount) {
                                    ListEx.add(subscribePVList, item);
                                    if (item.vCornerMarks == null) {
                                        item.vCornerMarks = new ArrayList<>(1);
                                    } else {
                                        removeCornerMark(item.vCornerMarks);
                                    }
                                    ListEx.add(item.vCornerMarks, 0, addLocalCornerMark("\u6700\u8fd1\u770b\u8fc7"));
                                }
                            }
                        }
                    }
                }

                if (historyLCount == 0) {
                    callback.onDataResult(true, subscribeLList);
                    return;
                }

                // With no live history, a full subscription row still gives up its third slot to
                // non-live history. Example: [S1,S2,S3] with V=[H] gives [S1,S2,H]. With V and PV
                // both empty, the row ends with two items.
                if (subscribeLCurrentCount == subscribeLCount) {
                    ListEx.remove(subscribeLList, subscribeLCount - 1);
                }
                buildRecordList(subscribeLList, subscribeVList);
                buildRecordList(subscribeLList, subscribePVList);

                callback.onDataResult(true, subscribeLList);
            });
        });
    }

    /**
     * Removes marks at positions 1 and 5 in place. addLocalCornerMark uses position 1, so
     * relabelling never duplicates it.
     */
    private static void removeCornerMark(List<CornerMark> cornerMarks) {
        if (FP.empty(cornerMarks)) {
            return;
        }
        Iterator<CornerMark> iterator = ListEx.iterator(cornerMarks);
        if (iterator != null) {
            while (iterator.hasNext()) {
                CornerMark cornerMark = iterator.next();
                // Null marks and marks at other positions are kept.
                if (cornerMark != null && (cornerMark.iPos == 1 || cornerMark.iPos == 5)) {
                    iterator.remove();
                }
            }
        }
    }

    // A match in the last slot (index 2) is reported as absent, since that slot may be replaced
    private static boolean hasItem(List<NFTVListItem> list, long vid) {
        boolean result = false;
        boolean found = false;
        int index = -1;
        // index is incremented before the test, so after a break it holds the position of the
        // match.
        for (NFTVListItem nftvListItem : list) {
            index++;
            // Live items are matched on lUid and all others on lVid. Callers pass the field that
            // matches the candidate's kind.
            if (nftvListItem.iContentType == PUtil.CONTENT_LIVE) {
                if (nftvListItem.lUid == vid) {
                    found = true;
                    break;
                }
            } else {
                if (nftvListItem.lVid == vid) {
                    found = true;
                    break;
                }
            }
        }
        if (!found) {
            result = false;
        } else {
            if (index == 2) {
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * Appends items from the front of targetList until subscribeLList holds three. Example: a row
     * of 1 and a target of 5 gives k=2, so target[0] and target[1] are appended. A null entry
     * still uses one of the k turns.
     */
    private static void buildRecordList(List<NFTVListItem> subscribeLList, List<NFTVListItem> targetList) {
        int k = 3 - FP.size(subscribeLList);
        if (k <= 0) {
            return;
        }
        int size = FP.size(targetList);
        for (int i = 0; i < k; i++) {
            if (i < size) {
                NFTVListItem item = ListEx.get(targetList, i, null);
                if (item != null) {
                    ListEx.add(subscribeLList, item);
                }
            } else {
                break;
            }
        }
    }

    /**
     * Builds a position-1 mark with the given text. The background colour is an ARGB hex string.
     */
    private static CornerMark addLocalCornerMark(String text) {
        CornerMark cornerMark = new CornerMark();
        cornerMark.iPos = 1;
        cornerMark.sText = text;
        cornerMark.iBackImage = "#FF4D7FFF";
        return cornerMark;
    }

    /**
     * Stores a watch record with the current time as its update time. That time later decides the
     * date section in getLocalHistoryList.
     */
    public static void addHistory(long id, boolean live, DataCallback<Boolean> callback) {
        // A call repeating the previous id and kind is dropped without running the callback.
        if (sPreviousId == id && sPreviousLive == live) {
            KLog.info(TAG, "is same with previousId, ignore it");
            return;
        }
        // The remembered values are updated on the calling thread before the write, so the next
        // identical call is ignored even if no DAO is available.
        sPreviousId = id;
        sPreviousLive = live;
        // Type 0 marks live records; these are resolved through the pid map later.
        int type = live ? 0 : 1;
        KHandlerThread.runAsync(() -> {
            UserRecordEntity entity = new UserRecordEntity(id, type, System.currentTimeMillis());
            WatchHistoryDao historyDao = DBManager.getDao(WatchHistoryDao.class);
            if (historyDao != null) {
                long result = historyDao.insertOrReplace(entity);
                KLog.info(TAG, "addWatchHistory, id=%s, live=%s, result=%s",
                        id, live, result);
            }
            if (callback != null) {
                // The callback always receives null on the main thread, whether or not a DAO was
                // found.
                KHandlerThread.runOnMainThread(() -> callback.onDataResult(true, null));
            }
        });
    }

    public static void removeHistory(long id, boolean live, DataCallback<Boolean> callback) {
        // Forgetting the last id means a later addHistory with the same id is stored again.
        if (sPreviousId == id && sPreviousLive == live) {
            sPreviousId = 0;
        }

        KHandlerThread.runAsync(() -> {
            WatchHistoryDao historyDao = DBManager.getDao(WatchHistoryDao.class);
            if (historyDao != null) {
                // The delete is keyed on id alone; live is used only in the log line.
                int result = historyDao.delete(id);
                KLog.info(TAG, "deleteWatchHistory, id=%s, live=%s, result=%s",
                        id, live, result);
            }
            if (callback != null) {
                KHandlerThread.runOnMainThread(() -> callback.onDataResult(true, null));
            }
        });
    }

    /**
     * sPreviousId is left unchanged, so an addHistory repeating the last id and kind is still
     * ignored after this call.
     */
    public static void deleteAllHistory(DataCallback<Boolean> callback) {
        KHandlerThread.runAsync(() -> {
            WatchHistoryDao historyDao = DBManager.getDao(WatchHistoryDao.class);
            if (historyDao != null) {
                int result = historyDao.deleteAll();
                KLog.info(TAG, "deleteAllWatchHistory, result=%s", result);
            }
            if (callback != null) {
                KHandlerThread.runOnMainThread(() -> callback.onDataResult(true, null));
            }
        });
    }

    public static void addSubscribe(long targetId, boolean isPid, DataCallback<Boolean> callback) {
        KHandlerThread.runAsync(() -> {
            UserRecordEntity targetEntity = new UserRecordEntity(targetId, isPid ? 0 : 1, System.currentTimeMillis());
            // The cache is updated at the front before the database write, and even when no DAO is
            // available.
            ListEx.add(sSubscribeLocalList, 0, targetEntity);
            UserSubscribeDao subscribeDao = DBManager.getDao(UserSubscribeDao.class);
            if (subscribeDao != null) {
                long result = subscribeDao.insertOrReplace(targetEntity);
                KLog.info(TAG, "subscribeTo, id=%s, live=%s, result=%s",
                        targetId, isPid, result);
            }
            if (callback != null) {
                KHandlerThread.runOnMainThread(() -> callback.onDataResult(true, null));
            }
        });
    }

    public static void removeSubscribe(long targetId, boolean isPid, DataCallback<Boolean> callback) {
        KHandlerThread.runAsync(() -> {
            UserRecordEntity targetEntity = new UserRecordEntity(targetId, isPid ? 0 : 1, System.currentTimeMillis());
            // Removal from the cache matches a freshly built entity, so it depends on how
            // UserRecordEntity compares instances.
            ListEx.remove(sSubscribeLocalList, targetEntity);
            UserSubscribeDao subscribeDao = DBManager.getDao(UserSubscribeDao.class);
            if (subscribeDao != null) {
                // The database delete uses the id alone; isPid only shapes the cache entry and the
                // log line.
                int result = subscribeDao.delete(targetId);
                KLog.info(TAG, "unSubscribeTo, id=%s, live=%s, result=%s",
                        targetId, isPid, result);
            }
            if (callback != null) {
                KHandlerThread.runOnMainThread(() -> callback.onDataResult(true, null));
            }
        });
    }

    /**
     * Runs on the calling thread against the cache only. It reflects what getLocalRecord loaded
     * (at most 50 records, or none with the feature off) plus later add and remove calls.
     */
    public static boolean hasSubscribe(long targetId, boolean isPid) {
        UserRecordEntity targetEntity = new UserRecordEntity(targetId, isPid ? 0 : 1, System.currentTimeMillis());
        return ListEx.contains(sSubscribeLocalList, targetEntity);
    }

    public static void getLocalHistoryList(DataCallback<List<NFTVListThemeV2>> callback) {
        KHandlerThread.runAsync(() -> {
            WatchHistoryDao historyDao = DBManager.getDao(WatchHistoryDao.class);
            // Unlike getLocalRecord, every stored history record is loaded.
            List<UserRecordEntity> historyList = historyDao != null ? historyDao.loadAll() : null;
            if (FP.empty(historyList)) {
                callback.onDataResult(true, null);
                return;
            }
            Map<Long, NFTVListItem> pidMap = new HashMap<>();
            Map<Long, NFTVListItem> vidMap = new HashMap<>();
            fetchNFTVListItems(historyList, pidMap, vidMap, (rsp, data) -> {
                KLog.info(TAG, "getLocalHistoryList, listSize:%s, pidMap:%s, vidMap:%s", FP.size(historyList), pidMap.size(), vidMap.size());

                // These count records in each section that could not be resolved. After
                // dlnaGuideCount, they become the number shown on the section's placeholder item.
                int todayLimitCount = 0;
                int sevenDayLimitCount = 0;
                int awoCDayLimitCount = 0;

                ArrayList<NFTVListItem> todayList = new ArrayList<>();
                ArrayList<NFTVListItem> sevenDayList = new ArrayList<>();
                ArrayList<NFTVListItem> awoCDayList = new ArrayList<>();
                // Days are compared as yyyy-MM-dd strings in the default time zone, so "today"
                // means the same calendar date as now.
                SimpleDateFormat stringFormat = new SimpleDateFormat("yyyy-MM-dd");

                // The week cutoff is exactly seven days before now, at the same time of day.
                Calendar calendar = Calendar.getInstance();
                long todayLong = System.currentTimeMillis();
                calendar.setTimeInMillis(todayLong);
                calendar.add(Calendar.DAY_OF_MONTH, -7);
                Date awoCDayBeforeDate = calendar.getTime();

                Calendar calendarItem = Calendar.getInstance();
                String todayDate = stringFormat.format(todayLong);
                for (UserRecordEntity entity : historyList) {
                    String itemDate = stringFormat.format(entity.getUpdateTime());
                    if (itemDate.equals(todayDate)) {
                        if(filledList(entity, todayList, pidMap, vidMap)){
                            todayLimitCount++;
                        }
                    } else {
                        calendarItem.setTimeInMillis(entity.getUpdateTime());
                        Date itemDateObj = calendarItem.getTime();
                        // Records that are not from today but are newer than the cutoff join the
                        // week section. Example: at 09:00 on the 10th, a record from 10:00 on the
                        // 3rd is in the week section, while one from 08:00 on the 3rd goes to the
                        // oldest section.
                        if (awoCDayBeforeDate.getTime() < itemDateObj.getTime()) {
                            if(filledList(entity, sevenDayList, pidMap, vidMap)){
                                sevenDayLimitCount++;
                            }
                        } else {
                            if(filledList(entity, awoCDayList, pidMap, vidMap)){
                                awoCDayLimitCount++;
                            }
                        }
                    }
                }

                // This configured value becomes the action of each placeholder item in the history
                // sections.
                String qrCode = ServiceCenter.getService(IAppConfig.class).getAppConfig("app_history_qrcode");

                List<NFTVListThemeV2> dataList = new ArrayList<>();
                // Sections are added in order: today, within a week, older. Titles use view type
                // 19 and content rows use 16. Empty sections without unresolved records are left
                // out.
                addRecordItem(dataList, todayList, "\u4eca\u5929", dlnaGuideCount(todayLimitCount), 19, 16, qrCode);
                addRecordItem(dataList, sevenDayList, "\u4e00\u5468\u5185", dlnaGuideCount(sevenDayLimitCount), 19, 16, qrCode);
                addRecordItem(dataList, awoCDayList, "\u66f4\u65e9", dlnaGuideCount(awoCDayLimitCount), 19, 16, qrCode);
                callback.onDataResult(true, dataList);
            });
        });
    }

    /**
     * Hides the unresolved count by returning 0 when the feature is off, so addRecordItem adds no
     * placeholder.
     */
    private static int dlnaGuideCount(int count) {
        boolean open = ServiceCenter.getService(IAppConfig.class).dlnaGuideFeatureEnable();
        return !open ? 0 : count;
    }

    public static void getLocalSubscribeList(DataCallback<List<NFTVListThemeV2>> callback) {
        KHandlerThread.runAsync(() -> {
            UserSubscribeDao subscribeDao = DBManager.getDao(UserSubscribeDao.class);
            List<UserRecordEntity> subscribeList = subscribeDao != null ? subscribeDao.loadAll() : null;
            if (FP.empty(subscribeList)) {
                callback.onDataResult(true, null);
                return;
            }
            Map<Long, NFTVListItem> pidMap = new HashMap<>();
            Map<Long, NFTVListItem> vidMap = new HashMap<>();
            fetchNFTVListItems(subscribeList, pidMap, vidMap, (rsp, data) -> {
                KLog.info(TAG, "getLocalSubscribeList, listSize:%s, pidMap:%s, vidMap:%s", FP.size(subscribeList), pidMap.size(), vidMap.size());

                ArrayList<NFTVListItem> liveList = new ArrayList<>();
                ArrayList<NFTVListItem> videoList = new ArrayList<>();
                int liveLimitCount = 0;
                int videoLimitCount = 0;

                for (UserRecordEntity entity : subscribeList) {
                    // Type 0 records are resolved by pid into the live section, others by vid into
                    // the video section. Both are marked with view type 15.
                    if (entity.getType() == 0) {
                        NFTVListItem item = MapEx.get(pidMap, entity.getId(), null);
                        if (item != null) {
                            item.iViewType = 15;
                            ListEx.add(liveList, item);
                        } else {
                            // An unresolved record is counted toward its section's placeholder.
                            liveLimitCount++;
                        }
                    } else {
                        NFTVListItem item = MapEx.get(vidMap, entity.getId(), null);
                        if (item != null) {
                            item.iViewType = 15;
                            ListEx.add(videoList, item);
                        } else {
                            videoLimitCount++;
                        }
                    }
                }
                List<NFTVListThemeV2> dataList = new ArrayList<>();
                // Each section reads its own QR code config key for its placeholder action.
                String qrCode = ServiceCenter.getService(IAppConfig.class).getAppConfig("app_subscribe_qrcode");
                // Subscription titles use view type 18 and content rows use 15.
                addRecordItem(dataList, liveList, "\u6536\u85cf\u7684\u76f4\u64ad\u95f4", dlnaGuideCount(liveLimitCount), 18, 15, qrCode);
                qrCode = ServiceCenter.getService(IAppConfig.class).getAppConfig("app_video_collection_qrcode");
                addRecordItem(dataList, videoList, "\u6536\u85cf\u7684\u89c6\u9891", dlnaGuideCount(videoLimitCount), 18, 15, qrCode);
                callback.onDataResult(true, dataList);
            });
        });
    }

    /**
     * Appends one title theme, then themes of up to three items each, to dataList. The list
     * argument itself gains the placeholder item when limit is positive.
     */
    private static void addRecordItem(List<NFTVListThemeV2> dataList, ArrayList<NFTVListItem> list, String title, int limit, int titleType, int mainType, String qrCode) {
        if (!FP.empty(list)) {
            ListEx.add(dataList, createRecordTitleItem(title, titleType));
            if (limit > 0) {
                // The placeholder goes last, so it takes the final slot of the last row.
                ListEx.add(list, createLimitItem(limit, qrCode));
            }
            int i = 0;
            ArrayList<NFTVListItem> tItemList = new ArrayList<>();
            for (NFTVListItem item : list) {
                ListEx.add(tItemList, item);
                // Example: seven items plus a placeholder make eight, which gives rows of 3, 3 and
                // 2.
                if ((++i) == 3) {
                    ListEx.add(dataList, createRecordNormalItem(tItemList, mainType));
                    tItemList = new ArrayList<>();
                    i = 0;
                }
            }
            if (!FP.empty(tItemList)) {
                ListEx.add(dataList, createRecordNormalItem(tItemList, mainType));
            }
        } else {
            // A section with no resolved items still appears when records were unresolved: a title
            // plus one row holding only the placeholder. With limit 0 nothing is added.
            if (limit > 0) {
                ListEx.add(dataList, createRecordTitleItem(title, titleType));
                ListEx.add(list, createLimitItem(limit, qrCode));
                ListEx.add(dataList, createRecordNormalItem(list, mainType));
            }
        }
    }

    /**
     * Placeholder card with view type 17. Its title is the count joined to fixed text, and its
     * action carries the QR code value.
     */
    private static NFTVListItem createLimitItem(int limitCount, String qrCodeUrl) {
        NFTVListItem item = new NFTVListItem();
        item.iViewType = 17;
        item.sAction = qrCodeUrl;
        item.sTitle = (limitCount + "\u4e2aTV\u672a\u6388\u6743\u5185\u5bb9");
        return item;
    }

    /**
     * The given type is used both as the theme's main view type and as the view type of its single
     * item, which repeats the title. Callers pass their title type here.
     */
    private static NFTVListThemeV2 createRecordTitleItem(String title, int mainType) {
        NFTVListThemeV2 listTheme = new NFTVListThemeV2();
        listTheme.iMainViewType = mainType;
        listTheme.sTitle = title;
        listTheme.iRowCount = 1;
        listTheme.vItem = new ArrayList<>();
        NFTVListItem item = new NFTVListItem();
        item.sTitle = title;
        item.iViewType = mainType;
        ListEx.add(listTheme.vItem, item);
        return listTheme;
    }

    /**
     * The given list is assigned as vItem directly, so later changes to that list show up in the
     * theme.
     */
    private static NFTVListThemeV2 createRecordNormalItem(ArrayList<NFTVListItem> nftvListItems, int mainType) {
        NFTVListThemeV2 listTheme = new NFTVListThemeV2();
        listTheme.iMainViewType = mainType;
        listTheme.iRowCount = 1;
        listTheme.vItem = nftvListItems;
        return listTheme;
    }

    /**
     * Returns true when the record did not resolve, so the caller can count it. A resolved item is
     * marked with view type 16, appended, and false is returned.
     */
    private static boolean filledList(UserRecordEntity entity,
                                   ArrayList<NFTVListItem> recordList,
                                   Map<Long, NFTVListItem> pidQueryList,
                                   Map<Long, NFTVListItem> vidQueryList){
        NFTVListItem item;
        if (entity.getType() == 0) {
            item = MapEx.get(pidQueryList, entity.getId(), null);
        } else {
            item = MapEx.get(vidQueryList, entity.getId(), null);
        }
        if (item != null) {
            item.iViewType = 16;
            ListEx.add(recordList, item);
        } else {
            return true;
        }
        return false;
    }

    /**
     * Splits the records into pid and vid ids by type, groups each into batches of 50, and starts
     * the request chain at batch 0. The maps fill up as responses arrive.
     */
    private static void fetchNFTVListItems(List<UserRecordEntity> historyList,
                                           Map<Long, NFTVListItem> pidQueryList,
                                           Map<Long, NFTVListItem> vidQueryList,
                                           DataCallback<Boolean> callback) {
        List<Long> pidList = new ArrayList<>();
        List<Long> vidList = new ArrayList<>();
        for (UserRecordEntity entity : historyList) {
            if (entity.getType() == 0) {
                ListEx.add(pidList, entity.getId());
            } else {
                ListEx.add(vidList, entity.getId());
            }
        }
        // Keyed by batch index, so batch i of pids and batch i of vids travel in the same request.
        SparseArray<ArrayList<Long>> pidListArr = new SparseArray<>();
        SparseArray<ArrayList<Long>> vidListArr = new SparseArray<>();
        classifyGroup(pidList, pidListArr);
        classifyGroup(vidList, vidListArr);
        fetchNFTVListItems(pidListArr, vidListArr, 0, pidQueryList, vidQueryList, callback);
    }

    // Splits the ids into batches of at most 50, keyed by batch index
    private static void classifyGroup(List<Long> wup, SparseArray<ArrayList<Long>> wupArr) {
        if (FP.empty(wup)) {
            return;
        }
        final int max = 50;
        int index = 0;
        int size = 0;
        ArrayList<Long> ids = new ArrayList<>(max);
        // Each batch is registered under its index before it is filled.
        wupArr.put(index, ids);
        for (Long id : wup) {
            // Example: 120 ids give batch 0 with 50, batch 1 with 50 and batch 2 with 20.
            if (size >= max) {
                size = 0;
                index++;
                ids = new ArrayList<>(max);
                wupArr.put(index, ids);
            }
            ListEx.add(ids, id);
            size++;
        }
    }

    /**
     * Sends batch i and then calls itself for i + 1, so requests run one after another. The
     * callback runs once, after the last batch, and always reports true with null data.
     */
    private static void fetchNFTVListItems(SparseArray<ArrayList<Long>> wupPidArr,
                                           SparseArray<ArrayList<Long>> wupVidArr,
                                           int i, Map<Long, NFTVListItem> pidQueryList,
                                           Map<Long, NFTVListItem> vidQueryList,
                                           DataCallback<Boolean> callBack) {
        ArrayList<Long> tPidList = wupPidArr.get(i);
        ArrayList<Long> tVidList = wupVidArr.get(i);
        // The chain ends at the first index where neither side has a batch. Example: 120 pids and
        // 30 vids send requests 0, 1 and 2, and stop at 3.
        if (FP.empty(tPidList) && FP.empty(tVidList)){
            callBack.onDataResult(true, null);
            return;
        }
        KLog.info(TAG, "fetchNFTVListItems, pidSize=%s, vidSize=%s", FP.size(tPidList), FP.size(tVidList));
        new NFTVUiWupFunction.GetNFTVListItem(tPidList, tVidList) {
            @Override
            public void onResponse(GetNFTVListItemRsp rsp, boolean fromCache) {
                super.onResponse(rsp, fromCache);
                if (rsp != null) {
                    if (!FP.empty(rsp.mpPid2ListItem)) {
                        // The server's maps are merged into the caller's maps. Later batches
                        // overwrite entries that share a key.
                        MapEx.putAll(pidQueryList, rsp.mpPid2ListItem);
                    }
                    if (!FP.empty(rsp.mpVid2ListItem)) {
                        MapEx.putAll(vidQueryList, rsp.mpVid2ListItem);
                    }
                }
                KLog.info(TAG, "fetchNFTVListItems success, start:%s", i);
                UserRecordDataHelper.fetchNFTVListItems(wupPidArr, wupVidArr, (i + 1), pidQueryList, vidQueryList, callBack);
            }

            @Override
            public void onError(DataException e, boolean fromCache) {
                super.onError(e, fromCache);
                KLog.info(TAG, "fetchNFTVListItems error, start:%s", i);
                // A failed batch is logged and skipped, and its ids stay absent from the maps; the
                // chain still moves on.
                UserRecordDataHelper.fetchNFTVListItems(wupPidArr, wupVidArr, (i + 1), pidQueryList, vidQueryList, callBack);
            }

            @Override
            public boolean shouldDeliverInBackground() {
                return true;
            }
        }.execute(CacheType.NetFirst);
    }
}
