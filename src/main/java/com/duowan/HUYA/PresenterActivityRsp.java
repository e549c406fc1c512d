/*
 * Wraps a single PresenterActivity under JCE tag 0, so encoding and decoding delegate to the
 * nested struct. A static prototype tells the stream which type tag 0 holds. It is created on the
 * first readFrom and shared by all instances. For Parcelable transfer, writeToParcel stores the
 * writeTo bytes and CREATOR rebuilds the wrapper from them with readFrom.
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

public class PresenterActivityRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * A null value makes writeTo emit nothing at all.
     */
    public PresenterActivity tAct = null;

    /**
     * Type template for decoding tag 0. It is lazily created and shared, and never returned as
     * data.
     */
    static PresenterActivity cache_tAct;

    public PresenterActivityRsp() {
        setTAct(tAct);
    }

    public PresenterActivityRsp(PresenterActivity tAct) {
        setTAct(tAct);
    }

    public PresenterActivity getTAct() {
        return tAct;
    }

    public void setTAct(PresenterActivity tAct) {
        this.tAct = tAct;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PresenterActivityRsp that = (PresenterActivityRsp) o;

        // Equality depends only on the nested activity, compared through JceUtil.
        return (JceUtil.equals(tAct, that.tAct));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(tAct)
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
        if (null != tAct) {
            _os.write(tAct, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        // This must run before the read below, which needs a non-null template.
        if (null == cache_tAct) {
            cache_tAct = new PresenterActivity();
        }
        // The cast is needed because the stream's struct read returns the general JceStruct type.
        setTAct((PresenterActivity) _is.read(cache_tAct, 0, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tAct, "tAct");
    }

    public static final Parcelable.Creator<PresenterActivityRsp> CREATOR = new Parcelable.Creator<PresenterActivityRsp>() {
        public PresenterActivityRsp createFromParcel(Parcel _is) {
            // Decodes the parcel's byte array into a default wrapper whose tAct starts as null.
            PresenterActivityRsp _jceStruct = new PresenterActivityRsp();
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public PresenterActivityRsp[] newArray(int size) {
            return new PresenterActivityRsp[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel _os, int flags) {
        // The nested activity is encoded inside this wrapper's bytes, so the parcel carries one
        // array for both.
        JceOutputStream _jceOs = new JceOutputStream();
        writeTo(_jceOs);
        byte[] _bytes = _jceOs.toByteArray();
        _os.writeByteArray(_bytes);
    }

    public String className() {
        return "HUYA.PresenterActivityRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PresenterActivityRsp";
    }
}
