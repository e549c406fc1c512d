/*
 * Holds a list of NFTVVideoCollectionBaseInfo under JCE tag 0 and a long lSeed under tag 2, the
 * same seed tag its request counterpart uses, with tag 1 left unused. readFrom decodes the list
 * using a static one-element sample list that is built on first use and shared by all instances.
 * writeTo emits the list only when it is non-null but always emits lSeed. Parcel transport stores
 * the JCE bytes as one byte array and rebuilds the object through readFrom.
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

public class GetNFTVPaidCollectionListRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * The single NFTVVideoCollectionBaseInfo element only tells the stream what type the list
     * holds.
     */
    public static ArrayList<NFTVVideoCollectionBaseInfo> vItemTemplate;
    @Nullable
    public ArrayList<NFTVVideoCollectionBaseInfo> vItem = null;
    public long lSeed = 0L;
    public static final Creator<GetNFTVPaidCollectionListRsp> CREATOR = new Creator<GetNFTVPaidCollectionListRsp>() {
        @Override
        public GetNFTVPaidCollectionListRsp createFromParcel(Parcel p) {
            byte[] barr = p.createByteArray();
            JceInputStream jceIS = new JceInputStream();
            jceIS.warp(barr);
            GetNFTVPaidCollectionListRsp jceOut = new GetNFTVPaidCollectionListRsp();
            jceOut.readFrom(jceIS);
            return jceOut;
        }

        @Override
        public GetNFTVPaidCollectionListRsp[] newArray(int size) {
            return new GetNFTVPaidCollectionListRsp[size];
        }
    };

    public GetNFTVPaidCollectionListRsp() {
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            // Swallowing the exception makes clone return null instead of throwing.
            ;
        }
        return o;
    }

    public void display(StringBuilder sb, int l) {
        JceDisplayer jd = new JceDisplayer(sb, l);
        jd.display(this.vItem, "vItem");
        jd.display(this.lSeed, "lSeed");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (null != o && o.getClass() == GetNFTVPaidCollectionListRsp.class) {
            GetNFTVPaidCollectionListRsp t = (GetNFTVPaidCollectionListRsp)o;
            // Requires the exact class, so subclasses never compare equal; the list comparison is
            // delegated to JceUtil.
            return JceUtil.equals(this.vItem, t.vItem) && JceUtil.equals(this.lSeed, t.lSeed);
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Arrays.hashCode yields 961 + 31*h0 + h1 from the vItem and lSeed hashes, the same two
        // fields equals uses.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.vItem), JceUtil.hashCode(this.lSeed)});
    }

    public void readFrom(JceInputStream _is) {
        if (vItemTemplate == null) {
            vItemTemplate = new ArrayList();
            NFTVVideoCollectionBaseInfo info = new NFTVVideoCollectionBaseInfo();
            vItemTemplate.add(info);
        }

        // The raw list from the stream is cast to ArrayList; tag 0 must match what writeTo uses.
        this.vItem = (ArrayList)_is.read(vItemTemplate, 0, false);
        this.lSeed = _is.read(this.lSeed, 2, false);
    }

    public void writeTo(JceOutputStream _os) {
        if (vItem != null) {
            _os.write(this.vItem, 0);
        }

        _os.write(this.lSeed, 2);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Must stay the inverse of CREATOR.createFromParcel, which expects exactly one byte array.
     */
    public void writeToParcel(Parcel p, int flags) {
        JceOutputStream jceOS = new JceOutputStream();
        this.writeTo(jceOS);
        byte[] barr = jceOS.toByteArray();
        p.writeByteArray(barr);
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up when this object is
     * written.
     */
    public GetNFTVPaidCollectionListRsp(ArrayList<NFTVVideoCollectionBaseInfo> vItem, long lSeed) {
        this.vItem = vItem;
        this.lSeed = lSeed;
    }
}
