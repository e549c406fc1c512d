/*
 * Request struct holding a UserId, a theme id string and a page number, encoded as JCE tags 0, 1
 * and 2, with a getter and setter for each field. Both constructors and readFrom assign through
 * the setters, so a check added to a setter also covers decoding. writeTo skips null object fields
 * and always writes the page number. readFrom decodes the same tags with a lazily created static
 * UserId prototype, and equals and hashCode use all three fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetTVSpecialLiveThemeReq extends JceStruct implements Cloneable {
    /**
     * Shared UserId prototype for tag 0, created on the first readFrom.
     */
    static UserId cache_tId;
    public int iPageNum = 0;
    public UserId tId = null;
    public String sThemeId = "";

    public GetTVSpecialLiveThemeReq() {
        // Reassigns each field its own initializer value through the setter, so a new object still
        // holds null, an empty string and 0.
        setTId(this.tId);
        setSThemeId(this.sThemeId);
        setIPageNum(this.iPageNum);
    }

    public GetTVSpecialLiveThemeReq(UserId tId, String sThemeId, int iPageNum) {
        setTId(tId);
        setSThemeId(sThemeId);
        setIPageNum(iPageNum);
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public String getSThemeId() {
        return this.sThemeId;
    }

    public void setSThemeId(String sThemeId) {
        this.sThemeId = sThemeId;
    }

    public int getIPageNum() {
        return this.iPageNum;
    }

    public void setIPageNum(int iPageNum) {
        this.iPageNum = iPageNum;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetTVSpecialLiveThemeReq getTVSpecialLiveThemeReq = (GetTVSpecialLiveThemeReq) obj;
        if (JceUtil.equals(this.tId, getTVSpecialLiveThemeReq.tId) && JceUtil.equals(this.sThemeId, getTVSpecialLiveThemeReq.sThemeId) && JceUtil.equals(this.iPageNum, getTVSpecialLiveThemeReq.iPageNum)) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // The hash is ((31 + a) * 31 + b) * 31 + c over the field hashes in this order. Hashes 1,
        // 2 and 3 give 30817.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sThemeId), JceUtil.hashCode(this.iPageNum)});
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            // Shallow copy: the clone shares the same UserId.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        if (this.sThemeId != null) {
            jceOutputStream.write(this.sThemeId, 1);
        }
        jceOutputStream.write(this.iPageNum, 2);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Each optional read goes through its setter, in tag order 0, 1, 2 as writeTo writes them.
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        setSThemeId(jceInputStream.readString(1, false));
        setIPageNum(jceInputStream.read(this.iPageNum, 2, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.sThemeId, "sThemeId");
        jceDisplayer.display(this.iPageNum, "iPageNum");
    }

    public String className() {
        return "HUYA.GetTVSpecialLiveThemeReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetTVSpecialLiveThemeReq";
    }
}
