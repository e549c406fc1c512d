/*
 * Holds a paged result as a JCE struct: a message string under tag 0, a list of NFTVLiveInfoItem
 * under tag 1 and an int isMore under tag 2. writeTo and readFrom encode and decode those tags in
 * the same order. writeToParcel wraps the encoding in one byte array, and CREATOR reverses that
 * through readFrom. cache_vInfoItems is created on the first decode and then reused by every
 * instance as the element-type template for tag 1.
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

public class GetNFTVLiveInfoRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Shared element-type template whose one default NFTVLiveInfoItem shows the reader how to
     * decode each entry of tag 1.
     */
    static ArrayList<NFTVLiveInfoItem> cache_vInfoItems;
    /**
     * Recreates a response from the byte array that writeToParcel put in the parcel; the two sides
     * must keep that one-array layout in step.
     */
    public static final Creator<GetNFTVLiveInfoRsp> CREATOR = new Creator<GetNFTVLiveInfoRsp>() {
        public GetNFTVLiveInfoRsp createFromParcel(Parcel parcel) {
            byte[] byteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(byteArray);
            GetNFTVLiveInfoRsp getNFTVLiveInfoRsp = new GetNFTVLiveInfoRsp();
            getNFTVLiveInfoRsp.readFrom(jceInputStream);
            return getNFTVLiveInfoRsp;
        }

        public GetNFTVLiveInfoRsp[] newArray(int size) {
            return new GetNFTVLiveInfoRsp[size];
        }
    };
    /**
     * Plain int, so unlike the message and list it is written on every encode, including when it
     * is 0.
     */
    public int isMore = 0;
    public String sMessage = "";
    public ArrayList<NFTVLiveInfoItem> vInfoItems = null;

    public int describeContents() {
        return 0;
    }

    /**
     * Reapplies the initial values: an empty message, a null list and isMore set to 0.
     */
    public GetNFTVLiveInfoRsp() {
        setSMessage(this.sMessage);
        setVInfoItems(this.vInfoItems);
        setIsMore(this.isMore);
    }

    public GetNFTVLiveInfoRsp(String sMessage, ArrayList<NFTVLiveInfoItem> vInfoItems, int isMore) {
        setSMessage(sMessage);
        setVInfoItems(vInfoItems);
        setIsMore(isMore);
    }

    public String getSMessage() {
        return this.sMessage;
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    public ArrayList<NFTVLiveInfoItem> getVInfoItems() {
        return this.vInfoItems;
    }

    public void setVInfoItems(ArrayList<NFTVLiveInfoItem> vInfoItems) {
        this.vInfoItems = vInfoItems;
    }

    public int getIsMore() {
        return this.isMore;
    }

    public void setIsMore(int isMore) {
        this.isMore = isMore;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetNFTVLiveInfoRsp getNFTVLiveInfoRsp = (GetNFTVLiveInfoRsp) obj;
        // The message and list are compared through JceUtil, and isMore must match exactly;
        // objects of different classes are never equal.
        if (!JceUtil.equals(this.sMessage, getNFTVLiveInfoRsp.sMessage) || !JceUtil.equals(this.vInfoItems, getNFTVLiveInfoRsp.vInfoItems) || !JceUtil.equals(this.isMore, getNFTVLiveInfoRsp.isMore)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Three field hashes a, b and c combine as 31*(31*(31+a)+b)+c; for instance 4, 0 and 1
        // produce 33728.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode((Object) this.vInfoItems), JceUtil.hashCode(this.isMore)});
    }

    public String className() {
        return "HUYA.GetNFTVLiveInfoRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetNFTVLiveInfoRsp";
    }

    /**
     * Shallow copy: the item list is shared between the original and the clone, so clear or add
     * calls on it reach both.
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
     * Null message or list fields are dropped from the encoding, and readFrom then treats their
     * tags as absent.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.sMessage != null) {
            jceOutputStream.write(this.sMessage, 0);
        }
        if (this.vInfoItems != null) {
            jceOutputStream.write(this.vInfoItems, 1);
        }
        jceOutputStream.write(this.isMore, 2);
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Tag 0 is optional, so a response without a message still decodes.
        setSMessage(jceInputStream.readString(0, false));
        if (cache_vInfoItems == null) {
            cache_vInfoItems = new ArrayList();
            cache_vInfoItems.add(new NFTVLiveInfoItem());
        }
        setVInfoItems((ArrayList) jceInputStream.read(cache_vInfoItems, 1, false));
        // The current isMore is passed as the fallback, so if tag 2 is absent the value already in
        // the field is kept.
        setIsMore(jceInputStream.read(this.isMore, 2, false));
    }

    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(this.sMessage, "sMessage");
        jceDisplayer.display(this.vInfoItems, "vInfoItems");
        jceDisplayer.display(this.isMore, "isMore");
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
