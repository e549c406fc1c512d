/*
 * Holds a request header made of a UserId struct and a byPass string, encoded as JCE tags 0 and 1.
 * readFrom reads the same tags back and routes both values through the setters. Parceling uses the
 * same JCE bytes: writeToParcel writes them as one byte array, and CREATOR wraps that array and
 * calls readFrom on a new instance.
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

public class VideoReqHeader extends JceStruct implements Cloneable, Parcelable {
    /**
     * Rebuilds an instance from the single byte array that writeToParcel stores.
     */
    public static final Creator<VideoReqHeader> CREATOR = new Creator<VideoReqHeader>() {
        public VideoReqHeader createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(data);
            VideoReqHeader result = new VideoReqHeader();
            result.readFrom(jceInputStream);
            return result;
        }

        public VideoReqHeader[] newArray(int size) {
            return new VideoReqHeader[size];
        }
    };
    /**
     * Shared template telling the stream which struct type tag 0 holds; it is created on the first
     * readFrom by any instance.
     */
    static UserId cache_userId;
    public UserId userId = null;
    /**
     * Starts as the string "default" rather than empty, and the no-argument constructor keeps that
     * value.
     */
    public String byPass = "default";

    /**
     * Passes the field initializers back through the setters, so a new instance has a null userId
     * and byPass equal to "default".
     */
    public VideoReqHeader() {
        setUserId(this.userId);
        setByPass(this.byPass);
    }

    /**
     * Stores both arguments through the setters without copying or checking them; a null here
     * leaves that tag out when writeTo runs.
     */
    public VideoReqHeader(UserId userId, String byPass) {
        setUserId(userId);
        setByPass(byPass);
    }

    public String className() {
        return "VideoInfoServer.VideoReqHeader";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.VideoReqHeader";
    }

    public UserId getUserId() {
        return this.userId;
    }

    public void setUserId(UserId userId) {
        this.userId = userId;
    }

    public String getByPass() {
        return this.byPass;
    }

    public void setByPass(String byPass) {
        this.byPass = byPass;
    }

    /**
     * The getClass comparison means a subclass never compares equal, and both fields must match
     * through JceUtil.equals.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        VideoReqHeader other = (VideoReqHeader) obj;
        if (JceUtil.equals(this.userId, other.userId) && JceUtil.equals(this.byPass, other.byPass)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.userId), JceUtil.hashCode(this.byPass)});
    }

    /**
     * Shallow copy: the clone shares the same UserId object.
     */
    public Object clone() {
        try {
            return (VideoReqHeader) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Each field is written only when non-null, so a header with both fields null encodes to no
     * tags at all.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.userId != null) {
            jceOutputStream.write(this.userId, 0);
        }
        if (this.byPass != null) {
            jceOutputStream.write(this.byPass, 1);
        }
    }

    /**
     * Both tags are read as not required, and the results go through the setters, so any logic
     * added to a setter also runs on decode.
     */
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_userId == null) {
            cache_userId = new UserId();
        }
        setUserId((UserId) jceInputStream.read((JceStruct) cache_userId, 0, false));
        setByPass(jceInputStream.readString(1, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display((JceStruct) this.userId, "userId");
        jceDisplayer.display(this.byPass, "byPass");
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Uses the same JCE bytes as writeTo, stored as one byte array per parcel; flags are ignored.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
