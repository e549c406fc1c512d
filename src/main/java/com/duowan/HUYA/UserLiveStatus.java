/*
 * Holds one user's live-broadcast status record and moves it between Java objects and a tagged
 * binary stream. writeTo emits the 14 fields under tag numbers 0 to 13, and readFrom reads them
 * back under the same numbers, so the two methods must change together when a field is added or
 * renumbered. The Parcelable side wraps that stream: writeToParcel stores the encoded bytes as one
 * byte array, and CREATOR decodes that array into a fresh instance. equals, hashCode and display
 * cover the same fields in the same order as the tags.
 */
package com.duowan.HUYA;

import com.dallevex.nftv.protocol.FilterTag;
import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class UserLiveStatus extends JceStruct implements Cloneable, Parcelable {
    /**
     * Starts as true, unlike the other fields, which start at zero, an empty string or null; the
     * no-argument constructor keeps these defaults.
     */
    public boolean bLiving = true;
    public long lLiveId = 0;
    public int iGameId = 0;
    public String sGameName = "";
    public String sNick = "";
    public String sAvatar = "";
    public String sCoverUrl = "";
    public int iStartTime = 0;
    public int iEndTime = 0;
    public String sLiveDesc = "";
    /**
     * Null by default, and while it stays null writeTo leaves tag 10 out of the stream entirely.
     */
    public ArrayList<FilterTag> vFilterTags = null;
    public long lUid = 0;
    public int iAttendeeCount = 0;
    public int iSourceType = 0;

    /**
     * Static, so one lazily built sample list holding a single empty FilterTag is shared by every
     * instance and handed to the read of tag 10 on each readFrom call.
     */
    static ArrayList<FilterTag> cache_vFilterTags;

    /**
     * Each setter is given the field's own initial value, so the new object simply keeps the
     * declared defaults.
     */
    public UserLiveStatus() {
        setBLiving(bLiving);
        setLLiveId(lLiveId);
        setIGameId(iGameId);
        setSGameName(sGameName);
        setSNick(sNick);
        setSAvatar(sAvatar);
        setSCoverUrl(sCoverUrl);
        setIStartTime(iStartTime);
        setIEndTime(iEndTime);
        setSLiveDesc(sLiveDesc);
        setVFilterTags(vFilterTags);
        setLUid(lUid);
        setIAttendeeCount(iAttendeeCount);
        setISourceType(iSourceType);
    }

    /**
     * Stores the arguments exactly as given, with no null checks; setVFilterTags assigns the
     * caller's list by reference, so later changes to that list show through.
     */
    public UserLiveStatus(boolean bLiving, long lLiveId, int iGameId, String sGameName, String sNick, String sAvatar, String sCoverUrl, int iStartTime, int iEndTime, String sLiveDesc, ArrayList<FilterTag> vFilterTags, long lUid, int iAttendeeCount, int iSourceType) {
        setBLiving(bLiving);
        setLLiveId(lLiveId);
        setIGameId(iGameId);
        setSGameName(sGameName);
        setSNick(sNick);
        setSAvatar(sAvatar);
        setSCoverUrl(sCoverUrl);
        setIStartTime(iStartTime);
        setIEndTime(iEndTime);
        setSLiveDesc(sLiveDesc);
        setVFilterTags(vFilterTags);
        setLUid(lUid);
        setIAttendeeCount(iAttendeeCount);
        setISourceType(iSourceType);
    }

    public boolean getBLiving() {
        return bLiving;
    }

    public void setBLiving(boolean bLiving) {
        this.bLiving = bLiving;
    }

    public long getLLiveId() {
        return lLiveId;
    }

    public void setLLiveId(long lLiveId) {
        this.lLiveId = lLiveId;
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

    public String getSNick() {
        return sNick;
    }

    public void setSNick(String sNick) {
        this.sNick = sNick;
    }

    public String getSAvatar() {
        return sAvatar;
    }

    public void setSAvatar(String sAvatar) {
        this.sAvatar = sAvatar;
    }

    public String getSCoverUrl() {
        return sCoverUrl;
    }

    public void setSCoverUrl(String sCoverUrl) {
        this.sCoverUrl = sCoverUrl;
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

    public String getSLiveDesc() {
        return sLiveDesc;
    }

    public void setSLiveDesc(String sLiveDesc) {
        this.sLiveDesc = sLiveDesc;
    }

    public ArrayList<FilterTag> getVFilterTags() {
        return vFilterTags;
    }

    public void setVFilterTags(ArrayList<FilterTag> vFilterTags) {
        this.vFilterTags = vFilterTags;
    }

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public int getIAttendeeCount() {
        return iAttendeeCount;
    }

    public void setIAttendeeCount(int iAttendeeCount) {
        this.iAttendeeCount = iAttendeeCount;
    }

    public int getISourceType() {
        return iSourceType;
    }

    public void setISourceType(int iSourceType) {
        this.iSourceType = iSourceType;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserLiveStatus that = (UserLiveStatus) o;

        // Two statuses are equal only when all 14 fields match, and the filter-tag list goes
        // through JceUtil the same way as the scalars and strings.
        return (JceUtil.equals(bLiving, that.bLiving))
                && (JceUtil.equals(lLiveId, that.lLiveId))
                && (JceUtil.equals(iGameId, that.iGameId))
                && (JceUtil.equals(sGameName, that.sGameName))
                && (JceUtil.equals(sNick, that.sNick))
                && (JceUtil.equals(sAvatar, that.sAvatar))
                && (JceUtil.equals(sCoverUrl, that.sCoverUrl))
                && (JceUtil.equals(iStartTime, that.iStartTime))
                && (JceUtil.equals(iEndTime, that.iEndTime))
                && (JceUtil.equals(sLiveDesc, that.sLiveDesc))
                && (JceUtil.equals(vFilterTags, that.vFilterTags))
                && (JceUtil.equals(lUid, that.lUid))
                && (JceUtil.equals(iAttendeeCount, that.iAttendeeCount))
                && (JceUtil.equals(iSourceType, that.iSourceType));
    }

    @Override
    public int hashCode() {
        // Feeds the same 14 fields that equals compares into Arrays.hashCode, keeping the hash in
        // step with equality as long as JceUtil's hash and equals agree.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(bLiving)
                , JceUtil.hashCode(lLiveId)
                , JceUtil.hashCode(iGameId)
                , JceUtil.hashCode(sGameName)
                , JceUtil.hashCode(sNick)
                , JceUtil.hashCode(sAvatar)
                , JceUtil.hashCode(sCoverUrl)
                , JceUtil.hashCode(iStartTime)
                , JceUtil.hashCode(iEndTime)
                , JceUtil.hashCode(sLiveDesc)
                , JceUtil.hashCode(vFilterTags)
                , JceUtil.hashCode(lUid)
                , JceUtil.hashCode(iAttendeeCount)
                , JceUtil.hashCode(iSourceType)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        // If super.clone throws CloneNotSupportedException, the catch swallows it and the method
        // returns null.
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // Tags 0 to 13 used here must match the tags readFrom uses, or fields land in the wrong
        // place on decode.
        _os.write(bLiving, 0);
        _os.write(lLiveId, 1);
        _os.write(iGameId, 2);
        // Null strings and a null list are skipped rather than written, so a reader sees no entry
        // for those tags; the primitive fields are written every time.
        if (null != sGameName) {
            _os.write(sGameName, 3);
        }
        if (null != sNick) {
            _os.write(sNick, 4);
        }
        if (null != sAvatar) {
            _os.write(sAvatar, 5);
        }
        if (null != sCoverUrl) {
            _os.write(sCoverUrl, 6);
        }
        _os.write(iStartTime, 7);
        _os.write(iEndTime, 8);
        if (null != sLiveDesc) {
            _os.write(sLiveDesc, 9);
        }
        if (null != vFilterTags) {
            _os.write(vFilterTags, 10);
        }
        _os.write(lUid, 11);
        _os.write(iAttendeeCount, 12);
        _os.write(iSourceType, 13);
    }

    public void readFrom(JceInputStream _is) {
        // Each primitive read passes the field's current value along with its tag and the flag
        // false, while strings are read by tag and flag alone.
        setBLiving(_is.read(bLiving, 0, false));
        setLLiveId(_is.read(lLiveId, 1, false));
        setIGameId(_is.read(iGameId, 2, false));
        setSGameName(_is.readString(3, false));
        setSNick(_is.readString(4, false));
        setSAvatar(_is.readString(5, false));
        setSCoverUrl(_is.readString(6, false));
        setIStartTime(_is.read(iStartTime, 7, false));
        setIEndTime(_is.read(iEndTime, 8, false));
        setSLiveDesc(_is.readString(9, false));
        // Builds the shared sample list only on the first call; every later readFrom reuses the
        // same list.
        if (null == cache_vFilterTags) {
            cache_vFilterTags = new ArrayList<FilterTag>();
            FilterTag tmp_iTagType = new FilterTag();
            cache_vFilterTags.add(tmp_iTagType);
        }
        // The value returned for tag 10 is cast unchecked to ArrayList<FilterTag> before being
        // stored.
        setVFilterTags((ArrayList<FilterTag>) _is.read(cache_vFilterTags, 10, false));
        setLUid(_is.read(lUid, 11, false));
        setIAttendeeCount(_is.read(iAttendeeCount, 12, false));
        setISourceType(_is.read(iSourceType, 13, false));
    }

    public void display(StringBuilder _os, int _level) {
        // Prints each field with its name into the builder at the given indent level, in tag
        // order.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(bLiving, "bLiving");
        _ds.display(lLiveId, "lLiveId");
        _ds.display(iGameId, "iGameId");
        _ds.display(sGameName, "sGameName");
        _ds.display(sNick, "sNick");
        _ds.display(sAvatar, "sAvatar");
        _ds.display(sCoverUrl, "sCoverUrl");
        _ds.display(iStartTime, "iStartTime");
        _ds.display(iEndTime, "iEndTime");
        _ds.display(sLiveDesc, "sLiveDesc");
        _ds.display(vFilterTags, "vFilterTags");
        _ds.display(lUid, "lUid");
        _ds.display(iAttendeeCount, "iAttendeeCount");
        _ds.display(iSourceType, "iSourceType");
    }


    public static final Parcelable.Creator<UserLiveStatus> CREATOR = new Parcelable.Creator<UserLiveStatus>() {
        public UserLiveStatus createFromParcel(Parcel _is) {
            UserLiveStatus _jceStruct = new UserLiveStatus();
            // Reads back the single byte array that writeToParcel wrote, so the parcel holds
            // nothing but that one encoded array.
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public UserLiveStatus[] newArray(int size) {
            return new UserLiveStatus[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because the parcel carries only a byte array and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel _os, int flags) {
        JceOutputStream _jceOs = new JceOutputStream();
        // Encodes the whole struct first, then copies the finished bytes into the parcel in one
        // call.
        writeTo(_jceOs);
        byte[] _bytes = _jceOs.toByteArray();
        _os.writeByteArray(_bytes);
    }

    public String className() {
        // Returns the short name with the HUYA prefix, while fullClassName adds the full Java
        // package.
        return "HUYA.UserLiveStatus";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.UserLiveStatus";
    }
}
