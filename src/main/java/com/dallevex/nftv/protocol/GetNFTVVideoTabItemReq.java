/*
 * Holds a request whose only content is a UserId at tag 0, and converts it to and from the Jce
 * tagged binary format. readFrom mirrors writeTo, and the Parcelable methods carry the same Jce
 * bytes through a parcel, so the tag number is shared by both paths.
 */
package com.dallevex.nftv.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetNFTVVideoTabItemReq extends JceStruct implements Cloneable, Parcelable {
    public UserId tId = null;

    /**
     * Runs the null default through the setter, so both constructors assign tId the same way.
     */
    public GetNFTVVideoTabItemReq() {
        super();
        setTId(tId);
    }

    public GetNFTVVideoTabItemReq(UserId tId) {
        super();
        setTId(tId);
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GetNFTVVideoTabItemReq req = (GetNFTVVideoTabItemReq) o;
        // Equality and hashCode both rest on tId alone.
        return JceUtil.equals(tId, req.tId);
    }

    @Override
    public int hashCode() {
        // Wraps the single field hash in Arrays.hashCode, matching the pattern of the other
        // structs.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(tId)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Delegates to super.clone; null is returned only if that call throws.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }
    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // With tId null nothing is written, so the encoded struct is empty; readFrom accepts that
        // because tag 0 is optional.
        if(null != tId) {
            jceOutputStream.write(tId, 0);
        }
    }

    /**
     * Template UserId shared by all instances and built on the first readFrom, telling the reader
     * which struct type to decode at tag 0.
     */
    static UserId cache_tId;

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // The UserId returned by the reader is stored, not the shared template.
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
    }

    @Override
    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(tId, "tId");
    }

    public static final Parcelable.Creator<GetNFTVVideoTabItemReq> CREATOR = new Parcelable.Creator<GetNFTVVideoTabItemReq>() {

        // Wraps the parcel's byte array in a JceInputStream and decodes it into a new default
        // instance, reversing writeToParcel.
        public GetNFTVVideoTabItemReq createFromParcel(Parcel _source) {
            byte[] data = _source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(data);
            GetNFTVVideoTabItemReq result = new GetNFTVVideoTabItemReq();
            result.readFrom(jceInputStream);
            return result;
        }
        public GetNFTVVideoTabItemReq[] newArray(int size) {
            return new GetNFTVVideoTabItemReq[size];
        }
    };


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Serializes through writeTo and writes the bytes as one array, the form createFromParcel
        // expects.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Jce struct name; fullClassName gives the Java class name instead.
     */
    public String className() {
        return "HUYA.GetNFTVVideoTabItemReq";
    }
    public String fullClassName() {
        return "com.dallevex.nftv.protocol.GetNFTVVideoTabItemReq";
    }
}
