// Stand-in for the crash SDK of an outside party (its jar clashes with the tree's own internals):
// log levels of the SDK.
package com.tencent.bugly.library;

public class BuglyLogLevel {
    public static final int LEVEL_DEBUG = 3;
    public static final int LEVEL_INFO = 4;
}
