/*
 * Holds a two-field request, a user id and an opaque byte context, and converts it to and from the
 * JCE tagged binary form. writeTo puts tId at tag 0 and vContext at tag 1, and readFrom must read
 * the same tags back. The Parcelable path only wraps those JCE bytes: writeToParcel encodes with
 * writeTo, and CREATOR decodes with readFrom on a new instance. The static default fields serve as
 * decode templates, are shared by every instance, and are created lazily on the first readFrom.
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

public class NFTVYouthRecListReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * These are type templates handed to the stream's read calls. They are static, so once created
     * they are reused by every later decode.
     */
    public static UserId defaultTId;
    public static byte[] defaultVContext;

    public UserId tId = null;
    public byte[] vContext = null;

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public void setVContext(byte[] vContext) {
        this.vContext = vContext;
    }

    /**
     * Returns null instead of throwing if the superclass refuses to clone.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ignored) {
        }
        return o;
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.vContext, "vContext");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Requires the exact same class, so an instance of a subclass does not compare equal to an
        // instance of this class.
        if (obj == null || NFTVYouthRecListReq.class != obj.getClass()) {
            return false;
        }

        NFTVYouthRecListReq other = (NFTVYouthRecListReq) obj;
        return JceUtil.equals(this.tId, other.tId) && JceUtil.equals(this.vContext, other.vContext);
    }

    /**
     * Arrays.hashCode folds the two field hashes as 31 * (31 + h0) + h1. With h0 = 2 and h1 = 5
     * that gives 31 * 33 + 5 = 1028.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.vContext)});
    }

    public void readFrom(JceInputStream stream) {
        if (defaultTId == null) {
            defaultTId = new UserId();
        }
        // The third argument false marks tag 0 as optional, and defaultTId tells the stream what
        // type to build.
        setTId((UserId) stream.read(defaultTId, 0, false));
        if (defaultVContext == null) {
            defaultVContext = (new byte[]{0});
        }
        setVContext(stream.read(defaultVContext, 1, false));
    }

    /**
     * A null field is left out of the encoding, so no bytes are written for its tag.
     */
    public void writeTo(JceOutputStream stream) {
        if (this.tId != null) {
            stream.write(this.tId, 0);
        }
        if (this.vContext != null) {
            stream.write(this.vContext, 1);
        }
    }

    public static final Parcelable.Creator<NFTVYouthRecListReq> CREATOR = new Parcelable.Creator<NFTVYouthRecListReq>() {
        public NFTVYouthRecListReq createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            NFTVYouthRecListReq req = new NFTVYouthRecListReq();
            req.readFrom(stream);
            return req;
        }

        public NFTVYouthRecListReq[] newArray(int size) {
            return new NFTVYouthRecListReq[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used; the whole struct travels through the Parcel as a single byte array.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream stream = new JceOutputStream();
        writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }

    public NFTVYouthRecListReq(UserId tId, byte[] vContext) {
        setTId(tId);
        setVContext(vContext);
    }

    /**
     * Calls the setters with the fields' own initial values, so both fields stay null.
     */
    public NFTVYouthRecListReq() {
        setTId(this.tId);
        setVContext(this.vContext);
    }
}
