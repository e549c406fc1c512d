/*
 * Runs the hotfix check as a started service. start packs the current user's identity and the
 * test-environment flag into intent extras, and onStartCommand rebuilds the UserId from them.
 * queryNewHotfix first installs a patch file from external storage if one is present and not yet
 * installed, then asks the server for hotfix configuration. The reply is handled on a background
 * thread: it either marks the installed patch for rollback, or records the rule ID, downloads the
 * patch to an MD5-named cache file, verifies it and installs it. Download outcomes go to
 * HotFixReportService.
 */
package com.duowan.biz.hotfix;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.duowan.HUYA.GetDynamicConfigHotFixUpdateInfoRsp;
import com.duowan.HUYA.UserId;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.dallevex.mtp.data.exception.DataException;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.StringUtils;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.ark.util.http.downloader.DownLoader;
import com.dallevex.nftv.wup.WupHelper;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class HotFixService extends Service {
    private static final String TAG = "NewHotFixModule";
    /**
     * Checked on every query; a patch placed here is installed before the server is asked.
     */
    private static final String LOCAL_PATCH_FILE_PATH =
            Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "tinker-patch.apk";
    /**
     * Extra keys that start sets and onStartCommand reads back to rebuild a UserId.
     */
    public static final String EXTRA_UID = "uid";
    public static final String EXTRA_GUID = "guid";
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_HUYAUA = "huyaua";
    public static final String EXTRA_COOKIE = "cookie";
    public static final String EXTRA_TOKENTYPE = "tokentype";
    public static final String EXTRA_TESTENV = "testenv";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With START_STICKY the system may restart the service with a null intent; that case skips
        // the query entirely.
        if (null != intent) {
            long uid = intent.getLongExtra(EXTRA_UID, 0);
            String guid = intent.getStringExtra(EXTRA_GUID);
            String token = intent.getStringExtra(EXTRA_TOKEN);
            String huyaua = intent.getStringExtra(EXTRA_HUYAUA);
            String cookie = intent.getStringExtra(EXTRA_COOKIE);
            int tokentype = intent.getIntExtra(EXTRA_TOKENTYPE, 0);
            UserId id = new UserId(uid, guid, token, huyaua, cookie, tokentype, null);
            boolean testEnv = intent.getBooleanExtra(EXTRA_TESTENV, false);
            queryNewHotfix(id, testEnv);
        }
        return START_STICKY;
    }

    private void queryNewHotfix(UserId id, boolean testEnv) {
        KLog.verbose(TAG, "check new patch");
        File file = new File(LOCAL_PATCH_FILE_PATH);
        if (file.exists()) {
            KLog.info(TAG, "local patch exists");
            String md5 = SharePatchFileUtil.getMD5(file);
            // The file's MD5 decides whether it is already installed, so the same local file is
            // not reinstalled on every start.
            if (HotFixManager.isInstalled(BaseApp.gContext, md5)) {
                KLog.info(TAG, "local path has been installed");
            } else {
                // Marks the pending install as coming from the local file. recordPatch resets this
                // flag when a server patch is recorded.
                BaseApp.gContext.getSharedPreferences("hotfix_" + ArkValue.versionCode(), Context.MODE_PRIVATE)
                        .edit()
                        .putBoolean("IS_LOCAL_PATH", true)
                        .apply();
                KLog.info(TAG, "install hotfix from local");
                HotFixManager.getInstance().install(BaseApp.gContext, LOCAL_PATCH_FILE_PATH);
            }
        }

        new getDynamicConfigHotFixUpdateInfo(id, testEnv) {
            @Override
            public void onResponse(final GetDynamicConfigHotFixUpdateInfoRsp response, Transporter<?, ?> transporter) {
                KLog.info(TAG, "on received response");
                // The response is processed off the callback's thread, since handling it may hash
                // files, download and start an install.
                ThreadUtils.runAsync(new Runnable() {
                    @Override
                    public void run() {
                        OnDynamicConfigHotFixUpdate(response);
                    }
                });
            }

            @Override
            public void onError(DataException exception) {
                // Errors are only logged; nothing here retries the request.
                if (null != exception)
                    KLog.error(TAG, exception.getMessage());
            }

            @Override
            public Map<String, String> getHeaders() {
                return new HashMap<>();
            }
        }.execute(CacheType.NetFirst);
    }

    private void OnDynamicConfigHotFixUpdate(GetDynamicConfigHotFixUpdateInfoRsp response) {
        // An empty MD5 ends handling, so neither a rollback nor an update is considered without
        // one.
        if (!StringUtils.isNullOrEmpty(response.getSFileMd5())) {
            if (response.getIRollBack() == 1) {
                KLog.info(TAG, "cloud cfg request to rollback patch");
                // Rollback is marked only when the patch named by this MD5 is installed here. The
                // actual rollback waits for HotFixManager.rollbackIfMarked.
                if (HotFixManager.isInstalled(BaseApp.gContext, response.getSFileMd5())) {
                    KLog.info(TAG, "md5 matches:" + response.getSFileMd5() + ", ready to rollback!");
                    HotFixManager.markRollback(BaseApp.gContext);
                }
            } else if (response.getIIsUpdate() == 1) {
                // The update branch is checked only when no rollback is requested, so a reply
                // asking for both rolls back.
                String url = response.getSAppUrl();
                String md5 = response.getSFileMd5();
                int ruleId = response.getIRuleId();
                if (StringUtils.isNullOrEmpty(url) || StringUtils.isNullOrEmpty(md5)) {
                    KLog.info(TAG, "patch url is not available");
                    return;
                }
                // Recording happens before the download, so the rule ID is stored and any rollback
                // mark cleared even if the download later fails.
                HotFixManager.recordPatch(BaseApp.gContext, ruleId);
                downloadHotfix(BaseApp.gContext, url, md5, ruleId);
            } else {
                KLog.info(TAG, "no new patch available");
            }
        }
    }

    /**
     * 下载文件，使用本地缓存，md5 校验保证不重新下载。
     */
    private void downloadHotfix(final Context context, final String url, final String md5, final int ruleId) {
        KLog.info(TAG, "try to download hotfix");

        // Rejects strings Tinker does not accept as an MD5 before they are used as a cache file
        // name or version key.
        if (SharePatchFileUtil.checkIfMd5Valid(md5) == false) {
            KLog.info(TAG, "md5 is invalid:" + md5);
            return;
        }

        KLog.info(TAG, "newest patch, md5=" + md5);

        // An already installed patch ends here, with no download and no report. Debug builds post
        // a toast to the main thread.
        if (HotFixManager.isInstalled(context, md5)) {
            KLog.info(TAG, "patch has already installed md5=" + md5);
            if (ArkValue.debuggable())
                BaseApp.gMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(HotFixService.this, "补丁已安装 当前版本号:" + ArkValue.versionCode(), Toast.LENGTH_SHORT).show();
                    }
                });
            return;
        }

        // The cache file is named by the expected MD5, so a file left from an earlier run is
        // reused only if its content still hashes to that name.
        final File cacheFile = new File(HotFixManager.downloadPath(context), md5);
        File dir = cacheFile.getParentFile();
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // A cached file that verifies is installed directly, with no download and no report.
        if (checkMd5(md5, cacheFile)) {
            KLog.info(TAG, "temp file already exists");
            HotFixManager.getInstance().install(context, cacheFile.getAbsolutePath());
            return;
        }

        DownLoader.downLoad(url, cacheFile, new DownLoader.DownLoaderListener() {

            @Override
            public void onProgress(int progress, int max) {
            }

            @Override
            public void onSuccess(File file) {
                // The downloaded file is checked again against the expected MD5; on a mismatch it
                // is logged and not installed.
                if (checkMd5(md5, cacheFile)) {
                    HotFixManager.getInstance().install(context, file.getAbsolutePath());
                } else {
                    KLog.info(TAG, "md5 mismatch expected=%s", md5);
                }
                report(HotFixService.this, ruleId, true);
            }

            @Override
            public void onFailed(int error, final File file) {
                // The failure goes to HotFixReportService with this rule ID and success false.
                KLog.error(TAG, "Download file failed! url = %s md5 = %s", url, md5);
                report(HotFixService.this, ruleId, false);
            }

        });
    }

    /**
     * Returns false when the file is missing or either hash is empty. Otherwise the compare
     * ignores case, so an expected "ABCD" matches a computed "abcd".
     */
    private boolean checkMd5(String expectedMd5, File file) {
        if (!file.exists()) {
            return false;
        }

        String m = SharePatchFileUtil.getMD5(file);
        if (StringUtils.isNullOrEmpty(expectedMd5) || StringUtils.isNullOrEmpty(m)) {
            return false;
        }

        return expectedMd5.equalsIgnoreCase(m);
    }

    /**
     * 热更新
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HotFixService.class);
        // Reads the user identity when start is called, so the service gets a snapshot in its
        // extras rather than reading it itself.
        UserId id = WupHelper.getUserId();
        intent.putExtra(HotFixService.EXTRA_UID, id.getLUid())
                .putExtra(HotFixService.EXTRA_GUID, id.getSGuid())
                .putExtra(HotFixService.EXTRA_TOKEN, id.getSToken())
                .putExtra(HotFixService.EXTRA_HUYAUA, id.getSHuYaUA())
                .putExtra(HotFixService.EXTRA_COOKIE, id.getSCookie())
                .putExtra(HotFixService.EXTRA_TOKENTYPE, id.getITokenType())
                .putExtra(HotFixService.EXTRA_TESTENV, ArkValue.isTestEnv());
        context.startService(intent);
    }

    /**
     * Hands the result to HotFixReportService, which does the network report on its own worker
     * thread.
     */
    private static void report(final Context context, int ruleId, boolean success) {
        Intent intent = new Intent(context, HotFixReportService.class);
        intent.putExtra(HotFixReportService.EXTRA_RULEID, ruleId);
        intent.putExtra(HotFixReportService.EXTRA_SUCCESS, success);
        context.startService(intent);
    }
}
