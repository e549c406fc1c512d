/*
 * Starts a TextureMovieEncoder with a zero frame rate and no EGL context, and checks that the
 * listener hears of the failure. The only callback that records anything is onException, which
 * collects the stream id it is given. The test then checks that exactly one failure was reported,
 * for the stream id set in the config.
 */
package com.dallevex.sdk.live.video;

import static org.junit.Assert.assertEquals;

import android.graphics.SurfaceTexture;
import android.media.MediaFormat;

import com.dallevex.sdk.live.gles.EglCore;
import com.dallevex.sdk.live.video.encode.EncoderListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TextureMovieEncoderTest {
    @Test
    public void startWithZeroFrameRateIsReportedToTheListener() {
        // Stream ids passed to onException, in the order reported.
        final List<Long> failedStreams = new ArrayList<>();
        EncoderListener listener = new EncoderListener() {
            @Override
            public void onPreviewTextureAvailable(SurfaceTexture st) {
            }

            @Override
            public void onEncodedDataAvailable(ByteBuffer buffer, int offsetInBytes, int sizeInBytes, long presentationTimeUs,
                                               long pts, boolean isKeyFrame, long streamId, byte[] extendedData) {
            }

            @Override
            public void onEncodedHeaderAvailable(ByteBuffer buffer, int offsetInBytes, int sizeInBytes, long streamId) {
            }

            @Override
            public void onException(String msg, long streamId) {
                failedStreams.add(streamId);
            }
        };
        // The 42L here is the stream id the failure must carry back. The test's name ties it to
        // the zero frame rate.
        TextureMovieEncoder.VideoConfig config = new TextureMovieEncoder.VideoConfig(1280, 720, 1280, 720,
                0, 1500, 0, MediaFormat.MIMETYPE_VIDEO_AVC, 42L, false);

        // the encoder cannot be prepared at 0 fps, so the start fails before it needs a GL context
        new TextureMovieEncoder().handleStartRecording((EglCore) null, config, listener);

        // A single entry shows the failure was reported once and tagged with this config's stream
        // id.
        assertEquals(List.of(42L), failedStreams);
    }
}
