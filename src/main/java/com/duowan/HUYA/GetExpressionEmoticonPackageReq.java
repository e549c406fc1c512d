/*
 * GetExpressionEmoticonPackageReq carries a nullable UserId, a long and an int, encoded at JCE
 * tags 0, 1 and 2. writeTo and readFrom must keep these tag numbers in step. The Parcelable path
 * wraps the JCE bytes of writeTo in a parcel byte array and decodes them with readFrom. A static
 * UserId template, created on first read and shared by all instances, tells the input stream which
 * struct type to decode for tag 0.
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

public class GetExpressionEmoticonPackageReq extends JceStruct implements Cloneable, Parcelable {
    @Nullable
    public UserId tId = null;
    public long lPid = 0L;
    public int iGid = 0;

    public GetExpressionEmoticonPackageReq()
    {
    }

    public GetExpressionEmoticonPackageReq(UserId tId, long lPid, int iGid) {
        super();
        this.tId = tId;
        this.lPid = lPid;
        this.iGid = iGid;
    }

    @Override
    public boolean equals(final Object obj)
    {
        if (this == obj)
            return true;
        if (null != obj && GetExpressionEmoticonPackageReq.class == obj.getClass())
        {
            final GetExpressionEmoticonPackageReq other = (GetExpressionEmoticonPackageReq)obj;
            return (JceUtil.equals(this.tId, other.tId) &&
                    JceUtil.equals(this.lPid, other.lPid) &&
                    JceUtil.equals(this.iGid, other.iGid));
        }
        else
        {
            return false;
        }
    }


    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[] { JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lPid), JceUtil.hashCode(this.iGid) });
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
        displayer.display(this.tId, "tId");
        displayer.display(this.lPid, "lPid");
        displayer.display(this.iGid, "iGid");
    }

    /**
     * Shared across every instance and created lazily in readFrom. It acts only as a type sample
     * for decoding and is never written.
     */
    public static UserId tIdTemplate;

    @Override
    public void readFrom(final JceInputStream _is)
    {
        if (null == tIdTemplate)
        {
            tIdTemplate = new UserId();
        }
        // The template tells the stream to decode tag 0 as a UserId, and the result is cast back.
        // lPid and iGid pass their current values as fallbacks for absent tags.
        this.tId = (UserId)_is.read(tIdTemplate, 0, false);
        this.lPid = _is.read(lPid, 1, false);
        this.iGid = _is.read(iGid, 2, false);
    }

    @Override
    public void writeTo(final JceOutputStream _os)
    {
        // A null tId is skipped, so the output then starts at tag 1; a later readFrom then leaves
        // tId with whatever the stream returns for a missing tag 0.
        if (null != this.tId)
        {
            _os.write(this.tId, 0);
        }
        _os.write(this.lPid, 1);
        _os.write(this.iGid, 2);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, int flags)
    {
        // The flags argument is unused; the parcel holds only the JCE bytes, which CREATOR
        // decodes.
        final JceOutputStream jos = new JceOutputStream();
        this.writeTo(jos);
        final byte[] buf = jos.toByteArray();
        parcel.writeByteArray(buf);
    }

    public static final Creator<GetExpressionEmoticonPackageReq> CREATOR = new Creator<GetExpressionEmoticonPackageReq>() {

        @Override
        public GetExpressionEmoticonPackageReq createFromParcel(final Parcel source) {
            // Decodes into a no-argument instance, so lPid and iGid stay 0 when their tags are
            // absent.
            final byte[] buf = source.createByteArray();
            final JceInputStream jis = new JceInputStream();
            jis.warp(buf);
            final GetExpressionEmoticonPackageReq result = new GetExpressionEmoticonPackageReq();
            result.readFrom(jis);
            return result;
        }


        @Override
        public GetExpressionEmoticonPackageReq[] newArray(int size) {
            return new GetExpressionEmoticonPackageReq[size];
        }
    };
}
