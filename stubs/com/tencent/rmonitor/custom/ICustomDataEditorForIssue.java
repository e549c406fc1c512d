// Stand-in for Tencent RMonitor's ICustomDataEditorForIssue (monitoring SDK, not served).
package com.tencent.rmonitor.custom;

public interface ICustomDataEditorForIssue extends ICustomDataEditor {
}
