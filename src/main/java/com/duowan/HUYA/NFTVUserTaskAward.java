/*
 * Describes one task award as a type code, a count, a name and an icon string, with conversions to
 * JCE bytes, a Parcel and debug text. Its fields and tags 0 to 3 are laid out the same as
 * NFTVUserSignAward, but it is a separate class. writeTo always emits the ints and emits the
 * strings only when non-null. readFrom decodes the same tags, and the Parcel creator goes through
 * readFrom, so the two methods must change together.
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

public class NFTVUserTaskAward extends JceStruct implements Cloneable, Parcelable {
    public int iType = 0;
    public int iCount = 0;
    @Nullable
    public String sName = "";
    @Nullable
    public String sIcon = "";

    public NFTVUserTaskAward() {
    }

    public NFTVUserTaskAward(int iType, int iCount, String sName, String sIcon) {
        this.iType = iType;
        this.iCount = iCount;
        this.sName = sName;
        this.sIcon = sIcon;
    }

    /**
     * A shallow copy is enough here, since the fields are primitives and immutable strings.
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
        _ds.display(this.iType, "iType");
        _ds.display(this.iCount, "iCount");
        _ds.display(this.sName, "sName");
        _ds.display(this.sIcon, "sIcon");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Exact class matching keeps this type from ever equalling an NFTVUserSignAward, even when
        // all four fields are the same.
        if (null == o || NFTVUserTaskAward.class != o.getClass()) {
            return false;
        }
        NFTVUserTaskAward t = (NFTVUserTaskAward) o;
        return JceUtil.equals(this.iType, t.iType) && JceUtil.equals(this.iCount, t.iCount) && JceUtil.equals(this.sName, t.sName) && JceUtil.equals(this.sIcon, t.sIcon);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iType), JceUtil.hashCode(this.iCount), JceUtil.hashCode(this.sName), JceUtil.hashCode(this.sIcon)});
    }

    public void readFrom(JceInputStream _is) {
        // Passing the current field value as the default keeps 0 on a fresh instance when tag 0 or
        // 1 is absent.
        this.iType = _is.read(this.iType, 0, false);
        this.iCount = _is.read(this.iCount, 1, false);
        this.sName = _is.readString(2, false);
        this.sIcon = _is.readString(3, false);
    }

    public void writeTo(JceOutputStream _os) {
        // The ints are always present in the output. A null name or icon leaves its tag out, and
        // readFrom then decodes that tag as absent.
        _os.write(this.iType, 0);
        _os.write(this.iCount, 1);
        String name = this.sName;
        if (name != null) {
            _os.write(name, 2);
        }
        String icon = this.sIcon;
        if (icon != null) {
            _os.write(icon, 3);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The JCE encoding from writeTo becomes the entire parcel payload, stored as one byte
        // array.
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }

    public static final Creator<NFTVUserTaskAward> CREATOR = new Creator<NFTVUserTaskAward>() {
        @Override
        public NFTVUserTaskAward createFromParcel(Parcel source) {
            // This must read the same single byte array that writeToParcel wrote, then decode it
            // with readFrom into a new instance.
            byte[] data = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(data);
            NFTVUserTaskAward item = new NFTVUserTaskAward();
            item.readFrom(jis);
            return item;
        }

        @Override
        public NFTVUserTaskAward[] newArray(int size) {
            return new NFTVUserTaskAward[size];
        }
    };
}
