/*
 * Describes a carousel entrance (an album id, an icon, a list of EntranceVideoBase items and a
 * nested VideoZoneEntrance) encoded in JCE at tags 0 to 3. readFrom decodes the list and the
 * nested struct through static prototypes that are built lazily and shared by all instances, while
 * writeTo skips null references. Parcel support wraps the full encoding in one byte array, so the
 * nested entrance travels inside this struct's bytes rather than through its own Parcelable
 * methods.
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
 * 轮播图入口位
 */
public class VideoZoneRollEntrance extends JceStruct implements Cloneable, Parcelable
{
    public int iAlbumId = 0;

    public String sIcon = "";

    /**
     * Null means the list is absent, and writeTo then leaves out tag 2.
     */
    public ArrayList<EntranceVideoBase> vVideoBase = null;

    /**
     * A nested struct written as tag 3 only when it is non-null. Inside it, its own fields use
     * tags 1 to 5.
     */
    public VideoZoneEntrance tEntrance = null;

    public VideoZoneRollEntrance()
    {
    }

    public VideoZoneRollEntrance(int iAlbumId, String sIcon, ArrayList<EntranceVideoBase> vVideoBase, VideoZoneEntrance tEntrance)
    {
        this.iAlbumId = iAlbumId;
        this.sIcon = sIcon;
        this.vVideoBase = vVideoBase;
        this.tEntrance = tEntrance;
    }

    /**
     * Equal only for the same runtime class when the id, icon, list and nested entrance all match
     * by JceUtil.equals.
     */
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o != null && getClass() == o.getClass())
        {
            VideoZoneRollEntrance that = (VideoZoneRollEntrance)o;
            return JceUtil.equals(this.iAlbumId, that.iAlbumId)
                    && JceUtil.equals(this.sIcon, that.sIcon)
                    && JceUtil.equals(this.vVideoBase, that.vVideoBase)
                    && JceUtil.equals(this.tEntrance, that.tEntrance);
        }
        return false;
    }

    public int hashCode()
    {
        return Arrays.hashCode(new int[] {
                JceUtil.hashCode(this.iAlbumId),
                JceUtil.hashCode(this.sIcon),
                JceUtil.hashCode(this.vVideoBase),
                JceUtil.hashCode(this.tEntrance)
            });
    }

    /**
     * The copy is shallow: it shares the vVideoBase list and the tEntrance object with the
     * original, so changing the nested entrance through one copy is seen by both.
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
     * iAlbumId is written first at tag 0 with no check, because an int cannot be null. The three
     * reference fields are written only when they are non-null.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.iAlbumId, 0);
        if (this.sIcon != null)
        {
            _os.write(this.sIcon, 1);
        }
        if (this.vVideoBase != null)
        {
            _os.write(this.vVideoBase, 2);
        }
        if (this.tEntrance != null)
        {
            _os.write(this.tEntrance, 3);
        }
    }

    /**
     * A one-element prototype list whose EntranceVideoBase element gives the stream the element
     * type for tag 2. It is created on the first read and reused afterwards.
     */
    static ArrayList<EntranceVideoBase> cache_vVideoBase;
    /**
     * A prototype giving the stream the struct type to decode for tag 3, created once and shared
     * by all instances.
     */
    static VideoZoneEntrance cache_tEntrance;
    public void readFrom(JceInputStream _is)
    {
        this.iAlbumId = _is.read(this.iAlbumId, 0, false);
        this.sIcon = _is.readString(1, false);
        if (cache_vVideoBase == null)
        {
            cache_vVideoBase = new ArrayList<EntranceVideoBase>();
            EntranceVideoBase tmp = new EntranceVideoBase();
            cache_vVideoBase.add(tmp);
        }
        // The cast is needed because read returns a general object typed by the prototype passed
        // in.
        this.vVideoBase = (ArrayList<EntranceVideoBase>)_is.read(cache_vVideoBase, 2, false);
        if (cache_tEntrance == null)
        {
            cache_tEntrance = new VideoZoneEntrance();
        }
        this.tEntrance = (VideoZoneEntrance)_is.read(cache_tEntrance, 3, false);
    }

    public String className()
    {
        return "HUYA.VideoZoneRollEntrance";
    }
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iAlbumId, "iAlbumId");
        _ds.display(this.sIcon, "sIcon");
        _ds.display(this.vVideoBase, "vVideoBase");
        _ds.display(this.tEntrance, "tEntrance");
    }

    public static final android.os.Parcelable.Creator<VideoZoneRollEntrance> CREATOR = new Parcelable.Creator<VideoZoneRollEntrance>() {
        @Override
        public VideoZoneRollEntrance createFromParcel(android.os.Parcel parcel)
        {
            // Unwraps the byte array stored by writeToParcel and decodes it, nested entrance
            // included, with readFrom.
            byte[] data = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(data);
            VideoZoneRollEntrance tRet = new VideoZoneRollEntrance();
            tRet.readFrom(_is);
            return tRet;
        }

        @Override
        public VideoZoneRollEntrance[] newArray(int size)
        {
            return new VideoZoneRollEntrance[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(android.os.Parcel parcel, int flag)
    {
        // Encodes the whole struct, the nested entrance and the video list included, with writeTo,
        // then writes the bytes as one array.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte data[] = _os.toByteArray();
        parcel.writeByteArray(data);
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.VideoZoneRollEntrance";
    }
}
