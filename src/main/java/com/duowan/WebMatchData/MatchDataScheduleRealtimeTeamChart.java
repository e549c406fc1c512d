/*
 * Carries a description string and a list of gold-trend items for a team chart, encoded with the
 * JCE tagged format under tags 0 and 1. readFrom and writeTo must keep those tags aligned. The
 * Parcelable methods wrap the same encoding in one byte array. Decoding uses a static list
 * template shared by all instances.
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

public class MatchDataScheduleRealtimeTeamChart
        extends JceStruct
        implements Cloneable, Parcelable {

    public MatchDataScheduleRealtimeTeamChart() {
    }

    @Nullable
    public String sDesc = "";
    @Nullable
    public ArrayList<MatchDataScheduleGoldTrendItem> vGoldTrend = null;

    @Override
    public Object clone() {
        // Yields null instead of propagating CloneNotSupportedException.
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
        _jd.display(sDesc, "sDesc");
        _jd.display(vGoldTrend, "vGoldTrend");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }

        // Requires the exact same runtime class, so subclasses compare unequal.
        if (MatchDataScheduleRealtimeTeamChart.class != o.getClass()) {
            return false;
        }

        MatchDataScheduleRealtimeTeamChart that = (MatchDataScheduleRealtimeTeamChart) o;
        return (JceUtil.equals(this.sDesc, that.sDesc))
                && (JceUtil.equals(this.vGoldTrend, that.vGoldTrend));
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals checks, so equal charts share a hash code.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(sDesc)
                , JceUtil.hashCode(vGoldTrend)
        });
    }

    @Override
    public void readFrom(JceInputStream _is) {
        sDesc = _is.readString(0, false);
        // Built once, on the first decode; the one sample item tells the reader which element type
        // to create for tag 1.
        if (cache_vGoldTrend == null) {
            cache_vGoldTrend = new ArrayList<MatchDataScheduleGoldTrendItem>();
            MatchDataScheduleGoldTrendItem item = new MatchDataScheduleGoldTrendItem();
            cache_vGoldTrend.add(item);
        }
        vGoldTrend = (ArrayList<MatchDataScheduleGoldTrendItem>) _is.read(cache_vGoldTrend, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Null fields are left out of the stream rather than written as empty values.
        if (this.sDesc != null) {
            _os.write(sDesc, 0);
        }
        if (this.vGoldTrend != null) {
            _os.write(vGoldTrend, 1);
        }
    }

    public MatchDataScheduleRealtimeTeamChart(String sDesc,
                                              ArrayList<MatchDataScheduleGoldTrendItem> vGoldTrend) {
        this.sDesc = sDesc;
        this.vGoldTrend = vGoldTrend;
    }

    public static final Creator<MatchDataScheduleRealtimeTeamChart> CREATOR = new Creator<MatchDataScheduleRealtimeTeamChart>() {

        @Override
        public MatchDataScheduleRealtimeTeamChart createFromParcel(Parcel source) {
            // Expects the layout that writeToParcel produced: one byte array holding the JCE
            // encoding, decoded through readFrom.
            byte[] bytes = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bytes);
            MatchDataScheduleRealtimeTeamChart other = new MatchDataScheduleRealtimeTeamChart();
            other.readFrom(jis);
            return other;
        }

        @Override
        public MatchDataScheduleRealtimeTeamChart[] newArray(int size) {
            return new MatchDataScheduleRealtimeTeamChart[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Serializes with writeTo into a fresh stream and stores the resulting bytes as a single
        // array entry.
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        byte[] bytes = jos.toByteArray();
        dest.writeByteArray(bytes);
    }

    /**
     * Shared across all instances and used only as a decoding template.
     */
    public static ArrayList<MatchDataScheduleGoldTrendItem> cache_vGoldTrend;
}
