/*
 * Callbacks an encoder makes: the preview SurfaceTexture once it exists, each encoded frame as a
 * buffer slice with timestamps, key-frame flag and extra bytes, the codec header as a buffer
 * slice, and error messages, all but the first tagged with a stream id.
 */
package com.dallevex.sdk.live.video.encode;

import android.graphics.SurfaceTexture;

import java.nio.ByteBuffer;

/** Receives a video encoder's output: codec header, encoded frames and failures. */
public interface EncoderListener {
    void onPreviewTextureAvailable(SurfaceTexture st);

    void onEncodedDataAvailable(ByteBuffer buffer, int offsetInBytes, int sizeInBytes, long presentationTimeUs,
                                long pts, boolean isKeyFrame, long streamId, byte[] extendedData);

    void onEncodedHeaderAvailable(ByteBuffer buffer, int offsetInBytes, int sizeInBytes, long streamId);

    void onException(String msg, long streamId);
}
