/*
 * Holds one notice record of 34 fields (longs, ints, strings and three lists) and maps each field
 * to a fixed JCE tag from 0 to 33. writeTo emits the tags in ascending order and skips null
 * strings and lists. readFrom decodes the same tags and uses three static list templates to tell
 * the stream each list's element type. Android parceling wraps the JCE bytes, so a parcel round
 * trip and a JCE round trip behave the same. Short getters without the type prefix return the same
 * fields as the prefixed getters.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Every field is public as well as reachable through getters and setters, so callers can assign
 * fields directly and bypass the setters.
 */
public class BeginLiveNotice extends JceStruct implements Cloneable, Parcelable {
    /**
     * Fields are declared in tag order: a field's position from the top matches the tag number
     * used in writeTo and readFrom, from 0 for lPresenterUid to 33 for iVideoStyleId.
     */
    public long lPresenterUid = 0;
    public int iGameId = 0;
    public String sGameName = "";
    public int iRandomRange = 0;
    public int iStreamType = 0;
    /**
     * The three list fields start as null, while the string fields start empty. A null list is
     * left out of the encoding.
     */
    public ArrayList<StreamInfo> vStreamInfo = null;
    public ArrayList<String> vCdnList = null;
    public long lLiveId = 0;
    public int iPCDefaultBitRate = 0;
    public int iWebDefaultBitRate = 0;
    public int iMobileDefaultBitRate = 0;
    public long lMultiStreamFlag = 0;
    public String sNick = "";
    public long lYYId = 0;
    public long lAttendeeCount = 0;
    public int iCodecType = 0;
    public int iScreenType = 0;
    public ArrayList<MultiStreamInfo> vMultiStreamInfo = null;
    public String sLiveDesc = "";
    public long lLiveCompatibleFlag = 0;
    public String sAvatarUrl = "";
    public int iSourceType = 0;
    public String sSubchannelName = "";
    public String sVideoCaptureUrl = "";
    public int iStartTime = 0;
    public long lChannelId = 0;
    public long lSubChannelId = 0;
    public String sLocation = "";
    public int iCdnPolicyLevel = 0;
    public int iGameType = 0;
    public int iHashPolicy = 0;
    public int iRoomId = 0;
    public int iBitRateLevel = 0;
    public int iVideoStyleId = 0;

    /**
     * Element-type templates for decoding the lists. Each holds one sample element: a blank
     * StreamInfo, an empty string or a blank MultiStreamInfo. Each is built on the first readFrom
     * and then shared by all instances.
     */
    static ArrayList<StreamInfo> cache_vStreamInfo;
    static ArrayList<String> cache_vCdnList;
    static ArrayList<MultiStreamInfo> cache_vMultiStreamInfo;

    /**
     * Routes every initializer default through its setter, so a new instance has zeros, empty
     * strings and null lists. CREATOR depends on this blank state before decoding.
     */
    public BeginLiveNotice() {
        setLPresenterUid(lPresenterUid);
        setIGameId(iGameId);
        setSGameName(sGameName);
        setIRandomRange(iRandomRange);
        setIStreamType(iStreamType);
        setVStreamInfo(vStreamInfo);
        setVCdnList(vCdnList);
        setLLiveId(lLiveId);
        setIPCDefaultBitRate(iPCDefaultBitRate);
        setIWebDefaultBitRate(iWebDefaultBitRate);
        setIMobileDefaultBitRate(iMobileDefaultBitRate);
        setLMultiStreamFlag(lMultiStreamFlag);
        setSNick(sNick);
        setLYYId(lYYId);
        setLAttendeeCount(lAttendeeCount);
        setICodecType(iCodecType);
        setIScreenType(iScreenType);
        setVMultiStreamInfo(vMultiStreamInfo);
        setSLiveDesc(sLiveDesc);
        setLLiveCompatibleFlag(lLiveCompatibleFlag);
        setSAvatarUrl(sAvatarUrl);
        setISourceType(iSourceType);
        setSSubchannelName(sSubchannelName);
        setSVideoCaptureUrl(sVideoCaptureUrl);
        setIStartTime(iStartTime);
        setLChannelId(lChannelId);
        setLSubChannelId(lSubChannelId);
        setSLocation(sLocation);
        setICdnPolicyLevel(iCdnPolicyLevel);
        setIGameType(iGameType);
        setIHashPolicy(iHashPolicy);
        setIRoomId(iRoomId);
        setIBitRateLevel(iBitRateLevel);
        setIVideoStyleId(iVideoStyleId);
    }

    /**
     * Takes all 34 values in tag order and stores each one through its setter. The list arguments
     * are stored as the same objects the caller passed in.
     */
    public BeginLiveNotice(long lPresenterUid, int iGameId, String sGameName, int iRandomRange, int iStreamType, ArrayList<StreamInfo> vStreamInfo, ArrayList<String> vCdnList, long lLiveId, int iPCDefaultBitRate, int iWebDefaultBitRate, int iMobileDefaultBitRate, long lMultiStreamFlag, String sNick, long lYYId, long lAttendeeCount, int iCodecType, int iScreenType, ArrayList<MultiStreamInfo> vMultiStreamInfo, String sLiveDesc, long lLiveCompatibleFlag, String sAvatarUrl, int iSourceType, String sSubchannelName, String sVideoCaptureUrl, int iStartTime, long lChannelId, long lSubChannelId, String sLocation, int iCdnPolicyLevel, int iGameType, int iHashPolicy, int iRoomId, int iBitRateLevel, int iVideoStyleId) {
        setLPresenterUid(lPresenterUid);
        setIGameId(iGameId);
        setSGameName(sGameName);
        setIRandomRange(iRandomRange);
        setIStreamType(iStreamType);
        setVStreamInfo(vStreamInfo);
        setVCdnList(vCdnList);
        setLLiveId(lLiveId);
        setIPCDefaultBitRate(iPCDefaultBitRate);
        setIWebDefaultBitRate(iWebDefaultBitRate);
        setIMobileDefaultBitRate(iMobileDefaultBitRate);
        setLMultiStreamFlag(lMultiStreamFlag);
        setSNick(sNick);
        setLYYId(lYYId);
        setLAttendeeCount(lAttendeeCount);
        setICodecType(iCodecType);
        setIScreenType(iScreenType);
        setVMultiStreamInfo(vMultiStreamInfo);
        setSLiveDesc(sLiveDesc);
        setLLiveCompatibleFlag(lLiveCompatibleFlag);
        setSAvatarUrl(sAvatarUrl);
        setISourceType(iSourceType);
        setSSubchannelName(sSubchannelName);
        setSVideoCaptureUrl(sVideoCaptureUrl);
        setIStartTime(iStartTime);
        setLChannelId(lChannelId);
        setLSubChannelId(lSubChannelId);
        setSLocation(sLocation);
        setICdnPolicyLevel(iCdnPolicyLevel);
        setIGameType(iGameType);
        setIHashPolicy(iHashPolicy);
        setIRoomId(iRoomId);
        setIBitRateLevel(iBitRateLevel);
        setIVideoStyleId(iVideoStyleId);
    }

    /**
     * The unprefixed getters from here down duplicate prefixed ones; for example, getGameId
     * returns the same iGameId as getIGameId.
     */
    public int getGameId() {
        return iGameId;
    }

    public String getGameName() {
        return sGameName;
    }

    public String getLiveDesc() {
        return sLiveDesc;
    }

    public long getLiveId() {
        return lLiveId;
    }

    /**
     * Returns sNick; there is no separate field behind this name.
     */
    public String getPresenterName() {
        return sNick;
    }

    public long getPresenterUid() {
        return lPresenterUid;
    }

    public int getRoomId() {
        return iRoomId;
    }

    public int getScreenType() {
        return iScreenType;
    }

    public int getSourceType() {
        return iSourceType;
    }

    public int getVideoStyleId() {
        return iVideoStyleId;
    }

    public int getBitRateLevel() {
        return iBitRateLevel;
    }

    /**
     * The prefixed accessors follow, one getter and one setter per field, with no validation or
     * copying.
     */
    public long getLPresenterUid() {
        return lPresenterUid;
    }

    public void setLPresenterUid(long lPresenterUid) {
        this.lPresenterUid = lPresenterUid;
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

    public int getIRandomRange() {
        return iRandomRange;
    }

    public void setIRandomRange(int iRandomRange) {
        this.iRandomRange = iRandomRange;
    }

    public int getIStreamType() {
        return iStreamType;
    }

    public void setIStreamType(int iStreamType) {
        this.iStreamType = iStreamType;
    }

    public ArrayList<StreamInfo> getVStreamInfo() {
        return vStreamInfo;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in this notice, in
     * equals and in the next encoding.
     */
    public void setVStreamInfo(ArrayList<StreamInfo> vStreamInfo) {
        this.vStreamInfo = vStreamInfo;
    }

    public ArrayList<String> getVCdnList() {
        return vCdnList;
    }

    public void setVCdnList(ArrayList<String> vCdnList) {
        this.vCdnList = vCdnList;
    }

    public long getLLiveId() {
        return lLiveId;
    }

    public void setLLiveId(long lLiveId) {
        this.lLiveId = lLiveId;
    }

    public int getIPCDefaultBitRate() {
        return iPCDefaultBitRate;
    }

    public void setIPCDefaultBitRate(int iPCDefaultBitRate) {
        this.iPCDefaultBitRate = iPCDefaultBitRate;
    }

    public int getIWebDefaultBitRate() {
        return iWebDefaultBitRate;
    }

    public void setIWebDefaultBitRate(int iWebDefaultBitRate) {
        this.iWebDefaultBitRate = iWebDefaultBitRate;
    }

    public int getIMobileDefaultBitRate() {
        return iMobileDefaultBitRate;
    }

    public void setIMobileDefaultBitRate(int iMobileDefaultBitRate) {
        this.iMobileDefaultBitRate = iMobileDefaultBitRate;
    }

    public long getLMultiStreamFlag() {
        return lMultiStreamFlag;
    }

    public void setLMultiStreamFlag(long lMultiStreamFlag) {
        this.lMultiStreamFlag = lMultiStreamFlag;
    }

    public String getSNick() {
        return sNick;
    }

    public void setSNick(String sNick) {
        this.sNick = sNick;
    }

    public long getLYYId() {
        return lYYId;
    }

    public void setLYYId(long lYYId) {
        this.lYYId = lYYId;
    }

    public long getLAttendeeCount() {
        return lAttendeeCount;
    }

    public void setLAttendeeCount(long lAttendeeCount) {
        this.lAttendeeCount = lAttendeeCount;
    }

    public int getICodecType() {
        return iCodecType;
    }

    public void setICodecType(int iCodecType) {
        this.iCodecType = iCodecType;
    }

    public int getIScreenType() {
        return iScreenType;
    }

    public void setIScreenType(int iScreenType) {
        this.iScreenType = iScreenType;
    }

    public ArrayList<MultiStreamInfo> getVMultiStreamInfo() {
        return vMultiStreamInfo;
    }

    public void setVMultiStreamInfo(ArrayList<MultiStreamInfo> vMultiStreamInfo) {
        this.vMultiStreamInfo = vMultiStreamInfo;
    }

    public String getSLiveDesc() {
        return sLiveDesc;
    }

    public void setSLiveDesc(String sLiveDesc) {
        this.sLiveDesc = sLiveDesc;
    }

    public long getLLiveCompatibleFlag() {
        return lLiveCompatibleFlag;
    }

    public void setLLiveCompatibleFlag(long lLiveCompatibleFlag) {
        this.lLiveCompatibleFlag = lLiveCompatibleFlag;
    }

    public String getSAvatarUrl() {
        return sAvatarUrl;
    }

    public void setSAvatarUrl(String sAvatarUrl) {
        this.sAvatarUrl = sAvatarUrl;
    }

    public int getISourceType() {
        return iSourceType;
    }

    public void setISourceType(int iSourceType) {
        this.iSourceType = iSourceType;
    }

    public String getSSubchannelName() {
        return sSubchannelName;
    }

    public void setSSubchannelName(String sSubchannelName) {
        this.sSubchannelName = sSubchannelName;
    }

    public String getSVideoCaptureUrl() {
        return sVideoCaptureUrl;
    }

    public void setSVideoCaptureUrl(String sVideoCaptureUrl) {
        this.sVideoCaptureUrl = sVideoCaptureUrl;
    }

    public int getIStartTime() {
        return iStartTime;
    }

    public void setIStartTime(int iStartTime) {
        this.iStartTime = iStartTime;
    }

    public long getLChannelId() {
        return lChannelId;
    }

    public void setLChannelId(long lChannelId) {
        this.lChannelId = lChannelId;
    }

    public long getLSubChannelId() {
        return lSubChannelId;
    }

    public void setLSubChannelId(long lSubChannelId) {
        this.lSubChannelId = lSubChannelId;
    }

    public String getSLocation() {
        return sLocation;
    }

    public void setSLocation(String sLocation) {
        this.sLocation = sLocation;
    }

    public int getICdnPolicyLevel() {
        return iCdnPolicyLevel;
    }

    public void setICdnPolicyLevel(int iCdnPolicyLevel) {
        this.iCdnPolicyLevel = iCdnPolicyLevel;
    }

    public int getIGameType() {
        return iGameType;
    }

    public void setIGameType(int iGameType) {
        this.iGameType = iGameType;
    }

    public int getIHashPolicy() {
        return iHashPolicy;
    }

    public void setIHashPolicy(int iHashPolicy) {
        this.iHashPolicy = iHashPolicy;
    }

    public int getIRoomId() {
        return iRoomId;
    }

    public void setIRoomId(int iRoomId) {
        this.iRoomId = iRoomId;
    }

    public int getIBitRateLevel() {
        return iBitRateLevel;
    }

    public void setIBitRateLevel(int iBitRateLevel) {
        this.iBitRateLevel = iBitRateLevel;
    }

    public int getIVideoStyleId() {
        return iVideoStyleId;
    }

    public void setIVideoStyleId(int iVideoStyleId) {
        this.iVideoStyleId = iVideoStyleId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BeginLiveNotice that = (BeginLiveNotice) o;

        // Compares all 34 fields in tag order, primitives and lists alike, through JceUtil.equals.
        // The && chain stops at the first field that differs.
        return (JceUtil.equals(lPresenterUid, that.lPresenterUid))
                && (JceUtil.equals(iGameId, that.iGameId))
                && (JceUtil.equals(sGameName, that.sGameName))
                && (JceUtil.equals(iRandomRange, that.iRandomRange))
                && (JceUtil.equals(iStreamType, that.iStreamType))
                && (JceUtil.equals(vStreamInfo, that.vStreamInfo))
                && (JceUtil.equals(vCdnList, that.vCdnList))
                && (JceUtil.equals(lLiveId, that.lLiveId))
                && (JceUtil.equals(iPCDefaultBitRate, that.iPCDefaultBitRate))
                && (JceUtil.equals(iWebDefaultBitRate, that.iWebDefaultBitRate))
                && (JceUtil.equals(iMobileDefaultBitRate, that.iMobileDefaultBitRate))
                && (JceUtil.equals(lMultiStreamFlag, that.lMultiStreamFlag))
                && (JceUtil.equals(sNick, that.sNick))
                && (JceUtil.equals(lYYId, that.lYYId))
                && (JceUtil.equals(lAttendeeCount, that.lAttendeeCount))
                && (JceUtil.equals(iCodecType, that.iCodecType))
                && (JceUtil.equals(iScreenType, that.iScreenType))
                && (JceUtil.equals(vMultiStreamInfo, that.vMultiStreamInfo))
                && (JceUtil.equals(sLiveDesc, that.sLiveDesc))
                && (JceUtil.equals(lLiveCompatibleFlag, that.lLiveCompatibleFlag))
                && (JceUtil.equals(sAvatarUrl, that.sAvatarUrl))
                && (JceUtil.equals(iSourceType, that.iSourceType))
                && (JceUtil.equals(sSubchannelName, that.sSubchannelName))
                && (JceUtil.equals(sVideoCaptureUrl, that.sVideoCaptureUrl))
                && (JceUtil.equals(iStartTime, that.iStartTime))
                && (JceUtil.equals(lChannelId, that.lChannelId))
                && (JceUtil.equals(lSubChannelId, that.lSubChannelId))
                && (JceUtil.equals(sLocation, that.sLocation))
                && (JceUtil.equals(iCdnPolicyLevel, that.iCdnPolicyLevel))
                && (JceUtil.equals(iGameType, that.iGameType))
                && (JceUtil.equals(iHashPolicy, that.iHashPolicy))
                && (JceUtil.equals(iRoomId, that.iRoomId))
                && (JceUtil.equals(iBitRateLevel, that.iBitRateLevel))
                && (JceUtil.equals(iVideoStyleId, that.iVideoStyleId));
    }

    @Override
    public int hashCode() {
        // Feeds the 34 per-field hashes into Arrays.hashCode in tag order, so each field's
        // contribution is scaled by a power of 31 that depends on its position. equals covers the
        // same fields, which keeps equal notices at equal hashes.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(lPresenterUid)
                , JceUtil.hashCode(iGameId)
                , JceUtil.hashCode(sGameName)
                , JceUtil.hashCode(iRandomRange)
                , JceUtil.hashCode(iStreamType)
                , JceUtil.hashCode(vStreamInfo)
                , JceUtil.hashCode(vCdnList)
                , JceUtil.hashCode(lLiveId)
                , JceUtil.hashCode(iPCDefaultBitRate)
                , JceUtil.hashCode(iWebDefaultBitRate)
                , JceUtil.hashCode(iMobileDefaultBitRate)
                , JceUtil.hashCode(lMultiStreamFlag)
                , JceUtil.hashCode(sNick)
                , JceUtil.hashCode(lYYId)
                , JceUtil.hashCode(lAttendeeCount)
                , JceUtil.hashCode(iCodecType)
                , JceUtil.hashCode(iScreenType)
                , JceUtil.hashCode(vMultiStreamInfo)
                , JceUtil.hashCode(sLiveDesc)
                , JceUtil.hashCode(lLiveCompatibleFlag)
                , JceUtil.hashCode(sAvatarUrl)
                , JceUtil.hashCode(iSourceType)
                , JceUtil.hashCode(sSubchannelName)
                , JceUtil.hashCode(sVideoCaptureUrl)
                , JceUtil.hashCode(iStartTime)
                , JceUtil.hashCode(lChannelId)
                , JceUtil.hashCode(lSubChannelId)
                , JceUtil.hashCode(sLocation)
                , JceUtil.hashCode(iCdnPolicyLevel)
                , JceUtil.hashCode(iGameType)
                , JceUtil.hashCode(iHashPolicy)
                , JceUtil.hashCode(iRoomId)
                , JceUtil.hashCode(iBitRateLevel)
                , JceUtil.hashCode(iVideoStyleId)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Delegates the copy to super.clone; callers must cast the returned Object to
            // BeginLiveNotice.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // Numeric fields are always written, even when they are 0. Each string and list below is
        // written only when non-null, so a decoder always sees every numeric tag but may find
        // string or list tags missing.
        _os.write(lPresenterUid, 0);
        _os.write(iGameId, 1);
        if (null != sGameName) {
            _os.write(sGameName, 2);
        }
        _os.write(iRandomRange, 3);
        _os.write(iStreamType, 4);
        // A null vStreamInfo leaves tag 5 out, but an empty list is still passed to write.
        if (null != vStreamInfo) {
            _os.write(vStreamInfo, 5);
        }
        if (null != vCdnList) {
            _os.write(vCdnList, 6);
        }
        // Tags 7 to 11 are unconditional numeric writes that follow the two optional lists.
        _os.write(lLiveId, 7);
        _os.write(iPCDefaultBitRate, 8);
        _os.write(iWebDefaultBitRate, 9);
        _os.write(iMobileDefaultBitRate, 10);
        _os.write(lMultiStreamFlag, 11);
        // sNick at tag 12 is optional, while tags 13 to 16 after it are always written.
        if (null != sNick) {
            _os.write(sNick, 12);
        }
        _os.write(lYYId, 13);
        _os.write(lAttendeeCount, 14);
        _os.write(iCodecType, 15);
        _os.write(iScreenType, 16);
        // vMultiStreamInfo at tag 17 is optional, and so are the strings at tags 18, 20, 22, 23
        // and 27 below.
        if (null != vMultiStreamInfo) {
            _os.write(vMultiStreamInfo, 17);
        }
        if (null != sLiveDesc) {
            _os.write(sLiveDesc, 18);
        }
        _os.write(lLiveCompatibleFlag, 19);
        if (null != sAvatarUrl) {
            _os.write(sAvatarUrl, 20);
        }
        _os.write(iSourceType, 21);
        if (null != sSubchannelName) {
            _os.write(sSubchannelName, 22);
        }
        if (null != sVideoCaptureUrl) {
            _os.write(sVideoCaptureUrl, 23);
        }
        _os.write(iStartTime, 24);
        _os.write(lChannelId, 25);
        _os.write(lSubChannelId, 26);
        if (null != sLocation) {
            _os.write(sLocation, 27);
        }
        // Tags 28 to 33 are all ints and are always present in the encoding.
        _os.write(iCdnPolicyLevel, 28);
        _os.write(iGameType, 29);
        _os.write(iHashPolicy, 30);
        _os.write(iRoomId, 31);
        _os.write(iBitRateLevel, 32);
        _os.write(iVideoStyleId, 33);
    }

    public void readFrom(JceInputStream _is) {
        // Each numeric read passes the field's current value, its tag and false. On an instance
        // from the no-argument constructor those current values are the initial zeros.
        setLPresenterUid(_is.read(lPresenterUid, 0, false));
        setIGameId(_is.read(iGameId, 1, false));
        setSGameName(_is.readString(2, false));
        setIRandomRange(_is.read(iRandomRange, 3, false));
        setIStreamType(_is.read(iStreamType, 4, false));
        // The template list is built once and then reused. Its single blank StreamInfo tells the
        // stream what to decode for each element under tag 5.
        if (null == cache_vStreamInfo) {
            ArrayList<StreamInfo> tmp_vStreamInfo = new ArrayList<StreamInfo>();
            tmp_vStreamInfo.add(new StreamInfo());
            cache_vStreamInfo = tmp_vStreamInfo;
        }
        // The unchecked cast matches the template's type; the list stored here is whatever read
        // returns.
        setVStreamInfo((ArrayList<StreamInfo>) _is.read(cache_vStreamInfo, 5, false));
        // Same pattern for tag 6, with an empty-string sample, so the elements of vCdnList decode
        // as strings.
        if (null == cache_vCdnList) {
            ArrayList<String> tmp_vCdnList = new ArrayList<String>();
            tmp_vCdnList.add("");
            cache_vCdnList = tmp_vCdnList;
        }
        setVCdnList((ArrayList<String>) _is.read(cache_vCdnList, 6, false));
        // Tags 7 to 16 use the same current-value-as-default pattern as tags 0 to 4.
        setLLiveId(_is.read(lLiveId, 7, false));
        setIPCDefaultBitRate(_is.read(iPCDefaultBitRate, 8, false));
        setIWebDefaultBitRate(_is.read(iWebDefaultBitRate, 9, false));
        setIMobileDefaultBitRate(_is.read(iMobileDefaultBitRate, 10, false));
        setLMultiStreamFlag(_is.read(lMultiStreamFlag, 11, false));
        setSNick(_is.readString(12, false));
        setLYYId(_is.read(lYYId, 13, false));
        setLAttendeeCount(_is.read(lAttendeeCount, 14, false));
        setICodecType(_is.read(iCodecType, 15, false));
        setIScreenType(_is.read(iScreenType, 16, false));
        // Template for tag 17, built on first use. The reads of tags 18 to 33 that follow do not
        // depend on it.
        if (null == cache_vMultiStreamInfo) {
            ArrayList<MultiStreamInfo> tmp_vMultiStreamInfo = new ArrayList<MultiStreamInfo>();
            tmp_vMultiStreamInfo.add(new MultiStreamInfo());
            cache_vMultiStreamInfo = tmp_vMultiStreamInfo;
        }
        setVMultiStreamInfo((ArrayList<MultiStreamInfo>) _is.read(cache_vMultiStreamInfo, 17, false));
        setSLiveDesc(_is.readString(18, false));
        setLLiveCompatibleFlag(_is.read(lLiveCompatibleFlag, 19, false));
        setSAvatarUrl(_is.readString(20, false));
        setISourceType(_is.read(iSourceType, 21, false));
        setSSubchannelName(_is.readString(22, false));
        setSVideoCaptureUrl(_is.readString(23, false));
        setIStartTime(_is.read(iStartTime, 24, false));
        setLChannelId(_is.read(lChannelId, 25, false));
        setLSubChannelId(_is.read(lSubChannelId, 26, false));
        setSLocation(_is.readString(27, false));
        setICdnPolicyLevel(_is.read(iCdnPolicyLevel, 28, false));
        setIGameType(_is.read(iGameType, 29, false));
        setIHashPolicy(_is.read(iHashPolicy, 30, false));
        setIRoomId(_is.read(iRoomId, 31, false));
        setIBitRateLevel(_is.read(iBitRateLevel, 32, false));
        // Tag 33 is the last one and matches the final write in writeTo. A new field needs the
        // next free tag in both methods, plus matching entries in equals, hashCode and display.
        setIVideoStyleId(_is.read(iVideoStyleId, 33, false));
    }

    public void display(StringBuilder _os, int _level) {
        // Appends each field as an entry named by the string argument, at indent level _level, in
        // the same order as the tags.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lPresenterUid, "lPresenterUid");
        _ds.display(iGameId, "iGameId");
        _ds.display(sGameName, "sGameName");
        _ds.display(iRandomRange, "iRandomRange");
        _ds.display(iStreamType, "iStreamType");
        _ds.display(vStreamInfo, "vStreamInfo");
        _ds.display(vCdnList, "vCdnList");
        _ds.display(lLiveId, "lLiveId");
        _ds.display(iPCDefaultBitRate, "iPCDefaultBitRate");
        _ds.display(iWebDefaultBitRate, "iWebDefaultBitRate");
        _ds.display(iMobileDefaultBitRate, "iMobileDefaultBitRate");
        _ds.display(lMultiStreamFlag, "lMultiStreamFlag");
        _ds.display(sNick, "sNick");
        _ds.display(lYYId, "lYYId");
        _ds.display(lAttendeeCount, "lAttendeeCount");
        _ds.display(iCodecType, "iCodecType");
        _ds.display(iScreenType, "iScreenType");
        _ds.display(vMultiStreamInfo, "vMultiStreamInfo");
        _ds.display(sLiveDesc, "sLiveDesc");
        _ds.display(lLiveCompatibleFlag, "lLiveCompatibleFlag");
        _ds.display(sAvatarUrl, "sAvatarUrl");
        _ds.display(iSourceType, "iSourceType");
        _ds.display(sSubchannelName, "sSubchannelName");
        _ds.display(sVideoCaptureUrl, "sVideoCaptureUrl");
        _ds.display(iStartTime, "iStartTime");
        _ds.display(lChannelId, "lChannelId");
        _ds.display(lSubChannelId, "lSubChannelId");
        _ds.display(sLocation, "sLocation");
        _ds.display(iCdnPolicyLevel, "iCdnPolicyLevel");
        _ds.display(iGameType, "iGameType");
        _ds.display(iHashPolicy, "iHashPolicy");
        _ds.display(iRoomId, "iRoomId");
        _ds.display(iBitRateLevel, "iBitRateLevel");
        _ds.display(iVideoStyleId, "iVideoStyleId");
    }

    public static final Parcelable.Creator<BeginLiveNotice> CREATOR = new Parcelable.Creator<BeginLiveNotice>() {
        // Rebuilds a notice from the byte array that writeToParcel stored. A blank instance is
        // filled by readFrom, so a numeric tag missing from the bytes leaves that field at its
        // constructor default.
        public BeginLiveNotice createFromParcel(Parcel _is) {
            BeginLiveNotice _jceStruct = new BeginLiveNotice();
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public BeginLiveNotice[] newArray(int size) {
            // Required by Parcelable.Creator; returns an array of the requested size whose slots
            // are all null.
            return new BeginLiveNotice[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel _os, int flags) {
        // Encodes with writeTo into a fresh stream and writes the bytes as one array; the flags
        // argument is not used.
        JceOutputStream _jceOs = new JceOutputStream();
        writeTo(_jceOs);
        byte[] _bytes = _jceOs.toByteArray();
        _os.writeByteArray(_bytes);
    }

    /**
     * Returns the short dotted name; fullClassName below returns the package-qualified Java name.
     */
    public String className() {
        return "HUYA.BeginLiveNotice";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.BeginLiveNotice";
    }
}
