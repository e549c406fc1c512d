/*
 * Holds a string sMessage and a list of NFTVListItem entries under JCE tags 0 and 1. readFrom uses
 * a shared one-element list prototype to decode the list, and writeTo skips null fields. The
 * Parcel methods move the JCE encoding as one byte array, and CREATOR rebuilds an instance from it
 * through readFrom.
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

public class GetNFTVPlayPageRcmdListRsp extends JceStruct implements Cloneable, Parcelable {
    @Nullable
    public String sMessage = "";
    @Nullable
    public ArrayList<NFTVListItem> vRcmdItem = null;

    /**
     * This list prototype is shared by every instance and built on the first readFrom. It tells
     * the reader the element type for tag 1.
     */
    public static ArrayList<NFTVListItem> defaultVRcmdItem;

    public static final Creator<GetNFTVPlayPageRcmdListRsp> CREATOR = new Creator<GetNFTVPlayPageRcmdListRsp>() {
        @Override
        public GetNFTVPlayPageRcmdListRsp createFromParcel(Parcel source) {
            // Turns the parcel's single byte array back into an instance through the JCE reader.
            byte[] buf = source.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(buf);
            GetNFTVPlayPageRcmdListRsp result = new GetNFTVPlayPageRcmdListRsp();
            result.readFrom(is);
            return result;
        }

        @Override
        public GetNFTVPlayPageRcmdListRsp[] newArray(int size) {
            return new GetNFTVPlayPageRcmdListRsp[size];
        }
    };

    public GetNFTVPlayPageRcmdListRsp() {
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // The copy is shallow, so the clone and the original share one vRcmdItem list. Adding
            // items to either list shows up in both.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(this.sMessage, "sMessage");
        _ds.display(this.vRcmdItem, "vRcmdItem");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o != null && GetNFTVPlayPageRcmdListRsp.class == o.getClass()) {
            GetNFTVPlayPageRcmdListRsp t = (GetNFTVPlayPageRcmdListRsp) o;
            // A sMessage mismatch returns false before the list is compared. Lists are compared
            // through JceUtil.
            return !JceUtil.equals(this.sMessage, t.sMessage) ? false : JceUtil.equals(this.vRcmdItem, t.vRcmdItem);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.vRcmdItem)});
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.sMessage = _is.readString(0, false);
        // The prototype holds one NFTVListItem because the reader takes the element type from an
        // element. An empty list would give it nothing to use.
        if (defaultVRcmdItem == null) {
            defaultVRcmdItem = new ArrayList();
            NFTVListItem t = new NFTVListItem();
            defaultVRcmdItem.add(t);
        }

        this.vRcmdItem = (ArrayList) _is.read(defaultVRcmdItem, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // sMessage starts as an empty string, so a fresh instance writes tag 0. vRcmdItem starts
        // as null, so tag 1 is skipped until a list is set.
        if (this.sMessage != null) {
            _os.write(this.sMessage, 0);
        }

        if (this.vRcmdItem != null) {
            _os.write(this.vRcmdItem, 1);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream os = new JceOutputStream();
        this.writeTo(os);
        dest.writeByteArray(os.toByteArray());
    }

    public GetNFTVPlayPageRcmdListRsp(String sMessage, ArrayList<NFTVListItem> vRcmdItem) {
        this.sMessage = sMessage;
        this.vRcmdItem = vRcmdItem;
    }
}
