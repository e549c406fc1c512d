/*
 * Holds one decoration entry, an integer type plus an optional raw byte payload, and converts it
 * to and from JCE bytes and Android parcels. writeTo always emits iType under tag 0, but emits
 * vData under tag 1 only when it is non-null; readFrom reads the same two tags. Parcelling wraps
 * the JCE encoding in one byte array, which CREATOR decodes again through readFrom.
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

public class MomentDecorationItem extends JceStruct implements Cloneable, Parcelable {
    /**
     * Reads the single byte array left by writeToParcel and decodes it with readFrom into a fresh
     * instance.
     */
    public static final Creator<MomentDecorationItem> CREATOR = new Creator<MomentDecorationItem>() {
        @Override
        public MomentDecorationItem createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(data);
            MomentDecorationItem ret = new MomentDecorationItem();
            ret.readFrom(jis);
            return ret;
        }

        @Override
        public MomentDecorationItem[] newArray(int size) {
            return new MomentDecorationItem[size];
        }
    };
    /**
     * A static one-byte array, created on the first readFrom and shared by all instances, that is
     * passed to the stream only so it knows tag 1 holds bytes.
     */
    public static byte[] defaultVData;
    public int iType = 0;
    @Nullable
    public byte[] vData = null;

    public MomentDecorationItem() {
    }

    public MomentDecorationItem(int iType, byte[] vData) {
        this.iType = iType;
        this.vData = vData;
    }

    @Override
    public Object clone() {
        try {
            // A shallow copy: the clone and the original share the same vData array, so changing
            // its bytes affects both.
            return super.clone();
        } catch (CloneNotSupportedException ignore) {
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.iType, "iType");
        jd.display(this.vData, "vData");
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null) {
            return false;
        }
        // An exact class match is required, so subclass instances never compare equal.
        if (MomentDecorationItem.class != other.getClass()) {
            return false;
        }
        MomentDecorationItem o = (MomentDecorationItem) other;
        return JceUtil.equals(this.iType, o.iType) && JceUtil.equals(this.vData, o.vData);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, keeping equal items on equal hash codes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iType), JceUtil.hashCode(this.vData)});
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The current iType is passed as the default, so a missing tag 0 leaves the value already
        // in the field; for a fresh instance that is 0.
        this.iType = jceInputStream.read(this.iType, 0, false);
        if (defaultVData == null) {
            defaultVData = new byte[1];
            defaultVData[0] = 0;
        }
        this.vData = jceInputStream.read(defaultVData, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // iType is written even when it is 0, while a null vData is omitted, so tag 1 is then
        // absent from the stream.
        jceOutputStream.write(this.iType, 0);
        if (this.vData != null) {
            jceOutputStream.write(this.vData, 1);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jos = new JceOutputStream();
        // Encodes through writeTo first, so the parcel holds exactly the JCE bytes that readFrom
        // expects back.
        writeTo(jos);
        byte[] data = jos.toByteArray();
        parcel.writeByteArray(data);
    }
}
