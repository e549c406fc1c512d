/*
 * Holds a response with a message string, a list of NFTVListItem and two ints, stored at JCE tags
 * 0 to 3. readFrom decodes the tags in the same order in which writeTo writes them, and
 * writeToParcel plus CREATOR carry that same byte form through an Android Parcel. equals and
 * hashCode depend on all four fields. The static cache_vItem is created with one template element
 * on the first decode and is then shared by every instance.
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

public class GetNFTVTVStationListRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * A shared template list whose single NFTVListItem tells the decoder the element type of tag
     * 1.
     */
    static ArrayList<NFTVListItem> cache_vItem;
    public static final Parcelable.Creator<GetNFTVTVStationListRsp> CREATOR = new Parcelable.Creator<GetNFTVTVStationListRsp>() {
        @Override
        public GetNFTVTVStationListRsp createFromParcel(Parcel parcel) {
            // Reads the byte array written by writeToParcel and decodes it into a new response
            // with readFrom.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            GetNFTVTVStationListRsp getNFTVTVStationListRsp = new GetNFTVTVStationListRsp();
            getNFTVTVStationListRsp.readFrom(jceInputStream);
            return getNFTVTVStationListRsp;
        }

        @Override
        public GetNFTVTVStationListRsp[] newArray(int size) {
            return new GetNFTVTVStationListRsp[size];
        }
    };
    public String sMessage = "";
    public ArrayList<NFTVListItem> vItem = null;
    public int iHasMore = 0;
    public int iFocus = 0;

    /**
     * Runs the initializers through the setters: an empty message, a null vItem, and 0 for
     * iHasMore and iFocus.
     */
    public GetNFTVTVStationListRsp() {
        this.setSMessage(this.sMessage);
        this.setVItem(this.vItem);
        this.setIHasMore(this.iHasMore);
        this.setIFocus(this.iFocus);
    }

    public GetNFTVTVStationListRsp(String sMessage, ArrayList<NFTVListItem> vItem, int iHasMore, int iFocus) {
        this.setSMessage(sMessage);
        this.setVItem(vItem);
        this.setIHasMore(iHasMore);
        this.setIFocus(iFocus);
    }

    @Override
    public boolean equals(Object o) {
        boolean equal = false;
        boolean match = true;
        boolean identical = true;
        if (this == o) {
            return identical;
        }
        if (o != null && this.getClass() == o.getClass()) {
            GetNFTVTVStationListRsp getNFTVTVStationListRsp = (GetNFTVTVStationListRsp)o;
            // The two ints are compared by value and the string and list with JceUtil.equals. One
            // mismatch makes equal false.
            if (JceUtil.equals(this.sMessage, getNFTVTVStationListRsp.sMessage) && JceUtil.equals(this.vItem, getNFTVTVStationListRsp.vItem) && JceUtil.equals(this.iHasMore, getNFTVTVStationListRsp.iHasMore) && JceUtil.equals(this.iFocus, getNFTVTVStationListRsp.iFocus)) {
                equal = match;
            }
            return equal;
        }
        return false;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetNFTVTVStationListRsp";
    }

    public int getIFocus() {
        return this.iFocus;
    }

    public int getIHasMore() {
        return this.iHasMore;
    }

    public String getSMessage() {
        return this.sMessage;
    }

    public ArrayList<NFTVListItem> getVItem() {
        return this.vItem;
    }

    @Override
    public int hashCode() {
        // Folds the four field hashes with Arrays.hashCode. For field hashes 0, 0, 1 and 2, the
        // result is ((((31 + 0) * 31 + 0) * 31 + 1) * 31 + 2) = 923553.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.vItem), JceUtil.hashCode(this.iHasMore), JceUtil.hashCode(this.iFocus)});
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.setSMessage(jceInputStream.readString(0, false));
        // The template list is built only once, while the cache is still null.
        if (cache_vItem == null) {
            cache_vItem = new ArrayList();
            NFTVListItem listItem = new NFTVListItem();
            cache_vItem.add(listItem);
        }
        // The unchecked cast relies on the stream building NFTVListItem elements from the
        // template.
        this.setVItem((ArrayList)jceInputStream.read(cache_vItem, 1, false));
        // The current values of iHasMore and iFocus act as fallbacks, so a missing tag 2 or 3
        // leaves them unchanged, at 0 on a fresh instance.
        this.setIHasMore(jceInputStream.read(this.iHasMore, 2, false));
        this.setIFocus(jceInputStream.read(this.iFocus, 3, false));
    }

    public void setIFocus(int iFocus) {
        this.iFocus = iFocus;
    }

    public void setIHasMore(int iHasMore) {
        this.iHasMore = iHasMore;
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    public void setVItem(ArrayList<NFTVListItem> vItem) {
        this.vItem = vItem;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // The string and the list are written only when non-null. The two ints follow
        // unconditionally because primitives have no null.
        if (this.sMessage != null) {
            jceOutputStream.write(this.sMessage, 0);
        }
        if (this.vItem != null) {
            jceOutputStream.write(this.vItem, 1);
        }
        jceOutputStream.write(this.iHasMore, 2);
        jceOutputStream.write(this.iFocus, 3);
    }

    public Object clone() {
        Object o = null;
        try {
             // Delegates to the superclass clone and returns null if that clone throws
             // CloneNotSupportedException.
             o = super.clone();
        } catch (CloneNotSupportedException e) {}
        return o;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(StringBuilder stringBuilder, int level) {
        // Lists the four fields in tag order under their names, indented to the given level.
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(this.sMessage, "sMessage");
        jceDisplayer.display(this.vItem, "vItem");
        jceDisplayer.display(this.iHasMore, "iHasMore");
        jceDisplayer.display(this.iFocus, "iFocus");
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        // The writeTo bytes travel as one array, which createFromParcel reads back with
        // createByteArray.
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public String className() {
        // Returns the name without the Java package prefix, while fullClassName includes it.
        return "HUYA.GetNFTVTVStationListRsp";
    }
}
