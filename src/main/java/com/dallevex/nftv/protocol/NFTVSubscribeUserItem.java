/*
 * Pairs a user-profile struct with a relation struct as a JCE message that can cross Android
 * Parcels. Its tags start at 1: writeTo puts the profile at tag 1 and the relation at tag 2, and
 * readFrom reads the same two tags. Tag 0 is therefore never written or read. Decoding uses static
 * prototypes that are built on the first readFrom and shared across instances, and the Parcel
 * methods move the JCE bytes as one array.
 */
package com.dallevex.nftv.protocol;

import com.duowan.HUYA.RelationItem;
import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.HUYA.UserProfile;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class NFTVSubscribeUserItem extends JceStruct implements Cloneable, Parcelable{

	public UserProfile tUserProfile = null;
	public RelationItem tRelation = null;

	/**
	 * Both fields stay null.
	 */
	public NFTVSubscribeUserItem() {
		setTUserProfile(tUserProfile);
		setTRelation(tRelation);
	}

	public NFTVSubscribeUserItem(UserProfile tUserProfile, RelationItem tRelation) {
		setTUserProfile(tUserProfile);
		setTRelation(tRelation);
	}

	public UserProfile getTUserProfile() {
		return tUserProfile;
	}

	public void setTUserProfile(UserProfile tUserProfile) {
		this.tUserProfile = tUserProfile;
	}

	public RelationItem getTRelation() {
		return tRelation;
	}

	public void setTRelation(RelationItem tRelation) {
		this.tRelation = tRelation;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		// Both fields must match for equality, and a class check has already excluded other types.
		NFTVSubscribeUserItem other = (NFTVSubscribeUserItem) o;
		return JceUtil.equals(tUserProfile, other.tUserProfile) && JceUtil.equals(tRelation, other.tRelation);
	}

	@Override
	public int hashCode() {
		// The two hashes fold as 31*(31+a)+b, so a=3 and b=4 give 31*34+4 = 1058.
		return Arrays.hashCode(new int[]{JceUtil.hashCode(tUserProfile), JceUtil.hashCode(tRelation)});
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
		// Numbering begins at 1 here. readFrom must use the same tag numbers, or the decoded
		// fields come back missing.
		if (null != tUserProfile) {
			jceOutputStream.write(tUserProfile, 1);
		}
		if (null != tRelation) {
			jceOutputStream.write(tRelation, 2);
		}
	}

	@Override
	public void readFrom(JceInputStream jceInputStream) {
		if (null == cache_tUserProfile) {
			cache_tUserProfile = new UserProfile();
		}
		// read returns the general struct type, hence the cast. The prototype only tells the
		// stream what type to build for tag 1.
		setTUserProfile((UserProfile) jceInputStream.read(cache_tUserProfile, 1, false));
		if (null == cache_tRelation) {
			cache_tRelation = new RelationItem();
		}
		setTRelation((RelationItem) jceInputStream.read(cache_tRelation, 2, false));
	}

	@Override
	public void display(StringBuilder stringBuilder, int level) {
		JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
		jceDisplayer.display(tUserProfile, "tUserProfile");
		jceDisplayer.display(tRelation, "tRelation");
	}

	/**
	 * These prototypes are shared by all instances and created lazily, one each for tags 1 and 2.
	 */
	static UserProfile cache_tUserProfile;
	static RelationItem cache_tRelation;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		JceOutputStream os = new JceOutputStream();
		// The Parcel holds exactly the JCE bytes written for tags 1 and 2.
		writeTo(os);

		byte[] bs = os.toByteArray();

		dest.writeByteArray(bs);
	}

	public static final Parcelable.Creator<NFTVSubscribeUserItem> CREATOR =
			new Parcelable.Creator<NFTVSubscribeUserItem>() {
				@Override
				public NFTVSubscribeUserItem createFromParcel(Parcel source) {

					byte[] bs = source.createByteArray();
					JceInputStream is = new JceInputStream();
					is.warp(bs);

					// A fresh instance starts with both fields null, so a field stays null unless
					// readFrom sets it.
					NFTVSubscribeUserItem t = new NFTVSubscribeUserItem();
					t.readFrom(is);

					return t;
				}

				@Override
				public NFTVSubscribeUserItem[] newArray(int size) {
					return new NFTVSubscribeUserItem[size];
				}
			};

	public String className() {
		return "HUYA.NFTVSubscribeUserItem";
	}

	public String fullClassName() {
		return "com.dallevex.nftv.protocol.NFTVSubscribeUserItem";
	}
}
