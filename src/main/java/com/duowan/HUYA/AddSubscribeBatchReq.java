/*
 * Carries a user identity and a list of uid numbers as a Jce-serialisable request. writeTo emits
 * the non-null fields under tags 0 and 1, and readFrom reads those same tags back through the
 * setters, using static template objects shared by every instance. Equality compares both fields
 * through JceUtil, while hashCode is a constant.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class AddSubscribeBatchReq extends JceStruct implements Cloneable
{
    public UserId tId = null;

    public ArrayList<Long> vUid = null;

    /**
     * Passes the still-null fields to their own setters, so a default instance has both tId and
     * vUid null.
     */
    public AddSubscribeBatchReq ()
    {
        setTId(this.tId);
        setVUid(this.vUid);
    }

    public AddSubscribeBatchReq (UserId tId, ArrayList<Long> vUid)
    {
        setTId(tId);
        setVUid(vUid);
    }

    public UserId getTId()
    {
        return this.tId;
    }
    public void setTId(UserId tId)
    {
        this.tId = tId;
    }

    public ArrayList<Long> getVUid()
    {
        return this.vUid;
    }
    public void setVUid(ArrayList<Long> vUid)
    {
        this.vUid = vUid;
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
        AddSubscribeBatchReq t = (AddSubscribeBatchReq) o;
        return (JceUtil.equals(this.tId, t.tId) && JceUtil.equals(this.vUid, t.vUid));
    }

    /**
     * Prints a stack trace and returns 0 for every instance, so hashed collections put all
     * instances in one bucket even though equals tells them apart.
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

    /**
     * A null field is left out of the stream rather than written, and tags 0 and 1 must stay in
     * step with readFrom.
     */
    public void writeTo(JceOutputStream jos)
    {
        if (null != this.tId)
        {
            jos.write(this.tId, 0);
        }
        if (null != this.vUid)
        {
            jos.write(this.vUid, 1);
        }
    }

    /**
     * Shared by all instances; created on the first readFrom call and then reused by every later
     * call.
     */
    static UserId cacheTId;
    static ArrayList<Long> cacheVUid; 

    public void readFrom(JceInputStream jis)
    {
        if( cacheTId == null )
        {
            cacheTId = new UserId();
        }
        this.setTId( (UserId) jis.read(cacheTId, 0, false));
        if( cacheVUid == null )
        {
            cacheVUid = new ArrayList<Long>();
            // The single Long element gives the template list an element type for reading tag 1.
            cacheVUid.add(new Long(0));
        }
       this.setVUid( (ArrayList<Long>) jis.read(cacheVUid, 1, false));
    }

    public void display(StringBuilder sb, int level)
    {
        JceDisplayer _jd = new JceDisplayer(sb, level);
        _jd.display(this.tId, "tId"); 
        _jd.display(this.vUid, "vUid"); 
    }

    public String className()
    {
        return "HUYA.AddSubscribeBatchReq";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.AddSubscribeBatchReq";
    }
}
