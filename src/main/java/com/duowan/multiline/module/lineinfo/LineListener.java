/*
 * Subscribes an object to ArkUtils events between init and unInit, and carries the UpdateLineInfo
 * event.
 */
package com.duowan.multiline.module.lineinfo;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;

public class LineListener {

    protected final static String TAG = "[KWMultiLineModule]LISTENER";
    public void init() {
        ArkUtils.register(this);
        KLog.info(TAG, "Arkutils.register");
    }

    public void unInit() {
        ArkUtils.unregister(this);
        KLog.info(TAG, "Arkutils.unregister");
    }

    /**
     * Immutable event payload carrying only whether the line is a YY line.
     */
    public static class UpdateLineInfo {
        public final boolean mIsYYLine;

        public UpdateLineInfo(boolean isYYLine) {
            this.mIsYYLine = isYYLine;
        }
    }
}
