/*
 * Holds three optional strings and converts them to and from the Jce tag format and Android
 * Parcels. writeTo writes each non-null string under tags 0, 1 and 2, and readFrom reads the same
 * tags back, so the two methods must change together. The Parcel path reuses that encoding.
 * writeToParcel stores the Jce bytes as one byte array, and CREATOR rebuilds an instance by
 * wrapping those bytes and calling readFrom.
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

public class CreateNFTVVideoCollectionPayOrderRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Rebuilds an instance from the single byte array that writeToParcel wrote. The array is
     * wrapped in a JceInputStream and decoded by readFrom, so any change to the tags there also
     * changes what comes out of a Parcel.
     */
    public static final Creator<CreateNFTVVideoCollectionPayOrderRsp> CREATOR = new Creator<CreateNFTVVideoCollectionPayOrderRsp>() {
        public CreateNFTVVideoCollectionPayOrderRsp createFromParcel(Parcel parcel) {
            byte[] readByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(readByteArray);
            CreateNFTVVideoCollectionPayOrderRsp rsp = new CreateNFTVVideoCollectionPayOrderRsp();
            rsp.readFrom(jceInputStream);
            return rsp;
        }

        public CreateNFTVVideoCollectionPayOrderRsp[] newArray(int size) {
            return new CreateNFTVVideoCollectionPayOrderRsp[size];
        }
    };
    /**
     * Each string starts empty, but the three-argument constructor can set it to null. writeTo
     * then leaves its tag out, and equals and hashCode handle the null through JceUtil.
     */
    @Nullable
    public String sOrderId = "";
    @Nullable
    public String sPayUrl = "";
    @Nullable
    public String sMessage = "";

    public CreateNFTVVideoCollectionPayOrderRsp() {
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ignore) {
            return null;
        }
    }

    /**
     * Appends each field under its own name, in tag order, at the indent level the caller passes
     * in.
     */
    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(this.sOrderId, "sOrderId");
        jceDisplayer.display(this.sPayUrl, "sPayUrl");
        jceDisplayer.display(this.sMessage, "sMessage");
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Two instances are equal only when they have the exact same class and all three strings match
     * under JceUtil.equals, so a subclass instance never equals one of this class.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || CreateNFTVVideoCollectionPayOrderRsp.class != obj.getClass()) {
            return false;
        }
        CreateNFTVVideoCollectionPayOrderRsp rsp = (CreateNFTVVideoCollectionPayOrderRsp) obj;
        if (!JceUtil.equals(this.sOrderId, rsp.sOrderId) || !JceUtil.equals(this.sPayUrl, rsp.sPayUrl) || !JceUtil.equals(this.sMessage, rsp.sMessage)) {
            return false;
        }
        return true;
    }

    /**
     * Combines the three field hashes with Arrays.hashCode, so field hashes a, b and c give ((31 +
     * a) * 31 + b) * 31 + c. It uses the same fields as equals, so equal objects hash alike.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sOrderId), JceUtil.hashCode(this.sPayUrl), JceUtil.hashCode(this.sMessage)});
    }

    /**
     * Reads tags 0, 1 and 2 in the ascending order writeTo uses; the false argument marks each tag
     * as not required.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.sOrderId = jceInputStream.readString(0, false);
        this.sPayUrl = jceInputStream.readString(1, false);
        this.sMessage = jceInputStream.readString(2, false);
    }

    /**
     * A null string is skipped rather than written, so a reader of these bytes finds no entry for
     * that tag.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        String sOrderId = this.sOrderId;
        if (sOrderId != null) {
            jceOutputStream.write(sOrderId, 0);
        }
        String sPayUrl = this.sPayUrl;
        if (sPayUrl != null) {
            jceOutputStream.write(sPayUrl, 1);
        }
        String sMessage = this.sMessage;
        if (sMessage != null) {
            jceOutputStream.write(sMessage, 2);
        }
    }

    /**
     * flags is not used. The Parcel receives only the Jce bytes, so the Parcel form and the Jce
     * form carry the same layout.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public CreateNFTVVideoCollectionPayOrderRsp(String sOrderId, String sPayUrl, String sMessage) {
        this.sOrderId = sOrderId;
        this.sPayUrl = sPayUrl;
        this.sMessage = sMessage;
    }
}
