/*
 * Carries the state of the schedule currently in progress. This covers its base ids, name, start
 * and end times, BO counts, the team list, the BP time window, a display type and the role
 * options. All fifteen fields map to JCE tags 0 to 14. readFrom and writeTo must keep those tags
 * aligned so encoded bytes decode back into the same fields. The Parcelable methods move the same
 * encoding as one byte array. Two static list templates are shared by every instance and are built
 * on the first readFrom call.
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

/**
 * 当前赛程数据
 */
public class MatchDataScheduleCurInfo extends JceStruct
    implements Cloneable, Parcelable
{
    /**
     * 赛程ID
     */
    public int iBaseScheduleId = 0;

    /**
     * mid
     */
    public int iBaseMid = 0;

    /**
     * seasonId
     */
    public int iBaseSeasonId = 0;

    /**
     * stageId
     */
    public int iBaseStageId = 0;

    /**
     * 赛程名称
     */
    @Nullable
    public String sName = "";

    /**
     * 赛程开始时间
     */
    public long lStartTime = 0L;

    /**
     * 赛程结束时间
     */
    public long lEndTime = 0L;

    /**
     * 对决局数
     */
    public int iBattleBoNum = 0;

    /**
     * 已进行的BO数
     */
    public int iPlayedBoNum = 0;

    /**
     * 当前第几局
     */
    public int iCurBoNum = 0;

    /**
     * 队伍数据
     */
    @Nullable
    public ArrayList<MatchDataScheduleBoTeam> tScheduleBoTeam = null;

    /**
     * BP开始时间
     */
    public long lCurBpStartTime = 0L;

    /**
     * BP结束时间
     */
    public long lCurBpEndTime = 0L;

    /**
     * 当前显示类型
     */
    public int iCurDisplayType = 0;

    /**
     * 角色选项列表数据
     */
    @Nullable
    public ArrayList<MatchDataPlayerRoleOption> vRoleOption = null;

    public MatchDataScheduleCurInfo() {
    }

    /**
     * Assigns every argument as given. The team and role option lists stay shared with the caller,
     * and a null sName or list is later skipped by writeTo.
     */
    public MatchDataScheduleCurInfo(int iBaseScheduleId, int iBaseMid, int iBaseSeasonId, int iBaseStageId, String sName, long lStartTime, long lEndTime, int iBattleBoNum, int iPlayedBoNum, int iCurBoNum, ArrayList<MatchDataScheduleBoTeam> tScheduleBoTeam, long lCurBpStartTime, long lCurBpEndTime, int iCurDisplayType, ArrayList<MatchDataPlayerRoleOption> vRoleOption) {
        this.iBaseScheduleId = iBaseScheduleId;
        this.iBaseMid = iBaseMid;
        this.iBaseSeasonId = iBaseSeasonId;
        this.iBaseStageId = iBaseStageId;
        this.sName = sName;
        this.lStartTime = lStartTime;
        this.lEndTime = lEndTime;
        this.iBattleBoNum = iBattleBoNum;
        this.iPlayedBoNum = iPlayedBoNum;
        this.iCurBoNum = iCurBoNum;
        this.tScheduleBoTeam = tScheduleBoTeam;
        this.lCurBpStartTime = lCurBpStartTime;
        this.lCurBpEndTime = lCurBpEndTime;
        this.iCurDisplayType = iCurDisplayType;
        this.vRoleOption = vRoleOption;
    }

    /**
     * Returns super.clone(). If that throws CloneNotSupportedException, the exception is caught
     * and null is returned.
     */
    public Object clone()
    {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * Writes all fifteen fields with their names in tag order through JceDisplayer, at the given
     * level.
     */
    public void display(StringBuilder sb, int level)
    {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(iBaseScheduleId, "iBaseScheduleId");
        _os.display(iBaseMid, "iBaseMid");
        _os.display(iBaseSeasonId, "iBaseSeasonId");
        _os.display(iBaseStageId, "iBaseStageId");
        _os.display(sName, "sName");
        _os.display(lStartTime, "lStartTime");
        _os.display(lEndTime, "lEndTime");
        _os.display(iBattleBoNum, "iBattleBoNum");
        _os.display(iPlayedBoNum, "iPlayedBoNum");
        _os.display(iCurBoNum, "iCurBoNum");
        _os.display(tScheduleBoTeam, "tScheduleBoTeam");
        _os.display(lCurBpStartTime, "lCurBpStartTime");
        _os.display(lCurBpEndTime, "lCurBpEndTime");
        _os.display(iCurDisplayType, "iCurDisplayType");
        _os.display(vRoleOption, "vRoleOption");
    }

    /**
     * Rejects anything whose class is not exactly this one, then compares all fifteen fields in
     * tag order. They are the same fields that hashCode combines, so equal objects always hash
     * equally.
     */
    public boolean equals(Object o)
    {
        if (this == o) {
            return true;
        }

        if (null == o) {
            return false;
        }

        if (MatchDataScheduleCurInfo.class != o.getClass()) {
            return false;
        }

        MatchDataScheduleCurInfo other = (MatchDataScheduleCurInfo) o;

        return (JceUtil.equals(this.iBaseScheduleId, other.iBaseScheduleId) && 
        		JceUtil.equals(this.iBaseMid, other.iBaseMid) && 
        		JceUtil.equals(this.iBaseSeasonId, other.iBaseSeasonId) && 
        		JceUtil.equals(this.iBaseStageId, other.iBaseStageId) && 
        		JceUtil.equals(this.sName, other.sName) && 
        		JceUtil.equals(this.lStartTime, other.lStartTime) && 
        		JceUtil.equals(this.lEndTime, other.lEndTime) && 
        		JceUtil.equals(this.iBattleBoNum, other.iBattleBoNum) && 
        		JceUtil.equals(this.iPlayedBoNum, other.iPlayedBoNum) && 
        		JceUtil.equals(this.iCurBoNum, other.iCurBoNum) && 
        		JceUtil.equals(this.tScheduleBoTeam, other.tScheduleBoTeam) && 
        		JceUtil.equals(this.lCurBpStartTime, other.lCurBpStartTime) && 
        		JceUtil.equals(this.lCurBpEndTime, other.lCurBpEndTime) && 
        		JceUtil.equals(this.iCurDisplayType, other.iCurDisplayType) && 
        		JceUtil.equals(this.vRoleOption, other.vRoleOption));
    }

    /**
     * Begins at 1 and applies result = 31 * result + h once per field in tag order. With only two
     * fields hashing to a and b, the value would be (31 + a) * 31 + b. This means reordering or
     * dropping a line changes every hash.
     */
    public int hashCode()
    {
        int result = 1;

        result = 31 * result + JceUtil.hashCode(iBaseScheduleId);
        result = 31 * result + JceUtil.hashCode(iBaseMid);
        result = 31 * result + JceUtil.hashCode(iBaseSeasonId);
        result = 31 * result + JceUtil.hashCode(iBaseStageId);
        result = 31 * result + JceUtil.hashCode(sName);
        result = 31 * result + JceUtil.hashCode(lStartTime);
        result = 31 * result + JceUtil.hashCode(lEndTime);
        result = 31 * result + JceUtil.hashCode(iBattleBoNum);
        result = 31 * result + JceUtil.hashCode(iPlayedBoNum);
        result = 31 * result + JceUtil.hashCode(iCurBoNum);
        result = 31 * result + JceUtil.hashCode(tScheduleBoTeam);
        result = 31 * result + JceUtil.hashCode(lCurBpStartTime);
        result = 31 * result + JceUtil.hashCode(lCurBpEndTime);
        result = 31 * result + JceUtil.hashCode(iCurDisplayType);
        result = 31 * result + JceUtil.hashCode(vRoleOption);

        return result;
    }

    /**
     * List templates given to the reader for tags 10 and 14 so it knows the element types. They
     * are created lazily and shared across all instances.
     */
    public static ArrayList<MatchDataScheduleBoTeam> defaultScheduleBoTeamList;
    public static ArrayList<MatchDataPlayerRoleOption> defaultRoleOptionList;

    /**
     * Reads tags 0 through 14 in order, none required. The numeric reads pass the field's current
     * value as the default argument.
     */
    public void readFrom(JceInputStream _is)
    {
        iBaseScheduleId = _is.read(iBaseScheduleId, 0, false);
        iBaseMid = _is.read(iBaseMid, 1, false);
        iBaseSeasonId = _is.read(iBaseSeasonId, 2, false);
        iBaseStageId = _is.read(iBaseStageId, 3, false);
        // Unlike the numeric reads, readString takes no default value, so sName is replaced by
        // whatever the reader returns for tag 4.
        sName = _is.readString(4, false);
        lStartTime = _is.read(lStartTime, 5, false);
        lEndTime = _is.read(lEndTime, 6, false);
        iBattleBoNum = _is.read(iBattleBoNum, 7, false);
        iPlayedBoNum = _is.read(iPlayedBoNum, 8, false);
        iCurBoNum = _is.read(iCurBoNum, 9, false);
        // A single blank team is enough to tell the reader the element type. The list is built
        // only once.
        if (null == defaultScheduleBoTeamList) {
            defaultScheduleBoTeamList = new ArrayList<MatchDataScheduleBoTeam>();
            MatchDataScheduleBoTeam var_boTeam = new MatchDataScheduleBoTeam();
            defaultScheduleBoTeamList.add(var_boTeam);
        }
        tScheduleBoTeam = (ArrayList<MatchDataScheduleBoTeam>) _is.read(defaultScheduleBoTeamList, 10, false);
        lCurBpStartTime = _is.read(lCurBpStartTime, 11, false);
        lCurBpEndTime = _is.read(lCurBpEndTime, 12, false);
        iCurDisplayType = _is.read(iCurDisplayType, 13, false);
        // Same pattern for the role option list. One blank element fixes the element type, and the
        // list is created on the first call only.
        if (null == defaultRoleOptionList) {
            defaultRoleOptionList = new ArrayList<MatchDataPlayerRoleOption>();
            MatchDataPlayerRoleOption var_roleOption = new MatchDataPlayerRoleOption();
            defaultRoleOptionList.add(var_roleOption);
        }
        vRoleOption = (ArrayList<MatchDataPlayerRoleOption>) _is.read(defaultRoleOptionList, 14, false);
    }

    /**
     * All ints and longs are written unconditionally. sName, tScheduleBoTeam and vRoleOption are
     * written only when non-null, so a null value leaves its tag out of the stream.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(iBaseScheduleId, 0);
        _os.write(iBaseMid, 1);
        _os.write(iBaseSeasonId, 2);
        _os.write(iBaseStageId, 3);
        if (null != sName) {
            _os.write(sName, 4);
        }
        _os.write(lStartTime, 5);
        _os.write(lEndTime, 6);
        _os.write(iBattleBoNum, 7);
        _os.write(iPlayedBoNum, 8);
        _os.write(iCurBoNum, 9);
        if (null != tScheduleBoTeam) {
            _os.write(tScheduleBoTeam, 10);
        }
        _os.write(lCurBpStartTime, 11);
        _os.write(lCurBpEndTime, 12);
        _os.write(iCurDisplayType, 13);
        if (null != vRoleOption) {
            _os.write(vRoleOption, 14);
        }
    }

    /**
     * Recreates an instance by wrapping the byte array from writeToParcel in a JceInputStream and
     * decoding it with readFrom.
     */
    public static final Parcelable.Creator<MatchDataScheduleCurInfo> CREATOR = new Parcelable.Creator<MatchDataScheduleCurInfo>() {
        public MatchDataScheduleCurInfo createFromParcel(Parcel _is) {
            MatchDataScheduleCurInfo result = new MatchDataScheduleCurInfo();
            byte[] data = _is.createByteArray();
            JceInputStream _is1 = new JceInputStream();
            _is1.warp(data);
            result.readFrom(_is1);
            return result;
        }

        public MatchDataScheduleCurInfo[] newArray(int size) {
            return new MatchDataScheduleCurInfo[size];
        }
    };

    /**
     * Returns 0 since the parcel carries only a byte array and no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Serialises every field through writeTo and stores the bytes as a single array. flags is not
     * used.
     */
    public void writeToParcel(Parcel _os, int flags) {
        JceOutputStream _os1 = new JceOutputStream();
        writeTo(_os1);
        byte[] data = _os1.toByteArray();
        _os.writeByteArray(data);
    }
}
