/*
 * Holds one search suggestion as three strings and converts it to JCE binary form, an Android
 * Parcel, or indented debug text. writeTo and readFrom fix the wire layout with tags 0 to 2.
 * writeToParcel and CREATOR reuse that layout, so a parcel carries a single JCE byte array instead
 * of separate fields. equals and hashCode both cover all three fields, which keeps them consistent
 * for use in sets and map keys.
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

public class NFTVSearchSuggestionItem extends JceStruct implements Cloneable, Parcelable {
    @Nullable
    public String sId = "";
    @Nullable
    public String sKeyword = "";
    @Nullable
    public String sTraceId = "";

    public NFTVSearchSuggestionItem() {
    }

    public NFTVSearchSuggestionItem(String sId, String sKeyword, String sTraceId) {
        this.sId = sId;
        this.sKeyword = sKeyword;
        this.sTraceId = sTraceId;
    }

    /**
     * Object.clone makes a field-by-field shallow copy. Because the class implements Cloneable,
     * the catch branch is not reached. The fields are immutable strings, so sharing them between
     * copies is harmless.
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
        _ds.display(this.sId, "sId");
        _ds.display(this.sKeyword, "sKeyword");
        _ds.display(this.sTraceId, "sTraceId");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact class comparison, rather than instanceof, means a subclass instance never
        // equals an instance of this class.
        if (null == o || NFTVSearchSuggestionItem.class != o.getClass()) {
            return false;
        }
        NFTVSearchSuggestionItem t = (NFTVSearchSuggestionItem) o;
        return JceUtil.equals(this.sId, t.sId) && JceUtil.equals(this.sKeyword, t.sKeyword) && JceUtil.equals(this.sTraceId, t.sTraceId);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sId), JceUtil.hashCode(this.sKeyword), JceUtil.hashCode(this.sTraceId)});
    }

    /**
     * Tags 0, 1 and 2 must stay in step with writeTo. If either side is renumbered, stored or
     * received bytes decode into the wrong fields.
     */
    public void readFrom(JceInputStream _is) {
        this.sId = _is.readString(0, false);
        this.sKeyword = _is.readString(1, false);
        this.sTraceId = _is.readString(2, false);
    }

    /**
     * A null string is left out instead of written, so that field's tag is missing from the
     * output. Every read in readFrom is marked not required, so it accepts the gap.
     */
    public void writeTo(JceOutputStream _os) {
        String id = this.sId;
        if (id != null) {
            _os.write(id, 0);
        }
        String keyword = this.sKeyword;
        if (keyword != null) {
            _os.write(keyword, 1);
        }
        String traceId = this.sTraceId;
        if (traceId != null) {
            _os.write(traceId, 2);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The whole struct is encoded into one JCE byte array, so the parcel layout follows
        // writeTo and there is no separate field-by-field parcel format.
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }

    public static final Creator<NFTVSearchSuggestionItem> CREATOR = new Creator<NFTVSearchSuggestionItem>() {
        @Override
        public NFTVSearchSuggestionItem createFromParcel(Parcel source) {
            // This mirrors writeToParcel. It reads the one byte array back, hands it to the stream
            // through warp, and decodes it into a fresh default instance with readFrom.
            byte[] data = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(data);
            NFTVSearchSuggestionItem item = new NFTVSearchSuggestionItem();
            item.readFrom(jis);
            return item;
        }

        @Override
        public NFTVSearchSuggestionItem[] newArray(int size) {
            return new NFTVSearchSuggestionItem[size];
        }
    };
}
