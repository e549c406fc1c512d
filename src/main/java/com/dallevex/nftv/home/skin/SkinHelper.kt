/*
 * Downloads, unpacks and applies per-tab skin styles described by a remote dynamic config. init
 * runs initAction on a background thread, which checks the config's version, effective time,
 * expiry and URL, then uses checkNeedDownload to compare the version with the one stored in Config
 * and in the cached tabConfig file. A newer version clears the cache directory and downloads a
 * zip; on completion unZip extracts it there and loadLocalConfig reads tabConfig. parseJson turns
 * each usable config entry into a StateStyle stored in mSkinConfig under its tab ids, and getSkin
 * reads that map with an allTab fallback.
 */
package com.dallevex.nftv.home.skin

import android.graphics.Color
import com.duowan.ark.ArkUtils
import com.duowan.ark.app.BaseApp
import com.duowan.ark.util.thread.KHandlerThread
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.mtp.utils.Config
import com.dallevex.mtp.utils.FP
import com.dallevex.mtp.utils.IOUtils
import com.dallevex.nftv.common.util.CacheFileHelper
import com.dallevex.nftv.ops.api.IDynamicConfigModule
import com.dallevex.nftv.tab.ITabModule
import app.core.DownloadListener2
import com.aspsine.multithreaddownload.DownloadException
import com.aspsine.multithreaddownload.DownloadRequest
import app.core.DownloadUtils
import app.core.NameStyleHolder
import app.core.NumberParser
import app.core.SafeMaps
import com.dallevex.oak.componentkit.service.ServiceCenter
import app.core.StateStyle
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.zip.ZipFile

/**
 * desc  : 皮肤管理类，用来管理皮肤
 */
class SkinHelper {

    // 背景皮肤
    private var mCurrentSkin: String = "2131230864"

    companion object {
        /**
         * Key looked up by getSkin when a tab has no style of its own.
         */
        private const val ALL_TAB = "allTab"

        private const val TAG = "SkinHelper"

        /**
         * 配置的唯一版本号
         */
        private const val CONFIG_VERSION = "version"
        /**
         * 配置的下载地址
         */
        private const val CONFIG_URL = "url"
        /**
         * 配置的生效时间
         */
        private const val CONFIG_EFFECTIVE_TIME = "effective_time"
        /**
         * 皮肤资源到期时间
         */
        private const val CONFIG_EXPIRED = "expired"
        /**
         * 配置缓存的文件名称
         */
        private const val CONFIG_NAME = "tabConfig"
        /**
         * 缓存的皮肤控制数据的key
         */
        private const val KEY_SKIN_CONFIG = "key_skin_config"

    }

    // 导航栏皮肤配置
    private val mSkinConfig: HashMap<String, StateStyle> = HashMap(5)

    /**
     * 检查版本
     */
    private fun checkVersion(remoteVersion: Int, localVersion: Int, dirFile: File): Boolean {
        // Only a strictly greater remote version counts as new, e.g. remote 5 over local 3; equal
        // or lower versions keep the existing files.
        val isNew = remoteVersion > localVersion
        if (isNew) {
            deleteAllResource(dirFile)
        }
        return isNew
    }

    /**
     * 删除已经下载过得资源
     */
    private fun deleteAllResource(dirFile: File) {
        // Deletes only direct children; File.delete returns false for a non-empty subdirectory, so
        // nested folders with content are left in place.
        if (dirFile.exists() && dirFile.isDirectory) {
            val children = dirFile.listFiles()
            children?.forEach {
                it.delete()
            }
        }
    }

    /**
     * 是否需要下载
     * @return true：需要重新下载=》验证不通过，false=》已经是最新版，无需重新下载
     */
    private fun checkNeedDownload(remoteVersion: Int, dirFile: File): Boolean {
        // The version stored in Config under key_skin_config reads as 0 on first run or after a
        // reset.
        val localVersion = Config.getInstance(BaseApp.gContext).getInt(KEY_SKIN_CONFIG, 0)
        // Stored 3 and remote 5: the cache is cleared and a download is needed. Stored 5 and
        // remote 5, or stored 0, falls through to the cached tabConfig file.
        if (localVersion != 0 && checkVersion(remoteVersion, localVersion, dirFile)) {
            return true
        } else {
            val localConfig = File(dirFile.absolutePath + File.separator + CONFIG_NAME)
            // No tabConfig means nothing usable was unpacked, so the stored version is reset to 0
            // and the directory emptied before downloading.
            if (!localConfig.exists()) {
                Config.getInstance(BaseApp.gContext).setInt(KEY_SKIN_CONFIG, 0)
                deleteAllResource(dirFile)
                return true
            } else {
                val json = localConfig.readText()
                if (FP.empty(json)) {
                    deleteAllResource(dirFile)
                    return true
                }
                val jsonObject = JSONObject(json)
                val configVersion = jsonObject.optInt(CONFIG_VERSION, 0)
                // A file with no version reads as 0, so any positive remote version counts as new
                // and clears the directory.
                val configIsNew = checkVersion(remoteVersion, configVersion, dirFile)
                // Only a nonzero file version is written back to Config; when it is not older than
                // the remote one, the cached styles load at once and no download follows.
                if (configVersion != 0) {
                    Config.getInstance(BaseApp.gContext).setInt(KEY_SKIN_CONFIG, configVersion)
                    if (!configIsNew) {
                        // 本地已是最新版本时直接加载
                        parseJson(jsonObject, dirFile.absolutePath + File.separator)
                    }
                }
                return configIsNew
            }
        }
    }

    /**
     * 下载皮肤资源压缩包
     */
    private fun downloadResource(url: String, version: Int, dirFile: File) {
        // The zip is written into the skin cache directory itself, overwriting an earlier file of
        // the same name.
        DownloadUtils.initDownloader(BaseApp.gContext)
        val builder = DownloadRequest.Builder()
        builder.setUri(url)
        builder.setDescription("")
        builder.setFolder(dirFile)
        // The name is the file name unZip looks for, e.g. version 12 gives "nftvskin-12.zip" in
        // dirFile.
        builder.setName("nftvskin-$version.zip")
        builder.setOverwrite(true)
        val request = builder.build()
        // Only completion is handled; failures, pauses and cancels do nothing, so no unpacking
        // happens until a later init downloads again.
        DownloadUtils.startDownload(request, url, object : DownloadListener2 {
            override fun onCompleted() {
                KLog.H(TAG, "=onCompleted=")
                // Unpacking runs on a background thread, with request.name giving the zip's file
                // name.
                KHandlerThread.runAsync {
                    unZip(dirFile, request.name.toString())
                }
            }

            override fun onStarted() {}
            override fun onConnecting() {}
            override fun onConnected(total: Long, isRangeSupport: Boolean) {}
            override fun onProgress(finished: Long, total: Long, progress: Float) {}
            override fun onDownloadPaused() {}
            override fun onDownloadCanceled() {}
            override fun onFailed(e: DownloadException?) {}
        })
    }

    /**
     * Each early return below leaves mSkinConfig unchanged and starts no download.
     */
    private fun initAction() {
        // 获取远端配置信息，判断是否需要下载
        val remoteJson = ServiceCenter.getService(IDynamicConfigModule::class.java)
            .getString(KEY_SKIN_CONFIG, "")
        //配置为空的话不继续执行操作
        if (remoteJson.isNullOrEmpty()) {
            return
        }
        // JSONObject throws on malformed text; init catches and drops that exception.
        val jsonObject = JSONObject(remoteJson)
        val version = jsonObject.optInt(CONFIG_VERSION, 0)
        if (version == 0) {
            return
        }
        val effectiveTime = jsonObject.optString(CONFIG_EFFECTIVE_TIME, "")
        KLog.H(TAG, "effectiveTime=$effectiveTime")
        if (FP.empty(effectiveTime)) {
            return
        }
        // An effective time that fails to parse becomes 0 and so counts as already effective; a
        // time still in the future, e.g. one hour ahead, stops here.
        if (NumberParser.parseLongOr(effectiveTime, 0L) > System.currentTimeMillis()) {
            KLog.n(TAG, "currentTime is not effective")
            return
        }
        // 过期时间
        val expired = jsonObject.optString(CONFIG_EXPIRED, "")
        KLog.H(TAG, "expired=$expired")
        // An empty expiry means no end date; a parsed value at or before now stops the update.
        if(!FP.empty(expired) && NumberParser.parseLongOr(expired, 0L) <= System.currentTimeMillis()) {
            KLog.n(TAG, "currentTime is expired")
            return
        }
        val url = jsonObject.optString(CONFIG_URL, "")
        if (url.isNullOrEmpty()) {
            return
        }
        // 获取缓存目录
        val dirFile = CacheFileHelper.getTypeDir(CacheFileHelper.CacheType.SKIN)
        // 需要的话重新下载
        if (checkNeedDownload(version, dirFile)) {
            // checkNeedDownload has already loaded cached styles when it returns false, so only
            // the true case acts here.
            downloadResource(url, version, dirFile)
        }
    }

    /**
     * Reads tabConfig after unpacking; a missing or empty file clears the directory, and a
     * versioned file updates the stored version and applies its styles.
     */
    private fun loadLocalConfig(dirFile: File) {
        // 加载本地文件
        val localConfig = File(dirFile.absolutePath + File.separator + CONFIG_NAME)
        if (!localConfig.exists()) {
            deleteAllResource(dirFile)
            return
        }
        val json = localConfig.readText()
        if (FP.empty(json)) {
            deleteAllResource(dirFile)
            return
        }
        val jsonObject = JSONObject(json)
        val configVersion = jsonObject.optInt(CONFIG_VERSION, 0)
        if (configVersion != 0) {
            Config.getInstance(BaseApp.gContext).setInt(KEY_SKIN_CONFIG, configVersion)
            parseJson(jsonObject, dirFile.absolutePath + File.separator)
        }
    }

    /**
     * 解压文件
     */
    private fun unZip(dirFile: File, name: String) {
        val localFile = "${dirFile.absolutePath}${File.separator}$name"
        val file = File(localFile)
        if (!file.exists()) {
            KLog.n(TAG, "unZip error, not found download file")
            return
        }
        // An archive that cannot be opened is deleted and unpacking stops.
        val zipFile = try {
            ZipFile(file)
        } catch (t: Throwable) {
            file.delete() // 打开失败删除 压缩包
            KLog.o(TAG, "unZip error:", t)
            return
        }

        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null
        try {
            // Directory entries are skipped; file entries are written straight into dirFile.
            for (entries in zipFile.entries()?.toList().orEmpty()) {
                if (!entries.isDirectory) {
                    var entryName = entries.name
                    // Only the first path segment is dropped: skin/bg.png becomes bg.png and
                    // a/b/c.png becomes b/c.png, while a name starting with / or without any slash
                    // is kept as is.
                    val find = entryName.indexOf('/')
                    if (find > 0) {
                        entryName = entryName.substring(find + 1)
                    }
                    KLog.h(TAG, "file name:$entryName")
                    val fileName = dirFile.absolutePath + File.separator + entryName
                    // Compares canonical paths and skips any entry that would land outside
                    // dirFile, e.g. a/../../x.png, which becomes ../../x.png after stripping.
                    if (!isInsideDir(dirFile, File(fileName))) {
                        KLog.n(TAG, "unZip skip entry outside skin dir:$entryName")
                        continue
                    }
                    inputStream = zipFile.getInputStream(entries)
                    outputStream = FileOutputStream(fileName)
                    if (inputStream == null) {
                        return
                    }
                    // Copies in 1024-byte chunks until read returns -1 at end of stream.
                    var len: Int
                    val buffer = ByteArray(1024)
                    len = inputStream!!.read(buffer)
                    while (len > 0) {
                        outputStream!!.write(buffer, 0, len)
                        len = inputStream!!.read(buffer)
                    }
                    // Each entry's streams are closed before the next entry reuses the variables.
                    IOUtils.close(inputStream);IOUtils.close(outputStream)
                }
            }
            // The archive is deleted once every entry is written, then tabConfig from the unpacked
            // files is loaded and applied.
            close(zipFile, file) // 解压完成删除 压缩包
            loadLocalConfig(dirFile)

        } catch (t: Throwable) {
            // Any failure closes the streams of the entry in progress and deletes the archive;
            // files already written stay in dirFile.
            IOUtils.close(inputStream);IOUtils.close(outputStream)
            close(zipFile, file) // 解压失败删除 压缩包
            KLog.o(TAG, "unZip error:", t)
        }
    }

    /**
     * The trailing separator keeps a sibling such as skin2 from matching a directory named skin.
     */
    private fun isInsideDir(dir: File, file: File): Boolean {
        val dirPath = dir.canonicalPath
        val filePath = file.canonicalPath
        return filePath.startsWith(dirPath + File.separator)
    }

    /**
     * Errors from closing or deleting are ignored, so both steps are always attempted.
     */
    private fun close(zipFile: ZipFile, file: File) {
        try {
            zipFile.close()
        } catch (t: Throwable) {
        }

        try {
            file.delete()
        } catch (t: Throwable) {
        }
    }

    /**
     * Runs the whole check, download and load off the calling thread, discarding any exception
     * such as one from malformed JSON.
     */
    fun init() {
        KHandlerThread.runAsync {
            try {
                initAction()
            } catch (t: Throwable) {
            }
        }
    }

    private fun parseJson(jsonObject: JSONObject, imgPath: String) {
        // Without a config array nothing is stored and no style event is sent.
        val configArray = jsonObject.optJSONArray("config")
        val currentTime = System.currentTimeMillis()
        configArray?.run {
            (0 until length()).forEach {
                val obj = optJSONObject(it) ?: return@forEach
                // 跳过已过期的配置
                val expired = obj.optLong(CONFIG_EXPIRED, 0L)
                // An entry without expired reads as 0 and is dropped, as is any expiry already
                // past.
                if (expired < currentTime) {
                    return@forEach
                }
                val tabArray = obj.optJSONArray("tabId")
                if (tabArray == null || tabArray.length() == 0) {
                    return@forEach
                }
                val styleCondition = StateStyle()
                // bgImg is a file name relative to imgPath; if that file does not exist the label
                // is cleared and only bgColor can keep the entry.
                var bgImg = obj.optString("bgImg")
                styleCondition.label = bgImg
                if (!FP.empty(bgImg)) {
                    bgImg = "${imgPath}${bgImg}"
                    styleCondition.label = bgImg
                    if (!File(bgImg).exists()) {
                        styleCondition.label = ""
                    }
                }
                // parseColor returns null for empty or invalid colors, so a null iconId means no
                // background color.
                styleCondition.iconId = parseColor(obj.optString("bgColor"))
                if (FP.empty(styleCondition.label) && styleCondition.iconId == null) {
                    // 代表什么设置都没有
                    return@forEach
                }
                styleCondition.timestamp = expired
                // All three text colors must parse; focus is stored as colorDisabled and select as
                // colorPressed.
                obj.optJSONObject("textColor")?.let { textColor ->
                    val normal = parseColor(textColor.optString("normal"))
                    val disabled = parseColor(textColor.optString("focus"))
                    val pressed = parseColor(textColor.optString("select"))
                    if (normal != null && disabled != null && pressed != null) {
                        styleCondition.focusStyle = StateStyle.FocusStyle().apply {
                            colorNormal = normal
                            colorDisabled = disabled
                            colorPressed = pressed
                        }
                    }
                }
                // Only start is required; middle and end are stored even when null.
                obj.optJSONObject("textBg")?.let { back ->
                    val start = parseColor(back.optString("start"))
                    val middle = parseColor(back.optString("middle"))
                    val end = parseColor(back.optString("end"))
                    if (start != null) {
                        styleCondition.normalStyle = StateStyle.NormalStyle().apply {
                            colorNormal = start
                            colorPressed = middle
                            colorDisabled = end
                        }
                    }
                }
                // A valid round color marks the selection state selected and keeps the color in
                // index.
                obj.optJSONObject("round")?.let { back ->
                    val color = parseColor(back.optString("color"))
                    if (color != null) {
                        styleCondition.selection = StateStyle.SelectionState().apply {
                            setSelected(true)
                            index = color
                        }
                    }
                }

                (0 until tabArray.length()).forEach { position ->
                    val tabId = tabArray.optString(position, "")
                    if (!FP.empty(tabId)) {
                        // The same StateStyle instance is shared by every tab id the entry lists.
                        SafeMaps.put(mSkinConfig, tabId, styleCondition)
                    }
                }
            }

            // After all entries are stored, the current tab's style, possibly null, is sent as a
            // NameStyleHolder through ArkUtils.send.
            val currentTabId = ServiceCenter.getService(ITabModule::class.java).currentTabId()
            ArkUtils.send(NameStyleHolder(currentTabId, getSkin(currentTabId)))
        }
    }

    private fun parseColor(color: String?): Int? {
        if (FP.empty(color)) {
            return null
        }
        return try {
            // Color.parseColor accepts #RRGGBB, #AARRGGBB and named colors such as red and throws
            // on anything else, which becomes null here.
            Color.parseColor(color)
        } catch (t: Throwable) {
            null
        }
    }

    /**
     * 返回皮肤
     */
    fun getSkin(tabId: String): StateStyle? {
        // The tab's own style comes first, then the allTab one; e.g. a tab with no entry of its
        // own gets the allTab style.
        val condition = SafeMaps.get(mSkinConfig, tabId, null) ?: SafeMaps.get(mSkinConfig, ALL_TAB, null)
        condition?.let {
            // A style is returned only while its timestamp is later than now; otherwise the entry
            // under tabId is removed and null is returned.
            if (it.timestamp > System.currentTimeMillis()) {
                return it
            }
            SafeMaps.remove(mSkinConfig, tabId)
        }
        return null
    }

    /**
     * 设置当前的背景
     */
    fun setCurrentBackground(skin: String) {
        // Records the skin without the comparison that shouldChangeSkin makes.
        mCurrentSkin = skin
    }

    fun shouldChangeSkin(skin: String): Boolean {
        // A repeat of the current skin returns false; otherwise the new skin is recorded and true
        // returned, so of two identical calls only the first reports a change.
        if (mCurrentSkin == skin) {
            return false
        }
        mCurrentSkin = skin
        return true
    }
}
