/*
 * Request struct carrying a UserId, a theme id string and a page number as JCE tags 0, 1 and 2,
 * each with a getter and setter. The constructors and readFrom write every field through its
 * setter. writeTo omits a null UserId or theme id but always writes the page number. readFrom
 * decodes the same tags in the same order, using a static UserId prototype built on first use, and
 * equals and hashCode both take all three fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetTVSpecialVideoThemeReq extends JceStruct implements Cloneable {
    /**
     * Created once by readFrom and reused as the tag 0 prototype by every instance.
     */
    static UserId cache_tId;
    public int iPageNum = 0;
    public UserId tId = null;
    public String sThemeId = "";

    public GetTVSpecialVideoThemeReq() {
        // The setters receive the field initializers, so the default object holds null, an empty
        // string and 0.
        setTId(this.tId);
        setSThemeId(this.sThemeId);
        setIPageNum(this.iPageNum);
    }

    public GetTVSpecialVideoThemeReq(UserId tId, String sThemeId, int iPageNum) {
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
        GetTVSpecialVideoThemeReq getTVSpecialVideoThemeReq = (GetTVSpecialVideoThemeReq) obj;
        if (JceUtil.equals(this.tId, getTVSpecialVideoThemeReq.tId) && JceUtil.equals(this.sThemeId, getTVSpecialVideoThemeReq.sThemeId) && JceUtil.equals(this.iPageNum, getTVSpecialVideoThemeReq.iPageNum)) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // The hash is ((31 + a) * 31 + b) * 31 + c over the field hashes. Hashes 1, 2 and 3 give
        // 30817.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sThemeId), JceUtil.hashCode(this.iPageNum)});
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            // The clone shares its UserId with the original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // A null object field is left out, so the reader sees its tag missing.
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
        // Optional reads run in tag order 0, 1, 2, each stored through its setter.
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
        return "HUYA.GetTVSpecialVideoThemeReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetTVSpecialVideoThemeReq";
    }
}
