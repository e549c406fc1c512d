/*
 * Holds four optional strings and one double, and moves them through the JCE tag format at tags 0
 * to 4 and through Android Parcels as JCE bytes. writeTo and readFrom use the same tag numbers in
 * the same order. writeToParcel feeds writeTo's output into the parcel, and CREATOR feeds the
 * parcel bytes back into readFrom. Every string field starts as an empty string, and any string
 * may become null, but the double is always present.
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

import java.util.Arrays;

public class MatchDataComparisonDetail extends JceStruct implements Cloneable, Parcelable {
    /**
     * Unlike the string fields, this double has no null state, so writeTo emits tag 3 on every
     * call, even when the value is 0.0.
     */
    public double dDimValuePercentage = 0.0d;

    @Nullable
    public String sDimDesc = "";

    @Nullable
    public String sDimKey = "";

    @Nullable
    public String sDimValue = "";

    @Nullable
    public String sSubDimValue = "";

    public MatchDataComparisonDetail() {
    }

    /**
     * The argument order differs from the field declaration order, but it matches tag order 0 to 4
     * as used by writeTo and readFrom.
     */
    public MatchDataComparisonDetail(String sDimKey, String sDimDesc, String sDimValue, double dDimValuePercentage, String sSubDimValue) {
        this.sDimKey = sDimKey;
        this.sDimDesc = sDimDesc;
        this.sDimValue = sDimValue;
        this.dDimValuePercentage = dDimValuePercentage;
        this.sSubDimValue = sSubDimValue;
    }

    public int describeContents() {
        return 0;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    /**
     * Prints the fields in tag order, each labelled with its field name, at the given indent
     * level.
     */
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.sDimKey, "sDimKey");
        jceDisplayer.display(this.sDimDesc, "sDimDesc");
        jceDisplayer.display(this.sDimValue, "sDimValue");
        jceDisplayer.display(this.dDimValuePercentage, "dDimValuePercentage");
        jceDisplayer.display(this.sSubDimValue, "sSubDimValue");
    }

    /**
     * Only an object of exactly this class can match. Each of the five fields is compared through
     * JceUtil, so two null strings count as equal.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null || MatchDataComparisonDetail.class != obj.getClass()) {
            return false;
        }
        MatchDataComparisonDetail matchDataComparisonDetail = (MatchDataComparisonDetail) obj;
        return JceUtil.equals(this.sDimKey, matchDataComparisonDetail.sDimKey) && JceUtil.equals(this.sDimDesc, matchDataComparisonDetail.sDimDesc) && JceUtil.equals(this.sDimValue, matchDataComparisonDetail.sDimValue) && JceUtil.equals(this.dDimValuePercentage, matchDataComparisonDetail.dDimValuePercentage) && JceUtil.equals(this.sSubDimValue, matchDataComparisonDetail.sSubDimValue);
    }

    /**
     * The five per-field hashes are combined in tag order, which keeps this consistent with
     * equals.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sDimKey), JceUtil.hashCode(this.sDimDesc), JceUtil.hashCode(this.sDimValue), JceUtil.hashCode(this.dDimValuePercentage), JceUtil.hashCode(this.sSubDimValue)});
    }

    /**
     * Every tag is read as not required. The double passes its current value as the default, so a
     * missing tag 3 leaves the field unchanged.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.sDimKey = jceInputStream.readString(0, false);
        this.sDimDesc = jceInputStream.readString(1, false);
        this.sDimValue = jceInputStream.readString(2, false);
        this.dDimValuePercentage = jceInputStream.read(this.dDimValuePercentage, 3, false);
        this.sSubDimValue = jceInputStream.readString(4, false);
    }

    /**
     * A null string skips its tag entirely. For example, if sSubDimValue is null, the output holds
     * tags 0 to 3 and no tag 4.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        String dimKey = this.sDimKey;
        if (dimKey != null) {
            jceOutputStream.write(dimKey, 0);
        }
        String dimDesc = this.sDimDesc;
        if (dimDesc != null) {
            jceOutputStream.write(dimDesc, 1);
        }
        String dimValue = this.sDimValue;
        if (dimValue != null) {
            jceOutputStream.write(dimValue, 2);
        }
        jceOutputStream.write(this.dDimValuePercentage, 3);
        String subDimValue = this.sSubDimValue;
        if (subDimValue != null) {
            jceOutputStream.write(subDimValue, 4);
        }
    }

    /**
     * Serialises through writeTo into a fresh JceOutputStream, then stores the result as one byte
     * array. The flags argument is not used.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<MatchDataComparisonDetail> CREATOR = new Creator<MatchDataComparisonDetail>() {
        // Must read back exactly the single byte array that writeToParcel wrote, then decode it
        // with readFrom into a new instance.
        public MatchDataComparisonDetail createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            MatchDataComparisonDetail matchDataComparisonDetail = new MatchDataComparisonDetail();
            matchDataComparisonDetail.readFrom(jceInputStream);
            return matchDataComparisonDetail;
        }

        public MatchDataComparisonDetail[] newArray(int size) {
            return new MatchDataComparisonDetail[size];
        }
    };
}
