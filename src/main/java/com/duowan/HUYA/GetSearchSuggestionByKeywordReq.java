/*
 * Search request that pairs the caller's UserId with a keyword, encoded as JCE tag 0 and tag 1.
 * writeTo skips whichever field is null, and readFrom treats both tags as optional. The Parcelable
 * methods carry the complete encoding as one byte array. The UserId for tag 0 is decoded through a
 * static prototype that is shared by all instances and created on first use.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetSearchSuggestionByKeywordReq extends JceStruct implements Cloneable, Parcelable {
	public UserId tId;
	public String sKeyword;

	/**
	 * With the defaults, tId is null and sKeyword is "", so writeTo emits only tag 1, carrying an
	 * empty string.
	 */
	public GetSearchSuggestionByKeywordReq() {
		this.setTId(null);
		this.setSKeyword("");
	}
	public GetSearchSuggestionByKeywordReq(UserId tId, String sKeyword) {
		this.setTId(tId);
		this.setSKeyword(sKeyword);
	}
	public UserId getTId() {
		return tId;
	}
	public void setTId(UserId tId) {
		this.tId = tId;
	}
	public String getSKeyword() {
		return sKeyword;
	}
	public void setSKeyword(String sKeyword) {
		this.sKeyword = sKeyword;
	}
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (null == o || getClass() != o.getClass()) {
			return false;
		}
		GetSearchSuggestionByKeywordReq t = (GetSearchSuggestionByKeywordReq) o;
		return (JceUtil.equals(tId, t.tId))
				&& (JceUtil.equals(sKeyword, t.sKeyword));
	}
	public int hashCode() {
		// Combines the hashes of the two fields that equals compares.
		return Arrays.hashCode(new int[]{JceUtil.hashCode(tId), JceUtil.hashCode(sKeyword)});
	}
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}
	/**
	 * Both fields are optional on the wire. A request whose tId and sKeyword are both null
	 * produces an empty encoding.
	 */
	public void writeTo(JceOutputStream _os) {
		if (null != tId) {
			_os.write(tId, 0);
		}
		if (null != sKeyword) {
			_os.write(sKeyword, 1);
		}
	}
	/**
	 * Template that tells the reader which struct type to build for tag 0.
	 */
	static UserId cache_tId;
	public void readFrom(JceInputStream _is) {
		if (null == cache_tId) {
			cache_tId = new UserId();
		}
		this.setTId((UserId) _is.read(cache_tId, 0, false));
		this.setSKeyword(_is.readString(1, false));
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(tId, "tId");
		_ds.display(sKeyword, "sKeyword");
	}
	public static final Parcelable.Creator<GetSearchSuggestionByKeywordReq> CREATOR = new Parcelable.Creator<GetSearchSuggestionByKeywordReq>() {
		// The parcel must hold the single byte array written by writeToParcel. That array is
		// decoded into a fresh request.
		public GetSearchSuggestionByKeywordReq createFromParcel(Parcel _is) {
			byte[] bytes = _is.createByteArray();
			JceInputStream js = new JceInputStream();
			js.warp(bytes);
			GetSearchSuggestionByKeywordReq o = new GetSearchSuggestionByKeywordReq();
			o.readFrom(js);
			return o;
		}
		public GetSearchSuggestionByKeywordReq[] newArray(int _len) {
			return new GetSearchSuggestionByKeywordReq[_len];
		}
	};
	public int describeContents() {
		return 0;
	}
	/**
	 * flags is unused, and the JCE bytes from writeTo are stored as one array.
	 */
	public void writeToParcel(Parcel _os, int flags) {
		JceOutputStream js = new JceOutputStream();
		this.writeTo(js);
		byte[] b = js.toByteArray();
		_os.writeByteArray(b);
	}
	public String className() {
		return "HUYA.GetSearchSuggestionByKeywordReq";
	}
	public String fullClassName() {
		return "com.duowan.HUYA.GetSearchSuggestionByKeywordReq";
	}
}
