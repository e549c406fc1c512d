/*
 * Holds a request made of a UserId and three strings, and converts it to and from Jce tagged bytes
 * and Android Parcels. writeTo emits tId at tag 0, sTabId at 1, sDeviceInfo at 2 and sContext at
 * 3, skipping any null field, and readFrom reads those tags back in the same order. writeToParcel
 * wraps the writeTo bytes in a parcel byte array and CREATOR decodes them through readFrom, so
 * parcel round trips follow the same tag layout. The static userIdTemplate is shared across
 * instances and created on the first decode.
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

public class GetNFTVDynamicPageReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Starts null, so a default request writes no tag 0 until a UserId is assigned.
     */
    @Nullable
    public UserId tId = null;

    @Nullable
    public String sTabId = "";

    @Nullable
    public String sDeviceInfo = "";

    @Nullable
    public String sContext = "";

    /**
     * Keeps the field defaults: a null tId and empty strings.
     */
    public GetNFTVDynamicPageReq() {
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
        jceDisplayer.display(this.sTabId, "sTabId");
        jceDisplayer.display(this.sDeviceInfo, "sDeviceInfo");
        jceDisplayer.display(this.sContext, "sContext");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same class, so subclass instances compare unequal.
        if (obj == null || GetNFTVDynamicPageReq.class != obj.getClass()) {
            return false;
        }
        GetNFTVDynamicPageReq getNFTVDynamicPageReq = (GetNFTVDynamicPageReq) obj;
        if (!JceUtil.equals(this.tId, getNFTVDynamicPageReq.tId) || !JceUtil.equals(this.sTabId, getNFTVDynamicPageReq.sTabId) || !JceUtil.equals(this.sDeviceInfo, getNFTVDynamicPageReq.sDeviceInfo) || !JceUtil.equals(this.sContext, getNFTVDynamicPageReq.sContext)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Combines the hashes of the four fields that equals compares, in tag order.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sTabId), JceUtil.hashCode(this.sDeviceInfo), JceUtil.hashCode(this.sContext)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Creates the sample once; later calls reuse the same static object.
        if (userIdTemplate == null) {
            userIdTemplate = new UserId();
        }
        // The false argument marks each tag in this method as not required.
        this.tId = (UserId) jceInputStream.read(userIdTemplate, 0, false);
        this.sTabId = jceInputStream.readString(1, false);
        this.sDeviceInfo = jceInputStream.readString(2, false);
        this.sContext = jceInputStream.readString(3, false);
    }

    // Sample struct that tells the stream which type to decode.
    public static UserId userIdTemplate;

    /**
     * For example, a request with tId null and all three strings set writes only tags 1, 2 and 3.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        UserId tId = this.tId;
        if (tId != null) {
            jceOutputStream.write(tId, 0);
        }
        String sTabId = this.sTabId;
        if (sTabId != null) {
            jceOutputStream.write(sTabId, 1);
        }
        String sDeviceInfo = this.sDeviceInfo;
        if (sDeviceInfo != null) {
            jceOutputStream.write(sDeviceInfo, 2);
        }
        String sContext = this.sContext;
        if (sContext != null) {
            jceOutputStream.write(sContext, 3);
        }
    }

    /**
     * Stores the arguments as given, including nulls; a null here means writeTo leaves that tag
     * out.
     */
    public GetNFTVDynamicPageReq(UserId tId, String sTabId, String sDeviceInfo, String sContext) {
        this.tId = tId;
        this.sTabId = sTabId;
        this.sDeviceInfo = sDeviceInfo;
        this.sContext = sContext;
    }

    /**
     * Returns 0 because the parcel holds only a byte array and no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored; the struct is stored as a single byte array built by writeTo.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<GetNFTVDynamicPageReq> CREATOR = new Creator<GetNFTVDynamicPageReq>() {
        // Mirrors writeToParcel by reading the byte array back and decoding it into a new default
        // instance.
        public GetNFTVDynamicPageReq createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            GetNFTVDynamicPageReq getNFTVDynamicPageReq = new GetNFTVDynamicPageReq();
            getNFTVDynamicPageReq.readFrom(jceInputStream);
            return getNFTVDynamicPageReq;
        }

        // Called by the Parcelable machinery to allocate arrays; the elements start null.
        public GetNFTVDynamicPageReq[] newArray(int size) {
            return new GetNFTVDynamicPageReq[size];
        }
    };
}
