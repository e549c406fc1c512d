/*
 * Holds five string keys for reported and rollback flags and their rule ids, and each constant's
 * value equals its name.
 */
package com.dallevex.mtp.hyhotfix.basic;

public class SharedPrefConstants {

    public static final String KEY_REPORTED = "REPORTED";
    public static final String KEY_ROLLBACK_REPORTED = "ROLLBACK_REPORTED";
    public static final String KEY_RULE_ID = "RULE_ID";
    public static final String KEY_ROLLBACK = "ROLLBACK";
    public static final String KEY_ROLLBACK_RULE_ID = "ROLLBACK_RULE_ID";
}
