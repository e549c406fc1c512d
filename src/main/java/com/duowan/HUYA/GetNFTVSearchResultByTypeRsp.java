/*
 * Holds a typed search response, a message plus a list of NFTVListItem, and converts it to and
 * from JCE tagged binary as tags 0 and 1. The Parcelable path wraps that same encoding in one byte
 * array, and readFrom relies on the static cache_vItem as a shared type sample for the list
 * elements.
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

public class GetNFTVSearchResultByTypeRsp extends JceStruct implements Cloneable, Parcelable {
    @Nullable
    public String sMessage = "";
    @Nullable
    public ArrayList<NFTVListItem> vItem = null;
    /**
     * Shared by all instances and filled on the first readFrom with one NFTVListItem, from which
     * the stream takes the element type of tag 1.
     */
    public static ArrayList<NFTVListItem> cache_vItem;
    public static final Creator<GetNFTVSearchResultByTypeRsp> CREATOR = new ParcelCreator();

    static class ParcelCreator implements Creator<GetNFTVSearchResultByTypeRsp> {
        ParcelCreator() {
        }

        /**
         * Turns the byte array from writeToParcel back into an instance by running readFrom on a
         * fresh object.
         */
        public GetNFTVSearchResultByTypeRsp createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            GetNFTVSearchResultByTypeRsp getNFTVSearchResultByTypeRsp = new GetNFTVSearchResultByTypeRsp();
            getNFTVSearchResultByTypeRsp.readFrom(jceInputStream);
            return getNFTVSearchResultByTypeRsp;
        }

        public GetNFTVSearchResultByTypeRsp[] newArray(int size) {
            return new GetNFTVSearchResultByTypeRsp[size];
        }
    }

    public GetNFTVSearchResultByTypeRsp() {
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
        jceDisplayer.display(this.sMessage, "sMessage");
        jceDisplayer.display(this.vItem, "vItem");
    }

    /**
     * Equal only to an object of exactly this class with matching sMessage and vItem under
     * JceUtil.equals.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || GetNFTVSearchResultByTypeRsp.class != obj.getClass()) {
            return false;
        }
        GetNFTVSearchResultByTypeRsp getNFTVSearchResultByTypeRsp = (GetNFTVSearchResultByTypeRsp) obj;
        if (JceUtil.equals(this.sMessage, getNFTVSearchResultByTypeRsp.sMessage) && JceUtil.equals(this.vItem, getNFTVSearchResultByTypeRsp.vItem)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.vItem)});
    }

    /**
     * Both reads pass false, so tags 0 and 1 are optional in the input.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.sMessage = jceInputStream.readString(0, false);
        // The sample must hold an element before the list read, since that element is the decoding
        // template; it is built once and then reused.
        if (cache_vItem == null) {
            cache_vItem = new ArrayList();
            cache_vItem.add(new NFTVListItem());
        }
        this.vItem = (ArrayList) jceInputStream.read(cache_vItem, 1, false);
    }

    /**
     * Emits only the non-null fields; a response built with a null vItem writes tag 0 alone, and a
     * reader then finds tag 1 absent.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.sMessage != null) {
            jceOutputStream.write(this.sMessage, 0);
        }
        if (this.vItem != null) {
            jceOutputStream.write(this.vItem, 1);
        }
    }

    /**
     * Stores the JCE encoding from writeTo as a single byte array, which createFromParcel expects.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public GetNFTVSearchResultByTypeRsp(String sMessage, ArrayList<NFTVListItem> vItem) {
        this.sMessage = sMessage;
        this.vItem = vItem;
    }
}
