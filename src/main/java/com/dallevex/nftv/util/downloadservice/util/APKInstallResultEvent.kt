package com.dallevex.nftv.util.downloadservice.util

/**
 * APK安装结果 event
 * @param success 成功：true， 失败：false
 */
class APKInstallResultEvent(val success: Boolean)
