/*
 * Carries a list of group id strings as a Jce struct that can also cross Android process
 * boundaries as a Parcelable. writeToParcel encodes the struct through writeTo into a Jce byte
 * array and stores that array. CREATOR reverses this: it reads the array, wraps it in a
 * JceInputStream and fills a new instance through readFrom. Equality, hashing and display depend
 * only on vGroupId.
 */
package com.dallevex.hysignal.jce;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class WSExitP2P extends JceStruct implements Cloneable, Parcelable{
    /**
     * Lazily built once and shared by all instances; its one empty string is the element template
     * that makes read return a list of strings.
     */
    public static ArrayList<String> cache_vGroupId;
    public ArrayList<String> vGroupId = null;

    public WSExitP2P() {
        setVGroupId(null);

    }

    public WSExitP2P(ArrayList<String> vGroupId) {
        setVGroupId(vGroupId);

    }

    public Object clone() {
        Object o = null;
        try {
            // If the clone call throws, the exception is swallowed and null is returned.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;

    }

    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(this.vGroupId, "vGroupId");

    }

    public boolean equals(Object myObj) {
        if (this == myObj)
            return true;
        if (null == myObj)
            return false;
        // Exact class check: a subclass instance is never equal to this one.
        if (WSExitP2P.class != myObj.getClass())
            return false;
        WSExitP2P that = (WSExitP2P) myObj;
        return (JceUtil.equals(this.vGroupId, that.vGroupId));

    }

    public ArrayList<String> getVGroupId() {
        return vGroupId;

    }

    public int hashCode() {
        int[] hashes = new int[1];
        hashes[0] = JceUtil.hashCode(this.vGroupId);
        // The one-element array hashes to 31 + h, for example 36 when h is 5.
        return Arrays.hashCode(hashes);

    }

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_vGroupId == null) {
            cache_vGroupId = new ArrayList();
            String tmp = "";
            cache_vGroupId.add(tmp);

        }
        // Tag 0 must match the tag used by writeTo, and false lets the field be missing.
        setVGroupId((ArrayList) jceInputStream.read(cache_vGroupId, 0, false));

    }

    public void setVGroupId(ArrayList<String> vGroupId) {
        this.vGroupId = vGroupId;

    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Skipping a null list leaves tag 0 out of the output, which the optional read accepts.
        if (this.vGroupId != null)
            jceOutputStream.write(this.vGroupId, 0);

    }


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        // The parcel holds only the encoded Jce bytes, so its layout is whatever writeTo produces.
        this.writeTo(_os);
        byte[] _data = _os.toByteArray();
        parcel.writeByteArray(_data);
    }

    @Override
    public int describeContents() {
        // Zero reports no special contents such as file descriptors.
        return 0;
    }

    public static final Creator<WSExitP2P> CREATOR = new Creator<WSExitP2P>() {
        @Override
        public WSExitP2P createFromParcel(Parcel parcel) {
            byte[] _data = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            // The stream must wrap the bytes before readFrom, which reads from them.
            _is.warp(_data);
            WSExitP2P _obj = new WSExitP2P();
            _obj.readFrom(_is);
            return _obj;
        }

        @Override
        public WSExitP2P[] newArray(int size) {
            return new WSExitP2P[size];
        }
    };
}
