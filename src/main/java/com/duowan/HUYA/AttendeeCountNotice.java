/*
 * Wraps one int count for JCE tagged encoding, Android parceling and text display. Its single
 * field sits under tag 0 and is always written.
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

public class AttendeeCountNotice extends JceStruct implements Cloneable, Parcelable {
    /**
     * Starts at 0. readFrom passes the current value as the default for tag 0, so a decode into a
     * fresh instance keeps 0 when that tag is absent.
     */
    public int iAttendeeCount = 0;

    public AttendeeCountNotice() {
        setIAttendeeCount(iAttendeeCount);
    }

    public AttendeeCountNotice(int iAttendeeCount) {
        setIAttendeeCount(iAttendeeCount);
    }

    public int getIAttendeeCount() {
        return iAttendeeCount;
    }

    public void setIAttendeeCount(int iAttendeeCount) {
        this.iAttendeeCount = iAttendeeCount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AttendeeCountNotice that = (AttendeeCountNotice) o;

        return (JceUtil.equals(iAttendeeCount, that.iAttendeeCount));
    }

    @Override
    public int hashCode() {
        // With a single field, Arrays.hashCode gives 31 + h; for example, a count whose JceUtil
        // hash is 5 yields 36.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(iAttendeeCount)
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
        // An int can never be null, so unlike a string field this write needs no guard.
        _os.write(iAttendeeCount, 0);
    }

    public void readFrom(JceInputStream _is) {
        setIAttendeeCount(_is.read(iAttendeeCount, 0, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iAttendeeCount, "iAttendeeCount");
    }

    public static final Parcelable.Creator<AttendeeCountNotice> CREATOR = new Parcelable.Creator<AttendeeCountNotice>() {
        public AttendeeCountNotice createFromParcel(Parcel _is) {
            // A blank instance is built first so that readFrom can fall back to the field's
            // initial 0.
            AttendeeCountNotice _jceStruct = new AttendeeCountNotice();
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public AttendeeCountNotice[] newArray(int size) {
            return new AttendeeCountNotice[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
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
     * className returns the short dotted name, and fullClassName below returns the
     * package-qualified Java name.
     */
    public String className() {
        return "HUYA.AttendeeCountNotice";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.AttendeeCountNotice";
    }
}
