/*
 * Holds the reply to a recommended-video request: a list of VideoInfo entries at JCE tag 0 and an
 * isMore int at tag 1. readFrom decodes the list against a shared one-element prototype list, and
 * writeTo encodes the same two tags. The Parcelable methods carry these JCE bytes inside a single
 * byte array.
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

public class GetNFTVRecommendedVideoListRsp extends JceStruct implements Cloneable, Parcelable {
    // Prototype list handed to JceInputStream when decoding vVideos
    static ArrayList<VideoInfo> cache_vVideos;
    /**
     * Android reads this static field to rebuild instances from a Parcel; the static block below
     * assigns it.
     */
    public static final Parcelable.Creator<GetNFTVRecommendedVideoListRsp> CREATOR;
    public ArrayList<VideoInfo> vVideos;
    public int isMore;

    /**
     * Starts with no list and isMore set to 0, which is the state createFromParcel decodes into.
     */
    public GetNFTVRecommendedVideoListRsp() {
        this.vVideos = null;
        this.isMore = 0;
        setVVideos(this.vVideos);
        setIsMore(this.isMore);
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show through vVideos.
     */
    public GetNFTVRecommendedVideoListRsp(ArrayList<VideoInfo> videos, int isMore) {
        this.vVideos = null;
        this.isMore = 0;
        setVVideos(videos);
        setIsMore(isMore);
    }

    public ArrayList<VideoInfo> getVVideos() {
        return this.vVideos;
    }

    public void setVVideos(ArrayList<VideoInfo> videos) {
        this.vVideos = videos;
    }

    public int getIsMore() {
        return this.isMore;
    }

    public void setIsMore(int isMore) {
        this.isMore = isMore;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetNFTVRecommendedVideoListRsp other = (GetNFTVRecommendedVideoListRsp) obj;
        // Both fields go through JceUtil.equals, and the getClass check keeps subclass instances
        // from ever being equal.
        return JceUtil.equals(this.vVideos, other.vVideos) && JceUtil.equals(this.isMore, other.isMore);
    }

    public int hashCode() {
        int[] hashes = new int[2];
        hashes[0] = JceUtil.hashCode(this.vVideos);
        hashes[1] = JceUtil.hashCode(this.isMore);
        // Worked example: per-field hashes {0, 5} give 31 * (31 * 1 + 0) + 5 = 966.
        return Arrays.hashCode(hashes);
    }

    @Override
    public Object clone() {
        try {
            // This is a shallow copy, so the clone and the original share one vVideos list.
            return (GetNFTVRecommendedVideoListRsp) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        ArrayList<VideoInfo> videos = this.vVideos;
        // A null list is omitted from the stream, while isMore is always written at tag 1.
        if (videos != null) {
            jceOutputStream.write(videos, 0);
        }
        jceOutputStream.write(this.isMore, 1);
    }

    static {
        CREATOR = new Parcelable.Creator<GetNFTVRecommendedVideoListRsp>() {
            @Override // android.os.Parcelable.Creator
            public GetNFTVRecommendedVideoListRsp createFromParcel(Parcel parcel) {
                byte[] bytes = parcel.createByteArray();
                JceInputStream jceInputStream = new JceInputStream();
                jceInputStream.warp(bytes);
                GetNFTVRecommendedVideoListRsp rsp = new GetNFTVRecommendedVideoListRsp();
                rsp.readFrom(jceInputStream);
                return rsp;
            }

            @Override // android.os.Parcelable.Creator
            public GetNFTVRecommendedVideoListRsp[] newArray(int size) {
                return new GetNFTVRecommendedVideoListRsp[size];
            }
        };
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_vVideos == null) {
            cache_vVideos = new ArrayList<>();
            // The single empty VideoInfo tells the stream which element type to decode; the list
            // is built once and shared by all instances.
            cache_vVideos.add(new VideoInfo());
        }
        // The raw ArrayList cast is unchecked; the elements are VideoInfo because the prototype
        // element is a VideoInfo.
        setVVideos((ArrayList) jceInputStream.read(cache_vVideos, 0, false));
        setIsMore(jceInputStream.read(this.isMore, 1, false));
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.vVideos, "vVideos");
        jceDisplayer.display(this.isMore, "isMore");
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        // Wraps the JCE encoding in one byte array, which createFromParcel reads back with
        // createByteArray.
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public String className() {
        // Returns the struct name with its namespace prefix, which differs from the Java name that
        // fullClassName returns.
        return "HUYA.GetNFTVRecommendedVideoListRsp";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.GetNFTVRecommendedVideoListRsp";
    }
}
