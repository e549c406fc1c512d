/*
 * Holds an int and a string under JCE tags 0 and 1. It is the nested struct that the response
 * classes here decode at their tag 0. It needs no static template because its fields are a
 * primitive and a String. It round-trips through Parcels as its JCE bytes in one byte array.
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

public class VDCommRsp extends JceStruct implements Cloneable,Parcelable {

    /**
     * Always encoded at tag 0, so a reader sees it even when it is 0.
     */
    public int iRet = 0;
    public String sDes = "";

    public VDCommRsp() {
        this.setIRet(iRet);
        this.setSDes(sDes);
    }

    public VDCommRsp(int iRet, String sDes) {
        this.setIRet(iRet);
        this.setSDes(sDes);
    }

    public void setIRet(int iRet) {
        this.iRet = iRet;
    }

    public void setSDes(String sDes) {
        this.sDes = sDes;
    }

    @Override
    public Object clone()
    {
        // Uses super.clone(). The catch swallows CloneNotSupportedException, and the method then
        // returns null.
        Object o = null;
        try {
            o = super.clone();
        } catch(CloneNotSupportedException e) {
        }

        return o;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iRet, "iRet");
        _ds.display(this.sDes, "sDes");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (null == o || VDCommRsp.class != o.getClass())
            return false;
        VDCommRsp t = (VDCommRsp) o;
        return (JceUtil.equals(this.iRet, t.iRet)
                && JceUtil.equals(this.sDes, t.sDes));
    }

    @Override
    public int hashCode() {
        // The result is 961 + 31 * JceUtil.hashCode(iRet) + JceUtil.hashCode(sDes), with int
        // overflow wrapping.
        int[] _h = new int[2];
        _h[0] = JceUtil.hashCode(this.iRet);
        _h[1] = JceUtil.hashCode(this.sDes);
        return Arrays.hashCode(_h);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Passing this.iRet as the fallback keeps the constructor's 0 when tag 0 is absent.
        this.setIRet(_is.read(this.iRet, 0, false));
        this.setSDes(_is.readString(1, false));
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iRet, 0);
        // A null sDes leaves out tag 1 instead of writing an empty string.
        if (null != this.sDes) {
            _os.write(this.sDes, 1);
        }
    }

    public static final Creator<VDCommRsp> CREATOR = new Creator<VDCommRsp>() {

        @Override
        public VDCommRsp createFromParcel(Parcel parcel) {
            // Expects the byte array written by writeToParcel and decodes it through readFrom into
            // a fresh instance.
            byte[] bytes = parcel.createByteArray();
            JceInputStream in = new JceInputStream();
            in.warp(bytes);
            VDCommRsp result = new VDCommRsp();
            result.readFrom(in);
            return result;
        }

        @Override
        public VDCommRsp[] newArray(int size) {
            return new VDCommRsp[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream out = new JceOutputStream();
        this.writeTo(out);
        parcel.writeByteArray(out.toByteArray());
    }
}
