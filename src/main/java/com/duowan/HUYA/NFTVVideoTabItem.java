/*
 * Describes a tab entry by id, name, image, font and an integer weight, serialised as JCE tags 0
 * to 4 in that order. writeTo and readFrom must keep the same tag for each field. display, equals
 * and hashCode list the same five fields, so a new field has to be added to all five methods with
 * an unused tag. The Parcelable methods do not write fields one by one: writeToParcel stores the
 * JCE encoding as one byte array, and CREATOR decodes it back through readFrom.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class NFTVVideoTabItem extends JceStruct implements Cloneable, Parcelable {

    public void setSTabId(String sTabId) {
        this.sTabId = sTabId;
    }

    public void setSTabName(String sTabName) {
        this.sTabName = sTabName;
    }

    public void setSTabImage(String sTabImage) {
        this.sTabImage = sTabImage;
    }

    public void setSTabFont(String sTabFont) {
        this.sTabFont = sTabFont;
    }

    public void setIWeight(int iWeight) {
        this.iWeight = iWeight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Object clone() {

        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.sTabId, "sTabId");
        _os.display(this.sTabName, "sTabName");
        _os.display(this.sTabImage, "sTabImage");
        _os.display(this.sTabFont, "sTabFont");
        _os.display(this.iWeight, "iWeight");

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o) {
            return false;
        }
        // Only an object of exactly this class can be equal; subclass instances are rejected here.
        if (NFTVVideoTabItem.class != o.getClass()) {
            return false;
        }

        NFTVVideoTabItem other = (NFTVVideoTabItem) o;

        return (JceUtil.equals(this.sTabId, other.sTabId) && JceUtil.equals(this.sTabName, other.sTabName) && JceUtil.equals(this.sTabImage, other.sTabImage) && JceUtil.equals(this.sTabFont, other.sTabFont) && JceUtil.equals(this.iWeight, other.iWeight));
    }

    @Override
    public int hashCode() {
        // Field hashes are combined in the same order equals checks the fields, so two items that
        // equals accepts give the same combined value.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sTabId), JceUtil.hashCode(this.sTabName),
                JceUtil.hashCode(this.sTabImage), JceUtil.hashCode(this.sTabFont), JceUtil.hashCode(this.iWeight)});
    }

    public String sTabId = "";
    public String sTabName = "";
    public String sTabImage = "";
    public String sTabFont = "";
    public int iWeight = 0;

    public NFTVVideoTabItem() {
        // Each setter receives the field's own initializer, so the no-argument constructor leaves
        // four empty strings and weight 0.
        setSTabId(sTabId);
        setSTabName(sTabName);
        setSTabImage(sTabImage);
        setSTabFont(sTabFont);
        setIWeight(iWeight);
    }

    public NFTVVideoTabItem(String sTabId, String sTabName, String sTabImage, String sTabFont, int iWeight) {
        this.setSTabId(sTabId);
        this.setSTabName(sTabName);
        this.setSTabImage(sTabImage);
        this.setSTabFont(sTabFont);
        this.setIWeight(iWeight);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.setSTabId(_is.readString(0, false));
        this.setSTabName(_is.readString(1, false));
        this.setSTabImage(_is.readString(2, false));
        this.setSTabFont(_is.readString(3, false));
        // The current iWeight is the fallback for a missing tag 4, so on a fresh instance an
        // absent weight stays 0.
        this.setIWeight(_is.read(iWeight, 4, false));
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Null strings are skipped, so an item whose sTabImage is null is encoded with tags 0, 1,
        // 3 and 4 only; iWeight has no null check and is always written.
        if (null != this.sTabId) {
            _os.write(this.sTabId, 0);
        }
        if (null != this.sTabName) {
            _os.write(this.sTabName, 1);
        }
        if (null != this.sTabImage) {
            _os.write(this.sTabImage, 2);
        }
        if (null != this.sTabFont) {
            _os.write(this.sTabFont, 3);
        }
        _os.write(this.iWeight, 4);

    }

    public static final Creator<NFTVVideoTabItem> CREATOR = new Creator<NFTVVideoTabItem>() {
        @Override
        public NFTVVideoTabItem createFromParcel(Parcel in) {
            byte[] readcontent = in.createByteArray();
            JceInputStream is = new JceInputStream();
            // The array read here must be the one stored by writeToParcel; createByteArray reads
            // back the length-prefixed array that writeByteArray wrote.
            is.warp(readcontent);
            NFTVVideoTabItem struct = new NFTVVideoTabItem();
            struct.readFrom(is);
            return struct;
        }

        @Override
        public NFTVVideoTabItem[] newArray(int size) {
            return new NFTVVideoTabItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] writeByte = _os.toByteArray();
        dest.writeByteArray(writeByte);
    }
}
