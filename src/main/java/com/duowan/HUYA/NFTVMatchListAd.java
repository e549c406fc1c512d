/*
 * Wraps a single list of list items and converts it to and from a tagged binary form under tag 0.
 * The constructors and readFrom set the list through setVItem, and getVItem hands back that same
 * list object. Android parcelling passes the writeTo bytes as one byte array, which CREATOR
 * decodes with readFrom.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class NFTVMatchListAd extends JceStruct implements Cloneable, Parcelable {
    // Prototype list telling the reader the element type of vItem
    public static ArrayList<NFTVListItem> cache_vItem;
    public ArrayList<NFTVListItem> vItem;

    /**
     * A default instance holds no list, so writeTo emits nothing for it.
     */
    public NFTVMatchListAd() {
        this.vItem = null;
        setVItem(null);
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show through this
     * instance.
     */
    public NFTVMatchListAd(ArrayList<NFTVListItem> vItem) {
        this.vItem = null;
        setVItem(vItem);
    }

    /**
     * Returns the stored list object itself, or null when none was set or read.
     */
    public ArrayList<NFTVListItem> getVItem() {
        return this.vItem;
    }

    public void setVItem(ArrayList<NFTVListItem> vItem) {
        this.vItem = vItem;
    }

    /**
     * Makes a shallow copy, so the clone and the original share one vItem list.
     */
    @Override // java.lang.Object
    public Object clone() {
        Object o = null;
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return o;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).display(this.vItem, "vItem");
    }

    @Override // com.duowan.taf.jce.JceStruct
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || NFTVMatchListAd.class != obj.getClass()) {
            return false;
        }
        // Compares only vItem, the sole field, through JceUtil.equals after the exact-class check.
        return JceUtil.equals(this.vItem, ((NFTVMatchListAd) obj).vItem);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.vItem)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Builds the prototype once, holding one NFTVListItem, on the first read by any instance;
        // because it is static, all later reads reuse it.
        if (cache_vItem == null) {
            cache_vItem = new ArrayList<>();
            cache_vItem.add(new NFTVListItem());
        }
        // The list decoded from tag 0 replaces vItem through the setter.
        setVItem((ArrayList) jceInputStream.read(cache_vItem, 0, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        ArrayList<NFTVListItem> vItem = this.vItem;
        // A null list leaves tag 0 out, while an empty list is still written.
        if (vItem != null) {
            jceOutputStream.write(vItem, 0);
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // The parcel bytes are the writeTo output, so a null vItem adds nothing to them.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<NFTVMatchListAd> CREATOR = new Parcelable.Creator<NFTVMatchListAd>() {

        @Override // android.os.Parcelable.Creator
        public NFTVMatchListAd createFromParcel(Parcel parcel) {
            // Reads the byte array written by writeToParcel and decodes it into a new default
            // instance.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            NFTVMatchListAd ad = new NFTVMatchListAd();
            ad.readFrom(jceInputStream);
            return ad;
        }

        @Override // android.os.Parcelable.Creator
        public NFTVMatchListAd[] newArray(int size) {
            return new NFTVMatchListAd[size];
        }
    };
}
