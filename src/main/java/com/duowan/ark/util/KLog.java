/*
 * Static facade over a single IKLog delegate held in mKLog. Every forwarding method checks for a
 * null delegate and then does nothing or returns a fixed default: false for the enable flags, 4
 * for the level, true for isLogLevelEnabled, empty strings for the log names, null for the file
 * list and Long.MAX_VALUE for the pause delay. init installs the delegate and may be called again
 * to replace it. getLogPath and the storage flag do not go through the delegate: one reads
 * KLogMgr's root dir, the other is sampled once when the class loads.
 */
package com.duowan.ark.util;

import android.os.Environment;

import java.io.File;
import java.util.List;

public class KLog {
	/**
	 * Shared by every static method; null until init runs, or until some caller assigns it
	 * directly, since the field is public.
	 */
	public static IKLog mKLog;

	public static void resetRoot(File root) {
		if (mKLog != null) {
			mKLog.resetRoot(root);
		}
	}
	
	public static void resetLogPath(String root) {
		if (mKLog != null) {
			mKLog.resetLogPath(root);
		}
	}
	
	public static void setPauseDelay(long nPauseTime) {
		if (mKLog != null) {
			mKLog.setPauseDelay(nPauseTime);
		}
	}

	public static void pause() {
		if (mKLog != null) {
			mKLog.pause();
		}
	}

	public static void resume() {
		if (mKLog != null) {
			mKLog.resume();
		}
	}
	
	/**
	 * Returns false with no delegate, so callers that guard on this skip their logging work before
	 * init.
	 */
	public static boolean isLogEnable() {
		if (mKLog != null) {
			return mKLog.isLogEnable();
		}
		return false;
	}

	public static void setLogEnable(boolean bEnable) {
		if (mKLog != null) {
			mKLog.setLogEnable(bEnable);
		}
	}

	public static void setSysLogEnabled(boolean enabled) {
		if (mKLog != null) {
			mKLog.setSysLogEnabled(enabled);
		}
	}

	public static void setLogLevel(int logLevel) {
		if (mKLog != null) {
			mKLog.setLogLevel(logLevel);
		}
	}
	
	public static int getLogLevel() {
		if (mKLog != null) {
			return mKLog.getLogLevel();
		}
		// The fixed value 4 is returned when no delegate is installed.
		return 4;
	}

	public static boolean isLogLevelEnabled(int logLevel) {
		if (mKLog != null) {
			return mKLog.isLogLevelEnabled(logLevel);
		}
		// Reports every level as enabled before init, even though the log calls themselves are
		// dropped then, so a call guarded by this still writes nothing.
		return true;
	}

	public static String getFullUELogName() {
		if (mKLog != null) {
			return mKLog.getFullUELogName();
		}
		// An empty string rather than null when there is no delegate, so callers can concatenate
		// or test its length without a null check.
		return "";
	}

	public static String getUELogName() {
		if (mKLog != null) {
			return mKLog.getUELogName();
		}
		return "";
	}
	
	public static List<File> getLogFiles(int nMaxCount) {
		if (mKLog != null) {
			return mKLog.getLogFiles(nMaxCount);
		}

		// Unlike the name getters above, this returns null with no delegate, so callers must check
		// the result before iterating.
		return null;
	}

	public static void setTag(String tag) {
		if (mKLog != null) {
			mKLog.setTag(tag);
		}
	}

	public static void setLineNumEnabled(boolean enabled) {
		if (mKLog != null) {
			mKLog.setLineNumEnabled(enabled);
		}
	}

	public static boolean isLineNumEnabled() {
		if (mKLog != null) {
			return mKLog.isLineNumEnabled();
		}
		return false;
	}

	public static void setMaxFileCount(int maxCount) {
		if (mKLog != null) {
			mKLog.setMaxFileCount(maxCount);
		}
	}

	public static long getPauseDelay() {
		if (mKLog != null) {
			return mKLog.getPauseDelay();
		}
		
		// Long.MAX_VALUE with no delegate, so for example a caller testing elapsed >
		// getPauseDelay() never sees true before init.
		return Long.MAX_VALUE;
	}

	public static void setIsStorageExist(boolean bIsStorageExist) {
		if (mKLog != null) {
			mKLog.setIsStorageExist(bIsStorageExist);
		}
	}

	/**
	 * Level, tag, message, throwable and stack flag go to the delegate as given; nothing is
	 * filtered or formatted here.
	 */
	public static void log(int level, Object tag, String msg, Throwable tr, boolean needStack) {
		if (mKLog != null) {
			mKLog.log(level, tag, msg, tr, needStack);
		}
	}

	public static void logEmptyMsg() {
		if (mKLog != null) {
			mKLog.logEmptyMsg();
		}
	}
	
	/**
	 * Before init the exception is not recorded anywhere by this method.
	 */
	public static void uncaughtException(Throwable ex) {
		if (mKLog != null) {
			mKLog.uncaughtException(ex);
		}
	}

	public static void debug(Object tag, String msg, Throwable tr) {
		if (mKLog != null) {
			mKLog.debug(tag, msg, tr);
		}
	}

	/**
	 * args arrives as an array and is handed on as that same array to the Object... overload. A
	 * call with a single Throwable as its third argument binds at compile time to the Throwable
	 * overload above, not to this one.
	 */
	public static void debug(Object tag, String msg, Object... args) {
		if (mKLog != null) {
			mKLog.debug(tag, msg, args);
		}
	}

	public static void debug(String msg) {
		if (mKLog != null) {
			mKLog.debug(msg);
		}
	}

	public static void debug(Object tag, Throwable tr) {
		if (mKLog != null) {
			mKLog.debug(tag, tr);
		}
	}

	public static void debug(Object tag, String msg) {
		if (mKLog != null) {
			mKLog.debug(tag, msg);
		}
	}

	public static void info(Object tag, String msg, Throwable tr) {
		if (mKLog != null) {
			mKLog.info(tag, msg, tr);
		}
	}

	public static void info(Object tag, String msg, Object... args) {
		if (mKLog != null) {
			mKLog.info(tag, msg, args);
		}
	}

	public static void info(Object tag, Throwable tr) {
		if (mKLog != null) {
			mKLog.info(tag, tr);
		}
	}

	public static void info(Object tag, String msg) {
		if (mKLog != null) {
			mKLog.info(tag, msg);
		}
	}

	public static void info(String msg) {
		if (mKLog != null) {
			mKLog.info(msg);
		}
	}

	public static void warn(Object tag, String msg, Throwable tr) {
		if (mKLog != null) {
			mKLog.warn(tag, msg, tr);
		}
	}

	public static void warn(Object tag, String msg, Object... args) {
		if (mKLog != null) {
			mKLog.warn(tag, msg, args);
		}
	}

	public static void warn(Object tag, Throwable tr) {
		if (mKLog != null) {
			mKLog.warn(tag, tr);
		}
	}

	public static void warn(Object tag, String msg) {
		if (mKLog != null) {
			mKLog.warn(tag, msg);
		}
	}

	public static void warn(String msg) {
		if (mKLog != null) {
			mKLog.warn(msg);
		}
	}

	public static void error(Object tag, String msg, Throwable tr) {
		if (mKLog != null) {
			mKLog.error(tag, msg, tr);
		}
	}

	public static void error(Object tag, String msg, Object... args) {
		if (mKLog != null) {
			mKLog.error(tag, msg, args);
		}
	}

	public static void error(Object tag, Throwable tr) {
		if (mKLog != null) {
			mKLog.error(tag, tr);
		}
	}

	public static void error(Object tag, String msg) {
		if (mKLog != null) {
			mKLog.error(tag, msg);
		}
	}

	public static void error(String msg) {
		if (mKLog != null) {
			mKLog.error(msg);
		}
	}

	public static void verbose(Object tag, String msg, Throwable tr) {
		if (mKLog != null) {
			mKLog.verbose(tag, msg, tr);
		}
	}

	public static void verbose(Object tag, String msg, Object... args) {
		if (mKLog != null) {
			mKLog.verbose(tag, msg, args);
		}
	}

	public static void verbose(Object tag, Throwable tr) {
		if (mKLog != null) {
			mKLog.verbose(tag, tr);
		}
	}

	public static void verbose(Object tag, String msg) {
		if (mKLog != null) {
			mKLog.verbose(tag, msg);
		}
	}

	public static void verbose(String msg) {
		if (mKLog != null) {
			mKLog.verbose(msg);
		}
	}

	public static void fatal(Object tag, String msg, Throwable tr) {
		if (mKLog != null) {
			mKLog.fatal(tag, msg, tr);
		}
	}

	public static void fatal(Object tag, String msg, Object... args) {
		if (mKLog != null) {
			mKLog.fatal(tag, msg, args);
		}
	}

	public static void fatal(Object tag, Throwable tr) {
		if (mKLog != null) {
			mKLog.fatal(tag, tr);
		}
	}

	public static void fatal(Object tag, String msg) {
		if (mKLog != null) {
			mKLog.fatal(tag, msg);
		}
	}

	public static void fatal(String msg) {
		if (mKLog != null) {
			mKLog.fatal(msg);
		}
	}
	
	/**
	 * Does nothing before init, so anything the delegate has buffered can only be flushed once a
	 * delegate is installed.
	 */
	public static void flushToDisk() {
		if (mKLog != null) {
			mKLog.flushToDisk();
		}
	}
	
	public static void updateThreadToTid(String thread, int tid) {
		if (mKLog != null) {
			mKLog.updateThreadToTid(thread, tid);
		}
	}
	
	/** The dir KLogMgr writes logs to, null before KLogMgr.init picked one. */
	public static String getLogPath() {
		// Does not consult mKLog, so the result depends only on KLogMgr.sLogRootDir and not on
		// whether a delegate is installed.
		return KLogMgr.sLogRootDir == null ? null : KLogMgr.sLogRootDir.getAbsolutePath();
	}

	/** Until this is called, every call above is a no-op. */
	public static void init(IKLog iklog) {
		// Replaces any earlier delegate; passing null turns every call back into a no-op that
		// returns the defaults.
		mKLog = iklog;
	}
	
	/**
	 * Set only by the static block below; setIsStorageExist forwards to the delegate and leaves
	 * this field untouched.
	 */
	public static boolean isStoreExist;
	// kiwi 的TAG
	public static String TAG = "kiwi";
	static {
		// Compares the external storage state with "mounted", ignoring case, once when the class
		// loads, so later mounts or unmounts are not reflected in this field.
		isStoreExist = Environment.getExternalStorageState().equalsIgnoreCase("mounted");
	}
}
