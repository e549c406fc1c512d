/*
 * Wraps a single optional UserId as tag 0 of a JCE struct and passes it through Android parcels as
 * the encoded byte array. readFrom reads tag 0 using a shared template built lazily and stores the
 * result through setTId. When tId is null, writeTo writes nothing, so the parcel then carries an
 * empty byte array.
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

public class GetNFTVMainTabItemReq extends JceStruct implements Cloneable, Parcelable {
    public static final Creator<GetNFTVMainTabItemReq> CREATOR = new Creator<GetNFTVMainTabItemReq>() {
        public GetNFTVMainTabItemReq createFromParcel(Parcel in) {
            byte[] bytes = in.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(bytes);
            GetNFTVMainTabItemReq _t = new GetNFTVMainTabItemReq();
            _t.readFrom(_is);
            return _t;
        }

        public GetNFTVMainTabItemReq[] newArray(int size) {
            return new GetNFTVMainTabItemReq[size];
        }
    };
    public static UserId defaultTId;
    public UserId tId = null;

    public GetNFTVMainTabItemReq() {
        setTId(null);
    }

    public GetNFTVMainTabItemReq(UserId tId) {
        setTId(tId);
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
        new JceDisplayer(builder, level).display(this.tId, "tId");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (null == obj || GetNFTVMainTabItemReq.class != obj.getClass()) {
            return false;
        }
        // Equality depends on tId alone, which matches hashCode hashing only that field.
        if (JceUtil.equals(this.tId, ((GetNFTVMainTabItemReq) obj).tId)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // With one slot, Arrays.hashCode returns 31 + h, so a tId hash of 5 gives 36.
        int[] hashes = new int[1];
        hashes[0] = JceUtil.hashCode(this.tId);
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
    }

    public void writeTo(JceOutputStream _os) {
        UserId userId = this.tId;
        if (userId != null) {
            _os.write(userId, 0);
        }
    }

    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        out.writeByteArray(_os.toByteArray());
    }
}
