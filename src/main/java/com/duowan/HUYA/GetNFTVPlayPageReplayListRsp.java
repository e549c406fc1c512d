/*
 * Holds a reply made of a message string under JCE tag 0 and a list of NFTVListItem entries under
 * tag 1. writeTo and readFrom encode and decode those tags through the taf JCE streams. The
 * Parcelable methods reuse them by packing the JCE bytes into one Parcel byte array, so a Parcel
 * round trip is also a JCE round trip. readFrom depends on the static replayItemCache template,
 * which it builds on first use and then shares across every instance.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class GetNFTVPlayPageReplayListRsp extends JceStruct implements Cloneable, Parcelable
{
    @Nullable
    public String sMessage = "";
    @Nullable
    public ArrayList<NFTVListItem> vReplayItem = null;
    public GetNFTVPlayPageReplayListRsp()
    {
    }
    
    @Override
    public Object clone()
    {
        // ret stays null only if super.clone throws, and the Cloneable declaration rules that out.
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
        _os.display(sMessage, "sMessage");
        _os.display(vReplayItem, "vReplayItem");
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
        // An exact class match, not instanceof, so a subclass instance never equals one of this
        // class and equals stays symmetric.
        if (GetNFTVPlayPageReplayListRsp.class != o.getClass())
        {
            return false;
        }
        GetNFTVPlayPageReplayListRsp t = (GetNFTVPlayPageReplayListRsp) o;
        return (JceUtil.equals(sMessage, t.sMessage)) && (JceUtil.equals(vReplayItem, t.vReplayItem));
    }
    
    @Override
    public int hashCode()
    {
        // Arrays.hashCode folds the two field hashes as 31*(31+h0)+h1; with h0=1 and h1=2 that is
        // 31*32+2=994. It covers the same fields as equals, so equal objects hash alike.
        int[] _r = new int[]
                {
                        JceUtil.hashCode(sMessage),
                        JceUtil.hashCode(vReplayItem)
                };
        return Arrays.hashCode(_r);
    }
    
    @Override
    public void readFrom(JceInputStream _is)
    {
        sMessage = _is.readString(0, false);
        // The template list holds one NFTVListItem so the stream can tell which element type to
        // build for tag 1. It is created only once and then reused.
        if (null == replayItemCache)
        {
            replayItemCache = new ArrayList<NFTVListItem>();
            NFTVListItem tempReplayItem = new NFTVListItem();
            replayItemCache.add(tempReplayItem);
        }
        // Tag 1 must match the tag writeTo uses. Whatever the stream returns for it is cast back
        // to the list type and replaces vReplayItem.
        vReplayItem = (ArrayList<NFTVListItem>) _is.read(replayItemCache, 1, false);
    }
    
    @Override
    public void writeTo(JceOutputStream _os)
    {
        // Null fields are skipped, so their tags are simply absent from the encoded bytes.
        if (null != sMessage)
        {
            _os.write(sMessage, 0);
        }
        if (null != vReplayItem)
        {
            _os.write(vReplayItem, 1);
        }
    }
    
    public static final Parcelable.Creator<GetNFTVPlayPageReplayListRsp> CREATOR = new Parcelable.Creator<GetNFTVPlayPageReplayListRsp>()
    {
        @Override
        public GetNFTVPlayPageReplayListRsp createFromParcel(Parcel source)
        {
            // createByteArray reads back the array that writeToParcel wrote with writeByteArray,
            // so the two must stay paired.
            byte[] temp = source.createByteArray();
            JceInputStream _jis = new JceInputStream();
            _jis.warp(temp);
            GetNFTVPlayPageReplayListRsp result = new GetNFTVPlayPageReplayListRsp();
            result.readFrom(_jis);
            return result;
        }
        
        @Override
        public GetNFTVPlayPageReplayListRsp[] newArray(int size)
        {
            return new GetNFTVPlayPageReplayListRsp[size];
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
        // Every field goes through writeTo, so the Parcel carries exactly the JCE encoding and
        // nothing else.
        JceOutputStream _jos = new JceOutputStream();
        writeTo(_jos);
        byte[] temp = _jos.toByteArray();
        dest.writeByteArray(temp);
    }
    
    /**
     * This is the shared decode template for tag 1, filled lazily by readFrom. It is public and
     * static, so replacing it changes decoding for every instance.
     */
    public static ArrayList<NFTVListItem> replayItemCache;
    
    public GetNFTVPlayPageReplayListRsp(String sMessage, ArrayList<NFTVListItem> vReplayItem)
    {
        this.sMessage = sMessage;
        this.vReplayItem = vReplayItem;
    }
}
