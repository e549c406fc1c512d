/*
 * Single-user profile request: a UserId at tag 0 and a primitive long uid at tag 1, serialized
 * with JCE streams. Unlike the batch request, it assigns fields directly and has no setters or
 * getters. lUid is always written and defaults to 0.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetUserProfileReq extends JceStruct implements Cloneable
{
    static UserId cache_tId;
    public long lUid;
    public UserId tId;

    public GetUserProfileReq()
    {
        this.tId = null;
        this.lUid = 0L;
    }

    public GetUserProfileReq(UserId tId, long lUid)
    {
        this.tId = null;
        this.lUid = 0L;
        this.tId = tId;
        this.lUid = lUid;
    }

    public String className()
    {
        return "HUYA.GetUserProfileReq";
    }

    public void readFrom(JceInputStream _is)
    {
        if (GetUserProfileReq.cache_tId == null)
            GetUserProfileReq.cache_tId = new UserId();
        // A single sample UserId is built lazily on first use and shared across all instances.
        this.tId = ((UserId)_is.read(GetUserProfileReq.cache_tId, 0, false));
        this.lUid = _is.read(this.lUid, 1, false);
    }

    public void writeTo(JceOutputStream _os)
    {
        if (this.tId != null)
            _os.write(this.tId, 0);
        // lUid is primitive, so it is written unconditionally; a default request still emits tag 1
        // with 0 while omitting tag 0.
        _os.write(this.lUid, 1);
    }

    public Object clone()
    {
        Object o = null;
        try
        {
            // This is a shallow copy: the clone shares the tId object, while lUid is copied by
            // value.
            o = super.clone();
        }
        catch (CloneNotSupportedException ce)
        {
        }
        return o;
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.GetUserProfileReq";
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.lUid, "lUid");
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if ((o == null) || (getClass() != o.getClass()))
            return false;
        GetUserProfileReq r = (GetUserProfileReq)o;
        return (JceUtil.equals(this.tId, r.tId)) && (JceUtil.equals(this.lUid, r.lUid));
    }

    public int hashCode()
    {
        try
        {
            // Every instance hashes to 0, after a stack trace is printed.
            throw new Exception("Need define key first!");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }
}
