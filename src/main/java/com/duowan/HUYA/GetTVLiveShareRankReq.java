/*
 * Holds a user id, a game id and a page number as a JCE struct for encoding and decoding, with no
 * Parcel support. writeTo emits tId under tag 0 only when it is non-null, and writes both ints
 * under tags 1 and 2 unconditionally. readFrom reads the same tags, with each of them optional.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetTVLiveShareRankReq extends JceStruct implements Cloneable {

    public UserId tId = null;
    public int iGameId = 0;
    public int iPageNum = 0;

    public GetTVLiveShareRankReq() {
        setTId(this.tId);
        setIGameId(this.iGameId);
        setIPageNum(this.iPageNum);
    }

    public GetTVLiveShareRankReq(UserId tId, int iGameId, int iPageNum) {
        setTId(tId);
        setIGameId(iGameId);
        setIPageNum(iPageNum);
    }

    public String className() {
        return "HUYA.GetTVLiveShareRankReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetTVLiveShareRankReq";
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public int getIGameId() {
        return this.iGameId;
    }

    public void setIGameId(int iGameId) {
        this.iGameId = iGameId;
    }

    public int getIPageNum() {
        return this.iPageNum;
    }

    public void setIPageNum(int iPageNum) {
        this.iPageNum = iPageNum;
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.tId, "tId");
        jd.display(this.iGameId, "iGameId");
        jd.display(this.iPageNum, "iPageNum");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetTVLiveShareRankReq other = (GetTVLiveShareRankReq) obj;
        return JceUtil.equals(this.tId, other.tId) && JceUtil.equals(this.iGameId, other.iGameId) && JceUtil
            .equals(this.iPageNum, other.iPageNum);
    }

    public int hashCode() {
        // Raises and catches its own exception and prints its stack trace on each call, then
        // returns 0. Every instance therefore hashes to 0, which stays consistent with equals.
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

    public void writeTo(JceOutputStream jos) {
        if (this.tId != null) {
            jos.write(this.tId, 0);
        }
        jos.write(this.iGameId, 1);
        jos.write(this.iPageNum, 2);
    }

    /**
     * Prototype telling the reader that tag 0 is a UserId; it is created on the first readFrom and
     * shared across instances.
     */
    static UserId cache_tId;

    public void readFrom(JceInputStream jis) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) jis.read(cache_tId, 0, false));
        // Each int read takes the current field value as its default, so absent tags 1 and 2 leave
        // iGameId and iPageNum as they were.
        setIGameId(jis.read(this.iGameId, 1, false));
        setIPageNum(jis.read(this.iPageNum, 2, false));
    }
}
