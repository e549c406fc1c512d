/*
 * Holds a search response made of a message, a template number, a highlight string, three lists of
 * NFTVListItem and a raw byte context, and converts it to and from the JCE tagged binary format.
 * readFrom and writeTo are the two halves of that format and must agree on tags 0 through 6. The
 * Parcelable support reuses them by storing the whole JCE encoding as one byte array. The static
 * cache_ fields are shared by every instance and serve only as type samples while decoding.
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

public class GetNFTVSearchResultAll2025Rsp extends JceStruct implements Cloneable, Parcelable {
    @Nullable
    public String sMessage = "";
    /**
     * Primitive field, so writeTo always emits tag 1 for it, even when it is 0, unlike the
     * nullable fields.
     */
    public int iTemplate = 0;
    @Nullable
    public String sHighlightName = "";
    @Nullable
    public ArrayList<NFTVListItem> vTopItem = null;
    @Nullable
    public ArrayList<NFTVListItem> vLiveItem = null;
    @Nullable
    public byte[] vLiveContext = null;
    @Nullable
    public ArrayList<NFTVListItem> vVideoItem = null;
    /**
     * Sample list for tag 3, created on the first readFrom and shared by all instances; its single
     * element tells the stream to decode each entry as an NFTVListItem.
     */
    public static ArrayList<NFTVListItem> cache_vTopItem = null;
    public static ArrayList<NFTVListItem> cache_vLiveItem = null;
    /**
     * Sample for tag 5, a one-element array whose type lets the stream read a byte array.
     */
    public static byte[] cache_vLiveContext;
    public static ArrayList<NFTVListItem> cache_vVideoItem = null;
    public static final Creator<GetNFTVSearchResultAll2025Rsp> CREATOR = new ParcelCreator();

    static class ParcelCreator implements Creator<GetNFTVSearchResultAll2025Rsp> {
        ParcelCreator() {
        }

        /**
         * Reads the single byte array from the Parcel, wraps it in a JceInputStream and lets
         * readFrom fill a fresh default instance; the Parcel must hold exactly what writeToParcel
         * wrote.
         */
        public GetNFTVSearchResultAll2025Rsp createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            GetNFTVSearchResultAll2025Rsp getNFTVSearchResultAll2025Rsp = new GetNFTVSearchResultAll2025Rsp();
            getNFTVSearchResultAll2025Rsp.readFrom(jceInputStream);
            return getNFTVSearchResultAll2025Rsp;
        }

        public GetNFTVSearchResultAll2025Rsp[] newArray(int size) {
            return new GetNFTVSearchResultAll2025Rsp[size];
        }
    }

    public GetNFTVSearchResultAll2025Rsp() {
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
        jceDisplayer.display(this.iTemplate, "iTemplate");
        jceDisplayer.display(this.sHighlightName, "sHighlightName");
        jceDisplayer.display(this.vTopItem, "vTopItem");
        jceDisplayer.display(this.vLiveItem, "vLiveItem");
        jceDisplayer.display(this.vLiveContext, "vLiveContext");
        jceDisplayer.display(this.vVideoItem, "vVideoItem");
    }

    /**
     * Equal only to an object of exactly this class whose seven fields all match through
     * JceUtil.equals; a subclass instance is never equal because getClass is compared.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || GetNFTVSearchResultAll2025Rsp.class != obj.getClass()) {
            return false;
        }
        GetNFTVSearchResultAll2025Rsp getNFTVSearchResultAll2025Rsp = (GetNFTVSearchResultAll2025Rsp) obj;
        if (JceUtil.equals(this.sMessage, getNFTVSearchResultAll2025Rsp.sMessage) && JceUtil.equals(this.iTemplate, getNFTVSearchResultAll2025Rsp.iTemplate) && JceUtil.equals(this.sHighlightName, getNFTVSearchResultAll2025Rsp.sHighlightName) && JceUtil.equals(this.vTopItem, getNFTVSearchResultAll2025Rsp.vTopItem) && JceUtil.equals(this.vLiveItem, getNFTVSearchResultAll2025Rsp.vLiveItem) && JceUtil.equals(this.vLiveContext, getNFTVSearchResultAll2025Rsp.vLiveContext) && JceUtil.equals(this.vVideoItem, getNFTVSearchResultAll2025Rsp.vVideoItem)) {
            return true;
        }
        return false;
    }

    /**
     * Hashes the same seven fields that equals compares, so equal objects give equal hashes.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.iTemplate), JceUtil.hashCode(this.sHighlightName), JceUtil.hashCode(this.vTopItem), JceUtil.hashCode(this.vLiveItem), JceUtil.hashCode(this.vLiveContext), JceUtil.hashCode(this.vVideoItem)});
    }

    /**
     * Decodes tags 0 to 6 in order, each read marked optional by the false flag, so a missing tag
     * does not fail the read.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.sMessage = jceInputStream.readString(0, false);
        // Passes the current iTemplate as the default, so if tag 1 is absent the field keeps its
        // value, 0 on a fresh instance.
        this.iTemplate = jceInputStream.read(this.iTemplate, 1, false);
        this.sHighlightName = jceInputStream.readString(2, false);
        // Builds the shared sample list once, with one element, because the stream takes the
        // element type from that element.
        if (cache_vTopItem == null) {
            cache_vTopItem = new ArrayList();
            cache_vTopItem.add(new NFTVListItem());
        }
        this.vTopItem = (ArrayList) jceInputStream.read(cache_vTopItem, 3, false);
        if (cache_vLiveItem == null) {
            cache_vLiveItem = new ArrayList();
            cache_vLiveItem.add(new NFTVListItem());
        }
        this.vLiveItem = (ArrayList) jceInputStream.read(cache_vLiveItem, 4, false);
        if (cache_vLiveContext == null) {
            cache_vLiveContext = new byte[1];
            cache_vLiveContext[0] = (byte) 0;
        }
        this.vLiveContext = jceInputStream.read(cache_vLiveContext, 5, false);
        if (cache_vVideoItem == null) {
            cache_vVideoItem = new ArrayList();
            cache_vVideoItem.add(new NFTVListItem());
        }
        this.vVideoItem = (ArrayList) jceInputStream.read(cache_vVideoItem, 6, false);
    }

    /**
     * Writes tags in ascending order and skips any null reference field, which is then absent from
     * the output; for example, a default instance has sMessage "", iTemplate 0 and sHighlightName
     * "" but null lists and context, so only tags 0, 1 and 2 are written.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.sMessage != null) {
            jceOutputStream.write(this.sMessage, 0);
        }
        jceOutputStream.write(this.iTemplate, 1);
        if (this.sHighlightName != null) {
            jceOutputStream.write(this.sHighlightName, 2);
        }
        if (this.vTopItem != null) {
            jceOutputStream.write(this.vTopItem, 3);
        }
        if (this.vLiveItem != null) {
            jceOutputStream.write(this.vLiveItem, 4);
        }
        if (this.vLiveContext != null) {
            jceOutputStream.write(this.vLiveContext, 5);
        }
        if (this.vVideoItem != null) {
            jceOutputStream.write(this.vVideoItem, 6);
        }
    }

    /**
     * Encodes the whole struct with writeTo and stores the result as one byte array; flags are not
     * used.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Stores the given references as they are, without copying the lists or the byte array, so
     * later changes by the caller show through.
     */
    public GetNFTVSearchResultAll2025Rsp(String sMessage, int iTemplate, String sHighlightName, ArrayList<NFTVListItem> vTopItem, ArrayList<NFTVListItem> vLiveItem, byte[] vLiveContext, ArrayList<NFTVListItem> vVideoItem) {
        this.sMessage = sMessage;
        this.iTemplate = iTemplate;
        this.sHighlightName = sHighlightName;
        this.vTopItem = vTopItem;
        this.vLiveItem = vLiveItem;
        this.vLiveContext = vLiveContext;
        this.vVideoItem = vVideoItem;
    }
}
