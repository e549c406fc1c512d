/*
 * Holds one message record of ten fields and converts it to and from the tagged JCE binary
 * encoding, with tags 0 through 9 fixed by the order used in readFrom and writeTo. writeToParcel
 * and CREATOR reuse that same encoding to move an instance across an Android Parcel as a single
 * byte array, so changing a tag affects both stream and parcel transport. equals, hashCode and
 * display cover the same ten fields. readFrom relies on two lazily created static templates,
 * defaultBulletFormat and defaultAddInfo, which every instance shares.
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

public class VideoMessage extends JceStruct implements Cloneable, Parcelable
{
    public long lUid = 0L;

    public long lVideoId = 0L;

    public long lMessageTime = 0L;

    public long lAbsMessageTime = 0L;

    /**
     * This and the other reference fields may be null; writeTo then leaves the field's tag out of
     * the encoding instead of writing an empty value.
     */
    @Nullable
    public String sContent = "";

    @Nullable
    public VideoBulletFormat tBulletFormat = null;

    @Nullable
    public String sNickName = "";

    public long lMessageId = 0L;

    @Nullable
    public String sAvatorUrl = "";

    @Nullable
    public byte[] vAddInfo = null;

    /**
     * Rebuilds an instance by reading the one byte array that writeToParcel wrote, wrapping it in
     * a JceInputStream and decoding it with readFrom into a fresh object, so the two sides must
     * stay paired at one byte array each.
     */
    public static final Creator<VideoMessage> CREATOR = new Creator<VideoMessage>()
    {
        @Override
        public VideoMessage createFromParcel(Parcel parcel)
        {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            VideoMessage jceStruct = new VideoMessage();
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        @Override
        public VideoMessage[] newArray(int size)
        {
            return new VideoMessage[size];
        }
    };

    /**
     * CREATOR decodes into an instance built here, so numeric tags missing from the input keep
     * these zero defaults.
     */
    public VideoMessage()
    {
    }

    public VideoMessage(long lUid, long lVideoId, long lMessageTime, long lAbsMessageTime,
            String sContent, VideoBulletFormat tBulletFormat, String sNickName, long lMessageId,
            String sAvatorUrl, byte[] vAddInfo)
    {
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
     * Delegates to super.clone; if that throws CloneNotSupportedException the exception is
     * swallowed and null is returned.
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
        displayer.display(this.lUid, "lUid");
        displayer.display(this.lVideoId, "lVideoId");
        displayer.display(this.lMessageTime, "lMessageTime");
        displayer.display(this.lAbsMessageTime, "lAbsMessageTime");
        displayer.display(this.sContent, "sContent");
        displayer.display(this.tBulletFormat, "tBulletFormat");
        displayer.display(this.sNickName, "sNickName");
        displayer.display(this.lMessageId, "lMessageId");
        displayer.display(this.sAvatorUrl, "sAvatorUrl");
        displayer.display(this.vAddInfo, "vAddInfo");
    }

    /**
     * Equal only when the other object has exactly this class and all ten fields match under
     * JceUtil.equals, checked in tag order and stopping at the first mismatch.
     */
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        else if (o != null && VideoMessage.class == o.getClass())
        {
            VideoMessage other = (VideoMessage) o;
            return !JceUtil.equals(this.lUid, other.lUid) ? false
                    : (!JceUtil.equals(this.lVideoId, other.lVideoId) ? false
                            : (!JceUtil.equals(this.lMessageTime, other.lMessageTime) ? false
                                    : (!JceUtil.equals(this.lAbsMessageTime, other.lAbsMessageTime)
                                            ? false
                                            : (!JceUtil.equals(this.sContent, other.sContent)
                                                    ? false
                                                    : (!JceUtil.equals(this.tBulletFormat,
                                                            other.tBulletFormat)
                                                                    ? false
                                                                    : (!JceUtil.equals(
                                                                            this.sNickName,
                                                                            other.sNickName)
                                                                                    ? false
                                                                                    : (!JceUtil.equals(
                                                                                            this.lMessageId,
                                                                                            other.lMessageId)
                                                                                                    ? false
                                                                                                    : (!JceUtil.equals(
                                                                                                            this.sAvatorUrl,
                                                                                                            other.sAvatorUrl)
                                                                                                                    ? false
                                                                                                                    : JceUtil.equals(
                                                                                                                            this.vAddInfo,
                                                                                                                            other.vAddInfo)))))))));
        }
        else
        {
            return false;
        }
    }

    /**
     * Hashes the same ten fields that equals compares, in the same order, keeping the hash in step
     * with equals.
     */
    public int hashCode()
    {
        return Arrays.hashCode(new int[] { JceUtil.hashCode(lUid), JceUtil.hashCode(lVideoId),
                JceUtil.hashCode(lMessageTime), JceUtil.hashCode(lAbsMessageTime),
                JceUtil.hashCode(sContent), JceUtil.hashCode(tBulletFormat),
                JceUtil.hashCode(sNickName), JceUtil.hashCode(lMessageId),
                JceUtil.hashCode(sAvatorUrl), JceUtil.hashCode(vAddInfo) });
    }

    /**
     * Decodes in ascending tag order from 0 to 9, and every read passes false as its last
     * argument, so a missing tag does not stop decoding.
     */
    public void readFrom(JceInputStream stream)
    {
        // Each numeric read passes the field's current value as the fallback, so an absent tag
        // leaves the field unchanged, for example still 0 on an object from the default
        // constructor.
        this.lUid = stream.read(lUid, 0, false);
        this.lVideoId = stream.read(lVideoId, 1, false);
        this.lMessageTime = stream.read(lMessageTime, 2, false);
        this.lAbsMessageTime = stream.read(lAbsMessageTime, 3, false);
        // String reads take no fallback, so the stream's result replaces sContent even when tag 4
        // is absent.
        this.sContent = stream.readString(4, false);
        // The shared template is created on the first decode and reused by every later one; it is
        // passed to the stream as the struct type to decode at tag 5.
        if (defaultBulletFormat == null)
        {
            defaultBulletFormat = new VideoBulletFormat();
        }

        this.tBulletFormat = (VideoBulletFormat) stream.read(defaultBulletFormat, 5, false);
        this.sNickName = stream.readString(6, false);
        this.lMessageId = stream.read(lMessageId, 7, false);
        this.sAvatorUrl = stream.readString(8, false);
        if (defaultAddInfo == null)
        {
            // A one-element byte array is passed at tag 9 so the stream is given a byte array of
            // the expected kind.
            defaultAddInfo = new byte[] { 0 };
        }

        this.vAddInfo = stream.read(defaultAddInfo, 9, false);
    }

    /**
     * Numeric fields at tags 0 to 3 and 7 are always written; each reference field is written only
     * when non-null, so a null field comes back from readFrom as an absent tag.
     */
    public void writeTo(JceOutputStream stream)
    {
        stream.write(this.lUid, 0);
        stream.write(this.lVideoId, 1);
        stream.write(this.lMessageTime, 2);
        stream.write(this.lAbsMessageTime, 3);
        if (this.sContent != null)
        {
            stream.write(this.sContent, 4);
        }

        if (this.tBulletFormat != null)
        {
            stream.write(this.tBulletFormat, 5);
        }

        if (this.sNickName != null)
        {
            stream.write(this.sNickName, 6);
        }

        stream.write(this.lMessageId, 7);
        if (this.sAvatorUrl != null)
        {
            stream.write(this.sAvatorUrl, 8);
        }

        if (this.vAddInfo != null)
        {
            stream.write(this.vAddInfo, 9);
        }

    }

    /**
     * Returns 0 because the parcel holds only a byte array and no file descriptors.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Encodes the whole message with writeTo into a fresh JceOutputStream and stores the result as
     * one byte array, the form CREATOR expects; flags are not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Template for tag 5 in readFrom, null until the first decode.
     */
    public static VideoBulletFormat defaultBulletFormat;

    /**
     * Template for tag 9 in readFrom, null until the first decode.
     */
    public static byte[] defaultAddInfo;
}
