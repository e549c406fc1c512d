/*
 * Holds a request carrying a UserId under tag 0 and a long under tag 1, and moves it between a JCE
 * byte stream and an Android Parcel. writeTo and readFrom form the codec, and the Parcel path
 * wraps them: writeToParcel emits the JCE bytes as one byte array, and CREATOR rebuilds an
 * instance by decoding that array with readFrom. The static defaultTId is shared by all instances
 * and created on the first readFrom.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetNFTVVideoWatermarkReq extends JceStruct implements Cloneable, Parcelable {

    /**
     * Field initializers run before this body, so setLVid receives the initial 0 and the object
     * starts with no UserId and lVid 0.
     */
    public GetNFTVVideoWatermarkReq() {
        setTId(null);
        setLVid(lVid);
    }

    public GetNFTVVideoWatermarkReq(UserId tId, long lVid) {
        setTId(tId);
        setLVid(lVid);
    }

    public void setLVid(long lVid) {
        this.lVid = lVid;
    }

    public long lVid = 0L;

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public UserId tId = null;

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
    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(tId, "tId");
        jd.display(lVid, "lVid");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o) {
            return false;
        }
        if (GetNFTVVideoWatermarkReq.class != o.getClass()) {
            return false;
        }
        GetNFTVVideoWatermarkReq t = (GetNFTVVideoWatermarkReq) o;
        // Fields are compared through JceUtil; the exact-class check above means a subclass
        // instance never equals this type.
        return JceUtil.equals(tId, t.tId) && JceUtil.equals(lVid, t.lVid);
    }

    @Override
    public int hashCode() {
        final int[] hashes = new int[]{JceUtil.hashCode(tId),
                JceUtil.hashCode(lVid),
        };
        return Arrays.hashCode(hashes);
    }

    /**
     * Built once, on the first decode, and then reused by every readFrom as the template the
     * stream decodes tag 0 against.
     */
    public static UserId defaultTId;

    @Override
    public void readFrom(JceInputStream jis) {
        if (null == defaultTId) {
            defaultTId = new UserId();
        }
        setTId((UserId) jis.read(defaultTId, 0, false));
        setLVid(jis.read(this.lVid, 1, false));
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        // A null tId writes no tag 0 at all, while lVid is always written, even when it is 0.
        if (null != tId) {
            jos.write(tId, 0);
        }
        jos.write(lVid, 1);
    }

    public int describeContents() {
        return (0);
    }

    public static final Creator<GetNFTVVideoWatermarkReq> CREATOR = new Creator<GetNFTVVideoWatermarkReq>() {
        @Override
        public GetNFTVVideoWatermarkReq createFromParcel(Parcel source) {
            byte[] readBytes = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(readBytes);
            GetNFTVVideoWatermarkReq result = new GetNFTVVideoWatermarkReq();
            result.readFrom(jceInputStream);
            return result;
        }

        @Override
        public GetNFTVVideoWatermarkReq[] newArray(int size) {
            return new GetNFTVVideoWatermarkReq[size];
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        dest.writeByteArray(jceOutputStream.toByteArray());
    }

}
