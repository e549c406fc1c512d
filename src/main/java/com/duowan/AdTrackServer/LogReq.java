/*
 * Record of four strings (source, request URL, cause and type) and an int code, encoded as JCE
 * tags 0 to 4 in field order. readFrom decodes the same tags, and the Parcelable methods carry the
 * JCE bytes as one byte array.
 */
package com.duowan.AdTrackServer;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class LogReq extends JceStruct implements Cloneable, Parcelable {

	public String source = "";// 来源
	public int code = 0;// 错误编号
	public String reqUrl = "";// 请求URL
	public String cause = "";// 错误信息
	public String type = "";// 错误类型

	/**
	 * Each setter gets the field's initializer, leaving four empty strings and code 0.
	 */
	public LogReq() {
		this.setSource(this.source);
		this.setCode(this.code);
		this.setReqUrl(this.reqUrl);
		this.setCause(this.cause);
		this.setType(this.type);
	}

	public LogReq(String source, int code, String reqUrl, String cause,
				  String type) {
		this.setSource(source);
		this.setCode(code);
		this.setReqUrl(reqUrl);
		this.setCause(cause);
		this.setType(type);
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setReqUrl(String reqUrl) {
		this.reqUrl = reqUrl;
	}

	public void setCause(String cause) {
		this.cause = cause;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}

	public void display(StringBuilder sb, int level) {
		JceDisplayer _os = new JceDisplayer(sb, level);
		// The display labels for source and code are "e" and "o", so dumps do not show those field
		// names.
		_os.display(this.source, "e");
		_os.display(this.code, "o");
		_os.display(this.reqUrl, "reqUrl");
		_os.display(this.cause, "cause");
		_os.display(this.type, "type");
	}

	/**
	 * Compares all five fields through JceUtil; an object of a different class, a subclass
	 * included, is never equal.
	 */
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || LogReq.class != o.getClass()) {
			return false;
		}
		LogReq t = (LogReq) o;
		return (JceUtil.equals(this.source, t.source)
				&& JceUtil.equals(this.code, t.code)
				&& JceUtil.equals(this.reqUrl, t.reqUrl)
				&& JceUtil.equals(this.cause, t.cause) && JceUtil.equals(
				this.type, t.type));
	}

	public int hashCode() {
		// Example: two instances with equal fields build equal int arrays, so Arrays.hashCode
		// gives the same value, matching equals.
		return Arrays.hashCode(new int[]{JceUtil.hashCode(this.source), JceUtil.hashCode(this.code),
				JceUtil.hashCode(this.reqUrl), JceUtil.hashCode(this.cause), JceUtil.hashCode(this.type)});
	}

	public void readFrom(JceInputStream _is) {
		this.setSource(_is.readString(0, false));
		// Strings are read with readString by tag, while the int read gets the current code value
		// along with tag 1.
		this.setCode(_is.read(this.code, 1, false));
		this.setReqUrl(_is.readString(2, false));
		this.setCause(_is.readString(3, false));
		this.setType(_is.readString(4, false));
	}

	public void writeTo(JceOutputStream _os) {
		// A null string is skipped, so its tag is absent; the code is written every time.
		if (this.source != null) {
			_os.write(this.source, 0);
		}
		_os.write(this.code, 1);
		if (this.reqUrl != null) {
			_os.write(this.reqUrl, 2);
		}
		if (this.cause != null) {
			_os.write(this.cause, 3);
		}
		if (this.type != null) {
			_os.write(this.type, 4);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		JceOutputStream os = new JceOutputStream();
		this.writeTo(os);
		// writeTo fills a fresh JceOutputStream, and its whole byte array becomes one parcel
		// entry, which createFromParcel reads back.
		dest.writeByteArray(os.toByteArray());
	}

	public static final Creator<LogReq> CREATOR = new Creator<LogReq>() {

		@Override
		public LogReq createFromParcel(Parcel source) {
			byte[] bytes = source.createByteArray();
			JceInputStream is = new JceInputStream();
			is.warp(bytes);
			LogReq data = new LogReq();
			data.readFrom(is);
			return data;
		}

		@Override
		public LogReq[] newArray(int size) {
			return new LogReq[size];
		}

	};
}
