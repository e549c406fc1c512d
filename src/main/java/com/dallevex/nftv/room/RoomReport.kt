/*
 * Builds play-page events and sends each one through ReportUtil2 with an event id, a page label, a
 * component label and a Gson JsonObject of properties. Collect-icon and play-management events
 * write uid and vid as strings. Recommend-item events add uid and vid as numbers, together with a
 * 1-based position and the trace id. Recommend events also switch their properties on isEndPage:
 * end-page cards record a live or video scene, and other cards record a 0 or 1 type.
 */
package com.dallevex.nftv.room

import android.view.KeyEvent
import app.core.ReportUtil2
import com.duowan.HUYA.NFTVListItem
import com.google.gson.JsonObject
import com.dallevex.nftv.common.util.PUtil

object RoomReport {

    /**
     * status is sent as 1 for true and 0 for false. The payload matches showCollectIcon, but the
     * event id is the click one.
     */
    fun clickCollectIcon(uid: Long, vid: Long, status: Boolean) {
        val prop = JsonObject().apply {
            addProperty("uid", java.lang.Long.toString(uid))
            addProperty("vid", java.lang.Long.toString(vid))
            addProperty("status", if (status) 1 else 0)
        }
        ReportUtil2.reportEventWithPageAndProps(
            "click/collect_icon",
            "播放页",
            "收藏按钮",
            prop
        )
    }

    fun clickRecommendItem(
        position: Int,
        item: NFTVListItem,
        triggerMode: Int,
        isEndPage: Boolean
    ) {
        val prop = JsonObject().apply {
            addProperty("uid", item.lUid)
            addProperty("vid", item.lVid)
            // Position is reported 1-based, so index 0 is sent as 1.
            addProperty("position", position + 1)
            addProperty("traceid", item.sReportTraceId)

            if (isEndPage) {
                // End-page cards carry the scene and the caller's trigger mode. Any item that
                // PUtil does not treat as live counts as video.
                val scene =
                    if (PUtil.isLiveType(item)) "live" else "video"
                addProperty("scene", scene)
                addProperty("trigger_mode", triggerMode)
            } else {
                // Other cards carry type 1 only when tExtra is present and its iType is 9999. A
                // null tExtra gives 0.
                val isAdItem =
                    item.tExtra?.iType == 9999
                addProperty("type", if (isAdItem) 1 else 0)
            }
        }
        // Only the component label differs between end-page and normal cards; the event id and
        // page stay the same.
        ReportUtil2.reportEventWithPageAndProps(
            "usr/click/nav-content",
            "播放页",
            if (isEndPage) "结束推荐卡片" else "推荐卡片",
            prop
        )
    }

    fun showCollectIcon(uid: Long, vid: Long, status: Boolean) {
        val prop = JsonObject().apply {
            addProperty("uid", java.lang.Long.toString(uid))
            addProperty("vid", java.lang.Long.toString(vid))
            addProperty("status", if (status) 1 else 0)
        }
        ReportUtil2.reportEventWithPageAndProps(
            "show/collect_icon",
            "播放页",
            "收藏按钮",
            prop
        )
    }

    fun showPlayManagementModule(uid: Long, vid: Long, keyCode: Int) {
        val prop = JsonObject().apply {
            addProperty("uid", java.lang.Long.toString(uid))
            addProperty("vid", java.lang.Long.toString(vid))
            // trigger_mode is the name returned by keyCodeToTriggerMode, not the raw key code.
            addProperty("trigger_mode", keyCodeToTriggerMode(keyCode))
        }
        // Sent with an empty component label.
        ReportUtil2.reportEventWithPageAndProps(
            "show/play_management_module",
            "播放页",
            "",
            prop
        )
    }

    /**
     * Same properties as clickRecommendItem but without trigger_mode, sent under the pageshow
     * event id.
     */
    fun showRecommendItem(position: Int, item: NFTVListItem, isEndPage: Boolean) {
        val prop = JsonObject().apply {
            addProperty("uid", item.lUid)
            addProperty("vid", item.lVid)
            addProperty("position", position + 1)
            addProperty("traceid", item.sReportTraceId)
            if (isEndPage) {
                val scene =
                    if (PUtil.isLiveType(item)) "live" else "video"
                addProperty("scene", scene)
            } else {
                val isAdItem =
                    item.tExtra?.iType == 9999
                addProperty("type", if (isAdItem) 1 else 0)
            }
        }
        ReportUtil2.reportEventWithPageAndProps(
            "sys/pageshow/nav-content",
            "播放页",
            if (isEndPage) "结束推荐卡片" else "推荐卡片",
            prop
        )
    }

    private fun keyCodeToTriggerMode(keyCode: Int): String {
        // Any other key code is reported as "ok", the same as DPAD_CENTER.
        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_CENTER -> "ok"
            KeyEvent.KEYCODE_DPAD_UP -> "up"
            KeyEvent.KEYCODE_DPAD_DOWN -> "down"
            KeyEvent.KEYCODE_MENU -> "menu"
            else -> "ok"
        }
    }
}
