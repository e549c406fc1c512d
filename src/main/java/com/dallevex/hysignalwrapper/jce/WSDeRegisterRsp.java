/*
 * Represents a single iResCode int as a JCE struct at tag 0 that converts both ways, compares by
 * value and prints through JceDisplayer.
 */
package com.dallevex.hysignalwrapper.jce;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class WSDeRegisterRsp extends JceStruct implements Cloneable {
    public int iResCode = 0;

    /**
     * Leaves iResCode at 0; readFrom can then overwrite it.
     */
    public WSDeRegisterRsp() {
        setIResCode(iResCode);
    }

    public WSDeRegisterRsp(int iResCode) {
        setIResCode(iResCode);
    }

    public int getIResCode() {
        return iResCode;
    }

    public void setIResCode(int iResCode) {
        this.iResCode = iResCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WSDeRegisterRsp that = (WSDeRegisterRsp) o;

        return (JceUtil.equals(iResCode, that.iResCode));
    }

    @Override
    public int hashCode() {
        // Wraps the field's hash in an array, so the result follows the same formula as structs
        // with several fields.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(iResCode)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Shallow copy via Object.clone; with only an int field, the clone is fully
            // independent of the original.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(iResCode, 0);
    }

    public void readFrom(JceInputStream _is) {
        // With isRequire false, a missing tag 0 makes the stream return the passed default, here
        // the current iResCode.
        setIResCode(_is.read(iResCode, 0, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iResCode, "iResCode");
    }

    public String className() {
        return "jce.WSDeRegisterRsp";
    }

    public String fullClassName() {
        return "com.dallevex.hysignalwrapper.jce.WSDeRegisterRsp";
    }
}
