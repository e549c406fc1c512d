/*
 * Holds two integer codes and an optional nested LiveAppUAEx, and moves them between objects and
 * the tagged JCE binary form. writeTo emits the fields under tags 0 to 2, and readFrom reads the
 * same tags back. The Parcelable members wrap that byte form so the struct can travel in Android
 * Parcels. The static cache_tUAEx is shared by every instance and only tells readFrom what type
 * tag 2 holds. Tags in writeTo and readFrom must stay in step, since a decoder looks fields up by
 * tag.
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

public class LiveUserbase extends JceStruct implements Cloneable, Parcelable {
    public int eSource = 0;
    public int eType = 0;
    public LiveAppUAEx tUAEx = null;

    /**
     * Created lazily on the first readFrom and then reused by all instances. It is passed to the
     * stream as a type template and is not stored as a field value.
     */
    static LiveAppUAEx cache_tUAEx;

    /**
     * Runs the field initializers through the setters, so a new instance starts at 0, 0 and null.
     */
    public LiveUserbase() {
        setESource(eSource);
        setEType(eType);
        setTUAEx(tUAEx);
    }

    public LiveUserbase(int eSource, int eType, LiveAppUAEx tUAEx) {
        setESource(eSource);
        setEType(eType);
        setTUAEx(tUAEx);
    }

    public int getESource() {
        return eSource;
    }

    public void setESource(int eSource) {
        this.eSource = eSource;
    }

    public int getEType() {
        return eType;
    }

    public void setEType(int eType) {
        this.eType = eType;
    }

    public LiveAppUAEx getTUAEx() {
        return tUAEx;
    }

    public void setTUAEx(LiveAppUAEx tUAEx) {
        this.tUAEx = tUAEx;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LiveUserbase that = (LiveUserbase) o;

        // Compares every field. Because of the getClass test above, an instance of a subclass is
        // never equal to a LiveUserbase.
        return (JceUtil.equals(eSource, that.eSource))
                && (JceUtil.equals(eType, that.eType))
                && (JceUtil.equals(tUAEx, that.tUAEx));
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode folds the per-field hashes in order as 31*(31*(31+h0)+h1)+h2, so
        // reordering the entries changes the result.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(eSource)
                , JceUtil.hashCode(eType)
                , JceUtil.hashCode(tUAEx)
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
        _os.write(eSource, 0);
        _os.write(eType, 1);
        // A null tUAEx writes nothing for tag 2, so a reader sees that tag as absent.
        if (null != tUAEx) {
            _os.write(tUAEx, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        // The false flag makes each tag optional. When a tag is missing, the current field value
        // passed in is kept, so an instance built by CREATOR keeps 0.
        setESource(_is.read(eSource, 0, false));
        setEType(_is.read(eType, 1, false));
        if (null == cache_tUAEx) {
            cache_tUAEx = new LiveAppUAEx();
        }
        setTUAEx((LiveAppUAEx) _is.read(cache_tUAEx, 2, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(eSource, "eSource");
        _ds.display(eType, "eType");
        _ds.display(tUAEx, "tUAEx");
    }

    /**
     * Rebuilds an instance from the single byte array written by writeToParcel and decodes it with
     * readFrom, so both sides must use this JCE form.
     */
    public static final Parcelable.Creator<LiveUserbase> CREATOR = new Parcelable.Creator<LiveUserbase>() {
        public LiveUserbase createFromParcel(Parcel _is) {
            LiveUserbase _jceStruct = new LiveUserbase();
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public LiveUserbase[] newArray(int size) {
            return new LiveUserbase[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel _os, int flags) {
        // Encodes the whole struct with writeTo and stores it as one byte array, which is the form
        // createFromParcel expects to read back.
        JceOutputStream _jceOs = new JceOutputStream();
        writeTo(_jceOs);
        byte[] _bytes = _jceOs.toByteArray();
        _os.writeByteArray(_bytes);
    }

    public String className() {
        return "HUYA.LiveUserbase";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LiveUserbase";
    }
}
