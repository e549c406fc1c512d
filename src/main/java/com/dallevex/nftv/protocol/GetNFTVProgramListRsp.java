/*
 * Wraps a list of NFTVProgramListItem entries in a response that is encoded as JCE, with the list
 * at tag 0. It is carried through Android parcels as that encoded byte array. Both writeToParcel
 * and CREATOR go through writeTo and readFrom, so the parcel path and the stream path share one
 * layout. readFrom depends on the static cache_vItem template, which is created on the first read
 * and shared by every instance.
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

public class GetNFTVProgramListRsp extends JceStruct implements Cloneable, Parcelable {

    public static final Creator<GetNFTVProgramListRsp> CREATOR = new Creator<GetNFTVProgramListRsp>() {

        @Override
        public GetNFTVProgramListRsp createFromParcel(Parcel parcelIn) {
            byte[] vData = parcelIn.createByteArray();
            JceInputStream jisTemp = new JceInputStream();
            jisTemp.warp(vData);
            GetNFTVProgramListRsp result = new GetNFTVProgramListRsp();
            result.readFrom(jisTemp);
            return result;
        }

        @Override
        public GetNFTVProgramListRsp[] newArray(int size) {
            return new GetNFTVProgramListRsp[size];
        }
    };
    /**
     * item列表
     */
    public ArrayList<NFTVProgramListItem> vItem = null;

    /**
     * Leaves vItem null through its setter, so a default instance has no list to encode.
     */
    public GetNFTVProgramListRsp() {
        setVItem(this.vItem);
    }

    public GetNFTVProgramListRsp(ArrayList<NFTVProgramListItem> vItem) {
        setVItem(vItem);
    }

    public ArrayList<NFTVProgramListItem> getVItem() {
        return vItem;
    }

    public void setVItem(ArrayList<NFTVProgramListItem> vItem) {
        this.vItem = vItem;
    }

    @SuppressWarnings("RedundantIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An exact class check means a subclass instance never compares equal; otherwise the
        // result depends only on vItem.
        if (o == null || getClass() != o.getClass()) return false;

        GetNFTVProgramListRsp that = (GetNFTVProgramListRsp) o;

        if (!JceUtil.equals(vItem, that.vItem)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Puts the single field hash into an array so that equal vItem lists produce equal hashes,
        // matching equals.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(vItem)});
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return null;
    }


    /**
     * write into stream
     *
     * @param _os os
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        // When vItem is null nothing is written, so the encoded struct has no tag 0.
        if (this.vItem != null) {
            _os.write(this.vItem, 0);
        }
    }


    /**
     * One-element list whose item tells the stream what type to decode for each vItem entry.
     */
    static ArrayList<NFTVProgramListItem> cache_vItem;

    /**
     * read from stream
     *
     * @param _is is
     */
    @Override
    public void readFrom(JceInputStream _is) {
        // Filled only on the first call, so the template exists before the optional list read at
        // tag 0 below.
        if (cache_vItem == null) {
            cache_vItem = new ArrayList<>();
            NFTVProgramListItem var_Item = new NFTVProgramListItem();
            cache_vItem.add(var_Item);
        }
        this.setVItem((ArrayList<NFTVProgramListItem>) _is.read(cache_vItem, 0, false));
    }

    /**
     * display
     *
     * @param _os os
     * @param _level level
     */
    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vItem, "vItem");
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stores the writeTo encoding as one byte array, the form that createFromParcel reads.
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        dest.writeByteArray(_os.toByteArray());
    }

    /**
     * Struct name used at protocol level; the Java name comes from fullClassName.
     */
    public String className() {
        return "HUYA.GetNFTVProgramListRsp";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.GetNFTVProgramListRsp";
    }

}
