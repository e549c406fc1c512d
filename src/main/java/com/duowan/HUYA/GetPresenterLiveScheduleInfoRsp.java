/*
 * Reply that carries a message, a schedule text, a description and a modification time, and
 * encodes them as JCE tags 0 to 3 in that order. writeTo and readFrom must keep the same tag for
 * each field, or the values land in the wrong fields. display prints every field with its name for
 * debug output. Unlike the request class, this one is final and cannot be written to a Parcel.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 主播直播预告回包
 */
public final class GetPresenterLiveScheduleInfoRsp extends JceStruct implements Cloneable {

	public String sMessage;
	public String sSchedule;
	public String sDescription;
	public long lModifyTime;

	/**
	 * The strings start as "" rather than null, so a fresh reply still writes all four tags.
	 */
	public GetPresenterLiveScheduleInfoRsp() {
		this.setSMessage("");
		this.setSSchedule("");
		this.setSDescription("");
		this.setLModifyTime(0L);
	}

	public GetPresenterLiveScheduleInfoRsp(String sMessage, String sSchedule, String sDescription, long lModifyTime) {
		this.setSMessage(sMessage);
		this.setSSchedule(sSchedule);
		this.setSDescription(sDescription);
		this.setLModifyTime(lModifyTime);
	}

	public String getSMessage() {
		return sMessage;
	}

	public void setSMessage(String sMessage) {
		this.sMessage = sMessage;
	}

	public String getSSchedule() {
		return sSchedule;
	}

	public void setSSchedule(String sSchedule) {
		this.sSchedule = sSchedule;
	}

	public String getSDescription() {
		return sDescription;
	}

	public void setSDescription(String sDescription) {
		this.sDescription = sDescription;
	}

	public long getLModifyTime() {
		return lModifyTime;
	}

	public void setLModifyTime(long lModifyTime) {
		this.lModifyTime = lModifyTime;
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Equality covers all four fields, with the strings compared through JceUtil.
	 */
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (null == o || getClass() != o.getClass()) {
			return false;
		}
		GetPresenterLiveScheduleInfoRsp t = (GetPresenterLiveScheduleInfoRsp) o;
		return (JceUtil.equals(sMessage, t.sMessage))
				&& (JceUtil.equals(sSchedule, t.sSchedule))
				&& (JceUtil.equals(sDescription, t.sDescription))
				&& (JceUtil.equals(lModifyTime, t.lModifyTime));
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
	 * Only null strings are omitted. If sDescription is set to null and the others are left at
	 * their defaults, tags 0, 1 and 3 are written. lModifyTime is always written.
	 */
	public void writeTo(JceOutputStream _os) {
		if (null != sMessage) {
			_os.write(sMessage, 0);
		}
		if (null != sSchedule) {
			_os.write(sSchedule, 1);
		}
		if (null != sDescription) {
			_os.write(sDescription, 2);
		}
		_os.write(lModifyTime, 3);
	}

	/**
	 * Each string is read as optional. The time takes its current value as the default, so a
	 * missing tag 3 leaves it unchanged.
	 */
	public void readFrom(JceInputStream _is) {
		this.setSMessage(_is.readString(0, false));
		this.setSSchedule(_is.readString(1, false));
		this.setSDescription(_is.readString(2, false));
		this.setLModifyTime(_is.read(lModifyTime, 3, false));
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(sMessage, "sMessage");
		_ds.display(sSchedule, "sSchedule");
		_ds.display(sDescription, "sDescription");
		_ds.display(lModifyTime, "lModifyTime");
	}

	public String className() {
		return "HUYA.GetPresenterLiveScheduleInfoRsp";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.GetPresenterLiveScheduleInfoRsp";
	}
}
