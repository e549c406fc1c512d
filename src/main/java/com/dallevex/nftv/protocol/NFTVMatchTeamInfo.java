/*
 * Carries a team record and a list of list items as one JCE struct that can also pass between
 * Android components as a Parcelable. writeTo and readFrom map the two fields to tags 0 and 1. The
 * Parcel methods reuse that encoding and move it as a single byte array, so a tag change must be
 * made in both methods. readFrom decodes through static prototype objects that every instance
 * shares and that are built on first use.
 */
package com.dallevex.nftv.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class NFTVMatchTeamInfo extends JceStruct implements Cloneable, Parcelable{

	public NFTVMatchTeamBase tBase = null;
	public ArrayList<NFTVListItem> vPresenter = null;

	/**
	 * Passing each field's own default through its setter leaves both fields null.
	 */
	public NFTVMatchTeamInfo() {
		setTBase(tBase);
		setVPresenter(vPresenter);
	}

	public NFTVMatchTeamInfo(NFTVMatchTeamBase tBase, ArrayList<NFTVListItem> vPresenter) {
		setTBase(tBase);
		setVPresenter(vPresenter);
	}

	public NFTVMatchTeamBase getTBase() {
		return tBase;
	}

	public void setTBase(NFTVMatchTeamBase tBase) {
		this.tBase = tBase;
	}

	public ArrayList<NFTVListItem> getVPresenter() {
		return vPresenter;
	}

	public void setVPresenter(ArrayList<NFTVListItem> vPresenter) {
		this.vPresenter = vPresenter;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// Comparing getClass instead of using instanceof means a subclass instance never equals
		// this one.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		NFTVMatchTeamInfo other = (NFTVMatchTeamInfo) o;
		return JceUtil.equals(tBase, other.tBase) && JceUtil.equals(vPresenter, other.vPresenter);
	}

	@Override
	public int hashCode() {
		// Arrays.hashCode folds the two field hashes as 31*(31+a)+b, so a=1 and b=2 give 31*32+2 =
		// 994.
		return Arrays.hashCode(new int[]{JceUtil.hashCode(tBase), JceUtil.hashCode(vPresenter)});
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
		// A null field is left out of the stream, so a reader finds that tag absent.
		if (null != tBase) {
			jceOutputStream.write(tBase, 0);
		}
		if (null != vPresenter) {
			jceOutputStream.write(vPresenter, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream jceInputStream) {
		if (null == cache_tBase) {
			cache_tBase = new NFTVMatchTeamBase();
		}
		// With the last argument false, a missing tag 0 is not an error. The cached instance only
		// tells the stream which struct type to build.
		setTBase((NFTVMatchTeamBase) jceInputStream.read(cache_tBase, 0, false));
		if (null == cache_vPresenter) {
			// The one element tells the stream the element type of the list it decodes at tag 1.
			cache_vPresenter = new ArrayList<>();
			NFTVListItem tmp = new NFTVListItem();
			cache_vPresenter.add(tmp);
		}
		setVPresenter((ArrayList<NFTVListItem>) jceInputStream.read(cache_vPresenter, 1, false));
	}

	@Override
	public void display(StringBuilder stringBuilder, int level) {
		JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
		jceDisplayer.display(tBase, "tBase");
		jceDisplayer.display(vPresenter, "vPresenter");
	}

	static NFTVMatchTeamBase cache_tBase;
	static ArrayList<NFTVListItem> cache_vPresenter;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The whole struct is JCE-encoded first and written as one byte array, which
		// createFromParcel reads back as a unit.
		JceOutputStream os = new JceOutputStream();
		writeTo(os);

		byte[] bs = os.toByteArray();

		dest.writeByteArray(bs);
	}

	public static final Parcelable.Creator<NFTVMatchTeamInfo> CREATOR =
			new Parcelable.Creator<NFTVMatchTeamInfo>() {
				@Override
				public NFTVMatchTeamInfo createFromParcel(Parcel source) {

					byte[] bs = source.createByteArray();
					JceInputStream is = new JceInputStream();
					is.warp(bs);

					NFTVMatchTeamInfo t = new NFTVMatchTeamInfo();
					t.readFrom(is);

					return t;
				}

				@Override
				public NFTVMatchTeamInfo[] newArray(int size) {
					return new NFTVMatchTeamInfo[size];
				}
			};

	public String className() {
		return "HUYA.NFTVMatchTeamInfo";
	}

	public String fullClassName() {
		return "com.dallevex.nftv.protocol.NFTVMatchTeamInfo";
	}
}
