/*
 * Carries one list entry of thirteen fields (seven strings, three ints, a long, and lists of
 * CornerMark and SimpleStreamInfo) encoded in the JCE tagged format under tags 0 to 12. writeTo
 * and readFrom walk the fields in the same ascending tag order, display prints them in that order,
 * and equals compares all of them. readFrom builds two static prototype lists on first use, shared
 * across all instances, which tell the reader the element types for the two list tags.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class TVListItem extends JceStruct implements Cloneable {
	/**
	 * Apart from sId, every statement assigns a field to itself, so all fields keep their
	 * initializers: empty strings, zeros and null lists.
	 */
	public TVListItem() {
		this.sId = "";
		this.iViewType = iViewType;
		this.sTitle = sTitle;
		this.sCoverUrl = sCoverUrl;
		this.sAction = sAction;
		this.sTraceId = sTraceId;
		this.vCornerMarks = vCornerMarks;
		this.lUid = lUid;
		this.sNick = sNick;
		this.sActorUrl = sActorUrl;
		this.iFansNum = iFansNum;
		this.vStreamInfo = vStreamInfo;
		this.iAttendeeCount = iAttendeeCount;
	}

	/**
	 * Each argument is stored as given; null strings or lists are accepted, and writeTo later
	 * skips their tags.
	 */
	public TVListItem(String sId, int iViewType, String sTitle, String sCoverUrl, String sAction, String sTraceId, ArrayList<CornerMark> vCornerMarks, long lUid, String sNick, String sActorUrl, int iFansNum, ArrayList<SimpleStreamInfo> vStreamInfo, int iAttendeeCount) {
		this.sId = sId;
		this.iViewType = iViewType;
		this.sTitle = sTitle;
		this.sCoverUrl = sCoverUrl;
		this.sAction = sAction;
		this.sTraceId = sTraceId;
		this.vCornerMarks = vCornerMarks;
		this.lUid = lUid;
		this.sNick = sNick;
		this.sActorUrl = sActorUrl;
		this.iFansNum = iFansNum;
		this.vStreamInfo = vStreamInfo;
		this.iAttendeeCount = iAttendeeCount;
	}

	public String getSId() {
		return sId;
	}

	public void setSId(String sId) {
		this.sId = sId;
	}

	public int getIViewType() {
		return iViewType;
	}

	public void setIViewType(int iViewType) {
		this.iViewType = iViewType;
	}

	public String getSTitle() {
		return sTitle;
	}

	public void setSTitle(String sTitle) {
		this.sTitle = sTitle;
	}

	public String getSCoverUrl() {
		return sCoverUrl;
	}

	public void setSCoverUrl(String sCoverUrl) {
		this.sCoverUrl = sCoverUrl;
	}

	public String getSAction() {
		return sAction;
	}

	public void setSAction(String sAction) {
		this.sAction = sAction;
	}

	public String getSTraceId() {
		return sTraceId;
	}

	public void setSTraceId(String sTraceId) {
		this.sTraceId = sTraceId;
	}

	public ArrayList<CornerMark> getVCornerMarks() {
		return vCornerMarks;
	}

	public void setVCornerMarks(ArrayList<CornerMark> vCornerMarks) {
		this.vCornerMarks = vCornerMarks;
	}

	public long getLUid() {
		return lUid;
	}

	public void setLUid(long lUid) {
		this.lUid = lUid;
	}

	public String getSNick() {
		return sNick;
	}

	public void setSNick(String sNick) {
		this.sNick = sNick;
	}

	public String getSActorUrl() {
		return sActorUrl;
	}

	public void setSActorUrl(String sActorUrl) {
		this.sActorUrl = sActorUrl;
	}

	public int getIFansNum() {
		return iFansNum;
	}

	public void setIFansNum(int iFansNum) {
		this.iFansNum = iFansNum;
	}

	public ArrayList<SimpleStreamInfo> getVStreamInfo() {
		return vStreamInfo;
	}

	public void setVStreamInfo(ArrayList<SimpleStreamInfo> vStreamInfo) {
		this.vStreamInfo = vStreamInfo;
	}

	public int getIAttendeeCount() {
		return iAttendeeCount;
	}

	public void setIAttendeeCount(int iAttendeeCount) {
		this.iAttendeeCount = iAttendeeCount;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		}
		catch (CloneNotSupportedException e) {
		}

		return o;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		TVListItem t = (TVListItem) o;
		return (JceUtil.equals(sId, t.sId)) && (JceUtil.equals(iViewType, t.iViewType)) && (JceUtil.equals(sTitle, t.sTitle)) && (JceUtil.equals(sCoverUrl, t.sCoverUrl)) && (JceUtil.equals(sAction, t.sAction)) && (JceUtil.equals(sTraceId, t.sTraceId)) && (JceUtil.equals(vCornerMarks, t.vCornerMarks)) && (JceUtil.equals(lUid, t.lUid)) && (JceUtil.equals(sNick, t.sNick)) && (JceUtil.equals(sActorUrl, t.sActorUrl)) && (JceUtil.equals(iFansNum, t.iFansNum)) && (JceUtil.equals(vStreamInfo, t.vStreamInfo)) && (JceUtil.equals(iAttendeeCount, t.iAttendeeCount));
	}

	@Override
	public int hashCode() {
		int ret = 0;
		try {
			throw new Exception("Need define key first!");
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		if (this.sId != null) {
			_os.write(this.sId, 0);
		}
		_os.write(this.iViewType, 1);
		if (this.sTitle != null) {
			_os.write(this.sTitle, 2);
		}
		if (this.sCoverUrl != null) {
			_os.write(this.sCoverUrl, 3);
		}
		if (this.sAction != null) {
			_os.write(this.sAction, 4);
		}
		if (this.sTraceId != null) {
			_os.write(this.sTraceId, 5);
		}
		if (this.vCornerMarks != null) {
			_os.write(this.vCornerMarks, 6);
		}
		// Written as a long under tag 7, matching the long fallback that readFrom passes for the
		// same tag.
		_os.write(this.lUid, 7);
		if (this.sNick != null) {
			_os.write(this.sNick, 8);
		}
		if (this.sActorUrl != null) {
			_os.write(this.sActorUrl, 9);
		}
		_os.write(this.iFansNum, 10);
		if (this.vStreamInfo != null) {
			_os.write(this.vStreamInfo, 11);
		}
		_os.write(this.iAttendeeCount, 12);
	}

	/**
	 * One-element prototype lists that tell the reader the element types for tags 6 and 11; they
	 * are created on the first readFrom and reused by every instance afterwards.
	 */
	static ArrayList<CornerMark> cache_vCornerMarks;
	static ArrayList<SimpleStreamInfo> cache_vStreamInfo;

	@Override
	public void readFrom(JceInputStream _is) {
		// All tags are optional here; for the ints and lUid the current field value is the
		// fallback, so a stream without tag 10 leaves iFansNum as it was, for example 0 on a new
		// object.
		this.setSId(_is.readString(0, false));
		this.setIViewType(_is.read(iViewType, 1, false));
		this.setSTitle(_is.readString(2, false));
		this.setSCoverUrl(_is.readString(3, false));
		this.setSAction(_is.readString(4, false));
		this.setSTraceId(_is.readString(5, false));
		// This runs only while the prototype is still null; the local name shadows the field but
		// only fills the prototype.
		if (cache_vCornerMarks == null) {
			cache_vCornerMarks = new ArrayList<CornerMark>();
			CornerMark vCornerMarks = new CornerMark();
			cache_vCornerMarks.add(vCornerMarks);
		}
		// Tag 6 is read after the strings at 0 to 5 and before lUid at 7, keeping the reads in the
		// same ascending order in which writeTo emits them.
		this.setVCornerMarks((ArrayList<CornerMark>) (_is.read(cache_vCornerMarks, 6, false)));
		this.setLUid(_is.read(lUid, 7, false));
		this.setSNick(_is.readString(8, false));
		this.setSActorUrl(_is.readString(9, false));
		this.setIFansNum(_is.read(iFansNum, 10, false));
		if (cache_vStreamInfo == null) {
			cache_vStreamInfo = new ArrayList<SimpleStreamInfo>();
			SimpleStreamInfo vStreamInfo = new SimpleStreamInfo();
			cache_vStreamInfo.add(vStreamInfo);
		}
		// Same pattern as tag 6, with the SimpleStreamInfo prototype deciding the element type
		// decoded for tag 11.
		this.setVStreamInfo((ArrayList<SimpleStreamInfo>) (_is.read(cache_vStreamInfo, 11, false)));
		this.setIAttendeeCount(_is.read(iAttendeeCount, 12, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		// Prints each field under its own name at nesting level _level, in tag order from 0 to 12.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(sId, "sId");
		_ds.display(iViewType, "iViewType");
		_ds.display(sTitle, "sTitle");
		_ds.display(sCoverUrl, "sCoverUrl");
		_ds.display(sAction, "sAction");
		_ds.display(sTraceId, "sTraceId");
		_ds.display(vCornerMarks, "vCornerMarks");
		_ds.display(lUid, "lUid");
		_ds.display(sNick, "sNick");
		_ds.display(sActorUrl, "sActorUrl");
		_ds.display(iFansNum, "iFansNum");
		_ds.display(vStreamInfo, "vStreamInfo");
		_ds.display(iAttendeeCount, "iAttendeeCount");
	}

	/**
	 * Returns a constant fully qualified name; className drops the com.duowan prefix.
	 */
	public String fullClassName() {
		return "com.duowan.HUYA.TVListItem";
	}

	public String className() {
		return "HUYA.TVListItem";
	}

	/**
	 * These initializers are the values a new instance starts from and that readFrom falls back on
	 * when a fresh object meets missing tags.
	 */
	public String sId = "";
	public int iViewType = 0;
	public String sTitle = "";
	public String sCoverUrl = "";
	public String sAction = "";
	public String sTraceId = "";
	public ArrayList<CornerMark> vCornerMarks = null;
	public long lUid = 0L;
	public String sNick = "";
	public String sActorUrl = "";
	public int iFansNum = 0;
	public ArrayList<SimpleStreamInfo> vStreamInfo = null;
	public int iAttendeeCount = 0;
}
