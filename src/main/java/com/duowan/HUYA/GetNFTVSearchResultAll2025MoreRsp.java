/*
 * Encodes and decodes a response struct holding a message, a list of NFTVListItem entries and an
 * opaque byte array at JCE tags 0, 1 and 2. It exposes the struct as a Parcelable built on those
 * same bytes. On first use, readFrom fills two static templates, one list and one byte array, and
 * passes them to the stream so it knows what to decode for tags 1 and 2. The Parcel round trip
 * calls writeTo and then readFrom, so both methods must agree on tags and types.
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

public class GetNFTVSearchResultAll2025MoreRsp extends JceStruct implements Cloneable, Parcelable {

    /**
     * Shared one-element template list; its single NFTVListItem stands for the element type of tag
     * 1.
     */
    public static ArrayList<NFTVListItem> cache_vItem;
    /**
     * Shared byte-array template for tag 2, created with one zero byte on the first readFrom.
     */
    public static byte[] cache_vContext;
    @Nullable
    public String sMessage = "";
    @Nullable
    public ArrayList<NFTVListItem> vItem = null;
    /**
     * Opaque bytes carried at tag 2; nothing in this class interprets them.
     */
    @Nullable
    public byte[] vContext = null;

    public GetNFTVSearchResultAll2025MoreRsp() {
    }

    public GetNFTVSearchResultAll2025MoreRsp(String sMessage, ArrayList<NFTVListItem> vItem, byte[] vContext) {
        this.sMessage = sMessage;
        this.vItem = vItem;
        this.vContext = vContext;
    }

    /**
     * Yields null rather than a copy if super.clone() throws CloneNotSupportedException.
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
        _os.display(this.vItem, "vItem");
        _os.display(this.vContext, "vContext");
    }

    /**
     * Requires exact class equality, then all three fields equal through JceUtil. The checks are
     * evaluated left to right and stop at the first mismatch.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (null != o && GetNFTVSearchResultAll2025MoreRsp.class == o.getClass()) {
            GetNFTVSearchResultAll2025MoreRsp t = (GetNFTVSearchResultAll2025MoreRsp) o;
            return JceUtil.equals(this.sMessage, t.sMessage) && JceUtil.equals(this.vItem, t.vItem) && JceUtil.equals(this.vContext, t.vContext);
        } else {
            return false;
        }
    }

    /**
     * With field hashes a, b and c, the result is 29791 + 961a + 31b + c, with int overflow
     * wrapping silently. For example, 0, 0 and 0 give 29791.
     */
    public int hashCode() {
        int[] __g_hash = new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.vItem), JceUtil.hashCode(this.vContext)};
        return Arrays.hashCode(__g_hash);
    }

    public void readFrom(JceInputStream _is) {
        this.sMessage = _is.readString(0, false);
        // Filled once; later readFrom calls on any instance reuse the same list.
        if (cache_vItem == null) {
            cache_vItem = new ArrayList();

            NFTVListItem vItem = new NFTVListItem();
            cache_vItem.add(vItem);
        }

        // The false flag makes tag 1 optional, and the tag numbers here must match those in
        // writeTo.
        this.vItem = (ArrayList) _is.read(cache_vItem, 1, false);
        if (cache_vContext == null) {
            cache_vContext = new byte[1];
            byte zero = 0;
            cache_vContext[0] = zero;
        }

        this.vContext = _is.read(cache_vContext, 2, false);
    }

    /**
     * Emits fields in tag order 0, 1, 2, skipping any that are null. A default instance writes
     * only the empty sMessage.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.sMessage != null) {
            _os.write(this.sMessage, 0);
        }

        if (this.vItem != null) {
            _os.write(this.vItem, 1);
        }

        if (this.vContext != null) {
            _os.write(this.vContext, 2);
        }

    }

    public int describeContents() {
        return 0;
    }

    /**
     * The whole struct travels as one byte array, which is why createFromParcel reads it back with
     * createByteArray.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Parcelable.Creator<GetNFTVSearchResultAll2025MoreRsp> CREATOR = new Parcelable.Creator<GetNFTVSearchResultAll2025MoreRsp>() {
        public GetNFTVSearchResultAll2025MoreRsp createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(bytes);
            GetNFTVSearchResultAll2025MoreRsp _jce = new GetNFTVSearchResultAll2025MoreRsp();
            _jce.readFrom(_is);
            return _jce;
        }

        public GetNFTVSearchResultAll2025MoreRsp[] newArray(int size) {
            return new GetNFTVSearchResultAll2025MoreRsp[size];
        }
    };
}
