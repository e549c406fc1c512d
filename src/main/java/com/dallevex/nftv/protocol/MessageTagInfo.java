/*
 * Holds an app id and a tag string as a Jce struct that can also be passed between Android
 * components as a Parcelable. Jce encoding gives iAppId field tag 0 and sTag field tag 1. The
 * Parcel form is just those Jce bytes stored as one byte array. writeToParcel and
 * CREATOR.createFromParcel must therefore stay in step with writeTo and readFrom.
 */
package com.dallevex.nftv.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class MessageTagInfo extends JceStruct implements Cloneable ,Parcelable{
	public int iAppId = 0;

	public String sTag = "";
	
	public MessageTagInfo() {
		setIAppId(this.iAppId);
		setSTag(this.sTag);
	}
	
	public MessageTagInfo(int iAppId, String sTag) {
		setIAppId(iAppId);
		setSTag(sTag);
	}

	public int getIAppId() {
		return this.iAppId;
	}

	public void setIAppId(int iAppId) {
		this.iAppId = iAppId;
	}

	public String getSTag() {
		return this.sTag;
	}

	public void setSTag(String sTag) {
		this.sTag = sTag;
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) return false;

        MessageTagInfo that = (MessageTagInfo) o;

        // Equality checks iAppId and then sTag, the same two fields hashCode combines, so equal
        // objects get equal hashes; a new field must be added to both.
        if (!JceUtil.equals(iAppId, that.iAppId)) {
			return false;
		}
		if (!JceUtil.equals(sTag, that.sTag)) {
			return false;
		}
		return true;
	}

	public int hashCode() {

        int[] hashes = new int[]{JceUtil.hashCode(iAppId), JceUtil.hashCode(sTag)};
        return Arrays.hashCode(hashes);
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.iAppId, 0);
		// A null sTag is left out of the stream, and readFrom reads tag 1 with the required flag
		// false, so its absence is accepted.
		if (null != this.sTag) {
			_os.write(this.sTag, 1);
		}
	}

	public void readFrom(JceInputStream _is) {
		// These tag numbers must match writeTo, or fields would be read into the wrong members.
		setIAppId(_is.read(this.iAppId, 0, false));
		setSTag(_is.readString(1, false));
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.iAppId, "iAppId");
		_ds.display(this.sTag, "sTag");
	}

	public String className() {
		return "HUYA.MessageTagInfo";
	}

	public String fullClassName() {
		return "com.dallevex.nftv.protocol.MessageTagInfo";
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dst, int flags) {
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        // Parcel.writeByteArray stores the length before the bytes, which is what createByteArray
        // reads back on the other side.
        dst.writeByteArray(_os.toByteArray());
    }

    public static final Creator<MessageTagInfo> CREATOR = new Creator<MessageTagInfo>() {
        @Override
        public MessageTagInfo createFromParcel(Parcel source) {
            byte[] src = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            // warp attaches the received bytes to the stream, and it must come before readFrom
            // fills the new default instance.
            _is.warp(src);
            MessageTagInfo result = new MessageTagInfo();
            result.readFrom(_is);
            return result;
        }

        @Override
        public MessageTagInfo[] newArray(int size) {
            return new MessageTagInfo[size];
        }
    };

}
