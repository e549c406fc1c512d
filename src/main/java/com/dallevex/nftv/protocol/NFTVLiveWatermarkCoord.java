/*
 * Holds six float values describing a watermark frame and the logo rectangle inside it, and
 * encodes them in the Jce tagged format. readFrom and writeTo map the floats to tags 0 to 5, and
 * the Parcelable methods carry that encoding as one byte array. Unlike the string-bearing structs
 * beside it, every field is a primitive, so each tag is always written. equals, hashCode and
 * display all follow the tag order.
 */
package com.dallevex.nftv.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * 水印设置
 */
public class NFTVLiveWatermarkCoord extends JceStruct implements Cloneable, Parcelable {
    /**
     * Decodes the single Jce byte array that writeToParcel stores into a new default instance.
     */
    public static final Parcelable.Creator<NFTVLiveWatermarkCoord> CREATOR = new Parcelable.Creator<NFTVLiveWatermarkCoord>() {
        @Override
        public NFTVLiveWatermarkCoord createFromParcel(final Parcel parcel) {
            final NFTVLiveWatermarkCoord jceStruct = new NFTVLiveWatermarkCoord();
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        @Override
        public NFTVLiveWatermarkCoord[] newArray(final int size) {
            return new NFTVLiveWatermarkCoord[size];
        }
    };
    /**
     * Tag order is the constructor's argument order, not this declaration order: fHeight 0, fWidth
     * 1, fLogoX 2, fLogoY 3, fLogoHeight 4, fLogoWidth 5.
     */
    public float fHeight = 0.0f;
    public float fLogoHeight = 0.0f;
    public float fLogoWidth = 0.0f;
    public float fLogoX = 0.0f;
    public float fLogoY = 0.0f;
    public float fWidth = 0.0f;

    /**
     * Sends each zero initializer through its setter, so every coordinate of a new instance is
     * 0.0f.
     */
    public NFTVLiveWatermarkCoord() {
        this.setFHeight(this.fHeight);
        this.setFWidth(this.fWidth);
        this.setFLogoX(this.fLogoX);
        this.setFLogoY(this.fLogoY);
        this.setFLogoHeight(this.fLogoHeight);
        this.setFLogoWidth(this.fLogoWidth);
    }

    /**
     * Arguments are taken in tag order. Swapping two of them, such as fLogoX and fLogoY, compiles
     * silently because all six are floats.
     */
    public NFTVLiveWatermarkCoord(final float fHeight, final float fWidth, final float fLogoX, final float fLogoY, final float fLogoHeight, final float fLogoWidth) {
        this.setFHeight(fHeight);
        this.setFWidth(fWidth);
        this.setFLogoX(fLogoX);
        this.setFLogoY(fLogoY);
        this.setFLogoHeight(fLogoHeight);
        this.setFLogoWidth(fLogoWidth);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Same exact class plus a JceUtil.equals match on all six floats, in tag order.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && this.getClass() == o.getClass()) {
            final NFTVLiveWatermarkCoord nftvLiveWatermarkCoord = (NFTVLiveWatermarkCoord) o;
            return JceUtil.equals(this.fHeight, nftvLiveWatermarkCoord.fHeight)
                    && JceUtil.equals(this.fWidth, nftvLiveWatermarkCoord.fWidth)
                    && JceUtil.equals(this.fLogoX, nftvLiveWatermarkCoord.fLogoX)
                    && JceUtil.equals(this.fLogoY, nftvLiveWatermarkCoord.fLogoY)
                    && JceUtil.equals(this.fLogoHeight, nftvLiveWatermarkCoord.fLogoHeight)
                    && JceUtil.equals(this.fLogoWidth, nftvLiveWatermarkCoord.fLogoWidth);
        }
        return false;
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.NFTVLiveWatermarkCoord";
    }

    public float getFHeight() {
        return this.fHeight;
    }

    public float getFLogoHeight() {
        return this.fLogoHeight;
    }

    public float getFLogoWidth() {
        return this.fLogoWidth;
    }

    public float getFLogoX() {
        return this.fLogoX;
    }

    public float getFLogoY() {
        return this.fLogoY;
    }

    public float getFWidth() {
        return this.fWidth;
    }

    /**
     * Combines the JceUtil hash of each float, placed in tag order, through Arrays.hashCode into
     * one value consistent with equals.
     */
    public int hashCode() {
        final int[] array = new int[6];
        array[0] = JceUtil.hashCode(this.fHeight);
        array[1] = JceUtil.hashCode(this.fWidth);
        array[2] = JceUtil.hashCode(this.fLogoX);
        array[3] = JceUtil.hashCode(this.fLogoY);
        array[4] = JceUtil.hashCode(this.fLogoHeight);
        array[5] = JceUtil.hashCode(this.fLogoWidth);
        return Arrays.hashCode(array);
    }

    /**
     * Reads tags 0 to 5, all optional, passing each current value as the fallback. If a stream
     * carries only tags 0 and 1, the four logo fields keep their previous values, which are 0.0f
     * on a fresh instance.
     */
    public void readFrom(final JceInputStream jceInputStream) {
        this.setFHeight(jceInputStream.read(this.fHeight, 0, false));
        this.setFWidth(jceInputStream.read(this.fWidth, 1, false));
        this.setFLogoX(jceInputStream.read(this.fLogoX, 2, false));
        this.setFLogoY(jceInputStream.read(this.fLogoY, 3, false));
        this.setFLogoHeight(jceInputStream.read(this.fLogoHeight, 4, false));
        this.setFLogoWidth(jceInputStream.read(this.fLogoWidth, 5, false));
    }

    public void setFHeight(final float fHeight) {
        this.fHeight = fHeight;
    }

    public void setFLogoHeight(final float fLogoHeight) {
        this.fLogoHeight = fLogoHeight;
    }

    public void setFLogoWidth(final float fLogoWidth) {
        this.fLogoWidth = fLogoWidth;
    }

    public void setFLogoX(final float fLogoX) {
        this.fLogoX = fLogoX;
    }

    public void setFLogoY(final float fLogoY) {
        this.fLogoY = fLogoY;
    }

    public void setFWidth(final float fWidth) {
        this.fWidth = fWidth;
    }

    /**
     * All six floats are written unconditionally, so every encoding carries tags 0 to 5, even when
     * the values are 0.0f.
     */
    public void writeTo(final JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.fHeight, 0);
        jceOutputStream.write(this.fWidth, 1);
        jceOutputStream.write(this.fLogoX, 2);
        jceOutputStream.write(this.fLogoY, 3);
        jceOutputStream.write(this.fLogoHeight, 4);
        jceOutputStream.write(this.fLogoWidth, 5);
    }

    /**
     * Stores the writeTo output as one byte array in the parcel, the form that CREATOR expects;
     * flags are unused.
     */
    public void writeToParcel(final Parcel parcel, final int flags) {
        final JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Gives back super.clone(), or null if CloneNotSupportedException is thrown.
     */
    public Object clone() {
        Object clone = null;
        try {
            final Object copy = super.clone();
            clone = copy;
            return copy;
        } catch (CloneNotSupportedException ex) {
        }
        return clone;
    }

    /**
     * Appends the six floats with their names to sb at the given indent level, in tag order.
     */
    public void display(final StringBuilder sb, final int level) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.fHeight, "fHeight");
        jceDisplayer.display(this.fWidth, "fWidth");
        jceDisplayer.display(this.fLogoX, "fLogoX");
        jceDisplayer.display(this.fLogoY, "fLogoY");
        jceDisplayer.display(this.fLogoHeight, "fLogoHeight");
        jceDisplayer.display(this.fLogoWidth, "fLogoWidth");
    }

    /**
     * Protocol type name, separate from the Java name returned by fullClassName.
     */
    public String className() {
        return "HUYA.NFTVLiveWatermarkCoord";
    }
}
