/*
 * Describes a team by numeric id, name and logo string; NFTVMatchRound nests it as its left and
 * right sides. writeTo always emits tag 0 and emits tags 1 and 2 only for non-null strings,
 * readFrom reads the same three tags, and the Parcelable methods carry that encoding as one byte
 * array.
 */
package com.dallevex.nftv.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/*
 * @brief 赛事相关数据
 */

public class NFTVMatchTeamBase extends JceStruct implements Cloneable, Parcelable {
	public long lTeamId = 0l;

	public String sTeamName = "";

	public String sTeamLogo = "";

	/**
	 * The setters receive the initializers, so a new team has id 0 and empty name and logo.
	 */
	public NFTVMatchTeamBase() {
		setLTeamId( lTeamId );
		setSTeamName( sTeamName );
		setSTeamLogo( sTeamLogo );
	}

	public NFTVMatchTeamBase(long lTeamId, String sTeamName, String sTeamLogo) {
		setLTeamId(lTeamId);
		setSTeamName(sTeamName);
		setSTeamLogo(sTeamLogo);
	}

	public long getLTeamId() {
		return lTeamId;
	}

	public void setLTeamId(long lTeamId) {
		this.lTeamId = lTeamId;
	}

	public String getSTeamName() {
		return sTeamName;
	}

	public void setSTeamName(String sTeamName) {
		this.sTeamName = sTeamName;
	}

	public String getSTeamLogo() {
		return sTeamLogo;
	}

	public void setSTeamLogo(String sTeamLogo) {
		this.sTeamLogo = sTeamLogo;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Comparing getClass means subclass instances never compare equal to this class.
		if (o == null || getClass() != o.getClass()) return false;

		NFTVMatchTeamBase that = (NFTVMatchTeamBase) o;

		if (!JceUtil.equals(lTeamId, that.lTeamId)) return false;
		if (!JceUtil.equals(sTeamName, that.sTeamName)) return false;
		if (!JceUtil.equals(sTeamLogo, that.sTeamLogo)) return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Hashes the id, name and logo, the three fields equals compares, so equal teams hash
		// alike.
		return java.util.Arrays
				.hashCode(new int[]{JceUtil.hashCode(lTeamId), JceUtil.hashCode(sTeamName), JceUtil.hashCode(sTeamLogo)});
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			// The copy is shallow, but all fields are a long or immutable Strings, so setting a
			// field on the clone never affects the original.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// The id is always written; a null name or logo leaves its tag out of the bytes.
		_os.write(lTeamId, 0);
		if (null != sTeamName) {
			_os.write(sTeamName, 1);
		}
		if (null != sTeamLogo) {
			_os.write(sTeamLogo, 2);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Reads tags 0 to 2 in the order writeTo writes them; the id read gets the current value
		// and required false.
		setLTeamId(_is.read(lTeamId, 0, false));
		setSTeamName(_is.readString(1, false));
		setSTeamLogo(_is.readString(2, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(lTeamId, "lTeamId");
		_ds.display(sTeamName, "sTeamName");
		_ds.display(sTeamLogo, "sTeamLogo");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Save the object to a Parcel.
	 *
	 * @param out   The Parcel in which the object should be written.
	 * @param flags Additional flags about how the object should be written.
	 *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Stores the three-tag encoding as one byte array in the parcel; flags are not consulted.
		JceOutputStream _os = new JceOutputStream();
		writeTo(_os);
		out.writeByteArray(_os.toByteArray());
	}

	public static final Parcelable.Creator<NFTVMatchTeamBase> CREATOR = new Parcelable.Creator<NFTVMatchTeamBase>() {
		@Override
		public NFTVMatchTeamBase createFromParcel(Parcel in) {
			// Rebuilds a team by decoding the parcel's byte array into a default instance.
			byte[] bytes = in.createByteArray();
			JceInputStream _is = new JceInputStream();
			_is.warp(bytes);
			NFTVMatchTeamBase result = new NFTVMatchTeamBase();
			result.readFrom(_is);
			return result;
		}

		@Override
		public NFTVMatchTeamBase[] newArray(int size) {
			return new NFTVMatchTeamBase[size];
		}
	};

	/**
	 * Returns the protocol-side struct name, distinct from the Java name that fullClassName
	 * returns.
	 */
	public String className() {
		return "HUYA.NFTVMatchTeamBase";
	}

	public String fullClassName() {
		return "com.dallevex.nftv.protocol.NFTVMatchTeamBase";
	}
}
