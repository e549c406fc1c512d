/*
 * Describes one live entry as nineteen fields: ids, names, URLs, counts, start and end values,
 * type codes, a flag word and a trace string. The fields map to JCE tags 0 to 18 in declaration
 * order. writeTo and readFrom are the single codec. The Parcelable methods reuse it by sending the
 * encoded bytes as one byte array, and equals, hashCode and display repeat the same field list.
 * Several fields have two getters, a short form and a prefixed form, both reading the same field,
 * so setting through either setter is seen by both.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GameLiveInfo extends JceStruct implements Cloneable, Parcelable {
    /**
     * The fields are declared in tag order: position in this list, counting from 0, is the JCE tag
     * used in writeTo and readFrom, so lUid is 0 and sTraceId is 18.
     */
    public long lUid = 0;
    public String sNick = "";
    public String sAvatarUrl = "";
    public long lYYId = 0;
    public int iGameId = 0;
    public String sGameName = "";
    public long lChannelId = 0;
    public long lSubchannel = 0;
    public long lLiveId = 0;
    public String sLiveDesc = "";
    public String sVideoCaptureUrl = "";
    public int iAttendeeCount = 0;
    public int iStartTime = 0;
    public int iEndTime = 0;
    public int iSourceType = 0;
    public int iScreenType = 0;
    /**
     * A long, written and read with the long overloads under tag 16; its bits are stored as a
     * whole value and never split into fields here.
     */
    public long lLiveCompatibleFlag = 0;
    public int iLivingType = 0;
    public String sTraceId = "";

    /**
     * Re-applies every field initialiser through its setter, leaving numbers at 0 and strings
     * empty rather than null.
     */
    public GameLiveInfo() {
        setLUid(lUid);
        setSNick(sNick);
        setSAvatarUrl(sAvatarUrl);
        setLYYId(lYYId);
        setIGameId(iGameId);
        setSGameName(sGameName);
        setLChannelId(lChannelId);
        setLSubchannel(lSubchannel);
        setLLiveId(lLiveId);
        setSLiveDesc(sLiveDesc);
        setSVideoCaptureUrl(sVideoCaptureUrl);
        setIAttendeeCount(iAttendeeCount);
        setIStartTime(iStartTime);
        setIEndTime(iEndTime);
        setISourceType(iSourceType);
        setIScreenType(iScreenType);
        setLLiveCompatibleFlag(lLiveCompatibleFlag);
        setILivingType(iLivingType);
        setSTraceId(sTraceId);
    }

    /**
     * Sets all nineteen fields in tag order. Strings may be null, and writeTo handles that by
     * omitting them.
     */
    public GameLiveInfo(long lUid, String sNick, String sAvatarUrl, long lYYId, int iGameId, String sGameName, long lChannelId, long lSubchannel, long lLiveId, String sLiveDesc, String sVideoCaptureUrl, int iAttendeeCount, int iStartTime, int iEndTime, int iSourceType, int iScreenType, long lLiveCompatibleFlag, int iLivingType, String sTraceId) {
        setLUid(lUid);
        setSNick(sNick);
        setSAvatarUrl(sAvatarUrl);
        setLYYId(lYYId);
        setIGameId(iGameId);
        setSGameName(sGameName);
        setLChannelId(lChannelId);
        setLSubchannel(lSubchannel);
        setLLiveId(lLiveId);
        setSLiveDesc(sLiveDesc);
        setSVideoCaptureUrl(sVideoCaptureUrl);
        setIAttendeeCount(iAttendeeCount);
        setIStartTime(iStartTime);
        setIEndTime(iEndTime);
        setISourceType(iSourceType);
        setIScreenType(iScreenType);
        setLLiveCompatibleFlag(lLiveCompatibleFlag);
        setILivingType(iLivingType);
        setSTraceId(sTraceId);
    }

    /**
     * The short getters from getGameId through getLivingType return the same fields as their
     * prefixed counterparts further down, so both forms always agree.
     */
    public int getGameId() {
        return iGameId;
    }

    public long getLiveCompatibleFlag() {
        return lLiveCompatibleFlag;
    }

    public String getLiveDesc() {
        return sLiveDesc;
    }

    public String getNick() {
        return sNick;
    }

    public int getScreenType() {
        return iScreenType;
    }

    public int getLivingType() {
        return iLivingType;
    }

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public String getSNick() {
        return sNick;
    }

    public void setSNick(String sNick) {
        this.sNick = sNick;
    }

    public String getSAvatarUrl() {
        return sAvatarUrl;
    }

    public void setSAvatarUrl(String sAvatarUrl) {
        this.sAvatarUrl = sAvatarUrl;
    }

    public long getLYYId() {
        return lYYId;
    }

    public void setLYYId(long lYYId) {
        this.lYYId = lYYId;
    }

    public int getIGameId() {
        return iGameId;
    }

    public void setIGameId(int iGameId) {
        this.iGameId = iGameId;
    }

    public String getSGameName() {
        return sGameName;
    }

    public void setSGameName(String sGameName) {
        this.sGameName = sGameName;
    }

    public long getLChannelId() {
        return lChannelId;
    }

    public void setLChannelId(long lChannelId) {
        this.lChannelId = lChannelId;
    }

    public long getLSubchannel() {
        return lSubchannel;
    }

    public void setLSubchannel(long lSubchannel) {
        this.lSubchannel = lSubchannel;
    }

    public long getLLiveId() {
        return lLiveId;
    }

    public void setLLiveId(long lLiveId) {
        this.lLiveId = lLiveId;
    }

    public String getSLiveDesc() {
        return sLiveDesc;
    }

    public void setSLiveDesc(String sLiveDesc) {
        this.sLiveDesc = sLiveDesc;
    }

    public String getSVideoCaptureUrl() {
        return sVideoCaptureUrl;
    }

    public void setSVideoCaptureUrl(String sVideoCaptureUrl) {
        this.sVideoCaptureUrl = sVideoCaptureUrl;
    }

    public int getIAttendeeCount() {
        return iAttendeeCount;
    }

    public void setIAttendeeCount(int iAttendeeCount) {
        this.iAttendeeCount = iAttendeeCount;
    }

    public int getIStartTime() {
        return iStartTime;
    }

    public void setIStartTime(int iStartTime) {
        this.iStartTime = iStartTime;
    }

    public int getIEndTime() {
        return iEndTime;
    }

    public void setIEndTime(int iEndTime) {
        this.iEndTime = iEndTime;
    }

    public int getISourceType() {
        return iSourceType;
    }

    public void setISourceType(int iSourceType) {
        this.iSourceType = iSourceType;
    }

    public int getIScreenType() {
        return iScreenType;
    }

    public void setIScreenType(int iScreenType) {
        this.iScreenType = iScreenType;
    }

    public long getLLiveCompatibleFlag() {
        return lLiveCompatibleFlag;
    }

    public void setLLiveCompatibleFlag(long lLiveCompatibleFlag) {
        this.lLiveCompatibleFlag = lLiveCompatibleFlag;
    }

    public int getILivingType() {
        return iLivingType;
    }

    public void setILivingType(int iLivingType) {
        this.iLivingType = iLivingType;
    }

    public String getSTraceId() {
        return sTraceId;
    }

    public void setSTraceId(String sTraceId) {
        this.sTraceId = sTraceId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GameLiveInfo that = (GameLiveInfo) o;

        // Compares all nineteen fields with JceUtil.equals. The list must match hashCode's so that
        // equal objects hash alike, and the getClass check above means subclasses never compare
        // equal.
        return (JceUtil.equals(lUid, that.lUid))
                && (JceUtil.equals(sNick, that.sNick))
                && (JceUtil.equals(sAvatarUrl, that.sAvatarUrl))
                && (JceUtil.equals(lYYId, that.lYYId))
                && (JceUtil.equals(iGameId, that.iGameId))
                && (JceUtil.equals(sGameName, that.sGameName))
                && (JceUtil.equals(lChannelId, that.lChannelId))
                && (JceUtil.equals(lSubchannel, that.lSubchannel))
                && (JceUtil.equals(lLiveId, that.lLiveId))
                && (JceUtil.equals(sLiveDesc, that.sLiveDesc))
                && (JceUtil.equals(sVideoCaptureUrl, that.sVideoCaptureUrl))
                && (JceUtil.equals(iAttendeeCount, that.iAttendeeCount))
                && (JceUtil.equals(iStartTime, that.iStartTime))
                && (JceUtil.equals(iEndTime, that.iEndTime))
                && (JceUtil.equals(iSourceType, that.iSourceType))
                && (JceUtil.equals(iScreenType, that.iScreenType))
                && (JceUtil.equals(lLiveCompatibleFlag, that.lLiveCompatibleFlag))
                && (JceUtil.equals(iLivingType, that.iLivingType))
                && (JceUtil.equals(sTraceId, that.sTraceId));
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode folds the nineteen per-field hashes as 31*h + x from a start of 1, so
        // each entry's position in this array matters as much as its value.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(lUid)
                , JceUtil.hashCode(sNick)
                , JceUtil.hashCode(sAvatarUrl)
                , JceUtil.hashCode(lYYId)
                , JceUtil.hashCode(iGameId)
                , JceUtil.hashCode(sGameName)
                , JceUtil.hashCode(lChannelId)
                , JceUtil.hashCode(lSubchannel)
                , JceUtil.hashCode(lLiveId)
                , JceUtil.hashCode(sLiveDesc)
                , JceUtil.hashCode(sVideoCaptureUrl)
                , JceUtil.hashCode(iAttendeeCount)
                , JceUtil.hashCode(iStartTime)
                , JceUtil.hashCode(iEndTime)
                , JceUtil.hashCode(iSourceType)
                , JceUtil.hashCode(iScreenType)
                , JceUtil.hashCode(lLiveCompatibleFlag)
                , JceUtil.hashCode(iLivingType)
                , JceUtil.hashCode(sTraceId)
        });
    }

    /**
     * Returns super.clone's result, or null if that call throws CloneNotSupportedException; the
     * string fields of the copy refer to the same String objects.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // Writes tags 0 to 18 in ascending order. Every numeric field is always written, while
        // each string is written only when non-null.
        _os.write(lUid, 0);
        if (null != sNick) {
            _os.write(sNick, 1);
        }
        if (null != sAvatarUrl) {
            _os.write(sAvatarUrl, 2);
        }
        // The numbering continues past the conditional strings, so a skipped null string leaves a
        // gap in the tags rather than shifting later fields down.
        _os.write(lYYId, 3);
        _os.write(iGameId, 4);
        if (null != sGameName) {
            _os.write(sGameName, 5);
        }
        _os.write(lChannelId, 6);
        _os.write(lSubchannel, 7);
        _os.write(lLiveId, 8);
        if (null != sLiveDesc) {
            _os.write(sLiveDesc, 9);
        }
        if (null != sVideoCaptureUrl) {
            _os.write(sVideoCaptureUrl, 10);
        }
        // Numeric fields from tag 11 through 17 are written unconditionally, including zero
        // values; the int and long overloads of write are chosen by the field's Java type.
        _os.write(iAttendeeCount, 11);
        _os.write(iStartTime, 12);
        _os.write(iEndTime, 13);
        _os.write(iSourceType, 14);
        _os.write(iScreenType, 15);
        _os.write(lLiveCompatibleFlag, 16);
        _os.write(iLivingType, 17);
        // The last tag is again a guarded string, so a null sTraceId ends the output at tag 17.
        if (null != sTraceId) {
            _os.write(sTraceId, 18);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Reads every tag as optional in the same 0 to 18 order writeTo uses. Numeric reads fall
        // back to the field's current value, and string reads take whatever readString returns.
        setLUid(_is.read(lUid, 0, false));
        setSNick(_is.readString(1, false));
        setSAvatarUrl(_is.readString(2, false));
        setLYYId(_is.read(lYYId, 3, false));
        setIGameId(_is.read(iGameId, 4, false));
        setSGameName(_is.readString(5, false));
        setLChannelId(_is.read(lChannelId, 6, false));
        setLSubchannel(_is.read(lSubchannel, 7, false));
        setLLiveId(_is.read(lLiveId, 8, false));
        setSLiveDesc(_is.readString(9, false));
        setSVideoCaptureUrl(_is.readString(10, false));
        // Each read's Java type must match the field it fills. A long field read through the int
        // overload, or the reverse, would pick the other read method.
        setIAttendeeCount(_is.read(iAttendeeCount, 11, false));
        setIStartTime(_is.read(iStartTime, 12, false));
        setIEndTime(_is.read(iEndTime, 13, false));
        setISourceType(_is.read(iSourceType, 14, false));
        setIScreenType(_is.read(iScreenType, 15, false));
        setLLiveCompatibleFlag(_is.read(lLiveCompatibleFlag, 16, false));
        setILivingType(_is.read(iLivingType, 17, false));
        setSTraceId(_is.readString(18, false));
    }

    public void display(StringBuilder _os, int _level) {
        // Prints the fields in tag order, each labelled with its name, at the indent level the
        // caller supplies.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lUid, "lUid");
        _ds.display(sNick, "sNick");
        _ds.display(sAvatarUrl, "sAvatarUrl");
        _ds.display(lYYId, "lYYId");
        _ds.display(iGameId, "iGameId");
        _ds.display(sGameName, "sGameName");
        _ds.display(lChannelId, "lChannelId");
        _ds.display(lSubchannel, "lSubchannel");
        _ds.display(lLiveId, "lLiveId");
        _ds.display(sLiveDesc, "sLiveDesc");
        _ds.display(sVideoCaptureUrl, "sVideoCaptureUrl");
        _ds.display(iAttendeeCount, "iAttendeeCount");
        _ds.display(iStartTime, "iStartTime");
        _ds.display(iEndTime, "iEndTime");
        _ds.display(iSourceType, "iSourceType");
        _ds.display(iScreenType, "iScreenType");
        _ds.display(lLiveCompatibleFlag, "lLiveCompatibleFlag");
        _ds.display(iLivingType, "iLivingType");
        _ds.display(sTraceId, "sTraceId");
    }

    public static final Parcelable.Creator<GameLiveInfo> CREATOR = new Parcelable.Creator<GameLiveInfo>() {
        // A fresh instance supplies the defaults, then readFrom fills in whatever tags the
        // parcelled bytes carry; tags that are not present keep those defaults for numbers.
        public GameLiveInfo createFromParcel(Parcel _is) {
            GameLiveInfo _jceStruct = new GameLiveInfo();
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public GameLiveInfo[] newArray(int size) {
            return new GameLiveInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel _os, int flags) {
        // Serialises through writeTo into a byte array and stores it as one parcel entry. Changing
        // writeTo therefore changes the parcel format too.
        JceOutputStream _jceOs = new JceOutputStream();
        writeTo(_jceOs);
        byte[] _bytes = _jceOs.toByteArray();
        _os.writeByteArray(_bytes);
    }

    public String className() {
        // Returns the struct name without the Java package; fullClassName adds the package prefix.
        return "HUYA.GameLiveInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GameLiveInfo";
    }
}
