/*
 * Holds a five-field record of four strings and one int weight and encodes it in the JCE tagged
 * format with tags 0 through 4. readFrom mirrors writeTo tag for tag, and the Parcelable methods
 * carry the encoded bytes as one byte array. equals and hashCode compare and hash the same five
 * fields.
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

public class NFTVVideoTabItem extends JceStruct implements Cloneable, Parcelable {

    public String sTabId = "";
    public String sTabName = "";
    public String sTabImage = "";
    public String sTabFont = "";
    public int iWeight = 0;

    /**
     * Re-applies the declared defaults, which leaves every string empty and iWeight at zero.
     */
    public NFTVVideoTabItem() {
        this.setSTabId(this.sTabId);
        this.setSTabName(this.sTabName);
        this.setSTabImage(this.sTabImage);
        this.setSTabFont(this.sTabFont);
        this.setIWeight(this.iWeight);
    }

    /**
     * Any string may be null; writeTo then drops that tag instead of writing it.
     */
    public NFTVVideoTabItem(String sTabId, String sTabName, String sTabImage, String sTabFont, int iWeight) {
        this.setSTabId(sTabId);
        this.setSTabName(sTabName);
        this.setSTabImage(sTabImage);
        this.setSTabFont(sTabFont);
        this.setIWeight(iWeight);
    }

    public String getSTabId() {
        return this.sTabId;
    }

    public void setSTabId(String sTabId) {
        this.sTabId = sTabId;
    }

    public String getSTabName() {
        return this.sTabName;
    }

    public void setSTabName(String sTabName) {
        this.sTabName = sTabName;
    }

    public String getSTabImage() {
        return this.sTabImage;
    }

    public void setSTabImage(String sTabImage) {
        this.sTabImage = sTabImage;
    }

    public String getSTabFont() {
        return this.sTabFont;
    }

    public void setSTabFont(String sTabFont) {
        this.sTabFont = sTabFont;
    }

    public int getIWeight() {
        return this.iWeight;
    }

    public void setIWeight(int iWeight) {
        this.iWeight = iWeight;
    }

    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(o != null && this.getClass() == o.getClass()) {
            NFTVVideoTabItem t = (NFTVVideoTabItem)o;
            // Only an exact class match can be equal, and the comparison stops at the first
            // differing field.
            return !JceUtil.equals(this.sTabId, t.sTabId)?false:(!JceUtil.equals(this.sTabName, t.sTabName)?false:(!JceUtil.equals(this.sTabImage, t.sTabImage)?false:(!JceUtil.equals(this.sTabFont, t.sTabFont)?false:JceUtil.equals(this.iWeight, t.iWeight))));
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Combines the per-field hashes by position, matching the fields that equals checks.
        int[] temp = new int[]{JceUtil.hashCode(this.sTabId), JceUtil.hashCode(this.sTabName), JceUtil.hashCode(this.sTabImage), JceUtil.hashCode(this.sTabFont), JceUtil.hashCode(this.iWeight)};
        return Arrays.hashCode(temp);
    }

    public Object clone() {
        Object o = null;

        try {
            // If cloning is refused, the exception is ignored and null is returned.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }

        return o;
    }

    /**
     * Each null string is skipped, so its tag is absent; iWeight at tag 4 is always written, zero
     * included.
     */
    public void writeTo(JceOutputStream _os) {
        if(this.sTabId != null) {
            _os.write(this.sTabId, 0);
        }

        if(this.sTabName != null) {
            _os.write(this.sTabName, 1);
        }

        if(this.sTabImage != null) {
            _os.write(this.sTabImage, 2);
        }

        if(this.sTabFont != null) {
            _os.write(this.sTabFont, 3);
        }

        _os.write(this.iWeight, 4);
    }

    /**
     * Reads in the same tag order; all four strings come from readString without a fallback, while
     * iWeight passes its current value as the default for a missing tag 4.
     */
    public void readFrom(JceInputStream _is) {
        this.setSTabId(_is.readString(0, false));
        this.setSTabName(_is.readString(1, false));
        this.setSTabImage(_is.readString(2, false));
        this.setSTabFont(_is.readString(3, false));
        this.setIWeight(_is.read(this.iWeight, 4, false));
    }

    /**
     * Prints the five fields by name at nesting level _level.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sTabId, "sTabId");
        _ds.display(this.sTabName, "sTabName");
        _ds.display(this.sTabImage, "sTabImage");
        _ds.display(this.sTabFont, "sTabFont");
        _ds.display(this.iWeight, "iWeight");
    }

    /**
     * Wraps the parcel's byte array in a JceInputStream and decodes it into a new default
     * instance.
     */
    public static final Creator<NFTVVideoTabItem> CREATOR = new Creator<NFTVVideoTabItem>() {
        public NFTVVideoTabItem createFromParcel(Parcel source) {
            byte[] buf = source.createByteArray();
            JceInputStream js = new JceInputStream();
            js.warp(buf);
            NFTVVideoTabItem result = new NFTVVideoTabItem();
            result.readFrom(js);
            return result;
        }

        public NFTVVideoTabItem[] newArray(int size) {
            return new NFTVVideoTabItem[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Encodes with writeTo and writes the bytes as one array, the form createFromParcel expects;
     * flags are ignored.
     */
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        dest.writeByteArray(jos.toByteArray());
    }

    /**
     * Fixed name string, separate from the Java class name returned by fullClassName.
     */
    public String className() {
        return "HUYA.NFTVVideoTabItem";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.NFTVVideoTabItem";
    }
}
