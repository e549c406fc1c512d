/*
 * Collects device, app and login details as strings, and runs some of them through one shared AES
 * cipher before returning them. initCipher builds that cipher from a string resource and stores it
 * in mCipher, and encrypt reuses it, so initCipher has to run before anything that encrypts. The
 * MAC addresses, the IP address and the login uid come back encrypted; the other values are
 * returned as they are. The two MAC lookups keep their encrypted result in wifiMac and
 * ethernetMac.
 */
package com.dallevex.nftv.authentication

import android.app.ActivityManager
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.text.format.Formatter

import com.duowan.ark.app.BaseApp
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.mtp.utils.FP
import com.dallevex.mtp.utils.SystemUtils
import com.dallevex.nftv.login.api.ILoginModule

import javax.crypto.Cipher

import app.core.AesCipher
import app.core.AppInfo
import app.core.AppInfoHelper
import app.core.MacUtil
import com.dallevex.mtp.utils.DeviceUtils
import com.dallevex.nftv.util.SystemUtil
import com.dallevex.oak.componentkit.service.ServiceCenter

/**
 * Holds the encrypted Wi‑Fi MAC once getMac has read it; null or empty means it has not been
 * fetched yet.
 */
@JvmField
var wifiMac: String? = ""
/**
 * Holds the encrypted Ethernet MAC once ethernetMac() has read it, with the same
 * empty-means-not-fetched rule as wifiMac.
 */
@JvmField
var ethernetMac: String? = ""
/**
 * Stays null until initCipher runs; encrypt passes whatever this holds.
 */
@JvmField
var mCipher: Cipher? = null

fun initCipher() {
    val key = BaseApp.gContext.resources.getString(R.string.aes_key)
    mCipher = AesCipher.createCipher(key)
}

/**
 * Uses the cipher stored by initCipher rather than building a new one on each call.
 */
fun encrypt(text: String): String? {
    return AesCipher.encrypt(mCipher, text)
}

fun getUserId(): String {
    return AppInfoHelper.getDeviceId()
}

/**
 * Builds the account from the device id: "SNM_hy" plus its last 9 characters, e.g.
 * "abcdef0123456789" becomes "SNM_hy123456789". An empty id is returned unchanged, with no prefix.
 */
fun getAccount(): String {
    val deviceId = AppInfoHelper.getDeviceId()
    if (FP.empty(deviceId)) {
        return deviceId
    }
    //取后9位
    val subDeviceId = deviceId.subSequence(deviceId.length - 9, deviceId.length).toString()
    return "SNM_hy$subDeviceId"
}

fun getUniqueId(): String {
    return DeviceUtils.getDeviceId(BaseApp.gContext).let {
        it ?: ""
    }
}

//qua CHID值
fun getChannel(): String {
    return AppInfo.getChannelName()
}

fun getBoardNo(): String {
    return Build.BOARD
}

fun getModelNo(): String {
    return Build.MODEL
}

fun getVendorInfo(): String {
    return Build.MANUFACTURER
}

fun getSource(): String {
    return "snm_huya"
}

/**
 * Gives "Android " plus the release string, e.g. "Android 9", and "unknown" if formatting throws.
 */
fun getAndroidOSVersion(): String {
    var androidOsVersion: String
    try {
        androidOsVersion = String.format("Android %s", Build.VERSION.RELEASE)
    } catch (e: Exception) {
        androidOsVersion = "unknown"
    }

    return androidOsVersion
}

fun getPlatformVer(): String {

    // Gives the API level as a decimal string, e.g. 28 becomes "28".
    return Build.VERSION.SDK_INT.toString() + ""
}

fun getIMEI(): String? {
    return DeviceUtils.getImei(BaseApp.gContext)
}

fun getAndroidId(): String? {
    return DeviceUtils.getAndroidId(BaseApp.gContext)
}

/**
 * Reads and encrypts the MAC only while the cache is null or empty. A missing address is encrypted
 * as an empty string, and that result becomes the cached value.
 */
fun ethernetMac(): String? {
    if (ethernetMac.isNullOrEmpty()) {
        ethernetMac = encrypt(MacUtil.getEthernetMac()?.let { it } ?: "")
    }
    return ethernetMac
}

fun getMac(): String? {
    // Same lazy cache as ethernetMac(), backed by wifiMac.
    if (wifiMac.isNullOrEmpty()) {
        wifiMac = encrypt(MacUtil.getLocalMacAddress()?.let { it } ?: "")
    }
    return wifiMac
}


fun getIp(): String? {

    var ip = 0
    val wifiManager = BaseApp.gContext.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
    try {
        // The !! turns a missing WifiManager into an exception, so that case also lands in the
        // catch and returns the encrypted zero address.
        ip = wifiManager!!.connectionInfo.ipAddress
    } catch (throwable: Throwable) {
        KLog.i("NFTV_UTIL", "get ip address failure ", throwable)

        return encrypt(Formatter.formatIpAddress(0))
    }

    return encrypt(Formatter.formatIpAddress(ip))
}

fun getVersionName(): String {
    return AppInfo.getVersionName()
}

//应用当前使用的播放器版本
fun getPlayerVer(): String {
    return ""
}

fun getMemorySize(): String {
    val memoryInfo = ActivityManager.MemoryInfo()
    var memorySize: String
    val activityManager = BaseApp.gContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    try {
        activityManager.getMemoryInfo(memoryInfo)
        // 1073741824 is 1024³, so integer division gives whole GiB rounded down: 4,000,000,000
        // bytes gives "3".
        memorySize = (memoryInfo.totalMem / 1073741824).toString()
    } catch (e: Exception) {
        memorySize = "0"
        KLog.h("NfcmUtil", "getMemorySize error")
    }
    return memorySize
}

/**
 * Divides the size from SystemUtils.getSDAllSize by 1024 and falls back to "0" on any Throwable.
 */
fun getFlashSize(): String {
    return try {
        (SystemUtils.getSDAllSize() / 1024).toString() + ""
    } catch (throwable: Throwable) {
        "0"
    }
}

//获取当前分辨率
fun getResolution(): String {
    return SystemUtil.getScreenResolution(BaseApp.gContext, "*")
}

fun getVersionCode(): String {
    return AppInfo.getVersionCode().toString()
}

/*
** 用户id
*/
fun getLoginName(): String? {
    // Logged-in users get their encrypted uid; everyone else gets an empty string, not null.
    return if (ServiceCenter.getService(ILoginModule::class.java).isLogin) {
        encrypt("${ServiceCenter.getService(ILoginModule::class.java).uid}")
    } else {
        ""
    }
}

/*
 ** 登录类型
 */
fun getLoginType(): String {
    // Returns the fixed login type "7" only while logged in, otherwise an empty string.
    return if (ServiceCenter.getService(ILoginModule::class.java).isLogin) {
        "7"
    } else {
        ""
    }
}

fun getQua(): String {
    val qua = StringBuilder()
    // Produces a query-style string such as "PT=SNM_HY&CHID=<channel>&APP_VER=<version name>".
    qua.append("PT=").append(getProduceLine()).append("&CHID=").append(getChannel()).append("&APP_VER=").append(getVersionName())
    return qua.toString()
}

fun getProduceLine(): String {
    return "SNM_HY"
}

fun getAdChid(): String {
    return ""
}
