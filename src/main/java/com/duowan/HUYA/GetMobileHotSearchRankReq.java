/*
 * Request for a hot search ranking that carries a user identity at tag 0 and an integer rank type
 * at tag 1. writeTo leaves out tId when it is null but always writes iRankType, so the rank type
 * is sent even at its default of 0. readFrom reads both tags as optional and decodes tId through a
 * UserId template that is created once and shared.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 热搜 请求参数
 */
public final class GetMobileHotSearchRankReq extends JceStruct implements Cloneable {

    public UserId tId;
    /**
     * Defaults to 0. The values it may take are not defined in this class.
     */
    public int iRankType;

    public GetMobileHotSearchRankReq() {
        this.tId = null;
        this.iRankType = 0;
    }

    public GetMobileHotSearchRankReq(UserId tId, int iRankType) {
        this.tId = null;
        this.iRankType = 0;
        this.tId = tId;
        this.iRankType = iRankType;
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public int getIRankType() {
        return this.iRankType;
    }

    public void setIRankType(int iRankType) {
        this.iRankType = iRankType;
    }

    /**
     * Compares tId through JceUtil and iRankType by value, so both fields must match.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetMobileHotSearchRankReq n = (GetMobileHotSearchRankReq) o;
        return JceUtil.equals(this.tId, n.tId) && JceUtil.equals(this.iRankType, n.iRankType);
    }

    /**
     * Returns 0 for every instance, so all requests land in one hash bucket.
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
        Object o = null;
        try {
            o = (GetMobileHotSearchRankReq) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.tId != null) {
            // The cast selects the struct overload of write, so UserId is encoded as a nested
            // struct.
            jceOutputStream.write((JceStruct) this.tId, 0);
        }
        jceOutputStream.write(this.iRankType, 1);
    }

    /**
     * Shared template that tells the stream to decode tag 0 as a UserId. It is created on the
     * first readFrom.
     */
    static UserId cache_tId;

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) jceInputStream.read((JceStruct) cache_tId, 0, false));
        // Passes the current iRankType, which sets the int overload and serves as the fallback
        // when tag 1 is absent.
        setIRankType(jceInputStream.read(this.iRankType, 1, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display((JceStruct) this.tId, "tId");
        jceDisplayer.display(this.iRankType, "iRankType");
    }

    public String className() {
        return "HUYA.GetMobileHotSearchRankReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMobileHotSearchRankReq";
    }
}
