/*
 * Carries a response made of a base-info struct, three lists, three ints and two strings, each
 * bound to a fixed JCE tag from 0 to 8. readFrom decodes every tag as optional, using lazily built
 * static template objects to tell the stream which struct and element types to expect. writeTo
 * emits the same tags while skipping any null object field. Parcel transport wraps that encoding:
 * writeToParcel stores the JCE bytes as a byte array, and CREATOR decodes them back through
 * readFrom. equals and hashCode both cover all nine fields, so two responses decoded from
 * identical bytes compare equal.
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

public class GetNFTVVideoCollectionDetailRsp extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<GetNFTVVideoCollectionDetailRsp> CREATOR = new Parcelable.Creator<GetNFTVVideoCollectionDetailRsp>() {
        @Override // android.os.Parcelable.Creator
        public GetNFTVVideoCollectionDetailRsp[] newArray(int size) {
            return new GetNFTVVideoCollectionDetailRsp[size];
        }

        @Override // android.os.Parcelable.Creator
        public GetNFTVVideoCollectionDetailRsp createFromParcel(Parcel parcel) {
            // Reads the byte array written by writeToParcel and decodes it into a new instance;
            // nothing else is stored in the parcel for this object.
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            GetNFTVVideoCollectionDetailRsp getNFTVVideoCollectionDetailRsp = new GetNFTVVideoCollectionDetailRsp();
            getNFTVVideoCollectionDetailRsp.readFrom(jceInputStream);
            return getNFTVVideoCollectionDetailRsp;
        }
    };
    /**
     * Static templates shared across all instances; each list template holds a single element
     * whose class tells the decoder what to build for that list's entries, and readFrom fills each
     * one on first use only.
     */
    public static NFTVVideoCollectionBaseInfo defaultTBaseInfo;
    public static ArrayList<NFTVVideoCollectionItem> defaultVItem;
    public static ArrayList<NFTVVideoCollectionBaseInfo> defaultVMayLike;
    public static ArrayList<VideoCollectionPageInfo> defaultVPageInfo;
    public int iFocusIndex;
    public int iFocusPageIndex;
    public int iHasMore;
    @Nullable
    public String sMessage;
    @Nullable
    public String sProdDesc;
    @Nullable
    public NFTVVideoCollectionBaseInfo tBaseInfo;
    @Nullable
    public ArrayList<NFTVVideoCollectionItem> vItem;
    @Nullable
    public ArrayList<NFTVVideoCollectionBaseInfo> vMayLike;
    @Nullable
    public ArrayList<VideoCollectionPageInfo> vPageInfo;

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tBaseInfo, "tBaseInfo");
        jceDisplayer.display(this.vPageInfo, "vPageInfo");
        jceDisplayer.display(this.vItem, "vItem");
        jceDisplayer.display(this.iHasMore, "iHasMore");
        jceDisplayer.display(this.vMayLike, "vMayLike");
        jceDisplayer.display(this.iFocusPageIndex, "iFocusPageIndex");
        jceDisplayer.display(this.iFocusIndex, "iFocusIndex");
        jceDisplayer.display(this.sProdDesc, "sProdDesc");
        jceDisplayer.display(this.sMessage, "sMessage");
    }

    /**
     * Object fields start null and strings start empty, so a fresh response encodes tags 3, 5, 6,
     * 7 and 8 but not 0, 1, 2 or 4.
     */
    public GetNFTVVideoCollectionDetailRsp() {
        this.tBaseInfo = null;
        this.vPageInfo = null;
        this.vItem = null;
        this.iHasMore = 0;
        this.vMayLike = null;
        this.iFocusPageIndex = 0;
        this.iFocusIndex = 0;
        this.sProdDesc = "";
        this.sMessage = "";
    }

    /**
     * Stores the given references directly; passing null for any object or string parameter means
     * writeTo leaves that tag out.
     */
    public GetNFTVVideoCollectionDetailRsp(NFTVVideoCollectionBaseInfo tBaseInfo, ArrayList<VideoCollectionPageInfo> vPageInfo, ArrayList<NFTVVideoCollectionItem> vItem, int iHasMore, ArrayList<NFTVVideoCollectionBaseInfo> vMayLike, int iFocusPageIndex, int iFocusIndex, String sProdDesc, String sMessage) {
        this.tBaseInfo = null;
        this.vPageInfo = null;
        this.vItem = null;
        this.iHasMore = 0;
        this.vMayLike = null;
        this.iFocusPageIndex = 0;
        this.iFocusIndex = 0;
        this.sProdDesc = "";
        this.sMessage = "";
        this.tBaseInfo = tBaseInfo;
        this.vPageInfo = vPageInfo;
        this.vItem = vItem;
        this.iHasMore = iHasMore;
        this.vMayLike = vMayLike;
        this.iFocusPageIndex = iFocusPageIndex;
        this.iFocusIndex = iFocusIndex;
        this.sProdDesc = sProdDesc;
        this.sMessage = sMessage;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Compares by exact class, so a subclass instance never equals a base instance.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || GetNFTVVideoCollectionDetailRsp.class != obj.getClass()) {
            return false;
        }
        GetNFTVVideoCollectionDetailRsp getNFTVVideoCollectionDetailRsp = (GetNFTVVideoCollectionDetailRsp) obj;
        return JceUtil.equals(this.tBaseInfo, getNFTVVideoCollectionDetailRsp.tBaseInfo) && JceUtil.equals(this.vPageInfo, getNFTVVideoCollectionDetailRsp.vPageInfo) && JceUtil.equals(this.vItem, getNFTVVideoCollectionDetailRsp.vItem) && JceUtil.equals(this.iHasMore, getNFTVVideoCollectionDetailRsp.iHasMore) && JceUtil.equals(this.vMayLike, getNFTVVideoCollectionDetailRsp.vMayLike) && JceUtil.equals(this.iFocusPageIndex, getNFTVVideoCollectionDetailRsp.iFocusPageIndex) && JceUtil.equals(this.iFocusIndex, getNFTVVideoCollectionDetailRsp.iFocusIndex) && JceUtil.equals(this.sProdDesc, getNFTVVideoCollectionDetailRsp.sProdDesc) && JceUtil.equals(this.sMessage, getNFTVVideoCollectionDetailRsp.sMessage);
    }

    @Override
    public int hashCode() {
        // The hash covers the same nine fields in the same order as equals, so equal objects get
        // equal hashes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tBaseInfo), JceUtil.hashCode(this.vPageInfo), JceUtil.hashCode(this.vItem), JceUtil.hashCode(this.iHasMore), JceUtil.hashCode(this.vMayLike), JceUtil.hashCode(this.iFocusPageIndex), JceUtil.hashCode(this.iFocusIndex), JceUtil.hashCode(this.sProdDesc), JceUtil.hashCode(this.sMessage)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        if (defaultTBaseInfo == null) {
            defaultTBaseInfo = new NFTVVideoCollectionBaseInfo();
        }
        this.tBaseInfo = (NFTVVideoCollectionBaseInfo) jceInputStream.read(defaultTBaseInfo, 0, false);
        // Built on the first decode only, then reused by every later call on every instance.
        if (defaultVPageInfo == null) {
            defaultVPageInfo = new ArrayList<>();
            defaultVPageInfo.add(new VideoCollectionPageInfo());
        }
        this.vPageInfo = (ArrayList) jceInputStream.read(defaultVPageInfo, 1, false);
        if (defaultVItem == null) {
            defaultVItem = new ArrayList<>();
            defaultVItem.add(new NFTVVideoCollectionItem());
        }
        this.vItem = (ArrayList) jceInputStream.read(defaultVItem, 2, false);
        // iHasMore sits between the lists at tag 3; tags are read in ascending order, the same
        // order writeTo writes them.
        this.iHasMore = jceInputStream.read(this.iHasMore, 3, false);
        if (defaultVMayLike == null) {
            defaultVMayLike = new ArrayList<>();
            defaultVMayLike.add(new NFTVVideoCollectionBaseInfo());
        }
        this.vMayLike = (ArrayList) jceInputStream.read(defaultVMayLike, 4, false);
        // Primitive reads pass the current value as the fallback, so an absent tag 5 or 6 keeps 0
        // on a freshly built instance.
        this.iFocusPageIndex = jceInputStream.read(this.iFocusPageIndex, 5, false);
        this.iFocusIndex = jceInputStream.read(this.iFocusIndex, 6, false);
        this.sProdDesc = jceInputStream.readString(7, false);
        this.sMessage = jceInputStream.readString(8, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // Each object field is copied to a local, checked for null and only then written; a null
        // list or string means its tag is absent, which the reader accepts because every tag is
        // optional.
        NFTVVideoCollectionBaseInfo tBaseInfo = this.tBaseInfo;
        if (tBaseInfo != null) {
            jceOutputStream.write(tBaseInfo, 0);
        }
        ArrayList<VideoCollectionPageInfo> vPageInfo = this.vPageInfo;
        if (vPageInfo != null) {
            jceOutputStream.write(vPageInfo, 1);
        }
        ArrayList<NFTVVideoCollectionItem> vItem = this.vItem;
        if (vItem != null) {
            jceOutputStream.write(vItem, 2);
        }
        // Numeric fields are always written, even when 0.
        jceOutputStream.write(this.iHasMore, 3);
        ArrayList<NFTVVideoCollectionBaseInfo> vMayLike = this.vMayLike;
        if (vMayLike != null) {
            jceOutputStream.write(vMayLike, 4);
        }
        jceOutputStream.write(this.iFocusPageIndex, 5);
        jceOutputStream.write(this.iFocusIndex, 6);
        String sProdDesc = this.sProdDesc;
        if (sProdDesc != null) {
            jceOutputStream.write(sProdDesc, 7);
        }
        String sMessage = this.sMessage;
        if (sMessage != null) {
            jceOutputStream.write(sMessage, 8);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Reuses writeTo, so the parcel holds the same JCE bytes, and CREATOR must decode them
        // with readFrom in the same format.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
