/*
 * Holds a request with a single UserId field, coded as JCE tag 0 and sent through Android parcels
 * as its JCE byte array. readFrom and both constructors assign tId only through setTId. The shared
 * static tIdTemplate is created on the first decode and reused after that.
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

public class GetNFTVVideoTabItemReq extends JceStruct implements Cloneable, Parcelable {
    // Prototype instance used by the stream to decode tag 0
    public static UserId tIdTemplate;
    public UserId tId = null;

    /**
     * Returns null instead of throwing when cloning is refused, so callers must check the result.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Prints only tId, the struct's one field, at the given indent level.
     */
    public void display(StringBuilder builder, int level) {
        (new JceDisplayer(builder, level)).display(this.tId, "tId");
    }

    /**
     * True only for an object of exactly this class with an equal tId; null or a subclass instance
     * gives false.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else {
            boolean result;
            if (o != null) {
                compare: {
                    Class otherClass = o.getClass();
                    Class thisClass = GetNFTVVideoTabItemReq.class;
                    if (thisClass == otherClass) {
                        GetNFTVVideoTabItemReq other = (GetNFTVVideoTabItemReq)o;
                        if (!JceUtil.equals(this.tId, other.tId)) {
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
     * Wraps the one field hash in an array so it is combined the same way as in the sibling
     * structs.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[] {JceUtil.hashCode(this.tId)});
    }

    public void readFrom(JceInputStream stream) {
        // Created on the first decode and reused by every later one; it tells the stream which
        // type to read tag 0 into.
        if (tIdTemplate == null) {
            tIdTemplate = new UserId();
        }

        this.setTId((UserId)stream.read(tIdTemplate, 0, false));
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public void writeTo(JceOutputStream stream) {
        // When tId is null nothing is written, so the encoded form is empty and decoding leaves
        // tId as the stream returns it for an absent optional tag.
        if (null != this.tId) {
            stream.write(this.tId, 0);
        }

    }

    public int describeContents() {
        return 0;
    }

    /**
     * The JCE encoding goes into the parcel as one byte array; flags is not used.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }

    public GetNFTVVideoTabItemReq(UserId tId) {
        this.setTId(tId);
    }

    /**
     * Passes tId's initial value through setTId, so a fresh request starts with tId null.
     */
    public GetNFTVVideoTabItemReq() {
        this.setTId(this.tId);
    }

    public static final Creator<GetNFTVVideoTabItemReq> CREATOR = new Creator<GetNFTVVideoTabItemReq>() {
        // Unpacks the byte array written by writeToParcel and decodes it into a new instance
        // through readFrom.
        public GetNFTVVideoTabItemReq createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            GetNFTVVideoTabItemReq req = new GetNFTVVideoTabItemReq();
            req.readFrom(stream);
            return req;
        }

        public GetNFTVVideoTabItemReq[] newArray(int size) {
            return new GetNFTVVideoTabItemReq[size];
        }
    };
}
