/*
 * Turns URIs that carry a "hyaction" query parameter into navigation to live rooms, video rooms or
 * video category pages. The routed entry huyaAction and both doAction(Context, …) overloads share
 * one dispatcher that switches on the action value. Each handler reads its own id parameter, and
 * numeric ids must pass isDigits before they are used. doAction(String) handles "recordedvideo"
 * itself, sends every other action to Router, and catches all exceptions. The isLiveType and
 * isVideoType helpers classify a URI without navigating.
 */
package com.dallevex.nftv.utils

import android.content.Context
import android.net.Uri
import android.text.TextUtils

import com.duowan.HUYA.VideoInfo
import com.duowan.ark.app.BaseApp
import com.duowan.ark.util.KLog
import com.dallevex.router.Router
import com.dallevex.router.annotation.Route
import com.raldavex.number.NumberEx

import java.util.regex.Pattern

object SpringBoard {

    /**
     * Names of the query parameters read from incoming URIs.
     */
    interface ParamsKey {
        companion object {
            const val ACTION_NAME = "hyaction"
            const val VIDEO_ID = "videoid"
            const val VIDEO_ID_RECODED = "vid"
            const val LIVE_UID = "liveuid"
            const val VIDEO_CATEGORY_ID = "category_id"
        }
    }

    /**
     * Values of the "hyaction" parameter that pick a handler.
     */
    interface ParamsAction {
        companion object {
            const val ACTION_VIDEO = "video"
            const val ACTION_LIVE = "live"
            const val ACTION_MATCH = "match"
            const val ACTION_VIDEO_CATEGORY = "video_category"
            const val ACTION_VIDEO_RECORDED = "recordedvideo"
        }
    }

    /**
     * The route path is a regex for all-digit paths. URIs without "hyaction" are dropped, and the
     * others are dispatched with the application context.
     */
    @JvmStatic
    @Route(path = "/\\d+")
    fun huyaAction(data: Uri) {
        val action = data.getQueryParameter(ParamsKey.ACTION_NAME)
        if (TextUtils.isEmpty(action)) {
            return
        }
        Pattern.compile("")
        doAction(BaseApp.gContext, data)
    }

    @JvmStatic
    fun isLiveType(action: String?): Boolean {
        return getActionType(action) == 1
    }

    @JvmStatic
    fun isLiveType(uri: Uri): Boolean {
        // Reads the parameter directly and does no Uri parsing.
        return ParamsAction.ACTION_LIVE == uri.getQueryParameter(ParamsKey.ACTION_NAME)
    }

    @JvmStatic
    fun isVideoType(action: String): Boolean {
        return getActionType(action) == 2
    }

    /**
     * -1 - unknown, 1 - live, 2 - video
     */
    private fun getActionType(action: String?): Int {
        if (TextUtils.isEmpty(action)) {
            return -1
        }
        val uri = Uri.parse(action)
        val actionValue = uri.getQueryParameter(ParamsKey.ACTION_NAME)
        return when (actionValue) {
            ParamsAction.ACTION_LIVE -> 1
            ParamsAction.ACTION_VIDEO -> 2
            else -> -1
        }
    }

    fun doAction(context: Context, data: Uri) {
        val action = data.getQueryParameter(ParamsKey.ACTION_NAME)
        if (TextUtils.isEmpty(action)) {
            return
        }
        // Only live, video and video_category are handled here; any other value, such as "match"
        // or "recordedvideo", is silently ignored.
        when(action){
            ParamsAction.ACTION_LIVE -> {
                execLiveAction(context, data)
            }
            ParamsAction.ACTION_VIDEO -> {
                execVideoAction(context, data)
            }
            ParamsAction.ACTION_VIDEO_CATEGORY -> {
                execVideoCategoryAction(context, data)
            }
        }
    }


    private fun execVideoAction(context: Context, uri: Uri){
        val strSubId = uri.getQueryParameter(ParamsKey.VIDEO_ID)
        // "videoid=abc", an empty value or a missing value returns without navigating.
        if (!isDigits(strSubId)) {
            return
        }
        val lVid = strSubId!!.toLong()
        val info = VideoInfo()
        info.lVid = lVid
        ActivityNavigation.toVideoRoom(info)
    }

    private fun execLiveAction(context: Context, uri: Uri){
        val strSubId = uri.getQueryParameter(ParamsKey.LIVE_UID)
        if (!isDigits(strSubId)) {
            return
        }
        val uid = strSubId!!.toLong()
        // The whole URI is passed along so the live room receives its other parameters.
        ActivityNavigation.toLiveRoomWithSource(context, uid, uri)
    }

    @JvmStatic
    fun parseVideoId(uri: Uri) : Long {
        val strSubId = uri.getQueryParameter(ParamsKey.VIDEO_ID)
        // Returns 0 whenever videoid is missing or not all digits; otherwise NumberEx parses it
        // with 0 as the default.
        return if (!isDigits(strSubId)) {
           return 0
        }else{
            return NumberEx.parseLong(strSubId, 0)
        }
    }

    private fun execVideoCategoryAction(context: Context, uri: Uri) {
        // The category is not validated and is null when the parameter is absent.
        val category =  uri.getQueryParameter(ParamsKey.VIDEO_CATEGORY_ID)
        ActivityNavigation.toVideoCategoryPage(context, category, uri)
    }

    @JvmStatic
    fun doAction(context: Context, action: String?){
        if (TextUtils.isEmpty(action)) {
            return
        }
        val data = Uri.parse(action)
        doAction(context, data)
    }
    /**
     * 外部跳转内部统一接口
     *
     * @param action
     */
    @JvmStatic
    fun doAction(action: String?) {
        // Parsing and navigation sit inside the try, so any exception is only logged.
        try {
            KLog.error("SpringBoard", "action is: %s", action)
            val uri = Uri.parse(action)
            val actionValue = uri.getQueryParameter(ParamsKey.ACTION_NAME)
            if (TextUtils.isEmpty(actionValue)) {
                return
            }
            if (ParamsAction.ACTION_VIDEO_RECORDED == actionValue) {
                // Recorded videos read "vid" instead of "videoid", and NumberEx parses it with 0
                // as the default value.
                val strSubId = uri.getQueryParameter(ParamsKey.VIDEO_ID_RECODED)
                val lVid = NumberEx.parseLong(strSubId, 0)
                val info = VideoInfo()
                info.lVid = lVid
                ActivityNavigation.toVideoRoom(info)
            } else {
                Router.instance().send(uri)
            }
        } catch (e: Exception) {
            KLog.error("SpringBoard", "action convert error")
        }
    }

    @JvmStatic
    private fun isDigits(strSubId: String?): Boolean {
        // "123" is accepted; null, "", "-1" and "1.5" are rejected because only digit characters
        // pass.
        return !TextUtils.isEmpty(strSubId) && TextUtils.isDigitsOnly(strSubId)
    }
}
