/*
 * Interface for configuring a logger: console and debug switches, log path, log level, setup with
 * an Android Context, and an enabled check.
 */
package com.duowan.ark;

import android.content.Context;

public interface KLogMgrWrapper {

    void setConsoleEnabled(boolean enable);

    void setLogPath(String path);

    void setDebugEnabled(boolean enable);

    boolean isLogEnabled();

    void init(Context context);

    void setLogLevel(int logLevel);
}
