/*
 * Holds a search-suggestion response, a message and a list of NFTVSearchSuggestionItem, and
 * converts it to and from JCE tagged binary as tags 0 and 1. Parcel transport wraps the same
 * encoding in one byte array, and readFrom uses the static cache_vItem as the shared sample that
 * names the list's element type.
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

public class GetNFTVSearchSuggestionRsp extends JceStruct implements Cloneable, Parcelable {
    @Nullable
    public String sMessage = "";
    @Nullable
    public ArrayList<NFTVSearchSuggestionItem> vItem = null;
    /**
     * Lazily set to a one-element list of NFTVSearchSuggestionItem; the element is a decoding
     * template, not data.
     */
    public static ArrayList<NFTVSearchSuggestionItem> cache_vItem;
    public static final Creator<GetNFTVSearchSuggestionRsp> CREATOR = new ParcelCreator();

    static class ParcelCreator implements Creator<GetNFTVSearchSuggestionRsp> {
        ParcelCreator() {
        }

        /**
         * Reverses writeToParcel: reads the byte array and decodes it into a fresh instance with
         * readFrom.
         */
        public GetNFTVSearchSuggestionRsp createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            GetNFTVSearchSuggestionRsp getNFTVSearchSuggestionRsp = new GetNFTVSearchSuggestionRsp();
            getNFTVSearchSuggestionRsp.readFrom(jceInputStream);
            return getNFTVSearchSuggestionRsp;
        }

        public GetNFTVSearchSuggestionRsp[] newArray(int size) {
            return new GetNFTVSearchSuggestionRsp[size];
        }
    }

    public GetNFTVSearchSuggestionRsp() {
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
     * Exact-class check first, then sMessage and vItem through JceUtil.equals; hashCode uses the
     * same two fields so equal objects hash alike.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || GetNFTVSearchSuggestionRsp.class != obj.getClass()) {
            return false;
        }
        GetNFTVSearchSuggestionRsp getNFTVSearchSuggestionRsp = (GetNFTVSearchSuggestionRsp) obj;
        if (JceUtil.equals(this.sMessage, getNFTVSearchSuggestionRsp.sMessage) && JceUtil.equals(this.vItem, getNFTVSearchSuggestionRsp.vItem)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.vItem)});
    }

    /**
     * Reads the optional tags 0 and 1; the sample list is built before the list read because the
     * stream needs its element to decode entries.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.sMessage = jceInputStream.readString(0, false);
        if (cache_vItem == null) {
            cache_vItem = new ArrayList();
            cache_vItem.add(new NFTVSearchSuggestionItem());
        }
        this.vItem = (ArrayList) jceInputStream.read(cache_vItem, 1, false);
    }

    /**
     * Writes sMessage as tag 0 and vItem as tag 1, each only when non-null; a default instance,
     * with sMessage "" and vItem null, yields tag 0 only.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.sMessage != null) {
            jceOutputStream.write(this.sMessage, 0);
        }
        if (this.vItem != null) {
            jceOutputStream.write(this.vItem, 1);
        }
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Stores the list reference as given, so the caller and this object share one list.
     */
    public GetNFTVSearchSuggestionRsp(String sMessage, ArrayList<NFTVSearchSuggestionItem> vItem) {
        this.sMessage = sMessage;
        this.vItem = vItem;
    }
}
