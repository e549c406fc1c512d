// Stand-in for Tencent Bugly's UploadHandleListener (crash SDK part, not served): told about report
// uploads.
package com.tencent.feedback.upload;

public interface UploadHandleListener {
    void onUploadStart(int dataType);

    void onUploadEnd(int dataType, int responseCode, long sent, long received, boolean success, String message);
}
