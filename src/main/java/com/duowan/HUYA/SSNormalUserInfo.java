/*
 * Carries a user's basic profile (uid, a second numeric id, nickname, avatar address and a
 * subscription count) as a JCE struct with tagged serialization. writeTo and readFrom use tags 0
 * to 4 in field order, and equals and display cover all five fields. A caller builds one with
 * either constructor or readFrom, then sends it with writeTo.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 普通用户信息
 */
public final class SSNormalUserInfo extends JceStruct implements Cloneable {
    public long lUid = 0L;
    public long lYYId = 0L;
    public String sNick = "";
    public String sAvatarUrl = "";
    public int iSubscribedCount = 0;

    /**
     * Runs each field through its setter with its initializer value, leaving both ids at 0, both
     * strings empty and the count at 0.
     */
    public SSNormalUserInfo() {
        setLUid(0L);
        setLYYId(this.lYYId);
        setSNick(this.sNick);
        setSAvatarUrl(this.sAvatarUrl);
        setISubscribedCount(this.iSubscribedCount);
    }

    /**
     * Strings are stored as given; a null is kept, and writeTo then skips that tag.
     */
    public SSNormalUserInfo(long lUid, long lYYId, String sNick, String sAvatarUrl, int iSubscribedCount) {
        setLUid(lUid);
        setLYYId(lYYId);
        setSNick(sNick);
        setSAvatarUrl(sAvatarUrl);
        setISubscribedCount(iSubscribedCount);
    }

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public long getLYYId() {
        return lYYId;
    }

    public void setLYYId(long lYYId) {
        this.lYYId = lYYId;
    }

    public String getSNick() {
        return sNick;
    }

    public void setSNick(String sNick) {
        this.sNick = sNick;
    }

    public String getSAvatarUrl() {
        return sAvatarUrl;
    }

    public void setSAvatarUrl(String sAvatarUrl) {
        this.sAvatarUrl = sAvatarUrl;
    }

    public int getISubscribedCount() {
        return iSubscribedCount;
    }

    public void setISubscribedCount(int iSubscribedCount) {
        this.iSubscribedCount = iSubscribedCount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SSNormalUserInfo that = (SSNormalUserInfo) o;

        // Two users are equal only when all five fields match: both ids, nickname, avatar address
        // and count.
        return (JceUtil.equals(this.lUid, that.lUid)) && (JceUtil.equals(this.lYYId, that.lYYId)) && (JceUtil.equals(this.sNick, that.sNick)) && (JceUtil.equals(this.sAvatarUrl, that.sAvatarUrl)) && (JceUtil.equals(this.iSubscribedCount, that.iSubscribedCount));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone makes a field-by-field copy, so the strings stay shared with the
            // original.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tag numbers follow field order (uid 0, second id 1, nick 2, avatar 3, count 4), and
        // readFrom must use the same numbers to read the stream back.
        _os.write(this.lUid, 0);
        _os.write(this.lYYId, 1);
        if (null != this.sNick) {
            _os.write(this.sNick, 2);
        }
        if (null != this.sAvatarUrl) {
            _os.write(this.sAvatarUrl, 3);
        }
        _os.write(this.iSubscribedCount, 4);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // All reads are optional; each numeric read passes the field's current value as the
        // fallback when its tag is absent, so reading into a fresh instance leaves 0 there.
        this.setLUid(_is.read(this.lUid, 0, false));
        this.setLYYId(_is.read(this.lYYId, 1, false));
        this.setSNick(_is.readString(2, false));
        this.setSAvatarUrl(_is.readString(3, false));
        this.setISubscribedCount(_is.read(this.iSubscribedCount, 4, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Appends each field with its name to the builder at the given level, in the same order as
        // the tags.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lUid, "lUid");
        _ds.display(this.lYYId, "lYYId");
        _ds.display(this.sNick, "sNick");
        _ds.display(this.sAvatarUrl, "sAvatarUrl");
        _ds.display(this.iSubscribedCount, "iSubscribedCount");
    }

    public String className() {
        return "HUYA.SSNormalUserInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SSNormalUserInfo";
    }
}
