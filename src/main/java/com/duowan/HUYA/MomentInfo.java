/*
 * Describes one moment post and converts it to and from JCE bytes and Android parcels. The post
 * covers its author, text, counters, comments, video, keywords, covers, tags, attachments and
 * decorations. Each of the 28 fields has a fixed tag from 0 to 27; writeTo emits them in ascending
 * tag order, and readFrom reads them back in the same order. Numeric fields are always written,
 * while strings, lists and the video struct are written only when non-null. Static templates,
 * built lazily on the first readFrom and shared by all instances, give the stream a sample type
 * for every list and struct tag, and parcelling stores the whole JCE encoding as one byte array
 * that CREATOR decodes with readFrom.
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

public class MomentInfo extends JceStruct implements Cloneable, Parcelable {
    /**
     * Decodes the single byte array written by writeToParcel, so each MomentInfo occupies exactly
     * one byte array in the parcel.
     */
    public static final Creator<MomentInfo> CREATOR = new Creator<MomentInfo>() {
        @Override
        public MomentInfo createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(data);
            MomentInfo ret = new MomentInfo();
            ret.readFrom(jis);
            return ret;
        }

        @Override
        public MomentInfo[] newArray(int size) {
            return new MomentInfo[size];
        }
    };
    /**
     * These templates exist only to tell the stream which type a list or struct tag holds. String
     * lists use an empty string as their sample element; the others use a default-constructed
     * element.
     */
    public static ArrayList<CommentInfo> commentTemplate;
    public static VideoInfo videoTemplate;
    public static ArrayList<String> keyWordTemplate;
    public static ArrayList<String> coverUrlTemplate;
    public static ArrayList<String> tagsTemplate;
    public static ArrayList<String> belongPlateTemplate;
    public static ArrayList<MomentAttachment> attachmentTemplate;
    public static ArrayList<MomentDecorationItem> decorationTemplate;
    /**
     * Numeric fields start at 0 and strings at an empty string; list and struct fields start null
     * and stay out of the stream while null.
     */
    public long lMomId = 0;
    public int iType = 0;
    public long lUid = 0;
    @Nullable
    public String sNickName = "";
    @Nullable
    public String sIconUrl = "";
    @Nullable
    public String sTitle = "";
    @Nullable
    public String sContent = "";
    public int iFavorCount = 0;
    public int iCommentCount = 0;
    public int iShareCount = 0;
    @Nullable
    public ArrayList<CommentInfo> vComment = null;
    public int iCTime = 0;
    public int iStatus = 0;
    public int iOpt = 0;
    @Nullable
    public VideoInfo tVideoInfo = null;
    @Nullable
    public ArrayList<String> vKeyWord = null;
    public int iHasDraw = 0;
    @Nullable
    public ArrayList<String> vCoverUrl = null;
    @Nullable
    public String sHtmlDoc = "";
    @Nullable
    public ArrayList<String> vTags = null;
    @Nullable
    public ArrayList<String> vBelongPlate = null;
    public int iBrowseCount = 0;
    public int iCardType = 0;
    @Nullable
    public ArrayList<MomentAttachment> vMomentAttachment = null;
    public int iStepOnCount = 0;
    public int iUserOpt = 0;
    @Nullable
    public ArrayList<MomentDecorationItem> vMomentDecoration = null;
    public int iTopStatus = 0;

    public MomentInfo() {
    }

    /**
     * Stores every argument as given, assigning lists and the video struct directly, so the
     * caller's objects are shared with this instance rather than copied.
     */
    public MomentInfo(long lMomId, int iType, long lUid, String sNickName, String sIconUrl, String sTitle, String sContent, int iFavorCount, int iCommentCount, int iShareCount, ArrayList<CommentInfo> vComment, int iCTime, int iStatus, int iOpt, VideoInfo tVideoInfo, ArrayList<String> vKeyWord, int iHasDraw, ArrayList<String> vCoverUrl, String sHtmlDoc, ArrayList<String> vTags, ArrayList<String> vBelongPlate, int iBrowseCount, int iCardType, ArrayList<MomentAttachment> vMomentAttachment, int iStepOnCount, int iUserOpt, ArrayList<MomentDecorationItem> vMomentDecoration, int iTopStatus) {
        this.lMomId = lMomId;
        this.iType = iType;
        this.lUid = lUid;
        this.sNickName = sNickName;
        this.sIconUrl = sIconUrl;
        this.sTitle = sTitle;
        this.sContent = sContent;
        this.iFavorCount = iFavorCount;
        this.iCommentCount = iCommentCount;
        this.iShareCount = iShareCount;
        this.vComment = vComment;
        this.iCTime = iCTime;
        this.iStatus = iStatus;
        this.iOpt = iOpt;
        this.tVideoInfo = tVideoInfo;
        this.vKeyWord = vKeyWord;
        this.iHasDraw = iHasDraw;
        this.vCoverUrl = vCoverUrl;
        this.sHtmlDoc = sHtmlDoc;
        this.vTags = vTags;
        this.vBelongPlate = vBelongPlate;
        this.iBrowseCount = iBrowseCount;
        this.iCardType = iCardType;
        this.vMomentAttachment = vMomentAttachment;
        this.iStepOnCount = iStepOnCount;
        this.iUserOpt = iUserOpt;
        this.vMomentDecoration = vMomentDecoration;
        this.iTopStatus = iTopStatus;
    }

    @Override
    public Object clone() {
        try {
            // A shallow copy: all lists, the video struct and their elements are shared between
            // the clone and the original.
            return super.clone();
        } catch (CloneNotSupportedException ignore) {
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.lMomId, "lMomId");
        jd.display(this.iType, "iType");
        jd.display(this.lUid, "lUid");
        jd.display(this.sNickName, "sNickName");
        jd.display(this.sIconUrl, "sIconUrl");
        jd.display(this.sTitle, "sTitle");
        jd.display(this.sContent, "sContent");
        jd.display(this.iFavorCount, "iFavorCount");
        jd.display(this.iCommentCount, "iCommentCount");
        jd.display(this.iShareCount, "iShareCount");
        jd.display(this.vComment, "vComment");
        jd.display(this.iCTime, "iCTime");
        jd.display(this.iStatus, "iStatus");
        jd.display(this.iOpt, "iOpt");
        jd.display(this.tVideoInfo, "tVideoInfo");
        jd.display(this.vKeyWord, "vKeyWord");
        jd.display(this.iHasDraw, "iHasDraw");
        jd.display(this.vCoverUrl, "vCoverUrl");
        jd.display(this.sHtmlDoc, "sHtmlDoc");
        jd.display(this.vTags, "vTags");
        jd.display(this.vBelongPlate, "vBelongPlate");
        jd.display(this.iBrowseCount, "iBrowseCount");
        jd.display(this.iCardType, "iCardType");
        jd.display(this.vMomentAttachment, "vMomentAttachment");
        jd.display(this.iStepOnCount, "iStepOnCount");
        jd.display(this.iUserOpt, "iUserOpt");
        jd.display(this.vMomentDecoration, "vMomentDecoration");
        jd.display(this.iTopStatus, "iTopStatus");
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null) {
            return false;
        }
        // An exact class match is required, so subclasses never compare equal.
        if (MomentInfo.class != other.getClass()) {
            return false;
        }
        MomentInfo o = (MomentInfo) other;
        // All 28 fields take part here. A new field has to be added to this chain, to hashCode and
        // display, and under the same tag to readFrom and writeTo, or the methods fall out of
        // step.
        return JceUtil.equals(this.lMomId, o.lMomId) && JceUtil.equals(this.iType, o.iType) && JceUtil.equals(this.lUid, o.lUid) && JceUtil.equals(this.sNickName, o.sNickName) && JceUtil.equals(this.sIconUrl, o.sIconUrl) && JceUtil.equals(this.sTitle, o.sTitle) && JceUtil.equals(this.sContent, o.sContent) && JceUtil.equals(this.iFavorCount, o.iFavorCount) && JceUtil.equals(this.iCommentCount, o.iCommentCount) && JceUtil.equals(this.iShareCount, o.iShareCount) && JceUtil.equals(this.vComment, o.vComment) && JceUtil.equals(this.iCTime, o.iCTime) && JceUtil.equals(this.iStatus, o.iStatus) && JceUtil.equals(this.iOpt, o.iOpt) && JceUtil.equals(this.tVideoInfo, o.tVideoInfo) && JceUtil.equals(this.vKeyWord, o.vKeyWord) && JceUtil.equals(this.iHasDraw, o.iHasDraw) && JceUtil.equals(this.vCoverUrl, o.vCoverUrl) && JceUtil.equals(this.sHtmlDoc, o.sHtmlDoc) && JceUtil.equals(this.vTags, o.vTags) && JceUtil.equals(this.vBelongPlate, o.vBelongPlate) && JceUtil.equals(this.iBrowseCount, o.iBrowseCount) && JceUtil.equals(this.iCardType, o.iCardType) && JceUtil.equals(this.vMomentAttachment, o.vMomentAttachment) && JceUtil.equals(this.iStepOnCount, o.iStepOnCount) && JceUtil.equals(this.iUserOpt, o.iUserOpt) && JceUtil.equals(this.vMomentDecoration, o.vMomentDecoration) && JceUtil.equals(this.iTopStatus, o.iTopStatus);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields in the same order as equals, so two equal moments always produce
        // the same hash.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lMomId), JceUtil.hashCode(this.iType), JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.sNickName), JceUtil.hashCode(this.sIconUrl), JceUtil.hashCode(this.sTitle), JceUtil.hashCode(this.sContent), JceUtil.hashCode(this.iFavorCount), JceUtil.hashCode(this.iCommentCount), JceUtil.hashCode(this.iShareCount), JceUtil.hashCode(this.vComment), JceUtil.hashCode(this.iCTime), JceUtil.hashCode(this.iStatus), JceUtil.hashCode(this.iOpt), JceUtil.hashCode(this.tVideoInfo), JceUtil.hashCode(this.vKeyWord), JceUtil.hashCode(this.iHasDraw), JceUtil.hashCode(this.vCoverUrl), JceUtil.hashCode(this.sHtmlDoc), JceUtil.hashCode(this.vTags), JceUtil.hashCode(this.vBelongPlate), JceUtil.hashCode(this.iBrowseCount), JceUtil.hashCode(this.iCardType), JceUtil.hashCode(this.vMomentAttachment), JceUtil.hashCode(this.iStepOnCount), JceUtil.hashCode(this.iUserOpt), JceUtil.hashCode(this.vMomentDecoration), JceUtil.hashCode(this.iTopStatus)});
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Primitive reads pass the current field value as the default, so an absent tag leaves
        // that value in place; for a fresh instance that is 0.
        this.lMomId = jceInputStream.read(this.lMomId, 0, false);
        this.iType = jceInputStream.read(this.iType, 1, false);
        this.lUid = jceInputStream.read(this.lUid, 2, false);
        this.sNickName = jceInputStream.readString(3, false);
        this.sIconUrl = jceInputStream.readString(4, false);
        this.sTitle = jceInputStream.readString(5, false);
        this.sContent = jceInputStream.readString(6, false);
        this.iFavorCount = jceInputStream.read(this.iFavorCount, 7, false);
        this.iCommentCount = jceInputStream.read(this.iCommentCount, 8, false);
        this.iShareCount = jceInputStream.read(this.iShareCount, 9, false);
        // The comment template is a one-element list, and the type of its one CommentInfo tells
        // the stream how to decode each entry under tag 10.
        if (commentTemplate == null) {
            commentTemplate = new ArrayList<>();
            CommentInfo commentInfo = new CommentInfo();
            commentTemplate.add(commentInfo);
        }
        this.vComment = (ArrayList) jceInputStream.read(commentTemplate, 10, false);
        this.iCTime = jceInputStream.read(this.iCTime, 11, false);
        this.iStatus = jceInputStream.read(this.iStatus, 12, false);
        this.iOpt = jceInputStream.read(this.iOpt, 13, false);
        // The video template is a bare VideoInfo, which marks tag 14 as a nested struct rather
        // than a list.
        if (videoTemplate == null) {
            videoTemplate = new VideoInfo();
        }
        this.tVideoInfo = (VideoInfo) jceInputStream.read((JceStruct) videoTemplate, 14, false);
        // A single empty string marks tag 15 as a list of strings; the cover, tag and plate lists
        // under tags 17, 19 and 20 follow the same pattern.
        if (keyWordTemplate == null) {
            keyWordTemplate = new ArrayList<>();
            keyWordTemplate.add("");
        }
        this.vKeyWord = (ArrayList) jceInputStream.read(keyWordTemplate, 15, false);
        this.iHasDraw = jceInputStream.read(this.iHasDraw, 16, false);
        if (coverUrlTemplate == null) {
            coverUrlTemplate = new ArrayList<>();
            coverUrlTemplate.add("");
        }
        this.vCoverUrl = (ArrayList) jceInputStream.read(coverUrlTemplate, 17, false);
        this.sHtmlDoc = jceInputStream.readString(18, false);
        if (tagsTemplate == null) {
            tagsTemplate = new ArrayList<>();
            tagsTemplate.add("");
        }
        this.vTags = (ArrayList) jceInputStream.read(tagsTemplate, 19, false);
        if (belongPlateTemplate == null) {
            belongPlateTemplate = new ArrayList<>();
            belongPlateTemplate.add("");
        }
        this.vBelongPlate = (ArrayList) jceInputStream.read(belongPlateTemplate, 20, false);
        this.iBrowseCount = jceInputStream.read(this.iBrowseCount, 21, false);
        this.iCardType = jceInputStream.read(this.iCardType, 22, false);
        // The attachment and decoration lists under tags 23 and 26 use the same one-element
        // template pattern, each with its own element type.
        if (attachmentTemplate == null) {
            attachmentTemplate = new ArrayList<>();
            MomentAttachment attachment = new MomentAttachment();
            attachmentTemplate.add(attachment);
        }
        this.vMomentAttachment = (ArrayList) jceInputStream.read(attachmentTemplate, 23, false);
        this.iStepOnCount = jceInputStream.read(this.iStepOnCount, 24, false);
        this.iUserOpt = jceInputStream.read(this.iUserOpt, 25, false);
        if (decorationTemplate == null) {
            decorationTemplate = new ArrayList<>();
            MomentDecorationItem decorationItem = new MomentDecorationItem();
            decorationTemplate.add(decorationItem);
        }
        this.vMomentDecoration = (ArrayList) jceInputStream.read(decorationTemplate, 26, false);
        // Tag 27 ends the sequence; both readFrom and writeTo list tags in ascending order, so a
        // new field goes after it in each.
        this.iTopStatus = jceInputStream.read(this.iTopStatus, 27, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Primitive fields are written unconditionally, even when 0, so every numeric tag is
        // present in the output.
        jceOutputStream.write(this.lMomId, 0);
        jceOutputStream.write(this.iType, 1);
        jceOutputStream.write(this.lUid, 2);
        // A null string is skipped, leaving its tag missing from the stream, while an empty string
        // is still written.
        if (this.sNickName != null) {
            jceOutputStream.write(this.sNickName, 3);
        }
        if (this.sIconUrl != null) {
            jceOutputStream.write(this.sIconUrl, 4);
        }
        if (this.sTitle != null) {
            jceOutputStream.write(this.sTitle, 5);
        }
        if (this.sContent != null) {
            jceOutputStream.write(this.sContent, 6);
        }
        jceOutputStream.write(this.iFavorCount, 7);
        jceOutputStream.write(this.iCommentCount, 8);
        jceOutputStream.write(this.iShareCount, 9);
        // A null list is skipped, while an empty list is still written under its tag.
        if (this.vComment != null) {
            jceOutputStream.write(this.vComment, 10);
        }
        jceOutputStream.write(this.iCTime, 11);
        jceOutputStream.write(this.iStatus, 12);
        jceOutputStream.write(this.iOpt, 13);
        if (this.tVideoInfo != null) {
            jceOutputStream.write((JceStruct) this.tVideoInfo, 14);
        }
        if (this.vKeyWord != null) {
            jceOutputStream.write(this.vKeyWord, 15);
        }
        jceOutputStream.write(this.iHasDraw, 16);
        if (this.vCoverUrl != null) {
            jceOutputStream.write(this.vCoverUrl, 17);
        }
        if (this.sHtmlDoc != null) {
            jceOutputStream.write(this.sHtmlDoc, 18);
        }
        if (this.vTags != null) {
            jceOutputStream.write(this.vTags, 19);
        }
        if (this.vBelongPlate != null) {
            jceOutputStream.write(this.vBelongPlate, 20);
        }
        jceOutputStream.write(this.iBrowseCount, 21);
        jceOutputStream.write(this.iCardType, 22);
        if (this.vMomentAttachment != null) {
            jceOutputStream.write(this.vMomentAttachment, 23);
        }
        jceOutputStream.write(this.iStepOnCount, 24);
        jceOutputStream.write(this.iUserOpt, 25);
        if (this.vMomentDecoration != null) {
            jceOutputStream.write(this.vMomentDecoration, 26);
        }
        // The last field written is tag 27, matching the last read in readFrom.
        jceOutputStream.write(this.iTopStatus, 27);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jos = new JceOutputStream();
        // Encodes through writeTo first, so the parcel carries the same bytes a JCE stream would,
        // and CREATOR reverses it with readFrom.
        writeTo(jos);
        byte[] data = jos.toByteArray();
        parcel.writeByteArray(data);
    }
}
