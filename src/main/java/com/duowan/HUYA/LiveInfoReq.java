/*
 * Request built from a UserId struct and two long ids, lLiveId and lUid, encoded as JCE tags 0 to
 * 2. writeTo skips a null tId. readFrom decodes tag 0 through a static UserId prototype that is
 * created lazily and shared by all instances, and the longs fall back to their current values when
 * their tags are absent.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class LiveInfoReq extends JceStruct implements Cloneable {

    public UserId tId = null;
    public long lLiveId = 0;
    public long lUid = 0;

    public LiveInfoReq() {
    }

    public LiveInfoReq(UserId tId, long lLiveId, long lUid) {
        this.tId = tId;
        this.lLiveId = lLiveId;
        this.lUid = lUid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LiveInfoReq that = (LiveInfoReq) o;
        // Equal only when tId, lLiveId and lUid all match, with tId compared through JceUtil.
        return JceUtil.equals(this.tId, that.tId) &&
                JceUtil.equals(this.lLiveId, that.lLiveId) &&
                JceUtil.equals(this.lUid, that.lUid);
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
            // The shallow copy shares the tId object with the original; null is returned if
            // cloning is refused.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * Prototype that tells the stream to decode tag 0 as a UserId; it is built on the first
     * readFrom.
     */
    static UserId cache_tId;

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null tId is written as an absent tag 0 rather than as an empty struct.
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        _os.write(this.lLiveId, 1);
        _os.write(this.lUid, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        this.lLiveId = _is.read(this.lLiveId, 1, false);
        this.lUid = _is.read(this.lUid, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.lLiveId, "lLiveId");
        _ds.display(this.lUid, "lUid");
    }

    public String className() {
        return "HUYA.LiveInfoReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LiveInfoReq";
    }
}
