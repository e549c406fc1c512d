/*
 * Describes one entrance slot (title, subtitle, picture and icon URLs, and an album id) and
 * encodes it in JCE with tags 1 to 5, leaving tag 0 unused. writeTo and readFrom must keep those
 * tags identical. writeToParcel and CREATOR carry the struct through an Android Parcel as one
 * encoded byte array. It is also nested as tag 3 of VideoZoneRollEntrance, so changing a tag here
 * also changes how that struct is encoded.
 */
package com.duowan.HUYA;

import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * 入口位
 */
public class VideoZoneEntrance extends JceStruct implements Cloneable, Parcelable
{
    public String sTitle = "";

    public String sSubTitle = "";

    public String sPicUrl = "";

    public String sIconUrl = "";

    public int iAlbumId = 0;

    public VideoZoneEntrance()
    {
    }

    /**
     * Stores the given values as they are. Null strings are accepted, and writeTo then skips them.
     */
    public VideoZoneEntrance(String sTitle, String sSubTitle, String sPicUrl, String sIconUrl, int iAlbumId)
    {
        this.sTitle = sTitle;
        this.sSubTitle = sSubTitle;
        this.sPicUrl = sPicUrl;
        this.sIconUrl = sIconUrl;
        this.iAlbumId = iAlbumId;
    }

    /**
     * Equal only for the same runtime class with all five fields matching by JceUtil.equals; the
     * identity check answers early for the same object.
     */
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o != null && getClass() == o.getClass())
        {
            VideoZoneEntrance that = (VideoZoneEntrance)o;
            return JceUtil.equals(this.sTitle, that.sTitle)
                    && JceUtil.equals(this.sSubTitle, that.sSubTitle)
                    && JceUtil.equals(this.sPicUrl, that.sPicUrl)
                    && JceUtil.equals(this.sIconUrl, that.sIconUrl)
                    && JceUtil.equals(this.iAlbumId, that.iAlbumId);
        }
        return false;
    }

    /**
     * Combines the five field hashes in the same order that equals compares them, so equal
     * entrances hash alike.
     */
    public int hashCode()
    {
        return Arrays.hashCode(new int[] {
                JceUtil.hashCode(this.sTitle),
                JceUtil.hashCode(this.sSubTitle),
                JceUtil.hashCode(this.sPicUrl),
                JceUtil.hashCode(this.sIconUrl),
                JceUtil.hashCode(this.iAlbumId)
            });
    }

    /**
     * Shallow copy through Object.clone. Because every field is a String or an int, the copy
     * shares only immutable values. It returns null if the exception is thrown.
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
     * Numbering starts at 1, not 0. Each string is written only if it is non-null, while iAlbumId
     * is always written at tag 5.
     */
    public void writeTo(JceOutputStream _os)
    {
        if (this.sTitle != null)
        {
            _os.write(this.sTitle, 1);
        }
        if (this.sSubTitle != null)
        {
            _os.write(this.sSubTitle, 2);
        }
        if (this.sPicUrl != null)
        {
            _os.write(this.sPicUrl, 3);
        }
        if (this.sIconUrl != null)
        {
            _os.write(this.sIconUrl, 4);
        }
        _os.write(this.iAlbumId, 5);
    }

    /**
     * Reads tags 1 to 5 as optional. No prototype cache is needed here because every field is a
     * string or an int.
     */
    public void readFrom(JceInputStream _is)
    {
        this.sTitle = _is.readString(1, false);
        this.sSubTitle = _is.readString(2, false);
        this.sPicUrl = _is.readString(3, false);
        this.sIconUrl = _is.readString(4, false);
        this.iAlbumId = _is.read(this.iAlbumId, 5, false);
    }

    public String className()
    {
        return "HUYA.VideoZoneEntrance";
    }
    /**
     * Prints the fields in declaration order, indented by the given level.
     */
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sTitle, "sTitle");
        _ds.display(this.sSubTitle, "sSubTitle");
        _ds.display(this.sPicUrl, "sPicUrl");
        _ds.display(this.sIconUrl, "sIconUrl");
        _ds.display(this.iAlbumId, "iAlbumId");
    }

    public static final android.os.Parcelable.Creator<VideoZoneEntrance> CREATOR = new Parcelable.Creator<VideoZoneEntrance>() {
        @Override
        public VideoZoneEntrance createFromParcel(android.os.Parcel parcel)
        {
            // Decodes the single byte array that writeToParcel stored into a new instance through
            // readFrom.
            byte[] data = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(data);
            VideoZoneEntrance tRet = new VideoZoneEntrance();
            tRet.readFrom(_is);
            return tRet;
        }

        @Override
        public VideoZoneEntrance[] newArray(int size)
        {
            return new VideoZoneEntrance[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(android.os.Parcel parcel, int flag)
    {
        // Serializes through writeTo and writes the result as one byte array, so the Parcel format
        // follows the JCE tags; the flag argument is ignored.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte data[] = _os.toByteArray();
        parcel.writeByteArray(data);
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.VideoZoneEntrance";
    }
}
