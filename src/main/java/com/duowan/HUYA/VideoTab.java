/*
 * Holds one video tab (a title, a list of moments, an integer type and a live-tab title) and
 * converts it to and from the JCE tagged binary format. writeTo and readFrom use the same tags 0
 * to 3, so the numbers and their order must stay in step. The Parcelable methods reuse them by
 * wrapping the whole encoded struct in a single byte array. equals, hashCode and display cover the
 * same four fields, and readFrom shares one static prototype list across all instances.
 */
package com.duowan.HUYA;

import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 视频tab
 */
public class VideoTab extends JceStruct implements Cloneable, Parcelable
{
    /*
     * tab标题
     */
    public String sTitle = "";

    /**
     * May be null, and then writeTo leaves tag 1 out of the stream entirely.
     */
    public ArrayList<MomentInfo> vMoment = null;

    public int iType = 0;

    /*
     * 直播tab的标题
     */
    public String sLiveTabTitle = "";

    public VideoTab()
    {
    }

    public VideoTab(String sTitle, ArrayList<MomentInfo> vMoment, int iType, String sLiveTabTitle)
    {
        this.sTitle = sTitle;
        this.vMoment = vMoment;
        this.iType = iType;
        this.sLiveTabTitle = sLiveTabTitle;
    }

    /**
     * Two tabs are equal only when they are the same runtime class and all four fields match by
     * JceUtil.equals, so an instance of a subclass never equals a plain VideoTab.
     */
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o != null && getClass() == o.getClass())
        {
            VideoTab that = (VideoTab)o;
            return JceUtil.equals(this.sTitle, that.sTitle)
                    && JceUtil.equals(this.vMoment, that.vMoment)
                    && JceUtil.equals(this.iType, that.iType)
                    && JceUtil.equals(this.sLiveTabTitle, that.sLiveTabTitle);
        }
        return false;
    }

    /**
     * Hashes the same four fields as equals, in the same order, so equal tabs give equal hashes.
     */
    public int hashCode()
    {
        return Arrays.hashCode(new int[] {
                JceUtil.hashCode(this.sTitle),
                JceUtil.hashCode(this.vMoment),
                JceUtil.hashCode(this.iType),
                JceUtil.hashCode(this.sLiveTabTitle)
            });
    }

    /**
     * Makes a shallow copy through Object.clone, so the copy shares the same vMoment list with the
     * original. It returns null if the exception is thrown.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
        }
        return o;
    }

    /**
     * The string and list fields are written only when they are non-null, so a null field leaves
     * its tag out of the stream. iType is always written, at tag 2.
     */
    public void writeTo(JceOutputStream _os)
    {
        if (this.sTitle != null)
        {
            _os.write(this.sTitle, 0);
        }
        if (this.vMoment != null)
        {
            _os.write(this.vMoment, 1);
        }
        _os.write(this.iType, 2);
        if (this.sLiveTabTitle != null)
        {
            _os.write(this.sLiveTabTitle, 3);
        }
    }

    /**
     * Built once on the first readFrom call and then shared by every instance. Its single
     * MomentInfo element gives the stream the element type to decode for tag 1.
     */
    static ArrayList<MomentInfo> cache_vMoment;
    public void readFrom(JceInputStream _is)
    {
        // Each tag is read as optional (false), which matches writeTo skipping null fields.
        this.sTitle = _is.readString(0, false);
        if (cache_vMoment == null)
        {
            cache_vMoment = new ArrayList<MomentInfo>();
            MomentInfo tmp = new MomentInfo();
            cache_vMoment.add(tmp);
        }
        this.vMoment = (ArrayList<MomentInfo>)_is.read(cache_vMoment, 1, false);
        this.iType = _is.read(this.iType, 2, false);
        this.sLiveTabTitle = _is.readString(3, false);
    }

    public String className()
    {
        return "HUYA.VideoTab";
    }
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sTitle, "sTitle");
        _ds.display(this.vMoment, "vMoment");
        _ds.display(this.iType, "iType");
        _ds.display(this.sLiveTabTitle, "sLiveTabTitle");
    }

    public static final android.os.Parcelable.Creator<VideoTab> CREATOR = new Parcelable.Creator<VideoTab>() {
        @Override
        public VideoTab createFromParcel(android.os.Parcel parcel)
        {
            // Reverses writeToParcel: the parcel holds one byte array with the full JCE encoding,
            // which readFrom decodes into a fresh instance.
            byte[] data = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(data);
            VideoTab tRet = new VideoTab();
            tRet.readFrom(_is);
            return tRet;
        }

        @Override
        public VideoTab[] newArray(int size) 
        {
            return new VideoTab[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(android.os.Parcel parcel, int flag)
    {
        // Encodes through writeTo and stores the bytes as one array; the flag argument is not
        // used.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte data[] = _os.toByteArray();
        parcel.writeByteArray(data);
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.VideoTab";
    }
}
