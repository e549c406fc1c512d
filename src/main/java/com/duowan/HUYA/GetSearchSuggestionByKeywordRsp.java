/*
 * Search reply that holds a message and a list of SearchSuggestion entries, which it encodes as
 * JCE tag 0 and tag 1. writeTo omits whichever field is null, and readFrom reads both tags as
 * optional. readFrom decodes the list through a static prototype list, created once and shared by
 * all instances. writeToParcel and CREATOR carry the same encoding inside a Parcel as a single
 * byte array.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class GetSearchSuggestionByKeywordRsp extends JceStruct implements Cloneable, Parcelable {
	public String sMessage;
	public ArrayList<SearchSuggestion> vSuggestion;

	/**
	 * The list starts as null, so a default reply encodes only its empty message at tag 0.
	 */
	public GetSearchSuggestionByKeywordRsp() {
		this.setSMessage("");
		this.setVSuggestion(null);
	}
	public GetSearchSuggestionByKeywordRsp(String sMessage, ArrayList<SearchSuggestion> vSuggestion) {
		this.setSMessage(sMessage);
		this.setVSuggestion(vSuggestion);
	}
	public String getSMessage() {
		return sMessage;
	}
	public void setSMessage(String sMessage) {
		this.sMessage = sMessage;
	}
	public ArrayList<SearchSuggestion> getVSuggestion() {
		return vSuggestion;
	}
	public void setVSuggestion(ArrayList<SearchSuggestion> vSuggestion) {
		this.vSuggestion = vSuggestion;
	}
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (null == o || getClass() != o.getClass()) {
			return false;
		}
		GetSearchSuggestionByKeywordRsp t = (GetSearchSuggestionByKeywordRsp) o;
		return (JceUtil.equals(sMessage, t.sMessage))
				&& (JceUtil.equals(vSuggestion, t.vSuggestion));
	}
	public int hashCode() {
		// Hashes the same two fields that equals compares.
		return Arrays.hashCode(new int[]{JceUtil.hashCode(sMessage), JceUtil.hashCode(vSuggestion)});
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
	 * A null list is not written at all, while an empty list is written. This lets a reader tell
	 * "no list sent" apart from "no suggestions".
	 */
	public void writeTo(JceOutputStream _os) {
		if (null != sMessage) {
			_os.write(sMessage, 0);
		}
		if (null != vSuggestion) {
			_os.write(vSuggestion, 1);
		}
	}
	/**
	 * Prototype list holding one empty SearchSuggestion. Its element tells the reader what type to
	 * decode for each entry under tag 1.
	 */
	static ArrayList<SearchSuggestion> cache_vSuggestion;
	public void readFrom(JceInputStream _is) {
		this.setSMessage(_is.readString(0, false));
		if (null == cache_vSuggestion) {
			cache_vSuggestion = new ArrayList<SearchSuggestion>();
			SearchSuggestion tmp0 = new SearchSuggestion();
			cache_vSuggestion.add(tmp0);
		}
		// Tag 1 is optional, and the decoded list replaces any list the reply held before.
		this.setVSuggestion((ArrayList<SearchSuggestion>) _is.read(cache_vSuggestion, 1, false));
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(sMessage, "sMessage");
		_ds.display(vSuggestion, "vSuggestion");
	}
	public static final Parcelable.Creator<GetSearchSuggestionByKeywordRsp> CREATOR = new Parcelable.Creator<GetSearchSuggestionByKeywordRsp>() {
		// Must mirror writeToParcel by reading exactly one byte array before decoding it with
		// readFrom.
		public GetSearchSuggestionByKeywordRsp createFromParcel(Parcel _is) {
			byte[] bytes = _is.createByteArray();
			JceInputStream js = new JceInputStream();
			js.warp(bytes);
			GetSearchSuggestionByKeywordRsp o = new GetSearchSuggestionByKeywordRsp();
			o.readFrom(js);
			return o;
		}
		public GetSearchSuggestionByKeywordRsp[] newArray(int _len) {
			return new GetSearchSuggestionByKeywordRsp[_len];
		}
	};
	public int describeContents() {
		return 0;
	}
	public void writeToParcel(Parcel _os, int flags) {
		JceOutputStream js = new JceOutputStream();
		this.writeTo(js);
		byte[] b = js.toByteArray();
		_os.writeByteArray(b);
	}
	public String className() {
		return "HUYA.GetSearchSuggestionByKeywordRsp";
	}
	public String fullClassName() {
		return "com.duowan.HUYA.GetSearchSuggestionByKeywordRsp";
	}
}
