/*
 * Holds one player's realtime record and moves it through the tagged JCE binary form on tags 0 to
 * 17. The record has role and place ints, a nested player-info struct, string stats and logos, two
 * string lists, a list of extra data items and a map of stats keyed by int. writeTo emits the tags
 * in ascending order, and readFrom reads them back under the same tags, each one marked optional.
 * Android parceling wraps that byte form: writeToParcel stores writeTo's output as one byte array,
 * and CREATOR feeds it back through readFrom. Five static prototypes are built on the first read
 * and shared across instances; they give the stream the struct type, the list element types and
 * the map key and value types.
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

public class MatchDataScheduleRealtimePlayer extends JceStruct implements Cloneable, Parcelable {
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
        // Appends all 18 fields with their labels, in tag order, at the given indent level.
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.iRoleType, "iRoleType");
        jceDisplayer.display(this.tPlayerInfo, "tPlayerInfo");
        jceDisplayer.display(this.sHeroLogo, "sHeroLogo");
        jceDisplayer.display(this.sKills, "sKills");
        jceDisplayer.display(this.sDeath, "sDeath");
        jceDisplayer.display(this.sAssist, "sAssist");
        jceDisplayer.display(this.sTotalGold, "sTotalGold");
        jceDisplayer.display(this.sCurrentGold, "sCurrentGold");
        jceDisplayer.display(this.sLevel, "sLevel");
        jceDisplayer.display(this.sXp, "sXp");
        jceDisplayer.display(this.iPlaceId, "iPlaceId");
        jceDisplayer.display(this.sRuneTypeLogo, "sRuneTypeLogo");
        jceDisplayer.display(this.vRuneLogo, "vRuneLogo");
        jceDisplayer.display(this.sSubRuneTypeLogo, "sSubRuneTypeLogo");
        jceDisplayer.display(this.vSubRuneLogo, "vSubRuneLogo");
        jceDisplayer.display(this.sPredictWinRate, "sPredictWinRate");
        jceDisplayer.display(this.vRealtimeExtend, "vRealtimeExtend");
        jceDisplayer.display(this.mStats, "mStats");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The classes must match exactly, so an instance of a subclass is never equal to this one.
        if (o == null || MatchDataScheduleRealtimePlayer.class != o.getClass()) {
            return false;
        }
        MatchDataScheduleRealtimePlayer t = (MatchDataScheduleRealtimePlayer) o;
        // Every one of the 18 fields must match for the two objects to be equal.
        return JceUtil.equals(this.iRoleType, t.iRoleType) &&
                JceUtil.equals(this.tPlayerInfo, t.tPlayerInfo) &&
                JceUtil.equals(this.sHeroLogo, t.sHeroLogo) &&
                JceUtil.equals(this.sKills, t.sKills) &&
                JceUtil.equals(this.sDeath, t.sDeath) &&
                JceUtil.equals(this.sAssist, t.sAssist) &&
                JceUtil.equals(this.sTotalGold, t.sTotalGold) &&
                JceUtil.equals(this.sCurrentGold, t.sCurrentGold) &&
                JceUtil.equals(this.sLevel, t.sLevel) &&
                JceUtil.equals(this.sXp, t.sXp) &&
                JceUtil.equals(this.iPlaceId, t.iPlaceId) &&
                JceUtil.equals(this.sRuneTypeLogo, t.sRuneTypeLogo) &&
                JceUtil.equals(this.vRuneLogo, t.vRuneLogo) &&
                JceUtil.equals(this.sSubRuneTypeLogo, t.sSubRuneTypeLogo) &&
                JceUtil.equals(this.vSubRuneLogo, t.vSubRuneLogo) &&
                JceUtil.equals(this.sPredictWinRate, t.sPredictWinRate) &&
                JceUtil.equals(this.vRealtimeExtend, t.vRealtimeExtend) &&
                JceUtil.equals(this.mStats, t.mStats);
    }

    @Override
    public int hashCode() {
        // Uses the same 18 fields as equals, which keeps hashing consistent with equality.
        return Arrays.hashCode(new int[]{
            JceUtil.hashCode(this.iRoleType),
            JceUtil.hashCode(this.tPlayerInfo),
            JceUtil.hashCode(this.sHeroLogo),
            JceUtil.hashCode(this.sKills),
            JceUtil.hashCode(this.sDeath),
            JceUtil.hashCode(this.sAssist),
            JceUtil.hashCode(this.sTotalGold),
            JceUtil.hashCode(this.sCurrentGold),
            JceUtil.hashCode(this.sLevel),
            JceUtil.hashCode(this.sXp),
            JceUtil.hashCode(this.iPlaceId),
            JceUtil.hashCode(this.sRuneTypeLogo),
            JceUtil.hashCode(this.vRuneLogo),
            JceUtil.hashCode(this.sSubRuneTypeLogo),
            JceUtil.hashCode(this.vSubRuneLogo),
            JceUtil.hashCode(this.sPredictWinRate),
            JceUtil.hashCode(this.vRealtimeExtend),
            JceUtil.hashCode(this.mStats)
        });
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Passing the current value picks the int overload, and false marks tag 0 as optional;
        // every read in this method uses the same pattern.
        this.iRoleType = jceInputStream.read(this.iRoleType, 0, false);
        // Created on the first read by any instance and then reused; it tells the stream which
        // struct type to decode at tag 1.
        if (null == MatchDataScheduleRealtimePlayer.templatePlayerInfo) {
            MatchDataScheduleRealtimePlayer.templatePlayerInfo = new MatchWikiPlayerInfo();
        }
        this.tPlayerInfo = (MatchWikiPlayerInfo) jceInputStream.read(MatchDataScheduleRealtimePlayer.templatePlayerInfo, 1, false);
        // Kills, deaths, assists, gold, level and xp all arrive as strings, so any caller that
        // needs numbers must parse them.
        this.sHeroLogo = jceInputStream.readString(2, false);
        this.sKills = jceInputStream.readString(3, false);
        this.sDeath = jceInputStream.readString(4, false);
        this.sAssist = jceInputStream.readString(5, false);
        this.sTotalGold = jceInputStream.readString(6, false);
        this.sCurrentGold = jceInputStream.readString(7, false);
        this.sLevel = jceInputStream.readString(8, false);
        this.sXp = jceInputStream.readString(9, false);
        this.iPlaceId = jceInputStream.read(this.iPlaceId, 10, false);
        this.sRuneTypeLogo = jceInputStream.readString(11, false);
        if (null == MatchDataScheduleRealtimePlayer.templateRuneLogos) {
            // The one placeholder element only gives the list element type as String for tag 12.
            MatchDataScheduleRealtimePlayer.templateRuneLogos = new ArrayList<String>();
            MatchDataScheduleRealtimePlayer.templateRuneLogos.add("");
        }
        this.vRuneLogo = (ArrayList<String>) jceInputStream.read(MatchDataScheduleRealtimePlayer.templateRuneLogos, 12, false);
        this.sSubRuneTypeLogo = jceInputStream.readString(13, false);
        if (null == MatchDataScheduleRealtimePlayer.templateSubRuneLogos) {
            MatchDataScheduleRealtimePlayer.templateSubRuneLogos = new ArrayList<String>();
            // This is a separate prototype of the same shape, used for the list at tag 14.
            MatchDataScheduleRealtimePlayer.templateSubRuneLogos.add("");
        }
        this.vSubRuneLogo = (ArrayList<String>) jceInputStream.read(MatchDataScheduleRealtimePlayer.templateSubRuneLogos, 14, false);
        this.sPredictWinRate = jceInputStream.readString(15, false);
        if (null == MatchDataScheduleRealtimePlayer.templateRealtimeExtend) {
            // A one-element list whose instance gives the element type for the extra data items at
            // tag 16.
            MatchDataScheduleRealtimePlayer.templateRealtimeExtend = new ArrayList<MatchRealtimeDataItem>();
            MatchRealtimeDataItem item = new MatchRealtimeDataItem();
            MatchDataScheduleRealtimePlayer.templateRealtimeExtend.add(item);
        }
        this.vRealtimeExtend = (ArrayList<MatchRealtimeDataItem>) jceInputStream.read(MatchDataScheduleRealtimePlayer.templateRealtimeExtend, 16, false);
        if (null == MatchDataScheduleRealtimePlayer.templateStats) {
            // A one-entry map whose key 0 and empty stats value serve only to give the key and
            // value types for tag 17.
            MatchDataScheduleRealtimePlayer.templateStats = new HashMap<Integer, MatchRealtimeStats>();
            Integer key = 0;
            MatchRealtimeStats stats = new MatchRealtimeStats();
            MatchDataScheduleRealtimePlayer.templateStats.put(key, stats);
        }
        // This result is assigned without a cast, unlike the list reads above, so the return type
        // of this map read already fits the field.
        this.mStats = jceInputStream.read(MatchDataScheduleRealtimePlayer.templateStats, 17, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // iRoleType and iPlaceId are always written; every other field is written only when it is
        // non-null. A default instance writes 13 of the 18 tags: the two ints, plus the eleven
        // strings, which start as empty strings rather than null. Tags 1, 12, 14, 16 and 17 are
        // left out.
        jceOutputStream.write(this.iRoleType, 0);
        if (null != this.tPlayerInfo) {
            jceOutputStream.write(this.tPlayerInfo, 1);
        }
        if (null != this.sHeroLogo) {
            jceOutputStream.write(this.sHeroLogo, 2);
        }
        if (null != this.sKills) {
            jceOutputStream.write(this.sKills, 3);
        }
        if (null != this.sDeath) {
            jceOutputStream.write(this.sDeath, 4);
        }
        if (null != this.sAssist) {
            jceOutputStream.write(this.sAssist, 5);
        }
        if (null != this.sTotalGold) {
            jceOutputStream.write(this.sTotalGold, 6);
        }
        if (null != this.sCurrentGold) {
            jceOutputStream.write(this.sCurrentGold, 7);
        }
        if (null != this.sLevel) {
            jceOutputStream.write(this.sLevel, 8);
        }
        if (null != this.sXp) {
            jceOutputStream.write(this.sXp, 9);
        }
        // Written without a null check at tag 10, between the strings at tags 9 and 11, so the
        // output stays in ascending tag order.
        jceOutputStream.write(this.iPlaceId, 10);
        if (null != this.sRuneTypeLogo) {
            jceOutputStream.write(this.sRuneTypeLogo, 11);
        }
        if (null != this.vRuneLogo) {
            jceOutputStream.write(this.vRuneLogo, 12);
        }
        if (null != this.sSubRuneTypeLogo) {
            jceOutputStream.write(this.sSubRuneTypeLogo, 13);
        }
        if (null != this.vSubRuneLogo) {
            jceOutputStream.write(this.vSubRuneLogo, 14);
        }
        if (null != this.sPredictWinRate) {
            jceOutputStream.write(this.sPredictWinRate, 15);
        }
        if (null != this.vRealtimeExtend) {
            jceOutputStream.write(this.vRealtimeExtend, 16);
        }
        // The stats map is written last, at tag 17, and only when it is present.
        if (null != this.mStats) {
            jceOutputStream.write(this.mStats, 17);
        }
    }

    /**
     * Rebuilds a player from the byte array written by writeToParcel: wrap the bytes in a stream,
     * create a default object, then fill it with readFrom.
     */
    public static final Creator<com.duowan.WebMatchData.MatchDataScheduleRealtimePlayer> CREATOR = new Creator<com.duowan.WebMatchData.MatchDataScheduleRealtimePlayer>() {
        public com.duowan.WebMatchData.MatchDataScheduleRealtimePlayer createFromParcel(Parcel parcel) {
            byte[] b = parcel.createByteArray();
            JceInputStream ip = new JceInputStream();
            ip.warp(b);
            com.duowan.WebMatchData.MatchDataScheduleRealtimePlayer result = new com.duowan.WebMatchData.MatchDataScheduleRealtimePlayer();
            result.readFrom(ip);
            return result;
        }

        public com.duowan.WebMatchData.MatchDataScheduleRealtimePlayer[] newArray(int size) {
            return new com.duowan.WebMatchData.MatchDataScheduleRealtimePlayer[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The whole record is stored as a single JCE byte array, the one form that CREATOR reads
        // back.
        JceOutputStream op = new JceOutputStream();
        this.writeTo(op);
        parcel.writeByteArray(op.toByteArray());
    }

    /**
     * Strings start as empty strings, and the nested struct, lists and map start as null. A fresh
     * object therefore writes its strings but omits those five fields.
     */
    public MatchDataScheduleRealtimePlayer() {
        this.iRoleType = 0;
        this.tPlayerInfo = null;
        this.sHeroLogo = "";
        this.sKills = "";
        this.sDeath = "";
        this.sAssist = "";
        this.sTotalGold = "";
        this.sCurrentGold = "";
        this.sLevel = "";
        this.sXp = "";
        this.iPlaceId = 0;
        this.sRuneTypeLogo = "";
        this.vRuneLogo = null;
        this.sSubRuneTypeLogo = "";
        this.vSubRuneLogo = null;
        this.sPredictWinRate = "";
        this.vRealtimeExtend = null;
        this.mStats = null;
    }

    /**
     * Stores every argument by reference. The map may be any Map implementation, while readFrom's
     * prototype is a HashMap.
     */
    public MatchDataScheduleRealtimePlayer(int iRoleType, MatchWikiPlayerInfo tPlayerInfo, String sHeroLogo, String sKills, String sDeath, String sAssist, String sTotalGold, String sCurrentGold, String sLevel, String sXp, int iPlaceId, String sRuneTypeLogo, ArrayList<String> vRuneLogo, String sSubRuneTypeLogo, ArrayList<String> vSubRuneLogo, String sPredictWinRate, ArrayList<MatchRealtimeDataItem> vRealtimeExtend, Map<Integer, MatchRealtimeStats> mStats) {
        this.iRoleType = iRoleType;
        this.tPlayerInfo = tPlayerInfo;
        this.sHeroLogo = sHeroLogo;
        this.sKills = sKills;
        this.sDeath = sDeath;
        this.sAssist = sAssist;
        this.sTotalGold = sTotalGold;
        this.sCurrentGold = sCurrentGold;
        this.sLevel = sLevel;
        this.sXp = sXp;
        this.iPlaceId = iPlaceId;
        this.sRuneTypeLogo = sRuneTypeLogo;
        this.vRuneLogo = vRuneLogo;
        this.sSubRuneTypeLogo = sSubRuneTypeLogo;
        this.vSubRuneLogo = vSubRuneLogo;
        this.sPredictWinRate = sPredictWinRate;
        this.vRealtimeExtend = vRealtimeExtend;
        this.mStats = mStats;
    }

    public int iRoleType;
    @Nullable
    public MatchWikiPlayerInfo tPlayerInfo;
    @Nullable
    public String sHeroLogo;
    @Nullable
    public String sKills;
    @Nullable
    public String sDeath;
    @Nullable
    public String sAssist;
    @Nullable
    public String sTotalGold;
    @Nullable
    public String sCurrentGold;
    @Nullable
    public String sLevel;
    @Nullable
    public String sXp;
    public int iPlaceId;
    @Nullable
    public String sRuneTypeLogo;
    @Nullable
    public ArrayList<String> vRuneLogo;
    @Nullable
    public String sSubRuneTypeLogo;
    @Nullable
    public ArrayList<String> vSubRuneLogo;
    @Nullable
    public String sPredictWinRate;
    @Nullable
    public ArrayList<MatchRealtimeDataItem> vRealtimeExtend;
    @Nullable
    public Map<Integer, MatchRealtimeStats> mStats;
    /**
     * Shared prototypes for readFrom; each is assigned there only when it is still null.
     */
    public static MatchWikiPlayerInfo templatePlayerInfo;
    public static ArrayList<String> templateRuneLogos;
    public static ArrayList<String> templateSubRuneLogos;
    public static ArrayList<MatchRealtimeDataItem> templateRealtimeExtend;
    public static Map<Integer, MatchRealtimeStats> templateStats;
}
