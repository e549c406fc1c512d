/*
 * Holds one cover image entry of seq, width, height, url and similarGroup, and moves it through
 * the JCE tagged binary format. writeTo and readFrom use matching tags 0 to 4. The Android Parcel
 * path reuses them by wrapping the encoded bytes, so a parcel round trip is an encode followed by
 * a decode into a fresh instance. equals, hashCode and display all cover the same five fields.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class PortraitCover extends JceStruct implements Cloneable, Parcelable {
    public int seq = 0;
    public int width = 0;
    public int height = 0;
    @Nullable
    public String url = "";
    @Nullable
    public String similarGroup = "";

    public PortraitCover() {
    }

    public PortraitCover(int seq, int width, int height, String url, String similarGroup) {
        this.seq = seq;
        this.width = width;
        this.height = height;
        this.url = url;
        this.similarGroup = similarGroup;
    }

    @Override
    public Object clone() {


        // Returns null if super.clone throws, since the exception is caught and ignored.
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
        _os.display(this.seq, "seq");
        _os.display(this.width, "width");
        _os.display(this.height, "height");
        _os.display(this.url, "url");
        _os.display(this.similarGroup, "similarGroup");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The check is an exact class match rather than instanceof, so a subclass instance never
        // equals a PortraitCover.
        if (null != o && PortraitCover.class == o.getClass()) {
            PortraitCover that = (PortraitCover) o;
            return JceUtil.equals(this.seq, that.seq) && JceUtil.equals(this.width, that.width) && JceUtil.equals(this.height, that.height) && JceUtil.equals(this.url, that.url) && JceUtil.equals(this.similarGroup, that.similarGroup);
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Each field's JceUtil hash is boxed into an array and combined by Arrays.hashCode. It
        // covers the same fields as equals, so equal objects hash alike.
        return Arrays.hashCode(new Object[]{
            Integer.valueOf(JceUtil.hashCode(this.seq)), Integer.valueOf(JceUtil.hashCode(this.width)), Integer.valueOf(JceUtil.hashCode(this.height)), Integer.valueOf(JceUtil.hashCode(this.url)), Integer.valueOf(JceUtil.hashCode(this.similarGroup))
        });
    }

    @Override
    public void readFrom(JceInputStream _is) {

        // The current field value is passed to the reader as the fallback, and false marks each
        // tag optional; these tags must match the ones in writeTo.
        this.seq = _is.read(this.seq, 0, false);
        this.width = _is.read(this.width, 1, false);
        this.height = _is.read(this.height, 2, false);
        this.url = _is.readString(3, false);
        this.similarGroup = _is.readString(4, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {

        _os.write(this.seq, 0);
        _os.write(this.width, 1);
        _os.write(this.height, 2);
        // A null string is left out of the stream instead of being written, so its tag is absent
        // on decode.
        if (null != this.url) {
            _os.write(this.url, 3);
        }
        if (null != this.similarGroup) {
            _os.write(this.similarGroup, 4);
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

        // The struct is first encoded to bytes and stored as one byte array, which
        // createFromParcel reads back with createByteArray.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        out.writeByteArray(_os.toByteArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PortraitCover> CREATOR = new Parcelable.Creator<PortraitCover>() {
        @Override
        public PortraitCover createFromParcel(Parcel in) {
            byte[] data = in.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(data);
            PortraitCover result = new PortraitCover();
            result.readFrom(_is);
            return result;
        }

        @Override
        public PortraitCover[] newArray(int size) {
            return new PortraitCover[size];
        }
    };
}
