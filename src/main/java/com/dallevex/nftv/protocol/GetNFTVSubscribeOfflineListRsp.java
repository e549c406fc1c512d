/*
 * Carries a list of GetNFTVSubscribeOfflineListItem structs under tag 0 and a string under tag 1
 * as a JCE struct, and is Parcelable by embedding its JCE bytes in the Parcel. The tag numbers in
 * writeTo and readFrom must match. readFrom needs the static sample list so the decoder knows
 * which struct to build for each element. createFromParcel rebuilds an instance by running
 * readFrom over the bytes that writeToParcel produced.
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

public class GetNFTVSubscribeOfflineListRsp extends JceStruct implements Cloneable, Parcelable {

    public ArrayList<GetNFTVSubscribeOfflineListItem> vList = null;
    /**
     * Starts as the empty string rather than null, so a default instance still writes tag 1. Only
     * an explicit null from the setter leaves it out.
     */
    public String sModuleTips = "";

    public GetNFTVSubscribeOfflineListRsp() {
        this.setVList(vList);
        this.setSModuleTips(sModuleTips);
    }

    public GetNFTVSubscribeOfflineListRsp(ArrayList<GetNFTVSubscribeOfflineListItem> vList, String sModuleTips) {
        this.setVList(vList);
        this.setSModuleTips(sModuleTips);
    }

    public ArrayList<GetNFTVSubscribeOfflineListItem> getVList() {
        return vList;
    }

    public void setVList(ArrayList<GetNFTVSubscribeOfflineListItem> vList) {
        this.vList = vList;
    }

    public String getSModuleTips() {
        return sModuleTips;
    }

    public void setSModuleTips(String sModuleTips) {
        this.sModuleTips = sModuleTips;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        GetNFTVSubscribeOfflineListRsp t = (GetNFTVSubscribeOfflineListRsp) o;
        return JceUtil.equals(this.vList, t.vList)
                && JceUtil.equals(this.sModuleTips, t.sModuleTips);
    }

    public int hashCode() {
        // Arrays.hashCode folds the two values as 31*(31+h0)+h1; list hash 3 and string hash 7
        // give 31*34+7 = 1061.
        int[] buffer = {JceUtil.hashCode(this.vList), JceUtil.hashCode(this.sModuleTips)};
        return Arrays.hashCode(buffer);
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (null != this.vList) {
            // Each field is written only when non-null, so any reader must treat both tags as
            // optional.
            os.write(this.vList, 0);
        }
        if (null != this.sModuleTips) {
            os.write(this.sModuleTips, 1);
        }
    }

    /**
     * Static and shared by all instances. Its single default item exists only to give the decoder
     * the element type.
     */
    static ArrayList<GetNFTVSubscribeOfflineListItem> cacheVList;

    public void readFrom(JceInputStream is) {
        if (null == cacheVList) {
            cacheVList = new ArrayList<>();
            GetNFTVSubscribeOfflineListItem value = new GetNFTVSubscribeOfflineListItem();
            cacheVList.add(value);
        }
        // The decoded list is cast without a type check; the sample's element type is what steers
        // decoding of each entry.
        this.setVList((ArrayList) is.read(cacheVList, 0, false));
        // Tag 1 is optional, and the field takes whatever readString returns when the tag is
        // absent.
        this.setSModuleTips(is.readString(1, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(this.vList, "vList");
        _ds.display(this.sModuleTips, "sModuleTips");
    }

    public static final Parcelable.Creator<GetNFTVSubscribeOfflineListRsp> CREATOR = new Parcelable.Creator<GetNFTVSubscribeOfflineListRsp>() {
        @Override
        public GetNFTVSubscribeOfflineListRsp createFromParcel(Parcel in) {
            // The array written by writeToParcel is read back whole, so the two methods must stay
            // in step.
            byte[] bytes = in.createByteArray();
            JceInputStream js = new JceInputStream();
            js.warp(bytes);
            GetNFTVSubscribeOfflineListRsp r = new GetNFTVSubscribeOfflineListRsp();
            r.readFrom(js);
            return r;
        }

        @Override
        public GetNFTVSubscribeOfflineListRsp[] newArray(int size) {
            return new GetNFTVSubscribeOfflineListRsp[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        dest.writeByteArray(os.toByteArray());
    }

    public String className() {
        return "HUYA.GetNFTVSubscribeOfflineListRsp";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.GetNFTVSubscribeOfflineListRsp";
    }
}
