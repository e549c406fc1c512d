/*
 * Holds one record of ten numeric fields and two strings, and converts it to and from the JCE
 * tagged binary format. Both constructors and readFrom assign every field through the same
 * setters, so each field has a single assignment point. writeTo and readFrom share a fixed tag
 * numbering from 0 to 11 that must stay in step between the two methods and with any peer decoding
 * the same struct. display prints the fields in that same tag order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class SentItemDetItem extends JceStruct implements Cloneable {
	static int cache_mobileNetType;
	public int iTermType = 0;
	public long lUid = 0;
	public long lPid = 0;
	public long lTid = 0;
	public long lSid = 0;
	public long lItemId = 0;
	public long lItemCount = 0;
	public int iPayType = 0;
	public int iRetCode = 0;
	public String sError = "";
	public String sVersion = "";
	public int mobileNetType = 0;

	/**
	 * Passes each field initialiser back through its setter, so a new instance holds zeros and
	 * empty strings.
	 */
	public SentItemDetItem() {
		setITermType(this.iTermType);
		setLUid(this.lUid);
		setLPid(this.lPid);
		setLTid(this.lTid);
		setLSid(this.lSid);
		setLItemId(this.lItemId);
		setLItemCount(this.lItemCount);
		setIPayType(this.iPayType);
		setIRetCode(this.iRetCode);
		setSError(this.sError);
		setSVersion(this.sVersion);
		setMobileNetType(this.mobileNetType);
	}

	/**
	 * Takes every field in tag order; sError or sVersion may be null, in which case writeTo leaves
	 * out tag 9 or 10.
	 */
	public SentItemDetItem(int iTermType, long lUid, long lPid, long lTid,
			long lSid, long lItemId, long lItemCount, int iPayType,
			int iRetCode, String sError, String sVersion, int mobileNetType) {
		setITermType(iTermType);
		setLUid(lUid);
		setLPid(lPid);
		setLTid(lTid);
		setLSid(lSid);
		setLItemId(lItemId);
		setLItemCount(lItemCount);
		setIPayType(iPayType);
		setIRetCode(iRetCode);
		setSError(sError);
		setSVersion(sVersion);
		setMobileNetType(mobileNetType);
	}

	public int getITermType() {
		return this.iTermType;
	}

	public void setITermType(int iTermType) {
		this.iTermType = iTermType;
	}

	public long getLUid() {
		return this.lUid;
	}

	public void setLUid(long lUid) {
		this.lUid = lUid;
	}

	public long getLPid() {
		return this.lPid;
	}

	public void setLPid(long lPid) {
		this.lPid = lPid;
	}

	public long getLTid() {
		return this.lTid;
	}

	public void setLTid(long lTid) {
		this.lTid = lTid;
	}

	public long getLSid() {
		return this.lSid;
	}

	public void setLSid(long lSid) {
		this.lSid = lSid;
	}

	public long getLItemId() {
		return this.lItemId;
	}

	public void setLItemId(long lItemId) {
		this.lItemId = lItemId;
	}

	public long getLItemCount() {
		return this.lItemCount;
	}

	public void setLItemCount(long lItemCount) {
		this.lItemCount = lItemCount;
	}

	public int getIPayType() {
		return this.iPayType;
	}

	public void setIPayType(int iPayType) {
		this.iPayType = iPayType;
	}

	public int getIRetCode() {
		return this.iRetCode;
	}

	public void setIRetCode(int iRetCode) {
		this.iRetCode = iRetCode;
	}

	public String getSError() {
		return this.sError;
	}

	public void setSError(String sError) {
		this.sError = sError;
	}

	public String getSVersion() {
		return this.sVersion;
	}

	public void setSVersion(String sVersion) {
		this.sVersion = sVersion;
	}

	public int getMobileNetType() {
		return this.mobileNetType;
	}

	public void setMobileNetType(int mobileNetType) {
		this.mobileNetType = mobileNetType;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if ((o == null) || (getClass() != o.getClass())) {
			return false;
		}
		SentItemDetItem other = (SentItemDetItem) o;
		if (!(JceUtil.equals(this.iTermType, other.iTermType))) {
			return false;
		}
		if (!(JceUtil.equals(this.lUid, other.lUid))) {
			return false;
		}
		if (!(JceUtil.equals(this.lPid, other.lPid))) {
			return false;
		}
		if (!(JceUtil.equals(this.lTid, other.lTid))) {
			return false;
		}
		if (!(JceUtil.equals(this.lSid, other.lSid))) {
			return false;
		}
		if (!(JceUtil.equals(this.lItemId, other.lItemId))) {
			return false;
		}
		if (!(JceUtil.equals(this.lItemCount, other.lItemCount))) {
			return false;
		}
		if (!(JceUtil.equals(this.iPayType, other.iPayType))) {
			return false;
		}
		if (!(JceUtil.equals(this.iRetCode, other.iRetCode))) {
			return false;
		}
		if (!(JceUtil.equals(this.sError, other.sError))) {
			return false;
		}
		if (!(JceUtil.equals(this.sVersion, other.sVersion))) {
			return false;
		}
		if (!(JceUtil.equals(this.mobileNetType, other.mobileNetType))) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream stream) {
		stream.write(this.iTermType, 0);
		stream.write(this.lUid, 1);
		stream.write(this.lPid, 2);
		stream.write(this.lTid, 3);
		stream.write(this.lSid, 4);
		stream.write(this.lItemId, 5);
		stream.write(this.lItemCount, 6);
		stream.write(this.iPayType, 7);
		stream.write(this.iRetCode, 8);
		if (this.sError != null) {
			stream.write(this.sError, 9);
		}
		if (this.sVersion != null) {
			stream.write(this.sVersion, 10);
		}
		stream.write(this.mobileNetType, 11);
	}

	@Override
	public void readFrom(JceInputStream stream) {
		setITermType(stream.read(this.iTermType, 0, false));
		setLUid(stream.read(this.lUid, 1, false));
		setLPid(stream.read(this.lPid, 2, false));
		setLTid(stream.read(this.lTid, 3, false));
		setLSid(stream.read(this.lSid, 4, false));
		setLItemId(stream.read(this.lItemId, 5, false));
		setLItemCount(stream.read(this.lItemCount, 6, false));
		setIPayType(stream.read(this.iPayType, 7, false));
		setIRetCode(stream.read(this.iRetCode, 8, false));
		// The strings are read with no default argument, so when tag 9 or 10 is missing their new
		// value is whatever readString returns, not the previous one.
		setSError(stream.readString(9, false));
		setSVersion(stream.readString(10, false));
		setMobileNetType(stream.read(this.mobileNetType, 11, false));
	}

	@Override
	public void display(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder,
				level);
		displayer.display(this.iTermType, "iTermType");
		displayer.display(this.lUid, "lUid");
		displayer.display(this.lPid, "lPid");
		displayer.display(this.lTid, "lTid");
		displayer.display(this.lSid, "lSid");
		displayer.display(this.lItemId, "lItemId");
		displayer.display(this.lItemCount, "lItemCount");
		displayer.display(this.iPayType, "iPayType");
		displayer.display(this.iRetCode, "iRetCode");
		displayer.display(this.sError, "sError");
		displayer.display(this.sVersion, "sVersion");
		displayer.display(this.mobileNetType, "mobileNetType");
	}

	/**
	 * Returns the struct name without the Java package; fullClassName adds the package.
	 */
	public String className() {
		return "HUYA.SentItemDetItem";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.SentItemDetItem";
	}
}
