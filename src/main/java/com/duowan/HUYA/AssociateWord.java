/*
 * Holds one associate word as a JCE struct: the word text, its type, its own id and its parent's
 * id. writeTo and readFrom turn the four fields into tagged JCE data and back, using tags 0 to 3.
 * For Android, writeToParcel puts that JCE data into the Parcel as one byte array, and CREATOR
 * reads the array back through readFrom. equals and hashCode both use the same four fields.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class AssociateWord extends JceStruct implements Cloneable, Parcelable{
	public String sAssociateWord = ""; //联想词
	public int iWordType = 0; //联想词类型
	public long lId = 0; //词的ID
	public long lPid = 0; //父词ID

	/**
	 * Each setter just assigns its field, so this constructor leaves the field initializer
	 * defaults in place: an empty word and zero for the type and both ids.
	 */
	public AssociateWord() {
		setSAssociateWord(sAssociateWord);
		setIWordType(iWordType);
		setLId(lId);
		setLPid(lPid);
	}
	public AssociateWord(String sAssociateWord, int iWordType, long lId, long lPid) {
		setSAssociateWord(sAssociateWord);
		setIWordType(iWordType);
		setLId(lId);
		setLPid(lPid);
	}

	public String getSAssociateWord() {
		return sAssociateWord;
	}

	public void setSAssociateWord(String sAssociateWord) {
		this.sAssociateWord = sAssociateWord;
	}


	public int getIWordType() {
		return iWordType;
	}

	public void setIWordType(int iWordType) {
		this.iWordType = iWordType;
	}


	public long getLId() {
		return lId;
	}

	public void setLId(long lId) {
		this.lId = lId;
	}


	public long getLPid() {
		return lPid;
	}

	public void setLPid(long lPid) {
		this.lPid = lPid;
	}

	/**
	 * The getClass comparison means a subclass instance never equals an AssociateWord, even when
	 * all four fields match.
	 */
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (null == o || getClass() != o.getClass()) {
			return false;
		}

		AssociateWord t = (AssociateWord) o;
		return (JceUtil.equals(sAssociateWord, t.sAssociateWord))
				&& (JceUtil.equals(iWordType, t.iWordType))
				&& (JceUtil.equals(lId, t.lId))
				&& (JceUtil.equals(lPid, t.lPid));
	}
	
	public int hashCode() {
		int[] hash = new int[4];
		hash[0] = JceUtil.hashCode(sAssociateWord);
		hash[1] = JceUtil.hashCode(iWordType);
		hash[2] = JceUtil.hashCode(lId);
		hash[3] = JceUtil.hashCode(lPid);
		// Same four fields as equals, so equal objects get equal hashes.
		return Arrays.hashCode(hash);
	}

	public Object clone() {
		Object o = null;
		try {
			// The class implements Cloneable, so the catch is not expected to run; o stays null
			// only if it does. The copy is shallow and shares the word String.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		// A null word writes no tag 0 at all; the other three tags are always written.
		if (null != sAssociateWord) {
			_os.write(sAssociateWord, 0);
		}
		_os.write(iWordType, 1);
		_os.write(lId, 2);
		_os.write(lPid, 3);
	}
	
	public void readFrom(JceInputStream _is) {
		// The false flag marks each tag as optional. The tag numbers here must stay in step with
		// writeTo.
		setSAssociateWord(_is.readString(0, false));
		setIWordType(_is.read(iWordType, 1, false));
		setLId(_is.read(lId, 2, false));
		setLPid(_is.read(lPid, 3, false));
	}

	@Override
	public void display(StringBuilder sb, int level) {

		JceDisplayer _ds = new JceDisplayer(sb, level);
		_ds.display(sAssociateWord, "sAssociateWord");
		_ds.display(iWordType, "iWordType");
		_ds.display(lId, "lId");
		_ds.display(lPid, "lPid");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		JceOutputStream os = new JceOutputStream();
		writeTo(os);
		// The Parcel carries only this byte array, and createFromParcel reads it back with
		// createByteArray, so both sides must keep this single-array layout.
		dest.writeByteArray(os.toByteArray());
	}

	public String className() {
		return "HUYA" + "." + "AssociateWord";
	}

	public String fullClassName() {
		return "com.duowan.HUYA" + "." + "AssociateWord";
	}

	public static final Parcelable.Creator<AssociateWord> CREATOR = new Parcelable.Creator<AssociateWord>() {

        @Override
        public AssociateWord createFromParcel(Parcel source) {

            byte[] bytes = source.createByteArray();

            JceInputStream is = new JceInputStream();
            is.warp(bytes);
            // The new instance starts at the constructor defaults before readFrom fills it from
            // the unwrapped bytes.
            AssociateWord _result = new AssociateWord();
            _result.readFrom(is);

            return _result;
        }

        @Override
        public AssociateWord[] newArray(int size) {
            return new AssociateWord[size];
        }
    };
}
