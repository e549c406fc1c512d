/*
 * JCE struct with an int at tag 0 and two strings, sContent and sFileMD5, at tags 1 and 2, encoded
 * by writeTo and decoded by readFrom in the same order. Parcelable support writes that JCE
 * encoding as one byte array, and CREATOR decodes it through readFrom, so the Parcel form and the
 * JCE form stay identical.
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

public class CommentAttach extends JceStruct implements Cloneable, Parcelable {

    public int iType = 0;

    /**
     * Both strings are nullable; writeTo leaves out tag 1 or tag 2 for a null string, so iType is
     * the only field always present in the output.
     */
    @Nullable
    public String sContent = "";

    @Nullable
    public String sFileMD5 = "";

    public CommentAttach() {
    }

    public CommentAttach(int iType, String sContent, String sFileMD5) {
        this.iType = iType;
        this.sContent = sContent;
        this.sFileMD5 = sFileMD5;
    }

    /**
     * Shallow copy through Object.clone; the strings are immutable, so sharing them cannot leak
     * changes between copies. Null is returned only if super.clone throws.
     */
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
    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(iType, "iType");
        jceDisplayer.display(sContent, "sContent");
        jceDisplayer.display(sFileMD5, "sFileMD5");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o) {
            return false;
        }
        // Compares the exact runtime class, so a subclass is never equal to a CommentAttach.
        if (CommentAttach.class != o.getClass()) {
            return false;
        }
        CommentAttach other = (CommentAttach) o;
        return JceUtil.equals(iType, other.iType)
                && JceUtil.equals(sContent, other.sContent)
                && JceUtil.equals(sFileMD5, other.sFileMD5);
    }

    @Override
    public int hashCode() {
        // Combines the three field hashes with Arrays.hashCode, matching the fields that equals
        // uses.
        int[] hc = {
                JceUtil.hashCode(iType),
                JceUtil.hashCode(sContent),
                JceUtil.hashCode(sFileMD5),
        };
        return Arrays.hashCode(hc);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // iType passes its current value as the fallback, so an absent tag 0 leaves it at 0 on a
        // fresh instance.
        this.iType = jceInputStream.read(this.iType, 0, false);
        this.sContent = jceInputStream.readString(1, false);
        this.sFileMD5 = jceInputStream.readString(2, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(iType, 0);
        if (null != sContent) {
            jceOutputStream.write(sContent, 1);
        }
        if (null != sFileMD5) {
            jceOutputStream.write(sFileMD5, 2);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        // Example: iType 2 with both strings null yields bytes carrying only tag 0, and
        // createFromParcel restores iType 2.
        byte[] data = jceOutputStream.toByteArray();
        parcel.writeByteArray(data);
    }

    public static final Creator<CommentAttach> CREATOR = new Creator<CommentAttach>() {
        public CommentAttach createFromParcel(Parcel source) {
            byte[] data = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(data);
            CommentAttach jceStruct = new CommentAttach();
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        public CommentAttach[] newArray(int size) {
            return new CommentAttach[size];
        }
    };
}
