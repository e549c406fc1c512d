/*
 * Carries one schedule record in the JCE tagged format, using tags 0 to 11 in field order: four
 * ids, a name, start and end times, two Bo counts, a status, and nested lists of team and Bo
 * entries. writeTo and readFrom must agree on each field's tag. writeTo skips sName, vTeamInfo and
 * vBoInfo when they are null, so those tags are then absent. readFrom uses two static default
 * lists to tell the stream which element type to decode. Each list is built on the first read and
 * shared by every instance. Parcel transport wraps the same JCE bytes in one byte array.
 */
package com.duowan.WebMatchData;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/// 赛程信息
public class MatchDataScheduleInfo extends JceStruct implements Cloneable, Parcelable  {

    public int iBaseScheduleId;

    public int iBaseMid;

    public int iBaseSeasonId;

    public int iBaseStageId;

    @androidx.annotation.Nullable
    public String sName;

    public long lStartTime;

    public long lEndTime;

    public int iBattleBoNum;

    public int iPlayedBoNum;

    /**
     * When this is null, writeTo leaves tag 9 out of the encoding.
     */
    @androidx.annotation.Nullable
    public ArrayList<MatchDataScheduleTeamInfo> vTeamInfo;

    public int iScheduleStatus;

    /**
     * When this is null, writeTo leaves tag 11 out of the encoding.
     */
    @androidx.annotation.Nullable
    public ArrayList<MatchDataScheduleBoInfo> vBoInfo;

    @Override
    public Object clone() {

        Object o = null;

        try {
            o = super.clone();

        } catch (CloneNotSupportedException e) {
            // ignore error
        }

        return o;
    }

    @SuppressWarnings("unused")
    public MatchDataScheduleInfo() {
        this.iBaseScheduleId    = 0;
        this.iBaseMid           = 0;
        this.iBaseSeasonId      = 0;
        this.iBaseStageId       = 0;
        // sName starts as an empty string rather than null, so a default object still writes tag
        // 4. Both lists start null, so tags 9 and 11 are skipped.
        this.sName              = "";
        this.lStartTime         = 0;
        this.lEndTime           = 0;
        this.iBattleBoNum       = 0;
        this.iPlayedBoNum       = 0;
        this.vTeamInfo          = null;
        this.iScheduleStatus    = 0;
        this.vBoInfo            = null;
    }

    /**
     * Stores the passed references as they are, including both lists, so later changes made to
     * those lists show through this object.
     */
    public MatchDataScheduleInfo(int iBaseScheduleId, int iBaseMid, int iBaseSeasonId, int iBaseStageId, String sName, long lStartTime, long lEndTime, int iBattleBoNum, int iPlayedBoNum, ArrayList<MatchDataScheduleTeamInfo> vTeamInfo, int iScheduleStatus, ArrayList<MatchDataScheduleBoInfo> vBoInfo) {

        this.iBaseScheduleId = iBaseScheduleId;
        this.iBaseMid = iBaseMid;
        this.iBaseSeasonId = iBaseSeasonId;
        this.iBaseStageId = iBaseStageId;
        this.sName = sName;
        this.lStartTime = lStartTime;
        this.lEndTime = lEndTime;
        this.iBattleBoNum = iBattleBoNum;
        this.iPlayedBoNum = iPlayedBoNum;
        this.vTeamInfo = vTeamInfo;
        this.iScheduleStatus = iScheduleStatus;
        this.vBoInfo = vBoInfo;
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iBaseScheduleId,   "iBaseScheduleId");
        _ds.display(this.iBaseMid,          "iBaseMid");
        _ds.display(this.iBaseSeasonId,     "iBaseSeasonId");
        _ds.display(this.iBaseStageId,      "iBaseStageId");
        _ds.display(this.sName,             "sName");
        _ds.display(this.lStartTime,        "lStartTime");
        _ds.display(this.lEndTime,          "lEndTime");
        _ds.display(this.iBattleBoNum,      "iBattleBoNum");
        _ds.display(this.iPlayedBoNum,      "iPlayedBoNum");
        _ds.display(this.vTeamInfo,         "vTeamInfo");
        _ds.display(this.iScheduleStatus,   "iScheduleStatus");
        _ds.display(this.vBoInfo,           "vBoInfo");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || MatchDataScheduleInfo.class != o.getClass())
            return false;

        MatchDataScheduleInfo t = (MatchDataScheduleInfo) o;

        // Every field takes part, including both lists. Two schedules with the same ids but
        // different team or Bo entries are therefore not equal.
        return (JceUtil.equals(this.iBaseScheduleId,   t.iBaseScheduleId))
                && (JceUtil.equals(this.iBaseMid,          t.iBaseMid))
                && (JceUtil.equals(this.iBaseSeasonId,     t.iBaseSeasonId))
                && (JceUtil.equals(this.iBaseStageId,      t.iBaseStageId))
                && (JceUtil.equals(this.sName,             t.sName))
                && (JceUtil.equals(this.lStartTime,        t.lStartTime))
                && (JceUtil.equals(this.lEndTime,          t.lEndTime))
                && (JceUtil.equals(this.iBattleBoNum,      t.iBattleBoNum))
                && (JceUtil.equals(this.iPlayedBoNum,      t.iPlayedBoNum))
                && (JceUtil.equals(this.vTeamInfo,         t.vTeamInfo))
                && (JceUtil.equals(this.iScheduleStatus,   t.iScheduleStatus))
                && (JceUtil.equals(this.vBoInfo,           t.vBoInfo));
    }

    @Override
    public int hashCode() {
        int[] _r = new int[] {
                JceUtil.hashCode(this.iBaseScheduleId),
                JceUtil.hashCode(this.iBaseMid),
                JceUtil.hashCode(this.iBaseSeasonId),
                JceUtil.hashCode(this.iBaseStageId),
                JceUtil.hashCode(this.sName),
                JceUtil.hashCode(this.lStartTime),
                JceUtil.hashCode(this.lEndTime),
                JceUtil.hashCode(this.iBattleBoNum),
                JceUtil.hashCode(this.iPlayedBoNum),
                JceUtil.hashCode(this.vTeamInfo),
                JceUtil.hashCode(this.iScheduleStatus),
                JceUtil.hashCode(this.vBoInfo)
        };
        // Arrays.hashCode starts at 1 and, for each of the twelve field hashes in turn, multiplies
        // the running value by 31 and adds the hash. The order of the array therefore changes the
        // result.
        return Arrays.hashCode(_r);
    }

    /**
     * These are type samples for reading tags 9 and 11. Each stays null until the first readFrom
     * creates it, and the same list is reused by every later read on any instance.
     */
    public static ArrayList<MatchDataScheduleTeamInfo> teamInfoDefaults;
    public static ArrayList<MatchDataScheduleBoInfo> boInfoDefaults;
    public void readFrom(JceInputStream _is) {

        // Each numeric read passes the field's current value, so a tag missing from the input
        // leaves that field unchanged.
        this.iBaseScheduleId = _is.read(this.iBaseScheduleId,           0,  false);
        this.iBaseMid = _is.read(this.iBaseMid,                         1,  false);
        this.iBaseSeasonId = _is.read(this.iBaseSeasonId,               2,  false);
        this.iBaseStageId = _is.read(this.iBaseStageId,                 3,  false);
        // No current value is passed here, so sName takes whatever readString returns for tag 4,
        // even when that tag is absent.
        this.sName = _is.readString(4,                                  false);
        this.lStartTime = _is.read(this.lStartTime,                     5,  false);
        this.lEndTime = _is.read(this.lEndTime,                         6,  false);
        this.iBattleBoNum = _is.read(this.iBattleBoNum,                 7,  false);
        this.iPlayedBoNum = _is.read(this.iPlayedBoNum,                 8,  false);
        // The single default element is the sample the stream uses to decode tag 9 entries as
        // MatchDataScheduleTeamInfo, so the list must hold at least that one element.
        if (null == teamInfoDefaults) {
            teamInfoDefaults = new ArrayList<>();
            MatchDataScheduleTeamInfo teamInfo = new MatchDataScheduleTeamInfo();
            teamInfoDefaults.add(teamInfo);
        }
        this.vTeamInfo = (ArrayList<MatchDataScheduleTeamInfo>) _is.read(teamInfoDefaults, 9,
                false);
        this.iScheduleStatus = _is.read(this.iScheduleStatus,           10, false);
        // Same pattern as the team list: one default MatchDataScheduleBoInfo is the element sample
        // used to decode tag 11.
        if (null == boInfoDefaults) {
            boInfoDefaults = new ArrayList<>();
            MatchDataScheduleBoInfo boInfo = new MatchDataScheduleBoInfo();
            boInfoDefaults.add(boInfo);
        }
        this.vBoInfo = (ArrayList<MatchDataScheduleBoInfo>) _is.read(boInfoDefaults,    11, false);
    }

    public void writeTo(JceOutputStream _os) {

        _os.write(this.iBaseScheduleId,                 0);
        _os.write(this.iBaseMid,                        1);
        _os.write(this.iBaseSeasonId,                   2);
        _os.write(this.iBaseStageId,                    3);

        // A null field is left out rather than written, so the encoded bytes then carry no tag 4.
        if (null != this.sName) {
            _os.write(this.sName,                       4);
        }

        _os.write(this.lStartTime,                      5);
        _os.write(this.lEndTime,                        6);
        _os.write(this.iBattleBoNum,                    7);
        _os.write(this.iPlayedBoNum,                    8);

        if (null != this.vTeamInfo) {
            _os.write(this.vTeamInfo,                   9);
        }

        // Primitive fields are written unconditionally. Tags 0, 1, 2, 3, 5, 6, 7, 8 and 10
        // therefore appear in every encoding, whatever the reference fields hold.
        _os.write(this.iScheduleStatus,                 10);

        if (null != this.vBoInfo) {
            _os.write(this.vBoInfo,                     11);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        // The whole record, nested lists included, travels as one byte array, so the parcel grows
        // with the number of team and Bo entries.
        dest.writeByteArray(os.toByteArray());
    }

    public static final Creator<MatchDataScheduleInfo> CREATOR = new Creator<MatchDataScheduleInfo>() {
        @Override
        public MatchDataScheduleInfo createFromParcel(Parcel source) {
            byte[] jceBytes = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(jceBytes);
            MatchDataScheduleInfo result = new MatchDataScheduleInfo();
            // Decoding starts from a default-constructed object, so any numeric tag missing from
            // the bytes stays 0.
            result.readFrom(jceInputStream);

            return result;
        }

        @Override
        public MatchDataScheduleInfo[] newArray(int size) {
            return new MatchDataScheduleInfo[size];
        }

    };
}
