/*
 * Routes Tinker's log calls into KLog: verbose, info, warn and debug all go to KLog.info, and
 * error calls go to KLog.error. A message is formatted with String.format only when arguments are
 * present, so a bare format string containing % is passed on unchanged.
 */
package com.quabenia.sample.android.Log;

import android.util.Log;

import com.duowan.ark.util.KLog;
import com.tencent.tinker.lib.util.TinkerLog;

public class KLogImpl implements TinkerLog.TinkerLogImp {
    @Override
    public void v(String tag, String format, Object... args) {
        KLog.info(tag, args == null || args.length == 0 ? format : String.format(format, args));
    }

    @Override
    public void i(String tag, String format, Object... args) {
        KLog.info(tag, args == null || args.length == 0 ? format : String.format(format, args));
    }

    @Override
    public void w(String tag, String format, Object... args) {
        KLog.info(tag, args == null || args.length == 0 ? format : String.format(format, args));
    }

    @Override
    public void d(String tag, String format, Object... args) {
        KLog.info(tag, args == null || args.length == 0 ? format : String.format(format, args));
    }

    @Override
    public void e(String tag, String format, Object... args) {
        KLog.error(tag, args == null || args.length == 0 ? format : String.format(format, args));
    }

    @Override
    public void printErrStackTrace(String tag, Throwable tr, String format, Object... args) {
        // The stack trace is appended after two spaces, and a null message becomes empty. For
        // example, format "fail %d" with argument 3 gives "fail 3" followed by two spaces and the
        // trace.
        if (args != null && args.length > 0) {
            format = String.format(format, args);
        }
        if (format == null) {
            format = "";
        }
        KLog.error(tag, format + "  " + Log.getStackTraceString(tr));
    }
}
