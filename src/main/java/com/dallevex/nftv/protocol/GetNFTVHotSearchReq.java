/*
 * Pairs a user id at tag 0 with an integer rank type at tag 1 as a JCE struct that can also be
 * passed as an Android Parcelable. writeTo and readFrom keep these tags aligned, and the parcel
 * methods just store and reload the encoded bytes. The static cache_tId is shared by every
 * instance and acts only as the template for decoding tag 0.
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

public class GetNFTVHotSearchReq extends JceStruct
        implements Cloneable, Parcelable
{

    /**
     * A fresh request has no user id and rank type 0, each set through its setter.
     */
    public GetNFTVHotSearchReq()
    {
        tId = null;
        iRankType = 0;
        setTId(tId);
        setIRankType(iRankType);
    }

    public GetNFTVHotSearchReq(UserId userId, int rankType)
    {
        tId = null;
        iRankType = 0;
        setTId(userId);
        setIRankType(rankType);
    }

    public UserId getTId()
    {
        return tId;
    }

    public void setTId(UserId userId)
    {
        tId = userId;
    }

    public int getIRankType()
    {
        return iRankType;
    }

    public void setIRankType(int rankType)
    {
        iRankType = rankType;
    }

    /**
     * Equality needs the same class and both fields to match; the int field also goes through
     * JceUtil.equals.
     */
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null || getClass() != obj.getClass())
        {
            return false;
        } else
        {
            GetNFTVHotSearchReq other = (GetNFTVHotSearchReq)obj;
            return JceUtil.equals(tId, other.tId) && JceUtil.equals(iRankType, other.iRankType);
        }
    }

    /**
     * The hash is (31 + hash of tId) * 31 + hash of iRankType.
     */
    public int hashCode()
    {
        return Arrays.hashCode(new int[] {
            JceUtil.hashCode(tId), JceUtil.hashCode(iRankType)
        });
    }

    /**
     * The clone is shallow and shares the UserId object with the original.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException e) { }
        return o;
    }

    /**
     * tId is written only when non-null, but iRankType is always written, even when it is 0.
     */
    public void writeTo(JceOutputStream jceOutputStream)
    {
        if (tId != null)
        {
            jceOutputStream.write(tId, 0);
        }
        jceOutputStream.write(iRankType, 1);
    }

    static UserId cache_tId;

    /**
     * Both tags are optional. The current iRankType is passed as the fallback value, so a stream
     * without tag 1 keeps 0 on a fresh instance. cache_tId is created on the first decode only.
     */
    public void readFrom(JceInputStream jceInputStream)
    {
        if (cache_tId == null)
        {
            cache_tId = new UserId();
        }
        setTId((UserId)jceInputStream.read(cache_tId, 0, false));
        setIRankType(jceInputStream.read(iRankType, 1, false));
    }

    public void display(StringBuilder stringBuilder, int level)
    {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(tId, "tId");
        jceDisplayer.display(iRankType, "iRankType");
    }

    /**
     * createFromParcel rebuilds an instance by wrapping the parceled byte array and running
     * readFrom.
     */
    public static final Creator<GetNFTVHotSearchReq> CREATOR = new Creator<GetNFTVHotSearchReq>() {

        public GetNFTVHotSearchReq createFromParcel(Parcel parcel)
        {
            byte bytes[] = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            GetNFTVHotSearchReq getNFTVHotSearchReq = new GetNFTVHotSearchReq();
            getNFTVHotSearchReq.readFrom(jceInputStream);
            return getNFTVHotSearchReq;
        }

        public GetNFTVHotSearchReq[] newArray(int size)
        {
            return new GetNFTVHotSearchReq[size];
        }

    };

    public int describeContents()
    {
        return 0;
    }

    /**
     * The flags value is ignored, and the struct travels as one JCE-encoded byte array.
     */
    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public UserId tId;
    public int iRankType;

    public String className()
    {
        return "HUYA.GetNFTVHotSearchReq";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.GetNFTVHotSearchReq";
    }
}
