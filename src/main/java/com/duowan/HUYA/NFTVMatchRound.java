/*
 * Represents one match round: id, timing and status numbers, two single team structs, several
 * strings, a replay id, a team list and a full title. It encodes all of this in the JCE tagged
 * format. writeTo and readFrom walk tags 0 to 11 in field order and must stay matched. Primitive
 * fields are always written and reference fields only when non-null, and Parcel transport reuses
 * the same bytes. Nested team structs are decoded with static templates that readFrom creates
 * lazily and shares across all instances.
 */
package com.duowan.HUYA;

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

public class NFTVMatchRound extends JceStruct implements Cloneable, Parcelable {
    public long lRoundId = 0;
    @Nullable
    public String sRoundName = "";
    public long lStartTime = 0;
    public int iStatus = 0;
    @Nullable
    public NFTVMatchTeamBase tLeft = null;
    @Nullable
    public NFTVMatchTeamBase tRight = null;
    @Nullable
    public String sVsScore = "";
    @Nullable
    public String sAction = "";
    public long lReplayVid = 0;
    public int iIsShowOutside = 0;
    @Nullable
    public ArrayList<NFTVMatchTeamBase> vTeam = null;
    @Nullable
    public String sCompleteTitle = "";

    /**
     * Leaves all fields at their declared defaults: zero numbers, empty strings, and null teams
     * and team list.
     */
    public NFTVMatchRound() {
    }

    @Override
    public Object clone() {
        // Returned as null if the superclass clone throws.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        // Only the JCE bytes go into the Parcel; createFromParcel decodes them into a new instance
        // through readFrom.
        parcel.writeByteArray(jos.toByteArray());
    }

    public static final Creator<NFTVMatchRound> CREATOR = new Creator<NFTVMatchRound>() {
        public NFTVMatchRound createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(data);
            NFTVMatchRound jceObj = new NFTVMatchRound();
            jceObj.readFrom(jis);
            return jceObj;
        }

        public NFTVMatchRound[] newArray(int size) {
            return new NFTVMatchRound[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Assigns each argument directly, so the two team structs and the team list are stored by
     * reference.
     */
    public NFTVMatchRound(long lRoundId, String sRoundName, long lStartTime, int iStatus, NFTVMatchTeamBase tLeft, NFTVMatchTeamBase tRight, String sVsScore, String sAction, long lReplayVid, int iIsShowOutside, ArrayList<NFTVMatchTeamBase> vTeam, String sCompleteTitle) {
        this.lRoundId = lRoundId;
        this.sRoundName = sRoundName;
        this.lStartTime = lStartTime;
        this.iStatus = iStatus;
        this.tLeft = tLeft;
        this.tRight = tRight;
        this.sVsScore = sVsScore;
        this.sAction = sAction;
        this.lReplayVid = lReplayVid;
        this.iIsShowOutside = iIsShowOutside;
        this.vTeam = vTeam;
        this.sCompleteTitle = sCompleteTitle;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer disp = new JceDisplayer(sb, level);
        disp.display(lRoundId, "lRoundId");
        disp.display(sRoundName, "sRoundName");
        disp.display(lStartTime, "lStartTime");
        disp.display(iStatus, "iStatus");
        disp.display(tLeft, "tLeft");
        disp.display(tRight, "tRight");
        disp.display(sVsScore, "sVsScore");
        disp.display(sAction, "sAction");
        disp.display(lReplayVid, "lReplayVid");
        disp.display(iIsShowOutside, "iIsShowOutside");
        disp.display(vTeam, "vTeam");
        disp.display(sCompleteTitle, "sCompleteTitle");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o) {
            return false;
        }
        // Matches the exact class, so subclass instances never compare equal to this class.
        if (NFTVMatchRound.class != o.getClass()) {
            return false;
        }
        NFTVMatchRound that = (NFTVMatchRound) o;
        return (JceUtil.equals(lRoundId, that.lRoundId) && JceUtil.equals(sRoundName, that.sRoundName) && JceUtil.equals(lStartTime, that.lStartTime) && JceUtil.equals(iStatus, that.iStatus) && JceUtil.equals(tLeft, that.tLeft) && JceUtil.equals(tRight, that.tRight) && JceUtil.equals(sVsScore, that.sVsScore) && JceUtil.equals(sAction, that.sAction) && JceUtil.equals(lReplayVid, that.lReplayVid) && JceUtil.equals(iIsShowOutside, that.iIsShowOutside) && JceUtil.equals(vTeam, that.vTeam) && JceUtil.equals(sCompleteTitle, that.sCompleteTitle));
    }

    @Override
    public int hashCode() {
        // Hashes the same twelve fields that equals compares, so equal rounds produce equal hash
        // codes.
        int[] hashes = new int[]{
                JceUtil.hashCode(lRoundId),
                JceUtil.hashCode(sRoundName),
                JceUtil.hashCode(lStartTime),
                JceUtil.hashCode(iStatus),
                JceUtil.hashCode(tLeft),
                JceUtil.hashCode(tRight),
                JceUtil.hashCode(sVsScore),
                JceUtil.hashCode(sAction),
                JceUtil.hashCode(lReplayVid),
                JceUtil.hashCode(iIsShowOutside),
                JceUtil.hashCode(vTeam),
                JceUtil.hashCode(sCompleteTitle),
        };
        return Arrays.hashCode(hashes);
    }

    /**
     * Prototypes that tell the stream which struct type to build for tags 4 and 5. Left and right
     * each have their own template, although both are the same type.
     */
    public static NFTVMatchTeamBase leftTeamTemplate;
    public static NFTVMatchTeamBase rightTeamTemplate;
    /**
     * A one-element list whose element type guides decoding of the team list at tag 10.
     */
    public static ArrayList<NFTVMatchTeamBase> teamTemplates;

    @Override
    public void readFrom(JceInputStream _is) {
        // Every tag is read as optional, so a stream that ends after tag 9, for example, still
        // decodes tags 0 to 9 without failing.
        lRoundId = _is.read(lRoundId, 0, false);
        sRoundName = _is.readString(1, false);
        lStartTime = _is.read(lStartTime, 2, false);
        iStatus = _is.read(iStatus, 3, false);
        // Templates are created on the first decode only and then reused by every instance's
        // readFrom.
        if (null == leftTeamTemplate) {
            leftTeamTemplate = new NFTVMatchTeamBase();
        }
        tLeft = (NFTVMatchTeamBase) _is.read(leftTeamTemplate, 4, false);
        if (null == rightTeamTemplate) {
            rightTeamTemplate = new NFTVMatchTeamBase();
        }
        tRight = (NFTVMatchTeamBase) _is.read(rightTeamTemplate, 5, false);
        sVsScore = _is.readString(6, false);
        sAction = _is.readString(7, false);
        lReplayVid = _is.read(lReplayVid, 8, false);
        iIsShowOutside = _is.read(iIsShowOutside, 9, false);
        if (null == teamTemplates) {
            teamTemplates = new ArrayList<>();
            NFTVMatchTeamBase _tmp0 = new NFTVMatchTeamBase();
            teamTemplates.add(_tmp0);
        }
        vTeam = (ArrayList<NFTVMatchTeamBase>) _is.read(teamTemplates, 10, false);
        sCompleteTitle = _is.readString(11, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(lRoundId, 0);
        // A null name is left out rather than written, so the matching readString(1, false) finds
        // tag 1 absent.
        if (null != sRoundName) {
            _os.write(sRoundName, 1);
        }
        _os.write(lStartTime, 2);
        _os.write(iStatus, 3);
        if (null != tLeft) {
            _os.write(tLeft, 4);
        }
        if (null != tRight) {
            _os.write(tRight, 5);
        }
        if (null != sVsScore) {
            _os.write(sVsScore, 6);
        }
        if (null != sAction) {
            _os.write(sAction, 7);
        }
        // lReplayVid and iIsShowOutside are primitives and are always written, even when they are
        // zero.
        _os.write(lReplayVid, 8);
        _os.write(iIsShowOutside, 9);
        if (null != vTeam) {
            _os.write(vTeam, 10);
        }
        if (null != sCompleteTitle) {
            _os.write(sCompleteTitle, 11);
        }
    }

}
