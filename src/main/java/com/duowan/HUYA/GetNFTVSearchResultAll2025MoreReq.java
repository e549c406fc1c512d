/*
 * Encodes a follow-up request made of a UserId, a keyword string and an opaque byte array under
 * JCE tags 0, 1 and 2. It is carried through Android Parcels as one encoded byte array. Decoding
 * relies on two static template objects that readFrom creates lazily and then reuses.
 * writeToParcel and CREATOR.createFromParcel mirror each other: the first serializes via writeTo,
 * and the second wraps the bytes in a JceInputStream and calls readFrom on a new instance.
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

public class GetNFTVSearchResultAll2025MoreReq extends JceStruct implements Cloneable, Parcelable {

    /**
     * Decoding template for tag 0, shared by all instances once it has been created.
     */
    public static UserId cache_tId;
    /**
     * Used only in readFrom, as the type template that tells the stream tag 2 holds a byte array.
     */
    public static byte[] cache_vContext;

    @Nullable
    public UserId tId = null;
    @Nullable
    public String sKeyword = "";
    /**
     * Carried at tag 2 in both encodings; nothing in this class looks inside the bytes.
     */
    @Nullable
    public byte[] vContext = null;

    public GetNFTVSearchResultAll2025MoreReq() {
    }

    public GetNFTVSearchResultAll2025MoreReq(UserId tId, String sKeyword, byte[] vContext) {
        this.tId = tId;
        this.sKeyword = sKeyword;
        this.vContext = vContext;
    }

    /**
     * super.clone() supplies the copy, and a CloneNotSupportedException makes this return null.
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
        _os.display(this.sKeyword, "sKeyword");
        _os.display(this.vContext, "vContext");
    }

    /**
     * Requires the exact same class, then compares all three fields with JceUtil, stopping at the
     * first mismatch.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (null != o && GetNFTVSearchResultAll2025MoreReq.class == o.getClass()) {
            GetNFTVSearchResultAll2025MoreReq t = (GetNFTVSearchResultAll2025MoreReq) o;
            return JceUtil.equals(this.tId, t.tId) && JceUtil.equals(this.sKeyword, t.sKeyword) && JceUtil.equals(this.vContext, t.vContext);
        } else {
            return false;
        }
    }

    /**
     * For example, field hashes 1, 2 and 3 give ((31 + 1) * 31 + 2) * 31 + 3 = 30817.
     */
    public int hashCode() {
        int[] __g_hash = new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sKeyword), JceUtil.hashCode(this.vContext)};
        return Arrays.hashCode(__g_hash);
    }

    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }

        this.tId = (UserId) _is.read(cache_tId, 0, false);
        this.sKeyword = _is.readString(1, false);
        // Built only once. A one-byte array holding zero serves as the byte-array template for the
        // read below.
        if (cache_vContext == null) {
            cache_vContext = new byte[1];
            byte zero = 0;
            cache_vContext[0] = zero;
        }

        // Tags 0, 1 and 2 here must stay aligned with writeTo. All three reads pass false, so none
        // of the fields is required.
        this.vContext = _is.read(cache_vContext, 2, false);
    }

    /**
     * Writes only the non-null fields, in ascending tag order. sKeyword starts as an empty string,
     * so a default instance still emits tag 1.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }

        if (this.sKeyword != null) {
            _os.write(this.sKeyword, 1);
        }

        if (this.vContext != null) {
            _os.write(this.vContext, 2);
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

    public static final Parcelable.Creator<GetNFTVSearchResultAll2025MoreReq> CREATOR = new Parcelable.Creator<GetNFTVSearchResultAll2025MoreReq>() {
        public GetNFTVSearchResultAll2025MoreReq createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(bytes);
            GetNFTVSearchResultAll2025MoreReq _jce = new GetNFTVSearchResultAll2025MoreReq();
            _jce.readFrom(_is);
            return _jce;
        }

        public GetNFTVSearchResultAll2025MoreReq[] newArray(int size) {
            return new GetNFTVSearchResultAll2025MoreReq[size];
        }
    };
}
