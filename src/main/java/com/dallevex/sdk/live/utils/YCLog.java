/*
 * Static logging front end: the verbose, debug, info, warn and error entry points build a message,
 * optionally decorated with process id, thread id, a class label and the caller's file and line,
 * then pass it with a LogType to logSwitch. logSwitch hands it to a registered ILog if there is
 * one, otherwise to android.util.Log and/or the log file. File writes are queued on one shared
 * single-thread executor, so they run one at a time in submission order. All settings are static
 * fields shared by every thread, and the stack helpers dump the current thread's frames filtered
 * by a keyword.
 */
package com.dallevex.sdk.live.utils;

import android.util.Log;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

public class YCLog {
    /**
     * Gates verbose and every debug overload; info, warn and error log regardless of it.
     */
    public static boolean mIsDebug;
    /**
     * Read only by the formatted debug overload and the DEBUG_THROWABLE branch of logSwitch; the
     * error and info file writes in the fallback path do not check it.
     */
    public static boolean mIsSaveToFile;
    public static boolean mIsPureLog;
    /**
     * Folder for the log file; while null, writeToLog drops every message.
     */
    public static String mLogPath;
    /**
     * One worker thread, so queued file writes never overlap and keep the order in which they were
     * queued.
     */
    public static ExecutorService mSingleThreadPool = Executors.newSingleThreadExecutor();

    /**
     * The two THROWABLE kinds are the only ones for which logSwitch uses its Throwable argument.
     */
    public enum LogType {
        LOG_TYPE_VERBOSE,
        LOG_TYPE_DEBUG,
        LOG_TYPE_DEBUG_THROWABLE,
        LOG_TYPE_INFO,
        LOG_TYPE_WARN,
        LOG_TYPE_ERROR,
        LOG_TYPE_ERROR_THROWABLE,
    }

    public static ILog mLogger;

    /**
     * The cast throws ClassCastException for an object that is not an ILog; passing null switches
     * logSwitch back to the android.util.Log and file fallback.
     */
    public static void registerLogger(Object logger) {
        mLogger = (ILog)logger;
    }

    public static String tag() {
        return "HyMediaSdk";
    }

    /**
     * With a logger registered, DEBUG_THROWABLE reaches it only as a plain debug message, so the
     * Throwable goes only to the file branch below.
     */
    public static void logSwitch(String aMsg, LogType aType, Throwable t) {

        if (mLogger != null) {
            switch (aType) {
                case LOG_TYPE_ERROR:
                    mLogger.error(tag(), aMsg);
                    break;
                case LOG_TYPE_ERROR_THROWABLE:
                    mLogger.error(tag(), aMsg, t);
                    break;
                case LOG_TYPE_DEBUG:
                case LOG_TYPE_DEBUG_THROWABLE:
                    mLogger.debug(tag(), aMsg);
                    break;
                case LOG_TYPE_INFO:
                    mLogger.info(tag(), aMsg);
                    break;
                case LOG_TYPE_VERBOSE:
                    mLogger.verbose(tag(), aMsg);
                    break;
                case LOG_TYPE_WARN:
                    mLogger.warn(tag(), aMsg);
                    break;
                default:
                    //if we get here, something is wrong
                    break;
            }
        } else {
            // Without a logger, only ERROR and INFO produce output: ERROR goes to logcat and the
            // file, INFO goes to the file only, and DEBUG, VERBOSE and WARN are dropped here.
            switch (aType) {
                case LOG_TYPE_ERROR:
                    Log.e(tag(), aMsg);
                    logToFile(aMsg);
                    break;
                case LOG_TYPE_ERROR_THROWABLE:
                    Log.e(tag(), aMsg, t);
                    logToFile(aMsg, t);
                    break;
                case LOG_TYPE_DEBUG:
                    break;
                case LOG_TYPE_DEBUG_THROWABLE:
                    break;
                case LOG_TYPE_INFO:
                    logToFile(aMsg);
                    break;
                case LOG_TYPE_VERBOSE:
                    break;
                case LOG_TYPE_WARN:
                    break;
                default:
                    //if we get here, something is wrong
                    break;
            }
        }
        // Debug-with-throwable output goes to the file whenever saving is on, on top of any
        // registered logger. Error-with-throwable output also writes the stack trace to the file
        // when no logger is registered.
        if (aType == LogType.LOG_TYPE_DEBUG_THROWABLE) {
            if (isSaveToFile()) {
                logToFile(aMsg, t);
            }
        }

    }

    public static boolean isUsePureLog() {
        return mIsPureLog;
    }

    /***
     * 若是业务侧使用的yc的log实现的话，那么可以设置为true。
     * 这样，文件输出的log将不会带上源码定位。
     * 否则，为了方便文件中定位问题，将添加上文件名和行号.
     *
     * @param isUsePure
     */
    public static void setUsePureLog(boolean isUsePure) {
        mIsPureLog = isUsePure;
    }

    public static boolean isDebuggable() {
        return mIsDebug;
    }

    public static void setDebug(boolean isDebug) {
        mIsDebug = isDebug;
    }



    /**
     * Index 4 skips the stack-walk frames, this helper and the public log method, so it only names
     * the real caller when called directly from a public log method; printLog adds one more frame,
     * so messages sent through it report printLog's own location.
     */
    public static String getCallerMethodName() {
        return Thread.currentThread().getStackTrace()[4].getMethodName();
    }

    public static String getCallerFilename() {
        return Thread.currentThread().getStackTrace()[4].getFileName();
    }

    public static int getCallerLineNumber() {
        return Thread.currentThread().getStackTrace()[4].getLineNumber();
    }

    public static void logToFile(String aLogString) {
        writeToLog(aLogString);
    }

    /**
     * The null check runs on the calling thread, but the queued task reads mLogPath again when it
     * runs, so a path change in between sends the text to the new folder.
     */
    public static void writeToLog(String logString) {
        if (mLogPath == null) {
            return;
        }

        final String logText = logString;
        mSingleThreadPool.execute(new Runnable(){

            @Override
            public void run() {
                // Catching Throwable keeps a failed write from killing the worker thread and
                // thereby the queue of later writes.
                try {
                    LogToES.writeLogToFile(mLogPath, "ycmedia-app.txt", logText);
                } catch (Throwable t){
                    Log.e("YLogs","writeLogToFile fail, " + t);
                }
            }

        });
    }

    /**
     * If t is null, printStackTrace throws, the catch logs that, and the message plus its newline
     * is still written.
     */
    public static void logToFile(String aLogString, Throwable t) {
        // Write
        StringWriter buffer = new StringWriter();

        try {
            buffer.write(aLogString);
            buffer.write("\n");
            t.printStackTrace(new PrintWriter(buffer));
        } catch (Throwable Ex) {
            Log.e("YLogs", "logToFile fail, " + Ex);
        }

        writeToLog(buffer.toString());
    }

    public static boolean isSaveToFile() {
        return mIsSaveToFile;
    }

    public static void setSaveToFile(boolean mIsSaveToFile) {
        YCLog.mIsSaveToFile = mIsSaveToFile;
    }

    public static void setFilePath(String aFolder) {
        mLogPath = aFolder;
    }

    /**
     * Exceptions are swallowed silently here, while the format overloads print their stack trace
     * instead.
     */
    public static void verbose(final Object aObject, final String aMessage) {
        if(isDebuggable()) {
            try {
                if (!isUsePureLog()) {
                    // getCallerLineNumber and getCallerFilename are each called straight from this
                    // method, so both read the same caller frame.
                    int line = getCallerLineNumber();
                    logSwitch(msgForTextLog(aObject, getCallerFilename(),line, aMessage), LogType.LOG_TYPE_VERBOSE,  null);
                } else {
                    logSwitch(aMessage, LogType.LOG_TYPE_VERBOSE,  null);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * A format string that does not match aArgs throws from String.format, which the catch below
     * handles, so nothing is logged for that call.
     */
    public static void verbose(final Object aObject, final String aFormat, final Object... aArgs) {
        if(isDebuggable()) {
            try {
                String message = String.format(aFormat, aArgs);
                if (!isUsePureLog()) {
                    int line = getCallerLineNumber();
                    logSwitch(msgForTextLog(aObject, getCallerFilename(), line, message), LogType.LOG_TYPE_VERBOSE, null);
                } else {
                    logSwitch(message, LogType.LOG_TYPE_VERBOSE, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns aMessage whether or not it was logged, so the call can be used inline where the text
     * is also needed.
     */
    public static String debug(final Object aObject, final String aMessage) {
        if(isDebuggable()) {
            try {
                if (!isUsePureLog()) {
                    int line = getCallerLineNumber();
                    logSwitch(msgForTextLog(aObject, getCallerFilename(),line, aMessage), LogType.LOG_TYPE_DEBUG, null);
                } else {
                    logSwitch(aMessage, LogType.LOG_TYPE_DEBUG, null);
                }
            } catch (Exception e) {
            }
        }
        return aMessage;
    }

    public static void debug(final Object aObject, final String aFormat, final Object... aArgs) {
        if(isDebuggable()) {
            try {
                String message = String.format(aFormat, aArgs);
                if (!isUsePureLog()) {
                    int line = getCallerLineNumber();
                    String text = msgForTextLog(aObject, getCallerFilename(), line, message);
                    logSwitch(text, LogType.LOG_TYPE_DEBUG, null);
                    // With no logger, logSwitch drops DEBUG, so this is the only output; with a
                    // logger, the text also reaches the file here.
                    if (isSaveToFile()) {
                        logToFile(text);
                    }
                } else {
                    logSwitch(message, LogType.LOG_TYPE_DEBUG, null);
                    if (isSaveToFile()) {
                        logToFile(message);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike verbose and debug, info does not depend on isDebuggable.
     */
    public static void info(final Object aObject, final String aMessage) {
        try {
            if (!isUsePureLog()) {
                int line = getCallerLineNumber();
                logSwitch(msgForTextLog(aObject, getCallerFilename(),line, aMessage), LogType.LOG_TYPE_INFO, null);
            } else {
                logSwitch(aMessage, LogType.LOG_TYPE_INFO, null);
            }
        } catch (Exception e) {

        }

    }

    public static void info(final Object aObject, final String aFormat, final Object... aArgs) {
        try {
            String message = String.format(aFormat, aArgs);
            if (!isUsePureLog()) {
                int line = getCallerLineNumber();
                logSwitch(msgForTextLog(aObject, getCallerFilename(), line, message), LogType.LOG_TYPE_INFO, null);
            } else {
                logSwitch(message, LogType.LOG_TYPE_INFO, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void warn(final Object aObject, final String aMessage) {
        try {
            if (!isUsePureLog()) {
                int line = getCallerLineNumber();
                logSwitch(msgForTextLog(aObject, getCallerFilename(),line, aMessage), LogType.LOG_TYPE_WARN, null);
            } else {
                logSwitch(aMessage, LogType.LOG_TYPE_WARN, null);
            }
        } catch (Exception e) {

        }

    }

    public static void warn(final Object aObject, final String aFormat, final Object... aArgs) {
        try {
            String message = String.format(aFormat, aArgs);
            if (!isUsePureLog()) {
                int line = getCallerLineNumber();
                logSwitch(msgForTextLog(aObject, getCallerFilename(), line, message), LogType.LOG_TYPE_WARN, null);
            } else {
                logSwitch(message, LogType.LOG_TYPE_WARN, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void error(final Object aObject, final String aMessage) {
        try {
            if (!isUsePureLog()) {
                int line = getCallerLineNumber();
                logSwitch(msgForTextLog(aObject, getCallerFilename(),line, aMessage), LogType.LOG_TYPE_ERROR, null);
            } else {
                logSwitch(aMessage, LogType.LOG_TYPE_ERROR, null);
            }
        } catch (Exception e) {

        }

    }

    public static void error(final Object aObject, final String aFormat, final Object... aArgs) {
        try {
            String message = String.format(aFormat, aArgs);
            if (!isUsePureLog()) {
                int line = getCallerLineNumber();
                logSwitch(msgForTextLog(aObject, getCallerFilename(), line, message), LogType.LOG_TYPE_ERROR, null);
            } else {
                logSwitch(message, LogType.LOG_TYPE_ERROR, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * methodName is read before the line and file, and all three come from the same stack index,
     * so they describe one caller frame.
     */
    public static void debug(final Object aObject, final Throwable aThrowable) {
        if (isDebuggable()){
            try {
                // The Throwable only reaches the file in logSwitch when saving is on; otherwise
                // only the built text is logged.
                final String methodName = getCallerMethodName();
                if (!isUsePureLog()) {
                    int line = getCallerLineNumber();
                    logSwitch(msgForException(aObject, methodName, getCallerFilename(), line), LogType.LOG_TYPE_DEBUG_THROWABLE, aThrowable);
                } else {
                    logSwitch(msgForException(aObject, methodName), LogType.LOG_TYPE_DEBUG_THROWABLE, aThrowable);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Not gated by debug mode; without a logger the stack trace goes to logcat and to the file.
     */
    public static void error(final Object aObject ,final Throwable aThrowable) {
        try {
            final String methodName = getCallerMethodName();
            if (!isUsePureLog()) {
                int line = getCallerLineNumber();
                logSwitch(msgForException(aObject, methodName, getCallerFilename(), line), LogType.LOG_TYPE_ERROR_THROWABLE, aThrowable);
            } else {
                logSwitch(msgForException(aObject, methodName), LogType.LOG_TYPE_ERROR_THROWABLE, aThrowable);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Flushes the PrintWriter so the whole trace is in the buffer before it is read; reading it
     * after close is allowed because closing a StringWriter has no effect.
     */
    public static String getExceptionString(Throwable e){
        StringWriter buffer = null;
        PrintWriter print = null;

        try {
            buffer = new StringWriter();
            print = new PrintWriter(buffer);
            e.printStackTrace(print);
            print.flush();
            buffer.flush();
        } finally {
            try {
                if (buffer != null) {
                    buffer.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            if (print != null) {
                print.close();
            }
        }
        return buffer.toString();

    }

    public static String msgForException(Object aObject, String aMethodName, String aFilename, int line) {

        StringBuilder builder = new StringBuilder();
        if(aObject instanceof String) {
            builder.append((String)aObject);
        }
        else {
            builder.append(aObject.getClass().getSimpleName());
        }
        builder.append(" Exception occurs at ").append("(P:").append(android.os.Process.myPid()).append(")").append("(T:").append(Thread.currentThread().getId()).
                append(") at ").
                append(aMethodName).append(" (").append(aFilename).append(":"+line).append(")");
        return builder.toString();
    }

    /**
     * Same text as the four-argument form without the file and line, used when pure logging is on.
     */
    public static String msgForException(Object aObject, String aMethodName) {

        StringBuilder builder = new StringBuilder();
        if(aObject instanceof String) {
            builder.append((String)aObject);
        }
        else {
            builder.append(aObject.getClass().getSimpleName());
        }
        builder.append(" Exception occurs at ").append("(P:").append(android.os.Process.myPid()).append(")").append("(T:").append(Thread.currentThread().getId()).
                append(") at ").append(aMethodName);
        return builder.toString();
    }

    public static String msgForTextLog(Object aObject, String aFilename, int aLine, String message) {

        StringBuilder builder = new StringBuilder(message);

        builder.append("(P:").append(android.os.Process.myPid()).append(")").append("(T:").
                append(Thread.currentThread().getId()).append(")").
                append("(C:").append(objClassName(aObject)).
                append(")").append("at (").append(aFilename).append(":"+aLine).append(")");

        return builder.toString();

    }

    /**
     * A String argument is used as the label itself, so callers can pass a tag instead of an
     * object; null throws on getClass.
     */
    public static String objClassName(Object aObject) {

        String className = null;

        if(aObject instanceof String) {
            className = (String)aObject;
        }
        else {
            className = aObject.getClass().getSimpleName();
        }

        return className;

    }

    //-----------------------------//

    public static void printLog(String aTag, String aMsg, boolean aInfo) {
        // aTag goes in as the class label in the message; the logcat tag stays tag(), and the info
        // path logs even when debug is off.
        if(aInfo) {
            info(aTag, aMsg);
        }
        else {
            debug(aTag, aMsg);
        }
    }

    /**
     * Filters by the shared keyword and never forces output, so with an empty keyword only the two
     * separator lines are logged.
     */
    public static void printStackTraces(StackTraceElement[] aStackTraces, String aTag) {
        printStackTraces(aStackTraces, aTag, getThreadStacksKeyword(), false, false);
    }

    public static void printThreadStacks() {
        printThreadStacks(tag(), getThreadStacksKeyword(), false, false);
    }

    public static void printThreadStacks(String aTag) {
        printThreadStacks(aTag, getThreadStacksKeyword(), false, false);
    }

    public static void printThreadStacks(String aTag, String aKeyword) {
        printThreadStacks(aTag, aKeyword, false, false);
    }

    /**
     * The trace taken here also includes the stack-walk and printThreadStacks frames; they print
     * only if they contain the keyword or aForce is set.
     */
    public static void printThreadStacks(String aTag, String aKeyword, boolean aForce, boolean aPrintWithInfo) {
        printStackTraces(Thread.currentThread().getStackTrace(), aTag, aKeyword, aForce, aPrintWithInfo);
    }

    /**
     * A frame is printed when aForce is set or its text contains aKeyword as a substring; a null
     * or empty keyword without aForce prints only the separators.
     */
    public static void printStackTraces(StackTraceElement[] aStackTraces, String aTag, String aKeyword, boolean aForce, boolean aPrintWithInfo) {
        printLog(aTag, "------------------------------------", aPrintWithInfo);
        for(StackTraceElement stackTraceElement : aStackTraces) {
            String stackTrace = stackTraceElement.toString();

            if(aForce || (!StringUtils.isNullOrEmpty(aKeyword) && (stackTrace.indexOf(aKeyword) != -1))) {
                printLog(aTag, stackTrace, aPrintWithInfo);
            }

        }
        printLog(aTag, "------------------------------------", aPrintWithInfo);
    }

    /**
     * Byte sizes: 256 * 1024 = 262144 and 128 * 1024 = 131072.
     */
    public static long LEN_256K = 256 * 1024;
    public static long LEN_128K = 128 * 1024;

    /**
     * Default keyword used by the stack printers; the AtomicReference makes a set on one thread
     * visible to readers on others.
     */
    public static AtomicReference<String> mThreadStacksKeyword = new AtomicReference<>("com.duowan.mobile");

    public static void setThreadStacksKeyword(String aKeyword) {
        mThreadStacksKeyword.set(aKeyword);
    }

    public static String getThreadStacksKeyword() {
        return mThreadStacksKeyword.get();
    }

    /**
     * Unlike getExceptionString, nothing is closed here, since writers over a StringWriter hold no
     * external resource.
     */
    public static String stackTraceOf(Throwable t) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        return sw.toString();
    }

    /**
     * Unfiltered counterpart to printThreadStacks that returns the text instead of logging it; the
     * result also includes the stack-walk and threadStack frames at its top.
     */
    public static String threadStack() {

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);

        StackTraceElement[] stackTraces = Thread.currentThread().getStackTrace();
        for(StackTraceElement stackTraceElement : stackTraces) {
            pw.println(stackTraceElement.toString());
        }

        return sw.toString();
    }

}
