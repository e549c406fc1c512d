/*
 * A request for current schedule information, carrying a UserId, a MatchDataQuery, an int, a long
 * pid and a list of team names at JCE tags 0 to 4. readFrom decodes the three non-primitive fields
 * by means of static template objects that it creates on first use and shares across all
 * instances. writeTo omits any null reference field but always writes the two numbers. The
 * Parcelable path wraps the same JCE bytes in one byte array, so both paths change together.
 */
package com.duowan.WebMatchData;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class GetMatchDataScheduleCurInfoReq extends JceStruct implements Cloneable, Parcelable {
    /** 用户ID */
    @Nullable
    public UserId tId = null;

    /** 赛程入参 */
    @Nullable
    public MatchDataQuery tQuery = null;

    public int iMid = 0;

    /** 活动PID */
    public long lPid = 0L;

    /** 队伍名，多个 */
    @Nullable
    public ArrayList<String> vTeamName = null;

    public GetMatchDataScheduleCurInfoReq() {
    }

    public GetMatchDataScheduleCurInfoReq(
            UserId tId,
            MatchDataQuery tQuery,
            int iMid,
            long lPid,
            ArrayList<String> vTeamName) {
        this.tId = tId;
        this.tQuery = tQuery;
        this.iMid = iMid;
        this.lPid = lPid;
        this.vTeamName = vTeamName;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (final CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        final JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(tQuery, "tQuery");
        _ds.display(iMid, "iMid");
        _ds.display(lPid, "lPid");
        _ds.display(vTeamName, "vTeamName");
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (null == o) return false;
        // Requires the exact class, then compares all five fields through JceUtil.equals.
        if (!GetMatchDataScheduleCurInfoReq.class.equals(o.getClass()))
            return false;
        final GetMatchDataScheduleCurInfoReq t = (GetMatchDataScheduleCurInfoReq) o;
        return (true && JceUtil.equals(this.tId, t.tId))
                && (true && JceUtil.equals(this.tQuery, t.tQuery))
                && (true && JceUtil.equals(this.iMid, t.iMid))
                && (true && JceUtil.equals(this.lPid, t.lPid))
                && (true && JceUtil.equals(this.vTeamName, t.vTeamName));
    }

    @Override
    public int hashCode() {
        // Uses five slots in the same order as equals, folded by Arrays.hashCode so that equal
        // requests hash alike.
        final int[] value = new int[5];
        value[0] = JceUtil.hashCode(this.tId);
        value[1] = JceUtil.hashCode(this.tQuery);
        value[2] = JceUtil.hashCode(this.iMid);
        value[3] = JceUtil.hashCode(this.lPid);
        value[4] = JceUtil.hashCode(this.vTeamName);
        return Arrays.hashCode(value);
    }

    @Override
    public void readFrom(final JceInputStream _is) {
        // The template UserId is created once and reused for every decode to tell the stream which
        // type to build at tag 0.
        if (null == GetMatchDataScheduleCurInfoReq.defaultTId) {
            GetMatchDataScheduleCurInfoReq.defaultTId = new UserId();
        }
        this.tId = (UserId) _is.read(GetMatchDataScheduleCurInfoReq.defaultTId, 0, false);
        // Same lazy template scheme for the query struct at tag 1.
        if (null == GetMatchDataScheduleCurInfoReq.defaultTQuery) {
            GetMatchDataScheduleCurInfoReq.defaultTQuery = new MatchDataQuery();
        }
        this.tQuery = (MatchDataQuery) _is.read(GetMatchDataScheduleCurInfoReq.defaultTQuery, 1, false);
        // Both numbers pass their current values as fallbacks, so a fresh instance keeps 0 for any
        // missing tag.
        this.iMid = _is.read(this.iMid, 2, false);
        this.lPid = _is.read(this.lPid, 3, false);
        // The template list holds one empty string. It serves as an element-type sample for the
        // list read at tag 4, not as data.
        if (null == GetMatchDataScheduleCurInfoReq.defaultVTeamName) {
            GetMatchDataScheduleCurInfoReq.defaultVTeamName = new ArrayList<String>();
            final String _t0 = "";
            GetMatchDataScheduleCurInfoReq.defaultVTeamName.add(_t0);
        }
        // The unchecked cast relies on the template's element type matching what is stored at tag
        // 4.
        this.vTeamName = (ArrayList<String>) _is.read(
                GetMatchDataScheduleCurInfoReq.defaultVTeamName, 4, false);
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        // Each null reference field leaves its tag out of the bytes, while iMid and lPid at tags 2
        // and 3 are always written.
        UserId userId = this.tId;
        if (null != userId) {
            _os.write(userId, 0);
        }
        MatchDataQuery tQuery = this.tQuery;
        if (null != tQuery) {
            _os.write(tQuery, 1);
        }
        _os.write(this.iMid, 2);
        _os.write(this.lPid, 3);
        ArrayList<String> Vec = this.vTeamName;
        if (null != Vec) {
            _os.write(Vec, 4);
        }
    }

    /** Implement Interface Parcelable */
    public static final Parcelable.Creator<GetMatchDataScheduleCurInfoReq> CREATOR = new Parcelable.Creator<GetMatchDataScheduleCurInfoReq>() {
        @Override
        public GetMatchDataScheduleCurInfoReq createFromParcel(Parcel _p) {
            // Rebuilds the request from the stored byte array through readFrom.
            final byte[] _b = _p.createByteArray();
            final JceInputStream _is = new JceInputStream();
            _is.warp(_b);
            final GetMatchDataScheduleCurInfoReq _o = new GetMatchDataScheduleCurInfoReq();
            _o.readFrom(_is);
            return _o;
        }

        @Override
        public GetMatchDataScheduleCurInfoReq[] newArray(int _s) {
            return new GetMatchDataScheduleCurInfoReq[_s];
        }
    };

    /**
     * These three templates are shared by all instances and assigned only inside readFrom, each on
     * its first use.
     */
    @Nullable
    public static ArrayList<String> defaultVTeamName;
    @Nullable
    public static UserId defaultTId;
    @Nullable
    public static MatchDataQuery defaultTQuery;

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Encodes through writeTo and writes the JCE bytes as one array for createFromParcel to
        // read.
        final JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
