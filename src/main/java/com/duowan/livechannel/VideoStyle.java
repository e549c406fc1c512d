/*
 * Wraps a video-style bit mask, keeping only the 360, 3D and 3D top-bottom bits and building a
 * space-separated label from them. For example, style 5 keeps 0x1 and 0x4, so value() is 5 and
 * toString() gives "360 3d_top_bottom". Style 8 keeps nothing, giving 0 and an empty label.
 */
package com.duowan.livechannel;

public class VideoStyle {
    private long mStyle = 0;
    private String mDoc = "";

    public VideoStyle(long style) {
        mStyle  = convert(style);
    }
    public long value() {
        return mStyle;
    }

    public boolean is360() {
        return  (mStyle & 0x1) > 0;
    }

    public boolean is3D() {
        return  (mStyle & 0x2) > 0;
    }

    public boolean is3DTOPBOTTOM() {
        return  (mStyle & 0x4) > 0;
    }

    private int convert(long style) {
        // The label is reset first, and the final trim drops the leading space that each appended
        // name brings.
        mDoc = "";
        int result = 0;
        if ((style & 0x1) > 0) {
            result |= 0x1;
            mDoc += " " + "360";
        }

        if ((style & 0x2) > 0) {
            result |= 0x2;
            mDoc += " " + "3d";
        }

        if ((style & 0x4) > 0) {
            result |= 0x4;
            mDoc += " " + "3d_top_bottom";
        }

        mDoc = mDoc.trim();
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && (obj instanceof VideoStyle)) {
            // Equality compares only the masked value, so styles 9 and 1 are equal.
            return ((VideoStyle)obj).value() == value();
        }
        return false;
    }

    @Override
    public String toString() {
        return mDoc;
    }
}
