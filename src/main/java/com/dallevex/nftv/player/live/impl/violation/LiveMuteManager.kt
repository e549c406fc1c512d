/*
 * Handles voice-mute pushes of message type 1200002. It parses the JSON string carried in
 * VoiceMuteJsonInfo, and for each entry of its voiceEliminationData array asks the live player to
 * mute audio frames for the player matched by stream name. A single miscMap carries each entry's
 * reqKey and optional muteStyle. It is emptied once per notice, then rewritten before every
 * muteAudioFrames call, so each call sees that entry's values.
 */
package com.dallevex.nftv.player.live.impl.violation

import app.core.SafeMaps
import com.dallevex.oak.componentkit.service.ServiceCenter
import com.duowan.HUYA.VoiceMuteJsonInfo
import com.google.gson.JsonObject
import com.dallevex.mtp.utils.FP
import com.dallevex.mtp.utils.json.JsonUtils
import com.dallevex.nftv.player.live.api.liveinfo.ILiveViolationInterceptor
import com.dallevex.nftv.player.live.api.player.ILivePlayerComponent
import com.dallevex.nftv.transmit.api.ITransmitService

object LiveMuteManager : LiveViolationManager() {

    /**
     * One instance is passed to every muteAudioFrames call, and each entry overwrites its keys.
     */
    private var miscMap: HashMap<String, String> = HashMap()

    override fun joinGroup() {
        super.joinGroup()
        // 语音违规减音通知
        if (!ServiceCenter.getService(ITransmitService::class.java).pushService()
                .addWatcher(this, 1200002)) {
            ServiceCenter.getService(ITransmitService::class.java).pushService().regCastProto(
                this, 1200002,
                VoiceMuteJsonInfo::class.java
            )
        }
    }


    /**
     * 处理语音违规减音打码
     *
     * @param voiceMuteJsonInfo 语音MUTE信息
     */
    private fun onMuteInfoNotice(voiceMuteJsonInfo: VoiceMuteJsonInfo?) {
        if (voiceMuteJsonInfo != null) {
            val sMuteInfo: String? = voiceMuteJsonInfo.sMuteInfo
            // Blank or missing mute strings are ignored without touching miscMap.
            if(sMuteInfo.isNullOrBlank()) return
            val muteJson = JsonUtils.parseJson<JsonObject>(
                sMuteInfo,
                JsonObject::class.java
            )
            val voiceEliminationDataArray =
                muteJson?.getAsJsonArray("voiceEliminationData")
            // The map is left as it was when the array is missing or empty.
            if (voiceEliminationDataArray == null || voiceEliminationDataArray.size() == 0) {
                return
            }
            SafeMaps.clear(miscMap)
            voiceEliminationDataArray.forEach {
                // Entries that are null are skipped, and an entry that is not an object makes
                // asJsonObject throw.
                val jsonObject = it?.asJsonObject ?: return@forEach
                // A missing reqKey is stored as an empty string rather than omitted.
                val reqKey: String = jsonObject.get("reqKey")?.asString ?: ""
                SafeMaps.put(miscMap, "reqKey", reqKey)

                // 减音风格
                val muteStyle =
                    jsonObject.getAsJsonObject("muteStyle")?.toString() ?: ""
                // Removing the key when absent keeps an earlier entry's style from being applied
                // to this one.
                if (!FP.empty(muteStyle)) {
                    SafeMaps.put(miscMap, "muteStyle", muteStyle)
                }else{
                    SafeMaps.remove(miscMap, "muteStyle")
                }
                val streamName = jsonObject.get("streamName")?.asString
                // Falls back to 0 when the entry has no stream name, as does the lookup default.
                var audioPlayerId = 0L
                if (!streamName.isNullOrBlank()) {
                    audioPlayerId = ServiceCenter.getService(ILiveViolationInterceptor::class.java)
                        .getAudioPlayerIdByStreamName(streamName, 0)
                }
                // For example, {"begin":100,"end":200,"type":1} mutes 100 to 200 with type 1, and
                // a missing field is sent as 0.
                if (audioPlayerId >= 0) {
                    ServiceCenter.getService(ILivePlayerComponent::class.java).livePlayerModule.muteAudioFrames(
                        audioPlayerId,
                        jsonObject.get("begin")?.asLong ?: 0,
                        jsonObject.get("end")?.asLong ?: 0,
                        jsonObject.get("type")?.asInt ?: 0,
                        miscMap
                    )
                }
            }
        }
    }

    override fun onCastPush(msgType: Int, protocol: Any?) {
        if (msgType == 1200002) {
            onMuteInfoNotice(protocol as VoiceMuteJsonInfo?)
        }
    }

    override fun clear() {
        super.clear()
        SafeMaps.clear(miscMap)
    }
}
