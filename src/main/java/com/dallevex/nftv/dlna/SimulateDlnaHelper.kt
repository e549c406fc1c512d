/*
 * Bridges cloud screen-cast pushes and local playback. startInit() resolves a device name, reports
 * the device online if already logged in, subscribes to login events and registers for
 * NFTVScreenCastNotice pushes. Each push stores its sConnectionId, and parseAction turns the
 * action map into cast action objects handed to DlnaUtil.barrageOffListener. Replies such as play
 * results, transport states and device interactions go back through sendAction, addressed to the
 * most recently stored connectionId. Online and offline reports send the Android id from PUtil
 * together with deviceName.
 */
package com.dallevex.nftv.dlna

import android.app.Application
import com.duowan.HUYA.NFTVScreenCastNotice
import com.duowan.HUYA.ReportNFTVScreenCastDeviceRsp
import com.duowan.HUYA.SendNFTVScreenCastNoticeRsp
import com.duowan.ark.ArkUtils
import com.duowan.ark.ArkValue
import com.duowan.ark.app.BaseApp
import com.duowan.ark.util.KLog
import com.dallevex.cast.TransportState
import com.dallevex.mtp.data.exception.DataException
import com.dallevex.mtp.utils.FP
import com.dallevex.mtp.utils.VersionUtil
import com.dallevex.nftv.common.util.PUtil
import com.dallevex.nftv.live.room.api.IDLNALiveModule
import com.dallevex.nftv.login.api.EventLogin
import com.dallevex.nftv.login.api.ILoginModule
import com.dallevex.nftv.transmit.api.ILinkStatusChangedListener
import com.dallevex.nftv.transmit.api.IPushWatcher
import com.dallevex.nftv.transmit.api.ITransmitService
import com.dallevex.nftv.wup.nftvui.NFTVUiWupFunction
import de.greenrobot.event.Subscribe
import app.core.AppVersionHelper
import com.dallevex.cast.device.DeviceClient
import com.dallevex.cast.action.DeviceInteractiveAction
import app.core.DlnaCallbackHelper
import app.core.DlnaUtil
import app.core.DlnaUtils
import app.core.SafeMaps
import com.dallevex.oak.componentkit.service.ServiceCenter
import com.dallevex.cast.action.SetAVTransportURIAction
import com.dallevex.cast.action.StopAction
import com.dallevex.cast.action.UploadLogAction

object SimulateDlnaHelper : IPushWatcher, ILinkStatusChangedListener {

    const val TAG = "SimulateDlnaHelper"
    @JvmField
    var connectionId: String? = ""
    @JvmField
    var deviceName: String? = ""

    /**
     * 操作结果上报
     */
    @Suppress("UNCHECKED_CAST")
    private fun callbackPlayResult(playUrl: String? = "", isLive: Boolean = false) {
        // 无播放地址时上报的是 Boolean 值本身
        val actionData: Any = when {
            // The value is the Boolean isLive when there is no URL, "0" when the module judges the
            // URL live, and "1" otherwise. For example, a null URL with isLive = true sends true.
            playUrl.isNullOrEmpty() -> {
                isLive
            }
            ServiceCenter.getService(IDLNALiveModule::class.java).checkIsLive(playUrl, "") -> {
                "0"
            }
            else -> {
                "1"
            }
        }

        val map = HashMap<String, Any>()
        SafeMaps.put(map, Params.ACTION_NAME, Params.PARAMS_ACTION_PLAY_RESULT)
        SafeMaps.put(map, "actionData", actionData)
        // The cast is unchecked, so in the no-URL case the Boolean entry reaches sendAction as it
        // stands.
        sendAction(map as Map<String, String>)
    }

    /**
     * dlna操作解析
     */
    private fun parseAction(protocol: NFTVScreenCastNotice) {
        // A notice without a key/value map, or without an action name, is ignored.
        val actionInfo: Map<String, String> = protocol.mpKey2Value ?: return
        val actionName = SafeMaps.get(actionInfo, Params.ACTION_NAME, "")
        if (actionName.isNullOrEmpty()) {
            return
        }

        // Runs for every non-empty action name, including unknown ones, before dispatch.
        DlnaCallbackHelper.setLocalMode(false)

        // Play, Stop, DeviceInteractive and UploadLog build action objects for the barrage
        // listener. GetTransportInfo answers with the current state from DlnaCallbackHelper.
        when (actionName) {
            "Play" -> {
                val setAvTransportUriAction = SetAVTransportURIAction(actionInfo)
                DlnaUtil.barrageOffListener.onActionReceive(setAvTransportUriAction)
                // Replies with a PlayResult derived from the URL, so the isLive argument only
                // matters when the URL is empty.
                callbackPlayResult(setAvTransportUriAction.getPlayURL(), false)
            }
            "Stop" -> {
                DlnaUtil.barrageOffListener.onActionReceive(StopAction())
            }
            "DeviceInteractive" -> {
                val deviceInteractiveAction = DeviceInteractiveAction(actionInfo)
                DlnaUtil.barrageOffListener.onActionReceive(deviceInteractiveAction)
                // Only interaction type 2 triggers a play-result reply; isLive is true when
                // DlnaUtil.getPlayType() is 0.
                if (FP.eq(deviceInteractiveAction.actionType(), 2)) {
                    callbackPlayResult(isLive = DlnaUtil.getPlayType() == 0)
                }
            }
            "UploadLog" -> {
                DlnaUtil.barrageOffListener.onActionReceive(UploadLogAction(actionInfo))
            }
            "GetTransportInfo" -> notifyTransportStateChange(DlnaCallbackHelper.transportState)
            else -> KLog.warn(TAG, "Unknown action: $actionName")
        }
    }

    private fun reportClientId(isOnline: Boolean, extension: Map<String, String>? = null) {
        KLog.info(TAG, "reportClientId clientId: ${getClientId()}, deviceName: $deviceName, login=$isOnline")
        // The anonymous request subclass only adds logging to the base callbacks, and execute()
        // sends it. extension is null for offline reports.
        object : NFTVUiWupFunction.ReportNFTVScreenCastDevice(
            deviceName,
            getClientId(),
            isOnline,
            extension
        ) {
            override fun onError(error: DataException?, isFromCache: Boolean) {
                super.onError(error, isFromCache)
                KLog.error(TAG, "reportClientId error", error)
            }

            override fun onResponse(
                response: ReportNFTVScreenCastDeviceRsp?,
                isFromCache: Boolean
            ) {
                super.onResponse(response, isFromCache)
                KLog.info(TAG, "reportClientId response:$response")
            }
        }.execute()
    }

    /**
     * Online report whose extension carries local IP, version name, version code and hotfix code.
     */
    private fun reportClientWhenLoginStatus() {
        val map = HashMap<String, String>()
        SafeMaps.put(map, Params.PARAMS_LOCATION, AppVersionHelper.getLocalIp(BaseApp.gContext))
        SafeMaps.put(map, Params.PARAMS_VERSION_NAME, VersionUtil.getLocalName(BaseApp.gContext))
        SafeMaps.put(map, Params.PARAMS_VERSION_CODE, ArkValue.versionCode().toString())
        SafeMaps.put(map, Params.PARAMS_HOTFIX_CODE, ArkValue.hotfixVersion().toString())
        reportClientId(true, map)
    }

    private fun sendAction(action: Map<String, String>) {
        // The timestamp is only a log tag that pairs each request with its response or error.
        val verifyData = System.currentTimeMillis()
        KLog.info(
            TAG,
            "sendAction connectionId: $connectionId, verifyData=${verifyData}, action=$action"
        )
        // Uses whatever connectionId the last push stored; before any push it is the empty string.
        object : NFTVUiWupFunction.SendNFTVScreenCastNotice(connectionId, action) {
            override fun onError(error: DataException?, isFromCache: Boolean) {
                super.onError(error, isFromCache)
                KLog.error(TAG, "sendAction verifyData=$verifyData, error", error)
            }

            override fun onResponse(
                response: SendNFTVScreenCastNoticeRsp?,
                isFromCache: Boolean
            ) {
                super.onResponse(response, isFromCache)
                KLog.info(TAG, "sendAction verifyData=$verifyData, response:$response")
            }
        }.execute()
    }

    fun deviceAction(actionType: Int, actionData: String) {
        val map = HashMap<String, String>()
        SafeMaps.put(map, Params.ACTION_NAME, "DeviceInteractive")
        SafeMaps.put(map, "actionType", actionType.toString())
        SafeMaps.put(map, "actionData", actionData)
        sendAction(map)
    }

    fun exitApp() {
        // Offline is reported only if the user is logged in.
        if (ServiceCenter.getService(ILoginModule::class.java).isLogin) {
            reportClientId(false)
        }
    }

    fun getClientId(): String? {
        return PUtil.getAndroid()
    }

    fun getDeviceName(): String? {
        return deviceName
    }

    fun notifyTransportStateChange(transportState: TransportState) {
        // TRANSITIONING is dropped, so only settled states are sent; GetTransportInfo requests in
        // that state get no reply.
        if (transportState == TransportState.TRANSITIONING) return
        val map = HashMap<String, String>()
        SafeMaps.put(map, Params.ACTION_NAME, "GetTransportInfo")
        SafeMaps.put(map, "actionData", transportState.toString())
        sendAction(map)
    }

    override fun onCastPush(msgType: Int, protocol: Any?) {
        // The type number and the protocol class must both match; other pushes delivered to this
        // watcher are ignored.
        if (msgType == 30088096 && protocol is NFTVScreenCastNotice) {
            connectionId = protocol.sConnectionId
            KLog.info(TAG, "onCastPush msgType: $msgType, protocol: $protocol")
            parseAction(protocol)
        }
    }

    @Subscribe
    fun onLoginOut(event: EventLogin.LoginOut) {
        reportClientId(false)
    }

    @Subscribe
    fun onLoginSuccess(event: EventLogin.LoginResultEvent) {
        reportClientWhenLoginStatus()
    }

    fun startInit(appContext: Application) {
        // Falls back to DlnaUtils.getDeviceName() when the client yields null or empty.
        deviceName = DeviceClient.getDeviceId(appContext)
        if (deviceName.isNullOrEmpty()) {
            deviceName = DlnaUtils.getDeviceName()
        }
        if (ServiceCenter.getService(ILoginModule::class.java).isLogin) {
            reportClientWhenLoginStatus()
        }
        // Needed for the @Subscribe login handlers to receive events.
        ArkUtils.register(this)
        ServiceCenter.getService(ITransmitService::class.java).pushService().regCastProto(this, 30088096, NFTVScreenCastNotice::class.java)
    }

    override fun onLinkStateChanged(isConnected: Boolean) {}

    /**
     * Keys and values shared by the outgoing report and action maps.
     */
    object Params {
        /*对应云端的设备上下线的type*/
        const val PARAMS_LOCATION = "location"
        const val PARAMS_VERSION_NAME = "versionName"
        const val PARAMS_VERSION_CODE = "versionCode"
        const val PARAMS_HOTFIX_CODE = "hotfixCode"

        /*发送的键名*/
        const val ACTION_NAME = "action_name"
        const val PARAMS_ACTION_PLAY_RESULT = "PlayResult"

    }
}
