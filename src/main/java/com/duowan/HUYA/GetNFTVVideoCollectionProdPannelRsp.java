/*
 * Carries a response of four strings, a collection id and a list of VideoCollectionProdInfo
 * entries, mapped to JCE tags 0, 1, 2, 4, 5 and 6, with tag 3 unused. readFrom decodes each tag as
 * optional, using a lazily created one-element list template to learn the element type. writeTo
 * emits the same tags while leaving out any null string or list. For Android IPC the JCE bytes are
 * placed in a Parcel as one byte array and decoded back by CREATOR through readFrom. equals and
 * hashCode cover all six fields.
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

public class GetNFTVVideoCollectionProdPannelRsp extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<GetNFTVVideoCollectionProdPannelRsp> CREATOR = new Parcelable.Creator<GetNFTVVideoCollectionProdPannelRsp>() {
        @Override // android.os.Parcelable.Creator
        public GetNFTVVideoCollectionProdPannelRsp[] newArray(int size) {
            return new GetNFTVVideoCollectionProdPannelRsp[size];
        }

        @Override // android.os.Parcelable.Creator
        public GetNFTVVideoCollectionProdPannelRsp createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            GetNFTVVideoCollectionProdPannelRsp getNFTVVideoCollectionProdPannelRsp = new GetNFTVVideoCollectionProdPannelRsp();
            getNFTVVideoCollectionProdPannelRsp.readFrom(jceInputStream);
            return getNFTVVideoCollectionProdPannelRsp;
        }
    };
    /**
     * Shared template list holding one sample element; readFrom creates it on first use and hands
     * it to the stream so it knows to build VideoCollectionProdInfo entries for tag 4.
     */
    public static ArrayList<VideoCollectionProdInfo> defaultVProdInfo;
    public int iCollectionId;
    @Nullable
    public String sDescribe;
    @Nullable
    public String sReceiverDescribe;
    @Nullable
    public String sSubTitle;
    @Nullable
    public String sTitle;
    @Nullable
    public ArrayList<VideoCollectionProdInfo> vProdInfo;

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.sTitle, "sTitle");
        jceDisplayer.display(this.sSubTitle, "sSubTitle");
        jceDisplayer.display(this.iCollectionId, "iCollectionId");
        jceDisplayer.display(this.vProdInfo, "vProdInfo");
        jceDisplayer.display(this.sDescribe, "sDescribe");
        jceDisplayer.display(this.sReceiverDescribe, "sReceiverDescribe");
    }

    /**
     * Strings start empty and vProdInfo starts null, so a fresh instance encodes tags 0, 1, 2, 5
     * and 6 but not 4.
     */
    public GetNFTVVideoCollectionProdPannelRsp() {
        this.sTitle = "";
        this.sSubTitle = "";
        this.iCollectionId = 0;
        this.vProdInfo = null;
        this.sDescribe = "";
        this.sReceiverDescribe = "";
    }

    /**
     * Keeps the caller's list reference rather than copying it; null strings or a null list are
     * accepted and omitted on encode.
     */
    public GetNFTVVideoCollectionProdPannelRsp(String sTitle, String sSubTitle, int iCollectionId, ArrayList<VideoCollectionProdInfo> vProdInfo, String sDescribe, String sReceiverDescribe) {
        this.sTitle = "";
        this.sSubTitle = "";
        this.iCollectionId = 0;
        this.vProdInfo = null;
        this.sDescribe = "";
        this.sReceiverDescribe = "";
        this.sTitle = sTitle;
        this.sSubTitle = sSubTitle;
        this.iCollectionId = iCollectionId;
        this.vProdInfo = vProdInfo;
        this.sDescribe = sDescribe;
        this.sReceiverDescribe = sReceiverDescribe;
    }

    /**
     * Returns null instead of throwing if cloning is refused, so callers must check the result.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || GetNFTVVideoCollectionProdPannelRsp.class != obj.getClass()) {
            return false;
        }
        GetNFTVVideoCollectionProdPannelRsp getNFTVVideoCollectionProdPannelRsp = (GetNFTVVideoCollectionProdPannelRsp) obj;
        return JceUtil.equals(this.sTitle, getNFTVVideoCollectionProdPannelRsp.sTitle) && JceUtil.equals(this.sSubTitle, getNFTVVideoCollectionProdPannelRsp.sSubTitle) && JceUtil.equals(this.iCollectionId, getNFTVVideoCollectionProdPannelRsp.iCollectionId) && JceUtil.equals(this.vProdInfo, getNFTVVideoCollectionProdPannelRsp.vProdInfo) && JceUtil.equals(this.sDescribe, getNFTVVideoCollectionProdPannelRsp.sDescribe) && JceUtil.equals(this.sReceiverDescribe, getNFTVVideoCollectionProdPannelRsp.sReceiverDescribe);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal responses hash alike.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sTitle), JceUtil.hashCode(this.sSubTitle), JceUtil.hashCode(this.iCollectionId), JceUtil.hashCode(this.vProdInfo), JceUtil.hashCode(this.sDescribe), JceUtil.hashCode(this.sReceiverDescribe)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.sTitle = jceInputStream.readString(0, false);
        this.sSubTitle = jceInputStream.readString(1, false);
        // The int read passes the current iCollectionId as the fallback, so a missing tag 2 leaves
        // 0 on a fresh instance.
        this.iCollectionId = jceInputStream.read(this.iCollectionId, 2, false);
        if (defaultVProdInfo == null) {
            defaultVProdInfo = new ArrayList<>();
            defaultVProdInfo.add(new VideoCollectionProdInfo());
        }
        // vProdInfo is read from tag 4, not 3; writeTo uses tag 4 as well, and the two must stay
        // in step for round trips to keep the list.
        this.vProdInfo = (ArrayList) jceInputStream.read(defaultVProdInfo, 4, false);
        this.sDescribe = jceInputStream.readString(5, false);
        this.sReceiverDescribe = jceInputStream.readString(6, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // Writes tags in ascending order, matching readFrom; each string or list is checked for
        // null first, so setting sTitle to null drops tag 0 from the output.
        String sTitle = this.sTitle;
        if (sTitle != null) {
            jceOutputStream.write(sTitle, 0);
        }
        String sSubTitle = this.sSubTitle;
        if (sSubTitle != null) {
            jceOutputStream.write(sSubTitle, 1);
        }
        // iCollectionId is written unconditionally, even when it is 0.
        jceOutputStream.write(this.iCollectionId, 2);
        ArrayList<VideoCollectionProdInfo> vProdInfo = this.vProdInfo;
        if (vProdInfo != null) {
            jceOutputStream.write(vProdInfo, 4);
        }
        String sDescribe = this.sDescribe;
        if (sDescribe != null) {
            jceOutputStream.write(sDescribe, 5);
        }
        String sReceiverDescribe = this.sReceiverDescribe;
        if (sReceiverDescribe != null) {
            jceOutputStream.write(sReceiverDescribe, 6);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The parcel carries only this JCE byte array, which createFromParcel wraps and decodes.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
