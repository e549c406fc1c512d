/*
 * Carries a request made of a user id struct, a target string, a source code, a password string,
 * an info string and a command code, and converts it to and from the JCE tagged binary format.
 * Fields map to tags 0 to 5 in declaration order. writeTo and readFrom must keep that mapping in
 * step with each other and with the peer. equals, hashCode and display cover all six fields in the
 * same order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public class MATVInteractReq extends JceStruct implements Cloneable {
    /**
     * Shared by every instance of the class, created on the first readFrom and then handed to the
     * stream as the template for the struct at tag 0.
     */
    static UserId cache_tId;
    public UserId tId = null;        // 用户id
    public String sTarget = "";
    public int iSrcType = 0;
    public String sPwd = "";
    public String sInfo = "";
    public int iCommandType = 0;

    public MATVInteractReq() {
    }

    public MATVInteractReq(UserId tId, String sTarget, int iSrcType, String sPwd, String sInfo, int iCommandType) {
        this.tId = tId;
        this.sTarget = sTarget;
        this.iSrcType = iSrcType;
        this.sPwd = sPwd;
        this.sInfo = sInfo;
        this.iCommandType = iCommandType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }

        MATVInteractReq t = (MATVInteractReq) o;
        return (JceUtil.equals(tId, t.tId) && JceUtil.equals(sTarget, t.sTarget) && JceUtil
                .equals(iSrcType, t.iSrcType) && JceUtil.equals(sPwd, t.sPwd) && JceUtil.equals(sInfo, t.sInfo) && JceUtil
                .equals(iCommandType, t.iCommandType));
    }

    @Override
    public int hashCode() {
        int __result = 1;
        // Fields are folded in declaration order, each step being 31 times the running value plus
        // the field's hash, so reordering these lines changes every hash.
        __result = 31 * __result + JceUtil.hashCode(tId);
        __result = 31 * __result + JceUtil.hashCode(sTarget);
        __result = 31 * __result + JceUtil.hashCode(iSrcType);
        __result = 31 * __result + JceUtil.hashCode(sPwd);
        __result = 31 * __result + JceUtil.hashCode(sInfo);
        __result = 31 * __result + JceUtil.hashCode(iCommandType);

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
        // Null references, including tId, are left out of the stream, while the ints at tags 2 and
        // 5 are always written.
        if (null != tId) {
            _os.write(tId, 0);
        }
        if (null != sTarget) {
            _os.write(sTarget, 1);
        }
        _os.write(iSrcType, 2);
        if (null != sPwd) {
            _os.write(sPwd, 3);
        }
        if (null != sInfo) {
            _os.write(sInfo, 4);
        }
        _os.write(iCommandType, 5);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The template must exist before the tag 0 read, since the read call is given this
        // instance to tell it which struct type to expect.
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        tId = (UserId) _is.read(cache_tId, 0, false);
        sTarget = _is.readString(1, false);
        // Int tags are optional and fall back to the current field value passed in.
        iSrcType = _is.read(iSrcType, 2, false);
        sPwd = _is.readString(3, false);
        sInfo = _is.readString(4, false);
        iCommandType = _is.read(iCommandType, 5, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(sTarget, "sTarget");
        _ds.display(iSrcType, "iSrcType");
        _ds.display(sPwd, "sPwd");
        _ds.display(sInfo, "sInfo");
        _ds.display(iCommandType, "iCommandType");
    }

    public String className() {
        return "HUYA.MATVInteractReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MATVInteractReq";
    }
}
