/*
 * Holds one page of keyword search results: a list of MomentInfo, an int flag, and a list of
 * SSVideoAlbumInfo, encoded to and from Jce bytes under tags 0, 1 and 2. writeTo and readFrom must
 * keep the same tag numbers and types. readFrom decodes the two lists using static one-element
 * template lists, which are built on its first call and shared by every instance. Unlike the
 * request type, it has no Parcel support.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
* 移动版根据关键字搜索视频返回
*
*/
public class GetMobileMomentByKeywordRsp extends JceStruct implements Cloneable
{
    /**
    * 视频列表
    */
    public ArrayList<MomentInfo> vMoments = null;

    /**
    * 是否还有更多
    */
    public int iLeftFlag = 0;

    /**
    * 视频专辑列表
    */
    public ArrayList<SSVideoAlbumInfo> vVideoAlbums = null;

    /**
     * Each setter receives the field's initial value, so a new response has null lists and a flag
     * of 0.
     */
    public GetMobileMomentByKeywordRsp()
    {
        setVMoments(vMoments);
        setILeftFlag(iLeftFlag);
        setVVideoAlbums(vVideoAlbums);
    }

    /**
     * The setters assign the caller's list references directly, so later changes to those lists
     * show through this object.
     */
    public GetMobileMomentByKeywordRsp(ArrayList<MomentInfo> vMoments, int iLeftFlag, ArrayList<SSVideoAlbumInfo> vVideoAlbums)
    {
        setVMoments(vMoments);
        setILeftFlag(iLeftFlag);
        setVVideoAlbums(vVideoAlbums);
    }

    public ArrayList<MomentInfo> getVMoments()
    {
        return vMoments;
    }

    public void setVMoments(ArrayList<MomentInfo> vMoments)
    {
        this.vMoments = vMoments;
    }

    public int getILeftFlag()
    {
        return iLeftFlag;
    }

    public void setILeftFlag(int iLeftFlag)
    {
        this.iLeftFlag = iLeftFlag;
    }

    public ArrayList<SSVideoAlbumInfo> getVVideoAlbums()
    {
        return vVideoAlbums;
    }

    public void setVVideoAlbums(ArrayList<SSVideoAlbumInfo> vVideoAlbums)
    {
        this.vVideoAlbums = vVideoAlbums;
    }

    /**
     * Requires the exact same class, then compares the three fields through JceUtil.equals in tag
     * order, stopping at the first mismatch.
     */
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        GetMobileMomentByKeywordRsp t = (GetMobileMomentByKeywordRsp) o;
        return (JceUtil.equals(this.vMoments, t.vMoments))
                && (JceUtil.equals(this.iLeftFlag, t.iLeftFlag))
                && (JceUtil.equals(this.vVideoAlbums, t.vVideoAlbums));
    }

    /**
     * Hashes the same three fields that equals compares, keeping equal responses in the same hash.
     */
    public int hashCode()
    {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(vMoments), JceUtil.hashCode(iLeftFlag),
                JceUtil.hashCode(vVideoAlbums)});
    }

    public Object clone()
    {
        Object o = null;
        // A thrown CloneNotSupportedException is swallowed and null is returned.
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        // A null list is left out entirely, so its tag never appears, while iLeftFlag is always
        // written, 0 included.
        if (null != vMoments) {
            _os.write(vMoments, 0);
        }
        _os.write(iLeftFlag, 1);
        if (null != vVideoAlbums) {
            _os.write(vVideoAlbums, 2);
        }
    }

    /**
     * Template list for tag 0, whose single MomentInfo element gives the element type when the
     * stream decodes the list.
     */
    static ArrayList<MomentInfo> cache_vMoments;

    /**
     * Same role for tag 2, with one SSVideoAlbumInfo element.
     */
    static ArrayList<SSVideoAlbumInfo> cache_vVideoAlbums;

    public void readFrom(JceInputStream _is)
    {
        if (null == cache_vMoments)
        {
            cache_vMoments = new ArrayList<MomentInfo>();
            MomentInfo _tmp_cache_vMoments_0 = new MomentInfo();
            cache_vMoments.add(_tmp_cache_vMoments_0);
        }
        // The template is passed in, and the setter stores whatever the stream returns for tag 0.
        setVMoments((ArrayList<MomentInfo>) _is.read(cache_vMoments, 0, false));
        // Passes the current flag as the fallback when tag 1 is missing, so a fresh response keeps
        // 0.
        setILeftFlag(_is.read(iLeftFlag, 1, false));
        // Built right before its read, so the tag 2 template exists by the time it is needed.
        if (null == cache_vVideoAlbums)
        {
            cache_vVideoAlbums = new ArrayList<SSVideoAlbumInfo>();
            SSVideoAlbumInfo _tmp_cache_vVideoAlbums_0 = new SSVideoAlbumInfo();
            cache_vVideoAlbums.add(_tmp_cache_vVideoAlbums_0);
        }
        setVVideoAlbums((ArrayList<SSVideoAlbumInfo>) _is.read(cache_vVideoAlbums, 2, false));
    }

    public void display(StringBuilder _os, int _level)
    {
        // Writes the three fields in tag order under their field names at the given _level.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vMoments, "vMoments");
        _ds.display(iLeftFlag, "iLeftFlag");
        _ds.display(vVideoAlbums, "vVideoAlbums");
    }

    /**
     * Dotted struct name; fullClassName gives the Java package form.
     */
    public String className()
    {
        return "HUYA.GetMobileMomentByKeywordRsp";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.GetMobileMomentByKeywordRsp";
    }
}
