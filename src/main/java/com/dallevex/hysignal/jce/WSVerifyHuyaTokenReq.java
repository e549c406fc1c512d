/*
 * Carries tId, sAppSrc and bAutoRegisterUid as one JCE struct, and converts it to and from the
 * tagged binary form at tags 0, 1 and 2. writeTo and readFrom must use the same tag numbers,
 * because the tag, not the field order, ties each value to its field. equals, hashCode, clone and
 * display all cover the same three fields, so any new field has to be added to each of them.
 */
package com.dallevex.hysignal.jce;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class WSVerifyHuyaTokenReq extends JceStruct implements Cloneable {
    public UserId tId = null;
    public String sAppSrc = "";
    public int bAutoRegisterUid = 0;

    /**
     * Template for decoding tag 0, shared by all instances; readFrom creates it on first use and
     * reuses it afterwards.
     */
    static UserId cache_tId;

    /**
     * The setters reassign the declared defaults, so a new instance has tId null, sAppSrc empty
     * and bAutoRegisterUid 0.
     */
    public WSVerifyHuyaTokenReq() {
        setTId(tId);
        setSAppSrc(sAppSrc);
        setBAutoRegisterUid(bAutoRegisterUid);
    }

    public WSVerifyHuyaTokenReq(UserId tId, String sAppSrc, int bAutoRegisterUid) {
        setTId(tId);
        setSAppSrc(sAppSrc);
        setBAutoRegisterUid(bAutoRegisterUid);
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public String getSAppSrc() {
        return sAppSrc;
    }

    public void setSAppSrc(String sAppSrc) {
        this.sAppSrc = sAppSrc;
    }

    public int getBAutoRegisterUid() {
        return bAutoRegisterUid;
    }

    public void setBAutoRegisterUid(int bAutoRegisterUid) {
        this.bAutoRegisterUid = bAutoRegisterUid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance never equals
        // this one.
        if (o == null || getClass() != o.getClass()) return false;

        WSVerifyHuyaTokenReq that = (WSVerifyHuyaTokenReq) o;

        return (JceUtil.equals(tId, that.tId))
                && (JceUtil.equals(sAppSrc, that.sAppSrc))
                && (JceUtil.equals(bAutoRegisterUid, that.bAutoRegisterUid));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(tId)
                , JceUtil.hashCode(sAppSrc)
                , JceUtil.hashCode(bAutoRegisterUid)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone copies field references, so the clone shares the same UserId as the
            // original.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // Null object fields are skipped, which leaves their tags absent; tag 2 is always written,
        // since an int cannot be null.
        if (null != tId) {
            _os.write(tId, 0);
        }
        if (null != sAppSrc) {
            _os.write(sAppSrc, 1);
        }
        _os.write(bAutoRegisterUid, 2);
    }

    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        // With isRequire false, a missing tag does not throw.
        setTId((UserId) _is.read(cache_tId, 0, false));
        setSAppSrc(_is.readString(1, false));
        // Passing bAutoRegisterUid as the default keeps its current value when tag 2 is absent.
        setBAutoRegisterUid(_is.read(bAutoRegisterUid, 2, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(sAppSrc, "sAppSrc");
        _ds.display(bAutoRegisterUid, "bAutoRegisterUid");
    }

    public String className() {
        return "jce.WSVerifyHuyaTokenReq";
    }

    public String fullClassName() {
        return "com.dallevex.hysignal.jce.WSVerifyHuyaTokenReq";
    }
}
