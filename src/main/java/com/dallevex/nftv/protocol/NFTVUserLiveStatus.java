/*
 * Holds a fourteen-field record and converts it to and from the JCE tagged binary format, using
 * tags 0 through 13. writeTo and readFrom must give each field the same tag, and writeToParcel and
 * CREATOR reuse them so that an Android Parcel carries only the encoded byte array. equals and
 * hashCode cover the same fourteen fields, and display prints them as text in tag order. The
 * static cache_vFilterTags list is shared by every instance and serves only as the element-type
 * template when tag 10 is decoded.
 */
package com.dallevex.nftv.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class NFTVUserLiveStatus extends JceStruct implements Cloneable, Parcelable {

    /**
     * Defaults to true, so an instance decoded from bytes that lack tag 0 still reports true,
     * because readFrom passes the current value as the fallback.
     */
    public boolean bLiving = true;
    public long lLiveId = 0L;
    public int iGameId = 0;
    public String sGameName = "";
    public String sNick = "";
    public String sAvatar = "";
    public String sCoverUrl = "";
    public int iStartTime = 0;
    public int iEndTime = 0;
    public String sLiveDesc = "";
    /**
     * Starts null, and the no-argument constructor leaves it null, so writeTo then leaves tag 10
     * out entirely.
     */
    public ArrayList<FilterTag> vFilterTags = null;
    public long lUid = 0L;
    public int iAttendeeCount = 0;
    public int iSourceType = 0;

    /**
     * Each setter receives the field's own initializer value, so the result holds the declared
     * defaults: bLiving true, numbers zero, strings empty and vFilterTags null.
     */
    public NFTVUserLiveStatus() {
        this.setBLiving(this.bLiving);
        this.setLLiveId(this.lLiveId);
        this.setIGameId(this.iGameId);
        this.setSGameName(this.sGameName);
        this.setSNick(this.sNick);
        this.setSAvatar(this.sAvatar);
        this.setSCoverUrl(this.sCoverUrl);
        this.setIStartTime(this.iStartTime);
        this.setIEndTime(this.iEndTime);
        this.setSLiveDesc(this.sLiveDesc);
        this.setVFilterTags(this.vFilterTags);
        this.setLUid(this.lUid);
        this.setIAttendeeCount(this.iAttendeeCount);
        this.setISourceType(this.iSourceType);
    }

    /**
     * Stores every argument unchanged through its setter; null strings or a null list are accepted
     * and are simply left out of the encoding by writeTo.
     */
    public NFTVUserLiveStatus(boolean bLiving, long lLiveId, int iGameId, String sGameName, String sNick, String sAvatar, String sCoverUrl, int iStartTime, int iEndTime, String sLiveDesc, ArrayList<FilterTag> vFilterTags, long lUid, int iAttendeeCount, int iSourceType) {
        this.setBLiving(bLiving);
        this.setLLiveId(lLiveId);
        this.setIGameId(iGameId);
        this.setSGameName(sGameName);
        this.setSNick(sNick);
        this.setSAvatar(sAvatar);
        this.setSCoverUrl(sCoverUrl);
        this.setIStartTime(iStartTime);
        this.setIEndTime(iEndTime);
        this.setSLiveDesc(sLiveDesc);
        this.setVFilterTags(vFilterTags);
        this.setLUid(lUid);
        this.setIAttendeeCount(iAttendeeCount);
        this.setISourceType(iSourceType);
    }

    public boolean getBLiving() {
        return this.bLiving;
    }

    public void setBLiving(boolean bLiving) {
        this.bLiving = bLiving;
    }

    public long getLLiveId() {
        return this.lLiveId;
    }

    public void setLLiveId(long lLiveId) {
        this.lLiveId = lLiveId;
    }

    public int getIGameId() {
        return this.iGameId;
    }

    public void setIGameId(int iGameId) {
        this.iGameId = iGameId;
    }

    public String getSGameName() {
        return this.sGameName;
    }

    public void setSGameName(String sGameName) {
        this.sGameName = sGameName;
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

    public String getSCoverUrl() {
        return this.sCoverUrl;
    }

    public void setSCoverUrl(String sCoverUrl) {
        this.sCoverUrl = sCoverUrl;
    }

    public int getIStartTime() {
        return this.iStartTime;
    }

    public void setIStartTime(int iStartTime) {
        this.iStartTime = iStartTime;
    }

    public int getIEndTime() {
        return this.iEndTime;
    }

    public void setIEndTime(int iEndTime) {
        this.iEndTime = iEndTime;
    }

    public String getSLiveDesc() {
        return this.sLiveDesc;
    }

    public void setSLiveDesc(String sLiveDesc) {
        this.sLiveDesc = sLiveDesc;
    }

    public ArrayList<FilterTag> getVFilterTags() {
        return this.vFilterTags;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list are visible through this
     * object and in its encoding.
     */
    public void setVFilterTags(ArrayList<FilterTag> vFilterTags) {
        this.vFilterTags = vFilterTags;
    }

    public long getLUid() {
        return this.lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public int getIAttendeeCount() {
        return this.iAttendeeCount;
    }

    public void setIAttendeeCount(int iAttendeeCount) {
        this.iAttendeeCount = iAttendeeCount;
    }

    public int getISourceType() {
        return this.iSourceType;
    }

    public void setISourceType(int iSourceType) {
        this.iSourceType = iSourceType;
    }

    /**
     * Two objects are equal only when their runtime classes match exactly and all fourteen fields
     * match; the chained conditionals return false at the first mismatched field, checked in tag
     * order.
     */
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(o != null && this.getClass() == o.getClass()) {
            NFTVUserLiveStatus t = (NFTVUserLiveStatus)o;
            return !JceUtil.equals(this.bLiving, t.bLiving)?false:(!JceUtil.equals(this.lLiveId, t.lLiveId)?false:(!JceUtil.equals(this.iGameId, t.iGameId)?false:(!JceUtil.equals(this.sGameName, t.sGameName)?false:(!JceUtil.equals(this.sNick, t.sNick)?false:(!JceUtil.equals(this.sAvatar, t.sAvatar)?false:(!JceUtil.equals(this.sCoverUrl, t.sCoverUrl)?false:(!JceUtil.equals(this.iStartTime, t.iStartTime)?false:(!JceUtil.equals(this.iEndTime, t.iEndTime)?false:(!JceUtil.equals(this.sLiveDesc, t.sLiveDesc)?false:(!JceUtil.equals(this.vFilterTags, t.vFilterTags)?false:(!JceUtil.equals(this.lUid, t.lUid)?false:(!JceUtil.equals(this.iAttendeeCount, t.iAttendeeCount)?false:JceUtil.equals(this.iSourceType, t.iSourceType)))))))))))));
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Builds one int per field with JceUtil and combines them with Arrays.hashCode, which
        // weighs position, so equal objects hash alike and the field order matters.
        int[] temp = new int[]{JceUtil.hashCode(this.bLiving), JceUtil.hashCode(this.lLiveId), JceUtil.hashCode(this.iGameId), JceUtil.hashCode(this.sGameName), JceUtil.hashCode(this.sNick), JceUtil.hashCode(this.sAvatar), JceUtil.hashCode(this.sCoverUrl), JceUtil.hashCode(this.iStartTime), JceUtil.hashCode(this.iEndTime), JceUtil.hashCode(this.sLiveDesc), JceUtil.hashCode(this.vFilterTags), JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.iAttendeeCount), JceUtil.hashCode(this.iSourceType)};
        return Arrays.hashCode(temp);
    }

    public Object clone() {
        Object o = null;

        try {
            // If the superclass refuses cloning, the exception is swallowed and null is returned
            // instead of a copy.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }

        return o;
    }

    /**
     * These tag numbers are the wire contract with readFrom and with whatever decodes the bytes;
     * renumbering or reusing a tag makes previously encoded data decode into the wrong fields.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.bLiving, 0);
        _os.write(this.lLiveId, 1);
        _os.write(this.iGameId, 2);
        // Null strings are skipped rather than written, which leaves their tag absent; primitive
        // fields are always written.
        if(this.sGameName != null) {
            _os.write(this.sGameName, 3);
        }

        if(this.sNick != null) {
            _os.write(this.sNick, 4);
        }

        if(this.sAvatar != null) {
            _os.write(this.sAvatar, 5);
        }

        if(this.sCoverUrl != null) {
            _os.write(this.sCoverUrl, 6);
        }

        _os.write(this.iStartTime, 7);
        _os.write(this.iEndTime, 8);
        if(this.sLiveDesc != null) {
            _os.write(this.sLiveDesc, 9);
        }

        if(this.vFilterTags != null) {
            _os.write(this.vFilterTags, 10);
        }

        _os.write(this.lUid, 11);
        _os.write(this.iAttendeeCount, 12);
        _os.write(this.iSourceType, 13);
    }

    /**
     * Template list holding one empty FilterTag, which tells the stream which element type to
     * build for tag 10; it is created once and shared by all instances.
     */
    static ArrayList<FilterTag> cache_vFilterTags;

    /**
     * Reads fields in ascending tag order, matching writeTo; every read is marked optional, so a
     * missing tag does not throw.
     */
    public void readFrom(JceInputStream _is) {
        // Primitive reads pass the current field value as the default to keep when the tag is
        // missing; strings come from readString, which takes no such default.
        this.setBLiving(_is.read(this.bLiving, 0, false));
        this.setLLiveId(_is.read(this.lLiveId, 1, false));
        this.setIGameId(_is.read(this.iGameId, 2, false));
        this.setSGameName(_is.readString(3, false));
        this.setSNick(_is.readString(4, false));
        this.setSAvatar(_is.readString(5, false));
        this.setSCoverUrl(_is.readString(6, false));
        this.setIStartTime(_is.read(this.iStartTime, 7, false));
        this.setIEndTime(_is.read(this.iEndTime, 8, false));
        this.setSLiveDesc(_is.readString(9, false));
        // Initialized lazily on the first decode; the list must hold one element so that element's
        // type can serve as the template.
        if(cache_vFilterTags == null) {
            cache_vFilterTags = new ArrayList();
            FilterTag tag = new FilterTag();
            cache_vFilterTags.add(tag);
        }

        // The decoded list is stored through an unchecked cast of the raw result returned by the
        // generic read.
        this.setVFilterTags((ArrayList)_is.read(cache_vFilterTags, 10, false));
        this.setLUid(_is.read(this.lUid, 11, false));
        this.setIAttendeeCount(_is.read(this.iAttendeeCount, 12, false));
        this.setISourceType(_is.read(this.iSourceType, 13, false));
    }

    /**
     * Appends each field with its name at nesting level _level, in tag order.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.bLiving, "bLiving");
        _ds.display(this.lLiveId, "lLiveId");
        _ds.display(this.iGameId, "iGameId");
        _ds.display(this.sGameName, "sGameName");
        _ds.display(this.sNick, "sNick");
        _ds.display(this.sAvatar, "sAvatar");
        _ds.display(this.sCoverUrl, "sCoverUrl");
        _ds.display(this.iStartTime, "iStartTime");
        _ds.display(this.iEndTime, "iEndTime");
        _ds.display(this.sLiveDesc, "sLiveDesc");
        _ds.display(this.vFilterTags, "vFilterTags");
        _ds.display(this.lUid, "lUid");
        _ds.display(this.iAttendeeCount, "iAttendeeCount");
        _ds.display(this.iSourceType, "iSourceType");
    }

    /**
     * Rebuilds an instance from the byte array written by writeToParcel: wraps the bytes in a
     * JceInputStream, starts from a default instance and overwrites it with readFrom.
     */
    public static final Creator<NFTVUserLiveStatus> CREATOR = new Creator<NFTVUserLiveStatus>() {
        public NFTVUserLiveStatus createFromParcel(Parcel source) {
            byte[] buf = source.createByteArray();
            JceInputStream js = new JceInputStream();
            js.warp(buf);
            NFTVUserLiveStatus result = new NFTVUserLiveStatus();
            result.readFrom(js);
            return result;
        }

        public NFTVUserLiveStatus[] newArray(int size) {
            return new NFTVUserLiveStatus[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Encodes the whole struct with writeTo and writes it as a single byte array, which
     * createFromParcel reads back with createByteArray; flags are ignored.
     */
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        dest.writeByteArray(jos.toByteArray());
    }

    /**
     * Returns a fixed name string that differs from the Java class name returned by fullClassName.
     */
    public String className() {
        return "HUYA.NFTVUserLiveStatus";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.NFTVUserLiveStatus";
    }
}
