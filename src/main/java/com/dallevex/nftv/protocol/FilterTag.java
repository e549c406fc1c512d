/*
 * Holds one filter tag record (ids, name, parent id, image, action string and several integer
 * fields) and carries it across two serialization paths. writeTo and readFrom encode each field
 * under a fixed Jce tag from 0 to 9. The Parcelable side reuses that encoding by writing the Jce
 * bytes as one parcel byte array and rebuilding a fresh instance from them. equals and hashCode
 * both cover all ten fields, so two records are equal only when every field matches.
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

public class FilterTag extends JceStruct 
        implements Cloneable, Parcelable {

    public String sId;
    public String sName;
    public String sParentTagId;
    public int iLBS;
    public String sAction;
    public int iTime;
    public String sImage;
    public int iType;

    public int iSubscription;  // 是否订阅了这个标签

    public int iAddAnchor;  // 添加主播的个数
    
    /**
     * Starts every string at "" and every integer at 0, so a freshly built instance that is
     * written out carries all ten tags instead of skipping null strings. Each field is set
     * directly and then again through its public setter, so a subclass overriding a setter sees
     * these calls during construction.
     */
    public FilterTag() {
        this.sId = "";
        setSId(sId);
        this.sName = "";
        setSName(sName);
        this.sParentTagId = "";
        setSParentTagId(sParentTagId);
        this.iLBS = 0;
        setILBS(iLBS);
        this.sAction = "";
        setSAction(sAction);
        this.iTime = 0;
        setITime(iTime);
        this.sImage = "";
        setSImage(sImage);
        this.iType = 0;
        setIType(iType);
        this.iSubscription = 0;
        setISubscription(iSubscription);
        this.iAddAnchor = 0;
        setIAddAnchor(iAddAnchor);
    }
    /**
     * Takes the ten values in tag order; null strings are accepted here and are later omitted by
     * writeTo.
     */
    public FilterTag(String sId, String sName, String sParentTagId, int iLBS, String sAction, int iTime, String sImage, int iType, int iSubscription, int iAddAnchor) {
        this.sId = sId;
        setSId(sId);
        this.sName = sName;
        setSName(sName);
        this.sParentTagId = sParentTagId;
        setSParentTagId(sParentTagId);
        this.iLBS = iLBS;
        setILBS(iLBS);
        this.sAction = sAction;
        setSAction(sAction);
        this.iTime = iTime;
        setITime(iTime);
        this.sImage = sImage;
        setSImage(sImage);
        this.iType = iType;
        setIType(iType);
        this.iSubscription = iSubscription;
        setISubscription(iSubscription);
        this.iAddAnchor = iAddAnchor;
        setIAddAnchor(iAddAnchor);
    }

    public String getSId() {
        return sId;
    }

    public void setSId(String sId) {
        this.sId = sId;
    }

    public String getSName() {
        return sName;
    }

    public void setSName(String sName) {
        this.sName = sName;
    }

    public String getSParentTagId() {
        return sParentTagId;
    }

    public void setSParentTagId(String sParentTagId) {
        this.sParentTagId = sParentTagId;
    }

    public int getILBS() {
        return iLBS;
    }

    public void setILBS(int iLBS) {
        this.iLBS = iLBS;
    }

    public String getSAction() {
        return sAction;
    }

    public void setSAction(String sAction) {
        this.sAction = sAction;
    }

    public int getITime() {
        return iTime;
    }

    public void setITime(int iTime) {
        this.iTime = iTime;
    }

    public String getSImage() {
        return sImage;
    }

    public void setSImage(String sImage) {
        this.sImage = sImage;
    }

    public int getIType() {
        return iType;
    }

    public void setIType(int iType) {
        this.iType = iType;
    }

    public int getISubscription() {
        return iSubscription;
    }

    public void setISubscription(int iSubscription) {
        this.iSubscription = iSubscription;
    }

    public int getIAddAnchor() {
        return iAddAnchor;
    }

    public void setIAddAnchor(int iAddAnchor) {
        this.iAddAnchor = iAddAnchor;
    }

    /**
     * Requires the exact same runtime class, so a subclass instance never equals a plain FilterTag
     * even with identical fields.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FilterTag that = (FilterTag) o;

        if (!JceUtil.equals(this.sId, that.sId)) return false;
        if (!JceUtil.equals(this.sName, that.sName)) return false;
        if (!JceUtil.equals(this.sParentTagId, that.sParentTagId)) return false;
        if (!JceUtil.equals(this.iLBS, that.iLBS)) return false;
        if (!JceUtil.equals(this.sAction, that.sAction)) return false;
        if (!JceUtil.equals(this.iTime, that.iTime)) return false;
        if (!JceUtil.equals(this.sImage, that.sImage)) return false;
        if (!JceUtil.equals(this.iType, that.iType)) return false;
        if (!JceUtil.equals(this.iSubscription, that.iSubscription)) return false;
        if (!JceUtil.equals(this.iAddAnchor, that.iAddAnchor)) return false;

        return true;
    }

    /**
     * Collects the ten per-field hashes over the same fields as equals and folds them with
     * Arrays.hashCode, which keeps hashCode consistent with equals.
     */
    public int hashCode() {
        int[] v = new int[10];

        v[0] = JceUtil.hashCode(sId);
        v[1] = JceUtil.hashCode(sName);
        v[2] = JceUtil.hashCode(sParentTagId);
        v[3] = JceUtil.hashCode(iLBS);
        v[4] = JceUtil.hashCode(sAction);
        v[5] = JceUtil.hashCode(iTime);
        v[6] = JceUtil.hashCode(sImage);
        v[7] = JceUtil.hashCode(iType);
        v[8] = JceUtil.hashCode(iSubscription);
        v[9] = JceUtil.hashCode(iAddAnchor);

        return Arrays.hashCode(v);
    }

    /**
     * Object.clone gives a shallow field copy, which here shares only immutable String references;
     * if cloning is refused the method returns null instead of throwing.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return null;
    }

    /**
     * Strings are written only when non-null, while the five integer fields are always written;
     * the tag numbers must stay in step with readFrom and with whatever peer decodes this struct.
     */
    public void writeTo(JceOutputStream jos) {
        if (null != this.sId) {
            jos.write(sId, 0);
        }
        if (null != this.sName) {
            jos.write(sName, 1);
        }
        if (null != this.sParentTagId) {
            jos.write(sParentTagId, 2);
        }
        jos.write(iLBS, 3);
        if (null != this.sAction) {
            jos.write(sAction, 4);
        }
        jos.write(iTime, 5);
        if (null != this.sImage) {
            jos.write(sImage, 6);
        }
        jos.write(iType, 7);
        jos.write(iSubscription, 8);
        jos.write(iAddAnchor, 9);
    }

    /**
     * Reads each tag with the required flag false and routes every value through its setter;
     * integer reads pass the current field value along with the tag. Changing a tag number here
     * without changing writeTo breaks round trips, including the parcel path.
     */
    public void readFrom(JceInputStream jis) {
        setSId(jis.readString(0, false));
        setSName(jis.readString(1, false));
        setSParentTagId(jis.readString(2, false));
        setILBS(jis.read(iLBS, 3, false));
        setSAction(jis.readString(4, false));
        setITime(jis.read(iTime, 5, false));
        setSImage(jis.readString(6, false));
        setIType(jis.read(iType, 7, false));
        setISubscription(jis.read(iSubscription, 8, false));
        setIAddAnchor(jis.read(iAddAnchor, 9, false));
    }

    /**
     * Emits the fields in tag order through a JceDisplayer at the given nesting level, appending
     * to the caller's builder.
     */
    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.sId, "sId");
        jd.display(this.sName, "sName");
        jd.display(this.sParentTagId, "sParentTagId");
        jd.display(this.iLBS, "iLBS");
        jd.display(this.sAction, "sAction");
        jd.display(this.iTime, "iTime");
        jd.display(this.sImage, "sImage");
        jd.display(this.iType, "iType");
        jd.display(this.iSubscription, "iSubscription");
        jd.display(this.iAddAnchor, "iAddAnchor");

    }

    /**
     * Returns the struct name used on the Jce protocol side, which differs from the Java class
     * name that fullClassName reports.
     */
    public String className() {
        return "HUYA.FilterTag";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.FilterTag";
    }

    /**
     * Returns 0 because the parcel holds only a byte array and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Serializes through writeTo and writes the result as a single byte array, so the reading side
     * must consume exactly one byte array.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        byte[] data = jos.toByteArray();
        parcel.writeByteArray(data);
    }

    public static final Creator<FilterTag> CREATOR = new Creator<FilterTag>() {

        // Mirrors writeToParcel: it reads the one byte array, wraps it in a JceInputStream and
        // fills a new FilterTag through readFrom.
        @Override
        public FilterTag createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(data);
            FilterTag model = new FilterTag();
            model.readFrom(jis);
            return model;
        }

        // Required by the Parcelable contract for creating typed arrays; the elements start as
        // null.
        @Override
        public FilterTag[] newArray(int size) {
            return new FilterTag[size];
        }
    };

}
