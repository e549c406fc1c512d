/*
 * Holds a reply made of a text message and a nested GetMobilePageInfoRsp, and converts it to and
 * from the JCE tagged binary format. writeTo puts sMessage at tag 0 and tInnerRsp at tag 1,
 * skipping any null field, and readFrom reads the same tags back in the same order, so the two
 * methods must change together. equals, hashCode and display all cover the same two fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetTVSearchPageInfoRsp extends JceStruct implements Cloneable {
    /**
     * Static template shared by every instance. It is created on the first readFrom and passed to
     * the stream so the stream knows which struct type to decode at tag 1.
     */
    static GetMobilePageInfoRsp cache_tInnerRsp;
    public String sMessage = "";
    public GetMobilePageInfoRsp tInnerRsp = null;

    public GetTVSearchPageInfoRsp() {
        setSMessage(this.sMessage);
        setTInnerRsp(this.tInnerRsp);
    }

    public GetTVSearchPageInfoRsp(String sMessage, GetMobilePageInfoRsp tInnerRsp) {
        setSMessage(sMessage);
        setTInnerRsp(tInnerRsp);
    }

    public String getSMessage() {
        return this.sMessage;
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    public GetMobilePageInfoRsp getTInnerRsp() {
        return this.tInnerRsp;
    }

    public void setTInnerRsp(GetMobilePageInfoRsp tInnerRsp) {
        this.tInnerRsp = tInnerRsp;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetTVSearchPageInfoRsp getTVSearchPageInfoRsp = (GetTVSearchPageInfoRsp) obj;
        return JceUtil.equals(this.sMessage, getTVSearchPageInfoRsp.sMessage) && JceUtil.equals(this.tInnerRsp, getTVSearchPageInfoRsp.tInnerRsp);
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[]{Integer.valueOf(JceUtil.hashCode(this.sMessage)), Integer.valueOf(JceUtil.hashCode(this.tInnerRsp))});
    }

    /**
     * Shallow copy from Object.clone: the copy shares the same tInnerRsp object with the original,
     * so changes made through one show in the other.
     */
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
     * Both fields are read with false as the required flag, marking each tag as optional in the
     * incoming message.
     */
    public void readFrom(JceInputStream jceInputStream) {
        setSMessage(jceInputStream.readString(0, false));
        if (cache_tInnerRsp == null) {
            cache_tInnerRsp = new GetMobilePageInfoRsp();
        }
        setTInnerRsp((GetMobilePageInfoRsp) jceInputStream.read(cache_tInnerRsp, 1, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.sMessage, "sMessage");
        jceDisplayer.display(this.tInnerRsp, "tInnerRsp");
    }

    public String className() {
        return "HUYA.GetTVSearchPageInfoRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetTVSearchPageInfoRsp";
    }
}
