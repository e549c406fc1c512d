/*
 * Holds a request made of a UserId under JCE tag 0, an int page index under tag 1, an
 * NFTVRecVideoFilter under tag 2 and an int under tag 3. writeTo writes the two ints every time
 * and the two struct fields only when they are non-null. readFrom decodes the tags in the same
 * order, using static templates for the two struct types. Parceling stores the JCE encoding as one
 * byte array and decodes it back through readFrom.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetNFTVRecommendedVideoListReq extends JceStruct implements Cloneable, Parcelable
{
    public UserId tId = null;
    public int iPageIndex = 0;
    public NFTVRecVideoFilter tFilter = null;
    public int iFreeFlag = 0;
    /**
     * This reassigns each field its initializer, giving tId null, iPageIndex 0, tFilter null and
     * iFreeFlag 0.
     */
    public GetNFTVRecommendedVideoListReq()
    {
        setTId(null);
        setIPageIndex(iPageIndex);
        setTFilter(tFilter);
        setIFreeFlag(iFreeFlag);
    }
    
    public void setIFreeFlag(int iFreeFlag)
    {
        this.iFreeFlag = iFreeFlag;
    }
    
    public void setIPageIndex(int iPageIndex)
    {
        this.iPageIndex = iPageIndex;
    }
    
    public void setTFilter(NFTVRecVideoFilter tFilter)
    {
        this.tFilter = tFilter;
    }
    
    @Override
    public Object clone()
    {
        // ret stays null only if super.clone throws, which the Cloneable declaration rules out.
        Object ret = null;
        try
        {
            ret = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            // cannot happen: this class implements Cloneable
        }
        return ret;
    }
    
    public void setTId(UserId tId)
    {
        this.tId = tId;
    }
    
    @Override
    public void display(StringBuilder sb, int level)
    {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(tId, "tId");
        _os.display(iPageIndex, "iPageIndex");
        _os.display(tFilter, "tFilter");
        _os.display(iFreeFlag, "iFreeFlag");
    }
    
    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (null == o)
        {
            return false;
        }
        // An exact class check keeps equals symmetric with subclasses.
        if (GetNFTVRecommendedVideoListReq.class != o.getClass())
        {
            return false;
        }
        GetNFTVRecommendedVideoListReq t = (GetNFTVRecommendedVideoListReq) o;
        return (JceUtil.equals(tId, t.tId)) && (JceUtil.equals(iPageIndex, t.iPageIndex)) && (JceUtil.equals(tFilter, t.tFilter)) && (JceUtil.equals(iFreeFlag, t.iFreeFlag));
    }
    
    @Override
    public int hashCode()
    {
        // The four hashes combine as 923521 + 29791*h0 + 961*h1 + 31*h2 + h3 in wrapping int
        // arithmetic, over the same fields equals uses.
        int[] _r = new int[]
                {
                        JceUtil.hashCode(tId),
                        JceUtil.hashCode(iPageIndex),
                        JceUtil.hashCode(tFilter),
                        JceUtil.hashCode(iFreeFlag)
                };
        return Arrays.hashCode(_r);
    }
    
    @Override
    public void readFrom(JceInputStream _is)
    {
        // The struct templates tell the stream what type to build for tags 0 and 2. Each is
        // created once and then shared.
        if (null == defaultTId)
        {
            defaultTId = new UserId();
        }
        setTId((UserId) _is.read(defaultTId, 0, false));
        // The current iPageIndex is passed in as the default for tag 1, and iFreeFlag is handled
        // the same way for tag 3.
        setIPageIndex(_is.read(iPageIndex, 1, false));
        if (null == defaultTFilter)
        {
            defaultTFilter = new NFTVRecVideoFilter();
        }
        setTFilter((NFTVRecVideoFilter) _is.read(defaultTFilter, 2, false));
        setIFreeFlag(_is.read(iFreeFlag, 3, false));
    }
    
    @Override
    public void writeTo(JceOutputStream _os)
    {
        // A null tId or tFilter is left out of the output, while iPageIndex and iFreeFlag are
        // written every time.
        if (null != tId)
        {
            _os.write(tId, 0);
        }
        _os.write(iPageIndex, 1);
        if (null != tFilter)
        {
            _os.write(tFilter, 2);
        }
        _os.write(iFreeFlag, 3);
    }
    
    public static final Parcelable.Creator<GetNFTVRecommendedVideoListReq> CREATOR = new Parcelable.Creator<GetNFTVRecommendedVideoListReq>()
    {
        @Override
        public GetNFTVRecommendedVideoListReq createFromParcel(Parcel source)
        {
            // This must stay paired with writeToParcel's writeByteArray.
            byte[] temp = source.createByteArray();
            JceInputStream _jis = new JceInputStream();
            _jis.warp(temp);
            GetNFTVRecommendedVideoListReq result = new GetNFTVRecommendedVideoListReq();
            result.readFrom(_jis);
            return result;
        }
        
        @Override
        public GetNFTVRecommendedVideoListReq[] newArray(int size)
        {
            return new GetNFTVRecommendedVideoListReq[size];
        }
    };
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        JceOutputStream _jos = new JceOutputStream();
        writeTo(_jos);
        byte[] temp = _jos.toByteArray();
        dest.writeByteArray(temp);
    }
    
    /**
     * These are public static decode templates shared by all instances. Changing them affects
     * every readFrom.
     */
    public static UserId defaultTId;
    public static NFTVRecVideoFilter defaultTFilter;
    
    /**
     * The setters keep the passed UserId and filter objects by reference.
     */
    public GetNFTVRecommendedVideoListReq(UserId tId, int iPageIndex, NFTVRecVideoFilter tFilter, int iFreeFlag)
    {
        setTId(tId);
        setIPageIndex(iPageIndex);
        setTFilter(tFilter);
        setIFreeFlag(iFreeFlag);
    }
}
