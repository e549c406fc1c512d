/*
 * Pairs a player record with a role type and carries both over JCE tags 0 and 1. It also exposes
 * the same bytes as an Android Parcelable. writeTo, readFrom and the parcel methods must keep
 * those two tags in step. The static defaultPlayerInfo is shared by all instances and is created
 * on the first read.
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

/**
 * 比赛日程选手信息
 */
public class MatchDataScheduleBoPlayer extends JceStruct
    implements Cloneable, Parcelable
{
    /**
     * 选手信息
     */
    @Nullable
    public MatchWikiPlayerInfo tPlayerInfo = null;

    /**
     * 选手角色类型
     */
    public int iRoleType = 0;

    public MatchDataScheduleBoPlayer() {
    }

    public MatchDataScheduleBoPlayer(MatchWikiPlayerInfo tPlayerInfo, int iRoleType) {
        this.tPlayerInfo = tPlayerInfo;
        this.iRoleType = iRoleType;
    }

    /**
     * Returns super.clone(). If CloneNotSupportedException is thrown, it is caught and null is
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
        _os.display(tPlayerInfo, "tPlayerInfo");
        _os.display(iRoleType, "iRoleType");
    }

    /**
     * Requires exactly this class, so subclasses never compare equal. It checks the same two
     * fields that hashCode uses.
     */
    public boolean equals(Object o)
    {
        if (this == o) {
            return true;
        }

        if (null == o) {
            return false;
        }

        if (MatchDataScheduleBoPlayer.class != o.getClass()) {
            return false;
        }

        MatchDataScheduleBoPlayer other = (MatchDataScheduleBoPlayer) o;

        return (JceUtil.equals(this.tPlayerInfo, other.tPlayerInfo) && 
        		JceUtil.equals(this.iRoleType, other.iRoleType));
    }

    /**
     * Starts at 1 and mixes in tPlayerInfo and then iRoleType. With hashes p and r the result is
     * (31 + p) * 31 + r.
     */
    public int hashCode()
    {
        int result = 1;

        result = 31 * result + JceUtil.hashCode(tPlayerInfo);
        result = 31 * result + JceUtil.hashCode(iRoleType);

        return result;
    }

    /**
     * Template struct that tells the reader what to decode for tag 0. It is created lazily and
     * shared by every instance.
     */
    public static MatchWikiPlayerInfo defaultPlayerInfo;

    /**
     * Reads the nested player struct at tag 0 and then the int at tag 1, neither required.
     * iRoleType's current value is passed as its default.
     */
    public void readFrom(JceInputStream _is)
    {
        if (null == defaultPlayerInfo) {
            defaultPlayerInfo = new MatchWikiPlayerInfo();
        }
        tPlayerInfo = (MatchWikiPlayerInfo) _is.read(defaultPlayerInfo, 0, false);
        iRoleType = _is.read(iRoleType, 1, false);
    }

    /**
     * A null tPlayerInfo leaves tag 0 out of the stream, while iRoleType is always written.
     */
    public void writeTo(JceOutputStream _os)
    {
        if (null != tPlayerInfo) {
            _os.write(tPlayerInfo, 0);
        }
        _os.write(iRoleType, 1);
    }

    /**
     * Decodes the byte array written by writeToParcel through a JceInputStream and readFrom.
     */
    public static final Parcelable.Creator<MatchDataScheduleBoPlayer> CREATOR = new Parcelable.Creator<MatchDataScheduleBoPlayer>() {
        public MatchDataScheduleBoPlayer createFromParcel(Parcel _is) {
            MatchDataScheduleBoPlayer result = new MatchDataScheduleBoPlayer();
            byte[] data = _is.createByteArray();
            JceInputStream _is1 = new JceInputStream();
            _is1.warp(data);
            result.readFrom(_is1);
            return result;
        }

        public MatchDataScheduleBoPlayer[] newArray(int size) {
            return new MatchDataScheduleBoPlayer[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Serialises the struct with writeTo and stores the bytes as a single array. flags is not
     * used.
     */
    public void writeToParcel(Parcel _os, int flags) {
        JceOutputStream _os1 = new JceOutputStream();
        writeTo(_os1);
        byte[] data = _os1.toByteArray();
        _os.writeByteArray(data);
    }
}
