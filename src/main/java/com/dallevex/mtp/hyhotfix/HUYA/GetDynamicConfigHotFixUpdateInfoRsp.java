/*
 * Defines a response message in the JCE tag format with five fields: three ints and two strings.
 * writeTo and readFrom handle them in the same order and use the same tag numbers, so one side
 * must never renumber a field without the other. writeTo always writes the ints and skips null
 * strings. readFrom treats every tag as optional. display and equals cover the same five fields.
 */
package com.dallevex.mtp.hyhotfix.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetDynamicConfigHotFixUpdateInfoRsp extends JceStruct implements Cloneable {

    /**
     * Fields map to tags in declaration order: iIsUpdate 0, sAppUrl 1, sFileMd5 2, iRuleId 3 and
     * iRollBack 4.
     */
    public int iIsUpdate = 0;

    /**
     * Starts as an empty string, so writeTo sends it unless a setter or readFrom replaces it with
     * null.
     */
    public String sAppUrl = "";

    public String sFileMd5 = "";

    public int iRuleId = 0;

    public int iRollBack = 0;

    public GetDynamicConfigHotFixUpdateInfoRsp() {
        this.iIsUpdate = 0;
        this.sAppUrl = "";
        this.sFileMd5 = "";
        this.iRuleId = 0;
        this.iRollBack = 0;
        this.iIsUpdate = this.iIsUpdate;
        this.sAppUrl = this.sAppUrl;
        this.sFileMd5 = this.sFileMd5;
        this.iRuleId = this.iRuleId;
        this.iRollBack = this.iRollBack;
    }

    public GetDynamicConfigHotFixUpdateInfoRsp(int iIsUpdate, String sAppUrl, String sFileMd5, int iRuleId, int iRollBack) {
        this.iIsUpdate = 0;
        this.sAppUrl = "";
        this.sFileMd5 = "";
        this.iRuleId = 0;
        this.iRollBack = 0;
        this.iIsUpdate = iIsUpdate;
        this.sAppUrl = sAppUrl;
        this.sFileMd5 = sFileMd5;
        this.iRuleId = iRuleId;
        this.iRollBack = iRollBack;
    }

    public int getIIsUpdate() {
        return this.iIsUpdate;
    }

    public void setIIsUpdate(int iIsUpdate) {
        this.iIsUpdate = iIsUpdate;
    }

    public void setSAppUrl(String sAppUrl) {
        this.sAppUrl = sAppUrl;
    }

    public String getSAppUrl() {
        return this.sAppUrl;
    }

    public void setIRuleId(int iRuleId) {
        this.iRuleId = iRuleId;
    }

    public void setSFileMd5(String sFileMd5) {
        this.sFileMd5 = sFileMd5;
    }

    public String getSFileMd5() {
        return this.sFileMd5;
    }

    public void setIRollBack(int iRollBack) {
        this.iRollBack = iRollBack;
    }

    public int getIRuleId() {
        return this.iRuleId;
    }

    public int getIRollBack() {
        return this.iRollBack;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.iIsUpdate, "iIsUpdate");
        jceDisplayer.display(this.sAppUrl, "sAppUrl");
        jceDisplayer.display(this.sFileMd5, "sFileMd5");
        jceDisplayer.display(this.iRuleId, "iRuleId");
        jceDisplayer.display(this.iRollBack, "iRollBack");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires exactly this class, so any other JceStruct compares unequal.
        if (obj == null || GetDynamicConfigHotFixUpdateInfoRsp.class != obj.getClass()) {
            return false;
        }
        GetDynamicConfigHotFixUpdateInfoRsp getDynamicConfigHotFixUpdateInfoRsp = (GetDynamicConfigHotFixUpdateInfoRsp) obj;
        boolean sameIsUpdate = JceUtil.equals(this.iIsUpdate, getDynamicConfigHotFixUpdateInfoRsp.iIsUpdate);
        boolean sameAppUrl = JceUtil.equals(this.sAppUrl, getDynamicConfigHotFixUpdateInfoRsp.sAppUrl);
        boolean sameFileMd5 = JceUtil.equals(this.sFileMd5, getDynamicConfigHotFixUpdateInfoRsp.sFileMd5);
        boolean sameRuleId = JceUtil.equals(this.iRuleId, getDynamicConfigHotFixUpdateInfoRsp.iRuleId);
        boolean sameRollBack = JceUtil.equals(this.iRollBack, getDynamicConfigHotFixUpdateInfoRsp.iRollBack);
        // Equality needs all five fields to match; a single difference, such as iRuleId 3 against
        // 4, returns false.
        if (!sameIsUpdate || !sameAppUrl || !sameFileMd5 || !sameRuleId || !sameRollBack) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The current field value is passed as the default and type hint. If tag 0 is missing,
        // that value comes back, so the field keeps it.
        setIIsUpdate(jceInputStream.read(this.iIsUpdate, 0, false));
        // Strings are read by tag alone with no default value, unlike the int fields around them.
        setSAppUrl(jceInputStream.readString(1, false));
        setSFileMd5(jceInputStream.readString(2, false));
        setIRuleId(jceInputStream.read(this.iRuleId, 3, false));
        setIRollBack(jceInputStream.read(this.iRollBack, 4, false));
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Primitive ints cannot be null, so tags 0, 3 and 4 are written every time.
        jceOutputStream.write(this.iIsUpdate, 0);
        // Null strings are skipped, which leaves tags 1 and 2 absent for the reader.
        if (this.sAppUrl != null) {
            jceOutputStream.write(this.sAppUrl, 1);
        }
        if (this.sFileMd5 != null) {
            jceOutputStream.write(this.sFileMd5, 2);
        }
        jceOutputStream.write(this.iRuleId, 3);
        jceOutputStream.write(this.iRollBack, 4);
    }
}
