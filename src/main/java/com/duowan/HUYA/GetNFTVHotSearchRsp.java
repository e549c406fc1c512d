/*
 * Holds three lists of SearchRankWordInfo under tags 0, 1 and 2, and converts them to and from JCE
 * bytes and Android Parcels. The three lists are handled the same way: each may be null, is
 * written only when set, and is decoded with its own static template list. writeToParcel encodes
 * with writeTo into one byte array, and CREATOR restores a new instance by running readFrom over
 * those bytes, so the tag numbers in writeTo and readFrom must agree.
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

public class GetNFTVHotSearchRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Per-list type templates, built once on the first decode and shared by every instance; each
     * holds one empty SearchRankWordInfo so the stream knows the element type.
     */
    static ArrayList<SearchRankWordInfo> cache_vPresenterRank;
    static ArrayList<SearchRankWordInfo> cache_vGameRank;
    static ArrayList<SearchRankWordInfo> cache_vMatchRank;
    /**
     * Each list defaults to null, which writeTo treats as absent rather than as an empty list.
     */
    public ArrayList<SearchRankWordInfo> vPresenterRank = null;

    public ArrayList<SearchRankWordInfo> vGameRank = null;

    public ArrayList<SearchRankWordInfo> vMatchRank = null;

    public GetNFTVHotSearchRsp() {
        setVPresenterRank(this.vPresenterRank);
        setVGameRank(this.vGameRank);
        setVMatchRank(this.vMatchRank);
    }

    public GetNFTVHotSearchRsp(ArrayList<SearchRankWordInfo> presenterRank, ArrayList<SearchRankWordInfo> gameRank, ArrayList<SearchRankWordInfo> matchRank) {
        setVPresenterRank(presenterRank);
        setVGameRank(gameRank);
        setVMatchRank(matchRank);
    }

    public ArrayList<SearchRankWordInfo> getVPresenterRank() {
        return this.vPresenterRank;
    }

    public void setVPresenterRank(ArrayList<SearchRankWordInfo> presenterRank) {
        this.vPresenterRank = presenterRank;
    }

    public ArrayList<SearchRankWordInfo> getVGameRank() {
        return this.vGameRank;
    }

    public void setVGameRank(ArrayList<SearchRankWordInfo> gameRank) {
        this.vGameRank = gameRank;
    }

    public ArrayList<SearchRankWordInfo> getVMatchRank() {
        return this.vMatchRank;
    }

    public void setVMatchRank(ArrayList<SearchRankWordInfo> matchRank) {
        this.vMatchRank = matchRank;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetNFTVHotSearchRsp getNFTVHotSearchRsp = (GetNFTVHotSearchRsp) obj;
        // All three lists must match through JceUtil; the getClass test means a subclass instance
        // is never equal.
        if (!JceUtil.equals(this.vPresenterRank, getNFTVHotSearchRsp.vPresenterRank) || !JceUtil.equals(this.vGameRank, getNFTVHotSearchRsp.vGameRank) || !JceUtil.equals(this.vMatchRank, getNFTVHotSearchRsp.vMatchRank)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Hashes the same three lists that equals compares, in the same order, so equal objects
        // hash alike.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.vPresenterRank), JceUtil.hashCode(this.vGameRank), JceUtil.hashCode(this.vMatchRank)});
    }

    public Object clone() {
        try {
            // Object.clone gives a shallow copy: the clone and the original share the same three
            // lists.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Each null list is skipped, so the output can hold any subset of tags 0 to 2; an empty
        // but non-null list is still written.
        if (this.vPresenterRank != null) {
            jceOutputStream.write(this.vPresenterRank, 0);
        }
        if (this.vGameRank != null) {
            jceOutputStream.write(this.vGameRank, 1);
        }
        if (this.vMatchRank != null) {
            jceOutputStream.write(this.vMatchRank, 2);
        }
    }

    /**
     * All three tags are read as optional; each template is created just before its own read, so
     * the first decode sets up all three.
     */
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_vPresenterRank == null) {
            cache_vPresenterRank = new ArrayList<>();
            cache_vPresenterRank.add(new SearchRankWordInfo());
        }
        // The raw ArrayList cast is unchecked; the element type comes only from the template
        // passed in.
        setVPresenterRank((ArrayList) jceInputStream.read(cache_vPresenterRank, 0, false));
        if (cache_vGameRank == null) {
            cache_vGameRank = new ArrayList<>();
            cache_vGameRank.add(new SearchRankWordInfo());
        }
        setVGameRank((ArrayList) jceInputStream.read(cache_vGameRank, 1, false));
        if (cache_vMatchRank == null) {
            cache_vMatchRank = new ArrayList<>();
            cache_vMatchRank.add(new SearchRankWordInfo());
        }
        setVMatchRank((ArrayList) jceInputStream.read(cache_vMatchRank, 2, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.vPresenterRank, "vPresenterRank");
        jceDisplayer.display(this.vGameRank, "vGameRank");
        jceDisplayer.display(this.vMatchRank, "vMatchRank");
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // The Parcel holds a single byte array produced by writeTo, so Parcel order follows the
        // JCE tags; flags are not used.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<GetNFTVHotSearchRsp> CREATOR = new Parcelable.Creator<GetNFTVHotSearchRsp>() {
        // Wraps the bytes written by writeToParcel in a stream and fills a new default instance
        // through readFrom.
        public GetNFTVHotSearchRsp createFromParcel(Parcel parcel) {
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(parcel.createByteArray());
            GetNFTVHotSearchRsp getNFTVHotSearchRsp = new GetNFTVHotSearchRsp();
            getNFTVHotSearchRsp.readFrom(jceInputStream);
            return getNFTVHotSearchRsp;
        }

        public GetNFTVHotSearchRsp[] newArray(int size) {
            return new GetNFTVHotSearchRsp[size];
        }
    };

    /**
     * Only a byte array is written, with no file descriptors, so 0 is returned.
     */
    public int describeContents() {
        return 0;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetNFTVHotSearchRsp";
    }

    public String className() {
        return "HUYA.GetNFTVHotSearchRsp";
    }
}
