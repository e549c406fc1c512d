/*
 * Carries a UserId at tag 0 and a byPass string at tag 1, converted to and from the JCE tagged
 * encoding, with that encoding reused as one byte array for Android Parcel transport. Both fields
 * are assigned through their setters, in the constructors and in readFrom alike.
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

public class VideoReqHeader extends JceStruct implements Cloneable, Parcelable
{
    public UserId userId = null;

    /**
     * Starts as "default" on a new instance, but readFrom replaces it with whatever the stream
     * returns for tag 1, even when that tag is absent.
     */
    public String byPass = "default";

    /**
     * Template that readFrom passes as the type for tag 0; created on the first decode and shared
     * by every instance afterwards.
     */
    public static UserId defaultUserId;

    public static final Creator<VideoReqHeader> CREATOR = new Creator<VideoReqHeader>()
    {
        @Override
        public VideoReqHeader createFromParcel(Parcel parcel)
        {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            VideoReqHeader jceStruct = new VideoReqHeader();
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        @Override
        public VideoReqHeader[] newArray(int size)
        {
            return new VideoReqHeader[size];
        }
    };

    /**
     * Passes each field's own initial value back through its setter, so the result is userId null
     * and byPass "default".
     */
    public VideoReqHeader()
    {
        this.setUserId(this.userId);
        this.setByPass(this.byPass);
    }

    public VideoReqHeader(UserId userId, String byPass)
    {
        this.setUserId(userId);
        this.setByPass(byPass);
    }

    public void setByPass(String byPass)
    {
        this.byPass = byPass;
    }

    public void setUserId(UserId userId)
    {
        this.userId = userId;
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
        displayer.display(this.userId, "userId");
        displayer.display(this.byPass, "byPass");
    }

    /**
     * Equal only to an object of exactly this class whose userId and byPass both match under
     * JceUtil.equals.
     */
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        else if (o != null && VideoReqHeader.class == o.getClass())
        {
            VideoReqHeader other = (VideoReqHeader) o;
            return !JceUtil.equals(this.userId, other.userId)
                    ? false
                    : JceUtil.equals(this.byPass, other.byPass);
        }
        else
        {
            return false;
        }
    }

    /**
     * Built from the same two fields as equals.
     */
    public int hashCode()
    {
        return Arrays.hashCode(new int[] { JceUtil.hashCode(this.userId),
                JceUtil.hashCode(this.byPass) });
    }

    /**
     * Both reads are optional; userId is decoded with the shared template as its type, while
     * byPass takes the stream's string result directly.
     */
    public void readFrom(JceInputStream stream)
    {
        if (defaultUserId == null)
        {
            defaultUserId = new UserId();
        }

        this.setUserId((UserId) stream.read(defaultUserId, 0, false));
        this.setByPass(stream.readString(1, false));
    }

    /**
     * A null userId or byPass is skipped, so it decodes back as an absent tag.
     */
    public void writeTo(JceOutputStream stream)
    {
        if (this.userId != null)
        {
            stream.write(this.userId, 0);
        }

        if (this.byPass != null)
        {
            stream.write(this.byPass, 1);
        }

    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Encodes with writeTo and writes one byte array, the form CREATOR reads back.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

}
