/*
 * Holds a request that carries a user identity struct and a uid, and encodes it in the Jce tagged
 * format with tId under tag 0 and lUid under tag 1. readFrom reads the same two tags in the same
 * order, using a static prototype shared by all instances for the nested struct, and display
 * prints both fields by name.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class PresenterActivityReq extends JceStruct implements Cloneable {
    public UserId tId = null;
    public long lUid = 0;

    public PresenterActivityReq() {
        setTId(this.tId);
        setLUid(this.lUid);
    }

    public PresenterActivityReq(UserId tId, long lUid) {
        setTId(tId);
        setLUid(lUid);
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public long getLUid() {
        return this.lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    /**
     * Equal only for exactly this class with tId and lUid both matching under JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PresenterActivityReq t = (PresenterActivityReq) o;
        if (JceUtil.equals(this.tId, t.tId) && JceUtil.equals(this.lUid, t.lUid)) {
            return true;
        }
        return false;
    }

    /**
     * Prints a stack trace and returns 0 on every call, so all requests share one hash code even
     * though equals compares their fields.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * tId is written only when non-null, while lUid is always written, even when it is 0.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.tId != null) {
            _os.write((JceStruct) this.tId, 0);
        }
        _os.write(this.lUid, 1);
    }

    static UserId cache_tId;

    /**
     * Both tags are optional; a missing tag 1 leaves lUid at its current value, because that value
     * is passed in as the default.
     */
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) _is.read((JceStruct) cache_tId, 0, false));
        setLUid(_is.read(this.lUid, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display((JceStruct) this.tId, "tId");
        _ds.display(this.lUid, "lUid");
    }

    public String className() {
        return "HUYA.PresenterActivityReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PresenterActivityReq";
    }
}
