/*
 * Hands out Logger instances through a replaceable static factory, falling back to AndroidLogger
 * when no provider is set.
 */
package app.core;

import ctrip.android.bundle.log.Logger;

public class LogSettings {

public static interface LoggerFactory {
	public Logger getLogcatLogger(String lable,Class<?> cls);
}

public static boolean enabled = false;
public static Logger.LogLevel level = Logger.LogLevel.DBUG;


public static LoggerFactory provider = null;

public static Logger getLogger(String name){
	return getLogcatLogger(name,null);
}

public static Logger getLogcatLogger(Class<?> cls){
	return getLogcatLogger(null,cls);
}

public static Logger getLogcatLogger(String lable,Class<?> cls){
	// Leaving provider null routes every call to DEFAULT_PROVIDER.
	if(provider == null){
		return DEFAULT_PROVIDER.getLogcatLogger(lable,cls);
	}
	return provider.getLogcatLogger(lable,cls);
}

public static LoggerFactory DEFAULT_PROVIDER = new LoggerFactory(){

	@Override
	public Logger getLogcatLogger(String lable, Class<?> cls) {
		// A class takes precedence over the label; the label is used only when cls is null.
		if(cls != null) {
			return new AndroidLogger(cls);
		}
		return new AndroidLogger(lable);
	} 
	
};
}
