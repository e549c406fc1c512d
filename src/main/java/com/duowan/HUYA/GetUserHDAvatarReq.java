/*
 * Request that pairs a UserId with a uid, encoded as JCE tags 0 and 1. Unlike the other structs
 * here, it assigns its fields directly, has no getters or setters, and is not Parcelable. readFrom
 * decodes tag 0 through a static UserId prototype that is created on first use.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetUserHDAvatarReq extends JceStruct implements Cloneable {
	public UserId tId;
	public long lUid;

	public GetUserHDAvatarReq() {
		this.tId = null;
		this.lUid = 0L;
	}
	public GetUserHDAvatarReq(UserId tId, long lUid) {
		this.tId = tId;
		this.lUid = lUid;
	}
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (null == o || getClass() != o.getClass()) {
			return false;
		}
		GetUserHDAvatarReq t = (GetUserHDAvatarReq) o;
		return (JceUtil.equals(tId, t.tId))
				&& (JceUtil.equals(lUid, t.lUid));
	}
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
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
	 * A null tId is skipped, while lUid is always written, even when it is 0.
	 */
	public void writeTo(JceOutputStream _os) {
		if (null != tId) {
			_os.write(tId, 0);
		}
		_os.write(lUid, 1);
	}
	/**
	 * Template that tells the reader which struct type to build for tag 0. It is shared by all
	 * instances.
	 */
	static UserId cache_tId;
	public void readFrom(JceInputStream _is) {
		if (null == cache_tId) {
			cache_tId = new UserId();
		}
		this.tId = ((UserId) _is.read(cache_tId, 0, false));
		// The current lUid serves as the default, so a missing tag 1 keeps the value that was
		// already set.
		this.lUid = _is.read(lUid, 1, false);
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(tId, "tId");
		_ds.display(lUid, "lUid");
	}
	public String className() {
		return "HUYA.GetUserHDAvatarReq";
	}
	public String fullClassName() {
		return "com.duowan.HUYA.GetUserHDAvatarReq";
	}
}
