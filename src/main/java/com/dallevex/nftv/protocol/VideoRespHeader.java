/*
 * Holds a response header made of a nested VideoReqHeader, an int code and a msg string, encoded
 * as JCE tags 0, 1 and 2. writeTo and readFrom use the same tag numbers, and readFrom assigns each
 * value through its setter. The nested header is encoded inside tag 0 with VideoReqHeader's own
 * tags 0 and 1, so changes there affect this encoding too. Parceling stores these JCE bytes as one
 * byte array, which CREATOR decodes into a new instance.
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

public class VideoRespHeader extends JceStruct implements Cloneable, Parcelable {
    /**
     * Reverses writeToParcel: it wraps the stored byte array and decodes it with readFrom.
     */
    public static final Creator<VideoRespHeader> CREATOR = new Creator<VideoRespHeader>() {
        public VideoRespHeader createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(data);
            VideoRespHeader result = new VideoRespHeader();
            result.readFrom(jceInputStream);
            return result;
        }

        public VideoRespHeader[] newArray(int size) {
            return new VideoRespHeader[size];
        }
    };
    /**
     * Shared template telling the stream that tag 0 holds a VideoReqHeader; it is created on the
     * first decode by any instance.
     */
    static VideoReqHeader cache_reqHeader;
    public int code = 0;
    public String msg = "";
    public VideoReqHeader reqHeader = null;

    /**
     * Sends the field initializers through the setters, leaving reqHeader null, code 0 and msg
     * empty.
     */
    public VideoRespHeader() {
        setReqHeader(this.reqHeader);
        setCode(this.code);
        setMsg(this.msg);
    }

    /**
     * Stores the arguments through the setters as given; a null reqHeader or msg drops that tag
     * from writeTo's output.
     */
    public VideoRespHeader(VideoReqHeader reqHeader, int code, String msg) {
        setReqHeader(reqHeader);
        setCode(code);
        setMsg(msg);
    }

    public String className() {
        return "VideoInfoServer.VideoRespHeader";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.VideoRespHeader";
    }

    public VideoReqHeader getReqHeader() {
        return this.reqHeader;
    }

    public void setReqHeader(VideoReqHeader reqHeader) {
        this.reqHeader = reqHeader;
    }

    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Requires the exact same class, then compares reqHeader, code and msg through JceUtil.equals.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        VideoRespHeader other = (VideoRespHeader) obj;
        if (JceUtil.equals(this.reqHeader, other.reqHeader) && JceUtil.equals(this.code, other.code) && JceUtil.equals(this.msg, other.msg)) {
            return true;
        }
        return false;
    }

    /**
     * Combines the same three fields that equals compares, so equal headers hash alike.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.reqHeader), JceUtil.hashCode(this.code), JceUtil.hashCode(this.msg)});
    }

    /**
     * Shallow copy, so the clone shares its reqHeader object with this one.
     */
    public Object clone() {
        try {
            return (VideoRespHeader) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * code is always written, even when 0, while reqHeader and msg are skipped when null; for
     * example, a header from the no-argument constructor writes tag 1 and an empty string at tag 2
     * but no tag 0.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.reqHeader != null) {
            jceOutputStream.write(this.reqHeader, 0);
        }
        jceOutputStream.write(this.code, 1);
        if (this.msg != null) {
            jceOutputStream.write(this.msg, 2);
        }
    }

    /**
     * Decodes tags in writeTo's order through the setters; code passes its current value as the
     * fallback for a missing tag 1.
     */
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_reqHeader == null) {
            cache_reqHeader = new VideoReqHeader();
        }
        setReqHeader((VideoReqHeader) jceInputStream.read((JceStruct) cache_reqHeader, 0, false));
        setCode(jceInputStream.read(this.code, 1, false));
        setMsg(jceInputStream.readString(2, false));
    }

    /**
     * Lists the nested header first, then code and msg, at the given indent level.
     */
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display((JceStruct) this.reqHeader, "reqHeader");
        jceDisplayer.display(this.code, "code");
        jceDisplayer.display(this.msg, "msg");
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Encodes through writeTo, which includes the nested reqHeader, and writes the bytes as one
     * array; flags are ignored.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
