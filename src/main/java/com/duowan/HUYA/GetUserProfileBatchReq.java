/*
 * Holds a batch user-profile request with two fields: a UserId at tag 0 and a list of Long uids at
 * tag 1, serialized through the JCE streams. writeTo emits each field only when it is non-null.
 * readFrom fills both fields through the setters, using class-wide sample objects that are built
 * on the first read. equals compares both fields by value through JceUtil, while hashCode ignores
 * them.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetUserProfileBatchReq extends JceStruct implements Cloneable
{
    /**
     * All instances share this field, and it is created on the first readFrom; it only serves as
     * the sample handed to the stream reader.
     */
    static UserId cache_tId;
    static ArrayList<Long> cache_vUid;
    public UserId tId;
    public ArrayList<Long> vUid;

    public GetUserProfileBatchReq()
    {
        this.tId = null;
        this.vUid = null;
        // Passing the just-nulled fields through the setters keeps both null, so a default request
        // writes no fields at all.
        setTId(this.tId);
        setVUid(this.vUid);
    }

    public GetUserProfileBatchReq(UserId tId, ArrayList<Long> vUid)
    {
        this.tId = null;
        this.vUid = null;
        setTId(tId);
        setVUid(vUid);
    }

    public String className()
    {
        return "HUYA.GetUserProfileBatchReq";
    }

    public UserId getTId()
    {
        return this.tId;
    }

    public ArrayList<Long> getVUid()
    {
        return this.vUid;
    }

    public void readFrom(JceInputStream _is)
    {
        if (GetUserProfileBatchReq.cache_tId == null)
            GetUserProfileBatchReq.cache_tId = new UserId();
        setTId((UserId)_is.read(GetUserProfileBatchReq.cache_tId, 0, false));
        if (GetUserProfileBatchReq.cache_vUid == null)
        {
            GetUserProfileBatchReq.cache_vUid = new ArrayList();
            // The single 0L element tells the reader that the tag 1 list holds Long values; it is
            // a sample, not request data.
            GetUserProfileBatchReq.cache_vUid.add(Long.valueOf(0L));
        }
        setVUid((ArrayList)_is.read(GetUserProfileBatchReq.cache_vUid, 1, false));
    }

    public void setTId(UserId tId)
    {
        this.tId = tId;
    }

    public void setVUid(ArrayList<Long> vUid)
    {
        this.vUid = vUid;
    }

    public void writeTo(JceOutputStream _os)
    {
        if (this.tId != null)
            _os.write(this.tId, 0);
        if (this.vUid != null)
            _os.write(this.vUid, 1);
    }

    public Object clone()
    {
        Object o = null;
        try
        {
            // Object.clone makes a shallow copy, so the clone shares tId and the vUid list with
            // this request; o stays null only if cloning throws.
            o = super.clone();
        }
        catch (CloneNotSupportedException ce)
        {
        }
        return o;
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.GetUserProfileBatchReq";
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.vUid, "vUid");
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if ((o == null) || (getClass() != o.getClass()))
            return false;
        GetUserProfileBatchReq r = (GetUserProfileBatchReq)o;
        return (JceUtil.equals(this.tId, r.tId)) && (JceUtil.equals(this.vUid, r.vUid));
    }

    public int hashCode()
    {
        try
        {
            // hashCode always returns 0 after printing a stack trace, so every request hashes
            // alike even though equals compares fields.
            throw new Exception("Need define key first!");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }
}
