/*
 * Builds report payloads for items and games in match-page modules and sends them through
 * ReportUtil2. Item payloads carry an id whose property name depends on the module type, and game
 * payloads carry gameId. Every public entry point ends in reportAction, which adds a 1-based
 * position and a cref of match name plus module title, then picks the page name from the host.
 */
package com.dallevex.nftv.report

import com.duowan.HUYA.NFTVListItem
import com.duowan.HUYA.NFTVMatchGame
import com.duowan.HUYA.NFTVMatchPageModule
import com.google.gson.JsonObject
import com.dallevex.nftv.list.IHost
import app.core.ReportUtil2

object ReportUtil {

    @JvmStatic
    fun reportItemClick(host: IHost<Any>?, parentEntity: NFTVMatchPageModule, entity: NFTVListItem, position: Int, matchName: String) {
        val reportJson = buildReportJson(parentEntity, entity, position, matchName)
        // Only item clicks add page and traceid, and item page views send neither.
        reportJson.addProperty("page", matchName)
        reportJson.addProperty("traceid", entity.sReportTraceId)
        reportAction(host, "usr/click/nav-topic-position", reportJson, parentEntity, position, matchName)
    }

    @JvmStatic
    fun reportPageView(host: IHost<Any>?, parentEntity: NFTVMatchPageModule, entity: NFTVListItem, position: Int, matchName: String) {
        val reportJson = buildReportJson(parentEntity, entity, position, matchName)
        reportAction(host, "sys/pageshow/nav-topic-position", reportJson, parentEntity, position, matchName)
    }

    @JvmStatic
    fun reportItemClick(host: IHost<Any>?, parentEntity: NFTVMatchPageModule, entity: NFTVMatchGame, position: Int, matchName: String) {
        val reportJson = JsonObject().also {
            it.addProperty("gameId", entity.iGameId)
        }
        reportAction(host, "usr/click/nav-content", reportJson, parentEntity, position, matchName)
    }

    @JvmStatic
    fun reportPageView(host: IHost<Any>?, parentEntity: NFTVMatchPageModule, entity: NFTVMatchGame, position: Int, matchName: String) {
        val reportJson = JsonObject().also {
            it.addProperty("gameId", entity.iGameId)
        }
        reportAction(host, "sys/pageshow/nav-topic-position", reportJson, parentEntity, position, matchName)
    }

    @JvmStatic
    fun reportAction(host: IHost<Any>?, eventId: String, jsonObject: JsonObject, parentEntity: NFTVMatchPageModule, position: Int, matchName: String) {
        // Position becomes 1-based: index 0 in match "X" with module title "Hot" gives position 1
        // and cref "X/Hot".
        jsonObject.addProperty("position", position + 1)
        jsonObject.addProperty("cref", "${matchName}/${parentEntity.sTitle}")
        // A null host takes the category-page branch, which uses the match name plus a suffix as
        // the page.
        if (host != null && host.isHomePage()) {
            ReportUtil2.reportEventWithPageAndProps(eventId, "首页", matchName, jsonObject)
        } else {
            ReportUtil2.reportEventWithPageAndProps(eventId, "${matchName}品类页", matchName, jsonObject)
        }
    }

    @JvmStatic
    fun buildReportJson(parentEntity: NFTVMatchPageModule, entity: NFTVListItem, position: Int, matchName: String): JsonObject {
        val reportJson = JsonObject()
        // Module types not listed here add no id, leaving the payload empty until reportAction
        // adds position and cref.
        when (parentEntity.iModuleType) {
            10001,
            10002,
            10003,
            10005,
            10006 -> {
                reportJson.addProperty("uid", entity.lUid)
            }
            10004 -> {
                reportJson.addProperty("vid", entity.sId)
            }
            10008, 10009 -> {
                reportJson.addProperty("topicId", entity.sId)
            }
        }
        return reportJson
    }
}
