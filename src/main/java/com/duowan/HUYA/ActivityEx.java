/*
 * Holds one activity record of four values and moves it through the Jce tagged encoding. writeTo
 * emits iType, sKey, lAid and iDateline under tags 0 to 3 in rising order, and readFrom reads the
 * same tags back in the same order. display prints the four values, each under its field name,
 * into a StringBuilder at the given indent level. equals compares all four fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 场景活动
 */
public final class ActivityEx extends JceStruct implements Cloneable {

    public int iType = 0;
    public String sKey = "";
    public long lAid = 0;
    public int iDateline = 0;

    public ActivityEx() {
    }

    public ActivityEx(int iType, String sKey, long lAid, int iDateline) {
        this.iType = iType;
        this.sKey = sKey;
        this.lAid = lAid;
        this.iDateline = iDateline;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        ActivityEx t = (ActivityEx) obj;
        // Equality is by value: two separate instances with the same four values are equal, and
        // the getClass check makes any other type unequal.
        return (JceUtil.equals(iType, t.iType) && JceUtil.equals(sKey, t.sKey) && JceUtil.equals(lAid, t.lAid) && JceUtil.equals(iDateline, t.iDateline));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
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

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iType, 0);
        // A null sKey is skipped, so tag 1 is left out of the encoding rather than written as an
        // empty string.
        if (null != sKey) {
            _os.write(sKey, 1);
        }
        _os.write(lAid, 2);
        _os.write(iDateline, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The tag numbers here must match those in writeTo; changing one side alone would make a
        // round trip read values from the wrong field.
        iType = _is.read(iType, 0, false);
        sKey = _is.readString(1, false);
        lAid = _is.read(lAid, 2, false);
        iDateline = _is.read(iDateline, 3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iType, "iType");
        _ds.display(sKey, "sKey");
        _ds.display(lAid, "lAid");
        _ds.display(iDateline, "iDateline");
    }

    public String className() {
        return "HUYA.ActivityEx";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ActivityEx";
    }


}
