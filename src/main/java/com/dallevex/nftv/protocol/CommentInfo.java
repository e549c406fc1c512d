/*
 * Holds one comment, with its nested replies, as a Jce struct that can be written to and read from
 * a byte stream. writeTo sends the sixteen fields to a JceOutputStream under tags 0 to 15 in
 * declaration order, and readFrom reads them back under the same tags, so any change to a tag must
 * be made in both methods. Replies are stored as a list of this same type in vComment, so a whole
 * reply tree is encoded recursively. equals, hashCode and display each cover all sixteen fields in
 * tag order, and every instance shares the static cache_vComment template used when decoding the
 * reply list.
 */
package com.dallevex.nftv.protocol;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class CommentInfo extends JceStruct implements Cloneable {
    /**
     * Encoded under tag 0; primitive fields like this one are always written, even when zero.
     */
    public long lComId = 0;
	/**
	 * 父评论id
	 */
	public long lParentId = 0;
	/**
	 * Encoded under tag 2 with no checks on its value.
	 */
	public long lMomId = 0;
	/**
	 * 回复人uid
	 */
	public long lUid = 0;
	/**
	 * 回复人昵称
	 */
	public String sNickName = "";
	/**
	 * 回复人头像icon
	 */
	public String sIconUrl = "";
	/**
	 * 内容
	 */
	public String sContent = "";
	/**
	 * 评论发布的时间
	 */
	public int iCTime = 0;
	/**
	 * 该评论的点赞数
	 */
	public int iFavorCount = 0;
	/**
	 * 该评论的回复数
	 */
	public int iReplyCount = 0;
	/**
	 * 回复的内容
	 */
	public ArrayList<CommentInfo> vComment = null;
	/**
	 * 回复的评论id
	 */
	public long lReplyToComId = 0;
	/**
	 * 回复的人员uid
	 */
	public long lReplyToUid = 0;
	/**
	 * 回复给的人员名称
	 */
	public String sReplyToNickName = "";
	/**
	 * 状态
	 */
	public int iStatus = 0;
	/**
	 * Encoded under tag 15, the last tag; a new field needs the next tag number in writeTo,
	 * readFrom, equals, hashCode and display.
	 */
	public int iOpt = 0;

	/**
	 * Passes each field its own initializer value through the setters, so the new object keeps the
	 * defaults: zeros, empty strings and a null vComment; readFrom also builds its list template
	 * element with this constructor.
	 */
	public CommentInfo() {
		setLComId(lComId);
		setLParentId(lParentId);
		setLMomId(lMomId);
		setLUid(lUid);
		setSNickName(sNickName);
		setSIconUrl(sIconUrl);
		setSContent(sContent);
		setICTime(iCTime);
		setIFavorCount(iFavorCount);
		setIReplyCount(iReplyCount);
		setVComment(vComment);
		setLReplyToComId(lReplyToComId);
		setLReplyToUid(lReplyToUid);
		setSReplyToNickName(sReplyToNickName);
		setIStatus(iStatus);
		setIOpt(iOpt);
	}

	/**
	 * Stores every argument as given, with no null or range checks, and keeps the caller's reply
	 * list itself as vComment rather than a copy.
	 */
	public CommentInfo(long lComId, long lParentId, long lMomId, long lUid,
					   String sNickName, String sIconUrl, String sContent,
					   int iCTime, int iFavorCount, int iReplyCount,
					   ArrayList<CommentInfo> vComment, long lReplyToComId,
					   long lReplyToUid, String sReplyToNickName, int iStatus,
					   int iOpt) {
		setLComId(lComId);
		setLParentId(lParentId);
		setLMomId(lMomId);
		setLUid(lUid);
		setSNickName(sNickName);
		setSIconUrl(sIconUrl);
		setSContent(sContent);
		setICTime(iCTime);
		setIFavorCount(iFavorCount);
		setIReplyCount(iReplyCount);
		setVComment(vComment);
		setLReplyToComId(lReplyToComId);
		setLReplyToUid(lReplyToUid);
		setSReplyToNickName(sReplyToNickName);
		setIStatus(iStatus);
		setIOpt(iOpt);
	}

	public long getLComId() {
		return this.lComId;
	}

	public void setLComId(long lComId) {
		this.lComId = lComId;
	}

	public long getLParentId() {
		return this.lParentId;
	}

	public void setLParentId(long lParentId) {
		this.lParentId = lParentId;
	}

	public long getLMomId() {
		return this.lMomId;
	}

	public void setLMomId(long lMomId) {
		this.lMomId = lMomId;
	}

	public long getLUid() {
		return this.lUid;
	}

	public void setLUid(long lUid) {
		this.lUid = lUid;
	}

	public String getSNickName() {
		return this.sNickName;
	}

	public void setSNickName(String sNickName) {
		this.sNickName = sNickName;
	}

	public String getSIconUrl() {
		return this.sIconUrl;
	}

	public void setSIconUrl(String sIconUrl) {
		this.sIconUrl = sIconUrl;
	}

	public String getSContent() {
		return this.sContent;
	}

	public void setSContent(String sContent) {
		this.sContent = sContent;
	}

	public int getICTime() {
		return this.iCTime;
	}

	public void setICTime(int iCTime) {
		this.iCTime = iCTime;
	}

	public int getIFavorCount() {
		return this.iFavorCount;
	}

	public void setIFavorCount(int iFavorCount) {
		this.iFavorCount = iFavorCount;
	}

	public int getIReplyCount() {
		return this.iReplyCount;
	}

	public void setIReplyCount(int iReplyCount) {
		this.iReplyCount = iReplyCount;
	}

	public ArrayList<CommentInfo> getVComment() {
		return this.vComment;
	}

	/**
	 * Keeps the given list reference, so later changes the caller makes to that list show up in
	 * this comment and in what writeTo sends.
	 */
	public void setVComment(ArrayList<CommentInfo> vComment) {
		this.vComment = vComment;
	}

	public long getLReplyToComId() {
		return this.lReplyToComId;
	}

	public void setLReplyToComId(long lReplyToComId) {
		this.lReplyToComId = lReplyToComId;
	}

	public long getLReplyToUid() {
		return this.lReplyToUid;
	}

	public void setLReplyToUid(long lReplyToUid) {
		this.lReplyToUid = lReplyToUid;
	}

	public String getSReplyToNickName() {
		return this.sReplyToNickName;
	}

	public void setSReplyToNickName(String sReplyToNickName) {
		this.sReplyToNickName = sReplyToNickName;
	}

	public int getIStatus() {
		return this.iStatus;
	}

	public void setIStatus(int iStatus) {
		this.iStatus = iStatus;
	}

	public int getIOpt() {
		return this.iOpt;
	}

	public void setIOpt(int iOpt) {
		this.iOpt = iOpt;
	}

	/**
	 * Only an object of exactly this class can be equal, because getClass is compared, so a
	 * subclass instance never matches. The fields are compared one by one, and the first mismatch
	 * ends the check.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass())
			return false;
		CommentInfo that = (CommentInfo) o;

		return JceUtil.equals(this.lComId, that.lComId)
				&& JceUtil.equals(this.lParentId, that.lParentId)
				&& JceUtil.equals(this.lMomId, that.lMomId)
				&& JceUtil.equals(this.lUid, that.lUid)
				&& JceUtil.equals(this.sNickName, that.sNickName)
				&& JceUtil.equals(this.sIconUrl, that.sIconUrl)
				&& JceUtil.equals(this.sContent, that.sContent)
				&& JceUtil.equals(this.iCTime, that.iCTime)
				&& JceUtil.equals(this.iFavorCount, that.iFavorCount)
				&& JceUtil.equals(this.iReplyCount, that.iReplyCount)
				&& JceUtil.equals(this.vComment, that.vComment)
				&& JceUtil.equals(this.lReplyToComId, that.lReplyToComId)
				&& JceUtil.equals(this.lReplyToUid, that.lReplyToUid)
				&& JceUtil.equals(this.sReplyToNickName, that.sReplyToNickName)
				&& JceUtil.equals(this.iStatus, that.iStatus)
				&& JceUtil.equals(this.iOpt, that.iOpt);
	}

	@Override
	public int hashCode() {
		// Gives each of the sixteen fields one slot, indexed by its tag number, so the hash stays
		// in step with equals. The array must grow whenever a field is added.
		int[] result = new int[16];
		result[0] = JceUtil.hashCode(this.lComId);
		result[1] = JceUtil.hashCode(this.lParentId);
		result[2] = JceUtil.hashCode(this.lMomId);
		result[3] = JceUtil.hashCode(this.lUid);
		result[4] = JceUtil.hashCode(this.sNickName);
		result[5] = JceUtil.hashCode(this.sIconUrl);
		result[6] = JceUtil.hashCode(this.sContent);
		result[7] = JceUtil.hashCode(this.iCTime);
		result[8] = JceUtil.hashCode(this.iFavorCount);
		result[9] = JceUtil.hashCode(this.iReplyCount);
		result[10] = JceUtil.hashCode(this.vComment);
		result[11] = JceUtil.hashCode(this.lReplyToComId);
		result[12] = JceUtil.hashCode(this.lReplyToUid);
		result[13] = JceUtil.hashCode(this.sReplyToNickName);
		result[14] = JceUtil.hashCode(this.iStatus);
		result[15] = JceUtil.hashCode(this.iOpt);
		// Arrays.hashCode folds the slots as 31 * running + slot, starting from 1, so a change to
		// any field changes the result in a way that depends on its position.
		return  Arrays.hashCode(result);
	}

	/**
	 * If super.clone throws CloneNotSupportedException, the exception is swallowed and the method
	 * returns null, so callers should check the result.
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

	/**
	 * Fields are written in ascending tag order, 0 through 15.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.lComId, 0);
		_os.write(this.lParentId, 1);
		_os.write(this.lMomId, 2);
		_os.write(this.lUid, 3);
		// A null string is skipped rather than written, so its tag is simply missing from the
		// output; an empty string is still written.
		if (null != this.sNickName) {
			_os.write(this.sNickName, 4);
		}
		if (null != this.sIconUrl) {
			_os.write(this.sIconUrl, 5);
		}
		if (null != this.sContent) {
			_os.write(this.sContent, 6);
		}
		_os.write(this.iCTime, 7);
		_os.write(this.iFavorCount, 8);
		_os.write(this.iReplyCount, 9);
		// A null reply list leaves tag 10 out entirely, while an empty list is written under tag
		// 10.
		if (null != this.vComment) {
			_os.write(this.vComment, 10);
		}
		_os.write(this.lReplyToComId, 11);
		_os.write(this.lReplyToUid, 12);
		if (null != this.sReplyToNickName) {
			_os.write(this.sReplyToNickName, 13);
		}
		_os.write(this.iStatus, 14);
		_os.write(this.iOpt, 15);
	}

	/**
	 * Each read passes false as the required flag, so every tag is optional. Each primitive read
	 * passes the current field value as its default, so a new object gets 0 when that tag is
	 * missing.
	 */
	public void readFrom(JceInputStream _is) {
		setLComId(_is.read(this.lComId, 0, false));
		setLParentId(_is.read(this.lParentId, 1, false));
		setLMomId(_is.read(this.lMomId, 2, false));
		setLUid(_is.read(this.lUid, 3, false));
		setSNickName(_is.readString(4, false));
		setSIconUrl(_is.readString(5, false));
		setSContent(_is.readString(6, false));
		setICTime(_is.read(this.iCTime, 7, false));
		setIFavorCount(_is.read(this.iFavorCount, 8, false));
		setIReplyCount(_is.read(this.iReplyCount, 9, false));
		// The stream decodes a list by following a sample list whose first element shows the
		// element type. That sample is built once, on the first call, and then reused by every
		// later read from any instance.
		if (null == cache_vComment) {
			cache_vComment = new ArrayList();
			CommentInfo tmp_var = new CommentInfo();
			cache_vComment.add(tmp_var);
		}
		// The decoded list replaces the current vComment; the unchecked cast relies on the
		// template list holding CommentInfo elements.
		this.setVComment((ArrayList<CommentInfo>) _is.read(
				cache_vComment, 10, false));
		setLReplyToComId(_is.read(this.lReplyToComId, 11, false));
		setLReplyToUid(_is.read(this.lReplyToUid, 12, false));
		setSReplyToNickName(_is.readString(13, false));
		setIStatus(_is.read(this.iStatus, 14, false));
		setIOpt(_is.read(this.iOpt, 15, false));
	}

	/**
	 * Static and package-visible, so it is shared across all instances and stays null until
	 * readFrom first runs.
	 */
	static ArrayList<CommentInfo> cache_vComment;

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.lComId, "lComId");
		_ds.display(this.lParentId, "lParentId");
		_ds.display(this.lMomId, "lMomId");
		_ds.display(this.lUid, "lUid");
		_ds.display(this.sNickName, "sNickName");
		_ds.display(this.sIconUrl, "sIconUrl");
		_ds.display(this.sContent, "sContent");
		_ds.display(this.iCTime, "iCTime");
		_ds.display(this.iFavorCount, "iFavorCount");
		_ds.display(this.iReplyCount, "iReplyCount");
		_ds.display(this.vComment, "vComment");
		_ds.display(this.lReplyToComId, "lReplyToComId");
		_ds.display(this.lReplyToUid, "lReplyToUid");
		_ds.display(this.sReplyToNickName, "sReplyToNickName");
		_ds.display(this.iStatus, "iStatus");
		_ds.display(this.iOpt, "iOpt");
	}

	/**
	 * Returns the struct name used on the Jce side, which differs from the Java class name
	 * returned by fullClassName.
	 */
	public String className() {
		return "HUYA.CommentInfo";
	}

	public String fullClassName() {
		return "com.dallevex.nftv.protocol.CommentInfo";
	}

}
