/*
 * Sends analytics events through ReportUtil2, each with an empty JsonObject of properties. There
 * are login-entrance click and show events, which use the collect/history page label and the
 * caller's location. There is also a page-view event used by ContentNoSupportPlayActivity, which
 * has its own page label and an empty location.
 */
package com.dallevex.nftv.user.record.report

import com.google.gson.JsonObject
import app.core.ReportUtil2

object UserRecordReport {

    private const val LABEL_USER_RECORD = "收藏和历史页"

    fun reportClickLogin(curLocation: String) {
        ReportUtil2.reportEventWithPageAndProps(
            "click/login_entrance",
            LABEL_USER_RECORD,
            curLocation,
            JsonObject()
        )
    }

    fun reportShowLogin(curLocation: String) {
        ReportUtil2.reportEventWithPageAndProps(
            "show/login_entrance",
            LABEL_USER_RECORD,
            curLocation,
            JsonObject()
        )
    }

    fun showContentNoSupport() {
        ReportUtil2.reportEventWithPageAndProps(
            "pageview/page",
            "TV池外详情页",
            "",
            JsonObject()
        )
    }

}
