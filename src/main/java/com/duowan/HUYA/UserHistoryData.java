/*
 * Holds one entry of a user's recent viewing history as a Jce struct of seventeen fields and
 * converts it to and from a tagged binary stream. writeTo and readFrom bind each field to a fixed
 * numeric tag from 0 to 16, so the tags must stay the same as those used by whatever peer writes
 * or reads this struct. display prints the same fields in the same order for debugging. equals
 * compares all seventeen fields, and clone gives a field-by-field copy.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 用户最近观看记录数据
 */

public final class UserHistoryData extends JceStruct implements Cloneable {

    /**
     * Written under tag 0 on every writeTo call, so a value of 0 still goes onto the stream.
     */
    public long lId = 0L;

    /**
     * 主播个人ID
     */
    public long lPid = 0L;

    /**
     * 主播昵称
     */
    public String sPnick = "";

    /**
     * 主播个性域名
     */
    public String sIndiDomain = "";

    /**
     * 游戏ID
     */
    public int iGameId = 0;

    /**
     * 游戏ID对应的名字
     */
    public String sGameName = "";

    /**
     * Written under tag 6, and only when it is not null.
     */
    public String sGameUrl = "";

    /**
     * 直播间标题
     */
    public String sLiveIntro = "";

    /**
     * 直播封面
     */
    public String sScreenshot = "";

    /**
     * Written under tag 9; the static cache_eSource below is also set to 0.
     */
    public int eSource = 0;

    /**
     * 上次开始直播时间
     */
    public int iStartTime = 0;

    /**
     * Written under tag 11, directly after iStartTime.
     */
    public int iEndTime = 0;

    /**
     * 直播ID
     */
    public long lLiveId = 0L;

    /**
     * Written under tag 13.
     */
    public long lTid = 0L;

    /**
     * Written under tag 14.
     */
    public long lSid = 0L;

    /**
     * yyid
     */
    public long lYYId = 0L;

    /**
     * Written under tag 16, the highest tag in this struct.
     */
    public int iAid = 0;

    /**
     * Leaves every field at its default of 0 or an empty string, which is the state readFrom
     * starts from.
     */
    public UserHistoryData() {
    }

    /**
     * Assigns each argument as given, without null checks; a null string passes through, and
     * writeTo then omits that string's tag.
     */
    public UserHistoryData(long lId, long lPid, String sPnick, String sIndiDomain, int iGameId, String sGameName, String sGameUrl, String sLiveIntro, String sScreenshot, int eSource, int iStartTime, int iEndTime, long lLiveId, long lTid, long lSid, long lYYId, int iAid) {
        this.lId = lId;
        this.lPid = lPid;
        this.sPnick = sPnick;
        this.sIndiDomain = sIndiDomain;
        this.iGameId = iGameId;
        this.sGameName = sGameName;
        this.sGameUrl = sGameUrl;
        this.sLiveIntro = sLiveIntro;
        this.sScreenshot = sScreenshot;
        this.eSource = eSource;
        this.iStartTime = iStartTime;
        this.iEndTime = iEndTime;
        this.lLiveId = lLiveId;
        this.lTid = lTid;
        this.lSid = lSid;
        this.lYYId = lYYId;
        this.iAid = iAid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes; because the class is final, only another UserHistoryData can be
        // equal.
        if (o == null || getClass() != o.getClass()) return false;

        UserHistoryData that = (UserHistoryData) o;

        // Fields are compared one by one in tag order, and the first mismatch returns false.
        if (!JceUtil.equals(lId, that.lId)) return false;
        if (!JceUtil.equals(lPid, that.lPid)) return false;
        if (!JceUtil.equals(sPnick, that.sPnick)) return false;
        if (!JceUtil.equals(sIndiDomain, that.sIndiDomain)) return false;
        if (!JceUtil.equals(iGameId, that.iGameId)) return false;
        if (!JceUtil.equals(sGameName, that.sGameName)) return false;
        if (!JceUtil.equals(sGameUrl, that.sGameUrl)) return false;
        if (!JceUtil.equals(sLiveIntro, that.sLiveIntro)) return false;
        if (!JceUtil.equals(sScreenshot, that.sScreenshot)) return false;
        if (!JceUtil.equals(eSource, that.eSource)) return false;
        if (!JceUtil.equals(iStartTime, that.iStartTime)) return false;
        if (!JceUtil.equals(iEndTime, that.iEndTime)) return false;
        if (!JceUtil.equals(lLiveId, that.lLiveId)) return false;
        if (!JceUtil.equals(lTid, that.lTid)) return false;
        if (!JceUtil.equals(lSid, that.lSid)) return false;
        if (!JceUtil.equals(lYYId, that.lYYId)) return false;
        if (!JceUtil.equals(iAid, that.iAid)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone copies all seventeen fields shallowly; the String fields end up as
            // shared references to the same immutable strings.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * Numeric fields are always written, while each string is written only when it is non-null.
     * For example, a null sScreenshot leaves tag 8 out of the stream entirely.
     */
    public void writeTo(JceOutputStream os) {
        os.write(this.lId, 0);
        os.write(this.lPid, 1);
        if (this.sPnick != null) {
            os.write(this.sPnick, 2);
        }
        if (this.sIndiDomain != null) {
            os.write(this.sIndiDomain, 3);
        }
        os.write(this.iGameId, 4);
        if (this.sGameName != null) {
            os.write(this.sGameName, 5);
        }
        if (this.sGameUrl != null) {
            os.write(this.sGameUrl, 6);
        }
        if (this.sLiveIntro != null) {
            os.write(this.sLiveIntro, 7);
        }
        if (this.sScreenshot != null) {
            os.write(this.sScreenshot, 8);
        }
        os.write(this.eSource, 9);
        os.write(this.iStartTime, 10);
        os.write(this.iEndTime, 11);
        os.write(this.lLiveId, 12);
        os.write(this.lTid, 13);
        os.write(this.lSid, 14);
        os.write(this.lYYId, 15);
        os.write(this.iAid, 16);
    }

    static int cache_eSource;

    static {
        cache_eSource = 0;
    }

    /**
     * Reads tags in the same ascending order that writeTo uses. Each numeric read passes the
     * current field value as its default and false as the required flag, so a missing tag is not
     * an error. For example, a stream without tag 4 leaves iGameId at its current value, which is
     * 0 on a fresh instance.
     */
    public void readFrom(JceInputStream is) {
        this.lId = is.read(this.lId, 0, false);
        this.lPid = is.read(this.lPid, 1, false);
        this.sPnick = is.readString(2, false);
        this.sIndiDomain = is.readString(3, false);
        this.iGameId = is.read(this.iGameId, 4, false);
        this.sGameName = is.readString(5, false);
        this.sGameUrl = is.readString(6, false);
        this.sLiveIntro = is.readString(7, false);
        this.sScreenshot = is.readString(8, false);
        this.eSource = is.read(this.eSource, 9, false);
        this.iStartTime = is.read(this.iStartTime, 10, false);
        this.iEndTime = is.read(this.iEndTime, 11, false);
        this.lLiveId = is.read(this.lLiveId, 12, false);
        this.lTid = is.read(this.lTid, 13, false);
        this.lSid = is.read(this.lSid, 14, false);
        this.lYYId = is.read(this.lYYId, 15, false);
        this.iAid = is.read(this.iAid, 16, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Appends one labelled entry per field, in tag order, at the indent level that is passed
        // in.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lId, "lId");
        _ds.display(this.lPid, "lPid");
        _ds.display(this.sPnick, "sPnick");
        _ds.display(this.sIndiDomain, "sIndiDomain");
        _ds.display(this.iGameId, "iGameId");
        _ds.display(this.sGameName, "sGameName");
        _ds.display(this.sGameUrl, "sGameUrl");
        _ds.display(this.sLiveIntro, "sLiveIntro");
        _ds.display(this.sScreenshot, "sScreenshot");
        _ds.display(this.eSource, "eSource");
        _ds.display(this.iStartTime, "iStartTime");
        _ds.display(this.iEndTime, "iEndTime");
        _ds.display(this.lLiveId, "lLiveId");
        _ds.display(this.lTid, "lTid");
        _ds.display(this.lSid, "lSid");
        _ds.display(this.lYYId, "lYYId");
        _ds.display(this.iAid, "iAid");
    }

    /**
     * Short name without the package prefix; fullClassName below returns the fully qualified name.
     */
    public String className() {
        return "HUYA.UserHistoryData";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.UserHistoryData";
    }
}
