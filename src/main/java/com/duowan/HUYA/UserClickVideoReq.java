/*
 * A JCE struct with three tagged fields, a UserId struct at tag 0 and two strings at tags 1 and 2.
 * It encodes to and decodes from a JCE stream, prints, compares and hashes by field, and travels
 * through an Android Parcel as one byte array of its JCE encoding. Decoding and both constructors
 * assign the fields through the setters, so anything added to a setter applies to parsed and
 * constructed objects alike.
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

public class UserClickVideoReq extends JceStruct implements Cloneable, Parcelable {
    // Type template handed to JceInputStream when decoding tId
    public static UserId defaultTId;

    public UserId tId = null;
    public String sVideoId = "";
    public String sdid = "";

    public static final Parcelable.Creator<UserClickVideoReq> CREATOR = new Parcelable.Creator<UserClickVideoReq>(){

        // Decodes the byte array that writeToParcel wrote by wrapping it in a JceInputStream and
        // calling readFrom on a fresh instance.
        public UserClickVideoReq createFromParcel(Parcel parcel) {
            byte[] bs = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bs);
            UserClickVideoReq userClickVideoReq = new UserClickVideoReq();
            userClickVideoReq.readFrom(jceInputStream);
            return userClickVideoReq;
        }

        public UserClickVideoReq[] newArray(int size) {
            return new UserClickVideoReq[size];
        }
    };

    /**
     * Object.clone gives a shallow copy, so the copy shares the same tId object; null comes back
     * if cloning is refused.
     */
    public Object clone() {
        try {
            return super.clone();
        }
        catch (CloneNotSupportedException cloneNotSupportedException) {
            return null;
        }
    }

    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display((JceStruct)this.tId, "tId");
        jceDisplayer.display(this.sVideoId, "sVideoId");
        jceDisplayer.display(this.sdid, "sdid");
    }

    /**
     * Only the exact class can match; after that, tId, sVideoId and sdid are compared in turn
     * through JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (UserClickVideoReq.class != o.getClass()) {
            return false;
        }
        UserClickVideoReq userClickVideoReq = (UserClickVideoReq)o;
        if (!JceUtil.equals((Object)this.tId, (Object)userClickVideoReq.tId)) {
            return false;
        }
        if (!JceUtil.equals((Object)this.sVideoId, (Object)userClickVideoReq.sVideoId)) {
            return false;
        }
        return JceUtil.equals((Object)this.sdid, (Object)userClickVideoReq.sdid);
    }

    public int hashCode() {
        // Built from the same three fields that equals uses, which keeps hashCode consistent with
        // equals.
        int[] hashes = new int[]{JceUtil.hashCode((Object)this.tId), JceUtil.hashCode((Object)this.sVideoId), JceUtil.hashCode((Object)this.sdid)};
        return Arrays.hashCode(hashes);
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The UserId template is made on the first decode and shared by all later instances
        // through the static field; it tells the stream which struct type to build for tag 0.
        if (defaultTId == null) {
            defaultTId = new UserId();
        }
        this.setTId((UserId)jceInputStream.read((JceStruct)defaultTId, 0, false));
        this.setSVideoId(jceInputStream.readString(1, false));
        this.setSdid(jceInputStream.readString(2, false));
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Null fields are skipped, so a reader finds those tags absent; the tags written here must
        // stay equal to the ones readFrom reads.
        if (this.tId != null) {
            jceOutputStream.write((JceStruct)this.tId, 0);
        }
        if (this.sVideoId != null) {
            jceOutputStream.write(this.sVideoId, 1);
        }
        if (this.sdid != null) {
            jceOutputStream.write(this.sdid, 2);
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        byte[] bytes = jceOutputStream.toByteArray();
        parcel.writeByteArray(bytes);
    }

    public UserClickVideoReq(UserId tId, String sVideoId, String sdid) {
        this.setTId(tId);
        this.setSVideoId(sVideoId);
        this.setSdid(sdid);
    }

    /**
     * Passes the field initializers back through the setters, so tId ends null and both strings
     * stay empty.
     */
    public UserClickVideoReq() {
        this.setTId(null);
        this.setSVideoId(this.sVideoId);
        this.setSdid(this.sdid);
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

}
