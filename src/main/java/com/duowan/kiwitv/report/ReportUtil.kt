/*
 * Reports analytics events for match topic modules, choosing the event family by whether the top
 * activity is the home page. On the home page, page shows and clicks are sent as nav events whose
 * JSON carries an item id, a one-based position, and a cref made of the match name and module
 * title. Elsewhere they are sent as single-topic events, with the same values joined into one
 * iteminfo string. The object also holds two reference fields, which setRef sets together, and
 * reports the current tab name.
 */
package com.duowan.kiwitv.report

import com.duowan.HUYA.NFTVListItem
import com.duowan.HUYA.NFTVMatchGame
import com.duowan.HUYA.NFTVMatchPageModule
import com.duowan.ark.app.BaseApp
import com.duowan.biz.tab.ITabModule
import com.duowan.kiwitv.main.HomePage
import com.google.gson.JsonObject
import com.dallevex.nftv.report.api.Report
import com.dallevex.oak.componentkit.service.ServiceCenter

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

object ReportUtil {

    @JvmField
    var sFromPage: String? = ""
    @JvmField
    var sCategory: String? = ""

    @JvmStatic
    fun setRef(fromPage: String?, category: String?) {
        sFromPage = fromPage
        sCategory = category
    }

    @JvmStatic
    fun reportTab() {
        // The tab name comes from the ITabModule service, looked up at call time.
        Report.event("sys/pageshow/nav", "tab", ServiceCenter.getService(ITabModule::class.java).currentTabName())
    }

    @JvmStatic
    private fun isHomePage(): Boolean {
        // Every report method below uses this check to pick between the nav-topic and single-topic
        // event families.
        return BaseApp.gStack.topActivity is HomePage
    }

    @JvmStatic
    fun reportPageView(
        parentEntity: NFTVMatchPageModule,
        entity: NFTVListItem,
        position: Int,
        matchName: String
    ) {
        if (isHomePage()) {
            reportAction(
                "sys/pageshow/nav-topic-position",
                buildReportJson(parentEntity, entity, position, matchName),
                parentEntity,
                position,
                matchName
            )
        } else {
            reportTopicPageShow(parentEntity, position, matchName)
        }
    }

    @JvmStatic
    fun reportPageView(
        parentEntity: NFTVMatchPageModule,
        entity: NFTVMatchGame,
        position: Int,
        matchName: String
    ) {
        if (isHomePage()) {
            // Game items report only their game id, whatever the module type.
            val json = JsonObject()
            json.addProperty("gameId", entity.iGameId)
            reportAction(
                "sys/pageshow/nav-topic-position",
                json,
                parentEntity,
                position,
                matchName
            )
        } else {
            reportTopicPageShow(parentEntity, position, matchName)
        }
    }

    @JvmStatic
    fun reportItemClick(
        parentEntity: NFTVMatchPageModule,
        entity: NFTVListItem,
        position: Int,
        matchName: String
    ) {
        if (isHomePage()) {
            val json = buildReportJson(parentEntity, entity, position, matchName)
            // Only the list-item click adds the page property; the game click below does not.
            json.addProperty("page", matchName)
            reportAction(
                "usr/click/nav-content",
                json,
                parentEntity,
                position,
                matchName
            )
        } else {
            reportTopicClick(parentEntity, position, matchName)
        }
    }

    @JvmStatic
    fun reportItemClick(
        parentEntity: NFTVMatchPageModule,
        entity: NFTVMatchGame,
        position: Int,
        matchName: String
    ) {
        if (isHomePage()) {
            val json = JsonObject()
            json.addProperty("gameId", entity.iGameId)
            reportAction(
                "usr/click/nav-content",
                json,
                parentEntity,
                position,
                matchName
            )
        } else {
            reportTopicClick(parentEntity, position, matchName)
        }
    }

    @JvmStatic
    private fun buildReportJson(
        parentEntity: NFTVMatchPageModule,
        entity: NFTVListItem,
        position: Int,
        matchName: String
    ): JsonObject {
        val json = JsonObject()
        // The module type selects which id of the item is reported and under which name. Unlisted
        // types add no id, so only the position and cref that reportAction appends remain.
        when (parentEntity.iModuleType) {
            10001,
            10002,
            10003,
            10005,
            10006 -> json.addProperty("uid", entity.lUid)
            10004 -> json.addProperty("vid", entity.sId)
            10008 -> json.addProperty("topicId", entity.sId)
            10009 -> json.addProperty("topicId", entity.sId)
            else -> {

            }
        }
        return json
    }


    @JvmStatic
    private fun reportAction(
        eventId: String,
        jsonObject: JsonObject,
        parentEntity: NFTVMatchPageModule,
        position: Int,
        matchName: String
    ) {
        // This changes the caller's object. Position arrives zero-based: position 2 with match "M"
        // and title "T" reports position 3 and cref "M/T".
        jsonObject.addProperty("position", position + 1)
        jsonObject.addProperty("cref", "$matchName/${parentEntity.sTitle}")
        Report.event(eventId, jsonObject)
    }

    private fun reportTopicPageShow(
        parentEntity: NFTVMatchPageModule,
        position: Int,
        matchName: String
    ) {
        // These are the same values as the home-page path, flattened into one string: position 2
        // becomes iteminfo "M/T/3".
        Report.event("sys/pageshow/single-topic-content", "iteminfo", "$matchName/${parentEntity.sTitle}/${position + 1}")
    }

    private fun reportTopicClick(
        parentEntity: NFTVMatchPageModule,
        position: Int,
        matchName: String
    ) {
        val json = JsonObject()
        json.addProperty("iteminfo", "$matchName/${parentEntity.sTitle}/${position + 1}")
        // The click also records the match name as page, which the page-show variant leaves out.
        json.addProperty("page", matchName)
        Report.event("usr/click/single-topic-content", json)
    }
}
