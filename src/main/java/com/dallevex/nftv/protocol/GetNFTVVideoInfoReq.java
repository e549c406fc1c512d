/*
 * Holds a paged request, a UserId plus an int page index and page size at tags 0 to 2, and
 * converts it to and from the Jce tagged binary format. readFrom mirrors writeTo tag for tag, and
 * the Parcelable methods pass the same Jce bytes through a parcel. The page values are stored and
 * encoded exactly as set.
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

public class GetNFTVVideoInfoReq extends JceStruct implements Cloneable, Parcelable {
    public UserId tId = null;
    public int  iPageIndex = 0;
    public int  iPageSize = 0;

    /**
     * Runs the defaults, a null tId and zero page index and size, through the setters, so both
     * constructors share one assignment path.
     */
    public GetNFTVVideoInfoReq() {
        super();
        setTId(tId);
        setIPageIndex(iPageIndex);
        setIPageSize(iPageSize);
    }

    /**
     * Stores the arguments unchanged; tId is kept by reference, not copied.
     */
    public GetNFTVVideoInfoReq(UserId tId, int iPageIndex, int iPageSize) {
        super();
        setTId(tId);
        setIPageIndex(iPageIndex);
        setIPageSize(iPageSize);
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public int getIPageIndex() {
        return iPageIndex;
    }

    public void setIPageIndex(int iPageIndex) {
        this.iPageIndex = iPageIndex;
    }

    public int getIPageSize() {
        return iPageSize;
    }

    public void setIPageSize(int iPageSize) {
        this.iPageSize = iPageSize;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GetNFTVVideoInfoReq req = (GetNFTVVideoInfoReq) o;
        // Compares the same three fields that hashCode combines, so equal requests hash alike.
        return JceUtil.equals(tId, req.tId)
                && JceUtil.equals(iPageIndex, req.iPageIndex)
                && JceUtil.equals(iPageSize, req.iPageSize);
    }

    @Override
    public int hashCode() {
        // Mixes the per-field hashes in declaration order with Arrays.hashCode.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(tId),
                JceUtil.hashCode(iPageIndex),
                JceUtil.hashCode(iPageSize)
                        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Delegates to super.clone; null comes back only if that call throws.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }
    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // A null tId is omitted from the stream; readFrom treats tag 0 as optional, so the encoded
        // form still decodes.
        if(null != tId) {
            jceOutputStream.write(tId, 0);
        }
        // The page fields are always written, even when zero.
        jceOutputStream.write(iPageIndex, 1);
        jceOutputStream.write(iPageSize, 2);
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
        // Every tag is read as optional; missing page tags fall back to the current values, which
        // are 0 on a fresh instance.
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        setIPageIndex(jceInputStream.read(iPageIndex, 1, false));
        setIPageSize(jceInputStream.read(iPageSize, 2, false));
    }

    @Override
    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(tId, "tId");
        jceDisplayer.display(iPageIndex, "iPageIndex");
        jceDisplayer.display(iPageSize, "iPageSize");
    }

    public static final Parcelable.Creator<GetNFTVVideoInfoReq> CREATOR = new Parcelable.Creator<GetNFTVVideoInfoReq>() {
        // Wraps the parcel's byte array in a JceInputStream and decodes it into a new default
        // instance, reversing writeToParcel.
        public GetNFTVVideoInfoReq createFromParcel(Parcel _source) {
            byte[] data = _source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(data);
            GetNFTVVideoInfoReq result = new GetNFTVVideoInfoReq();
            result.readFrom(jceInputStream);
            return result;
        }
        public GetNFTVVideoInfoReq[] newArray(int size) {
            return new GetNFTVVideoInfoReq[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Serializes through writeTo and writes the bytes as one array, keeping the parcel and Jce
        // forms identical.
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
        return "HUYA.GetNFTVVideoInfoReq";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.GetNFTVVideoInfoReq";
    }
}
