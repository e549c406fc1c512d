/*
 * Carries a connection id string and a map of string keys to string values, and converts them to
 * and from JCE tagged binary data under tags 0 and 1. readFrom decodes the map using a shared
 * one-entry template, and writeTo writes each field only when it is non-null. The Parcel form is
 * the writeTo bytes stored as one byte array, which CREATOR decodes again through readFrom.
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
import java.util.HashMap;
import java.util.Map;

public class NFTVScreenCastNotice extends JceStruct implements Cloneable, Parcelable {
    /**
     * Map template for decoding tag 1. The first readFrom call creates it, and every instance
     * reuses it after that.
     */
    public static Map<String, String> defaultMpKey2Value;
    public static final Creator<NFTVScreenCastNotice> CREATOR = new Creator<NFTVScreenCastNotice>() {
        @Override
        public NFTVScreenCastNotice createFromParcel(Parcel source) {
            byte[] bytes = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bytes);
            NFTVScreenCastNotice t = new NFTVScreenCastNotice();
            t.readFrom(jis);
            return t;
        }

        @Override
        public NFTVScreenCastNotice[] newArray(int size) {
            return new NFTVScreenCastNotice[size];
        }
    };
    //连接id
    @Nullable
    public String sConnectionId = "";
    //通知内容
    @Nullable
    public Map<String, String> mpKey2Value = null;

    public NFTVScreenCastNotice() {
    }

    @Override
    public Object clone() {
        // Object.clone is shallow, so the clone and this instance share one mpKey2Value map, and a
        // put on either is seen by both.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ignored) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.sConnectionId, "sConnectionId");
        jceDisplayer.display(this.mpKey2Value, "mpKey2Value");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o) {
            return false;
        }
        if (NFTVScreenCastNotice.class != o.getClass()) {
            return false;
        }
        NFTVScreenCastNotice other = (NFTVScreenCastNotice) o;
        // Both fields must match, and the map is compared as a whole; hashCode below hashes the
        // same two fields.
        return JceUtil.equals(this.sConnectionId, other.sConnectionId)
                && JceUtil.equals(this.mpKey2Value, other.mpKey2Value);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sConnectionId),
                JceUtil.hashCode(this.mpKey2Value)});
    }

    @Override
    public void readFrom(JceInputStream jis) {
        this.sConnectionId = jis.readString(0, false);
        if (defaultMpKey2Value == null) {
            defaultMpKey2Value = new HashMap<String, String>();
            // The single entry gives the reader the key and value types, both String, for the map
            // at tag 1.
            defaultMpKey2Value.put("", "");
        }
        this.mpKey2Value = (Map) jis.read(defaultMpKey2Value, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        // A null id or map is left out, so its tag is absent from the bytes; with both fields null
        // the output is empty.
        if (this.sConnectionId != null) {
            jos.write(this.sConnectionId, 0);
        }
        if (this.mpKey2Value != null) {
            jos.write(this.mpKey2Value, 1);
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

    public NFTVScreenCastNotice(String sConnectionId, Map<String, String> mpKey2Value) {
        this.sConnectionId = sConnectionId;
        this.mpKey2Value = mpKey2Value;
    }

}
