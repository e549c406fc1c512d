/*
 * Holds a request made of a UserId and a long lVid, written as Jce tags 0 and 1 and read back in
 * the same order. The user id is skipped on write when it is null, while the long is always
 * written. On read, the user id is decoded through a static prototype that is built on first use.
 * Parceling packs this same Jce encoding into one byte array.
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

public class GetNFTVVideoWatermarkReq extends JceStruct implements Cloneable, Parcelable {
    public UserId tId = null;
    public long lVid = 0;

    /**
     * Runs the defaults through the setters, giving a null user id and lVid 0.
     */
    public GetNFTVVideoWatermarkReq() {
        setTId(this.tId);
        setLVid(this.lVid);
    }

    public GetNFTVVideoWatermarkReq(UserId tId, long lVid) {
        setTId(tId);
        setLVid(lVid);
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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetNFTVVideoWatermarkReq other = (GetNFTVVideoWatermarkReq) o;
        // lVid is compared through JceUtil.equals along with the user id, so both must match.
        if (JceUtil.equals(this.tId, other.tId) && JceUtil.equals(this.lVid, other.lVid)) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes the same two fields that equals compares.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lVid)});
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        // Example: tId null with lVid 42 writes only tag 1 carrying 42, and the reader finds tag 0
        // absent.
        UserId userId = this.tId;
        if (userId != null) {
            _os.write(userId, 0);
        }
        _os.write(this.lVid, 1);
    }

    // Prototype used by the stream to decode the user id
    static UserId cache_tId;

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // The prototype is created on the first decode and then shared by all instances of this
        // class.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) _is.read(cache_tId, 0, false));
        // The current lVid is passed as the default, so a missing tag 1 keeps the value already
        // held, 0 on a new instance.
        setLVid(_is.read(this.lVid, 1, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer jd = new JceDisplayer(_os, _level);
        jd.display(this.tId, "tId");
        jd.display(this.lVid, "lVid");
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        // The parcel holds exactly the bytes produced by writeTo.
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        out.writeByteArray(os.toByteArray());
    }

    public static final Parcelable.Creator<GetNFTVVideoWatermarkReq> CREATOR = new Parcelable.Creator<GetNFTVVideoWatermarkReq>() {
        @Override
        public GetNFTVVideoWatermarkReq createFromParcel(Parcel in) {
            byte[] data = in.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(data);
            // A fresh instance means any fields missing from the bytes keep their constructor
            // defaults.
            GetNFTVVideoWatermarkReq result = new GetNFTVVideoWatermarkReq();
            result.readFrom(is);
            return result;
        }

        @Override
        public GetNFTVVideoWatermarkReq[] newArray(int size) {
            return new GetNFTVVideoWatermarkReq[size];
        }
    };

    /**
     * Returns the protocol-side struct name; fullClassName returns the Java name.
     */
    public String className() {
        return "HUYA.GetNFTVVideoWatermarkReq";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.GetNFTVVideoWatermarkReq";
    }
}
