/*
 * Pairs a TrackReq with two ints, event and flag, and moves them through the JCE tagged format at
 * tags 0, 1 and 2; Parcel transport reuses that form as a single byte array. Each field's tag in
 * readFrom must match the one used in writeTo.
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

// 转化
public class ConversionReq extends JceStruct implements Cloneable, Parcelable {

	/**
	 * Static, lazily created TrackReq shared by all instances; it is passed as the tag-0 argument
	 * of each read, and the result is cast back to TrackReq.
	 */
	public static TrackReq trackCache;
	public TrackReq track = null;

	public int event = 0;// 事件
	public int flag = 0;

	/**
	 * The setters receive the initializer values, so a default instance has a null track and zeros
	 * for event and flag.
	 */
	public ConversionReq() {
		this.setTrack(this.track);
		this.setEvent(this.event);
		this.setFlag(this.flag);
	}

	public ConversionReq(TrackReq track, int event, int flag) {
		this.setTrack(track);
		this.setEvent(event);
		this.setFlag(flag);
	}

	public void setTrack(TrackReq track) {
		this.track = track;
	}

	public void setEvent(int event) {
		this.event = event;
	}

	public void setFlag(int flag) {
		this.flag = flag;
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
		_os.display(this.track, "track");
		_os.display(this.event, "event");
		// The display label for flag is "f", not the field name.
		_os.display(this.flag, "f");
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || ConversionReq.class != o.getClass()) {
			return false;
		}
		ConversionReq t = (ConversionReq) o;
		return (JceUtil.equals(this.track, t.track)
				&& JceUtil.equals(this.event, t.event) && JceUtil.equals(
				this.flag, t.flag));
	}

	public int hashCode() {
		return Arrays.hashCode(new int[]{JceUtil.hashCode(this.track), JceUtil.hashCode(this.event),
				JceUtil.hashCode(this.flag)});
	}

	public void readFrom(JceInputStream _is) {
		if (ConversionReq.trackCache == null) {
			ConversionReq.trackCache = new TrackReq();
		}
		this.setTrack((TrackReq) _is.read(ConversionReq.trackCache, 0, false));
		// The current field value goes in with the tag; for a freshly built instance that value is
		// 0.
		this.setEvent(_is.read(this.event, 1, false));
		this.setFlag(_is.read(this.flag, 2, false));
	}

	public void writeTo(JceOutputStream _os) {
		if (this.track != null) {
			_os.write(this.track, 0);
		}
		// The ints are always written, unlike track, which is skipped when null.
		_os.write(this.event, 1);
		_os.write(this.flag, 2);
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

	public static final Creator<ConversionReq> CREATOR = new Creator<ConversionReq>() {

		@Override
		public ConversionReq createFromParcel(Parcel source) {
			byte[] bytes = source.createByteArray();
			JceInputStream is = new JceInputStream();
			is.warp(bytes);
			ConversionReq data = new ConversionReq();
			data.readFrom(is);
			return data;
		}

		@Override
		public ConversionReq[] newArray(int size) {
			return new ConversionReq[size];
		}

	};
}
