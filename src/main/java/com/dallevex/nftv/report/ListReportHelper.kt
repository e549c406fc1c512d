/*
 * Builds and caches one JSON payload per list entry, sends it as a page-show event when the entry
 * is bound, and sends it again as a click event when the entry is clicked. Entries are keyed by
 * the item's trace id, or by "game_" plus the game id for categories, and both bind and click use
 * the same key. The first bind creates and stores the payload, and later binds reuse it. A click
 * only reports if a payload for that key is already stored, so an entry must be bound before its
 * click is reported.
 */
package com.dallevex.nftv.report

import com.duowan.HUYA.NFTVCategoryInfo
import com.duowan.HUYA.NFTVListItem
import com.google.gson.JsonObject
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.mtp.utils.FP
import app.core.ReportUtil2
import app.core.SafeMaps

class ListReportHelper {

    /**
     * Cache of payloads by entry key, filled by the parse methods and never cleared, so a payload
     * lasts as long as this helper.
     */
    private val mParse = HashMap<String, JsonObject>()

    private fun parseOrReport(uid: Long, key: String, position: Int, cref: String, traceId: String): JsonObject? {
        var entityJson = mParse.get(key)
        if (entityJson == null) {
            entityJson = parse(key, uid, position, cref, traceId)
        }
        return entityJson
    }

    private fun parse(key: String, uid: Long, position: Int, cref: String?, traceId: String?): JsonObject {
        val jsonObject = JsonObject().apply {
            addProperty("position", position)
            addProperty("uid", uid)
            addProperty("cref", cref)
            addProperty("traceid", traceId)
        }
        mParse.put(key, jsonObject)
        return jsonObject
    }

    /**
     * Category payloads are cached under the caller's key, so the first position seen for a game
     * stays in its payload.
     */
    private fun parseCategoryInfo(entity: NFTVCategoryInfo, key: String, position: Int): JsonObject {
        val jsonObject = JsonObject().apply {
            addProperty("position", position)
            addProperty("gameId", entity.iGameId)
            addProperty("cref", "分类/${entity.sName}")
        }
        mParse.put(key, jsonObject)
        return jsonObject
    }

    private fun parse(reportRef: String, traceId: String?, extraMap: Map<String, String>?): JsonObject? {
        // Expects exactly four colon-separated fields: position, type, id and cref. Any other
        // count returns null and caches nothing, so bind parses again each time and reports
        // nothing.
        val list = reportRef.split(":")
        if (list.size == 4) {
            val entityJson = JsonObject().apply {
                addProperty("position", list[0])
                if (!FP.empty(list[1])) {
                    // The type is looked up in REPORT_ID_MAP to get the property name for the id.
                    // For example, "3:video:123:home" gives position "3", vid "123" and cref
                    // "home".
                    addProperty(SafeMaps.get(REPORT_ID_MAP, list[1], ""), list[2])
                }
                addProperty("cref", list[3])
                addProperty("traceid", traceId)
                addProperty("is_intervene", 0)
                // Extra entries are added last, so they replace any property of the same name.
                if (extraMap != null) {
                    for (entry in extraMap) {
                        addProperty(entry.key, entry.value)
                    }
                }
            }
            mParse.put(reportRef, entityJson)
            return entityJson
        }
        return null
    }

    /**
     * Shallow copy of the top-level entries; falls back to the original object on failure.
     */
    private fun jsonDeepCopy(fromJsonObject: JsonObject): JsonObject {
        return try {
            val jsonObject = JsonObject()
            for (entry in fromJsonObject.entrySet()) {
                jsonObject.add(entry.key, entry.value)
            }
            jsonObject
        } catch (e: Exception) {
            fromJsonObject
        }
    }


    fun bind(item: NFTVListItem, extraMap: Map<String, String>?) {
        val sTraceId: String? = item.sTraceId
        if (sTraceId != null) {
            // The trace id is both the cache key and the colon-separated reference that gets
            // parsed, while sReportTraceId becomes the "traceid" value.
            val entityJson = if (!mParse.containsKey(sTraceId)) parse(sTraceId, item.sReportTraceId, extraMap) else mParse.get(sTraceId)
            reportPageView(entityJson)
        }
    }


    fun bind(item: NFTVListItem) {
        bind(item, null)
    }

    fun bind(item: NFTVCategoryInfo, position: Int) {
        val key = "game_${item.iGameId}"
        // Position is stored 1-based, so a category at index 0 reports position 1.
        val entityJson = if (!mParse.containsKey(key)) parseCategoryInfo(item, key, position + 1) else mParse.get(key)
        reportPageView(entityJson)
    }

    /**
     * 上报点击事件
     */
    private fun reportOnClickAction(key: String?, page: String?) {
        if (key == null) {
            return
        }
        val entityJson = mParse.get(key)
        if (entityJson != null) {
            // With no page, the cached payload is sent as it is. Otherwise a copy gets the "page"
            // property, so the stored payload never gains one.
            if (FP.empty(page)) {
                ReportUtil2.reportEventWithPage("usr/click/nav-content", entityJson)
            } else {
                val dest = jsonDeepCopy(entityJson)
                dest.addProperty("page", page)
                ReportUtil2.reportEventWithPage("usr/click/nav-content", dest)
            }
        }
    }

    /**
     * 通用 点击上报
     */
    fun reportOnClick(item: NFTVListItem, tabName: String) {
        KLog.j(TAG, "reportOnClick:%s", item)
        reportOnClickAction(item.sTraceId, tabName)
    }

    /**
     * 分类点击上报
     */
    fun reportOnClick3(item: NFTVCategoryInfo) {
        val key = "game_${item.iGameId}"
        KLog.j(TAG, "reportOnClick:%s", item)
        reportOnClickAction(key, "分类")
    }

    /**
     * 视频类型点击上报
     */
    fun reportVideoOnClick(item: NFTVListItem) {
        KLog.j(TAG, "reportOnClick:%s", item)
        reportOnClickAction(item.sTraceId, "视频分类页")
    }

    private fun reportPageView(entityJson: JsonObject?) {
        entityJson?.also {
            ReportUtil2.reportEventWithPage("sys/pageshow/nav-content", it)
        }
    }

    fun onVisibleToUser() {

    }

    fun onInvisibleToUser() {

    }

    companion object {
        const val TAG = "ListReportHelper"

        /**
         * Maps the entry type to the property name that carries its id, used only when parsing a
         * trace id.
         */
        val REPORT_ID_MAP = hashMapOf<String, String>(
            "video" to "vid",
            "live" to "uid",
            "anchor" to "uid",
            "more" to "tabid",
            "footermore" to "tabid"
        )
    }
}
