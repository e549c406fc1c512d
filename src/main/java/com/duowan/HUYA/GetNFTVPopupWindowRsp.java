/*
 * Holds a reply with a message string under JCE tag 0 and three popup-window lists under tags 1, 2
 * and 3, holding NFTVRightNowPopupWindow, NFTVDelayPopupWindow and NFTVIntervalPopupWindow items.
 * readFrom decodes the tags in ascending order and writeTo writes them in the same order, skipping
 * any null field. Each list needs its own static one-element template, which readFrom creates
 * lazily and shares across instances. The Parcelable methods carry the whole JCE encoding as a
 * single byte array and rebuild the object through readFrom.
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

public class GetNFTVPopupWindowRsp extends JceStruct implements Cloneable, Parcelable
{
    public String sMessage = "";
    public ArrayList<NFTVRightNowPopupWindow> vRightNow = null;
    public ArrayList<NFTVDelayPopupWindow> vDelay = null;
    public ArrayList<NFTVIntervalPopupWindow> vInterval = null;
    
    /**
     * This leaves sMessage as "" and all three lists null, the same values the field initializers
     * give.
     */
    public GetNFTVPopupWindowRsp()
    {
        setSMessage("");
        setVRightNow(vRightNow);
        setVDelay(vDelay);
        setVInterval(vInterval);
    }
    
    public void setSMessage(String sMessage)
    {
        this.sMessage = sMessage;
    }
    
    @Override
    public Object clone()
    {
        // ret stays null only if super.clone throws, which cannot happen for a Cloneable class.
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
        _os.display(vRightNow, "vRightNow");
        _os.display(vDelay, "vDelay");
        _os.display(vInterval, "vInterval");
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
        if (GetNFTVPopupWindowRsp.class != o.getClass())
        {
            return false;
        }
        GetNFTVPopupWindowRsp t = (GetNFTVPopupWindowRsp) o;
        return (JceUtil.equals(sMessage, t.sMessage)) && (JceUtil.equals(vRightNow, t.vRightNow)) && (JceUtil.equals(vDelay, t.vDelay)) && (JceUtil.equals(vInterval, t.vInterval));
    }
    
    /**
     * The getters return the stored list itself, so any change a caller makes to it shows up in
     * this object and in its encoding.
     */
    public ArrayList<NFTVDelayPopupWindow> getVDelay()
    {
        return vDelay;
    }
    
    public ArrayList<NFTVIntervalPopupWindow> getVInterval()
    {
        return vInterval;
    }
    
    public ArrayList<NFTVRightNowPopupWindow> getVRightNow()
    {
        return vRightNow;
    }
    
    @Override
    public int hashCode()
    {
        // The four hashes combine as 923521 + 29791*h0 + 961*h1 + 31*h2 + h3 in wrapping int
        // arithmetic; for example, all zeros give 923521. The fields match those in equals.
        int[] _r = new int[]
                {
                        JceUtil.hashCode(sMessage),
                        JceUtil.hashCode(vRightNow),
                        JceUtil.hashCode(vDelay),
                        JceUtil.hashCode(vInterval)
                };
        return Arrays.hashCode(_r);
    }
    
    @Override
    public void readFrom(JceInputStream _is)
    {
        setSMessage(_is.readString(0, false));
        // Each list tag gets a template holding one sample element, so the stream can tell which
        // element type to decode. The three templates are separate because each list holds a
        // different type.
        if (null == rightNowCache)
        {
            rightNowCache = new ArrayList<NFTVRightNowPopupWindow>();
            NFTVRightNowPopupWindow tempVRightNow = new NFTVRightNowPopupWindow();
            rightNowCache.add(tempVRightNow);
        }
        // The value read for tag 1 replaces vRightNow, and tags 2 and 3 are handled the same way
        // below. Any new tag must use a number that differs from these.
        setVRightNow((ArrayList<NFTVRightNowPopupWindow>) _is.read(rightNowCache, 1, false));
        if (null == delayCache)
        {
            delayCache = new ArrayList<NFTVDelayPopupWindow>();
            NFTVDelayPopupWindow tempVDelay = new NFTVDelayPopupWindow();
            delayCache.add(tempVDelay);
        }
        setVDelay((ArrayList<NFTVDelayPopupWindow>) _is.read(delayCache, 2, false));
        if (null == intervalCache)
        {
            intervalCache = new ArrayList<NFTVIntervalPopupWindow>();
            NFTVIntervalPopupWindow tempVInterval = new NFTVIntervalPopupWindow();
            intervalCache.add(tempVInterval);
        }
        setVInterval((ArrayList<NFTVIntervalPopupWindow>) _is.read(intervalCache, 3, false));
    }
    
    public void setVDelay(ArrayList<NFTVDelayPopupWindow> vDelay)
    {
        this.vDelay = vDelay;
    }
    
    public void setVInterval(ArrayList<NFTVIntervalPopupWindow> vInterval)
    {
        this.vInterval = vInterval;
    }
    
    public void setVRightNow(ArrayList<NFTVRightNowPopupWindow> vRightNow)
    {
        this.vRightNow = vRightNow;
    }
    
    @Override
    public void writeTo(JceOutputStream _os)
    {
        // Each null field is skipped, so its tag does not appear in the output.
        if (null != sMessage)
        {
            _os.write(sMessage, 0);
        }
        if (null != vRightNow)
        {
            _os.write(vRightNow, 1);
        }
        if (null != vDelay)
        {
            _os.write(vDelay, 2);
        }
        if (null != vInterval)
        {
            _os.write(vInterval, 3);
        }
    }
    
    public static final Parcelable.Creator<GetNFTVPopupWindowRsp> CREATOR = new Parcelable.Creator<GetNFTVPopupWindowRsp>()
    {
        @Override
        public GetNFTVPopupWindowRsp createFromParcel(Parcel source)
        {
            // This must pair with writeByteArray in writeToParcel.
            byte[] temp = source.createByteArray();
            JceInputStream _jis = new JceInputStream();
            _jis.warp(temp);
            GetNFTVPopupWindowRsp result = new GetNFTVPopupWindowRsp();
            result.readFrom(_jis);
            return result;
        }
        
        @Override
        public GetNFTVPopupWindowRsp[] newArray(int size)
        {
            return new GetNFTVPopupWindowRsp[size];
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
     * These are the public static decode templates for tags 1 to 3, created on the first readFrom.
     * Replacing one changes how every instance decodes that list.
     */
    public static ArrayList<NFTVRightNowPopupWindow> rightNowCache;
    public static ArrayList<NFTVDelayPopupWindow> delayCache;
    public static ArrayList<NFTVIntervalPopupWindow> intervalCache;
    
    /**
     * The setters store the caller's lists directly, so later edits to those lists change this
     * reply too.
     */
    public GetNFTVPopupWindowRsp(String sMessage, ArrayList<NFTVRightNowPopupWindow> vRightNow, ArrayList<NFTVDelayPopupWindow> vDelay, ArrayList<NFTVIntervalPopupWindow> vInterval)
    {
        setSMessage(sMessage);
        setVRightNow(vRightNow);
        setVDelay(vDelay);
        setVInterval(vInterval);
    }
}
