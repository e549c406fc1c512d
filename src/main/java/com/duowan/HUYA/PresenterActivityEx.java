/*
 * Holds one record that combines an activity struct, a user's identity and profile numbers, an
 * optional live-info struct, and subscription, fan and room counters, and converts it to and from
 * the Jce tagged binary format. writeTo emits each field under a fixed tag from 0 to 21, and
 * readFrom reads the same tags back in the same order, so a field's tag must agree in both methods
 * and in any peer that decodes the record. readFrom keeps two static prototype objects for its
 * nested struct reads, and every instance shares them. display prints the same fields by name, for
 * logging or debugging output.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class PresenterActivityEx extends JceStruct implements Cloneable {
    /**
     * Nested struct under tag 0; it is null by default, and writeTo leaves tag 0 out for as long
     * as it stays null.
     */
    public ActivityEx tAct = null;
    public long lUid = 0;
    public long lYYId = 0;
    public String sNick = "";
    public String sAvatar = "";
    /**
     * Starts as true, unlike the other flags and counters, which start at zero or empty, so an
     * unset record still writes true under tag 5.
     */
    public boolean bLive = true;
    /**
     * Nested struct under tag 6; when it is null, tag 6 is not written at all.
     */
    public GameLiveInfo tLive = null;
    public int iLevel = 0;
    public int iCanBeSubscribed = 0;
    public int iSubscribeStatus = 0;
    public long lSubscribeCount = 0;
    public int iGender = 0;
    public int iFansNum = 0;
    public int iDiamondFansNum = 0;
    public int iDiamondFansQuota = 0;
    public String sDiamondUrl = "";
    public int iIsPresenter = 0;
    public int iCertified = 0;
    public int iRoomId = 0;
    public String sScheduleTime = "";
    public String sDescription = "";
    public int iRelation = 0;

    /**
     * Passes each default value through its setter, so the fields end up with the same values
     * their initializers already gave them.
     */
    public PresenterActivityEx() {
        setTAct(this.tAct);
        setLUid(this.lUid);
        setLYYId(this.lYYId);
        setSNick(this.sNick);
        setSAvatar(this.sAvatar);
        setBLive(this.bLive);
        setTLive(this.tLive);
        setILevel(this.iLevel);
        setICanBeSubscribed(this.iCanBeSubscribed);
        setISubscribeStatus(this.iSubscribeStatus);
        setLSubscribeCount(this.lSubscribeCount);
        setIGender(this.iGender);
        setIFansNum(this.iFansNum);
        setIDiamondFansNum(this.iDiamondFansNum);
        setIDiamondFansQuota(this.iDiamondFansQuota);
        setSDiamondUrl(this.sDiamondUrl);
        setIIsPresenter(this.iIsPresenter);
        setICertified(this.iCertified);
        setIRoomId(this.iRoomId);
        setSScheduleTime(this.sScheduleTime);
        setSDescription(this.sDescription);
        setIRelation(this.iRelation);
    }

    /**
     * Stores every argument as given through its setter; no argument is checked, and null
     * references are kept as null, which later makes writeTo skip their tags.
     */
    public PresenterActivityEx(ActivityEx tAct, long lUid, long lYYId, String sNick, String sAvatar, boolean bLive, GameLiveInfo tLive, int iLevel, int iCanBeSubscribed, int iSubscribeStatus, long lSubscribeCount, int iGender, int iFansNum, int iDiamondFansNum, int iDiamondFansQuota, String sDiamondUrl, int iIsPresenter, int iCertified, int iRoomId, String sScheduleTime, String sDescription, int iRelation) {
        setTAct(tAct);
        setLUid(lUid);
        setLYYId(lYYId);
        setSNick(sNick);
        setSAvatar(sAvatar);
        setBLive(bLive);
        setTLive(tLive);
        setILevel(iLevel);
        setICanBeSubscribed(iCanBeSubscribed);
        setISubscribeStatus(iSubscribeStatus);
        setLSubscribeCount(lSubscribeCount);
        setIGender(iGender);
        setIFansNum(iFansNum);
        setIDiamondFansNum(iDiamondFansNum);
        setIDiamondFansQuota(iDiamondFansQuota);
        setSDiamondUrl(sDiamondUrl);
        setIIsPresenter(iIsPresenter);
        setICertified(iCertified);
        setIRoomId(iRoomId);
        setSScheduleTime(sScheduleTime);
        setSDescription(sDescription);
        setIRelation(iRelation);
    }

    public ActivityEx getTAct() {
        return this.tAct;
    }

    public void setTAct(ActivityEx tAct) {
        this.tAct = tAct;
    }

    public long getLUid() {
        return this.lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public long getLYYId() {
        return this.lYYId;
    }

    public void setLYYId(long lYYId) {
        this.lYYId = lYYId;
    }

    public String getSNick() {
        return this.sNick;
    }

    public void setSNick(String sNick) {
        this.sNick = sNick;
    }

    public String getSAvatar() {
        return this.sAvatar;
    }

    public void setSAvatar(String sAvatar) {
        this.sAvatar = sAvatar;
    }

    public boolean getBLive() {
        return this.bLive;
    }

    public void setBLive(boolean bLive) {
        this.bLive = bLive;
    }

    public GameLiveInfo getTLive() {
        return this.tLive;
    }

    public void setTLive(GameLiveInfo tLive) {
        this.tLive = tLive;
    }

    public int getILevel() {
        return this.iLevel;
    }

    public void setILevel(int iLevel) {
        this.iLevel = iLevel;
    }

    public int getICanBeSubscribed() {
        return this.iCanBeSubscribed;
    }

    public void setICanBeSubscribed(int iCanBeSubscribed) {
        this.iCanBeSubscribed = iCanBeSubscribed;
    }

    public int getISubscribeStatus() {
        return this.iSubscribeStatus;
    }

    public void setISubscribeStatus(int iSubscribeStatus) {
        this.iSubscribeStatus = iSubscribeStatus;
    }

    public long getLSubscribeCount() {
        return this.lSubscribeCount;
    }

    public void setLSubscribeCount(long lSubscribeCount) {
        this.lSubscribeCount = lSubscribeCount;
    }

    public int getIGender() {
        return this.iGender;
    }

    public void setIGender(int iGender) {
        this.iGender = iGender;
    }

    public int getIFansNum() {
        return this.iFansNum;
    }

    public void setIFansNum(int iFansNum) {
        this.iFansNum = iFansNum;
    }

    public int getIDiamondFansNum() {
        return this.iDiamondFansNum;
    }

    public void setIDiamondFansNum(int iDiamondFansNum) {
        this.iDiamondFansNum = iDiamondFansNum;
    }

    public int getIDiamondFansQuota() {
        return this.iDiamondFansQuota;
    }

    public void setIDiamondFansQuota(int iDiamondFansQuota) {
        this.iDiamondFansQuota = iDiamondFansQuota;
    }

    public String getSDiamondUrl() {
        return this.sDiamondUrl;
    }

    public void setSDiamondUrl(String sDiamondUrl) {
        this.sDiamondUrl = sDiamondUrl;
    }

    public int getIIsPresenter() {
        return this.iIsPresenter;
    }

    public void setIIsPresenter(int iIsPresenter) {
        this.iIsPresenter = iIsPresenter;
    }

    public int getICertified() {
        return this.iCertified;
    }

    public void setICertified(int iCertified) {
        this.iCertified = iCertified;
    }

    public int getIRoomId() {
        return this.iRoomId;
    }

    public void setIRoomId(int iRoomId) {
        this.iRoomId = iRoomId;
    }

    public String getSScheduleTime() {
        return this.sScheduleTime;
    }

    public void setSScheduleTime(String sScheduleTime) {
        this.sScheduleTime = sScheduleTime;
    }

    public String getSDescription() {
        return this.sDescription;
    }

    public void setSDescription(String sDescription) {
        this.sDescription = sDescription;
    }

    public int getIRelation() {
        return this.iRelation;
    }

    public void setIRelation(int iRelation) {
        this.iRelation = iRelation;
    }

    /**
     * Two records are equal only when they are exactly this class and all 22 fields match under
     * JceUtil.equals, including both nested structs; the reference check first returns true at
     * once for the same object.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PresenterActivityEx t = (PresenterActivityEx) o;
        if (JceUtil.equals(this.tAct, t.tAct) && JceUtil.equals(this.lUid, t.lUid) && JceUtil.equals(this.lYYId, t.lYYId) && JceUtil.equals(this.sNick, t.sNick) && JceUtil.equals(this.sAvatar, t.sAvatar) && JceUtil.equals(this.bLive, t.bLive) && JceUtil.equals(this.tLive, t.tLive) && JceUtil.equals(this.iLevel, t.iLevel) && JceUtil.equals(this.iCanBeSubscribed, t.iCanBeSubscribed) && JceUtil.equals(this.iSubscribeStatus, t.iSubscribeStatus) && JceUtil.equals(this.lSubscribeCount, t.lSubscribeCount) && JceUtil.equals(this.iGender, t.iGender) && JceUtil.equals(this.iFansNum, t.iFansNum) && JceUtil.equals(this.iDiamondFansNum, t.iDiamondFansNum) && JceUtil.equals(this.iDiamondFansQuota, t.iDiamondFansQuota) && JceUtil.equals(this.sDiamondUrl, t.sDiamondUrl) && JceUtil.equals(this.iIsPresenter, t.iIsPresenter) && JceUtil.equals(this.iCertified, t.iCertified) && JceUtil.equals(this.iRoomId, t.iRoomId) && JceUtil.equals(this.sScheduleTime, t.sScheduleTime) && JceUtil.equals(this.sDescription, t.sDescription) && JceUtil.equals(this.iRelation, t.iRelation)) {
            return true;
        }
        return false;
    }

    /**
     * Each call builds and catches an exception only to print its stack trace, then returns 0, so
     * every instance has the same hash code whatever its fields, while equals still compares all
     * of them.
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
     * Delegates to the superclass clone and returns null instead of throwing when cloning is
     * refused, so callers have to check the result before using it.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Writes fields in ascending tag order; primitives are always written, so a zero lUid still
     * produces tag 1, while the seven reference fields are written only when non-null.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.tAct != null) {
            _os.write((JceStruct) this.tAct, 0);
        }
        _os.write(this.lUid, 1);
        _os.write(this.lYYId, 2);
        // A null string is skipped rather than written as an empty string, so the reading side
        // finds tag 3 absent.
        if (this.sNick != null) {
            _os.write(this.sNick, 3);
        }
        if (this.sAvatar != null) {
            _os.write(this.sAvatar, 4);
        }
        _os.write(this.bLive, 5);
        if (this.tLive != null) {
            _os.write((JceStruct) this.tLive, 6);
        }
        _os.write(this.iLevel, 7);
        _os.write(this.iCanBeSubscribed, 8);
        _os.write(this.iSubscribeStatus, 9);
        // lSubscribeCount is written as a long under tag 10, unlike the int counters on either
        // side of it.
        _os.write(this.lSubscribeCount, 10);
        _os.write(this.iGender, 11);
        _os.write(this.iFansNum, 12);
        _os.write(this.iDiamondFansNum, 13);
        _os.write(this.iDiamondFansQuota, 14);
        // The same null check applies to sDiamondUrl, sScheduleTime and sDescription below, so
        // each of tags 15, 19 and 20 can be missing from the output.
        if (this.sDiamondUrl != null) {
            _os.write(this.sDiamondUrl, 15);
        }
        _os.write(this.iIsPresenter, 16);
        _os.write(this.iCertified, 17);
        _os.write(this.iRoomId, 18);
        if (this.sScheduleTime != null) {
            _os.write(this.sScheduleTime, 19);
        }
        if (this.sDescription != null) {
            _os.write(this.sDescription, 20);
        }
        _os.write(this.iRelation, 21);
    }

    /**
     * Prototype instances handed to the nested struct reads in readFrom; they are created on first
     * use and then shared by every PresenterActivityEx.
     */
    static ActivityEx cache_tAct;
    static GameLiveInfo cache_tLive;

    /**
     * Reads every tag as optional, in the same order writeTo writes them; each primitive read
     * passes the current field value as its default, so a missing tag leaves that field unchanged,
     * for example iLevel 5 stays 5 when tag 7 is absent.
     */
    public void readFrom(JceInputStream _is) {
        // Creates the prototype only on the first call; later reads reuse the same object.
        if (cache_tAct == null) {
            cache_tAct = new ActivityEx();
        }
        setTAct((ActivityEx) _is.read((JceStruct) cache_tAct, 0, false));
        setLUid(_is.read(this.lUid, 1, false));
        setLYYId(_is.read(this.lYYId, 2, false));
        // String reads take no default value, so whatever readString returns replaces sNick
        // instead of keeping the old value; the same holds for tags 4, 15, 19 and 20.
        setSNick(_is.readString(3, false));
        setSAvatar(_is.readString(4, false));
        setBLive(_is.read(this.bLive, 5, false));
        // The second prototype is set up here rather than at the top, just before the tag 6 read
        // that needs it.
        if (cache_tLive == null) {
            cache_tLive = new GameLiveInfo();
        }
        setTLive((GameLiveInfo) _is.read((JceStruct) cache_tLive, 6, false));
        setILevel(_is.read(this.iLevel, 7, false));
        setICanBeSubscribed(_is.read(this.iCanBeSubscribed, 8, false));
        setISubscribeStatus(_is.read(this.iSubscribeStatus, 9, false));
        setLSubscribeCount(_is.read(this.lSubscribeCount, 10, false));
        setIGender(_is.read(this.iGender, 11, false));
        setIFansNum(_is.read(this.iFansNum, 12, false));
        setIDiamondFansNum(_is.read(this.iDiamondFansNum, 13, false));
        setIDiamondFansQuota(_is.read(this.iDiamondFansQuota, 14, false));
        setSDiamondUrl(_is.readString(15, false));
        setIIsPresenter(_is.read(this.iIsPresenter, 16, false));
        setICertified(_is.read(this.iCertified, 17, false));
        setIRoomId(_is.read(this.iRoomId, 18, false));
        setSScheduleTime(_is.readString(19, false));
        setSDescription(_is.readString(20, false));
        setIRelation(_is.read(this.iRelation, 21, false));
    }

    /**
     * Appends every field with its name to the builder at the given nesting level, in tag order;
     * the casts make JceDisplayer use its struct overload for the two nested objects.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display((JceStruct) this.tAct, "tAct");
        _ds.display(this.lUid, "lUid");
        _ds.display(this.lYYId, "lYYId");
        _ds.display(this.sNick, "sNick");
        _ds.display(this.sAvatar, "sAvatar");
        _ds.display(this.bLive, "bLive");
        _ds.display((JceStruct) this.tLive, "tLive");
        _ds.display(this.iLevel, "iLevel");
        _ds.display(this.iCanBeSubscribed, "iCanBeSubscribed");
        _ds.display(this.iSubscribeStatus, "iSubscribeStatus");
        _ds.display(this.lSubscribeCount, "lSubscribeCount");
        _ds.display(this.iGender, "iGender");
        _ds.display(this.iFansNum, "iFansNum");
        _ds.display(this.iDiamondFansNum, "iDiamondFansNum");
        _ds.display(this.iDiamondFansQuota, "iDiamondFansQuota");
        _ds.display(this.sDiamondUrl, "sDiamondUrl");
        _ds.display(this.iIsPresenter, "iIsPresenter");
        _ds.display(this.iCertified, "iCertified");
        _ds.display(this.iRoomId, "iRoomId");
        _ds.display(this.sScheduleTime, "sScheduleTime");
        _ds.display(this.sDescription, "sDescription");
        _ds.display(this.iRelation, "iRelation");
    }

    /**
     * Returns a fixed short name; fullClassName below returns the package-qualified form of the
     * same name.
     */
    public String className() {
        return "HUYA.PresenterActivityEx";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PresenterActivityEx";
    }
}
