/*
 * Wraps one optional list of stats items and encodes it under JCE tag 0. readFrom decodes the list
 * using a shared static template, and the Parcelable members carry the same JCE encoding as a
 * single byte array.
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

/**
 * 赛事实时数据
 *
 */
@SuppressWarnings({"unchecked", "serial"})
public class MatchRealtimeStats extends JceStruct implements Cloneable, Parcelable {

	// Decodes the byte array stored by writeToParcel into a new instance through readFrom.
	public static final Parcelable.Creator<MatchRealtimeStats> CREATOR = new Parcelable.Creator<MatchRealtimeStats>() {
		@Override
		public MatchRealtimeStats createFromParcel(Parcel in) {
			byte[] data = in.createByteArray();
			JceInputStream jis = new JceInputStream();
			jis.warp(data);
			MatchRealtimeStats r = new MatchRealtimeStats();
			r.readFrom(jis);
			return r;
		}

		@Override
		public MatchRealtimeStats[] newArray(int size) {
			return new MatchRealtimeStats[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Serialises through writeTo and stores the bytes as one array, ignoring the flags.
		JceOutputStream jos = new JceOutputStream();
		writeTo(jos);
		out.writeByteArray(jos.toByteArray());
	}
	/**
	 * 数据项
	 */
	@Nullable
	public ArrayList<MatchWikiStatsItem> vItem = null;

	public MatchRealtimeStats() {
	}

	public MatchRealtimeStats(ArrayList<MatchWikiStatsItem> vItem) {
		this.vItem = vItem;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(vItem, "vItem");
	}

	@Override
	public boolean equals(Object _o) {
		if (this == _o) {
			return true;
		}
		// Only an instance of exactly this class can be equal.
		if (null == _o || MatchRealtimeStats.class != _o.getClass()) {
			return false;
		}
		MatchRealtimeStats _t = (MatchRealtimeStats) _o;
		return true
				&& JceUtil.equals(vItem, _t.vItem)
		;
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(new int[] {
						JceUtil.hashCode(vItem)
		});
	}

	// Built once on the first readFrom and shared by all instances. Its single element only tells
	// the reader the element type of the list.
	public static ArrayList<MatchWikiStatsItem> itemTemplate = null;
	@Override
	public void readFrom(JceInputStream _is) {
		if (null == itemTemplate) {
			itemTemplate = new ArrayList<MatchWikiStatsItem>();
			MatchWikiStatsItem tempElement = new MatchWikiStatsItem();
			itemTemplate.add(tempElement);
		}
		// The cast is unchecked and relies on the template's element type.
		vItem = (ArrayList<MatchWikiStatsItem>) _is.read(itemTemplate, 0, false);
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// A null list is left out entirely, whereas an empty list is still written under tag 0.
		if (null != vItem) {
			_os.write(vItem, 0);
		}
	}

}
