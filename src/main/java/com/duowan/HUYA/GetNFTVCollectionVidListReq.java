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

/**
 * Request struct on tags 0 to 3. Only tId is optional when writing; the three numbers are always
 * written.
 */
public class GetNFTVCollectionVidListReq extends JceStruct implements Cloneable, Parcelable {
    // 读取tId时使用的模板对象，首次读取时创建
    public static UserId tIdTemplate;
    @Nullable
    public UserId tId = null;
    public long lVid = 0L;
    public int iGesture = 0;
    public long lLastVid = 0L;

    public GetNFTVCollectionVidListReq() {
    }

    public GetNFTVCollectionVidListReq(UserId tId, long lVid, int iGesture, long lLastVid) {
        this.tId = tId;
        this.lVid = lVid;
        this.iGesture = iGesture;
        this.lLastVid = lLastVid;
    }

    /**
     * Decodes the single Jce byte array stored by writeToParcel.
     */
    public static final Creator<GetNFTVCollectionVidListReq> CREATOR = new Creator<GetNFTVCollectionVidListReq>() {
        public GetNFTVCollectionVidListReq createFromParcel(Parcel paramAnonymousParcel) {
            byte[] arrayOfByte = paramAnonymousParcel.createByteArray();
            JceInputStream localJceInputStream = new JceInputStream();
            localJceInputStream.warp(arrayOfByte);
            GetNFTVCollectionVidListReq localRspVideoTagList = new GetNFTVCollectionVidListReq();
            localRspVideoTagList.readFrom(localJceInputStream);
            return localRspVideoTagList;
        }

        public GetNFTVCollectionVidListReq[] newArray(int paramAnonymousInt) {
            return new GetNFTVCollectionVidListReq[paramAnonymousInt];
        }
    };

    /**
     * Shallow copy: tId is shared with the clone. Returns null if cloning is refused.
     */
    public Object clone() {
        Object localObject = null;
        try {
            localObject = super.clone();
        } catch (CloneNotSupportedException localCloneNotSupportedException) {
        }
        return localObject;
    }

    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer localJceDisplayer = new JceDisplayer(stringBuilder, level);
        localJceDisplayer.display(this.tId, "tId");
        localJceDisplayer.display(this.lVid, "lVid");
        localJceDisplayer.display(this.iGesture, "iGesture");
        localJceDisplayer.display(this.lLastVid, "lLastVid");
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj != null) {
            if (GetNFTVCollectionVidListReq.class == obj.getClass()) {
                GetNFTVCollectionVidListReq localVideoTag = (GetNFTVCollectionVidListReq) obj;
                return (JceUtil.equals(this.tId, localVideoTag.tId)) && (JceUtil.equals(this.lVid, localVideoTag.lVid))
                        && (JceUtil.equals(this.iGesture, localVideoTag.iGesture))
                        && (JceUtil.equals(this.lLastVid, localVideoTag.lLastVid));
            }
        }
        return false;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lVid),
                JceUtil.hashCode(this.iGesture), JceUtil.hashCode(this.lLastVid)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The template gives the type to decode for tag 0. It is created lazily, once, and shared
        // by all instances.
        if (tIdTemplate == null) {
            tIdTemplate = new UserId();
        }
        this.tId = ((UserId) jceInputStream.read(tIdTemplate, 0, false));
        // The current field value is passed as the default for a tag that is absent. On a new
        // object that default is 0.
        this.lVid = jceInputStream.read(this.lVid, 1, false);
        this.iGesture = jceInputStream.read(this.iGesture, 2, false);
        this.lLastVid = jceInputStream.read(this.lLastVid, 3, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // A null tId is omitted from the stream. The numeric fields are written even when they are
        // zero.
        UserId localUserId = this.tId;
        if (localUserId != null)
            jceOutputStream.write(localUserId, 0);
        // The tags here must match those read in readFrom: lVid=1, iGesture=2, lLastVid=3.
        jceOutputStream.write(this.lVid, 1);
        jceOutputStream.write(this.iGesture, 2);
        jceOutputStream.write(this.lLastVid, 3);
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream localJceOutputStream = new JceOutputStream();
        writeTo(localJceOutputStream);
        byte[] arrayOfByte = localJceOutputStream.toByteArray();
        parcel.writeByteArray(arrayOfByte);
    }

    public int describeContents() {
        return 0;
    }
}
