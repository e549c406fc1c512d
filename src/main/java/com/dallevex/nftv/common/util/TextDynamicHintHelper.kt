/*
 * Fills hint TextViews with text from the dynamic config module, falling back to built-in
 * defaults, and colors one character range of it. Typed hints use text|start|end|color, the
 * presenter hint uses text|color, and the color part is optional. Public methods validate the
 * parts, hiding the view on bad input, then pass text, color and range to the private setText.
 */
package com.dallevex.nftv.common.util

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import com.dallevex.nftv.ops.api.IDynamicConfigModule

import app.core.ListSafeOps
import app.core.NumberParser
import com.dallevex.oak.componentkit.service.ServiceCenter

/**
 * 动态编辑文案辅助
 */
object TextDynamicHintHelper {
    /**
     * 搜索默认文案
     */
    @Deprecated("已废弃")
    const val TYPE_SEARCH = 0
    const val KEY_SEARCH = "key_dlna_hint_search"
    /**
     * Built-in value for KEY_SEARCH; split on '|' it gives the text, span start 7, span end 17 and
     * a color string.
     */
    const val TEXT_SEARCH = "使用虎牙APP投屏至云视听虎电竞，观看更多精彩内容～|7|17|#FFA900"

    /**
     * 无结果文字提示
     */
    const val TYPE_SEARCH_NO_RESULT = 1
    const val KEY_SEARCH_NO_RESULT = "key_dlna_hint_search_no_result"
    const val TEXT_SEARCH_NO_RESULT = "或使用虎牙APP投屏至云视听虎电竞，观看更多精彩内容～|8|18|#FFA900"

    /**
     * 热搜文字提示
     */
    const val TYPE_SEARCH_DLNA_LIVING = 2
    const val KEY_SEARCH_DLNA_LIVING = "key_dlna_hint_search_living"
    const val TEXT_SEARCH_DLNA_LIVING = "使用虎牙APP投屏至云视听虎电竞，观看更多TA的精彩操作～|7|17|#FFA900"

    /**
     * 收藏文字提示
     */
    const val TYPE_COLLECTION = 3
    const val KEY_COLLECTION = "key_dlna_hint_collection"
    const val TEXT_COLLECTION = "使用虎牙APP投屏至云视听虎电竞，观看更多历史观看内容～|7|17|#FFA900"

    /**
     * 直播间文字提示
     */
    const val TYPE_LIVE_STOP = 4
    const val KEY_LIVE_STOP = "key_dlna_hint_live_stop"
    const val TEXT_LIVE_STOP = "使用虎牙APP投屏至云视听虎电竞，观看更多TA的精彩操作～|7|17|#FFA900"

    //正在热播中颜色设置
    const val KEY_SEARCH_PRESENTER_LIVING = "key_dlna_hint_search_presenter_living"
    /**
     * Holds only text and color; the colored range is the presenter name that presenterLivingHint
     * prepends.
     */
    const val TEXT_SEARCH_PRESENTER_LIVING = "正在热播中|#FFA900"

    //无结果提示颜色设置
    const val KEY_SEARCH_NO_RESULT_COLOR = "key_dlna_hint_search_no_result_color"

    /**
     * 默认颜色
     */
    const val COLOR = "#FFA900"


    /**
     * 正在热播中
     */
    fun presenterLivingHint(textView: TextView, presenterName: String): Boolean {
        // A key that exists but holds null or empty hides the view; only an absent key falls back
        // to TEXT_SEARCH_PRESENTER_LIVING.
        val value =
            if (ServiceCenter.getService(IDynamicConfigModule::class.java).hasConfig(KEY_SEARCH_PRESENTER_LIVING)) {
                val value1 = ServiceCenter.getService(IDynamicConfigModule::class.java)
                    .getString(KEY_SEARCH_PRESENTER_LIVING, null)
                if (value1 == null || value1.isEmpty()) {
                    textView.visibility = View.GONE
                    return false
                }
                value1
            } else {
                TEXT_SEARCH_PRESENTER_LIVING
            }
        val strArray = value.split("|")
        val about = ListSafeOps.get(
            strArray,
            0,
            ""
        )
        if (about == null || about.isEmpty()) {
            textView.visibility = View.GONE
            return false
        }
        var color = COLOR
        if (strArray.size >= 2) {
            val colorStr = ListSafeOps.get(
                strArray,
                1,
                COLOR
            )
            if (colorStr != null) {
                if (colorStr.isNotEmpty()) {
                    color = colorStr
                }
            }
        }
        // The span covers only the prepended name: for presenterName "abc" the range is 0..3 and
        // the config text after it stays uncolored.
        setText(textView, presenterName + about, color, 0, presenterName.length)
        return true
    }

    /**
     * 无搜索结果提示
     */
    fun presenterNoResultHint(textView: TextView, keyWord: String) {
        // The color comes from its own config key with COLOR as default; the message text itself
        // is fixed.
        val color = ServiceCenter.getService(IDynamicConfigModule::class.java)
            .getString(KEY_SEARCH_NO_RESULT_COLOR, COLOR)
        // Range 2..keyWord.length+2 skips the two-character prefix so only the keyword is colored;
        // for "abc" that is 2..5. The result is discarded, so a bad color leaves the view as it
        // was.
        setText(
            textView,
            "暂无" + keyWord + "相关内容，建议输入关键词首字母进行搜索",
            color,
            2,
            keyWord.length + 2
        )
    }

    /**
     * 设置提示文字，若失败，会隐藏或不显示
     *
     * [type]：类型，使用对应常量
     *
     * 返回：true-设置成功，false-设置失败
     */
    fun setText(textView: TextView, type: Int): Boolean {
        // getKey and getDefaultText map the type to its config key and built-in text; unknown
        // types share the live-stop entries.
        val value = ServiceCenter.getService(IDynamicConfigModule::class.java)
            .getString(getKey(type), getDefaultText(type))
        if (value == null || value.isEmpty()) {
            textView.visibility = View.GONE
            return false
        }
        val strArray = value.split("|")
        // Fewer than three parts means no usable range, so the view is hidden.
        if (strArray.size >= 3) {
            val about = ListSafeOps.get(
                strArray,
                0,
                ""
            )
            if (about == null || about.isEmpty()) {
                textView.visibility = View.GONE
                return false
            }
            val startStr = ListSafeOps.get(
                strArray,
                1,
                ""
            )
            val end = ListSafeOps.get(
                strArray,
                2,
                ""
            )
            // Parsing passes 0 as the fallback, so a non-numeric end fails the endInt <= startInt
            // test below for any valid start.
            val endInt: Int = NumberParser.parseIntOr(end, 0)
            if (endInt > about.length) {
                textView.visibility = View.GONE
                return false
            }

            val startInt: Int = NumberParser.parseIntOr(startStr, 0)
            // Requires 0 <= start < end <= text length; with TEXT_SEARCH this passes and colors
            // indices 7 through 16.
            if (startInt < 0 || endInt < 0 || endInt <= startInt) {
                textView.visibility = View.GONE
                return false
            }
            var color = COLOR
            // The color part is optional; an empty fourth part keeps COLOR.
            if (strArray.size >= 4) {
                val colorStr = ListSafeOps.get(
                    strArray,
                    3,
                    COLOR
                )
                if (colorStr != null) {
                    if (colorStr.isNotEmpty()) {
                        color = colorStr
                    }
                }
            }
            return setText(textView, about, color, startInt, endInt)
        } else {
            textView.visibility = View.GONE
            return false
        }
    }

    /**
     * Returns the config key for a type constant; TYPE_LIVE_STOP and any unlisted value map to
     * KEY_LIVE_STOP.
     */
    private fun getKey(type: Int): String {
        return when (type) {
            TYPE_SEARCH -> KEY_SEARCH

            TYPE_SEARCH_NO_RESULT -> KEY_SEARCH_NO_RESULT

            TYPE_SEARCH_DLNA_LIVING -> KEY_SEARCH_DLNA_LIVING

            TYPE_COLLECTION -> KEY_COLLECTION

            else -> KEY_LIVE_STOP
        }
    }

    private fun setText(
        textView: TextView,
        about: String,
        color: String,
        startInt: Int,
        endInt: Int
    ): Boolean {
        // A malformed color or out-of-range indices throw into the catch, which returns false
        // without touching the view, so it keeps its previous text and visibility.
        return try {
            val textColor = Color.parseColor(color)
            val spanStr = SpannableString(about)
            spanStr.setSpan(
                ForegroundColorSpan(textColor),
                startInt,
                endInt,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            textView.text = spanStr
            textView.visibility = View.VISIBLE
            (true)
        } catch (ignore: Throwable) {
            //颜色属性设置不对
            (false)
        }
    }

    /**
     * Default text per type, matched case for case with getKey so a type's key and fallback belong
     * to the same hint.
     */
    private fun getDefaultText(type: Int): String {
        return when (type) {
            TYPE_SEARCH -> TEXT_SEARCH

            TYPE_SEARCH_NO_RESULT -> TEXT_SEARCH_NO_RESULT

            TYPE_SEARCH_DLNA_LIVING -> TEXT_SEARCH_DLNA_LIVING

            TYPE_COLLECTION -> TEXT_COLLECTION

            else -> TEXT_LIVE_STOP
        }
    }
}
