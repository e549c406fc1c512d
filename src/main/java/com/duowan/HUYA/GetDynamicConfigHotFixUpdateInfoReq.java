/*
 * Holds a request made of a UserId and a string-to-string map, and converts it to and from the Jce
 * tagged binary format. writeTo emits tId at tag 0 and mSystemMobileInfo at tag 1, and skips
 * either one when it is null. readFrom reads the same two tags back through static template
 * objects, which are created on first use and shared by all instances. equals compares both
 * fields, while hashCode returns 0 for every instance.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class GetDynamicConfigHotFixUpdateInfoReq extends JceStruct implements Cloneable {
    /**
     * Static templates passed to JceInputStream.read so it knows which type to decode at each tag.
     * readFrom creates them lazily, and every instance of the class shares them.
     */
    static UserId cache_tId;
    static Map<String, String> cache_mSystemMobileInfo;

    public UserId tId;
    public Map<String, String> mSystemMobileInfo;

    public GetDynamicConfigHotFixUpdateInfoReq() {
        this.tId = null;
        this.mSystemMobileInfo = null;
    }

    /**
     * Stores the given references as they are. A null argument leaves that field null, and writeTo
     * then leaves its tag out.
     */
    public GetDynamicConfigHotFixUpdateInfoReq(UserId tId, Map<String, String> mSystemMobileInfo) {
        this.tId = null;
        this.mSystemMobileInfo = null;
        this.tId = tId;
        this.mSystemMobileInfo = mSystemMobileInfo;
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public Map<String, String> getMSystemMobileInfo() {
        return this.mSystemMobileInfo;
    }

    public void setMSystemMobileInfo(Map<String, String> mSystemMobileInfo) {
        this.mSystemMobileInfo = mSystemMobileInfo;
    }

    @Override
    public boolean equals(Object pObj) {
        if (this == pObj) {
            return true;
        }
        if (pObj == null || getClass() != pObj.getClass()) {
            return false;
        }
        GetDynamicConfigHotFixUpdateInfoReq tmp = (GetDynamicConfigHotFixUpdateInfoReq) pObj;
        return (JceUtil.equals(this.tId, tmp.tId) && JceUtil.equals(this.mSystemMobileInfo, tmp.mSystemMobileInfo));
    }

    @Override
    public int hashCode() {
        try {
            // Throws and immediately catches, so each call prints a stack trace. The method always
            // returns 0, so all instances share one hash code.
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
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            return o;
        }
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        if (this.mSystemMobileInfo != null) {
            _os.write(this.mSystemMobileInfo, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) _is.read(cache_tId, 0, false));
        if (cache_mSystemMobileInfo == null) {
            cache_mSystemMobileInfo = new HashMap();
            // The single String entry gives the reader a sample of the key and value types it
            // should decode for tag 1.
            cache_mSystemMobileInfo.put("", "");
        }
        setMSystemMobileInfo((Map) _is.read(cache_mSystemMobileInfo, 1, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.mSystemMobileInfo, "mSystemMobileInfo");
    }

    public String className() {
        return "HUYA.GetDynamicConfigHotFixUpdateInfoReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetDynamicConfigHotFixUpdateInfoReq";
    }
}
