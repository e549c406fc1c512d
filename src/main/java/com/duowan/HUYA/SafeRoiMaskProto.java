/*
 * Holds one mask message of eight fields (version, dts, frame size, a list of MaskShape contours,
 * an ext string, key_mosaic and isTest) and converts it to and from the JCE tagged binary form.
 * readFrom and writeTo use the same tag numbers, 0 to 5 and then 7 and 8, and neither of them uses
 * tag 6. writeToParcel and CREATOR carry that same byte form through an Android Parcel, so a
 * parcel round trip is one writeTo followed by one readFrom on a fresh instance. equals, hashCode
 * and display all walk the same eight fields.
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

import java.util.ArrayList;
import java.util.Arrays;

public class SafeRoiMaskProto extends JceStruct implements Cloneable, Parcelable {
    // Template list used by the stream to know the element type when reading contrs
    public static ArrayList<MaskShape> defaultContrs;
    public long ver_no = 0L;
    public long dts = 0L;
    public long frame_width = 0L;
    public long frame_height = 0L;

    @Nullable
    public ArrayList<MaskShape> contrs = null;

    @Nullable
    public String ext = "";
    public long key_mosaic = 0L;
    public long isTest = 0L;

    public SafeRoiMaskProto() {
    }

    /**
     * Returns the superclass clone cast to this type, or null if cloning is refused; the contrs
     * list is not touched here, so any copying of it depends on the superclass.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public Object clone() {
        try {
            return (SafeRoiMaskProto) super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.ver_no, "ver_no");
        jceDisplayer.display(this.dts, "dts");
        jceDisplayer.display(this.frame_width, "frame_width");
        jceDisplayer.display(this.frame_height, "frame_height");
        jceDisplayer.display(this.contrs, "contrs");
        jceDisplayer.display(this.ext, "ext");
        jceDisplayer.display(this.key_mosaic, "key_mosaic");
        jceDisplayer.display(this.isTest, "isTest");
    }

    /**
     * Two instances are equal only when they are of exactly this class and all eight fields match
     * through JceUtil.equals; hashCode hashes the same eight fields, so changing the field set
     * means updating both.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || SafeRoiMaskProto.class != obj.getClass()) {
            return false;
        }
        SafeRoiMaskProto safeRoiMaskProto = (SafeRoiMaskProto) obj;
        return JceUtil.equals(this.ver_no, safeRoiMaskProto.ver_no) && JceUtil.equals(this.dts, safeRoiMaskProto.dts) && JceUtil.equals(this.frame_width, safeRoiMaskProto.frame_width) && JceUtil.equals(this.frame_height, safeRoiMaskProto.frame_height) && JceUtil.equals(this.contrs, safeRoiMaskProto.contrs) && JceUtil.equals(this.ext, safeRoiMaskProto.ext) && JceUtil.equals(this.key_mosaic, safeRoiMaskProto.key_mosaic) && JceUtil.equals(this.isTest, safeRoiMaskProto.isTest);
    }

    @Override // java.lang.Object
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.ver_no), JceUtil.hashCode(this.dts), JceUtil.hashCode(this.frame_width), JceUtil.hashCode(this.frame_height), JceUtil.hashCode(this.contrs), JceUtil.hashCode(this.ext), JceUtil.hashCode(this.key_mosaic), JceUtil.hashCode(this.isTest)});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Serialises through writeTo and stores the whole result as one byte array, which
     * createFromParcel reads back with createByteArray; flags are not used.
     */
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<SafeRoiMaskProto> CREATOR = new Parcelable.Creator<SafeRoiMaskProto>() {
        @Override // android.os.Parcelable.Creator
        public SafeRoiMaskProto createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            SafeRoiMaskProto safeRoiMaskProto = new SafeRoiMaskProto();
            safeRoiMaskProto.readFrom(jceInputStream);
            return safeRoiMaskProto;
        }

        @Override // android.os.Parcelable.Creator
        public SafeRoiMaskProto[] newArray(int size) {
            return new SafeRoiMaskProto[size];
        }
    };

    /**
     * Every tag is read as optional, and the numeric fields pass their current value in as the
     * default for an absent tag; the tag numbers here must mirror writeTo.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.ver_no = jceInputStream.read(this.ver_no, 0, false);
        this.dts = jceInputStream.read(this.dts, 1, false);
        this.frame_width = jceInputStream.read(this.frame_width, 2, false);
        this.frame_height = jceInputStream.read(this.frame_height, 3, false);
        // The template list is created once, on the first read by any instance, and is then reused
        // by every later read.
        if (defaultContrs == null) {
            defaultContrs = new ArrayList<>();
            MaskShape maskShape = new MaskShape();
            defaultContrs.add(maskShape);
        }

        this.contrs = (ArrayList<MaskShape>) jceInputStream.read(defaultContrs, 4, false);
        // No current value is passed in for ext, so after a read it holds whatever readString
        // returns for tag 5.
        this.ext = jceInputStream.readString(5, false);
        this.key_mosaic = jceInputStream.read(this.key_mosaic, 7, false);
        this.isTest = jceInputStream.read(this.isTest, 8, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ver_no, 0);
        jceOutputStream.write(this.dts, 1);
        jceOutputStream.write(this.frame_width, 2);
        jceOutputStream.write(this.frame_height, 3);

        // contrs and ext are written only when non-null, so a null field is simply absent from the
        // output, while the long fields are always written.
        if (this.contrs != null) {
            jceOutputStream.write(this.contrs, 4);
        }

        if (this.ext != null) {
            jceOutputStream.write(this.ext, 5);
        }

        jceOutputStream.write(this.key_mosaic, 7);
        jceOutputStream.write(this.isTest, 8);
    }

    /**
     * Stores every argument as given, including the list reference, without checks or copies.
     */
    public SafeRoiMaskProto(long ver_no, long dts, long frame_width, long frame_height,
            ArrayList<MaskShape> contrs, String ext, long key_mosaic, long isTest) {
        this.ver_no = ver_no;
        this.dts = dts;
        this.frame_width = frame_width;
        this.frame_height = frame_height;
        this.contrs = contrs;
        this.ext = ext;
        this.key_mosaic = key_mosaic;
        this.isTest = isTest;
    }
}
