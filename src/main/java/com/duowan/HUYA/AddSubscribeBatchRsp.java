/*
 * Holds a message string and a list of failed uid numbers as a Jce-serialisable response, written
 * and read under tags 0 and 1 in the same order. readFrom reads the string directly and reads the
 * list through a static template list shared by all instances. equals compares both fields, while
 * hashCode is constant.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class AddSubscribeBatchRsp extends JceStruct implements Cloneable
{
    /**
     * Starts as an empty string, so a default instance writes tag 0, while vFailedUid, still null,
     * is skipped.
     */
    public String sMessage = "";

    public ArrayList<Long> vFailedUid = null;

    public AddSubscribeBatchRsp ()
    {
        setSMessage(this.sMessage);
        setVFailedUid(this.vFailedUid);
    }

    public AddSubscribeBatchRsp (String sMessage, ArrayList<Long> vFailedUid)
    {
        setSMessage(sMessage);
        setVFailedUid(vFailedUid);
    }

    public String getSMessage()
    {
        return this.sMessage;
    }
    public void setSMessage(String sMessage)
    {
        this.sMessage = sMessage;
    }

    public ArrayList<Long> getVFailedUid()
    {
        return this.vFailedUid;
    }
    public void setVFailedUid(ArrayList<Long> vFailedUid)
    {
        this.vFailedUid = vFailedUid;
    }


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
        if (getClass() != o.getClass())
        {
            return false;
        }
        AddSubscribeBatchRsp t = (AddSubscribeBatchRsp) o;
        return (JceUtil.equals(this.sMessage, t.sMessage) && JceUtil.equals(this.vFailedUid, t.vFailedUid));
    }

    /**
     * Prints a stack trace and yields 0 for every instance, so equal and unequal objects alike
     * share one hash.
     */
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns null if super.clone throws CloneNotSupportedException, since the exception is
     * swallowed.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
        }
        return o;
    }

    public void writeTo(JceOutputStream jos)
    {
        if (null != this.sMessage)
        {
            jos.write(this.sMessage, 0);
        }
        if (null != this.vFailedUid)
        {
            jos.write(this.vFailedUid, 1);
        }
    }

    static ArrayList<Long> cacheVFailedUid; 

    public void readFrom(JceInputStream jis)
    {
        // The false flag marks tag 0 as not required in the input.
        this.setSMessage( jis.readString(0, false));
        // The template list is built once, with one Long element to give its element type, and is
        // then reused for every decode.
        if( cacheVFailedUid == null )
        {
            cacheVFailedUid = new ArrayList<Long>();
            cacheVFailedUid.add(new Long(0));
        }
       this.setVFailedUid( (ArrayList<Long>) jis.read(cacheVFailedUid, 1, false));
    }

    public void display(StringBuilder sb, int level)
    {
        JceDisplayer _jd = new JceDisplayer(sb, level);
        _jd.display(this.sMessage, "sMessage"); 
        _jd.display(this.vFailedUid, "vFailedUid"); 
    }

    public String className()
    {
        return "HUYA.AddSubscribeBatchRsp";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.AddSubscribeBatchRsp";
    }
}
