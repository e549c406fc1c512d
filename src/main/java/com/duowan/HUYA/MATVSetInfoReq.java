/*
 * Carries a request made of a user id struct and two strings, a TV id and a password, and converts
 * it to and from the JCE tagged format under tags 0, 1 and 2. writeTo and readFrom use the same
 * tag order. Every field is a reference, so any null one is left out on write.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public class MATVSetInfoReq extends JceStruct implements Cloneable {
    /**
     * Shared, lazily created template for decoding tag 0; it is built on the first readFrom and
     * reused after that.
     */
    static UserId cache_tId;
    public UserId tId = null;        // 用户ID
    public String sTVId = "";
    public String sPwd = "";

    public MATVSetInfoReq() {
    }

    public MATVSetInfoReq(UserId tId, String sTVId, String sPwd) {
        this.tId = tId;
        this.sTVId = sTVId;
        this.sPwd = sPwd;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }

        MATVSetInfoReq t = (MATVSetInfoReq) o;
        return (JceUtil.equals(tId, t.tId) && JceUtil.equals(sTVId, t.sTVId) && JceUtil.equals(sPwd, t.sPwd));
    }

    @Override
    public int hashCode() {
        int __result = 1;
        // The hash folds the three fields in order as 31*(31*(31+a)+b)+c for field hashes a, b, c.
        __result = 31 * __result + JceUtil.hashCode(tId);
        __result = 31 * __result + JceUtil.hashCode(sTVId);
        __result = 31 * __result + JceUtil.hashCode(sPwd);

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
        if (null != tId) {
            _os.write(tId, 0);
        }
        if (null != sTVId) {
            _os.write(sTVId, 1);
        }
        if (null != sPwd) {
            _os.write(sPwd, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        tId = (UserId) _is.read(cache_tId, 0, false);
        // Both strings are read as optional tags.
        sTVId = _is.readString(1, false);
        sPwd = _is.readString(2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(sTVId, "sTVId");
        _ds.display(sPwd, "sPwd");
    }

    public String className() {
        return "HUYA.MATVSetInfoReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MATVSetInfoReq";
    }
}
