/*
 * Carries one splash-screen entry: a link, an image, a title, a skip flag, a display time, and an
 * end time and a begin time. It converts the entry to and from the Jce tagged format. writeTo and
 * readFrom walk the same seven fields in the same order under tags 0 to 6, so the two methods must
 * be changed together. equals compares all seven fields, and display prints each one under its
 * field name.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/*
 * 闪屏数据
 */
public final class MSplash extends JceStruct implements Cloneable {
	/*
	 * 跳转地址
	 */
	public String sUrl = "";

	/*
	 * 图片地址
	 */
	public String sImage = "";

	/*
	 * 闪屏标题
	 */
	public String sTitle = "";

	/*
	 * 是否可跳过
	 */
	public int iIsSkip = 0;

	/*
	 * 展示时长
	 */
	public int iKeepTime = 0;

	/*
	 * 结束时间
	 */
	public long lEndDate = 0L;

	/*
	 * 开始时间
	 */
	public long lBeginDate = 0L;

	public MSplash() {
	}

	public MSplash(String sUrl, String sImage, String sTitle, int iIsSkip, int iKeepTime, long lEndDate,
			long lBeginDate) {
		this.sUrl = sUrl;
		this.sImage = sImage;
		this.sTitle = sTitle;
		this.iIsSkip = iIsSkip;
		this.iKeepTime = iKeepTime;
		this.lEndDate = lEndDate;
		this.lBeginDate = lBeginDate;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;

		if (o == null || getClass() != o.getClass())
			return false;

		MSplash t = (MSplash) o;

		// Equality spans all seven fields, so two splashes that differ only in begin time are
		// unequal.
		return (JceUtil.equals(sUrl, t.sUrl) && JceUtil.equals(sImage, t.sImage) && JceUtil.equals(sTitle, t.sTitle)
				&& JceUtil.equals(iIsSkip, t.iIsSkip) && JceUtil.equals(iKeepTime, t.iKeepTime)
				&& JceUtil.equals(lEndDate, t.lEndDate) && JceUtil.equals(lBeginDate, t.lBeginDate));
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");

		} catch (Exception e) {
			e.printStackTrace();
		}

		return 0;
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

	/**
	 * Only the three strings are checked for null and may be skipped; the four numeric fields are
	 * always written, even when they hold 0.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		if (null != sUrl) {
			_os.write(sUrl, 0);
		}
		if (null != sImage) {
			_os.write(sImage, 1);
		}
		if (null != sTitle) {
			_os.write(sTitle, 2);
		}
		_os.write(iIsSkip, 3);
		_os.write(iKeepTime, 4);
		// The end time comes before the begin time here and in readFrom, at tags 5 and 6. Swapping
		// the order on one side alone would exchange the two times after a round trip.
		_os.write(lEndDate, 5);
		_os.write(lBeginDate, 6);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.sUrl = _is.readString(0, false);
		this.sImage = _is.readString(1, false);
		this.sTitle = _is.readString(2, false);
		// Each numeric read passes the field's current value as its first argument; on a freshly
		// constructed instance that value is 0 or 0L.
		this.iIsSkip = _is.read(iIsSkip, 3, false);
		this.iKeepTime = _is.read(iKeepTime, 4, false);
		this.lEndDate = _is.read(lEndDate, 5, false);
		this.lBeginDate = _is.read(lBeginDate, 6, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.sUrl, "sUrl");
		_ds.display(this.sImage, "sImage");
		_ds.display(this.sTitle, "sTitle");
		_ds.display(this.iIsSkip, "iIsSkip");
		_ds.display(this.iKeepTime, "iKeepTime");
		_ds.display(this.lEndDate, "lEndDate");
		_ds.display(this.lBeginDate, "lBeginDate");
	}

	public String className() {
		return "HUYA.MSplash";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.MSplash";
	}

}
