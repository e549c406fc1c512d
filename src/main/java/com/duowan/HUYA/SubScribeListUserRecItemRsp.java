/*
 * Wraps one list of UserRecItem entries as a JCE struct under tag 0, with Android parceling
 * layered on the same byte encoding. writeTo emits the list only when it is non-null. readFrom
 * decodes the list using a shared static sample list as the element template. CREATOR and
 * writeToParcel move the JCE bytes as a single byte array, so both sides go through writeTo and
 * readFrom.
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

public class SubScribeListUserRecItemRsp extends JceStruct implements Cloneable, Parcelable {
    public ArrayList<UserRecItem> vLiveSubscribers = null;

    /**
     * Template list shared by all instances and built on the first readFrom; its single empty
     * UserRecItem gives the reader the item type to decode.
     */
    static ArrayList<UserRecItem> cache_vLiveSubscribers;

    /**
     * The list starts null, so a fresh instance writes no tags until a list is set or read.
     */
    public SubScribeListUserRecItemRsp() {
        setVLiveSubscribers(vLiveSubscribers);
    }

    public SubScribeListUserRecItemRsp(ArrayList<UserRecItem> vLiveSubscribers) {
        setVLiveSubscribers(vLiveSubscribers);
    }

    public ArrayList<UserRecItem> getVLiveSubscribers() {
        return vLiveSubscribers;
    }

    public void setVLiveSubscribers(ArrayList<UserRecItem> vLiveSubscribers) {
        this.vLiveSubscribers = vLiveSubscribers;
    }

    /**
     * Two instances are equal only when both are exactly this class and their lists match through
     * JceUtil.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SubScribeListUserRecItemRsp that = (SubScribeListUserRecItemRsp) o;

        return (JceUtil.equals(vLiveSubscribers, that.vLiveSubscribers));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(vLiveSubscribers)
        });
    }

    /**
     * Makes a shallow copy, so the clone and the original share the same ArrayList and a change to
     * one list shows in the other. A refused clone yields null.
     */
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
        if (null != vLiveSubscribers) {
            _os.write(vLiveSubscribers, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Builds the template only when none exists yet; every later read reuses it.
        if (null == cache_vLiveSubscribers) {
            ArrayList<UserRecItem> tmp_vLiveSubscribers = new ArrayList<UserRecItem>();
            tmp_vLiveSubscribers.add(new UserRecItem());
            cache_vLiveSubscribers = tmp_vLiveSubscribers;
        }
        // The cast restores the element type that the generic read call drops.
        setVLiveSubscribers((ArrayList<UserRecItem>) _is.read(cache_vLiveSubscribers, 0, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vLiveSubscribers, "vLiveSubscribers");
    }

    public static final Parcelable.Creator<SubScribeListUserRecItemRsp> CREATOR = new Parcelable.Creator<SubScribeListUserRecItemRsp>() {
        public SubScribeListUserRecItemRsp createFromParcel(Parcel _is) {
            SubScribeListUserRecItemRsp _jceStruct = new SubScribeListUserRecItemRsp();
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public SubScribeListUserRecItemRsp[] newArray(int size) {
            return new SubScribeListUserRecItemRsp[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Encodes through writeTo and hands the parcel one byte array, which CREATOR decodes again.
     */
    @Override
    public void writeToParcel(Parcel _os, int flags) {
        JceOutputStream _jceOs = new JceOutputStream();
        writeTo(_jceOs);
        byte[] _bytes = _jceOs.toByteArray();
        _os.writeByteArray(_bytes);
    }

    public String className() {
        return "HUYA.SubScribeListUserRecItemRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SubScribeListUserRecItemRsp";
    }
}
