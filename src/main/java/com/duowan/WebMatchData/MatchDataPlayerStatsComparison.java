/*
 * Groups a nested player struct with two lists of nested structs, and encodes them at JCE tags 0,
 * 1 and 2 for transport or for Android Parcels. readFrom relies on static template objects: one
 * struct instance, and two one-element lists whose element tells the stream what type to build.
 * These templates are created lazily on the first read and shared by every instance. writeTo skips
 * any null member, and writeToParcel and CREATOR delegate to writeTo and readFrom.
 */
package com.duowan.WebMatchData;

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

public class MatchDataPlayerStatsComparison extends JceStruct implements Cloneable, Parcelable {
    /**
     * Templates used only by readFrom to tell the stream which types to decode. Each list template
     * holds a single sample element, which supplies the element type.
     */
    public static MatchWikiPlayerInfo defaultPlayerInfo;
    public static ArrayList<MatchWikiHexagram> defaultHexagrams;
    public static ArrayList<MatchDataComparisonDetail> defaultComparisonDetails;

    @Nullable
    public MatchWikiPlayerInfo tPlayerInfo = null;
    @Nullable
    public ArrayList<MatchWikiHexagram> vHexagram = null;
    @Nullable
    public ArrayList<MatchDataComparisonDetail> vComparisonDetail = null;

    public MatchDataPlayerStatsComparison() {
    }

    /**
     * Stores the lists by reference, so later changes the caller makes to those lists show up in
     * this object.
     */
    public MatchDataPlayerStatsComparison(MatchWikiPlayerInfo matchWikiPlayerInfo, ArrayList<MatchWikiHexagram> vHexagram, ArrayList<MatchDataComparisonDetail> vComparisonDetail) {
        this.tPlayerInfo = matchWikiPlayerInfo;
        this.vHexagram = vHexagram;
        this.vComparisonDetail = vComparisonDetail;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Object.clone copies only the references, so a clone shares the player struct and both lists
     * with the original.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    /**
     * Nested structs and lists are rendered by JceDisplayer under their field names, in tag order.
     */
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display((JceStruct) this.tPlayerInfo, "tPlayerInfo");
        jceDisplayer.display(this.vHexagram, "vHexagram");
        jceDisplayer.display(this.vComparisonDetail, "vComparisonDetail");
    }

    /**
     * The lists are compared through JceUtil element by element, and only against an object of
     * exactly this class.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null || MatchDataPlayerStatsComparison.class != obj.getClass()) {
            return false;
        }
        MatchDataPlayerStatsComparison matchDataPlayerStatsComparison = (MatchDataPlayerStatsComparison) obj;
        return JceUtil.equals((Object) this.tPlayerInfo, (Object) matchDataPlayerStatsComparison.tPlayerInfo) && JceUtil.equals((Object) this.vHexagram, (Object) matchDataPlayerStatsComparison.vHexagram) && JceUtil.equals((Object) this.vComparisonDetail, (Object) matchDataPlayerStatsComparison.vComparisonDetail);
    }

    /**
     * Combines the hashes of the same three members that equals compares, in the same order.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode((Object) this.tPlayerInfo), JceUtil.hashCode((Object) this.vHexagram), JceUtil.hashCode((Object) this.vComparisonDetail)});
    }

    /**
     * Each template is created before the tag that needs it. All three tags are optional, so a
     * stream holding only tag 1 still decodes.
     */
    public void readFrom(JceInputStream jceInputStream) {
        if (defaultPlayerInfo == null) {
            defaultPlayerInfo = new MatchWikiPlayerInfo();
        }
        this.tPlayerInfo = (MatchWikiPlayerInfo) jceInputStream.read((JceStruct) defaultPlayerInfo, 0, false);
        // A sample element is added so the list is not empty, because the stream needs one element
        // as the type for decoding tag 1.
        if (defaultHexagrams == null) {
            defaultHexagrams = new ArrayList<>();
            defaultHexagrams.add(new MatchWikiHexagram());
        }
        this.vHexagram = (ArrayList) jceInputStream.read(defaultHexagrams, 1, false);
        // Same pattern as the hexagram list: a single placeholder element gives the element type
        // for tag 2.
        if (defaultComparisonDetails == null) {
            defaultComparisonDetails = new ArrayList<>();
            defaultComparisonDetails.add(new MatchDataComparisonDetail());
        }
        this.vComparisonDetail = (ArrayList) jceInputStream.read(defaultComparisonDetails, 2, false);
    }

    /**
     * Null members are skipped, while an empty list is still written at its tag. A null list and
     * an empty list therefore encode differently.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        MatchWikiPlayerInfo matchWikiPlayerInfo = this.tPlayerInfo;
        if (matchWikiPlayerInfo != null) {
            jceOutputStream.write((JceStruct) matchWikiPlayerInfo, 0);
        }
        ArrayList<MatchWikiHexagram> hexagrams = this.vHexagram;
        if (hexagrams != null) {
            jceOutputStream.write(hexagrams, 1);
        }
        ArrayList<MatchDataComparisonDetail> comparisonDetails = this.vComparisonDetail;
        if (comparisonDetails != null) {
            jceOutputStream.write(comparisonDetails, 2);
        }
    }

    /**
     * The whole nested tree is flattened into a single JCE byte array before it reaches the
     * parcel.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<MatchDataPlayerStatsComparison> CREATOR = new Creator<MatchDataPlayerStatsComparison>() {
        // Rebuilds the full nested tree from the single byte array through readFrom, which also
        // sets up the static templates if they are missing.
        public MatchDataPlayerStatsComparison createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            MatchDataPlayerStatsComparison matchDataPlayerStatsComparison = new MatchDataPlayerStatsComparison();
            matchDataPlayerStatsComparison.readFrom(jceInputStream);
            return matchDataPlayerStatsComparison;
        }

        public MatchDataPlayerStatsComparison[] newArray(int size) {
            return new MatchDataPlayerStatsComparison[size];
        }
    };
}
