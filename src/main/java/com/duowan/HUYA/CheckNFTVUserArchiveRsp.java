/*
 * JCE struct with a string at tag 0 and an int at tag 1, encoded by writeTo and decoded by
 * readFrom using the same tags. Parcel transport reuses that encoding: writeToParcel writes the
 * JCE bytes as one byte array, and CREATOR decodes them back through readFrom.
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

public class CheckNFTVUserArchiveRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * writeTo skips tag 0 when this is null, so a null message produces output that carries only
     * the flag.
     */
    @Nullable
    public String sMessage = "";

    public int iFlag = 0;

    public CheckNFTVUserArchiveRsp() {
    }

    public CheckNFTVUserArchiveRsp(String sMessage, int iFlag) {
        this.sMessage = sMessage;
        this.iFlag = iFlag;
    }

    /**
     * Shallow Object.clone copy; returns null if super.clone throws.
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
        jceDisplayer.display(sMessage, "sMessage");
        jceDisplayer.display(iFlag, "iFlag");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o) {
            return false;
        }
        // Exact class comparison, so subclasses never compare equal.
        if (CheckNFTVUserArchiveRsp.class != o.getClass()) {
            return false;
        }
        CheckNFTVUserArchiveRsp other = (CheckNFTVUserArchiveRsp) o;
        return JceUtil.equals(sMessage, other.sMessage)
                && JceUtil.equals(iFlag, other.iFlag);
    }

    @Override
    public int hashCode() {
        // Hashes both fields that equals compares, so equal objects get equal hash codes.
        int[] hc = {
                JceUtil.hashCode(sMessage),
                JceUtil.hashCode(iFlag),
        };
        return Arrays.hashCode(hc);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Only the int read supplies a fallback: iFlag keeps its current value when tag 1 is
        // absent.
        this.sMessage = jceInputStream.readString(0, false);
        this.iFlag = jceInputStream.read(this.iFlag, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (null != sMessage) {
            jceOutputStream.write(sMessage, 0);
        }
        jceOutputStream.write(iFlag, 1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // For example, sMessage null and iFlag 3 produce a byte array holding only tag 1, and
        // createFromParcel decodes it into an object whose iFlag is 3.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        byte[] data = jceOutputStream.toByteArray();
        parcel.writeByteArray(data);
    }

    public static final Creator<CheckNFTVUserArchiveRsp> CREATOR = new Creator<CheckNFTVUserArchiveRsp>() {
        public CheckNFTVUserArchiveRsp createFromParcel(Parcel source) {
            byte[] data = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(data);
            CheckNFTVUserArchiveRsp jceStruct = new CheckNFTVUserArchiveRsp();
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        public CheckNFTVUserArchiveRsp[] newArray(int size) {
            return new CheckNFTVUserArchiveRsp[size];
        }
    };
}
