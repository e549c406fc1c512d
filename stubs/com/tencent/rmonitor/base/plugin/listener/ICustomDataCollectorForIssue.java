// Stand-in for Tencent RMonitor's ICustomDataCollectorForIssue (monitoring SDK, not served).
package com.tencent.rmonitor.base.plugin.listener;

import com.tencent.rmonitor.custom.ICustomDataEditorForIssue;

public interface ICustomDataCollectorForIssue {
    void collectCustomData(String type, String key, ICustomDataEditorForIssue editor);
}
