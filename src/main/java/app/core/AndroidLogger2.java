/*
 * Implements Logger2 on top of Android's Log class: exceptions and errors go to Log.e, while the
 * debug, info and verbose methods have empty bodies and discard their messages.
 */
package app.core;

import android.util.Log;

public class AndroidLogger2 implements Logger2 {

    @Override
    public void logException(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    @Override
    public void logDebug(String tag, String msg) {
    }

    @Override
    public void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    @Override
    public void logInfo(String tag, String msg) {
    }

    @Override
    public void logVerbose(String tag, String msg) {
    }
}
