/*
 * Carries a single int, iUserHeartBeatInterval, under JCE tag 0, and uses that one value for
 * equality, hashing, debug display and Parcel transport.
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

public class UserEventRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Defaults to 0; readFrom keeps the current value when the stream has no tag 0.
     */
    public int iUserHeartBeatInterval = 0;

    public UserEventRsp() {
        setIUserHeartBeatInterval(iUserHeartBeatInterval);
    }

    public UserEventRsp(int iUserHeartBeatInterval) {
        setIUserHeartBeatInterval(iUserHeartBeatInterval);
    }

    public int getIUserHeartBeatInterval() {
        return iUserHeartBeatInterval;
    }

    public void setIUserHeartBeatInterval(int iUserHeartBeatInterval) {
        this.iUserHeartBeatInterval = iUserHeartBeatInterval;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserEventRsp that = (UserEventRsp) o;

        // Equality rests on this one int alone.
        return (JceUtil.equals(iUserHeartBeatInterval, that.iUserHeartBeatInterval));
    }

    @Override
    public int hashCode() {
        // With a single element h, Arrays.hashCode returns 31 + h.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(iUserHeartBeatInterval)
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
        // Always written, even when it is 0, so the encoding never lacks tag 0.
        _os.write(iUserHeartBeatInterval, 0);
    }

    public void readFrom(JceInputStream _is) {
        // The field itself is passed as the fallback, so decoding bytes that lack tag 0 into a new
        // object leaves the interval at 0.
        setIUserHeartBeatInterval(_is.read(iUserHeartBeatInterval, 0, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iUserHeartBeatInterval, "iUserHeartBeatInterval");
    }

    public static final Parcelable.Creator<UserEventRsp> CREATOR = new Parcelable.Creator<UserEventRsp>() {
        public UserEventRsp createFromParcel(Parcel _is) {
            UserEventRsp _jceStruct = new UserEventRsp();
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public UserEventRsp[] newArray(int size) {
            return new UserEventRsp[size];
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

    /**
     * Returns the module-scoped struct name; fullClassName returns the Java-package-qualified
     * form.
     */
    public String className() {
        return "HUYA.UserEventRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.UserEventRsp";
    }
}
