/*
 * Request message for the TV hot-search ranking, carrying a user identity and a rank type. writeTo
 * and readFrom encode and decode the two fields under Jce tags 0 and 1, so the tag numbers must
 * stay matched between both methods and with the peer. equals compares both fields through
 * JceUtil, and display writes them out for debugging.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetTVHotSearchRankReq extends JceStruct implements Cloneable {

    public UserId tId = null;

    public int iRankType = 0;

    public GetTVHotSearchRankReq() {
        setTId(tId);
        setIRankType(iRankType);
    }

    public GetTVHotSearchRankReq(UserId tId, int iRankType) {
        setTId(tId);
        setIRankType(iRankType);
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public int getIRankType() {
        return iRankType;
    }

    public void setIRankType(int iRankType) {
        this.iRankType = iRankType;
    }


    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetTVHotSearchRankReq other = (GetTVHotSearchRankReq) o;
        return (JceUtil.equals(this.tId, other.tId))
                && (JceUtil.equals(this.iRankType, other.iRankType));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // The user id is optional on the wire: when it is null, tag 0 is skipped and only the rank
        // type is written.
        if (null != tId) {
            _os.write(tId, 0);
        }
        _os.write(iRankType, 1);
    }

    /**
     * Shared prototype, created on the first read, that tells the input stream which struct type
     * to decode for tag 0.
     */
    static UserId cache_tId;

    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        this.setTId((UserId) _is.read(cache_tId, 0, false));
        // The current rank type is passed as the value to keep if tag 1 is absent.
        this.setIRankType(_is.read(this.iRankType, 1, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(tId, "tId");
        _os.display(iRankType, "iRankType");
    }

    public String className() {
        return "HUYA.GetTVHotSearchRankReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetTVHotSearchRankReq";
    }
}
