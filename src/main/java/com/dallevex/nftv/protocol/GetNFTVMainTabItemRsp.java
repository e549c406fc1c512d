/*
 * Carries a reply of a message string and a list of NFTVMainTabItem entries, and converts it to
 * and from a Jce byte stream and an Android Parcel. sMessage goes at tag 0 and vTabItem at tag 2.
 * Neither writeTo nor readFrom uses tag 1, and both must keep these numbers for bytes to
 * round-trip. The Parcel path stores the writeTo bytes as one array, and CREATOR decodes them
 * through readFrom on a fresh instance.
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

public class GetNFTVMainTabItemRsp extends JceStruct implements Cloneable, Parcelable {
    public String sMessage = "";
    /**
     * Built on the first readFrom and shared by every instance; its single NFTVMainTabItem tells
     * the stream which element type to decode for the list at tag 2.
     */
    static ArrayList<NFTVMainTabItem> cache_vTabItem;
    public ArrayList<NFTVMainTabItem> vTabItem = null;

    public GetNFTVMainTabItemRsp() {
        this.setSMessage(this.sMessage);
        this.setVTabItem(this.vTabItem);
    }

    public GetNFTVMainTabItemRsp(String sMessage, ArrayList<NFTVMainTabItem> vTabItem) {
        this.setSMessage(sMessage);
        this.setVTabItem(vTabItem);
    }

    public String getSMessage() {
        return this.sMessage;
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    public ArrayList<NFTVMainTabItem> getVTabItem() {
        return this.vTabItem;
    }

    public void setVTabItem(ArrayList<NFTVMainTabItem> vTabItem) {
        this.vTabItem = vTabItem;
    }

    /**
     * Exact class match is required; the lists are compared through JceUtil only after the
     * messages match.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (null != o && this.getClass() == o.getClass()) {
            GetNFTVMainTabItemRsp t = (GetNFTVMainTabItemRsp) o;
            return !JceUtil.equals(this.sMessage, t.sMessage) ? false : JceUtil.equals(this.vTabItem, t.vTabItem);
        } else {
            return false;
        }
    }

    public int hashCode() {
        int[] result = new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.vTabItem)};
        return Arrays.hashCode(result);
    }

    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }

        return o;
    }

    public void writeTo(JceOutputStream _os) {
        if (null != this.sMessage) {
            _os.write(this.sMessage, 0);
        }

        // A null list writes nothing at tag 2 and decodes back as null. A non-null list, even an
        // empty one, is written.
        if (null != this.vTabItem) {
            _os.write(this.vTabItem, 2);
        }

    }


    /**
     * The suppression covers the raw new ArrayList() and the cast of the decoded value to
     * ArrayList<NFTVMainTabItem>.
     */
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        // With no fallback given, a missing tag 0 leaves sMessage null instead of the empty
        // default.
        this.setSMessage(_is.readString(0, false));
        if (cache_vTabItem == null) {
            cache_vTabItem = new ArrayList();
            NFTVMainTabItem _item = new NFTVMainTabItem();
            cache_vTabItem.add(_item);
        }
        // Reads at tag 2 to match writeTo; nothing is read at tag 1.
        this.setVTabItem((ArrayList<NFTVMainTabItem>) _is.read(cache_vTabItem, 2, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sMessage, "sMessage");
        _ds.display(this.vTabItem, "vTabItem");
    }

    /**
     * flags is unused; the list and message travel inside the single byte array produced by
     * writeTo.
     */
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream osTemp = new JceOutputStream();
        this.writeTo(osTemp);
        dest.writeByteArray(osTemp.toByteArray());
    }

    public int describeContents() {
        return 0;
    }

    public String className() {
        return "HUYA.GetNFTVMainTabItemRsp";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.GetNFTVMainTabItemRsp";
    }

    public static final Creator<GetNFTVMainTabItemRsp> CREATOR = new Creator<GetNFTVMainTabItemRsp>() {
        public GetNFTVMainTabItemRsp createFromParcel(Parcel _in) {
            byte[] data = _in.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(data);
            GetNFTVMainTabItemRsp result = new GetNFTVMainTabItemRsp();
            result.readFrom(_is);
            return result;
        }

        public GetNFTVMainTabItemRsp[] newArray(int size) {
            return new GetNFTVMainTabItemRsp[size];
        }
    };
}
