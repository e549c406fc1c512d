/*
 * Response struct with four int fields and a list of NFTVVideoCollectionItem. They sit on JCE tags
 * 0 to 4, with the list on tag 1. writeTo emits them in tag order and skips only a null list.
 * readFrom reads the same tags, decoding the list against a static one-element template that is
 * created lazily and shared across all instances. Parcel transport stores the JCE bytes as one
 * byte array and rebuilds the object through readFrom, so writeTo and readFrom must keep identical
 * tags.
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

public class GetNFTVCollectionVidListRsp extends JceStruct implements Cloneable, Parcelable {
    public int iIsCollection = 0;
    /**
     * May be null; writeTo then omits tag 1.
     */
    @Nullable
    public ArrayList<NFTVVideoCollectionItem> vItem = null;
    public int iFocusIndex = 0;
    public int iHasMore = 0;
    public int iCollectionId = 0;

    /**
     * A new instance keeps the initializers: zero for each int field and a null vItem.
     */
    public GetNFTVCollectionVidListRsp() {
    }

    /**
     * Stores the given list reference directly in vItem.
     */
    public GetNFTVCollectionVidListRsp(int iIsCollection, ArrayList<NFTVVideoCollectionItem> vItem, int iFocusIndex, int iHasMore, int iCollectionId) {
        this.iIsCollection = iIsCollection;
        this.vItem = vItem;
        this.iFocusIndex = iFocusIndex;
        this.iHasMore = iHasMore;
        this.iCollectionId = iCollectionId;
    }

    public static final Creator<GetNFTVCollectionVidListRsp> CREATOR = new Creator<GetNFTVCollectionVidListRsp>() {
        // Unwraps the parcel's byte array and fills a new instance through readFrom.
        public GetNFTVCollectionVidListRsp createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            GetNFTVCollectionVidListRsp result = new GetNFTVCollectionVidListRsp();
            result.readFrom(jceInputStream);
            return result;
        }

        public GetNFTVCollectionVidListRsp[] newArray(int size) {
            return new GetNFTVCollectionVidListRsp[size];
        }
    };

    public Object clone() {
        Object o = null;
        try {
            // If super.clone throws, the catch leaves o as null and that null is returned.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(this.iIsCollection, "iIsCollection");
        jceDisplayer.display(this.vItem, "vItem");
        jceDisplayer.display(this.iFocusIndex, "iFocusIndex");
        jceDisplayer.display(this.iHasMore, "iHasMore");
        jceDisplayer.display(this.iCollectionId, "iCollectionId");
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj != null) {
            // Compares exact classes, so a subclass instance never equals this class.
            if (GetNFTVCollectionVidListRsp.class == obj.getClass()) {
                GetNFTVCollectionVidListRsp that = (GetNFTVCollectionVidListRsp) obj;
                return (JceUtil.equals(this.iIsCollection, that.iIsCollection))
                        && (JceUtil.equals(this.vItem, that.vItem))
                        && (JceUtil.equals(this.iFocusIndex, that.iFocusIndex))
                        && (JceUtil.equals(this.iHasMore, that.iHasMore))
                        && (JceUtil.equals(this.iCollectionId, that.iCollectionId));
            }
        }
        return false;
    }

    public int hashCode() {
        // Hashes all five fields that equals compares, in the same order.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iIsCollection), JceUtil.hashCode(this.vItem),
                JceUtil.hashCode(this.iFocusIndex), JceUtil.hashCode(this.iHasMore), JceUtil.hashCode(this.iCollectionId)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Passes the current value as the default, so an absent tag 0 leaves 0 on a fresh
        // instance.
        this.iIsCollection = jceInputStream.read(this.iIsCollection, 0, false);
        // The template holds one NFTVVideoCollectionItem so list entries have a type to decode
        // against; it is built on the first read and reused afterwards.
        if (vItemTemplate == null) {
            vItemTemplate = new ArrayList<>();
            vItemTemplate.add(new NFTVVideoCollectionItem());
        }
        // The result is cast to a raw ArrayList from optional tag 1.
        this.vItem = ((ArrayList) jceInputStream.read(vItemTemplate, 1, false));
        // The remaining ints follow on tags 2 to 4, each keeping its current value as the default.
        this.iFocusIndex = jceInputStream.read(this.iFocusIndex, 2, false);
        this.iHasMore = jceInputStream.read(this.iHasMore, 3, false);
        this.iCollectionId = jceInputStream.read(this.iCollectionId, 4, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Int fields are always written, even when zero.
        jceOutputStream.write(this.iIsCollection, 0);
        ArrayList<NFTVVideoCollectionItem> vItem = this.vItem;
        // An empty list is not null, so it is still written under tag 1.
        if (vItem != null)
            jceOutputStream.write(vItem, 1);
        jceOutputStream.write(this.iFocusIndex, 2);
        jceOutputStream.write(this.iHasMore, 3);
        jceOutputStream.write(this.iCollectionId, 4);
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        byte[] bytes = jceOutputStream.toByteArray();
        // The whole JCE encoding becomes a single byte array in the parcel.
        parcel.writeByteArray(bytes);
    }

    // 读取vItem时使用的模板列表，首次读取时创建
    public static ArrayList<NFTVVideoCollectionItem> vItemTemplate;

    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }
}
