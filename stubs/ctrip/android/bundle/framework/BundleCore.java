// Stand-in for the plugin framework's core (the framework is not served): keeps the application,
// the instrumentation hook and the logger it is given; loads no plugin.
package ctrip.android.bundle.framework;

import android.app.Application;

import ctrip.android.bundle.export.InstrumentationLike;
import ctrip.android.bundle.log.LoggerFactory;

public class BundleCore {
    private static final BundleCore INSTANCE = new BundleCore();
    private Application mApplication;
    private InstrumentationLike mInstrumentationLike;
    private boolean mOpenStartActTraceLog;

    public static BundleCore getInstance() {
        return INSTANCE;
    }

    public void init(Application app, InstrumentationLike instrumentationLike) {
        mApplication = app;
        mInstrumentationLike = instrumentationLike;
        instrumentationLike.mContext = app;
    }

    public void ConfigLogger(boolean enable, int level, LoggerFactory.LoggerBuilder builder) {
        LoggerFactory.setBuilder(enable ? builder : null);
    }

    public void setOpenStartActTraceLog(boolean open) {
        mOpenStartActTraceLog = open;
    }
}
