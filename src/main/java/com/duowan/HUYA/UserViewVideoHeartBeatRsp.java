/*
 * Pairs a nested VDCommRsp with a string identifier under JCE tags 0 and 1. It round-trips them
 * through Android Parcels by storing the JCE bytes as one byte array. readFrom and writeTo must
 * keep identical tag numbers, since each decodes what the other encodes.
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

public class UserViewVideoHeartBeatRsp extends JceStruct implements Cloneable,Parcelable {

    /**
     * When null, writeTo skips tag 0 and readFrom must cope with its absence.
     */
    public VDCommRsp tRsp = null;
    public String sViewId = "";

    public UserViewVideoHeartBeatRsp() {
        this.setTRsp(tRsp);
        this.setSViewId(sViewId);
    }

    public UserViewVideoHeartBeatRsp(VDCommRsp tRsp, String sViewId) {
        this.setTRsp(tRsp);
        this.setSViewId(sViewId);
    }

    public void setTRsp(VDCommRsp tRsp) {
        this.tRsp = tRsp;
    }

    public void setSViewId(String sViewId) {
        this.sViewId = sViewId;
    }

    @Override
    public Object clone()
    {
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
        _ds.display(this.tRsp, "tRsp");
        _ds.display(this.sViewId, "sViewId");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Compares getClass() rather than using instanceof, so an instance of a subclass never
        // equals an instance of this class.
        if (null == o || UserViewVideoHeartBeatRsp.class != o.getClass())
            return false;
        UserViewVideoHeartBeatRsp t = (UserViewVideoHeartBeatRsp) o;
        return (JceUtil.equals(this.tRsp, t.tRsp)
                && JceUtil.equals(this.sViewId, t.sViewId));
    }

    @Override
    public int hashCode() {
        // With h0 and h1 as the JceUtil hashes of tRsp and sViewId, the result is 31 * (31 + h0) +
        // h1 = 961 + 31 * h0 + h1, with int overflow wrapping.
        int[] _h = new int[2];
        _h[0] = JceUtil.hashCode(this.tRsp);
        _h[1] = JceUtil.hashCode(this.sViewId);
        return Arrays.hashCode(_h);
    }
    /**
     * A lazily created static sample shared across instances. readFrom passes it so the stream
     * decodes tag 0 as a VDCommRsp.
     */
    public static VDCommRsp rspTemplate = null;

    @Override
    public void readFrom(JceInputStream _is) {
        if (rspTemplate == null) {
            rspTemplate = new VDCommRsp();
        }
        this.setTRsp((VDCommRsp) _is.read(this.rspTemplate, 0, false));
        // Tag 1 is read after tag 0, matching the order in which writeTo emits them.
        this.setSViewId(_is.readString(1, false));
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.tRsp) {
            _os.write(this.tRsp, 0);
        }
        if (null != this.sViewId) {
            _os.write(this.sViewId, 1);
        }
    }

    public static final Creator<UserViewVideoHeartBeatRsp> CREATOR = new Creator<UserViewVideoHeartBeatRsp>() {

        @Override
        public UserViewVideoHeartBeatRsp createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream in = new JceInputStream();
            in.warp(bytes);
            UserViewVideoHeartBeatRsp result = new UserViewVideoHeartBeatRsp();
            result.readFrom(in);
            return result;
        }

        @Override
        public UserViewVideoHeartBeatRsp[] newArray(int size) {
            return new UserViewVideoHeartBeatRsp[size];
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
