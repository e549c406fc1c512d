/*
 * Holds one record of ten fields, each with a getter and setter, and serializes them to JCE tags 0
 * through 9 in declaration order. Both constructors set every field through the setters. equals
 * compares all ten fields. readFrom restores ints and longs with their current values as fallback,
 * and it takes the two strings from readString directly.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetVideoListDetItem extends JceStruct implements Cloneable {

    public int iTermType = 0;
    public long lUid = 0;
    public long lPid = 0;
    public long lTid = 0;
    public long lSid = 0;
    public int iGetType = 0;
    public int iRetCode = 0;
    public String sError = "";
    public String sVersion = "";
    public int mobileNetType = 0;

    /**
     * Passes each field's own initial value back through its setter, so a new instance keeps 0 for
     * every number and empty strings for sError and sVersion.
     */
    public GetVideoListDetItem() {
        setITermType(iTermType);
        setLUid(lUid);
        setLPid(lPid);
        setLTid(lTid);
        setLSid(lSid);
        setIGetType(iGetType);
        setIRetCode(iRetCode);
        setSError(sError);
        setSVersion(sVersion);
        setMobileNetType(mobileNetType);
    }

    /**
     * Stores the arguments as given. Null strings are accepted here and are skipped later by
     * writeTo.
     */
    public GetVideoListDetItem(int iTermType, long lUid, long lPid, long lTid, long lSid, int iGetType, int iRetCode, String sError, String sVersion, int mobileNetType) {
        setITermType(iTermType);
        setLUid(lUid);
        setLPid(lPid);
        setLTid(lTid);
        setLSid(lSid);
        setIGetType(iGetType);
        setIRetCode(iRetCode);
        setSError(sError);
        setSVersion(sVersion);
        setMobileNetType(mobileNetType);
    }

    public int getITermType() {
        return iTermType;
    }

    public void setITermType(int _iTermType) {
        this.iTermType = _iTermType;
    }

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long _lUid) {
        this.lUid = _lUid;
    }

    public long getLPid() {
        return lPid;
    }

    public void setLPid(long _lPid) {
        this.lPid = _lPid;
    }

    public long getLTid() {
        return lTid;
    }

    public void setLTid(long _lTid) {
        this.lTid = _lTid;
    }

    public long getLSid() {
        return lSid;
    }

    public void setLSid(long _lSid) {
        this.lSid = _lSid;
    }

    public int getIGetType() {
        return iGetType;
    }

    public void setIGetType(int _iGetType) {
        this.iGetType = _iGetType;
    }

    public int getIRetCode() {
        return iRetCode;
    }

    public void setIRetCode(int _iRetCode) {
        this.iRetCode = _iRetCode;
    }

    public String getSError() {
        return sError;
    }

    public void setSError(String _sError) {
        this.sError = _sError;
    }

    public String getSVersion() {
        return sVersion;
    }

    public void setSVersion(String _sVersion) {
        this.sVersion = _sVersion;
    }

    public int getMobileNetType() {
        return mobileNetType;
    }

    public void setMobileNetType(int _mobileNetType) {
        this.mobileNetType = _mobileNetType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetVideoListDetItem that = (GetVideoListDetItem) o;
        // Compares all ten fields, so two items that differ only in sVersion, for example an empty
        // string against a set version, are not equal.
        return JceUtil.equals(this.iTermType, that.iTermType) &&
                JceUtil.equals(this.lUid, that.lUid) &&
                JceUtil.equals(this.lPid, that.lPid) &&
                JceUtil.equals(this.lTid, that.lTid) &&
                JceUtil.equals(this.lSid, that.lSid) &&
                JceUtil.equals(this.iGetType, that.iGetType) &&
                JceUtil.equals(this.iRetCode, that.iRetCode) &&
                JceUtil.equals(this.sError, that.sError) &&
                JceUtil.equals(this.sVersion, that.sVersion) &&
                JceUtil.equals(this.mobileNetType, that.mobileNetType);
    }

    @Override
    public int hashCode() {
        // Every call prints a stack trace and returns 0, whatever the field values.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Every field is a primitive or an immutable String, so the shallow copy from
            // Object.clone shares no mutable state with the original.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iTermType, 0);
        _os.write(this.lUid, 1);
        _os.write(this.lPid, 2);
        _os.write(this.lTid, 3);
        _os.write(this.lSid, 4);
        _os.write(this.iGetType, 5);
        _os.write(this.iRetCode, 6);
        // Null strings are skipped, so tags 7 or 8 may be missing while tag 9 still follows.
        // readFrom matches fields by tag number, not by position.
        if (this.sError != null) {
            _os.write(this.sError, 7);
        }
        if (this.sVersion != null) {
            _os.write(this.sVersion, 8);
        }
        _os.write(this.mobileNetType, 9);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Reads follow tags 0 to 9 and pass each current value as the default. For example, if tag
        // 5 is absent, iGetType keeps the value it had before the call.
        this.iTermType = _is.read(this.iTermType, 0, false);
        this.lUid = _is.read(this.lUid, 1, false);
        this.lPid = _is.read(this.lPid, 2, false);
        this.lTid = _is.read(this.lTid, 3, false);
        this.lSid = _is.read(this.lSid, 4, false);
        this.iGetType = _is.read(this.iGetType, 5, false);
        this.iRetCode = _is.read(this.iRetCode, 6, false);
        // Strings are read by tag alone, with no current-value fallback, so sError becomes
        // whatever readString returns even when tag 7 is missing.
        this.sError = _is.readString(7, false);
        this.sVersion = _is.readString(8, false);
        this.mobileNetType = _is.read(this.mobileNetType, 9, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Prints the fields in tag order, each under its field name, at the given indent level.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iTermType, "iTermType");
        _ds.display(this.lUid, "lUid");
        _ds.display(this.lPid, "lPid");
        _ds.display(this.lTid, "lTid");
        _ds.display(this.lSid, "lSid");
        _ds.display(this.iGetType, "iGetType");
        _ds.display(this.iRetCode, "iRetCode");
        _ds.display(this.sError, "sError");
        _ds.display(this.sVersion, "sVersion");
        _ds.display(this.mobileNetType, "mobileNetType");
    }

    public String className() {
        return "HUYA.GetVideoListDetItem";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetVideoListDetItem";
    }
}
