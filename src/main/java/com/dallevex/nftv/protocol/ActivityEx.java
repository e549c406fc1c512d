/*
 * Holds one activity record with four fields (type, key, id and dateline) and converts it to and
 * from the JCE binary form. writeTo and readFrom must use the same tag numbers, 0 to 3, for each
 * field. display writes the same fields as labeled text into a StringBuilder, and equals compares
 * all four.
 */
package com.dallevex.nftv.protocol;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class ActivityEx extends JceStruct implements Cloneable
{
    public int iType = 0;
    public String sKey = "";
    public long lAid = 0l;
    public int iDateline = 0;

    public ActivityEx()
    {
    }

    public ActivityEx(int iType, String sKey, long lAid, int iDateline)
    {
        this.iType = iType;
        this.sKey = sKey;
        this.lAid = lAid;
        this.iDateline = iDateline;
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (null == o)
            return false;
        if (getClass() != o.getClass())
            return false;
        ActivityEx t = (ActivityEx) o;
        return (JceUtil.equals(this.iType, t.iType)) &&
                (JceUtil.equals(this.sKey, t.sKey)) &&
                (JceUtil.equals(this.lAid, t.lAid)) &&
                (JceUtil.equals(this.iDateline, t.iDateline));
    }

    public int hashCode()
    {
        try
        {
            // Every instance hashes to 0. The exception is thrown and caught only to print a stack
            // trace on each call.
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
            // The copy from super.clone is returned. The result is null only if that call throws
            // CloneNotSupportedException.
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(iType, 0);
        // A null sKey writes no tag 1 at all, while the other three fields are always written.
        if (null != sKey)
        {
            _os.write(sKey, 1);
        }
        _os.write(lAid, 2);
        _os.write(iDateline, 3);
    }

    public void readFrom(JceInputStream _is)
    {
        // The false flag marks each tag as optional when reading.
        this.iType = _is.read(iType, 0, false);
        this.sKey = _is.readString(1, false);
        this.lAid = _is.read(lAid, 2, false);
        this.iDateline = _is.read(iDateline, 3, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iType, "iType");
        _ds.display(sKey, "sKey");
        _ds.display(lAid, "lAid");
        _ds.display(iDateline, "iDateline");
    }

    public String className() {
        // Protocol-side name, distinct from the Java class name returned below.
        return "HUYA.ActivityEx";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.ActivityEx";
    }
}
