/*
 * Pairs a tag string with a list of NFTVListItem entries and converts them to and from the Jce
 * tagged format. writeTo writes the string under tag 0 and the list under tag 1, skipping either
 * one when it is null. readFrom reads the same two tags in the same order. For parcels,
 * writeToParcel stores the Jce bytes as a single byte array and CREATOR decodes that array into a
 * fresh instance. The list is held by reference, not copied.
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

public class NFTVMatchListItem extends JceStruct implements Cloneable, Parcelable {
    public String sTag = "";
    public ArrayList<NFTVListItem> vItem = null;

    /**
     * Starts with an empty tag string and a null list, assigned through the setters.
     */
    public NFTVMatchListItem() {
        setSTag(sTag);
        setVItem(vItem);
    }

    public NFTVMatchListItem(String sTag, ArrayList<NFTVListItem> vItem) {
        setSTag(sTag);
        setVItem(vItem);
    }

    public String getSTag() {
        return sTag;
    }

    public void setSTag(String sTag) {
        this.sTag = sTag;
    }

    public ArrayList<NFTVListItem> getVItem() {
        return vItem;
    }

    public void setVItem(ArrayList<NFTVListItem> vItem) {
        this.vItem = vItem;
    }

    public String className() {
        return "HUYA.NFTVMatchListItem";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.NFTVMatchListItem";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass())
            return false;

        NFTVMatchListItem t = (NFTVMatchListItem)o;
        // Both the tag and the list must match under JceUtil.equals; the getClass check rules out
        // subclasses.
        return (JceUtil.equals(sTag, t.sTag))
                && (JceUtil.equals(vItem, t.vItem));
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
        // The two field hashes a and b combine as 31*(31+a)+b. For a=1 and b=0 that is 31*32 =
        // 992.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(sTag),
                JceUtil.hashCode(vItem)
        });
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        // Null fields are omitted, so a default item with a null list writes only tag 0.
        if (null != sTag) {
            jos.write(sTag, 0);
        }
        if (null != vItem) {
            jos.write(vItem, 1);
        }
    }

    /**
     * A one-element list built once and shared through the static field. readFrom passes it to
     * jis.read as the value for tag 1.
     */
    static ArrayList<NFTVListItem> cache_vItem = null;
    @Override
    public void readFrom(JceInputStream jis) {
        // The tag string is read first, at tag 0, and the list follows at tag 1, mirroring the
        // order in writeTo.
        setSTag(jis.readString(0, false));
        if (null == cache_vItem) {
            cache_vItem = new ArrayList<NFTVListItem>();
            NFTVListItem tmp = new NFTVListItem();
            cache_vItem.add(tmp);
        }
        // The cast assumes jis.read returns a list of NFTVListItem, like the cache it receives.
        setVItem((ArrayList<NFTVListItem>)jis.read(cache_vItem, 1, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(sTag, "sTag");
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

    public static final Parcelable.Creator<NFTVMatchListItem> CREATOR = new Parcelable.Creator<NFTVMatchListItem>() {
        @Override
        public NFTVMatchListItem createFromParcel(Parcel parcel) {
            // The bytes have to come from writeToParcel so that tags 0 and 1 line up with
            // readFrom.
            byte[] bytes = parcel.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(bytes);
            NFTVMatchListItem tmp = new NFTVMatchListItem();
            tmp.readFrom(is);

            return tmp;
        }

        @Override
        public NFTVMatchListItem[] newArray(int size) {
            return new NFTVMatchListItem[size];
        }
    };

}
