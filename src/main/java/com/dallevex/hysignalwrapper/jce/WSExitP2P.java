/*
 * Carries a list of group id strings as a Jce struct under tag 0, and makes it a Parcelable so it
 * can cross Android process boundaries. writeTo and readFrom are the Jce encode and decode pair.
 * writeToParcel encodes through writeTo into a byte array, and CREATOR reads such an array back
 * through readFrom, so both paths share one wire format.
 */
package com.dallevex.hysignalwrapper.jce;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class WSExitP2P extends JceStruct implements Cloneable, Parcelable
{
    public ArrayList<String> vGroupId = null;
    /**
     * The field initializer has already run by this point, so vGroupId stays null.
     */
    public WSExitP2P() { setVGroupId(vGroupId); }
    public WSExitP2P(ArrayList<String> keyClass) { setVGroupId(keyClass); }
    public void setVGroupId(ArrayList<String> keyClass){ this.vGroupId = keyClass; }
    public ArrayList<String> getVGroupId() { return vGroupId;}
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WSExitP2P t = (WSExitP2P) o;
        return (JceUtil.equals(this.vGroupId, t.vGroupId));
    }
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{ JceUtil.hashCode(vGroupId) });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone gives a shallow copy, so the copy shares the same vGroupId list.
            o = super.clone();
        }
        catch (CloneNotSupportedException e)    {}
        return o;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // A null list writes nothing, so tag 0 is absent from the output.
        if(null != vGroupId) os.write(vGroupId, 0);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // This one-element list is built once and kept in the static field, then passed to read as
        // the template for the list's type.
        if(null == cache_vGroupId) {
            cache_vGroupId = new ArrayList<String>();
            cache_vGroupId.add("");
        }
        setVGroupId((ArrayList<String>) is.read(cache_vGroupId, 0, false));
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(vGroupId, "vGroupId");
    }

    /** Parcelable interface **/
    public static final Creator<WSExitP2P> CREATOR = new Creator<WSExitP2P>() {
        @Override
        public WSExitP2P createFromParcel(Parcel indata) {
            // This reads the byte array that writeToParcel wrote and decodes it into a fresh
            // instance.
            byte[] buffer = indata.createByteArray();
            JceInputStream __is =  new JceInputStream();
            __is.warp(buffer);
            WSExitP2P ret = new WSExitP2P();
            ret.readFrom(__is);
            return ret;
        }
        @Override
        public WSExitP2P[] newArray(int size) {
            return new WSExitP2P[size];
        }
    };
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel outData, int flags) {
        JceOutputStream o = new JceOutputStream();
        writeTo(o);
        outData.writeByteArray(o.toByteArray());
    }
    public String className() {
        return "HUYA.WSExitP2P";
    }
    public String fullClassName() {
        return "com.duowan.HUYA.WSExitP2P";
    }
    static ArrayList<String> cache_vGroupId;
}
