/*
 * Request struct holding a UserId and three numeric fields (lVid, iGesture and lLastVid) on JCE
 * tags 0 to 3. writeTo emits them in tag order, and readFrom reads the same tags back. Parcel
 * transport stores that encoding as one byte array. Only tId can be left out of the stream,
 * because the three primitives are always written. tIdTemplate is static, shared by all instances
 * and built on the first readFrom.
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

public class GetNFTVCollectionVidListReq extends JceStruct implements Cloneable, Parcelable {
    // 读取tId时使用的模板对象，首次读取时创建
    public static UserId tIdTemplate;
    /**
     * May be null; writeTo then leaves tag 0 out of the stream.
     */
    @Nullable
    public UserId tId = null;
    public long lVid = 0L;
    public int iGesture = 0;
    public long lLastVid = 0L;

    /**
     * A new instance keeps the field initializers: a null tId and zero for the three numbers.
     */
    public GetNFTVCollectionVidListReq() {
    }

    public GetNFTVCollectionVidListReq(UserId tId, long lVid, int iGesture, long lLastVid) {
        this.tId = tId;
        this.lVid = lVid;
        this.iGesture = iGesture;
        this.lLastVid = lLastVid;
    }

    public static final Creator<GetNFTVCollectionVidListReq> CREATOR = new Creator<GetNFTVCollectionVidListReq>() {
        // Decodes the byte array from writeToParcel into a new instance through readFrom.
        public GetNFTVCollectionVidListReq createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            GetNFTVCollectionVidListReq result = new GetNFTVCollectionVidListReq();
            result.readFrom(jceInputStream);
            return result;
        }

        public GetNFTVCollectionVidListReq[] newArray(int size) {
            return new GetNFTVCollectionVidListReq[size];
        }
    };

    public Object clone() {
        Object o = null;
        try {
            // If super.clone throws, the catch leaves o as null and that null is returned.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.lVid, "lVid");
        jceDisplayer.display(this.iGesture, "iGesture");
        jceDisplayer.display(this.lLastVid, "lLastVid");
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj != null) {
            // Compares exact classes, so a subclass instance never equals this class.
            if (GetNFTVCollectionVidListReq.class == obj.getClass()) {
                GetNFTVCollectionVidListReq that = (GetNFTVCollectionVidListReq) obj;
                return (JceUtil.equals(this.tId, that.tId)) && (JceUtil.equals(this.lVid, that.lVid))
                        && (JceUtil.equals(this.iGesture, that.iGesture))
                        && (JceUtil.equals(this.lLastVid, that.lLastVid));
            }
        }
        return false;
    }

    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal objects share a hash.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lVid),
                JceUtil.hashCode(this.iGesture), JceUtil.hashCode(this.lLastVid)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (tIdTemplate == null) {
            tIdTemplate = new UserId();
        }
        // tId is decoded against the shared UserId template on optional tag 0.
        this.tId = ((UserId) jceInputStream.read(tIdTemplate, 0, false));
        // Each primitive read passes the field's current value as the default. On a fresh
        // instance, an absent tag therefore leaves 0.
        this.lVid = jceInputStream.read(this.lVid, 1, false);
        this.iGesture = jceInputStream.read(this.iGesture, 2, false);
        this.lLastVid = jceInputStream.read(this.lLastVid, 3, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        // Null tId is skipped, so tag 0 is simply missing.
        if (userId != null)
            jceOutputStream.write(userId, 0);
        // Primitives are written unconditionally; for example, lVid of 0 still emits tag 1.
        jceOutputStream.write(this.lVid, 1);
        jceOutputStream.write(this.iGesture, 2);
        jceOutputStream.write(this.lLastVid, 3);
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        byte[] bytes = jceOutputStream.toByteArray();
        // The parcel holds the whole JCE encoding as one byte array, which CREATOR reads back.
        parcel.writeByteArray(bytes);
    }

    public int describeContents() {
        // Returns 0 because no file descriptors are placed in the parcel.
        return 0;
    }
}
