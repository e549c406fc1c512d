/*
 * Holds a request made of a UserId and three numeric fields, and converts it to and from the JCE
 * tagged binary format using fixed tags 0 to 3. writeTo and readFrom must use the same tags in the
 * same order so that an encoded instance decodes back to equal fields. Android Parcel transport
 * reuses that encoding: writeToParcel stores the JCE bytes as one byte array, and CREATOR rebuilds
 * an instance by decoding them with readFrom. equals and hashCode both cover all four fields.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetNFTVVideoCollectionDetailReq extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<GetNFTVVideoCollectionDetailReq> CREATOR = new Parcelable.Creator<GetNFTVVideoCollectionDetailReq>() {
        @Override // android.os.Parcelable.Creator
        public GetNFTVVideoCollectionDetailReq[] newArray(int size) {
            return new GetNFTVVideoCollectionDetailReq[size];
        }

        @Override // android.os.Parcelable.Creator
        public GetNFTVVideoCollectionDetailReq createFromParcel(Parcel parcel) {
            // Must mirror writeToParcel: the whole struct arrives as one length-prefixed byte
            // array, which is wrapped into a fresh stream and decoded into a new instance.
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            GetNFTVVideoCollectionDetailReq getNFTVVideoCollectionDetailReq = new GetNFTVVideoCollectionDetailReq();
            getNFTVVideoCollectionDetailReq.readFrom(jceInputStream);
            return getNFTVVideoCollectionDetailReq;
        }
    };
    /**
     * Template instance shared by every object of this class; readFrom creates it once and passes
     * it so the stream knows which struct type to decode at tag 0.
     */
    public static UserId defaultTId;
    public int iCollectionId;
    public int iPage;
    public long lVid;
    @Nullable
    public UserId tId;

    /**
     * Leaves tId null, so writeTo omits tag 0 until a UserId is set.
     */
    public GetNFTVVideoCollectionDetailReq() {
        this.tId = null;
        this.iCollectionId = 0;
        this.iPage = 0;
        this.lVid = 0L;
    }

    public GetNFTVVideoCollectionDetailReq(UserId tId, int iCollectionId, int iPage, long lVid) {
        this.tId = null;
        this.iCollectionId = 0;
        this.iPage = 0;
        this.lVid = 0L;
        this.tId = tId;
        this.iCollectionId = iCollectionId;
        this.iPage = iPage;
        this.lVid = lVid;
    }

    /**
     * Returns null rather than throwing when cloning is refused, so callers must check the result.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.iCollectionId, "iCollectionId");
        jceDisplayer.display(this.iPage, "iPage");
        jceDisplayer.display(this.lVid, "lVid");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || GetNFTVVideoCollectionDetailReq.class != obj.getClass()) {
            return false;
        }
        GetNFTVVideoCollectionDetailReq getNFTVVideoCollectionDetailReq = (GetNFTVVideoCollectionDetailReq) obj;
        return JceUtil.equals(this.tId, getNFTVVideoCollectionDetailReq.tId) && JceUtil.equals(this.iCollectionId, getNFTVVideoCollectionDetailReq.iCollectionId) && JceUtil.equals(this.iPage, getNFTVVideoCollectionDetailReq.iPage) && JceUtil.equals(this.lVid, getNFTVVideoCollectionDetailReq.lVid);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.iCollectionId), JceUtil.hashCode(this.iPage), JceUtil.hashCode(this.lVid)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        if (defaultTId == null) {
            defaultTId = new UserId();
        }
        this.tId = (UserId) jceInputStream.read(defaultTId, 0, false);
        // For each optional primitive the current field value is passed as the fallback, so a
        // missing tag leaves it unchanged; for example, a stream lacking tag 2 keeps iPage at 0 on
        // a fresh instance.
        this.iCollectionId = jceInputStream.read(this.iCollectionId, 1, false);
        this.iPage = jceInputStream.read(this.iPage, 2, false);
        this.lVid = jceInputStream.read(this.lVid, 3, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        // A null tId is skipped rather than written, so the encoded bytes simply lack tag 0, while
        // the three numeric tags are always written.
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
        jceOutputStream.write(this.iCollectionId, 1);
        jceOutputStream.write(this.iPage, 2);
        jceOutputStream.write(this.lVid, 3);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Encodes through the same writeTo used elsewhere, so the parcel carries exactly the JCE
        // bytes that CREATOR later decodes.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
