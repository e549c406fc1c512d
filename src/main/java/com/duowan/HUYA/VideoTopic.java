/*
 * Holds one video topic record as 24 tagged fields and moves it between the JCE binary form and
 * Android parcels. writeTo and readFrom share one tag table, 0 to 23, so each field's tag must
 * stay the same in both methods. Parcel support wraps that same encoding: writeToParcel stores the
 * writeTo bytes as one byte array, and CREATOR feeds them back through readFrom. Five static list
 * caches are shared by every instance and filled on the first read.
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

/**
 * Equality, hashing, display and both encodings all cover the same 24 fields. A new field must be
 * added to each of them and to the full constructor, or copies and round trips will silently drop
 * it.
 */
public class VideoTopic extends JceStruct implements Cloneable, Parcelable {
    /**
     * Rebuilds an instance from a parcel written by writeToParcel. The parcel must hold that byte
     * array at its current position, because createByteArray reads one length-prefixed array and
     * all of it is decoded as a VideoTopic.
     */
    public static final Parcelable.Creator<VideoTopic> CREATOR = new Parcelable.Creator<VideoTopic>() {
        @Override // android.os.Parcelable.Creator
        public VideoTopic createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            VideoTopic videoTopic = new VideoTopic();
            // Starts from the declared defaults and lets readFrom overwrite each field whose tag
            // is present. The shared cache lists may be created here if this is the first decode
            // of any VideoTopic.
            videoTopic.readFrom(jceInputStream);
            return videoTopic;
        }

        @Override // android.os.Parcelable.Creator
        public VideoTopic[] newArray(int size) {
            return new VideoTopic[size];
        }
    };
    // Prototype lists that tell the stream the element type, created on first read
    public static ArrayList<MomentInfo> cache_vVideoMoments;
    /**
     * The ten int fields have no null case, so writeTo always writes their tags, even when the
     * value is zero.
     */
    public int iTopicId = 0;
    public int iTopicVideoNum = 0;
    public int iTopicViews = 0;
    public int iTopicComments = 0;
    public int iWeight = 0;
    public int iEnableHotSort = 0;
    public int iDefaultSort = 0;
    public int iRankType = 0;
    public int iDisplayEnchance = 0;
    public int iTemplateType = 0;
    /**
     * String and list fields may be null, and writeTo then leaves their tag out entirely instead
     * of writing an empty value. Strings start as empty text and lists start as null, so a fresh
     * instance writes every string tag but no list tag.
     */
    @Nullable
    public String sTopicTitle = "";
    @Nullable
    public String sTopicCover = "";
    @Nullable
    public String sTopicVideoTitle = "";
    @Nullable
    public String sTopicUrl = "";
    @Nullable
    public ArrayList<MomentInfo> vVideoMoments = null;
    @Nullable
    public ArrayList<Long> vRelatedPid = null;
    @Nullable
    public String sTopicBrief = "";
    @Nullable
    public String sShortTitle = "";
    @Nullable
    public String sDetailUrl = "";
    @Nullable
    public ArrayList<Integer> vSort = null;
    @Nullable
    public String sCatagray = "";
    @Nullable
    public String sTag = "";
    @Nullable
    public ArrayList<UserBase> vTalker = null;
    @Nullable
    public ArrayList<String> vRelatedKeyword = null;
    /**
     * These four play the same role as cache_vVideoMoments for tags 7, 15, 20 and 22. Each holds
     * one sample element added in readFrom: 0L, 0, a new UserBase and an empty string.
     */
    public static ArrayList<Long> cache_vRelatedPid;
    public static ArrayList<Integer> cache_vSort;
    public static ArrayList<UserBase> cache_vTalker;
    public static ArrayList<String> cache_vRelatedKeyword;

    /**
     * Returns 0 because the parcel holds only a byte array and no file descriptors.
     */
    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves every field at its declared default: zero ints, empty strings and null lists.
     */
    public VideoTopic() {
    }

    /**
     * Takes its arguments in tag order, tag 0 first and tag 23 last, which differs from the field
     * declaration order, so positional callers must follow the tags. The lists are stored by
     * reference, so later changes the caller makes through them show up in this object.
     */
    public VideoTopic(int iTopicId, String sTopicTitle, int iTopicVideoNum, String sTopicCover, String sTopicVideoTitle, String sTopicUrl, ArrayList<MomentInfo> vVideoMoments, ArrayList<Long> vRelatedPid, String sTopicBrief, int iTopicViews, int iTopicComments, int iWeight, String sShortTitle, int iEnableHotSort, String sDetailUrl, ArrayList<Integer> vSort, int iDefaultSort, String sCatagray, int iRankType, String sTag, ArrayList<UserBase> vTalker, int iDisplayEnchance, ArrayList<String> vRelatedKeyword, int iTemplateType) {
        this.iTopicId = iTopicId;
        this.sTopicTitle = sTopicTitle;
        this.iTopicVideoNum = iTopicVideoNum;
        this.sTopicCover = sTopicCover;
        this.sTopicVideoTitle = sTopicVideoTitle;
        this.sTopicUrl = sTopicUrl;
        this.vVideoMoments = vVideoMoments;
        this.vRelatedPid = vRelatedPid;
        this.sTopicBrief = sTopicBrief;
        this.iTopicViews = iTopicViews;
        this.iTopicComments = iTopicComments;
        this.iWeight = iWeight;
        this.sShortTitle = sShortTitle;
        this.iEnableHotSort = iEnableHotSort;
        this.sDetailUrl = sDetailUrl;
        this.vSort = vSort;
        this.iDefaultSort = iDefaultSort;
        this.sCatagray = sCatagray;
        this.iRankType = iRankType;
        this.sTag = sTag;
        this.vTalker = vTalker;
        this.iDisplayEnchance = iDisplayEnchance;
        this.vRelatedKeyword = vRelatedKeyword;
        this.iTemplateType = iTemplateType;
    }

    /**
     * Object.clone makes a shallow copy, so the copy shares the same list objects with the
     * original and changing a list through one changes it for both. The catch branch cannot run
     * because the class implements Cloneable.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    /**
     * Writes each field under its fixed tag in ascending tag order. For example, a freshly built
     * instance writes ten int tags (0, 2, 9, 10, 11, 13, 16, 18, 21, 23) and nine empty-string
     * tags (1, 3, 4, 5, 8, 12, 14, 17, 19). It skips the five list tags 6, 7, 15, 20 and 22
     * because those lists are still null.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iTopicId, 0);
        // Each reference field is copied into a local before the null check, and only a non-null
        // value is written. readFrom reads every tag as optional, so a skipped tag is accepted
        // there.
        String sTopicTitle = this.sTopicTitle;
        if (sTopicTitle != null) {
            jceOutputStream.write(sTopicTitle, 1);
        }
        jceOutputStream.write(this.iTopicVideoNum, 2);
        String sTopicCover = this.sTopicCover;
        if (sTopicCover != null) {
            jceOutputStream.write(sTopicCover, 3);
        }
        String sTopicVideoTitle = this.sTopicVideoTitle;
        if (sTopicVideoTitle != null) {
            jceOutputStream.write(sTopicVideoTitle, 4);
        }
        String sTopicUrl = this.sTopicUrl;
        if (sTopicUrl != null) {
            jceOutputStream.write(sTopicUrl, 5);
        }
        ArrayList<MomentInfo> vVideoMoments = this.vVideoMoments;
        if (vVideoMoments != null) {
            jceOutputStream.write(vVideoMoments, 6);
        }
        ArrayList<Long> vRelatedPid = this.vRelatedPid;
        if (vRelatedPid != null) {
            jceOutputStream.write(vRelatedPid, 7);
        }
        String sTopicBrief = this.sTopicBrief;
        if (sTopicBrief != null) {
            jceOutputStream.write(sTopicBrief, 8);
        }
        jceOutputStream.write(this.iTopicViews, 9);
        jceOutputStream.write(this.iTopicComments, 10);
        jceOutputStream.write(this.iWeight, 11);
        String sShortTitle = this.sShortTitle;
        if (sShortTitle != null) {
            jceOutputStream.write(sShortTitle, 12);
        }
        jceOutputStream.write(this.iEnableHotSort, 13);
        String sDetailUrl = this.sDetailUrl;
        if (sDetailUrl != null) {
            jceOutputStream.write(sDetailUrl, 14);
        }
        ArrayList<Integer> vSort = this.vSort;
        if (vSort != null) {
            jceOutputStream.write(vSort, 15);
        }
        jceOutputStream.write(this.iDefaultSort, 16);
        String sCatagray = this.sCatagray;
        if (sCatagray != null) {
            jceOutputStream.write(sCatagray, 17);
        }
        jceOutputStream.write(this.iRankType, 18);
        String sTag = this.sTag;
        if (sTag != null) {
            jceOutputStream.write(sTag, 19);
        }
        ArrayList<UserBase> vTalker = this.vTalker;
        if (vTalker != null) {
            jceOutputStream.write(vTalker, 20);
        }
        jceOutputStream.write(this.iDisplayEnchance, 21);
        ArrayList<String> vRelatedKeyword = this.vRelatedKeyword;
        if (vRelatedKeyword != null) {
            jceOutputStream.write(vRelatedKeyword, 22);
        }
        jceOutputStream.write(this.iTemplateType, 23);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        // Appends a labelled dump of every field to sb, indented by level. The order follows the
        // tags.
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.iTopicId, "iTopicId");
        jceDisplayer.display(this.sTopicTitle, "sTopicTitle");
        jceDisplayer.display(this.iTopicVideoNum, "iTopicVideoNum");
        jceDisplayer.display(this.sTopicCover, "sTopicCover");
        jceDisplayer.display(this.sTopicVideoTitle, "sTopicVideoTitle");
        jceDisplayer.display(this.sTopicUrl, "sTopicUrl");
        jceDisplayer.display(this.vVideoMoments, "vVideoMoments");
        jceDisplayer.display(this.vRelatedPid, "vRelatedPid");
        jceDisplayer.display(this.sTopicBrief, "sTopicBrief");
        jceDisplayer.display(this.iTopicViews, "iTopicViews");
        jceDisplayer.display(this.iTopicComments, "iTopicComments");
        jceDisplayer.display(this.iWeight, "iWeight");
        jceDisplayer.display(this.sShortTitle, "sShortTitle");
        jceDisplayer.display(this.iEnableHotSort, "iEnableHotSort");
        jceDisplayer.display(this.sDetailUrl, "sDetailUrl");
        jceDisplayer.display(this.vSort, "vSort");
        jceDisplayer.display(this.iDefaultSort, "iDefaultSort");
        jceDisplayer.display(this.sCatagray, "sCatagray");
        jceDisplayer.display(this.iRankType, "iRankType");
        jceDisplayer.display(this.sTag, "sTag");
        jceDisplayer.display(this.vTalker, "vTalker");
        jceDisplayer.display(this.iDisplayEnchance, "iDisplayEnchance");
        jceDisplayer.display(this.vRelatedKeyword, "vRelatedKeyword");
        jceDisplayer.display(this.iTemplateType, "iTemplateType");
    }

    /**
     * Two instances are equal only when they have exactly the same class, so a subclass instance
     * never equals a VideoTopic. All 24 fields are then compared through JceUtil.equals, stopping
     * at the first difference.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null || VideoTopic.class != obj.getClass()) {
            return false;
        }
        VideoTopic videoTopic = (VideoTopic) obj;
        return JceUtil.equals(this.iTopicId, videoTopic.iTopicId) && JceUtil.equals(this.sTopicTitle, videoTopic.sTopicTitle) && JceUtil.equals(this.iTopicVideoNum, videoTopic.iTopicVideoNum) && JceUtil.equals(this.sTopicCover, videoTopic.sTopicCover) && JceUtil.equals(this.sTopicVideoTitle, videoTopic.sTopicVideoTitle) && JceUtil.equals(this.sTopicUrl, videoTopic.sTopicUrl) && JceUtil.equals(this.vVideoMoments, videoTopic.vVideoMoments) && JceUtil.equals(this.vRelatedPid, videoTopic.vRelatedPid) && JceUtil.equals(this.sTopicBrief, videoTopic.sTopicBrief) && JceUtil.equals(this.iTopicViews, videoTopic.iTopicViews) && JceUtil.equals(this.iTopicComments, videoTopic.iTopicComments) && JceUtil.equals(this.iWeight, videoTopic.iWeight) && JceUtil.equals(this.sShortTitle, videoTopic.sShortTitle) && JceUtil.equals(this.iEnableHotSort, videoTopic.iEnableHotSort) && JceUtil.equals(this.sDetailUrl, videoTopic.sDetailUrl) && JceUtil.equals(this.vSort, videoTopic.vSort) && JceUtil.equals(this.iDefaultSort, videoTopic.iDefaultSort) && JceUtil.equals(this.sCatagray, videoTopic.sCatagray) && JceUtil.equals(this.iRankType, videoTopic.iRankType) && JceUtil.equals(this.sTag, videoTopic.sTag) && JceUtil.equals(this.vTalker, videoTopic.vTalker) && JceUtil.equals(this.iDisplayEnchance, videoTopic.iDisplayEnchance) && JceUtil.equals(this.vRelatedKeyword, videoTopic.vRelatedKeyword) && JceUtil.equals(this.iTemplateType, videoTopic.iTemplateType);
    }

    /**
     * Hashes the same 24 fields that equals compares, so equal instances hash alike. Each field's
     * JceUtil hash is boxed, and Arrays.hashCode combines them in tag order.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{Integer.valueOf(JceUtil.hashCode(this.iTopicId)), Integer.valueOf(JceUtil.hashCode(this.sTopicTitle)), Integer.valueOf(JceUtil.hashCode(this.iTopicVideoNum)), Integer.valueOf(JceUtil.hashCode(this.sTopicCover)), Integer.valueOf(JceUtil.hashCode(this.sTopicVideoTitle)), Integer.valueOf(JceUtil.hashCode(this.sTopicUrl)), Integer.valueOf(JceUtil.hashCode(this.vVideoMoments)), Integer.valueOf(JceUtil.hashCode(this.vRelatedPid)), Integer.valueOf(JceUtil.hashCode(this.sTopicBrief)), Integer.valueOf(JceUtil.hashCode(this.iTopicViews)), Integer.valueOf(JceUtil.hashCode(this.iTopicComments)), Integer.valueOf(JceUtil.hashCode(this.iWeight)), Integer.valueOf(JceUtil.hashCode(this.sShortTitle)), Integer.valueOf(JceUtil.hashCode(this.iEnableHotSort)), Integer.valueOf(JceUtil.hashCode(this.sDetailUrl)), Integer.valueOf(JceUtil.hashCode(this.vSort)), Integer.valueOf(JceUtil.hashCode(this.iDefaultSort)), Integer.valueOf(JceUtil.hashCode(this.sCatagray)), Integer.valueOf(JceUtil.hashCode(this.iRankType)), Integer.valueOf(JceUtil.hashCode(this.sTag)), Integer.valueOf(JceUtil.hashCode(this.vTalker)), Integer.valueOf(JceUtil.hashCode(this.iDisplayEnchance)), Integer.valueOf(JceUtil.hashCode(this.vRelatedKeyword)), Integer.valueOf(JceUtil.hashCode(this.iTemplateType))});
    }

    /**
     * Reads the tags in the same order writeTo wrote them, with every tag optional. For int fields
     * the current value is passed as the fallback, so a missing int tag leaves the field
     * unchanged. The string reads take no current value, so their result depends on the stream
     * alone.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.iTopicId = jceInputStream.read(this.iTopicId, 0, false);
        this.sTopicTitle = jceInputStream.readString(1, false);
        this.iTopicVideoNum = jceInputStream.read(this.iTopicVideoNum, 2, false);
        this.sTopicCover = jceInputStream.readString(3, false);
        this.sTopicVideoTitle = jceInputStream.readString(4, false);
        this.sTopicUrl = jceInputStream.readString(5, false);
        // Each list cache is built the first time any VideoTopic is read and is then reused by
        // every later read in the process. The single element here is a MomentInfo, matching the
        // declared element type of vVideoMoments.
        if (cache_vVideoMoments == null) {
            cache_vVideoMoments = new ArrayList<>();
            MomentInfo momentInfo = new MomentInfo();
            cache_vVideoMoments.add(momentInfo);
        }
        this.vVideoMoments = (ArrayList) jceInputStream.read(cache_vVideoMoments, 6, false);
        // The 0L literal keeps the sample a Long. Writing 0 instead would box it as an Integer and
        // change the element type the stream is told to expect for tag 7.
        if (cache_vRelatedPid == null) {
            cache_vRelatedPid = new ArrayList<>();
            cache_vRelatedPid.add(0L);
        }
        this.vRelatedPid = (ArrayList) jceInputStream.read(cache_vRelatedPid, 7, false);
        this.sTopicBrief = jceInputStream.readString(8, false);
        this.iTopicViews = jceInputStream.read(this.iTopicViews, 9, false);
        this.iTopicComments = jceInputStream.read(this.iTopicComments, 10, false);
        this.iWeight = jceInputStream.read(this.iWeight, 11, false);
        this.sShortTitle = jceInputStream.readString(12, false);
        this.iEnableHotSort = jceInputStream.read(this.iEnableHotSort, 13, false);
        this.sDetailUrl = jceInputStream.readString(14, false);
        // Tag 15 uses the Integer sample 0, so vSort is decoded as a list of ints.
        if (cache_vSort == null) {
            cache_vSort = new ArrayList<>();
            cache_vSort.add(0);
        }
        this.vSort = (ArrayList) jceInputStream.read(cache_vSort, 15, false);
        this.iDefaultSort = jceInputStream.read(this.iDefaultSort, 16, false);
        this.sCatagray = jceInputStream.readString(17, false);
        this.iRankType = jceInputStream.read(this.iRankType, 18, false);
        this.sTag = jceInputStream.readString(19, false);
        // Tag 20 holds a fresh UserBase, so the elements of vTalker are decoded as that struct.
        if (cache_vTalker == null) {
            cache_vTalker = new ArrayList<>();
            cache_vTalker.add(new UserBase());
        }
        this.vTalker = (ArrayList) jceInputStream.read(cache_vTalker, 20, false);
        this.iDisplayEnchance = jceInputStream.read(this.iDisplayEnchance, 21, false);
        // Tag 22 uses an empty string as its sample, which gives a list of strings.
        if (cache_vRelatedKeyword == null) {
            cache_vRelatedKeyword = new ArrayList<>();
            cache_vRelatedKeyword.add("");
        }
        this.vRelatedKeyword = (ArrayList) jceInputStream.read(cache_vRelatedKeyword, 22, false);
        this.iTemplateType = jceInputStream.read(this.iTemplateType, 23, false);
    }

    /**
     * Encodes through writeTo and stores the bytes as a single byte array, the exact form
     * CREATOR.createFromParcel reads back. The flags argument is not used.
     */
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
