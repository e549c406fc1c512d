/*
 * Builds and sends report events for barrage switches, function page shows and the report icon.
 * Each report picks live or video fields from isLive. It also sets click and show listeners on the
 * recommend item of a menu's item map. showPresenterLayout here returns false for every page name.
 */
package com.dallevex.nftv.room.menu

import com.google.gson.JsonObject
import com.dallevex.nftv.room.menu.items.RecommendCommonMenuItem

import app.core.ReportUtil2

/**
 * 菜单辅助类，用于多样化不同页面之间的差异化
 */
object MenuHelper {
    /**
     * 弹幕状态上报
     * @param clicked 是否点击
     * @param isLive 是否直播
     * @param barrageMode 弹幕模式
     * @param id 主播UID或者视频ID
     */
    fun reportBarrageStatus(clicked: Boolean, isLive: Boolean, barrageMode: Int, id: Long) {
        val lp = JsonObject()
        lp.addProperty("status", barrageMode)
        // The same id goes under anchor_uid for live and under vid otherwise, so callers must pass
        // the matching kind of id.
        if (isLive) {
            lp.addProperty("anchor_uid", id)
        } else {
            lp.addProperty("vid", id)
        }
        // clicked chooses between the click and show event names; the page label and the empty
        // third argument are fixed.
        ReportUtil2.reportEventWithPageAndProps(
            if (clicked) "click/barrageswitch" else "show/barrageswitch",
            "播放页",
            "",
            lp
        )
    }

    /**
     * 功能页显示上报
     * @param label 点击item显示的文字
     * @param isLive 是否直播
     * @param isBarrage 是否投屏模式
     */
    fun reportPageShowAction(label: String, isLive: Boolean, isBarrage: Boolean) {
        val lp = JsonObject()
        lp.addProperty("label", label)
        val prop = if (isLive) "sys/pageshow/live/function" else "sys/pageshow/videoroom/function"
        // isBarrage chooses between the cast-screen pair of labels and the regular pair, and
        // isLive chooses within that pair; for example, false and true give the regular live room
        // label.
        lp.addProperty("curpage", if (isBarrage) {
                if (isLive) {
                    "投屏直播间"
                } else {
                    "投屏点播间"
                }
            } else {
                if (isLive) {
                    "常规直播间"
                } else {
                    "常规点播间"
                }
            }
        )
        // The event path depends only on isLive, while curpage also reflects isBarrage.
        ReportUtil2.reportEventWithPage(prop, lp)
    }

    /**
     * 举报按钮显示上报
     * @param isLive 是否直播
     * @param anchorUidOrVId 主播UID或者视频ID
     * @param currentPage 当前页面
     */
    fun reportTipOffButton(isLive: Boolean, anchorUidOrVId: Long, currentPage: String) {
        val p = JsonObject()
        if (isLive) {
            p.addProperty("anchor_uid", anchorUidOrVId)
        } else {
            p.addProperty("vid", anchorUidOrVId)
        }
        // currentPage is passed through as the page argument, unlike the fixed page used for
        // barrage reports.
        ReportUtil2.reportEventWithPageAndProps("show/report_icon", currentPage, "", p)
    }

    fun setOnItemClickListener(menuItems: HashMap<String, BaseMenuItem>, onItemClickListener: BaseMenuItem.OnItemClickListener?, onItemShowListener: BaseMenuItem.OnItemShowListener?) {
        // Looks the item up by the fixed key "RecommendCommonMenuItem"; a missing key yields null
        // and no listeners are set.
        val recommendMenuItem = menuItems["RecommendCommonMenuItem"] as RecommendCommonMenuItem?
        if (recommendMenuItem != null) {
            recommendMenuItem.setOnItemClickListener(onItemClickListener)
            recommendMenuItem.setOnItemShowListener(onItemShowListener)
        }
    }


    fun showPresenterLayout(pageName: String): Boolean {
        // Returns false for every page name.
        return false
    }
}
