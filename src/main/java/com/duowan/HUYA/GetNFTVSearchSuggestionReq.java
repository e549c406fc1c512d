/*
 * Carries a search-suggestion request of a user id and a keyword, encoded to and from JCE tagged
 * binary as tags 0 and 1. Parcel transport reuses writeTo and readFrom by storing the encoding as
 * one byte array; cache_tId is a shared sample UserId used only while decoding.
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

public class GetNFTVSearchSuggestionReq extends JceStruct implements Cloneable, Parcelable {
    @Nullable
    public UserId tId = null;
    @Nullable
    public String sKeyword = "";
    /**
     * Created on the first readFrom and reused by every later one as the type sample for tag 0.
     */
    public static UserId cache_tId;
    public static final Creator<GetNFTVSearchSuggestionReq> CREATOR = new ParcelCreator();

    static class ParcelCreator implements Creator<GetNFTVSearchSuggestionReq> {
        ParcelCreator() {
        }

        /**
         * Rebuilds a request from the single byte array that writeToParcel put in the Parcel.
         */
        public GetNFTVSearchSuggestionReq createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            GetNFTVSearchSuggestionReq getNFTVSearchSuggestionReq = new GetNFTVSearchSuggestionReq();
            getNFTVSearchSuggestionReq.readFrom(jceInputStream);
            return getNFTVSearchSuggestionReq;
        }

        public GetNFTVSearchSuggestionReq[] newArray(int size) {
            return new GetNFTVSearchSuggestionReq[size];
        }
    }

    public GetNFTVSearchSuggestionReq() {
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
    }

    /**
     * Compares tId and sKeyword through JceUtil after requiring the exact same class.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || GetNFTVSearchSuggestionReq.class != obj.getClass()) {
            return false;
        }
        GetNFTVSearchSuggestionReq getNFTVSearchSuggestionReq = (GetNFTVSearchSuggestionReq) obj;
        if (JceUtil.equals(this.tId, getNFTVSearchSuggestionReq.tId) && JceUtil.equals(this.sKeyword, getNFTVSearchSuggestionReq.sKeyword)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sKeyword)});
    }

    /**
     * Fills tId from tag 0 and sKeyword from tag 1, both optional reads.
     */
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) jceInputStream.read(cache_tId, 0, false);
        this.sKeyword = jceInputStream.readString(1, false);
    }

    /**
     * Each field is written only when non-null; with a null tId and keyword "abc", only tag 1
     * appears in the output.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        if (this.sKeyword != null) {
            jceOutputStream.write(this.sKeyword, 1);
        }
    }

    /**
     * Flags are ignored; the whole struct goes into the Parcel as the byte array produced by
     * writeTo.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Keeps the given references without copying them.
     */
    public GetNFTVSearchSuggestionReq(UserId tId, String sKeyword) {
        this.tId = tId;
        this.sKeyword = sKeyword;
    }
}
