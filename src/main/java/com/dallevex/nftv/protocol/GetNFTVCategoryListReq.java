/*
 * Carries a user identifier and a device-info string as a JCE struct that is encoded by tag
 * number. writeTo puts tId at tag 0 and sDeviceInfo at tag 1, and readFrom pulls the same tags
 * back through the setters. Android parceling reuses this path: writeToParcel stores the JCE bytes
 * as one byte array, and CREATOR rebuilds an instance by wrapping those bytes and calling
 * readFrom. The static cache_tId is shared by every instance and serves only as the decode
 * template for tag 0.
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

public class GetNFTVCategoryListReq extends JceStruct
        implements Cloneable, Parcelable
{

    /**
     * Fields get their defaults and then pass through the setters, so a fresh request has no user
     * id and an empty device string.
     */
    public GetNFTVCategoryListReq()
    {
        tId = null;
        sDeviceInfo = "";
        setTId(tId);
        setSDeviceInfo(sDeviceInfo);
    }

    /**
     * Arguments are stored as given, without null checks; a null deviceInfo is later left out by
     * writeTo.
     */
    public GetNFTVCategoryListReq(UserId userId, String deviceInfo)
    {
        tId = null;
        sDeviceInfo = "";
        setTId(userId);
        setSDeviceInfo(deviceInfo);
    }

    public UserId getTId()
    {
        return tId;
    }

    public void setTId(UserId userId)
    {
        tId = userId;
    }

    public String getSDeviceInfo()
    {
        return sDeviceInfo;
    }

    public void setSDeviceInfo(String deviceInfo)
    {
        sDeviceInfo = deviceInfo;
    }

    /**
     * Equality needs the exact same class, so a subclass instance never equals this one, and both
     * fields must match under JceUtil.equals.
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
            GetNFTVCategoryListReq other = (GetNFTVCategoryListReq)obj;
            return JceUtil.equals(tId, other.tId) && JceUtil.equals(sDeviceInfo, other.sDeviceInfo);
        }
    }

    /**
     * Arrays.hashCode folds the two field hashes h0 and h1 as (31 + h0) * 31 + h1, so field order
     * changes the result.
     */
    public int hashCode()
    {
        return Arrays.hashCode(new int[] {
            JceUtil.hashCode(tId), JceUtil.hashCode(sDeviceInfo)
        });
    }

    /**
     * The copy is shallow, so the clone shares the same UserId object; changing it through one
     * request shows in the other.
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
     * Null fields are skipped rather than written, so a reader sees their tag as absent; these tag
     * numbers must stay in step with readFrom.
     */
    public void writeTo(JceOutputStream jceOutputStream)
    {
        if (tId != null)
        {
            jceOutputStream.write(tId, 0);
        }
        if (sDeviceInfo != null)
        {
            jceOutputStream.write(sDeviceInfo, 1);
        }
    }

    static UserId cache_tId;

    /**
     * The false flag marks each tag as optional, so a missing tag does not stop decoding;
     * cache_tId is created once on first use and tells the stream which struct type tag 0 holds.
     */
    public void readFrom(JceInputStream jceInputStream)
    {
        if (cache_tId == null)
        {
            cache_tId = new UserId();
        }
        setTId((UserId)jceInputStream.read(cache_tId, 0, false));
        setSDeviceInfo(jceInputStream.readString(1, false));
    }

    public void display(StringBuilder stringBuilder, int level)
    {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(tId, "tId");
        jceDisplayer.display(sDeviceInfo, "sDeviceInfo");
    }

    /**
     * createFromParcel mirrors writeToParcel: it reads the byte array written there, wraps it in a
     * JceInputStream and decodes it into a new default instance with readFrom.
     */
    public static final Creator<GetNFTVCategoryListReq> CREATOR = new Creator<GetNFTVCategoryListReq>() {

        public GetNFTVCategoryListReq createFromParcel(Parcel parcel)
        {
            byte bytes[] = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            GetNFTVCategoryListReq getNFTVCategoryListReq = new GetNFTVCategoryListReq();
            getNFTVCategoryListReq.readFrom(jceInputStream);
            return getNFTVCategoryListReq;
        }

        public GetNFTVCategoryListReq[] newArray(int size)
        {
            return new GetNFTVCategoryListReq[size];
        }

    };

    public int describeContents()
    {
        return 0;
    }

    /**
     * The flags value is ignored, and the whole struct travels as a single JCE-encoded byte array.
     */
    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public UserId tId;
    public String sDeviceInfo;

    public String className()
    {
        return "HUYA.GetNFTVCategoryListReq";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.GetNFTVCategoryListReq";
    }
}
