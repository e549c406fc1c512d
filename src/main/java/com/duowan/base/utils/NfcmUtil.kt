/*
 * Gathers device, app and account values for the authentication and login request bodies. Each
 * top-level function reads one of three sources: platform Build fields, system services reached
 * through BaseApp.gContext, or helpers in Util, WupHelper, CommonUtils and SystemUtils. Several
 * functions return a fixed value such as an empty string or "0" when their source is null or
 * throws, so callers can put the result straight into a map. getQua combines three of the other
 * functions into one string.
 */
package com.duowan.base.utils

import android.app.ActivityManager
import android.content.Context
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.text.format.Formatter
import com.duowan.ark.app.BaseApp
import com.duowan.biz.wup.WupHelper
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.mtp.utils.FP
import com.dallevex.mtp.utils.SystemUtils
import com.dallevex.statistics.util.Util

fun getUniqueId(): String { //唯一标示
    return Util.getHuyaId(BaseApp.gContext) ?: ""
}

//用户id
fun getUserId(): String {
    val uid = WupHelper.getGuid()
    return uid
}

//account， hy用户登录名，规则是用户登录id后九位前面加上SNM_hy
fun getAccount(): String {
    val uid = WupHelper.getGuid()
    // An empty guid is returned as is; otherwise only its last nine characters are kept, so a guid
    // of "1234567890123" gives "SNM_hy567890123".
    return if (FP.empty(uid)) {
        uid
    } else {
        "SNM_hy" + uid.substring(uid.length - 9, uid.length)
    }
}

//渠道名称
fun getChannel(): String {
    return CommonUtils.getMarketChannel()
}

//APP版本号
fun getVersionName(): String {
    return CommonUtils.getVersionName()
}

//APP内部版本号
fun getVersionCode(): String {
    return CommonUtils.getVersionCode().toString()
}

//IPTV APK供应商信息类别
fun getVendorInfo(): String {
    return Build.MANUFACTURER
}

//Model 类别
fun getModelNo(): String {
    return Build.MODEL
}

//主板标识
fun getBoardNo(): String {
    return Build.BOARD
}

//以太网MAC地址
fun getMac(): String {
    return Util.getMac(BaseApp.gContext) ?: ""
}

//IMEI
fun getIMEI(): String? {
    return Util.getIMEI(BaseApp.gContext)
}

//Android ID
fun getAndroidId(): String? {
    return Util.getAndroidId(BaseApp.gContext)
}

//IPTV终端的IP地址
fun getIp(): String {
    val mWifi = BaseApp.gContext.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
    val wifiInfo: WifiInfo?
    var ipAddress = 0
    try {
        wifiInfo = mWifi!!.connectionInfo
        ipAddress = wifiInfo!!.ipAddress
    } catch (e: Throwable) {
        KLog.debug("NFTV_UTIL", "get ip address failure ", e)
    }
    return Formatter.formatIpAddress(ipAddress)
}

//系统版本号
fun getPlatformVer(): String {
    return Build.VERSION.SDK_INT.toString() //API level
}

//屏幕分辨率
fun getResolution(): String {
    return com.dallevex.nftv.report.api.Util.getScreenResolution(BaseApp.gContext, "*")
}

//内存/运行内存,最后返回gb的
fun getMemorySize(): String {
    val mi = ActivityManager.MemoryInfo()
    val activityManager = BaseApp.gContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // totalMem is cut to whole gigabytes by integer division, so 3.5 GiB reports "3"; any
    // exception yields "0".
    return try {
        activityManager.getMemoryInfo(mi)
        (mi.totalMem / (1024 * 1024 * 1024)).toString()
    } catch (e: Exception) {
        KLog.debug("NfcmUtil", "getMemorySize error")
        "0"
    }
}

//磁盘存量, /sdcard的total size
fun getFlashSize(): String {
    // Stays "0" if getSDAllSize throws, and the thrown error is dropped without logging.
    var res = "0"
    try {
        res = (SystemUtils.getSDAllSize() / 1024).toString()
    } catch (r: Throwable) {
    }
    return res
}

//系统版本号  格式如"Android 5.0"
fun getAndroidOSVersion(): String {
    return try {
        "Android %s".format(android.os.Build.VERSION.RELEASE)
    } catch (t: Exception) {
        "unknown"
    }
}

//拼接qua字段
fun getQua(): String {
    // With channel "abc" and version "1.2.0" this gives "PT=SNM_HY&CHID=abc&APP_VER=1.2.0"; the
    // parts are concatenated without URL encoding.
    return "PT=" + getProduceLine() + "&CHID=" + getChannel() + "&APP_VER=" + getVersionName()
}

//adchid 字段
fun getAdChid(): String {
    return ""
}

//playerversion 字段
fun getPlayerVer(): String {
    return ""
}

//开播CP
fun getProduceLine(): String {
    return "SNM_HY"
}

fun getSource(): String {
    return "snm_huya"
}
