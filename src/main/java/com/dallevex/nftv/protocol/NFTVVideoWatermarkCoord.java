/*
 * Holds one set of watermark placement numbers tied to a definition string and moves it in two
 * forms: JCE tagged binary through writeTo and readFrom, and Android Parcel, where writeToParcel
 * wraps those same JCE bytes in one byte array and CREATOR unwraps them again with readFrom.
 * Fields are public and also reachable through plain getters and setters. equals, hashCode and
 * display all cover the same seven fields. Tags 0 to 6 follow the field order, and writeTo and
 * readFrom must keep the same tag for each field or values land in the wrong field.
 */
package com.dallevex.nftv.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class NFTVVideoWatermarkCoord extends JceStruct implements Cloneable, android.os.Parcelable {

    /**
     * Rebuilds an instance from the byte array written by writeToParcel; the array is decoded as
     * JCE tags 0 to 6 through readFrom on a fresh object.
     */
    public static final Creator<NFTVVideoWatermarkCoord> CREATOR = new Creator<NFTVVideoWatermarkCoord>() {
        public NFTVVideoWatermarkCoord createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(data);
            NFTVVideoWatermarkCoord jceStruct = new NFTVVideoWatermarkCoord();
            jceStruct.readFrom(is);
            return jceStruct;
        }

        public NFTVVideoWatermarkCoord[] newArray(int size) {
            return new NFTVVideoWatermarkCoord[size];
        }
    };


    /**
     * Field initializers run before this body, so each setter only stores the default back: an
     * empty definition and 0f for all six floats.
     */
    public NFTVVideoWatermarkCoord() {
        setDefinition(this.definition);
        setHeight(this.height);
        setWeight(this.weight);
        setDx(this.dx);
        setDy(this.dy);
        setLogoHeight(this.logoHeight);
        setLogoWidth(this.logoWidth);
    }

    public NFTVVideoWatermarkCoord(String definition, float height, float weight, float dx, float dy, float logoHeight, float logoWidth) {
        setDefinition(definition);
        setHeight(height);
        setWeight(weight);
        setDx(dx);
        setDy(dy);
        setLogoHeight(logoHeight);
        setLogoWidth(logoWidth);
    }

    public float getDx() {
        return this.dx;
    }

    public void setDx(float dx) {
        this.dx = dx;
    }

    public float getDy() {
        return this.dy;
    }

    public void setDy(float dy) {
        this.dy = dy;
    }

    public float getHeight() {
        return this.height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getWeight() {
        return this.weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public String getDefinition() {
        return this.definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public float getLogoHeight() {
        return this.logoHeight;
    }

    public void setLogoHeight(float logoHeight) {
        this.logoHeight = logoHeight;
    }

    public float getLogoWidth() {
        return this.logoWidth;
    }

    public void setLogoWidth(float logoWidth) {
        this.logoWidth = logoWidth;
    }

    /**
     * A subclass instance is never equal because the runtime classes must match exactly; every one
     * of the seven fields must then match through JceUtil.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        NFTVVideoWatermarkCoord t = (NFTVVideoWatermarkCoord) obj;
        return (JceUtil.equals(definition, t.definition) && JceUtil.equals(height, t.height) && JceUtil.equals(weight, t.weight) && JceUtil.equals(dx, t.dx) && JceUtil.equals(dy, t.dy) && JceUtil.equals(logoHeight, t.logoHeight) && JceUtil.equals(logoWidth, t.logoWidth));
    }

    /**
     * Combines the seven field hashes in the same order as equals through Arrays.hashCode, so
     * objects that are equal give equal codes.
     */
    public int hashCode() {
        int[] result = new int[7];
        result[0] = JceUtil.hashCode(definition);
        result[1] = JceUtil.hashCode(height);
        result[2] = JceUtil.hashCode(weight);
        result[3] = JceUtil.hashCode(dx);
        result[4] = JceUtil.hashCode(dy);
        result[5] = JceUtil.hashCode(logoHeight);
        result[6] = JceUtil.hashCode(logoWidth);
        return Arrays.hashCode(result);
    }

    /**
     * If super.clone throws CloneNotSupportedException, the exception is swallowed and null is
     * returned instead.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        }
        catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void writeTo(JceOutputStream os) {
        // A null definition is left out of the stream; the floats have no null state and are
        // written every time, so a default object still encodes tags 0 to 6.
        if (null != this.definition) {
            os.write(this.definition, 0);
        }
        os.write(this.height, 1);
        os.write(this.weight, 2);
        os.write(this.dx, 3);
        os.write(this.dy, 4);
        os.write(this.logoHeight, 5);
        os.write(this.logoWidth, 6);
    }

    public void readFrom(JceInputStream is) {
        // Each float read passes the current value as its default, so a tag missing from the
        // stream leaves that field as it was, for example 0f on a freshly built instance.
        setDefinition(is.readString(0, false));
        setHeight(is.read(height, 1, false));
        setWeight(is.read(weight, 2, false));
        setDx(is.read(dx, 3, false));
        setDy(is.read(dy, 4, false));
        setLogoHeight(is.read(logoHeight, 5, false));
        setLogoWidth(is.read(logoWidth, 6, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(definition, "definition");
        _ds.display(height, "height");
        _ds.display(weight, "weight");
        _ds.display(dx, "dx");
        _ds.display(dy, "dy");
        _ds.display(logoHeight, "logoHeight");
        _ds.display(logoWidth, "logoWidth");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream os = new JceOutputStream();
        this.writeTo(os);
        // The flags argument is not used; the whole struct travels as a single byte array, which
        // CREATOR reads back with createByteArray.
        dest.writeByteArray(os.toByteArray());
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public String className() {
        // Returns the protocol type name used on the wire, which differs from the Java name given
        // by fullClassName.
        return "HUYA.NFTVVideoWatermarkCoord";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.NFTVVideoWatermarkCoord";
    }

    //代表清晰度
    public String definition = "";

    //水印的高度
    public float height = 0f;

    //水印的宽度
    public float weight = 0f;

    public float dx = 0f;

    public float dy = 0f;

    //水印图标的高度
    public float logoHeight = 0f;

    //水印图标的宽度
    public float logoWidth = 0f;
}
