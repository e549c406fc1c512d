/*
 * Wraps a video-style bit mask, keeping only its three low bits plus a space-separated label of
 * the set bits for toString(); equality compares the masked values.
 */
package com.duowan.kiwi.liveinfo.api;

public class VideoStyle {
    private long mStyle = 0;
    
    private String mDoc = "";
    
    public VideoStyle(long style) {
        mStyle = convert(style);
    }

    public long value() {
        return mStyle;
    }

    public boolean is360() {
        return (mStyle & 0x01) > 0;
    }
    
    /**
     * For example 0x0D keeps 0x05 and is labelled "360 3d_top_bottom"; higher bits are dropped
     * from both value and label.
     */
    private int convert(long style) {
        mDoc = "";
        int retStyle = 0;
        if ((style & 0x01) > 0) {
            retStyle = retStyle | 0x01;
            mDoc += " 360";
        }
        
        if ((style & 0x02) > 0) {
            retStyle = retStyle | 0x02;
            mDoc += " 3d";
        }
        if ((style & 0x04) > 0) {
            retStyle = retStyle | 0x04;
            mDoc += " 3d_top_bottom";
        }
        mDoc = mDoc.trim();
        return retStyle;
    }
    
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof VideoStyle)) {
            return false;
        }
        return ((VideoStyle)o).value() == this.value()? true : false;
    }
    
    @Override
    public String toString() {
        return mDoc;
    }
}
