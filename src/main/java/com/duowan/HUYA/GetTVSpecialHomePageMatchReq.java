/*
 * Request holding only a UserId, sent as a single JCE field at tag 0. writeTo skips it when tId is
 * null, and readFrom decodes it using a static UserId template built on first use. equals,
 * hashCode and display all work on that one field.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetTVSpecialHomePageMatchReq extends JceStruct implements Cloneable {
    /**
     * Type template for readFrom, shared by all instances and created lazily on the first read.
     */
    static UserId cache_tId;
    public UserId tId = null;

    public GetTVSpecialHomePageMatchReq() {
        setTId(this.tId);
    }

    public GetTVSpecialHomePageMatchReq(UserId userId) {
        setTId(userId);
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId userId) {
        this.tId = userId;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return JceUtil.equals(this.tId, ((GetTVSpecialHomePageMatchReq) obj).tId);
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[]{Integer.valueOf(JceUtil.hashCode(this.tId))});
    }

    /**
     * Returns a shallow copy, so the clone and the original refer to the same UserId object.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
    }

    /**
     * Appends tId, labelled "tId", to sb at the given indentation level through a JceDisplayer.
     */
    public void display(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).display(this.tId, "tId");
    }

    public String className() {
        return "HUYA.GetTVSpecialHomePageMatchReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetTVSpecialHomePageMatchReq";
    }
}
