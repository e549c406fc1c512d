/*
 * Record of a TrackReq and a landing URL string in the JCE tagged format: writeTo puts track at
 * tag 0 and the URL at tag 1, and readFrom reads the same tags back. The Parcelable methods wrap
 * that same JCE byte form in one byte array, so parcels and JCE streams share one encoding.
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

public class ClickReq extends JceStruct implements Cloneable, Parcelable {

	/**
	 * Created on the first readFrom and then reused as the tag-0 argument by every later read of
	 * any ClickReq; it is static, so all instances share it.
	 */
	public static TrackReq trackCache;
	public TrackReq track = null;

	public String landingUrl = "";//跳转广告页面

	public ClickReq() {
		this.setTrack(this.track);
		this.setLandingUrl(this.landingUrl);
	}

	public ClickReq(TrackReq track, String landingUrl) {
		this.setTrack(track);
		this.setLandingUrl(landingUrl);
	}

	public void setTrack(TrackReq track) {
		this.track = track;
	}

	public void setLandingUrl(String landingUrl) {
		this.landingUrl = landingUrl;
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
		_os.display(this.landingUrl, "landingUrl");
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// Requires the exact class, so a subclass instance never equals a ClickReq.
		if (o == null || ClickReq.class != o.getClass()) {
			return false;
		}
		ClickReq t = (ClickReq) o;
		return (JceUtil.equals(this.track, t.track)
				&& JceUtil.equals(this.landingUrl, t.landingUrl));
	}

	public int hashCode() {
		return Arrays.hashCode(new int[]{JceUtil.hashCode(this.track), JceUtil.hashCode(this.landingUrl)});
	}

	public void readFrom(JceInputStream _is) {
		if (ClickReq.trackCache == null) {
			ClickReq.trackCache = new TrackReq();
		}
		this.setTrack((TrackReq) _is.read(ClickReq.trackCache, 0, false));
		this.setLandingUrl(_is.readString(1, false));
	}

	public void writeTo(JceOutputStream _os) {
		// Null fields are skipped, so a null track or URL produces no tag at all.
		if (this.track != null) {
			_os.write(this.track, 0);
		}
		if (this.landingUrl != null) {
			_os.write(this.landingUrl, 1);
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
		// Only the JCE bytes go into the parcel; createFromParcel must read exactly one byte array
		// back.
		dest.writeByteArray(os.toByteArray());
	}

	public static final Creator<ClickReq> CREATOR = new Creator<ClickReq>() {

		@Override
		public ClickReq createFromParcel(Parcel source) {
			byte[] bytes = source.createByteArray();
			JceInputStream is = new JceInputStream();
			is.warp(bytes);
			ClickReq data = new ClickReq();
			data.readFrom(is);
			return data;
		}

		@Override
		public ClickReq[] newArray(int size) {
			return new ClickReq[size];
		}

	};
}
