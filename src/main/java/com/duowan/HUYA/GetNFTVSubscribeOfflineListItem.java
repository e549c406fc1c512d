/*
 * Pairs one NFTVListItem at Jce tag 0 with a list of NFTVListItem at tag 1. writeTo skips fields
 * that are null, and readFrom decodes both as optional using shared prototypes. A Parcel holds the
 * whole Jce encoding as one byte array, and CREATOR decodes it back through readFrom. equals and
 * hashCode use both fields in the same order.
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

public class GetNFTVSubscribeOfflineListItem extends JceStruct implements Cloneable,Parcelable {

    /**
     * Static prototypes used by all instances; they are built lazily on the first readFrom and
     * only give the decoder its types.
     */
    static NFTVListItem cache_tItem;
    static ArrayList<NFTVListItem> cache_vItems;

    /**
     * Turns the byte array from writeToParcel back into an instance by way of readFrom.
     */
    public static final Creator<GetNFTVSubscribeOfflineListItem> CREATOR = new Creator<GetNFTVSubscribeOfflineListItem>() {
        @Override
        public GetNFTVSubscribeOfflineListItem createFromParcel(Parcel in) {
            byte[] src = in.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(src);
            GetNFTVSubscribeOfflineListItem _ret = new GetNFTVSubscribeOfflineListItem();
            _ret.readFrom(_is);
            return _ret;
        }              
        @Override
        public GetNFTVSubscribeOfflineListItem[] newArray(int size) {
            return new GetNFTVSubscribeOfflineListItem[size];
        }
    };
    
    public GetNFTVSubscribeOfflineListItem() {
        this.tItem = null;
        this.vItems = null;
    }

    public GetNFTVSubscribeOfflineListItem(NFTVListItem tItem, ArrayList<NFTVListItem> vItems) {
        this.tItem = tItem;
        this.vItems = vItems;
    }

    public NFTVListItem tItem = null;
    public NFTVListItem getTItem() {
        return tItem;
    }
    public void setTItem(NFTVListItem value) {
        this.tItem = value;
    }

    public ArrayList<NFTVListItem> vItems = null;
    public ArrayList<NFTVListItem> getVItems() {
        return vItems;
    }
    public void setVItems(ArrayList<NFTVListItem> value) {
        this.vItems = value;
    }

    /**
     * An exact class match is required, and then tItem and vItems must both be equal under
     * JceUtil.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (other == null)
            return false;
        if (this.getClass() != other.getClass())
            return false;
        GetNFTVSubscribeOfflineListItem t = (GetNFTVSubscribeOfflineListItem) other;
        return (JceUtil.equals(this.tItem, t.tItem))
                && (JceUtil.equals(this.vItems, t.vItems));
    }
        
    /**
     * Hashes tItem and vItems in the same order equals checks them, so equal objects hash alike.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tItem), JceUtil.hashCode(this.vItems)});
    }

    /**
     * The clone is shallow, so tItem and the vItems list are shared with the original.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            // Cloneable is implemented, so this is not expected
        }
        return o;
    }

    /**
     * Tag 0 is tItem and tag 1 is vItems; readFrom has to read the same tags.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.tItem) {
            _os.write(this.tItem, 0);
        }
        
        if (null != this.vItems) {
            _os.write(this.vItems, 1);
        }
        
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_tItem) {
            cache_tItem = new NFTVListItem();
        }
        this.tItem = (NFTVListItem) _is.read(cache_tItem, 0, false);
        
        // The placeholder element is there only so the stream decodes each list entry as an
        // NFTVListItem.
        if (null == cache_vItems) {
            cache_vItems = new ArrayList<NFTVListItem>();
            cache_vItems.add(new NFTVListItem());
        }
        this.vItems = (ArrayList<NFTVListItem>) _is.read(cache_vItems, 1, false);
        
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tItem, "tItem");
        _ds.display(this.vItems, "vItems");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The parcel receives exactly one byte array, which is what CREATOR expects to read.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        byte[] body = _os.toByteArray();
        out.writeByteArray(body);
    }

    public String className() {
        return "HUYA.GetNFTVSubscribeOfflineListItem";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetNFTVSubscribeOfflineListItem";
    }

}
