/*
 * Holds a request made of a UserId, a long lPid and an int iGid, and converts it to and from the
 * JCE tagged binary form with tags 0, 1 and 2 in that order. writeTo and readFrom must keep those
 * tags in step for the fields to round-trip. Parcel support stores the JCE bytes as one byte array
 * and rebuilds the struct from them through readFrom.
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
 * 获取直播间watermark坐标的Req
 */
public class GetNFTVLiveWatermarkReq extends JceStruct
        implements Cloneable, Parcelable {
    /**
     * Reads back the one byte array written by writeToParcel and decodes it into a new instance
     * through readFrom.
     */
    public static final Creator<GetNFTVLiveWatermarkReq> CREATOR = new
            Creator<GetNFTVLiveWatermarkReq>() {
                public GetNFTVLiveWatermarkReq createFromParcel(Parcel parcel) {
                    byte[] bs = parcel.createByteArray();
                    JceInputStream stream = new JceInputStream();
                    stream.warp(bs);
                    GetNFTVLiveWatermarkReq req = new GetNFTVLiveWatermarkReq();
                    req.readFrom(stream);
                    return req;
                }

                public GetNFTVLiveWatermarkReq[] newArray(int size) {
                    return new GetNFTVLiveWatermarkReq[size];
                }
            };
    public UserId tId;
    public long lPid;
    public int iGid;
    /**
     * Template shared by all instances; readFrom creates it once so that tag 0 decodes as a
     * UserId.
     */
    static UserId cache_tId;

    public GetNFTVLiveWatermarkReq() {
        this.tId = null;
        this.lPid = 0L;
        this.iGid = 0;
    }

    /**
     * Defaults are set before the setters store the arguments, so a null tId stays null.
     */
    public GetNFTVLiveWatermarkReq(UserId tId, long lPid, int iGid) {
        this.tId = null;
        this.lPid = 0L;
        this.iGid = 0;
        this.setTId(tId);
        this.setLPid(lPid);
        this.setIGid(iGid);
    }

    public String className() {
        return "HUYA.GetNFTVLiveWatermarkReq";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.GetNFTVLiveWatermarkReq";
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public long getLPid() {
        return this.lPid;
    }

    public void setLPid(long lPid) {
        this.lPid = lPid;
    }

    public int getIGid() {
        return this.iGid;
    }

    public void setIGid(int iGid) {
        this.iGid = iGid;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            GetNFTVLiveWatermarkReq other = (GetNFTVLiveWatermarkReq) o;
            // Fields are compared in the order tId, lPid, iGid, and the first mismatch returns
            // false.
            return !JceUtil.equals(this.tId, other.tId) ? false : (!JceUtil.equals(this.lPid, other.lPid) ? false : JceUtil.equals(this.iGid, other.iGid));
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal requests share a hash.
        int[] value = new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lPid), JceUtil.hashCode(this.iGid)};
        return Arrays.hashCode(value);
    }

    public Object clone() {
        try {
            return (GetNFTVLiveWatermarkReq) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public void writeTo(JceOutputStream stream) {
        // Only tId can be left out; lPid and iGid are always written, and are 0 when unset.
        if (null != this.tId) {
            stream.write(this.tId, 0);
        }

        stream.write(this.lPid, 1);
        stream.write(this.iGid, 2);
    }

    public void readFrom(JceInputStream stream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }

        UserId userId = (UserId) stream.read(cache_tId, 0, false);
        this.setTId(userId);
        // Each primitive field passes its current value as the default, so a missing tag leaves
        // that field as it was, which is 0L or 0 on a new instance.
        this.setLPid(stream.read(this.lPid, 1, false));
        this.setIGid(stream.read(this.iGid, 2, false));
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.lPid, "lPid");
        displayer.display(this.iGid, "iGid");
    }

    public int describeContents() {
        return 0;
    }

    /**
     * flags are ignored; the parcel receives the JCE encoding as one byte array.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }
}
