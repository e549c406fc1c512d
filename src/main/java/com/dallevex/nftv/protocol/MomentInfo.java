/*
 * Holds one moment record as a JCE struct, mapping sixteen public fields to numeric tags 0 through
 * 15 so that writeTo can encode the record and readFrom can decode it. readFrom fills the fields
 * through the setters. It uses three class-wide prototype objects, created on the first decode, to
 * tell the stream which element types to build for the comment list, the video info and the
 * keyword list. equals and hashCode cover the same sixteen fields, and display prints them in tag
 * order.
 */
package com.dallevex.nftv.protocol;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class MomentInfo extends JceStruct implements Cloneable {
    /**
     * Prototype values are shared by all instances. readFrom creates them lazily and passes them
     * to the stream only so it knows which type to decode. Each list prototype holds one element
     * for that purpose.
     */
    static VideoInfo cache_tVideoInfo;
    static ArrayList<CommentInfo> cache_vComment;
    static ArrayList<String> cache_vKeyWord;
    /**
     * Strings start empty, and the lists and video info start null. writeTo omits any reference
     * field that is null, so a default instance encodes only the nine numeric tags and the four
     * empty strings.
     */
    public String sNickName = "";
    public String sIconUrl = "";
    public String sTitle = "";
    public String sContent = "";
    public long lUid = 0;
    public long lMomId = 0;
    public int iType = 0;
    public int iFavorCount = 0;
    public int iCommentCount = 0;
    public int iShareCount = 0;
    public ArrayList<CommentInfo> vComment = null;
    public int iCTime = 0;
    public int iStatus = 0;
    public int iOpt = 0;
    public VideoInfo tVideoInfo = null;
    public ArrayList<String> vKeyWord = null;

    /**
     * Passes each field's initializer value back through its setter, so a new instance keeps the
     * defaults above: empty strings, zero numbers, and null lists and video info.
     */
    public MomentInfo() {
        setLMomId(lMomId);
        setIType(iType);
        setLUid(lUid);
        setSNickName(sNickName);
        setSIconUrl(sIconUrl);
        setSTitle(sTitle);
        setSContent(sContent);
        setIFavorCount(iFavorCount);
        setICommentCount(iCommentCount);
        setIShareCount(iShareCount);
        setVComment(vComment);
        setICTime(iCTime);
        setIStatus(iStatus);
        setIOpt(iOpt);
        setTVideoInfo(tVideoInfo);
        setVKeyWord(vKeyWord);
    }

    /**
     * Stores every argument through its setter without copying or checking. The lists and video
     * info passed in are held by reference and may be null.
     */
    public MomentInfo(long lMomId, int iType, long lUid, String sNickName, String sIconUrl, String sTitle, String sContent, int iFavorCount, int iCommentCount, int iShareCount, ArrayList<CommentInfo> vComment, int iCTime, int iStatus, int iOpt, VideoInfo tVideoInfo, ArrayList<String> vKeyWord) {
        setLMomId(lMomId);
        setIType(iType);
        setLUid(lUid);
        setSNickName(sNickName);
        setSIconUrl(sIconUrl);
        setSTitle(sTitle);
        setSContent(sContent);
        setIFavorCount(iFavorCount);
        setICommentCount(iCommentCount);
        setIShareCount(iShareCount);
        setVComment(vComment);
        setICTime(iCTime);
        setIStatus(iStatus);
        setIOpt(iOpt);
        setTVideoInfo(tVideoInfo);
        setVKeyWord(vKeyWord);
    }

    /**
     * Returns the struct's protocol type name, which differs from the Java class path returned by
     * fullClassName.
     */
    public String className() {
        return "HUYA.MomentInfo";
    }

    /**
     * Delegates to the superclass clone. If that throws CloneNotSupportedException, the exception
     * is dropped and null is returned.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.lMomId, "lMomId");
        jceDisplayer.display(this.iType, "iType");
        jceDisplayer.display(this.lUid, "lUid");
        jceDisplayer.display(this.sNickName, "sNickName");
        jceDisplayer.display(this.sIconUrl, "sIconUrl");
        jceDisplayer.display(this.sTitle, "sTitle");
        jceDisplayer.display(this.sContent, "sContent");
        jceDisplayer.display(this.iFavorCount, "iFavorCount");
        jceDisplayer.display(this.iCommentCount, "iCommentCount");
        jceDisplayer.display(this.iShareCount, "iShareCount");
        jceDisplayer.display(this.vComment, "vComment");
        jceDisplayer.display(this.iCTime, "iCTime");
        jceDisplayer.display(this.iStatus, "iStatus");
        jceDisplayer.display(this.iOpt, "iOpt");
        jceDisplayer.display(this.tVideoInfo, "tVideoInfo");
        jceDisplayer.display(this.vKeyWord, "vKeyWord");
    }

    /**
     * Because getClass is compared, a subclass instance is never equal. Otherwise the result is
     * true only when all sixteen fields match pairwise through JceUtil.equals.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MomentInfo momentInfo = (MomentInfo) obj;
        return JceUtil.equals(this.lMomId, momentInfo.lMomId) && JceUtil.equals(this.iType, momentInfo.iType) && JceUtil.equals(this.lUid, momentInfo.lUid) && JceUtil.equals(this.sNickName, momentInfo.sNickName) && JceUtil.equals(this.sIconUrl, momentInfo.sIconUrl) && JceUtil.equals(this.sTitle, momentInfo.sTitle) && JceUtil.equals(this.sContent, momentInfo.sContent) && JceUtil.equals(this.iFavorCount, momentInfo.iFavorCount) && JceUtil.equals(this.iCommentCount, momentInfo.iCommentCount) && JceUtil.equals(this.iShareCount, momentInfo.iShareCount) && JceUtil.equals(this.vComment, momentInfo.vComment) && JceUtil.equals(this.iCTime, momentInfo.iCTime) && JceUtil.equals(this.iStatus, momentInfo.iStatus) && JceUtil.equals(this.iOpt, momentInfo.iOpt) && JceUtil.equals(this.tVideoInfo, momentInfo.tVideoInfo) && JceUtil.equals(this.vKeyWord, momentInfo.vKeyWord);
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.MomentInfo";
    }

    public long getLMomId() {
        return this.lMomId;
    }

    public long getLUid() {
        return this.lUid;
    }

    public int getICTime() {
        return this.iCTime;
    }

    public int getICommentCount() {
        return this.iCommentCount;
    }

    public int getIFavorCount() {
        return this.iFavorCount;
    }

    public int getIOpt() {
        return this.iOpt;
    }

    public int getIShareCount() {
        return this.iShareCount;
    }

    public int getIStatus() {
        return this.iStatus;
    }

    public int getIType() {
        return this.iType;
    }

    public String getSContent() {
        return this.sContent;
    }

    public String getSIconUrl() {
        return this.sIconUrl;
    }

    public String getSNickName() {
        return this.sNickName;
    }

    public String getSTitle() {
        return this.sTitle;
    }

    public VideoInfo getTVideoInfo() {
        return this.tVideoInfo;
    }

    public ArrayList<CommentInfo> getVComment() {
        return this.vComment;
    }

    public ArrayList<String> getVKeyWord() {
        return this.vKeyWord;
    }

    /**
     * Combines per-field hashes of the same sixteen fields that equals compares, so equal
     * instances hash alike.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lMomId), JceUtil.hashCode(this.iType), JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.sNickName), JceUtil.hashCode(this.sIconUrl), JceUtil.hashCode(this.sTitle), JceUtil.hashCode(this.sContent), JceUtil.hashCode(this.iFavorCount), JceUtil.hashCode(this.iCommentCount), JceUtil.hashCode(this.iShareCount), JceUtil.hashCode(this.vComment), JceUtil.hashCode(this.iCTime), JceUtil.hashCode(this.iStatus), JceUtil.hashCode(this.iOpt), JceUtil.hashCode(this.tVideoInfo), JceUtil.hashCode(this.vKeyWord)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        setLMomId(jceInputStream.read(this.lMomId, 0, false));
        setIType(jceInputStream.read(this.iType, 1, false));
        setLUid(jceInputStream.read(this.lUid, 2, false));
        setSNickName(jceInputStream.readString(3, false));
        setSIconUrl(jceInputStream.readString(4, false));
        setSTitle(jceInputStream.readString(5, false));
        setSContent(jceInputStream.readString(6, false));
        setIFavorCount(jceInputStream.read(this.iFavorCount, 7, false));
        setICommentCount(jceInputStream.read(this.iCommentCount, 8, false));
        setIShareCount(jceInputStream.read(this.iShareCount, 9, false));
        // The comment-list prototype holds one CommentInfo so the stream knows to decode each
        // element of tag 10 as that type.
        if (cache_vComment == null) {
            cache_vComment = new ArrayList<>();
            cache_vComment.add(new CommentInfo());
        }
        // The raw ArrayList cast is unchecked, and the element type comes only from the prototype
        // above.
        setVComment((ArrayList) jceInputStream.read(cache_vComment, 10, false));
        setICTime(jceInputStream.read(this.iCTime, 11, false));
        setIStatus(jceInputStream.read(this.iStatus, 12, false));
        setIOpt(jceInputStream.read(this.iOpt, 13, false));
        // Tag 14 is decoded against a shared VideoInfo prototype that is built once.
        if (cache_tVideoInfo == null) {
            cache_tVideoInfo = new VideoInfo();
        }
        setTVideoInfo((VideoInfo) jceInputStream.read(cache_tVideoInfo, 14, false));
        // One empty string marks tag 15 as a list of strings.
        if (cache_vKeyWord == null) {
            cache_vKeyWord = new ArrayList<>();
            cache_vKeyWord.add("");
        }
        setVKeyWord((ArrayList) jceInputStream.read(cache_vKeyWord, 15, false));
    }

    public void setLMomId(long lMomId) {
        this.lMomId = lMomId;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public void setICTime(int iCTime) {
        this.iCTime = iCTime;
    }

    public void setICommentCount(int iCommentCount) {
        this.iCommentCount = iCommentCount;
    }

    public void setIFavorCount(int iFavorCount) {
        this.iFavorCount = iFavorCount;
    }

    public void setIOpt(int iOpt) {
        this.iOpt = iOpt;
    }

    public void setIShareCount(int iShareCount) {
        this.iShareCount = iShareCount;
    }

    public void setIStatus(int iStatus) {
        this.iStatus = iStatus;
    }

    public void setIType(int iType) {
        this.iType = iType;
    }

    public void setSContent(String sContent) {
        this.sContent = sContent;
    }

    public void setSIconUrl(String sIconUrl) {
        this.sIconUrl = sIconUrl;
    }

    public void setSNickName(String sNickName) {
        this.sNickName = sNickName;
    }

    public void setSTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public void setTVideoInfo(VideoInfo tVideoInfo) {
        this.tVideoInfo = tVideoInfo;
    }

    public void setVComment(ArrayList<CommentInfo> vComment) {
        this.vComment = vComment;
    }

    public void setVKeyWord(ArrayList<String> vKeyWord) {
        this.vKeyWord = vKeyWord;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.lMomId, 0);
        jceOutputStream.write(this.iType, 1);
        jceOutputStream.write(this.lUid, 2);
        // Copying the field to a local before the null test means the value checked is the value
        // written.
        String nickName = this.sNickName;
        if (nickName != null) {
            jceOutputStream.write(nickName, 3);
        }
        String iconUrl = this.sIconUrl;
        if (iconUrl != null) {
            jceOutputStream.write(iconUrl, 4);
        }
        String title = this.sTitle;
        if (title != null) {
            jceOutputStream.write(title, 5);
        }
        String content = this.sContent;
        if (content != null) {
            jceOutputStream.write(content, 6);
        }
        // Primitive fields have no null state and are always written, even when zero.
        jceOutputStream.write(this.iFavorCount, 7);
        jceOutputStream.write(this.iCommentCount, 8);
        jceOutputStream.write(this.iShareCount, 9);
        ArrayList<CommentInfo> comments = this.vComment;
        if (comments != null) {
            jceOutputStream.write(comments, 10);
        }
        jceOutputStream.write(this.iCTime, 11);
        jceOutputStream.write(this.iStatus, 12);
        jceOutputStream.write(this.iOpt, 13);
        VideoInfo videoInfo = this.tVideoInfo;
        if (videoInfo != null) {
            jceOutputStream.write(videoInfo, 14);
        }
        ArrayList<String> keyWords = this.vKeyWord;
        if (keyWords != null) {
            jceOutputStream.write(keyWords, 15);
        }
    }
}
