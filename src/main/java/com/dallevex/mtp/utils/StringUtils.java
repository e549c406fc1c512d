package com.dallevex.mtp.utils;

/**
 * The string checks of app.core.StringUtils under the library's name.
 */
public class StringUtils extends app.core.StringUtils {
}
