/*
 * JCE struct holding a UserId, two ints and a long under tags 0 to 3. writeTo and readFrom must
 * give each field the same tag, because the tag, not the declaration order, links a written value
 * to the field it is read back into. writeToParcel and CREATOR wrap that same JCE encoding in a
 * byte array so the object can cross Parcel boundaries. equals, hashCode and display walk the same
 * four fields.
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

public class CheckNFTVUserArchiveReq extends JceStruct implements Cloneable, Parcelable {

    @Nullable
    public UserId tId = null;

    public int iContentType = 0;

    public int iArchiveType = 0;

    public long lXid = 0L;

    public CheckNFTVUserArchiveReq() {
    }

    public CheckNFTVUserArchiveReq(UserId tId, int iContentType, int iArchiveType, long lXid) {
        this.tId = tId;
        this.iContentType = iContentType;
        this.iArchiveType = iArchiveType;
        this.lXid = lXid;
    }

    /**
     * Shallow copy through Object.clone, so the copy shares the same UserId instance; null is
     * returned only if super.clone throws CloneNotSupportedException.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {

        }
        return o;
    }


    @Override
    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(tId, "tId");
        jceDisplayer.display(iContentType, "iContentType");
        jceDisplayer.display(iArchiveType, "iArchiveType");
        jceDisplayer.display(lXid, "lXid");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o) {
            return false;
        }
        // Exact class match, so a subclass instance never equals a CheckNFTVUserArchiveReq, even
        // with identical fields.
        if (CheckNFTVUserArchiveReq.class != o.getClass()) {
            return false;
        }
        CheckNFTVUserArchiveReq other = (CheckNFTVUserArchiveReq) o;
        return JceUtil.equals(tId, other.tId)
                && JceUtil.equals(iContentType, other.iContentType)
                && JceUtil.equals(iArchiveType, other.iArchiveType)
                && JceUtil.equals(lXid, other.lXid);
    }

    @Override
    public int hashCode() {
        int[] hc = {
                JceUtil.hashCode(tId),
                JceUtil.hashCode(iContentType),
                JceUtil.hashCode(iArchiveType),
                JceUtil.hashCode(lXid),
        };
        return Arrays.hashCode(hc);
    }

    /**
     * Shared template built lazily on the first readFrom and reused by every instance afterwards;
     * it is passed to the stream as the type to decode at tag 0.
     */
    public static UserId defaultUserId = null;
    @Override
    public void readFrom(JceInputStream jceInputStream) {
        if (defaultUserId == null) {
            defaultUserId = new UserId();
        }
        // Every read uses required=false; the primitive reads pass the current field value as the
        // fallback, so an absent tag leaves that field unchanged.
        this.tId = (UserId) jceInputStream.read(defaultUserId, 0, false);
        this.iContentType = jceInputStream.read(this.iContentType, 1, false);
        this.iArchiveType = jceInputStream.read(this.iArchiveType, 2, false);
        this.lXid = jceInputStream.read(this.lXid, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (null != tId) {
            jceOutputStream.write(tId, 0);
        }
        jceOutputStream.write(iContentType, 1);
        jceOutputStream.write(iArchiveType, 2);
        jceOutputStream.write(lXid, 3);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Encodes through writeTo into a fresh stream, then stores the result as one byte array;
        // flags are not consulted.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        byte[] data = jceOutputStream.toByteArray();
        parcel.writeByteArray(data);
    }

    public static final Creator<CheckNFTVUserArchiveReq> CREATOR = new Creator<CheckNFTVUserArchiveReq>() {
        public CheckNFTVUserArchiveReq createFromParcel(Parcel source) {
            // Expects exactly the byte array written by writeToParcel and decodes it with readFrom
            // into a default-constructed instance.
            byte[] data = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(data);
            CheckNFTVUserArchiveReq jceStruct = new CheckNFTVUserArchiveReq();
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        public CheckNFTVUserArchiveReq[] newArray(int size) {
            return new CheckNFTVUserArchiveReq[size];
        }
    };
}
