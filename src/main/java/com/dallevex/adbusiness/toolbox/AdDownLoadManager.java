/*
 * Tracks, per ad creative uuid, the click ids and how far each click has moved through the
 * download states, so that GDT download events are reported once per click and only in order.
 * cacheClickId records a click at state 0. startDownLoad, completeDownLoad and completeInstallApk
 * each parse the ad JSON and send presenter ads to AdAnchorOrderManager. For GDT ads they report
 * state 1, 2 or 3 only when a cached click sits exactly one state below, while TT and RTB ads are
 * reported without that check. All cache access goes through the static downloadMap under its own
 * lock, and completeInstallApk drops the click found one state below install.
 */
package com.dallevex.adbusiness.toolbox;

import android.text.TextUtils;

import com.dallevex.adbusiness.toolbox.download.DownloadHttpManager;
import com.dallevex.adbusiness.util.AdLogUtil;
import com.dallevex.adbusiness.util.AdStatsUtil;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:
 * 1. 针对gdt 记录每个click 涉及到的点击事件
 * 2. 针对重复点击处理。
 */
public final class AdDownLoadManager {
    private static final String TAG = "AdDownLoadManager";

    /**
     * Upper bound on tracked uuids. Once it is reached, each update first drops the oldest
     * inserted uuid, because a LinkedHashMap iterates in insertion order and updating an existing
     * key does not move it.
     */
    private static final int CACHE_LIMIT = 100;

    /**
     * Shared by every method here and guarded by synchronizing on the map itself. Keys are
     * creative uuids, and values hold that uuid's click ids and each click's current state.
     */
    private static final LinkedHashMap<String, AdDownLoadCacheBean> downloadMap = new LinkedHashMap<>();

    /**
     * 更新已下载的creative uuid 和点击事件id
     *
     * @param uuid
     * @param curState
     * @param clickId
     * @return true:新增了记录或状态与上一个状态相邻并已更新；false:参数无效或状态不相邻
     */
    private static boolean updateUUIDCache(String uuid, int curState, String clickId) {

        // Rejects empty ids and negative states before the cache is touched, so this path never
        // stores an empty key or a negative state.
        if (TextUtils.isEmpty(uuid) || TextUtils.isEmpty(clickId) || curState < 0) {
            AdLogUtil.i(TAG, "uuid = " + uuid + "-- curState " + curState + " -- clickId = " + clickId);
            return false;
        }

        synchronized (downloadMap) {
            // Eviction runs before the lookup, even when uuid is already present, so a map holding
            // 100 entries loses its oldest entry on every update.
            if (downloadMap.size() >= CACHE_LIMIT) {
                deleteFirst(downloadMap.entrySet().iterator());
            }

            AdDownLoadCacheBean cache;
            // An unseen uuid is accepted at any state, not only 0, and starts a new record holding
            // just this click.
            if ((cache = downloadMap.get(uuid)) == null) {

                AdDownLoadCacheBean addCache = new AdDownLoadCacheBean();
                addCache.getClickIds().add(clickId);
                addCache.getClickStateMap().put(clickId, curState);

                downloadMap.put(uuid, addCache);
                return true;
            }

            if (cache.getClickStateMap() == null || cache.getClickIds() == null) {
                AdLogUtil.i(TAG, "cache.getClickStateMap()  cache.getClickIds() ");
                return false;
            }

            boolean contain = cache.getClickIds().contains(clickId);
            Integer cacheState = cache.getClickStateMap().get(clickId);

            if (contain) {

                // Only a step of exactly one is accepted. A click at state 1 may move to 2, but a
                // repeat of 1 or a jump to 3 returns false, and this is what suppresses duplicate
                // reports.
                if (cacheState != null && curState - cacheState == 1) {

                    /**和上一个状态**相邻*/
                    cache.getClickStateMap().put(clickId, curState);
                    return true;
                }
                return false;
            } else {
                // A new click on a known uuid is admitted only at state 0, so later states cannot
                // create clicks that were never cached.
                if (curState == 0) {
                    /**完全新的*/
                    cache.getClickIds().add(clickId);
                    cache.getClickStateMap().put(clickId, curState);
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Removes at most the first entry the iterator yields, because the loop stops right after one
     * removal; an empty map is left as it is.
     */
    private static void deleteFirst(Iterator<Map.Entry<String, AdDownLoadCacheBean>> iterator) {
        if (iterator == null) {
            return;
        }
        boolean isDelete = false;
        while (iterator.hasNext()) {
            if (isDelete) {
                break;
            }
            iterator.next();
            iterator.remove();
            isDelete = true;
        }
    }

    /**
     * 每次安装完成，将之前保存的uuid和clickid删除一个
     */
    private static void finishInstall(String uuid, String clickId) {


        // Records are only created for non-empty uuids, so an empty uuid has nothing to remove.
        if (TextUtils.isEmpty(uuid)) {
            AdLogUtil.i(TAG, "finishInstall uuid = " + uuid);
            return;
        }

        synchronized (downloadMap) {
            Iterator<Map.Entry<String, AdDownLoadCacheBean>> iterator = downloadMap.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, AdDownLoadCacheBean> next = iterator.next();

                if (uuid.equals(next.getKey())) {

                    // With no click id, for instance when no click was found one state below
                    // install, the whole uuid record is dropped.
                    if (TextUtils.isEmpty(clickId)) {

                        iterator.remove();
                        break;
                    }

                    AdDownLoadCacheBean cache = next.getValue();
                    if (cache == null) {
                        iterator.remove();
                        return;
                    }

                    List<String> clickIds;
                    Map<String, Integer> clickStateMap;
                    // A record with no clicks or no states is dropped outright. This is also how a
                    // record emptied by an earlier call gets removed.
                    if ((clickIds = cache.getClickIds()) == null || clickIds.size() == 0 || (clickStateMap = cache.getClickStateMap()) == null || clickStateMap.size() == 0) {
                        iterator.remove();
                        return;
                    }

                    /**移除对应的clickid*/
                    Iterator<String> clickIdIterator = clickIds.iterator();
                    // Removes only the first matching click id from the list; its state entry is
                    // removed separately below. If the list becomes empty, the record stays until
                    // a later call for this uuid removes it.
                    while (clickIdIterator.hasNext()) {
                        if (clickId.equals(clickIdIterator.next())) {
                            clickIdIterator.remove();
                            break;
                        }
                    }

                    /**移除对应的clickId状态*/
                    Iterator<Map.Entry<String, Integer>> iterator1 = clickStateMap.entrySet().iterator();

                    while (iterator1.hasNext()) {
                        Map.Entry<String, Integer> next1 = iterator1.next();

                        if (clickId.equals(next1.getKey())) {
                            iterator1.remove();
                            break;
                        }
                    }
                    // uuids are unique keys, so the outer scan stops after the match.
                    break;
                }
            }
        }
    }

    /**
     * Records a fresh click at state 0 so that later download events can step it to 1, 2 and 3.
     * The result is ignored, and a click id already past state 0 is left unchanged.
     */
    static void cacheClickId(String uuid, String clickId) {
        updateUUIDCache(uuid, 0, clickId);
    }

    /**
     * 获取状态恰好比当前状态小1的clickId
     */
    private static String getClickIdByUuid(String uuid, int curState) {


        if (TextUtils.isEmpty(uuid)) {
            return null;
        }

        synchronized (downloadMap) {

            AdDownLoadCacheBean cache;
            if ((cache = downloadMap.get(uuid)) != null) {

                Map<String, Integer> clickStateMap;

                if ((clickStateMap = cache.getClickStateMap()) == null) {
                    return null;
                }

                // Returns the first click whose state equals curState - 1, in the state map's
                // iteration order. For example, with c1 at 0 and c2 at 1, curState 2 yields c2.
                // null means there is no uuid record, no state map, or no click one step behind.
                for (Map.Entry<String, Integer> clickStateEntry : clickStateMap.entrySet()) {
                    if (clickStateEntry == null) {
                        continue;
                    }

                    if (curState - clickStateEntry.getValue() == 1) {
                        return clickStateEntry.getKey();
                    }
                }
            }
            return null;
        }
    }

    /**
     * Handles the download-started event, state 1, for the ad described by the JSON adConfig;
     * action is passed to the report unchanged.
     */
    static void startDownLoad(String adConfig, int action) {
        AdConfig config = AdJsonUtil.translateAdConfig(adConfig);
        if (config == null) {
            AdLogUtil.i(TAG, "config == null");
            return;
        }

        // Presenter ads go to the anchor order flow with step 1 and skip the stats and state
        // tracking below.
        if (config.isPresenterAd()) {
            AdAnchorOrderManager.anchorOrderDownload(1, adConfig);
            return;
        }

        if (!config.isTypeDownload()) {
            return;
        }

        AdStatsUtil.onStatus(3000);
        AdLogUtil.i(TAG, "startDownLoad config id " + config.getId() + " -- uuid = " + config.getUuid() + " view id = " + config.getViewid());

        /**
         * tt、rtb 直接上报；gdt 只有状态与上一个状态相邻时才上报对应的点击事件
         */
        if (config.isTTAd()) {
            DownloadHttpManager.reportDownloadState(config, 1, action);
        } else if (config.isGDTAd()) {
            // The click id is looked up before the cache update, while its state is still 0,
            // because afterwards it would be 1. Example: c1 cached at 0 gives clickid c1, the
            // update moves c1 to 1 and the report is sent; a second start finds no click at 0, the
            // update fails and nothing is sent.
            String clickid = getClickIdByUuid(config.getUuid(), 1);
            if (updateCacheNewState(config, 1)) {
                DownloadHttpManager.reportDownloadState(config, 1, action, clickid);
            }
        } else if (config.isRTBType()) {
            DownloadHttpManager.reportDownloadState(config, 1, action);
        }
    }

    /**
     * Follows the startDownLoad flow for the finished event, state 2, and uses step 2 for
     * presenter ads.
     */
    static void completeDownLoad(String adConfig, int action) {

        AdConfig config = AdJsonUtil.translateAdConfig(adConfig);
        if (config == null) {
            return;
        }

        if (config.isPresenterAd()) {
            AdAnchorOrderManager.anchorOrderDownload(2, adConfig);
            return;
        }

        if (!config.isTypeDownload()) {
            return;
        }

        AdStatsUtil.onStatus(3007);
        AdLogUtil.i(TAG, "completeDownLoad config id " + config.getId() + " -- uuid = " + config.getUuid() + " view id = " + config.getViewid());
        // Looked up for every origin before the GDT update moves the click from 1 to 2. TT and RTB
        // reports receive this value too, and it may be null.
        String clickIdByUuid = getClickIdByUuid(config.getUuid(), 2);
        if (config.isGDTAd()) {
            if (updateCacheNewState(config, 2)) {
                DownloadHttpManager.reportDownloadState(config, 2, action, clickIdByUuid);
            }
        } else if (config.isTTAd()) {
            DownloadHttpManager.reportDownloadState(config, 2, action, clickIdByUuid);
        } else if (config.isRTBType()) {
            DownloadHttpManager.reportDownloadState(config, 2, action, clickIdByUuid);
        }
    }

    /**
     * Install-finished event, state 3. An ad without a uuid stops after the log line, with no
     * stats and no reports.
     */
    static void completeInstallApk(String adConfig, int action) {

        AdConfig config = AdJsonUtil.translateAdConfig(adConfig);
        if (config == null) {
            return;
        }

        if (config.isPresenterAd()) {
            AdAnchorOrderManager.anchorOrderDownload(3, adConfig);
            return;
        }

        if (!config.isTypeDownload()) {
            return;
        }

        AdLogUtil.i(TAG, "completeInstallApk config id " + config.getId() + " -- uuid = " + config.getUuid() + " view id = " + config.getViewid());
        String uuid = config.getUuid();
        if (TextUtils.isEmpty(uuid)) {
            return;
        }

        AdStatsUtil.onStatus(3008);
        String clickIdByUuid = getClickIdByUuid(config.getUuid(), 3);
        if (config.isGDTAd()) {
            if (updateCacheNewState(config, 3)) {
                DownloadHttpManager.reportDownloadState(config, 3, action, clickIdByUuid);
            }

            // Runs whether or not the report was sent, so the click found at state 2 is removed
            // from the cache. If none was found, clickId is null and the whole uuid record is
            // dropped.
            finishInstall(uuid, clickIdByUuid);
        } else if (config.isTTAd()) {
            DownloadHttpManager.reportDownloadState(config, 3, action, clickIdByUuid);
        } else if (config.isRTBType()) {
            DownloadHttpManager.reportDownloadState(config, 3, action, clickIdByUuid);
        }
    }


    /**
     * Builds a debug dump of the cache, listing each uuid with each of its clicks and their
     * states, and returns "empty" when the map has no entries. A uuid whose record or state map is
     * null is printed without its clicks or the closing separator.
     */
    public static String toMapString() {

        String logStr;
        synchronized (downloadMap) {

            StringBuilder sb = new StringBuilder();

            for (Map.Entry<String, AdDownLoadCacheBean> next : downloadMap.entrySet()) {
                sb.append("uuid = ").append(next.getKey());

                AdDownLoadCacheBean value = next.getValue();

                if (value == null) {
                    continue;
                }
                Map<String, Integer> clickStateMap = value.getClickStateMap();

                if (clickStateMap == null) {
                    continue;
                }

                for (Map.Entry<String, Integer> clickEntry : clickStateMap.entrySet()) {
                    sb.append("clickId = ").append(clickEntry.getKey()).append("state = ").append(clickEntry.getValue()).append("--------");
                }

                sb.append("+++++++");
            }

            logStr = TextUtils.isEmpty(sb.toString()) ? "empty" : sb.toString();
        }
        return logStr;
    }

    /**
     * 只有当新状态与缓存中某个clickId的状态相邻时才允许被统计
     */
    private static boolean updateCacheNewState(AdConfig config, int curDownAction) {

        // Tries each cached click of the uuid in list order and advances the first one that is
        // exactly one state behind curDownAction. Returns false when the uuid or its clicks are
        // missing or no click is adjacent.
        String uuid = config.getUuid();
        if (uuid == null) {
            return false;
        }

        // Holding the lock across the whole loop keeps the list stable while updateUUIDCache,
        // which takes the same lock again, changes states.
        synchronized (downloadMap) {

            AdDownLoadCacheBean cache;
            if ((cache = downloadMap.get(uuid)) == null) {
                return false;
            }
            List<String> clickIds = cache.getClickIds();
            if (clickIds == null || clickIds.size() == 0) {
                return false;
            }

            int size = clickIds.size();
            for (int i = 0; i < size; i++) {
                boolean success = updateUUIDCache(uuid, curDownAction, clickIds.get(i));
                if (success) {
                    return true;
                }
            }
        }
        return false;
    }
}
