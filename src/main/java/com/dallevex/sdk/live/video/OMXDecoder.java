/*
 * A static facade forwards video decoding calls to one shared IOMXDecoderAgent in sAgent, which
 * starts as OMXAgent.getInstance(). Every method checks sAgent for null first. void methods then
 * log and return, decodeVideo returns -1, and the queries return false.
 */
package com.dallevex.sdk.live.video;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.deprecate.OMXAgent;

public class OMXDecoder {

    /**
     * Contract for the object that does the actual decoding behind the static calls.
     */
    public interface IOMXDecoderAgent {
        void close();

        long decodeVideo(byte[] buffer, int bufferLen, long pts, int codecId, int dataType,
                         long framePts, long frameRate, byte[] pFrameBuf);

        boolean isAvailable();

        boolean isSurfaceReady();

        void openVideoDec(int width, int height, int pixelFormat, final int frameRate);

        void setExtraHeader(byte[] buffer, final int len);
    }

    public static final String TAG = "OMXDecoder";

    /**
     * Public and mutable, so it can be swapped at runtime; setting it to null turns every call
     * into a no-op.
     */
    public static IOMXDecoderAgent sAgent = OMXAgent.getInstance();

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void close() {
        if (null == sAgent) {
            YCLog.error(TAG, "sAgent not set yet");
            return;
        }
        sAgent.close();
    }

    @SuppressLint("NewApi")
    public static long decodeVideo(byte[] buffer, int bufferLen, long pts, int codecId, long framePts, long frameSeq, long frameRate) {
        if (null == sAgent) {
            YCLog.error(TAG, "sAgent not set yet");
            return -1;
        }
        return sAgent.decodeVideo(buffer, bufferLen, pts, codecId, 0, 0, 0, null);
    }


    public static boolean isAvailable() {
        if (null == sAgent) return false;
        return sAgent.isAvailable();
    }


    public static boolean isSurfaceReady() {
        if (null == sAgent) return false;
        return sAgent.isSurfaceReady();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void openVideoDec(int format, int width, int height, final int rotatedDegree) {
        if (null == sAgent) {
            YCLog.error(TAG, "sAgent not set yet");
            return;
        }
        sAgent.openVideoDec(format, width, height, rotatedDegree);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void setExtraHeader(byte[] header, final int header_len) {
        if (null == sAgent) {
            YCLog.error(TAG, "sAgent not set yet");
            return;
        }
        sAgent.setExtraHeader(header, header_len);
    }
}
