/*
 * Carries a request for a youth recommendation list: a UserId at JCE tag 0 and a byte array
 * context at tag 1. writeTo and readFrom encode and decode it, and writeToParcel and CREATOR move
 * that same encoding as one byte array. Both fields start null, and readFrom uses static prototype
 * objects to tell the reader what type each tag holds.
 */
package com.dallevex.nftv.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class NFTVYouthRecListReq extends JceStruct implements Cloneable, Parcelable {
	/**
	 * Decodes the byte array written by writeToParcel back into a request through readFrom.
	 */
	public static final Creator<NFTVYouthRecListReq> CREATOR = new Creator<NFTVYouthRecListReq>() {
		public NFTVYouthRecListReq createFromParcel(Parcel parcel) {
			byte[] data = parcel.createByteArray();
			JceInputStream is = new JceInputStream();
			is.warp(data);
			NFTVYouthRecListReq jceStruct = new NFTVYouthRecListReq();
			jceStruct.readFrom(is);
			return jceStruct;
		}

		public NFTVYouthRecListReq[] newArray(int size) {
			return new NFTVYouthRecListReq[size];
		}
	};

	/**
	 * Initializers run first, so both setters just store null back into tId and vContext.
	 */
	public NFTVYouthRecListReq() {
		setTId(this.tId);
		setVContext(this.vContext);
	}

	public NFTVYouthRecListReq(UserId tId, byte[] vContext) {
		setTId(tId);
		setVContext(vContext);
	}

	public UserId getTId() {
		return this.tId;
	}

	public void setTId(UserId tId) {
		this.tId = tId;
	}

	public byte[] getVContext() {
		return this.vContext;
	}

	public void setVContext(byte[] vContext) {
		this.vContext = vContext;
	}

	/**
	 * Both tId and vContext must match through JceUtil, and the runtime classes must be identical.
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
		NFTVYouthRecListReq t = (NFTVYouthRecListReq) obj;
		return (JceUtil.equals(this.tId, t.tId) && JceUtil.equals(this.vContext, t.vContext));
	}

	public int hashCode() {
		int[] result = new int[2];
		result[0] = JceUtil.hashCode(this.tId);
		result[1] = JceUtil.hashCode(this.vContext);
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
	 * Null fields are omitted, so a default request with both fields null encodes to an empty
	 * stream.
	 */
	public void writeTo(JceOutputStream os) {
		if (null != this.tId) {
			os.write(this.tId, 0);
		}
		if (null != this.vContext) {
			os.write(this.vContext, 1);
		}
	}
	public void readFrom(JceInputStream is) {
		// This static UserId is a type template for tag 0, created on the first read and shared by
		// all instances.
		if (null == cache_tId) {
			cache_tId = new UserId();
		}
		setTId((UserId) is.read(cache_tId, 0, false));
		// The one-byte array only marks tag 1 as a byte array for the reader; it is static and
		// built once.
		if (null == cache_vContext) {
			cache_vContext = new byte[1];
			cache_vContext[0] = 0;
		}
		setVContext(is.read(cache_vContext, 1, false));
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.tId, "tId");
		_ds.display(this.vContext, "vContext");
	}
	/**
	 * The flags argument is ignored; the request travels as the byte array from writeTo.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		JceOutputStream os = new JceOutputStream();
		this.writeTo(os);
		dest.writeByteArray(os.toByteArray());
	}
	static UserId cache_tId;
	static byte[] cache_vContext;
	public int describeContents() {
		return 0;
	}
	public String className() {
		// Returns the protocol type name rather than the Java name from fullClassName.
		return "HUYA.NFTVYouthRecListReq";
	}
	public String fullClassName() {
		return "com.dallevex.nftv.protocol.NFTVYouthRecListReq";
	}
	public UserId tId = null;
	public byte[] vContext = null;
}
