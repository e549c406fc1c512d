/*
 * Describes one round as six int fields under JCE tags 0 to 5, and converts it to and from JCE
 * bytes and Android Parcels. Because every field is a primitive int, writeTo always emits all six
 * tags and readFrom needs no prototype objects. A decode keeps a field's prior value for any tag
 * the stream lacks. The Parcelable path wraps the JCE encoding in one byte array, and equals and
 * hashCode cover all six fields.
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

/**  @desc 比赛赛程实时数据回合数据项 */
public class MatchDataScheduleRealtimeRoundItem extends JceStruct implements Cloneable, Parcelable {

    /**
     * Tags follow declaration order: iRoundNumber 0, iStatus 1, iWinBaseTeamId 2, iBaseTeamIdA 3,
     * iBaseTeamIdB 4, iWinCase 5. readFrom and writeTo must keep this numbering in step.
     */
    public int iRoundNumber = 0;

    public int iStatus = 0;

    public int iWinBaseTeamId = 0;

    public int iBaseTeamIdA = 0;

    public int iBaseTeamIdB = 0;

    public int iWinCase = 0;

    @Override
    public Object clone() {
        // The result stays null if the superclass clone throws, so the caller gets null rather
        // than an exception.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }

        return o;
    }

    public MatchDataScheduleRealtimeRoundItem() {
    }

    public MatchDataScheduleRealtimeRoundItem(
            int iRoundNumber,
            int iStatus,
            int iWinBaseTeamId,
            int iBaseTeamIdA,
            int iBaseTeamIdB,
            int iWinCase) {
        this.iRoundNumber = iRoundNumber;
        this.iStatus = iStatus;
        this.iWinBaseTeamId = iWinBaseTeamId;
        this.iBaseTeamIdA = iBaseTeamIdA;
        this.iBaseTeamIdB = iBaseTeamIdB;
        this.iWinCase = iWinCase;
    }

    /**
     * Each optional read passes the field's current value as its default. A stream carrying only
     * tags 0 and 1 therefore sets the round number and status and leaves the other four at 0 on a
     * new item.
     */
    public void readFrom(JceInputStream _is) {
        this.iRoundNumber = _is.read(this.iRoundNumber, 0, false);
        this.iStatus = _is.read(this.iStatus, 1, false);
        this.iWinBaseTeamId = _is.read(this.iWinBaseTeamId, 2, false);
        this.iBaseTeamIdA = _is.read(this.iBaseTeamIdA, 3, false);
        this.iBaseTeamIdB = _is.read(this.iBaseTeamIdB, 4, false);
        this.iWinCase = _is.read(this.iWinCase, 5, false);
    }

    /**
     * No null checks are needed, so every item encodes all six tags. A default-constructed item
     * writes six zero ints.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iRoundNumber, 0);
        _os.write(this.iStatus, 1);
        _os.write(this.iWinBaseTeamId, 2);
        _os.write(this.iBaseTeamIdA, 3);
        _os.write(this.iBaseTeamIdB, 4);
        _os.write(this.iWinCase, 5);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iRoundNumber, "iRoundNumber");
        _ds.display(this.iStatus, "iStatus");
        _ds.display(this.iWinBaseTeamId, "iWinBaseTeamId");
        _ds.display(this.iBaseTeamIdA, "iBaseTeamIdA");
        _ds.display(this.iBaseTeamIdB, "iBaseTeamIdB");
        _ds.display(this.iWinCase, "iWinCase");
    }

    /**
     * Requires exactly this class and compares the six ints in tag order, returning false at the
     * first mismatch.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (null == o) {
            return false;
        } else if (MatchDataScheduleRealtimeRoundItem.class != o.getClass()) {
            return false;
        } else {
            com.duowan.WebMatchData.MatchDataScheduleRealtimeRoundItem other =
                    (MatchDataScheduleRealtimeRoundItem) o;
            return !JceUtil.equals(this.iRoundNumber, other.iRoundNumber) ? false
                    : (!JceUtil.equals(this.iStatus, other.iStatus) ? false
                    : (!JceUtil.equals(this.iWinBaseTeamId, other.iWinBaseTeamId) ? false
                    : (!JceUtil.equals(this.iBaseTeamIdA, other.iBaseTeamIdA) ? false
                    : (!JceUtil.equals(this.iBaseTeamIdB, other.iBaseTeamIdB) ? false
                    : JceUtil.equals(this.iWinCase, other.iWinCase))))); }
    }

    public int hashCode() {
        // Combines the six per-field hashes with Arrays.hashCode, matching the fields equals
        // compares.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iRoundNumber), JceUtil.hashCode(this.iStatus),
                JceUtil.hashCode(this.iWinBaseTeamId), JceUtil.hashCode(this.iBaseTeamIdA),
                JceUtil.hashCode(this.iBaseTeamIdB), JceUtil.hashCode(this.iWinCase)});
    }

    public static final Parcelable.Creator<MatchDataScheduleRealtimeRoundItem> CREATOR =
            new Parcelable.Creator<MatchDataScheduleRealtimeRoundItem>() {
                // Reads the single byte array that writeToParcel stored, wraps it in a
                // JceInputStream, and fills a new default item via readFrom.
                public MatchDataScheduleRealtimeRoundItem createFromParcel(Parcel parcel) {
                    byte[] data = parcel.createByteArray();
                    JceInputStream _is = new JceInputStream();
                    _is.warp(data);
                    com.duowan.WebMatchData.MatchDataScheduleRealtimeRoundItem item =
                            new MatchDataScheduleRealtimeRoundItem();
                    item.readFrom(_is);
                    return item;
                }

                public MatchDataScheduleRealtimeRoundItem[] newArray(int size) {
                    return new com.duowan.WebMatchData.MatchDataScheduleRealtimeRoundItem[size];
                }
            };

    public int describeContents() {
        return 0;
    }

    /**
     * Encodes via writeTo and stores the JCE bytes as one array, which createFromParcel reads
     * back. flags is unused.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

}
