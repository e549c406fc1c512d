/*
 * Shows a privacy authorization dialog at most once per helper instance, built from a list of
 * policy entries and a content string read from the dynamic config service. checkPrivacyAuthority
 * first checks the shown flag and the activity state, then fills the list through initProtocol and
 * hands it with dialogContent to PrivacyAuthorityDialog. It wraps the caller's listener, so button
 * 1 exits the app and any other choice records today's date first.
 */
package com.dallevex.nftv.home.privacy

import android.app.Activity
import com.duowan.ark.app.BaseApp
import com.google.gson.reflect.TypeToken
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.mtp.utils.Config
import com.dallevex.mtp.utils.FP
import com.dallevex.mtp.utils.json.JsonUtils
import com.dallevex.nftv.ops.api.IDynamicConfigModule
import com.dallevex.nftv.ui.dialog.TvDialog
import app.core.AppExitHelper
import app.core.DateFormats
import com.dallevex.oak.componentkit.service.ServiceCenter

/**
 * 个人信息展示
 */
class PrivacyAuthorityHelper {
    /**
     * Set just before the dialog is built; once true, every later call on this instance returns
     * false without showing anything, and nothing here resets it.
     */
    private var sHasShow: Boolean = false

    /**
     * Null until initProtocol parses a list; if parsing yields null it stays null, so initProtocol
     * tries again on its next call.
     */
    private var privacyConfigList: ArrayList<PrivacyEntity>? = null

    /**
     *
     * [dialogContent] 弹框文字显示
     */
    private fun dialogContent(): String {
        return ServiceCenter.getService(IDynamicConfigModule::class.java).getString(
            "key_private_dialog_content",
            ""
        )
    }

    /**
     * 检测隐私授权开关
     */
    fun checkPrivacyAuthority(activity: Activity, listener: TvDialog.OnDialogClickListener): Boolean {
        if (sHasShow) {
            KLog.H("PrivacyAuthorityHelper", "checkPrivacyAuthority hasShow")
            return false
        }
        // A finishing activity returns false before the flag is set, so a later call can still
        // show the dialog.
        if (activity.isFinishing) {
            KLog.H("PrivacyAuthorityHelper", "checkPrivacyAuthority activity.isFinishing")
            return false
        } else {
            sHasShow = true
            initProtocol()
            val dialog = PrivacyAuthorityDialog(
                    activity, getConfigList(),
                    dialogContent()
            )
            // which == 1 quits through AppExitHelper; any other value stores the current date
            // under key_privacy_authority_home_new and then passes the click to the caller's
            // listener.
            dialog.setListener { tvDialog, view, which ->
                if (which == 1) {
                    AppExitHelper.leaveApp()
                } else {
                    Config.getInstance(BaseApp.gContext)
                            .setString("key_privacy_authority_home_new", DateFormats.currentDate())
                    listener.onDialogClick(dialog, view, which)
                }
            }
            dialog.show()
            return true
        }
    }

    fun getConfigList(): ArrayList<PrivacyEntity> {
        // Falls back to a new empty list when nothing was parsed, so the dialog never receives
        // null.
        return privacyConfigList ?: ArrayList<PrivacyEntity>()
    }

    /**
     * [initProtocol] json格式
     * [
     *    {"name":"隐私政策", "url":"http://xxxxxxx", qrcode:'http://xxx/xxx.png'},
     *    {"name":"个人信息", "url":"http://xxxxxxx", qrcode:'http://xxx/xxx.png'},
     *    {"name":"软件开发", "url":"http://xxxxxxx", qrcode:'http://xxx/xxx.png' }
     * ]
     *
     */
    fun initProtocol() {
        if (privacyConfigList == null) {
            val defaultConfig =
                    "[{\"name\":\"隐私政策\",\"url\":\"https://static.example/privacy-policy.html\",\"qrcode\":\"https://static.example/privacy-policy-qrcode.png\"},{\"name\":\"软件许可及服务协议\",\"url\":\"https://static.example/license-agreement.html\",\"qrcode\":\"https://static.example/license-agreement-qrcode.png\"},{\"name\":\"个人信息收集清单\",\"url\":\"https://static.example/info-collection-list.html\",\"qrcode\":\"https://static.example/info-collection-list-qrcode.png\"}]"
            var configJson = ServiceCenter.getService(IDynamicConfigModule::class.java)
                .getString("key_private_json_config", defaultConfig)

            // An empty remote string is replaced by the built-in three-entry JSON as well, each
            // entry holding name, url and qrcode.
            if (FP.empty(configJson)) {
                configJson = defaultConfig
            }

            // Gson's TypeToken supplies the List<PrivacyEntity> type for parsing; the result is
            // cast to a nullable ArrayList.
            privacyConfigList =
                    JsonUtils.parseJson(configJson, object : TypeToken<List<PrivacyEntity>>() {}.type) as ArrayList<PrivacyEntity>?
        }
    }

}
