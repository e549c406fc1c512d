/*
 * Pairs a UserId at JCE tag 0 with a theme id string at tag 1 and converts them to and from the
 * JCE stream format, with field-by-field equality, cloning and display. Fields are set directly.
 * readFrom decodes tag 0 against a static UserId prototype that is created on first call and
 * shared by all instances.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetTVRecommendPageDataReq extends JceStruct
        implements Cloneable {
    public UserId tId;
    public String sThemeId;
    static UserId cache_tId;

    public GetTVRecommendPageDataReq() {
        // A default instance holds a null tId and an empty sThemeId, so writeTo emits only tag 1.
        this.tId = null;
        this.sThemeId = "";
    }

    public GetTVRecommendPageDataReq(UserId tId, String sThemeId) {
        this.tId = tId;
        this.sThemeId = sThemeId;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }
        GetTVRecommendPageDataReq req = (GetTVRecommendPageDataReq) o;
        return (JceUtil.equals(this.tId, req.tId)) && (JceUtil.equals(this.sThemeId, req.sThemeId));
    }

    public int hashCode() {
        // Prints a stack trace and returns 0 on every call.
        int hash = 0;
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hash;
    }

    public Object clone() {
        Object result = null;
        try {
            result = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return result;
    }

    public void writeTo(JceOutputStream stream) {
        // Both fields are optional in the encoding: each is written only when non-null.
        if (this.tId != null)
            stream.write(this.tId, 0);
        if (this.sThemeId != null)
            stream.write(this.sThemeId, 1);
    }

    public void readFrom(JceInputStream stream) {
        if (cache_tId == null)
            cache_tId = new UserId();
        this.tId = ((UserId) stream.read(cache_tId, 0, false));
        // No default is passed for the string read.
        this.sThemeId = stream.readString(1, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.sThemeId, "sThemeId");
    }

    /**
     * The short name drops the com.duowan package prefix that fullClassName keeps.
     */
    public String className() {
        return "HUYA.GetTVRecommendPageDataReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetTVRecommendPageDataReq";
    }
}
