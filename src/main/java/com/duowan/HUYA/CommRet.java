/*
 * Carries a JCE response result: an integer code that defaults to -1 and a message text. writeTo
 * and readFrom map them to tags 0 and 1. equals and hashCode compare both fields, and clone gives
 * a shallow copy.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * jce响应包类
 */
public class CommRet extends JceStruct implements Cloneable {
    public int iCode = -1; //错误码
    public String sMessage = ""; //消息本文

    public CommRet() {
    }

    public CommRet(int iCode, String sMessage) {
        this.iCode = iCode;
        this.sMessage = sMessage;
    }


    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (null == o || getClass() != o.getClass())
            return false;

        CommRet t = (CommRet) o;
        return (JceUtil.equals(iCode, t.iCode))
                && (JceUtil.equals(sMessage, t.sMessage));
    }

    public int hashCode() {
        int[] hash = new int[2];
        hash[0] = JceUtil.hashCode(iCode);
        hash[1] = JceUtil.hashCode(sMessage);
        return Arrays.hashCode(hash);
    }

    /**
     * The class implements Cloneable, so the empty catch is not expected to run. The copy shares
     * the message String.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(iCode, 0);
        // When the message is null, tag 1 is left out and only the code is written.
        if (null != sMessage) {
            _os.write(sMessage, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        // The false flag makes both tags optional. iCode is read with its current value passed in,
        // while sMessage is always replaced by whatever readString returns.
        iCode = _is.read(iCode, 0, false);
        sMessage = _is.readString(1, false);
    }

    public void display(StringBuilder sb, int level) {

        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(iCode, "iCode");
        _ds.display(sMessage, "sMessage");
    }


    public String className() {
        return "HUYA" + "." + "CommRet";
    }

    public String fullClassName() {
        return "com.duowan.HUYA" + "." + "CommRet";
    }

}
