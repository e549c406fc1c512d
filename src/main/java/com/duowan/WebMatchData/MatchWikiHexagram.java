/*
 * Holds one hexagon-chart dimension: a key and a description as strings, and a value and a rank as
 * ints, under JCE tags 0 to 3. writeTo and readFrom share that tag order. The strings are written
 * only when they are non-null, while both ints are always written. The Parcelable members send the
 * JCE bytes as one byte array.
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

import java.util.Arrays;

/**
 * 六边形战力
 *
 */
@SuppressWarnings({"unchecked", "serial"})
public class MatchWikiHexagram extends JceStruct implements Cloneable, Parcelable {

	// Decodes the byte array written by writeToParcel into a fresh instance through readFrom.
	public static final Parcelable.Creator<MatchWikiHexagram> CREATOR = new Parcelable.Creator<MatchWikiHexagram>() {
		@Override
		public MatchWikiHexagram createFromParcel(Parcel in) {
			byte[] data = in.createByteArray();
			JceInputStream jis = new JceInputStream();
			jis.warp(data);
			MatchWikiHexagram r = new MatchWikiHexagram();
			r.readFrom(jis);
			return r;
		}

		@Override
		public MatchWikiHexagram[] newArray(int size) {
			return new MatchWikiHexagram[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Stores the JCE encoding from writeTo as one byte array, and the flags play no part.
		JceOutputStream jos = new JceOutputStream();
		writeTo(jos);
		out.writeByteArray(jos.toByteArray());
	}
	/**
	 * 数据KEY
	 */
	@Nullable
	public String sDimKey = "";
	/**
	 * 数据描述
	 */
	@Nullable
	public String sDimDesc = "";
	/**
	 * 数据值
	 */
	public int iItemValue = 0;
	/**
	 * 排名
	 */
	public int iRank = 0;

	public MatchWikiHexagram() {
	}

	// Keeps the arguments as given, so the strings may be null and will then be skipped by
	// writeTo.
	public MatchWikiHexagram(String sDimKey, String sDimDesc, int iItemValue, int iRank) {
		this.sDimKey = sDimKey;
		this.sDimDesc = sDimDesc;
		this.iItemValue = iItemValue;
		this.iRank = iRank;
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
		_ds.display(sDimKey, "sDimKey");
		_ds.display(sDimDesc, "sDimDesc");
		_ds.display(iItemValue, "iItemValue");
		_ds.display(iRank, "iRank");
	}

	@Override
	public boolean equals(Object _o) {
		if (this == _o) {
			return true;
		}
		// Requires the exact class, so a subclass is never equal.
		if (null == _o || MatchWikiHexagram.class != _o.getClass()) {
			return false;
		}
		MatchWikiHexagram _t = (MatchWikiHexagram) _o;
		return true
				&& JceUtil.equals(sDimKey, _t.sDimKey)
				&& JceUtil.equals(sDimDesc, _t.sDimDesc)
				&& JceUtil.equals(iItemValue, _t.iItemValue)
				&& JceUtil.equals(iRank, _t.iRank)
		;
	}

	@Override
	public int hashCode() {
		// Mixes the four field hashes in declaration order, the same fields that equals compares.
		return Arrays.hashCode(new int[] {
						JceUtil.hashCode(sDimKey),
						JceUtil.hashCode(sDimDesc),
						JceUtil.hashCode(iItemValue),
						JceUtil.hashCode(iRank)
		});
	}

	@Override
	public void readFrom(JceInputStream _is) {
		sDimKey = _is.readString(0, false);
		sDimDesc = _is.readString(1, false);
		// The int reads take the field's current value as their default argument. On a fresh
		// instance from CREATOR, that value is 0.
		iItemValue = _is.read(iItemValue, 2, false);
		iRank = _is.read(iRank, 3, false);
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		if (null != sDimKey) {
			_os.write(sDimKey, 0);
		}
		if (null != sDimDesc) {
			_os.write(sDimDesc, 1);
		}
		// The ints are written unconditionally, so a 0 value still appears on the wire, unlike a
		// null string.
		_os.write(iItemValue, 2);
		_os.write(iRank, 3);
	}

}
