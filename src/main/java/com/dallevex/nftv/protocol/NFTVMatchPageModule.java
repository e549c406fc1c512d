/*
 * Carries one page module: numeric ids, type and display flags, a title, five optional lists (big
 * cards, list items, rounds, teams, games) and an optional ad. writeTo encodes every field under a
 * fixed tag from 0 to 11 and readFrom decodes the same tags, so a field's tag must change in both
 * methods together. The Parcelable path reuses this encoding: writeToParcel stores the tagged
 * bytes as a single byte array, and CREATOR rebuilds an instance by running those bytes through
 * readFrom. Static cache fields, shared by all instances, hold sample objects for the nested types
 * and are filled once, on the first decode.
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

/*
 * 一级列表页每个模块的数据
 */

public class NFTVMatchPageModule extends JceStruct
		implements Cloneable, Parcelable {
	public long lMatchId = 0l;

	public int iModuleId = 0;

	public int iModuleType = 0;

	public int iShowType = 0;

	public String sTitle = "";

	/**
	 * Null by default; writeTo skips a null list, so an unset list is simply absent from the
	 * encoded bytes, and the same holds for the other lists and tAd.
	 */
	public ArrayList<NFTVMatchBigCard> vBigCard = null;

	public ArrayList<NFTVMatchListItem> vList = null;

	public ArrayList<NFTVMatchRound> vRound = null;

	public ArrayList<NFTVMatchTeamInfo> vTeam = null;

	public ArrayList<NFTVMatchGame> vGame = null;

	public int iShowTitle = 0;

	public NFTVMatchListAd tAd = null;

	/**
	 * Each setter receives the field's own initializer, so a new instance starts with zeros, an
	 * empty title and null lists and ad; CREATOR builds this default instance before calling
	 * readFrom.
	 */
	public NFTVMatchPageModule() {
		setLMatchId( lMatchId );
		setIModuleId( iModuleId );
		setIModuleType( iModuleType );
		setIShowType( iShowType );
		setSTitle( sTitle );
		setVBigCard( vBigCard );
		setVList( vList );
		setVRound( vRound );
		setVTeam( vTeam );
		setVGame( vGame );
		setIShowTitle( iShowTitle );
		setTAd( tAd );
	}

	/**
	 * The setters assign the given references directly, so the lists and ad passed in are shared
	 * with the caller, not copied.
	 */
	public NFTVMatchPageModule(long lMatchId, int iModuleId, int iModuleType, int iShowType, String sTitle,
			ArrayList<NFTVMatchBigCard> vBigCard, ArrayList<NFTVMatchListItem> vList,
			ArrayList<NFTVMatchRound> vRound, ArrayList<NFTVMatchTeamInfo> vTeam, ArrayList<NFTVMatchGame> vGame,
			int iShowTitle, NFTVMatchListAd tAd) {
		setLMatchId(lMatchId);
		setIModuleId(iModuleId);
		setIModuleType(iModuleType);
		setIShowType(iShowType);
		setSTitle(sTitle);
		setVBigCard(vBigCard);
		setVList(vList);
		setVRound(vRound);
		setVTeam(vTeam);
		setVGame(vGame);
		setIShowTitle(iShowTitle);
		setTAd(tAd);
	}

	public long getLMatchId() {
		return lMatchId;
	}

	public void setLMatchId(long lMatchId) {
		this.lMatchId = lMatchId;
	}

	public int getIModuleId() {
		return iModuleId;
	}

	public void setIModuleId(int iModuleId) {
		this.iModuleId = iModuleId;
	}

	public int getIModuleType() {
		return iModuleType;
	}

	public void setIModuleType(int iModuleType) {
		this.iModuleType = iModuleType;
	}

	public int getIShowType() {
		return iShowType;
	}

	public void setIShowType(int iShowType) {
		this.iShowType = iShowType;
	}

	public String getSTitle() {
		return sTitle;
	}

	public void setSTitle(String sTitle) {
		this.sTitle = sTitle;
	}

	public ArrayList<NFTVMatchBigCard> getVBigCard() {
		return vBigCard;
	}

	public void setVBigCard(ArrayList<NFTVMatchBigCard> vBigCard) {
		this.vBigCard = vBigCard;
	}

	public ArrayList<NFTVMatchListItem> getVList() {
		return vList;
	}

	public void setVList(ArrayList<NFTVMatchListItem> vList) {
		this.vList = vList;
	}

	public ArrayList<NFTVMatchRound> getVRound() {
		return vRound;
	}

	public void setVRound(ArrayList<NFTVMatchRound> vRound) {
		this.vRound = vRound;
	}

	public ArrayList<NFTVMatchTeamInfo> getVTeam() {
		return vTeam;
	}

	public void setVTeam(ArrayList<NFTVMatchTeamInfo> vTeam) {
		this.vTeam = vTeam;
	}

	public ArrayList<NFTVMatchGame> getVGame() {
		return vGame;
	}

	public void setVGame(ArrayList<NFTVMatchGame> vGame) {
		this.vGame = vGame;
	}

	public int getIShowTitle() {
		return iShowTitle;
	}

	public void setIShowTitle(int iShowTitle) {
		this.iShowTitle = iShowTitle;
	}

	public NFTVMatchListAd getTAd() {
		return tAd;
	}

	public void setTAd(NFTVMatchListAd tAd) {
		this.tAd = tAd;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Comparing getClass means an instance of a subclass is never equal to an instance of this
		// class, even with identical fields.
		if (o == null || getClass() != o.getClass()) return false;

		NFTVMatchPageModule that = (NFTVMatchPageModule) o;

		// The twelve fields are compared in tag order, and the first mismatch returns false.
		if (!JceUtil.equals(lMatchId, that.lMatchId)) return false;
		if (!JceUtil.equals(iModuleId, that.iModuleId)) return false;
		if (!JceUtil.equals(iModuleType, that.iModuleType)) return false;
		if (!JceUtil.equals(iShowType, that.iShowType)) return false;
		if (!JceUtil.equals(sTitle, that.sTitle)) return false;
		if (!JceUtil.equals(vBigCard, that.vBigCard)) return false;
		if (!JceUtil.equals(vList, that.vList)) return false;
		if (!JceUtil.equals(vRound, that.vRound)) return false;
		if (!JceUtil.equals(vTeam, that.vTeam)) return false;
		if (!JceUtil.equals(vGame, that.vGame)) return false;
		if (!JceUtil.equals(iShowTitle, that.iShowTitle)) return false;
		if (!JceUtil.equals(tAd, that.tAd)) return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Hashes exactly the twelve fields equals compares, so equal objects get equal hashes;
		// Arrays.hashCode folds them as 31*h + element, starting from 1.
		return java.util.Arrays
				.hashCode(new int[]{JceUtil.hashCode(lMatchId), JceUtil.hashCode(iModuleId), JceUtil.hashCode(iModuleType),
						JceUtil.hashCode(iShowType), JceUtil.hashCode(sTitle),
						JceUtil.hashCode(vBigCard), JceUtil.hashCode(vList), JceUtil.hashCode(vRound), JceUtil
								.hashCode(vTeam), JceUtil.hashCode(vGame), JceUtil.hashCode(iShowTitle),
						JceUtil.hashCode(tAd)});
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			// Object.clone makes a shallow copy, so the clone shares the same title, lists and ad
			// objects with the original, and changing a list through one is seen by the other.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		// The class implements Cloneable, so the empty catch is not expected to run; if it did,
		// null would be returned.
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// The primitives at tags 0 to 3 and 10 are always written, whatever their value.
		_os.write(lMatchId, 0);
		_os.write(iModuleId, 1);
		_os.write(iModuleType, 2);
		_os.write(iShowType, 3);
		// Reference fields are written only when non-null, so a null title, list or ad leaves its
		// tag out of the output.
		if (null != sTitle) {
			_os.write(sTitle, 4);
		}
		if (null != vBigCard) {
			_os.write(vBigCard, 5);
		}
		if (null != vList) {
			_os.write(vList, 6);
		}
		if (null != vRound) {
			_os.write(vRound, 7);
		}
		if (null != vTeam) {
			_os.write(vTeam, 8);
		}
		if (null != vGame) {
			_os.write(vGame, 9);
		}
		_os.write(iShowTitle, 10);
		if (null != tAd) {
			_os.write(tAd, 11);
		}
	}

	/**
	 * Static fields are shared by every instance; each is created on the first readFrom and passed
	 * to the stream as the sample for its tag's list or struct type.
	 */
	static ArrayList<NFTVMatchBigCard> cache_vBigCard;

	static ArrayList<NFTVMatchListItem> cache_vList;

	static ArrayList<NFTVMatchRound> cache_vRound;

	static ArrayList<NFTVMatchTeamInfo> cache_vTeam;

	static ArrayList<NFTVMatchGame> cache_vGame;

	static NFTVMatchListAd cache_tAd;

	@Override
	public void readFrom(JceInputStream _is) {
		// Each primitive read passes the current field value with required set to false, so
		// decoding does not fail when the tag is absent.
		setLMatchId(_is.read(lMatchId, 0, false));
		setIModuleId(_is.read(iModuleId, 1, false));
		setIModuleType(_is.read(iModuleType, 2, false));
		setIShowType(_is.read(iShowType, 3, false));
		setSTitle(_is.readString(4, false));
		// Built only on the first decode: a one-element list whose sample NFTVMatchBigCard tells
		// the stream what to build for tag 5; the result is cast back unchecked.
		if (null == cache_vBigCard) {
			cache_vBigCard = new ArrayList<NFTVMatchBigCard>();
			NFTVMatchBigCard tmp0 = new NFTVMatchBigCard();
			cache_vBigCard.add(tmp0);
		}
		setVBigCard((ArrayList<NFTVMatchBigCard>) _is.read(cache_vBigCard, 5, false));
		if (null == cache_vList) {
			cache_vList = new ArrayList<NFTVMatchListItem>();
			NFTVMatchListItem tmp0 = new NFTVMatchListItem();
			cache_vList.add(tmp0);
		}
		setVList((ArrayList<NFTVMatchListItem>) _is.read(cache_vList, 6, false));
		if (null == cache_vRound) {
			cache_vRound = new ArrayList<NFTVMatchRound>();
			NFTVMatchRound tmp0 = new NFTVMatchRound();
			cache_vRound.add(tmp0);
		}
		setVRound((ArrayList<NFTVMatchRound>) _is.read(cache_vRound, 7, false));
		if (null == cache_vTeam) {
			cache_vTeam = new ArrayList<NFTVMatchTeamInfo>();
			NFTVMatchTeamInfo tmp0 = new NFTVMatchTeamInfo();
			cache_vTeam.add(tmp0);
		}
		setVTeam((ArrayList<NFTVMatchTeamInfo>) _is.read(cache_vTeam, 8, false));
		if (null == cache_vGame) {
			cache_vGame = new ArrayList<NFTVMatchGame>();
			NFTVMatchGame tmp0 = new NFTVMatchGame();
			cache_vGame.add(tmp0);
		}
		setVGame((ArrayList<NFTVMatchGame>) _is.read(cache_vGame, 9, false));
		setIShowTitle(_is.read(iShowTitle, 10, false));
		// The ad needs only a single sample object, because tag 11 holds one struct rather than a
		// list.
		if (null == cache_tAd) {
			cache_tAd = new NFTVMatchListAd();
		}
		setTAd((NFTVMatchListAd) _is.read(cache_tAd, 11, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		// Appends each field with its name to the builder at indent level _level, in tag order.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(lMatchId, "lMatchId");
		_ds.display(iModuleId, "iModuleId");
		_ds.display(iModuleType, "iModuleType");
		_ds.display(iShowType, "iShowType");
		_ds.display(sTitle, "sTitle");
		_ds.display(vBigCard, "vBigCard");
		_ds.display(vList, "vList");
		_ds.display(vRound, "vRound");
		_ds.display(vTeam, "vTeam");
		_ds.display(vGame, "vGame");
		_ds.display(iShowTitle, "iShowTitle");
		_ds.display(tAd, "tAd");
	}

	@Override
	public int describeContents() {
		// Zero, because the parcel carries only a byte array and no file descriptors.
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
		// The parcel receives the whole tagged encoding as one length-prefixed byte array; flags
		// are ignored.
		JceOutputStream _os = new JceOutputStream();
		writeTo(_os);
		out.writeByteArray(_os.toByteArray());
	}

	public static final Parcelable.Creator<NFTVMatchPageModule> CREATOR = new Parcelable.Creator<NFTVMatchPageModule>() {
		@Override
		public NFTVMatchPageModule createFromParcel(Parcel in) {
			// Reads back the array written by writeToParcel and decodes it into a fresh default
			// instance.
			byte[] bytes = in.createByteArray();
			JceInputStream _is = new JceInputStream();
			_is.warp(bytes);
			NFTVMatchPageModule result = new NFTVMatchPageModule();
			result.readFrom(_is);
			return result;
		}

		@Override
		public NFTVMatchPageModule[] newArray(int size) {
			return new NFTVMatchPageModule[size];
		}
	};

	/**
	 * Returns the protocol-side struct name, unlike fullClassName, which returns the Java class
	 * name.
	 */
	public String className() {
		return "HUYA.NFTVMatchPageModule";
	}

	public String fullClassName() {
		return "com.dallevex.nftv.protocol.NFTVMatchPageModule";
	}
}
