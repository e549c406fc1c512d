/*
 * Holds a tab's id and display name and converts them to JCE bytes, a Parcel, or debug text.
 * writeTo emits tags 0 and 1 and readFrom reads the same tags. The Parcel path wraps that encoding
 * in one byte array, so both transports share a single format.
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

import java.util.Arrays;

public class NFTVSubTabItem extends JceStruct implements Cloneable, Parcelable {
    @Nullable
    public String sTabId = "";
    @Nullable
    public String sTabName = "";

    public NFTVSubTabItem() {
    }

    public NFTVSubTabItem(String sTabId, String sTabName) {
        this.sTabId = sTabId;
        this.sTabName = sTabName;
    }

    /**
     * This is a shallow copy through Object.clone. Both fields are immutable strings, so the copy
     * and the original do not affect each other.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ignored) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sTabId, "sTabId");
        _ds.display(this.sTabName, "sTabName");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact class match means subclass instances are never equal to this type.
        if (null == o || NFTVSubTabItem.class != o.getClass()) {
            return false;
        }
        NFTVSubTabItem t = (NFTVSubTabItem) o;
        return JceUtil.equals(this.sTabId, t.sTabId) && JceUtil.equals(this.sTabName, t.sTabName);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sTabId), JceUtil.hashCode(this.sTabName)});
    }

    /**
     * Tag numbers must match writeTo. Both reads are optional, so an encoding with a tag missing
     * still decodes.
     */
    public void readFrom(JceInputStream _is) {
        this.sTabId = _is.readString(0, false);
        this.sTabName = _is.readString(1, false);
    }

    /**
     * Null fields produce no tag. A round trip through readFrom then decides what value the reader
     * holds for that field.
     */
    public void writeTo(JceOutputStream _os) {
        String tabId = this.sTabId;
        if (tabId != null) {
            _os.write(tabId, 0);
        }
        String tabName = this.sTabName;
        if (tabName != null) {
            _os.write(tabName, 1);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Parcel transfer relies entirely on writeTo. A field added there is carried across
        // automatically.
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }

    public static final Creator<NFTVSubTabItem> CREATOR = new Creator<NFTVSubTabItem>() {
        @Override
        public NFTVSubTabItem createFromParcel(Parcel source) {
            // This reads the byte array written by writeToParcel and decodes it into a new
            // instance.
            byte[] data = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(data);
            NFTVSubTabItem item = new NFTVSubTabItem();
            item.readFrom(jis);
            return item;
        }

        @Override
        public NFTVSubTabItem[] newArray(int size) {
            return new NFTVSubTabItem[size];
        }
    };
}
