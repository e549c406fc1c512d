/*
 * Wraps a text message and a nested GetMobileResultByKeywordRsp and moves them through the JCE
 * tagged format. writeTo emits sMessage at tag 0 and tInnerRsp at tag 1 when each is non-null.
 * readFrom reads the same tags, decoding the nested struct with a static template. The tag numbers
 * in both methods must stay aligned with each other and with whatever sends or receives the bytes.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetTVSearchResultByKeywordRsp extends JceStruct implements Cloneable {
    /**
     * Created once on the first readFrom and reused by every later read in any instance. It only
     * describes the type to decode at tag 1.
     */
    static GetMobileResultByKeywordRsp cache_tInnerRsp;
    public String sMessage = "";
    public GetMobileResultByKeywordRsp tInnerRsp = null;

    public GetTVSearchResultByKeywordRsp() {
        setSMessage(this.sMessage);
        setTInnerRsp(this.tInnerRsp);
    }

    public GetTVSearchResultByKeywordRsp(String sMessage, GetMobileResultByKeywordRsp tInnerRsp) {
        setSMessage(sMessage);
        setTInnerRsp(tInnerRsp);
    }

    public String getSMessage() {
        return this.sMessage;
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    public GetMobileResultByKeywordRsp getTInnerRsp() {
        return this.tInnerRsp;
    }

    public void setTInnerRsp(GetMobileResultByKeywordRsp tInnerRsp) {
        this.tInnerRsp = tInnerRsp;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetTVSearchResultByKeywordRsp getTVSearchResultByKeywordRsp = (GetTVSearchResultByKeywordRsp) obj;
        return JceUtil.equals(this.sMessage, getTVSearchResultByKeywordRsp.sMessage) && JceUtil.equals(this.tInnerRsp, getTVSearchResultByKeywordRsp.tInnerRsp);
    }

    /**
     * Hashes the same two fields that equals compares, in the same order, so equal objects get
     * equal hash codes.
     */
    public int hashCode() {
        return Arrays.hashCode(new Object[]{Integer.valueOf(JceUtil.hashCode(this.sMessage)), Integer.valueOf(JceUtil.hashCode(this.tInnerRsp))});
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.sMessage != null) {
            jceOutputStream.write(this.sMessage, 0);
        }
        if (this.tInnerRsp != null) {
            jceOutputStream.write(this.tInnerRsp, 1);
        }
    }

    /**
     * A fresh object starts with sMessage as the empty string, but the value read here replaces it
     * with whatever the stream returns for tag 0.
     */
    public void readFrom(JceInputStream jceInputStream) {
        setSMessage(jceInputStream.readString(0, false));
        if (cache_tInnerRsp == null) {
            cache_tInnerRsp = new GetMobileResultByKeywordRsp();
        }
        setTInnerRsp((GetMobileResultByKeywordRsp) jceInputStream.read(cache_tInnerRsp, 1, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.sMessage, "sMessage");
        jceDisplayer.display(this.tInnerRsp, "tInnerRsp");
    }

    public String className() {
        return "HUYA.GetTVSearchResultByKeywordRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetTVSearchResultByKeywordRsp";
    }
}
