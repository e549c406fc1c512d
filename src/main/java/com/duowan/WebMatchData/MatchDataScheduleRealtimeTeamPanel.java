/*
 * Groups the live team panel: a list of per-team entries, a chart, a round object and a map of
 * configuration entries keyed by integer. writeTo writes the four parts under tags 0 to 3, and
 * readFrom reads them back in the same tag order, with each nested type decoding itself. The
 * parcel methods carry that encoding as one byte array. Four static templates tell the reader
 * which concrete types to build; they are created on the first readFrom and shared by every
 * instance.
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

public class MatchDataScheduleRealtimeTeamPanel
        extends JceStruct
        implements Cloneable, Parcelable {

    public MatchDataScheduleRealtimeTeamPanel() {
    }

    @Nullable
    public ArrayList<MatchDataScheduleRealtimeTeam> tRealtimeTeam = null;
    @Nullable
    public MatchDataScheduleRealtimeTeamChart tTeamChart = null;
    @Nullable
    public MatchDataScheduleRealtimeRound tRound = null;
    @Nullable
    public Map<Integer, MatchDataScheduleRealtimeSceneConf> mConf = null;

    @Override
    public Object clone() {
        // Gives null instead of an exception if super.clone throws.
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
        _jd.display(tRealtimeTeam, "tRealtimeTeam");
        _jd.display(tTeamChart, "tTeamChart");
        _jd.display(tRound, "tRound");
        _jd.display(mConf, "mConf");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }

        // Only an object of exactly this class can be equal, so a subclass fails this check.
        if (MatchDataScheduleRealtimeTeamPanel.class != o.getClass()) {
            return false;
        }

        MatchDataScheduleRealtimeTeamPanel that = (MatchDataScheduleRealtimeTeamPanel) o;
        return (JceUtil.equals(this.tRealtimeTeam, that.tRealtimeTeam))
                && (JceUtil.equals(this.tTeamChart, that.tTeamChart))
                && (JceUtil.equals(this.tRound, that.tRound))
                && (JceUtil.equals(this.mConf, that.mConf));
    }

    @Override
    public int hashCode() {
        // Combines the four field hashes in the order equals compares them, so equal panels
        // produce equal hashes.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(tRealtimeTeam)
                , JceUtil.hashCode(tTeamChart)
                , JceUtil.hashCode(tRound)
                , JceUtil.hashCode(mConf)
        });
    }

    @Override
    public void readFrom(JceInputStream _is) {

        // The field read at tag 0 is tRealtimeTeam, while its template is cache_vRealtimeTeam;
        // list entries of that type are decoded from the single sample element.
        if (cache_vRealtimeTeam == null) {
            cache_vRealtimeTeam = new ArrayList<MatchDataScheduleRealtimeTeam>();
            MatchDataScheduleRealtimeTeam team = new MatchDataScheduleRealtimeTeam();
            cache_vRealtimeTeam.add(team);
        }
        tRealtimeTeam = (ArrayList<MatchDataScheduleRealtimeTeam>) _is.read(cache_vRealtimeTeam, 0, false);
        // Nested structs need a template instance too. Each is created once and reused by every
        // later readFrom.
        if (cache_tTeamChart == null) {
            cache_tTeamChart = new MatchDataScheduleRealtimeTeamChart();
        }
        tTeamChart = (MatchDataScheduleRealtimeTeamChart) _is.read(cache_tTeamChart, 1, false);
        if (cache_tRound == null) {
            cache_tRound = new MatchDataScheduleRealtimeRound();
        }
        tRound = (MatchDataScheduleRealtimeRound) _is.read(cache_tRound, 2, false);
        // The template map holds one entry with key 0, so the reader has both the Integer key type
        // and the scene-config value type.
        if (cache_mConf == null) {
            cache_mConf = new HashMap<Integer, MatchDataScheduleRealtimeSceneConf>();
            MatchDataScheduleRealtimeSceneConf conf = new MatchDataScheduleRealtimeSceneConf();
            cache_mConf.put(0, conf);
        }
        mConf = _is.read(cache_mConf, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Every part is optional on the wire: a null field is omitted, and its tag is absent from
        // the output.
        if (this.tRealtimeTeam != null) {
            _os.write(tRealtimeTeam, 0);
        }
        if (this.tTeamChart != null) {
            _os.write(tTeamChart, 1);
        }
        if (this.tRound != null) {
            _os.write(tRound, 2);
        }
        if (this.mConf != null) {
            _os.write(mConf, 3);
        }
    }

    public MatchDataScheduleRealtimeTeamPanel(ArrayList<MatchDataScheduleRealtimeTeam> tRealtimeTeam,
                                              MatchDataScheduleRealtimeTeamChart tTeamChart,
                                              MatchDataScheduleRealtimeRound tRound,
                                              Map<Integer, MatchDataScheduleRealtimeSceneConf> mConf) {
        this.tRealtimeTeam = tRealtimeTeam;
        this.tTeamChart = tTeamChart;
        this.tRound = tRound;
        this.mConf = mConf;
    }

    public static final Creator<MatchDataScheduleRealtimeTeamPanel> CREATOR = new Creator<MatchDataScheduleRealtimeTeamPanel>() {

        @Override
        public MatchDataScheduleRealtimeTeamPanel createFromParcel(Parcel source) {
            // Mirrors writeToParcel by taking the one byte array, wrapping it in an input stream
            // and filling a new panel through readFrom.
            byte[] bytes = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bytes);
            MatchDataScheduleRealtimeTeamPanel other = new MatchDataScheduleRealtimeTeamPanel();
            other.readFrom(jis);
            return other;
        }

        @Override
        public MatchDataScheduleRealtimeTeamPanel[] newArray(int size) {
            return new MatchDataScheduleRealtimeTeamPanel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTo turns the whole panel, including the nested teams, chart, round and map, into
        // one byte array.
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        byte[] bytes = jos.toByteArray();
        dest.writeByteArray(bytes);
    }

    /**
     * These four statics are shared by all instances and serve only as decoding templates for
     * readFrom.
     */
    public static ArrayList<MatchDataScheduleRealtimeTeam> cache_vRealtimeTeam;
    public static MatchDataScheduleRealtimeTeamChart cache_tTeamChart;
    public static MatchDataScheduleRealtimeRound cache_tRound;
    public static Map<Integer, MatchDataScheduleRealtimeSceneConf> cache_mConf;
}
