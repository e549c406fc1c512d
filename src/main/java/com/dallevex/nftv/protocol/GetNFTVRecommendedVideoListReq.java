/*
 * Holds a request for one page of recommended videos: a user id, a page index, a filter struct and
 * a free flag. It converts them to and from the JCE tagged binary format using field tags 0 to 3.
 * writeTo and readFrom must keep those tags in step. The Parcelable methods reuse the same
 * encoding by wrapping the JCE bytes in a single byte array, so a Parcel round trip runs
 * writeToParcel, writeTo, createFromParcel, readFrom.
 */
package com.dallevex.nftv.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetNFTVRecommendedVideoListReq extends JceStruct implements Cloneable, Parcelable {
    // Prototype instances handed to JceInputStream when decoding struct fields
    static NFTVRecVideoFilter cache_tFilter;
    /**
     * Like cache_tFilter, this is created by the first readFrom call and then shared by all
     * instances of the class.
     */
    static UserId cache_tId;
    /**
     * Android reads this static field to rebuild instances from a Parcel; the static block below
     * assigns it.
     */
    public static final Parcelable.Creator<GetNFTVRecommendedVideoListReq> CREATOR;
    public UserId tId;
    public int iPageIndex;
    public NFTVRecVideoFilter tFilter;
    public int iFreeFlag;

    /**
     * Leaves both object fields null and both ints 0; createFromParcel starts from this state
     * before calling readFrom.
     */
    public GetNFTVRecommendedVideoListReq() {
        this.tId = null;
        this.iPageIndex = 0;
        this.tFilter = null;
        this.iFreeFlag = 0;
        setTId(this.tId);
        setIPageIndex(this.iPageIndex);
        setTFilter(this.tFilter);
        setIFreeFlag(this.iFreeFlag);
    }

    /**
     * The setters store userId and filter by reference, so the caller's objects become this
     * request's fields.
     */
    public GetNFTVRecommendedVideoListReq(UserId userId, int iPageIndex, NFTVRecVideoFilter filter, int iFreeFlag) {
        this.tId = null;
        this.iPageIndex = 0;
        this.tFilter = null;
        this.iFreeFlag = 0;
        setTId(userId);
        setIPageIndex(iPageIndex);
        setTFilter(filter);
        setIFreeFlag(iFreeFlag);
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId userId) {
        this.tId = userId;
    }

    public int getIPageIndex() {
        return this.iPageIndex;
    }

    public void setIPageIndex(int iPageIndex) {
        this.iPageIndex = iPageIndex;
    }

    public NFTVRecVideoFilter getTFilter() {
        return this.tFilter;
    }

    public void setTFilter(NFTVRecVideoFilter filter) {
        this.tFilter = filter;
    }

    public int getIFreeFlag() {
        return this.iFreeFlag;
    }

    public void setIFreeFlag(int iFreeFlag) {
        this.iFreeFlag = iFreeFlag;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetNFTVRecommendedVideoListReq other = (GetNFTVRecommendedVideoListReq) obj;
        // Each field is compared through JceUtil.equals, and because getClass is used rather than
        // instanceof, a subclass instance never equals a base instance.
        return JceUtil.equals(this.tId, other.tId) && JceUtil.equals(this.iPageIndex, other.iPageIndex) && JceUtil.equals(this.tFilter, other.tFilter) && JceUtil.equals(this.iFreeFlag, other.iFreeFlag);
    }

    public int hashCode() {
        int[] hashes = new int[4];
        hashes[0] = JceUtil.hashCode(this.tId);
        hashes[1] = JceUtil.hashCode(this.iPageIndex);
        hashes[2] = JceUtil.hashCode(this.tFilter);
        hashes[3] = JceUtil.hashCode(this.iFreeFlag);
        // Arrays.hashCode folds the four per-field hashes as 31 * h + x starting from 1, so
        // objects equal under equals above also hash alike.
        return Arrays.hashCode(hashes);
    }

    @Override
    public Object clone() {
        try {
            // Object.clone copies field references only, so the clone shares its UserId and filter
            // with this object; the catch branch is not reached because the class implements
            // Cloneable.
            return (GetNFTVRecommendedVideoListReq) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        // A null object field is left out of the stream, while the ints at tags 1 and 3 are always
        // written, even when they are 0.
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
        jceOutputStream.write(this.iPageIndex, 1);
        NFTVRecVideoFilter filter = this.tFilter;
        if (filter != null) {
            jceOutputStream.write(filter, 2);
        }
        jceOutputStream.write(this.iFreeFlag, 3);
    }

    static {
        CREATOR = new Parcelable.Creator<GetNFTVRecommendedVideoListReq>() {
            @Override // android.os.Parcelable.Creator
            public GetNFTVRecommendedVideoListReq createFromParcel(Parcel parcel) {
                // Reads back the one byte array that writeToParcel wrote; the two must stay paired
                // in kind and order.
                byte[] bytes = parcel.createByteArray();
                JceInputStream jceInputStream = new JceInputStream();
                jceInputStream.warp(bytes);
                GetNFTVRecommendedVideoListReq req = new GetNFTVRecommendedVideoListReq();
                req.readFrom(jceInputStream);
                return req;
            }

            @Override // android.os.Parcelable.Creator
            public GetNFTVRecommendedVideoListReq[] newArray(int size) {
                return new GetNFTVRecommendedVideoListReq[size];
            }
        };
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Every read passes required=false, so a missing tag does not fail the decode; for the
        // ints, the current field value is passed in as the fallback.
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        setIPageIndex(jceInputStream.read(this.iPageIndex, 1, false));
        if (cache_tFilter == null) {
            cache_tFilter = new NFTVRecVideoFilter();
        }
        setTFilter((NFTVRecVideoFilter) jceInputStream.read(cache_tFilter, 2, false));
        setIFreeFlag(jceInputStream.read(this.iFreeFlag, 3, false));
    }

    @Override
    public void display(StringBuilder sb, int level) {
        // Prints each field under its name at the given indent level, in tag order.
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.iPageIndex, "iPageIndex");
        jceDisplayer.display(this.tFilter, "tFilter");
        jceDisplayer.display(this.iFreeFlag, "iFreeFlag");
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // Returns 0 because the parcel carries only a byte array and no file descriptors.
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        // The whole struct travels as one JCE-encoded byte array, so the Parcel form and the JCE
        // form share a single layout.
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public String className() {
        // Returns the struct name with its namespace prefix, which differs from the Java name that
        // fullClassName returns.
        return "HUYA.GetNFTVRecommendedVideoListReq";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.GetNFTVRecommendedVideoListReq";
    }
}
