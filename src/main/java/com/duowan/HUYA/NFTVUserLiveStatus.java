/*
 * Holds one user's live-broadcast status as fourteen public fields and converts it to and from the
 * JCE tagged binary format, with tags 0 through 13 given in declaration order. writeTo and
 * readFrom are the two ends of that format and must keep the same tag numbers. writeToParcel and
 * CREATOR wrap those same bytes so the record can cross an Android Parcel. equals, hashCode,
 * display and both constructors each walk the same field list, so a new field has to be added to
 * all of them.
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

public class NFTVUserLiveStatus extends JceStruct implements Cloneable, Parcelable {
    /**
     * Prototype list that readFrom passes to the JCE reader so it knows tag 10 holds FilterTag
     * elements; it is static, created on the first read and then shared by every instance.
     */
    static ArrayList<FilterTag> cache_vFilterTags;
    /**
     * Defaults to true, unlike the other fields, which start at zero, empty strings or null.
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
     * Starts as null rather than an empty list, so a freshly built record writes no tag 10 at all.
     */
    public ArrayList<FilterTag> vFilterTags = null;
    public long lUid = 0;
    public int iAttendeeCount = 0;
    public int iSourceType = 0;
    /**
     * Rebuilds a record from a Parcel holding the single byte array that writeToParcel wrote. The
     * bytes are wrapped in a JceInputStream and decoded by readFrom into a new default instance,
     * so any numeric or boolean field missing from the bytes keeps its declared default.
     */
    public static final Parcelable.Creator<NFTVUserLiveStatus> CREATOR = new Parcelable.Creator<NFTVUserLiveStatus>() {
        @Override
        public NFTVUserLiveStatus createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            NFTVUserLiveStatus nftvUserLiveStatus = new NFTVUserLiveStatus();
            nftvUserLiveStatus.readFrom(jceInputStream);
            return nftvUserLiveStatus;
        }

        @Override
        public NFTVUserLiveStatus[] newArray(int size) {
            return new NFTVUserLiveStatus[size];
        }
    };

    /**
     * Passes each field's declared initial value back through its setter, so the result matches
     * the field initializers alone: bLiving true, numbers zero, strings empty and vFilterTags
     * null.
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
     * Stores every argument through its setter without checks; the list is kept by reference, so
     * later changes to the caller's list show up in this record.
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

    public boolean equals(Object o) {
        boolean ret = false;
        if (null == o) {
            return false;
        }
        if (this == o) {
            return true;
        }
        // Requires an exact class match, so an instance of a subclass never equals an instance of
        // this class.
        if (getClass() != o.getClass()) {
            return false;
        }

        NFTVUserLiveStatus that = (NFTVUserLiveStatus) o;
        // The chain is true as soon as any of the fourteen fields differs under JceUtil.equals,
        // and the ternary then yields ret, which is still false; only when every field matches
        // does it yield true. Example: two records that differ only in iAttendeeCount, 5 against
        // 6, compare unequal.
        return (!JceUtil.equals(this.bLiving, that.bLiving)) || (!JceUtil.equals(this.lLiveId, that.lLiveId))
                || (!JceUtil.equals(this.iGameId, that.iGameId)) || (!JceUtil.equals(this.sGameName, that.sGameName))
                || (!JceUtil.equals(this.sNick, that.sNick)) || (!JceUtil.equals(this.sAvatar, that.sAvatar))
                || (!JceUtil.equals(this.sCoverUrl, that.sCoverUrl)) || (!JceUtil.equals(this.iStartTime, that.iStartTime))
                || (!JceUtil.equals(this.iEndTime, that.iEndTime)) || (!JceUtil.equals(this.sLiveDesc, that.sLiveDesc))
                || (!JceUtil.equals(this.vFilterTags, that.vFilterTags)) || (!JceUtil.equals(this.lUid, that.lUid))
                || (!JceUtil.equals(this.iAttendeeCount, that.iAttendeeCount))
                || (!JceUtil.equals(this.iSourceType, that.iSourceType)) ? ret : true;
    }

    public int hashCode() {
        // Feeds the per-field JceUtil hashes, in declaration order, into Arrays.hashCode, covering
        // the same fields as equals so that equal records hash alike.
        return Arrays.hashCode(new int[] {JceUtil.hashCode(this.bLiving), JceUtil.hashCode(this.lLiveId),
                JceUtil.hashCode(this.iGameId), JceUtil.hashCode(this.sGameName), JceUtil.hashCode(this.sNick),
                JceUtil.hashCode(this.sAvatar), JceUtil.hashCode(this.sCoverUrl), JceUtil.hashCode(this.iStartTime),
                JceUtil.hashCode(this.iEndTime), JceUtil.hashCode(this.sLiveDesc), JceUtil.hashCode(this.vFilterTags),
                JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.iAttendeeCount), JceUtil.hashCode(this.iSourceType)});
    }

    /**
     * Delegates to the superclass clone; if that throws CloneNotSupportedException the exception
     * is swallowed and null is returned.
     */
    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException ignored) {}

        return o;
    }

    /**
     * Writes fields under tags 0 to 13 in ascending order. Numeric and boolean fields are always
     * written, while each string and the list are written only when non-null, so a null there
     * leaves its tag out of the output.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.bLiving, 0);
        jceOutputStream.write(this.lLiveId, 1);
        jceOutputStream.write(this.iGameId, 2);
        if (null != this.sGameName) {
            jceOutputStream.write(this.sGameName, 3);
        }
        if (null != this.sNick) {
            jceOutputStream.write(this.sNick, 4);
        }
        if (null != this.sAvatar) {
            jceOutputStream.write(this.sAvatar, 5);
        }
        if (null != this.sCoverUrl) {
            jceOutputStream.write(this.sCoverUrl, 6);
        }
        jceOutputStream.write(this.iStartTime, 7);
        jceOutputStream.write(this.iEndTime, 8);
        if (null != this.sLiveDesc) {
            jceOutputStream.write(this.sLiveDesc, 9);
        }
        if (null != this.vFilterTags) {
            jceOutputStream.write(this.vFilterTags, 10);
        }
        jceOutputStream.write(this.lUid, 11);
        jceOutputStream.write(this.iAttendeeCount, 12);
        jceOutputStream.write(this.iSourceType, 13);
    }

    /**
     * Reads tags 0 to 13 with every tag marked optional. Each numeric or boolean read passes the
     * field's current value, which the JCE reader returns when that tag is absent, and each result
     * is then stored through its setter.
     */
    public void readFrom(JceInputStream jceInputStream) {
        boolean bLiving = jceInputStream.read(this.bLiving, 0, false);
        this.setBLiving(bLiving);
        long lLiveId = jceInputStream.read(this.lLiveId, 1, false);
        this.setLLiveId(lLiveId);
        int iGameId = jceInputStream.read(this.iGameId, 2, false);
        this.setIGameId(iGameId);
        String sGameName = jceInputStream.readString(3, false);
        this.setSGameName(sGameName);
        String sNick = jceInputStream.readString(4, false);
        this.setSNick(sNick);
        String sAvatar = jceInputStream.readString(5, false);
        this.setSAvatar(sAvatar);
        String sCoverUrl = jceInputStream.readString(6, false);
        this.setSCoverUrl(sCoverUrl);
        int iStartTime = jceInputStream.read(this.iStartTime, 7, false);
        this.setIStartTime(iStartTime);
        int iEndTime = jceInputStream.read(this.iEndTime, 8, false);
        this.setIEndTime(iEndTime);
        String sLiveDesc = jceInputStream.readString(9, false);
        this.setSLiveDesc(sLiveDesc);
        // The prototype is built only on the first call and must hold one FilterTag element so the
        // reader has an element type to decode tag 10 into.
        if (cache_vFilterTags == null) {
            cache_vFilterTags = new ArrayList<>();
            FilterTag filterTag = new FilterTag();
            cache_vFilterTags.add(filterTag);
        }
        ArrayList<FilterTag> vFilterTags = (ArrayList<FilterTag>) jceInputStream.read(cache_vFilterTags, 10, false);
        this.setVFilterTags(vFilterTags);
        long lUid = jceInputStream.read(this.lUid, 11, false);
        this.setLUid(lUid);
        int iAttendeeCount = jceInputStream.read(this.iAttendeeCount, 12, false);
        this.setIAttendeeCount(iAttendeeCount);
        int iSourceType = jceInputStream.read(this.iSourceType, 13, false);
        this.setISourceType(iSourceType);
    }

    /**
     * Appends each field with its name to the builder at the given indent, in the same order as
     * the tags.
     */
    public void display(StringBuilder stringBuilder, int indent) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, indent);
        jceDisplayer.display(this.bLiving, "bLiving");
        jceDisplayer.display(this.lLiveId, "lLiveId");
        jceDisplayer.display(this.iGameId, "iGameId");
        jceDisplayer.display(this.sGameName, "sGameName");
        jceDisplayer.display(this.sNick, "sNick");
        jceDisplayer.display(this.sAvatar, "sAvatar");
        jceDisplayer.display(this.sCoverUrl, "sCoverUrl");
        jceDisplayer.display(this.iStartTime, "iStartTime");
        jceDisplayer.display(this.iEndTime, "iEndTime");
        jceDisplayer.display(this.sLiveDesc, "sLiveDesc");
        jceDisplayer.display(this.vFilterTags, "vFilterTags");
        jceDisplayer.display(this.lUid, "lUid");
        jceDisplayer.display(this.iAttendeeCount, "iAttendeeCount");
        jceDisplayer.display(this.iSourceType, "iSourceType");
    }

    /**
     * Serializes with writeTo and stores the result as one byte array; the flag is ignored, and
     * CREATOR reads back exactly this layout.
     */
    public void writeToParcel(Parcel parcel, int flag) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        byte[] bytes = jceOutputStream.toByteArray();
        parcel.writeByteArray(bytes);
    }

    /**
     * Both names are fixed strings and are not derived from the class, so they do not follow a
     * rename or move.
     */
    public String className() {
        return "HUYA.NFTVUserLiveStatus";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.NFTVUserLiveStatus";
    }

    /**
     * Zero marks that the parcelled content holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }
}
