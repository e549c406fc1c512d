/*
 * Holds a request of a UserId, a collection id and a long id, and converts it to and from JCE
 * tagged bytes using tags 0, 2 and 3, with tag 1 unused. readFrom and writeTo must agree on these
 * tag numbers. Parcelable support stores the JCE encoding as a byte array and decodes it again
 * through readFrom. equals and hashCode cover all three fields.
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

public class GetNFTVVideoCollectionProdPannelReq extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<GetNFTVVideoCollectionProdPannelReq> CREATOR = new Parcelable.Creator<GetNFTVVideoCollectionProdPannelReq>() {
        @Override // android.os.Parcelable.Creator
        public GetNFTVVideoCollectionProdPannelReq[] newArray(int size) {
            return new GetNFTVVideoCollectionProdPannelReq[size];
        }

        @Override // android.os.Parcelable.Creator
        public GetNFTVVideoCollectionProdPannelReq createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            GetNFTVVideoCollectionProdPannelReq getNFTVVideoCollectionProdPannelReq = new GetNFTVVideoCollectionProdPannelReq();
            getNFTVVideoCollectionProdPannelReq.readFrom(jceInputStream);
            return getNFTVVideoCollectionProdPannelReq;
        }
    };
    /**
     * Shared struct template, created on the first readFrom and reused afterwards, that tells the
     * stream which type to decode at tag 0.
     */
    public static UserId defaultTId;
    public int iCollectionId;
    public long lVid;
    @Nullable
    public UserId tId;

    public GetNFTVVideoCollectionProdPannelReq() {
        this.tId = null;
        this.iCollectionId = 0;
        this.lVid = 0L;
    }

    /**
     * Stores tId as given; a null tId is allowed and just drops tag 0 from the encoding.
     */
    public GetNFTVVideoCollectionProdPannelReq(UserId tId, int iCollectionId, long lVid) {
        this.tId = null;
        this.iCollectionId = 0;
        this.lVid = 0L;
        this.tId = tId;
        this.iCollectionId = iCollectionId;
        this.lVid = lVid;
    }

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
        jceDisplayer.display(this.lVid, "lVid");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // An exact class match is required, so subclasses never compare equal.
        if (obj == null || GetNFTVVideoCollectionProdPannelReq.class != obj.getClass()) {
            return false;
        }
        GetNFTVVideoCollectionProdPannelReq getNFTVVideoCollectionProdPannelReq = (GetNFTVVideoCollectionProdPannelReq) obj;
        return JceUtil.equals(this.tId, getNFTVVideoCollectionProdPannelReq.tId) && JceUtil.equals(this.iCollectionId, getNFTVVideoCollectionProdPannelReq.iCollectionId) && JceUtil.equals(this.lVid, getNFTVVideoCollectionProdPannelReq.lVid);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.iCollectionId), JceUtil.hashCode(this.lVid)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        if (defaultTId == null) {
            defaultTId = new UserId();
        }
        this.tId = (UserId) jceInputStream.read(defaultTId, 0, false);
        // Tag 1 is skipped: iCollectionId lives at tag 2 both here and in writeTo, so changing one
        // side alone would make decoded values fall back to their current field values.
        this.iCollectionId = jceInputStream.read(this.iCollectionId, 2, false);
        this.lVid = jceInputStream.read(this.lVid, 3, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // A null tId writes nothing for tag 0, while iCollectionId and lVid are always written;
        // for example, new GetNFTVVideoCollectionProdPannelReq() encodes just tags 2 and 3 with
        // value 0.
        UserId userId = this.tId;
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
        jceOutputStream.write(this.iCollectionId, 2);
        jceOutputStream.write(this.lVid, 3);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The parcel contents are exactly the writeTo bytes, which CREATOR feeds back into
        // readFrom.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
