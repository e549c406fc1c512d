/*
 * Pairs a team's info struct with an integer score and encodes them in the JCE tagged format at
 * tags 0 and 1. writeTo and readFrom must use the same tags. The Parcelable methods pass the
 * encoding as one byte array. A static team-info template, built on the first readFrom, is shared
 * by all instances.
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

public class MatchDataScheduleTeamInfo
        extends JceStruct
        implements Cloneable, Parcelable {

    public MatchDataScheduleTeamInfo() {
    }

    @Nullable
    public MatchWikiTeamInfo tTeamInfo = null;
    public int iScore = 0;

    @Override
    public Object clone() {
        // Returns null if super.clone throws.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _jd = new JceDisplayer(sb, level);
        _jd.display(tTeamInfo, "tTeamInfo");
        _jd.display(iScore, "iScore");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }

        // Matches exact classes, so subclass instances never compare equal.
        if (MatchDataScheduleTeamInfo.class != o.getClass()) {
            return false;
        }

        MatchDataScheduleTeamInfo that = (MatchDataScheduleTeamInfo) o;
        return (JceUtil.equals(this.tTeamInfo, that.tTeamInfo))
                && (JceUtil.equals(this.iScore, that.iScore));
    }

    @Override
    public int hashCode() {
        // The hash covers the same two fields as equals.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(tTeamInfo)
                , JceUtil.hashCode(iScore)
        });
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Created once and reused as the sample struct type that is handed to read for tag 0.
        if (cache_tTeamInfo == null) {
            cache_tTeamInfo = new MatchWikiTeamInfo();
        }
        tTeamInfo = (MatchWikiTeamInfo) _is.read(cache_tTeamInfo, 0, false);
        // The existing score is passed as the default argument for tag 1.
        iScore = _is.read(iScore, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Team info is optional on the wire, but the score at tag 1 is always written, including
        // zero.
        if (this.tTeamInfo != null) {
            _os.write(tTeamInfo, 0);
        }
        _os.write(iScore, 1);
    }

    public MatchDataScheduleTeamInfo(MatchWikiTeamInfo tTeamInfo,
                                     int iScore) {
        this.tTeamInfo = tTeamInfo;
        this.iScore = iScore;
    }

    public static final Creator<MatchDataScheduleTeamInfo> CREATOR = new Creator<MatchDataScheduleTeamInfo>() {

        @Override
        public MatchDataScheduleTeamInfo createFromParcel(Parcel source) {
            // Decodes the byte array produced by writeToParcel into a new instance through
            // readFrom.
            byte[] bytes = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bytes);
            MatchDataScheduleTeamInfo other = new MatchDataScheduleTeamInfo();
            other.readFrom(jis);
            return other;
        }

        @Override
        public MatchDataScheduleTeamInfo[] newArray(int size) {
            return new MatchDataScheduleTeamInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTo fills the stream, and its bytes go into the parcel as one array.
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        byte[] bytes = jos.toByteArray();
        dest.writeByteArray(bytes);
    }

    /**
     * Shared by every instance and used only as a decoding template.
     */
    public static MatchWikiTeamInfo cache_tTeamInfo;
}
