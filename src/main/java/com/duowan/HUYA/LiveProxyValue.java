/*
 * Pairs an int, eProxyType, with a list of strings, sProxy, and converts them to and from the JCE
 * tagged format under tags 0 and 1. LiveLaunchRsp decodes lists of this struct through its own
 * template. readFrom decodes sProxy through a static sample list shared by every instance. Parcels
 * carry the same JCE bytes as one byte array.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class LiveProxyValue extends JceStruct implements Cloneable, Parcelable {
    public int eProxyType = 0;
    public ArrayList<String> sProxy = null;

    /**
     * Template list for tag 1, created on the first readFrom and reused after that.
     */
    static ArrayList<String> cache_sProxy;

    public LiveProxyValue() {
        setEProxyType(eProxyType);
        setSProxy(sProxy);
    }

    public LiveProxyValue(int eProxyType, ArrayList<String> sProxy) {
        setEProxyType(eProxyType);
        setSProxy(sProxy);
    }

    public int getEProxyType() {
        return eProxyType;
    }

    public void setEProxyType(int eProxyType) {
        this.eProxyType = eProxyType;
    }

    public ArrayList<String> getSProxy() {
        return sProxy;
    }

    public void setSProxy(ArrayList<String> sProxy) {
        this.sProxy = sProxy;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LiveProxyValue that = (LiveProxyValue) o;

        // Compares the int and the list through JceUtil, the list by its contents.
        return (JceUtil.equals(eProxyType, that.eProxyType))
                && (JceUtil.equals(sProxy, that.sProxy));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(eProxyType)
                , JceUtil.hashCode(sProxy)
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
        // eProxyType is always written, even when it is 0. The list is skipped when null.
        _os.write(eProxyType, 0);
        if (null != sProxy) {
            _os.write(sProxy, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        // The current value is the fallback if tag 0 is absent, which is 0 on a fresh instance.
        setEProxyType(_is.read(eProxyType, 0, false));
        if (null == cache_sProxy) {
            ArrayList<String> tmp_sProxy = new ArrayList<String>();
            // An empty string as the sample element tells the stream that the list holds strings.
            tmp_sProxy.add("");
            cache_sProxy = tmp_sProxy;
        }
        // Tag 1 must match writeTo, and the read is optional.
        setSProxy((ArrayList<String>) _is.read(cache_sProxy, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(eProxyType, "eProxyType");
        _ds.display(sProxy, "sProxy");
    }

    public static final Parcelable.Creator<LiveProxyValue> CREATOR = new Parcelable.Creator<LiveProxyValue>() {
        public LiveProxyValue createFromParcel(Parcel _is) {
            // Decodes the parcel's single byte array into a fresh instance through readFrom.
            LiveProxyValue _jceStruct = new LiveProxyValue();
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public LiveProxyValue[] newArray(int size) {
            return new LiveProxyValue[size];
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
        return "HUYA.LiveProxyValue";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LiveProxyValue";
    }
}
