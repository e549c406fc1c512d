/*
 * Logs only errors to logcat, using the tag's string form and the raw message; args are never
 * formatted in.
 */
package app.core;

import android.util.Log;

import com.dallevex.statistics.log.IL;

//只输出错误日志的默认Logger
public class DefaultLogger implements IL {


    /**
     * Calls toString on the tag, so a null tag still throws NullPointerException even though
     * nothing is logged.
     */
    @Override
    public void debug(Object tag, String message, Object... args) {
        //只对tag求值，不输出
        tag.toString();
    }

    @Override
    public void error(Object tag, String message, Object... args) {
        Log.e(tag.toString(), message);
    }

    @Override
    public void info(Object tag, String message, Object... args) {
        //只对tag求值，不输出
        tag.toString();
    }

    @Override
    public void warn(Object tag, String message, Object... args) {
        //只对tag求值，不输出
        tag.toString();
    }
}
