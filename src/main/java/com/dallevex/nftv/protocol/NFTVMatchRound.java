/*
 * Holds one matchup: round id and name, start time, status, the left and right teams as nested
 * NFTVMatchTeamBase structs, score text, an action string and a replay id. writeTo writes the
 * fields under tags 0 to 8 in declaration order and readFrom reads the same tags, so the tags must
 * stay paired across both methods. The two team structs encode themselves inside tags 4 and 5 and
 * are decoded through shared static sample objects. The Parcelable methods wrap this encoding in
 * one byte array and decode it with readFrom.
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
 * @brief 对阵节点信息
 */

public class NFTVMatchRound extends JceStruct implements Cloneable, Parcelable {
	public long lRoundId = 0l;

	public String sRoundName = "";

	public long lStartTime = 0l;

	public int iStatus = 0;

	/**
	 * Null by default and skipped by writeTo when null, so an encoded round may carry only one
	 * team or neither.
	 */
	public NFTVMatchTeamBase tLeft = null;

	public NFTVMatchTeamBase tRight = null;

	public String sVsScore = "";

	public String sAction = "";

	public long lReplayVid = 0l;

	/**
	 * Each setter receives the field's initializer, so a new instance has zero ids, time and
	 * status, empty strings and no teams.
	 */
	public NFTVMatchRound() {
		setLRoundId( lRoundId );
		setSRoundName( sRoundName );
		setLStartTime( lStartTime );
		setIStatus( iStatus );
		setTLeft( tLeft );
		setTRight( tRight );
		setSVsScore( sVsScore );
		setSAction( sAction );
		setLReplayVid( lReplayVid );
	}

	/**
	 * The team objects are stored by reference, so later changes to them through the caller show
	 * up in this round.
	 */
	public NFTVMatchRound(long lRoundId, String sRoundName, long lStartTime, int iStatus, NFTVMatchTeamBase tLeft,
			NFTVMatchTeamBase tRight, String sVsScore, String sAction, long lReplayVid) {
		setLRoundId(lRoundId);
		setSRoundName(sRoundName);
		setLStartTime(lStartTime);
		setIStatus(iStatus);
		setTLeft(tLeft);
		setTRight(tRight);
		setSVsScore(sVsScore);
		setSAction(sAction);
		setLReplayVid(lReplayVid);
	}

	public long getLRoundId() {
		return lRoundId;
	}

	public void setLRoundId(long lRoundId) {
		this.lRoundId = lRoundId;
	}

	public String getSRoundName() {
		return sRoundName;
	}

	public void setSRoundName(String sRoundName) {
		this.sRoundName = sRoundName;
	}

	public long getLStartTime() {
		return lStartTime;
	}

	public void setLStartTime(long lStartTime) {
		this.lStartTime = lStartTime;
	}

	public int getIStatus() {
		return iStatus;
	}

	public void setIStatus(int iStatus) {
		this.iStatus = iStatus;
	}

	public NFTVMatchTeamBase getTLeft() {
		return tLeft;
	}

	public void setTLeft(NFTVMatchTeamBase tLeft) {
		this.tLeft = tLeft;
	}

	public NFTVMatchTeamBase getTRight() {
		return tRight;
	}

	public void setTRight(NFTVMatchTeamBase tRight) {
		this.tRight = tRight;
	}

	public String getSVsScore() {
		return sVsScore;
	}

	public void setSVsScore(String sVsScore) {
		this.sVsScore = sVsScore;
	}

	public String getSAction() {
		return sAction;
	}

	public void setSAction(String sAction) {
		this.sAction = sAction;
	}

	public long getLReplayVid() {
		return lReplayVid;
	}

	public void setLReplayVid(long lReplayVid) {
		this.lReplayVid = lReplayVid;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Comparing getClass means a subclass instance is never equal to a plain NFTVMatchRound.
		if (o == null || getClass() != o.getClass()) return false;

		NFTVMatchRound that = (NFTVMatchRound) o;

		// The nine fields are checked in tag order; tLeft and tRight are compared through
		// JceUtil.equals.
		if (!JceUtil.equals(lRoundId, that.lRoundId)) return false;
		if (!JceUtil.equals(sRoundName, that.sRoundName)) return false;
		if (!JceUtil.equals(lStartTime, that.lStartTime)) return false;
		if (!JceUtil.equals(iStatus, that.iStatus)) return false;
		if (!JceUtil.equals(tLeft, that.tLeft)) return false;
		if (!JceUtil.equals(tRight, that.tRight)) return false;
		if (!JceUtil.equals(sVsScore, that.sVsScore)) return false;
		if (!JceUtil.equals(sAction, that.sAction)) return false;
		if (!JceUtil.equals(lReplayVid, that.lReplayVid)) return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Hashes the same nine fields equals compares, so equal rounds produce equal hashes.
		return java.util.Arrays
				.hashCode(new int[]{JceUtil.hashCode(lRoundId), JceUtil.hashCode(sRoundName), JceUtil.hashCode(lStartTime),
						JceUtil.hashCode(iStatus), JceUtil.hashCode(tLeft), JceUtil.hashCode(tRight),
						JceUtil.hashCode(sVsScore), JceUtil.hashCode(sAction), JceUtil.hashCode(lReplayVid)});
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			// The copy is shallow: the clone and the original share one tLeft and one tRight
			// object.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// The primitives at tags 0, 2, 3 and 8 are always written; the strings and the two team
		// structs are written only when non-null.
		_os.write(lRoundId, 0);
		if (null != sRoundName) {
			_os.write(sRoundName, 1);
		}
		_os.write(lStartTime, 2);
		_os.write(iStatus, 3);
		if (null != tLeft) {
			_os.write(tLeft, 4);
		}
		if (null != tRight) {
			_os.write(tRight, 5);
		}
		if (null != sVsScore) {
			_os.write(sVsScore, 6);
		}
		if (null != sAction) {
			_os.write(sAction, 7);
		}
		_os.write(lReplayVid, 8);
	}

	/**
	 * Shared by all instances and created on the first readFrom; each is handed to the stream as
	 * the sample struct for its tag.
	 */
	static NFTVMatchTeamBase cache_tLeft;

	static NFTVMatchTeamBase cache_tRight;

	@Override
	public void readFrom(JceInputStream _is) {
		// The current field value is passed with required false, so a missing tag does not make
		// decoding fail.
		setLRoundId(_is.read(lRoundId, 0, false));
		setSRoundName(_is.readString(1, false));
		setLStartTime(_is.read(lStartTime, 2, false));
		setIStatus(_is.read(iStatus, 3, false));
		// Created once, so later decodes reuse the same sample objects instead of allocating new
		// ones.
		if (null == cache_tLeft) {
			cache_tLeft = new NFTVMatchTeamBase();
		}
		setTLeft((NFTVMatchTeamBase) _is.read(cache_tLeft, 4, false));
		if (null == cache_tRight) {
			cache_tRight = new NFTVMatchTeamBase();
		}
		setTRight((NFTVMatchTeamBase) _is.read(cache_tRight, 5, false));
		// The strings at tags 6 and 7 are read after the team structs, in the same ascending tag
		// order writeTo emits them.
		setSVsScore(_is.readString(6, false));
		setSAction(_is.readString(7, false));
		setLReplayVid(_is.read(lReplayVid, 8, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		// Appends every field by name at indent level _level; the team structs are shown through
		// JceDisplayer.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(lRoundId, "lRoundId");
		_ds.display(sRoundName, "sRoundName");
		_ds.display(lStartTime, "lStartTime");
		_ds.display(iStatus, "iStatus");
		_ds.display(tLeft, "tLeft");
		_ds.display(tRight, "tRight");
		_ds.display(sVsScore, "sVsScore");
		_ds.display(sAction, "sAction");
		_ds.display(lReplayVid, "lReplayVid");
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
		// The whole tagged encoding goes into the parcel as one byte array; flags are unused.
		JceOutputStream _os = new JceOutputStream();
		writeTo(_os);
		out.writeByteArray(_os.toByteArray());
	}

	public static final Parcelable.Creator<NFTVMatchRound> CREATOR = new Parcelable.Creator<NFTVMatchRound>() {
		@Override
		public NFTVMatchRound createFromParcel(Parcel in) {
			// Decodes the byte array from writeToParcel into a default instance through readFrom.
			byte[] bytes = in.createByteArray();
			JceInputStream _is = new JceInputStream();
			_is.warp(bytes);
			NFTVMatchRound result = new NFTVMatchRound();
			result.readFrom(_is);
			return result;
		}

		@Override
		public NFTVMatchRound[] newArray(int size) {
			return new NFTVMatchRound[size];
		}
	};

	/**
	 * Returns the protocol-side name; fullClassName returns the Java name instead.
	 */
	public String className() {
		return "HUYA.NFTVMatchRound";
	}

	public String fullClassName() {
		return "com.dallevex.nftv.protocol.NFTVMatchRound";
	}
}
