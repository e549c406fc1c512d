/*
 * Routes navigation into the live room screen from list items, deep-link URIs and source intents.
 * Each jump to the room builds a LivingRoomActivity intent with buildToLiveRoomIntent and may fill
 * it from URI or source-intent parameters. It then hands off to toLiveRoomReal, which resets
 * global playback state, rejects a zero presenter uid and starts the activity. enterRoom and
 * toLiveRoom first ask ActivityStateChecker.isFromPlayerActivity and start an activity only when
 * it returns false. handlerUrl does not start an activity; it parses channel fields from the
 * action string and posts a LiveInfoHolder event through ArkUtils.
 */
package com.dallevex.nftv.live

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View

import com.duowan.HUYA.GameLiveInfo
import com.duowan.HUYA.NFTVListItem
import com.duowan.HUYA.SimpleStreamInfo
import com.duowan.ark.ArkUtils
import com.duowan.ark.util.KLog
import com.dallevex.mtp.utils.DebugUtils
import com.dallevex.mtp.utils.DecimalUtils
import com.dallevex.nftv.common.util.PUtil
import com.dallevex.nftv.live.dlna.DLNASimpleLiveActivity
import com.dallevex.nftv.live.media.ChannelIntentUriParser
import com.dallevex.nftv.live.room.LivingRoomActivity
import com.dallevex.nftv.room.RoomModule
import com.dallevex.nftv.video.room.api.IVideoRoomActivity

import java.util.ArrayList

import app.core.ActivityLauncher
import app.core.DeviceCapability
import app.core.ActivityStateChecker
import app.core.LiveInfoHolder
import app.core.GlobalState
import app.core.NumberParser

object LiveRoomJumper {

    const val TAG = "LiveRoomJumper"

    /**
     * Marks the next enterRoom call as an automatic start from home immersion. enterRoom turns it
     * into trigger_mode "1" or "0" and clears it on every path, including the early return, so it
     * affects one jump only.
     */
    var fromHomeImmersionAuto = false

    /**
     * Builds the base intent for the room entry points; toLiveRoomReal later reads presenterUid
     * back and aborts when it is 0.
     */
    private fun buildToLiveRoomIntent(context: Context, presenterId: Long, isLiving: Boolean): Intent {
        val intent = Intent(context, LivingRoomActivity::class.java)
        intent.putExtra("presenterUid", presenterId)
        intent.putExtra("is_living", isLiving)
        /**
         * if Activity NOT on top of the stack, bring to front.
         */
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        ActivityLauncher.prepareIntent(context, intent)
        return intent
    }

    /**
     * liveuid 有效时，用 uri 中的参数填充 intent
     */
    private fun fillIntent(intent: Intent, data: Uri?) {
        try {
            if (data != null) {
                // Only a nonzero liveuid lets the URI be copied into the intent; a missing or
                // unparsable value gives 0 and leaves the intent unchanged. Any exception is
                // logged and swallowed, so the jump still goes ahead.
                val presendId = DecimalUtils.safelyParseLong(data.getQueryParameter(ParamsKey.LIVE_UID), 0)
                if (presendId != 0L) {
                    ChannelIntentUriParser().fill(intent, data)
                }
            }
        } catch (e: Exception) {
            KLog.error("LiveRoomJumper", "==toLiveRoomWithSource error===")
        }
    }

    private fun toLiveRoomReal(context: Context, intent: Intent, simpleStreamList: ArrayList<SimpleStreamInfo>?, needMonitor: Boolean, traceId: String?) {
        // These resets run before the zero-presenter check, so even a rejected jump clears mode,
        // current play item and decoder.
        GlobalState.resetMode()
        RoomModule.resetCurrentPlayItem("toLiveRoomReal")
        DeviceCapability.getInstance().resetDecoder()
        val presenterId = intent.getLongExtra("presenterUid", 0L)
        if (intent.getLongExtra("presenterUid", 0L) == 0L) {
            KLog.error("LiveRoomJumper", "toLiveRoomReal, presenter is 0")
            return
        }

        GlobalState.setDlnaEnabled(false)
        ActivityStateChecker.checkSameWithCurrentLivingPlaying(intent, simpleStreamList, needMonitor, presenterId, traceId)
        KLog.info("LiveRoomJumper", "gotoLivingRoom, from:%s, to: %s", context, intent.component)
        try {
            context.startActivity(intent)
            // After a successful start from a live or video room activity, that activity is
            // finished. If startActivity throws, control goes to the catch and the current
            // activity is not finished.
            if (context is LivingRoomActivity || context is IVideoRoomActivity) {
                val activity = context as Activity
                if (!activity.isFinishing) {
                    activity.finish()
                }
            }
        } catch (e: Exception) {
            KLog.error("LiveRoomJumper", "start toLiveRoomReal activity failure")
            DebugUtils.crashIfDebug(e, "start toLiveRoomReal activity failure")
        }
    }

    fun enterRoom(clickView: View?, item: NFTVListItem) {
        // A playing fragment in the current activity blocks the jump. The immersion flag is reset
        // here too, so a later manual click is not reported as automatic.
        if (ActivityStateChecker.hasPlayingFragmentAtThisActivity(null)) {
            KLog.error("LiveRoomJumper", "===ignoreLivePlay, !!!!====")
            fromHomeImmersionAuto = false
            return
        }

        var uri = Uri.parse(item.sAction)
        val context = ActivityLauncher.getStartActivityContext()
        var intent = buildToLiveRoomIntent(context, item.lUid, PUtil.isLiveLiving(item))
        if (fromHomeImmersionAuto) {
            intent.putExtra("trigger_mode", "1")
        } else {
             intent.putExtra("trigger_mode", "0")
        }

        fromHomeImmersionAuto = false
        fillIntent(intent, uri)

        // When isFromPlayerActivity returns true, no activity is started, but the item is still
        // recorded as the current play item below.
        if (!ActivityStateChecker.isFromPlayerActivity(intent, item.lUid, item.vStreamInfo, clickView, item.sReportTraceId)) {
            toLiveRoomReal(context, intent, item.vStreamInfo, true, item.sReportTraceId)
        }
        RoomModule.setCurrentPlayItem(item, "enterLiveRoom")
    }

    fun execLiveAction(context: Context, uri: Uri) {
        val find = uri.getQueryParameter(ParamsKey.LIVE_UID)
        // A liveuid that PUtil.isDigits rejects ends the action with no navigation.
        if (!PUtil.isDigits(find)) {
            return
        }

        toLiveRoomWithSource(context, find!!.toLong(), uri)
    }

    fun handlerUrl(item: NFTVListItem) {
        try {
            DeviceCapability.getInstance().resetDecoder()
            val value = item.sAction!!
            // Keys are matched by substring, and for each piece the checks run in the order
            // channelid, subid, gameid. The value is everything after the first '=', so
            // "channelid=10&subid=2&gameid=5" gives 10, 2 and 5. Fields whose key never appears
            // stay 0.
            val params = value.split("&").toTypedArray()
            var channelId = 0L // 频道号
            var subId = 0L     // 子频道号
            var gameId = 0      // 游戏id
            for (param in params) {
                if (param.contains("channelid")) {
                    channelId = NumberParser.parseLongOr(param.substring(param.indexOf('=') + 1), 0L)
                } else if (param.contains("subid")) {
                    subId = NumberParser.parseLongOr(param.substring(param.indexOf('=') + 1), 0L)
                } else if (param.contains("gameid")) {
                    gameId = NumberParser.parseIntOr(param.substring(param.indexOf('=') + 1), 0)
                }
            }

            val liveInfo = GameLiveInfo().apply {
                setLUid(item.lUid)
                setLChannelId(channelId)
                setLSubchannel(subId)
                setIGameId(gameId)
            }

            RoomModule.setCurrentPlayItem(item, "handlerUrl")

            // In barrage mode the holder is posted without the stream list.
            if (LiveRoomImpl.barrageMode()) {
                ArkUtils.send(LiveInfoHolder(liveInfo, item.sReportTraceId))
            } else {
                ArkUtils.send(LiveInfoHolder(liveInfo, item.vStreamInfo, item.sReportTraceId))
            }
        } catch (e: RuntimeException) {
            ArkUtils.crashIfDebug("error happen: %s", e)
        }
    }

    fun startSimplePlayActivity(activity: Activity, playUrl: String) {
        // A running DLNA activity that is not finishing switches to the new URL instead of a new
        // activity being started.
        if (activity is DLNASimpleLiveActivity && !activity.isFinishing) {
            activity.startPlay(playUrl)
        } else {
            DLNASimpleLiveActivity.start(playUrl)
        }
    }

    fun toLiveRoom(presenterId: Long, isLiving: Boolean, vStreamInfo: ArrayList<SimpleStreamInfo>?, needMonitor: Boolean, traceId: String?) {
        GlobalState.resetMode()
        val context = ActivityLauncher.getStartActivityContext()
        var intent = buildToLiveRoomIntent(context, presenterId, isLiving)
        if (!ActivityStateChecker.isFromPlayerActivity(intent, presenterId, vStreamInfo, null, traceId)) {
            toLiveRoomReal(context, intent, vStreamInfo, needMonitor, traceId)
        }
    }

    fun toLiveRoomWithSource(context: Activity, keyIntent: Intent) {
        // presenter_id is read as a string extra; 0 or an unparsable value finishes the calling
        // activity and navigates nowhere.
        val presendId = DecimalUtils.safelyParseLong(keyIntent.getStringExtra(ParamsKey.KEY_PRESENTER_ID), 0)
        if (presendId == 0L) {
            context.finish()
            return
        }

        var intent = buildToLiveRoomIntent(context, presendId, true)
        PUtil.addCommonParams(intent, keyIntent)
        toLiveRoomReal(context, intent, null, true, "")
    }

    /**
     * This overload always marks the room as living. It applies the URI twice, through fillIntent
     * and addCommonParams, and records it as the current play action after the start.
     */
    fun toLiveRoomWithSource(context: Context, uid: Long, data: Uri) {
        var intent = buildToLiveRoomIntent(context, uid, true)
        fillIntent(intent, data)
        PUtil.addCommonParams(intent, data)
        toLiveRoomReal(context, intent, null, true, "")
        RoomModule.setCurrentPlayAction(data, uid)
    }


    /**
     * Query-parameter and intent-extra keys shared by the URI and intent entry points.
     */
    interface ParamsKey {
        companion object {
            const val LIVE_UID: String = "liveuid"
            const val KEY_PRESENTER_ID = "presenter_id"
        }
    }
}
