/*
 * Holds a request made of a UserId and an int page index, and converts it to and from the JCE
 * tagged binary form, using tag 0 for tId and tag 1 for iPageIndex. The same bytes back the
 * Parcelable support: writeToParcel stores what writeTo produces, and CREATOR feeds those bytes
 * through readFrom.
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

/**
 * NFTV 使用 加载更多直播列表的Req
 */
public class GetNFTVLiveListReq extends JceStruct implements Cloneable, Parcelable {
    public static final Creator<GetNFTVLiveListReq> CREATOR = new
            Creator<GetNFTVLiveListReq>() {
                public GetNFTVLiveListReq createFromParcel(Parcel parcel) {
                    byte[] bs = parcel.createByteArray();
                    JceInputStream stream = new JceInputStream();
                    stream.warp(bs);
                    GetNFTVLiveListReq req = new GetNFTVLiveListReq();
                    req.readFrom(stream);
                    return req;
                }

                public GetNFTVLiveListReq[] newArray(int size) {
                    return new GetNFTVLiveListReq[size];
                }
            };
    public UserId tId;
    public int iPageIndex;
    /**
     * Template shared by every instance; readFrom creates it once so that the stream knows to
     * decode tag 0 as a UserId.
     */
    static UserId cache_tId;

    public GetNFTVLiveListReq() {
        this.tId = null;
        this.iPageIndex = 0;
    }

    /**
     * The setters assign the arguments as given, so a null tId stays null.
     */
    public GetNFTVLiveListReq(UserId tId, int iPageIndex) {
        this.tId = null;
        this.iPageIndex = 0;
        this.setTId(tId);
        this.setIPageIndex(iPageIndex);
    }

    public String className() {
        return "HUYA.GetNFTVLiveListReq";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.GetNFTVLiveListReq";
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public int getIPageIndex() {
        return this.iPageIndex;
    }

    public void setIPageIndex(int iPageIndex) {
        this.iPageIndex = iPageIndex;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            GetNFTVLiveListReq other = (GetNFTVLiveListReq) o;
            // tId is compared first, and iPageIndex only if the tId values match.
            return !JceUtil.equals(this.tId, other.tId) ? false : JceUtil.equals(this.iPageIndex, other.iPageIndex);
        } else {
            return false;
        }
    }

    public int hashCode() {
        int[] value = new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.iPageIndex)};
        return Arrays.hashCode(value);
    }

    /**
     * On CloneNotSupportedException this returns null rather than throwing, so a caller can
     * receive null.
     */
    public Object clone() {
        try {
            return (GetNFTVLiveListReq) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public void writeTo(JceOutputStream stream) {
        // A null tId is left out, so the stream may carry only tag 1; readFrom reads tag 0 as
        // optional and copes with that.
        if (null != this.tId) {
            stream.write(this.tId, 0);
        }

        stream.write(this.iPageIndex, 1);
    }

    public void readFrom(JceInputStream stream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }

        UserId userId = (UserId) stream.read(cache_tId, 0, false);
        this.setTId(userId);
        // The current iPageIndex is the default when tag 1 is missing, so a new instance keeps 0.
        this.setIPageIndex(stream.read(this.iPageIndex, 1, false));
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.iPageIndex, "iPageIndex");
    }

    public int describeContents() {
        return 0;
    }

    /**
     * flags are ignored; the parcel holds one byte array with the JCE encoding.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }
}
