/*
 * Holds a single optional UserId under JCE tag 0. It crosses Android Parcel boundaries by storing
 * its JCE encoding as one byte array, which CREATOR decodes again through readFrom.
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

public class GetNFTVPersonalCenterReq extends JceStruct implements Cloneable, Parcelable {
    @Nullable
    public UserId tId = null;

    /**
     * This is the type prototype for reading tag 0. It is created on the first readFrom and shared
     * by every instance.
     */
    public static UserId defaultTId;

    public static final Creator<GetNFTVPersonalCenterReq> CREATOR = new Creator<GetNFTVPersonalCenterReq>() {
        @Override
        public GetNFTVPersonalCenterReq createFromParcel(Parcel source) {
            // Decodes the byte array written by writeToParcel into a new instance through
            // readFrom.
            byte[] buf = source.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(buf);
            GetNFTVPersonalCenterReq result = new GetNFTVPersonalCenterReq();
            result.readFrom(is);
            return result;
        }

        @Override
        public GetNFTVPersonalCenterReq[] newArray(int size) {
            return new GetNFTVPersonalCenterReq[size];
        }
    };

    public GetNFTVPersonalCenterReq() {
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // This is a shallow copy, so the clone shares the same UserId object as the original.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(this.tId, "tId");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o != null && GetNFTVPersonalCenterReq.class == o.getClass()) {
            GetNFTVPersonalCenterReq t = (GetNFTVPersonalCenterReq) o;
            // Equality and hashCode both depend only on tId, so two instances are equal when their
            // tId values are equal or both null.
            return JceUtil.equals(this.tId, t.tId);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId)});
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (defaultTId == null) {
            defaultTId = new UserId();
        }

        this.tId = (UserId) _is.read(defaultTId, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null tId writes nothing and gives an empty encoding. readFrom accepts that because tag
        // 0 is read as optional.
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream os = new JceOutputStream();
        this.writeTo(os);
        dest.writeByteArray(os.toByteArray());
    }

    public GetNFTVPersonalCenterReq(UserId tId) {
        this.tId = tId;
    }
}
