/*
 * Holds a notification made of a command code, an info string, a session string and a source code,
 * and converts it to and from the JCE tagged binary format. writeTo emits the fields under tags 0
 * to 3 and readFrom reads the same tags back, so both methods and the peer must agree on that
 * numbering. equals, hashCode and display walk the fields in the same order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public class MANotify extends JceStruct implements Cloneable {
    public int iCommandType = 0;        // 命令类型
    public String sInfo = "";        // 扩展信息
    public String sSssionID = "";
    public int iSrcType = 0;        // 来源

    public MANotify() {
    }

    public MANotify(int iCommandType, String sInfo, String sSssionID, int iSrcType) {
        this.iCommandType = iCommandType;
        this.sInfo = sInfo;
        this.sSssionID = sSssionID;
        this.iSrcType = iSrcType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }

        MANotify t = (MANotify) o;
        return (JceUtil.equals(iCommandType, t.iCommandType) && JceUtil.equals(sInfo, t.sInfo) && JceUtil
                .equals(sSssionID, t.sSssionID) && JceUtil.equals(iSrcType, t.iSrcType));
    }

    @Override
    public int hashCode() {
        int __result = 1;
        // Each step multiplies the running value by 31 before adding the next field's hash, so for
        // field hashes a, b, c, d the result is 31*(31*(31*(31+a)+b)+c)+d.
        __result = 31 * __result + JceUtil.hashCode(iCommandType);
        __result = 31 * __result + JceUtil.hashCode(sInfo);
        __result = 31 * __result + JceUtil.hashCode(sSssionID);
        __result = 31 * __result + JceUtil.hashCode(iSrcType);

        return __result;
    }

    @Override
    public Object clone() {
        // If super.clone throws, the exception is swallowed and null is returned.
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
        // The int fields are always written, while a null string is left out, so a reader finds
        // that tag absent.
        _os.write(iCommandType, 0);
        if (null != sInfo) {
            _os.write(sInfo, 1);
        }
        if (null != sSssionID) {
            _os.write(sSssionID, 2);
        }
        _os.write(iSrcType, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Every tag is read as optional, and for the int fields the current value is passed in as
        // the fallback.
        iCommandType = _is.read(iCommandType, 0, false);
        sInfo = _is.readString(1, false);
        sSssionID = _is.readString(2, false);
        iSrcType = _is.read(iSrcType, 3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iCommandType, "iCommandType");
        _ds.display(sInfo, "sInfo");
        _ds.display(sSssionID, "sSssionID");
        _ds.display(iSrcType, "iSrcType");
    }

    public String className() {
        return "HUYA.MANotify";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MANotify";
    }
}
