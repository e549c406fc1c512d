/*
 * Wraps one list of strings, vRemoveIps, for transfer as Jce tag 0 and, through the same bytes, as
 * an Android parcel. writeTo emits the list only when it is non-null, and readFrom reads tag 0 as
 * optional using a shared static template. equals and hashCode depend on the list alone.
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

public class WSRedirect extends JceStruct implements Cloneable, Parcelable {
    public ArrayList<String> vRemoveIps = null;

    /**
     * Template list holding one empty string; the sample element tells the stream that tag 0 is a
     * list of strings, since the generic type is erased at run time.
     */
    static ArrayList<String> cache_vRemoveIps;

    /**
     * vRemoveIps stays null, so encoding a default instance produces no tags.
     */
    public WSRedirect() {
        setVRemoveIps(vRemoveIps);
    }

    public WSRedirect(ArrayList<String> vRemoveIps) {
        setVRemoveIps(vRemoveIps);
    }

    public ArrayList<String> getVRemoveIps() {
        return vRemoveIps;
    }

    public void setVRemoveIps(ArrayList<String> vRemoveIps) {
        this.vRemoveIps = vRemoveIps;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WSRedirect that = (WSRedirect) o;

        return (JceUtil.equals(vRemoveIps, that.vRemoveIps));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(vRemoveIps)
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

    /**
     * A null list writes nothing, while an empty list still writes tag 0.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != vRemoveIps) {
            _os.write(vRemoveIps, 0);
        }
    }

    /**
     * The template is built once, on the first decode by any instance, and reused afterwards.
     */
    public void readFrom(JceInputStream _is) {
        if (null == cache_vRemoveIps) {
            ArrayList<String> tmp_vRemoveIps = new ArrayList<String>();
            tmp_vRemoveIps.add("");
            cache_vRemoveIps = tmp_vRemoveIps;
        }
        setVRemoveIps((ArrayList<String>) _is.read(cache_vRemoveIps, 0, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vRemoveIps, "vRemoveIps");
    }

    /**
     * Reads back the byte array that writeToParcel stored and decodes it with readFrom.
     */
    public static final Parcelable.Creator<WSRedirect> CREATOR = new Parcelable.Creator<WSRedirect>() {
        public WSRedirect createFromParcel(Parcel _is) {
            WSRedirect _jceStruct = new WSRedirect();
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public WSRedirect[] newArray(int size) {
            return new WSRedirect[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags are ignored; the parcel holds only the Jce encoding of the list.
     */
    @Override
    public void writeToParcel(Parcel _os, int flags) {
        JceOutputStream _jceOs = new JceOutputStream();
        writeTo(_jceOs);
        byte[] _bytes = _jceOs.toByteArray();
        _os.writeByteArray(_bytes);
    }

    public String className() {
        return "HUYA.WSRedirect";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.WSRedirect";
    }
}
