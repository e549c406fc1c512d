/*
 * Holds a response made of a message, a list of NFTVVideoInfo entries and an int more-results flag
 * at tags 0 to 2, and converts it to and from the Jce tagged binary format. Decoding the list
 * depends on the static one-element template cache_vNFTVVideoInfos, which readFrom builds on first
 * use. Parcel transfer reuses the Jce bytes, so writeTo and readFrom must keep their tags in step
 * for both paths.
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

public class GetNFTVVideoInfoRsp extends JceStruct implements Cloneable, Parcelable {
    public String  sMessage = "";
    public ArrayList<NFTVVideoInfo> vNFTVVideoInfos = null;
    public int  isMore = 0;  // 是否有更多的标记

    /**
     * Sends the initial values, an empty message, a null list and a zero flag, through the
     * setters, so both constructors assign state the same way.
     */
    public GetNFTVVideoInfoRsp() {
        super();
        setSMessage(sMessage);
        setVNFTVVideoInfos(vNFTVVideoInfos);
        setIsMore(isMore);
    }

    /**
     * Stores the arguments as given; the list is kept by reference, so the caller's later changes
     * to it are visible here.
     */
    public GetNFTVVideoInfoRsp(String sMessage, ArrayList<NFTVVideoInfo> vNFTVVideoInfos, int isMore) {
        super();
        setSMessage(sMessage);
        setVNFTVVideoInfos(vNFTVVideoInfos);
        setIsMore(isMore);
    }
    public String getSMessage() {
        return sMessage;
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    public ArrayList<NFTVVideoInfo> getVNFTVVideoInfos() {
        return vNFTVVideoInfos;
    }

    public void setVNFTVVideoInfos(ArrayList<NFTVVideoInfo> vNFTVVideoInfos) {
        this.vNFTVVideoInfos = vNFTVVideoInfos;
    }

    public int getIsMore() {
        return isMore;
    }

    public void setIsMore(int isMore) {
        this.isMore = isMore;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GetNFTVVideoInfoRsp rsp = (GetNFTVVideoInfoRsp) o;
        // Compares the same three fields that hashCode uses, keeping equals and hashCode
        // consistent.
        return JceUtil.equals(sMessage, rsp.sMessage)
                && JceUtil.equals(vNFTVVideoInfos, rsp.vNFTVVideoInfos)
                && JceUtil.equals(isMore, rsp.isMore);
    }

    @Override
    public int hashCode() {
        // Combines the per-field hashes in declaration order with Arrays.hashCode.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(sMessage),
                JceUtil.hashCode(vNFTVVideoInfos),
                JceUtil.hashCode(isMore)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Delegates to super.clone; o stays null only if that call throws.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }
    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Null object fields are skipped rather than written; tags 0 and 1 are read as optional,
        // so their absence still decodes.
        if(null != sMessage) {
            jceOutputStream.write(sMessage, 0);
        }
        if(null != vNFTVVideoInfos) {
            jceOutputStream.write(vNFTVVideoInfos, 1);
        }
        // The flag is always written; on decode, a missing tag 2 falls back to the current isMore.
        jceOutputStream.write(isMore, 2);
    }

    /**
     * Prototype list holding one NFTVVideoInfo, shared by all instances and created once on the
     * first readFrom; its element tells the reader what type each entry at tag 1 is.
     */
    static ArrayList<NFTVVideoInfo> cache_vNFTVVideoInfos;

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Reads the message as optional, so an absent tag 0 is not an error.
        setSMessage(jceInputStream.readString(0, false));
        if (cache_vNFTVVideoInfos == null) {
            cache_vNFTVVideoInfos = new ArrayList<NFTVVideoInfo>();
            NFTVVideoInfo tmp = new NFTVVideoInfo();
            cache_vNFTVVideoInfos.add(tmp);
        }
        // The list returned by the reader is stored in the field; the static template only guides
        // decoding.
        setVNFTVVideoInfos((ArrayList<NFTVVideoInfo>) jceInputStream.read(cache_vNFTVVideoInfos, 1, false));
        setIsMore(jceInputStream.read(isMore, 2, false));
    }

    @Override
    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(sMessage, "sMessage");
        jceDisplayer.display(vNFTVVideoInfos, "vNFTVVideoInfos");
        jceDisplayer.display(isMore, "isMore");
    }

    public static final Parcelable.Creator<GetNFTVVideoInfoRsp> CREATOR = new Parcelable.Creator<GetNFTVVideoInfoRsp>() {
        // Decodes the parcel's byte array into a new default instance through readFrom, reversing
        // writeToParcel; tags missing from the bytes leave their fields at the defaults.
        public GetNFTVVideoInfoRsp createFromParcel(Parcel _source) {
            byte[] data = _source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(data);
            GetNFTVVideoInfoRsp result = new GetNFTVVideoInfoRsp();
            result.readFrom(jceInputStream);
            return result;
        }

        public GetNFTVVideoInfoRsp[] newArray(int size) {
            return new GetNFTVVideoInfoRsp[size];
        }
    };


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Encodes through writeTo and stores the bytes as one array, the form createFromParcel
        // reads back.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Jce struct name, distinct from the Java class name that fullClassName returns.
     */
    public String className() {
        return "HUYA.GetNFTVVideoInfoRsp";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.GetNFTVVideoInfoRsp";
    }
}
