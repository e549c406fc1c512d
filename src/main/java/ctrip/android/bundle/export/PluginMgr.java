/*
 * Static entry point for the plugin framework: init sets up the BundleCore singleton with the
 * application and instrumentation adapter, then configures its logger. openStartActTraceLog turns
 * on start-activity tracing.
 */
package ctrip.android.bundle.export;

import android.app.Application;
import android.util.Log;

import ctrip.android.bundle.framework.BundleCore;
import ctrip.android.bundle.log.LoggerFactory;

/**
 * 
 * 插件管理类，应用程序一般在入口的启动类进行初始化
 * 
 */
public class PluginMgr {

	private static final String TAG = "PluginMgr";

	/***
	 * 传入Application类型的Context对象，一般的应用程序在启动类的onCreate方法调用此方法
     */
	public static void init(Application app, LoggerFactory.LoggerBuilder logger, InstrumentationLike instrumentationLike) {
		// A failed BundleCore init is only logged; execution continues to the logger setup.
		try {
			BundleCore.getInstance().init(app, instrumentationLike);
		} catch (Throwable e) {
			Log.d(TAG, "kiwi plugin init err", e);
		}

		BundleCore.getInstance().ConfigLogger(true, 1, logger);

	}

    /**
     * 开启startActivity 跟踪
     *
     */
    public static void openStartActTraceLog() {
        BundleCore.getInstance().setOpenStartActTraceLog(true);
    }
}
