/*
 * Holds a request made of a UserId under JCE tag 0, an int scene type under tag 1, a tab id string
 * under tag 2 and a long under tag 3. writeTo and readFrom must agree on these tag numbers.
 * Parceling wraps the JCE bytes in a single Parcel byte array, and CREATOR rebuilds the object by
 * running readFrom on them. Decoding tId needs the static defaultTId template, which readFrom
 * creates on first use.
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

public class GetNFTVPopupWindowReq extends JceStruct implements Cloneable, Parcelable
{
    public UserId tId = null;
    public int iSceneType = 0;
    public String sTabId = "";
    public long lXid = 0L;
    
    /**
     * Each call reassigns a field its own initializer value, so a new object has tId null,
     * iSceneType 0, sTabId "" and lXid 0.
     */
    public GetNFTVPopupWindowReq()
    {
        setTId(null);
        setISceneType(iSceneType);
        setSTabId(sTabId);
        setLXid(lXid);
    }
    
    public void setISceneType(int iSceneType)
    {
        this.iSceneType = iSceneType;
    }
    
    public void setLXid(long lXid)
    {
        this.lXid = lXid;
    }
    
    public void setSTabId(String sTabId)
    {
        this.sTabId = sTabId;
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
        _os.display(iSceneType, "iSceneType");
        _os.display(sTabId, "sTabId");
        _os.display(lXid, "lXid");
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
        // Exact class comparison, so subclass instances are never equal to this type.
        if (GetNFTVPopupWindowReq.class != o.getClass())
        {
            return false;
        }
        GetNFTVPopupWindowReq t = (GetNFTVPopupWindowReq) o;
        return (JceUtil.equals(tId, t.tId)) && (JceUtil.equals(iSceneType, t.iSceneType)) && (JceUtil.equals(sTabId, t.sTabId)) && (JceUtil.equals(lXid, t.lXid));
    }
    
    @Override
    public int hashCode()
    {
        // The four hashes combine as 31*(31*(31*(31+h0)+h1)+h2)+h3 with int wraparound. These are
        // the same fields equals compares, which keeps equal objects at equal hashes.
        int[] _r = new int[]
                {
                        JceUtil.hashCode(tId),
                        JceUtil.hashCode(iSceneType),
                        JceUtil.hashCode(sTabId),
                        JceUtil.hashCode(lXid)
                };
        return Arrays.hashCode(_r);
    }
    
    @Override
    public void readFrom(JceInputStream _is)
    {
        // The UserId template tells the stream which struct type to decode for tag 0. It is made
        // once and shared.
        if (null == defaultTId)
        {
            defaultTId = new UserId();
        }
        setTId((UserId) _is.read(defaultTId, 0, false));
        // The current field value is passed in as the default for the primitive reads.
        setISceneType(_is.read(iSceneType, 1, false));
        setSTabId(_is.readString(2, false));
        setLXid(_is.read(lXid, 3, false));
    }
    
    @Override
    public void writeTo(JceOutputStream _os)
    {
        // The int and long fields are written every time. The object fields are written only when
        // they are non-null, so a null tId or sTabId leaves its tag out.
        if (null != tId)
        {
            _os.write(tId, 0);
        }
        _os.write(iSceneType, 1);
        if (null != sTabId)
        {
            _os.write(sTabId, 2);
        }
        _os.write(lXid, 3);
    }
    
    public static final Parcelable.Creator<GetNFTVPopupWindowReq> CREATOR = new Parcelable.Creator<GetNFTVPopupWindowReq>()
    {
        @Override
        public GetNFTVPopupWindowReq createFromParcel(Parcel source)
        {
            // This must mirror writeToParcel, which stores the JCE encoding as one byte array.
            byte[] temp = source.createByteArray();
            JceInputStream _jis = new JceInputStream();
            _jis.warp(temp);
            GetNFTVPopupWindowReq result = new GetNFTVPopupWindowReq();
            result.readFrom(_jis);
            return result;
        }
        
        @Override
        public GetNFTVPopupWindowReq[] newArray(int size)
        {
            return new GetNFTVPopupWindowReq[size];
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
     * This is the shared decode template for tag 0. It is public and static, so swapping it
     * affects every instance's readFrom.
     */
    public static UserId defaultTId;
    
    /**
     * The setters store the arguments directly, so the caller's UserId object becomes this
     * request's tId.
     */
    public GetNFTVPopupWindowReq(UserId tId, int iSceneType, String sTabId, long lXid)
    {
        setTId(tId);
        setISceneType(iSceneType);
        setSTabId(sTabId);
        setLXid(lXid);
    }
}
