/*
 * Bundles a user id, a tab id string, an integer index and a device-info string into a JCE struct
 * under tags 0 to 3. writeTo emits the tags in that order and readFrom reads the same ones back
 * through the setters. Android parceling reuses the same encoding by storing the bytes as one byte
 * array. The static cache_tId is shared by all instances and used only as the decode template for
 * tag 0.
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

public class GetNFTVConfMatchTabThemeReq extends JceStruct
        implements Cloneable, Parcelable
{

    /**
     * Defaults are a null user id, empty strings and index 0, each then routed through its setter.
     */
    public GetNFTVConfMatchTabThemeReq()
    {
        tId = null;
        sTabId = "";
        iIndex = 0;
        sDeviceInfo = "";
        setTId(tId);
        setSTabId(sTabId);
        setIIndex(iIndex);
        setSDeviceInfo(sDeviceInfo);
    }

    /**
     * Strings are assigned as passed, so a null tabId or deviceInfo stays null and is later
     * skipped on write.
     */
    public GetNFTVConfMatchTabThemeReq(UserId userId, String tabId, int index, String deviceInfo)
    {
        tId = null;
        sTabId = "";
        iIndex = 0;
        sDeviceInfo = "";
        setTId(userId);
        setSTabId(tabId);
        setIIndex(index);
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

    public String getSTabId()
    {
        return sTabId;
    }

    public void setSTabId(String tabId)
    {
        sTabId = tabId;
    }

    public int getIIndex()
    {
        return iIndex;
    }

    public void setIIndex(int index)
    {
        iIndex = index;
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
     * Equality needs the same class and all four fields to match; iIndex goes through
     * JceUtil.equals like the reference fields.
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
            GetNFTVConfMatchTabThemeReq other = (GetNFTVConfMatchTabThemeReq)obj;
            return JceUtil.equals(tId, other.tId) && JceUtil.equals(sTabId, other.sTabId) && JceUtil.equals(iIndex, other.iIndex) && JceUtil.equals(sDeviceInfo, other.sDeviceInfo);
        }
    }

    /**
     * Arrays.hashCode folds the four field hashes in order, starting from 1 and multiplying by 31
     * each step, so reordering fields changes the hash.
     */
    public int hashCode()
    {
        return Arrays.hashCode(new int[] {
            JceUtil.hashCode(tId), JceUtil.hashCode(sTabId), JceUtil.hashCode(iIndex), JceUtil.hashCode(sDeviceInfo)
        });
    }

    /**
     * The copy is shallow; the UserId object is shared between original and clone, while the int
     * is copied.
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
     * Reference fields are written only when non-null, but iIndex is always written. An index of 0
     * still occupies tag 2, so a reader never treats it as missing.
     */
    public void writeTo(JceOutputStream jceOutputStream)
    {
        if (tId != null)
        {
            jceOutputStream.write(tId, 0);
        }
        if (sTabId != null)
        {
            jceOutputStream.write(sTabId, 1);
        }
        jceOutputStream.write(iIndex, 2);
        if (sDeviceInfo != null)
        {
            jceOutputStream.write(sDeviceInfo, 3);
        }
    }

    static UserId cache_tId;

    /**
     * Each tag is read as optional. For iIndex the current field value is passed as the fallback,
     * so a stream without tag 2 leaves a fresh instance at index 0. cache_tId is created on the
     * first decode and reused after that.
     */
    public void readFrom(JceInputStream jceInputStream)
    {
        if (cache_tId == null)
        {
            cache_tId = new UserId();
        }
        setTId((UserId)jceInputStream.read(cache_tId, 0, false));
        setSTabId(jceInputStream.readString(1, false));
        setIIndex(jceInputStream.read(iIndex, 2, false));
        setSDeviceInfo(jceInputStream.readString(3, false));
    }

    /**
     * Fields are printed in tag order under their field names, at the indent level the caller
     * gives.
     */
    public void display(StringBuilder stringBuilder, int level)
    {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(tId, "tId");
        jceDisplayer.display(sTabId, "sTabId");
        jceDisplayer.display(iIndex, "iIndex");
        jceDisplayer.display(sDeviceInfo, "sDeviceInfo");
    }

    /**
     * createFromParcel reverses writeToParcel by wrapping the stored byte array in a
     * JceInputStream and decoding it into a new default instance.
     */
    public static final Creator<GetNFTVConfMatchTabThemeReq> CREATOR = new Creator<GetNFTVConfMatchTabThemeReq>() {

        public GetNFTVConfMatchTabThemeReq createFromParcel(Parcel parcel)
        {
            byte bytes[] = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            GetNFTVConfMatchTabThemeReq getNFTVConfMatchTabThemeReq = new GetNFTVConfMatchTabThemeReq();
            getNFTVConfMatchTabThemeReq.readFrom(jceInputStream);
            return getNFTVConfMatchTabThemeReq;
        }

        public GetNFTVConfMatchTabThemeReq[] newArray(int size)
        {
            return new GetNFTVConfMatchTabThemeReq[size];
        }

    };

    public int describeContents()
    {
        return 0;
    }

    /**
     * The flags value is not used; the parcel holds only the JCE-encoded bytes.
     */
    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public UserId tId;
    public String sTabId;
    public int iIndex;
    public String sDeviceInfo;

    public String className()
    {
        return "HUYA.GetNFTVConfMatchTabThemeReq";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.GetNFTVConfMatchTabThemeReq";
    }
}
