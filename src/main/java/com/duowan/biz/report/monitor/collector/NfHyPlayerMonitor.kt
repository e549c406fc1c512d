/*
 * Gathers video quality data from media proxy messages and passes it to NfVideoQualityCollector
 * for reporting. Link-status messages store the latest address in mAddr. Send-abnormality messages
 * may record a bad-quality reason. Each viewer-stat message stores its stream host and, when it
 * carries a bad-quality count, builds dimensions and forwards them with mAddr. The reason is
 * copied into the report and then cleared, so it applies to at most one stat message.
 */
package com.duowan.biz.report.monitor.collector

import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.duowan.ark.util.KLog
import com.duowan.base.utils.CommonUtils
import com.duowan.media.media.MediaModule
import com.duowan.module.ServiceRepository
import com.duowan.multiline.api.IMultiLineModule
import com.duowan.sdkProxy.sdkproxy.MediaVideoProxy
import com.duowan.sdkProxy.sdkproxy.util.GlobalVar
import com.duowan.sdkProxy.sdkproxy.util.ProxyConfig
import com.dallevex.sdk.live.YCMessage

/**
 * 虎鱼flv播放监控，收集虎鱼flv指标数据，交给 NfVideoQualityCollector 上报
 */
class NfHyPlayerMonitor(private val mVideoQualityCollector: NfVideoQualityCollector) {
    /**
     * Becomes iRetCode in the next report; reset returns it to 0 after each stat message.
     */
    private var mBadQualityReason: Int = 0
    /**
     * Holds the address from the latest link-status message, decoded as UTF-8, and keeps this
     * default until one arrives.
     */
    var mAddr: String = "0.0.0.0"

    var mStreamHost: String = ""

    init {
        // Messages are handled on the collector thread's looper, so the fields above are updated
        // from that single thread.
        MediaVideoProxy.getInstance().addMsgHandler(object : Handler(mVideoQualityCollector.mCollectorThread.looper) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    // 视频观看统计信息
                    123 -> {
                        val lInfo = msg.obj as YCMessage.VideoViewerStatInfo
                        mStreamHost = lInfo.streamHost
                        reportVideoQuality(lInfo)
                    }
                    // flv 链接状态
                    404 -> {
                        val lStatus = msg.obj as YCMessage.FlvOverHttpLinkStatus
                        mAddr = lStatus.addr.toString(Charsets.UTF_8)
                    }
                    // 发送异常
                    406 -> {
                        val lInfo = msg.obj as YCMessage.SendAbnormality
                        onVideoSendAbnormality(lInfo)
                    }
                }
            }
        })
    }

    /**
     * 虎鱼通知的视频发送异常告警，此处打印日志，视频断续时记录异常原因
     */
    private fun onVideoSendAbnormality(lSendAb: YCMessage.SendAbnormality) {
        val type = lSendAb.type
        // This value only feeds the log line and is -1 when the map is absent.
        val reason = if (lSendAb.mapSenseAbnormality == null) -1 else lSendAb.mapSenseAbnormality.get(0.toByte())
        when (type) {
            YCMessage.SendAbnormality.TYPE_BLANK_SCREEN -> {
            }
            YCMessage.SendAbnormality.TYPE_VIDEO_DISCONTINUITY -> {
                val map = lSendAb.mapSenseAbnormality
                if (map == null) {
                    mBadQualityReason = -1
                } else {
                    // A map without key 0 keeps whatever reason was recorded before.
                    map[0.toByte()]?.let { mBadQualityReason = it.toInt() }
                }
            }
            YCMessage.SendAbnormality.TYPE_AV_OUTSYNC -> {
            }
            YCMessage.SendAbnormality.TYPE_AUDIO_DIAGNOSE -> {
            }
        }

        KLog.info(TAG, "onVideoSendAbnormality type=%d, uid=%d, sid=%d, lineId=%d, tranVersion=%d, reason=%d",
            type, lSendAb.uid, lSendAb.sid, lSendAb.lineId, lSendAb.tranVersion, reason)
    }

    private fun reportVideoQuality(lInfo: YCMessage.VideoViewerStatInfo) {
        // Only a stat message with a bad-quality count produces a report, but reset still runs
        // after messages without it.
        lInfo.statMap[YCMessage.VideoViewerStatKey.Q_VIDEO_BAD_QUALITY_COUNT]?.let { _ ->
            val dimensions = (getBaseDimensions() ?: return) // 没有媒体配置，则直接丢弃上报
            // A missing key gives null, which is not equal to 1, so the flag becomes false and the
            // default from getBaseDimensions is overwritten.
            dimensions.p2pEnable = lInfo.statMap[MST_P2P]?.toInt() == 1
            // The line from the module is replaced only when the stat map has this key.
            lInfo.statMap[MST_LINE_ID]?.let { dimensions.line = it.toInt() }
            dimensions.theoryP2PEnable = lInfo.statMap[MST_THEORY_P2P]?.toInt() == 1
            dimensions.switchP2PEnable = lInfo.statMap[MST_SWITCH_P2P]?.toInt() == 1
            lInfo.statMap[YCMessage.VideoViewerStatKey.Q_VIDEO_BAD_QUALITY_REASON]?.let {
                dimensions.badQualityReason = it.toInt()
            }
            dimensions.rate = lInfo.mBitRate
            dimensions.iRetCode = mBadQualityReason

            val multiModule =
                ServiceRepository.instance().getService(IMultiLineModule::class.java)
            // When the stat host is empty, the host is parsed from the multi-line module's flv
            // url. The stream name falls back to that module in the same way.
            val host = if (!TextUtils.isEmpty(lInfo.streamHost)) lInfo.streamHost else CommonUtils.getUrlHost(multiModule.qualityFlvUrl)
            val name = if (!TextUtils.isEmpty(lInfo.streamName)) lInfo.streamName else multiModule.cdnStreamName
            val url = lInfo.streamUrl
            mVideoQualityCollector.reportVideoQuality(true, dimensions, mAddr, host, name, url)
        }
        reset()
    }

    private fun reset() {
        mBadQualityReason = 0
    }


    private fun getBaseDimensions(): NfVideoQualityCollector.BaseDimensions? {
        val multiModule = ServiceRepository.instance().getService(IMultiLineModule::class.java)
        val mediaModule = MediaModule.getInstance()
        var dimensions: NfVideoQualityCollector.BaseDimensions? = null
        // The result is null when there is no media module or config, which makes the caller drop
        // the report.
        if (mediaModule != null && mediaModule.mediaConfig != null) {
            dimensions = NfVideoQualityCollector.BaseDimensions().apply {
                line = multiModule.currentLineIndex
                rate = multiModule.currentBitrate
                h265Enable = multiModule.isCurrentLineH265
                theoryP2PEnable = multiModule.isSupprotP2P
                switchP2PEnable = ProxyConfig.isP2pToFlv()
                p2pEnable = GlobalVar.isP2P()
                hardDecode = mediaModule.mediaConfig.isEnableHardDecode
                // A current bitrate of 0 switches to the original bitrate. For example, 0 with an
                // original of 4000 gives rate 4000 and originalPainting true.
                if (rate == 0) {
                    rate = multiModule.originalBitrate
                    originalPainting = true
                } else {
                    originalPainting = false
                }
            }
        }
        return dimensions
    }

    companion object {
        private const val TAG = "NfHyPlayerMonitor"
        /**
         * These are stat-map keys read in reportVideoQuality: MST_P2P, MST_THEORY_P2P and
         * MST_SWITCH_P2P become true only for a value of 1, and MST_LINE_ID becomes the line.
         */
        private const val MST_P2P = 530
        private const val MST_LINE_ID = 535
        private const val MST_THEORY_P2P = 536
        private const val MST_SWITCH_P2P = 537
    }
}
