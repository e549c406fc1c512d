/*
 * A name/value string pair in a tagged binary format. writeTo puts sName at tag 0 and sValue at
 * tag 1, leaving out any null field, and readFrom reads both tags as optional. Equality and
 * hashing compare both strings through JceUtil, and display prints them with their names.
 */
package com.duowan.monitor.jce;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class Dimension extends JceStruct implements Cloneable {
    public String sName = "";
    public String sValue = "";

    /**
     * The setters receive the field initializers, so a new instance holds two empty strings.
     */
    public Dimension() {
        setSName(sName);
        setSValue(sValue);
    }

    public Dimension(String sName, String sValue) {
        setSName(sName);
        setSValue(sValue);
    }

    public String getSName() {
        return sName;
    }

    public void setSName(String sName) {
        this.sName = sName;
    }

    public String getSValue() {
        return sValue;
    }

    public void setSValue(String sValue) {
        this.sValue = sValue;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The classes must match exactly, so an instance of a subclass never equals a Dimension.
        if (o == null || getClass() != o.getClass()) return false;

        Dimension that = (Dimension) o;

        return (JceUtil.equals(sName, that.sName))
                && (JceUtil.equals(sValue, that.sValue));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(sName)
                , JceUtil.hashCode(sValue)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone makes a shallow field copy, so both strings are shared with the
            // original.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // A null field isn't written; the reader treats both tags as optional.
        if (null != sName) {
            _os.write(sName, 0);
        }
        if (null != sValue) {
            _os.write(sValue, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        setSName(_is.readString(0, false));
        setSValue(_is.readString(1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sName, "sName");
        _ds.display(sValue, "sValue");
    }

    /**
     * Both names are fixed strings, so renaming or moving the class doesn't change them.
     */
    public String className() {
        return "jce.Dimension";
    }

    public String fullClassName() {
        return "com.duowan.monitor.jce.Dimension";
    }
}
