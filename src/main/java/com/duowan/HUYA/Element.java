/*
 * Holds fifteen flat fields (eight strings, five ints and two longs) and converts them to and from
 * the Jce tag format under tags 1 to 15, with tag 0 unused. There are no nested structs, so
 * readFrom needs no templates. The Parcel form is the Jce byte array, so the tag numbering in
 * writeTo and readFrom is the single layout both transports share. display, equals and hashCode
 * all list the fields in that same tag order.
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

public class Element extends JceStruct implements Cloneable, Parcelable {
    /**
     * Rebuilds an instance from the byte array that writeToParcel wrote, by wrapping it and
     * decoding it with readFrom.
     */
    public static final Creator<Element> CREATOR = new Creator<Element>() {
        public Element createFromParcel(Parcel parcel) {
            byte[] readByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(readByteArray);
            Element element = new Element();
            element.readFrom(jceInputStream);
            return element;
        }

        public Element[] newArray(int size) {
            return new Element[size];
        }
    };
    /**
     * Tagged 1, not 0; the numbering for this struct starts at one and runs to 15 in field order.
     */
    @Nullable
    public String id = "";
    /**
     * Each int field is always written by writeTo, even at zero; these three use tags 2, 3 and 4.
     */
    public int type = 0;
    public int closeSec = 0;
    public int showSec = 0;
    @Nullable
    public String imageUrl = "";
    @Nullable
    public String videoUrl = "";
    /**
     * Tag 7, written in every case because it is primitive.
     */
    public int videoDuration = 0;
    @Nullable
    public String iconUrl = "";
    @Nullable
    public String brand = "";
    @Nullable
    public String description = "";
    @Nullable
    public String actionTxt = "";
    /**
     * elementId and vid are longs under tags 12 and 14, with the int elementType at tag 13 between
     * them. Changing a field's Java type changes which read and write overloads run for its tag.
     */
    public long elementId = 0;
    public int elementType = 0;
    public long vid = 0;
    @Nullable
    public String firstFrameUrl = "";

    public Element() {
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ignore) {
            return null;
        }
    }

    /**
     * Writes the fields in declaration order, which is also their tag order from 1 to 15.
     */
    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(this.id, "id");
        jceDisplayer.display(this.type, "type");
        jceDisplayer.display(this.closeSec, "closeSec");
        jceDisplayer.display(this.showSec, "showSec");
        jceDisplayer.display(this.imageUrl, "imageUrl");
        jceDisplayer.display(this.videoUrl, "videoUrl");
        jceDisplayer.display(this.videoDuration, "videoDuration");
        jceDisplayer.display(this.iconUrl, "iconUrl");
        jceDisplayer.display(this.brand, "brand");
        jceDisplayer.display(this.description, "description");
        jceDisplayer.display(this.actionTxt, "actionTxt");
        jceDisplayer.display(this.elementId, "elementId");
        jceDisplayer.display(this.elementType, "elementType");
        jceDisplayer.display(this.vid, "vid");
        jceDisplayer.display(this.firstFrameUrl, "firstFrameUrl");
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Requires the exact same class, then compares all fifteen fields with JceUtil.equals,
     * stopping at the first difference.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || Element.class != obj.getClass()) {
            return false;
        }
        Element element = (Element) obj;
        if (!JceUtil.equals(this.id, element.id) || !JceUtil.equals(this.type, element.type) || !JceUtil.equals(this.closeSec, element.closeSec) || !JceUtil.equals(this.showSec, element.showSec) || !JceUtil.equals(this.imageUrl, element.imageUrl) || !JceUtil.equals(this.videoUrl, element.videoUrl) || !JceUtil.equals(this.videoDuration, element.videoDuration) || !JceUtil.equals(this.iconUrl, element.iconUrl) || !JceUtil.equals(this.brand, element.brand) || !JceUtil.equals(this.description, element.description) || !JceUtil.equals(this.actionTxt, element.actionTxt) || !JceUtil.equals(this.elementId, element.elementId) || !JceUtil.equals(this.elementType, element.elementType) || !JceUtil.equals(this.vid, element.vid) || !JceUtil.equals(this.firstFrameUrl, element.firstFrameUrl)) {
            return false;
        }
        return true;
    }

    /**
     * Arrays.hashCode over fifteen per-field hashes starts from 1, then multiplies by 31 and adds
     * the next hash at each step. For example, two fields hashing to 2 and 3 would give (31 + 2) *
     * 31 + 3 = 1026. It covers the same fields as equals.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.id), JceUtil.hashCode(this.type), JceUtil.hashCode(this.closeSec), JceUtil.hashCode(this.showSec), JceUtil.hashCode(this.imageUrl), JceUtil.hashCode(this.videoUrl), JceUtil.hashCode(this.videoDuration), JceUtil.hashCode(this.iconUrl), JceUtil.hashCode(this.brand), JceUtil.hashCode(this.description), JceUtil.hashCode(this.actionTxt), JceUtil.hashCode(this.elementId), JceUtil.hashCode(this.elementType), JceUtil.hashCode(this.vid), JceUtil.hashCode(this.firstFrameUrl)});
    }

    /**
     * Reads tags 1 to 15 in ascending order. The ints and longs pass in their current value so
     * that Java picks the matching read overload, and the strings use readString with the tag and
     * the not-required flag.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.id = jceInputStream.readString(1, false);
        this.type = jceInputStream.read(this.type, 2, false);
        this.closeSec = jceInputStream.read(this.closeSec, 3, false);
        this.showSec = jceInputStream.read(this.showSec, 4, false);
        this.imageUrl = jceInputStream.readString(5, false);
        this.videoUrl = jceInputStream.readString(6, false);
        this.videoDuration = jceInputStream.read(this.videoDuration, 7, false);
        this.iconUrl = jceInputStream.readString(8, false);
        this.brand = jceInputStream.readString(9, false);
        this.description = jceInputStream.readString(10, false);
        this.actionTxt = jceInputStream.readString(11, false);
        this.elementId = jceInputStream.read(this.elementId, 12, false);
        this.elementType = jceInputStream.read(this.elementType, 13, false);
        this.vid = jceInputStream.read(this.vid, 14, false);
        this.firstFrameUrl = jceInputStream.readString(15, false);
    }

    /**
     * Mirrors readFrom: tags are written in ascending order, a null string is omitted, and the
     * seven numeric fields are always emitted.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        String id = this.id;
        if (id != null) {
            jceOutputStream.write(id, 1);
        }
        jceOutputStream.write(this.type, 2);
        jceOutputStream.write(this.closeSec, 3);
        jceOutputStream.write(this.showSec, 4);
        String imageUrl = this.imageUrl;
        if (imageUrl != null) {
            jceOutputStream.write(imageUrl, 5);
        }
        String videoUrl = this.videoUrl;
        if (videoUrl != null) {
            jceOutputStream.write(videoUrl, 6);
        }
        jceOutputStream.write(this.videoDuration, 7);
        String iconUrl = this.iconUrl;
        if (iconUrl != null) {
            jceOutputStream.write(iconUrl, 8);
        }
        String brand = this.brand;
        if (brand != null) {
            jceOutputStream.write(brand, 9);
        }
        String description = this.description;
        if (description != null) {
            jceOutputStream.write(description, 10);
        }
        String actionTxt = this.actionTxt;
        if (actionTxt != null) {
            jceOutputStream.write(actionTxt, 11);
        }
        // These three numeric fields sit between actionTxt and firstFrameUrl in tag order, so they
        // must stay at tags 12 to 14 to match readFrom.
        jceOutputStream.write(this.elementId, 12);
        jceOutputStream.write(this.elementType, 13);
        jceOutputStream.write(this.vid, 14);
        String firstFrameUrl = this.firstFrameUrl;
        if (firstFrameUrl != null) {
            jceOutputStream.write(firstFrameUrl, 15);
        }
    }

    /**
     * flags is ignored; the Parcel receives only the Jce byte array, which CREATOR turns back into
     * an Element.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Assigns every argument as given, with no null checks; a null string passed here is later
     * skipped by writeTo.
     */
    public Element(String id, int type, int closeSec, int showSec, String imageUrl, String videoUrl, int videoDuration, String iconUrl, String brand, String description, String actionTxt, long elementId, int elementType, long vid, String firstFrameUrl) {
        this.id = id;
        this.type = type;
        this.closeSec = closeSec;
        this.showSec = showSec;
        this.imageUrl = imageUrl;
        this.videoUrl = videoUrl;
        this.videoDuration = videoDuration;
        this.iconUrl = iconUrl;
        this.brand = brand;
        this.description = description;
        this.actionTxt = actionTxt;
        this.elementId = elementId;
        this.elementType = elementType;
        this.vid = vid;
        this.firstFrameUrl = firstFrameUrl;
    }
}
