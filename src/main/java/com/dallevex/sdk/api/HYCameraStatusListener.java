/*
 * Callback contract for a camera owner to report opening, preview and recording; it holds no
 * behaviour of its own.
 */
package com.dallevex.sdk.api;

import com.dallevex.sdk.live.video.YCVideoPreview;

/** Receives the camera's open, preview and recording state. */
public interface HYCameraStatusListener {
    /**
     * Reason passed to onOpenCameraFailed together with a detail string.
     */
    enum FailReason {
        UNKNOWN,
        NO_FRONT_CAMERA,
        CAMERA_NOT_GRANTED
    }

    void onOpenCameraFailed(FailReason failReason, String detail);

    void onPreviewCreated(YCVideoPreview previewer);

    void onPreviewStopped();

    void onPreviewStartFailed();

    void onPreviewStartSuccess();

    void onVideoRecordStarted();

    void onVideoRecordStopped();
}
