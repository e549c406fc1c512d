/*
 * Logging sink with info, warn and error levels, each taking a tag and a message.
 */
package com.dallevex.adbusiness;

public interface IHyAdLogDelegate {

    void info(String tag, String msg);


    void error(String tag, String msg);

    void warn(String tag, String msg);
}
