/*
 * Holds a user id paired with a nickname and converts it between Jce tag-encoded bytes and Android
 * parcels. writeTo puts the id at tag 0 and the nickname at tag 1, and readFrom reads the same
 * tags back. writeToParcel stores the encoded bytes as one byte array, which CREATOR decodes into
 * a new instance.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public class UidNickName extends JceStruct
        implements Cloneable, Parcelable {

    // 用户id
    public long lUid;
    // 昵称
    public String sNickName;

    /**
     * Starts with id 0 and an empty nickname, so a fresh instance never holds a null name.
     */
    public UidNickName() {
        this.lUid = 0L;
        this.sNickName = "";
        setLUid(0L);
        setSNickName(this.sNickName);
    }

    public void setSNickName(String sNickName) {
        this.sNickName = sNickName;
    }

    public UidNickName(long lUid, String sNickName) {
        this.lUid = 0L;
        this.sNickName = "";
        setLUid(lUid);
        setSNickName(sNickName);
    }

    public static final Parcelable.Creator<UidNickName> CREATOR = new Parcelable.Creator<UidNickName>() {
        @Override
        public UidNickName createFromParcel(Parcel parcel) {
            // The parcel must hold the byte array written by writeToParcel, read at the same
            // position.
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            UidNickName result = new UidNickName();
            result.readFrom(stream);
            return result;
        }

        @Override
        public UidNickName[] newArray(int size) {
            return new UidNickName[size];
        }
    };

    @Override
    public Object clone() {
        Object o = null;
        try {
            // The class implements Cloneable, so the copy is a shallow field copy; if the
            // exception is caught, null is returned.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.lUid, "lUid");
        displayer.display(this.sNickName, "sNickName");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o) {
            return false;
        }
        // The classes must match exactly, so a subclass instance is never equal to this class.
        if (UidNickName.class != o.getClass()) {
            return false;
        }
        UidNickName other = (UidNickName) o;

        if (!JceUtil.equals(this.lUid, other.lUid)) {
            return false;
        }
        if (!JceUtil.equals(this.sNickName, other.sNickName)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int hash = 1;
        // The hash starts at 1; the id's hash is added, then the result is multiplied by 31 and
        // the nickname's hash is added.
        hash = 31 * hash + JceUtil.hashCode(this.lUid);
        hash = 31 * hash + JceUtil.hashCode(this.sNickName);
        return hash;
    }

    @Override
    public void readFrom(JceInputStream stream) {
        // Both reads are optional; a missing tag 0 returns the current lUid, passed in as the
        // default.
        this.setLUid(stream.read(this.lUid, 0, false));
        this.setSNickName(stream.readString(1, false));
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        stream.write(this.lUid, 0);
        // A null nickname is skipped, so tag 1 is left out of the output.
        if (null != this.sNickName) {
            stream.write(this.sNickName, 1);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        byte[] bytes = stream.toByteArray();
        parcel.writeByteArray(bytes);
    }
}
