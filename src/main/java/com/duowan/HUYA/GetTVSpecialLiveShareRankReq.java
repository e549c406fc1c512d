/*
 * Request struct holding a UserId, a theme id string and a page number, encoded as JCE tags 0, 1
 * and 2. writeTo skips null object fields and always writes the page number. readFrom reads the
 * same tags in the same order, using a lazily created static UserId as the prototype for tag 0.
 * equals and hashCode both use the three fields in that order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetTVSpecialLiveShareRankReq extends JceStruct implements Cloneable {
    /**
     * Shared prototype instance, created on the first readFrom and reused by every later one.
     */
    static UserId cache_tId;
    public int iPageNum = 0;
    public UserId tId = null;
    public String sThemeId = "";

    public GetTVSpecialLiveShareRankReq() {
    }

    public GetTVSpecialLiveShareRankReq(UserId tId, String sThemeId, int iPageNum) {
        this.tId = tId;
        this.sThemeId = sThemeId;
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
        GetTVSpecialLiveShareRankReq getTVSpecialLiveShareRankReq = (GetTVSpecialLiveShareRankReq) obj;
        if (JceUtil.equals(this.tId, getTVSpecialLiveShareRankReq.tId) && JceUtil.equals(this.sThemeId, getTVSpecialLiveShareRankReq.sThemeId) && JceUtil.equals(this.iPageNum, getTVSpecialLiveShareRankReq.iPageNum)) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Arrays.hashCode folds the three field hashes as ((31 + a) * 31 + b) * 31 + c. For a=1,
        // b=2, c=3 the result is (32*31+2)*31+3 = 994*31+3 = 30817.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sThemeId), JceUtil.hashCode(this.iPageNum)});
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            // Shallow copy: the clone shares the same UserId object.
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
        // All three reads are optional, so an absent tag raises no read error.
        this.tId = (UserId) jceInputStream.read(cache_tId, 0, false);
        this.sThemeId = jceInputStream.readString(1, false);
        this.iPageNum = jceInputStream.read(this.iPageNum, 2, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.sThemeId, "sThemeId");
        jceDisplayer.display(this.iPageNum, "iPageNum");
    }

    public String className() {
        return "HUYA.GetTVSpecialLiveShareRankReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetTVSpecialLiveShareRankReq";
    }
}
