/*
 * Holds a request made of a UserId at tag 0 and a long video id at tag 1, and converts it to and
 * from the Jce tagged binary format. readFrom mirrors writeTo tag for tag. The Parcelable methods
 * move the same Jce bytes through a parcel, so a tag change affects both encodings.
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

public class GetNFTVVideoAuditReq extends JceStruct implements Cloneable, Parcelable {

    public UserId tId = null;
    public long  lVid = 0;  // 视频vid

    /**
     * Passes the defaults, a null tId and a zero lVid, through the setters, so both constructors
     * share one assignment path.
     */
    public GetNFTVVideoAuditReq() {
        super();
        setTId(tId);
        setLVid(lVid);
    }

    /**
     * Keeps the given UserId by reference; it is not copied.
     */
    public GetNFTVVideoAuditReq(UserId tId, long lVid) {
        super();
        setTId(tId);
        setLVid(lVid);
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public long getLVid() {
        return lVid;
    }

    public void setLVid(long lVid) {
        this.lVid = lVid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GetNFTVVideoAuditReq req = (GetNFTVVideoAuditReq) o;
        // Field-by-field comparison over the same two fields that hashCode uses.
        return JceUtil.equals(tId, req.tId)
                && JceUtil.equals(lVid, req.lVid);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(tId),
                JceUtil.hashCode(lVid)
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
        // A null tId is left out of the stream; because readFrom reads tag 0 as optional, the
        // encoded form still decodes.
        if(null != tId) {
            jceOutputStream.write(tId, 0);
        }
        jceOutputStream.write(lVid, 1);
    }

    /**
     * Template UserId shared by all instances and created on the first readFrom; it tells the
     * reader which struct type to decode at tag 0.
     */
    static UserId cache_tId;

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Both tags are optional; if tag 1 is missing, the current lVid is passed as the fallback,
        // which is 0 on a fresh instance.
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        setLVid(jceInputStream.read(lVid, 1, false));
    }

    @Override
    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(tId, "tId");
        jceDisplayer.display(lVid, "lVid");
    }

    public static final Parcelable.Creator<GetNFTVVideoAuditReq> CREATOR = new Parcelable.Creator<GetNFTVVideoAuditReq>() {

        // Wraps the parcel's byte array in a JceInputStream and decodes it into a new default
        // instance, reversing writeToParcel.
        public GetNFTVVideoAuditReq createFromParcel(Parcel _source) {
            byte[] data = _source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(data);
            GetNFTVVideoAuditReq result = new GetNFTVVideoAuditReq();
            result.readFrom(jceInputStream);
            return result;
        }

        public GetNFTVVideoAuditReq[] newArray(int size) {
            return new GetNFTVVideoAuditReq[size];
        }
    };


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Serializes through writeTo, so the parcel form and the Jce form stay identical.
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
        return "HUYA.GetNFTVVideoAuditReq";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.GetNFTVVideoAuditReq";
    }

}
