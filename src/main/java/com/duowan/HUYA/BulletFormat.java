/*
 * Holds two int settings, iFontColor and iFontSize, and moves them between memory, the JCE tagged
 * binary format and Android Parcels. writeTo and readFrom fix the tag numbers, 0 and 1.
 * writeToParcel and CREATOR reuse that encoding by carrying the JCE bytes as one parcel byte
 * array, so all three paths share a single format. equals, hashCode and display walk the same two
 * fields in the same order.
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

public class BulletFormat extends JceStruct implements Cloneable, Parcelable {
    public int iFontColor = 0;
    public int iFontSize = 0;

    /**
     * Runs the field initialisers back through the setters, so a new instance starts at 0 and 0.
     */
    public BulletFormat() {
        setIFontColor(iFontColor);
        setIFontSize(iFontSize);
    }

    public BulletFormat(int iFontColor, int iFontSize) {
        setIFontColor(iFontColor);
        setIFontSize(iFontSize);
    }

    public int getIFontColor() {
        return iFontColor;
    }

    public void setIFontColor(int iFontColor) {
        this.iFontColor = iFontColor;
    }

    public int getIFontSize() {
        return iFontSize;
    }

    public void setIFontSize(int iFontSize) {
        this.iFontSize = iFontSize;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a
        // BulletFormat.
        if (o == null || getClass() != o.getClass()) return false;

        BulletFormat that = (BulletFormat) o;

        return (JceUtil.equals(iFontColor, that.iFontColor))
                && (JceUtil.equals(iFontSize, that.iFontSize));
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode folds the entries as 31*h + x starting from 1, so with field hashes a
        // and b the result is 961 + 31a + b. Swapping the order changes the hash, and any field
        // added to equals must be added here too.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(iFontColor)
                , JceUtil.hashCode(iFontSize)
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
        // These tag numbers are the contract with readFrom and with bytes already encoded;
        // renumbering makes old data decode into the wrong field.
        _os.write(iFontColor, 0);
        _os.write(iFontSize, 1);
    }

    public void readFrom(JceInputStream _is) {
        // The false flag marks each tag optional, and the field's current value is passed as the
        // fallback.
        setIFontColor(_is.read(iFontColor, 0, false));
        setIFontSize(_is.read(iFontSize, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iFontColor, "iFontColor");
        _ds.display(iFontSize, "iFontSize");
    }

    public static final Parcelable.Creator<BulletFormat> CREATOR = new Parcelable.Creator<BulletFormat>() {
        public BulletFormat createFromParcel(Parcel _is) {
            BulletFormat _jceStruct = new BulletFormat();
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public BulletFormat[] newArray(int size) {
            return new BulletFormat[size];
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
        return "HUYA.BulletFormat";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.BulletFormat";
    }
}
