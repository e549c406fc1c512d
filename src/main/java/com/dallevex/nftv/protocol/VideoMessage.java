/*
 * Holds one video message record as a JCE struct. writeTo emits its ten fields under tags 0
 * through 9, and readFrom reads them back under the same tags, so the two must change together.
 * The Parcelable side reuses that encoding: writeToParcel packs the JCE bytes into one byte array,
 * and CREATOR rebuilds a fresh instance by wrapping that array and calling readFrom. Two static
 * template fields are shared by all instances and are created on the first read.
 */
package com.dallevex.nftv.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class VideoMessage extends JceStruct implements Cloneable, Parcelable {
    /**
     * Android uses this to rebuild instances from a Parcel. It expects exactly the single byte
     * array that writeToParcel writes, and decodes it with the same tags as writeTo.
     */
    public static final Creator<VideoMessage> CREATOR = new Creator<VideoMessage>() {
        public VideoMessage createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            // warp hands the byte array to the stream, which must happen before readFrom can read
            // any tag.
            jceInputStream.warp(data);
            VideoMessage result = new VideoMessage();
            result.readFrom(jceInputStream);
            return result;
        }

        public VideoMessage[] newArray(int size) {
            return new VideoMessage[size];
        }
    };
    /**
     * Static templates that readFrom uses to tell the stream which struct type tag 5 holds and
     * that tag 9 holds a byte array; they are shared by every instance.
     */
    static VideoBulletFormat cache_tBulletFormat;
    static byte[] cache_vAddInfo;
    /**
     * Longs default to 0, strings to empty, and the struct and byte array to null. writeTo skips
     * null references, so a null here leaves its tag out of the encoding.
     */
    public long lUid = 0;
    public long lVideoId = 0;
    public long lMessageTime = 0;
    public long lAbsMessageTime = 0;
    public String sContent = "";
    public VideoBulletFormat tBulletFormat = null;
    public String sNickName = "";
    public long lMessageId = 0;
    public String sAvatorUrl = "";
    public byte[] vAddInfo = null;

    public VideoMessage() {
    }

    /**
     * Stores every argument as given, including nulls, with no copying of tBulletFormat or
     * vAddInfo.
     */
    public VideoMessage(long lUid, long lVideoId, long lMessageTime, long lAbsMessageTime, String sContent, VideoBulletFormat tBulletFormat, String sNickName, long lMessageId, String sAvatorUrl, byte[] vAddInfo) {
        this.lUid = lUid;
        this.lVideoId = lVideoId;
        this.lMessageTime = lMessageTime;
        this.lAbsMessageTime = lAbsMessageTime;
        this.sContent = sContent;
        this.tBulletFormat = tBulletFormat;
        this.sNickName = sNickName;
        this.lMessageId = lMessageId;
        this.sAvatorUrl = sAvatorUrl;
        this.vAddInfo = vAddInfo;
    }

    /**
     * Returns the protocol-side struct name, which differs from the Java name returned by
     * fullClassName.
     */
    public String className() {
        return "HUYA.VideoMessage";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.VideoMessage";
    }

    /**
     * Uses getClass rather than instanceof, so a subclass instance never equals a VideoMessage;
     * all ten fields must match through JceUtil.equals.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        VideoMessage other = (VideoMessage) obj;
        if (JceUtil.equals(this.lUid, other.lUid) && JceUtil.equals(this.lVideoId, other.lVideoId) && JceUtil.equals(this.lMessageTime, other.lMessageTime) && JceUtil.equals(this.lAbsMessageTime, other.lAbsMessageTime) && JceUtil.equals(this.sContent, other.sContent) && JceUtil.equals(this.tBulletFormat, other.tBulletFormat) && JceUtil.equals(this.sNickName, other.sNickName) && JceUtil.equals(this.lMessageId, other.lMessageId) && JceUtil.equals(this.sAvatorUrl, other.sAvatorUrl) && JceUtil.equals(this.vAddInfo, other.vAddInfo)) {
            return true;
        }
        return false;
    }

    /**
     * Packs the ten per-field hashes into an array and lets Arrays.hashCode combine them. It
     * covers the same fields that equals compares, so equal objects hash alike.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.lVideoId), JceUtil.hashCode(this.lMessageTime), JceUtil.hashCode(this.lAbsMessageTime), JceUtil.hashCode(this.sContent), JceUtil.hashCode(this.tBulletFormat), JceUtil.hashCode(this.sNickName), JceUtil.hashCode(this.lMessageId), JceUtil.hashCode(this.sAvatorUrl), JceUtil.hashCode(this.vAddInfo)});
    }

    /**
     * Object.clone gives a shallow copy, so the copy shares tBulletFormat and vAddInfo with this
     * instance; the class implements Cloneable, so the null branch is not expected to run.
     */
    public Object clone() {
        try {
            return (VideoMessage) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * The five long fields are always written, while the five reference fields are written only
     * when non-null; for example, a message with null sContent goes from tag 3 straight to
     * whichever of tags 5 to 9 are present.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.lUid, 0);
        jceOutputStream.write(this.lVideoId, 1);
        jceOutputStream.write(this.lMessageTime, 2);
        jceOutputStream.write(this.lAbsMessageTime, 3);
        if (this.sContent != null) {
            jceOutputStream.write(this.sContent, 4);
        }
        if (this.tBulletFormat != null) {
            jceOutputStream.write((JceStruct) this.tBulletFormat, 5);
        }
        if (this.sNickName != null) {
            jceOutputStream.write(this.sNickName, 6);
        }
        jceOutputStream.write(this.lMessageId, 7);
        if (this.sAvatorUrl != null) {
            jceOutputStream.write(this.sAvatorUrl, 8);
        }
        if (this.vAddInfo != null) {
            jceOutputStream.write(this.vAddInfo, 9);
        }
    }

    /**
     * Reads tags with the same numbering as writeTo. The false flag marks every tag as not
     * required, and each long passes its current value as the fallback when its tag is absent.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.lUid = jceInputStream.read(this.lUid, 0, false);
        this.lVideoId = jceInputStream.read(this.lVideoId, 1, false);
        this.lMessageTime = jceInputStream.read(this.lMessageTime, 2, false);
        this.lAbsMessageTime = jceInputStream.read(this.lAbsMessageTime, 3, false);
        this.sContent = jceInputStream.readString(4, false);
        // The struct template is created once, on the first decode by any instance.
        if (cache_tBulletFormat == null) {
            cache_tBulletFormat = new VideoBulletFormat();
        }
        this.tBulletFormat = (VideoBulletFormat) jceInputStream.read((JceStruct) cache_tBulletFormat, 5, false);
        this.sNickName = jceInputStream.readString(6, false);
        this.lMessageId = jceInputStream.read(this.lMessageId, 7, false);
        this.sAvatorUrl = jceInputStream.readString(8, false);
        // This one-element array only marks tag 9 as a byte array for the stream.
        if (cache_vAddInfo == null) {
            cache_vAddInfo = new byte[]{0};
        }
        this.vAddInfo = jceInputStream.read(cache_vAddInfo, 9, false);
    }

    /**
     * Writes each field with its label through JceDisplayer at the given indent level, in tag
     * order.
     */
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.lUid, "lUid");
        jceDisplayer.display(this.lVideoId, "lVideoId");
        jceDisplayer.display(this.lMessageTime, "lMessageTime");
        jceDisplayer.display(this.lAbsMessageTime, "lAbsMessageTime");
        jceDisplayer.display(this.sContent, "sContent");
        jceDisplayer.display((JceStruct) this.tBulletFormat, "tBulletFormat");
        jceDisplayer.display(this.sNickName, "sNickName");
        jceDisplayer.display(this.lMessageId, "lMessageId");
        jceDisplayer.display(this.sAvatorUrl, "sAvatorUrl");
        jceDisplayer.display(this.vAddInfo, "vAddInfo");
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Encodes through writeTo and stores the result as one byte array, the exact layout CREATOR
     * expects; flags are ignored.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
