/*
 * Holds one BO entry of a match schedule: its ids and status, the teams taking part, the winning
 * team ids and a map record. It converts that entry to and from the JCE tag-based encoding.
 * readFrom and writeTo tie each field to a fixed tag from 0 to 6, so both must keep the same tags
 * for bytes to decode back. The Parcelable methods reuse that encoding: writeToParcel packs the
 * writeTo bytes into a single byte array, and CREATOR decodes that array through readFrom. The
 * static default objects are shared by every instance and are built on the first readFrom call.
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
 * 比赛日程BO数据
 */
public class MatchDataScheduleBoInfo extends JceStruct
    implements Cloneable, Parcelable
{
    /**
     * BoId
     */
    public int iBoId = 0;

    /**
     * 第几BO
     */
    public int iBo = 0;

    /**
     * 赛程Id
     */
    public int iScheduleId = 0;

    /**
     * BO状态
     */
    public int iBoStatus = 0;

    /**
     * BO队伍信息
     */
    @Nullable
    public ArrayList<MatchDataScheduleBoTeam> vTeamInfo = null;

    /**
     * 获胜队伍Id列表
     */
    @Nullable
    public ArrayList<Integer> vWinBaseTeamId = null;

    /**
     * map信息
     */
    @Nullable
    public MatchDataMapInfo tMapInfo = null;

    public MatchDataScheduleBoInfo() {
    }

    /**
     * Stores the given references as they are, so the lists and the map object stay shared with
     * the caller. Any of them may be null, and writeTo then leaves that tag out.
     */
    public MatchDataScheduleBoInfo(int iBoId, int iBo, int iScheduleId, int iBoStatus, ArrayList<MatchDataScheduleBoTeam> vTeamInfo, ArrayList<Integer> vWinBaseTeamId, MatchDataMapInfo tMapInfo) {
        this.iBoId = iBoId;
        this.iBo = iBo;
        this.iScheduleId = iScheduleId;
        this.iBoStatus = iBoStatus;
        this.vTeamInfo = vTeamInfo;
        this.vWinBaseTeamId = vWinBaseTeamId;
        this.tMapInfo = tMapInfo;
    }

    /**
     * Returns whatever super.clone() gives. If that throws CloneNotSupportedException, the
     * exception is caught and null is returned, so callers must allow for a null result.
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
     * Appends every field with its name through JceDisplayer, in tag order. level is passed to the
     * displayer unchanged.
     */
    public void display(StringBuilder sb, int level)
    {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(iBoId, "iBoId");
        _os.display(iBo, "iBo");
        _os.display(iScheduleId, "iScheduleId");
        _os.display(iBoStatus, "iBoStatus");
        _os.display(vTeamInfo, "vTeamInfo");
        _os.display(vWinBaseTeamId, "vWinBaseTeamId");
        _os.display(tMapInfo, "tMapInfo");
    }

    /**
     * Requires exactly this class, so an instance of a subclass never compares equal. It checks
     * the same seven fields that hashCode mixes, so equal objects always get equal hashes.
     */
    public boolean equals(Object o)
    {
        if (this == o) {
            return true;
        }

        if (null == o) {
            return false;
        }

        if (MatchDataScheduleBoInfo.class != o.getClass()) {
            return false;
        }

        MatchDataScheduleBoInfo other = (MatchDataScheduleBoInfo) o;

        return (JceUtil.equals(this.iBoId, other.iBoId) && 
        		JceUtil.equals(this.iBo, other.iBo) && 
        		JceUtil.equals(this.iScheduleId, other.iScheduleId) && 
        		JceUtil.equals(this.iBoStatus, other.iBoStatus) && 
        		JceUtil.equals(this.vTeamInfo, other.vTeamInfo) && 
        		JceUtil.equals(this.vWinBaseTeamId, other.vWinBaseTeamId) && 
        		JceUtil.equals(this.tMapInfo, other.tMapInfo));
    }

    /**
     * Starts from 1 and folds in each field's hash in tag order as result = 31 * result + h. Two
     * fields with hashes a and b would give (31 + a) * 31 + b, so moving a line changes every hash
     * value.
     */
    public int hashCode()
    {
        int result = 1;

        result = 31 * result + JceUtil.hashCode(iBoId);
        result = 31 * result + JceUtil.hashCode(iBo);
        result = 31 * result + JceUtil.hashCode(iScheduleId);
        result = 31 * result + JceUtil.hashCode(iBoStatus);
        result = 31 * result + JceUtil.hashCode(vTeamInfo);
        result = 31 * result + JceUtil.hashCode(vWinBaseTeamId);
        result = 31 * result + JceUtil.hashCode(tMapInfo);

        return result;
    }

    /**
     * Templates handed to the JCE reader in readFrom so it knows which list element type or nested
     * struct to decode. They are created lazily and shared by all instances.
     */
    public static ArrayList<MatchDataScheduleBoTeam> defaultTeamList;
    public static ArrayList<Integer> defaultWinBaseTeamIds;
    public static MatchDataMapInfo defaultMapInfo;

    /**
     * Reads tags 0 to 6, none of them required. Each int read gets the field's current value as
     * its default argument.
     */
    public void readFrom(JceInputStream _is)
    {
        iBoId = _is.read(iBoId, 0, false);
        iBo = _is.read(iBo, 1, false);
        iScheduleId = _is.read(iScheduleId, 2, false);
        iBoStatus = _is.read(iBoStatus, 3, false);
        // One blank element is enough to tell the reader the element type. The list is built only
        // on the first call and reused after that.
        if (null == defaultTeamList) {
            defaultTeamList = new ArrayList<MatchDataScheduleBoTeam>();
            MatchDataScheduleBoTeam var_team = new MatchDataScheduleBoTeam();
            defaultTeamList.add(var_team);
        }
        vTeamInfo = (ArrayList<MatchDataScheduleBoTeam>) _is.read(defaultTeamList, 4, false);
        if (null == defaultWinBaseTeamIds) {
            defaultWinBaseTeamIds = new ArrayList<Integer>();
            Integer var_ids = 0;
            defaultWinBaseTeamIds.add(var_ids);
        }
        vWinBaseTeamId = (ArrayList<Integer>) _is.read(defaultWinBaseTeamIds, 5, false);
        if (null == defaultMapInfo) {
            defaultMapInfo = new MatchDataMapInfo();
        }
        tMapInfo = (MatchDataMapInfo) _is.read(defaultMapInfo, 6, false);
    }

    /**
     * Always writes the four ints. The three object fields are written only when non-null, so a
     * null field leaves its tag out of the stream.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(iBoId, 0);
        _os.write(iBo, 1);
        _os.write(iScheduleId, 2);
        _os.write(iBoStatus, 3);
        if (null != vTeamInfo) {
            _os.write(vTeamInfo, 4);
        }
        if (null != vWinBaseTeamId) {
            _os.write(vWinBaseTeamId, 5);
        }
        if (null != tMapInfo) {
            _os.write(tMapInfo, 6);
        }
    }

    /**
     * Rebuilds an instance from the byte array that writeToParcel produced, by wrapping it in a
     * JceInputStream and running readFrom.
     */
    public static final Parcelable.Creator<MatchDataScheduleBoInfo> CREATOR = new Parcelable.Creator<MatchDataScheduleBoInfo>() {
        public MatchDataScheduleBoInfo createFromParcel(Parcel _is) {
            MatchDataScheduleBoInfo result = new MatchDataScheduleBoInfo();
            byte[] data = _is.createByteArray();
            JceInputStream _is1 = new JceInputStream();
            _is1.warp(data);
            result.readFrom(_is1);
            return result;
        }

        public MatchDataScheduleBoInfo[] newArray(int size) {
            return new MatchDataScheduleBoInfo[size];
        }
    };

    /**
     * Returns 0 because the parcel holds only a byte array and no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Encodes the whole struct with writeTo and writes the bytes as one array. flags is not used.
     */
    public void writeToParcel(Parcel _os, int flags) {
        JceOutputStream _os1 = new JceOutputStream();
        writeTo(_os1);
        byte[] data = _os1.toByteArray();
        _os.writeByteArray(data);
    }
}
