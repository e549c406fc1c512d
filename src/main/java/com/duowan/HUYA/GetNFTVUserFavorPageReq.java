/*
 * Models a request built from a nested UserId, an int content type, a context string and a
 * string-to-string extras map, bound to Jce tags 0 through 3. readFrom decodes those tags in order
 * using two lazily created static templates, one for the UserId struct and one for the map's
 * String types. writeTo emits the same tags but leaves out null references. Parceling reuses that
 * encoding whole: the bytes from writeTo become one parcel array, and CREATOR rebuilds an instance
 * by feeding them to readFrom.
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
import java.util.HashMap;
import java.util.Map;

public class GetNFTVUserFavorPageReq extends JceStruct implements Cloneable, Parcelable {
    // Template instances used by the Jce stream to infer nested types
    public static UserId tIdTemplate;
    public static Map<String, String> mpExtraTemplate;

    public static final Parcelable.Creator<GetNFTVUserFavorPageReq> CREATOR = new Parcelable.Creator<GetNFTVUserFavorPageReq>() {
        @Override // android.os.Parcelable.Creator
        public GetNFTVUserFavorPageReq createFromParcel(Parcel parcel) {
            // The array read here is the one that writeToParcel stored.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            GetNFTVUserFavorPageReq getNFTVUserFavorPageReq = new GetNFTVUserFavorPageReq();
            getNFTVUserFavorPageReq.readFrom(jceInputStream);
            return getNFTVUserFavorPageReq;
        }

        @Override // android.os.Parcelable.Creator
        public GetNFTVUserFavorPageReq[] newArray(int size) {
            return new GetNFTVUserFavorPageReq[size];
        }
    };

    @Nullable
    public UserId tId;
    public int iContentType;
    @Nullable
    public String sContext;
    @Nullable
    public Map<String, String> mpExtra;

    /**
     * These defaults leave tId and mpExtra null, so writeTo emits only tags 1 and 2 until both are
     * set.
     */
    public GetNFTVUserFavorPageReq() {
        this.tId = null;
        this.iContentType = 0;
        this.sContext = "";
        this.mpExtra = null;
    }

    /**
     * Keeps the passed UserId and map as given, so later changes the caller makes to them show up
     * in this request.
     */
    public GetNFTVUserFavorPageReq(UserId tId, int iContentType, String sContext, Map<String, String> mpExtra) {
        this.tId = tId;
        this.iContentType = iContentType;
        this.sContext = sContext;
        this.mpExtra = mpExtra;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public Object clone() {
        // Gives null if cloning is refused, instead of throwing.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.iContentType, "iContentType");
        jceDisplayer.display(this.sContext, "sContext");
        jceDisplayer.display(this.mpExtra, "mpExtra");
    }

    @Override // com.duowan.taf.jce.JceStruct
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || GetNFTVUserFavorPageReq.class != obj.getClass()) {
            return false;
        }
        GetNFTVUserFavorPageReq getNFTVUserFavorPageReq = (GetNFTVUserFavorPageReq) obj;
        // Compares all four fields, passing the int through JceUtil.equals as well, and fails on
        // the first mismatch.
        return JceUtil.equals(this.tId, getNFTVUserFavorPageReq.tId) && JceUtil.equals(this.iContentType, getNFTVUserFavorPageReq.iContentType) && JceUtil.equals(this.sContext, getNFTVUserFavorPageReq.sContext) && JceUtil.equals(this.mpExtra, getNFTVUserFavorPageReq.mpExtra);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes the same four fields in tag order, which matches equals.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.iContentType), JceUtil.hashCode(this.sContext), JceUtil.hashCode(this.mpExtra)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // The template for tag 0 is made on first use and shared across all reads.
        if (tIdTemplate == null) {
            tIdTemplate = new UserId();
        }
        this.tId = (UserId) jceInputStream.read(tIdTemplate, 0, false);
        // Passing the current iContentType selects the int read overload for tag 1, and the field
        // is not required.
        this.iContentType = jceInputStream.read(this.iContentType, 1, false);
        this.sContext = jceInputStream.readString(2, false);
        // Built once; its single entry must stay String to String to match the declared type of
        // mpExtra.
        if (mpExtraTemplate == null) {
            mpExtraTemplate = new HashMap<>();
            mpExtraTemplate.put("", "");
        }
        this.mpExtra = (Map) jceInputStream.read(mpExtraTemplate, 3, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
        // The int is always written, even when it is zero.
        jceOutputStream.write(this.iContentType, 1);
        String sContext = this.sContext;
        if (sContext != null) {
            jceOutputStream.write(sContext, 2);
        }
        Map<String, String> mpExtra = this.mpExtra;
        // A null map is skipped entirely, while an empty map is still written under tag 3.
        if (mpExtra != null) {
            jceOutputStream.write(mpExtra, 3);
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        // Each call encodes into a new buffer, so flags do not affect the parcel content.
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
