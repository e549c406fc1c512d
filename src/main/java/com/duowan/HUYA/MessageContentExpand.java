/*
 * Carries an app id, a toast text and an opaque byte payload as a JCE struct that can also travel
 * in an Android Parcel. Every field assignment, in both constructors and in readFrom, goes through
 * the three setters. writeTo emits tags 0 to 2 in order, skipping a null toast or payload, and
 * readFrom reads the same tags back. writeToParcel and CREATOR wrap that encoding as one byte
 * array.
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

public class MessageContentExpand extends JceStruct implements Cloneable, Parcelable {
    public int iAppId = 0;
    public String sToast = "";
    /**
     * Starts null, so a default-constructed instance writes no tag 2.
     */
    public byte[] vData = null;

    /**
     * Passes each field's initial value back through its setter, leaving the values unchanged.
     */
    public MessageContentExpand() {
        setIAppId(this.iAppId);
        setSToast(this.sToast);
        setVData(this.vData);
    }

    public void setIAppId(int iAppId) {
        this.iAppId = iAppId;
    }

    public void setSToast(String sToast) {
        this.sToast = sToast;
    }

    public void setVData(byte[] vData) {
        this.vData = vData;
    }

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
        jceDisplayer.display(this.iAppId, "iAppId");
        jceDisplayer.display(this.sToast, "sToast");
        jceDisplayer.display(this.vData, "vData");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || MessageContentExpand.class != o.getClass()) {
            return false;
        }
        MessageContentExpand that = (MessageContentExpand) o;
        // True only when all three fields match under JceUtil.equals; any single mismatch yields
        // false.
        return !JceUtil.equals(this.iAppId, that.iAppId) ||
        !JceUtil.equals(this.sToast, that.sToast) ||
        !JceUtil.equals(this.vData, that.vData) ? false : true;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iAppId),
        JceUtil.hashCode(this.sToast),
        JceUtil.hashCode(this.vData)});
    }

    /**
     * One-byte sample array passed to the stream as the template when reading tag 2; it is created
     * on the first readFrom and shared by all instances.
     */
    public static byte[] defaultVData;

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The current app id is passed as the default argument for optional tag 0.
        setIAppId(jceInputStream.read(this.iAppId, 0, false));
        setSToast(jceInputStream.readString(1, false));
        if (defaultVData == null) {
            byte[] data = new byte[1];
            defaultVData = data;
            data[0] = 0;
        }
        // Unlike the int read, this passes the shared sample array rather than the current vData.
        setVData(jceInputStream.read(defaultVData, 2, false));
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Only the int at tag 0 is always written; tags 1 and 2 are dropped when their fields are
        // null.
        jceOutputStream.write(this.iAppId, 0);
        if (this.sToast != null) {
            jceOutputStream.write(this.sToast, 1);
        }
        if (this.vData != null) {
            jceOutputStream.write(this.vData, 2);
        }
    }

    public static final Creator<MessageContentExpand> CREATOR = new Creator<MessageContentExpand>() {
        @Override
        public MessageContentExpand createFromParcel(Parcel parcel) {
            // Decodes the byte array written by writeToParcel into a fresh default-constructed
            // instance.
            byte[] buf = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(buf);
            MessageContentExpand result = new MessageContentExpand();
            result.readFrom(jis);
            return result;
        }

        @Override
        public MessageContentExpand[] newArray(int size) {
            return new MessageContentExpand[size];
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
     * Routes the arguments through the setters; the payload array is kept by reference rather than
     * copied.
     */
    public MessageContentExpand(int iAppId, String sToast, byte[] vData) {
        setIAppId(iAppId);
        setSToast(sToast);
        setVData(vData);
    }
}
