/*
 * Bundles a user id, a nested GetMobilePageInfoReq and an int mode into one JCE struct. writeTo
 * writes the two object fields under tags 0 and 1 only when they are non-null, and always writes
 * iTVMode under tag 2. readFrom reads the same tags in that order. Nested structs are decoded
 * through two static prototype objects, created on the first readFrom and shared by all instances.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetTVSearchPageInfoReq extends JceStruct implements Cloneable {
    public UserId tId = null;
    public GetMobilePageInfoReq tInnerReq = null;
    public int iTVMode = 0;

    /**
     * The defaults leave both object fields null and iTVMode at 0.
     */
    public GetTVSearchPageInfoReq() {
        setTId(this.tId);
        setTInnerReq(this.tInnerReq);
        setITVMode(this.iTVMode);
    }

    public GetTVSearchPageInfoReq(UserId tId, GetMobilePageInfoReq tInnerReq, int iTVMode) {
        setTId(tId);
        setTInnerReq(tInnerReq);
        setITVMode(iTVMode);
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public GetMobilePageInfoReq getTInnerReq() {
        return this.tInnerReq;
    }

    public void setTInnerReq(GetMobilePageInfoReq tInnerReq) {
        this.tInnerReq = tInnerReq;
    }

    public int getITVMode() {
        return this.iTVMode;
    }

    public void setITVMode(int iTVMode) {
        this.iTVMode = iTVMode;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetTVSearchPageInfoReq other = (GetTVSearchPageInfoReq) obj;
        return JceUtil.equals(this.tId, other.tId) && JceUtil.equals(this.tInnerReq, other.tInnerReq) && JceUtil.equals(this.iTVMode, other.iTVMode);
    }

    @Override
    public int hashCode() {
        // A 31-based polynomial starting from 1: field hashes a, b and c give 29791 + 961a + 31b +
        // c, over the same fields that equals compares.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.tInnerReq), JceUtil.hashCode(this.iTVMode)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        if (this.tInnerReq != null) {
            jceOutputStream.write(this.tInnerReq, 1);
        }
        // iTVMode goes out even when 0; only the object fields can be absent from the encoding.
        jceOutputStream.write(this.iTVMode, 2);
    }

    public String className() {
        return "HUYA.GetTVSearchPageInfoReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetTVSearchPageInfoReq";
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.tInnerReq, "tInnerReq");
        jceDisplayer.display(this.iTVMode, "iTVMode");
    }

    /**
     * Prototype objects telling the reader which struct type to build for tags 0 and 1.
     */
    static UserId cache_tId;
    static GetMobilePageInfoReq cache_tInnerReq;

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        if (cache_tInnerReq == null) {
            cache_tInnerReq = new GetMobilePageInfoReq();
        }
        // Tag 1 is optional, as is every tag read here.
        setTInnerReq((GetMobilePageInfoReq) jceInputStream.read(cache_tInnerReq, 1, false));
        // The current iTVMode is the default when tag 2 is missing.
        setITVMode(jceInputStream.read(this.iTVMode, 2, false));
    }
}
