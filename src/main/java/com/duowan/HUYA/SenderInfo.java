/*
 * Holds a sender's user id and nickname and encodes them in the Jce tag format, with the id under
 * tag 0 and the nickname under tag 1. The Android Parcel methods carry those same encoded bytes,
 * so a parcel round trip is writeTo into a byte array followed by readFrom into a new instance.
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

public class SenderInfo extends JceStruct implements Cloneable, Parcelable {
    public long lUid = 0;
    public String sNickName = "";

    /**
     * Passes each field's own initial value to its setter, so a new instance holds id 0 and an
     * empty nickname.
     */
    public SenderInfo() {
        setLUid(lUid);
        setSNickName(sNickName);
    }

    public SenderInfo(long lUid, String sNickName) {
        setLUid(lUid);
        setSNickName(sNickName);
    }

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public String getSNickName() {
        return sNickName;
    }

    public void setSNickName(String sNickName) {
        this.sNickName = sNickName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a SenderInfo,
        // even when both fields match.
        if (o == null || getClass() != o.getClass()) return false;

        SenderInfo that = (SenderInfo) o;

        return (JceUtil.equals(lUid, that.lUid))
                && (JceUtil.equals(sNickName, that.sNickName));
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode over the two field hashes a and b gives 31*(31+a)+b. These are the same
        // fields equals compares, so equal objects hash alike.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(lUid)
                , JceUtil.hashCode(sNickName)
        });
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

    public void writeTo(JceOutputStream _os) {
        _os.write(lUid, 0);
        // A null nickname leaves tag 1 out of the output. The id is a primitive and is always
        // written.
        if (null != sNickName) {
            _os.write(sNickName, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        setLUid(_is.read(lUid, 0, false));
        setSNickName(_is.readString(1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lUid, "lUid");
        _ds.display(sNickName, "sNickName");
    }

    public static final Parcelable.Creator<SenderInfo> CREATOR = new Parcelable.Creator<SenderInfo>() {
        // Reads the byte array that writeToParcel stored and decodes it with readFrom, so both
        // sides must agree on the tag numbers.
        public SenderInfo createFromParcel(Parcel _is) {
            SenderInfo _jceStruct = new SenderInfo();
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public SenderInfo[] newArray(int size) {
            return new SenderInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel _os, int flags) {
        JceOutputStream _jceOs = new JceOutputStream();
        writeTo(_jceOs);
        byte[] _bytes = _jceOs.toByteArray();
        _os.writeByteArray(_bytes);
    }

    public String className() {
        return "HUYA.SenderInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SenderInfo";
    }
}
