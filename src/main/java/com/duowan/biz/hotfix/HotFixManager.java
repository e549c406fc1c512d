/*
 * Wraps Tinker patching: installing a patch file, checking by MD5 whether a patch version is on
 * disk, and naming the download cache directory. It also keeps a rollback flag in a
 * SharedPreferences file named per app version code. The flag works in two steps: markRollback
 * sets ROLLBACK, and a later rollbackIfMarked clears it and asks Tinker to roll back. recordPatch
 * also clears it. Only install goes through the singleton; every other member is static.
 */
package com.duowan.biz.hotfix;

import android.content.Context;

import com.duowan.ark.ArkValue;
import com.duowan.ark.util.KLog;
import com.duowan.base.utils.FileUtils;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.loader.app.ApplicationLike;
import com.tencent.tinker.loader.shareutil.ShareIntentUtil;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

import java.io.File;

public class HotFixManager {

    //打印标签
    public static final String TAG = "NewHotFix";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static HotFixManager msInstance = null;

    private HotFixManager() {
    }

    public static HotFixManager getInstance() {
        if (msInstance == null) {
            synchronized (HotFixManager.class) {
                if (msInstance == null) {
                    msInstance = new HotFixManager();
                }
            }
        }
        return msInstance;
    }

    /**
     * 安装补丁
     */
    public void install(Context context, String path) {
        TinkerInstaller.onReceiveUpgradePatch(context, path);
    }

    public static boolean isInstalled(Context context, String md5) {
        // Maps the MD5 to Tinker's per-version directory name. A null result means the MD5 was not
        // accepted, which counts as not installed.
        String version = SharePatchFileUtil.getPatchVersionDirectory(md5);
        if (version == null)
            return false;

        // The patch counts as installed only when the version file for that MD5 exists inside its
        // version directory under the app's patch directory.
        String patchVersionDirectory = SharePatchFileUtil.getPatchDirectory(context).getAbsolutePath() + "/" + version;
        File patchInfoFile = new File(patchVersionDirectory, SharePatchFileUtil.getPatchVersionFile(md5));
        if (!patchInfoFile.exists()) {
            return false;
        }

        return true;
    }

    /**
     * 临时下载路径
     */
    public static String downloadPath(Context context) {
        return FileUtils.getCacheDir(context, "hotfix").getAbsolutePath();
    }

    public static boolean rollbackIfMarked(Context context) {
        if (markedRollback(context)) {
            KLog.info(TAG, "real rollback patch");
            // The preferences file name includes versionCode, so each app version keeps its own
            // flags. commit writes synchronously, so the cleared flag is stored before
            // rollbackPatch runs.
            context.getSharedPreferences("hotfix_" + ArkValue.versionCode(), Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("ROLLBACK", false)
                    .commit();
            Tinker.with(context).rollbackPatch();
            return true;
        }
        return false;
    }

    public static boolean markedRollback(Context context) {
        return context.getSharedPreferences("hotfix_" + ArkValue.versionCode(), Context.MODE_PRIVATE)
                .getBoolean("ROLLBACK", false);
    }

    public static void markRollback(Context context) {
        KLog.info(TAG, "patch rollback mark");
        // apply writes asynchronously. The flag only takes effect on a later rollbackIfMarked
        // call.
        context.getSharedPreferences("hotfix_" + ArkValue.versionCode(), Context.MODE_PRIVATE)
                .edit()
                .putBoolean("ROLLBACK", true)
                .apply();
    }

    public static void recordPatch(Context context, int ruleId) {
        // Besides storing the rule ID, this clears any pending rollback mark and the IS_LOCAL_PATH
        // flag, so a newly recorded patch cancels an earlier rollback request.
        context.getSharedPreferences("hotfix_" + ArkValue.versionCode(), Context.MODE_PRIVATE)
                .edit()
                .putInt("RULE_ID", ruleId)
                .putBoolean("ROLLBACK", false)
                .putBoolean("IS_LOCAL_PATH", false)
                .apply();
    }

    public static boolean tinkerLoaded(ApplicationLike applicationLike) {
        // Reads the return code from Tinker's result intent; only code 0 counts as loaded.
        int code = ShareIntentUtil.getIntentReturnCode(applicationLike.getTinkerResultIntent());
        return code == 0;
    }

}
