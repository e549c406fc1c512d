/*
 * Carries an app id and a tag string as a JCE struct, so it can be encoded to and decoded from the
 * tagged binary stream and passed across Android parcels. writeTo and readFrom use tag 0 for
 * iAppId and tag 1 for sTag. writeToParcel wraps the writeTo output in one byte array, and CREATOR
 * rebuilds a default instance and fills it with readFrom, so both paths must keep the same tag
 * numbers.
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

public class MessageTagInfo extends JceStruct implements Cloneable, Parcelable {
    public int iAppId = 0;
    public String sTag = "";

    public MessageTagInfo() {
        setIAppId(0);
        setSTag(sTag);
    }

    public MessageTagInfo(int iAppId, String sTag) {
        setIAppId(iAppId);
        setSTag(sTag);
    }

    /**
     * Returns null instead of throwing if super.clone raises CloneNotSupportedException.
     */
    public Object clone() {
        try {
            return (MessageTagInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.iAppId, "iAppId");
        jceDisplayer.display(this.sTag, "sTag");
    }

    /**
     * Equal only when the runtime class is exactly MessageTagInfo and both fields match, so a
     * subclass instance never equals a MessageTagInfo.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || MessageTagInfo.class != obj.getClass()) {
            return false;
        }
        MessageTagInfo messageTagInfo = (MessageTagInfo) obj;
        return JceUtil.equals(this.iAppId, messageTagInfo.iAppId) && JceUtil.equals(this.sTag, messageTagInfo.sTag);
    }

    /**
     * Hashes the same two fields that equals compares, so equal objects get equal hashes.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iAppId), JceUtil.hashCode(this.sTag)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Passing the current iAppId as the default keeps it when tag 0 is absent; both tags are
        // read as optional.
        setIAppId(jceInputStream.read(this.iAppId, 0, false));
        setSTag(jceInputStream.readString(1, false));
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iAppId, 0);
        String sTag = this.sTag;
        // A null sTag is left out of the stream rather than written, so a reader finds tag 1
        // missing.
        if (sTag != null) {
            jceOutputStream.write(sTag, 1);
        }
    }

    public void setIAppId(int iAppId) {
        this.iAppId = iAppId;
    }

    public void setSTag(String sTag) {
        this.sTag = sTag;
    }

    public static final Creator<MessageTagInfo> CREATOR = new Creator<MessageTagInfo>() {
        @Override
        public MessageTagInfo createFromParcel(Parcel source) {
            // Reads the single byte array that writeToParcel wrote and decodes it into a fresh
            // default instance.
            byte bytes[] = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            MessageTagInfo result = new MessageTagInfo();
            result.readFrom(jceInputStream);
            return result;
        }

        @Override
        public MessageTagInfo[] newArray(int size) {
            return new MessageTagInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        dest.writeByteArray(jceOutputStream.toByteArray());
    }
}
