/*
 * A TrackReq plus four int fields (position, state, duration and buffer), JCE-encoded at tags 0 to
 * 4; the Parcelable methods reuse those bytes.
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

public class PlayReq extends JceStruct implements Cloneable, Parcelable {

	/**
	 * Shared static TrackReq, built on the first readFrom and then reused for every PlayReq's
	 * tag-0 read.
	 */
	public static TrackReq trackCache;
	public TrackReq track = null;

	public int position = 0;
	public int state = 0;
	public int duration = 0;
	/**
	 * Stored as bf but set through setBuffer and the constructor parameter named buffer.
	 */
	public int bf = 0;

	/**
	 * Passing the initializers back through the setters keeps a null track and all four ints at 0.
	 */
	public PlayReq() {
		this.setTrack(this.track);
		this.setPosition(this.position);
		this.setState(this.state);
		this.setDuration(this.duration);
		this.setBuffer(this.bf);
	}

	public PlayReq(TrackReq track, int position, int state, int duration, int buffer) {
		this.setTrack(track);
		this.setPosition(position);
		this.setState(state);
		this.setDuration(duration);
		this.setBuffer(buffer);
	}

	public void setTrack(TrackReq track) {
		this.track = track;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setBuffer(int buffer) {
		this.bf = buffer;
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
		// The labels "p", "a" and "d" stand for position, state and duration in the displayed
		// text.
		_os.display(this.position, "p");
		_os.display(this.state, "a");
		_os.display(this.duration, "d");
		_os.display(this.bf, "bf");
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || PlayReq.class != o.getClass()) {
			return false;
		}
		PlayReq t = (PlayReq) o;
		// All five fields must match; track is compared as an object and the ints by value.
		return (JceUtil.equals(this.track, t.track)
				&& JceUtil.equals(this.position, t.position)
				&& JceUtil.equals(this.state, t.state)
				&& JceUtil.equals(this.duration, t.duration) && JceUtil
					.equals(this.bf, t.bf));
	}

	public int hashCode() {
		return Arrays.hashCode(new int[]{JceUtil.hashCode(this.track), JceUtil.hashCode(this.position),
				JceUtil.hashCode(this.state), JceUtil.hashCode(this.duration), JceUtil.hashCode(this.bf)});
	}

	public void readFrom(JceInputStream _is) {
		if (PlayReq.trackCache == null) {
			PlayReq.trackCache = new TrackReq();
		}
		// The stream result is cast to TrackReq, so the tag-0 entry must decode as that type.
		this.setTrack((TrackReq) _is.read(PlayReq.trackCache, 0, false));
		this.setPosition(_is.read(this.position, 1, false));
		this.setState(_is.read(this.state, 2, false));
		this.setDuration(_is.read(this.duration, 3, false));
		// Tags 1 to 4 mirror writeTo; changing one side without the other mixes up position,
		// state, duration and buffer.
		this.setBuffer(_is.read(this.bf, 4, false));
	}

	public void writeTo(JceOutputStream _os) {
		// Only track may be absent from the stream; the four ints are always written.
		if (this.track != null) {
			_os.write(this.track, 0);
		}
		_os.write(this.position, 1);
		_os.write(this.state, 2);
		_os.write(this.duration, 3);
		_os.write(this.bf, 4);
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

	public static final Creator<PlayReq> CREATOR = new Creator<PlayReq>() {

		@Override
		public PlayReq createFromParcel(Parcel source) {
			byte[] bytes = source.createByteArray();
			JceInputStream is = new JceInputStream();
			is.warp(bytes);
			PlayReq data = new PlayReq();
			data.readFrom(is);
			return data;
		}

		@Override
		public PlayReq[] newArray(int size) {
			return new PlayReq[size];
		}

	};
}
