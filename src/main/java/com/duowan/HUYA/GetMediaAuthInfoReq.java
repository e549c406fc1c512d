/*
 * GetMediaAuthInfoReq wraps a single UserId at JCE tag 0. Both constructors assign it through
 * setTId. readFrom decodes it with a static template shared by all instances, and writeTo leaves
 * the field out when it is null. Unlike the sibling structs, it is not Parcelable.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetMediaAuthInfoReq extends JceStruct implements Cloneable {
    public UserId tId = null;

    public void setTId(final UserId tId)
    {
        this.tId = tId;
    }

    public GetMediaAuthInfoReq()
    {
        setTId(null);
    }

    public GetMediaAuthInfoReq(UserId tId) {
        super();
        setTId(tId);
    }

    @Override
    public boolean equals(final Object obj)
    {
        if (this == obj)
            return true;
        if (null != obj && GetMediaAuthInfoReq.class == obj.getClass())
        {
            final GetMediaAuthInfoReq other = (GetMediaAuthInfoReq)obj;
            return (JceUtil.equals(this.tId, other.tId));
        }
        else
        {
            return false;
        }
    }


    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[] { JceUtil.hashCode(this.tId) });
    }


    @Override
    public Object clone() {
        try {
            return super.clone();
        }
        catch (CloneNotSupportedException ex) {
            return null;
        }
    }

    @Override
    public void display(final StringBuilder sb, final int level)
    {
        final JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tId, "tId");
    }

    /**
     * Built lazily on the first readFrom and reused after that, purely as the type sample for tag
     * 0.
     */
    public static UserId tIdTemplate;

    @Override
    public void readFrom(final JceInputStream _is)
    {
        if (null == tIdTemplate)
        {
            tIdTemplate = new UserId();
        }
        setTId((UserId)_is.read(tIdTemplate, 0, false));
    }

    @Override
    public void writeTo(final JceOutputStream _os)
    {
        // With tId null nothing is written, so the encoded form is empty.
        if (null != this.tId)
        {
            _os.write(this.tId, 0);
        }
    }

}
