/*
 * Holds one classified stream-info record and converts it between Java fields and the Jce tagged
 * binary format. writeTo and readFrom use the same tags in the same order: 0 through 7, one per
 * field. The Parcelable side wraps those Jce bytes in a single byte array. Because of that, a
 * Parcel round trip and a Jce round trip yield the same field values. The static cache_ prototypes
 * are built lazily by readFrom and shared by every instance.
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
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ClassifiedStreamInfoPack extends JceStruct implements Cloneable, Parcelable {

	/**
	 * Prototype containers used only by readFrom. Each holds one sample element so the Jce reader
	 * knows which element type to decode into.
	 */
	static ArrayList<LimitedStreamInfo> cache_vStreamInfo;
	static ArrayList<String> cache_vCdnList;
	static Map<String, Integer> cache_mStreamRatioWeb;
	static Map<String, Integer> cache_mStreamRatioPC;
	static Map<String, Integer> cache_mStreamRatioMobile;
	public int iLiveScenarioType;
	public ArrayList<LimitedStreamInfo> vStreamInfo;
	public ArrayList<String> vCdnList;
	public long lLiveId;
	public String sLinkGroupId;
	public Map<String, Integer> mStreamRatioWeb;
	public Map<String, Integer> mStreamRatioPC;
	public Map<String, Integer> mStreamRatioMobile;

	/**
	 * The default state is zero for both numbers, null for every collection and an empty string
	 * for sLinkGroupId. The setter calls store the same values the field assignments already set.
	 */
	public ClassifiedStreamInfoPack() {
		this.iLiveScenarioType = 0;
		this.vStreamInfo = null;
		this.vCdnList = null;
		this.lLiveId = 0;
		this.sLinkGroupId = "";
		this.mStreamRatioWeb = null;
		this.mStreamRatioPC = null;
		this.mStreamRatioMobile = null;

		this.setILiveScenarioType(iLiveScenarioType);
		this.setVStreamInfo(vStreamInfo);
		this.setVCdnList(vCdnList);
		this.setLLiveId(lLiveId);
		this.setSLinkGroupId(sLinkGroupId);
		this.setMStreamRatioWeb(mStreamRatioWeb);
		this.setMStreamRatioPC(mStreamRatioPC);
		this.setMStreamRatioMobile(mStreamRatioMobile);
	}

	/**
	 * Stores the given references as they are, including null. A null collection, map or
	 * sLinkGroupId is later left out by writeTo.
	 */
	public ClassifiedStreamInfoPack(int iLiveScenarioType,
			ArrayList<LimitedStreamInfo> vStreamInfo,
			ArrayList<String> vCdnList, long lLiveId, String sLinkGroupId,
			Map<String, Integer> mStreamRatioWeb,
			Map<String, Integer> mStreamRatioPC,
			Map<String, Integer> mStreamRatioMobile) {
		this.iLiveScenarioType = iLiveScenarioType;
		this.vStreamInfo = vStreamInfo;
		this.vCdnList = vCdnList;
		this.lLiveId = lLiveId;
		this.sLinkGroupId = sLinkGroupId;
		this.mStreamRatioWeb = mStreamRatioWeb;
		this.mStreamRatioPC = mStreamRatioPC;
		this.mStreamRatioMobile = mStreamRatioMobile;

		this.setILiveScenarioType(iLiveScenarioType);
		this.setVStreamInfo(vStreamInfo);
		this.setVCdnList(vCdnList);
		this.setLLiveId(lLiveId);
		this.setSLinkGroupId(sLinkGroupId);
		this.setMStreamRatioWeb(mStreamRatioWeb);
		this.setMStreamRatioPC(mStreamRatioPC);
		this.setMStreamRatioMobile(mStreamRatioMobile);
	}

	/**
	 * Wire-level struct name, as distinct from the Java class name returned by fullClassName.
	 */
	public String className() {
		return "HUYA.ClassifiedStreamInfoPack";
	}

	public String fullClassName() {
		return "com.dallevex.nftv.protocol.ClassifiedStreamInfoPack";
	}

	public int getILiveScenarioType() {
		return iLiveScenarioType;
	}

	public void setILiveScenarioType(int iLiveScenarioType) {
		this.iLiveScenarioType = iLiveScenarioType;
	}

	public ArrayList<LimitedStreamInfo> getVStreamInfo() {
		return vStreamInfo;
	}

	public void setVStreamInfo(ArrayList<LimitedStreamInfo> vStreamInfo) {
		this.vStreamInfo = vStreamInfo;
	}

	public ArrayList<String> getVCdnList() {
		return vCdnList;
	}

	public void setVCdnList(ArrayList<String> vCdnList) {
		this.vCdnList = vCdnList;
	}

	public long getLLiveId() {
		return lLiveId;
	}

	public void setLLiveId(long lLiveId) {
		this.lLiveId = lLiveId;
	}

	public String getSLinkGroupId() {
		return sLinkGroupId;
	}

	public void setSLinkGroupId(String sLinkGroupId) {
		this.sLinkGroupId = sLinkGroupId;
	}

	public Map<String, Integer> getMStreamRatioWeb() {
		return mStreamRatioWeb;
	}

	public void setMStreamRatioWeb(Map<String, Integer> mStreamRatioWeb) {
		this.mStreamRatioWeb = mStreamRatioWeb;
	}

	public Map<String, Integer> getMStreamRatioPC() {
		return mStreamRatioPC;
	}

	public void setMStreamRatioPC(Map<String, Integer> mStreamRatioPC) {
		this.mStreamRatioPC = mStreamRatioPC;
	}

	public Map<String, Integer> getMStreamRatioMobile() {
		return mStreamRatioMobile;
	}

	public void setMStreamRatioMobile(Map<String, Integer> mStreamRatioMobile) {
		this.mStreamRatioMobile = mStreamRatioMobile;
	}

	/**
	 * Uses getClass rather than instanceof, so an instance of a subclass never equals an instance
	 * of this class.
	 */
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		ClassifiedStreamInfoPack other = (ClassifiedStreamInfoPack) o;

		// Compares the same eight fields that hashCode combines, which keeps equal objects at
		// equal hash codes.
		return (JceUtil.equals(this.iLiveScenarioType,
				other.iLiveScenarioType)
				&& JceUtil.equals(this.vStreamInfo, other.vStreamInfo)
				&& JceUtil.equals(this.vCdnList, other.vCdnList)
				&& JceUtil.equals(this.lLiveId, other.lLiveId)
				&& JceUtil.equals(this.sLinkGroupId, other.sLinkGroupId)
				&& JceUtil.equals(this.mStreamRatioWeb, other.mStreamRatioWeb)
				&& JceUtil.equals(this.mStreamRatioPC, other.mStreamRatioPC) && JceUtil
					.equals(this.mStreamRatioMobile, other.mStreamRatioMobile));
	}

	public int hashCode() {
		// Hashes each field with JceUtil and then folds the eight ints into one result with
		// Arrays.hashCode.
		return Arrays.hashCode(new int[] {
				JceUtil.hashCode(this.iLiveScenarioType),
				JceUtil.hashCode(this.vStreamInfo),
				JceUtil.hashCode(this.vCdnList),
				JceUtil.hashCode(this.lLiveId),
				JceUtil.hashCode(this.sLinkGroupId),
				JceUtil.hashCode(this.mStreamRatioWeb),
				JceUtil.hashCode(this.mStreamRatioPC),
				JceUtil.hashCode(this.mStreamRatioMobile) });
	}

	/**
	 * The CloneNotSupportedException is caught and discarded, so on that failure the method
	 * returns null.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}

	/**
	 * Only the two numeric fields are written unconditionally. For example, a default instance
	 * writes tag 0 (value 0), tag 3 (value 0) and tag 4 (empty string), and leaves out tags 1, 2,
	 * 5, 6 and 7 because those fields are null.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.iLiveScenarioType, 0);
		if (null != this.vStreamInfo) {
			_os.write((Collection<?>) this.vStreamInfo, 1);
		}
		if (null != this.vCdnList) {
			_os.write((Collection<?>) this.vCdnList, 2);
		}
		_os.write(this.lLiveId, 3);
		if (null != this.sLinkGroupId) {
			_os.write(this.sLinkGroupId, 4);
		}
		if (null != this.mStreamRatioWeb) {
			_os.write((Map<?, ?>) this.mStreamRatioWeb, 5);
		}
		if (null != this.mStreamRatioPC) {
			_os.write((Map<?, ?>) this.mStreamRatioPC, 6);
		}
		if (null != this.mStreamRatioMobile) {
			_os.write((Map<?, ?>) this.mStreamRatioMobile, 7);
		}
	}

	/**
	 * Every read passes false for required, so a tag absent from the input does not stop decoding.
	 * For the numeric fields, the current field value is the value passed in.
	 */
	public void readFrom(JceInputStream _is) {
		this.setILiveScenarioType(_is.read(this.iLiveScenarioType, 0, false));

		// The element type comes from the sample LimitedStreamInfo. The list is created once and
		// then reused by all later reads, on every instance.
		if (null == cache_vStreamInfo) {
			cache_vStreamInfo = new ArrayList<LimitedStreamInfo>();
			LimitedStreamInfo lLimitedStreamInfo = new LimitedStreamInfo();
			cache_vStreamInfo.add(lLimitedStreamInfo);
		}
		this.setVStreamInfo((ArrayList<LimitedStreamInfo>) _is.read(
				cache_vStreamInfo, 1, false));

		// The sample empty string marks the list's elements as strings.
		if (null == cache_vCdnList) {
			cache_vCdnList = new ArrayList<String>();
			cache_vCdnList.add("");
		}
		this.setVCdnList((ArrayList<String>) _is.read(cache_vCdnList, 2, false));

		this.setLLiveId(_is.read(this.lLiveId, 3, false));

		// Tag 4 is read directly as a string, so no prototype is needed.
		this.setSLinkGroupId(_is.readString(4, false));

		// The single entry, an empty string key with value 0, gives the reader the
		// String-to-Integer key and value types. The PC and Mobile maps below use the same
		// pattern.
		if (null == cache_mStreamRatioWeb) {
			cache_mStreamRatioWeb = new HashMap<String, Integer>();
			cache_mStreamRatioWeb.put("", 0);
		}
		this.setMStreamRatioWeb(_is.read(
				cache_mStreamRatioWeb, 5, false));

		if (null == cache_mStreamRatioPC) {
			cache_mStreamRatioPC = new HashMap<String, Integer>();
			cache_mStreamRatioPC.put("", 0);
		}
		this.setMStreamRatioPC(_is.read(
				cache_mStreamRatioPC, 6, false));

		if (null == cache_mStreamRatioMobile) {
			cache_mStreamRatioMobile = new HashMap<String, Integer>();
			cache_mStreamRatioMobile.put("", 0);
		}
		this.setMStreamRatioMobile(_is.read(
				cache_mStreamRatioMobile, 7, false));
	}

	/**
	 * Appends each field with its name at the given nesting level, in the same order as the tags.
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.iLiveScenarioType, "iLiveScenarioType");
		_ds.display(this.vStreamInfo, "vStreamInfo");
		_ds.display(this.vCdnList, "vCdnList");
		_ds.display(this.lLiveId, "lLiveId");
		_ds.display(this.sLinkGroupId, "sLinkGroupId");
		_ds.display(this.mStreamRatioWeb, "mStreamRatioWeb");
		_ds.display(this.mStreamRatioPC, "mStreamRatioPC");
		_ds.display(this.mStreamRatioMobile, "mStreamRatioMobile");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		JceOutputStream _os = new JceOutputStream();
		writeTo(_os);
		dest.writeByteArray(_os.toByteArray());
	}

	/**
	 * Rebuilds an instance from the byte array written by writeToParcel. It starts from the
	 * default constructor and then overwrites fields with whatever tags readFrom finds.
	 */
	public static final Parcelable.Creator<ClassifiedStreamInfoPack> CREATOR = new Parcelable.Creator<ClassifiedStreamInfoPack>() {
		@Override
		public ClassifiedStreamInfoPack createFromParcel(Parcel in) {
			byte[] bytes = in.createByteArray();
			JceInputStream _is = new JceInputStream();
			// warp points the input stream at the decoded bytes. readFrom cannot run before this
			// call.
			_is.warp(bytes);
			ClassifiedStreamInfoPack data = new ClassifiedStreamInfoPack();
			data.readFrom(_is);
			return data;
		}

		@Override
		public ClassifiedStreamInfoPack[] newArray(int size) {
			return new ClassifiedStreamInfoPack[size];
		}
	};
}
