/*
 * Holds a request made of a UserId and a context string, encoded as JCE tags 0 and 1 and sent
 * through Android parcels as that encoded byte array. writeTo and readFrom must use the same tag
 * numbers. writeToParcel runs writeTo into a fresh stream, and CREATOR reverses this by wrapping
 * the bytes and calling readFrom on a new instance. The static tIdTemplate is created on the first
 * readFrom and is then shared by every instance.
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

public class GetNFTVVideoPageReq extends JceStruct implements Cloneable, Parcelable {
    // Prototype instance used by the stream to decode tag 0
    public static UserId tIdTemplate;
    @Nullable
    public UserId tId = null;
    @Nullable
    public String sContext = "";

    /**
     * Returns null instead of throwing when cloning is refused, so a caller must check the result
     * before casting or using it.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.sContext, "sContext");
    }

    /**
     * Matches only an object of exactly this class, so a subclass instance or null gives false;
     * tId and sContext are each compared through JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else {
            boolean result;
            if (o != null) {
                compare: {
                    Class otherClass = o.getClass();
                    Class thisClass = GetNFTVVideoPageReq.class;
                    if (thisClass == otherClass) {
                        GetNFTVVideoPageReq other = (GetNFTVVideoPageReq)o;
                        if (!JceUtil.equals(this.tId, other.tId) || !JceUtil.equals(this.sContext, other.sContext)) {
                            break compare;
                        }

                        result = true;
                        return result;
                    }
                }
            }

            result = false;
            return result;
        }
    }

    /**
     * Hashes the same two fields that equals compares, so two equal requests always get the same
     * hash.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[] {JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sContext)});
    }

    public void readFrom(JceInputStream stream) {
        // Created on first use rather than at class load; the first decode allocates it and later
        // decodes reuse the same object.
        if (tIdTemplate == null) {
            tIdTemplate = new UserId();
        }

        // Both reads pass false as the required flag, so a missing tag does not make decoding
        // fail.
        this.tId = (UserId)stream.read(tIdTemplate, 0, false);
        this.sContext = stream.readString(1, false);
    }

    public void writeTo(JceOutputStream stream) {
        // A null field is left out of the stream, so the reader finds no tag 0 at all rather than
        // an empty value.
        if (null != this.tId) {
            stream.write(this.tId, 0);
        }

        if (null != this.sContext) {
            stream.write(this.sContext, 1);
        }

    }

    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used; the whole struct is written as one byte array, which createFromParcel
     * reads back with createByteArray.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }

    public GetNFTVVideoPageReq(UserId tId, String sContext) {
        this.tId = tId;
        this.sContext = sContext;
    }

    public GetNFTVVideoPageReq() {
    }

    public static final Creator<GetNFTVVideoPageReq> CREATOR = new Creator<GetNFTVVideoPageReq>() {
        public GetNFTVVideoPageReq createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            // The bytes must be wrapped before readFrom runs, because readFrom decodes only from
            // what the stream holds.
            stream.warp(bytes);
            GetNFTVVideoPageReq req = new GetNFTVVideoPageReq();
            req.readFrom(stream);
            return req;
        }

        public GetNFTVVideoPageReq[] newArray(int size) {
            return new GetNFTVVideoPageReq[size];
        }
    };
}
