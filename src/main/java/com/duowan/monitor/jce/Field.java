/*
 * A named numeric value in the same tagged format: sName goes at tag 0 and is written only when
 * not null, and fValue goes at tag 1 as a double. readFrom treats both tags as optional. Equality
 * and hashing go through JceUtil on both fields.
 */
package com.duowan.monitor.jce;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class Field extends JceStruct implements Cloneable {
    public String sName = "";
    public double fValue = 0;

    /**
     * A new instance starts with an empty name and a value of 0.
     */
    public Field() {
        setSName(sName);
        setFValue(fValue);
    }

    public Field(String sName, double fValue) {
        setSName(sName);
        setFValue(fValue);
    }

    public String getSName() {
        return sName;
    }

    public void setSName(String sName) {
        this.sName = sName;
    }

    public double getFValue() {
        return fValue;
    }

    public void setFValue(double fValue) {
        this.fValue = fValue;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Field that = (Field) o;

        return (JceUtil.equals(sName, that.sName))
                && (JceUtil.equals(fValue, that.fValue));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(sName)
                , JceUtil.hashCode(fValue)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone makes a shallow field copy, so the name string is shared with the
            // original.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    public void writeTo(JceOutputStream _os) {
        if (null != sName) {
            _os.write(sName, 0);
        }
        // A primitive can't be null, so the value is always written, even when it is 0.
        _os.write(fValue, 1);
    }

    public void readFrom(JceInputStream _is) {
        setSName(_is.readString(0, false));
        setFValue(_is.read(fValue, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sName, "sName");
        _ds.display(fValue, "fValue");
    }

    public String className() {
        return "jce.Field";
    }

    /**
     * Both names are fixed strings, so renaming or moving the class doesn't change them.
     */
    public String fullClassName() {
        return "com.duowan.monitor.jce.Field";
    }
}
