/*
 * Message holding a UserId, an lVid and an iFreeFlag, encoded under JCE tags 0, 1 and 2. writeTo
 * and readFrom map each field to its tag, and the Parcelable side reuses that same encoding by
 * storing the JCE bytes as one byte array in the Parcel. equals, hashCode and display each cover
 * all three fields.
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

/**
 * 获取视频详情请求类
 */
public class GetNFTVAppVideoInfoReq extends JceStruct implements Cloneable, Parcelable {
    public UserId tId = null;

    public long lVid = 0L;

    public int iFreeFlag = 0;

    /**
     * Leaves every field at its default (tId null, lVid 0, iFreeFlag 0), still routing the values
     * through the setters.
     */
    public GetNFTVAppVideoInfoReq() {
        this.setTId(this.tId);
        this.setLVid(this.lVid);
        this.setIFreeFlag(this.iFreeFlag);
    }

    public GetNFTVAppVideoInfoReq(UserId userId, long lVid, int iFreeFlag) {
        this.setTId(userId);
        this.setLVid(lVid);
        this.setIFreeFlag(iFreeFlag);
    }

    /**
     * Returns the protocol struct name, as opposed to the Java class name returned by
     * fullClassName.
     */
    public String className() {
        return "HUYA.GetNFTVAppVideoInfoReq";
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public long getLVid() {
        return this.lVid;
    }

    public void setLVid(long lVid) {
        this.lVid = lVid;
    }

    public int getIFreeFlag() {
        return this.iFreeFlag;
    }

    public void setIFreeFlag(int iFreeFlag) {
        this.iFreeFlag = iFreeFlag;
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.GetNFTVAppVideoInfoReq";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass instead of using instanceof means an instance of a subclass never
        // equals an instance of this class.
        if (null == o || this.getClass() != o.getClass()) {
            return false;
        }
        GetNFTVAppVideoInfoReq other = (GetNFTVAppVideoInfoReq) o;
        return (JceUtil.equals(this.tId, other.tId)
                && JceUtil.equals(this.lVid, other.lVid)
                && JceUtil.equals(this.iFreeFlag, other.iFreeFlag));
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal objects always produce equal
        // hashes.
        int[] result = new int[]{
                JceUtil.hashCode(this.tId),
                JceUtil.hashCode(this.lVid),
                JceUtil.hashCode(this.iFreeFlag)
        };
        return Arrays.hashCode(result);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Delegates to the superclass copy; if that throws, the exception is swallowed and
            // null is returned.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // A null tId is left out of the stream, while lVid and iFreeFlag are always written; these
        // tag numbers must match those used in readFrom.
        if (null != this.tId) {
            jceOutputStream.write(this.tId, 0);
        }
        jceOutputStream.write(this.lVid, 1);
        jceOutputStream.write(this.iFreeFlag, 2);
    }

    /**
     * Shared prototype passed to the stream when decoding tag 0; it is created on the first
     * readFrom and reused by every instance after that.
     */
    static UserId cache_tId;

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null){
            cache_tId = new UserId();
        }
        // Every read passes false, so a missing tag does not fail decoding; for the primitive
        // fields the current value is passed in as the fallback.
        this.setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        this.setLVid(jceInputStream.read(this.lVid, 1, false));
        this.setIFreeFlag(jceInputStream.read(this.iFreeFlag, 2, false));
    }

    @Override
    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.lVid, "lVid");
        jceDisplayer.display(this.iFreeFlag, "iFreeFlag");
    }

    public static final Parcelable.Creator<GetNFTVAppVideoInfoReq> CREATOR = new Parcelable.Creator<GetNFTVAppVideoInfoReq>() {
        @Override
        public GetNFTVAppVideoInfoReq createFromParcel(Parcel parcel) {
            // Reverses writeToParcel: the single byte array is wrapped in a JCE input stream and
            // decoded into a fresh default instance.
            byte[] byteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(byteArray);
            GetNFTVAppVideoInfoReq jceStruct = new GetNFTVAppVideoInfoReq();
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        @Override
        public GetNFTVAppVideoInfoReq[] newArray(int size) {
            return new GetNFTVAppVideoInfoReq[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Encodes through writeTo, so the parcel carries exactly the bytes that the JCE encoding
        // produces.
        JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

}
