/*
 * Holds one record that is encoded in the JCE tagged binary format from com.duowan.taf.jce, and
 * carries it across Android Parcels by wrapping that encoding in a byte array. writeTo writes each
 * field under a numeric tag (0 to 6, then 11 to 14) and skips reference fields that are null.
 * readFrom reads the same tags back, treating every field as optional. writeToParcel and
 * ParcelCreator.createFromParcel both go through writeTo and readFrom, so the Parcel form is the
 * JCE form. equals, hashCode and display all cover the same eleven fields.
 */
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

public class DrawDownResource
    extends JceStruct
    implements Cloneable, Parcelable
{

    /**
     * Strings start empty but the three lists stay null, so writeTo leaves out tags 11 to 13 until
     * a caller assigns them.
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
     * Stores each argument as given; a list is kept by reference, so later changes to it by the
     * caller show up in this object. A null argument makes writeTo omit that field's tag.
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

    /**
     * Returning 0 tells Android that the parcelled content holds no file descriptors.
     */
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
        // Comparing getClass() rather than using instanceof means an instance of a subclass never
        // equals a plain DrawDownResource.
        if(obj != null && getClass() == obj.getClass())
        {
            DrawDownResource that = (DrawDownResource)obj;
            return JceUtil.equals(iId, ((that.iId))) && JceUtil.equals(sTitle, ((that.sTitle))) && JceUtil.equals(sCoverUrl, ((that.sCoverUrl))) && JceUtil.equals(iType, ((that.iType))) && JceUtil.equals(sAdSlotCode, ((that.sAdSlotCode))) && JceUtil.equals(sAction, ((that.sAction))) && JceUtil.equals(iPosType, ((that.iPosType))) && JceUtil.equals(vGameIds, ((that.vGameIds))) && JceUtil.equals(vExposureUrl, ((that.vExposureUrl))) && JceUtil.equals(vClickUrl, ((that.vClickUrl))) && JceUtil.equals(sTip, ((that.sTip)));
        } else
        {
            return false;
        }
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.DrawDownResource";
    }

    public Object clone()
    {
        try
        {
            return super.clone();
        }
        catch(CloneNotSupportedException e)
        {
            // A refused clone is swallowed here, so callers get null instead of an exception.
            return null;
        }
    }

    public String className()
    {
        return "HUYA.DrawDownResource";
    }

    public int hashCode()
    {
        // Combines the per-field hashes in a fixed order over the same fields that equals
        // compares.
        return Arrays.hashCode(new int[] {
            JceUtil.hashCode(iId), JceUtil.hashCode(sTitle), JceUtil.hashCode(sCoverUrl), JceUtil.hashCode(iType), JceUtil.hashCode(sAdSlotCode), JceUtil.hashCode(sAction), JceUtil.hashCode(iPosType), JceUtil.hashCode(vGameIds), JceUtil.hashCode(vExposureUrl), JceUtil.hashCode(vClickUrl), 
            JceUtil.hashCode(sTip)
        });
    }

    /**
     * Appends every field, each labelled with its name, to stringBuilder at the given level.
     */
    public void display(StringBuilder stringBuilder, int level)
    {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(iId, "iId");
        jceDisplayer.display(sTitle, "sTitle");
        jceDisplayer.display(sCoverUrl, "sCoverUrl");
        jceDisplayer.display(iType, "iType");
        jceDisplayer.display(sAdSlotCode, "sAdSlotCode");
        jceDisplayer.display(sAction, "sAction");
        jceDisplayer.display(iPosType, "iPosType");
        jceDisplayer.display(vGameIds, "vGameIds");
        jceDisplayer.display(vExposureUrl, "vExposureUrl");
        jceDisplayer.display(vClickUrl, "vClickUrl");
        jceDisplayer.display(sTip, "sTip");
    }

    public void readFrom(JceInputStream jceInputStream)
    {
        // The current value is passed as the fallback when tag 0 is absent, and false marks the
        // tag as optional. A new instance therefore keeps 0 if the tag is missing.
        iId = jceInputStream.read(iId, 0, false);
        sTitle = jceInputStream.readString(1, false);
        sCoverUrl = jceInputStream.readString(2, false);
        iType = jceInputStream.read(iType, 3, false);
        sAdSlotCode = jceInputStream.readString(4, false);
        sAction = jceInputStream.readString(5, false);
        iPosType = jceInputStream.read(iPosType, 6, false);
        // The static list holds one sample element and is passed to read as the prototype for the
        // element type. It is built on the first read and then shared by every instance.
        if(cache_vGameIds == null)
        {
            cache_vGameIds = new ArrayList<Integer>();
            Integer gameId = Integer.valueOf(0);
            cache_vGameIds.add(gameId);
        }
        // Tags jump from 6 to 11. Each tag here must match the one used in writeTo, or the field
        // is read back as absent.
        vGameIds = (ArrayList)jceInputStream.read(cache_vGameIds, 11, false);
        if(cache_vExposureUrl == null)
        {
            cache_vExposureUrl = new ArrayList<String>();
            cache_vExposureUrl.add("");
        }
        vExposureUrl = (ArrayList)jceInputStream.read(cache_vExposureUrl, 12, false);
        if(cache_vClickUrl == null)
        {
            cache_vClickUrl = new ArrayList<String>();
            cache_vClickUrl.add("");
        }
        vClickUrl = (ArrayList)jceInputStream.read(cache_vClickUrl, 13, false);
        sTip = jceInputStream.readString(14, false);
    }

    public void writeTo(JceOutputStream jceOutputStream)
    {
        // int fields are always written, even when zero. Strings and lists are written only when
        // non-null, so a null field is missing on the wire.
        jceOutputStream.write(iId, 0);
        if(sTitle != null)
        {
            jceOutputStream.write(sTitle, 1);
        }
        if(sCoverUrl != null)
        {
            jceOutputStream.write(sCoverUrl, 2);
        }
        jceOutputStream.write(iType, 3);
        if(sAdSlotCode != null)
        {
            jceOutputStream.write(sAdSlotCode, 4);
        }
        if(sAction != null)
        {
            jceOutputStream.write(sAction, 5);
        }
        jceOutputStream.write(iPosType, 6);
        if(vGameIds != null)
        {
            jceOutputStream.write(vGameIds, 11);
        }
        if(vExposureUrl != null)
        {
            jceOutputStream.write(vExposureUrl, 12);
        }
        if(vClickUrl != null)
        {
            jceOutputStream.write(vClickUrl, 13);
        }
        if(sTip != null)
        {
            jceOutputStream.write(sTip, 14);
        }
    }

    /**
     * Encodes the whole struct to JCE bytes and writes them as a single byte array; flags is not
     * used.
     */
    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Android needs this static CREATOR to rebuild the object from a Parcel.
     */
    public static final android.os.Parcelable.Creator<DrawDownResource> CREATOR = new ParcelCreator();
    public String sAction;
    public String sAdSlotCode;
    public String sCoverUrl;
    public String sTip;
    public String sTitle;
    public ArrayList<String> vClickUrl;
    public ArrayList<String> vExposureUrl;
    public ArrayList<Integer> vGameIds;
    /**
     * These static prototypes are filled lazily by readFrom and shared by all instances, not owned
     * by any one of them.
     */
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
         * Reads back the byte array written by writeToParcel and decodes it into a newly
         * constructed instance. Any tag absent from the bytes leaves the constructor's default for
         * that field.
         */
        public DrawDownResource createFromParcel(Parcel parcel)
        {
            byte bytes[] = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            DrawDownResource result = new DrawDownResource();
            result.readFrom(jceInputStream);
            return result;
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
