/*
 * Holds one team's live match figures and moves them through the JCE tagged binary format: team
 * info, score, place id, two text values and a list of extra realtime items. writeTo emits each
 * field under tags 0 to 5, and readFrom reads the same tags back, so the two must stay in step.
 * writeToParcel and CREATOR reuse that encoding to pass the object between Android components as a
 * single byte array. readFrom depends on two static template objects that are built on first use
 * and shared by every instance.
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

public class MatchDataScheduleRealtimeTeam
        extends JceStruct
        implements Cloneable, Parcelable {

    /**
     * Leaves every field at its declared default; CREATOR builds objects this way before filling
     * them through readFrom.
     */
    public MatchDataScheduleRealtimeTeam() {
    }

    @Nullable
    public MatchWikiTeamInfo tTeamInfo = null;
    public int iScore = 0;
    public int iPlaceId = 0;
    @Nullable
    public String sTotalGold = "";
    @Nullable
    public String sPredictWinRate = "";
    @Nullable
    public ArrayList<MatchRealtimeDataItem> vRealtimeExtend = null;

    @Override
    public Object clone() {
        // Returns null rather than throwing if super.clone fails; the class implements Cloneable,
        // so that exception is not expected here.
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
        _jd.display(tTeamInfo, "tTeamInfo");
        _jd.display(iScore, "iScore");
        _jd.display(iPlaceId, "iPlaceId");
        _jd.display(sTotalGold, "sTotalGold");
        _jd.display(sPredictWinRate, "sPredictWinRate");
        _jd.display(vRealtimeExtend, "vRealtimeExtend");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }

        // Compares exact classes, so an instance of a subclass is never equal to this type.
        if (MatchDataScheduleRealtimeTeam.class != o.getClass()) {
            return false;
        }

        MatchDataScheduleRealtimeTeam that = (MatchDataScheduleRealtimeTeam) o;
        return (JceUtil.equals(this.tTeamInfo, that.tTeamInfo))
                && (JceUtil.equals(this.iScore, that.iScore))
                && (JceUtil.equals(this.iPlaceId, that.iPlaceId))
                && (JceUtil.equals(this.sTotalGold, that.sTotalGold))
                && (JceUtil.equals(this.sPredictWinRate, that.sPredictWinRate))
                && (JceUtil.equals(this.vRealtimeExtend, that.vRealtimeExtend));
    }

    @Override
    public int hashCode() {
        // Folds the six per-field hashes into one value over the same fields equals compares, so
        // equal objects get equal hash codes.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(tTeamInfo)
                , JceUtil.hashCode(iScore)
                , JceUtil.hashCode(iPlaceId)
                , JceUtil.hashCode(sTotalGold)
                , JceUtil.hashCode(sPredictWinRate)
                , JceUtil.hashCode(vRealtimeExtend)
        });
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The cached instance is handed to read as a sample of the expected struct type. It is
        // created only once, on the first readFrom of any instance.
        if (cache_tTeamInfo == null) {
            cache_tTeamInfo = new MatchWikiTeamInfo();
        }
        tTeamInfo = (MatchWikiTeamInfo) _is.read(cache_tTeamInfo, 0, false);
        // The current field value is passed as the default argument, and tag 1 must match the tag
        // writeTo uses for iScore.
        iScore = _is.read(iScore, 1, false);
        iPlaceId = _is.read(iPlaceId, 2, false);
        sTotalGold = _is.readString(3, false);
        sPredictWinRate = _is.readString(4, false);
        // The template list holds one item because Java erases generic types, so an empty list
        // could not tell the reader which element type to build.
        if (cache_vRealtimeExtend == null) {
            cache_vRealtimeExtend = new ArrayList<MatchRealtimeDataItem>();
            MatchRealtimeDataItem item = new MatchRealtimeDataItem();
            cache_vRealtimeExtend.add(item);
        }
        vRealtimeExtend = (ArrayList<MatchRealtimeDataItem>) _is.read(cache_vRealtimeExtend, 5, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Null reference fields are skipped, so the stream simply lacks that tag, while the
        // primitives at tags 1 and 2 are always written.
        if (this.tTeamInfo != null) {
            _os.write(tTeamInfo, 0);
        }
        _os.write(iScore, 1);
        _os.write(iPlaceId, 2);
        if (this.sTotalGold != null) {
            _os.write(sTotalGold, 3);
        }
        if (this.sPredictWinRate != null) {
            _os.write(sPredictWinRate, 4);
        }
        if (this.vRealtimeExtend != null) {
            _os.write(vRealtimeExtend, 5);
        }
    }

    public MatchDataScheduleRealtimeTeam(MatchWikiTeamInfo tTeamInfo,
                                         int iScore,
                                         int iPlaceId,
                                         String sTotalGold,
                                         String sPredictWinRate,
                                         ArrayList<MatchRealtimeDataItem> vRealtimeExtend) {
        this.tTeamInfo = tTeamInfo;
        this.iScore = iScore;
        this.iPlaceId = iPlaceId;
        this.sTotalGold = sTotalGold;
        this.sPredictWinRate = sPredictWinRate;
        this.vRealtimeExtend = vRealtimeExtend;
    }

    public static final Creator<MatchDataScheduleRealtimeTeam> CREATOR = new Creator<MatchDataScheduleRealtimeTeam>() {

        @Override
        public MatchDataScheduleRealtimeTeam createFromParcel(Parcel source) {
            // Reads back the single byte array written by writeToParcel and decodes it with
            // readFrom into a fresh instance.
            byte[] bytes = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bytes);
            MatchDataScheduleRealtimeTeam other = new MatchDataScheduleRealtimeTeam();
            other.readFrom(jis);
            return other;
        }

        @Override
        public MatchDataScheduleRealtimeTeam[] newArray(int size) {
            return new MatchDataScheduleRealtimeTeam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes through writeTo first, so the parcel carries exactly the JCE bytes that
        // createFromParcel expects.
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        byte[] bytes = jos.toByteArray();
        dest.writeByteArray(bytes);
    }

    /**
     * Static and shared by every instance; readFrom fills them lazily and uses them only as type
     * templates for decoding.
     */
    public static MatchWikiTeamInfo cache_tTeamInfo;
    public static ArrayList<MatchRealtimeDataItem> cache_vRealtimeExtend;
}
