/*
 * Encodes a request for one page of a list as a JCE struct, with a UserId under tag 0 and a page
 * index under tag 1. writeTo and readFrom must keep those tag numbers identical. The Parcelable
 * methods carry the object as a single byte array holding that encoding and rebuild it through
 * readFrom. cache_tId is a class-level template that readFrom creates once and shares across
 * instances to name the type of tag 0.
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

public class GetNFTVLiveListReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Shared UserId template used only to tell the stream what to decode for tag 0; built lazily
     * in readFrom.
     */
    static UserId cache_tId;
    /**
     * Reads back the one byte array that writeToParcel stored and decodes it through readFrom.
     */
    public static final Creator<GetNFTVLiveListReq> CREATOR = new Creator<GetNFTVLiveListReq>() {
        public GetNFTVLiveListReq createFromParcel(Parcel parcel) {
            byte[] byteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(byteArray);
            GetNFTVLiveListReq getNFTVLiveListReq = new GetNFTVLiveListReq();
            getNFTVLiveListReq.readFrom(jceInputStream);
            return getNFTVLiveListReq;
        }

        public GetNFTVLiveListReq[] newArray(int size) {
            return new GetNFTVLiveListReq[size];
        }
    };
    public int iPageIndex = 0;
    public UserId tId = null;

    public int describeContents() {
        return 0;
    }

    /**
     * Keeps the initial values, so tId is null and iPageIndex is 0 until set.
     */
    public GetNFTVLiveListReq() {
        setTId(this.tId);
        setIPageIndex(this.iPageIndex);
    }

    public GetNFTVLiveListReq(UserId tId, int iPageIndex) {
        setTId(tId);
        setIPageIndex(iPageIndex);
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public int getIPageIndex() {
        return this.iPageIndex;
    }

    public void setIPageIndex(int iPageIndex) {
        this.iPageIndex = iPageIndex;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetNFTVLiveListReq getNFTVLiveListReq = (GetNFTVLiveListReq) obj;
        // Matches only the exact same class with an equal tId and page index.
        if (!JceUtil.equals(this.tId, getNFTVLiveListReq.tId) || !JceUtil.equals(this.iPageIndex, getNFTVLiveListReq.iPageIndex)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Two field hashes a and b give 31*(31+a)+b; for example, a=1 and b=3 give 995.
        return Arrays.hashCode(new int[]{JceUtil.hashCode((Object) this.tId), JceUtil.hashCode(this.iPageIndex)});
    }

    public String className() {
        return "HUYA.GetNFTVLiveListReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetNFTVLiveListReq";
    }

    /**
     * Shallow copy; the UserId object is shared, so changes made to it through either copy are
     * seen by both.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            // not reached, the class implements Cloneable
        }
        return o;
    }

    /**
     * tId is written only when present, but the page index is always written, so page 0 still
     * appears in the encoding.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.tId != null) {
            jceOutputStream.write((JceStruct) this.tId, 0);
        }
        jceOutputStream.write(this.iPageIndex, 1);
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) jceInputStream.read((JceStruct) cache_tId, 0, false));
        // The existing iPageIndex is the fallback when tag 1 is absent, so a default-constructed
        // request decodes a missing index as 0.
        setIPageIndex(jceInputStream.read(this.iPageIndex, 1, false));
    }

    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display((JceStruct) this.tId, "tId");
        jceDisplayer.display(this.iPageIndex, "iPageIndex");
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
