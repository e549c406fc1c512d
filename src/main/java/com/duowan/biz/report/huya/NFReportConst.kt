/*
 * Collects the event path strings that code passes to Report.event, such as the subscribe clicks
 * and the anchor page view sent from the presenter menu item. Each path is slash-separated and
 * starts with the kind of event (pageview, click or status), followed by the screen and element.
 * Keeping them as const vals in companion objects lets callers write NFReportConst.NAME without an
 * instance. The nested Cref class holds a further set of two-part labels.
 */
package com.duowan.biz.report.huya

class NFReportConst {
    companion object {
        const val PAGEVIEW_ITEMS = "pageview/position"
        const val CLICK_ITEM = "click/position"
        const val PAGEVIEW_LIVE = "pageview/live"
        const val PAGEVIEW_LIVE_DEFINITION = "pageview/live/definition"
        const val CLICK_LIVE_DEFINITION = "click/live/definition"
        const val STATUS_LIVE_DEFINITION = "status/live/definition"
        const val PAGEVIEW_LIVE_DECODE = "pageview/live/decode"
        const val CLICK_LIVE_DECODE = "click/live/decode"
        const val STATUS_LIVE_DECODE = "status/live/decode"
        const val PAGEVIEW_LIVE_ANCHOR = "pageview/live/anchor"
        const val PAGEVIEW_LIVE_RECOMMEND = "pageview/live/recommend"
        const val CLICK_LIVE_RECOMMEND = "click/live/recommend"
        const val PAGEVIEW_NOTLIVE = "pageview/notlive"
        const val CLICK_NOTLIVE_RECOMMEND = "click/notLive/recommend"
        const val CLICK_LIVE_SUBSCRIPTION = "click/live/subscription"
        const val CLICK_NOTLIVE_SUBSCRIPTION = "click/notLive/subscription"
        const val CLICK_LIVE_UNSUBSCRIBE = "click/live/unsubscribe"
        const val PAGEVIEW_ALL_VIDEO = "pageview/allvideo"
        const val PAGEVIEW_VIDEOROOM = "pageview/videoroom"

        const val CLICK_VERSION_UPDATE = "click/version/update"
        const val PAGEVIEW_VERSION = "pageview/version"

        const val PAGEVIEW_FEEDBACK = "pageview/feedback"

        const val CLICK_TOPBAR_SET = "click/topbar/set"
        const val SHOW_HOME_TAB_LIST = "click/tab"
    }

    /**
     * Unlike the paths above, these values do not start with an event kind; each joins two labels
     * with a slash.
     */
    class Cref {
        companion object {
            const val USER_HISTORY_RECOMMEND = "我看过的/推荐"
            const val USER_HISTORY_RECORD = "我看过的/历史记录"
            const val USER_SUBSCRIBE_RECOMMED = "我订阅的/推荐"
            const val USER_SUBSCRIBE_RECORD = "我订阅的/记录"
        }
    }
}
