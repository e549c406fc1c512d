/*
 * Holds a request about a user clicking a video: a UserId, a video id string and an sdid string,
 * carried in JCE tagged encoding. writeTo puts each non-null field under tags 0, 1 and 2. readFrom
 * reads them back by the same tags, so the two methods must change together. Android Parcel
 * transport reuses this encoding: writeToParcel stores the encoded bytes as one byte array, and
 * CREATOR decodes that array into a new instance. equals and hashCode both cover all three fields.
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

public class UserClickVideoReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Rebuilds an instance from the single byte array that writeToParcel wrote, so a parcel round
     * trip behaves the same as a writeTo then readFrom round trip.
     */
    public static final Creator<UserClickVideoReq> CREATOR = new Creator<UserClickVideoReq>() {
        @Override
        public UserClickVideoReq createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(data);
            UserClickVideoReq req = new UserClickVideoReq();
            req.readFrom(jceInputStream);
            return req;
        }

        @Override
        public UserClickVideoReq[] newArray(int size) {
            return new UserClickVideoReq[size];
        }
    };

    /**
     * Tag 0; it is null by default, and a null value is left out of the encoding.
     */
    public UserId tId = null;
    public String sVideoId = "";
    public String sdid = "";

    /**
     * Starts with a null tId and empty strings, so a default instance encodes only tags 1 and 2,
     * since empty strings are non-null.
     */
    public UserClickVideoReq() {
        setTId(null);
        setSVideoId(this.sVideoId);
        setSdid(this.sdid);
    }

    public UserClickVideoReq(UserId tId, String sVideoId, String sdid) {
        setTId(tId);
        setSVideoId(sVideoId);
        setSdid(sdid);
    }

    public String className() {
        return "HUYA.UserClickVideoReq";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.UserClickVideoReq";
    }


    public UserId getTId() {
        return this.tId;
    }

    public String getSVideoId() {
        return this.sVideoId;
    }

    public String getSdid() {
        return this.sdid;
    }


    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public void setSVideoId(String sVideoId) {
        this.sVideoId = sVideoId;
    }

    public void setSdid(String sdid) {
        this.sdid = sdid;
    }

    /**
     * Equal only when both objects are the same class and all three fields match under
     * JceUtil.equals; hashCode mixes the same three fields, so equal requests hash alike.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        UserClickVideoReq userClickVideoReq = (UserClickVideoReq) obj;
        if (!JceUtil.equals(this.tId, userClickVideoReq.tId) || !JceUtil.equals(this.sVideoId, userClickVideoReq.sVideoId) || !JceUtil.equals(this.sdid, userClickVideoReq.sdid)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sVideoId), JceUtil.hashCode(this.sdid)});
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        if (userId != null) {
            jceOutputStream.write((JceStruct) userId, 0);
        }
        String videoId = this.sVideoId;
        if (videoId != null) {
            jceOutputStream.write(videoId, 1);
        }
        String deviceId = this.sdid;
        if (deviceId != null) {
            jceOutputStream.write(deviceId, 2);
        }
    }

    /**
     * Shared prototype handed to read for tag 0; it is created on the first decode and then reused
     * by every instance of this class.
     */
    static UserId cache_tId = null;

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) jceInputStream.read((JceStruct) cache_tId, 0, false));
        setSVideoId(jceInputStream.readString(1, false));
        setSdid(jceInputStream.readString(2, false));
    }

    /**
     * Appends each field to sb under its own name, at the given indent level, in tag order.
     */
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display((JceStruct) this.tId, "tId");
        jceDisplayer.display(this.sVideoId, "sVideoId");
        jceDisplayer.display(this.sdid, "sdid");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        byte[] data = jceOutputStream.toByteArray();
        parcel.writeByteArray(data);
    }
}
