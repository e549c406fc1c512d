/*
 * Bundles a live-info struct, a relation struct and a list of stream-info structs into one JCE
 * message that also implements Parcelable. writeTo writes each non-null field at tags 0, 1 and 2,
 * and readFrom decodes the same tags through static prototype objects. Those prototypes are
 * created on the first call and shared by all instances. The Parcel path reuses writeTo and
 * readFrom, so the JCE tags are the only layout to keep in step.
 */
package com.dallevex.nftv.protocol;

import com.duowan.HUYA.RelationItem;
import com.duowan.HUYA.GameLiveInfo;
import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.HUYA.SimpleStreamInfo;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class NFTVSubscribeLiveItem extends JceStruct implements Cloneable, Parcelable{

	public GameLiveInfo tLive = null;
	public RelationItem tRelation = null;
	public ArrayList<SimpleStreamInfo> vStreamInfo = null;

	/**
	 * All three fields remain null.
	 */
	public NFTVSubscribeLiveItem() {
		setTLive(tLive);
		setTRelation(tRelation);
		setVStreamInfo(vStreamInfo);
	}

	public NFTVSubscribeLiveItem(GameLiveInfo tLive, RelationItem tRelation, ArrayList<SimpleStreamInfo> vStreamInfo) {
		setTLive(tLive);
		setTRelation(tRelation);
		setVStreamInfo(vStreamInfo);
	}

	public GameLiveInfo getTLive() {
		return tLive;
	}

	public void setTLive(GameLiveInfo tLive) {
		this.tLive = tLive;
	}

	public RelationItem getTRelation() {
		return tRelation;
	}

	public void setTRelation(RelationItem tRelation) {
		this.tRelation = tRelation;
	}

	public ArrayList<SimpleStreamInfo> getVStreamInfo() {
		return vStreamInfo;
	}

	public void setVStreamInfo(ArrayList<SimpleStreamInfo> vStreamInfo) {
		this.vStreamInfo = vStreamInfo;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		NFTVSubscribeLiveItem other = (NFTVSubscribeLiveItem) o;
		return JceUtil.equals(tLive, other.tLive) && JceUtil.equals(tRelation, other.tRelation) && JceUtil.equals(vStreamInfo, other.vStreamInfo);
	}

	@Override
	public int hashCode() {
		// Three field hashes fold as 31*(31*(31+a)+b)+c, so a=b=c=0 gives 29791.
		return Arrays.hashCode(new int[]{JceUtil.hashCode(tLive), JceUtil.hashCode(tRelation), JceUtil.hashCode(vStreamInfo)});
	}

	/**
	 * If super.clone throws, the exception is swallowed and null is returned instead of an error.
	 */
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
		// Each null field is omitted, so an empty instance encodes to no tagged fields at all.
		if (null != tLive) {
			jceOutputStream.write(tLive, 0);
		}
		if (null != tRelation) {
			jceOutputStream.write(tRelation, 1);
		}
		if (null != vStreamInfo) {
			jceOutputStream.write(vStreamInfo, 2);
		}
	}

	@Override
	public void readFrom(JceInputStream jceInputStream) {
		// The prototype is built only once. After that, every readFrom passes the same object,
		// which only tells the stream which struct type tag 0 holds.
		if (null == cache_tLive) {
			cache_tLive = new GameLiveInfo();
		}
		setTLive((GameLiveInfo) jceInputStream.read(cache_tLive, 0, false));
		if (null == cache_tRelation) {
			cache_tRelation = new RelationItem();
		}
		setTRelation((RelationItem) jceInputStream.read(cache_tRelation, 1, false));
		// The list prototype needs one SimpleStreamInfo element, because an empty list would give
		// the stream no element type for tag 2.
		if (null == cache_vStreamInfo) {
			cache_vStreamInfo = new ArrayList<>();
			SimpleStreamInfo tmp = new SimpleStreamInfo();
			cache_vStreamInfo.add(tmp);
		}
		setVStreamInfo((ArrayList<SimpleStreamInfo>) jceInputStream.read(cache_vStreamInfo, 2, false));
	}

	@Override
	public void display(StringBuilder stringBuilder, int level) {
		JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
		jceDisplayer.display(tLive, "tLive");
		jceDisplayer.display(tRelation, "tRelation");
		jceDisplayer.display(vStreamInfo, "vStreamInfo");
	}

	/**
	 * These statics are shared by every instance and filled lazily inside readFrom. They hold
	 * decoding prototypes, not decoded data.
	 */
	static GameLiveInfo cache_tLive;
	static RelationItem cache_tRelation;
	static ArrayList<SimpleStreamInfo> cache_vStreamInfo;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The encoded bytes depend only on the three JCE tags, not on flags.
		JceOutputStream os = new JceOutputStream();
		writeTo(os);

		byte[] bs = os.toByteArray();

		dest.writeByteArray(bs);
	}

	public static final Parcelable.Creator<NFTVSubscribeLiveItem> CREATOR =
			new Parcelable.Creator<NFTVSubscribeLiveItem>() {
				@Override
				public NFTVSubscribeLiveItem createFromParcel(Parcel source) {

					byte[] bs = source.createByteArray();
					JceInputStream is = new JceInputStream();
					is.warp(bs);

					// The new instance has all three fields null until readFrom sets those tags
					// that the bytes contain.
					NFTVSubscribeLiveItem t = new NFTVSubscribeLiveItem();
					t.readFrom(is);

					return t;
				}

				@Override
				public NFTVSubscribeLiveItem[] newArray(int size) {
					return new NFTVSubscribeLiveItem[size];
				}
			};

	public String className() {
		return "HUYA.NFTVSubscribeLiveItem";
	}

	public String fullClassName() {
		return "com.dallevex.nftv.protocol.NFTVSubscribeLiveItem";
	}
}
