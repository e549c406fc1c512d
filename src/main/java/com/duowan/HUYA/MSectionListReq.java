/*
 * Request struct with the same shape as MLuanchConfigReq: a UserId at tag 0 and an int type at tag
 * 1. The setters are the single assignment path used by both constructors and by readFrom. writeTo
 * omits a null tId, and readFrom decodes the nested UserId through a shared static prototype.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class MSectionListReq extends JceStruct implements Cloneable {
    public UserId tId = null;
    public int iType = 0;

    /**
     * Re-applies the field initializers through the setters, leaving tId null and iType 0.
     */
    public MSectionListReq() {
        setTId(this.tId);
        setIType(this.iType);
    }

    public MSectionListReq(UserId tId, int iType) {
        setTId(tId);
        setIType(iType);
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setIType(int iType) {
        this.iType = iType;
    }

    public int getIType() {
        return this.iType;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        MSectionListReq that = (MSectionListReq) o;
        if (JceUtil.equals(this.tId, that.tId) && JceUtil.equals(this.iType, that.iType)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public void writeTo(JceOutputStream _os) {
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        _os.write(this.iType, 1);
    }

    /**
     * Created once on the first decode and reused by all instances as the type template for tag 0.
     */
    static UserId cache_tId;

    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) _is.read(cache_tId, 0, false));
        // The current iType is the fallback, so it stays unchanged when tag 1 is absent.
        setIType(_is.read(this.iType, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.iType, "iType");
    }

    public String className() {
        return "HUYA.MSectionListReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MSectionListReq";
    }
}
