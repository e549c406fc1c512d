package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Wire struct for a pull-down resource entry; fields are tagged 0-6 and 11-14, and readFrom and
 * writeTo must keep the same tag for each field.
 */
public class DrawDownResource
    extends JceStruct
    implements Cloneable, Parcelable
{

    /**
     * Strings start empty and ints at zero, but the three lists start null, so writeTo skips them
     * until they are set.
     */
    public DrawDownResource()
    {
        iId = 0;
        sTitle = "";
        sCoverUrl = "";
        iType = 0;
        sAdSlotCode = "";
        sAction = "";
        iPosType = 0;
        vGameIds = null;
        vExposureUrl = null;
        vClickUrl = null;
        sTip = "";
    }

    /**
     * Stores the given lists by reference, so later changes by the caller show up in this object.
     */
    public DrawDownResource(int iId, String sTitle, String sCoverUrl, int iType, String sAdSlotCode, String sAction, int iPosType, ArrayList<Integer> vGameIds, ArrayList<String> vExposureUrl, 
            ArrayList<String> vClickUrl, String sTip)
    {
        this.iId = iId;
        this.sTitle = sTitle;
        this.sCoverUrl = sCoverUrl;
        this.iType = iType;
        this.sAdSlotCode = sAdSlotCode;
        this.sAction = sAction;
        this.iPosType = iPosType;
        this.vGameIds = vGameIds;
        this.vExposureUrl = vExposureUrl;
        this.vClickUrl = vClickUrl;
        this.sTip = sTip;
    }

    public int describeContents()
    {
        return 0;
    }

    public boolean equals(Object obj)
    {
        if(this == obj)
        {
            return true;
        }
        // Uses getClass rather than instanceof, so a subclass instance never equals a
        // DrawDownResource.
        if(obj != null && getClass() == obj.getClass())
        {
            DrawDownResource drawdownresource = (DrawDownResource)obj;
            return JceUtil.equals(iId, ((drawdownresource.iId))) && JceUtil.equals(sTitle, ((drawdownresource.sTitle))) && JceUtil.equals(sCoverUrl, ((drawdownresource.sCoverUrl))) && JceUtil.equals(iType, ((drawdownresource.iType))) && JceUtil.equals(sAdSlotCode, ((drawdownresource.sAdSlotCode))) && JceUtil.equals(sAction, ((drawdownresource.sAction))) && JceUtil.equals(iPosType, ((drawdownresource.iPosType))) && JceUtil.equals(vGameIds, ((drawdownresource.vGameIds))) && JceUtil.equals(vExposureUrl, ((drawdownresource.vExposureUrl))) && JceUtil.equals(vClickUrl, ((drawdownresource.vClickUrl))) && JceUtil.equals(sTip, ((drawdownresource.sTip)));
        } else
        {
            return false;
        }
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.DrawDownResource";
    }

    /**
     * Shallow copy: the clone shares the same list instances as the original, and null is returned
     * if cloning fails.
     */
    public Object clone()
    {
        try
        {
            return super.clone();
        }
        catch(CloneNotSupportedException clonenotsupportedexception)
        {
            return null;
        }
    }

    public String className()
    {
        return "HUYA.DrawDownResource";
    }

    /**
     * Hashes the same eleven fields that equals compares, keeping equal objects at equal hashes.
     */
    public int hashCode()
    {
        return Arrays.hashCode(new int[] {
            JceUtil.hashCode(iId), JceUtil.hashCode(sTitle), JceUtil.hashCode(sCoverUrl), JceUtil.hashCode(iType), JceUtil.hashCode(sAdSlotCode), JceUtil.hashCode(sAction), JceUtil.hashCode(iPosType), JceUtil.hashCode(vGameIds), JceUtil.hashCode(vExposureUrl), JceUtil.hashCode(vClickUrl), 
            JceUtil.hashCode(sTip)
        });
    }

    public void display(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.display(iId, "iId");
        jcedisplayer.display(sTitle, "sTitle");
        jcedisplayer.display(sCoverUrl, "sCoverUrl");
        jcedisplayer.display(iType, "iType");
        jcedisplayer.display(sAdSlotCode, "sAdSlotCode");
        jcedisplayer.display(sAction, "sAction");
        jcedisplayer.display(iPosType, "iPosType");
        jcedisplayer.display(vGameIds, "vGameIds");
        jcedisplayer.display(vExposureUrl, "vExposureUrl");
        jcedisplayer.display(vClickUrl, "vClickUrl");
        jcedisplayer.display(sTip, "sTip");
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // Every field is read as optional, so a missing tag leaves ints at their current value and
        // strings as the stream returns them.
        iId = jceinputstream.read(iId, 0, false);
        sTitle = jceinputstream.readString(1, false);
        sCoverUrl = jceinputstream.readString(2, false);
        iType = jceinputstream.read(iType, 3, false);
        sAdSlotCode = jceinputstream.readString(4, false);
        sAction = jceinputstream.readString(5, false);
        iPosType = jceinputstream.read(iPosType, 6, false);
        // The static cache list with one sample element tells the stream the element type to
        // decode; it is built once and shared by all instances.
        if(cache_vGameIds == null)
        {
            cache_vGameIds = new ArrayList<Integer>();
            Integer integer = Integer.valueOf(0);
            cache_vGameIds.add(integer);
        }
        // Tag 11 follows tag 6; tags 7 to 10 are not used by this struct.
        vGameIds = (ArrayList)jceinputstream.read(cache_vGameIds, 11, false);
        if(cache_vExposureUrl == null)
        {
            cache_vExposureUrl = new ArrayList<String>();
            cache_vExposureUrl.add("");
        }
        vExposureUrl = (ArrayList)jceinputstream.read(cache_vExposureUrl, 12, false);
        if(cache_vClickUrl == null)
        {
            cache_vClickUrl = new ArrayList<String>();
            cache_vClickUrl.add("");
        }
        vClickUrl = (ArrayList)jceinputstream.read(cache_vClickUrl, 13, false);
        sTip = jceinputstream.readString(14, false);
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(iId, 0);
        // Null strings and lists are left out of the stream entirely, which readFrom tolerates
        // because every field is optional.
        if(sTitle != null)
        {
            jceoutputstream.write(sTitle, 1);
        }
        if(sCoverUrl != null)
        {
            jceoutputstream.write(sCoverUrl, 2);
        }
        jceoutputstream.write(iType, 3);
        if(sAdSlotCode != null)
        {
            jceoutputstream.write(sAdSlotCode, 4);
        }
        if(sAction != null)
        {
            jceoutputstream.write(sAction, 5);
        }
        jceoutputstream.write(iPosType, 6);
        if(vGameIds != null)
        {
            jceoutputstream.write(vGameIds, 11);
        }
        if(vExposureUrl != null)
        {
            jceoutputstream.write(vExposureUrl, 12);
        }
        if(vClickUrl != null)
        {
            jceoutputstream.write(vClickUrl, 13);
        }
        if(sTip != null)
        {
            jceoutputstream.write(sTip, 14);
        }
    }

    /**
     * The parcel carries the Jce-encoded bytes as one byte array rather than field by field, so
     * createFromParcel must decode with readFrom.
     */
    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream jceoutputstream = new JceOutputStream();
        writeTo(jceoutputstream);
        parcel.writeByteArray(jceoutputstream.toByteArray());
    }

    public static final android.os.Parcelable.Creator<DrawDownResource> CREATOR = new ParcelCreator();
    public String sAction;
    public String sAdSlotCode;
    public String sCoverUrl;
    public String sTip;
    public String sTitle;
    public ArrayList<String> vClickUrl;
    public ArrayList<String> vExposureUrl;
    public ArrayList<Integer> vGameIds;
    static ArrayList<Integer> cache_vGameIds;
    static ArrayList<String> cache_vExposureUrl;
    static ArrayList<String> cache_vClickUrl;
    public int iId;
    public int iType;
    public int iPosType;

    private static class ParcelCreator
        implements android.os.Parcelable.Creator<DrawDownResource>
    {

        /**
         * Rebuilds from the byte array written by writeToParcel; fields absent from the bytes keep
         * their constructor defaults.
         */
        public DrawDownResource createFromParcel(Parcel parcel)
        {
            byte bytes[] = parcel.createByteArray();
            JceInputStream jceinputstream = new JceInputStream();
            jceinputstream.warp(bytes);
            DrawDownResource drawdownresource = new DrawDownResource();
            drawdownresource.readFrom(jceinputstream);
            return drawdownresource;
        }

        public DrawDownResource[] newArray(int size)
        {
            return new DrawDownResource[size];
        }

        ParcelCreator()
        {
        }
    }

}
