/*
 * Carries the answer to a youth recommendation list request: a byte array context, a list of
 * NFTVYouthRecItem and a string field. writeTo and readFrom use JCE tags 0, 2 and 3, and
 * writeToParcel and CREATOR ship that same encoding as one byte array. readFrom uses static
 * prototypes, built on the first read and shared by all instances, so the reader knows the types
 * in tags 0 and 2.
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

public class NFTVYouthRecListRsp extends JceStruct implements Cloneable, Parcelable {
	/**
	 * Rebuilds a response from the byte array written by writeToParcel by running readFrom on a
	 * fresh instance.
	 */
	public static final Creator<NFTVYouthRecListRsp> CREATOR = new Creator<NFTVYouthRecListRsp>() {
		public NFTVYouthRecListRsp createFromParcel(Parcel parcel) {
			byte[] data = parcel.createByteArray();
			JceInputStream is = new JceInputStream();
			is.warp(data);
			NFTVYouthRecListRsp jceStruct = new NFTVYouthRecListRsp();
			jceStruct.readFrom(is);
			return jceStruct;
		}

		public NFTVYouthRecListRsp[] newArray(int size) {
			return new NFTVYouthRecListRsp[size];
		}
	};

	/**
	 * Initializers already ran, so this stores the defaults back: null context, null item list and
	 * an empty sPrioritizedInfo.
	 */
	public NFTVYouthRecListRsp() {
		setVContext(this.vContext);
		setVRecItems(this.vRecItems);
		setSPrioritizedInfo(this.sPrioritizedInfo);
	}

	public NFTVYouthRecListRsp(byte[] vContext, ArrayList<NFTVYouthRecItem> vRecItems, String sPrioritizedInfo) {
		setVContext(vContext);
		setVRecItems(vRecItems);
		setSPrioritizedInfo(sPrioritizedInfo);
	}

	public byte[] getVContext() {
		return this.vContext;
	}

	public void setVContext(byte[] vContext) {
		this.vContext = vContext;
	}

	public ArrayList<NFTVYouthRecItem> getVRecItems() {
		return this.vRecItems;
	}

	public void setVRecItems(ArrayList<NFTVYouthRecItem> vRecItems) {
		this.vRecItems = vRecItems;
	}

	public String getSPrioritizedInfo() {
		return this.sPrioritizedInfo;
	}

	public void setSPrioritizedInfo(String sPrioritizedInfo) {
		this.sPrioritizedInfo = sPrioritizedInfo;
	}

	/**
	 * All three fields must match through JceUtil, and an object of a different runtime class is
	 * never equal.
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
		NFTVYouthRecListRsp t = (NFTVYouthRecListRsp) obj;
		return (JceUtil.equals(this.vContext, t.vContext) && JceUtil.equals(this.vRecItems, t.vRecItems) && JceUtil.equals(this.sPrioritizedInfo, t.sPrioritizedInfo));
	}

	/**
	 * Combines the three field hashes in equals order through Arrays.hashCode.
	 */
	public int hashCode() {
		int[] result = new int[3];
		result[0] = JceUtil.hashCode(this.vContext);
		result[1] = JceUtil.hashCode(this.vRecItems);
		result[2] = JceUtil.hashCode(this.sPrioritizedInfo);
		return Arrays.hashCode(result);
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
	 * Tag 1 is used by neither writeTo nor readFrom, so the two methods must keep tags 0, 2 and 3
	 * in step. Null fields are skipped, so a default response encodes only tag 3, since
	 * sPrioritizedInfo starts as an empty string.
	 */
	public void writeTo(JceOutputStream os) {
		if (null != this.vContext) {
			os.write(this.vContext, 0);
		}
		if (null != this.vRecItems) {
			os.write(this.vRecItems, 2);
		}
		if (null != this.sPrioritizedInfo) {
			os.write(this.sPrioritizedInfo, 3);
		}
	}
	public void readFrom(JceInputStream is) {
		// A one-byte static array that only marks tag 0 as a byte array for the reader.
		if (null == cache_vContext) {
			cache_vContext = new byte[1];
			cache_vContext[0] = 0;
		}
		setVContext(is.read(cache_vContext, 0, false));
		// The one-element list is a type template telling the reader that tag 2 holds
		// NFTVYouthRecItem elements, so each decoded item runs NFTVYouthRecItem.readFrom and its
		// own templates.
		if (null == cache_vRecItems) {
			cache_vRecItems = new ArrayList<>();
			NFTVYouthRecItem recItem = new NFTVYouthRecItem();
			cache_vRecItems.add(recItem);
		}
		setVRecItems((ArrayList) is.read(cache_vRecItems, 2, false));
		setSPrioritizedInfo(is.readString(3, false));
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.vContext, "vContext");
		_ds.display(this.vRecItems, "vRecItems");
		_ds.display(this.sPrioritizedInfo, "sPrioritizedInfo");
	}
	/**
	 * The flags argument is ignored; the response goes out as the byte array from writeTo.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		JceOutputStream os = new JceOutputStream();
		this.writeTo(os);
		dest.writeByteArray(os.toByteArray());
	}
	static byte[] cache_vContext;
	static ArrayList<NFTVYouthRecItem> cache_vRecItems;
	public int describeContents() {
		return 0;
	}
	/**
	 * Returns the protocol type name, which differs from the Java package name in fullClassName.
	 */
	public String className() {
		return "HUYA.NFTVYouthRecListRsp";
	}
	public String fullClassName() {
		return "com.dallevex.nftv.protocol.NFTVYouthRecListRsp";
	}
	public byte[] vContext = null;
	public ArrayList<NFTVYouthRecItem> vRecItems = null;
	public String sPrioritizedInfo = "";
}
