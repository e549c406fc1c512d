/*
 * Holds a UserId under JCE tag 0 and a long lSeed under tag 2, with tag 1 unused in both readFrom
 * and writeTo. Android parcels carry the JCE encoding as a single byte array, so writeToParcel and
 * CREATOR rely on writeTo and readFrom staying in step.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetNFTVPaidCollectionListReq extends JceStruct implements Cloneable, Parcelable {
    public static UserId tIdTemplate;
    @Nullable
    public UserId tId = null;
    /**
     * Primitive, so writeTo always emits tag 2, including the default 0.
     */
    public long lSeed = 0L;
    public static final Creator<GetNFTVPaidCollectionListReq> CREATOR = new Creator<GetNFTVPaidCollectionListReq>() {
        @Override
        public GetNFTVPaidCollectionListReq createFromParcel(Parcel p) {
            byte[] barr = p.createByteArray();
            JceInputStream jceIS = new JceInputStream();
            jceIS.warp(barr);
            GetNFTVPaidCollectionListReq jceOut = new GetNFTVPaidCollectionListReq();
            jceOut.readFrom(jceIS);
            return jceOut;
        }

        @Override
        public GetNFTVPaidCollectionListReq[] newArray(int size) {
            return new GetNFTVPaidCollectionListReq[size];
        }
    };

    public GetNFTVPaidCollectionListReq() {
    }

    public Object clone() {
        Object o = null;
        try {
            // If super.clone throws, the exception is swallowed and null is returned.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }
        return o;
    }

    public void display(StringBuilder sb, int l) {
        JceDisplayer jd = new JceDisplayer(sb, l);
        jd.display(this.tId, "tId");
        jd.display(this.lSeed, "lSeed");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (null != o && o.getClass() == GetNFTVPaidCollectionListReq.class) {
            GetNFTVPaidCollectionListReq t = (GetNFTVPaidCollectionListReq)o;
            // Requires the exact class, so a subclass with the same tId and lSeed is still
            // unequal.
            return JceUtil.equals(this.tId, t.tId) && JceUtil.equals(this.lSeed, t.lSeed);
        } else {
            return false;
        }
    }

    public int hashCode() {
        // With two fields, Arrays.hashCode gives (31 + h0) * 31 + h1, that is 961 + 31*h0 + h1,
        // where h0 and h1 are the tId and lSeed hashes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lSeed)});
    }

    public void readFrom(JceInputStream _is) {
        if (tIdTemplate == null) {
            tIdTemplate = new UserId();
        }

        this.tId = (UserId)_is.read(tIdTemplate, 0, false);
        // Uses tag 2, not 1, matching writeTo; renumbering only one side would break decoding of
        // lSeed.
        this.lSeed = _is.read(this.lSeed, 2, false);
    }

    public void writeTo(JceOutputStream _os) {
        if (tId != null) {
            _os.write(this.tId, 0);
        }

        _os.write(this.lSeed, 2);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel p, int flags) {
        JceOutputStream jceOS = new JceOutputStream();
        this.writeTo(jceOS);
        byte[] barr = jceOS.toByteArray();
        p.writeByteArray(barr);
    }

    /**
     * tId is stored as given; if it is null, writeTo simply omits tag 0.
     */
    public GetNFTVPaidCollectionListReq(UserId tId, long lSeed) {
        this.tId = tId;
        this.lSeed = lSeed;
    }
}
