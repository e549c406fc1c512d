package ctrip.android.bundle.framework;

/**
 * 插件框架的基础信息描述类
 * 
 * 
 */
public final class Framework {
	/** 分号 */
	final public static String SYMBOL_SEMICOLON = ";";
}
