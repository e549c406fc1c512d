/*
 * Holds one record of ten fields (three ints, four longs and three strings) and converts it to and
 * from the Jce tagged format, using tags 0 to 9 in declaration order. writeTo always emits the
 * primitive fields and omits any string that is null. readFrom reads every tag as optional and
 * stores each result through its setter. equals compares all ten fields with JceUtil.equals,
 * hashCode returns 0 for every instance, and display prints the fields in the same tag order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetLivingInfoDetItem extends JceStruct implements Cloneable {
    public int iTermType;
    public long lUid;
    public long lPid;
    public long lTid;
    public long lSid;
    public String sGetType;
    public int iConsume;
    public String sVersion;
    public int iRetCode;
    public String sError;

    /**
     * Sets every number to 0 and every string to the empty string, so an object built this way
     * writes all ten tags.
     */
    public GetLivingInfoDetItem() {
        this.iTermType = 0;
        this.lUid = 0L;
        this.lPid = 0L;
        this.lTid = 0L;
        this.lSid = 0L;
        this.sGetType = "";
        this.iConsume = 0;
        this.sVersion = "";
        this.iRetCode = 0;
        this.sError = "";
    }

    /**
     * Arguments are stored without checks, after the fields are first set to their defaults. A
     * null string passed here stays null and is later omitted by writeTo.
     */
    public GetLivingInfoDetItem(int iTermType, long lUid, long lPid, long lTid, long lSid, String sGetType, int iConsume, String sVersion, int iRetCode, String sError) {
        this.iTermType = 0;
        this.lUid = 0L;
        this.lPid = 0L;
        this.lTid = 0L;
        this.lSid = 0L;
        this.sGetType = "";
        this.iConsume = 0;
        this.sVersion = "";
        this.iRetCode = 0;
        this.sError = "";
        this.iTermType = iTermType;
        this.lUid = lUid;
        this.lPid = lPid;
        this.lTid = lTid;
        this.lSid = lSid;
        this.sGetType = sGetType;
        this.iConsume = iConsume;
        this.sVersion = sVersion;
        this.iRetCode = iRetCode;
        this.sError = sError;
    }

    public int getITermType() {
        return this.iTermType;
    }

    public void setITermType(int iTermType) {
        this.iTermType = iTermType;
    }

    public long getLUid() {
        return this.lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public long getLPid() {
        return this.lPid;
    }

    public void setLPid(long lPid) {
        this.lPid = lPid;
    }

    public long getLTid() {
        return this.lTid;
    }

    public void setLTid(long lTid) {
        this.lTid = lTid;
    }

    public long getLSid() {
        return this.lSid;
    }

    public void setLSid(long lSid) {
        this.lSid = lSid;
    }

    public String getSGetType() {
        return this.sGetType;
    }

    public void setSGetType(String sGetType) {
        this.sGetType = sGetType;
    }

    public int getIConsume() {
        return this.iConsume;
    }

    public void setIConsume(int iConsume) {
        this.iConsume = iConsume;
    }

    public String getSVersion() {
        return this.sVersion;
    }

    public void setSVersion(String sVersion) {
        this.sVersion = sVersion;
    }

    public int getIRetCode() {
        return this.iRetCode;
    }

    public void setIRetCode(int iRetCode) {
        this.iRetCode = iRetCode;
    }

    public String getSError() {
        return this.sError;
    }

    public void setSError(String sError) {
        this.sError = sError;
    }

    @Override // java.lang.Object
    public boolean equals(Object pObj) {
        if (this == pObj) {
            return true;
        }
        if (pObj == null || getClass() != pObj.getClass()) {
            return false;
        }
        GetLivingInfoDetItem tmp = (GetLivingInfoDetItem) pObj;
        // Compares all ten fields in tag order and stops at the first mismatch, because the &&
        // chain short-circuits.
        return JceUtil.equals(this.iTermType, tmp.iTermType) && JceUtil.equals(this.lUid, tmp.lUid) && JceUtil.equals(this.lPid, tmp.lPid) && JceUtil.equals(this.lTid, tmp.lTid) && JceUtil.equals(this.lSid, tmp.lSid) && JceUtil.equals(this.sGetType, tmp.sGetType) && JceUtil.equals(this.iConsume, tmp.iConsume) && JceUtil.equals(this.sVersion, tmp.sVersion) && JceUtil.equals(this.iRetCode, tmp.iRetCode) && JceUtil.equals(this.sError, tmp.sError);
    }

    @Override // java.lang.Object
    public int hashCode() {
        try {
            // Throws and catches at once, so a stack trace is printed, then returns 0. All
            // instances therefore share one hash code, and only equals tells them apart.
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
            // Returns whatever super.clone() produces, or null when it throws
            // CloneNotSupportedException.
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            return o;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iTermType, 0);
        _os.write(this.lUid, 1);
        _os.write(this.lPid, 2);
        _os.write(this.lTid, 3);
        _os.write(this.lSid, 4);
        // Tag 5 is written only for a non-null string. For example, if sGetType and sError are
        // null, the stream holds tags 0 to 4 and 6 to 8.
        if (this.sGetType != null) {
            _os.write(this.sGetType, 5);
        }
        _os.write(this.iConsume, 6);
        if (this.sVersion != null) {
            _os.write(this.sVersion, 7);
        }
        _os.write(this.iRetCode, 8);
        if (this.sError != null) {
            _os.write(this.sError, 9);
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // Each primitive read passes the current field value as its fallback, so a tag missing
        // from the stream leaves that field as it was. String tags 5, 7 and 9 go through
        // readString instead.
        setITermType(_is.read(this.iTermType, 0, false));
        setLUid(_is.read(this.lUid, 1, false));
        setLPid(_is.read(this.lPid, 2, false));
        setLTid(_is.read(this.lTid, 3, false));
        setLSid(_is.read(this.lSid, 4, false));
        setSGetType(_is.readString(5, false));
        setIConsume(_is.read(this.iConsume, 6, false));
        setSVersion(_is.readString(7, false));
        setIRetCode(_is.read(this.iRetCode, 8, false));
        setSError(_is.readString(9, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        // Field names are passed as labels, so the output lists each value next to its name at the
        // given level.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iTermType, "iTermType");
        _ds.display(this.lUid, "lUid");
        _ds.display(this.lPid, "lPid");
        _ds.display(this.lTid, "lTid");
        _ds.display(this.lSid, "lSid");
        _ds.display(this.sGetType, "sGetType");
        _ds.display(this.iConsume, "iConsume");
        _ds.display(this.sVersion, "sVersion");
        _ds.display(this.iRetCode, "iRetCode");
        _ds.display(this.sError, "sError");
    }

    public String className() {
        return "HUYA.GetLivingInfoDetItem";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetLivingInfoDetItem";
    }
}
