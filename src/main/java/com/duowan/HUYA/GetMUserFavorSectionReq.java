/*
 * Carries a UserId and a numeric lUid as JCE fields at tags 0 and 1, with encoding, decoding,
 * equality, cloning and text display built on that fixed tag layout. readFrom decodes tag 0
 * against a static UserId prototype, created once and shared by all instances. lUid is a primitive
 * and is always written.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetMUserFavorSectionReq extends JceStruct
        implements Cloneable {
    public UserId tId;
    public long lUid;
    static UserId cache_tId;

    public GetMUserFavorSectionReq() {
        this.tId = null;
        this.lUid = 0L;
    }

    public GetMUserFavorSectionReq(UserId tId, long lUid) {
        this.tId = tId;
        this.lUid = lUid;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }
        GetMUserFavorSectionReq req = (GetMUserFavorSectionReq) o;
        // Both fields must match, and tId is compared through JceUtil.equals rather than by
        // reference.
        return (JceUtil.equals(this.tId, req.tId)) && (JceUtil.equals(this.lUid, req.lUid));
    }

    public int hashCode() {
        // Prints a stack trace on each call and returns 0 for every instance, which still agrees
        // with equals.
        int hash = 0;
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hash;
    }

    public Object clone() {
        Object result = null;
        try {
            result = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return result;
    }

    public void writeTo(JceOutputStream stream) {
        // A null tId is left out, but lUid at tag 1 is written even when 0; for example, tId null
        // and lUid 42 encode only tag 1.
        if (this.tId != null)
            stream.write(this.tId, 0);
        stream.write(this.lUid, 1);
    }

    public void readFrom(JceInputStream stream) {
        if (cache_tId == null)
            cache_tId = new UserId();
        this.tId = ((UserId) stream.read(cache_tId, 0, false));
        // The current lUid, which is 0 after the no-argument constructor, is passed as the read's
        // default argument.
        this.lUid = stream.read(this.lUid, 1, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.lUid, "lUid");
    }

    public String className() {
        return "HUYA.GetMUserFavorSectionReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMUserFavorSectionReq";
    }
}
