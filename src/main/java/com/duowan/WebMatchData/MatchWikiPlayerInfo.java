/*
 * Describes a player and encodes it under JCE tags 0 to 7: an int id, several strings, a nested
 * team struct, an int role type and a string config. readFrom and writeTo walk the tags in the
 * same order. writeTo always writes both ints and writes each object field only when it is
 * non-null. readFrom decodes the nested team through a static template created lazily. Parcelable
 * support sends the JCE encoding as a single byte array, and equals and hashCode cover all eight
 * fields.
 */
package com.duowan.WebMatchData;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * 选手信息
 *
 */
@SuppressWarnings({"unchecked", "serial"})
public class MatchWikiPlayerInfo extends JceStruct implements Cloneable, Parcelable {

	// Rebuilds a player by wrapping the parcel's byte array in a JceInputStream and running
	// readFrom on a new instance.
	public static final Parcelable.Creator<MatchWikiPlayerInfo> CREATOR = new Parcelable.Creator<MatchWikiPlayerInfo>() {
		@Override
		public MatchWikiPlayerInfo createFromParcel(Parcel in) {
			byte[] data = in.createByteArray();
			JceInputStream jis = new JceInputStream();
			jis.warp(data);
			MatchWikiPlayerInfo r = new MatchWikiPlayerInfo();
			r.readFrom(jis);
			return r;
		}

		@Override
		public MatchWikiPlayerInfo[] newArray(int size) {
			return new MatchWikiPlayerInfo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Writes the JCE bytes from writeTo as one array, so the parcel carries exactly the same
		// encoding as the network form.
		JceOutputStream jos = new JceOutputStream();
		writeTo(jos);
		out.writeByteArray(jos.toByteArray());
	}
	/**
	 * BasePlayerId
	 */
	public int iBasePlayerId = 0;
	/**
	 * 选手名
	 */
	@Nullable
	public String sName = "";
	/**
	 * 选手头像
	 */
	@Nullable
	public String sLogo = "";
	/**
	 * 所属战队
	 */
	@Nullable
	public MatchWikiTeamInfo tCurTeam = null;
	/**
	 * 角色
	 */
	@Nullable
	public String sRole = "";
	/**
	 * 选手大图
	 */
	@Nullable
	public String sImagePhoto = "";
	/**
	 * 角色类型
	 */
	public int iRoleType = 0;
	/**
	 * 游戏配置
	 */
	@Nullable
	public String sGameConf = "";

	public MatchWikiPlayerInfo() {
	}

	// Stores every argument as given, including the nested team reference.
	public MatchWikiPlayerInfo(int iBasePlayerId, String sName, String sLogo, MatchWikiTeamInfo tCurTeam, String sRole, String sImagePhoto, int iRoleType, String sGameConf) {
		this.iBasePlayerId = iBasePlayerId;
		this.sName = sName;
		this.sLogo = sLogo;
		this.tCurTeam = tCurTeam;
		this.sRole = sRole;
		this.sImagePhoto = sImagePhoto;
		this.iRoleType = iRoleType;
		this.sGameConf = sGameConf;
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
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iBasePlayerId, "iBasePlayerId");
		_ds.display(sName, "sName");
		_ds.display(sLogo, "sLogo");
		_ds.display(tCurTeam, "tCurTeam");
		_ds.display(sRole, "sRole");
		_ds.display(sImagePhoto, "sImagePhoto");
		_ds.display(iRoleType, "iRoleType");
		_ds.display(sGameConf, "sGameConf");
	}

	@Override
	public boolean equals(Object _o) {
		if (this == _o) {
			return true;
		}
		// Requires the exact class, so subclasses are never equal.
		if (null == _o || MatchWikiPlayerInfo.class != _o.getClass()) {
			return false;
		}
		MatchWikiPlayerInfo _t = (MatchWikiPlayerInfo) _o;
		return true
				&& JceUtil.equals(iBasePlayerId, _t.iBasePlayerId)
				&& JceUtil.equals(sName, _t.sName)
				&& JceUtil.equals(sLogo, _t.sLogo)
				&& JceUtil.equals(tCurTeam, _t.tCurTeam)
				&& JceUtil.equals(sRole, _t.sRole)
				&& JceUtil.equals(sImagePhoto, _t.sImagePhoto)
				&& JceUtil.equals(iRoleType, _t.iRoleType)
				&& JceUtil.equals(sGameConf, _t.sGameConf)
		;
	}

	@Override
	public int hashCode() {
		// Combines eight per-field hashes in declaration order. The nested team contributes
		// through JceUtil.hashCode.
		return Arrays.hashCode(new int[] {
						JceUtil.hashCode(iBasePlayerId),
						JceUtil.hashCode(sName),
						JceUtil.hashCode(sLogo),
						JceUtil.hashCode(tCurTeam),
						JceUtil.hashCode(sRole),
						JceUtil.hashCode(sImagePhoto),
						JceUtil.hashCode(iRoleType),
						JceUtil.hashCode(sGameConf)
		});
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// The int reads pass in the field's current value as their default, which is 0 on a fresh
		// instance.
		iBasePlayerId = _is.read(iBasePlayerId, 0, false);
		sName = _is.readString(1, false);
		sLogo = _is.readString(2, false);
		// The template is only a type sample for the reader and is shared by all instances through
		// the static field at the end of the class. It is created on the first readFrom.
		if (null == curTeamTemplate) {
			curTeamTemplate = new MatchWikiTeamInfo();
		}
		// Tag 3 is optional. The cast assumes the reader returns the template's type.
		tCurTeam = (MatchWikiTeamInfo) _is.read(curTeamTemplate, 3, false);
		sRole = _is.readString(4, false);
		sImagePhoto = _is.readString(5, false);
		iRoleType = _is.read(iRoleType, 6, false);
		sGameConf = _is.readString(7, false);
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// The id and role type are always written, even when they are 0, whereas each string and
		// the team are written only when non-null.
		_os.write(iBasePlayerId, 0);
		if (null != sName) {
			_os.write(sName, 1);
		}
		if (null != sLogo) {
			_os.write(sLogo, 2);
		}
		// The nested team is written as a struct under tag 3 only when it is set.
		if (null != tCurTeam) {
			_os.write(tCurTeam, 3);
		}
		if (null != sRole) {
			_os.write(sRole, 4);
		}
		if (null != sImagePhoto) {
			_os.write(sImagePhoto, 5);
		}
		_os.write(iRoleType, 6);
		if (null != sGameConf) {
			_os.write(sGameConf, 7);
		}
	}

	// Static and shared by all instances, and null until the first readFrom sets it.
	public static MatchWikiTeamInfo curTeamTemplate = null;

}
