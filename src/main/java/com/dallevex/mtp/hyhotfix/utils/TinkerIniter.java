/*
 * Configures Tinker hot-fix support for a given ApplicationLike. It registers the report callback,
 * hands the application to TinkerManager, installs the crash handler, enables upgrade retry and
 * sets the logger used by TinkerInstaller.
 */
package com.dallevex.mtp.hyhotfix.utils;

import com.dallevex.mtp.hyhotfix.reporter.MyReport;
import com.dallevex.mtp.hyhotfix.tinker.reporter.SampleTinkerReport;
import com.tencent.tinker.entry.ApplicationLike;
import com.quabenia.sample.android.Log.KLogImpl;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import app.core.TinkerManager;

public class TinkerIniter {
    public static void init(ApplicationLike mApplicationLike) {
        // A null argument throws a NullPointerException before any global setting is changed, so
        // nothing is left half-configured.
        if (null == mApplicationLike) {
            throw new NullPointerException("ApplicationLike may not be null");
        }
        //设置tinker上报回调
        SampleTinkerReport.setReporter(new MyReport());
        //设置applicationLike
        TinkerManager.setAppLike(mApplicationLike);
        //初始化tinker-crash检测
        TinkerManager.installExceptionHandler();
        //开启升级重试
        TinkerManager.setRetryEnable2(true);

        //设置logger实现类
        TinkerInstaller.setLogIml(new KLogImpl());
    }
}
