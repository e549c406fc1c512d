/*
 * Holds one list entry as an 18-field JCE record and moves it between the JCE wire format and
 * Android parcels. The fields are strings, counters, a uid, a nested NFTVListItemExtra, and lists
 * of CornerMark, SimpleStreamInfo and VideoDefinition. writeTo emits the fields under tags 0 to 17
 * in ascending order, and readFrom reads them back under the same tags, so the two methods must be
 * changed together. writeToParcel stores the writeTo bytes as a single byte array, and CREATOR
 * rebuilds an item by running readFrom over those bytes. readFrom also depends on four static
 * prototype values that are built on first use and shared by every instance.
 */
package com.dallevex.nftv.protocol;

import com.duowan.HUYA.CornerMark;
import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.HUYA.SimpleStreamInfo;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class NFTVListItem extends JceStruct implements Cloneable, Parcelable {

    /**
     * Returning 0 tells Android the parcel holds no file descriptors or other special objects,
     * which is true because writeToParcel writes only one byte array.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Reverses writeToParcel: it takes the single byte array from the parcel, wraps it in a
     * JceInputStream and decodes it into a freshly constructed item. A parcel round trip therefore
     * keeps exactly the fields that writeTo emits and readFrom accepts, and a tag mismatch between
     * those two methods also breaks parcelling.
     */
    public static final Creator<NFTVListItem> CREATOR = new Creator() {
        @Override
        public NFTVListItem[] newArray(int size) {
            return new NFTVListItem[size];
        }

        @Override
        public NFTVListItem createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            NFTVListItem retObj = new NFTVListItem();
            retObj.readFrom(jceInputStream);
            return retObj;
        }
    };
    /**
     * String fields start as the empty string rather than null, so a new item writes them all. A
     * string field is left out of writeTo only after it is set to null.
     */
    public String sId = "";

    public String getSId() {
        return this.sId;
    }

    public void setSId(String sId) {
        this.sId = sId;
    }

    public int iViewType = 0;

    public int getIViewType() {
        return this.iViewType;
    }

    public void setIViewType(int iViewType) {
        this.iViewType = iViewType;
    }

    public String sTitle = "";

    public String getSTitle() {
        return this.sTitle;
    }

    public void setSTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public String sCoverUrl = "";

    public String getSCoverUrl() {
        return this.sCoverUrl;
    }

    public void setSCoverUrl(String sCoverUrl) {
        this.sCoverUrl = sCoverUrl;
    }

    public String sAction = "";

    public String getSAction() {
        return this.sAction;
    }

    public void setSAction(String sAction) {
        this.sAction = sAction;
    }

    /**
     * A primitive field like this one has no null state, so writeTo always writes it under its
     * tag, even when the value is 0.
     */
    public long lUid = 0;

    public long getLUid() {
        return this.lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public String sNick = "";

    public String getSNick() {
        return this.sNick;
    }

    public void setSNick(String sNick) {
        this.sNick = sNick;
    }

    public String sAvatar = "";

    public String getSAvatar() {
        return this.sAvatar;
    }

    public void setSAvatar(String sAvatar) {
        this.sAvatar = sAvatar;
    }

    public int iFansCount = 0;

    public int getIFansCount() {
        return this.iFansCount;
    }

    public void setIFansCount(int iFansCount) {
        this.iFansCount = iFansCount;
    }

    public int iAttendeeCount = 0;

    public int getIAttendeeCount() {
        return this.iAttendeeCount;
    }

    public void setIAttendeeCount(int iAttendeeCount) {
        this.iAttendeeCount = iAttendeeCount;
    }

    /**
     * The default is null, so the tag 10 list is not encoded until it is set. The getter and
     * setter hand out and keep the caller's own list, so a change made through either one shows up
     * in the item.
     */
    public ArrayList<com.duowan.HUYA.CornerMark> vCornerMarks = null;

    public ArrayList<com.duowan.HUYA.CornerMark> getVCornerMarks() {
        return this.vCornerMarks;
    }

    public void setVCornerMarks(ArrayList<CornerMark> vCornerMarks) {
        this.vCornerMarks = vCornerMarks;
    }

    public String sTraceId = "";

    public String getSTraceId() {
        return this.sTraceId;
    }

    public void setSTraceId(String sTraceId) {
        this.sTraceId = sTraceId;
    }

    /**
     * Nested struct encoded under tag 12 with its own tags 0 to 2. While it is null, tag 12 is
     * omitted from the output.
     */
    public NFTVListItemExtra tExtra = null;

    public NFTVListItemExtra getTExtra() {
        return this.tExtra;
    }

    public void setTExtra(NFTVListItemExtra tExtra) {
        this.tExtra = tExtra;
    }

    public int iGameId = 0;

    public int getIGameId() {
        return this.iGameId;
    }

    public void setIGameId(int iGameId) {
        this.iGameId = iGameId;
    }

    public int iRoomId = 0;

    public int getIRoomId() {
        return this.iRoomId;
    }

    public void setIRoomId(int iRoomId) {
        this.iRoomId = iRoomId;
    }

    public String sGameName = "";

    public String getSGameName() {
        return this.sGameName;
    }

    public void setSGameName(String sGameName) {
        this.sGameName = sGameName;
    }

    /**
     * The default is null like the other lists, so tag 16 is not written until a list is assigned.
     */
    public ArrayList<SimpleStreamInfo> vStreamInfo = null;

    public ArrayList<SimpleStreamInfo> getVStreamInfo() {
        return this.vStreamInfo;
    }

    public void setVStreamInfo(ArrayList<SimpleStreamInfo> vStreamInfo) {
        this.vStreamInfo = vStreamInfo;
    }

    public ArrayList<com.dallevex.nftv.protocol.VideoDefinition> vDefinitions = null;

    public ArrayList<com.dallevex.nftv.protocol.VideoDefinition> getVDefinitions() {
        return this.vDefinitions;
    }

    public void setVDefinitions(ArrayList<VideoDefinition> vDefinitions) {
        this.vDefinitions = vDefinitions;
    }

    /**
     * Passes each field's declared default back through its setter, so a new item has "" for every
     * string, 0 for every number and null for all four references.
     */
    public NFTVListItem() {
        this.setSId(this.sId);
        this.setIViewType(this.iViewType);
        this.setSTitle(this.sTitle);
        this.setSCoverUrl(this.sCoverUrl);
        this.setSAction(this.sAction);
        this.setLUid(this.lUid);
        this.setSNick(this.sNick);
        this.setSAvatar(this.sAvatar);
        this.setIFansCount(this.iFansCount);
        this.setIAttendeeCount(this.iAttendeeCount);
        this.setVCornerMarks(this.vCornerMarks);
        this.setSTraceId(this.sTraceId);
        this.setTExtra(this.tExtra);
        this.setIGameId(this.iGameId);
        this.setIRoomId(this.iRoomId);
        this.setSGameName(this.sGameName);
        this.setVStreamInfo(this.vStreamInfo);
        this.setVDefinitions(this.vDefinitions);
    }

    /**
     * Stores every argument as given with no null checks. A null string, list or extra passed here
     * is later left out of writeTo rather than rejected.
     */
    public NFTVListItem(String sId, int iViewType, String sTitle, String sCoverUrl, String sAction, long lUid, String sNick, String sAvatar, int iFansCount, int iAttendeeCount, ArrayList<CornerMark> vCornerMarks, String sTraceId, NFTVListItemExtra tExtra,
                        int iGameId, int iRoomId, String sGameName, ArrayList<SimpleStreamInfo> vStreamInfo, ArrayList<com.dallevex.nftv.protocol.VideoDefinition> vDefinitions) {
        this.setSId(sId);
        this.setIViewType(iViewType);
        this.setSTitle(sTitle);
        this.setSCoverUrl(sCoverUrl);
        this.setSAction(sAction);
        this.setLUid(lUid);
        this.setSNick(sNick);
        this.setSAvatar(sAvatar);
        this.setIFansCount(iFansCount);
        this.setIAttendeeCount(iAttendeeCount);
        this.setVCornerMarks(vCornerMarks);
        this.setSTraceId(sTraceId);
        this.setTExtra(tExtra);
        this.setIGameId(iGameId);
        this.setIRoomId(iRoomId);
        this.setSGameName(sGameName);
        this.setVStreamInfo(vStreamInfo);
        this.setVDefinitions(vDefinitions);
    }

    /**
     * Requires the exact same runtime class, so a subclass instance is never equal to a plain
     * item. After that it compares all 18 fields with JceUtil.equals and returns false at the
     * first difference.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (null == other) {
            return false;
        } else if (getClass() != other.getClass()) {
            return false;
        }
        NFTVListItem nftvListItem = (NFTVListItem) other;
        if (!JceUtil.equals(this.sId, nftvListItem.sId)) {
            return false;
        }
        if (!JceUtil.equals(this.iViewType, nftvListItem.iViewType)) {
            return false;
        }
        if (!JceUtil.equals(this.sTitle, nftvListItem.sTitle)) {
            return false;
        }
        if (!JceUtil.equals(this.sCoverUrl, nftvListItem.sCoverUrl)) {
            return false;
        }
        if (!JceUtil.equals(this.sAction, nftvListItem.sAction)) {
            return false;
        }
        if (!JceUtil.equals(this.lUid, nftvListItem.lUid)) {
            return false;
        }
        if (!JceUtil.equals(this.sNick, nftvListItem.sNick)) {
            return false;
        }
        if (!JceUtil.equals(this.sAvatar, nftvListItem.sAvatar)) {
            return false;
        }
        if (!JceUtil.equals(this.iFansCount, nftvListItem.iFansCount)) {
            return false;
        }
        if (!JceUtil.equals(this.iAttendeeCount, nftvListItem.iAttendeeCount)) {
            return false;
        }
        if (!JceUtil.equals(this.vCornerMarks, nftvListItem.vCornerMarks)) {
            return false;
        }
        if (!JceUtil.equals(this.sTraceId, nftvListItem.sTraceId)) {
            return false;
        }
        if (!JceUtil.equals(this.tExtra, nftvListItem.tExtra)) {
            return false;
        }
        if (!JceUtil.equals(this.iGameId, nftvListItem.iGameId)) {
            return false;
        }
        if (!JceUtil.equals(this.iRoomId, nftvListItem.iRoomId)) {
            return false;
        }
        if (!JceUtil.equals(this.sGameName, nftvListItem.sGameName)) {
            return false;
        }
        if (!JceUtil.equals(this.vStreamInfo, nftvListItem.vStreamInfo)) {
            return false;
        }
        if (!JceUtil.equals(this.vDefinitions, nftvListItem.vDefinitions)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the per-field JceUtil hashes, in the same order that equals uses, with Arrays.hashCode
     * (result = 31 * result + element, starting at 1). Items that compare equal field by field
     * therefore produce the same hash.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(
                new int[]{JceUtil.hashCode(this.sId), JceUtil.hashCode(this.iViewType), JceUtil.hashCode(this.sTitle), JceUtil.hashCode(this.sCoverUrl), JceUtil.hashCode(this.sAction),
                        JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.sNick), JceUtil.hashCode(this.sAvatar), JceUtil.hashCode(this.iFansCount), JceUtil.hashCode(this.iAttendeeCount),
                        JceUtil.hashCode(this.vCornerMarks), JceUtil.hashCode(this.sTraceId), JceUtil.hashCode(this.tExtra), JceUtil.hashCode(this.iGameId), JceUtil.hashCode(this.iRoomId),
                        JceUtil.hashCode(this.sGameName), JceUtil.hashCode(this.vStreamInfo), JceUtil.hashCode(this.vDefinitions)});
    }

    /**
     * Returns whatever super.clone produces. If that throws CloneNotSupportedException, the method
     * returns null instead of propagating the exception.
     */
    @Override
    public Object clone() {
        Object copy;
        try {
            copy = super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            copy = null;
        }
        return copy;
    }

    /**
     * Primitive fields are always written, and reference fields only when they are non-null. For
     * example, a default-constructed item writes tags 0–9, 11, 13, 14 and 15 but skips 10, 12, 16
     * and 17, because those four fields start as null. A reader of this data must tolerate missing
     * tags, which readFrom does by passing false as the required flag.
     */
    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (null != this.sId) {
            jceOutputStream.write(this.sId, 0);
        }
        jceOutputStream.write(this.iViewType, 1);
        if (null != this.sTitle) {
            jceOutputStream.write(this.sTitle, 2);
        }
        if (null != this.sCoverUrl) {
            jceOutputStream.write(this.sCoverUrl, 3);
        }
        if (null != this.sAction) {
            jceOutputStream.write(this.sAction, 4);
        }
        jceOutputStream.write(this.lUid, 5);
        if (null != this.sNick) {
            jceOutputStream.write(this.sNick, 6);
        }
        if (null != this.sAvatar) {
            jceOutputStream.write(this.sAvatar, 7);
        }
        jceOutputStream.write(this.iFansCount, 8);
        jceOutputStream.write(this.iAttendeeCount, 9);
        if (null != this.vCornerMarks) {
            jceOutputStream.write(this.vCornerMarks, 10);
        }
        if (null != this.sTraceId) {
            jceOutputStream.write(this.sTraceId, 11);
        }
        if (null != this.tExtra) {
            jceOutputStream.write(this.tExtra, 12);
        }
        jceOutputStream.write(this.iGameId, 13);
        jceOutputStream.write(this.iRoomId, 14);
        if (null != this.sGameName) {
            jceOutputStream.write(this.sGameName, 15);
        }
        if (null != this.vStreamInfo) {
            jceOutputStream.write(this.vStreamInfo, 16);
        }
        if (null != this.vDefinitions) {
            jceOutputStream.write(this.vDefinitions, 17);
        }
    }

    /**
     * Static prototypes used only by readFrom. They are created once on the first decode and then
     * reused by every instance, so they are never stored in an item as its own data.
     */
    static ArrayList<CornerMark> cache_vCornerMarks;

    static NFTVListItemExtra cache_tExtra;

    static ArrayList<SimpleStreamInfo> cache_vStreamInfo;

    static ArrayList<VideoDefinition> cache_vDefinitions;

    /**
     * Reads the tags in the same order that writeTo writes them. Each read passes false as the
     * required flag, so an absent tag does not fail the decode. Primitive reads pass the current
     * field value as the default, so a missing tag leaves that field unchanged.
     */
    @Override
    public void readFrom(JceInputStream inputStream) {
        this.setSId(inputStream.readString(0, false));

        this.setIViewType(inputStream.read(this.iViewType, 1, false));

        this.setSTitle(inputStream.readString(2, false));

        this.setSCoverUrl(inputStream.readString(3, false));

        this.setSAction(inputStream.readString(4, false));

        this.setLUid(inputStream.read(this.lUid, 5, false));

        this.setSNick(inputStream.readString(6, false));

        this.setSAvatar(inputStream.readString(7, false));

        this.setIFansCount(inputStream.read(this.iFansCount, 8, false));

        this.setIAttendeeCount(inputStream.read(this.iAttendeeCount, 9, false));

        // The list passed to the reader is a sample: its single CornerMark tells the decoder which
        // element type to build for tag 10. That is why the list holds exactly one element rather
        // than being empty.
        if (cache_vCornerMarks == null) {
            cache_vCornerMarks = new ArrayList<CornerMark>();
            CornerMark mark = new CornerMark();
            cache_vCornerMarks.add(mark);
        }
        this.setVCornerMarks((ArrayList) inputStream.read(cache_vCornerMarks, 10, false));

        this.setSTraceId(inputStream.readString(11, false));

        // Same idea for the nested struct: the cached NFTVListItemExtra shows the reader which
        // type to decode under tag 12.
        if (null == cache_tExtra) {
            cache_tExtra = new NFTVListItemExtra();
        }
        this.setTExtra((NFTVListItemExtra) inputStream.read(cache_tExtra, 12, false));

        this.setIGameId(inputStream.read(this.iGameId, 13, false));

        this.setIRoomId(inputStream.read(this.iRoomId, 14, false));

        this.setSGameName(inputStream.readString(15, false));

        // One SimpleStreamInfo prototype, which gives the element type for tag 16.
        if (cache_vStreamInfo == null) {
            cache_vStreamInfo = new ArrayList<SimpleStreamInfo>();
            SimpleStreamInfo info = new SimpleStreamInfo();
            cache_vStreamInfo.add(info);
        }
        this.setVStreamInfo((ArrayList) inputStream.read(cache_vStreamInfo, 16, false));

        // One VideoDefinition prototype, which gives the element type for tag 17.
        if (cache_vDefinitions == null) {
            cache_vDefinitions = new ArrayList<VideoDefinition>();
            VideoDefinition definition = new VideoDefinition();
            cache_vDefinitions.add(definition);
        }
        this.setVDefinitions((ArrayList) inputStream.read(cache_vDefinitions, 17, false));
    }

    /**
     * Builds a text dump for debugging, one labelled entry per field in tag order. The level
     * argument is handed to JceDisplayer to set the nesting depth.
     */
    @Override
    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.sId, "sId");
        displayer.display(this.iViewType, "iViewType");
        displayer.display(this.sTitle, "sTitle");
        displayer.display(this.sCoverUrl, "sCoverUrl");
        displayer.display(this.sAction, "sAction");
        displayer.display(this.lUid, "lUid");
        displayer.display(this.sNick, "sNick");
        displayer.display(this.sAvatar, "sAvatar");
        displayer.display(this.iFansCount, "iFansCount");
        displayer.display(this.iAttendeeCount, "iAttendeeCount");
        displayer.display(this.vCornerMarks, "vCornerMarks");
        displayer.display(this.sTraceId, "sTraceId");
        displayer.display(this.tExtra, "tExtra");
        displayer.display(this.iGameId, "iGameId");
        displayer.display(this.iRoomId, "iRoomId");
        displayer.display(this.sGameName, "sGameName");
        displayer.display(this.vStreamInfo, "vStreamInfo");
        displayer.display(this.vDefinitions, "vDefinitions");
    }

    /**
     * Ignores flags and writes the whole item as one JCE-encoded byte array, which CREATOR decodes
     * in reverse.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutPutStream = new JceOutputStream();
        this.writeTo(jceOutPutStream);
        parcel.writeByteArray(jceOutPutStream.toByteArray());
    }

    /**
     * Returns the struct name on the JCE side, which differs from the Java name returned by
     * fullClassName.
     */
    public String className() {
        return "HUYA.NFTVListItem";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.NFTVListItem";
    }
}
