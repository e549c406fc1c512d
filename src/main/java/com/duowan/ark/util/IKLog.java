/*
 * Declares the operations of a pluggable logger: choosing where logs go, switching logging and its
 * levels on or off, pausing, per-level message methods in several overloads, listing log files and
 * flushing. KLog keeps one implementation in a static field and forwards each of its static calls
 * to it. None of these methods is reached through KLog until KLog.init installs an implementation.
 */
package com.duowan.ark.util;

import java.io.File;
import java.util.List;

public interface IKLog {

	public void resetRoot(File root);
	
	public void resetLogPath(String root);
	
	/**
	 * KLog.getPauseDelay reports Long.MAX_VALUE instead of this value when no implementation is
	 * installed.
	 */
	public void setPauseDelay(long nPauseTime);
	
	public void pause();

	public void resume();

	public boolean isLogEnable();

	public void setLogEnable(boolean bEnable);

	public void setSysLogEnabled(boolean enabled);

	public void setLogLevel(int logLevel);
	
	public int getLogLevel();

	/**
	 * When no implementation is installed, KLog reports 4 from getLogLevel and true from this
	 * query, so an implementation's answers replace those defaults.
	 */
	public boolean isLogLevelEnabled(int logLevel);

	public String getFullUELogName();
	
	public String getUELogName();

	/**
	 * nMaxCount comes unchanged from KLog.getLogFiles, which returns null without calling this
	 * when no implementation is installed.
	 */
	public List<File> getLogFiles(int nMaxCount);

	public void setTag(String tag);

	public void setLineNumEnabled(boolean enabled);

	public boolean isLineNumEnabled();

	public void setMaxFileCount(int maxCount);
	
	public long getPauseDelay();
	
	public void setIsStorageExist(boolean bIsStorageExist);

	/**
	 * General entry point taking the level, tag, message, optional throwable and a flag for
	 * whether a stack is wanted; KLog.log passes all five arguments on unchanged.
	 */
	public void log(int level, Object tag, String msg, Throwable tr, boolean needStack);

	public void logEmptyMsg();
	
	public void uncaughtException(Throwable ex);

	public void debug(Object tag, String msg, Throwable tr);

	/**
	 * The Object... overloads receive message arguments as one array; KLog hands on the same array
	 * rather than spreading it again.
	 */
	public void debug(Object tag, String msg, Object... args);

	public void debug(String msg);

	public void debug(Object tag, Throwable tr);

	public void debug(Object tag, String msg);

	public void info(Object tag, String msg, Throwable tr);

	public void info(Object tag, String msg, Object... args);

	public void info(Object tag, Throwable tr);

	public void info(Object tag, String msg);

	public void info(String msg);

	public void warn(Object tag, String msg, Throwable tr);

	public void warn(Object tag, String msg, Object... args);

	public void warn(Object tag, Throwable tr);

	public void warn(Object tag, String msg);

	public void warn(String msg);

	public void error(Object tag, String msg, Throwable tr);

	public void error(Object tag, String msg, Object... args);

	public void error(Object tag, Throwable tr);

	public void error(Object tag, String msg);

	public void error(String msg);

	public void verbose(Object tag, String msg, Throwable tr);

	public void verbose(Object tag, String msg, Object... args);

	public void verbose(Object tag, Throwable tr);

	public void verbose(Object tag, String msg);

	public void verbose(String msg);

	public void fatal(Object tag, String msg, Throwable tr);

	public void fatal(Object tag, String msg, Object... args);

	public void fatal(Object tag, Throwable tr);

	public void fatal(Object tag, String msg);

	public void fatal(String msg);
	
	public void flushToDisk();
	
	public void updateThreadToTid(String thread, int tid);
}
