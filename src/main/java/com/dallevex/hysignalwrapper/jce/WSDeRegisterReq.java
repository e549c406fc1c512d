/*
 * Encodes the single int iDeRegisterType as a JCE struct at tag 0 and decodes it back, with
 * equals, hashCode, a shallow clone and display all built on that one field.
 */
package com.dallevex.hysignalwrapper.jce;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class WSDeRegisterReq extends JceStruct implements Cloneable {
    public int iDeRegisterType = 0;

    /**
     * Calls the setter with the field's own default, so iDeRegisterType stays 0.
     */
    public WSDeRegisterReq() {
        setIDeRegisterType(iDeRegisterType);
    }

    public WSDeRegisterReq(int iDeRegisterType) {
        setIDeRegisterType(iDeRegisterType);
    }

    public int getIDeRegisterType() {
        return iDeRegisterType;
    }

    public void setIDeRegisterType(int iDeRegisterType) {
        this.iDeRegisterType = iDeRegisterType;
    }

    @Override
    public boolean equals(Object o) {
        // Takes the identity short-cut first, then a strict class check, so subclasses never
        // compare equal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WSDeRegisterReq that = (WSDeRegisterReq) o;

        return (JceUtil.equals(iDeRegisterType, that.iDeRegisterType));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(iDeRegisterType)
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
        // An int is always written, so tag 0 is present in every encoding of this struct.
        _os.write(iDeRegisterType, 0);
    }

    public void readFrom(JceInputStream _is) {
        // Passing the current value as the default means that a stream without tag 0 leaves
        // iDeRegisterType as it was instead of failing.
        setIDeRegisterType(_is.read(iDeRegisterType, 0, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iDeRegisterType, "iDeRegisterType");
    }

    public String className() {
        return "jce.WSDeRegisterReq";
    }

    public String fullClassName() {
        return "com.dallevex.hysignalwrapper.jce.WSDeRegisterReq";
    }
}
