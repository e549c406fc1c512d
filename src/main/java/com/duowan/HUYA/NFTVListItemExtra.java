/*
 * Holds an integer type, a string and a byte array, and encodes them in the JCE tagged format
 * under tags 0, 1 and 2. writeTo always writes iType but skips sData and vData when they are null.
 * readFrom reads all three tags as optional, using a shared one-byte array template to select
 * byte-array decoding for tag 2. writeToParcel and CREATOR wrap that encoding in a single parcel
 * byte array.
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

public class NFTVListItemExtra extends JceStruct implements Cloneable, Parcelable {
    public int iType = 0;
    @Nullable
    public String sData = "";
    /**
     * A null array is not written, so tag 2 is absent, while a zero-length array is still written.
     */
    @Nullable
    public byte[] vData = null;

    public NFTVListItemExtra() {
    }

    public Object clone() {
        Object copy = null;

        try {
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }

        return copy;
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.iType, "iType");
        displayer.display(this.sData, "sData");
        displayer.display(this.vData, "vData");
    }

    /**
     * Equality needs the exact same class and all three fields equal under JceUtil.equals.
     */
    public boolean equals(Object other) {
        boolean result = true;
        if (this == other) {
            return true;
        } else if (other != null && NFTVListItemExtra.class == other.getClass()) {
            NFTVListItemExtra that = (NFTVListItemExtra)other;
            if (!JceUtil.equals(this.iType, that.iType) || !JceUtil.equals(this.sData, that.sData) || !JceUtil.equals(this.vData, that.vData)) {
                result = false;
            }

            return result;
        } else {
            return false;
        }
    }

    /**
     * Arrays.hashCode folds the three values as ((31 + h0) * 31 + h1) * 31 + h2. For example, h0 =
     * 1 and h1 = h2 = 0 gives (32 * 31 + 0) * 31 + 0 = 30752.
     */
    public int hashCode() {
        int[] hashes = new int[3];
        hashes[0] = JceUtil.hashCode(this.iType);
        hashes[1] = JceUtil.hashCode(this.sData);
        hashes[2] = JceUtil.hashCode(this.vData);
        return Arrays.hashCode(hashes);
    }

    public void readFrom(JceInputStream stream) {
        // Passing the current iType as the fallback keeps its value when tag 0 is missing.
        this.iType = stream.read(this.iType, 0, false);
        this.sData = stream.readString(1, false);
        // The template marks tag 2 as a byte array; it is built on the first read and then shared
        // by all instances.
        if (vDataTemplate == null) {
            vDataTemplate = new byte[1];
            vDataTemplate[0]= 0;
        }

        this.vData = stream.read(vDataTemplate, 2, false);
    }

    /**
     * The tags must stay 0, 1 and 2 to match readFrom; changing one would make previously encoded
     * data decode into the wrong field or into none.
     */
    public void writeTo(JceOutputStream stream) {
        stream.write(this.iType, 0);
        if (this.sData != null) {
            stream.write(this.sData, 1);
        }

        if (vData != null) {
            stream.write(this.vData, 2);
        }

    }

    public static final Creator<NFTVListItemExtra> CREATOR = new Creator<NFTVListItemExtra>() {
        public NFTVListItemExtra createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream input = new JceInputStream();
            input.warp(data);
            NFTVListItemExtra info = new NFTVListItemExtra();
            info.readFrom(input);
            return info;
        }

        @Override
        public NFTVListItemExtra[] newArray(int size) {
            return new NFTVListItemExtra[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream output = new JceOutputStream();
        writeTo(output);
        dest.writeByteArray(output.toByteArray());
    }

    public static byte[] vDataTemplate = null;

    /**
     * Stores the array reference as given, so later changes by the caller are visible in this
     * object and in its encoding.
     */
    public NFTVListItemExtra(int iType, String sData, byte[] vData) {
        this.iType = iType;
        this.sData = sData;
        this.vData = vData;
    }
}
