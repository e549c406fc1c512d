/*
 * Defines a JCE request that carries a user identity object and a numeric user id. writeTo puts
 * the identity at tag 0 only when it is set and always puts lUid at tag 1. readFrom reads the same
 * tags as optional, so both sides must agree on these numbers.
 */
package com.dallevex.nftv.protocol;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetUserProfileReq extends JceStruct implements Cloneable {
    /**
     * Shared by every instance and created on the first readFrom; it only serves as the type
     * template handed to the stream reader for tag 0.
     */
    static UserId cache_tId;
    public UserId tId = null;
    public long lUid = 0;

    public GetUserProfileReq() {

    }

    public GetUserProfileReq(UserId tId, long lUid) {
        this.tId = tId;
        this.lUid = lUid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }

        GetUserProfileReq other = (GetUserProfileReq) o;
        // Compares field by field, so two distinct requests with equal identity objects and the
        // same lUid are equal.
        return (JceUtil.equals(tId, other.tId) && JceUtil.equals(lUid, other.lUid));
    }

    @Override
    public int hashCode() {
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
            // Object.clone copies the fields directly, so the clone refers to the same tId object
            // as the original.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        _os.write(this.lUid, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        this.lUid = _is.read(this.lUid, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.lUid, "lUid");
    }

    public String className() {
        return "HUYA.GetUserProfileReq";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.GetUserProfileReq";
    }
}
