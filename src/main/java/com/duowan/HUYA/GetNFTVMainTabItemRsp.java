/*
 * Holds the reply that lists main tabs: a message, a list of tab items, a map from position to tab
 * id, and a default tab id. readFrom and writeTo turn the fields into JCE data and back, each
 * field under a fixed numeric tag. The Parcelable methods reuse that same encoding, so an instance
 * crosses Android component boundaries as one byte array. Static template objects, built lazily by
 * the first readFrom, are shared by every instance afterwards.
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
import java.util.HashMap;
import java.util.Map;

public class GetNFTVMainTabItemRsp extends JceStruct implements Cloneable, Parcelable {

    @Nullable
    public String sMessage = "";
    @Nullable
    public ArrayList<NFTVMainTabItem> vTabItem = null;
    /**
     * 位置 为 Integer 对应 list index
     * tid 为 tab id
     */
    @Nullable
    public Map<Integer, String> mpPos2TabId = null;
    /**
     * 默认的 tab id
     */
    @Nullable
    public String sDefaultTabId = "";

    public GetNFTVMainTabItemRsp() {
    }

    @Override
    public Object clone() {
        // Object.clone makes a shallow copy, so the copy shares the same list and map objects as
        // the original. If super.clone throws, the exception is swallowed and null is returned.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void display(final StringBuilder sb, final int level) {
        final JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.sMessage, "sMessage");
        displayer.display(this.vTabItem, "vTabItem");
        displayer.display(this.mpPos2TabId, "mpPos2TabId");
        displayer.display(this.sDefaultTabId, "sDefaultTabId");
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        // Compares exact classes instead of using instanceof, so an instance of a subclass never
        // equals an instance of this class.
        if (GetNFTVMainTabItemRsp.class != o.getClass()) {
            return false;
        }
        final GetNFTVMainTabItemRsp t = (GetNFTVMainTabItemRsp) o;
        return JceUtil.equals(this.sMessage, t.sMessage) && JceUtil.equals(this.vTabItem, t.vTabItem) && JceUtil.equals(this.mpPos2TabId, t.mpPos2TabId) && JceUtil.equals(this.sDefaultTabId, t.sDefaultTabId);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, in a fixed order, so two equal objects
        // always get equal hashes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.vTabItem), JceUtil.hashCode(this.mpPos2TabId), JceUtil.hashCode(this.sDefaultTabId)});
    }

    /**
     * Template list holding one empty item, shared by all instances; readFrom hands it to the
     * stream as the element type for tag 2. It stays null until the first readFrom runs.
     */
    public static ArrayList<NFTVMainTabItem> defaultTabItems;

    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        this.sMessage = jceInputStream.readString(0, false);
        // Built only once; every later decode reuses the same template.
        if (defaultTabItems == null) {
            defaultTabItems = new ArrayList<NFTVMainTabItem>();
            final NFTVMainTabItem item = new NFTVMainTabItem();
            defaultTabItems.add(item);
        }
        // Tags must match writeTo exactly. The list sits at tag 2, and neither method uses tag 1.
        this.vTabItem = (ArrayList<NFTVMainTabItem>) jceInputStream.read(defaultTabItems, 2, false);
        // The template map has a single entry, key 0 mapped to an empty string, which gives the
        // decoder the key and value types for tag 3.
        if (defaultPosToTabIdMap == null) {
            defaultPosToTabIdMap = new HashMap<Integer, String>();
            Integer key = 0;
            defaultPosToTabIdMap.put(key, "");
        }
        this.mpPos2TabId = jceInputStream.read(defaultPosToTabIdMap, 3, false);
        this.sDefaultTabId = jceInputStream.readString(4, false);
    }

    /**
     * Shared across instances like defaultTabItems, and assigned only inside readFrom even though
     * it is declared after it.
     */
    public static Map<Integer, String> defaultPosToTabIdMap;

    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        // Each non-null field is written under the tag that readFrom reads. A null field is left
        // out of the stream entirely.
        if (this.sMessage != null) {
            jceOutputStream.write(this.sMessage, 0);
        }
        if (this.vTabItem != null) {
            jceOutputStream.write(this.vTabItem, 2);
        }
        if (this.mpPos2TabId != null) {
            jceOutputStream.write(this.mpPos2TabId, 3);
        }
        if (this.sDefaultTabId != null) {
            jceOutputStream.write(this.sDefaultTabId, 4);
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Encodes the whole struct with writeTo and stores the result as a single parcel byte array;
     * flags are ignored.
     */
    public void writeToParcel(final Parcel parcel, final int flags) {
        final JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Rebuilds an instance by decoding, with readFrom, the byte array that writeToParcel stored,
     * so both directions depend on the same tag layout.
     */
    public static final Creator<GetNFTVMainTabItemRsp> CREATOR = new Creator<GetNFTVMainTabItemRsp>() {
        @Override
        public GetNFTVMainTabItemRsp[] newArray(final int size) {
            return new GetNFTVMainTabItemRsp[size];
        }

        @Override
        public GetNFTVMainTabItemRsp createFromParcel(final Parcel parcel) {
            final byte[] byteArray = parcel.createByteArray();
            final JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(byteArray);
            final GetNFTVMainTabItemRsp structure = new GetNFTVMainTabItemRsp();
            structure.readFrom(jceInputStream);
            return structure;
        }
    };

    /**
     * Stores the arguments as given, without copying, so the caller's list and map are shared with
     * this object. Null arguments stay null and are later skipped by writeTo.
     */
    public GetNFTVMainTabItemRsp(final String sMessage, final ArrayList<NFTVMainTabItem> vTabItem, final Map<Integer, String> mpPos2TabId, final String sDefaultTabId) {
        this.sMessage = sMessage;
        this.vTabItem = vTabItem;
        this.mpPos2TabId = mpPos2TabId;
        this.sDefaultTabId = sDefaultTabId;
    }
}
