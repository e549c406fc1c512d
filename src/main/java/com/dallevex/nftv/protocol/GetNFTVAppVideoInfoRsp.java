/*
 * Message holding a VideoInfo and three int fields (iCanBeSubscribed, iSubscribeStatus,
 * iShareRank), encoded under JCE tags 0 to 3. writeTo and readFrom map each field to its tag in
 * the same order. writeToParcel and CREATOR move the object through an Android Parcel as one byte
 * array holding that JCE encoding, so both paths depend on the tag layout staying in step. equals,
 * hashCode and display cover all four fields.
 */
package com.dallevex.nftv.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * 获取视频详情响应类
 */
public class GetNFTVAppVideoInfoRsp extends JceStruct implements Cloneable, Parcelable {
    public VideoInfo tInfo = null;

    public int iCanBeSubscribed = 0;

    public int iSubscribeStatus = 0;

    public int iShareRank = 0;

    /**
     * Keeps the defaults: tInfo null and all three ints 0, each passed through its setter.
     */
    public GetNFTVAppVideoInfoRsp() {
        this.setTInfo(this.tInfo);
        this.setICanBeSubscribed(this.iCanBeSubscribed);
        this.setISubscribeStatus(this.iSubscribeStatus);
        this.setIShareRank(this.iShareRank);
    }

    /**
     * Stores the arguments through the setters in tag order; a null videoInfo is allowed and is
     * simply omitted when the object is written.
     */
    public GetNFTVAppVideoInfoRsp(VideoInfo videoInfo, int iCanBeSubscribed, int iSubscribeStatus, int iShareRank) {
        this.setTInfo(videoInfo);
        this.setICanBeSubscribed(iCanBeSubscribed);
        this.setISubscribeStatus(iSubscribeStatus);
        this.setIShareRank(iShareRank);
    }

    /**
     * Protocol-side struct name; fullClassName gives the Java class path instead.
     */
    public String className() {
        return "HUYA.GetNFTVAppVideoInfoRsp";
    }

    public VideoInfo getTInfo() {
        return this.tInfo;
    }

    public void setTInfo(VideoInfo tInfo) {
        this.tInfo = tInfo;
    }

    public int getICanBeSubscribed() {
        return this.iCanBeSubscribed;
    }

    public void setICanBeSubscribed(int iCanBeSubscribed) {
        this.iCanBeSubscribed = iCanBeSubscribed;
    }

    public int getISubscribeStatus() {
        return this.iSubscribeStatus;
    }

    public void setISubscribeStatus(int iSubscribeStatus) {
        this.iSubscribeStatus = iSubscribeStatus;
    }

    public int getIShareRank() {
        return this.iShareRank;
    }

    public void setIShareRank(int iShareRank) {
        this.iShareRank = iShareRank;
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.GetNFTVAppVideoInfoRsp";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Exact class match is required, so a subclass instance is never equal to this class, even
        // when all its fields match.
        if (null == o || this.getClass() != o.getClass()) {
            return false;
        }
        GetNFTVAppVideoInfoRsp other = (GetNFTVAppVideoInfoRsp) o;
        // JceUtil.equals compares tInfo as an object and the ints by value, so two messages are
        // equal only when all four fields agree.
        return (JceUtil.equals(this.tInfo, other.tInfo)
                && JceUtil.equals(this.iCanBeSubscribed, other.iCanBeSubscribed)
                && JceUtil.equals(this.iSubscribeStatus, other.iSubscribeStatus)
                && JceUtil.equals(this.iShareRank, other.iShareRank));
    }

    @Override
    public int hashCode() {
        // Packs the per-field hashes into an array and hashes that array, using the same four
        // fields as equals to keep the two consistent.
        int[] result = new int[]{
                JceUtil.hashCode(this.tInfo),
                JceUtil.hashCode(this.iCanBeSubscribed),
                JceUtil.hashCode(this.iSubscribeStatus),
                JceUtil.hashCode(this.iShareRank)
        };
        return Arrays.hashCode(result);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Copies through the superclass clone; a CloneNotSupportedException is caught and the
            // method then returns null.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // tInfo is written only when non-null. For example, a message with tInfo null and
        // iShareRank 5 emits only tags 1, 2 and 3, with 0, 0 and 5.
        if (null != this.tInfo) {
            jceOutputStream.write(this.tInfo, 0);
        }
        jceOutputStream.write(this.iCanBeSubscribed, 1);
        jceOutputStream.write(this.iSubscribeStatus, 2);
        jceOutputStream.write(this.iShareRank, 3);
    }

    /**
     * Prototype VideoInfo handed to the stream for tag 0, built once on the first decode and then
     * shared by every instance.
     */
    static VideoInfo cache_tInfo;

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Lazily creates the prototype so that read has an object of the right type to decode tag
        // 0 into.
        if (cache_tInfo == null){
            cache_tInfo = new VideoInfo();
        }
        // All four reads are optional (false); the int reads pass the current field value as the
        // fallback used when a tag is absent.
        this.setTInfo((VideoInfo) jceInputStream.read(cache_tInfo, 0, false));
        this.setICanBeSubscribed(jceInputStream.read(this.iCanBeSubscribed, 1, false));
        this.setISubscribeStatus(jceInputStream.read(this.iSubscribeStatus, 2, false));
        this.setIShareRank(jceInputStream.read(this.iShareRank, 3, false));
    }

    @Override
    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(this.tInfo, "tInfo");
        jceDisplayer.display(this.iCanBeSubscribed, "iCanBeSubscribed");
        jceDisplayer.display(this.iSubscribeStatus, "iSubscribeStatus");
        jceDisplayer.display(this.iShareRank, "iShareRank");
    }

    public static final Parcelable.Creator<GetNFTVAppVideoInfoRsp> CREATOR = new Parcelable.Creator<GetNFTVAppVideoInfoRsp>() {
        @Override
        public GetNFTVAppVideoInfoRsp createFromParcel(Parcel parcel) {
            // The parcel is expected to hold the byte array written by writeToParcel; it is
            // wrapped in a JCE stream and decoded into a new default instance.
            byte[] byteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(byteArray);
            GetNFTVAppVideoInfoRsp jceStruct = new GetNFTVAppVideoInfoRsp();
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        @Override
        public GetNFTVAppVideoInfoRsp[] newArray(int size) {
            return new GetNFTVAppVideoInfoRsp[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only a byte array and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Reuses writeTo, so any tag added there is carried through the parcel with no further
        // change.
        JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

}
