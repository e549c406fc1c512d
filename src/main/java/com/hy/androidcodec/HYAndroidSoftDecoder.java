/*
 * Wraps a native video decoder from the native_decoder library: the constructor creates it,
 * openDecoder configures it and allocates mOutPicture, decode feeds frames, and release or
 * restartDecoder close it; setOutPicture copies frame layout into mOutPicture.
 */
package com.hy.androidcodec;

import support.DecodedPicture;

public class HYAndroidSoftDecoder {

    public static final String TAG = "HYAndroidSoftDecoder";

    public DecodedPicture mOutPicture;

    static {
        System.loadLibrary("native_decoder");
    }

    public HYAndroidSoftDecoder(int videoType) {
        createDecoder(videoType);
    }

    /**
     * Only true changes the native log setting, passing level 0; false leaves it as it was.
     */
    public static void setLogDebug(boolean logDebug) {
        if (logDebug) {
            setNativeLogDebug(0);
        }
    }

    public native boolean createDecoder(int videoType);

    public native int closeDecoder();

    public native int decodeNative(byte[] data, int size, long pts);

    public void flush() {
    }

    public native void openNativeDecoder(byte[] configData, int configSize);

    public static native void setNativeLogDebug(int level);

    public int decode(byte[] data, int size, long pts) {
        return decodeNative(data, size, pts);
    }

    /**
     * Each open replaces mOutPicture with a fresh DecodedPicture.
     */
    public void openDecoder(byte[] configData, int configSize) {
        openNativeDecoder(configData, configSize);
        mOutPicture = new DecodedPicture();
    }

    public int release() {
        return closeDecoder();
    }

    /**
     * With null configData the decoder stays closed and is not recreated; otherwise it is created
     * for videoType and opened with the whole array as config.
     */
    public void restartDecoder(int videoType, byte[] configData) {
        closeDecoder();
        if (configData == null) {
            return;
        }
        createDecoder(videoType);
        openDecoder(configData, configData.length);
    }

    /**
     * Before the first openDecoder, mOutPicture is null and the call is dropped.
     */
    public void setOutPicture(int pixelFormat, int width, int height, int strideY, int[] planeOffsets,
                              int[] planeStrides, byte[] planeData) {
        DecodedPicture picture = mOutPicture;
        if (picture != null) {
            picture.setPixelFormat(pixelFormat);
            mOutPicture.setWidth(width);
            mOutPicture.setHeight(height);
            mOutPicture.setStrideY(strideY);
            mOutPicture.setPlaneOffsets(planeOffsets);
            mOutPicture.setPlaneStrides(planeStrides);
            mOutPicture.setPlaneData(planeData);
        }
    }
}
