/*
 * Request that names a presenter by id together with the caller's UserId, encoded as the UserId at
 * JCE tag 0 and the id at tag 1. writeTo and readFrom must agree on these tag numbers.
 * writeToParcel and CREATOR wrap that encoding in a single byte array so the request can travel in
 * an Android Parcel. readFrom decodes tag 0 through a static UserId prototype that all instances
 * share and that is created on first use.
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

/**
 * 主播直播预告请求
 */
public class GetPresenterLiveScheduleInfoReq extends JceStruct implements Cloneable, Parcelable {
	public UserId tId;
	public long lPresenterId;

	/**
	 * tId starts as null, so a default request encodes only lPresenterId at tag 1.
	 */
	public GetPresenterLiveScheduleInfoReq() {
		this.setTId(null);
		this.setLPresenterId(0);
	}
	public GetPresenterLiveScheduleInfoReq(UserId tId, long lPresenterId) {
		this.setTId(tId);
		this.setLPresenterId(lPresenterId);
	}
	public UserId getTId() {
		return tId;
	}
	public void setTId(UserId tId) {
		this.tId = tId;
	}
	public long getLPresenterId() {
		return lPresenterId;
	}
	public void setLPresenterId(long lPresenterId) {
		this.lPresenterId = lPresenterId;
	}
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (null == o || getClass() != o.getClass()) {
			return false;
		}
		GetPresenterLiveScheduleInfoReq t = (GetPresenterLiveScheduleInfoReq) o;
		return (JceUtil.equals(tId, t.tId))
				&& (JceUtil.equals(lPresenterId, t.lPresenterId));
	}
	public int hashCode() {
		// Combines the hashes of the two fields that equals compares.
		return Arrays.hashCode(new int[]{JceUtil.hashCode(tId), JceUtil.hashCode(lPresenterId)});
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
	 * A null tId is skipped, while lPresenterId is written even when it is 0. For example, a
	 * default request yields tag 1 with value 0 and nothing else.
	 */
	public void writeTo(JceOutputStream _os) {
		if (null != tId) {
			_os.write(tId, 0);
		}
		_os.write(lPresenterId, 1);
	}
	/**
	 * Template object that tells the reader which struct type to build for tag 0.
	 */
	static UserId cache_tId;
	public void readFrom(JceInputStream _is) {
		if (null == cache_tId) {
			cache_tId = new UserId();
		}
		this.setTId((UserId) _is.read(cache_tId, 0, false));
		// Passing the current lPresenterId as the default keeps that value when tag 1 is missing
		// from the input.
		this.setLPresenterId(_is.read(lPresenterId, 1, false));
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(tId, "tId");
		_ds.display(lPresenterId, "lPresenterId");
	}
	public static final Parcelable.Creator<GetPresenterLiveScheduleInfoReq> CREATOR = new Parcelable.Creator<GetPresenterLiveScheduleInfoReq>() {
		// Reads back the one byte array that writeToParcel stored and decodes it into a new
		// request.
		public GetPresenterLiveScheduleInfoReq createFromParcel(Parcel _is) {
			byte[] bytes = _is.createByteArray();
			JceInputStream js = new JceInputStream();
			js.warp(bytes);
			GetPresenterLiveScheduleInfoReq o = new GetPresenterLiveScheduleInfoReq();
			o.readFrom(js);
			return o;
		}
		public GetPresenterLiveScheduleInfoReq[] newArray(int _len) {
			return new GetPresenterLiveScheduleInfoReq[_len];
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
		return "HUYA.GetPresenterLiveScheduleInfoReq";
	}
	public String fullClassName() {
		return "com.duowan.HUYA.GetPresenterLiveScheduleInfoReq";
	}
}
