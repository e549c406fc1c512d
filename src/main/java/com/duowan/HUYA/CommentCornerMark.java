/*
 * JCE struct pairing an int id at tag 0 with a content string at tag 1; writeTo and readFrom must
 * use the same tags so each value lands in its own field. Parcel transport reuses the JCE bytes:
 * writeToParcel stores them as a byte array, and CREATOR decodes them back through readFrom.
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

public class CommentCornerMark extends JceStruct implements Cloneable, Parcelable {

    public int iId = 0;

    /**
     * Nullable: writeTo leaves out a null sContent, so only tag 0 is written.
     */
    @Nullable
    public String sContent = "";

    public CommentCornerMark() {
    }

    public CommentCornerMark(int iId, String sContent) {
        this.iId = iId;
        this.sContent = sContent;
    }

    /**
     * Shallow Object.clone copy; null is returned only when super.clone throws.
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
        jceDisplayer.display(iId, "iId");
        jceDisplayer.display(sContent, "sContent");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o) {
            return false;
        }
        // Exact class comparison, so subclass instances never compare equal.
        if (CommentCornerMark.class != o.getClass()) {
            return false;
        }
        CommentCornerMark other = (CommentCornerMark) o;
        return JceUtil.equals(iId, other.iId)
                && JceUtil.equals(sContent, other.sContent);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares.
        int[] hc = {
                JceUtil.hashCode(iId),
                JceUtil.hashCode(sContent),
        };
        return Arrays.hashCode(hc);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // iId keeps its current value when tag 0 is absent, because that value is passed as the
        // fallback to a non-required read.
        this.iId = jceInputStream.read(this.iId, 0, false);
        this.sContent = jceInputStream.readString(1, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(iId, 0);
        if (null != sContent) {
            jceOutputStream.write(sContent, 1);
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
        byte[] data = jceOutputStream.toByteArray();
        parcel.writeByteArray(data);
    }

    public static final Creator<CommentCornerMark> CREATOR = new Creator<CommentCornerMark>() {
        // Expects the single byte array that writeToParcel writes, and decodes it into a new
        // default instance.
        public CommentCornerMark createFromParcel(Parcel source) {
            byte[] data = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(data);
            CommentCornerMark jceStruct = new CommentCornerMark();
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        public CommentCornerMark[] newArray(int size) {
            return new CommentCornerMark[size];
        }
    };
}
