/*
 * Keeps app-wide state (context, app id and version, user info, crash handler) in one lazily
 * created shared instance, and offers a static helper that derives a ".zip" path next to a given
 * directory for a source file.
 */
package com.tencent.bugly.proguard;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppContextHolder {
    // bugly sdk 域名
     public static final String baseUrl = "https://pro.bugly.qq.com" ;

    public CrashHandler2 crashHandler = null;
    public static AppContextHolder instance;
    public Context mContext;

    public String appId = "";
    public String appVersion = "";
    public AppInfo dataCollector;

    public UserInfoBean userInfo;

    /**
     * Created on first call; the second null check inside the class lock stops two threads that
     * both saw null from each building an instance.
     */
    public static AppContextHolder getInstance() {
        if (instance == null) {
            synchronized (AppContextHolder.class) {
                if (instance == null) {
                    instance = new AppContextHolder();
                }
            }
        }
        return instance;
    }

    /**
     * Example: "/data/a/log.txt" with dir "/out" gives "/out/log.txt.zip"; null is returned when
     * the source is missing or FileUtil.a(list, zipPath) reports false.
     */
    public static File compressFile(String filePathName, String dir) {
        File srcFile = new File(filePathName);
        if (!srcFile.exists()) {
            Logger2.c("Exit file do not exist.");
            return null;
        }
        String n = srcFile.getName();
        List<String> strList = new ArrayList<>();
        strList.add(filePathName);
        String zipPath = dir + File.separator + n + ".zip";
        File targetFile = new File(zipPath);
        if (!FileUtil.a(strList, zipPath)) {
            targetFile = null;
        }
        // Runs whether or not the earlier FileUtil.a call succeeded.
        FileUtil.a(srcFile);
        return targetFile;
    }
}
