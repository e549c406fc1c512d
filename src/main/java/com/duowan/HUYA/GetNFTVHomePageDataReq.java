/*
 * Request for NFTV home page data that carries only a user identity at tag 0. It can be written as
 * JCE bytes and also passed through an Android Parcel. In the Parcel form, writeToParcel runs
 * writeTo and stores the bytes as one array. CREATOR reads that array back, points a
 * JceInputStream at it and fills a fresh instance with readFrom, so both directions depend on the
 * same tag layout.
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

public class GetNFTVHomePageDataReq extends JceStruct implements Cloneable, Parcelable {

    public UserId tId;

    public GetNFTVHomePageDataReq() {
        this.tId = null;
    }

    public GetNFTVHomePageDataReq(UserId tId) {
        this.tId = null;
        this.tId = tId;
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetNFTVHomePageDataReq n = (GetNFTVHomePageDataReq) o;
        return JceUtil.equals(this.tId, n.tId);
    }

    public int hashCode() {
        // Wraps the JceUtil hash of tId in a one-element array, so requests with equal tId values
        // get equal hashes, matching equals.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId)});
    }

    public Object clone() {
        Object o = null;
        try {
            o = (GetNFTVHomePageDataReq) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.tId != null) {
            // The cast selects the struct overload. A null tId writes nothing, and it reads back
            // as an absent optional tag.
            jceOutputStream.write((JceStruct) this.tId, 0);
        }
    }

    /**
     * Template that tells readFrom to decode tag 0 as a UserId. It is shared by every instance and
     * built on the first read.
     */
    static UserId cache_tId;

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) jceInputStream.read((JceStruct) cache_tId, 0, false));
    }

    public void display(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).display((JceStruct) this.tId, "tId");
    }

    public String className() {
        return "HUYA.GetNFTVHomePageDataReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetNFTVHomePageDataReq";
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only a byte array and no special objects such as file
        // descriptors.
        return 0;
    }

    public static final Parcelable.Creator<GetNFTVHomePageDataReq> CREATOR =
            new Parcelable.Creator<GetNFTVHomePageDataReq>() {
        @Override
        public GetNFTVHomePageDataReq createFromParcel(Parcel in) {
            // Reads the single byte array that writeToParcel wrote, so the two methods must keep
            // the same order.
            byte[] b = in.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            // Points the stream at the parcel bytes before readFrom decodes tag 0.
            jceInputStream.warp(b);
            GetNFTVHomePageDataReq typeThis = new GetNFTVHomePageDataReq();
            typeThis.readFrom(jceInputStream);
            return typeThis;
        }

        @Override
        public GetNFTVHomePageDataReq[] newArray(int size) {
            // Returns an array of the requested size with every slot null, as Parcelable.Creator
            // requires.
            return new GetNFTVHomePageDataReq[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each call encodes into a fresh stream, so parcels never share buffer state.
        JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
