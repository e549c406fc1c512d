/*
 * Carries a search request made of a user id, a keyword and an integer type, encoded to and from
 * JCE tagged binary with tags 0, 1 and 2. readFrom and writeTo must use the same tags;
 * writeToParcel and the Parcel creator wrap that encoding as one byte array, and the static
 * cache_tId is a shared decoding sample.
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

public class GetNFTVSearchResultByTypeReq extends JceStruct implements Cloneable, Parcelable {
    @Nullable
    public UserId tId = null;
    @Nullable
    public String sKeyword = "";
    public int iType = 0;
    /**
     * Shared sample UserId, created on the first readFrom, that tells the stream which struct type
     * to decode for tag 0.
     */
    public static UserId cache_tId;
    public static final Creator<GetNFTVSearchResultByTypeReq> CREATOR = new ParcelCreator();

    static class ParcelCreator implements Creator<GetNFTVSearchResultByTypeReq> {
        ParcelCreator() {
        }

        /**
         * Decodes the byte array written by writeToParcel into a new default instance through
         * readFrom.
         */
        public GetNFTVSearchResultByTypeReq createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            GetNFTVSearchResultByTypeReq getNFTVSearchResultByTypeReq = new GetNFTVSearchResultByTypeReq();
            getNFTVSearchResultByTypeReq.readFrom(jceInputStream);
            return getNFTVSearchResultByTypeReq;
        }

        public GetNFTVSearchResultByTypeReq[] newArray(int size) {
            return new GetNFTVSearchResultByTypeReq[size];
        }
    }

    public GetNFTVSearchResultByTypeReq() {
    }

    public int describeContents() {
        return 0;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.sKeyword, "sKeyword");
        jceDisplayer.display(this.iType, "iType");
    }

    /**
     * Matches only exact-class objects whose tId, sKeyword and iType all compare equal under
     * JceUtil; hashCode mixes the same three fields.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || GetNFTVSearchResultByTypeReq.class != obj.getClass()) {
            return false;
        }
        GetNFTVSearchResultByTypeReq getNFTVSearchResultByTypeReq = (GetNFTVSearchResultByTypeReq) obj;
        if (JceUtil.equals(this.tId, getNFTVSearchResultByTypeReq.tId) && JceUtil.equals(this.sKeyword, getNFTVSearchResultByTypeReq.sKeyword) && JceUtil.equals(this.iType, getNFTVSearchResultByTypeReq.iType)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sKeyword), JceUtil.hashCode(this.iType)});
    }

    /**
     * Reads tags 0, 1 and 2 as optional; an absent tag 2 leaves iType at its current value because
     * that value is passed as the default.
     */
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) jceInputStream.read(cache_tId, 0, false);
        this.sKeyword = jceInputStream.readString(1, false);
        this.iType = jceInputStream.read(this.iType, 2, false);
    }

    /**
     * Skips tId or sKeyword when null but always writes iType; for example, new
     * GetNFTVSearchResultByTypeReq(null, "abc", 2) produces tags 1 and 2 only.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        if (this.sKeyword != null) {
            jceOutputStream.write(this.sKeyword, 1);
        }
        jceOutputStream.write(this.iType, 2);
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Keeps the given references as passed; the UserId is not copied.
     */
    public GetNFTVSearchResultByTypeReq(UserId tId, String sKeyword, int iType) {
        this.tId = tId;
        this.sKeyword = sKeyword;
        this.iType = iType;
    }
}
