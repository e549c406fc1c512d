/*
 * Holds a request for video info: a user id, a long video id and an int flag, encoded as a Jce
 * struct with tags 0 to 2. writeTo and readFrom define the wire form, and the Parcelable members
 * reuse them. A parcel holds one byte array of that encoding, and createFromParcel wraps those
 * bytes and calls readFrom. equals and hashCode cover the same three fields.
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

public class GetNFTVAppVideoInfoReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Shared prototype handed to the stream when reading tag 0. It is static, so it is created on
     * the first readFrom and reused by every instance after that.
     */
    public static UserId defaultTId;
    public UserId tId = null;
    public long lVid = 0;
    public int iFreeFlag = 0;

    public GetNFTVAppVideoInfoReq() {
        setTId(tId);
        setLVid(lVid);
        setIFreeFlag(iFreeFlag);
    }

    public void setIFreeFlag(int iFreeFlag) {
        this.iFreeFlag = iFreeFlag;
    }

    public void setLVid(long lVid) {
        this.lVid = lVid;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    /**
     * Returns null instead of throwing if super.clone raises CloneNotSupportedException.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.lVid, "lVid");
        displayer.display(this.iFreeFlag, "iFreeFlag");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || GetNFTVAppVideoInfoReq.class != o.getClass()) {
            return false;
        }
        GetNFTVAppVideoInfoReq t = (GetNFTVAppVideoInfoReq) o;
        return JceUtil.equals(this.tId, t.tId) && JceUtil.equals(this.lVid, t.lVid) && JceUtil.equals(this.iFreeFlag, t.iFreeFlag);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lVid), JceUtil.hashCode(this.iFreeFlag)});
    }

    /**
     * Reads fields in tag order 0, 1, 2, and none is required. For the primitives, the current
     * field value is passed as the fallback for an absent tag.
     */
    public void readFrom(JceInputStream _is) {
        if (defaultTId == null) {
            defaultTId = new UserId();
        }
        setTId((UserId) _is.read(defaultTId, 0, false));
        setLVid(_is.read(this.lVid, 1, false));
        setIFreeFlag(_is.read(this.iFreeFlag, 2, false));
    }

    public void writeTo(JceOutputStream _os) {
        // A null tId is left out, so tag 0 is absent from the stream. For example, tId null, lVid
        // 5 and iFreeFlag 1 writes only tags 1 and 2.
        if (this.tId != null) {
            _os.write((JceStruct) this.tId, 0);
        }
        _os.write(this.lVid, 1);
        _os.write(this.iFreeFlag, 2);
    }

    public static final Creator<GetNFTVAppVideoInfoReq> CREATOR = new Creator() {
        public GetNFTVAppVideoInfoReq createFromParcel(Parcel p) {
            byte[] bytes = p.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(bytes);
            GetNFTVAppVideoInfoReq result = new GetNFTVAppVideoInfoReq();
            result.readFrom(is);
            return result;
        }

        public GetNFTVAppVideoInfoReq[] newArray(int size) {
            return new GetNFTVAppVideoInfoReq[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored; the parcel gets only the encoded bytes, which CREATOR reads back through
     * readFrom.
     */
    public void writeToParcel(Parcel p, int flags) {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        p.writeByteArray(os.toByteArray());
    }

    public GetNFTVAppVideoInfoReq(UserId tId, long lVid, int iFreeFlag) {
        setTId(tId);
        setLVid(lVid);
        setIFreeFlag(iFreeFlag);
    }
}
