/*
 * Holds a reply of three ints and two strings, and converts it to and from the Jce tagged format
 * using tags 0 to 4 in field order. writeTo always emits the int fields and skips any string field
 * that is null. readFrom reads all five tags as optional and stores each result through its
 * setter. equals compares every field, hashCode returns 0 for any instance, and display prints the
 * fields in tag order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetDynamicConfigHotFixUpdateInfoRsp extends JceStruct implements Cloneable {
    public int iIsUpdate;
    public String sAppUrl;
    public String sFileMd5;
    public int iRuleId;
    public int iRollBack;

    /**
     * Defaults are 0 for ints and the empty string for strings, so a freshly built reply writes
     * all five tags.
     */
    public GetDynamicConfigHotFixUpdateInfoRsp() {
        this.iIsUpdate = 0;
        this.sAppUrl = "";
        this.sFileMd5 = "";
        this.iRuleId = 0;
        this.iRollBack = 0;
    }

    /**
     * Each field is first set to its default and then overwritten with the argument, so a null
     * string passed here stays null.
     */
    public GetDynamicConfigHotFixUpdateInfoRsp(int iIsUpdate, String sAppUrl, String sFileMd5, int iRuleId, int iRollBack) {
        this.iIsUpdate = 0;
        this.sAppUrl = "";
        this.sFileMd5 = "";
        this.iRuleId = 0;
        this.iRollBack = 0;
        this.iIsUpdate = iIsUpdate;
        this.sAppUrl = sAppUrl;
        this.sFileMd5 = sFileMd5;
        this.iRuleId = iRuleId;
        this.iRollBack = iRollBack;
    }

    public int getIIsUpdate() {
        return this.iIsUpdate;
    }

    public void setIIsUpdate(int iIsUpdate) {
        this.iIsUpdate = iIsUpdate;
    }

    public String getSAppUrl() {
        return this.sAppUrl;
    }

    public void setSAppUrl(String sAppUrl) {
        this.sAppUrl = sAppUrl;
    }

    public String getSFileMd5() {
        return this.sFileMd5;
    }

    public void setSFileMd5(String sFileMd5) {
        this.sFileMd5 = sFileMd5;
    }

    public int getIRuleId() {
        return this.iRuleId;
    }

    public void setIRuleId(int iRuleId) {
        this.iRuleId = iRuleId;
    }

    public int getIRollBack() {
        return this.iRollBack;
    }

    public void setIRollBack(int iRollBack) {
        this.iRollBack = iRollBack;
    }

    @Override // java.lang.Object
    public boolean equals(Object pObj) {
        if (this == pObj) {
            return true;
        }
        if (pObj == null || getClass() != pObj.getClass()) {
            return false;
        }
        GetDynamicConfigHotFixUpdateInfoRsp tmp = (GetDynamicConfigHotFixUpdateInfoRsp) pObj;
        return JceUtil.equals(this.iIsUpdate, tmp.iIsUpdate) && JceUtil.equals(this.sAppUrl, tmp.sAppUrl) && JceUtil.equals(this.sFileMd5, tmp.sFileMd5) && JceUtil.equals(this.iRuleId, tmp.iRuleId) && JceUtil.equals(this.iRollBack, tmp.iRollBack);
    }

    @Override // java.lang.Object
    public int hashCode() {
        try {
            // Prints a stack trace on every call and returns 0, so every instance has the same
            // hash code even when equals returns false.
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override // java.lang.Object
    public Object clone() {
        Object o = null;
        try {
            // Returns the result of super.clone(). If that throws CloneNotSupportedException, the
            // method returns null instead.
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            return o;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iIsUpdate, 0);
        // A null string is left out entirely. For example, with sAppUrl null and sFileMd5 set, the
        // stream holds tags 0, 2, 3 and 4.
        if (this.sAppUrl != null) {
            _os.write(this.sAppUrl, 1);
        }
        if (this.sFileMd5 != null) {
            _os.write(this.sFileMd5, 2);
        }
        _os.write(this.iRuleId, 3);
        _os.write(this.iRollBack, 4);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // The current field value is passed as the fallback for each int read, so an absent tag
        // keeps the value the object already had.
        setIIsUpdate(_is.read(this.iIsUpdate, 0, false));
        setSAppUrl(_is.readString(1, false));
        setSFileMd5(_is.readString(2, false));
        setIRuleId(_is.read(this.iRuleId, 3, false));
        setIRollBack(_is.read(this.iRollBack, 4, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iIsUpdate, "iIsUpdate");
        _ds.display(this.sAppUrl, "sAppUrl");
        _ds.display(this.sFileMd5, "sFileMd5");
        _ds.display(this.iRuleId, "iRuleId");
        _ds.display(this.iRollBack, "iRollBack");
    }

    public String className() {
        return "HUYA.GetDynamicConfigHotFixUpdateInfoRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetDynamicConfigHotFixUpdateInfoRsp";
    }
}
