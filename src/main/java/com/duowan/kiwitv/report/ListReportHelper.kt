/*
 * Builds analytics payloads for items in the TV navigation lists: binding an item reports a
 * page-show event, and clicking it later reports a click event for the same item. Each bind builds
 * a JSON object once and caches it in mParse under a key for that item. The matching click method
 * rebuilds that key and resends the cached object, adding a page property when a tab name is
 * given. A click is reported only if a bind for the same key ran earlier on this instance.
 */
package com.duowan.kiwitv.report

import com.duowan.HUYA.GetNFTVSubscribeOfflineListItem
import com.duowan.HUYA.NFTVCategoryInfo
import com.duowan.HUYA.NFTVListItem
import com.duowan.HUYA.TVListItem
import com.duowan.db.WatchHistoryEntity
import com.google.gson.JsonObject
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.mtp.utils.FP
import com.dallevex.nftv.report.api.Report

class ListReportHelper {

    companion object {
        const val TAG = "ListReportHelper"
        /**
         * Maps the type segment of a trace id to the property name its id segment is reported
         * under; for example, a "video" trace reports its id as "vid".
         */
        val REPORT_ID_MAP = HashMap<String, String>().apply {
            put("video", "vid")
            put("live", "uid")
            put("anchor", "uid")
            put("more", "tabid")
            put("footermore", "tabid")
        }
    }

    /**
     * Payload cache shared by every bind and click method, keyed by trace id, action string, or a
     * prefixed id such as "game_", "history_", "sub_live_" or "sub_offline_". Entries are only
     * ever added, so the position and cref recorded on the first bind are reused for that key from
     * then on.
     */
    private val mParse = HashMap<String, JsonObject>()

    fun bind(item: NFTVListItem) {
        item.run {
            // Items without a trace id report nothing. A trace id that fails to parse also reports
            // nothing, and since null is not cached it is parsed again on each bind.
            val traceId = sTraceId ?: return
            reportPageView(mParse[traceId] ?: parse(traceId))
        }
    }

    fun bind(item: NFTVCategoryInfo, position: Int) {
        val id = "game_${item.iGameId}"
        // Position is reported one-based, so adapter position 0 becomes 1; the key must match the
        // one reportOnClick3 builds.
        reportPageView(mParse[id] ?: parseCategoryInfo(item, id, position + 1))
    }

    // Each row holds four items; positions count only the non-null entries.
    fun bind(items: List<NFTVListItem?>?, rowIndex: Int, cref: String) {
        items?.apply {
            val offset = rowIndex * 4
            // Nulls are removed before indexing, so with rowIndex 2 and items [a, null, b] the
            // reported positions are 9 and 10.
            filterNotNull()
                    .mapIndexed { index, item -> offset + index + 1 to item }
                    .forEach { (index: Int, item: NFTVListItem) ->
                        item.run {
                            // The action string doubles as the cache key, which reportOnClick2
                            // relies on; items without one are skipped.
                            sAction?.run {
                                reportPageView(parseOrReport(lUid, this, index, cref))
                            }
                        }
                    }
        }
    }

    fun bind2(items: List<WatchHistoryEntity?>?, rowIndex: Int, cref: String) {
        items?.apply {
            val offset = rowIndex * 4
            filterNotNull()
                    .mapIndexed { index, item -> offset + index + 1 to item }
                    .forEach { (index: Int, item: WatchHistoryEntity) ->
                        item.let {
                            it.historyData?.run {
                                // The key uses the history record's pid, but the payload carries
                                // the entity's uid; entries without history data are skipped.
                                reportPageView(parseOrReport(it.uid, "history_${lPid}", index, cref))
                            }
                        }
                    }
        }
    }

    fun bind3(items: List<TVListItem?>, position: Int, cref: String) {
        // Unlike the row-based binds, positions start at the given value with nothing added:
        // position 5 with two items gives 5 and 6.
        items.filterNotNull()
                .mapIndexed { index, item -> position + index to item }
                .forEach { (index: Int, item: TVListItem) ->
                    item.let {
                        it.run {
                            reportPageView(parseOrReport(it.lUid, "sub_live_${lUid}", index, cref))
                        }
                    }
                }
    }

    fun bind4(item: GetNFTVSubscribeOfflineListItem, position: Int, cref: String) {
        reportPageView(
            parseOrReport(
                item.tItem.lUid,
                "sub_offline_${item.tItem.lUid}",
                position,
                cref
            )
        )
    }

    private fun parseOrReport(uid: Long, key: String, position: Int, cref: String): JsonObject {
        return mParse[key] ?: parse(key, uid, position, cref)
    }

    fun reportOnClick(item: NFTVListItem, tabName: String) {
        KLog.debug(TAG, "reportOnClick:%s", item)
        item.run {
            reportOnClickAction(sTraceId, tabName)
        }
    }

    fun reportVideoOnClick(item: NFTVListItem) {
        KLog.debug(TAG, "reportOnClick:%s", item)
        item.run {
            reportOnClickAction(sTraceId, "视频分类页")
        }
    }

    fun reportOnClick2(item: NFTVListItem, tabName: String) {
        KLog.debug(TAG, "reportOnClick:%s", item)
        item.run {
            reportOnClickAction(sAction, tabName)
        }
    }

    fun reportOnClick3(item: NFTVCategoryInfo) {
        val key = "game_${item.iGameId}"
        KLog.debug(TAG, "reportOnClick:%s", item)
        item.run {
            reportOnClickAction(key, "分类")
        }
    }

    fun reportOnClick(item: WatchHistoryEntity) {
        KLog.debug(TAG, "reportOnClick:%s")
        item.run {
            historyData?.run {
                reportOnClickAction("history_${lPid}", "历史")
            }
        }
    }

    fun reportOnClick(item: TVListItem) {
        KLog.debug(TAG, "reportOnClick:%s", item)
        item.run {
            reportOnClickAction("sub_live_${lUid}", "精选")
        }
    }

    fun reportOnClick(item: GetNFTVSubscribeOfflineListItem) {
        KLog.debug(TAG, "reportOnClick:%s", item)
        item.run {
            reportOnClickAction("sub_offline_${item.tItem.lUid}", "精选")
        }
    }

    private fun reportOnClickAction(key: String?, tabName: String) {
        key?.run {
            mParse[this]?.let {
                // With an empty tab name the cached object is sent as-is. Otherwise page is added
                // to a copy, so the cached payload reused by later page shows never carries it.
                if (FP.empty(tabName)) {
                    Report.event("usr/click/nav-content", it)
                } else {
                    val copy = jsonDeepCopy(it)
                    copy.addProperty("page", tabName)
                    Report.event("usr/click/nav-content", copy)
                }
            }
        }
    }

    private fun jsonDeepCopy(fromJsonObject: JsonObject): JsonObject {
        var result: JsonObject = fromJsonObject
        try{
            val copy = JsonObject()
            // Only top-level entries are copied into a new object, and the element values stay
            // shared with the source. If copying throws, the source itself is returned and the
            // caller then adds page to the cached object.
            fromJsonObject.entrySet().forEach { copy.add(it.key, it.value) }
            result = copy
        } catch (e: Exception) {
        }
        return result
    }

    private fun reportPageView(entityJson: JsonObject?) {
        entityJson?.run {
            Report.event("sys/pageshow/nav-content", this)
        }
    }

    private fun parse(key: String, uid: Long, position: Int, cref: String): JsonObject {
        return JsonObject().apply {
            addProperty("position", position)
            addProperty("uid", uid)
            addProperty("cref", cref)
        }.also {
            mParse[key] = it
        }
    }

    private fun parse(traceId: String): JsonObject? {
        // Expects exactly four colon-separated fields: position, type, id and cref. For
        // "3:video:abc:home" this yields position "3" (kept as a string), vid "abc" and cref
        // "home". Any other field count returns null and nothing is cached.
        val split = traceId.split(":")
        if (split == null || split.size != 4) {
            return null
        }
        return JsonObject().apply {
            addProperty("position", split[0]) // position
            if (!FP.empty(split[1])) {
                // A type not present in REPORT_ID_MAP adds no id property here.
                REPORT_ID_MAP[split[1]]?.let { addProperty(it, split[2]) } // id
            }
            addProperty("cref", split[3]) // cref
        }.also {
            mParse[traceId] = it
        }
    }

    private fun parseCategoryInfo(entity: NFTVCategoryInfo, key: String, position: Int): JsonObject {
        return JsonObject().apply {
            addProperty("position", position)
            addProperty("gameId", entity.iGameId)
            addProperty("cref", "分类/${entity.sName}")
        }.also {
            mParse[key] = it
        }
    }

    fun onVisibleToUser() {
    }

    fun onInvisibleToUser() {
    }
}
