/*
 * Holds a cover string, a title string and a start and end value as a JCE struct that can go
 * through an Android Parcel. writeTo writes the fields under tags 0 to 3 in field order, and
 * readFrom reads the same tags back through the setters. writeToParcel and CREATOR carry that
 * encoding as one byte array. No static caches are needed because every field is a string or a
 * long.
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

public class NFTVProgramListItem extends JceStruct implements Cloneable, Parcelable{

	/**
	 * The strings start empty rather than null, so a fresh instance still writes tags 0 and 1.
	 */
	public String sVideoCover = "";
	public String sVideoTitle = "";
	public long iStartPlayTime = 0;
	public long iEndPlayTime = 0;

	/**
	 * Each setter receives the field's current default, so the instance keeps "" and 0.
	 */
	public NFTVProgramListItem() {
		setSVideoCover(sVideoCover);
		setSVideoTitle(sVideoTitle);
		setIStartPlayTime(iStartPlayTime);
		setIEndPlayTime(iEndPlayTime);
	}

	public NFTVProgramListItem(String sVideoCover, String sVideoTitle, long iStartPlayTime, long iEndPlayTime) {
		setSVideoCover(sVideoCover);
		setSVideoTitle(sVideoTitle);
		setIStartPlayTime(iStartPlayTime);
		setIEndPlayTime(iEndPlayTime);
	}

	public String getSVideoCover() {
		return sVideoCover;
	}

	public void setSVideoCover(String sVideoCover) {
		this.sVideoCover = sVideoCover;
	}

	public String getSVideoTitle() {
		return sVideoTitle;
	}

	public void setSVideoTitle(String sVideoTitle) {
		this.sVideoTitle = sVideoTitle;
	}

	public long getIStartPlayTime() {
		return iStartPlayTime;
	}

	public void setIStartPlayTime(long iStartPlayTime) {
		this.iStartPlayTime = iStartPlayTime;
	}

	public long getIEndPlayTime() {
		return iEndPlayTime;
	}

	public void setIEndPlayTime(long iEndPlayTime) {
		this.iEndPlayTime = iEndPlayTime;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		NFTVProgramListItem other = (NFTVProgramListItem) o;
		// All four fields must match for two items to be equal, and the longs also go through
		// JceUtil.equals.
		return JceUtil.equals(sVideoCover, other.sVideoCover) && JceUtil.equals(sVideoTitle, other.sVideoTitle) && JceUtil.equals(iStartPlayTime, other.iStartPlayTime) && JceUtil.equals(iEndPlayTime, other.iEndPlayTime);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(new int[]{JceUtil.hashCode(sVideoCover), JceUtil.hashCode(sVideoTitle), JceUtil.hashCode(iStartPlayTime), JceUtil.hashCode(iEndPlayTime)});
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
		// A string set to null is skipped, while tags 2 and 3 are always written, even when they
		// hold 0.
		if (null != sVideoCover) {
			jceOutputStream.write(sVideoCover, 0);
		}
		if (null != sVideoTitle) {
			jceOutputStream.write(sVideoTitle, 1);
		}
		jceOutputStream.write(iStartPlayTime, 2);
		jceOutputStream.write(iEndPlayTime, 3);
	}

	@Override
	public void readFrom(JceInputStream jceInputStream) {
		// readString takes no default argument, so the empty-string defaults do not act as
		// fallbacks for an absent tag 0 or 1.
		setSVideoCover(jceInputStream.readString(0, false));
		setSVideoTitle(jceInputStream.readString(1, false));
		// The current value is passed as the default, so an absent tag 2 leaves iStartPlayTime as
		// it was, which is 0 on a fresh instance.
		setIStartPlayTime(jceInputStream.read(iStartPlayTime, 2, false));
		setIEndPlayTime(jceInputStream.read(iEndPlayTime, 3, false));
	}

	@Override
	public void display(StringBuilder stringBuilder, int level) {
		JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
		jceDisplayer.display(sVideoCover, "sVideoCover");
		jceDisplayer.display(sVideoTitle, "sVideoTitle");
		jceDisplayer.display(iStartPlayTime, "iStartPlayTime");
		jceDisplayer.display(iEndPlayTime, "iEndPlayTime");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The bytes come from writeTo, so the Parcel layout follows the JCE tags 0 to 3, and flags
		// is not consulted.
		JceOutputStream os = new JceOutputStream();
		writeTo(os);

		byte[] bs = os.toByteArray();

		dest.writeByteArray(bs);
	}

	public static final Parcelable.Creator<NFTVProgramListItem> CREATOR =
			new Parcelable.Creator<NFTVProgramListItem>() {
				@Override
				public NFTVProgramListItem createFromParcel(Parcel source) {

					byte[] bs = source.createByteArray();
					JceInputStream is = new JceInputStream();
					is.warp(bs);

					// readFrom keeps this constructor's defaults for any long tag that the bytes
					// lack.
					NFTVProgramListItem t = new NFTVProgramListItem();
					t.readFrom(is);

					return t;
				}

				@Override
				public NFTVProgramListItem[] newArray(int size) {
					return new NFTVProgramListItem[size];
				}
			};

	public String className() {
		return "HUYA.NFTVProgramListItem";
	}

	public String fullClassName() {
		return "com.dallevex.nftv.protocol.NFTVProgramListItem";
	}
}
