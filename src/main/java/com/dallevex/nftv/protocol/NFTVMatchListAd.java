/*
 * Wraps a list of NFTVListItem entries and carries it through the Jce tagged format and through
 * Android parcels. writeTo puts the list under tag 0 only when it is not null, and readFrom takes
 * tag 0 back into vItem. The parcel methods store and restore exactly those Jce bytes as one byte
 * array. The constructor and setVItem keep the given list reference rather than copying it, so
 * later changes to that list show through this object.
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

public class NFTVMatchListAd extends JceStruct implements Cloneable, Parcelable {
    public ArrayList<NFTVListItem> vItem = null;

    /**
     * Leaves vItem null, so writeTo emits nothing until a list is set.
     */
    public NFTVMatchListAd() {
        setVItem(vItem);
    }

    public NFTVMatchListAd(ArrayList<NFTVListItem> vItem) {
        setVItem(vItem);
    }

    public ArrayList<NFTVListItem> getVItem() {
        return vItem;
    }

    public void setVItem(ArrayList<NFTVListItem> vItem) {
        this.vItem = vItem;
    }

    public String className() {
        return "HUYA.NFTVMatchListAd";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.NFTVMatchListAd";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass())
            return false;

        NFTVMatchListAd t = (NFTVMatchListAd)o;
        // Equality depends on the list alone, compared through JceUtil.equals.
        return (JceUtil.equals(vItem, t.vItem));
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public int hashCode() {
        // A one-element array hashes to 31 plus the list's hash; for example, a list hash of 10
        // gives 41.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(vItem)
        });
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        if (null != vItem) {
            jos.write(vItem, 0);
        }
    }

    /**
     * A one-element list that is created on the first readFrom and shared by all instances through
     * the static field. It is the value passed to jis.read for tag 0.
     */
    static ArrayList<NFTVListItem> cache_vItem = null;
    @Override
    public void readFrom(JceInputStream jis) {
        // Because of this null check, the cache is filled only once, by the first readFrom call in
        // the process.
        if (null == cache_vItem) {
            cache_vItem = new ArrayList<NFTVListItem>();
            NFTVListItem tmp = new NFTVListItem();
            cache_vItem.add(tmp);
        }
        // The unchecked cast assumes jis.read hands back a list of the same element type as the
        // cache it was given.
        setVItem((ArrayList<NFTVListItem>)jis.read(cache_vItem, 0, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(vItem, "vItem");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        byte[] bytes = os.toByteArray();
        parcel.writeByteArray(bytes);
    }

    public static final Parcelable.Creator<NFTVMatchListAd> CREATOR = new Parcelable.Creator<NFTVMatchListAd>() {
        @Override
        public NFTVMatchListAd createFromParcel(Parcel parcel) {
            // The array read here must be the one that writeToParcel wrote, with the same tag
            // layout.
            byte[] bytes = parcel.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(bytes);
            NFTVMatchListAd tmp = new NFTVMatchListAd();
            tmp.readFrom(is);

            return tmp;
        }

        @Override
        public NFTVMatchListAd[] newArray(int size) {
            return new NFTVMatchListAd[size];
        }
    };

}
