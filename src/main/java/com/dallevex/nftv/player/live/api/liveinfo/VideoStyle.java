/*
 * Wraps a video style bit mask, keeping only three known flag bits and building a readable label
 * from them; two instances compare equal when their kept bits match.
 */
package com.dallevex.nftv.player.live.api.liveinfo;

public class VideoStyle {

    private long mStyle =0;
    private String mDoc="";

    public VideoStyle(long style){
        this.mStyle = convert(style);
    }
    public long value(){
        return mStyle;
    }



    public boolean is360(){
        return (mStyle & 0x01) >0;
    }

    /**
     * Keeps bits 0x01, 0x02 and 0x04 and drops the rest, so style 0x0B gives 0x03 with the label
     * "360 3d"; trimming removes the leading space that each label part adds.
     */
    private int convert(long style){
        mDoc="";
        int result =0;
        if ((style & 0x01) >0) {
            result |=0x01;
            mDoc+=" 360";
        }
        if((style & 0x02) >0) {
            result |= 0x02;
            mDoc += " 3d";
        }
        if((style & 0x04) >0) {
            result |= 0x04;
            mDoc+=" 3d_top_bottom";
        }
        mDoc = mDoc.trim();
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof VideoStyle)){
            return false;
        }
        if(((VideoStyle) obj).value()==this.value()){
            return true;
        }
        return false;
    }
    @Override
    public String toString() {
        return mDoc;
    }
}
