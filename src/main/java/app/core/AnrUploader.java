/*
 * Builds crash, ANR and daily-active-user reports and sends them as multipart form POSTs. Report
 * JSON passes through getCommonParams, which adds the app id and either the plain text or, when
 * CrashReport.k is true, a Base64 copy of the bytes from EncryptHelper.keyEncrypt. The stage
 * variants first write a "stage" field into the JSON. uploadReport zips the listed files, taking
 * files missing from disk out of dumpContents by file name, and can encrypt the zip in place
 * before handing it to post. post builds the form on an executor and reports the outcome through
 * UploadCallback. init must run first, because it sets the context and the executors that post
 * uses.
 */
package app.core;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Base64;

import com.duowan.ark.util.thread.KHThread;
import com.duowan.ark.util.thread.KThread;
import com.yy.sdk.crashreport.CrashInfo;
import com.yy.sdk.crashreport.CrashReport;
import com.yy.sdk.crashreport.ReportInfo;
import com.yy.sdk.crashreport.anr.ANRInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.FileNameMap;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class AnrUploader {
    /**
     * Public and non-final, so any caller may replace it; each upload reads the current value
     * through getCrashUrl, and the ANR and DAU endpoints below work the same way.
     */
    public static String crashUrl = "https://crash-rep.example/crash/reporting";
    public static String anrUrl = "https://anr-rep.example/anr/reporting";

    public static String dauUrl = "https://crash-dau.example/dau/reporting";

    /**
     * Cap in bytes on the running total of non-dump files zipped by uploadReport: 50 * 1024 * 1024
     * = 52,428,800.
     */
    public static long maxZipSize = 50 * 1024 * 1024;

    /**
     * Both are single-thread executors created by init. reportExecutor serves postAnrInfo,
     * postCrashInfo and reportDau, and workExecutor serves uploadReport, uploadCrashAsync and
     * runOnWorkThread. They are null until init, so those calls throw NullPointerException if made
     * before it.
     */
    public static Executor workExecutor;
    public static Executor reportExecutor;
    public static Context appContext;

    public static OkHttpClient httpClient;

    /**
     * Maps a bare file name to text content; uploadReport uses it for listed paths that do not
     * exist on disk and zips the string's bytes under that name.
     */
    public static volatile HashMap<String, String> dumpContents;

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Always returns the single shared client, building it on the first call.
     */
    public static OkHttpClient getHttpClient() {
        return createHttpClient();
    }

    /**
     * Returns sJson with key set to val, replacing any earlier value. An empty key returns the
     * input unchanged, and text that JSONObject cannot parse is also returned unchanged because
     * the exception is swallowed. Example: {"a":1} with "stage","1" gives {"a":1,"stage":"1"}.
     */
    public static String withJsonField(String sJson, String key, String val) {
        if (TextUtils.isEmpty(key)) {
            return sJson;
        }
        String ss = sJson;

        try {
            JSONObject json = new JSONObject(sJson);
            json.put(key, val);
            ss = json.toString();
        } catch (Exception e) {
            // not valid JSON: keep the original string
        }
        return ss;
    }

    /**
     * Adds "_debug" to a non-empty id unless it already ends with "_debug_debug". So "x" becomes
     * "x_debug", and "x_debug" becomes "x_debug_debug", which later calls leave alone; an empty or
     * null id is returned as is.
     */
    public static String toDebugAppId(String hfAppId) {
        if (!TextUtils.isEmpty(hfAppId)) {
            if (!hfAppId.endsWith("_debug_debug")) {
                return hfAppId + "_debug";
            }
        }
        return hfAppId;
    }

    public static void runOnWorkThread(Runnable runnable) {
        workExecutor.execute(runnable);
    }

    /**
     * Encrypts through a sibling file at path + ".encrypt", then deletes the source and renames
     * the copy onto the original path, so callers keep using the same path.
     */
    public static void encryptFile(final String path) {
        // encrypt file and replace
        final String srcPath = path;
        final String dstPath = srcPath + ".encrypt";
        final File src = new File(srcPath);
        final File dst = new File(dstPath);
        try {
            // If the sibling cannot be created with an IOException, the source file is left as it
            // was and nothing is encrypted.
            dst.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        EncryptHelper.encryptFile(null, null, srcPath, dstPath);

        src.delete();
        dst.renameTo(src);
    }


    /**
     * Swaps the "appId" entry for its toDebugAppId form; a null map is ignored.
     */
    public static void forceReport2Debug(Map<String, String> map) {
        if (map != null) {
            String hfAppId = CrashUtil.getAppId();
            String debugHfAppId = toDebugAppId(hfAppId);
            AnrLogger.info("CrashUploader", String.format("forceReport2Debug, forReport to debug! %s -> %s", hfAppId, debugHfAppId));
            map.put("appId", debugHfAppId);
        }
    }

    public static String getAnrUrl() {
        return anrUrl;
    }

    /**
     * Fields shared by every report: appId, an empty sign, and data. With CrashReport.k true, data
     * is the Base64 text (DEFAULT flags, which insert line breaks) of the bytes that keyEncrypt
     * returns, and api_version "1" is added. Otherwise data is the raw string.
     */
    public static Map<String, String> getCommonParams(final String anr) {
        final Map<String, String> postParams = new HashMap<>();
        postParams.put("appId", CrashUtil.getAppId());
        postParams.put("sign", "");
        if (CrashReport.k) {
            byte[] contentToBase64 = EncryptHelper.keyEncrypt(appContext, null, anr.getBytes());
            String encryptedString = Base64.encodeToString(contentToBase64, Base64.DEFAULT);
            postParams.put("data", encryptedString);
            postParams.put("api_version", "1");
        } else {
            postParams.put("data", anr);
        }
        return postParams;
    }

    public static String getCrashUrl() {
        return crashUrl;
    }

    public static String getDauUrl() {
        return dauUrl;
    }

    /**
     * synchronized so that concurrent first calls build only one client. It sets a 3 s connect
     * timeout and a 5 s write timeout and leaves the read timeout at OkHttp's default.
     */
    public static synchronized OkHttpClient createHttpClient() {
        if (httpClient == null) {
            final OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(3000, TimeUnit.MILLISECONDS);
            builder.writeTimeout(5000, TimeUnit.MILLISECONDS);
            httpClient = builder.build();
        }
        return httpClient;
    }

    /**
     * Example: base "abc" and stage "2" give <reportDir>/abc_2.zip, so each stage of one report
     * gets its own zip.
     */
    public static String getZipPath(String baseName, String stage) {
        return CrashUtil.getReportDir() + File.separator + baseName + "_" + stage + ".zip";
    }

    /**
     * A non-null workExecutor means init already ran, so repeated calls return at once.
     * scheduleDauReport runs last because it reads appContext, which is set above.
     */
    public static void init(final Context context) {
        if (workExecutor != null) {
            return;
        }
        appContext = context;
        workExecutor = Executors.newSingleThreadExecutor();
        reportExecutor = Executors.newSingleThreadExecutor();
        final HandlerThread reportThread = new KHThread("REUP");
        reportThread.start();
        new Handler(reportThread.getLooper());
        scheduleDauReport();
    }


    /**
     * Posts the report data alone, with no attachment, on reportExecutor; true only means the job
     * was queued.
     */
    public static boolean postAnrInfo(ANRInfo anrInfo, UploadCallback cb) {
        Map<String, String> postParams = getCommonParams(anrInfo.crashData);
        return post(reportExecutor, getAnrUrl(), postParams, null, cb);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static void monitorApplicationResumePause(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }
        });

        application.registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int i) {

            }

            @Override
            public void onConfigurationChanged(Configuration configuration) {

            }

            @Override
            public void onLowMemory() {

            }
        });
    }

    /**
     * The stage field is written before getCommonParams, so it ends up inside data, encrypted or
     * not. errorInfo is added only when non-empty, after any debug app id swap.
     */
    public static boolean postCrashInfo(CrashInfo crashInfo, String error, UploadCallback cb, boolean debugVersionSwitch) {
        Map<String, String> postParams = getCommonParams(withJsonField(crashInfo.crashData, "stage", "1"));
        if (debugVersionSwitch) {
            AnrUploader.forceReport2Debug(postParams);
        }
        if (error != null && error.length() > 0) {
            postParams.put("errorInfo", error);
        }
        return post(reportExecutor, getCrashUrl(), postParams, null, cb);
    }

    public static boolean reportDau() {
        String dauJson = CrashUtil.getDauInfo();
        Map<String, String> postParams = getCommonParams(dauJson);
        return post(reportExecutor, getDauUrl(), postParams, null, new UploadCallback() {
            @Override
            public void onResult(String url, boolean uploadSuccess, int postStatus, String result) {
                AnrLogger.info("CrashReport", "dau, success: " + uploadSuccess + ", code: " + postStatus);
                // The last report time is saved only on a completed call with HTTP 200, so any
                // other outcome leaves the throttle free to allow another try.
                if (uploadSuccess && HttpURLConnection.HTTP_OK == postStatus) {
                    CrashReportThrottle.saveLastReportTime(getAppContext(), System.currentTimeMillis());
                }
            }
        });
    }

    /**
     * Starts reportDau on a new thread only when CrashReportThrottle allows it; any Throwable from
     * the check or from starting the thread is logged and dropped.
     */
    public static void scheduleDauReport() {
        try {
            if (CrashReportThrottle.shouldReport(appContext)) {
                new KThread() {
                    @Override
                    public void run() {
                        reportDau();
                    }
                }.start();
            }
        } catch (Throwable e) {
            AnrLogger.info("CrashReport", "report dau failed");
        }
    }

    /**
     * Returns false at once for a null or empty url. Otherwise it queues the request on executor
     * and returns true without waiting, so the result only says the job was queued. Every map
     * entry becomes a form field, and a non-empty zipFile becomes the "files" part, typed from its
     * extension by the platform's file name map. On a response, cb gets the HTTP status and body
     * text; on any exception it gets code -3 and the exception message.
     */
    public static boolean post(
            final Executor executor,
            final String url,
            final Map<String, String> params,
            final String zipFile,
            final UploadCallback cb) {
        AnrLogger.info("CrashUploader", "report post url=" + url);
        if (url == null || url.length() <= 0) {
            return false;
        }

        // create parts
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AnrLogger.info("CrashUploader", "report post start");

                    MultipartBody.Builder multiPartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    Iterator it = params.entrySet().iterator();
                    while(it.hasNext()) {
                        Map.Entry<String, String> entry = (Map.Entry<String, String>) it.next();
                        MultipartBody.Part part = MultipartBody.Part.create(Headers.of("Content-Disposition", "form-data; name=\"" + entry.getKey() + "\""),
                                RequestBody.create(null, entry.getValue()));
                        multiPartBuilder.addPart(part);
                    }

                    if (zipFile != null && zipFile.length() > 0) {
                        final File file = new File(zipFile);
                        String fileName = file.getName();
                        FileNameMap fileNameMap = URLConnection.getFileNameMap();
                        String contentTypeFor = fileNameMap.getContentTypeFor(zipFile);
                        MediaType mediaType = MediaType.parse(contentTypeFor);
                        MultipartBody.Part fileBody = MultipartBody.Part.create(Headers.of("Content-Disposition", "form-data; name=\"files\"; filename=\"" + fileName + "\""), RequestBody.create(mediaType, file));
                        multiPartBuilder.addPart(fileBody);
                    }

                    Request req = new Request.Builder()
                            .url(url)
                            .post(multiPartBuilder.build())
                            .build();
                    // The call is synchronous and blocks the executor's single thread, so uploads
                    // queued on the same executor are sent one after another.
                    final Response resp = getHttpClient().newCall(req).execute();
                    String resultStr = resp.body().string();
                    int statusCode = resp.code();
                    AnrLogger.info("CrashUploader", "report post end, statusCode=" + statusCode + ", url=" + url);
                    if (cb != null) {
                        cb.onResult(url, true, statusCode, resultStr);
                    }
                } catch (Exception e) {
                    if (cb != null) {
                        cb.onResult(url, true, -3, e.getMessage());
                    }
                }
            }
        });
        return true;
    }

    /**
     * Zips the paths in anr.fileList into <reportDir>/<anr.crashId>.zip and posts it to the ANR URL.
     */
    public static boolean uploadAnr(final ANRInfo anr, final UploadCallback cb) {
        return uploadReportInfo(anr, getAnrUrl(), cb);
    }

    /**
     * stringBuffer is passed to post as the zipFile path and attached as is. data is crashData
     * with no stage field, and the request runs on workExecutor.
     */
    public static void uploadCrashAsync(final CrashInfo crashInfo, final String stringBuffer, final UploadCallback uploadCallback) {
        final Map<String, String> postParams = AnrUploader.getCommonParams(crashInfo.crashData);
        AnrUploader.post(
                AnrUploader.workExecutor,
                AnrUploader.getCrashUrl(),
                postParams,
                stringBuffer,
                uploadCallback);
    }

    /**
     * Zips anr.fileList into <reportDir>/<crashId>.zip and sends the unmodified crashData with it.
     */
    public static boolean uploadReportInfo(final ReportInfo anr, final String url, final UploadCallback cb) {
        final Map<String, String> postParams = getCommonParams(anr.crashData);
        final String zipPath = CrashUtil.getReportDir() + File.separator + anr.crashId + ".zip";
        return uploadReport(url, postParams, anr.fileList, zipPath, cb);
    }

    /**
     * Shared by uploadAnrStage and uploadCrash. It writes the stage into the JSON, applies the
     * debug app id when asked, and zips the given files into the stage-specific path from
     * getZipPath.
     */
    public static boolean upload(final ReportInfo anr, final String stage, List<String> files, final UploadCallback cb, boolean debugVersionSwitch, final String url) {
        final Map<String, String> postParams = getCommonParams(withJsonField(anr.crashData, "stage", stage));
        if (debugVersionSwitch) {
            AnrUploader.forceReport2Debug(postParams);
        }
        final String path = getZipPath(anr.crashId, stage);
        return uploadReport(url, postParams, files, path, cb);
    }

    public static boolean uploadAnrStage(final ReportInfo anr, final String stage, final List<String> files, final UploadCallback cb, boolean debugVersionSwitch) {
        return upload(anr, stage, files, cb, debugVersionSwitch, getAnrUrl());
    }

    public static boolean uploadCrash(final ReportInfo anr, final String stage, final List<String> files, final UploadCallback cb, boolean debugVersionSwitch) {
        return upload(anr, stage, files, cb, debugVersionSwitch, getCrashUrl());
    }

    /**
     * Null or empty paths are dropped, and if none remain, only the fields are posted. Each
     * remaining path is read from disk or, failing that, from dumpContents under its file name;
     * entries that cannot be opened are skipped. The zip goes to path, and post attaches it on
     * workExecutor. On an exception, cb gets -3 with the message and the method returns false.
     */
    public static boolean uploadReport(
            final String url,
            final Map<String, String> params,
            List<String> files,
            final String path,
            final UploadCallback cb) {
        try {
            AnrLogger.debug("CrashUploader", "uploadReport | url = " + url);
            final List<String> existentFiles = new ArrayList<>();
            if (files != null && files.size() > 0) {
                Iterator iterator = files.iterator();

                while (iterator.hasNext()) {
                    String filePath = (String) iterator.next();
                    if (filePath != null && filePath.length() > 0) {
                        existentFiles.add(filePath);
                    }
                }
            }

            if (existentFiles.size() > 0) {
                final ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(path));
                int totalSize = 0;
                for (String file : existentFiles) {
                    InputStream is = null;
                    final File input;
                    try {
                        AnrLogger.debug("CrashUploader", "uploadReport file = " + file);
                        input = new File(file);
                        if (input.exists()) {
                            is = new FileInputStream(input);
                        } else {
                            AnrLogger.info("CrashUploader", "try use stream to upload, key=" + input.getName());
                            if (AnrUploader.dumpContents != null && AnrUploader.dumpContents.containsKey(input.getName())) {
                                AnrLogger.info("CrashUploader", "find dump content stream");
                                is = new ByteArrayInputStream(AnrUploader.dumpContents.get(input.getName()).getBytes());
                            }
                        }

                        if (is == null) {
                            AnrLogger.debug("CrashUploader", "uploadReport file not exist : " + file);
                            continue;
                        }
                    } catch (Exception ex) {
                        AnrLogger.debug("CrashUploader", "uploadReport error opening file: " + file);
                        AnrLogger.debug("CrashUploader", CrashUtil.getStackTrace(ex));
                        continue;
                    }

                    // dump files are always added, other files only while the total stays within the limit
                    final String fName = file;
                    boolean isDump = fName != null && fName.endsWith("dmp");
                    // Paths ending in "dmp" are always zipped, and others are skipped once they
                    // would push the total past maxZipSize. Example with the 50 MB cap: a 30 MB
                    // log is kept, a 25 MB log is skipped (55 > 50), and a later 10 MB log is kept
                    // (40).
                    if (!isDump && totalSize + input.length() > maxZipSize) {
                        is.close();
                        continue;
                    }

                    // Only entries actually written count toward the limit.
                    totalSize += input.length();

                    final ZipEntry zipEntry = new ZipEntry(input.getName());
                    zos.putNextEntry(zipEntry);

                    // Copies in 10 KB chunks.
                    byte[] buff = new byte[10240];
                    for (int len = is.read(buff); len != -1; len = is.read(buff)) {
                        zos.write(buff, 0, len);
                    }

                    is.close();
                    zos.closeEntry();
                }
                // The zip must be finished and closed before encryptFile or post reads it.
                zos.finish();
                zos.close();
                // encrypt file
                if (CrashReport.k) {
                    // Replaces the zip with its encrypted form under the same path, so post
                    // attaches the encrypted bytes.
                    encryptFile(path);
                }
                AnrLogger.debug("CrashUploader", "post file size = " + Integer.toString(totalSize));
                return post(workExecutor, url, params, path, cb);
            }
            AnrLogger.debug("CrashUploader", "post file null");
            return post(workExecutor, url, params, null, cb);
        } catch (Exception ex) {
            AnrLogger.error("CrashUploader", "uploadReport ERROR:", ex);
            if (cb != null) {
                cb.onResult(url, true, -3, ex.getMessage());
            }
        }

        return false;
    }

    /**
     * code is the HTTP status, or -3 when building, zipping or sending threw; result is the
     * response body or the exception message.
     */
    public interface UploadCallback {
        void onResult(String url, boolean success, int code, String result);
    }
}
