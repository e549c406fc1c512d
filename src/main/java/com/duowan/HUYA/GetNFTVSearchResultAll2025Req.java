/*
 * Packs a UserId and a search keyword into a JCE struct at tags 0 and 1, and makes it Parcelable
 * by shipping the encoded bytes. readFrom lazily builds a shared UserId template before decoding
 * tag 0, then reads the keyword as a string. writeTo writes the same tags and leaves out null
 * fields. The Parcel path pairs writeToParcel with CREATOR, which rebuilds an instance through
 * readFrom.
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

public class GetNFTVSearchResultAll2025Req extends JceStruct implements Cloneable, Parcelable {

    /**
     * Type template for tag 0; it is static and reused across all decodes once created.
     */
    public static UserId cache_tId;
    @Nullable
    public UserId tId = null;
    /**
     * Starts as an empty string rather than null, so writeTo includes tag 1 unless it is set to
     * null.
     */
    @Nullable
    public String sKeyword = "";

    public GetNFTVSearchResultAll2025Req() {
    }

    public GetNFTVSearchResultAll2025Req(UserId tId, String sKeyword) {
        this.tId = tId;
        this.sKeyword = sKeyword;
    }

    /**
     * Returns null when super.clone() throws CloneNotSupportedException, since o is never
     * reassigned in that case.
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
    }

    /**
     * Requires exactly this class, then checks JceUtil equality on tId and sKeyword in turn.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (null != o && GetNFTVSearchResultAll2025Req.class == o.getClass()) {
            GetNFTVSearchResultAll2025Req t = (GetNFTVSearchResultAll2025Req) o;
            return JceUtil.equals(this.tId, t.tId) && JceUtil.equals(this.sKeyword, t.sKeyword);
        } else {
            return false;
        }
    }

    /**
     * For field hashes a and b the result is 961 + 31a + b; for example, 0 and 0 give 961.
     */
    public int hashCode() {
        int[] __g_hash = new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sKeyword)};
        return Arrays.hashCode(__g_hash);
    }

    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }

        this.tId = (UserId) _is.read(cache_tId, 0, false);
        // Tag 1 is read as optional, which fits writeTo omitting a null keyword.
        this.sKeyword = _is.readString(1, false);
    }

    public void writeTo(JceOutputStream _os) {
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }

        if (this.sKeyword != null) {
            _os.write(this.sKeyword, 1);
        }

    }

    public int describeContents() {
        return 0;
    }

    /**
     * Encodes through writeTo; the flags argument is not consulted.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Parcelable.Creator<GetNFTVSearchResultAll2025Req> CREATOR = new Parcelable.Creator<GetNFTVSearchResultAll2025Req>() {
        // warp loads the parcel bytes into the stream before readFrom decodes them into a fresh
        // default instance.
        public GetNFTVSearchResultAll2025Req createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(bytes);
            GetNFTVSearchResultAll2025Req _jce = new GetNFTVSearchResultAll2025Req();
            _jce.readFrom(_is);
            return _jce;
        }

        public GetNFTVSearchResultAll2025Req[] newArray(int size) {
            return new GetNFTVSearchResultAll2025Req[size];
        }
    };
}
