/*
 * Describes one recommended entry: a content type, action and cover strings, title and subtitle, a
 * list of SimpleStreamInfo, a user id and a VideoInfo. It is encoded as JCE tags 0 to 7 by writeTo
 * and decoded by readFrom, and writeToParcel and CREATOR carry that same encoding as one byte
 * array. readFrom relies on two static prototype objects that tell the JCE reader which element
 * and struct types tags 5 and 7 hold; they are created on the first read and reused by every later
 * one. NFTVYouthRecListRsp uses this class as the element type of its item list.
 */
package com.dallevex.nftv.protocol;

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

public class NFTVYouthRecItem extends JceStruct implements Cloneable, Parcelable {
	/**
	 * Reverses writeToParcel: the parcel's byte array is wrapped in a JceInputStream and decoded
	 * through readFrom into a new item.
	 */
	public static final Creator<NFTVYouthRecItem> CREATOR = new Creator<NFTVYouthRecItem>() {
		public NFTVYouthRecItem createFromParcel(Parcel parcel) {
			byte[] data = parcel.createByteArray();
			JceInputStream is = new JceInputStream();
			is.warp(data);
			NFTVYouthRecItem jceStruct = new NFTVYouthRecItem();
			jceStruct.readFrom(is);
			return jceStruct;
		}

		public NFTVYouthRecItem[] newArray(int size) {
			return new NFTVYouthRecItem[size];
		}
	};

	/**
	 * Initializers have already run, so this stores the defaults back: 0 for the two numbers,
	 * empty strings, and null for vStreamInfo and tVideoInfo.
	 */
	public NFTVYouthRecItem() {
		setIContentType(this.iContentType);
		setSAction(this.sAction);
		setSCoverUrl(this.sCoverUrl);
		setSTitle(this.sTitle);
		setSSubTitle(this.sSubTitle);
		setVStreamInfo(this.vStreamInfo);
		setLUid(this.lUid);
		setTVideoInfo(this.tVideoInfo);
	}

	public NFTVYouthRecItem(int iContentType, String sAction, String sCoverUrl, String sTitle, String sSubTitle, ArrayList<SimpleStreamInfo> vStreamInfo, long lUid, VideoInfo tVideoInfo) {
		setIContentType(iContentType);
		setSAction(sAction);
		setSCoverUrl(sCoverUrl);
		setSTitle(sTitle);
		setSSubTitle(sSubTitle);
		setVStreamInfo(vStreamInfo);
		setLUid(lUid);
		setTVideoInfo(tVideoInfo);
	}

	public int getIContentType() {
		return this.iContentType;
	}

	public void setIContentType(int iContentType) {
		this.iContentType = iContentType;
	}

	public String getSAction() {
		return this.sAction;
	}

	public void setSAction(String sAction) {
		this.sAction = sAction;
	}

	public String getSCoverUrl() {
		return this.sCoverUrl;
	}

	public void setSCoverUrl(String sCoverUrl) {
		this.sCoverUrl = sCoverUrl;
	}

	public String getSTitle() {
		return this.sTitle;
	}

	public void setSTitle(String sTitle) {
		this.sTitle = sTitle;
	}

	public String getSSubTitle() {
		return this.sSubTitle;
	}

	public void setSSubTitle(String sSubTitle) {
		this.sSubTitle = sSubTitle;
	}

	public ArrayList<SimpleStreamInfo> getVStreamInfo() {
		return this.vStreamInfo;
	}

	public void setVStreamInfo(ArrayList<SimpleStreamInfo> vStreamInfo) {
		this.vStreamInfo = vStreamInfo;
	}

	public long getLUid() {
		return this.lUid;
	}

	public void setLUid(long lUid) {
		this.lUid = lUid;
	}

	public VideoInfo getTVideoInfo() {
		return this.tVideoInfo;
	}

	public void setTVideoInfo(VideoInfo tVideoInfo) {
		this.tVideoInfo = tVideoInfo;
	}

	/**
	 * All eight fields must match, with the stream list and the VideoInfo also compared through
	 * JceUtil; an object of another runtime class is never equal.
	 */
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if(getClass() != obj.getClass()){
			return false;
		}
		NFTVYouthRecItem t = (NFTVYouthRecItem) obj;
		return (JceUtil.equals(this.iContentType, t.iContentType) && JceUtil.equals(this.sAction, t.sAction) && JceUtil.equals(this.sCoverUrl, t.sCoverUrl) && JceUtil.equals(this.sTitle, t.sTitle) && JceUtil.equals(this.sSubTitle, t.sSubTitle) && JceUtil.equals(this.vStreamInfo, t.vStreamInfo) && JceUtil.equals(this.lUid, t.lUid) && JceUtil.equals(this.tVideoInfo, t.tVideoInfo));
	}

	/**
	 * Folds the eight field hashes, in equals order, through Arrays.hashCode so that equal items
	 * hash alike.
	 */
	public int hashCode() {
		int[] result = new int[8];
		result[0] = JceUtil.hashCode(this.iContentType);
		result[1] = JceUtil.hashCode(this.sAction);
		result[2] = JceUtil.hashCode(this.sCoverUrl);
		result[3] = JceUtil.hashCode(this.sTitle);
		result[4] = JceUtil.hashCode(this.sSubTitle);
		result[5] = JceUtil.hashCode(this.vStreamInfo);
		result[6] = JceUtil.hashCode(this.lUid);
		result[7] = JceUtil.hashCode(this.tVideoInfo);
		return Arrays.hashCode(result);
	}

	/**
	 * Returns null when super.clone throws CloneNotSupportedException, since the exception is
	 * caught and ignored.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}

	/**
	 * iContentType and lUid are always written, while each reference field is skipped when null. A
	 * default item therefore encodes tags 0, 1, 2, 3, 4 and 6: the four strings start empty rather
	 * than null, and the list and VideoInfo start null.
	 */
	public void writeTo(JceOutputStream os) {
		os.write(this.iContentType, 0);
		if (null != this.sAction) {
			os.write(this.sAction, 1);
		}
		if (null != this.sCoverUrl) {
			os.write(this.sCoverUrl, 2);
		}
		if (null != this.sTitle) {
			os.write(this.sTitle, 3);
		}
		if (null != this.sSubTitle) {
			os.write(this.sSubTitle, 4);
		}
		if (null != this.vStreamInfo) {
			os.write(this.vStreamInfo, 5);
		}
		os.write(this.lUid, 6);
		if (null != this.tVideoInfo) {
			os.write(this.tVideoInfo, 7);
		}
	}
	public void readFrom(JceInputStream is) {
		// The current value is passed as the default, so when tag 0 is missing iContentType keeps
		// what it held before the read.
		setIContentType(is.read(this.iContentType, 0, false));
		setSAction(is.readString(1, false));
		setSCoverUrl(is.readString(2, false));
		setSTitle(is.readString(3, false));
		setSSubTitle(is.readString(4, false));
		// The one-element list is only a type template that tells the reader to decode tag 5 as a
		// list of SimpleStreamInfo; being static, it is built once and shared by every instance.
		if (null == cache_vStreamInfo) {
			cache_vStreamInfo = new ArrayList<>();
			SimpleStreamInfo streamInfo = new SimpleStreamInfo();
			cache_vStreamInfo.add(streamInfo);
		}
		setVStreamInfo((ArrayList) is.read(cache_vStreamInfo, 5, false));
		setLUid(is.read(this.lUid, 6, false));
		// Like the list template, this static VideoInfo only tells the reader which struct type
		// tag 7 holds.
		if (null == cache_tVideoInfo) {
			cache_tVideoInfo = new VideoInfo();
		}
		setTVideoInfo((VideoInfo) is.read(cache_tVideoInfo, 7, false));
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.iContentType, "iContentType");
		_ds.display(this.sAction, "sAction");
		_ds.display(this.sCoverUrl, "sCoverUrl");
		_ds.display(this.sTitle, "sTitle");
		_ds.display(this.sSubTitle, "sSubTitle");
		_ds.display(this.vStreamInfo, "vStreamInfo");
		_ds.display(this.lUid, "lUid");
		_ds.display(this.tVideoInfo, "tVideoInfo");
	}
	/**
	 * The flags argument is ignored; the item is sent as the byte array produced by writeTo.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		JceOutputStream os = new JceOutputStream();
		this.writeTo(os);
		dest.writeByteArray(os.toByteArray());
	}
	/**
	 * These prototypes are static, so all instances share them, and readFrom fills each one lazily
	 * on first use.
	 */
	static ArrayList<SimpleStreamInfo> cache_vStreamInfo;
	static VideoInfo cache_tVideoInfo;
	public int describeContents() {
		return 0;
	}
	/**
	 * Returns the protocol type name, not the Java name that fullClassName gives.
	 */
	public String className() {
		return "HUYA.NFTVYouthRecItem";
	}
	public String fullClassName() {
		return "com.dallevex.nftv.protocol.NFTVYouthRecItem";
	}
	public int iContentType = 0;
	public String sAction = "";
	public String sCoverUrl = "";
	public String sTitle = "";
	public String sSubTitle = "";
	public ArrayList<SimpleStreamInfo> vStreamInfo = null;
	public long lUid = 0L;
	public VideoInfo tVideoInfo = null;
}
