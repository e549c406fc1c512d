/*
 * Carries a request that combines a UserId, a nested GetMobileResultByKeywordReq and an int mode,
 * and serializes it through JCE tags 0, 1 and 2. The object fields are written only when non-null.
 * iTVMode is a primitive and is always written, so bytes produced by writeTo always carry tag 2.
 * readFrom walks the tags in the same order, using lazily built static templates for the two
 * struct types. equals and hashCode both use all three fields, which keeps them consistent.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetTVSearchResultByKeywordReq extends JceStruct implements Cloneable {
    /**
     * Static templates used only by readFrom to tell the stream which struct type sits at tags 0
     * and 1. They are shared across all instances and built once on first use.
     */
    static UserId cache_tId;
    static GetMobileResultByKeywordReq cache_tInnerReq;
    public int iTVMode = 0;
    public UserId tId = null;
    public GetMobileResultByKeywordReq tInnerReq = null;

    public GetTVSearchResultByKeywordReq() {
        setTId(this.tId);
        setTInnerReq(this.tInnerReq);
        setITVMode(this.iTVMode);
    }

    public GetTVSearchResultByKeywordReq(UserId tId, GetMobileResultByKeywordReq tInnerReq, int iTVMode) {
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

    public GetMobileResultByKeywordReq getTInnerReq() {
        return this.tInnerReq;
    }

    public void setTInnerReq(GetMobileResultByKeywordReq tInnerReq) {
        this.tInnerReq = tInnerReq;
    }

    public int getITVMode() {
        return this.iTVMode;
    }

    public void setITVMode(int iTVMode) {
        this.iTVMode = iTVMode;
    }

    /**
     * The getClass comparison means an instance of a subclass never equals an instance of this
     * class, even when every field matches.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetTVSearchResultByKeywordReq getTVSearchResultByKeywordReq = (GetTVSearchResultByKeywordReq) obj;
        return JceUtil.equals(this.tId, getTVSearchResultByKeywordReq.tId) && JceUtil.equals(this.tInnerReq, getTVSearchResultByKeywordReq.tInnerReq) && JceUtil.equals(this.iTVMode, getTVSearchResultByKeywordReq.iTVMode);
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[]{Integer.valueOf(JceUtil.hashCode(this.tId)), Integer.valueOf(JceUtil.hashCode(this.tInnerReq)), Integer.valueOf(JceUtil.hashCode(this.iTVMode))});
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        if (this.tInnerReq != null) {
            jceOutputStream.write(this.tInnerReq, 1);
        }
        jceOutputStream.write(this.iTVMode, 2);
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        if (cache_tInnerReq == null) {
            cache_tInnerReq = new GetMobileResultByKeywordReq();
        }
        setTInnerReq((GetMobileResultByKeywordReq) jceInputStream.read(cache_tInnerReq, 1, false));
        // The current iTVMode is passed in as the default value. If tag 2 is absent, the field
        // keeps the value it had before reading, which is 0 on a new object.
        setITVMode(jceInputStream.read(this.iTVMode, 2, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.tInnerReq, "tInnerReq");
        jceDisplayer.display(this.iTVMode, "iTVMode");
    }

    public String className() {
        return "HUYA.GetTVSearchResultByKeywordReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetTVSearchResultByKeywordReq";
    }
}
