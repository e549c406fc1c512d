/*
 * Represents one tab of the main page (an id, a name, an image, a font string and an int weight)
 * and converts it through the Jce tagged format. readFrom and writeTo use tags 0 to 4 in
 * declaration-independent constructor order. The Parcelable side wraps that encoding in a single
 * byte array. equals, hashCode and display cover the same five fields in that same order.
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
 * 主页面的选项卡
 */
public class NFTVMainTabItem extends JceStruct implements Cloneable, Parcelable {
    /**
     * Restores a tab from the single Jce byte array that writeToParcel put into the parcel, via
     * readFrom on a fresh instance.
     */
    public static final Parcelable.Creator<NFTVMainTabItem> CREATOR = new Parcelable.Creator<NFTVMainTabItem>() {
        @Override
        public NFTVMainTabItem createFromParcel(final Parcel parcel) {
            final NFTVMainTabItem jceStruct = new NFTVMainTabItem();
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        @Override
        public NFTVMainTabItem[] newArray(final int size) {
            return new NFTVMainTabItem[size];
        }
    };
    /**
     * Wire tags: sTabId 0, sTabName 1, sTabImage 2, sTabFont 3, iWeight 4.
     */
    public int iWeight = 0;
    public String sTabFont = "";
    public String sTabId = "";
    public String sTabImage = "";
    public String sTabName = "";

    /**
     * Each initializer value passes through its setter, leaving four empty strings and a weight of
     * 0.
     */
    public NFTVMainTabItem() {
        this.setSTabId(this.sTabId);
        this.setSTabName(this.sTabName);
        this.setSTabImage(this.sTabImage);
        this.setSTabFont(this.sTabFont);
        this.setIWeight(this.iWeight);
    }

    public NFTVMainTabItem(final String sTabId, final String sTabName, final String sTabImage, final String sTabFont, final int iWeight) {
        this.setSTabId(sTabId);
        this.setSTabName(sTabName);
        this.setSTabImage(sTabImage);
        this.setSTabFont(sTabFont);
        this.setIWeight(iWeight);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Matches only the exact same class with all five fields equal under JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && this.getClass() == o.getClass()) {
            final NFTVMainTabItem nftvMainTabItem = (NFTVMainTabItem) o;
            return JceUtil.equals(this.sTabId, nftvMainTabItem.sTabId)
                    && JceUtil.equals(this.sTabName, nftvMainTabItem.sTabName)
                    && JceUtil.equals(this.sTabImage, nftvMainTabItem.sTabImage)
                    && JceUtil.equals(this.sTabFont, nftvMainTabItem.sTabFont)
                    && JceUtil.equals(this.iWeight, nftvMainTabItem.iWeight);
        }
        return false;
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.NFTVMainTabItem";
    }

    public int getIWeight() {
        return this.iWeight;
    }

    public String getSTabFont() {
        return this.sTabFont;
    }

    public String getSTabId() {
        return this.sTabId;
    }

    public String getSTabImage() {
        return this.sTabImage;
    }

    public String getSTabName() {
        return this.sTabName;
    }

    /**
     * Five per-field JceUtil hashes, in the order equals checks them, are folded by
     * Arrays.hashCode, so equal tabs hash alike.
     */
    public int hashCode() {
        final int[] array = new int[5];
        array[0] = JceUtil.hashCode(this.sTabId);
        array[1] = JceUtil.hashCode(this.sTabName);
        array[2] = JceUtil.hashCode(this.sTabImage);
        array[3] = JceUtil.hashCode(this.sTabFont);
        array[4] = JceUtil.hashCode(this.iWeight);
        return Arrays.hashCode(array);
    }

    /**
     * Reads tags 0 to 4, none required. iWeight falls back to its current value, so a stream
     * without tag 4 leaves a fresh tab's weight at 0.
     */
    public void readFrom(final JceInputStream jceInputStream) {
        this.setSTabId(jceInputStream.readString(0, false));
        this.setSTabName(jceInputStream.readString(1, false));
        this.setSTabImage(jceInputStream.readString(2, false));
        this.setSTabFont(jceInputStream.readString(3, false));
        this.setIWeight(jceInputStream.read(this.iWeight, 4, false));
    }

    public void setIWeight(final int iWeight) {
        this.iWeight = iWeight;
    }

    public void setSTabFont(final String sTabFont) {
        this.sTabFont = sTabFont;
    }

    public void setSTabId(final String sTabId) {
        this.sTabId = sTabId;
    }

    public void setSTabImage(final String sTabImage) {
        this.sTabImage = sTabImage;
    }

    public void setSTabName(final String sTabName) {
        this.sTabName = sTabName;
    }

    /**
     * Each string is written only when non-null, and iWeight always is. For example, a tab with a
     * null sTabImage encodes tags 0, 1, 3 and 4.
     */
    public void writeTo(final JceOutputStream jceOutputStream) {
        final String sTabId = this.sTabId;
        if (sTabId != null) {
            jceOutputStream.write(sTabId, 0);
        }
        final String sTabName = this.sTabName;
        if (sTabName != null) {
            jceOutputStream.write(sTabName, 1);
        }
        final String sTabImage = this.sTabImage;
        if (sTabImage != null) {
            jceOutputStream.write(sTabImage, 2);
        }
        final String sTabFont = this.sTabFont;
        if (sTabFont != null) {
            jceOutputStream.write(sTabFont, 3);
        }
        jceOutputStream.write(this.iWeight, 4);
    }

    /**
     * Encodes through writeTo and stores the bytes as one array, the shape CREATOR decodes; flags
     * are unused.
     */
    public void writeToParcel(final Parcel parcel, final int flags) {
        final JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Returns super.clone(), or null when CloneNotSupportedException is caught.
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
     * Writes the five fields with their names into sb at the given indent level.
     */
    public void display(final StringBuilder sb, final int level) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.sTabId, "sTabId");
        jceDisplayer.display(this.sTabName, "sTabName");
        jceDisplayer.display(this.sTabImage, "sTabImage");
        jceDisplayer.display(this.sTabFont, "sTabFont");
        jceDisplayer.display(this.iWeight, "iWeight");
    }

    /**
     * Protocol-side type name, as opposed to the Java name given by fullClassName.
     */
    public String className() {
        return "HUYA.NFTVMainTabItem";
    }
}
