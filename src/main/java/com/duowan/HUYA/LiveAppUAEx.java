/*
 * Holds three strings, sIMEI, sDeviceId and sMId, and converts them to and from the JCE tagged
 * format under tags 0, 1 and 2. writeTo and readFrom must keep that tag-to-field mapping in step.
 * Parcels carry the same JCE bytes as one byte array. All three fields start as empty strings and
 * are stored as given by the constructors and setters.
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

public class LiveAppUAEx extends JceStruct implements Cloneable, Parcelable {
    public String sIMEI = "";
    public String sDeviceId = "";
    public String sMId = "";

    /**
     * The setter calls only reassign the empty-string defaults.
     */
    public LiveAppUAEx() {
        setSIMEI(sIMEI);
        setSDeviceId(sDeviceId);
        setSMId(sMId);
    }

    public LiveAppUAEx(String sIMEI, String sDeviceId, String sMId) {
        setSIMEI(sIMEI);
        setSDeviceId(sDeviceId);
        setSMId(sMId);
    }

    public String getSIMEI() {
        return sIMEI;
    }

    public void setSIMEI(String sIMEI) {
        this.sIMEI = sIMEI;
    }

    public String getSDeviceId() {
        return sDeviceId;
    }

    public void setSDeviceId(String sDeviceId) {
        this.sDeviceId = sDeviceId;
    }

    public String getSMId() {
        return sMId;
    }

    public void setSMId(String sMId) {
        this.sMId = sMId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LiveAppUAEx that = (LiveAppUAEx) o;

        // Two instances are equal only when all three strings match through JceUtil.equals.
        return (JceUtil.equals(sIMEI, that.sIMEI))
                && (JceUtil.equals(sDeviceId, that.sDeviceId))
                && (JceUtil.equals(sMId, that.sMId));
    }

    @Override
    public int hashCode() {
        // Folds the three field hashes in order: hashes 1, 2 and 3 give ((31+1)*31+2)*31+3 =
        // 30817.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(sIMEI)
                , JceUtil.hashCode(sDeviceId)
                , JceUtil.hashCode(sMId)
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
        // Each null string is skipped, leaving its tag absent. The remaining fields are still
        // written under their own tags.
        if (null != sIMEI) {
            _os.write(sIMEI, 0);
        }
        if (null != sDeviceId) {
            _os.write(sDeviceId, 1);
        }
        if (null != sMId) {
            _os.write(sMId, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Tags 0, 1 and 2 here must match writeTo. Each read is optional, so a missing tag does
        // not stop the others from being read.
        setSIMEI(_is.readString(0, false));
        setSDeviceId(_is.readString(1, false));
        setSMId(_is.readString(2, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sIMEI, "sIMEI");
        _ds.display(sDeviceId, "sDeviceId");
        _ds.display(sMId, "sMId");
    }

    public static final Parcelable.Creator<LiveAppUAEx> CREATOR = new Parcelable.Creator<LiveAppUAEx>() {
        public LiveAppUAEx createFromParcel(Parcel _is) {
            // Builds a default instance and then overwrites all three strings from the parcel's
            // byte array through readFrom.
            LiveAppUAEx _jceStruct = new LiveAppUAEx();
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public LiveAppUAEx[] newArray(int size) {
            return new LiveAppUAEx[size];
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
        return "HUYA.LiveAppUAEx";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LiveAppUAEx";
    }
}
