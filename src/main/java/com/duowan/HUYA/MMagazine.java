/*
 * Holds a magazine title and its content as two strings and converts them to and from the Jce
 * tagged format. writeTo emits the title under tag 0 and the content under tag 1, readFrom reads
 * them back from the same tags, and display prints both fields by name.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/*
 * 杂志数据
 */
public final class MMagazine extends JceStruct implements Cloneable {
	/*
	 * 杂志标题
	 */
	public String sTitle = "";

	/*
	 * 杂志内容
	 */
	public String sValue = "";

	public MMagazine() {
	}

	public MMagazine(String sTitle, String sValue) {
		this.sTitle = sTitle;
		this.sValue = sValue;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;

		if (o == null || getClass() != o.getClass())
			return false;

		MMagazine t = (MMagazine) o;

		// Both the exact runtime class and both strings must match, so an instance of any other
		// class is never equal even if its fields are the same.
		return (JceUtil.equals(sTitle, t.sTitle) && JceUtil.equals(sValue, t.sValue));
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
	 * A null string is left out of the stream entirely, so a reader finds no value under that tag.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		if (null != sTitle) {
			_os.write(sTitle, 0);
		}
		if (null != sValue) {
			_os.write(sValue, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Tags 0 and 1 must match those used in writeTo, or the title and content would land in
		// each other's field.
		this.sTitle = _is.readString(0, false);
		this.sValue = _is.readString(1, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.sTitle, "sTitle");
		_ds.display(this.sValue, "sValue");
	}

	public String className() {
		return "HUYA.MMagazine";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.MMagazine";
	}

}
