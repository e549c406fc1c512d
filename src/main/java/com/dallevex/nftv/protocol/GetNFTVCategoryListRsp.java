/*
 * Holds two lists, category infos at tag 0 and list items at tag 1, as a JCE struct that can also
 * cross Android process boundaries as a Parcelable. writeTo and readFrom keep the same tag
 * numbers, and the parcel methods only wrap the JCE bytes in a byte array and unwrap them.
 * Decoding relies on two static template lists shared by all instances: each is created once and
 * holds one element, so the stream knows the element type to build.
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

public class GetNFTVCategoryListRsp extends JceStruct
        implements Cloneable, Parcelable
{

    /**
     * Both lists start as null, not empty, so a default response writes no tags at all.
     */
    public GetNFTVCategoryListRsp()
    {
        vCatInfos = null;
        vAd = null;
        setVCatInfos(vCatInfos);
        setVAd(vAd);
    }

    /**
     * The caller's lists are kept by reference, not copied, so later edits to them change this
     * response.
     */
    public GetNFTVCategoryListRsp(ArrayList<NFTVCategoryInfo> catInfos, ArrayList<NFTVListItem> ads)
    {
        vCatInfos = null;
        vAd = null;
        setVCatInfos(catInfos);
        setVAd(ads);
    }

    public ArrayList<NFTVCategoryInfo> getVCatInfos()
    {
        return vCatInfos;
    }

    public void setVCatInfos(ArrayList<NFTVCategoryInfo> catInfos)
    {
        vCatInfos = catInfos;
    }

    public ArrayList<NFTVListItem> getVAd()
    {
        return vAd;
    }

    public void setVAd(ArrayList<NFTVListItem> ads)
    {
        vAd = ads;
    }

    /**
     * Equality needs the same class, and both lists must match under JceUtil.equals.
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
            GetNFTVCategoryListRsp other = (GetNFTVCategoryListRsp)obj;
            return JceUtil.equals(vCatInfos, other.vCatInfos) && JceUtil.equals(vAd, other.vAd);
        }
    }

    /**
     * The combined hash is (31 + hash of vCatInfos) * 31 + hash of vAd, so swapping the lists
     * usually changes it.
     */
    public int hashCode()
    {
        return Arrays.hashCode(new int[] {
            JceUtil.hashCode(vCatInfos), JceUtil.hashCode(vAd)
        });
    }

    /**
     * The copy is shallow: the clone points at the very same two ArrayList objects.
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
     * A null list is skipped entirely, while an empty list is still written under its tag, so the
     * reader can tell them apart.
     */
    public void writeTo(JceOutputStream jceOutputStream)
    {
        if (vCatInfos != null)
        {
            jceOutputStream.write(vCatInfos, 0);
        }
        if (vAd != null)
        {
            jceOutputStream.write(vAd, 1);
        }
    }

    static ArrayList<NFTVCategoryInfo> cache_vCatInfos;
    static ArrayList<NFTVListItem> cache_vAd;

    /**
     * Each template list holds exactly one default element. The decoder reads the element type
     * from that sample, so an empty template would leave it with no type to build. The raw
     * ArrayList casts are needed because the stream returns a plain object.
     */
    public void readFrom(JceInputStream jceInputStream)
    {
        if (cache_vCatInfos == null)
        {
            cache_vCatInfos = new ArrayList<>();
            NFTVCategoryInfo info = new NFTVCategoryInfo();
            cache_vCatInfos.add(info);
        }
        setVCatInfos((ArrayList)jceInputStream.read(cache_vCatInfos, 0, false));
        if (cache_vAd == null)
        {
            cache_vAd = new ArrayList<>();
            NFTVListItem item = new NFTVListItem();
            cache_vAd.add(item);
        }
        setVAd((ArrayList)jceInputStream.read(cache_vAd, 1, false));
    }

    public void display(StringBuilder stringBuilder, int level)
    {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(vCatInfos, "vCatInfos");
        jceDisplayer.display(vAd, "vAd");
    }

    /**
     * The parcel carries only the JCE byte array; createFromParcel decodes it into a new default
     * instance through readFrom.
     */
    public static final Creator<GetNFTVCategoryListRsp> CREATOR = new Creator<GetNFTVCategoryListRsp>() {

        public GetNFTVCategoryListRsp createFromParcel(Parcel parcel)
        {
            byte bytes[] = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            GetNFTVCategoryListRsp getNFTVCategoryListRsp = new GetNFTVCategoryListRsp();
            getNFTVCategoryListRsp.readFrom(jceInputStream);
            return getNFTVCategoryListRsp;
        }

        public GetNFTVCategoryListRsp[] newArray(int size)
        {
            return new GetNFTVCategoryListRsp[size];
        }

    };

    public int describeContents()
    {
        return 0;
    }

    /**
     * No flags are used; all state goes through writeTo first.
     */
    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public ArrayList<NFTVCategoryInfo> vCatInfos;
    public ArrayList<NFTVListItem> vAd;

    public String className()
    {
        return "HUYA.GetNFTVCategoryListRsp";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.GetNFTVCategoryListRsp";
    }
}
