/*
 * Holds a text buffer and an integer type code, and carries them through the JCE tagged binary
 * format. writeTo puts sBuffer at tag 0 and iType at tag 1, and readFrom reads those same tags
 * back, so the two methods must keep matching tag numbers; equals compares both fields, and
 * display renders them as text.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class TransMsg extends JceStruct implements Cloneable {
    public String sBuffer = "";
    public int iType = 0;

    public TransMsg() {
        setSBuffer(this.sBuffer);
        setIType(this.iType);
    }

    public TransMsg(String sBuffer, int iType) {
        setSBuffer(sBuffer);
        setIType(iType);
    }

    public String getSBuffer() {
        return this.sBuffer;
    }

    public void setSBuffer(String sBuffer) {
        this.sBuffer = sBuffer;
    }

    public void setIType(int iType) {
        this.iType = iType;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sBuffer, "sBuffer");
        _ds.display(this.iType, "iType");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact class, so a subclass instance never compares equal, even with
        // identical fields.
        if (o == null || o.getClass() != TransMsg.class) {
            return false;
        }
        TransMsg typedO = (TransMsg) o;
        if (!JceUtil.equals(this.sBuffer, typedO.sBuffer) || !JceUtil.equals(this.iType, typedO.iType)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        setSBuffer(_is.readString(0, false));
        // Both tags are read as optional; the current iType is passed as the default value for tag
        // 1.
        setIType(_is.read(this.iType, 1, false));
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null sBuffer is skipped, so tag 0 is left out of the output entirely.
        if (this.sBuffer != null) {
            _os.write(this.sBuffer, 0);
        }
        _os.write(this.iType, 1);
    }
}
