/*
 * Response struct holding two lists: NFTVCategoryInfo entries on JCE tag 0 and NFTVListItem
 * entries on tag 1. writeTo encodes them in tag order and skips any list that is null. readFrom
 * decodes each list against a static one-element template list that is created on the first read
 * and shared by every instance. Parcel transport stores the JCE bytes as one byte array and
 * rebuilds the object through readFrom. The getters return the list object this struct holds, so
 * changes made through them change the struct.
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

public class GetNFTVCategoryListRsp extends JceStruct implements Cloneable, Parcelable {

    public ArrayList<NFTVCategoryInfo> vCatInfos = null;
    public ArrayList<NFTVListItem> vAd = null;
    // 传递对象用
    public static final Parcelable.Creator<GetNFTVCategoryListRsp> CREATOR = new Parcelable.Creator<GetNFTVCategoryListRsp>() {
        // Unwraps the byte array from writeToParcel and decodes it with readFrom into a new
        // instance.
        public GetNFTVCategoryListRsp createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            GetNFTVCategoryListRsp result = new GetNFTVCategoryListRsp();
            result.readFrom(jceInputStream);
            return result;
        }

        public GetNFTVCategoryListRsp[] newArray(int size) {
            return new GetNFTVCategoryListRsp[size];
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
        jceDisplayer.display(this.vCatInfos, "vCatInfos");
        jceDisplayer.display(this.vAd, "vAd");
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj != null) {
            // Compares exact classes, so a subclass instance never equals this class.
            if (GetNFTVCategoryListRsp.class == obj.getClass()) {
                GetNFTVCategoryListRsp that = (GetNFTVCategoryListRsp) obj;
                // Both lists are compared through JceUtil, which accepts the null default on
                // either side.
                return (JceUtil.equals(this.vCatInfos, that.vCatInfos)) && (JceUtil.equals(this.vAd, that.vAd));
            }
        }
        return false;
    }

    public ArrayList<NFTVListItem> getVAd() {
        return this.vAd;
    }

    public ArrayList<NFTVCategoryInfo> getVCatInfos() {
        return this.vCatInfos;
    }

    public int hashCode() {
        // Hashes the same two lists that equals compares, keeping hashes consistent with equality.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.vCatInfos), JceUtil.hashCode(this.vAd)});
    }

    // 写入Jce流
    public void writeTo(JceOutputStream jceOutputStream) {
        ArrayList<NFTVCategoryInfo> vCatInfos = this.vCatInfos;
        // Only null is skipped; an empty list is not null, so its tag is still written and read
        // back as a list.
        if (vCatInfos != null)
            jceOutputStream.write(vCatInfos, 0);
        ArrayList<NFTVListItem> vAd = this.vAd;
        if (vAd != null)
            jceOutputStream.write(vAd, 1);
    }

    // 序列化
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        byte[] bytes = jceOutputStream.toByteArray();

        parcel.writeByteArray(bytes);
    }

    // 读取vCatInfos时使用的模板列表，首次读取时创建
    public static ArrayList<NFTVCategoryInfo> vCatInfosTemplate;
    // 读取vAd时使用的模板列表，首次读取时创建
    public static ArrayList<NFTVListItem> vAdTemplate;

    // 从Jce流读取
    public void readFrom(JceInputStream jceInputStream) {
        // The template gets one NFTVCategoryInfo so the reader has an element type to decode each
        // entry against; it is built once and reused by all later reads.
        if(vCatInfosTemplate == null){
            vCatInfosTemplate = new ArrayList<NFTVCategoryInfo>();
            vCatInfosTemplate.add(new NFTVCategoryInfo());
        }
        // The read result is cast to a raw ArrayList, and tag 0 is optional, matching the tag used
        // in writeTo.
        setVCatInfos((ArrayList) jceInputStream.read(vCatInfosTemplate, 0, false));
        if(vAdTemplate == null){
            vAdTemplate = new ArrayList<NFTVListItem>();
            vAdTemplate.add(new NFTVListItem());
        }
        // Same scheme for vAd on tag 1, with its own template holding one NFTVListItem.
        setVAd((ArrayList) jceInputStream.read(vAdTemplate, 1, false));
    }

    public void setVAd(ArrayList<NFTVListItem> vAd) {
        this.vAd = vAd;
    }

    public void setVCatInfos(ArrayList<NFTVCategoryInfo> vCatInfos) {
        this.vCatInfos = vCatInfos;
    }

    public GetNFTVCategoryListRsp() {
        setVCatInfos(null);
        // Passing the field's own null leaves both lists null on a new instance.
        setVAd(vAd);
    }

    public int describeContents() {
        // Returns 0 because the parcel carries only a byte array and no file descriptors.
        return 0;
    }

    public GetNFTVCategoryListRsp(ArrayList<NFTVCategoryInfo> vCatInfos, ArrayList<NFTVListItem> vAd) {
        setVCatInfos(vCatInfos);
        setVAd(vAd);
    }
}
