/*
 * Wraps a single result struct at tag 0 as a response, converting it to and from the JCE tagged
 * format. writeTo omits the field when it is null, and readFrom reads tag 0 as optional using a
 * lazily created shared template.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public class MATVInteractRsp extends JceStruct implements Cloneable {
    /**
     * Created once on the first readFrom and shared by all instances; it serves only as the type
     * template handed to the stream for tag 0.
     */
    static CommRet cache_tRet;
    public CommRet tRet = null;

    public MATVInteractRsp() {
    }

    public MATVInteractRsp(CommRet tRet) {
        this.tRet = tRet;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }

        MATVInteractRsp t = (MATVInteractRsp) o;
        return (JceUtil.equals(tRet, t.tRet));
    }

    @Override
    public int hashCode() {
        int __result = 1;
        // With one field and a starting value of 1, the hash is 31 plus the hash of tRet.
        __result = 31 * __result + JceUtil.hashCode(tRet);

        return __result;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            // ignore
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != tRet) {
            _os.write(tRet, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_tRet) {
            cache_tRet = new CommRet();
        }
        tRet = (CommRet) _is.read(cache_tRet, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tRet, "tRet");
    }

    public String className() {
        return "HUYA.MATVInteractRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MATVInteractRsp";
    }
}
