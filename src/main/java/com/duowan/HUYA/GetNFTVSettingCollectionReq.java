/*
 * Wraps a single optional UserId as tag 0 of a JCE struct for a settings-collection request, with
 * Parcel support that stores the JCE encoding as one byte array.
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

public class GetNFTVSettingCollectionReq extends JceStruct implements Cloneable, Parcelable {
    @Nullable
    public UserId tId = null;
    /**
     * Shared sample UserId set up on the first readFrom so the stream knows which struct to decode
     * for tag 0.
     */
    public static UserId cache_tId;
    public static final Creator<GetNFTVSettingCollectionReq> CREATOR = new ParcelCreator();

    static class ParcelCreator implements Creator<GetNFTVSettingCollectionReq> {
        ParcelCreator() {
        }

        /**
         * Decodes the byte array that writeToParcel wrote, via readFrom on a new instance.
         */
        public GetNFTVSettingCollectionReq createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            GetNFTVSettingCollectionReq getNFTVSettingCollectionReq = new GetNFTVSettingCollectionReq();
            getNFTVSettingCollectionReq.readFrom(jceInputStream);
            return getNFTVSettingCollectionReq;
        }

        public GetNFTVSettingCollectionReq[] newArray(int size) {
            return new GetNFTVSettingCollectionReq[size];
        }
    }

    public GetNFTVSettingCollectionReq() {
    }

    public int describeContents() {
        return 0;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    public void display(StringBuilder stringBuilder, int level) {
        new JceDisplayer(stringBuilder, level).display(this.tId, "tId");
    }

    /**
     * Equal when the other object has exactly this class and a tId that matches under
     * JceUtil.equals.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || GetNFTVSettingCollectionReq.class != obj.getClass()) {
            return false;
        }
        if (JceUtil.equals(this.tId, ((GetNFTVSettingCollectionReq) obj).tId)) {
            return true;
        }
        return false;
    }

    /**
     * Hashes only tId, matching the single field that equals compares.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId)});
    }

    /**
     * Tag 0 is read as optional, so input without it does not fail the read.
     */
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) jceInputStream.read(cache_tId, 0, false);
    }

    /**
     * A null tId writes nothing, so the encoded struct, and with it the Parcel byte array, can be
     * empty.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Stores the UserId reference without copying it.
     */
    public GetNFTVSettingCollectionReq(UserId tId) {
        this.tId = tId;
    }
}
