/*
 * Request with one UserId field, serialized at JCE tag 0 by writeTo and decoded back by readFrom.
 * A null tId is left out of the output, and readFrom uses a lazily built static UserId template to
 * decode the field. equals and hashCode rest on tId alone.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetTVSpecialHomePageVideoReq extends JceStruct implements Cloneable {
    /**
     * Built on the first readFrom and then reused by all instances. It tells the stream the struct
     * type at tag 0.
     */
    static UserId cache_tId;
    public UserId tId = null;

    public GetTVSpecialHomePageVideoReq() {
        setTId(this.tId);
    }

    public GetTVSpecialHomePageVideoReq(UserId userId) {
        setTId(userId);
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId userId) {
        this.tId = userId;
    }

    /**
     * Two requests are equal only when they are the same class and their tId values compare equal
     * through JceUtil.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return JceUtil.equals(this.tId, ((GetTVSpecialHomePageVideoReq) obj).tId);
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[]{Integer.valueOf(JceUtil.hashCode(this.tId))});
    }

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

    public void display(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).display(this.tId, "tId");
    }

    /**
     * Short name, without the Java package prefix that fullClassName includes.
     */
    public String className() {
        return "HUYA.GetTVSpecialHomePageVideoReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetTVSpecialHomePageVideoReq";
    }
}
