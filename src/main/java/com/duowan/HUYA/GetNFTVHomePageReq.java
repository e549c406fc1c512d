/*
 * Holds a request made of a UserId, three strings and a string-to-string map, and converts it to
 * and from Jce tagged bytes and Android Parcels. writeTo emits tags 0 to 4 in field order, leaving
 * out any null field, and readFrom reads the same tags back, so both methods must keep the same
 * numbering. The parcel path goes through these methods: writeToParcel stores the writeTo bytes as
 * one byte array and CREATOR decodes that array with readFrom. Two static samples, userIdTemplate
 * and extraMapTemplate, are shared across instances and created on the first decode.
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

public class GetNFTVHomePageReq extends JceStruct implements Cloneable, Parcelable {
    @Nullable
    public UserId tId = null;

    @Nullable
    public String sDeviceInfo = "";

    @Nullable
    public String sContext = "";

    @Nullable
    public String sRebootContext = "";

    /**
     * Starts null, so a default request sends no tag 4; an empty map is still written, because
     * writeTo skips only null.
     */
    @Nullable
    public Map<String, String> mpExtra = null;

    /**
     * Keeps the field defaults: null tId and mpExtra, and empty strings.
     */
    public GetNFTVHomePageReq() {
    }

    /**
     * Returns null instead of throwing when cloning is refused, so callers must check for null.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.sDeviceInfo, "sDeviceInfo");
        jceDisplayer.display(this.sContext, "sContext");
        jceDisplayer.display(this.sRebootContext, "sRebootContext");
        jceDisplayer.display(this.mpExtra, "mpExtra");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same class, so subclass instances compare unequal.
        if (obj == null || GetNFTVHomePageReq.class != obj.getClass()) {
            return false;
        }
        GetNFTVHomePageReq getNFTVHomePageReq = (GetNFTVHomePageReq) obj;
        if (!JceUtil.equals(this.tId, getNFTVHomePageReq.tId) || !JceUtil.equals(this.sDeviceInfo, getNFTVHomePageReq.sDeviceInfo) || !JceUtil.equals(this.sContext, getNFTVHomePageReq.sContext) || !JceUtil.equals(this.sRebootContext, getNFTVHomePageReq.sRebootContext) || !JceUtil.equals(this.mpExtra, getNFTVHomePageReq.mpExtra)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Combines the hashes of all five fields that equals compares, in tag order, so any change
        // to one method's field list must be mirrored in the other.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sDeviceInfo), JceUtil.hashCode(this.sContext), JceUtil.hashCode(this.sRebootContext), JceUtil.hashCode(this.mpExtra)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The UserId sample is built once and reused by every later decode.
        if (userIdTemplate == null) {
            userIdTemplate = new UserId();
        }
        this.tId = (UserId) jceInputStream.read(userIdTemplate, 0, false);
        this.sDeviceInfo = jceInputStream.readString(1, false);
        this.sContext = jceInputStream.readString(2, false);
        this.sRebootContext = jceInputStream.readString(3, false);
        // The map sample holds one empty-string key and value; it only shows the stream that keys
        // and values are strings, and it is kept for later calls.
        if (extraMapTemplate == null) {
            extraMapTemplate = new HashMap<>();
            extraMapTemplate.put("", "");
        }
        // The decoded value is cast to Map, relying on the sample to have fixed the key and value
        // types.
        this.mpExtra = (Map) jceInputStream.read(extraMapTemplate, 4, false);
    }

    // Sample values that tell the stream which types to decode.
    public static UserId userIdTemplate;
    /**
     * Set by the first readFrom call and reused by every later call, across all instances.
     */
    public static Map<String, String> extraMapTemplate;

    /**
     * Example: tId null, sDeviceInfo "tv", empty sContext and sRebootContext, and mpExtra null
     * write tags 1, 2 and 3 (empty strings are non-null) and leave out tags 0 and 4.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        UserId tId = this.tId;
        if (tId != null) {
            jceOutputStream.write(tId, 0);
        }
        String sDeviceInfo = this.sDeviceInfo;
        if (sDeviceInfo != null) {
            jceOutputStream.write(sDeviceInfo, 1);
        }
        String sContext = this.sContext;
        if (sContext != null) {
            jceOutputStream.write(sContext, 2);
        }
        String sRebootContext = this.sRebootContext;
        if (sRebootContext != null) {
            jceOutputStream.write(sRebootContext, 3);
        }
        Map<String, String> mpExtra = this.mpExtra;
        if (mpExtra != null) {
            jceOutputStream.write(mpExtra, 4);
        }
    }

    /**
     * Stores the arguments as given; any null ones are left out later by writeTo.
     */
    public GetNFTVHomePageReq(UserId tId, String sDeviceInfo, String sContext, String sRebootContext, Map<String, String> mpExtra) {
        this.tId = tId;
        this.sDeviceInfo = sDeviceInfo;
        this.sContext = sContext;
        this.sRebootContext = sRebootContext;
        this.mpExtra = mpExtra;
    }

    /**
     * Returns 0 because the parcel holds only a byte array and no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * flags is unused; the struct travels as the single byte array produced by writeTo.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<GetNFTVHomePageReq> CREATOR = new Creator<GetNFTVHomePageReq>() {
        // Reads back the byte array written by writeToParcel, then readFrom fills a fresh default
        // instance.
        public GetNFTVHomePageReq createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            GetNFTVHomePageReq getNFTVHomePageReq = new GetNFTVHomePageReq();
            getNFTVHomePageReq.readFrom(jceInputStream);
            return getNFTVHomePageReq;
        }

        public GetNFTVHomePageReq[] newArray(int size) {
            return new GetNFTVHomePageReq[size];
        }
    };
}
