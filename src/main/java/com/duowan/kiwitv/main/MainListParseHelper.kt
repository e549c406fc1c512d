/*
 * Turns a server list of TVRecTheme records into a flat list of line items for a recommendation
 * screen. parseTheme2Item walks the themes and chooses a parser by iViewStyle. Style 0 goes to
 * parseHorizontalAllItem, which adds one content item per theme. Style 1 goes to
 * parseHorizontal4Items, which splits items into rows of at most four. Both parsers start each
 * theme with a TitleItem. In debuggable builds, themes are kept even when they have no items or
 * tags. Common rows carry a listener that sets a report ref and sends a click event, both chosen
 * by entrance.
 */
package com.duowan.kiwitv.main

import com.duowan.HUYA.TVListItem
import com.duowan.HUYA.TVRecTheme
import com.duowan.ark.ArkUtils
import com.duowan.ark.ArkValue
import com.duowan.ark.util.FP
import com.duowan.ark.util.KLog
import com.duowan.biz.report.huya.Report
import com.duowan.biz.report.huya.ReportRef
import com.dallevex.nftv.home.main.recommend.model.AbstractLineItem
import com.dallevex.nftv.home.main.recommend.model.CommonLineItem
import com.duowan.kiwitv.main.recommend.model.GameThemeItem
import com.duowan.kiwitv.main.recommend.model.LiveThemeItem
import com.duowan.kiwitv.main.recommend.model.TitleItem
import com.duowan.kiwitv.main.recommend.model.TopicLineItem
import com.duowan.kiwitv.main.recommend.model.TopicThemeItem

/**
 * 将TVRecTheme数据转为模块化的列表项
 */
fun parseTheme2Item(entrance: Int, themes: ArrayList<TVRecTheme>): List<AbstractLineItem<*>> {
    val ret = ArrayList<AbstractLineItem<*>>()
    // i counts every input theme, including ones with an unsupported style. So themeIndex is the
    // position in the input list, not in the output.
    var i = 0
    for (theme in themes) {
        // A theme with no items and no tags is only logged; it is still parsed below.
        if (FP.empty(theme.vItems) && FP.empty(theme.vTags)) {
            KLog.info("MainListParseHelper", "[parseTheme2Item] theme is empty! " + theme)
        }
        // Any style other than 0 or 1 adds nothing for that theme, not even its title.
        when (theme.iViewStyle) {
            //一行多个item
            0 -> ret.addAll(parseHorizontalAllItem(theme))
            //一行最多4个item
            1 -> ret.addAll(parseHorizontal4Items(entrance, i, theme))
            else -> {
            }
        }
        i++
    }
    return ret
}

fun parseHorizontal4Items(entrance: Int, themeIndex: Int, theme: TVRecTheme): ArrayList<AbstractLineItem<*>> {
    val ret = ArrayList<AbstractLineItem<*>>()
    // The title is added before any content check, so a theme whose content is skipped still
    // yields a lone TitleItem.
    ret.add(TitleItem(theme.sTitle, theme.sIcon))
    when (theme.iViewType) {
        2 //游戏分类
        -> {
            // Game themes are kept or dropped by vTags, not vItems.
            if (ArkValue.debuggable() || !FP.empty(theme.vTags)) {
                ret.add(GameThemeItem(theme))
            }
        }
        4 //专题类型
        -> {
            var j = 0
            // Items are chunked into runs of four with a clipped final run. For example, 10 items
            // become ranges [0,4), [4,8) and [8,10). An empty vItems adds no rows.
            while (j < theme.vItems.size) {
                var endIndex = j + 4//一行最多显示4个item
                if (endIndex >= theme.vItems.size) {
                    endIndex = theme.vItems.size
                }
                // TopicLineItem gets the whole list plus a range, while CommonLineItem below gets
                // a subList view that is backed by vItems.
                ret.add(TopicLineItem(theme.vItems, j, endIndex, themeIndex))
                j = endIndex
            }
        }
        else -> {
            var j = 0
            while (j < theme.vItems.size) {
                var endIndex = j + 4//一行最多显示4个item
                if (endIndex >= theme.vItems.size) {
                    endIndex = theme.vItems.size
                }
                ret.add(CommonLineItem(entrance,
                        themeIndex,
                        j,
                        theme.iViewType,
                        theme.vItems.subList(j, endIndex),
                        object : CommonLineItem.OnReportListener {
                            override fun clickItem(entrance: Int, type: Int, themeIndex: Int, subPosition: Int, item: TVListItem) {
                                // Only entrances 0, 1 and 2 report; any other value does nothing.
                                // The ref path uses the 0-based themeIndex, while the event path
                                // uses themeIndex + 1.
                                when (entrance) {
                                    0 //首页-推荐
                                    -> {
                                        ReportRef.getInstance().setRef("首页/推荐/${item.sTitle}/$themeIndex")
                                        Report.event("Click/Home/Recommend/${themeIndex + 1}", subPosition.toString())
                                    }
                                    1 //首页-赛事直播
                                    -> {
                                        ReportRef.getInstance().setRef("首页/赛事直播/${item.sTitle}/$themeIndex")
                                        Report.event("Click/EventLive/AllEventList", subPosition.toString())
                                    }
                                    2 //首页-精彩赛事视频
                                    -> {
                                        ReportRef.getInstance().setRef("首页/精彩赛事视频/${item.sTitle}/$themeIndex")
                                        Report.event("Click/EventVideoPage/Recommend/${themeIndex + 1}", subPosition.toString())
                                    }
                                }
                            }

                            override fun clickMore(entrance: Int, type: Int, themeIndex: Int, subPosition: Int, item: TVListItem) {
                                // Unlike clickItem, this handler has no case for entrance 1, so
                                // "more" clicks there send nothing.
                                when (entrance) {
                                    0 //首页-推荐
                                    -> {
                                        ReportRef.getInstance().setRef("首页/推荐/${item.sTitle}/$themeIndex")
                                        Report.event("Click/Home/Recommend/${themeIndex + 1}", subPosition.toString())
                                    }
                                    2 //首页-精彩赛事视频
                                    -> {
                                        ReportRef.getInstance().setRef("首页/精彩赛事视频/${item.sTitle}/$themeIndex")
                                        Report.event("Click/EventVideoPage/Recommend/${themeIndex + 1}", subPosition.toString())
                                    }
                                }
                            }

                        }))
                j = endIndex
            }
        }
    }
    return ret
}

/**
 * Each supported view type adds at most one content item after the title. Types 1, 3 and 5 all
 * build a LiveThemeItem and pass the type through.
 */
fun parseHorizontalAllItem(theme: TVRecTheme): ArrayList<AbstractLineItem<*>> {
    val ret = ArrayList<AbstractLineItem<*>>()
    ret.add(TitleItem(theme.sTitle, theme.sIcon))
    when (theme.iViewType) {
        1 -> {
            if (ArkValue.debuggable() || !FP.empty(theme.vItems)) {
                ret.add(LiveThemeItem(1, theme))
            }
        }
        3 -> {
            if (ArkValue.debuggable() || !FP.empty(theme.vItems)) {
                ret.add(LiveThemeItem(3, theme))
            }
        }
        5 -> {
            if (ArkValue.debuggable() || !FP.empty(theme.vItems)) {
                ret.add(LiveThemeItem(5, theme))
            }
        }
        2 -> {
            if (ArkValue.debuggable() || !FP.empty(theme.vTags)) {
                ret.add(GameThemeItem(theme))
            }
        }
        4 -> {
            if (ArkValue.debuggable() || !FP.empty(theme.vItems)) {
                ret.add(TopicThemeItem(theme))
            }
        }
        else -> {
            // An unsupported type is logged and crashes only when crashIfDebug acts. Otherwise the
            // list is returned holding just the title.
            KLog.error("MainListParseHelper", "unsupported theme $theme")
            ArkUtils.crashIfDebug("非法的TVRecTheme！")
        }
    }
    return ret
}
