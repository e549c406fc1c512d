/*
 * Holds a description string and a list of gold-trend items, moved through the tagged JCE binary
 * form on tags 0 and 1. It is carried across an Android Parcel as the single byte array that
 * writeTo produces and readFrom consumes. A static one-element prototype list is built on the
 * first read and shared by every instance. It gives the stream the element type of the trend list.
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

public class MatchDataScheduleRealtimePlayerChart extends JceStruct implements Cloneable, Parcelable {
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return null;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        // Appends the description and then the trend list with their labels, at the given indent
        // level.
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.sDesc, "sDesc");
        jceDisplayer.display(this.vGoldTrend, "vGoldTrend");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The classes must match exactly, so a subclass instance is never equal to this one.
        if (o == null || MatchDataScheduleRealtimePlayerChart.class != o.getClass()) {
            return false;
        }
        MatchDataScheduleRealtimePlayerChart t = (MatchDataScheduleRealtimePlayerChart) o;
        // The description and the trend list must both match for the objects to be equal.
        return JceUtil.equals(this.sDesc, t.sDesc) &&
                JceUtil.equals(this.vGoldTrend, t.vGoldTrend);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields as equals, so the two methods stay consistent.
        return Arrays.hashCode(new int[]{
            JceUtil.hashCode(this.sDesc),
            JceUtil.hashCode(this.vGoldTrend)
        });
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.sDesc = jceInputStream.readString(0, false);
        // Created on the first read and reused afterwards; its single item gives the element type
        // for tag 1.
        if (null == MatchDataScheduleRealtimePlayerChart.templateGoldTrend) {
            MatchDataScheduleRealtimePlayerChart.templateGoldTrend = new ArrayList<MatchDataScheduleGoldTrendItem>();
            MatchDataScheduleGoldTrendItem item = new MatchDataScheduleGoldTrendItem();
            MatchDataScheduleRealtimePlayerChart.templateGoldTrend.add(item);
        }
        this.vGoldTrend = (ArrayList<MatchDataScheduleGoldTrendItem>) jceInputStream.read(MatchDataScheduleRealtimePlayerChart.templateGoldTrend, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Each field is written only when it is non-null. A default instance writes tag 0 with its
        // empty string and leaves out tag 1, because its list is null.
        if (null != this.sDesc) {
            jceOutputStream.write(this.sDesc, 0);
        }
        if (null != this.vGoldTrend) {
            jceOutputStream.write(this.vGoldTrend, 1);
        }
    }

    public static final Creator<com.duowan.WebMatchData.MatchDataScheduleRealtimePlayerChart> CREATOR = new Creator<com.duowan.WebMatchData.MatchDataScheduleRealtimePlayerChart>() {
        // Wraps the parcel's byte array in a stream and fills a new default object from it through
        // readFrom.
        public com.duowan.WebMatchData.MatchDataScheduleRealtimePlayerChart createFromParcel(Parcel parcel) {
            byte[] b = parcel.createByteArray();
            JceInputStream ip = new JceInputStream();
            ip.warp(b);
            com.duowan.WebMatchData.MatchDataScheduleRealtimePlayerChart result = new com.duowan.WebMatchData.MatchDataScheduleRealtimePlayerChart();
            result.readFrom(ip);
            return result;
        }

        public com.duowan.WebMatchData.MatchDataScheduleRealtimePlayerChart[] newArray(int size) {
            return new com.duowan.WebMatchData.MatchDataScheduleRealtimePlayerChart[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel contains no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Serialises through writeTo and stores the result as one byte array, which is the form
        // CREATOR expects.
        JceOutputStream op = new JceOutputStream();
        this.writeTo(op);
        parcel.writeByteArray(op.toByteArray());
    }

    public MatchDataScheduleRealtimePlayerChart() {
        this.sDesc = "";
        this.vGoldTrend = null;
    }

    /**
     * Keeps the given list by reference, without making a copy.
     */
    public MatchDataScheduleRealtimePlayerChart(String sDesc, ArrayList<MatchDataScheduleGoldTrendItem> vGoldTrend) {
        this.sDesc = sDesc;
        this.vGoldTrend = vGoldTrend;
    }
    @Nullable
    public String sDesc;
    @Nullable
    public ArrayList<MatchDataScheduleGoldTrendItem> vGoldTrend;
    /**
     * Shared prototype for readFrom, set only while it is still null.
     */
    public static ArrayList<MatchDataScheduleGoldTrendItem> templateGoldTrend;
}
