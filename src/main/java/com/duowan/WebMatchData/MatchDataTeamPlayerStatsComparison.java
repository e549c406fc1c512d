/*
 * Holds a team's comparison data and moves it through the JCE tagged binary format under tags 0, 1
 * and 2: a list of integers, a list of comparison detail structs, and a map from an integer key to
 * lists of player comparison structs. writeTo leaves out any null field. readFrom fills all three
 * fields from an input stream, using static templates that are built lazily. The Parcelable
 * members wrap the same encoding, so an Android Parcel carries one JCE byte array. equals and
 * hashCode cover the same three fields.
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

/**
 * 队伍选手角色对抗分析数据
 *
 */
@SuppressWarnings({"unchecked", "serial"})
public class MatchDataTeamPlayerStatsComparison extends JceStruct implements Cloneable, Parcelable {

	// Decodes by reading back the whole byte array that writeToParcel stored, wrapping it in a
	// JceInputStream and letting readFrom fill a fresh instance, so both sides depend on the same
	// tag layout.
	public static final Parcelable.Creator<MatchDataTeamPlayerStatsComparison> CREATOR = new Parcelable.Creator<MatchDataTeamPlayerStatsComparison>() {
		@Override
		public MatchDataTeamPlayerStatsComparison createFromParcel(Parcel in) {
			byte[] data = in.createByteArray();
			JceInputStream jis = new JceInputStream();
			jis.warp(data);
			MatchDataTeamPlayerStatsComparison r = new MatchDataTeamPlayerStatsComparison();
			r.readFrom(jis);
			return r;
		}

		@Override
		public MatchDataTeamPlayerStatsComparison[] newArray(int size) {
			return new MatchDataTeamPlayerStatsComparison[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Encodes with writeTo into a fresh stream and stores the result as one byte array. The
		// flags are ignored, and any field left null is simply absent from the parcel.
		JceOutputStream jos = new JceOutputStream();
		writeTo(jos);
		out.writeByteArray(jos.toByteArray());
	}
	/**
	 * 最近战绩
	 */
	@Nullable
	public ArrayList<Integer> vRecentWinRecord = null;
	/**
	 * 综合对抗数据
	 */
	@Nullable
	public ArrayList<MatchDataComparisonDetail> vComparisonDetail = null;
	/**
	 * 角色战力，Map-Key值：角色类型，值为选手列表
	 */
	@Nullable
	public Map<Integer, ArrayList<MatchDataPlayerStatsComparison>> mRolePlayerStats = null;

	public MatchDataTeamPlayerStatsComparison() {
	}

	public MatchDataTeamPlayerStatsComparison(ArrayList<Integer> vRecentWinRecord, ArrayList<MatchDataComparisonDetail> vComparisonDetail, Map<Integer, ArrayList<MatchDataPlayerStatsComparison>> mRolePlayerStats) {
		this.vRecentWinRecord = vRecentWinRecord;
		this.vComparisonDetail = vComparisonDetail;
		this.mRolePlayerStats = mRolePlayerStats;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		// Returns null when super.clone threw CloneNotSupportedException, because the catch above
		// swallows it.
		return o;
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(vRecentWinRecord, "vRecentWinRecord");
		_ds.display(vComparisonDetail, "vComparisonDetail");
		_ds.display(mRolePlayerStats, "mRolePlayerStats");
	}

	@Override
	public boolean equals(Object _o) {
		if (this == _o) {
			return true;
		}
		// Requires the exact class, so a subclass instance never equals this one even when its
		// fields match.
		if (null == _o || MatchDataTeamPlayerStatsComparison.class != _o.getClass()) {
			return false;
		}
		MatchDataTeamPlayerStatsComparison _t = (MatchDataTeamPlayerStatsComparison) _o;
		return true
				&& JceUtil.equals(vRecentWinRecord, _t.vRecentWinRecord)
				&& JceUtil.equals(vComparisonDetail, _t.vComparisonDetail)
				&& JceUtil.equals(mRolePlayerStats, _t.mRolePlayerStats)
		;
	}

	@Override
	public int hashCode() {
		// Combines the three per-field hashes in field order, matching the fields that equals
		// compares.
		return Arrays.hashCode(new int[] {
						JceUtil.hashCode(vRecentWinRecord),
						JceUtil.hashCode(vComparisonDetail),
						JceUtil.hashCode(mRolePlayerStats)
		});
	}

	// These templates are static, shared by every instance and built on the first readFrom. Each
	// holds one sample element, or one key and value, so the reader knows which types to decode
	// for the collection.
	public static ArrayList<Integer> recentWinRecordTemplate = null;
	public static ArrayList<MatchDataComparisonDetail> comparisonDetailTemplate = null;
	public static Map<Integer, ArrayList<MatchDataPlayerStatsComparison>> rolePlayerStatsTemplate = null;
	@Override
	public void readFrom(JceInputStream _is) {
		if (null == recentWinRecordTemplate) {
			recentWinRecordTemplate = new ArrayList<Integer>();
			Integer tempElement = 0;
			recentWinRecordTemplate.add(tempElement);
		}
		// Tag 0 is optional. The unchecked cast relies on the template's Integer element.
		vRecentWinRecord = (ArrayList<Integer>) _is.read(recentWinRecordTemplate, 0, false);
		if (null == comparisonDetailTemplate) {
			comparisonDetailTemplate = new ArrayList<MatchDataComparisonDetail>();
			MatchDataComparisonDetail tempElement = new MatchDataComparisonDetail();
			comparisonDetailTemplate.add(tempElement);
		}
		vComparisonDetail = (ArrayList<MatchDataComparisonDetail>) _is.read(comparisonDetailTemplate, 1, false);
		if (null == rolePlayerStatsTemplate) {
			// The map template maps key 0 to a one-element list, which gives the reader both the
			// key type and the element type of the nested list.
			rolePlayerStatsTemplate = new HashMap<Integer, ArrayList<MatchDataPlayerStatsComparison>>();
			Integer tempKey = 0;
			ArrayList<MatchDataPlayerStatsComparison> tempValue = new ArrayList<MatchDataPlayerStatsComparison>();
			MatchDataPlayerStatsComparison tempElement = new MatchDataPlayerStatsComparison();
			tempValue.add(tempElement);
			rolePlayerStatsTemplate.put(tempKey, tempValue);
		}
		mRolePlayerStats = _is.read(rolePlayerStatsTemplate, 2, false);
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// A null field is skipped rather than written, so a reader finds its tag absent. The tags
		// must stay 0, 1 and 2 to match readFrom.
		if (null != vRecentWinRecord) {
			_os.write(vRecentWinRecord, 0);
		}
		if (null != vComparisonDetail) {
			_os.write(vComparisonDetail, 1);
		}
		if (null != mRolePlayerStats) {
			_os.write(mRolePlayerStats, 2);
		}
	}

}
