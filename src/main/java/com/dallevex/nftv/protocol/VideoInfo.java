/*
 * Holds the descriptive fields of one video record and converts them to and from the JCE binary
 * encoding, for both JCE streams and Android Parcels. writeTo emits each of the 32 fields under a
 * fixed tag from 0 to 31, and readFrom reads the same tags back in ascending order, so the two
 * methods must change together whenever a field is added, removed or renumbered. The Parcelable
 * side wraps that pair: writeToParcel stores the whole encoding as one byte array, and CREATOR
 * decodes it into a fresh default instance. equals, hashCode and display each walk the same 32
 * fields, and two static prototype lists are shared by every readFrom call to describe list
 * element types.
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

/**
 * 视频信息
 */
public class VideoInfo extends JceStruct implements Cloneable, Parcelable {
    /**
     * Written under tag 0 on every writeTo call, because primitive fields have no null check. On
     * decode, the current value is passed in as the fallback.
     */
    public long lUid = 0L;

    /**
     * 主播头像
     */
    public String sAvatarUrl = "";

    /**
     * 主播昵称
     */
    public String sNickName = "";

    /**
     * 视频ID
     */
    public long lVid = 0L;

    /**
     * 视频标题
     */
    public String sVideoTitle = "";

    /**
     * 视频缩略图
     */
    public String sVideoCover = "";

    /**
     * 视频播放次数
     */
    public long lVideoPlayNum = 0L;

    /**
     * 视频评论次数
     */
    public long lVideoCommentNum = 0L;

    /**
     * 视频时长时间格式
     */
    public String sVideoDuration = "";

    /**
     * 视频播放地址
     */
    public String sVideoUrl = "";

    /**
     * 视频上传时间
     */
    public String sVideoUploadTime = "";

    /**
     * 视频所属频道
     */
    public String sVideoChannel = "";

    /**
     * 视频所属分类
     */
    public String sCategory = "";

    /**
     * 视频码率列表
     */
    public ArrayList<VideoDefinition> vDefinitions = null;

    /**
     * 视频推荐标签
     */
    public int iVideoRecommend = 0;

    /**
     * Defaults to true, not false, so an instance built by CREATOR from bytes that lack tag 15
     * keeps true through the fallback value given to readFrom.
     */
    public boolean bVideoDot = true;

    /**
     * 视频排行榜排名
     */
    public long lVideoRank = 0L;

    /**
     * 视频是否上过排行榜
     */
    public boolean bVideoHasRanked = true;

    /**
     * 视频追踪ID
     */
    public String sTraceId = "";

    /**
     * 主播uid
     */
    public long lActorUid = 0L;

    /**
     * 主播昵称
     */
    public String sActorNick = "";

    /**
     * 主播头像
     */
    public String sActorAvatarUrl = "";

    /**
     * Encoded with the int overloads under tag 22. Changing its type to long would change which
     * stream overloads writeTo and readFrom pick, and so the encoded form.
     */
    public int iExtPlayTimes = 0;

    /**
     * 视频封面大图
     */
    public String sVideoBigCover = "";

    /**
     * 评论数
     */
    public int iCommentCount = 0;

    /**
     * 标签
     */
    public ArrayList<String> vTags = null;

    /**
     * 视频方向
     */
    public int iVideoDirection = 0;

    /**
     * 视频简介
     */
    public String sBriefIntroduction = "";

    /**
     * 视频类型
     */
    public int iVideoType = 0;

    /**
     * 收藏人数
     */
    public int iFavorCount = 0;

    /**
     * Long field under tag 30, written on every call. It stays zero in a decoded instance when the
     * input carries no tag 30, since decoding starts from a default object.
     */
    public long lMomId = 0L;

    /**
     * 副标题
     */
    public String sSubTitle = "";

    /**
     * Each setter receives the field's own initializer value, so a new instance holds the declared
     * defaults: empty strings, zero numbers, null lists and true for both boolean flags. CREATOR
     * relies on these defaults as the starting point for decoding.
     */
    public VideoInfo() {
        this.setLUid(this.lUid);
        this.setSAvatarUrl(this.sAvatarUrl);
        this.setSNickName(this.sNickName);
        this.setLVid(this.lVid);
        this.setSVideoTitle(this.sVideoTitle);
        this.setSVideoCover(this.sVideoCover);
        this.setLVideoPlayNum(this.lVideoPlayNum);
        this.setLVideoCommentNum(this.lVideoCommentNum);
        this.setSVideoDuration(this.sVideoDuration);
        this.setSVideoUrl(this.sVideoUrl);
        this.setSVideoUploadTime(this.sVideoUploadTime);
        this.setSVideoChannel(this.sVideoChannel);
        this.setSCategory(this.sCategory);
        this.setVDefinitions(this.vDefinitions);
        this.setIVideoRecommend(this.iVideoRecommend);
        this.setBVideoDot(this.bVideoDot);
        this.setLVideoRank(this.lVideoRank);
        this.setBVideoHasRanked(this.bVideoHasRanked);
        this.setSTraceId(this.sTraceId);
        this.setLActorUid(this.lActorUid);
        this.setSActorNick(this.sActorNick);
        this.setSActorAvatarUrl(this.sActorAvatarUrl);
        this.setIExtPlayTimes(this.iExtPlayTimes);
        this.setSVideoBigCover(this.sVideoBigCover);
        this.setICommentCount(this.iCommentCount);
        this.setVTags(this.vTags);
        this.setIVideoDirection(this.iVideoDirection);
        this.setSBriefIntroduction(this.sBriefIntroduction);
        this.setIVideoType(this.iVideoType);
        this.setIFavorCount(this.iFavorCount);
        this.setLMomId(this.lMomId);
        this.setSSubTitle(this.sSubTitle);
    }

    /**
     * Assigns every field from the arguments in tag order through the setters. Strings and lists
     * are stored exactly as given, so passing null leaves that field null, and writeTo will then
     * leave out its tag entirely.
     */
    public VideoInfo(long lUid, String sAvatarUrl, String sNickName, long lVid, String sVideoTitle,
                     String sVideoCover, long lVideoPlayNum, long lVideoCommentNum, String sVideoDuration,
                     String sVideoUrl, String sVideoUploadTime, String sVideoChannel, String sCategory,
                     ArrayList<VideoDefinition> vDefinitions, int iVideoRecommend, boolean bVideoDot,
                     long lVideoRank, boolean bVideoHasRanked, String sTraceId, long lActorUid,
                     String sActorNick, String sActorAvatarUrl, int iExtPlayTimes, String sVideoBigCover,
                     int iCommentCount, ArrayList<String> vTags, int iVideoDirection, String sBriefIntroduction,
                     int iVideoType, int iFavorCount, long lMomId, String sSubTitle) {
        this.setLUid(lUid);
        this.setSAvatarUrl(sAvatarUrl);
        this.setSNickName(sNickName);
        this.setLVid(lVid);
        this.setSVideoTitle(sVideoTitle);
        this.setSVideoCover(sVideoCover);
        this.setLVideoPlayNum(lVideoPlayNum);
        this.setLVideoCommentNum(lVideoCommentNum);
        this.setSVideoDuration(sVideoDuration);
        this.setSVideoUrl(sVideoUrl);
        this.setSVideoUploadTime(sVideoUploadTime);
        this.setSVideoChannel(sVideoChannel);
        this.setSCategory(sCategory);
        this.setVDefinitions(vDefinitions);
        this.setIVideoRecommend(iVideoRecommend);
        this.setBVideoDot(bVideoDot);
        this.setLVideoRank(lVideoRank);
        this.setBVideoHasRanked(bVideoHasRanked);
        this.setSTraceId(sTraceId);
        this.setLActorUid(lActorUid);
        this.setSActorNick(sActorNick);
        this.setSActorAvatarUrl(sActorAvatarUrl);
        this.setIExtPlayTimes(iExtPlayTimes);
        this.setSVideoBigCover(sVideoBigCover);
        this.setICommentCount(iCommentCount);
        this.setVTags(vTags);
        this.setIVideoDirection(iVideoDirection);
        this.setSBriefIntroduction(sBriefIntroduction);
        this.setIVideoType(iVideoType);
        this.setIFavorCount(iFavorCount);
        this.setLMomId(lMomId);
        this.setSSubTitle(sSubTitle);
    }

    /**
     * The getters and setters below read and assign fields directly, with no validation or
     * copying. The list setters keep the caller's reference, so later changes to that list show
     * through this object and affect what writeTo encodes.
     */
    public long getLUid() {
        return this.lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public String getSAvatarUrl() {
        return this.sAvatarUrl;
    }

    public void setSAvatarUrl(String sAvatarUrl) {
        this.sAvatarUrl = sAvatarUrl;
    }

    public String getSNickName() {
        return this.sNickName;
    }

    public void setSNickName(String sNickName) {
        this.sNickName = sNickName;
    }

    public long getLVid() {
        return this.lVid;
    }

    public void setLVid(long lVid) {
        this.lVid = lVid;
    }

    public String getSVideoTitle() {
        return this.sVideoTitle;
    }

    public void setSVideoTitle(String sVideoTitle) {
        this.sVideoTitle = sVideoTitle;
    }

    public String getSVideoCover() {
        return this.sVideoCover;
    }

    public void setSVideoCover(String sVideoCover) {
        this.sVideoCover = sVideoCover;
    }

    public long getLVideoPlayNum() {
        return this.lVideoPlayNum;
    }

    public void setLVideoPlayNum(long lVideoPlayNum) {
        this.lVideoPlayNum = lVideoPlayNum;
    }

    public long getLVideoCommentNum() {
        return this.lVideoCommentNum;
    }

    public void setLVideoCommentNum(long lVideoCommentNum) {
        this.lVideoCommentNum = lVideoCommentNum;
    }

    public String getSVideoDuration() {
        return this.sVideoDuration;
    }

    public void setSVideoDuration(String sVideoDuration) {
        this.sVideoDuration = sVideoDuration;
    }

    public String getSVideoUrl() {
        return this.sVideoUrl;
    }

    public void setSVideoUrl(String sVideoUrl) {
        this.sVideoUrl = sVideoUrl;
    }

    public String getSVideoUploadTime() {
        return this.sVideoUploadTime;
    }

    public void setSVideoUploadTime(String sVideoUploadTime) {
        this.sVideoUploadTime = sVideoUploadTime;
    }

    public String getSVideoChannel() {
        return this.sVideoChannel;
    }

    public void setSVideoChannel(String sVideoChannel) {
        this.sVideoChannel = sVideoChannel;
    }

    public String getSCategory() {
        return this.sCategory;
    }

    public void setSCategory(String sCategory) {
        this.sCategory = sCategory;
    }

    public ArrayList<VideoDefinition> getVDefinitions() {
        return this.vDefinitions;
    }

    public void setVDefinitions(ArrayList<VideoDefinition> vDefinitions) {
        this.vDefinitions = vDefinitions;
    }

    public int getIVideoRecommend() {
        return this.iVideoRecommend;
    }

    public void setIVideoRecommend(int iVideoRecommend) {
        this.iVideoRecommend = iVideoRecommend;
    }

    public boolean getBVideoDot() {
        return this.bVideoDot;
    }

    public void setBVideoDot(boolean bVideoDot) {
        this.bVideoDot = bVideoDot;
    }

    public long getLVideoRank() {
        return this.lVideoRank;
    }

    public void setLVideoRank(long lVideoRank) {
        this.lVideoRank = lVideoRank;
    }

    public boolean getBVideoHasRanked() {
        return this.bVideoHasRanked;
    }

    public void setBVideoHasRanked(boolean bVideoHasRanked) {
        this.bVideoHasRanked = bVideoHasRanked;
    }

    public String getSTraceId() {
        return this.sTraceId;
    }

    public void setSTraceId(String sTraceId) {
        this.sTraceId = sTraceId;
    }

    public long getLActorUid() {
        return this.lActorUid;
    }

    public void setLActorUid(long lActorUid) {
        this.lActorUid = lActorUid;
    }

    public String getSActorNick() {
        return this.sActorNick;
    }

    public void setSActorNick(String sActorNick) {
        this.sActorNick = sActorNick;
    }

    public String getSActorAvatarUrl() {
        return this.sActorAvatarUrl;
    }

    public void setSActorAvatarUrl(String sActorAvatarUrl) {
        this.sActorAvatarUrl = sActorAvatarUrl;
    }

    public int getIExtPlayTimes() {
        return this.iExtPlayTimes;
    }

    public void setIExtPlayTimes(int iExtPlayTimes) {
        this.iExtPlayTimes = iExtPlayTimes;
    }

    public String getSVideoBigCover() {
        return this.sVideoBigCover;
    }

    public void setSVideoBigCover(String sVideoBigCover) {
        this.sVideoBigCover = sVideoBigCover;
    }

    public int getICommentCount() {
        return this.iCommentCount;
    }

    public void setICommentCount(int iCommentCount) {
        this.iCommentCount = iCommentCount;
    }

    public ArrayList<String> getVTags() {
        return this.vTags;
    }

    public void setVTags(ArrayList<String> vTags) {
        this.vTags = vTags;
    }

    public int getIVideoDirection() {
        return this.iVideoDirection;
    }

    public void setIVideoDirection(int iVideoDirection) {
        this.iVideoDirection = iVideoDirection;
    }

    public String getSBriefIntroduction() {
        return this.sBriefIntroduction;
    }

    public void setSBriefIntroduction(String sBriefIntroduction) {
        this.sBriefIntroduction = sBriefIntroduction;
    }

    public int getIVideoType() {
        return this.iVideoType;
    }

    public void setIVideoType(int iVideoType) {
        this.iVideoType = iVideoType;
    }

    public int getIFavorCount() {
        return this.iFavorCount;
    }

    public void setIFavorCount(int iFavorCount) {
        this.iFavorCount = iFavorCount;
    }

    public long getLMomId() {
        return this.lMomId;
    }

    public void setLMomId(long lMomId) {
        this.lMomId = lMomId;
    }

    public String getSSubTitle() {
        return this.sSubTitle;
    }

    public void setSSubTitle(String sSubTitle) {
        this.sSubTitle = sSubTitle;
    }

    /**
     * Returns a fixed dotted name string that is independent of the Java package. Nothing in this
     * class reads it; it is simply part of the JceStruct surface.
     */
    public String className() {
        return "HUYA.VideoInfo";
    }

    /**
     * Unlike className, this value matches this class's Java package and simple name, so it must
     * be updated if the class moves.
     */
    public String fullClassName() {
        return "com.dallevex.nftv.protocol.VideoInfo";
    }

    /**
     * Rebuilds instances from a Parcel by decoding JCE bytes, so the Parcel never holds the fields
     * one by one, only a single byte array.
     */
    public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel source) {
            // This must mirror writeToParcel, which writes exactly one byte array. Reading any
            // other layout here would misalign every value that follows in the Parcel.
            byte[] bytes = source.createByteArray();
            JceInputStream is = new JceInputStream();
            // warp points the stream at the byte array before any field is read. Without it,
            // readFrom would have no input.
            is.warp(bytes);
            // Decoding starts from a default instance, so primitive fields whose tags are missing
            // from the bytes keep the defaults that the no-argument constructor sets.
            VideoInfo r = new VideoInfo();
            r.readFrom(is);
            return r;
        }

        @Override
        public VideoInfo[] newArray(int size) {
            // Required by Parcelable.Creator for typed arrays. Every slot is null until the caller
            // fills it.
            return new VideoInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns zero because only a byte array is written to the Parcel, with no file
        // descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A fresh stream is used on every call, and the flags argument is ignored, so the Parcel
        // bytes depend only on the field values.
        JceOutputStream os = new JceOutputStream();
        this.writeTo(os);
        dest.writeByteArray(os.toByteArray());
    }

    @Override
    public boolean equals(Object o) {
        // An identity match returns true at once, before any field is compared.
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else if (this.getClass() != o.getClass()) {
            // Requires an exact class match, so a subclass instance is never equal to a VideoInfo,
            // even when every field matches.
            return false;
        } else {
            VideoInfo t = (VideoInfo) o;
            // Compares all 32 fields in tag order through JceUtil.equals and stops at the first
            // difference. hashCode folds the same set of fields, which keeps equal objects on
            // equal hashes.
            return JceUtil.equals(this.lUid, t.lUid)
                    && JceUtil.equals(this.sAvatarUrl, t.sAvatarUrl)
                    && JceUtil.equals(this.sNickName, t.sNickName)
                    && JceUtil.equals(this.lVid, t.lVid)
                    && JceUtil.equals(this.sVideoTitle, t.sVideoTitle)
                    && JceUtil.equals(this.sVideoCover, t.sVideoCover)
                    && JceUtil.equals(this.lVideoPlayNum, t.lVideoPlayNum)
                    && JceUtil.equals(this.lVideoCommentNum, t.lVideoCommentNum)
                    && JceUtil.equals(this.sVideoDuration, t.sVideoDuration)
                    && JceUtil.equals(this.sVideoUrl, t.sVideoUrl)
                    && JceUtil.equals(this.sVideoUploadTime, t.sVideoUploadTime)
                    && JceUtil.equals(this.sVideoChannel, t.sVideoChannel)
                    && JceUtil.equals(this.sCategory, t.sCategory)
                    && JceUtil.equals(this.vDefinitions, t.vDefinitions)
                    && JceUtil.equals(this.iVideoRecommend, t.iVideoRecommend)
                    && JceUtil.equals(this.bVideoDot, t.bVideoDot)
                    && JceUtil.equals(this.lVideoRank, t.lVideoRank)
                    && JceUtil.equals(this.bVideoHasRanked, t.bVideoHasRanked)
                    && JceUtil.equals(this.sTraceId, t.sTraceId)
                    && JceUtil.equals(this.lActorUid, t.lActorUid)
                    && JceUtil.equals(this.sActorNick, t.sActorNick)
                    && JceUtil.equals(this.sActorAvatarUrl, t.sActorAvatarUrl)
                    && JceUtil.equals(this.iExtPlayTimes, t.iExtPlayTimes)
                    && JceUtil.equals(this.sVideoBigCover, t.sVideoBigCover)
                    && JceUtil.equals(this.iCommentCount, t.iCommentCount)
                    && JceUtil.equals(this.vTags, t.vTags)
                    && JceUtil.equals(this.iVideoDirection, t.iVideoDirection)
                    && JceUtil.equals(this.sBriefIntroduction, t.sBriefIntroduction)
                    && JceUtil.equals(this.iVideoType, t.iVideoType)
                    && JceUtil.equals(this.iFavorCount, t.iFavorCount)
                    && JceUtil.equals(this.lMomId, t.lMomId)
                    && JceUtil.equals(this.sSubTitle, t.sSubTitle);
        }
    }

    @Override
    public int hashCode() {
        // Starts at 1 and multiplies by 31 before adding each field's hash. After lUid the value
        // is 31 + h(lUid); after sAvatarUrl it is 961 + 31·h(lUid) + h(sAvatarUrl). The int
        // arithmetic wraps silently on overflow.
        int result = 1;
        result = 31 * result + JceUtil.hashCode(this.lUid);
        result = 31 * result + JceUtil.hashCode(this.sAvatarUrl);
        result = 31 * result + JceUtil.hashCode(this.sNickName);
        result = 31 * result + JceUtil.hashCode(this.lVid);
        result = 31 * result + JceUtil.hashCode(this.sVideoTitle);
        result = 31 * result + JceUtil.hashCode(this.sVideoCover);
        result = 31 * result + JceUtil.hashCode(this.lVideoPlayNum);
        result = 31 * result + JceUtil.hashCode(this.lVideoCommentNum);
        result = 31 * result + JceUtil.hashCode(this.sVideoDuration);
        result = 31 * result + JceUtil.hashCode(this.sVideoUrl);
        result = 31 * result + JceUtil.hashCode(this.sVideoUploadTime);
        result = 31 * result + JceUtil.hashCode(this.sVideoChannel);
        result = 31 * result + JceUtil.hashCode(this.sCategory);
        result = 31 * result + JceUtil.hashCode(this.vDefinitions);
        result = 31 * result + JceUtil.hashCode(this.iVideoRecommend);
        // The boolean flags feed their hashes into the same fold, so flipping bVideoDot alone
        // changes the result.
        result = 31 * result + JceUtil.hashCode(this.bVideoDot);
        result = 31 * result + JceUtil.hashCode(this.lVideoRank);
        result = 31 * result + JceUtil.hashCode(this.bVideoHasRanked);
        result = 31 * result + JceUtil.hashCode(this.sTraceId);
        result = 31 * result + JceUtil.hashCode(this.lActorUid);
        result = 31 * result + JceUtil.hashCode(this.sActorNick);
        result = 31 * result + JceUtil.hashCode(this.sActorAvatarUrl);
        result = 31 * result + JceUtil.hashCode(this.iExtPlayTimes);
        result = 31 * result + JceUtil.hashCode(this.sVideoBigCover);
        result = 31 * result + JceUtil.hashCode(this.iCommentCount);
        result = 31 * result + JceUtil.hashCode(this.vTags);
        result = 31 * result + JceUtil.hashCode(this.iVideoDirection);
        result = 31 * result + JceUtil.hashCode(this.sBriefIntroduction);
        result = 31 * result + JceUtil.hashCode(this.iVideoType);
        result = 31 * result + JceUtil.hashCode(this.iFavorCount);
        result = 31 * result + JceUtil.hashCode(this.lMomId);
        result = 31 * result + JceUtil.hashCode(this.sSubTitle);
        // Any field added to equals must also be added here, and the reverse, or equal objects
        // could get different hashes.
        return result;
    }

    @Override
    public Object clone() {
        Object o = null;

        try {
            // Delegates to the superclass clone. The list fields are not cloned here, so any
            // sharing of them follows the superclass behaviour.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            // If the superclass throws CloneNotSupportedException, the exception is dropped and
            // the method returns null.
            ;
        }

        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Primitive fields are written under their tag on every call. Each string or list is
        // written only when it is non-null, so a null field leaves its tag out of the encoding.
        _os.write(this.lUid, 0);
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

        if (null != this.vDefinitions) {
            // Writes the VideoDefinition list under tag 13, which readFrom decodes using its
            // prototype list.
            _os.write(this.vDefinitions, 13);
        }

        // Tags 14 to 17 are all primitive, so they are always present in the output whatever the
        // object holds.
        _os.write(this.iVideoRecommend, 14);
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
            // The tag list is written under tag 25. Tags 24 and 26 around it are ints and are
            // always written.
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
            // Tag 31 is the highest tag written. Any new field would take tag 32 both here and in
            // readFrom.
            _os.write(this.sSubTitle, 31);
        }

    }

    /**
     * These are prototype lists shared by every instance and created lazily by the first readFrom
     * call. Each holds one sample element that shows the stream which element type to decode for
     * that tag.
     */
    static ArrayList<VideoDefinition> cache_vDefinitions;
    static ArrayList<String> cache_vTags;

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        // Each primitive read passes the field's current value as the fallback and false to mark
        // the tag optional. Input without that tag therefore leaves the value as it was instead of
        // failing.
        this.setLUid(_is.read(this.lUid, 0, false));
        // String tags are read as optional. Whatever the stream returns for a missing tag is
        // stored through the setter unchanged.
        this.setSAvatarUrl(_is.readString(1, false));
        this.setSNickName(_is.readString(2, false));
        this.setLVid(_is.read(this.lVid, 3, false));
        this.setSVideoTitle(_is.readString(4, false));
        this.setSVideoCover(_is.readString(5, false));
        this.setLVideoPlayNum(_is.read(this.lVideoPlayNum, 6, false));
        this.setLVideoCommentNum(_is.read(this.lVideoCommentNum, 7, false));
        this.setSVideoDuration(_is.readString(8, false));
        this.setSVideoUrl(_is.readString(9, false));
        this.setSVideoUploadTime(_is.readString(10, false));
        this.setSVideoChannel(_is.readString(11, false));
        this.setSCategory(_is.readString(12, false));
        // Built only once; later calls reuse the same list. Its single default VideoDefinition
        // serves only as a type sample and is never copied into the result.
        if (null == cache_vDefinitions) {
            cache_vDefinitions = new ArrayList<>();
            VideoDefinition tmpEVideodefinition = new VideoDefinition();
            cache_vDefinitions.add(tmpEVideodefinition);
        }

        // The unchecked cast relies on the prototype holding VideoDefinition elements, which the
        // block above ensures before this read.
        this.setVDefinitions((ArrayList<VideoDefinition>) _is.read(cache_vDefinitions, 13, false));
        this.setIVideoRecommend(_is.read(this.iVideoRecommend, 14, false));
        this.setBVideoDot(_is.read(this.bVideoDot, 15, false));
        this.setLVideoRank(_is.read(this.lVideoRank, 16, false));
        this.setBVideoHasRanked(_is.read(this.bVideoHasRanked, 17, false));
        this.setSTraceId(_is.readString(18, false));
        this.setLActorUid(_is.read(this.lActorUid, 19, false));
        this.setSActorNick(_is.readString(20, false));
        this.setSActorAvatarUrl(_is.readString(21, false));
        this.setIExtPlayTimes(_is.read(this.iExtPlayTimes, 22, false));
        this.setSVideoBigCover(_is.readString(23, false));
        this.setICommentCount(_is.read(this.iCommentCount, 24, false));
        // Same lazy prototype pattern as above. The single empty string marks the element type as
        // String for tag 25.
        if (null == cache_vTags) {
            cache_vTags = new ArrayList<>();
            cache_vTags.add("");
        }

        // This cast relies on the String prototype set up just above, just as the tag 13 read
        // relies on its own prototype.
        this.setVTags((ArrayList<String>) _is.read(cache_vTags, 25, false));
        this.setIVideoDirection(_is.read(this.iVideoDirection, 26, false));
        this.setSBriefIntroduction(_is.readString(27, false));
        this.setIVideoType(_is.read(this.iVideoType, 28, false));
        this.setIFavorCount(_is.read(this.iFavorCount, 29, false));
        this.setLMomId(_is.read(this.lMomId, 30, false));
        // Tag 31 is read last, matching the final tag that writeTo emits, so the read and write
        // sequences cover the same 32 tags.
        this.setSSubTitle(_is.readString(31, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Appends each field with its name to the builder at the given nesting level, in the same
        // tag order used by writeTo and readFrom.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lUid, "lUid");
        _ds.display(this.sAvatarUrl, "sAvatarUrl");
        _ds.display(this.sNickName, "sNickName");
        _ds.display(this.lVid, "lVid");
        _ds.display(this.sVideoTitle, "sVideoTitle");
        _ds.display(this.sVideoCover, "sVideoCover");
        _ds.display(this.lVideoPlayNum, "lVideoPlayNum");
        _ds.display(this.lVideoCommentNum, "lVideoCommentNum");
        _ds.display(this.sVideoDuration, "sVideoDuration");
        _ds.display(this.sVideoUrl, "sVideoUrl");
        _ds.display(this.sVideoUploadTime, "sVideoUploadTime");
        _ds.display(this.sVideoChannel, "sVideoChannel");
        _ds.display(this.sCategory, "sCategory");
        // Lists are passed to the displayer whole, so their elements appear nested under the
        // vDefinitions and vTags labels.
        _ds.display(this.vDefinitions, "vDefinitions");
        _ds.display(this.iVideoRecommend, "iVideoRecommend");
        _ds.display(this.bVideoDot, "bVideoDot");
        _ds.display(this.lVideoRank, "lVideoRank");
        _ds.display(this.bVideoHasRanked, "bVideoHasRanked");
        _ds.display(this.sTraceId, "sTraceId");
        _ds.display(this.lActorUid, "lActorUid");
        _ds.display(this.sActorNick, "sActorNick");
        _ds.display(this.sActorAvatarUrl, "sActorAvatarUrl");
        _ds.display(this.iExtPlayTimes, "iExtPlayTimes");
        _ds.display(this.sVideoBigCover, "sVideoBigCover");
        _ds.display(this.iCommentCount, "iCommentCount");
        _ds.display(this.vTags, "vTags");
        _ds.display(this.iVideoDirection, "iVideoDirection");
        _ds.display(this.sBriefIntroduction, "sBriefIntroduction");
        _ds.display(this.iVideoType, "iVideoType");
        _ds.display(this.iFavorCount, "iFavorCount");
        _ds.display(this.lMomId, "lMomId");
        // The last display call matches the last tag, so a new field must also be added here to
        // appear in the dump.
        _ds.display(this.sSubTitle, "sSubTitle");
    }
}
