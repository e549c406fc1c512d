/*
 * A JCE struct holding one string, sMsg, under tag 0; writeTo and readFrom both use that tag.
 */
package com.dallevex.hysignal.jce;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class WSUNVerifyRsp extends JceStruct implements Cloneable {
    /**
     * Starts empty rather than null, so a new struct does write tag 0.
     */
    public String sMsg = "";

    public WSUNVerifyRsp() {
        setSMsg(sMsg);
    }

    public WSUNVerifyRsp(String sMsg) {
        setSMsg(sMsg);
    }

    public String getSMsg() {
        return sMsg;
    }

    public void setSMsg(String sMsg) {
        this.sMsg = sMsg;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WSUNVerifyRsp that = (WSUNVerifyRsp) o;

        // equals and hashCode both use only sMsg, which keeps the two consistent.
        return (JceUtil.equals(sMsg, that.sMsg));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(sMsg)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Yields null only if super.clone throws CloneNotSupportedException.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // A null sMsg skips tag 0 entirely.
        if (null != sMsg) {
            _os.write(sMsg, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Reads tag 0 as optional.
        setSMsg(_is.readString(0, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sMsg, "sMsg");
    }

    public String className() {
        return "jce.WSUNVerifyRsp";
    }

    public String fullClassName() {
        return "com.dallevex.hysignal.jce.WSUNVerifyRsp";
    }
}
