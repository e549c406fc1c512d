/*
 * Carries an int iPos and four strings and converts them to and from the JCE tagged binary format,
 * using tags 0 to 4 in field order. Parcelling goes through the same encoding: writeToParcel
 * serialises with writeTo into one byte array, and CREATOR decodes that array with readFrom.
 * equals, hashCode and display cover all five fields, so a new field must be added to each of them
 * and to both codec methods.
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

public class CornerMark extends JceStruct implements Cloneable, Parcelable {
    public int iPos = 0;
    public String sText = "";
    public String sTextColor = "";
    public String sIcon = "";
    /**
     * A String field, read and written with the string methods under tag 4.
     */
    public String iBackImage = "";

    public CornerMark() {
        setIPos(iPos);
        setSText(sText);
        setSTextColor(sTextColor);
        setSIcon(sIcon);
        setIBackImage(iBackImage);
    }

    /**
     * Stores the arguments as given; null strings are accepted here, and writeTo later omits them.
     */
    public CornerMark(int iPos, String sText, String sTextColor, String sIcon, String iBackImage) {
        setIPos(iPos);
        setSText(sText);
        setSTextColor(sTextColor);
        setSIcon(sIcon);
        setIBackImage(iBackImage);
    }

    public int getIPos() {
        return iPos;
    }

    public void setIPos(int iPos) {
        this.iPos = iPos;
    }

    public String getSText() {
        return sText;
    }

    public void setSText(String sText) {
        this.sText = sText;
    }

    public String getSTextColor() {
        return sTextColor;
    }

    public void setSTextColor(String sTextColor) {
        this.sTextColor = sTextColor;
    }

    public String getSIcon() {
        return sIcon;
    }

    public void setSIcon(String sIcon) {
        this.sIcon = sIcon;
    }

    public String getIBackImage() {
        return iBackImage;
    }

    public void setIBackImage(String iBackImage) {
        this.iBackImage = iBackImage;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CornerMark that = (CornerMark) o;

        // Compares field by field through JceUtil.equals in declaration order, the same order
        // hashCode uses below.
        return (JceUtil.equals(iPos, that.iPos))
                && (JceUtil.equals(sText, that.sText))
                && (JceUtil.equals(sTextColor, that.sTextColor))
                && (JceUtil.equals(sIcon, that.sIcon))
                && (JceUtil.equals(iBackImage, that.iBackImage));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(iPos)
                , JceUtil.hashCode(sText)
                , JceUtil.hashCode(sTextColor)
                , JceUtil.hashCode(sIcon)
                , JceUtil.hashCode(iBackImage)
        });
    }

    @Override
    public Object clone() {
        // Returns whatever super.clone produces, or null if it throws CloneNotSupportedException;
        // callers get an Object and must cast it.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(iPos, 0);
        // A null string is skipped rather than written, so its tag is simply absent from the
        // output. iPos is a primitive and is always written.
        if (null != sText) {
            _os.write(sText, 1);
        }
        if (null != sTextColor) {
            _os.write(sTextColor, 2);
        }
        if (null != sIcon) {
            _os.write(sIcon, 3);
        }
        if (null != iBackImage) {
            _os.write(iBackImage, 4);
        }
    }

    public void readFrom(JceInputStream _is) {
        setIPos(_is.read(iPos, 0, false));
        // readString gets no fallback value, unlike the int read above, so what an absent tag
        // yields comes from readString, not from the field's current value.
        setSText(_is.readString(1, false));
        setSTextColor(_is.readString(2, false));
        setSIcon(_is.readString(3, false));
        setIBackImage(_is.readString(4, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iPos, "iPos");
        _ds.display(sText, "sText");
        _ds.display(sTextColor, "sTextColor");
        _ds.display(sIcon, "sIcon");
        _ds.display(iBackImage, "iBackImage");
    }

    public static final Parcelable.Creator<CornerMark> CREATOR = new Parcelable.Creator<CornerMark>() {
        // Decodes the byte array that writeToParcel wrote. The instance starts from the no-arg
        // defaults, and readFrom then overwrites them tag by tag.
        public CornerMark createFromParcel(Parcel _is) {
            CornerMark _jceStruct = new CornerMark();
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public CornerMark[] newArray(int size) {
            return new CornerMark[size];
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
        return "HUYA.CornerMark";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.CornerMark";
    }
}
