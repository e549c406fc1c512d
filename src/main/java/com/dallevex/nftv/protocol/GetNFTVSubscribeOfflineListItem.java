/*
 * Pairs a single NFTVListItem at JCE tag 0 with a list of NFTVListItem at tag 1, and converts the
 * pair to and from JCE bytes. readFrom uses two shared prototypes: one item for the single field
 * and a one-element list for the list, each created the first time any instance decodes. Parcel
 * transport carries the JCE bytes in one byte array. Equality, hashing and display cover both
 * fields in tag order.
 */
package com.dallevex.nftv.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class GetNFTVSubscribeOfflineListItem extends JceStruct implements Cloneable, Parcelable {
    // Prototype values handed to JceInputStream when decoding fields
    static NFTVListItem cache_tItem;
    /**
     * This is kept apart from cache_tItem because the item prototype describes one struct field,
     * while this list prototype describes a vector of them.
     */
    static ArrayList<NFTVListItem> cache_vItems;
    /**
     * Android reads this static field to rebuild instances from a Parcel; the static block below
     * assigns it.
     */
    public static final Parcelable.Creator<GetNFTVSubscribeOfflineListItem> CREATOR;
    public NFTVListItem tItem;
    public ArrayList<NFTVListItem> vItems;

    /**
     * Leaves both fields null, the starting state that createFromParcel decodes into.
     */
    public GetNFTVSubscribeOfflineListItem() {
        this.tItem = null;
        this.vItems = null;
        setTItem(this.tItem);
        setVItems(this.vItems);
    }

    /**
     * The item and the list are stored by reference, not copied.
     */
    public GetNFTVSubscribeOfflineListItem(NFTVListItem item, ArrayList<NFTVListItem> items) {
        this.tItem = null;
        this.vItems = null;
        setTItem(item);
        setVItems(items);
    }

    public NFTVListItem getTItem() {
        return this.tItem;
    }

    public void setTItem(NFTVListItem item) {
        this.tItem = item;
    }

    public ArrayList<NFTVListItem> getVItems() {
        return this.vItems;
    }

    public void setVItems(ArrayList<NFTVListItem> items) {
        this.vItems = items;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetNFTVSubscribeOfflineListItem other = (GetNFTVSubscribeOfflineListItem) obj;
        // Both fields go through JceUtil.equals in tag order; the getClass check keeps subclass
        // instances unequal.
        return JceUtil.equals(this.tItem, other.tItem) && JceUtil.equals(this.vItems, other.vItems);
    }

    public int hashCode() {
        int[] hashes = new int[2];
        hashes[0] = JceUtil.hashCode(this.tItem);
        hashes[1] = JceUtil.hashCode(this.vItems);
        // Arrays.hashCode folds the two hashes as 31 * (31 + a) + b; for example, {2, 3} gives 31
        // * 33 + 3 = 1026.
        return Arrays.hashCode(hashes);
    }

    @Override
    public Object clone() {
        try {
            // This is a shallow copy, so the clone shares tItem and the vItems list with the
            // original.
            return (GetNFTVSubscribeOfflineListItem) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        NFTVListItem item = this.tItem;
        // Each null field is skipped, so tag 0 or tag 1 may be absent from the bytes, and readFrom
        // tolerates that through required=false.
        if (item != null) {
            jceOutputStream.write(item, 0);
        }
        ArrayList<NFTVListItem> items = this.vItems;
        if (items != null) {
            jceOutputStream.write(items, 1);
        }
    }

    static {
        CREATOR = new Parcelable.Creator<GetNFTVSubscribeOfflineListItem>() {
            @Override // android.os.Parcelable.Creator
            public GetNFTVSubscribeOfflineListItem createFromParcel(Parcel parcel) {
                byte[] bytes = parcel.createByteArray();
                JceInputStream jceInputStream = new JceInputStream();
                jceInputStream.warp(bytes);
                GetNFTVSubscribeOfflineListItem item = new GetNFTVSubscribeOfflineListItem();
                // Decodes into a fresh instance, so nothing from an earlier parcel carries over.
                item.readFrom(jceInputStream);
                return item;
            }

            @Override // android.os.Parcelable.Creator
            public GetNFTVSubscribeOfflineListItem[] newArray(int size) {
                return new GetNFTVSubscribeOfflineListItem[size];
            }
        };
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tItem == null) {
            cache_tItem = new NFTVListItem();
        }
        // The same item type is decoded here as a single struct and below as list elements, each
        // against its own prototype.
        setTItem((NFTVListItem) jceInputStream.read(cache_tItem, 0, false));
        if (cache_vItems == null) {
            cache_vItems = new ArrayList<>();
            // The single empty element marks the list's element type for the stream.
            cache_vItems.add(new NFTVListItem());
        }
        setVItems((ArrayList) jceInputStream.read(cache_vItems, 1, false));
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        // Prints each field under its name at the given indent level.
        jceDisplayer.display(this.tItem, "tItem");
        jceDisplayer.display(this.vItems, "vItems");
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        // Wraps the JCE encoding in one byte array, which createFromParcel reads back with
        // createByteArray.
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public String className() {
        // Returns the struct name with its namespace prefix, which differs from the Java name that
        // fullClassName returns.
        return "HUYA.GetNFTVSubscribeOfflineListItem";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.GetNFTVSubscribeOfflineListItem";
    }
}
