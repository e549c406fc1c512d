/*
 * Holds a single message string as JCE tag 0 and carries it across Android parcels by encoding it
 * to JCE bytes. readFrom, writeTo and the parcel CREATOR must agree on that tag. writeToParcel and
 * createFromParcel are the two halves of one round trip: the first encodes through writeTo, and
 * the second decodes through readFrom.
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

public class AddNFTVUserArchiveBatchRsp extends JceStruct implements Cloneable, Parcelable {
    @Nullable
    public String sMessage = "";
    public static final Creator<AddNFTVUserArchiveBatchRsp> CREATOR;

    public AddNFTVUserArchiveBatchRsp() {
    }

    public AddNFTVUserArchiveBatchRsp(String sMessage) {
        this.sMessage = sMessage;
    }

    /**
     * Returns null when super.clone throws CloneNotSupportedException, so callers of clone must be
     * ready for null.
     */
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
        new JceDisplayer(builder, level).display(this.sMessage, "sMessage");
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other == null) {
            return false;
        } else {
            Class otherClass = other.getClass();
            // Exact class check, so instances of a subclass never compare equal.
            if (otherClass != AddNFTVUserArchiveBatchRsp.class) {
                return false;
            } else {
                AddNFTVUserArchiveBatchRsp rsp = (AddNFTVUserArchiveBatchRsp)other;
                return JceUtil.equals(this.sMessage, rsp.sMessage);
            }
        }
    }

    public int describeContents() {
        return 0;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage)});
    }

    public void readFrom(JceInputStream stream) {
        // Tag 0 is read as optional, so an encoded stream without it does not fail here.
        this.sMessage = stream.readString(0, false);
    }

    public void writeTo(JceOutputStream stream) {
        // A null message is skipped, and the encoded bytes then carry no tag 0 at all.
        if (this.sMessage != null) {
            stream.write(this.sMessage, 0);
        }

    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }

    static {
        CREATOR = new Creator<AddNFTVUserArchiveBatchRsp>() {
            public AddNFTVUserArchiveBatchRsp createFromParcel(Parcel parcel) {
                // Reads back the single byte array written by writeToParcel and decodes it with
                // readFrom into a new object.
                byte[] bytes = parcel.createByteArray();
                JceInputStream stream = new JceInputStream();
                stream.warp(bytes);
                AddNFTVUserArchiveBatchRsp rsp = new AddNFTVUserArchiveBatchRsp();
                rsp.readFrom(stream);
                return rsp;
            }

            public AddNFTVUserArchiveBatchRsp[] newArray(int size) {
                return new AddNFTVUserArchiveBatchRsp[size];
            }
        };
    }
}
