/*
 * Holds one realtime player panel as a JCE struct of seven tagged fields, and moves it between JCE
 * bytes and an Android Parcel. readFrom and writeTo handle the fields in tag order 0 to 6. The
 * Parcelable methods reuse them by wrapping the whole JCE encoding in a single byte array. To
 * decode the nested list, the chart and the scene map, readFrom uses static prototype objects that
 * it creates on its first call and that every later decode shares. equals and hashCode cover the
 * same seven fields.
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
import java.util.HashMap;
import java.util.Map;

/**  @desc 比赛赛程实时选手面板数据 */
public class MatchDataScheduleRealtimePlayerPanel extends JceStruct implements Cloneable, Parcelable {

    /**
     * Each field's JCE tag is its position: iRoleType 0, vPlayer 1, tPlayerChart 2,
     * iBaseScheduleId 3, iBo 4, mConf 5, iSceneType 6. Renumbering one would decode existing bytes
     * into the wrong field.
     */
    public int iRoleType = 0;

    @Nullable
    public ArrayList<MatchDataScheduleRealtimePlayer> vPlayer = null;

    @Nullable
    public MatchDataScheduleRealtimePlayerChart tPlayerChart = null;

    public int iBaseScheduleId = 0;

    public int iBo = 0;

    /**
     * readFrom fills this integer-keyed map through the one-entry prototype in defaultSceneConfs.
     */
    @Nullable
    public Map<Integer, MatchDataScheduleRealtimeSceneConf> mConf = null;

    public int iSceneType = 0;

    @Override
    public Object clone() {
        // If the superclass clone throws CloneNotSupportedException, o stays null, so the caller
        // gets null rather than an exception.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }

        return o;
    }

    public MatchDataScheduleRealtimePlayerPanel() {
    }

    public MatchDataScheduleRealtimePlayerPanel(
            int iRoleType,
            ArrayList<MatchDataScheduleRealtimePlayer> vPlayer,
            MatchDataScheduleRealtimePlayerChart tPlayerChart,
            int iBaseScheduleId,
            int iBo,
            Map<Integer, MatchDataScheduleRealtimeSceneConf> mConf,
            int iSceneType) {
        this.iRoleType = iRoleType;
        this.vPlayer = vPlayer;
        this.tPlayerChart = tPlayerChart;
        this.iBaseScheduleId = iBaseScheduleId;
        this.iBo = iBo;
        this.mConf = mConf;
        this.iSceneType = iSceneType;
    }

    /**
     * Reads tags 0 to 6 in order, and every read is optional. Each int read passes the field's
     * current value as the default, so a tag missing from the stream leaves that field as it was,
     * for example 0 on a freshly constructed panel.
     */
    public void readFrom(JceInputStream _is) {
        this.iRoleType = _is.read(this.iRoleType, 0, false);
        // The first decode builds a one-element list whose sample player tells the reader what
        // element type to decode. Every later decode reuses that list.
        if (null == MatchDataScheduleRealtimePlayerPanel.defaultPlayers) {
            MatchDataScheduleRealtimePlayerPanel.defaultPlayers = new ArrayList<>();
            com.duowan.WebMatchData.MatchDataScheduleRealtimePlayer player = new MatchDataScheduleRealtimePlayer();
            MatchDataScheduleRealtimePlayerPanel.defaultPlayers.add(player);
        }

        // The unchecked cast relies on the reader returning a list of the same type as the
        // prototype passed in.
        this.vPlayer = (ArrayList<MatchDataScheduleRealtimePlayer>) _is.read(MatchDataScheduleRealtimePlayerPanel.defaultPlayers, 1, false);
        if (null == MatchDataScheduleRealtimePlayerPanel.defaultPlayerChart) {
            MatchDataScheduleRealtimePlayerPanel.defaultPlayerChart = new MatchDataScheduleRealtimePlayerChart();
        }

        this.tPlayerChart =
                (MatchDataScheduleRealtimePlayerChart) _is.read(MatchDataScheduleRealtimePlayerPanel.defaultPlayerChart, 2, false);
        this.iBaseScheduleId = _is.read(this.iBaseScheduleId, 3, false);
        this.iBo = _is.read(this.iBo, 4, false);
        // The single entry, key 0 with an empty config, exists only so the reader knows the map's
        // key and value types.
        if (null == MatchDataScheduleRealtimePlayerPanel.defaultSceneConfs) {
            MatchDataScheduleRealtimePlayerPanel.defaultSceneConfs = new HashMap<>();
            int key = 0;
            com.duowan.WebMatchData.MatchDataScheduleRealtimeSceneConf conf = new MatchDataScheduleRealtimeSceneConf();
            MatchDataScheduleRealtimePlayerPanel.defaultSceneConfs.put(key, conf);
        }

        this.mConf =
                _is.read(MatchDataScheduleRealtimePlayerPanel.defaultSceneConfs, 5, false);
        this.iSceneType = _is.read(this.iSceneType, 6, false);
    }

    /**
     * Ints are always written, but null object fields are skipped. A panel with vPlayer null and
     * everything else set emits tags 0, 2, 3, 4, 5, 6 and no tag 1. readFrom accepts the gap
     * because all its reads are optional.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iRoleType, 0);
        if (null != this.vPlayer) {
            _os.write(this.vPlayer, 1);
        }

        if (null != this.tPlayerChart) {
            _os.write((JceStruct) this.tPlayerChart, 2);
        }

        _os.write(this.iBaseScheduleId, 3);
        _os.write(this.iBo, 4);
        if (null != this.mConf) {
            _os.write(this.mConf, 5);
        }

        _os.write(this.iSceneType, 6);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iRoleType, "iRoleType");
        _ds.display(this.vPlayer, "vPlayer");
        _ds.display((JceStruct) this.tPlayerChart, "tPlayerChart");
        _ds.display(this.iBaseScheduleId, "iBaseScheduleId");
        _ds.display(this.iBo, "iBo");
        _ds.display(this.mConf, "mConf");
        _ds.display(this.iSceneType, "iSceneType");
    }

    /**
     * Matches only an object of exactly this class, so subclasses never compare equal. All seven
     * fields must agree under JceUtil.equals, and the chain returns false at the first field that
     * differs.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (null == o) {
            return false;
        } else if (MatchDataScheduleRealtimePlayerPanel.class != o.getClass()) {
            return false;
        } else {
            com.duowan.WebMatchData.MatchDataScheduleRealtimePlayerPanel other =
                    (MatchDataScheduleRealtimePlayerPanel) o;
            return !JceUtil.equals(this.iRoleType, other.iRoleType) ? false
                    : (!JceUtil.equals(this.vPlayer, other.vPlayer) ? false
                    : (!JceUtil.equals(this.tPlayerChart, other.tPlayerChart) ? false
                    : (!JceUtil.equals(this.iBaseScheduleId, other.iBaseScheduleId) ? false
                    : (!JceUtil.equals(this.iBo, other.iBo) ? false
                    : (!JceUtil.equals(this.mConf, other.mConf) ? false
                    : JceUtil.equals(this.iSceneType, other.iSceneType)))))); }
    }

    /**
     * Feeds the per-field JceUtil hashes, for the same seven fields equals checks, into
     * Arrays.hashCode. Panels that are equal therefore hash alike.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iRoleType), JceUtil.hashCode(this.vPlayer),
                JceUtil.hashCode(this.tPlayerChart), JceUtil.hashCode(this.iBaseScheduleId), JceUtil.hashCode(this.iBo),
                JceUtil.hashCode(this.mConf), JceUtil.hashCode(this.iSceneType)});
    }

    /**
     * These shared decode prototypes stay null until the first readFrom. They are public and
     * static, so reassigning one changes how every later panel decodes.
     */
    public static ArrayList<com.duowan.WebMatchData.MatchDataScheduleRealtimePlayer> defaultPlayers;
    public static com.duowan.WebMatchData.MatchDataScheduleRealtimePlayerChart defaultPlayerChart;
    public static Map<Integer, com.duowan.WebMatchData.MatchDataScheduleRealtimeSceneConf> defaultSceneConfs;
    public static final Parcelable.Creator<MatchDataScheduleRealtimePlayerPanel> CREATOR =
            new Parcelable.Creator<MatchDataScheduleRealtimePlayerPanel>() {
                // Reads back the single byte array that writeToParcel stored, wraps it in a
                // JceInputStream, and decodes it into a new default-constructed panel.
                public MatchDataScheduleRealtimePlayerPanel createFromParcel(Parcel parcel) {
                    byte[] data = parcel.createByteArray();
                    JceInputStream _is = new JceInputStream();
                    _is.warp(data);
                    com.duowan.WebMatchData.MatchDataScheduleRealtimePlayerPanel panel = new MatchDataScheduleRealtimePlayerPanel();
                    panel.readFrom(_is);
                    return panel;
                }

                public MatchDataScheduleRealtimePlayerPanel[] newArray(int size) {
                    return new com.duowan.WebMatchData.MatchDataScheduleRealtimePlayerPanel[size];
                }
            };

    public int describeContents() {
        return 0;
    }

    /**
     * Encodes with writeTo into a fresh JceOutputStream and stores the result as one byte array,
     * the form createFromParcel reads back. flags is not used.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

}
