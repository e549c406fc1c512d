/*
 * Carries the reply to a uid-based lookup as a JCE struct, with a list of GetNFTVLiveInfoByUidItem
 * under tag 0 and a message string under tag 1. The struct is encoded by writeTo and decoded by
 * readFrom over the same tags. writeToParcel and CREATOR send it across Android parcels by
 * wrapping that JCE encoding in one byte array. cache_vItem is a class-wide template that is built
 * on the first decode and reused by every later one.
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

public class GetNFTVLiveInfoByUidRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Element-type template for tag 0; the one default item inside it shows the reader which
     * struct type to decode for each list element.
     */
    static ArrayList<GetNFTVLiveInfoByUidItem> cache_vItem;
    /**
     * Rebuilds an instance from the single byte array that writeToParcel stored, by wrapping it in
     * a stream and running readFrom.
     */
    public static final Creator<GetNFTVLiveInfoByUidRsp> CREATOR = new Creator<GetNFTVLiveInfoByUidRsp>() {
        public GetNFTVLiveInfoByUidRsp createFromParcel(Parcel parcel) {
            byte[] byteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(byteArray);
            GetNFTVLiveInfoByUidRsp getNFTVLiveInfoByUidRsp = new GetNFTVLiveInfoByUidRsp();
            getNFTVLiveInfoByUidRsp.readFrom(jceInputStream);
            return getNFTVLiveInfoByUidRsp;
        }

        public GetNFTVLiveInfoByUidRsp[] newArray(int size) {
            return new GetNFTVLiveInfoByUidRsp[size];
        }
    };
    /**
     * Starts as the empty string rather than null, so a fresh instance writes tag 1 unless the
     * message is set to null.
     */
    public String sMessage = "";
    public ArrayList<GetNFTVLiveInfoByUidItem> vItem = null;

    public int describeContents() {
        return 0;
    }

    /**
     * Reapplies the initial values, leaving vItem null and sMessage empty.
     */
    public GetNFTVLiveInfoByUidRsp() {
        setVItem(this.vItem);
        setSMessage(this.sMessage);
    }

    public GetNFTVLiveInfoByUidRsp(ArrayList<GetNFTVLiveInfoByUidItem> vItem, String sMessage) {
        setVItem(vItem);
        setSMessage(sMessage);
    }

    public ArrayList<GetNFTVLiveInfoByUidItem> getVItem() {
        return this.vItem;
    }

    public void setVItem(ArrayList<GetNFTVLiveInfoByUidItem> vItem) {
        this.vItem = vItem;
    }

    public String getSMessage() {
        return this.sMessage;
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    /**
     * Uses getClass rather than instanceof, so an instance of a subclass never equals an instance
     * of this class; the list and string are compared through JceUtil.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetNFTVLiveInfoByUidRsp getNFTVLiveInfoByUidRsp = (GetNFTVLiveInfoByUidRsp) obj;
        if (!JceUtil.equals(this.vItem, getNFTVLiveInfoByUidRsp.vItem) || !JceUtil.equals(this.sMessage, getNFTVLiveInfoByUidRsp.sMessage)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // With field hashes a and b the result is 31*(31+a)+b, so a=0 and b=7 give 968.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.vItem), JceUtil.hashCode(this.sMessage)});
    }

    public String className() {
        return "HUYA.GetNFTVLiveInfoByUidRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetNFTVLiveInfoByUidRsp";
    }

    /**
     * Shallow copy: the clone points at the same item list, so edits to that list affect both
     * objects.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            // not reached, the class implements Cloneable
        }
        return o;
    }

    /**
     * Tags ascend in write order; a null list or message is left out instead of encoded.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.vItem != null) {
            jceOutputStream.write(this.vItem, 0);
        }
        if (this.sMessage != null) {
            jceOutputStream.write(this.sMessage, 1);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_vItem == null) {
            cache_vItem = new ArrayList();
            cache_vItem.add(new GetNFTVLiveInfoByUidItem());
        }
        // Tag 0 is read as optional, so a reply without items still decodes.
        setVItem((ArrayList) jceInputStream.read(cache_vItem, 0, false));
        setSMessage(jceInputStream.readString(1, false));
    }

    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(this.vItem, "vItem");
        jceDisplayer.display(this.sMessage, "sMessage");
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
