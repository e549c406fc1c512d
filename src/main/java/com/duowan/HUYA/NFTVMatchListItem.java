/*
 * Pairs a tag string with a list of list items and converts them to and from a tagged binary form,
 * using tag 0 for sTag and tag 1 for vItem. The constructors and readFrom assign through the
 * setters, and getVItem returns the stored list object itself. Android parcelling writes the
 * writeTo bytes as one byte array, and CREATOR decodes them with readFrom into a fresh default
 * instance.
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

public class NFTVMatchListItem extends JceStruct implements Cloneable, Parcelable {
    // Prototype list telling the reader the element type of vItem
    public static ArrayList<NFTVListItem> cache_vItem;
    public String sTag;
    public ArrayList<NFTVListItem> vItem;

    /**
     * Leaves sTag empty and vItem null, so writeTo emits only tag 0 for a default instance.
     */
    public NFTVMatchListItem() {
        this.sTag = "";
        this.vItem = null;
        setSTag("");
        setVItem(this.vItem);
    }

    /**
     * Stores the arguments as given; a null tag or list is kept and later skipped by writeTo.
     */
    public NFTVMatchListItem(String sTag, ArrayList<NFTVListItem> vItem) {
        this.sTag = "";
        this.vItem = null;
        setSTag(sTag);
        setVItem(vItem);
    }

    public void setSTag(String sTag) {
        this.sTag = sTag;
    }

    /**
     * Returns the same list object that the instance holds, so changes made through it change this
     * instance.
     */
    public ArrayList<NFTVListItem> getVItem() {
        return this.vItem;
    }

    public void setVItem(ArrayList<NFTVListItem> vItem) {
        this.vItem = vItem;
    }

    /**
     * Makes a shallow copy, so the clone and the original share one vItem list and its items.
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
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.sTag, "sTag");
        jceDisplayer.display(this.vItem, "vItem");
    }

    @Override // com.duowan.taf.jce.JceStruct
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || NFTVMatchListItem.class != obj.getClass()) {
            return false;
        }
        NFTVMatchListItem other = (NFTVMatchListItem) obj;
        // Both the tag and the list must match through JceUtil.equals, and hashCode below folds
        // the same two fields.
        return JceUtil.equals(this.sTag, other.sTag) && JceUtil.equals(this.vItem, other.vItem);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sTag), JceUtil.hashCode(this.vItem)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Reads sTag first at tag 0 and then vItem at tag 1, mirroring the write order.
        setSTag(jceInputStream.readString(0, false));
        // Creates the static prototype, holding one NFTVListItem, on the first read by any
        // instance, and reuses it afterwards.
        if (cache_vItem == null) {
            cache_vItem = new ArrayList<>();
            cache_vItem.add(new NFTVListItem());
        }
        setVItem((ArrayList) jceInputStream.read(cache_vItem, 1, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        String sTag = this.sTag;
        // A null sTag is skipped, but an empty one is still written under tag 0.
        if (sTag != null) {
            jceOutputStream.write(sTag, 0);
        }
        ArrayList<NFTVListItem> vItem = this.vItem;
        // A null list leaves tag 1 out, while an empty list is still written.
        if (vItem != null) {
            jceOutputStream.write(vItem, 1);
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // The parcel layout is the writeTo output, so both tags travel through parcels unchanged.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<NFTVMatchListItem> CREATOR = new Parcelable.Creator<NFTVMatchListItem>() {

        @Override // android.os.Parcelable.Creator
        public NFTVMatchListItem createFromParcel(Parcel parcel) {
            // Reads back the byte array from writeToParcel and decodes it into a new default
            // instance through readFrom.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            NFTVMatchListItem item = new NFTVMatchListItem();
            item.readFrom(jceInputStream);
            return item;
        }

        @Override // android.os.Parcelable.Creator
        public NFTVMatchListItem[] newArray(int size) {
            return new NFTVMatchListItem[size];
        }
    };
}
