/*
 * Holds one comment record, with nested replies in vComment, and converts it to and from JCE
 * tagged binary data. writeTo emits each field under a fixed numeric tag and readFrom reads the
 * same tags back, so the two must stay in step. The Parcelable methods reuse that pair by packing
 * the whole struct into one byte array. equals, hashCode and display all walk the same 21 fields.
 * The static default lists are shared by every instance and are built the first time readFrom
 * runs.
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

public class CommentInfo extends JceStruct implements Cloneable, Parcelable {
    /**
     * Shared sample lists handed to the stream reader for tags 10, 21, 22 and 23; each holds a
     * single element that tells the reader which element type to decode. They start null, are
     * filled on the first readFrom, and are then reused by every later read on any instance.
     */
    public static ArrayList<CommentInfo> defaultComments = null;
    public static ArrayList<CommentAttach> defaultCommentAttachs = null;
    public static ArrayList<String> defaultTags = null;
    public static ArrayList<CommentCornerMark> defaultCornerMarks = null;
    /**
     * Rebuilds an instance from a Parcel written by writeToParcel: the parcel carries one byte
     * array, which is wrapped in a JceInputStream and decoded by readFrom on a fresh object.
     */
    public static final Parcelable.Creator<CommentInfo> CREATOR = new Parcelable.Creator<CommentInfo>() {

        @Override // android.os.Parcelable.Creator
        public CommentInfo createFromParcel(Parcel source) {
            byte[] sourceBytes = source.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            // The bytes must be attached with warp before readFrom is called, since the stream has
            // nothing to read until then.
            inputStream.warp(sourceBytes);
            CommentInfo typeItem = new CommentInfo();
            typeItem.readFrom(inputStream);
            return typeItem;
        }

        @Override // android.os.Parcelable.Creator
        public CommentInfo[] newArray(int size) {
            return new CommentInfo[size];
        }
    };
    public int iCTime = 0;
    public int iFavorCount = 0;
    public int iFavoredByOnwer = 0;
    public int iOpt = 0;
    public int iReplyCount = 0;
    public int iStatus = 0;
    public int iTopStatus = 0;
    public long lComId = 0;
    public long lMomId = 0;
    public long lParentId = 0;
    public long lReplyToComId = 0;
    public long lReplyToUid = 0;
    public long lUid = 0;
    @Nullable
    public ArrayList<CommentCornerMark> vCornerMark = null;
    @Nullable
    public ArrayList<CommentAttach> vCommentAttach = null;
    @Nullable
    public String sContent = "";
    @Nullable
    public String sIconUrl = "";
    @Nullable
    public String sNickName = "";
    @Nullable
    public String sReplyToNickName = "";
    @Nullable
    public ArrayList<CommentInfo> vComment = null;
    @Nullable
    public ArrayList<String> vTags = null;

    public CommentInfo() {
    }

    /**
     * Parameters run in tag order (lComId is tag 0, vCornerMark tag 23), not in field declaration
     * order. Lists and strings are stored by reference, so the caller's lists stay shared with
     * this object.
     */
    public CommentInfo(long lComId, long lParentId, long lMomId, long lUid, String sNickName, String sIconUrl, String sContent, int iCTime, int iFavorCount, int iReplyCount, ArrayList<CommentInfo> vComment, long lReplyToComId, long lReplyToUid, String sReplyToNickName, int iStatus, int iOpt, int iFavoredByOnwer, int iTopStatus, ArrayList<CommentAttach> vCommentAttach, ArrayList<String> vTags, ArrayList<CommentCornerMark> vCornerMark) {
        this.lComId = lComId;
        this.lParentId = lParentId;
        this.lMomId = lMomId;
        this.lUid = lUid;
        this.sNickName = sNickName;
        this.sIconUrl = sIconUrl;
        this.sContent = sContent;
        this.iCTime = iCTime;
        this.iFavorCount = iFavorCount;
        this.iReplyCount = iReplyCount;
        this.vComment = vComment;
        this.lReplyToComId = lReplyToComId;
        this.lReplyToUid = lReplyToUid;
        this.sReplyToNickName = sReplyToNickName;
        this.iStatus = iStatus;
        this.iOpt = iOpt;
        this.iFavoredByOnwer = iFavoredByOnwer;
        this.iTopStatus = iTopStatus;
        this.vCommentAttach = vCommentAttach;
        this.vTags = vTags;
        this.vCornerMark = vCornerMark;
    }

    @Override // java.lang.Object
    @Nullable
    public Object clone() {
        try {
            // The catch turns CloneNotSupportedException into a null result, so callers must check
            // for null.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(this.lComId, "lComId");
        _ds.display(this.lParentId, "lParentId");
        _ds.display(this.lMomId, "lMomId");
        _ds.display(this.lUid, "lUid");
        _ds.display(this.sNickName, "sNickName");
        _ds.display(this.sIconUrl, "sIconUrl");
        _ds.display(this.sContent, "sContent");
        _ds.display(this.iCTime, "iCTime");
        _ds.display(this.iFavorCount, "iFavorCount");
        _ds.display(this.iReplyCount, "iReplyCount");
        _ds.display(this.vComment, "vComment");
        _ds.display(this.lReplyToComId, "lReplyToComId");
        _ds.display(this.lReplyToUid, "lReplyToUid");
        _ds.display(this.sReplyToNickName, "sReplyToNickName");
        _ds.display(this.iStatus, "iStatus");
        _ds.display(this.iOpt, "iOpt");
        _ds.display(this.iFavoredByOnwer, "iFavoredByOnwer");
        _ds.display(this.iTopStatus, "iTopStatus");
        _ds.display(this.vCommentAttach, "vCommentAttach");
        _ds.display(this.vTags, "vTags");
        _ds.display(this.vCornerMark, "vCornerMark");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact class check means a subclass instance never equals a CommentInfo, even with
        // identical fields.
        if (o == null || CommentInfo.class != o.getClass()) {
            return false;
        }
        CommentInfo other = (CommentInfo) o;
        // All 21 fields must match, including the nested reply, attachment, tag and corner-mark
        // lists.
        if (JceUtil.equals(this.lComId, other.lComId) && JceUtil.equals(this.lParentId, other.lParentId) && JceUtil.equals(this.lMomId, other.lMomId) && JceUtil.equals(this.lUid, other.lUid) && JceUtil.equals(this.sNickName, other.sNickName) && JceUtil.equals(this.sIconUrl, other.sIconUrl) && JceUtil.equals(this.sContent, other.sContent) && JceUtil.equals(this.iCTime, other.iCTime) && JceUtil.equals(this.iFavorCount, other.iFavorCount) && JceUtil.equals(this.iReplyCount, other.iReplyCount) && JceUtil.equals(this.vComment, other.vComment) && JceUtil.equals(this.lReplyToComId, other.lReplyToComId) && JceUtil.equals(this.lReplyToUid, other.lReplyToUid) && JceUtil.equals(this.sReplyToNickName, other.sReplyToNickName) && JceUtil.equals(this.iStatus, other.iStatus) && JceUtil.equals(this.iOpt, other.iOpt) && JceUtil.equals(this.iFavoredByOnwer, other.iFavoredByOnwer) && JceUtil.equals(this.iTopStatus, other.iTopStatus) && JceUtil.equals(this.vCommentAttach, other.vCommentAttach) && JceUtil.equals(this.vTags, other.vTags) && JceUtil.equals(this.vCornerMark, other.vCornerMark)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same 21 fields that equals compares, so equal objects give equal hashes;
        // adding a field to one method but not the other breaks use as a map key.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lComId), JceUtil.hashCode(this.lParentId), JceUtil.hashCode(this.lMomId), JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.sNickName), JceUtil.hashCode(this.sIconUrl), JceUtil.hashCode(this.sContent), JceUtil.hashCode(this.iCTime), JceUtil.hashCode(this.iFavorCount), JceUtil.hashCode(this.iReplyCount), JceUtil.hashCode(this.vComment), JceUtil.hashCode(this.lReplyToComId), JceUtil.hashCode(this.lReplyToUid), JceUtil.hashCode(this.sReplyToNickName), JceUtil.hashCode(this.iStatus), JceUtil.hashCode(this.iOpt), JceUtil.hashCode(this.iFavoredByOnwer), JceUtil.hashCode(this.iTopStatus), JceUtil.hashCode(this.vCommentAttach), JceUtil.hashCode(this.vTags), JceUtil.hashCode(this.vCornerMark)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // Each primitive read passes the field's current value as the fallback and false to mark
        // the tag optional. A message lacking tag 0 therefore leaves lComId at what it held
        // before, which is 0 on a fresh object.
        this.lComId = _is.read(this.lComId, 0, false);
        this.lParentId = _is.read(this.lParentId, 1, false);
        this.lMomId = _is.read(this.lMomId, 2, false);
        this.lUid = _is.read(this.lUid, 3, false);
        this.sNickName = _is.readString(4, false);
        this.sIconUrl = _is.readString(5, false);
        this.sContent = _is.readString(6, false);
        this.iCTime = _is.read(this.iCTime, 7, false);
        this.iFavorCount = _is.read(this.iFavorCount, 8, false);
        this.iReplyCount = _is.read(this.iReplyCount, 9, false);
        // The sample list is built once with one empty CommentInfo and then shared. The reader
        // uses that element as the type of every reply under tag 10, and each reply can hold
        // further replies of its own.
        if (defaultComments == null) {
            defaultComments = new ArrayList<>();
            defaultComments.add(new CommentInfo());
        }
        this.vComment = (ArrayList) _is.read(defaultComments, 10, false);
        this.lReplyToComId = _is.read(this.lReplyToComId, 11, false);
        this.lReplyToUid = _is.read(this.lReplyToUid, 12, false);
        this.sReplyToNickName = _is.readString(13, false);
        this.iStatus = _is.read(this.iStatus, 14, false);
        this.iOpt = _is.read(this.iOpt, 15, false);
        this.iFavoredByOnwer = _is.read(this.iFavoredByOnwer, 16, false);
        // Tag numbers jump from 16 to 20 here. writeTo uses the same numbers, and both must match
        // what the other side encodes, or the field is left at its fallback.
        this.iTopStatus = _is.read(this.iTopStatus, 20, false);
        if (defaultCommentAttachs == null) {
            defaultCommentAttachs = new ArrayList<>();
            defaultCommentAttachs.add(new CommentAttach());
        }
        this.vCommentAttach = (ArrayList) _is.read(defaultCommentAttachs, 21, false);
        if (defaultTags == null) {
            defaultTags = new ArrayList<>();
            // The one empty string tells the reader that tag 22 holds a list of strings.
            defaultTags.add("");
        }
        this.vTags = (ArrayList) _is.read(defaultTags, 22, false);
        if (defaultCornerMarks == null) {
            defaultCornerMarks = new ArrayList<>();
            defaultCornerMarks.add(new CommentCornerMark());
        }
        this.vCornerMark = (ArrayList) _is.read(defaultCornerMarks, 23, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        // Numeric fields are written unconditionally, so zero values still occupy their tags.
        _os.write(this.lComId, 0);
        _os.write(this.lParentId, 1);
        _os.write(this.lMomId, 2);
        _os.write(this.lUid, 3);
        String sNickName = this.sNickName;
        // Null references are skipped rather than written. A null sNickName leaves tag 4 out of
        // the output, and because the reading side treats that tag as optional, it does not fail.
        if (sNickName != null) {
            _os.write(sNickName, 4);
        }
        String sIconUrl = this.sIconUrl;
        if (sIconUrl != null) {
            _os.write(sIconUrl, 5);
        }
        String sContent = this.sContent;
        if (sContent != null) {
            _os.write(sContent, 6);
        }
        _os.write(this.iCTime, 7);
        _os.write(this.iFavorCount, 8);
        _os.write(this.iReplyCount, 9);
        // Lists follow the same rule: a null vComment omits tag 10, while an empty list is still
        // written.
        ArrayList<CommentInfo> vComment = this.vComment;
        if (vComment != null) {
            _os.write(vComment, 10);
        }
        _os.write(this.lReplyToComId, 11);
        _os.write(this.lReplyToUid, 12);
        String sReplyToNickName = this.sReplyToNickName;
        if (sReplyToNickName != null) {
            _os.write(sReplyToNickName, 13);
        }
        _os.write(this.iStatus, 14);
        _os.write(this.iOpt, 15);
        _os.write(this.iFavoredByOnwer, 16);
        _os.write(this.iTopStatus, 20);
        ArrayList<CommentAttach> vCommentAttach = this.vCommentAttach;
        if (vCommentAttach != null) {
            _os.write(vCommentAttach, 21);
        }
        ArrayList<String> vTags = this.vTags;
        if (vTags != null) {
            _os.write(vTags, 22);
        }
        ArrayList<CommentCornerMark> vCornerMark = this.vCornerMark;
        if (vCornerMark != null) {
            _os.write(vCornerMark, 23);
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only a byte array and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Serializes through writeTo into a new JceOutputStream and stores the result as one byte
        // array, the only form CREATOR.createFromParcel reads back.
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        dest.writeByteArray(os.toByteArray());
    }
}
