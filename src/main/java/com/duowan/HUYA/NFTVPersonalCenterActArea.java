/*
 * Carries an int iIsShow, a title string and a list of NFTVPersonalCenterActAreaItem entries, and
 * converts them to and from JCE tagged binary data. readFrom and writeTo pair each field with a
 * fixed tag (0, 1, 2). The Parcelable path wraps the writeTo bytes in one byte array, which
 * CREATOR hands back to readFrom, so the tags and types in the two methods must stay matched.
 * equals and hashCode cover the same three fields.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class NFTVPersonalCenterActArea extends JceStruct implements Cloneable, Parcelable {
    /**
     * Element template for decoding vItem. The first readFrom call creates it, and every instance
     * shares it after that.
     */
    public static ArrayList<NFTVPersonalCenterActAreaItem> defaultVItem;
    public static final Creator<NFTVPersonalCenterActArea> CREATOR = new Creator<NFTVPersonalCenterActArea>() {
        @Override
        public NFTVPersonalCenterActArea createFromParcel(Parcel source) {
            // Undoes writeToParcel: the parcel holds one byte array of JCE data, which is wrapped
            // in a stream and decoded into a new instance.
            byte[] bytes = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bytes);
            NFTVPersonalCenterActArea t = new NFTVPersonalCenterActArea();
            t.readFrom(jis);
            return t;
        }

        @Override
        public NFTVPersonalCenterActArea[] newArray(int size) {
            return new NFTVPersonalCenterActArea[size];
        }
    };
    public int iIsShow = 0;
    @Nullable
    public String sTitle = "";
    @Nullable
    public ArrayList<NFTVPersonalCenterActAreaItem> vItem = null;

    public NFTVPersonalCenterActArea() {
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone gives a shallow copy, so the clone shares this instance's vItem list
            // and the items in it.
            o = super.clone();
        } catch (CloneNotSupportedException ignored) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.iIsShow, "iIsShow");
        jceDisplayer.display(this.sTitle, "sTitle");
        jceDisplayer.display(this.vItem, "vItem");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o) {
            return false;
        }
        // Requires the exact class, so a subclass never compares equal, even with identical
        // fields.
        if (NFTVPersonalCenterActArea.class != o.getClass()) {
            return false;
        }
        NFTVPersonalCenterActArea other = (NFTVPersonalCenterActArea) o;
        return JceUtil.equals(this.iIsShow, other.iIsShow)
                && JceUtil.equals(this.sTitle, other.sTitle)
                && JceUtil.equals(this.vItem, other.vItem);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iIsShow),
                JceUtil.hashCode(this.sTitle),
                JceUtil.hashCode(this.vItem)});
    }

    @Override
    public void readFrom(JceInputStream jis) {
        // The current value is passed as the fallback, so a missing tag 0 leaves iIsShow
        // unchanged. On an instance built by CREATOR that value is 0.
        this.iIsShow = jis.read(this.iIsShow, 0, false);
        this.sTitle = jis.readString(1, false);
        // One element is enough to show the reader which type to decode each list entry of tag 2
        // into.
        if (defaultVItem == null) {
            defaultVItem = new ArrayList<NFTVPersonalCenterActAreaItem>();
            defaultVItem.add(new NFTVPersonalCenterActAreaItem());
        }
        this.vItem = (ArrayList) jis.read(defaultVItem, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        jos.write(this.iIsShow, 0);
        // Null fields are skipped, so their tag is absent from the output; iIsShow is always
        // written.
        if (this.sTitle != null) {
            jos.write(this.sTitle, 1);
        }
        if (this.vItem != null) {
            jos.write(this.vItem, 2);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        dest.writeByteArray(jos.toByteArray());
    }

    public NFTVPersonalCenterActArea(int iIsShow, String sTitle, ArrayList<NFTVPersonalCenterActAreaItem> vItem) {
        this.iIsShow = iIsShow;
        this.sTitle = sTitle;
        this.vItem = vItem;
    }

}
