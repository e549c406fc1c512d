/*
 * Pairs a list of UserRecItem records with a raw byte array and moves both through the Jce binary
 * form under tags 0 and 1. writeTo emits each field only when it is non-null. readFrom decodes
 * both tags as optional, with static templates that give the stream the list's element type and
 * the byte-array type. Parcel transport wraps the same encoded bytes.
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

public class UserRecListRsp extends JceStruct implements Cloneable, Parcelable {
    public ArrayList<UserRecItem> vItems = null;
    public byte[] vContext = null;

    /**
     * Shared templates built on first decode: a list holding one default UserRecItem marks the
     * element type lost to generic erasure, and a one-byte array marks tag 1 as bytes.
     */
    static ArrayList<UserRecItem> cache_vItems;
    static byte[] cache_vContext;

    /**
     * Both fields start null, so a default response writes nothing at all.
     */
    public UserRecListRsp() {
        setVItems(vItems);
        setVContext(vContext);
    }

    public UserRecListRsp(ArrayList<UserRecItem> vItems, byte[] vContext) {
        setVItems(vItems);
        setVContext(vContext);
    }

    public ArrayList<UserRecItem> getVItems() {
        return vItems;
    }

    public void setVItems(ArrayList<UserRecItem> vItems) {
        this.vItems = vItems;
    }

    public byte[] getVContext() {
        return vContext;
    }

    public void setVContext(byte[] vContext) {
        this.vContext = vContext;
    }

    /**
     * Checks the exact class, then compares vItems and vContext through JceUtil.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserRecListRsp that = (UserRecListRsp) o;

        return (JceUtil.equals(vItems, that.vItems))
                && (JceUtil.equals(vContext, that.vContext));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(vItems)
                , JceUtil.hashCode(vContext)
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
     * Only null fields are skipped; an empty but non-null vItems is still written under tag 0.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != vItems) {
            _os.write(vItems, 0);
        }
        if (null != vContext) {
            _os.write(vContext, 1);
        }
    }

    /**
     * Both tags are optional, and the templates are created before the first read so the stream
     * always has a type to decode into.
     */
    public void readFrom(JceInputStream _is) {
        if (null == cache_vItems) {
            ArrayList<UserRecItem> tmp_vItems = new ArrayList<UserRecItem>();
            tmp_vItems.add(new UserRecItem());
            cache_vItems = tmp_vItems;
        }
        setVItems((ArrayList<UserRecItem>) _is.read(cache_vItems, 0, false));
        if (null == cache_vContext) {
            cache_vContext = new byte[]{0};
        }
        setVContext(_is.read(cache_vContext, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vItems, "vItems");
        _ds.display(vContext, "vContext");
    }

    /**
     * Decodes the byte array stored by writeToParcel through readFrom.
     */
    public static final Parcelable.Creator<UserRecListRsp> CREATOR = new Parcelable.Creator<UserRecListRsp>() {
        public UserRecListRsp createFromParcel(Parcel _is) {
            UserRecListRsp _jceStruct = new UserRecListRsp();
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public UserRecListRsp[] newArray(int size) {
            return new UserRecListRsp[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Serialises the whole response, list included, into one byte array for the parcel.
     */
    @Override
    public void writeToParcel(Parcel _os, int flags) {
        JceOutputStream _jceOs = new JceOutputStream();
        writeTo(_jceOs);
        byte[] _bytes = _jceOs.toByteArray();
        _os.writeByteArray(_bytes);
    }

    public String className() {
        return "HUYA.UserRecListRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.UserRecListRsp";
    }
}
