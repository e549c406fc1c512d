/*
 * Carries one string, sMessage, encoded as JCE tag 0. Equality and hashing cover that single
 * field. The Parcelable members store the struct through the writeTo byte form and restore it
 * through readFrom.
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

public class ModRelationRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Empty by default, so a new instance still encodes tag 0.
     */
    public String sMessage = "";

    public ModRelationRsp() {
        setSMessage(sMessage);
    }

    public ModRelationRsp(String sMessage) {
        setSMessage(sMessage);
    }

    public String getSMessage() {
        return sMessage;
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ModRelationRsp that = (ModRelationRsp) o;

        // The single string decides equality, and the getClass check above keeps subclasses
        // unequal.
        return (JceUtil.equals(sMessage, that.sMessage));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(sMessage)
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
        // A null message produces an empty encoding.
        if (null != sMessage) {
            _os.write(sMessage, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        // The read result replaces sMessage outright, and the empty-string default is not passed
        // as a fallback.
        setSMessage(_is.readString(0, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sMessage, "sMessage");
    }

    public static final Parcelable.Creator<ModRelationRsp> CREATOR = new Parcelable.Creator<ModRelationRsp>() {
        public ModRelationRsp createFromParcel(Parcel _is) {
            // A parcel from writeToParcel holds the JCE bytes as a byte array, and readFrom fills
            // this default instance from them.
            ModRelationRsp _jceStruct = new ModRelationRsp();
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public ModRelationRsp[] newArray(int size) {
            return new ModRelationRsp[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel _os, int flags) {
        // Encodes with writeTo and writes the resulting bytes as one array, the form CREATOR reads
        // back.
        JceOutputStream _jceOs = new JceOutputStream();
        writeTo(_jceOs);
        byte[] _bytes = _jceOs.toByteArray();
        _os.writeByteArray(_bytes);
    }

    public String className() {
        return "HUYA.ModRelationRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ModRelationRsp";
    }
}
