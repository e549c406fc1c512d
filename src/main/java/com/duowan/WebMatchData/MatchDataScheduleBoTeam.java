/*
 * Describes one team within a BO: a team record, its list of MatchDataScheduleBoPlayer entries and
 * a place id. It is the element type of the team lists in MatchDataScheduleBoInfo and
 * MatchDataScheduleCurInfo. Fields travel over JCE tags 0 to 2 through readFrom and writeTo. The
 * Parcelable methods wrap those same bytes. The static templates used for decoding are shared by
 * every instance and are built on the first read.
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
 * 比赛日程队伍信息
 */
public class MatchDataScheduleBoTeam extends JceStruct
    implements Cloneable, Parcelable
{
    /**
     * 队伍信息
     */
    @Nullable
    public MatchWikiTeamInfo tTeamInfo = null;

    /**
     * 队伍选手列表
     */
    @Nullable
    public ArrayList<MatchDataScheduleBoPlayer> vPlayer = null;

    /**
     * 队伍位置Id
     */
    public int iPlaceId = 0;

    public MatchDataScheduleBoTeam() {
    }

    /**
     * Keeps the caller's references as they are, so the player list is shared rather than copied.
     */
    public MatchDataScheduleBoTeam(MatchWikiTeamInfo tTeamInfo, ArrayList<MatchDataScheduleBoPlayer> vPlayer, int iPlaceId) {
        this.tTeamInfo = tTeamInfo;
        this.vPlayer = vPlayer;
        this.iPlaceId = iPlaceId;
    }

    /**
     * Returns super.clone(). On CloneNotSupportedException the exception is caught and null is
     * returned.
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

    public void display(StringBuilder sb, int level)
    {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(tTeamInfo, "tTeamInfo");
        _os.display(vPlayer, "vPlayer");
        _os.display(iPlaceId, "iPlaceId");
    }

    /**
     * Requires exactly this class. It compares the same three fields that hashCode combines, so
     * equal teams always hash equally.
     */
    public boolean equals(Object o)
    {
        if (this == o) {
            return true;
        }

        if (null == o) {
            return false;
        }

        if (MatchDataScheduleBoTeam.class != o.getClass()) {
            return false;
        }

        MatchDataScheduleBoTeam other = (MatchDataScheduleBoTeam) o;

        return (JceUtil.equals(this.tTeamInfo, other.tTeamInfo) && 
        		JceUtil.equals(this.vPlayer, other.vPlayer) && 
        		JceUtil.equals(this.iPlaceId, other.iPlaceId));
    }

    /**
     * Starting at 1, it multiplies by 31 and adds each field's hash in tag order. For hashes t, p
     * and i that gives ((31 + t) * 31 + p) * 31 + i.
     */
    public int hashCode()
    {
        int result = 1;

        result = 31 * result + JceUtil.hashCode(tTeamInfo);
        result = 31 * result + JceUtil.hashCode(vPlayer);
        result = 31 * result + JceUtil.hashCode(iPlaceId);

        return result;
    }

    /**
     * Templates the reader uses to know the nested team struct type and the player element type.
     * They are created lazily and shared across all instances.
     */
    public static MatchWikiTeamInfo defaultTeamInfo;
    public static ArrayList<MatchDataScheduleBoPlayer> defaultPlayerList;

    /**
     * Reads tags 0, 1 and 2 in order, none required. iPlaceId's current value is passed as its
     * default.
     */
    public void readFrom(JceInputStream _is)
    {
        if (null == defaultTeamInfo) {
            defaultTeamInfo = new MatchWikiTeamInfo();
        }
        tTeamInfo = (MatchWikiTeamInfo) _is.read(defaultTeamInfo, 0, false);
        // A single blank player is enough for the reader to learn the element type. The list is
        // built once and reused after that.
        if (null == defaultPlayerList) {
            defaultPlayerList = new ArrayList<MatchDataScheduleBoPlayer>();
            MatchDataScheduleBoPlayer var_player = new MatchDataScheduleBoPlayer();
            defaultPlayerList.add(var_player);
        }
        vPlayer = (ArrayList<MatchDataScheduleBoPlayer>) _is.read(defaultPlayerList, 1, false);
        iPlaceId = _is.read(iPlaceId, 2, false);
    }

    /**
     * Omits tags 0 and 1 when their fields are null. iPlaceId is always written.
     */
    public void writeTo(JceOutputStream _os)
    {
        if (null != tTeamInfo) {
            _os.write(tTeamInfo, 0);
        }
        if (null != vPlayer) {
            _os.write(vPlayer, 1);
        }
        _os.write(iPlaceId, 2);
    }

    /**
     * Restores an instance by decoding the byte array from writeToParcel through readFrom.
     */
    public static final Parcelable.Creator<MatchDataScheduleBoTeam> CREATOR = new Parcelable.Creator<MatchDataScheduleBoTeam>() {
        public MatchDataScheduleBoTeam createFromParcel(Parcel _is) {
            MatchDataScheduleBoTeam result = new MatchDataScheduleBoTeam();
            byte[] data = _is.createByteArray();
            JceInputStream _is1 = new JceInputStream();
            _is1.warp(data);
            result.readFrom(_is1);
            return result;
        }

        public MatchDataScheduleBoTeam[] newArray(int size) {
            return new MatchDataScheduleBoTeam[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Encodes with writeTo and writes the resulting bytes as one array, without using flags.
     */
    public void writeToParcel(Parcel _os, int flags) {
        JceOutputStream _os1 = new JceOutputStream();
        writeTo(_os1);
        byte[] data = _os1.toByteArray();
        _os.writeByteArray(data);
    }
}
