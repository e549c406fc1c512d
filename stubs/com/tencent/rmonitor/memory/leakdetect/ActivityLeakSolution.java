// Stand-in for Tencent RMonitor's ActivityLeakSolution (monitoring SDK, not served): plain
// stand-in; the system-service leak fixes are device work and do nothing here.
package com.tencent.rmonitor.memory.leakdetect;

import android.app.Activity;

public class ActivityLeakSolution {
    public static void fixInputMethodManagerLeak(Activity activity) {
    }

    public static void fixAudioManagerLeak(Activity activity) {
    }
}
