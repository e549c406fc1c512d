/*
 * Holds a request of a UserId, a long and an int, and moves it between JCE bytes and Android
 * parcels under tags 0, 1 and 2. Every store goes through setTId, setPid and setEntryTs, both in
 * the constructors and in readFrom, so any logic added to a setter also runs during decoding.
 * writeToParcel and CREATOR carry the JCE bytes as one byte array, so the two must stay in step.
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

public class GetNFTVLivingStatusReq extends JceStruct implements Cloneable, Parcelable {
    public static final Creator<GetNFTVLivingStatusReq> CREATOR = new Creator<GetNFTVLivingStatusReq>() {
        public GetNFTVLivingStatusReq createFromParcel(Parcel in) {
            byte[] bytes = in.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(bytes);
            GetNFTVLivingStatusReq _t = new GetNFTVLivingStatusReq();
            _t.readFrom(_is);
            return _t;
        }

        public GetNFTVLivingStatusReq[] newArray(int size) {
            return new GetNFTVLivingStatusReq[size];
        }
    };
    /**
     * Shared template for reading tag 0; readFrom builds it lazily on first use.
     */
    public static UserId defaultTId;
    public UserId tId = null;
    public long lPid = 0;
    public int iEntryTs = 0;

    /**
     * Re-applies the initializer values through the setters, leaving tId null and both numbers at
     * 0.
     */
    public GetNFTVLivingStatusReq() {
        setTId(null);
        setPid(this.lPid);
        setEntryTs(this.iEntryTs);
    }

    public GetNFTVLivingStatusReq(UserId tId, long lPid, int iEntryTs) {
        setTId(tId);
        setPid(lPid);
        setEntryTs(iEntryTs);
    }

    public void setEntryTs(int iEntryTs) {
        this.iEntryTs = iEntryTs;
    }

    public void setPid(long lPid) {
        this.lPid = lPid;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer ds = new JceDisplayer(builder, level);
        ds.display(this.tId, "tId");
        ds.display(this.lPid, "lPid");
        ds.display(this.iEntryTs, "iEntryTs");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (null == obj || GetNFTVLivingStatusReq.class != obj.getClass()) {
            return false;
        }
        GetNFTVLivingStatusReq other = (GetNFTVLivingStatusReq) obj;
        // equals and hashCode use the same three fields, so equal objects get equal hashes.
        if (!JceUtil.equals(this.tId, other.tId) || !JceUtil.equals(this.lPid, other.lPid) || !JceUtil.equals(this.iEntryTs, other.iEntryTs)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Arrays.hashCode over three slots [a, b, c] is 31 * (31 * (31 + a) + b) + c, so [0, 0, 0]
        // gives 29791.
        int[] hashes = new int[3];
        hashes[0] = JceUtil.hashCode(this.tId);
        hashes[1] = JceUtil.hashCode(this.lPid);
        hashes[2] = JceUtil.hashCode(this.iEntryTs);
        return Arrays.hashCode(hashes);
    }

    public int describeContents() {
        return 0;
    }

    public void readFrom(JceInputStream _is) {
        if (defaultTId == null) {
            defaultTId = new UserId();
        }
        setTId((UserId) _is.read(defaultTId, 0, false));
        setPid(_is.read(this.lPid, 1, false));
        setEntryTs(_is.read(this.iEntryTs, 2, false));
    }

    public void writeTo(JceOutputStream _os) {
        UserId userId = this.tId;
        // tId is written only when it is non-null, while lPid and iEntryTs are written every time.
        if (userId != null) {
            _os.write(userId, 0);
        }
        _os.write(this.lPid, 1);
        _os.write(this.iEntryTs, 2);
    }

    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        out.writeByteArray(_os.toByteArray());
    }
}
