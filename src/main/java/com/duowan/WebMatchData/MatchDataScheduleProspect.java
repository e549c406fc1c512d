/*
 * Bundles pre-match analysis for a schedule and carries it in JCE tags 0 to 5 in field order. The
 * fields are a map of team player stat comparisons, role option and team info lists, a share URL,
 * a share list id and a description. writeTo writes only the non-null reference fields but always
 * writes iShareListId. readFrom reads the same tags back, using three static defaults as type
 * samples for the map and the lists; each is built on the first read and shared by all instances.
 * Parcel transport carries the JCE bytes as one byte array.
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

/// 赛程的赛前分析
public class MatchDataScheduleProspect extends JceStruct implements Cloneable, Parcelable {

    /// 选手近期战况分析
    @Nullable
    public Map<Integer,MatchDataTeamPlayerStatsComparison> mTeamPlayerStats;

    /// 角色倾向性分析
    @Nullable
    public ArrayList<MatchDataPlayerRoleOption> vRoleOption;

    /// 赛程赛前分析的分享Url
    @Nullable
    public String sShareJumpUrl;

    /// 赛程赛前分析的分享列表Id
    public int iShareListId;

    /// 赛程赛前分析数据描述
    @Nullable
    public String sDataDesc;

    /// 战队信息列表
    @Nullable
    public ArrayList<MatchWikiTeamInfo> vTeamInfo;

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
    public MatchDataScheduleProspect() {
        // Only the two strings start non-null, as empty strings. A default object therefore
        // encodes tags 2, 3 and 4 and nothing else.
        this.mTeamPlayerStats   = null;
        this.vRoleOption        = null;
        this.sShareJumpUrl      = "";
        this.iShareListId       = 0;
        this.sDataDesc          = "";
        this.vTeamInfo          = null;
    }

    /**
     * Keeps the given map and lists by reference, without copying them.
     */
    public MatchDataScheduleProspect(Map<Integer, MatchDataTeamPlayerStatsComparison> mTeamPlayerStats, ArrayList<MatchDataPlayerRoleOption> vRoleOption, String sShareJumpUrl, int iShareListId, String sDataDesc, ArrayList<MatchWikiTeamInfo> vTeamInfo) {

        this.mTeamPlayerStats = mTeamPlayerStats;
        this.vRoleOption = vRoleOption;
        this.sShareJumpUrl = sShareJumpUrl;
        this.iShareListId = iShareListId;
        this.sDataDesc = sDataDesc;
        this.vTeamInfo = vTeamInfo;
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.mTeamPlayerStats,  "mTeamPlayerStats");
        _ds.display(this.vRoleOption,       "vRoleOption");
        _ds.display(this.sShareJumpUrl,     "sShareJumpUrl");
        _ds.display(this.iShareListId,      "iShareListId");
        _ds.display(this.sDataDesc,         "sDataDesc");
        _ds.display(this.vTeamInfo,         "vTeamInfo");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || MatchDataScheduleProspect.class != o.getClass())
            return false;

        MatchDataScheduleProspect t = (MatchDataScheduleProspect) o;

        // All six fields take part, including the map and both lists.
        return (JceUtil.equals(this.mTeamPlayerStats,   t.mTeamPlayerStats))
                && (JceUtil.equals(this.vRoleOption,        t.vRoleOption))
                && (JceUtil.equals(this.sShareJumpUrl,      t.sShareJumpUrl))
                && (JceUtil.equals(this.iShareListId,       t.iShareListId))
                && (JceUtil.equals(this.sDataDesc,          t.sDataDesc))
                && (JceUtil.equals(this.vTeamInfo,          t.vTeamInfo));
    }

    @Override
    public int hashCode() {
        int[] _r = new int[] {
                JceUtil.hashCode(this.mTeamPlayerStats),
                JceUtil.hashCode(this.vRoleOption),
                JceUtil.hashCode(this.sShareJumpUrl),
                JceUtil.hashCode(this.iShareListId),
                JceUtil.hashCode(this.sDataDesc),
                JceUtil.hashCode(this.vTeamInfo)
        };
        // Folds the six field hashes in array order: the running value starts at 1 and becomes 31
        // times itself plus the next hash.
        return Arrays.hashCode(_r);
    }

    /**
     * Type samples for tags 0, 1 and 5. They stay null until the first readFrom, which fills them,
     * and are then reused by every later read on any instance.
     */
    public static Map<Integer, MatchDataTeamPlayerStatsComparison> teamPlayerStatsDefaults;
    public static ArrayList<MatchDataPlayerRoleOption> roleOptionDefaults;
    public static ArrayList<MatchWikiTeamInfo> wikiTeamInfoDefaults;
    public void readFrom(JceInputStream _is) {

        if (null == teamPlayerStatsDefaults) {
            teamPlayerStatsDefaults = new HashMap<>();

            // This one entry, key 0 with a default comparison, tells the stream the key and value
            // types for tag 0. The key value itself is only a sample.
            Integer defaultMapKey = 0;
            MatchDataTeamPlayerStatsComparison defaultMapValue = new MatchDataTeamPlayerStatsComparison();
            teamPlayerStatsDefaults.put(defaultMapKey, defaultMapValue);
        }
        this.mTeamPlayerStats = _is.read(teamPlayerStatsDefaults,   0, false);

        // The single default MatchDataPlayerRoleOption is the element sample for decoding tag 1.
        if (null == roleOptionDefaults) {
            roleOptionDefaults = new ArrayList<>();
            MatchDataPlayerRoleOption roleOption = new MatchDataPlayerRoleOption();
            roleOptionDefaults.add(roleOption);
        }
        this.vRoleOption = (ArrayList<MatchDataPlayerRoleOption>) _is.read(roleOptionDefaults,   1, false);
        // Both strings are read without a fallback value, so the empty defaults from the
        // constructor are replaced by whatever readString yields for tags 2 and 4.
        this.sShareJumpUrl = _is.readString(2,                                                   false);
        // iShareListId keeps its prior value when tag 3 is absent, because its current value is
        // passed as the fallback.
        this.iShareListId = _is.read(this.iShareListId,                                         3, false);
        this.sDataDesc = _is.readString(4,                                                       false);
        // One default MatchWikiTeamInfo is the element sample for decoding tag 5.
        if (null == wikiTeamInfoDefaults) {
            wikiTeamInfoDefaults = new ArrayList<>();
            MatchWikiTeamInfo teamInfo = new MatchWikiTeamInfo();
            wikiTeamInfoDefaults.add(teamInfo);
        }
        this.vTeamInfo = (ArrayList<MatchWikiTeamInfo>) _is.read(wikiTeamInfoDefaults,          5, false);
    }

    public void writeTo(JceOutputStream _os) {

        // A null map is left out entirely, so tag 0 is then absent from the bytes.
        if (null != this.mTeamPlayerStats) {
            _os.write(this.mTeamPlayerStats, 0);
        }

        if (null != this.vRoleOption) {
            _os.write(this.vRoleOption,                     1);
        }

        if (null != this.sShareJumpUrl) {
            _os.write(this.sShareJumpUrl, 2);
        }

        // This is the only field always written. With every reference field null, the encoding
        // holds just tag 3.
        _os.write(this.iShareListId,                    3);

        if (null != this.sDataDesc) {
            _os.write(this.sDataDesc, 4);
        }

        if (null != this.vTeamInfo) {
            _os.write(this.vTeamInfo,                   5);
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
        dest.writeByteArray(os.toByteArray());
    }

    public static final Creator<MatchDataScheduleProspect> CREATOR = new Creator<MatchDataScheduleProspect>() {
        @Override
        public MatchDataScheduleProspect createFromParcel(Parcel source) {
            // warp hands jceBytes to the stream, and readFrom then fills a default-constructed
            // object. iShareListId therefore stays 0 if tag 3 is missing from the bytes.
            byte[] jceBytes = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(jceBytes);
            MatchDataScheduleProspect result = new MatchDataScheduleProspect();
            result.readFrom(jceInputStream);

            return result;
        }

        @Override
        public MatchDataScheduleProspect[] newArray(int size) {
            return new MatchDataScheduleProspect[size];
        }

    };
}
