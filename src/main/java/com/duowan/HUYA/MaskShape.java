/*
 * Holds one mask shape record as a JCE struct with eighteen fields, and moves it between a JCE
 * byte stream, an Android Parcel and a text dump. writeTo emits each field under a fixed numeric
 * tag in ascending order, skipping null reference fields, and readFrom reads the same tags back in
 * the same order, so the tag numbers in both methods must stay in step. Parcel transport wraps
 * that same encoding: writeToParcel stores the JCE bytes as one byte array, and CREATOR decodes
 * them into a fresh instance through readFrom. equals and hashCode cover the same eighteen fields.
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

public class MaskShape extends JceStruct implements Cloneable, Parcelable {
    /**
     * May be null, in which case writeTo leaves tag 0 out of the stream entirely.
     */
    @Nullable
    public ArrayList<Long> points = null;
    public long type = 0;
    public long x = 0;
    public long y = 0;
    public long w = 0;
    public long h = 0;
    /**
     * Starts as an empty string rather than null; a null value is skipped by writeTo, and readFrom
     * replaces the field with whatever readString returns for tag 6.
     */
    @Nullable
    public String ext = "";
    public long pixelcolor = 0;
    public long reqKey = 0;
    public long pic_id = 0;
    public long blurriness = 0;
    public long style = 0;
    public long pic_fallback = 0;
    public long mosaic_fallback = 0;
    public long blurriness_fallback = 0;
    public long pic_id_fallback = 0;
    /**
     * Tag 18; like points, it is omitted from the stream when null.
     */
    @Nullable
    public ArrayList<Long> stylePriority = null;
    public long color_fallback = 0;

    public MaskShape() {
    }

    /**
     * Delegates to the superclass clone; if that throws CloneNotSupportedException the exception
     * is swallowed and null is returned.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.points, "points");
        jceDisplayer.display(type, "type");
        jceDisplayer.display(x, "x");
        jceDisplayer.display(y, "y");
        jceDisplayer.display(w, "w");
        jceDisplayer.display(h, "h");
        jceDisplayer.display(ext, "ext");
        jceDisplayer.display(pixelcolor, "pixelcolor");
        jceDisplayer.display(reqKey, "reqKey");
        jceDisplayer.display(pic_id, "pic_id");
        jceDisplayer.display(blurriness, "blurriness");
        jceDisplayer.display(style, "style");
        jceDisplayer.display(pic_fallback, "pic_fallback");
        jceDisplayer.display(mosaic_fallback, "mosaic_fallback");
        jceDisplayer.display(blurriness_fallback, "blurriness_fallback");
        jceDisplayer.display(pic_id_fallback, "pic_id_fallback");
        jceDisplayer.display(this.stylePriority, "stylePriority");
        jceDisplayer.display(color_fallback, "color_fallback");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || MaskShape.class != o.getClass()) {
            return false;
        }
        MaskShape that = (MaskShape) o;
        // The chain of negated checks is true as soon as any one field differs, which the ternary
        // turns into false, so the result is true only when all eighteen fields match under
        // JceUtil.equals.
        return !JceUtil.equals(this.points, that.points) ||
        !JceUtil.equals(this.type, that.type) ||
        !JceUtil.equals(this.x, that.x) ||
        !JceUtil.equals(this.y, that.y) ||
        !JceUtil.equals(this.w, that.w) ||
        !JceUtil.equals(this.h, that.h) ||
        !JceUtil.equals(this.ext, that.ext) ||
        !JceUtil.equals(this.pixelcolor, that.pixelcolor) ||
        !JceUtil.equals(this.reqKey, that.reqKey) ||
        !JceUtil.equals(this.pic_id, that.pic_id) ||
        !JceUtil.equals(this.blurriness, that.blurriness) ||
        !JceUtil.equals(this.style, that.style) ||
        !JceUtil.equals(this.pic_fallback, that.pic_fallback) ||
        !JceUtil.equals(this.mosaic_fallback, that.mosaic_fallback) ||
        !JceUtil.equals(this.blurriness_fallback, that.blurriness_fallback) ||
        !JceUtil.equals(this.pic_id_fallback, that.pic_id_fallback) ||
        !JceUtil.equals(this.stylePriority, that.stylePriority) ||
        !JceUtil.equals(this.color_fallback, that.color_fallback) ? false : true;
    }

    @Override
    public int hashCode() {
        // Combines the per-field JceUtil hashes with Arrays.hashCode over exactly the fields
        // equals compares, so equal objects produce equal hashes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.points),
        JceUtil.hashCode(this.type),
        JceUtil.hashCode(this.x),
        JceUtil.hashCode(this.y),
        JceUtil.hashCode(this.w),
        JceUtil.hashCode(this.h),
        JceUtil.hashCode(this.ext),
        JceUtil.hashCode(this.pixelcolor),
        JceUtil.hashCode(this.reqKey),
        JceUtil.hashCode(this.pic_id),
        JceUtil.hashCode(this.blurriness),
        JceUtil.hashCode(this.style),
        JceUtil.hashCode(this.pic_fallback),
        JceUtil.hashCode(this.mosaic_fallback),
        JceUtil.hashCode(this.blurriness_fallback),
        JceUtil.hashCode(this.pic_id_fallback),
        JceUtil.hashCode(this.stylePriority),
        JceUtil.hashCode(this.color_fallback)});
    }

    /**
     * Sample list holding a single 0L, passed to the stream as the type template when reading tag
     * 0; it is built lazily on the first readFrom and then shared by all instances.
     */
    public static ArrayList<Long> defaultPoints;

    /**
     * Same kind of single-0L template list, used for tag 18.
     */
    public static ArrayList<Long> defaultStylePriority;

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        if (defaultPoints == null) {
            defaultPoints = new ArrayList<>();
            defaultPoints.add(0L);
        }
        // The decoded list is cast unchecked to ArrayList and replaces the field outright rather
        // than being merged into it.
        this.points = (ArrayList) jceInputStream.read(defaultPoints, 0, false);
        // Each scalar read passes the field's current value as the default argument and marks the
        // tag as optional.
        this.type = jceInputStream.read(this.type, 1, false);
        this.x = jceInputStream.read(this.x, 2, false);
        this.y = jceInputStream.read(this.y, 3, false);
        this.w = jceInputStream.read(this.w, 4, false);
        this.h = jceInputStream.read(this.h, 5, false);
        // Unlike the numeric reads, no default is passed here, so the field takes readString's own
        // result when tag 6 is missing.
        this.ext = jceInputStream.readString(6, false);
        // Tags jump from 6 to 8 and from 8 to 10; tags 7 and 9 are neither read here nor written
        // in writeTo.
        this.pixelcolor = jceInputStream.read(this.pixelcolor, 8, false);
        this.reqKey = jceInputStream.read(this.reqKey, 10, false);
        this.pic_id = jceInputStream.read(this.pic_id, 11, false);
        this.blurriness = jceInputStream.read(this.blurriness, 12, false);
        this.style = jceInputStream.read(this.style, 13, false);
        this.pic_fallback = jceInputStream.read(this.pic_fallback, 14, false);
        this.mosaic_fallback = jceInputStream.read(this.mosaic_fallback, 15, false);
        this.blurriness_fallback = jceInputStream.read(this.blurriness_fallback, 16, false);
        this.pic_id_fallback = jceInputStream.read(this.pic_id_fallback, 17, false);
        if (defaultStylePriority == null) {
            defaultStylePriority = new ArrayList<>();
            defaultStylePriority.add(0L);
        }
        this.stylePriority = (ArrayList) jceInputStream.read(defaultStylePriority, 18, false);
        this.color_fallback = jceInputStream.read(this.color_fallback, 19, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Null reference fields are left out of the stream rather than written as empty, so a
        // reader sees their tags as absent.
        if (this.points != null) {
            jceOutputStream.write(this.points, 0);
        }
        jceOutputStream.write(this.type, 1);
        jceOutputStream.write(this.x, 2);
        jceOutputStream.write(this.y, 3);
        jceOutputStream.write(this.w, 4);
        jceOutputStream.write(this.h, 5);
        if (this.ext != null) {
            jceOutputStream.write(this.ext, 6);
        }
        jceOutputStream.write(this.pixelcolor, 8);
        jceOutputStream.write(this.reqKey, 10);
        jceOutputStream.write(this.pic_id, 11);
        jceOutputStream.write(this.blurriness, 12);
        jceOutputStream.write(this.style, 13);
        jceOutputStream.write(this.pic_fallback, 14);
        jceOutputStream.write(this.mosaic_fallback, 15);
        jceOutputStream.write(this.blurriness_fallback, 16);
        jceOutputStream.write(this.pic_id_fallback, 17);
        if (this.stylePriority != null) {
            jceOutputStream.write(this.stylePriority, 18);
        }
        jceOutputStream.write(this.color_fallback, 19);
    }

    public static final Creator<MaskShape> CREATOR = new Creator<MaskShape>() {
        @Override
        public MaskShape createFromParcel(Parcel parcel) {
            // Reads back the single byte array that writeToParcel stored; the new instance starts
            // from constructor defaults, which readFrom then overwrites.
            byte[] buf = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(buf);
            MaskShape result = new MaskShape();
            result.readFrom(jis);
            return result;
        }

        @Override
        public MaskShape[] newArray(int size) {
            return new MaskShape[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        byte[] buf = jos.toByteArray();
        parcel.writeByteArray(buf);
    }

    /**
     * Stores each argument directly, so the two lists stay shared with the caller and later
     * changes to them show through this object.
     */
    public MaskShape(ArrayList<Long> points, long type, long x, long y, long w, long h, String ext, long pixelcolor, long reqKey, long pic_id, long blurriness, long style, long pic_fallback, long mosaic_fallback, long blurriness_fallback, long pic_id_fallback, ArrayList<Long> stylePriority, long color_fallback) {
        this.points = points;
        this.type = type;
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.ext = ext;
        this.pixelcolor = pixelcolor;
        this.reqKey = reqKey;
        this.pic_id = pic_id;
        this.blurriness = blurriness;
        this.style = style;
        this.pic_fallback = pic_fallback;
        this.mosaic_fallback = mosaic_fallback;
        this.blurriness_fallback = blurriness_fallback;
        this.pic_id_fallback = pic_id_fallback;
        this.stylePriority = stylePriority;
        this.color_fallback = color_fallback;
    }
}
