/*
 * Carries one data item as five strings, namely key, description, value, original value and hex
 * colour, and encodes them under JCE tags 0 through 4. readFrom and writeTo use the same tag
 * order, and writeTo leaves out null strings. The Parcelable members send the JCE bytes as one
 * byte array, so a Parcel round trip goes through the same encoding. equals and hashCode compare
 * all five strings.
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
 * 赛事实时数据项
 *
 */
@SuppressWarnings({"unchecked", "serial"})
public class MatchRealtimeDataItem extends JceStruct implements Cloneable, Parcelable {

	// Rebuilds the item by decoding the byte array stored by writeToParcel through readFrom.
	public static final Parcelable.Creator<MatchRealtimeDataItem> CREATOR = new Parcelable.Creator<MatchRealtimeDataItem>() {
		@Override
		public MatchRealtimeDataItem createFromParcel(Parcel in) {
			byte[] data = in.createByteArray();
			JceInputStream jis = new JceInputStream();
			jis.warp(data);
			MatchRealtimeDataItem r = new MatchRealtimeDataItem();
			r.readFrom(jis);
			return r;
		}

		@Override
		public MatchRealtimeDataItem[] newArray(int size) {
			return new MatchRealtimeDataItem[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The flags are unused, and the parcel holds only the JCE encoding.
		JceOutputStream jos = new JceOutputStream();
		writeTo(jos);
		out.writeByteArray(jos.toByteArray());
	}
	/**
	 * 字段KEY
	 */
	@Nullable
	public String sDimKey = "";
	/**
	 * 字段描述
	 */
	@Nullable
	public String sDimDesc = "";
	/**
	 * 字段值
	 */
	@Nullable
	public String sDimValue = "";
	/**
	 * 原始字段值
	 */
	@Nullable
	public String sDimValueOrigin = "";
	/**
	 * 16进制颜色码
	 */
	@Nullable
	public String sDimColorHex = "";

	public MatchRealtimeDataItem() {
	}

	// Stores the given references as they are. Null arguments are accepted and are later skipped
	// by writeTo.
	public MatchRealtimeDataItem(String sDimKey, String sDimDesc, String sDimValue, String sDimValueOrigin, String sDimColorHex) {
		this.sDimKey = sDimKey;
		this.sDimDesc = sDimDesc;
		this.sDimValue = sDimValue;
		this.sDimValueOrigin = sDimValueOrigin;
		this.sDimColorHex = sDimColorHex;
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
		_ds.display(sDimValue, "sDimValue");
		_ds.display(sDimValueOrigin, "sDimValueOrigin");
		_ds.display(sDimColorHex, "sDimColorHex");
	}

	@Override
	public boolean equals(Object _o) {
		if (this == _o) {
			return true;
		}
		// Requires the exact class, so subclasses never compare equal.
		if (null == _o || MatchRealtimeDataItem.class != _o.getClass()) {
			return false;
		}
		MatchRealtimeDataItem _t = (MatchRealtimeDataItem) _o;
		return true
				&& JceUtil.equals(sDimKey, _t.sDimKey)
				&& JceUtil.equals(sDimDesc, _t.sDimDesc)
				&& JceUtil.equals(sDimValue, _t.sDimValue)
				&& JceUtil.equals(sDimValueOrigin, _t.sDimValueOrigin)
				&& JceUtil.equals(sDimColorHex, _t.sDimColorHex)
		;
	}

	@Override
	public int hashCode() {
		// Combines the five field hashes, order-sensitively, in the same order in which equals
		// checks the fields.
		return Arrays.hashCode(new int[] {
						JceUtil.hashCode(sDimKey),
						JceUtil.hashCode(sDimDesc),
						JceUtil.hashCode(sDimValue),
						JceUtil.hashCode(sDimValueOrigin),
						JceUtil.hashCode(sDimColorHex)
		});
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Each string is optional, since the required flag is false. The tag numbers are the wire
		// contract with writeTo and with any other encoder of this struct.
		sDimKey = _is.readString(0, false);
		sDimDesc = _is.readString(1, false);
		sDimValue = _is.readString(2, false);
		sDimValueOrigin = _is.readString(3, false);
		sDimColorHex = _is.readString(4, false);
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// A null string writes nothing and so looks on the wire like an absent field, while an
		// empty string is still written under its tag.
		if (null != sDimKey) {
			_os.write(sDimKey, 0);
		}
		if (null != sDimDesc) {
			_os.write(sDimDesc, 1);
		}
		if (null != sDimValue) {
			_os.write(sDimValue, 2);
		}
		if (null != sDimValueOrigin) {
			_os.write(sDimValueOrigin, 3);
		}
		if (null != sDimColorHex) {
			_os.write(sDimColorHex, 4);
		}
	}

}
