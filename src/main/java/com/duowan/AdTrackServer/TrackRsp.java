/*
 * Result record with an int code and a message string, JCE-encoded with the code at tag 0 and the
 * message at tag 1, and sent through Parcels as those JCE bytes.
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

public class TrackRsp extends JceStruct implements Cloneable, Parcelable {

	public int code = 0;// 结果
	public String message = "";

	public TrackRsp() {
		// The literal 0 matches the code initializer; the message keeps its empty string.
		this.setCode(0);
		this.setMessage(this.message);
	}

	public TrackRsp(int code, String message) {
		this.setCode(code);
		this.setMessage(message);
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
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
		_os.display(this.code, "code");
		_os.display(this.message, "message");
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || TrackRsp.class != o.getClass()) {
			return false;
		}
		TrackRsp t = (TrackRsp) o;
		// The exact-class check above keeps subclasses unequal; the code is compared first, then
		// the message.
		return (JceUtil.equals(this.code, t.code) && JceUtil.equals(
				this.message, t.message));
	}

	public int hashCode() {
		return Arrays.hashCode(new int[]{JceUtil.hashCode(this.code), JceUtil.hashCode(this.message)});
	}

	public void readFrom(JceInputStream _is) {
		// Reads tag 0 and then tag 1, the same order writeTo uses.
		this.setCode(_is.read(this.code, 0, false));
		this.setMessage(_is.readString(1, false));
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.code, 0);
		// A null message is skipped, so only tag 0 is written; the code is always present.
		if (this.message != null) {
			_os.write(this.message, 1);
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
		dest.writeByteArray(os.toByteArray());
	}

	public static final Creator<TrackRsp> CREATOR = new Creator<TrackRsp>() {

		@Override
		public TrackRsp createFromParcel(Parcel source) {
			// Expects exactly the one byte array written by writeToParcel; it is wrapped with warp
			// and decoded into a default instance.
			byte[] bytes = source.createByteArray();
			JceInputStream is = new JceInputStream();
			is.warp(bytes);
			TrackRsp data = new TrackRsp();
			data.readFrom(is);
			return data;
		}

		@Override
		public TrackRsp[] newArray(int size) {
			return new TrackRsp[size];
		}

	};
}
