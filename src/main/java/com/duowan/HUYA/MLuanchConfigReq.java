/*
 * Request struct carrying a UserId and an int type under JCE tags 0 and 1. Both constructors and
 * readFrom assign through the setters. writeTo omits a null tId, and readFrom decodes the nested
 * UserId using a shared static prototype.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class MLuanchConfigReq extends JceStruct implements Cloneable {
    public UserId tId = null;
    public int iType = 0;

    /**
     * Passes the field initializers back through the setters, leaving tId null and iType 0.
     */
    public MLuanchConfigReq() {
        setTId(this.tId);
        setIType(this.iType);
    }

    public MLuanchConfigReq(UserId tId, int iType) {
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
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MLuanchConfigReq that = (MLuanchConfigReq) o;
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

    /**
     * Only tag 1 is guaranteed to be written; a null tId leaves tag 0 out of the encoded data.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        _os.write(this.iType, 1);
    }

    /**
     * Shared by all instances; readFrom creates it once and hands it to the decoder as the type
     * template for the nested UserId at tag 0.
     */
    static UserId cache_tId;

    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) _is.read(cache_tId, 0, false));
        // Passing the current iType as the fallback leaves it unchanged when tag 1 is missing.
        setIType(_is.read(this.iType, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.iType, "iType");
    }

    public String className() {
        return "HUYA.MLuanchConfigReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MLuanchConfigReq";
    }
}
