/*
 * Holds the source page and category as global mutable state; setRef overwrites both together, and
 * either may be null.
 */
package com.dallevex.nftv.common.report

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * 来源页面统一管理
 */
object ReportSource {
    @JvmField
    var sFromPage: String? = ""
    @JvmField
    var sCategory: String? = ""

    @JvmStatic
    fun setRef(fromPage: String?, category: String?) {
        sFromPage = fromPage
        sCategory = category
    }
}
