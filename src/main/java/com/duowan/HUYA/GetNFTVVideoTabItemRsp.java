/*
 * Carries a message string and a list of NFTVVideoTabItem entries, encoded as JCE tagged fields 0
 * and 1. writeTo and readFrom convert between the fields and a JCE stream, and the Parcelable
 * methods reuse them. writeToParcel stores the encoded bytes as one byte array, and CREATOR wraps
 * those bytes in a JceInputStream and calls readFrom on a fresh instance. equals, hashCode and
 * display cover the same two fields.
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

/**
 * * 获取NFTV视频的tabItem Rsp
 */
public class GetNFTVVideoTabItemRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Rebuilds an instance from the single byte array written by writeToParcel, so both sides must
     * agree on the JCE tag layout.
     */
    public static final Parcelable.Creator<GetNFTVVideoTabItemRsp> CREATOR = new Parcelable.Creator<GetNFTVVideoTabItemRsp>() {
        @Override // android.os.Parcelable.Creator
        public GetNFTVVideoTabItemRsp createFromParcel(Parcel in) {
            byte[] readByteArray = in.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(readByteArray);
            GetNFTVVideoTabItemRsp jceStruct = new GetNFTVVideoTabItemRsp();
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        @Override // android.os.Parcelable.Creator
        public GetNFTVVideoTabItemRsp[] newArray(int size) {
            return new GetNFTVVideoTabItemRsp[size];
        }
    };
    /**
     * Shared by every instance and built on the first readFrom. Its one element tells the decoder
     * what type each list entry has, since the list's generic type is erased at runtime.
     */
    public static ArrayList<NFTVVideoTabItem> defaultTabItems;
    public String sMessage = "";
    public ArrayList<NFTVVideoTabItem> vTabItem = null;

    /**
     * Keeps the field defaults, so sMessage is empty and vTabItem is null.
     */
    public GetNFTVVideoTabItemRsp() {
        setSMessage(this.sMessage);
        setVTabItem(this.vTabItem);
    }

    public GetNFTVVideoTabItemRsp(String sMessage, ArrayList<NFTVVideoTabItem> vTabItem) {
        setSMessage(sMessage);
        setVTabItem(vTabItem);
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    public void setVTabItem(ArrayList<NFTVVideoTabItem> vTabItem) {
        this.vTabItem = vTabItem;
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.sMessage, "sMessage");
        jceDisplayer.display(this.vTabItem, "vTabItem");
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || GetNFTVVideoTabItemRsp.class != obj.getClass()) {
            return false;
        }
        GetNFTVVideoTabItemRsp getNFTVVideoTabItemRsp = (GetNFTVVideoTabItemRsp) obj;
        return JceUtil.equals(this.sMessage, getNFTVVideoTabItemRsp.sMessage) && JceUtil.equals(this.vTabItem, getNFTVVideoTabItemRsp.vTabItem);
    }

    public ArrayList<NFTVVideoTabItem> getVTabItem() {
        return this.vTabItem;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Combines per-field hashes over the same two fields that equals compares, so equal
        // objects hash alike.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.vTabItem)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Both tags are read as optional, so an absent field does not throw.
        setSMessage(jceInputStream.readString(0, false));
        if (defaultTabItems == null) {
            defaultTabItems = new ArrayList<>();
            defaultTabItems.add(new NFTVVideoTabItem());
        }
        // Tag 1 is decoded against the template list, and the raw cast is needed because read
        // returns a plain object.
        setVTabItem((ArrayList) jceInputStream.read(defaultTabItems, 1, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        String sMessage = this.sMessage;
        // A null field writes no tag at all, and readFrom tolerates that because both tags are
        // optional.
        if (sMessage != null) {
            jceOutputStream.write(sMessage, 0);
        }
        ArrayList<NFTVVideoTabItem> vTabItem = this.vTabItem;
        if (vTabItem != null) {
            jceOutputStream.write(vTabItem, 1);
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
