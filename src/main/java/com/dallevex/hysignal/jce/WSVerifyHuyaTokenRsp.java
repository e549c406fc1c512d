/*
 * Wraps the single int iValidate as a JCE struct that is written and read at tag 0, with
 * value-based equals and hashCode, a shallow clone and a display dump.
 */
package com.dallevex.hysignal.jce;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class WSVerifyHuyaTokenRsp extends JceStruct implements Cloneable {
    public int iValidate = 0;

    /**
     * Sets iValidate to its declared default of 0 through the setter.
     */
    public WSVerifyHuyaTokenRsp() {
        setIValidate(iValidate);
    }

    public WSVerifyHuyaTokenRsp(int iValidate) {
        setIValidate(iValidate);
    }

    public int getIValidate() {
        return iValidate;
    }

    public void setIValidate(int iValidate) {
        this.iValidate = iValidate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WSVerifyHuyaTokenRsp that = (WSVerifyHuyaTokenRsp) o;

        return (JceUtil.equals(iValidate, that.iValidate));
    }

    @Override
    public int hashCode() {
        // Hashes a one-element array of the field's hash, which matches the one-field equals.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(iValidate)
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
        // Always written, so the encoded form always carries tag 0.
        _os.write(iValidate, 0);
    }

    public void readFrom(JceInputStream _is) {
        // A missing tag 0 does not throw, and the current iValidate is returned as the default, so
        // an absent value leaves the field unchanged.
        setIValidate(_is.read(iValidate, 0, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iValidate, "iValidate");
    }

    public String className() {
        return "jce.WSVerifyHuyaTokenRsp";
    }

    public String fullClassName() {
        return "com.dallevex.hysignal.jce.WSVerifyHuyaTokenRsp";
    }
}
