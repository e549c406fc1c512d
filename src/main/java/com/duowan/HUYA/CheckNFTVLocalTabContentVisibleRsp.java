/*
 * Response message that pairs an int at tag 0 with a string at tag 1, encoded in the JCE tagged
 * format and also sent across Android parcels as a single JCE byte array. createFromParcel decodes
 * with readFrom the bytes that writeToParcel produced with writeTo, so those two methods must
 * agree on tag numbers and types. equals and hashCode both cover the same two fields, so equal
 * responses hash alike.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class CheckNFTVLocalTabContentVisibleRsp extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<CheckNFTVLocalTabContentVisibleRsp> CREATOR = new Parcelable.Creator<CheckNFTVLocalTabContentVisibleRsp>() {
        @Override // android.os.Parcelable.Creator
        public CheckNFTVLocalTabContentVisibleRsp createFromParcel(Parcel parcel) {
            // Only the byte array written by writeToParcel is read here; readFrom then decodes the
            // fields from it.
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            CheckNFTVLocalTabContentVisibleRsp checkNFTVLocalTabContentVisibleRsp = new CheckNFTVLocalTabContentVisibleRsp();
            checkNFTVLocalTabContentVisibleRsp.readFrom(jceInputStream);
            return checkNFTVLocalTabContentVisibleRsp;
        }

        @Override // android.os.Parcelable.Creator
        public CheckNFTVLocalTabContentVisibleRsp[] newArray(int size) {
            return new CheckNFTVLocalTabContentVisibleRsp[size];
        }
    };
    public int iVisible = 0;
    public String sMessage = "";

    /**
     * Calling the setters with the fields' own initial values leaves iVisible at 0 and sMessage
     * empty.
     */
    public CheckNFTVLocalTabContentVisibleRsp() {
        setIVisible(this.iVisible);
        setSMessage(this.sMessage);
    }

    public CheckNFTVLocalTabContentVisibleRsp(int iVisible, String sMessage) {
        setIVisible(iVisible);
        setSMessage(sMessage);
    }

    public void setIVisible(int iVisible) {
        this.iVisible = iVisible;
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            return (CheckNFTVLocalTabContentVisibleRsp) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // The current iVisible is passed in as the value to fall back on. Because tag 0 is marked
        // optional by false, a fresh instance keeps 0 when the tag is absent.
        setIVisible(jceInputStream.read(this.iVisible, 0, false));
        setSMessage(jceInputStream.readString(1, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // An int cannot be null, so tag 0 is written on every call. For example, iVisible 0 with a
        // null sMessage encodes only tag 0.
        jceOutputStream.write(this.iVisible, 0);
        if (this.sMessage != null) {
            jceOutputStream.write(this.sMessage, 1);
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.iVisible, "iVisible");
        jceDisplayer.display(this.sMessage, "sMessage");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing exact classes means an instance of a subclass never equals this one, even with
        // identical field values.
        if (obj == null || CheckNFTVLocalTabContentVisibleRsp.class != obj.getClass()) {
            return false;
        }
        CheckNFTVLocalTabContentVisibleRsp checkNFTVLocalTabContentVisibleRsp = (CheckNFTVLocalTabContentVisibleRsp) obj;
        // The int is compared by value and the string through JceUtil, so two nulls in sMessage
        // count as equal here.
        return JceUtil.equals(this.iVisible, checkNFTVLocalTabContentVisibleRsp.iVisible) && JceUtil.equals(this.sMessage, checkNFTVLocalTabContentVisibleRsp.sMessage);
    }

    @Override
    public int hashCode() {
        // The two field hashes are combined in tag order, matching the fields that equals checks.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iVisible), JceUtil.hashCode(this.sMessage)});
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // Zero is correct because the parcel carries only a byte array and no file descriptors.
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        // writeByteArray stores the array's length along with its bytes, and createByteArray
        // relies on that length to return exactly these bytes.
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
