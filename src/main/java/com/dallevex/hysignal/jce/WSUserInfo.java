/*
 * A JCE struct of nine user fields: uid, anonymous flag, guid, token, tid, sid, group id, group
 * type and app id, under tags 0 to 8. writeTo and readFrom walk the tags in the same order, and
 * equals, hashCode and display cover all nine fields. A new field therefore has to be added to
 * each of these methods, with the next free tag.
 */
package com.dallevex.hysignal.jce;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class WSUserInfo extends JceStruct implements Cloneable {
    public long lUid = 0;
    public boolean bAnonymous = false;
    public String sGuid = "";
    public String sToken = "";
    public long lTid = 0;
    public long lSid = 0;
    public long lGroupId = 0;
    public long lGroupType = 0;
    public String sAppId = "";

    /**
     * The setters store the declared defaults: numbers 0, the anonymous flag false, and empty
     * strings.
     */
    public WSUserInfo() {
        setLUid(lUid);
        setBAnonymous(bAnonymous);
        setSGuid(sGuid);
        setSToken(sToken);
        setLTid(lTid);
        setLSid(lSid);
        setLGroupId(lGroupId);
        setLGroupType(lGroupType);
        setSAppId(sAppId);
    }

    /**
     * The arguments map to tags 0 to 8 in order.
     */
    public WSUserInfo(long lUid, boolean bAnonymous, String sGuid, String sToken, long lTid, long lSid, long lGroupId, long lGroupType, String sAppId) {
        setLUid(lUid);
        setBAnonymous(bAnonymous);
        setSGuid(sGuid);
        setSToken(sToken);
        setLTid(lTid);
        setLSid(lSid);
        setLGroupId(lGroupId);
        setLGroupType(lGroupType);
        setSAppId(sAppId);
    }

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public boolean getBAnonymous() {
        return bAnonymous;
    }

    public void setBAnonymous(boolean bAnonymous) {
        this.bAnonymous = bAnonymous;
    }

    public String getSGuid() {
        return sGuid;
    }

    public void setSGuid(String sGuid) {
        this.sGuid = sGuid;
    }

    public String getSToken() {
        return sToken;
    }

    public void setSToken(String sToken) {
        this.sToken = sToken;
    }

    public long getLTid() {
        return lTid;
    }

    public void setLTid(long lTid) {
        this.lTid = lTid;
    }

    public long getLSid() {
        return lSid;
    }

    public void setLSid(long lSid) {
        this.lSid = lSid;
    }

    public long getLGroupId() {
        return lGroupId;
    }

    public void setLGroupId(long lGroupId) {
        this.lGroupId = lGroupId;
    }

    public long getLGroupType() {
        return lGroupType;
    }

    public void setLGroupType(long lGroupType) {
        this.lGroupType = lGroupType;
    }

    public String getSAppId() {
        return sAppId;
    }

    public void setSAppId(String sAppId) {
        this.sAppId = sAppId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WSUserInfo that = (WSUserInfo) o;

        // All nine fields must match. hashCode mixes the same nine, so equal structs get equal
        // hash codes.
        return (JceUtil.equals(lUid, that.lUid))
                && (JceUtil.equals(bAnonymous, that.bAnonymous))
                && (JceUtil.equals(sGuid, that.sGuid))
                && (JceUtil.equals(sToken, that.sToken))
                && (JceUtil.equals(lTid, that.lTid))
                && (JceUtil.equals(lSid, that.lSid))
                && (JceUtil.equals(lGroupId, that.lGroupId))
                && (JceUtil.equals(lGroupType, that.lGroupType))
                && (JceUtil.equals(sAppId, that.sAppId));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(lUid)
                , JceUtil.hashCode(bAnonymous)
                , JceUtil.hashCode(sGuid)
                , JceUtil.hashCode(sToken)
                , JceUtil.hashCode(lTid)
                , JceUtil.hashCode(lSid)
                , JceUtil.hashCode(lGroupId)
                , JceUtil.hashCode(lGroupType)
                , JceUtil.hashCode(sAppId)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Yields null only if super.clone throws CloneNotSupportedException.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // The numbers and the flag are always written, even at their defaults.
        _os.write(lUid, 0);
        _os.write(bAnonymous, 1);
        // The three strings are skipped when null, so a reader finds tag 2, 3 or 8 missing.
        if (null != sGuid) {
            _os.write(sGuid, 2);
        }
        if (null != sToken) {
            _os.write(sToken, 3);
        }
        _os.write(lTid, 4);
        _os.write(lSid, 5);
        _os.write(lGroupId, 6);
        _os.write(lGroupType, 7);
        if (null != sAppId) {
            _os.write(sAppId, 8);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Each tag is read as optional, in the order writeTo writes them. Swapping two tag numbers
        // here without changing writeTo would mix up the fields.
        setLUid(_is.read(lUid, 0, false));
        setBAnonymous(_is.read(bAnonymous, 1, false));
        setSGuid(_is.readString(2, false));
        setSToken(_is.readString(3, false));
        setLTid(_is.read(lTid, 4, false));
        setLSid(_is.read(lSid, 5, false));
        setLGroupId(_is.read(lGroupId, 6, false));
        setLGroupType(_is.read(lGroupType, 7, false));
        setSAppId(_is.readString(8, false));
    }

    /**
     * The labels match the field names and follow tag order.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lUid, "lUid");
        _ds.display(bAnonymous, "bAnonymous");
        _ds.display(sGuid, "sGuid");
        _ds.display(sToken, "sToken");
        _ds.display(lTid, "lTid");
        _ds.display(lSid, "lSid");
        _ds.display(lGroupId, "lGroupId");
        _ds.display(lGroupType, "lGroupType");
        _ds.display(sAppId, "sAppId");
    }

    public String className() {
        // className gives the short name and fullClassName the package-qualified one.
        return "jce.WSUserInfo";
    }

    public String fullClassName() {
        return "com.dallevex.hysignal.jce.WSUserInfo";
    }
}
