/*
 * Holds a message string and a list of NFTVListItem entries as a JCE struct, at tags 0 and 1, and
 * makes it Parcelable by carrying the encoded bytes. readFrom and writeTo must use the same tags
 * for the same fields. writeToParcel runs writeTo into a byte array, and CREATOR feeds that array
 * back through readFrom on a new instance, so any field added to one path must be added to both.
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

import java.util.ArrayList;
import java.util.Arrays;

public class GetNFTVRetentionPageRsp extends JceStruct implements Cloneable, Parcelable {

    /**
     * One-element list built on the first readFrom. Its NFTVListItem tells the stream what element
     * type to decode for tag 1. The list is static, so all instances share it.
     */
    public static ArrayList<NFTVListItem> cache_vRcmdItem;
    @Nullable
    public String sMessage = "";
    @Nullable
    public ArrayList<NFTVListItem> vRcmdItem = null;

    public GetNFTVRetentionPageRsp() {
    }

    public GetNFTVRetentionPageRsp(String sMessage, ArrayList<NFTVListItem> vRcmdItem) {
        this.sMessage = sMessage;
        this.vRcmdItem = vRcmdItem;
    }

    /**
     * Returns null instead of a copy if super.clone() throws CloneNotSupportedException.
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
        _os.display(this.sMessage, "sMessage");
        _os.display(this.vRcmdItem, "vRcmdItem");
    }

    /**
     * The other object must be of exactly this class, and both fields must match through JceUtil,
     * checked in declaration order.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (null != o && GetNFTVRetentionPageRsp.class == o.getClass()) {
            GetNFTVRetentionPageRsp t = (GetNFTVRetentionPageRsp) o;
            return JceUtil.equals(this.sMessage, t.sMessage) && JceUtil.equals(this.vRcmdItem, t.vRcmdItem);
        } else {
            return false;
        }
    }

    /**
     * For field hashes a and b this yields 31 * (31 + a) + b = 961 + 31a + b. Swapping the two
     * field values therefore generally changes the hash.
     */
    public int hashCode() {
        int[] __g_hash = new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.vRcmdItem)};
        return Arrays.hashCode(__g_hash);
    }

    public void readFrom(JceInputStream _is) {
        // Tag 0 here must match the tag writeTo uses for sMessage, and the false flag makes it
        // optional.
        this.sMessage = _is.readString(0, false);
        if (cache_vRcmdItem == null) {
            cache_vRcmdItem = new ArrayList();

            NFTVListItem vRcmdItem = new NFTVListItem();
            cache_vRcmdItem.add(vRcmdItem);
        }

        // The result is cast to a list on the strength of the template, whose single element is an
        // NFTVListItem. Tag 1 is read as optional.
        this.vRcmdItem = (ArrayList) _is.read(cache_vRcmdItem, 1, false);
    }

    public void writeTo(JceOutputStream _os) {
        // Null fields are skipped rather than written, so they decode as absent. sMessage defaults
        // to an empty string, not null, so it is written unless it has been set to null.
        if (this.sMessage != null) {
            _os.write(this.sMessage, 0);
        }

        if (this.vRcmdItem != null) {
            _os.write(this.vRcmdItem, 1);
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

    public static final Parcelable.Creator<GetNFTVRetentionPageRsp> CREATOR = new Parcelable.Creator<GetNFTVRetentionPageRsp>() {
        public GetNFTVRetentionPageRsp createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(bytes);
            GetNFTVRetentionPageRsp _jce = new GetNFTVRetentionPageRsp();
            _jce.readFrom(_is);
            return _jce;
        }

        public GetNFTVRetentionPageRsp[] newArray(int size) {
            return new GetNFTVRetentionPageRsp[size];
        }
    };
}
