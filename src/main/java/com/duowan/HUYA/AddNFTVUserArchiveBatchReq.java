/*
 * Carries a batch request pairing a user identity with two int type codes and a map from Long keys
 * to Long values, encoded as JCE tagged fields 0 to 3. writeTo and readFrom use the same tag
 * numbers. The Parcelable path reuses them by wrapping the JCE bytes in a single parcel byte
 * array, so any new field needs its tag in both methods. The two static templates are shared by
 * every instance and are created on the first readFrom.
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
import java.util.HashMap;
import java.util.Map;

public class AddNFTVUserArchiveBatchReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * These static templates tell the JCE reader which types to decode for tags 0 and 3. They are
     * built lazily in readFrom, not here.
     */
    public static UserId tIdTemplate;
    public static Map<Long, Long> mpXid2TimeTemplate;
    @Nullable
    public UserId tId = null;
    public int iContentType = 0;
    public int iArchiveType = 0;
    @Nullable
    public Map<Long, Long> mpXid2Time = null;
    public static final Creator<AddNFTVUserArchiveBatchReq> CREATOR;

    public AddNFTVUserArchiveBatchReq() {
    }

    public AddNFTVUserArchiveBatchReq(UserId tId, int iContentType, int iArchiveType, Map<Long, Long> mpXid2Time) {
        this.tId = tId;
        this.iContentType = iContentType;
        this.iArchiveType = iArchiveType;
        this.mpXid2Time = mpXid2Time;
    }

    /**
     * Returns null instead of throwing if super.clone raises CloneNotSupportedException.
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
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.iContentType, "iContentType");
        displayer.display(this.iArchiveType, "iArchiveType");
        displayer.display(this.mpXid2Time, "mpXid2Time");
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other == null) {
            return false;
        } else {
            Class otherClass = other.getClass();
            // Compares exact classes, so an instance of a subclass is never equal to this one.
            if (otherClass != AddNFTVUserArchiveBatchReq.class) {
                return false;
            } else {
                AddNFTVUserArchiveBatchReq req = (AddNFTVUserArchiveBatchReq)other;
                return !JceUtil.equals(this.tId, req.tId) ? false : (!JceUtil.equals(this.iContentType, req.iContentType) ? false : (!JceUtil.equals(this.iArchiveType, req.iArchiveType) ? false : JceUtil.equals(this.mpXid2Time, req.mpXid2Time)));
            }
        }
    }

    public int describeContents() {
        return 0;
    }

    public int hashCode() {
        // Hashes the same four fields that equals compares, in the same order, so equal objects
        // get equal hash codes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.iContentType), JceUtil.hashCode(this.iArchiveType), JceUtil.hashCode(this.mpXid2Time)});
    }

    public void readFrom(JceInputStream stream) {
        if (tIdTemplate == null) {
            tIdTemplate = new UserId();
        }

        this.tId = (UserId)stream.read(tIdTemplate, 0, false);
        // The current field value is passed in as the fallback, and the read is not required, so a
        // fresh object keeps 0 when tag 1 is absent.
        this.iContentType = stream.read(this.iContentType, 1, false);
        this.iArchiveType = stream.read(this.iArchiveType, 2, false);
        if (mpXid2TimeTemplate == null) {
            // The map template's single Long-to-Long entry gives the reader the key and value
            // types to decode for tag 3.
            mpXid2TimeTemplate = new HashMap();
            Long key = 0L;
            Long value = 0L;
            mpXid2TimeTemplate.put(key, value);
        }

        this.mpXid2Time = (Map)stream.read(mpXid2TimeTemplate, 3, false);
    }

    public void writeTo(JceOutputStream stream) {
        // Null object fields are left out of the stream rather than written, so readFrom later
        // sees those tags as absent.
        if (this.tId != null) {
            stream.write(this.tId, 0);
        }

        stream.write(this.iContentType, 1);
        stream.write(this.iArchiveType, 2);
        if (this.mpXid2Time != null) {
            stream.write(this.mpXid2Time, 3);
        }

    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        // The whole struct travels as one byte array, which createFromParcel must read back with
        // createByteArray.
        parcel.writeByteArray(stream.toByteArray());
    }

    static {
        CREATOR = new Creator<AddNFTVUserArchiveBatchReq>() {
            public AddNFTVUserArchiveBatchReq createFromParcel(Parcel parcel) {
                // Reverses writeToParcel: it wraps the byte array in a JCE stream and fills a new
                // instance through readFrom.
                byte[] bytes = parcel.createByteArray();
                JceInputStream stream = new JceInputStream();
                stream.warp(bytes);
                AddNFTVUserArchiveBatchReq req = new AddNFTVUserArchiveBatchReq();
                req.readFrom(stream);
                return req;
            }

            public AddNFTVUserArchiveBatchReq[] newArray(int size) {
                return new AddNFTVUserArchiveBatchReq[size];
            }
        };
    }
}
