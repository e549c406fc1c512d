/*
 * Holds the codec id, width, height and frame rate exactly as passed to the constructor, for the
 * code that opens a decoder.
 */
package com.dallevex.sdk.live.video.media.OMXRealDecoder;

public class OMXOpenDecData {
    public int mCodec = 0;
    public int mWidth = 0;
    public int mHeight = 0;
    public int mFrameRate = 0;

    public OMXOpenDecData(int codec, int width, int height, int frameRate){
        mCodec = codec;
        mWidth = width;
        mHeight = height;
        mFrameRate = frameRate;
    }
}
