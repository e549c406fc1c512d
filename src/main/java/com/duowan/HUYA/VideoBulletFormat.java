/*
 * Carries a font colour and a font size as a JCE struct with tags 0 and 1. writeTo and readFrom
 * encode and decode them, and the Parcelable methods wrap that encoding as one byte array so the
 * struct can pass through Android Parcels. equals and hashCode both use the two fields.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public class VideoBulletFormat extends JceStruct implements Cloneable, Parcelable {
    /**
     * The defaults are -1 and 4 rather than zero; readFrom passes these current values to the
     * reader, so they are what remains when a stream lacks the tag.
     */
    public int iFontColor = -1;
    public int iFontSize = 4;

    public VideoBulletFormat() {
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            return null;
        }
    }


    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.iFontColor, "iFontColor");
        jd.display(this.iFontSize, "iFontSize");
    }


    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass exactly means a subclass is never equal, even when both ints match.
        if (o == null || VideoBulletFormat.class != o.getClass()) {
            return false;
        }
        VideoBulletFormat that = (VideoBulletFormat) o;
        return JceUtil.equals(this.iFontColor, that.iFontColor)
                && JceUtil.equals(this.iFontSize, that.iFontSize);
    }


    public int hashCode() {
        int _hashCode = 1;
        _hashCode = _hashCode * 31 + JceUtil.hashCode(this.iFontColor);
        _hashCode = _hashCode * 31 + JceUtil.hashCode(this.iFontSize);
        return _hashCode;
    }

    public void readFrom(JceInputStream _is) {
        this.iFontColor = _is.read(this.iFontColor, 0, false);
        this.iFontSize = _is.read(this.iFontSize, 1, false);
    }


    public void writeTo(JceOutputStream _os) {
        // Both ints are always written, unlike nullable string fields, because primitives cannot
        // be null.
        _os.write(this.iFontColor, 0);
        _os.write(this.iFontSize, 1);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    public static final Creator<VideoBulletFormat> CREATOR = new Creator<VideoBulletFormat>() {
        // Builds a new instance carrying the defaults, then lets readFrom overwrite whatever tags
        // the byte array holds.
        public VideoBulletFormat createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(bytes);
            VideoBulletFormat jceStruct = new VideoBulletFormat();
            jceStruct.readFrom(_is);
            return jceStruct;
        }


        public VideoBulletFormat[] newArray(int size) {
            return new VideoBulletFormat[size];
        }
    };

    public VideoBulletFormat(int iFontColor, int iFontSize) {
        this.iFontColor = iFontColor;
        this.iFontSize = iFontSize;
    }
}
