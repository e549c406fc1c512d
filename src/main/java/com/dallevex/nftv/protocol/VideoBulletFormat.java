/*
 * Holds a bullet font color and size as two integers and converts them between the Jce binary
 * encoding and an Android Parcel. writeTo puts the color under tag 0 and the size under tag 1, and
 * readFrom reads the same tags back. The Parcel path wraps that encoding: writeToParcel stores the
 * Jce bytes as one byte array, and CREATOR unwraps them through readFrom. equals, hashCode and
 * display all cover the same two fields, so a new field must be added to each of them and to both
 * tag lists.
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

public class VideoBulletFormat extends JceStruct implements Cloneable, Parcelable {
    /**
     * Rebuilds an instance from the single byte array that writeToParcel stored, so the parcel
     * carries only Jce bytes and both sides depend on readFrom and writeTo using the same tags.
     */
    public static final Parcelable.Creator<VideoBulletFormat> CREATOR = new Parcelable.Creator<VideoBulletFormat>() {
        @Override
        public VideoBulletFormat createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bytes);
            VideoBulletFormat bulletFormat = new VideoBulletFormat();
            bulletFormat.readFrom(jis);
            return bulletFormat;
        }

        @Override
        public VideoBulletFormat[] newArray(int size) {
            return new VideoBulletFormat[size];
        }
    };
    /**
     * These defaults are what a fresh object holds, and readFrom passes the current value as the
     * fallback for each optional tag.
     */
    public int iFontColor = -1;
    public int iFontSize = 4;

    public VideoBulletFormat() {
    }

    public VideoBulletFormat(int iFontColor, int iFontSize) {
        this.iFontColor = iFontColor;
        this.iFontSize = iFontSize;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        VideoBulletFormat other = (VideoBulletFormat) o;
        if (JceUtil.equals(this.iFontColor, other.iFontColor) && JceUtil.equals(this.iFontSize, other.iFontSize)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode folds the two per-field hashes as (31 + h0) * 31 + h1, so swapping the
        // slots would change the result; the slots match the two fields that equals compares.
        int[] hashes = new int[2];
        hashes[0] = JceUtil.hashCode(this.iFontColor);
        hashes[1] = JceUtil.hashCode(this.iFontSize);
        return Arrays.hashCode(hashes);
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.iFontColor, 0);
        os.write(this.iFontSize, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // The tag is read as optional (false), so input without tag 0 or 1 leaves decoding running
        // rather than failing.
        this.iFontColor = is.read(this.iFontColor, 0, false);
        this.iFontSize = is.read(this.iFontSize, 1, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.iFontColor, "iFontColor");
        displayer.display(this.iFontSize, "iFontSize");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.VideoBulletFormat";
    }

    public String className() {
        return "HUYA.VideoBulletFormat";
    }
}
