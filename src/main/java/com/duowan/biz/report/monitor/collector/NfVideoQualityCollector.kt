/*
 * Reports live-video playback metrics through MonitorSDK: a no-picture ratio, a first-frame load
 * time and a bad-quality ratio. Joining a room records the join time and schedules a delayed task
 * on a dedicated handler thread. If rendering starts first, the task is cancelled and a 0%
 * no-picture sample plus the elapsed load time are posted instead; otherwise the task reports
 * 100%. Controller receives MonitorSDK start, stop and config callbacks, which decide whether the
 * no-picture, load-time and quality reports are sent and how long to wait for a picture. Stream
 * dimensions come from an optional StreamInfoProvider and from NfHyPlayerMonitor's address and
 * host fields.
 */
package com.duowan.biz.report.monitor.collector

import android.os.Handler
import android.os.HandlerThread
import android.text.TextUtils
import com.duowan.ark.app.BaseApp
import com.duowan.ark.util.KLog
import com.duowan.ark.util.NetworkUtil
import com.duowan.monitor.MonitorSDK
import com.duowan.monitor.core.OnStatusChangeListener
import com.duowan.monitor.jce.Dimension
import com.duowan.monitor.jce.EUnit
import java.util.concurrent.TimeUnit
import org.json.JSONObject

class NfVideoQualityCollector {

    companion object {

        const val TAG = "NfVideoQualityCollector"

        @Volatile
        private var instance: NfVideoQualityCollector? = null


        @JvmStatic
        fun getInstance(): NfVideoQualityCollector {
            if (instance == null) {
                synchronized(this@Companion) {
                    instance = NfVideoQualityCollector()
                }
            }
            return instance as NfVideoQualityCollector
        }

    }

    /**
     * Registered with MonitorSDK in init; its state gates reports and supplies the no-picture
     * wait.
     */
    private val mController = Controller()

    // Thread priority 10 (background)
    val mCollectorThread = HandlerThread("MetricNoPicture", 10)

    /**
     * Set by onJoinLiveRoom; onRenderStart subtracts it, e.g. join at 1000 ms and render at 3500
     * ms gives a load time of 2500.
     */
    private var mTimeStampJoinStart = 0L
    /**
     * Time of the last sent quality ratio; the next report uses it for its duration dimension.
     */
    private var mLastReportBadQualityStamp: Long = 0

    private val mPlayerMonitor: NfHyPlayerMonitor
    /**
     * When null, line, rate and anchor fall back to 0 and the stream and hash-policy dimensions
     * are left out.
     */
    var mStreamInfoProvider: StreamInfoProvider? = null

    /**
     * Bound to the collector thread's looper, so the no-picture task and the render-start reports
     * run there one at a time.
     */
    private val mHandler: Handler

    /**
     * Runs only if nothing cancels it within noPictureWaitTime of joining, so its sample is always
     * 100%.
     */
    private val mNoPicTask = Runnable {
        val provider = mStreamInfoProvider
        reportVideoNoPictureRatio(
                100.0, EUnit.EUnit_Percent, provider?.lineIndex ?: 0,
                provider?.rate ?: 0, provider?.presenterId ?: 0L,
                false, false,
                mController.noPictureWaitTime, 0
        )
    }

    init {
        // The thread has to be started before its looper is read for the handler.
        mCollectorThread.start()
        mHandler = Handler(mCollectorThread.looper)
        mPlayerMonitor = NfHyPlayerMonitor(this)
        // From here on MonitorSDK drives Controller's onStart, onStop and onConfig.
        MonitorSDK.addListener("videoCollector", mController)
    }

    fun onJoinLiveRoom() {
        mTimeStampJoinStart = System.currentTimeMillis()
        // Removing first keeps one pending check per room; a repeated join restarts the timer from
        // the latest join.
        mHandler.removeCallbacks(mNoPicTask)
        mHandler.postDelayed(mNoPicTask, mController.noPictureWaitTime)
    }

    fun onNoLive() {
        // Cancels the pending check so a room without a live stream is not counted as missing a
        // picture.
        mHandler.removeCallbacks(mNoPicTask)
    }

    fun onLiveEnd() {
        mHandler.removeCallbacks(mNoPicTask)
    }

    fun onRenderStart() {
        // Cancelling first means a render that beats the wait time yields a 0% sample rather than
        // 100%.
        mHandler.removeCallbacks(mNoPicTask)
        mHandler.post {
            val provider = mStreamInfoProvider
            reportVideoNoPictureRatio(
                    0.0, EUnit.EUnit_Percent, provider?.lineIndex ?: 0,
                    provider?.rate ?: 0, provider?.presenterId ?: 0L,
                    false, false,
                    mController.noPictureWaitTime, 0
            )
            reportVideoLoadTime(
                    (System.currentTimeMillis() - mTimeStampJoinStart).toDouble(),
                    EUnit.EUnit_Milliseconds, provider?.lineIndex ?: 0,
                    provider?.rate ?: 0, provider?.presenterId ?: 0L,
                    false, false,
                    false, false
            )
        }
    }

    fun reportVideoQuality(
            mIsBadQuality: Boolean,
            baseDimensions: BaseDimensions,
            mAddr: String,
            host: String?,
            stream: String,
            streamUrl: String
    ) {
        // Unlike reportVideoRatio, this entry point checks the controller; the flag maps to 100 or
        // 0 percent.
        if (!mController.isEnabled) {
            return
        }
        reportVideoRatio("video_bad_quality_ratio", if (mIsBadQuality) 100.0 else 0.0, EUnit.EUnit_Percent, baseDimensions, mAddr, host, stream, streamUrl)
    }

    /**
     * Called from onRenderStart on the collector thread; returns without reporting while disabled.
     */
    private fun reportVideoLoadTime(
            value: Double, unit: EUnit, line: Int, codeRate: Int, anchorUid: Long,
            h265: Boolean, p2p: Boolean, isFromList: Boolean, p2pToFlv: Boolean
    ) {
        if (!mController.isEnabled) {
            return
        }
        val vDimension = ArrayList<Dimension>()
        vDimension.add(Dimension("anchorUid", anchorUid.toString()))
        vDimension.add(Dimension("line", line.toString()))
        vDimension.add(Dimension("codeRate", codeRate.toString()))
        vDimension.add(Dimension("h265", if (h265) "1" else "0"))
        vDimension.add(Dimension("p2p", if (p2p) "1" else "0"))
        vDimension.add(Dimension("mini", "0"))
        vDimension.add(Dimension("fromList", if (isFromList) "1" else "0"))
        vDimension.add(Dimension("p2pToFlv", if (p2pToFlv) "1" else "0"))
        // CDN address and host are read from the player monitor at report time, not from the
        // provider.
        vDimension.add(Dimension("cdnip", mPlayerMonitor.mAddr))
        vDimension.add(Dimension("cdndomain", mPlayerMonitor.mStreamHost))
        val provider = mStreamInfoProvider
        if (provider != null) {
            vDimension.add(Dimension("stream", provider.streamName))
            vDimension.add(Dimension("consistenHashInfo", "HashPolicy_" + provider.hashPolicy))
        }
        val metric = MonitorSDK.createMetric("video", "video_load_time", value, unit)
        metric.vDimension = vDimension
        MonitorSDK.request(metric)
    }

    /**
     * Sends two metrics that share one dimension list: video_no_picture_ratio and
     * video_no_picture_flv_ratio.
     */
    private fun reportVideoNoPictureRatio(
            value: Double, unit: EUnit, line: Int, codeRate: Int, anchorUid: Long,
            h265: Boolean, p2p: Boolean, time: Long, status: Int
    ) {
        if (!mController.isEnabled) {
            return
        }
        val vDimension = ArrayList<Dimension>()
        vDimension.add(Dimension("anchorUid", anchorUid.toString()))
        vDimension.add(Dimension("line", line.toString()))
        vDimension.add(Dimension("codeRate", codeRate.toString()))
        vDimension.add(Dimension("h265", if (h265) "1" else "0"))
        vDimension.add(Dimension("p2p", if (p2p) "1" else "0"))
        vDimension.add(Dimension("time", time.toString()))
        vDimension.add(Dimension("mini", "0"))
        vDimension.add(Dimension("cdnip", mPlayerMonitor.mAddr))
        vDimension.add(Dimension("cdndomain", mPlayerMonitor.mStreamHost))
        val provider = mStreamInfoProvider
        if (provider != null) {
            vDimension.add(Dimension("stream", provider.streamName))
            vDimension.add(Dimension("consistenHashInfo", "HashPolicy_" + provider.hashPolicy))
        }
        val metric = MonitorSDK.createMetric("video", "video_no_picture_ratio", value, unit)
        metric.vDimension = vDimension
        // Only a positive sample (the 100% timeout) gets success 1 and the status as return code;
        // a 0% sample leaves both unset here.
        if (value > 0) {
            metric.iSuccess = 1
            metric.iRetCode = status
        }
        KLog.info(TAG, "report video_no_picture_ratio %b", value == 100.0)
        MonitorSDK.request(metric)

        val flvMetric = MonitorSDK.createMetric("video", "video_no_picture_flv_ratio", value, unit)
        flvMetric.vDimension = vDimension
        // The flv metric is marked successful for either value and never carries the status.
        flvMetric.iSuccess = 1
        KLog.info(TAG, "report video_no_picture_flv_ratio %b", value == 100.0)
        MonitorSDK.request(flvMetric)
    }

    /**
     * Throttle stamp for reportVideoRatio, separate from the duration stamp.
     */
    private var lastReportBadQualityRatioTime: Long = 0

    fun reportVideoRatio(
            metricName: String, value: Double, unit: EUnit,
            baseDimensions: BaseDimensions, addr: String,
            streamHost: String?,
            streamName: String?,
            streamUrl: String?
    ) {
        // Calls within 1000 ms of the last accepted one are dropped, e.g. one 800 ms later is
        // ignored and one 1500 ms later is sent.
        if (System.currentTimeMillis() - lastReportBadQualityRatioTime < 1000) {
            return
        }
        lastReportBadQualityRatioTime = System.currentTimeMillis()
        val vDimension = ArrayList<Dimension>()
        val extra = ArrayList<Dimension>()

        vDimension.add(Dimension("anchorUid", baseDimensions.anchorUid.toString()))
        vDimension.add(Dimension("line", baseDimensions.line.toString()))
        vDimension.add(Dimension("codeRate", baseDimensions.rate.toString()))
        vDimension.add(Dimension("h265", if (baseDimensions.h265Enable) "1" else "0"))
        vDimension.add(Dimension("p2p", if (baseDimensions.p2pEnable) "1" else "0"))
        vDimension.add(Dimension("theoryP2p", if (baseDimensions.theoryP2PEnable) "1" else "0"))
        vDimension.add(Dimension("switchP2p", if (baseDimensions.switchP2PEnable) "1" else "0"))
        val provider = mStreamInfoProvider
        if (provider != null) {
            vDimension.add(Dimension("consistenHashInfo", "HashPolicy_" + provider.hashPolicy))
        }
        vDimension.add(Dimension("hardDecode", if (baseDimensions.hardDecode) "1" else "0"))
        vDimension.add(Dimension("networkType", NetworkUtil.getNetWorkType(BaseApp.gContext)))
        vDimension.add(Dimension("originalPainting", if (baseDimensions.originalPainting) "1" else "0"))
        vDimension.add(Dimension("reason", baseDimensions.badQualityReason.toString()))
        // Milliseconds since the previous sent ratio; before any report the stamp is 0, so the
        // subtraction starts from 0.
        vDimension.add(Dimension("duration", (System.currentTimeMillis() - mLastReportBadQualityStamp).toString()))
        val metric = MonitorSDK.createMetric("video", metricName, value, unit)
        metric.vDimension = vDimension

        // Null or empty values are skipped; these go to the extra log, not the dimensions.
        if (!TextUtils.isEmpty(addr)) {
            extra.add(Dimension("cdnip", addr))
        }
        if (!TextUtils.isEmpty(streamHost)) {
            extra.add(Dimension("cdndomain", streamHost))
        }
        if (!TextUtils.isEmpty(streamName)) {
            extra.add(Dimension("stream", streamName))
        }
        if (!TextUtils.isEmpty(streamUrl)) {
            extra.add(Dimension("streamUrl", streamUrl))
        }
        metric.vExLog = extra

        // A zero return code is not copied onto the metric.
        if (baseDimensions.iRetCode != 0) {
            metric.iRetCode = baseDimensions.iRetCode
        }

        MonitorSDK.request(metric)
        KLog.debug(TAG, metric.toString())

        // Stamped after the request, so duration spans successive sent reports.
        mLastReportBadQualityStamp = System.currentTimeMillis()
    }

    /**
     * Starts stopped and disabled, so nothing gated is sent until onStart runs and a config with
     * enabled true arrives.
     */
    class Controller : OnStatusChangeListener {
        private var mStopped = true

        private var mEnabled = false

        var noPictureWaitTime: Long = CHECK_DELAY_NO_PIC
            private set

        val isEnabled: Boolean
            get() = !mStopped && mEnabled

        override fun onStart() {
            if (mStopped) {
                mStopped = false
            }
        }

        override fun onStop() {
            if (!mStopped) {
                mStopped = true
            }
        }

        /**
         * A null config, or missing keys, leaves reports disabled and the wait at its default,
         * since optBoolean gives false and optInt gives 0.
         */
        override fun onConfig(config: JSONObject?) {
            val enabled: Boolean
            val time: Int
            if (null != config) {
                enabled = config.optBoolean("enabled")
                time = config.optInt("noPictureWaitTime")
            } else {
                enabled = false
                time = 0
            }
            setCheckTime(time.toLong())
            mEnabled = enabled
        }

        /**
         * Non-positive values fall back to 10 seconds, e.g. 0 becomes 10000 ms while 3000 is kept
         * as 3000 ms.
         */
        private fun setCheckTime(duty: Long) {
            var time = duty
            if (time <= 0) {
                time = CHECK_DELAY_NO_PIC
            }
            noPictureWaitTime = time
        }

        companion object {
            private val CHECK_DELAY_NO_PIC = TimeUnit.SECONDS.toMillis(10)
            private const val DURATION_TIME = 10
        }
    }

    /**
     * Each field becomes one dimension, the bad-quality reason, or the return code in
     * reportVideoRatio.
     */
    class BaseDimensions {
        internal var anchorUid: Long = 0
        internal var line: Int = 0
        internal var rate: Int = 0
        internal var hardDecode: Boolean = false
        internal var iRetCode: Int = 0
        internal var h265Enable: Boolean = false
        internal var p2pEnable: Boolean = false
        internal var theoryP2PEnable: Boolean = false
        internal var switchP2PEnable: Boolean = false
        internal var originalPainting: Boolean = false
        internal var badQualityReason = 0
    }

}
