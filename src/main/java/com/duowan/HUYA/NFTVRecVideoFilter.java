/*
 * Wraps a single long user id, lUid, in a JCE struct stored under tag 0. It has the usual Parcel
 * round trip: writeToParcel saves the writeTo bytes as one byte array, and CREATOR decodes them
 * back through readFrom. Every assignment goes through setLUid.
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

public class NFTVRecVideoFilter extends JceStruct implements Cloneable, Parcelable {
    public static final Creator<NFTVRecVideoFilter> CREATOR = new Creator<NFTVRecVideoFilter>() {
        @Override
        public NFTVRecVideoFilter createFromParcel(Parcel source) {
            byte[] bytes = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bytes);
            NFTVRecVideoFilter t = new NFTVRecVideoFilter();
            t.readFrom(jis);
            return t;
        }

        @Override
        public NFTVRecVideoFilter[] newArray(int size) {
            return new NFTVRecVideoFilter[size];
        }
    };
    /**
     * 用户uid
     */
    public long lUid = 0;

    public NFTVRecVideoFilter() {
        // Re-stores the initial 0 through the setter, so a default instance holds lUid 0.
        setLUid(this.lUid);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ignored) {
        }
        return o;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.lUid, "lUid");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o) {
            return false;
        }
        // Exact class check, so a subclass instance is never equal.
        if (NFTVRecVideoFilter.class != o.getClass()) {
            return false;
        }
        NFTVRecVideoFilter other = (NFTVRecVideoFilter) o;
        // Compares the single id: two filters with the same lUid are equal, and they also hash
        // alike through the hashCode below.
        return JceUtil.equals(this.lUid, other.lUid);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lUid)});
    }

    @Override
    public void readFrom(JceInputStream jis) {
        // The current lUid is passed as the fallback, so when tag 0 is missing the value stays as
        // it was. After CREATOR builds a fresh instance, that value is 0.
        setLUid(jis.read(this.lUid, 0, false));
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        // Always written, even when it is 0, so every encoded filter carries tag 0.
        jos.write(this.lUid, 0);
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

    public NFTVRecVideoFilter(long lUid) {
        setLUid(lUid);
    }

}
