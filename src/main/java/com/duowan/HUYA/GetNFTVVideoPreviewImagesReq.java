/*
 * Holds a request made of a UserId and a long lVid, coded as JCE tags 0 and 1 and carried through
 * parcels as that JCE byte array. readFrom and both constructors assign every field through setTId
 * and setLVid. A change to either setter therefore affects decoding and construction alike.
 * tIdTemplate is a static object created on the first decode and shared across instances.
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

public class GetNFTVVideoPreviewImagesReq extends JceStruct implements Cloneable, Parcelable {
    // Prototype instance used by the stream to decode tag 0
    public static UserId tIdTemplate;
    public UserId tId = null;
    public long lVid = 0L;

    /**
     * Returns null instead of throwing when cloning is refused, so the result must be checked
     * before use.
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
        displayer.display(this.lVid, "lVid");
    }

    /**
     * Equal only to an object of exactly this class with a matching tId and lVid; null or any
     * other class gives false.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else {
            boolean result;
            if (o != null) {
                compare: {
                    Class otherClass = o.getClass();
                    Class thisClass = GetNFTVVideoPreviewImagesReq.class;
                    if (thisClass == otherClass) {
                        GetNFTVVideoPreviewImagesReq other = (GetNFTVVideoPreviewImagesReq)o;
                        if (!JceUtil.equals(this.tId, other.tId) || !JceUtil.equals(this.lVid, other.lVid)) {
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
     * Hashes the same fields that equals compares, keeping equal objects on equal hashes.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[] {JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lVid)});
    }

    public void readFrom(JceInputStream stream) {
        // Allocated on the first decode and then reused, so every later readFrom shares this one
        // object.
        if (tIdTemplate == null) {
            tIdTemplate = new UserId();
        }

        this.setTId((UserId)stream.read(tIdTemplate, 0, false));
        // The current lVid is passed as the fallback, so on a fresh instance an absent tag 1
        // leaves it at 0.
        this.setLVid(stream.read(this.lVid, 1, false));
    }

    public void setLVid(long lVid) {
        this.lVid = lVid;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public void writeTo(JceOutputStream stream) {
        // tId is written only when it is non-null, but lVid below is always written because a long
        // has no null state.
        if (null != this.tId) {
            stream.write(this.tId, 0);
        }

        stream.write(this.lVid, 1);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The parcel receives one byte array holding the JCE encoding; createFromParcel must read it
     * back the same way.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }

    public GetNFTVVideoPreviewImagesReq(UserId tId, long lVid) {
        this.setTId(tId);
        this.setLVid(lVid);
    }

    /**
     * Passes each field's own initial value back through its setter, so a new instance starts with
     * tId null and lVid 0.
     */
    public GetNFTVVideoPreviewImagesReq() {
        this.setTId(this.tId);
        this.setLVid(this.lVid);
    }

    public static final Creator<GetNFTVVideoPreviewImagesReq> CREATOR = new Creator<GetNFTVVideoPreviewImagesReq>() {
        public GetNFTVVideoPreviewImagesReq createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            GetNFTVVideoPreviewImagesReq req = new GetNFTVVideoPreviewImagesReq();
            req.readFrom(stream);
            return req;
        }

        public GetNFTVVideoPreviewImagesReq[] newArray(int size) {
            return new GetNFTVVideoPreviewImagesReq[size];
        }
    };
}
