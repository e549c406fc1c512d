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
 * Response struct with two lists, on tags 0 and 1. The list element types must match between
 * readFrom and writeTo.
 */
public class GetNFTVCategoryListRsp extends JceStruct implements Cloneable, Parcelable {

    public ArrayList<NFTVCategoryInfo> vCatInfos = null;
    public ArrayList<NFTVListItem> vAd = null;
    // 传递对象用
    public static final Parcelable.Creator<GetNFTVCategoryListRsp> CREATOR = new Parcelable.Creator<GetNFTVCategoryListRsp>() {
        // Decodes the single Jce byte array that writeToParcel put into the parcel.
        public GetNFTVCategoryListRsp createFromParcel(Parcel paramAnonymousParcel) {
            byte[] arrayOfByte = paramAnonymousParcel.createByteArray();
            JceInputStream localJceInputStream = new JceInputStream();
            localJceInputStream.warp(arrayOfByte);
            GetNFTVCategoryListRsp localRspVideoTagList = new GetNFTVCategoryListRsp();
            localRspVideoTagList.readFrom(localJceInputStream);
            return localRspVideoTagList;
        }

        public GetNFTVCategoryListRsp[] newArray(int paramAnonymousInt) {
            return new GetNFTVCategoryListRsp[paramAnonymousInt];
        }
    };

    /**
     * Shallow copy: both lists are shared with the clone. Returns null if cloning is refused.
     */
    public Object clone() {
        Object localObject = null;
        try {
            localObject = super.clone();
        } catch (CloneNotSupportedException localCloneNotSupportedException) {
        }
        return localObject;
    }

    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer localJceDisplayer = new JceDisplayer(stringBuilder, level);
        localJceDisplayer.display(this.vCatInfos, "vCatInfos");
        localJceDisplayer.display(this.vAd, "vAd");
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj != null) {
            // Exact class match, so subclasses never compare equal.
            if (GetNFTVCategoryListRsp.class == obj.getClass()) {
                GetNFTVCategoryListRsp localVideoTag = (GetNFTVCategoryListRsp) obj;
                return (JceUtil.equals(this.vCatInfos, localVideoTag.vCatInfos)) && (JceUtil.equals(this.vAd, localVideoTag.vAd));
            }
        }
        return false;
    }

    /**
     * Returns the live list, not a copy. This field may be null when the stream had no tag 1.
     */
    public ArrayList<NFTVListItem> getVAd() {
        return this.vAd;
    }

    public ArrayList<NFTVCategoryInfo> getVCatInfos() {
        return this.vCatInfos;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.vCatInfos), JceUtil.hashCode(this.vAd)});
    }

    // 写入Jce流
    public void writeTo(JceOutputStream jceOutputStream) {
        ArrayList<NFTVCategoryInfo> localArrayList1 = this.vCatInfos;
        // Null lists are skipped, so an absent tag on read and a null field describe the same
        // state.
        if (localArrayList1 != null)
            jceOutputStream.write(localArrayList1, 0);
        ArrayList<NFTVListItem> localArrayList2 = this.vAd;
        if (localArrayList2 != null)
            jceOutputStream.write(localArrayList2, 1);
    }

    // 序列化
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream localJceOutputStream = new JceOutputStream();
        writeTo(localJceOutputStream);
        byte[] arrayOfByte = localJceOutputStream.toByteArray();

        parcel.writeByteArray(arrayOfByte);
    }

    // 读取vCatInfos时使用的模板列表，首次读取时创建
    public static ArrayList<NFTVCategoryInfo> vCatInfosTemplate;
    // 读取vAd时使用的模板列表，首次读取时创建
    public static ArrayList<NFTVListItem> vAdTemplate;

    // 从Jce流读取
    public void readFrom(JceInputStream jceInputStream) {
        // A one-element list serves as the type template, and its NFTVCategoryInfo sets the
        // element type to decode for tag 0. It is built once and shared by all instances.
        if(vCatInfosTemplate == null){
            vCatInfosTemplate = new ArrayList<NFTVCategoryInfo>();
            vCatInfosTemplate.add(new NFTVCategoryInfo());
        }
        // The cast is unchecked. The element type comes only from the template.
        setVCatInfos((ArrayList) jceInputStream.read(vCatInfosTemplate, 0, false));
        // Same template scheme as for tag 0, with NFTVListItem as the element type for tag 1.
        if(vAdTemplate == null){
            vAdTemplate = new ArrayList<NFTVListItem>();
            vAdTemplate.add(new NFTVListItem());
        }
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
        // Assigns vAd to itself, so it keeps its initial null.
        setVAd(vAd);
    }

    public int describeContents() {
        return 0;
    }

    public GetNFTVCategoryListRsp(ArrayList<NFTVCategoryInfo> vCatInfos, ArrayList<NFTVListItem> vAd) {
        setVCatInfos(vCatInfos);
        setVAd(vAd);
    }
}
