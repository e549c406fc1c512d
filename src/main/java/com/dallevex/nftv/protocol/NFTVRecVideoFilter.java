/*
 * Wraps one long identifier as a JCE struct at tag 0 and lets it cross Android Parcels by carrying
 * its JCE encoding as a single byte array. The Parcel methods, equals, hashCode and display all
 * work on that one field.
 */
package com.dallevex.nftv.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class NFTVRecVideoFilter extends JceStruct implements Cloneable, Parcelable{

	public long lUid = 0L;

	/**
	 * The field keeps its default of 0.
	 */
	public NFTVRecVideoFilter() {
		setLUid(lUid);
	}

	public NFTVRecVideoFilter(long lUid) {
		setLUid(lUid);
	}

	public long getLUid() {
		return lUid;
	}

	public void setLUid(long lUid) {
		this.lUid = lUid;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		NFTVRecVideoFilter other = (NFTVRecVideoFilter) o;
		return JceUtil.equals(lUid, other.lUid);
	}

	@Override
	public int hashCode() {
		// For a single element, Arrays.hashCode gives 31+h, so a field hash of 5 yields 36.
		return Arrays.hashCode(new int[]{JceUtil.hashCode(lUid)});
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

	@Override
	public void writeTo(JceOutputStream jceOutputStream) {
		// A long has no null case, so tag 0 is always present in the output, even when lUid is 0.
		jceOutputStream.write(lUid, 0);
	}

	@Override
	public void readFrom(JceInputStream jceInputStream) {
		// If tag 0 is absent, the current value is kept, which is 0 on an instance built by
		// CREATOR.
		setLUid(jceInputStream.read(lUid, 0, false));
	}

	@Override
	public void display(StringBuilder stringBuilder, int level) {
		JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
		jceDisplayer.display(lUid, "lUid");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The Parcel carries only the JCE bytes.
		JceOutputStream os = new JceOutputStream();
		writeTo(os);

		byte[] bs = os.toByteArray();

		dest.writeByteArray(bs);
	}

	public static final Parcelable.Creator<NFTVRecVideoFilter> CREATOR =
			new Parcelable.Creator<NFTVRecVideoFilter>() {
				@Override
				public NFTVRecVideoFilter createFromParcel(Parcel source) {

					byte[] bs = source.createByteArray();
					JceInputStream is = new JceInputStream();
					is.warp(bs);

					NFTVRecVideoFilter t = new NFTVRecVideoFilter();
					// readFrom restores lUid from the unwrapped bytes into the fresh instance.
					t.readFrom(is);

					return t;
				}

				@Override
				public NFTVRecVideoFilter[] newArray(int size) {
					return new NFTVRecVideoFilter[size];
				}
			};

	public String className() {
		return "HUYA.NFTVRecVideoFilter";
	}

	public String fullClassName() {
		return "com.dallevex.nftv.protocol.NFTVRecVideoFilter";
	}
}
