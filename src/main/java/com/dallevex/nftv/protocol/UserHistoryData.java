/*
 * Holds seventeen fields as one JCE struct and converts them to and from the JCE tagged binary
 * format, using tags 0 to 16 in declaration order. writeTo and readFrom must use the same tag for
 * each field, because a tag is the only thing that links a field to its bytes. equals, display and
 * the two constructors cover the same seventeen fields. There is no Parcelable support here, so
 * instances cross process boundaries only after an explicit writeTo into a JceOutputStream.
 */
package com.dallevex.nftv.protocol;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class UserHistoryData extends JceStruct implements Cloneable {

    static int cache_eSource;

    public long lId;

    public long lPid;

    public String sPnick;

    public String sIndiDomain;

    public int iGameId;

    public String sGameName;

    public String sGameUrl;

    public String sLiveIntro;

    public String sScreenshot;

    public int eSource;

    public int iStartTime;

    public int iEndTime;

    public long lLiveId;

    public long lTid;

    public long lSid;

    public long lYYId;

    public int iAid;

    /**
     * Sets every numeric field to zero and every string to empty rather than null, so writeTo on a
     * fresh instance emits all seventeen tags.
     */
    public UserHistoryData() {
        this.lId = 0L;
        this.lPid = 0L;
        this.sPnick = "";
        this.sIndiDomain = "";
        this.iGameId = 0;
        this.sGameName = "";
        this.sGameUrl = "";
        this.sLiveIntro = "";
        this.sScreenshot = "";
        this.eSource = 0;
        this.iStartTime = 0;
        this.iEndTime = 0;
        this.lLiveId = 0L;
        this.lTid = 0L;
        this.lSid = 0L;
        this.lYYId = 0L;
        this.iAid = 0;
    }
    /**
     * Stores each argument as given, with no checks; any null string passed here makes writeTo
     * skip that string's tag.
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

    /**
     * Equal only when the runtime classes match and all seventeen fields match under
     * JceUtil.equals. Two null strings count as equal, and a null and an empty string do not.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        UserHistoryData data = (UserHistoryData) obj;
        if (JceUtil.equals(this.lId, data.lId) && JceUtil.equals(this.lPid, data.lPid) && JceUtil.equals(this.sPnick, data.sPnick) && JceUtil.equals(this.sIndiDomain, data.sIndiDomain) && JceUtil.equals(this.iGameId, data.iGameId) && JceUtil.equals(this.sGameName, data.sGameName) && JceUtil.equals(this.sGameUrl, data.sGameUrl) && JceUtil.equals(this.sLiveIntro, data.sLiveIntro) && JceUtil.equals(this.sScreenshot, data.sScreenshot) && JceUtil.equals(this.eSource, data.eSource) && JceUtil.equals(this.iStartTime, data.iStartTime) && JceUtil.equals(this.iEndTime, data.iEndTime) && JceUtil.equals(this.lLiveId, data.lLiveId) && JceUtil.equals(this.lTid, data.lTid) && JceUtil.equals(this.lSid, data.lSid) && JceUtil.equals(this.lYYId, data.lYYId) && JceUtil.equals(this.iAid, data.iAid)) {
            return true;
        }
        return false;
    }

    /**
     * Each call throws and catches an exception, prints its stack trace, and returns 0. Every
     * instance therefore reports the same hash code no matter what its fields hold.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns the shallow copy from super.clone(), so the copy shares the original's String
     * references. If CloneNotSupportedException is raised, the catch leaves o as null and null is
     * returned.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * Writes tags in ascending order from 0 to 16. The numeric fields are written unconditionally,
     * while each string is written only when it is non-null. A reader expecting a string tag may
     * therefore find it missing.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.lId, 0);
        jceOutputStream.write(this.lPid, 1);
        String pnick = this.sPnick;
        if (pnick != null) {
            jceOutputStream.write(pnick, 2);
        }
        String indiDomain = this.sIndiDomain;
        if (indiDomain != null) {
            jceOutputStream.write(indiDomain, 3);
        }
        jceOutputStream.write(this.iGameId, 4);
        String gameName = this.sGameName;
        if (gameName != null) {
            jceOutputStream.write(gameName, 5);
        }
        String gameUrl = this.sGameUrl;
        if (gameUrl != null) {
            jceOutputStream.write(gameUrl, 6);
        }
        String liveIntro = this.sLiveIntro;
        if (liveIntro != null) {
            jceOutputStream.write(liveIntro, 7);
        }
        String screenshot = this.sScreenshot;
        if (screenshot != null) {
            jceOutputStream.write(screenshot, 8);
        }
        jceOutputStream.write(this.eSource, 9);
        jceOutputStream.write(this.iStartTime, 10);
        jceOutputStream.write(this.iEndTime, 11);
        jceOutputStream.write(this.lLiveId, 12);
        jceOutputStream.write(this.lTid, 13);
        jceOutputStream.write(this.lSid, 14);
        jceOutputStream.write(this.lYYId, 15);
        jceOutputStream.write(this.iAid, 16);
    }

    /**
     * Reads each tag with required set to false. Each numeric read passes the field's current
     * value as its fallback, so an absent tag can leave that field unchanged, for example lLiveId
     * stays 0 if tag 12 is missing.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.lId = jceInputStream.read(this.lId, 0, false);
        this.lPid = jceInputStream.read(this.lPid, 1, false);
        // The string reads take no fallback argument, so whatever readString returns for an absent
        // tag replaces the field.
        this.sPnick = jceInputStream.readString(2, false);
        this.sIndiDomain = jceInputStream.readString(3, false);
        this.iGameId = jceInputStream.read(this.iGameId, 4, false);
        this.sGameName = jceInputStream.readString(5, false);
        this.sGameUrl = jceInputStream.readString(6, false);
        this.sLiveIntro = jceInputStream.readString(7, false);
        this.sScreenshot = jceInputStream.readString(8, false);
        // eSource is decoded as a plain int at tag 9, and nothing here checks its range.
        this.eSource = jceInputStream.read(this.eSource, 9, false);
        this.iStartTime = jceInputStream.read(this.iStartTime, 10, false);
        this.iEndTime = jceInputStream.read(this.iEndTime, 11, false);
        this.lLiveId = jceInputStream.read(this.lLiveId, 12, false);
        this.lTid = jceInputStream.read(this.lTid, 13, false);
        this.lSid = jceInputStream.read(this.lSid, 14, false);
        this.lYYId = jceInputStream.read(this.lYYId, 15, false);
        this.iAid = jceInputStream.read(this.iAid, 16, false);
    }

    /**
     * Appends every field with its label to sb at the given indentation level, in the same order
     * as the tags.
     */
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.lId, "lId");
        jceDisplayer.display(this.lPid, "lPid");
        jceDisplayer.display(this.sPnick, "sPnick");
        jceDisplayer.display(this.sIndiDomain, "sIndiDomain");
        jceDisplayer.display(this.iGameId, "iGameId");
        jceDisplayer.display(this.sGameName, "sGameName");
        jceDisplayer.display(this.sGameUrl, "sGameUrl");
        jceDisplayer.display(this.sLiveIntro, "sLiveIntro");
        jceDisplayer.display(this.sScreenshot, "sScreenshot");
        jceDisplayer.display(this.eSource, "eSource");
        jceDisplayer.display(this.iStartTime, "iStartTime");
        jceDisplayer.display(this.iEndTime, "iEndTime");
        jceDisplayer.display(this.lLiveId, "lLiveId");
        jceDisplayer.display(this.lTid, "lTid");
        jceDisplayer.display(this.lSid, "lSid");
        jceDisplayer.display(this.lYYId, "lYYId");
        jceDisplayer.display(this.iAid, "iAid");
    }

    /**
     * Gives the struct's name within the HUYA namespace, while fullClassName gives the Java
     * package path.
     */
    public String className() {
        return "HUYA.UserHistoryData";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.UserHistoryData";
    }
}
