/*
 * Receives log lines at info, debug and error level, each given as a tag and a content string.
 */
package app.core;

public interface LogListener {

    void info(String tag, String content);

    void debug(String tag, String content);

    void error(String tag, String content);

}
