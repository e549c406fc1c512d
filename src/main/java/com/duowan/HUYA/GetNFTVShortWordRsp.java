/*
 * Represents a response that carries a message and a short-word string. It has no nested types, so
 * it keeps no static templates. Both strings are read and written under Jce tags 0 and 1, and
 * parceling wraps that same encoding in a single byte array. equals, hashCode and display each
 * walk the two fields in tag order.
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

public class GetNFTVShortWordRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * At its current position, the parcel must hold the byte array written by writeToParcel.
     */
    public static final Parcelable.Creator<GetNFTVShortWordRsp> CREATOR = new Parcelable.Creator<GetNFTVShortWordRsp>() {
        @Override // android.os.Parcelable.Creator
        public GetNFTVShortWordRsp createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            GetNFTVShortWordRsp getNFTVShortWordRsp = new GetNFTVShortWordRsp();
            getNFTVShortWordRsp.readFrom(jceInputStream);
            return getNFTVShortWordRsp;
        }

        @Override // android.os.Parcelable.Creator
        public GetNFTVShortWordRsp[] newArray(int size) {
            return new GetNFTVShortWordRsp[size];
        }
    };

    @Nullable
    public String sMessage;
    @Nullable
    public String sShortWord;

    /**
     * Both strings default to empty rather than null, so a default instance still writes both
     * tags.
     */
    public GetNFTVShortWordRsp() {
        this.sMessage = "";
        this.sShortWord = "";
    }

    public GetNFTVShortWordRsp(String sMessage, String sShortWord) {
        this.sMessage = sMessage;
        this.sShortWord = sShortWord;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public Object clone() {
        // Yields null instead of propagating CloneNotSupportedException.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.sMessage, "sMessage");
        jceDisplayer.display(this.sShortWord, "sShortWord");
    }

    @Override // com.duowan.taf.jce.JceStruct
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || GetNFTVShortWordRsp.class != obj.getClass()) {
            return false;
        }
        GetNFTVShortWordRsp getNFTVShortWordRsp = (GetNFTVShortWordRsp) obj;
        // JceUtil.equals compares each field pair, and both pairs must match.
        return JceUtil.equals(this.sMessage, getNFTVShortWordRsp.sMessage) && JceUtil.equals(this.sShortWord, getNFTVShortWordRsp.sShortWord);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Combines the per-field hashes with Arrays.hashCode, so field order affects the result.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.sShortWord)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Reads the tags in the same order writeTo emits them; the false argument marks each field
        // as not required.
        this.sMessage = jceInputStream.readString(0, false);
        this.sShortWord = jceInputStream.readString(1, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        String sMessage = this.sMessage;
        // Null strings are simply not written.
        if (sMessage != null) {
            jceOutputStream.write(sMessage, 0);
        }
        String sShortWord = this.sShortWord;
        if (sShortWord != null) {
            jceOutputStream.write(sShortWord, 1);
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // writeTo runs into a fresh buffer on each call, so flags have no effect on the bytes
        // produced.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
