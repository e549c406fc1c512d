/*
 * Runs a per-presenter extra-info query once two readiness flags are both set, skips a repeat
 * query for the same resolved audio stream name, and passes each enabled broadcast entry to the
 * mute or mosaic manager. Callers set the flags through setPresenterIdReady and setPlayEndReady,
 * then call dealLiveExtra. That method reads the presenter id from ILiveInfoModule, resolves the
 * stream through ILiveViolationInterceptor, records the name and sends the request. The success
 * callback drops replies meant for another presenter, and an empty reply clears both managers.
 * clear resets the flags, the recorded names and the last-stream reference, so the next call
 * queries again.
 */
package com.dallevex.nftv.player.live.impl.violation

import android.text.TextUtils
import android.util.SparseArray
import com.dallevex.oak.componentkit.service.ServiceCenter
import com.dallevex.nftv.player.live.impl.module.LiveOtherInfoWupFunction
import com.duowan.HUYA.GetOrderBroadcastInfoRsp
import com.duowan.ark.util.KLog
import com.dallevex.nftv.player.live.api.liveinfo.ICallBackResult
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule
import com.dallevex.nftv.player.live.api.liveinfo.ILiveViolationInterceptor
import com.dallevex.nftv.player.live.api.multiline.IMultiLineModule
import java.util.concurrent.atomic.AtomicReference

object LiveViolationConfigRequester : LiveViolation() {
    /**
     * Set only through setPlayEndReady; dealLiveExtra needs both this and the presenter flag to be
     * true, and clear sets it back to false.
     */
    private var mPlayEndReady = false
    private var mPresenterIdReady = false

    /**
     * Within this object it is only reset, in clear.
     */
    var mLastStreamName: AtomicReference<String> = AtomicReference()
    /**
     * Maps an int key to the audio stream name last queried; only key 2 is used, so a repeat call
     * with the same name is skipped until clear empties the array.
     */
    private val mRecordStreamNameArray: SparseArray<String> = SparseArray()

    private fun getRecordStreamName(extraKey: Int): String? {
        return mRecordStreamNameArray.get(extraKey)
    }

    private fun isPlayEndReady(): Boolean {
        return mPlayEndReady
    }

    private fun isPresenterIdReady(): Boolean {
        return mPresenterIdReady
    }

    private fun queryLiveOtherInfo(presenterId: Long, streamName: String?) {
        KLog.info(TAG, "queryLiveOtherInfo pid:" + presenterId + " streamName:" + streamName)

        // The request is built and executed at once, and results come back only through the
        // callback, so the callback checks the presenter again before applying anything.
        LiveOtherInfoWupFunction.DetectLiveOtherInfoFunction(null, presenterId, streamName, object : ICallBackResult<GetOrderBroadcastInfoRsp> {
            override fun onCallBackFail(errorCode: Int) {
                KLog.info(TAG, "queryLiveOtherInfo fail errorCode:%s", errorCode)
            }
            override fun onCallBackSuccess(data: GetOrderBroadcastInfoRsp?) {
                if (null != data && null != data.broadcastInfos && data.broadcastInfos.isNotEmpty()) {
                    // Drops the reply when the current presenter uid differs from the reply's
                    // anthorId, so a reply for an earlier room cannot configure the managers for
                    // the new one.
                    if (ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.presenterUid != data.anthorId) {
                        KLog.info(TAG, "queryLiveOtherInfo drop response because presenterId has be reset")
                        return
                    }

                    KLog.info(TAG, "queryLiveOtherInfo success $data")

                    for (broadcastInfo in data.broadcastInfos) {
                        // Entries with enable 0 or below are skipped; enable 1 is processed,
                        // enable 0 is not.
                        if (broadcastInfo.enable < 1) {
                            continue
                        }
                        // Only two uri values are handled: 1200000 passes just the broadcast group
                        // to LiveMuteManager, and 1200001 also passes configJson to
                        // LiveMosaicManager; any other uri is ignored.
                        when(broadcastInfo.uri){
                            1200000 -> {
                                LiveMuteManager.onConfig(broadcastInfo.broadcastGroup, null)
                            }
                            1200001 -> {
                                LiveMosaicManager.onConfig(broadcastInfo.broadcastGroup, broadcastInfo.configJson)
                            }
                        }
                    }
                }else{
                    KLog.info(TAG, "queryLiveOtherInfo data is null")
                    // A null or empty reply resets both managers rather than leaving them with
                    // state from an earlier reply.
                    clearInner()
                }
            }
        }).execute()
    }

    internal fun clearInner(){
        LiveMuteManager.clear()
        LiveMosaicManager.clear()
    }

    private fun setRecordStreamName(extraKey: Int, recordStreamName: String?) {
        mRecordStreamNameArray.put(extraKey, recordStreamName)
    }

    fun setPresenterIdReady(isPresenterReady: Boolean) {
        mPresenterIdReady = isPresenterReady
    }

    fun setPlayEndReady(isPlayEndReady: Boolean) {
        mPlayEndReady = isPlayEndReady
    }

    /**
     * Resets everything dealLiveExtra depends on; afterwards both flags are false, so
     * dealLiveExtra only logs until both setters are called with true again.
     */
    override fun clear() {
        super.clear()
        mLastStreamName.set(null)
        setPresenterIdReady(false)
        setPlayEndReady(false)
        mRecordStreamNameArray.clear()
        clearInner()
    }

    fun dealLiveExtra() {
        // 已获取主播id并且直播开播
        if (isPlayEndReady() && isPresenterIdReady()) {
            if (!LiveOtherInfoWupFunction.needGetOtherLivingInfo()) {
                KLog.error(TAG, "dealLiveExtra, no needGetOtherLivingInfo, return")
                return
            }

            val presenterId: Long =
                ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.presenterUid
            // Key 2 holds the audio stream name recorded by the last query that was sent.
            val streamName = getRecordStreamName(2)
            // The interceptor service maps the current line's stream name to an audio stream name,
            // and that result is both the key for skipping repeats and the query argument.
            val audioStreamName: String? =
                ServiceCenter.getService(ILiveViolationInterceptor::class.java).getAudioStreamName(
                    ServiceCenter.getService(IMultiLineModule::class.java)
                        .acquireCurrentStreamName()
                )

            // the same stream has already been queried
            if (!TextUtils.isEmpty(streamName) && streamName == audioStreamName) {
                KLog.info(TAG, "dealLiveExtra fail streamName:%s", audioStreamName)
                return
            }

            // The name is recorded before the reply arrives, so a second call with the same name
            // is skipped even if this query then fails.
            setRecordStreamName(2, audioStreamName)
            queryLiveOtherInfo(presenterId, audioStreamName)
        } else {
            KLog.info(TAG, "dealLiveExtra fail, playBeginReady:%s presenterIdReady:%s", isPlayEndReady(), isPresenterIdReady())
        }
    }
}
