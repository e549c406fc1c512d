/*
 * A JCE struct wrapping one UserId under tag 0, which writeTo and readFrom both use.
 */
package com.dallevex.hysignal.jce;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class WSUNVerifyReq extends JceStruct implements Cloneable {
    public UserId tId = null;

    /**
     * A shared UserId instance, created by the first readFrom and then passed to every read of tag
     * 0.
     */
    static UserId cache_tId;

    public WSUNVerifyReq() {
        setTId(tId);
    }

    public WSUNVerifyReq(UserId tId) {
        setTId(tId);
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WSUNVerifyReq that = (WSUNVerifyReq) o;

        // Equality and the hash code both rest on tId alone.
        return (JceUtil.equals(tId, that.tId));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(tId)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // A null tId writes nothing, so the encoded struct is empty.
        if (null != tId) {
            _os.write(tId, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        // Reads tag 0 as optional.
        setTId((UserId) _is.read(cache_tId, 0, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
    }

    public String className() {
        return "jce.WSUNVerifyReq";
    }

    public String fullClassName() {
        return "com.dallevex.hysignal.jce.WSUNVerifyReq";
    }
}
