/*
 * Holds watermark placement data keyed by a definition string, encoded as JCE tags 0 through 6.
 * The other six fields are an image height, a field named weight, left and top offsets dx and dy,
 * and logo height and width. readFrom, writeTo, display, equals and hashCode walk the seven fields
 * in the same order. The Parcelable path moves the JCE bytes as a single byte array.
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

public class NFTVVideoWatermarkCoord extends JceStruct implements Cloneable, Parcelable {

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public void setDx(float dx) {
        this.dx = dx;
    }

    public void setDy(float dy) {
        this.dy = dy;
    }

    /**
     * The argument named logoBottom is stored as logoHeight; no other field changes.
     */
    public void setLogoHeight(float logoBottom) {
        this.logoHeight = logoBottom;
    }

    /**
     * The logoRight argument is likewise stored as logoWidth.
     */
    public void setLogoWidth(float logoRight) {
        this.logoWidth = logoRight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Object clone() {

        Object o = null;

        try {
            // Returns the result of super.clone; if that throws CloneNotSupportedException, null
            // is returned.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.definition, "definition");
        _os.display(this.height, "height");
        _os.display(this.weight, "weight");
        _os.display(this.dx, "dx");
        _os.display(this.dy, "dy");
        _os.display(this.logoHeight, "logoHeight");
        _os.display(this.logoWidth, "logoWidth");

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o) {
            return false;
        }
        if (NFTVVideoWatermarkCoord.class != o.getClass()) {
            return false;
        }

        NFTVVideoWatermarkCoord other = (NFTVVideoWatermarkCoord) o;

        return (JceUtil.equals(this.definition, other.definition) && JceUtil.equals(this.height, other.height) && JceUtil.equals(this.weight, other.weight) && JceUtil.equals(this.dx, other.dx) && JceUtil.equals(this.dy, other.dy) && JceUtil.equals(this.logoHeight, other.logoHeight) && JceUtil.equals(this.logoWidth, other.logoWidth));
    }

    @Override
    public int hashCode() {
        // The seven field hashes are combined in the order equals checks them, so coordinates that
        // compare equal produce equal hashes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.definition), JceUtil.hashCode(this.height),
                JceUtil.hashCode(this.weight), JceUtil.hashCode(this.dx), JceUtil.hashCode(this.dy),
                JceUtil.hashCode(this.logoHeight), JceUtil.hashCode(this.logoWidth)});
    }

    /**
     * 分辨率
     */
    public String definition = "";

    /**
     * 图片高
     */
    public float height = 0.0f;

    /**
     * 图片宽
     */
    public float weight = 0.0f;

    /**
     * 左坐标
     */
    public float dx = 0.0f;

    /**
     * 上坐标
     */
    public float dy = 0.0f;

    /**
     * Encoded at tag 5 by writeTo and read back from tag 5 in readFrom.
     */
    public float logoHeight = 0.0f;

    /**
     * Encoded at tag 6 by writeTo and read back from tag 6 in readFrom.
     */
    public float logoWidth = 0.0f;

    public NFTVVideoWatermarkCoord() {
        setDefinition(definition);
        setHeight(height);
        setWeight(weight);
        setDx(dx);
        setDy(dy);
        setLogoHeight(logoHeight);
        setLogoWidth(logoWidth);
    }

    /**
     * Arguments map in order onto tags 0 to 6; the sixth and seventh arguments go into logoHeight
     * and logoWidth despite their parameter names.
     */
    public NFTVVideoWatermarkCoord(String definition, float height, float weight, float dx, float dy, float logoBottom, float logoRight) {
        this.setDefinition(definition);
        this.setHeight(height);
        this.setWeight(weight);
        this.setDx(dx);
        this.setDy(dy);
        this.setLogoHeight(logoBottom);
        this.setLogoWidth(logoRight);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.setDefinition(_is.readString(0, false));
        // Each float read passes the field's current value as the fallback, so on a fresh instance
        // an absent tag leaves 0.0f.
        this.setHeight(_is.read(height, 1, false));
        this.setWeight(_is.read(weight, 2, false));
        this.setDx(_is.read(dx, 3, false));
        this.setDy(_is.read(dy, 4, false));
        this.setLogoHeight(_is.read(logoHeight, 5, false));
        this.setLogoWidth(_is.read(logoWidth, 6, false));
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Only definition can be null and is skipped then. The six floats are always written, so a
        // default object encodes an empty definition at tag 0 plus six zero floats.
        if (null != this.definition) {
            _os.write(this.definition, 0);
        }
        _os.write(this.height, 1);
        _os.write(this.weight, 2);
        _os.write(this.dx, 3);
        _os.write(this.dy, 4);
        _os.write(this.logoHeight, 5);
        _os.write(this.logoWidth, 6);

    }

    public static final Creator<NFTVVideoWatermarkCoord> CREATOR = new Creator<NFTVVideoWatermarkCoord>() {
        @Override
        public NFTVVideoWatermarkCoord createFromParcel(Parcel in) {
            byte[] readcontent = in.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(readcontent);
            // Decoding starts from a new default instance, so any float tag missing from the bytes
            // stays 0.0f.
            NFTVVideoWatermarkCoord struct = new NFTVVideoWatermarkCoord();
            struct.readFrom(is);
            return struct;
        }

        @Override
        public NFTVVideoWatermarkCoord[] newArray(int size) {
            return new NFTVVideoWatermarkCoord[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] writeByte = _os.toByteArray();
        dest.writeByteArray(writeByte);
    }
}
