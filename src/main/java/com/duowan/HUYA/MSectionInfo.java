/*
 * Describes one section entry: an int id, a name, an icon string, an int type and an action
 * string, under JCE tags 0 to 4. writeTo and readFrom use the same tags in the same order. equals
 * compares all five fields and display prints them. MSectionListRsp carries lists of these
 * entries.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class MSectionInfo extends JceStruct implements Cloneable {
    public int iId = 0;
    public String sName = "";
    public String sIcon = "";
    public int iType = 0;
    public String sAction = "";

    public MSectionInfo() {
    }

    /**
     * Assigns the arguments directly; any null string passed here is later skipped by writeTo.
     */
    public MSectionInfo(int iId, String sName, String sIcon, int iType, String sAction) {
        this.iId = iId;
        this.sName = sName;
        this.sIcon = sIcon;
        this.iType = iType;
        this.sAction = sAction;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MSectionInfo that = (MSectionInfo) o;
        if (JceUtil.equals(this.iId, that.iId) && JceUtil.equals(this.sName, that.sName) && JceUtil.equals(this.sIcon, that.sIcon) && JceUtil.equals(this.iType, that.iType) && JceUtil.equals(this.sAction, that.sAction)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Copies field by field through Object.clone; because every field is an int or a String, the
     * clone shares only immutable values.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * The two ints (tags 0 and 3) are always written; each string tag appears only when its field
     * is non-null.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iId, 0);
        if (this.sName != null) {
            _os.write(this.sName, 1);
        }
        if (this.sIcon != null) {
            _os.write(this.sIcon, 2);
        }
        _os.write(this.iType, 3);
        if (this.sAction != null) {
            _os.write(this.sAction, 4);
        }
    }

    /**
     * No field is required. iId and iType fall back to their current values when their tags are
     * missing, so a fresh instance keeps 0.
     */
    public void readFrom(JceInputStream _is) {
        this.iId = _is.read(this.iId, 0, false);
        this.sName = _is.readString(1, false);
        this.sIcon = _is.readString(2, false);
        this.iType = _is.read(this.iType, 3, false);
        this.sAction = _is.readString(4, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iId, "iId");
        _ds.display(this.sName, "sName");
        _ds.display(this.sIcon, "sIcon");
        _ds.display(this.iType, "iType");
        _ds.display(this.sAction, "sAction");
    }

    /**
     * Returns the short JCE-module name; fullClassName gives the package-qualified Java name.
     */
    public String className() {
        return "HUYA.MSectionInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MSectionInfo";
    }
}
