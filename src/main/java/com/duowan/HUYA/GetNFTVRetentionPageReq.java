/*
 * Carries one optional UserId as a JCE-encoded request struct and lets it cross Android process
 * boundaries as a Parcelable. writeTo and readFrom both put tId at tag 0, so the two must stay in
 * step. The Parcelable path wraps those same bytes: writeToParcel produces one byte array, and
 * CREATOR decodes it back through readFrom on a fresh instance.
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

public class GetNFTVRetentionPageReq extends JceStruct implements Cloneable, Parcelable {

    /**
     * Template instance passed to the stream when decoding tag 0. It is created on the first
     * readFrom and then shared by every instance of this class.
     */
    public static UserId cache_tId;
    @Nullable
    public UserId tId = null;

    public GetNFTVRetentionPageReq() {
    }

    public GetNFTVRetentionPageReq(UserId tId) {
        this.tId = tId;
    }

    /**
     * Returns super.clone(), or null if that throws CloneNotSupportedException, because the empty
     * catch leaves o unchanged.
     */
    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }

        return o;
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.tId, "tId");
    }

    /**
     * Equal only to an object of exactly this class, so a subclass never matches, whose tId
     * compares equal through JceUtil.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (null != o && GetNFTVRetentionPageReq.class == o.getClass()) {
            GetNFTVRetentionPageReq t = (GetNFTVRetentionPageReq) o;
            return JceUtil.equals(this.tId, t.tId);
        } else {
            return false;
        }
    }

    /**
     * Hashes a one-element array of field hashes, so the result is 31 + h for a tId hash of h; for
     * example, h = 7 gives 38.
     */
    public int hashCode() {
        int[] __g_hash = new int[]{JceUtil.hashCode(this.tId)};
        return Arrays.hashCode(__g_hash);
    }

    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }

        // The false flag marks tag 0 as optional in the stream.
        this.tId = (UserId) _is.read(cache_tId, 0, false);
    }

    public void writeTo(JceOutputStream _os) {
        // A null tId is left out entirely, so a reader sees tag 0 as absent.
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }

    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Parcelable.Creator<GetNFTVRetentionPageReq> CREATOR = new Parcelable.Creator<GetNFTVRetentionPageReq>() {
        public GetNFTVRetentionPageReq createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(bytes);
            GetNFTVRetentionPageReq _jce = new GetNFTVRetentionPageReq();
            _jce.readFrom(_is);
            return _jce;
        }

        public GetNFTVRetentionPageReq[] newArray(int size) {
            return new GetNFTVRetentionPageReq[size];
        }
    };
}
