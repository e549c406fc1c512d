/*
 * JCE-serialised request that carries a UserId and a long lPid. writeTo and readFrom set the
 * layout by tag, with tId under tag 0 and lPid under tag 1. The Parcelable methods reuse that
 * encoding by storing the JCE bytes as one parcel byte array, so a parcel and the wire hold the
 * same bytes. equals and hashCode both go through JceUtil for the two fields.
 */
package com.dallevex.nftv.protocol;

import com.duowan.HUYA.UserId;
import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetNFTVLivingInfoReq extends JceStruct implements Cloneable, Parcelable {

    public com.duowan.HUYA.UserId tId = null;
    public long lPid = 0;

    /**
     * Passes the field defaults (null and 0) to the setters, so no UserId is allocated.
     */
    public GetNFTVLivingInfoReq() {
        setTId(tId);
        setLPid(lPid);
    }

    public GetNFTVLivingInfoReq(com.duowan.HUYA.UserId tId, long lPid) {
        setTId(tId);
        setLPid(lPid);
    }

    public com.duowan.HUYA.UserId getTId() {
        return tId;
    }

    public void setTId(com.duowan.HUYA.UserId tId) {
        this.tId = tId;
    }

    public long getLPid() {
        return lPid;
    }

    public void setLPid(long lPid) {
        this.lPid = lPid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        GetNFTVLivingInfoReq that = (GetNFTVLivingInfoReq) o;

        if (!JceUtil.equals(tId, that.tId)) {
            return false;
        }
        if (!JceUtil.equals(lPid, that.lPid)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(tId),
                JceUtil.hashCode(lPid)});
    }

    @Override
    public Object clone() {
        // Object.clone makes a shallow copy, so the clone shares the same tId object. If
        // CloneNotSupportedException is thrown, null is returned.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null tId is not written, so tag 0 is simply missing from the output; readFrom reads
        // tag 0 as optional for this reason.
        if (null != tId) {
            _os.write(tId, 0);
        }

        _os.write(lPid, 1);

    }

    /**
     * Prototype that tells the reader which struct type to decode for tag 0. It is created on the
     * first readFrom and is shared by all instances.
     */
    static UserId cache_tId;

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // The false argument marks tag 0 as optional, which matches writeTo leaving it out when it
        // is null.
        setTId((UserId) _is.read(cache_tId, 0, false));

        setLPid(_is.read(lPid, 1, false));

    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(lPid, "lPid");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetNFTVLivingInfoReq> CREATOR = new Creator<GetNFTVLivingInfoReq>() {
        @Override
        public GetNFTVLivingInfoReq[] newArray(int size) {
            return new GetNFTVLivingInfoReq[size];
        }

        @Override
        public GetNFTVLivingInfoReq createFromParcel(Parcel source) {
            // Reverses writeToParcel: the one byte array it wrote is wrapped in a JceInputStream
            // and decoded by readFrom into a new instance.
            byte[] vPacket = source.createByteArray();
            JceInputStream bs = new JceInputStream();
            bs.warp(vPacket);

            GetNFTVLivingInfoReq result = new GetNFTVLivingInfoReq();
            result.readFrom(bs);
            return result;
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes through writeTo and stores the result as a single byte array; the flags argument
        // is not used.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        dest.writeByteArray(_os.toByteArray());
    }

    /**
     * Gives the JCE type name without a Java package, unlike fullClassName.
     */
    public String className() {
        return "HUYA.GetNFTVLivingInfoReq";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.GetNFTVLivingInfoReq";
    }
}
