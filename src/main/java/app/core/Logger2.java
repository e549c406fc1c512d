/*
 * A logging sink with one method per level; only error also takes a throwable.
 */
package app.core;

public interface Logger2 {

	void info(String tag, String format);

	void debug(String tag, String format);

	void verbose(String tag, String format);

	void warn(String tag, String format);

	void error(String tag, String format, Throwable t);

}
