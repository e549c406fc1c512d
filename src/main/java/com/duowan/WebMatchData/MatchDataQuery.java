/*
 * Holds four int identifiers at JCE tags 0 to 3, and moves them through JCE streams and Android
 * Parcels. No field is nullable, so writeTo always emits all four tags. readFrom reads them back
 * in the same order, keeping the current value whenever a tag is missing. The parcel methods carry
 * the JCE bytes as one array, so both paths share a single layout.
 */
package com.duowan.WebMatchData;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class MatchDataQuery extends JceStruct implements Cloneable, Parcelable {
    /**
     * Each of these four ints defaults to 0, and a default value is still encoded rather than
     * skipped.
     */
    public int iBaseMid = 0;
    public int iBaseSeasonId = 0;
    public int iBaseStageId = 0;
    public int iBaseScheduleId = 0;

    public MatchDataQuery() {
    }

    /**
     * The arguments follow tag order 0 to 3, matching both writeTo and readFrom.
     */
    public MatchDataQuery(int iBaseMid, int iBaseSeasonId, int iBaseStageId, int iBaseScheduleId) {
        this.iBaseMid = iBaseMid;
        this.iBaseSeasonId = iBaseSeasonId;
        this.iBaseStageId = iBaseStageId;
        this.iBaseScheduleId = iBaseScheduleId;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * All fields are primitives, so the shallow copy from Object.clone is fully independent of the
     * original. A failure returns null.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.iBaseMid, "iBaseMid");
        jceDisplayer.display(this.iBaseSeasonId, "iBaseSeasonId");
        jceDisplayer.display(this.iBaseStageId, "iBaseStageId");
        jceDisplayer.display(this.iBaseScheduleId, "iBaseScheduleId");
    }

    /**
     * All four ints must match, and the other object must be exactly this class.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null || MatchDataQuery.class != obj.getClass()) {
            return false;
        }
        MatchDataQuery matchDataQuery = (MatchDataQuery) obj;
        return JceUtil.equals(this.iBaseMid, matchDataQuery.iBaseMid) && JceUtil.equals(this.iBaseSeasonId, matchDataQuery.iBaseSeasonId) && JceUtil.equals(this.iBaseStageId, matchDataQuery.iBaseStageId) && JceUtil.equals(this.iBaseScheduleId, matchDataQuery.iBaseScheduleId);
    }

    /**
     * Arrays.hashCode folds the four per-field hashes in tag order, so the same IDs in a different
     * order usually hash differently.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iBaseMid), JceUtil.hashCode(this.iBaseSeasonId), JceUtil.hashCode(this.iBaseStageId), JceUtil.hashCode(this.iBaseScheduleId)});
    }

    /**
     * Each read passes the field's current value as its default. A stream holding only tag 0 with
     * value 7 therefore sets iBaseMid to 7 and leaves the other three at their prior values.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.iBaseMid = jceInputStream.read(this.iBaseMid, 0, false);
        this.iBaseSeasonId = jceInputStream.read(this.iBaseSeasonId, 1, false);
        this.iBaseStageId = jceInputStream.read(this.iBaseStageId, 2, false);
        this.iBaseScheduleId = jceInputStream.read(this.iBaseScheduleId, 3, false);
    }

    /**
     * Writes unconditionally. new MatchDataQuery(5, 0, 0, 0) still emits tags 1 to 3 with value 0,
     * alongside tag 0 with value 5.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iBaseMid, 0);
        jceOutputStream.write(this.iBaseSeasonId, 1);
        jceOutputStream.write(this.iBaseStageId, 2);
        jceOutputStream.write(this.iBaseScheduleId, 3);
    }

    /**
     * The parcel carries only the encoded bytes, and the flags argument plays no part.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<MatchDataQuery> CREATOR = new Creator<MatchDataQuery>() {
        // Reverses writeToParcel through readFrom on a new instance, which starts with every field
        // at 0 before decoding.
        public MatchDataQuery createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            MatchDataQuery matchDataQuery = new MatchDataQuery();
            matchDataQuery.readFrom(jceInputStream);
            return matchDataQuery;
        }

        public MatchDataQuery[] newArray(int size) {
            return new MatchDataQuery[size];
        }
    };
}
