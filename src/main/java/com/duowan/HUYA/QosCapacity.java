/*
 * Carries a single string token, sCTCCToken, encoded as JCE tag 0, and moves it across Android
 * Parcels by storing the JCE-encoded bytes. Both constructors and readFrom set the field through
 * setSCTCCToken.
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

public class QosCapacity extends JceStruct implements Cloneable, Parcelable {
    public String sCTCCToken = "";

    public QosCapacity() {
        // Passes the field's own initial empty string back through the setter, so a default
        // instance holds an empty token rather than null.
        setSCTCCToken(this.sCTCCToken);
    }

    public QosCapacity(String sCTCCToken) {
        setSCTCCToken(sCTCCToken);
    }

    public void setSCTCCToken(String sCTCCToken) {
        this.sCTCCToken = sCTCCToken;
    }

    @Override
    public Object clone() {


        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;

    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.sCTCCToken, "sCTCCToken");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Equality depends on the exact class and the token alone, compared via JceUtil.equals,
        // and hashCode mirrors this.
        if (null != o && QosCapacity.class == o.getClass()) {
            QosCapacity that = (QosCapacity) o;
            return JceUtil.equals(this.sCTCCToken, that.sCTCCToken);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{
            Integer.valueOf(JceUtil.hashCode(this.sCTCCToken))
        });
    }

    @Override
    public void readFrom(JceInputStream _is) {

        // Tag 0 is optional on read, and the result replaces the token through the setter.
        setSCTCCToken(_is.readString(0, false));
    }

    @Override
    public void writeTo(JceOutputStream _os) {

        // A null token is skipped, so the encoded struct then contains no tag 0.
        if (null != this.sCTCCToken) {
            _os.write(this.sCTCCToken, 0);
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        out.writeByteArray(_os.toByteArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<QosCapacity> CREATOR = new Parcelable.Creator<QosCapacity>() {
        @Override
        public QosCapacity createFromParcel(Parcel in) {
            // Mirrors writeToParcel: the single byte array holds the whole JCE encoding, which is
            // wrapped and decoded into a fresh instance.
            byte[] data = in.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(data);
            QosCapacity result = new QosCapacity();
            result.readFrom(_is);
            return result;
        }

        @Override
        public QosCapacity[] newArray(int size) {
            return new QosCapacity[size];
        }
    };
}
