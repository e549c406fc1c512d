/*
 * GetLuckyDrawInfoRsp pairs a nullable MomentLuckyDrawInfo struct at JCE tag 0 with a condition
 * string at tag 1. writeTo skips either field when null. readFrom decodes the struct through a
 * static template instance that is created once and shared by every GetLuckyDrawInfoRsp. The
 * Parcelable methods place the JCE bytes in a parcel byte array and rebuild an instance from them
 * through readFrom.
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

public class GetLuckyDrawInfoRsp extends JceStruct implements Cloneable, Parcelable {
    @Nullable
    public MomentLuckyDrawInfo tDrawInfo = null;
    @Nullable
    public String sCondition = "";

    public GetLuckyDrawInfoRsp()
    {
    }

    public GetLuckyDrawInfoRsp(MomentLuckyDrawInfo tDrawInfo, String sCondition) {
        super();
        this.tDrawInfo = tDrawInfo;
        this.sCondition = sCondition;
    }

    @Override
    public boolean equals(final Object obj)
    {
        if (this == obj)
            return true;
        if (null != obj && GetLuckyDrawInfoRsp.class == obj.getClass())
        {
            final GetLuckyDrawInfoRsp other = (GetLuckyDrawInfoRsp)obj;
            return (JceUtil.equals(this.tDrawInfo, other.tDrawInfo) &&
                    JceUtil.equals(this.sCondition, other.sCondition));
        }
        else
        {
            return false;
        }
    }


    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[] { JceUtil.hashCode(this.tDrawInfo), JceUtil.hashCode(this.sCondition) });
    }


    @Override
    public Object clone() {
        try {
            return super.clone();
        }
        catch (CloneNotSupportedException ex) {
            return null;
        }
    }

    @Override
    public void display(final StringBuilder sb, final int level)
    {
        final JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tDrawInfo, "tDrawInfo");
        displayer.display(this.sCondition, "sCondition");
    }

    /**
     * Created on the first readFrom and shared by all instances. Its only role is to tell the
     * stream which struct type tag 0 holds.
     */
    public static MomentLuckyDrawInfo tDrawInfoTemplate;

    @Override
    public void readFrom(final JceInputStream _is)
    {
        if (null == tDrawInfoTemplate)
        {
            tDrawInfoTemplate = new MomentLuckyDrawInfo();
        }
        // Struct first, then string, matching the tag order used by writeTo. Changing a tag number
        // on one side only would misplace values on a round trip.
        this.tDrawInfo = (MomentLuckyDrawInfo)_is.read(tDrawInfoTemplate, 0, false);
        this.sCondition = _is.readString(1, false);
    }

    @Override
    public void writeTo(final JceOutputStream _os)
    {
        // Each null field is omitted. With both fields null the output is empty, and decoding it
        // gives whatever the stream yields for two absent optional tags.
        if (null != this.tDrawInfo)
        {
            _os.write(this.tDrawInfo, 0);
        }
        if (null != this.sCondition)
        {
            _os.write(this.sCondition, 1);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, int flags)
    {
        // The flags argument is unused; the parcel carries only the encoded bytes.
        final JceOutputStream jos = new JceOutputStream();
        this.writeTo(jos);
        final byte[] buf = jos.toByteArray();
        parcel.writeByteArray(buf);
    }

    public static final Creator<GetLuckyDrawInfoRsp> CREATOR = new Creator<GetLuckyDrawInfoRsp>() {

        @Override
        public GetLuckyDrawInfoRsp createFromParcel(final Parcel source) {
            // Inverse of writeToParcel: the byte array is wrapped in a stream and decoded into a
            // fresh default instance.
            final byte[] buf = source.createByteArray();
            final JceInputStream jis = new JceInputStream();
            jis.warp(buf);
            final GetLuckyDrawInfoRsp result = new GetLuckyDrawInfoRsp();
            result.readFrom(jis);
            return result;
        }


        @Override
        public GetLuckyDrawInfoRsp[] newArray(int size) {
            return new GetLuckyDrawInfoRsp[size];
        }
    };
}
