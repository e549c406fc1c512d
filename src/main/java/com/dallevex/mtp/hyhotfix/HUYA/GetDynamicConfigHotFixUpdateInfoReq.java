/*
 * Defines a request message in the JCE tag format that carries a UserId and a map from strings to
 * strings. writeTo writes tId at tag 0 and the map at tag 1, and readFrom reads them back at the
 * same tags. Both fields are optional on read and are skipped on write when null. Two static
 * prototype objects tell the input stream which types to decode. They are created on the first
 * read and shared by every instance afterward. display and equals work on the same two fields.
 */
package com.dallevex.mtp.hyhotfix.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;
import com.duowan.HUYA.UserId;

import java.util.HashMap;
import java.util.Map;

public final class GetDynamicConfigHotFixUpdateInfoReq extends JceStruct implements Cloneable {

    // Prototype instances that tell JceInputStream which types to read.
    public static UserId cacheTId = null;

    /**
     * Shared by all instances and filled once by readFrom with a single String-to-String entry, so
     * the stream learns the key and value types of the map at tag 1.
     */
    public static Map<String, String> cacheMSystemMobileInfo = null;

    public Map<String, String> mSystemMobileInfo = null;

    public UserId tId = null;

    public GetDynamicConfigHotFixUpdateInfoReq() {
        this.tId = null;
        this.mSystemMobileInfo = null;
        this.tId = this.tId;
        this.mSystemMobileInfo = this.mSystemMobileInfo;
    }

    public GetDynamicConfigHotFixUpdateInfoReq(UserId tId, Map<String, String> mSystemMobileInfo) {
        this.tId = null;
        this.mSystemMobileInfo = null;
        this.tId = tId;
        this.mSystemMobileInfo = mSystemMobileInfo;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.mSystemMobileInfo, "mSystemMobileInfo");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires exactly this class, so any other JceStruct compares unequal.
        if (obj == null || GetDynamicConfigHotFixUpdateInfoReq.class != obj.getClass()) {
            return false;
        }
        GetDynamicConfigHotFixUpdateInfoReq getDynamicConfigHotFixUpdateInfoReq = (GetDynamicConfigHotFixUpdateInfoReq) obj;
        // Each field is compared through JceUtil.equals, and both must match for the result to be
        // true.
        boolean sameUserId = JceUtil.equals(this.tId, getDynamicConfigHotFixUpdateInfoReq.tId);
        boolean sameSystemMobileInfo = JceUtil.equals(this.mSystemMobileInfo, getDynamicConfigHotFixUpdateInfoReq.mSystemMobileInfo);
        if (sameUserId && sameSystemMobileInfo) {
            return true;
        }
        return false;
    }

    public Map<String, String> getMSystemMobileInfo() {
        return this.mSystemMobileInfo;
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Created only on the first read; later reads reuse the same prototype.
        if (cacheTId == null) {
            cacheTId = new UserId();
        }
        // Passing false marks tag 0 as optional, so a stream without it does not make the read
        // fail.
        setTId((UserId) jceInputStream.read(cacheTId, 0, false));
        if (cacheMSystemMobileInfo == null) {
            cacheMSystemMobileInfo = new HashMap<>();
            cacheMSystemMobileInfo.put("", "");
        }
        setMSystemMobileInfo(jceInputStream.read(cacheMSystemMobileInfo, 1, false));
    }

    public void setMSystemMobileInfo(Map<String, String> mSystemMobileInfo) {
        this.mSystemMobileInfo = mSystemMobileInfo;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // A null field is left out of the stream, so readFrom finds no value at that tag.
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        if (this.mSystemMobileInfo != null) {
            jceOutputStream.write(this.mSystemMobileInfo, 1);
        }
    }
}
