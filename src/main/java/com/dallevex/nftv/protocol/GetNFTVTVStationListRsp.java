/*
 * Holds a response made of a message string, a list of NFTVListItem entries and two int values,
 * and converts it to and from the Jce tagged binary format. writeTo and readFrom use the same
 * tags, 0 to 3, so a field's tag must be changed in both together. Parcel transfer reuses that
 * encoding: writeToParcel packs the Jce bytes into the parcel, and CREATOR rebuilds a fresh
 * instance by running readFrom over them.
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

public class GetNFTVTVStationListRsp extends JceStruct implements Cloneable, Parcelable {
    public String  sMessage = "";
    public ArrayList<NFTVListItem> vItem = null;
    public int  iHasMore = 0;
    public int  iFocus = 0;

    /**
     * Sends the field initializers through the setters, so both constructors assign state the same
     * way; a new instance has an empty message, a null list and two zeros.
     */
    public GetNFTVTVStationListRsp() {
        super();
        setSMessage(sMessage);
        setVItem(vItem);
        setIHasMore(iHasMore);
        setIFocus(iFocus);
    }

    /**
     * Stores the arguments as given; the list is kept by reference, so later changes the caller
     * makes to it show up in this object.
     */
    public GetNFTVTVStationListRsp(String sMessage, ArrayList<NFTVListItem> vItem, int iHasMore, int iFocus) {
        super();
        setSMessage(sMessage);
        setVItem(vItem);
        setIHasMore(iHasMore);
        setIFocus(iFocus);
    }

    public String getSMessage() {
        return sMessage;
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    public ArrayList<NFTVListItem> getVItem() {
        return vItem;
    }

    public void setVItem(ArrayList<NFTVListItem> vItem) {
        this.vItem = vItem;
    }

    public int getIHasMore() {
        return iHasMore;
    }

    public void setIHasMore(int iHasMore) {
        this.iHasMore = iHasMore;
    }

    public int getIFocus() {
        return iFocus;
    }

    public void setIFocus(int iFocus) {
        this.iFocus = iFocus;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GetNFTVTVStationListRsp rsp = (GetNFTVTVStationListRsp) o;
        // Compares the same four fields that hashCode mixes, so equal instances also hash alike.
        return JceUtil.equals(sMessage, rsp.sMessage)
                && JceUtil.equals(vItem, rsp.vItem)
                && JceUtil.equals(iHasMore, rsp.iHasMore)
                && JceUtil.equals(iFocus, rsp.iFocus);

    }

    @Override
    public int hashCode() {
        // Combines the per-field hashes in declaration order with Arrays.hashCode.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(sMessage),
                JceUtil.hashCode(vItem),
                JceUtil.hashCode(iHasMore),
                JceUtil.hashCode(iFocus)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Delegates to super.clone; o stays null only if that call throws
            // CloneNotSupportedException.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }
    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Null object fields are left out of the stream instead of being written; readFrom reads
        // tags 0 and 1 as optional, so a missing tag still decodes.
        if(null != sMessage) {
            jceOutputStream.write(sMessage, 0);
        }
        if(null != vItem) {
            jceOutputStream.write(vItem, 1);
        }
        // The int fields have no null state and are always written, even when zero.
        jceOutputStream.write(iHasMore, 2);
        jceOutputStream.write(iFocus, 3);
    }

    /**
     * Prototype list holding one NFTVListItem, shared by all instances and built on the first
     * readFrom; the reader uses its element to know which struct type to decode at tag 1.
     */
    static ArrayList<NFTVListItem> cache_vItem;

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Each read passes false for required, so an absent tag is not an error; for the int
        // fields the current value is passed in as the fallback.
        setSMessage(jceInputStream.readString(0, false));
        if (cache_vItem == null) {
            cache_vItem = new ArrayList<NFTVListItem>();
            NFTVListItem tmp = new NFTVListItem();
            cache_vItem.add(tmp);
        }
        // The list the reader returns is what gets stored; cache_vItem only serves as the type
        // template.
        setVItem((ArrayList<NFTVListItem>) jceInputStream.read(cache_vItem, 1, false));
        setIHasMore(jceInputStream.read(iHasMore, 2, false));
        setIFocus(jceInputStream.read(iFocus, 3, false));
    }

    @Override
    public void display(StringBuilder stringBuilder, int level) {
        // Appends each field with its label at the given indent level, in tag order.
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(sMessage, "sMessage");
        jceDisplayer.display(vItem, "vItem");
        jceDisplayer.display(iHasMore, "iHasMore");
        jceDisplayer.display(iFocus, "iFocus");
    }

    /**
     * Rebuilds an instance from a parcel written by writeToParcel: the byte array is wrapped in a
     * JceInputStream and decoded into a new default instance, so a tag missing from the bytes
     * leaves that field at its default.
     */
    public static final Parcelable.Creator<GetNFTVTVStationListRsp> CREATOR = new Parcelable.Creator<GetNFTVTVStationListRsp>() {
        public GetNFTVTVStationListRsp createFromParcel(Parcel _source) {
            byte[] data = _source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(data);
            GetNFTVTVStationListRsp result = new GetNFTVTVStationListRsp();
            result.readFrom(jceInputStream);
            return result;
        }
        public GetNFTVTVStationListRsp[] newArray(int size) {
            return new GetNFTVTVStationListRsp[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Encodes through writeTo and stores the result as a single byte array, the form
        // createFromParcel reads back; flags are not used.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the Jce struct name, as opposed to the Java class name that fullClassName returns.
     */
    public String className() {
        return "HUYA.GetNFTVTVStationListRsp";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.GetNFTVTVStationListRsp";
    }
}
