/*
 * WupWriter.pack copies this UserId into each report's tId field.
 */
package com.duowan.monitor.core;

import com.duowan.HUYA.UserId;

/** Read each time a report is sent, so it carries the current user. */
public interface UserInfoProvider {
    UserId getUserId();
}
