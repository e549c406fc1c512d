/*
 * Holds a response made of a list of GetNFTVSubscribeOfflineListItem entries and a tips string,
 * and converts it to and from a JCE byte stream and an Android Parcel. writeTo puts the list at
 * tag 0 and the string at tag 1, and readFrom reads those same tags back, so the two methods must
 * change together. Parcel transport reuses that encoding: writeToParcel stores the bytes from
 * writeTo as one byte array, and CREATOR turns them back into a new instance through readFrom. The
 * static cache_vList is shared by all instances and serves only as the element template when the
 * list is decoded.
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

public class GetNFTVSubscribeOfflineListRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Created by the first readFrom call and reused after that. Its single item tells the stream
     * which element type to build when it decodes tag 0.
     */
    static ArrayList<GetNFTVSubscribeOfflineListItem> cache_vList;
    public static final Parcelable.Creator<GetNFTVSubscribeOfflineListRsp> CREATOR = new Parcelable.Creator<GetNFTVSubscribeOfflineListRsp>() {
        @Override
        public GetNFTVSubscribeOfflineListRsp createFromParcel(Parcel parcel) {
            // The array must come from writeToParcel, because readFrom expects the tag layout that
            // writeTo produces.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            GetNFTVSubscribeOfflineListRsp getNFTVSubscribeOfflineListRsp = new GetNFTVSubscribeOfflineListRsp();
            getNFTVSubscribeOfflineListRsp.readFrom(jceInputStream);
            return getNFTVSubscribeOfflineListRsp;
        }

        @Override
        public GetNFTVSubscribeOfflineListRsp[] newArray(int size) {
            return new GetNFTVSubscribeOfflineListRsp[size];
        }
    };
    public ArrayList<GetNFTVSubscribeOfflineListItem> vList = null;
    public String sModuleTips = "";

    /**
     * Passes the initializer values back through the setters, so a new instance starts with a null
     * list and an empty tips string.
     */
    public GetNFTVSubscribeOfflineListRsp() {
        this.setVList(this.vList);
        this.setSModuleTips(this.sModuleTips);
    }

    public GetNFTVSubscribeOfflineListRsp(ArrayList<GetNFTVSubscribeOfflineListItem> vList, String sModuleTips) {
        this.setVList(vList);
        this.setSModuleTips(sModuleTips);
    }

    @Override
    public boolean equals(Object o) {
        boolean equal = false;
        boolean match = true;
        boolean identical = true;
        if (this == o) {
            return identical;
        }
        // The class check is exact, so an instance of a subclass never equals an instance of this
        // class.
        if (o != null && this.getClass() == o.getClass()) {
            GetNFTVSubscribeOfflineListRsp getNFTVSubscribeOfflineListRsp = (GetNFTVSubscribeOfflineListRsp)o;
            // Both fields go through JceUtil.equals, and a mismatch in either one leaves equal
            // false.
            if (JceUtil.equals(this.vList, getNFTVSubscribeOfflineListRsp.vList) && JceUtil.equals(this.sModuleTips, getNFTVSubscribeOfflineListRsp.sModuleTips)) {
                equal = match;
            }
            return equal;
        }
        return false;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetNFTVSubscribeOfflineListRsp";
    }

    public String getSModuleTips() {
        return this.sModuleTips;
    }

    public ArrayList<GetNFTVSubscribeOfflineListItem> getVList() {
        return this.vList;
    }

    @Override
    public int hashCode() {
        // Folds the two field hashes with Arrays.hashCode. For field hashes a and b the result is
        // 31 * (31 + a) + b, built from the same fields that equals compares.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.vList), JceUtil.hashCode(this.sModuleTips)});
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_vList == null) {
            cache_vList = new ArrayList();
            GetNFTVSubscribeOfflineListItem item = new GetNFTVSubscribeOfflineListItem();
            cache_vList.add(item);
        }
        // The false flag marks tag 0 as optional. The cached one-item list only tells the stream
        // the element type, and its contents are not copied into the result.
        this.setVList((ArrayList)jceInputStream.read(cache_vList, 0, false));
        this.setSModuleTips(jceInputStream.readString(1, false));
    }

    public void setSModuleTips(String sModuleTips) {
        this.sModuleTips = sModuleTips;
    }

    public void setVList(ArrayList<GetNFTVSubscribeOfflineListItem> vList) {
        this.vList = vList;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // A null field is skipped rather than written, so the encoded message leaves out that tag.
        if (this.vList != null) {
            jceOutputStream.write(this.vList, 0);
        }
        if (this.sModuleTips != null) {
            jceOutputStream.write(this.sModuleTips, 1);
        }
    }

    public Object clone() {
        Object o = null;
        try {
             // Delegates to the superclass clone. If that throws CloneNotSupportedException, the
             // exception is swallowed and the method returns null.
             o = super.clone();
        } catch (CloneNotSupportedException e) {}
        return o;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(this.vList, "vList");
        jceDisplayer.display(this.sModuleTips, "sModuleTips");
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        // The whole struct travels as one length-prefixed byte array, which createFromParcel reads
        // back with createByteArray.
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Returns the name without the Java package prefix, unlike fullClassName.
     */
    public String className() {
        return "HUYA.GetNFTVSubscribeOfflineListRsp";
    }
}
