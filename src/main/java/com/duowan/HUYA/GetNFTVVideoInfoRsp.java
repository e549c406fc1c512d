/*
 * Holds a reply made of a message, a list of NFTVVideoInfo entries and an isMore flag, and
 * converts it to and from the tagged JCE encoding. writeTo emits tags 0 to 2 and readFrom reads
 * the same tags back. The Parcelable pair reuses both methods by packing the whole encoding into
 * one byte array. readFrom relies on a static list prototype that every instance shares and that
 * is built on the first read.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class GetNFTVVideoInfoRsp extends JceStruct implements Cloneable, Parcelable {
	public String sMessage;
	public ArrayList<NFTVVideoInfo> vNFTVVideoInfos;
	public int isMore;

	/**
	 * A fresh reply has an empty message and a null list, so writeTo on it emits only the message
	 * at tag 0 and isMore at tag 2.
	 */
	public GetNFTVVideoInfoRsp() {
		this.setSMessage("");
		this.setVNFTVVideoInfos(null);
		this.setIsMore(0);
	}
	public GetNFTVVideoInfoRsp(String sMessage, ArrayList<NFTVVideoInfo> vNFTVVideoInfos, int isMore) {
		this.setSMessage(sMessage);
		this.setVNFTVVideoInfos(vNFTVVideoInfos);
		this.setIsMore(isMore);
	}
	public String getSMessage() {
		return sMessage;
	}
	public void setSMessage(String sMessage) {
		this.sMessage = sMessage;
	}
	public ArrayList<NFTVVideoInfo> getVNFTVVideoInfos() {
		return vNFTVVideoInfos;
	}
	public void setVNFTVVideoInfos(ArrayList<NFTVVideoInfo> vNFTVVideoInfos) {
		this.vNFTVVideoInfos = vNFTVVideoInfos;
	}
	public int getIsMore() {
		return isMore;
	}
	public void setIsMore(int isMore) {
		this.isMore = isMore;
	}
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (null == o || getClass() != o.getClass()) {
			return false;
		}
		GetNFTVVideoInfoRsp t = (GetNFTVVideoInfoRsp) o;
		return (JceUtil.equals(sMessage, t.sMessage))
				&& (JceUtil.equals(vNFTVVideoInfos, t.vNFTVVideoInfos))
				&& (JceUtil.equals(isMore, t.isMore));
	}
	public int hashCode() {
		// Hashes the same three fields that equals compares, so equal replies land in the same
		// hash bucket.
		return Arrays.hashCode(new int[]{JceUtil.hashCode(sMessage), JceUtil.hashCode(vNFTVVideoInfos),
				JceUtil.hashCode(isMore)});
	}
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}
	/**
	 * A null message or list is left out of the stream, and a reader then sees that tag as absent.
	 * isMore is always written. For example, message "ok", a null list and isMore 1 produce tags 0
	 * and 2 only.
	 */
	public void writeTo(JceOutputStream _os) {
		if (null != sMessage) {
			_os.write(sMessage, 0);
		}
		if (null != vNFTVVideoInfos) {
			_os.write(vNFTVVideoInfos, 1);
		}
		_os.write(isMore, 2);
	}
	/**
	 * Prototype list holding one empty NFTVVideoInfo. Its element tells the reader which struct
	 * type to decode for the entries under tag 1.
	 */
	static ArrayList<NFTVVideoInfo> cache_vNFTVVideoInfos;
	public void readFrom(JceInputStream _is) {
		this.setSMessage(_is.readString(0, false));
		// The prototype is built only once; later reads reuse it.
		if (null == cache_vNFTVVideoInfos) {
			cache_vNFTVVideoInfos = new ArrayList<NFTVVideoInfo>();
			NFTVVideoInfo tmp0 = new NFTVVideoInfo();
			cache_vNFTVVideoInfos.add(tmp0);
		}
		this.setVNFTVVideoInfos((ArrayList<NFTVVideoInfo>) _is.read(cache_vNFTVVideoInfos, 1, false));
		// The current isMore is passed as the default value, so an absent tag 2 keeps whatever the
		// field held before.
		this.setIsMore(_is.read(isMore, 2, false));
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(sMessage, "sMessage");
		_ds.display(vNFTVVideoInfos, "vNFTVVideoInfos");
		_ds.display(isMore, "isMore");
	}
	public static final Parcelable.Creator<GetNFTVVideoInfoRsp> CREATOR = new Parcelable.Creator<GetNFTVVideoInfoRsp>() {
		public GetNFTVVideoInfoRsp createFromParcel(Parcel _is) {
			// Must mirror writeToParcel: the parcel carries exactly one byte array, which holds
			// the full JCE encoding.
			byte[] bytes = _is.createByteArray();
			JceInputStream js = new JceInputStream();
			js.warp(bytes);
			GetNFTVVideoInfoRsp o = new GetNFTVVideoInfoRsp();
			o.readFrom(js);
			return o;
		}
		public GetNFTVVideoInfoRsp[] newArray(int _len) {
			return new GetNFTVVideoInfoRsp[_len];
		}
	};
	public int describeContents() {
		return 0;
	}
	/**
	 * flags is ignored, and the parcel gets the same bytes writeTo would produce.
	 */
	public void writeToParcel(Parcel _os, int flags) {
		JceOutputStream js = new JceOutputStream();
		this.writeTo(js);
		byte[] b = js.toByteArray();
		_os.writeByteArray(b);
	}
	public String className() {
		return "HUYA.GetNFTVVideoInfoRsp";
	}
	public String fullClassName() {
		return "com.duowan.HUYA.GetNFTVVideoInfoRsp";
	}
}
