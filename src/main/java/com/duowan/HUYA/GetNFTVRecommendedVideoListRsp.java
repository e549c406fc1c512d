/*
 * Holds a reply made of a list of VideoInfo under JCE tag 0 and an int under tag 1. writeTo skips
 * a null list but writes the int every time. readFrom decodes tag 0 against the static one-element
 * videoCache template and then reads tag 1. The Parcelable methods wrap that JCE encoding in one
 * Parcel byte array.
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

public class GetNFTVRecommendedVideoListRsp extends JceStruct implements Cloneable, Parcelable
{
    public ArrayList<VideoInfo> vVideos = null;
    public int isMore = 0;
    public GetNFTVRecommendedVideoListRsp()
    {
        // This leaves vVideos null and isMore 0, the same values the field initializers give.
        setVVideos(null);
        setIsMore(isMore);
    }
    
    public void setIsMore(int isMore)
    {
        this.isMore = isMore;
    }
    
    @Override
    public Object clone()
    {
        // ret stays null only if super.clone throws, which cannot happen here.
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
    
    @Override
    public void display(StringBuilder sb, int level)
    {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(vVideos, "vVideos");
        _os.display(isMore, "isMore");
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
        // An exact class check, so subclass instances never compare equal.
        if (GetNFTVRecommendedVideoListRsp.class != o.getClass())
        {
            return false;
        }
        GetNFTVRecommendedVideoListRsp t = (GetNFTVRecommendedVideoListRsp) o;
        return (JceUtil.equals(vVideos, t.vVideos)) && (JceUtil.equals(isMore, t.isMore));
    }
    
    /**
     * This returns the stored list itself, not a copy.
     */
    public ArrayList<VideoInfo> getVVideos()
    {
        return vVideos;
    }
    
    @Override
    public int hashCode()
    {
        // The two hashes fold as 31*(31+h0)+h1; for example, h0=0 and h1=1 give 962. These are the
        // same fields equals checks.
        int[] _r = new int[]
                {
                        JceUtil.hashCode(vVideos),
                        JceUtil.hashCode(isMore)
                };
        return Arrays.hashCode(_r);
    }
    
    @Override
    public void readFrom(JceInputStream _is)
    {
        // The template holds one VideoInfo so the stream knows the element type for tag 0. It is
        // built once and shared.
        if (null == videoCache)
        {
            videoCache = new ArrayList<VideoInfo>();
            VideoInfo tempVVideos = new VideoInfo();
            videoCache.add(tempVVideos);
        }
        setVVideos((ArrayList<VideoInfo>) _is.read(videoCache, 0, false));
        // The current isMore is passed in as the default for tag 1.
        setIsMore(_is.read(isMore, 1, false));
    }
    
    public void setVVideos(ArrayList<VideoInfo> vVideos)
    {
        this.vVideos = vVideos;
    }
    
    @Override
    public void writeTo(JceOutputStream _os)
    {
        // A null list leaves tag 0 out of the output.
        if (null != vVideos)
        {
            _os.write(vVideos, 0);
        }
        _os.write(isMore, 1);
    }
    
    public static final Parcelable.Creator<GetNFTVRecommendedVideoListRsp> CREATOR = new Parcelable.Creator<GetNFTVRecommendedVideoListRsp>()
    {
        @Override
        public GetNFTVRecommendedVideoListRsp createFromParcel(Parcel source)
        {
            // This must mirror writeToParcel, which stores the JCE bytes with writeByteArray.
            byte[] temp = source.createByteArray();
            JceInputStream _jis = new JceInputStream();
            _jis.warp(temp);
            GetNFTVRecommendedVideoListRsp result = new GetNFTVRecommendedVideoListRsp();
            result.readFrom(_jis);
            return result;
        }
        
        @Override
        public GetNFTVRecommendedVideoListRsp[] newArray(int size)
        {
            return new GetNFTVRecommendedVideoListRsp[size];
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
     * This is the public static decode template for tag 0. Replacing it changes decoding for every
     * instance.
     */
    public static ArrayList<VideoInfo> videoCache;
    
    public GetNFTVRecommendedVideoListRsp(ArrayList<VideoInfo> vVideos, int isMore)
    {
        setVVideos(vVideos);
        setIsMore(isMore);
    }
}
