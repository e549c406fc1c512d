/*
 * Pairs a GameLiveInfo with a list of SimpleStreamInfo and converts the pair to and from JCE bytes
 * and Android Parcels. writeTo emits tLive under tag 0 and vStreamInfo under tag 1 when they are
 * non-null, and readFrom reads the same optional tags using static templates. The Parcel methods
 * carry writeTo's output as a single byte array, which CREATOR feeds back through readFrom into a
 * new instance.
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

public class GetNFTVLiveInfoByUidItem extends JceStruct implements Cloneable, Parcelable {
    /**
     * Type templates for readFrom, built on the first decode and shared by every instance; they
     * tell the stream that tag 0 holds a GameLiveInfo and tag 1 a list of SimpleStreamInfo.
     */
    static GameLiveInfo cache_tLive;
    static ArrayList<SimpleStreamInfo> cache_vStreamInfo;
    public GameLiveInfo tLive = null;
    public ArrayList<SimpleStreamInfo> vStreamInfo = null;

    public GetNFTVLiveInfoByUidItem() {
        setTLive(this.tLive);
        setVStreamInfo(this.vStreamInfo);
    }

    public GetNFTVLiveInfoByUidItem(GameLiveInfo gameLiveInfo, ArrayList<SimpleStreamInfo> streamInfo) {
        setTLive(gameLiveInfo);
        setVStreamInfo(streamInfo);
    }

    public GameLiveInfo getTLive() {
        return this.tLive;
    }

    public void setTLive(GameLiveInfo gameLiveInfo) {
        this.tLive = gameLiveInfo;
    }

    public ArrayList<SimpleStreamInfo> getVStreamInfo() {
        return this.vStreamInfo;
    }

    public void setVStreamInfo(ArrayList<SimpleStreamInfo> streamInfo) {
        this.vStreamInfo = streamInfo;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetNFTVLiveInfoByUidItem getNFTVLiveInfoByUidItem = (GetNFTVLiveInfoByUidItem) obj;
        // Both fields must match through JceUtil; the getClass test keeps a subclass instance from
        // being equal.
        if (!JceUtil.equals(this.tLive, getNFTVLiveInfoByUidItem.tLive) || !JceUtil.equals(this.vStreamInfo, getNFTVLiveInfoByUidItem.vStreamInfo)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Hashes the same two fields equals compares, in the same order, so equal objects hash
        // alike.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tLive), JceUtil.hashCode(this.vStreamInfo)});
    }

    public Object clone() {
        try {
            // Object.clone gives a shallow copy, so the GameLiveInfo and the stream list are
            // shared with the original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // A null field is skipped, so an instance with both fields null encodes to no tags at all.
        if (this.tLive != null) {
            jceOutputStream.write(this.tLive, 0);
        }
        if (this.vStreamInfo != null) {
            jceOutputStream.write(this.vStreamInfo, 1);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tLive == null) {
            cache_tLive = new GameLiveInfo();
        }
        setTLive((GameLiveInfo) jceInputStream.read(cache_tLive, 0, false));
        if (cache_vStreamInfo == null) {
            cache_vStreamInfo = new ArrayList<>();
            // One empty SimpleStreamInfo marks the list's element type.
            cache_vStreamInfo.add(new SimpleStreamInfo());
        }
        setVStreamInfo((ArrayList) jceInputStream.read(cache_vStreamInfo, 1, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tLive, "tLive");
        jceDisplayer.display(this.vStreamInfo, "vStreamInfo");
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // Encodes with writeTo and stores the result as one byte array; flags are not used.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<GetNFTVLiveInfoByUidItem> CREATOR = new Parcelable.Creator<GetNFTVLiveInfoByUidItem>() {
        // Wraps the stored bytes in a stream and decodes them into a new default instance through
        // readFrom.
        public GetNFTVLiveInfoByUidItem createFromParcel(Parcel parcel) {
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(parcel.createByteArray());
            GetNFTVLiveInfoByUidItem getNFTVLiveInfoByUidItem = new GetNFTVLiveInfoByUidItem();
            getNFTVLiveInfoByUidItem.readFrom(jceInputStream);
            return getNFTVLiveInfoByUidItem;
        }

        public GetNFTVLiveInfoByUidItem[] newArray(int size) {
            return new GetNFTVLiveInfoByUidItem[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetNFTVLiveInfoByUidItem";
    }

    public String className() {
        return "HUYA.GetNFTVLiveInfoByUidItem";
    }
}
