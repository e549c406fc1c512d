/*
 * Wraps one result struct as a response and converts it to and from the JCE tagged format at tag
 * 0. The only field may be null: writeTo skips it in that case, and readFrom treats the tag as
 * optional.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public class MATVSetInfoRsp extends JceStruct implements Cloneable {
    /**
     * Built on the first readFrom and then shared by all instances as the type template passed to
     * the stream.
     */
    static CommRet cache_tRet;
    public CommRet tRet = null;

    public MATVSetInfoRsp() {
    }

    public MATVSetInfoRsp(CommRet tRet) {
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

        MATVSetInfoRsp t = (MATVSetInfoRsp) o;
        return (JceUtil.equals(tRet, t.tRet));
    }

    @Override
    public int hashCode() {
        int __result = 1;
        // Since the running value starts at 1, the hash is 31 plus the hash of tRet.
        __result = 31 * __result + JceUtil.hashCode(tRet);

        return __result;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // If this throws, the exception is swallowed and null is returned instead of a clone.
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
        return "HUYA.MATVSetInfoRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MATVSetInfoRsp";
    }
}
