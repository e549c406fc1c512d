/*
 * Holds a global debug switch, the shared DroidLogger in L, and an assertion helper that throws
 * whether or not JVM assertions are enabled.
 */
package com.dallevex.mtp.logger;

import android.content.Context;

public class DroidDebug {

    /**
     * 调试功能开关
     */
    public static final boolean D = true;

    /**
     * 记录日志的pugin
     */
    public static DroidLogger L;

    /**
     * 增强的assertion， 任何存在包体中的assertion都应该用这个调用， 不可使用java system assert
     */
    public static void assert_(boolean assertion) {
        if (!assertion) {
            throw new AssertionError("assertion failed");
        }
    }

    /**
     * The first call wins; later calls keep the existing logger and ignore needFlush.
     */
    public static void enableDebug(Context context, boolean needFlush) {
        if (L == null) {
            L = new DroidLogger(context);
            L.setMessageFlushing(needFlush);
        }
    }
}
