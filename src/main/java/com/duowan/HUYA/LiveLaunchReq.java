/*
 * Bundles a user id, a live user base and a domain-support flag, and converts them to and from Jce
 * tags 0 to 2. Object fields are nested Jce structs that are read back through static sample
 * instances, which every LiveLaunchReq shares.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 用户开播请求消息
 */
public final class LiveLaunchReq extends JceStruct implements Cloneable {

    public UserId tId = null;

    public LiveUserbase tLiveUB = null;

    public boolean bSupportDomain = false;

    public LiveLaunchReq() {
        setTId(this.tId);
        setTLiveUB(this.tLiveUB);
        setBSupportDomain(this.bSupportDomain);
    }

    public LiveLaunchReq(UserId tId, LiveUserbase tLiveUB, boolean bSupportDomain) {
        setTId(tId);
        setTLiveUB(tLiveUB);
        setBSupportDomain(bSupportDomain);
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ignored) {
            //should not happen
        }
        return o;
    }

    /**
     * The two struct fields are written only when non-null, so absent ones leave tags 0 and 1 out
     * of the stream. The boolean is always written.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.tId)
            _os.write(tId, 0);
        if (null != this.tLiveUB)
            _os.write(tLiveUB, 1);
        _os.write(bSupportDomain, 2);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(tLiveUB, "tLiveUB");
        _ds.display(bSupportDomain, "bSupportDomain");
    }

    /**
     * Requires the exact class and then compares all three fields through JceUtil.equals.
     */
    public boolean equals(Object _o) {
        if (this == _o) return true;
        if (_o == null || LiveLaunchReq.class != _o.getClass())
            return false;

        LiveLaunchReq t = (LiveLaunchReq) _o;
        if (!JceUtil.equals(tId, t.tId)) return false;
        if (!JceUtil.equals(tLiveUB, t.tLiveUB)) return false;
        if (!JceUtil.equals(bSupportDomain, t.bSupportDomain)) return false;

        return true;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Each static sample is created once, on first use, and passed to read so Jce knows which
     * struct type to decode for that tag.
     */
    public void readFrom(JceInputStream _is) {
        if (null == defaultUserId) {
            defaultUserId = new UserId();
        }
        setTId((UserId) _is.read(defaultUserId, 0, false));
        if (null == defaultLiveUserbase) {
            defaultLiveUserbase = new LiveUserbase();
        }
        setTLiveUB((LiveUserbase) _is.read(defaultLiveUserbase, 1, false));
        // An absent tag 2 keeps the current bSupportDomain value, which is false after the default
        // constructor.
        setBSupportDomain(_is.read(bSupportDomain, 2, false));
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public void setTLiveUB(LiveUserbase tLiveUB) {
        this.tLiveUB = tLiveUB;
    }

    public void setBSupportDomain(boolean bSupportDomain) {
        this.bSupportDomain = bSupportDomain;
    }

    static public UserId defaultUserId;

    static public LiveUserbase defaultLiveUserbase;

}
