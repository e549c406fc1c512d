/*
 * Carries a message string at tag 0 and a list of match page data at tag 1 as a JCE struct that
 * also implements Parcelable. writeTo and readFrom use the same tag numbers, so they must change
 * together. Parceling goes through the same encoding as a single byte array. The static
 * cache_vMatch list is shared by all instances and exists only to tell the decoder the element
 * type of tag 1.
 */
package com.dallevex.nftv.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class GetNFTVConfMatchTabThemeRsp extends JceStruct
        implements Cloneable, Parcelable
{

    /**
     * A default response has an empty message and a null list, so only tag 0 is written for it.
     */
    public GetNFTVConfMatchTabThemeRsp()
    {
        sMessage = "";
        vMatch = null;
        setSMessage(sMessage);
        setVMatch(vMatch);
    }

    /**
     * The given list is kept by reference rather than copied.
     */
    public GetNFTVConfMatchTabThemeRsp(String message, ArrayList<NFTVMatchPageData> matches)
    {
        sMessage = "";
        vMatch = null;
        setSMessage(message);
        setVMatch(matches);
    }

    public String getSMessage()
    {
        return sMessage;
    }

    public void setSMessage(String message)
    {
        sMessage = message;
    }

    public ArrayList<NFTVMatchPageData> getVMatch()
    {
        return vMatch;
    }

    public void setVMatch(ArrayList<NFTVMatchPageData> matches)
    {
        vMatch = matches;
    }

    /**
     * Equality needs the same class, and both the message and the list must match under
     * JceUtil.equals.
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
            GetNFTVConfMatchTabThemeRsp other = (GetNFTVConfMatchTabThemeRsp)obj;
            return JceUtil.equals(sMessage, other.sMessage) && JceUtil.equals(vMatch, other.vMatch);
        }
    }

    /**
     * The hash is (31 + message hash) * 31 + list hash.
     */
    public int hashCode()
    {
        return Arrays.hashCode(new int[] {
            JceUtil.hashCode(sMessage), JceUtil.hashCode(vMatch)
        });
    }

    /**
     * The copy is shallow, so the clone holds the same vMatch list object.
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
     * Null fields are left out, while an empty list is still written under tag 1.
     */
    public void writeTo(JceOutputStream jceOutputStream)
    {
        if (sMessage != null)
        {
            jceOutputStream.write(sMessage, 0);
        }
        if (vMatch != null)
        {
            jceOutputStream.write(vMatch, 1);
        }
    }

    static ArrayList<NFTVMatchPageData> cache_vMatch;

    /**
     * The message is read first to follow tag order. The template list is built once with a single
     * default element, so the decoder knows to build match page data items. The raw ArrayList cast
     * stands in for the untyped result of the stream.
     */
    public void readFrom(JceInputStream jceInputStream)
    {
        setSMessage(jceInputStream.readString(0, false));
        if (cache_vMatch == null)
        {
            cache_vMatch = new ArrayList<>();
            NFTVMatchPageData pageData = new NFTVMatchPageData();
            cache_vMatch.add(pageData);
        }
        setVMatch((ArrayList)jceInputStream.read(cache_vMatch, 1, false));
    }

    public void display(StringBuilder stringBuilder, int level)
    {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(sMessage, "sMessage");
        jceDisplayer.display(vMatch, "vMatch");
    }

    /**
     * The parcel holds only the JCE byte array, and createFromParcel decodes it into a new default
     * instance with readFrom.
     */
    public static final Creator<GetNFTVConfMatchTabThemeRsp> CREATOR = new Creator<GetNFTVConfMatchTabThemeRsp>() {

        public GetNFTVConfMatchTabThemeRsp createFromParcel(Parcel parcel)
        {
            byte bytes[] = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            GetNFTVConfMatchTabThemeRsp getNFTVConfMatchTabThemeRsp = new GetNFTVConfMatchTabThemeRsp();
            getNFTVConfMatchTabThemeRsp.readFrom(jceInputStream);
            return getNFTVConfMatchTabThemeRsp;
        }

        public GetNFTVConfMatchTabThemeRsp[] newArray(int size)
        {
            return new GetNFTVConfMatchTabThemeRsp[size];
        }

    };

    public int describeContents()
    {
        return 0;
    }

    /**
     * No flags are used; every field goes through writeTo into one byte array.
     */
    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public String sMessage;
    public ArrayList<NFTVMatchPageData> vMatch;

    public String className()
    {
        return "HUYA.GetNFTVConfMatchTabThemeRsp";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.GetNFTVConfMatchTabThemeRsp";
    }
}
