/*
 * Holds one video record as a tagged Jce struct whose fields map to tags 0 through 36, and carries
 * it across Android parcels by wrapping its Jce byte encoding. writeTo emits the fields in tag
 * order and readFrom decodes them by the same tags, so the two methods must stay in step. readFrom
 * draws on five static prototype collections that every instance shares and that are created on
 * first use. equals, hashCode and display each walk the same 37 fields, and the parcel path
 * (writeToParcel, then CREATOR) simply runs writeTo and readFrom through a byte array.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class VideoInfo extends JceStruct implements Cloneable, Parcelable {

    /**
     * Rebuilds an instance from a parcel by reversing writeToParcel: it reads back the single byte
     * array, wraps it in a Jce input stream, and decodes it into a fresh VideoInfo.
     */
    public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel in) {
            // Exactly one byte array must be read here because writeToParcel writes exactly one;
            // any other parcel layout would throw off every read after it.
            byte[] bytes = in.createByteArray();
            final JceInputStream inputStream = new JceInputStream();
            // The bytes must be wrapped before readFrom runs, since readFrom pulls every field
            // from this stream.
            inputStream.warp(bytes);
            // The fresh instance starts from its declared defaults, so any tag missing from the
            // bytes falls back to them where readFrom passes the current value in, as with the two
            // booleans that default to true.
            final VideoInfo videoInfo = new VideoInfo();
            videoInfo.readFrom(inputStream);
            return videoInfo;
        }

        // Required by Parcelable for typed arrays; the returned slots are all null.
        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };

    /**
     * Shared by every instance and filled on the first readFrom that needs it; the one element it
     * holds is the template the reader is given for tag 13.
     */
    public static ArrayList<VideoDefinition> defaultDefinitions;
    /**
     * Template list for tag 25, created lazily in readFrom with one empty string as its single
     * element.
     */
    public static ArrayList<String> defaultTags;
    /**
     * Template map for tag 32, created lazily in readFrom with a single empty-key, empty-value
     * entry.
     */
    public static Map<String, String> defaultMiscData;
    /**
     * Template list for tag 33, built the same way as defaultDefinitions but kept as its own
     * object.
     */
    public static ArrayList<VideoDefinition> defaultRawDefinitions;
    /**
     * Template list for tag 36, created lazily in readFrom with one default PortraitCover.
     */
    public static ArrayList<PortraitCover> defaultPortraitCovers;

    public long lUid = 0L;

    @Nullable
    public String sAvatarUrl = "";

    @Nullable
    public String sNickName = "";

    public long lVid = 0L;

    @Nullable
    public String sVideoTitle = "";

    @Nullable
    public String sVideoCover = "";

    public long lVideoPlayNum = 0L;

    public long lVideoCommentNum = 0L;

    @Nullable
    public String sVideoDuration = "";

    @Nullable
    public String sVideoUrl = "";

    @Nullable
    public String sVideoUploadTime = "";

    @Nullable
    public String sVideoChannel = "";

    @Nullable
    public String sCategory = "";

    /**
     * Starts as null, so writeTo leaves tag 13 out until a list is set here or read in.
     */
    @Nullable
    public ArrayList<VideoDefinition> vDefinitions = null;

    public int iVideoRecommend = 0;

    /**
     * Defaults to true, unlike the other fields; readFrom passes the current value as the fallback
     * for tag 15, so reading a stream without that tag into a new instance leaves it true.
     */
    public boolean bVideoDot = true;

    public long lVideoRank = 0L;

    /**
     * Also defaults to true and is read the same way for tag 17.
     */
    public boolean bVideoHasRanked = true;

    @Nullable
    public String sTraceId = "";

    public long lActorUid = 0L;

    @Nullable
    public String sActorNick = "";

    @Nullable
    public String sActorAvatarUrl = "";

    public int iExtPlayTimes = 0;

    @Nullable
    public String sVideoBigCover = "";

    public int iCommentCount = 0;

    @Nullable
    public ArrayList<String> vTags = null;

    public int iVideoDirection = 0;

    @Nullable
    public String sBriefIntroduction = "";

    public int iVideoType = 0;

    public int iFavorCount = 0;

    public long lMomId = 0L;

    @Nullable
    public String sSubTitle = "";

    /**
     * Null by default, which writeTo treats as absent for tag 32.
     */
    @Nullable
    public Map<String, String> mMiscData = null;

    @Nullable
    public ArrayList<VideoDefinition> vRawDefinitions = null;

    public int canPlay = 0;

    public int status = 0;

    @Nullable
    public ArrayList<PortraitCover> vPortraitCovers = null;

    /**
     * Leaves every field at its declared default: empty strings, zero numbers, true booleans and
     * null collections.
     */
    public VideoInfo() {
    }

    /**
     * Object.clone copies field by field, so the copy shares its lists and map with the original
     * rather than duplicating them.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            // If the superclass refuses the clone, the exception is ignored and o stays null, so
            // callers can receive null.
            o = super.clone();
        } catch (CloneNotSupportedException ignored) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.lUid, "lUid");
        jd.display(this.sAvatarUrl, "sAvatarUrl");
        jd.display(this.sNickName, "sNickName");
        jd.display(this.lVid, "lVid");
        jd.display(this.sVideoTitle, "sVideoTitle");
        jd.display(this.sVideoCover, "sVideoCover");
        jd.display(this.lVideoPlayNum, "lVideoPlayNum");
        jd.display(this.lVideoCommentNum, "lVideoCommentNum");
        jd.display(this.sVideoDuration, "sVideoDuration");
        jd.display(this.sVideoUrl, "sVideoUrl");
        jd.display(this.sVideoUploadTime, "sVideoUploadTime");
        jd.display(this.sVideoChannel, "sVideoChannel");
        jd.display(this.sCategory, "sCategory");
        jd.display(this.vDefinitions, "vDefinitions");
        jd.display(this.iVideoRecommend, "iVideoRecommend");
        jd.display(this.bVideoDot, "bVideoDot");
        jd.display(this.lVideoRank, "lVideoRank");
        jd.display(this.bVideoHasRanked, "bVideoHasRanked");
        jd.display(this.sTraceId, "sTraceId");
        jd.display(this.lActorUid, "lActorUid");
        jd.display(this.sActorNick, "sActorNick");
        jd.display(this.sActorAvatarUrl, "sActorAvatarUrl");
        jd.display(this.iExtPlayTimes, "iExtPlayTimes");
        jd.display(this.sVideoBigCover, "sVideoBigCover");
        jd.display(this.iCommentCount, "iCommentCount");
        jd.display(this.vTags, "vTags");
        jd.display(this.iVideoDirection, "iVideoDirection");
        jd.display(this.sBriefIntroduction, "sBriefIntroduction");
        jd.display(this.iVideoType, "iVideoType");
        jd.display(this.iFavorCount, "iFavorCount");
        jd.display(this.lMomId, "lMomId");
        jd.display(this.sSubTitle, "sSubTitle");
        jd.display(this.mMiscData, "mMiscData");
        jd.display(this.vRawDefinitions, "vRawDefinitions");
        jd.display(this.canPlay, "canPlay");
        jd.display(this.status, "status");
        jd.display(this.vPortraitCovers, "vPortraitCovers");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (null == obj) {
            return false;
        }
        // An exact class match rather than instanceof, so an instance of a subclass is never equal
        // to a plain VideoInfo.
        if (VideoInfo.class != obj.getClass()) {
            return false;
        }
        VideoInfo other = (VideoInfo) obj;
        // The && chain stops at the first field that differs, and it lists the same fields as
        // hashCode, which keeps equal objects hashing alike.
        return (JceUtil.equals(this.lUid, other.lUid))
                && (JceUtil.equals(this.sAvatarUrl, other.sAvatarUrl))
                && (JceUtil.equals(this.sNickName, other.sNickName))
                && (JceUtil.equals(this.lVid, other.lVid))
                && (JceUtil.equals(this.sVideoTitle, other.sVideoTitle))
                && (JceUtil.equals(this.sVideoCover, other.sVideoCover))
                && (JceUtil.equals(this.lVideoPlayNum, other.lVideoPlayNum))
                && (JceUtil.equals(this.lVideoCommentNum, other.lVideoCommentNum))
                && (JceUtil.equals(this.sVideoDuration, other.sVideoDuration))
                && (JceUtil.equals(this.sVideoUrl, other.sVideoUrl))
                && (JceUtil.equals(this.sVideoUploadTime, other.sVideoUploadTime))
                && (JceUtil.equals(this.sVideoChannel, other.sVideoChannel))
                && (JceUtil.equals(this.sCategory, other.sCategory))
                && (JceUtil.equals(this.vDefinitions, other.vDefinitions))
                && (JceUtil.equals(this.iVideoRecommend, other.iVideoRecommend))
                && (JceUtil.equals(this.bVideoDot, other.bVideoDot))
                && (JceUtil.equals(this.lVideoRank, other.lVideoRank))
                && (JceUtil.equals(this.bVideoHasRanked, other.bVideoHasRanked))
                && (JceUtil.equals(this.sTraceId, other.sTraceId))
                && (JceUtil.equals(this.lActorUid, other.lActorUid))
                && (JceUtil.equals(this.sActorNick, other.sActorNick))
                && (JceUtil.equals(this.sActorAvatarUrl, other.sActorAvatarUrl))
                && (JceUtil.equals(this.iExtPlayTimes, other.iExtPlayTimes))
                && (JceUtil.equals(this.sVideoBigCover, other.sVideoBigCover))
                && (JceUtil.equals(this.iCommentCount, other.iCommentCount))
                && (JceUtil.equals(this.vTags, other.vTags))
                && (JceUtil.equals(this.iVideoDirection, other.iVideoDirection))
                && (JceUtil.equals(this.sBriefIntroduction, other.sBriefIntroduction))
                && (JceUtil.equals(this.iVideoType, other.iVideoType))
                && (JceUtil.equals(this.iFavorCount, other.iFavorCount))
                && (JceUtil.equals(this.lMomId, other.lMomId))
                && (JceUtil.equals(this.sSubTitle, other.sSubTitle))
                && (JceUtil.equals(this.mMiscData, other.mMiscData))
                && (JceUtil.equals(this.vRawDefinitions, other.vRawDefinitions))
                && (JceUtil.equals(this.canPlay, other.canPlay))
                && (JceUtil.equals(this.status, other.status))
                && (JceUtil.equals(this.vPortraitCovers, other.vPortraitCovers));
    }

    @Override
    public int hashCode() {

        // Puts each field's JceUtil hash into a 37-slot array in tag order and combines them with
        // Arrays.hashCode, so a new field must be added here and in equals together.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.lUid),
                JceUtil.hashCode(this.sAvatarUrl),
                JceUtil.hashCode(this.sNickName),
                JceUtil.hashCode(this.lVid),
                JceUtil.hashCode(this.sVideoTitle),
                JceUtil.hashCode(this.sVideoCover),
                JceUtil.hashCode(this.lVideoPlayNum),
                JceUtil.hashCode(this.lVideoCommentNum),
                JceUtil.hashCode(this.sVideoDuration),
                JceUtil.hashCode(this.sVideoUrl),
                JceUtil.hashCode(this.sVideoUploadTime),
                JceUtil.hashCode(this.sVideoChannel),
                JceUtil.hashCode(this.sCategory),
                JceUtil.hashCode(this.vDefinitions),
                JceUtil.hashCode(this.iVideoRecommend),
                JceUtil.hashCode(this.bVideoDot),
                JceUtil.hashCode(this.lVideoRank),
                JceUtil.hashCode(this.bVideoHasRanked),
                JceUtil.hashCode(this.sTraceId),
                JceUtil.hashCode(this.lActorUid),
                JceUtil.hashCode(this.sActorNick),
                JceUtil.hashCode(this.sActorAvatarUrl),
                JceUtil.hashCode(this.iExtPlayTimes),
                JceUtil.hashCode(this.sVideoBigCover),
                JceUtil.hashCode(this.iCommentCount),
                JceUtil.hashCode(this.vTags),
                JceUtil.hashCode(this.iVideoDirection),
                JceUtil.hashCode(this.sBriefIntroduction),
                JceUtil.hashCode(this.iVideoType),
                JceUtil.hashCode(this.iFavorCount),
                JceUtil.hashCode(this.lMomId),
                JceUtil.hashCode(this.sSubTitle),
                JceUtil.hashCode(this.mMiscData),
                JceUtil.hashCode(this.vRawDefinitions),
                JceUtil.hashCode(this.canPlay),
                JceUtil.hashCode(this.status),
                JceUtil.hashCode(this.vPortraitCovers)
        });
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tag 0 here must match tag 0 in writeTo; renumbering any tag on one side only would
        // scramble the fields on decode.
        this.lUid = _is.read(this.lUid, 0, false);
        this.sAvatarUrl = _is.readString(1, false);
        this.sNickName = _is.readString(2, false);
        this.lVid = _is.read(this.lVid, 3, false);
        this.sVideoTitle = _is.readString(4, false);
        this.sVideoCover = _is.readString(5, false);
        this.lVideoPlayNum = _is.read(this.lVideoPlayNum, 6, false);
        this.lVideoCommentNum = _is.read(this.lVideoCommentNum, 7, false);
        this.sVideoDuration = _is.readString(8, false);
        this.sVideoUrl = _is.readString(9, false);
        this.sVideoUploadTime = _is.readString(10, false);
        this.sVideoChannel = _is.readString(11, false);
        this.sCategory = _is.readString(12, false);

        // The template list is built only once and then reused by every instance, so the reader
        // receives the same object on each call.
        if (null == VideoInfo.defaultDefinitions) {
            VideoInfo.defaultDefinitions = new ArrayList<>();
            // The list needs one element because the reader is handed this list, not a class, to
            // tell it what to decode for tag 13.
            VideoInfo.defaultDefinitions.add(new VideoDefinition());
        }
        // The cast is unchecked, and the result is whatever the reader returns for tag 13 rather
        // than the shared template itself.
        this.vDefinitions = (ArrayList<VideoDefinition>) _is.read(VideoInfo.defaultDefinitions, 13, false);
        this.iVideoRecommend = _is.read(this.iVideoRecommend, 14, false);
        this.bVideoDot = _is.read(this.bVideoDot, 15, false);
        this.lVideoRank = _is.read(this.lVideoRank, 16, false);
        this.bVideoHasRanked = _is.read(this.bVideoHasRanked, 17, false);
        this.sTraceId = _is.readString(18, false);
        this.lActorUid = _is.read(this.lActorUid, 19, false);
        this.sActorNick = _is.readString(20, false);
        this.sActorAvatarUrl = _is.readString(21, false);
        this.iExtPlayTimes = _is.read(this.iExtPlayTimes, 22, false);
        this.sVideoBigCover = _is.readString(23, false);
        this.iCommentCount = _is.read(this.iCommentCount, 24, false);
        // As with the definitions, one empty string gives the reader a String element to model tag
        // 25 on.
        if (null == VideoInfo.defaultTags) {
            VideoInfo.defaultTags = new ArrayList<>();
            VideoInfo.defaultTags.add("");
        }
        this.vTags = (ArrayList<String>) _is.read(VideoInfo.defaultTags, 25, false);
        this.iVideoDirection = _is.read(this.iVideoDirection, 26, false);
        this.sBriefIntroduction = _is.readString(27, false);
        this.iVideoType = _is.read(this.iVideoType, 28, false);
        this.iFavorCount = _is.read(this.iFavorCount, 29, false);
        this.lMomId = _is.read(this.lMomId, 30, false);
        this.sSubTitle = _is.readString(31, false);
        // A single empty-string entry gives the reader the key and value types for tag 32.
        if (null == VideoInfo.defaultMiscData) {
            VideoInfo.defaultMiscData = new HashMap<>();
            VideoInfo.defaultMiscData.put("", "");
        }
        // No cast is needed here because the reader returns the Map type of the template it is
        // given.
        this.mMiscData = _is.read(VideoInfo.defaultMiscData, 32, false);
        // Kept separate from defaultDefinitions even though both hold one VideoDefinition, so each
        // tag has its own template.
        if (null == VideoInfo.defaultRawDefinitions) {
            VideoInfo.defaultRawDefinitions = new ArrayList<>();
            VideoInfo.defaultRawDefinitions.add(new VideoDefinition());
        }
        this.vRawDefinitions = (ArrayList<VideoDefinition>) _is.read(VideoInfo.defaultRawDefinitions, 33, false);
        this.canPlay = _is.read(this.canPlay, 34, false);
        this.status = _is.read(this.status, 35, false);
        // Last of the five lazy templates; like the others it is shared across all instances once
        // created.
        if (null == VideoInfo.defaultPortraitCovers) {
            VideoInfo.defaultPortraitCovers = new ArrayList<>();
            VideoInfo.defaultPortraitCovers.add(new PortraitCover());
        }
        // Tag 36 is the highest tag, matching the last field that writeTo emits.
        this.vPortraitCovers = (ArrayList<PortraitCover>) _is.read(VideoInfo.defaultPortraitCovers, 36, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.lUid, 0);
        // A null string is skipped rather than written, so its tag is missing from the output and
        // readFrom falls through to its optional read.
        if (null != this.sAvatarUrl) {
            _os.write(this.sAvatarUrl, 1);
        }
        if (null != this.sNickName) {
            _os.write(this.sNickName, 2);
        }
        _os.write(this.lVid, 3);
        if (null != this.sVideoTitle) {
            _os.write(this.sVideoTitle, 4);
        }
        if (null != this.sVideoCover) {
            _os.write(this.sVideoCover, 5);
        }
        _os.write(this.lVideoPlayNum, 6);
        _os.write(this.lVideoCommentNum, 7);
        if (null != this.sVideoDuration) {
            _os.write(this.sVideoDuration, 8);
        }
        if (null != this.sVideoUrl) {
            _os.write(this.sVideoUrl, 9);
        }
        if (null != this.sVideoUploadTime) {
            _os.write(this.sVideoUploadTime, 10);
        }
        if (null != this.sVideoChannel) {
            _os.write(this.sVideoChannel, 11);
        }
        if (null != this.sCategory) {
            _os.write(this.sCategory, 12);
        }
        // A null list leaves tag 13 out entirely, while an empty list is still written under that
        // tag.
        if (null != this.vDefinitions) {
            _os.write(this.vDefinitions, 13);
        }
        _os.write(this.iVideoRecommend, 14);
        // Booleans are written unconditionally, so a decoded copy of this object always carries
        // tags 15 and 17.
        _os.write(this.bVideoDot, 15);
        _os.write(this.lVideoRank, 16);
        _os.write(this.bVideoHasRanked, 17);
        if (null != this.sTraceId) {
            _os.write(this.sTraceId, 18);
        }
        _os.write(this.lActorUid, 19);
        if (null != this.sActorNick) {
            _os.write(this.sActorNick, 20);
        }
        if (null != this.sActorAvatarUrl) {
            _os.write(this.sActorAvatarUrl, 21);
        }
        _os.write(this.iExtPlayTimes, 22);
        if (null != this.sVideoBigCover) {
            _os.write(this.sVideoBigCover, 23);
        }
        _os.write(this.iCommentCount, 24);
        if (null != this.vTags) {
            _os.write(this.vTags, 25);
        }
        _os.write(this.iVideoDirection, 26);
        if (null != this.sBriefIntroduction) {
            _os.write(this.sBriefIntroduction, 27);
        }
        _os.write(this.iVideoType, 28);
        _os.write(this.iFavorCount, 29);
        _os.write(this.lMomId, 30);
        if (null != this.sSubTitle) {
            _os.write(this.sSubTitle, 31);
        }
        // The map is written only when set, which keeps a default instance's output free of tag
        // 32.
        if (null != this.mMiscData) {
            _os.write(this.mMiscData, 32);
        }
        if (null != this.vRawDefinitions) {
            _os.write(this.vRawDefinitions, 33);
        }
        _os.write(this.canPlay, 34);
        _os.write(this.status, 35);
        // After this tag the output ends; readFrom expects nothing past tag 36.
        if (null != this.vPortraitCovers) {
            _os.write(this.vPortraitCovers, 36);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        final JceOutputStream outputStream = new JceOutputStream();
        writeTo(outputStream);
        dest.writeByteArray(outputStream.toByteArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Takes one argument per field in tag order and stores each one as given, so the collections
     * passed in are shared with the caller, and nulls are kept and later skipped by writeTo.
     */
    public VideoInfo(final long lUid, final String sAvatarUrl, final String sNickName, final long lVid, final String sVideoTitle,
                     final String sVideoCover, final long lVideoPlayNum, final long lVideoCommentNum, final String sVideoDuration,
                     final String sVideoUrl, final String sVideoUploadTime, final String sVideoChannel, final String sCategory,
                     final ArrayList<VideoDefinition> vDefinitions, final int iVideoRecommend, final boolean bVideoDot,
                     final long lVideoRank, final boolean bVideoHasRanked, final String sTraceId, final long lActorUid,
                     final String sActorNick, final String sActorAvatarUrl, final int iExtPlayTimes, final String sVideoBigCover,
                     final int iCommentCount, final ArrayList<String> vTags, final int iVideoDirection, final String sBriefIntroduction,
                     final int iVideoType, final int iFavorCount, final long lMomId, final String sSubTitle,
                     final Map<String, String> mMiscData, final ArrayList<VideoDefinition> vRawDefinitions, final int canPlay, final int status, final ArrayList<PortraitCover> vPortraitCovers) {
        this.lUid = lUid;
        this.sAvatarUrl = sAvatarUrl;
        this.sNickName = sNickName;
        this.lVid = lVid;
        this.sVideoTitle = sVideoTitle;
        this.sVideoCover = sVideoCover;
        this.lVideoPlayNum = lVideoPlayNum;
        this.lVideoCommentNum = lVideoCommentNum;
        this.sVideoDuration = sVideoDuration;
        this.sVideoUrl = sVideoUrl;
        this.sVideoUploadTime = sVideoUploadTime;
        this.sVideoChannel = sVideoChannel;
        this.sCategory = sCategory;
        this.vDefinitions = vDefinitions;
        this.iVideoRecommend = iVideoRecommend;
        this.bVideoDot = bVideoDot;
        this.lVideoRank = lVideoRank;
        this.bVideoHasRanked = bVideoHasRanked;
        this.sTraceId = sTraceId;
        this.lActorUid = lActorUid;
        this.sActorNick = sActorNick;
        this.sActorAvatarUrl = sActorAvatarUrl;
        this.iExtPlayTimes = iExtPlayTimes;
        this.sVideoBigCover = sVideoBigCover;
        this.iCommentCount = iCommentCount;
        this.vTags = vTags;
        this.iVideoDirection = iVideoDirection;
        this.sBriefIntroduction = sBriefIntroduction;
        this.iVideoType = iVideoType;
        this.iFavorCount = iFavorCount;
        this.lMomId = lMomId;
        this.sSubTitle = sSubTitle;
        // The map reference is stored directly, so later changes the caller makes to it show up in
        // this object and in its encoding.
        this.mMiscData = mMiscData;
        this.vRawDefinitions = vRawDefinitions;
        this.canPlay = canPlay;
        this.status = status;
        this.vPortraitCovers = vPortraitCovers;
    }

}
