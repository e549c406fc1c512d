/*
 * Holds a response status made of a nested VideoReqHeader at tag 0, an int code at tag 1 and a
 * string msg at tag 2, converted to and from the JCE tagged encoding. The nested header is written
 * and read as a struct field inside this record. The whole record crosses an Android Parcel as one
 * JCE-encoded byte array through writeToParcel and CREATOR.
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

public class VideoRespHeader extends JceStruct implements Cloneable, Parcelable
{
    /**
     * May be null; writeTo then omits tag 0.
     */
    public VideoReqHeader reqHeader = null;

    public int code = 0;

    public String msg = "";

    public static final Creator<VideoRespHeader> CREATOR = new Creator<VideoRespHeader>()
    {
        @Override
        public VideoRespHeader createFromParcel(Parcel parcel)
        {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            VideoRespHeader jceStruct = new VideoRespHeader();
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        @Override
        public VideoRespHeader[] newArray(int size)
        {
            return new VideoRespHeader[size];
        }
    };

    /**
     * Re-applies the declared defaults through the setters, giving reqHeader null, code 0 and msg
     * empty.
     */
    public VideoRespHeader()
    {
        this.setReqHeader(this.reqHeader);
        this.setCode(this.code);
        this.setMsg(this.msg);
    }

    public VideoRespHeader(VideoReqHeader reqHeader, int code, String msg)
    {
        this.setReqHeader(reqHeader);
        this.setCode(code);
        this.setMsg(msg);
    }

    public void setCode(int code)
    {
        this.code = code;
    }

    public void setMsg(String msg)
    {
        this.msg = msg;
    }

    public void setReqHeader(VideoReqHeader reqHeader)
    {
        this.reqHeader = reqHeader;
    }

    /**
     * Delegates to super.clone and returns null if CloneNotSupportedException is thrown.
     */
    public Object clone()
    {
        Object copy = null;

        try
        {
            copy = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
        }

        return copy;
    }

    public void display(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.reqHeader, "reqHeader");
        displayer.display(this.code, "code");
        displayer.display(this.msg, "msg");
    }

    /**
     * Checks for exactly this class first, then compares reqHeader, code and msg in that order
     * with JceUtil.equals.
     */
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        else if (o != null && VideoRespHeader.class == o.getClass())
        {
            VideoRespHeader other = (VideoRespHeader) o;
            return !JceUtil.equals(this.reqHeader, other.reqHeader)
                    ? false
                    : (!JceUtil.equals(this.code, other.code) ? false
                            : JceUtil.equals(this.msg, other.msg));
        }
        else
        {
            return false;
        }
    }

    /**
     * Combines the per-field hashes of the same three fields that equals compares.
     */
    public int hashCode()
    {
        return Arrays.hashCode(new int[] { JceUtil.hashCode(this.reqHeader),
                JceUtil.hashCode(this.code), JceUtil.hashCode(this.msg) });
    }

    /**
     * defaultReqHeader is created on the first decode and shared by all instances as the type
     * passed for tag 0.
     */
    public void readFrom(JceInputStream stream)
    {
        if (defaultReqHeader == null)
        {
            defaultReqHeader = new VideoReqHeader();
        }

        this.setReqHeader((VideoReqHeader) stream.read(defaultReqHeader, 0, false));
        // The current code is the fallback, so an absent tag 1 keeps it, 0 on a fresh object; msg
        // has no fallback and takes whatever the stream returns.
        this.setCode(stream.read(this.code, 1, false));
        this.setMsg(stream.readString(2, false));
    }

    /**
     * code is always written; reqHeader and msg only when non-null, so a null value comes back as
     * an absent tag.
     */
    public void writeTo(JceOutputStream stream)
    {
        if (this.reqHeader != null)
        {
            stream.write(this.reqHeader, 0);
        }

        stream.write(this.code, 1);
        if (this.msg != null)
        {
            stream.write(this.msg, 2);
        }

    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Encodes with writeTo into a fresh JceOutputStream and stores one byte array, the form
     * CREATOR decodes.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Null until readFrom first runs.
     */
    public static VideoReqHeader defaultReqHeader;
}
