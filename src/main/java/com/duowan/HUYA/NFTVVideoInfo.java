/*
 * Holds one video entry, with its id, title, nickname, type, publish time and a list of
 * VideoDefinition entries, and converts it to and from the JCE tagged binary format with tags 0
 * through 5 in declaration order. writeTo and readFrom must agree on those tags, and writeToParcel
 * and CREATOR carry the same encoded bytes through an Android Parcel. equals, hashCode, display
 * and the constructors cover the same six fields and must change together with any new one.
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

public class NFTVVideoInfo extends JceStruct implements Cloneable, Parcelable {
    /**
     * Static prototype list, created on the first readFrom and shared by every instance, that
     * tells the JCE reader tag 5 holds VideoDefinition elements.
     */
    static ArrayList<VideoDefinition> cache_vDefinitions;
    public long lVid = 0;
    public String sTitle = "";
    public String sNickName = "";
    public int iType = 0;
    public long lPublishTime = 0;
    /**
     * Null by default, so a fresh record writes no tag 5.
     */
    public ArrayList<VideoDefinition> vDefinitions = null;
    /**
     * Reads the byte array written by writeToParcel, wraps it in a JceInputStream and decodes it
     * into a new default instance through readFrom.
     */
    public static final Parcelable.Creator<NFTVVideoInfo> CREATOR = new Parcelable.Creator<NFTVVideoInfo>() {
        @Override
        public NFTVVideoInfo createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            NFTVVideoInfo nftvVideoInfo = new NFTVVideoInfo();
            nftvVideoInfo.readFrom(jceInputStream);
            return nftvVideoInfo;
        }

        @Override
        public NFTVVideoInfo[] newArray(int size) {
            return new NFTVVideoInfo[size];
        }
    };

    /**
     * Each setter receives the field's own initializer value, so the record ends up with zero
     * numbers, empty strings and a null list.
     */
    public NFTVVideoInfo() {
        this.setLVid(this.lVid);
        this.setSTitle(this.sTitle);
        this.setSNickName(this.sNickName);
        this.setIType(this.iType);
        this.setLPublishTime(this.lPublishTime);
        this.setVDefinitions(this.vDefinitions);
    }

    /**
     * Keeps the list argument by reference; no copy or null check is made.
     */
    public NFTVVideoInfo(long lVid, String sTitle, String sNickName, int iType, long lPublishTime,
            ArrayList<VideoDefinition> vDefinitions) {
        this.setLVid(lVid);
        this.setSTitle(sTitle);
        this.setSNickName(sNickName);
        this.setIType(iType);
        this.setLPublishTime(lPublishTime);
        this.setVDefinitions(vDefinitions);
    }

    public long getLVid() {
        return this.lVid;
    }

    public void setLVid(long lVid) {
        this.lVid = lVid;
    }

    public String getSTitle() {
        return this.sTitle;
    }

    public void setSTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public String getSNickName() {
        return this.sNickName;
    }

    public void setSNickName(String sNickName) {
        this.sNickName = sNickName;
    }

    public int getIType() {
        return this.iType;
    }

    public void setIType(int iType) {
        this.iType = iType;
    }

    public long getLPublishTime() {
        return this.lPublishTime;
    }

    public void setLPublishTime(long lPublishTime) {
        this.lPublishTime = lPublishTime;
    }

    public ArrayList<VideoDefinition> getVDefinitions() {
        return this.vDefinitions;
    }

    public void setVDefinitions(ArrayList<VideoDefinition> vDefinitions) {
        this.vDefinitions = vDefinitions;
    }

    public boolean equals(Object o) {
        boolean ret = false;
        if (null == o) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (getClass() != o.getClass()) {
            return false;
        }

        NFTVVideoInfo that = (NFTVVideoInfo) o;
        // Any field that differs under JceUtil.equals makes the chain true and returns ret, which
        // is false; only when all six match does the result become true.
        return (!JceUtil.equals(this.lVid, that.lVid)) || (!JceUtil.equals(this.sTitle, that.sTitle))
                || (!JceUtil.equals(this.sNickName, that.sNickName)) || (!JceUtil.equals(this.iType, that.iType))
                || (!JceUtil.equals(this.lPublishTime, that.lPublishTime))
                || (!JceUtil.equals(this.vDefinitions, that.vDefinitions)) ? ret : true;
    }

    public int hashCode() {
        // Combines the six per-field hashes in declaration order, covering the same fields as
        // equals.
        return Arrays.hashCode(new int[] {JceUtil.hashCode(this.lVid), JceUtil.hashCode(this.sTitle),
                JceUtil.hashCode(this.sNickName), JceUtil.hashCode(this.iType), JceUtil.hashCode(this.lPublishTime),
                JceUtil.hashCode(this.vDefinitions)});
    }

    /**
     * Returns null if the superclass clone throws CloneNotSupportedException.
     */
    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException ignored) {}

        return o;
    }

    /**
     * lVid, iType and lPublishTime are always written; the two strings and the list are skipped
     * when null, which leaves their tags absent.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.lVid, 0);
        if (null != this.sTitle) {
            jceOutputStream.write(this.sTitle, 1);
        }
        if (null != this.sNickName) {
            jceOutputStream.write(this.sNickName, 2);
        }
        jceOutputStream.write(this.iType, 3);
        jceOutputStream.write(this.lPublishTime, 4);
        if (null != this.vDefinitions) {
            jceOutputStream.write(this.vDefinitions, 5);
        }
    }

    /**
     * Every tag is optional; numeric reads fall back to the field's current value when their tag
     * is missing, and every result is stored through its setter.
     */
    public void readFrom(JceInputStream jceInputStream) {
        long lVid = jceInputStream.read(this.lVid, 0, false);
        this.setLVid(lVid);
        String sTitle = jceInputStream.readString(1, false);
        this.setSTitle(sTitle);
        String sNickName = jceInputStream.readString(2, false);
        this.setSNickName(sNickName);
        int iType = jceInputStream.read(this.iType, 3, false);
        this.setIType(iType);
        long lPublishTime = jceInputStream.read(this.lPublishTime, 4, false);
        this.setLPublishTime(lPublishTime);
        // Built once with a single VideoDefinition so the reader has an element type to decode tag
        // 5 into.
        if (cache_vDefinitions == null) {
            cache_vDefinitions = new ArrayList<>();
            VideoDefinition videoDefinition = new VideoDefinition();
            cache_vDefinitions.add(videoDefinition);
        }
        ArrayList<VideoDefinition> vDefinitions = (ArrayList<VideoDefinition>) jceInputStream.read(cache_vDefinitions, 5, false);
        this.setVDefinitions(vDefinitions);
    }

    public void display(StringBuilder stringBuilder, int indent) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, indent);
        jceDisplayer.display(this.lVid, "lVid");
        jceDisplayer.display(this.sTitle, "sTitle");
        jceDisplayer.display(this.sNickName, "sNickName");
        jceDisplayer.display(this.iType, "iType");
        jceDisplayer.display(this.lPublishTime, "lPublishTime");
        jceDisplayer.display(this.vDefinitions, "vDefinitions");
    }

    /**
     * Encodes through writeTo and stores the bytes as one array, the layout that CREATOR expects;
     * the flag is unused.
     */
    public void writeToParcel(Parcel parcel, int flag) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        byte[] bytes = jceOutputStream.toByteArray();
        parcel.writeByteArray(bytes);
    }

    public String className() {
        return "HUYA.NFTVVideoInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.NFTVVideoInfo";
    }

    /**
     * Zero marks that the parcelled content holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }
}
