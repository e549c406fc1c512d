/*
 * Describes a paged request for the messages attached to one video, sent as a JCE struct and also
 * passable through an Android Parcel. The fields go to tags 0, 1, 2, 3 and 7, and readFrom reads
 * the same tags as optional. The Parcel path simply wraps the JCE bytes, so changing a tag number
 * changes both the wire format and the parcel format.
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

public class GetVideoMessageReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Shared template for reading tag 0, built lazily by the first readFrom and reused by every
     * instance afterwards.
     */
    static UserId cache_tUserId;
    /**
     * 用户ID
     */
    public UserId tUserId = null;

    /**
     * 留言对应的视频
     */
    public long lVideoId = 0;

    /**
     * 分页参数，用于表明起始时间戳
     */
    public long lBeginTime = 0;

    /**
     * 是否请求更多历史评论
     */
    public int iIsBackFind = 0;

    /**
     * 业务标志
     */
    public int iAppid = 1;

    /**
     * Leaves iAppid at its field default of 1 and every other field at null or 0.
     */
    public GetVideoMessageReq() {

    }

    public GetVideoMessageReq(UserId tUserId, long lVideoId, long lBeginTime, int iIsBackFind, int iAppid) {
        this.tUserId = tUserId;
        this.lVideoId = lVideoId;
        this.lBeginTime = lBeginTime;
        this.iIsBackFind = iIsBackFind;
        this.iAppid = iAppid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }

        GetVideoMessageReq other = (GetVideoMessageReq) o;
        return (JceUtil.equals(tUserId, other.tUserId) && JceUtil.equals(lVideoId, other.lVideoId) && JceUtil.equals(lBeginTime, other.lBeginTime) && JceUtil.equals(iIsBackFind, other.iIsBackFind) && JceUtil.equals(iAppid, other.iAppid));
    }

    @Override
    public int hashCode() {
        // Combines the five field hashes in order through Arrays.hashCode, covering the same
        // fields that equals compares.
        return Arrays.hashCode(
                new int[]{JceUtil.hashCode(tUserId),
                        JceUtil.hashCode(lVideoId),
                        JceUtil.hashCode(lBeginTime),
                        JceUtil.hashCode(iIsBackFind),
                        JceUtil.hashCode(iAppid),

        });
    }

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
    public void writeTo(JceOutputStream _os) {
        // tUserId is written only when non-null, while the numeric fields are always written, even
        // when zero.
        if (null != this.tUserId) {
            _os.write(this.tUserId, 0);
        }
        _os.write(this.lVideoId, 1);
        _os.write(this.lBeginTime, 2);
        _os.write(this.iIsBackFind, 3);
        // Tags 4 to 6 are not used here; the tag must stay 7 in both writeTo and readFrom, or
        // iAppid will land in the wrong slot or fall back to its default.
        _os.write(this.iAppid, 7);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_tUserId) {
            cache_tUserId = new UserId();
        }
        this.tUserId = (UserId) (_is.read(cache_tUserId, 0, false));
        this.lVideoId = _is.read(this.lVideoId, 1, false);
        this.lBeginTime = _is.read(this.lBeginTime, 2, false);
        this.iIsBackFind = _is.read(this.iIsBackFind, 3, false);
        // Passing this.iAppid as the default means a stream without tag 7 keeps whatever the
        // object held, which is 1 on a fresh instance.
        this.iAppid = _is.read(this.iAppid, 7, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tUserId, "tUserId");
        _ds.display(this.lVideoId, "lVideoId");
        _ds.display(this.lBeginTime, "lBeginTime");
        _ds.display(this.iIsBackFind, "iIsBackFind");
        _ds.display(this.iAppid, "iAppid");
    }

    /**
     * implements interface Parcelable
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * implements interface Parcelable
     */
    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }

    /**
     * implements interface Parcelable
     */
    public static final Creator<GetVideoMessageReq> CREATOR = new Creator<GetVideoMessageReq>() {
        @Override
        public GetVideoMessageReq createFromParcel(Parcel parcel) {
            // Reads the array written by writeToParcel and decodes it into a new request; numeric
            // fields whose tags are missing keep the no-argument constructor's values.
            byte[] byteArray = parcel.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            inputStream.warp(byteArray);
            GetVideoMessageReq result = new GetVideoMessageReq();
            result.readFrom(inputStream);
            return result;
        }

        @Override
        public GetVideoMessageReq[] newArray(int size) {
            return new GetVideoMessageReq[size];
        }
    };

    public String className() {
        return "HUYA.GetVideoMessageReq";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.GetVideoMessageReq";
    }
}
