/*
 * Turns action URIs into navigation. The "hyaction" query parameter picks a live room, a video
 * room or a video category page. The id parameter is read from the same URI, and for live and
 * video it must be all digits before it is passed to ActivityNavigation. Entry points are the
 * routed huyaAction, two context-taking doAction overloads, and a context-free doAction that opens
 * recorded videos itself and sends every other action to the Router. getActionType and its two
 * boolean wrappers classify an action string without navigating.
 */
package com.duowan.kiwitv.utils

import android.content.Context
import android.net.Uri
import android.text.TextUtils

import com.duowan.ark.app.BaseApp
import com.duowan.ark.util.KLog
import com.dallevex.router.Router
import com.dallevex.router.annotation.Route
import com.raldavex.number.NumberEx

import java.util.regex.Pattern

import kotlin.jvm.JvmStatic

object SpringBoard {

    /**
     * Query parameter names read from action URIs; ACTION_NAME selects the action and the others
     * carry its id.
     */
    interface ParamsKey {
        companion object {
           const val ACTION_NAME = "hyaction"
           const val LIVE_UID = "liveuid"
           const val VIDEO_ID = "videoid"
            const val VIDEO_ID_RECODED = "vid"
           const val VIDEO_CATEGORY_ID = "category_id"
        }
    }

    /**
     * Values of the hyaction parameter; doAction(context, Uri) dispatches only live, video and
     * video_category, while recordedvideo is handled by the context-free doAction.
     */
    interface ParamsAction {
        companion object {
           const val ACTION_LIVE = "live"
           const val ACTION_VIDEO = "video"
            const val ACTION_VIDEO_RECORDED = "recordedvideo"
           const val ACTION_VIDEO_CATEGORY = "video_category"
           const val ACTION_MATCH = "match"
        }
    }

    /**
     * Router path pattern of one or more digits. URIs without a hyaction parameter are dropped,
     * and the rest are dispatched with the application context.
     */
    @Route(path = "/\\d+")
    @JvmStatic
    fun huyaAction(data: Uri){
        if (TextUtils.isEmpty(data.getQueryParameter(ParamsKey.ACTION_NAME))){
            return
        }
        Pattern.compile("")
        val context = BaseApp.gContext
        doAction(context, data)
    }

    @JvmStatic
    fun doAction(context: Context, action: String) {
        // Empty or null action strings are ignored; anything else is parsed and dispatched as a
        // Uri.
        if (TextUtils.isEmpty(action))
            return
        doAction(context, Uri.parse(action))
    }

    fun doAction(context: Context, data: Uri) {
        val hyaction = data.getQueryParameter(ParamsKey.ACTION_NAME)
        if (TextUtils.isEmpty(hyaction))
            return
        // Any other value, including match and recordedvideo, falls through with no navigation.
        when (hyaction) {
            ParamsAction.ACTION_LIVE -> execLiveAction(context, data)
            ParamsAction.ACTION_VIDEO -> execVideoAction(context, data)
            ParamsAction.ACTION_VIDEO_CATEGORY -> execVideoCategoryAction(context, data)
        }
    }

    /**
     * Returns 1 for live, 2 for video, and -1 for empty input, a missing hyaction or any other
     * action; for example, "x?hyaction=video" gives 2.
     */
    fun getActionType(action: String?): Int {
        if (TextUtils.isEmpty(action))
            return -1
        val uri = Uri.parse(action)
        val hyaction = uri.getQueryParameter(ParamsKey.ACTION_NAME)
        return when (hyaction) {
           ParamsAction.ACTION_LIVE -> 1
            ParamsAction.ACTION_VIDEO -> 2
            else -> -1
        }
    }

    @JvmStatic
    fun isLiveType(action: String): Boolean {
        return getActionType(action) == 1
    }

    @JvmStatic
    fun isVideoType(action: String): Boolean {
        return getActionType(action) == 2
    }

    private fun execVideoAction(context: Context, uri: Uri) {
        val strSubId = uri.getQueryParameter(ParamsKey.VIDEO_ID)
        if (!isDigits(strSubId))
            return
        // isDigits has already ruled out null and empty values, which the !! relies on.
        ActivityNavigation.toVideoRoomByVid(strSubId!!.toLong())
    }

    private fun execLiveAction(context: Context, uri: Uri) {
        val strSubId = uri.getQueryParameter(ParamsKey.LIVE_UID)
        if (!isDigits(strSubId)) {
            return
        }
        ActivityNavigation.toLiveRoomWithSource(context, strSubId!!.toLong(), uri)
    }

    @JvmStatic
    fun parseVideoId(uri: Uri): Long {
        val strSubId = uri.getQueryParameter(ParamsKey.VIDEO_ID)
        if (!isDigits(strSubId))
            return 0
        return NumberEx.parseLong(strSubId, 0)
    }

    private fun execVideoCategoryAction(context: Context, uri: Uri) {
        // The category id is passed on without validation and may be null.
        val categoryId = uri.getQueryParameter(ParamsKey.VIDEO_CATEGORY_ID)
        ActivityNavigation.toVideoCategoryPage(context, categoryId, uri)
    }

    @JvmStatic
    private fun isDigits(strSubId: String?): Boolean {
        // Both checks must hold: null or "" gives false, "123" gives true and "12a" gives false.
        return !TextUtils.isEmpty(strSubId) && TextUtils.isDigitsOnly(strSubId)
    }

    @JvmStatic
    fun doAction(action: String?) {
        try {
            KLog.error("SpringBoard", "action is: %s", action)
            val uri = Uri.parse(action)
            val hyaction = uri.getQueryParameter(ParamsKey.ACTION_NAME)
            if (TextUtils.isEmpty(hyaction))
                return
            if(ParamsAction.ACTION_VIDEO_RECORDED == hyaction) {
                ActivityNavigation.toVideoRoomByVid(NumberEx.parseLong(uri.getQueryParameter(ParamsKey.VIDEO_ID_RECODED), 0))
            } else {
                Router.instance().send(uri)
            }
        } catch (ex: Exception) {
            KLog.error("SpringBoard","action convert error")
        }
    }
}
