/*
 * Holds a response made of a message string and a string-to-string map, and converts it to and
 * from the Jce wire format under tags 0 and 1. writeTo and readFrom must use the same tag numbers
 * and types, because the Parcelable path is built on them. writeToParcel encodes the whole object
 * with writeTo into one byte array, and CREATOR decodes that array back through readFrom into a
 * fresh instance. equals, hashCode and display all cover the same two fields.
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

public class GetNFTVSettingCollectionRsp extends JceStruct implements Cloneable, Parcelable {
    // Template instance used by the Jce stream to infer the map's key/value types
    public static Map<String, String> mpKey2ValueTemplate;

    /**
     * Rebuilds an instance from a parcel by reading the byte array that writeToParcel wrote and
     * replaying it through readFrom. The parcel must carry exactly one such array at its current
     * position.
     */
    public static final Parcelable.Creator<GetNFTVSettingCollectionRsp> CREATOR = new Parcelable.Creator<GetNFTVSettingCollectionRsp>() {
        @Override // android.os.Parcelable.Creator
        public GetNFTVSettingCollectionRsp createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            GetNFTVSettingCollectionRsp getNFTVSettingCollectionRsp = new GetNFTVSettingCollectionRsp();
            getNFTVSettingCollectionRsp.readFrom(jceInputStream);
            return getNFTVSettingCollectionRsp;
        }

        @Override // android.os.Parcelable.Creator
        public GetNFTVSettingCollectionRsp[] newArray(int size) {
            return new GetNFTVSettingCollectionRsp[size];
        }
    };

    @Nullable
    public String sMessage;
    @Nullable
    public Map<String, String> mpKey2Value;

    /**
     * These defaults leave the map null, so a default instance written with writeTo emits only tag
     * 0, holding an empty message.
     */
    public GetNFTVSettingCollectionRsp() {
        this.sMessage = "";
        this.mpKey2Value = null;
    }

    public GetNFTVSettingCollectionRsp(String sMessage, Map<String, String> mpKey2Value) {
        this.sMessage = sMessage;
        this.mpKey2Value = mpKey2Value;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public Object clone() {
        // Returns null rather than throwing if cloning is refused.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.sMessage, "sMessage");
        jceDisplayer.display(this.mpKey2Value, "mpKey2Value");
    }

    @Override // com.duowan.taf.jce.JceStruct
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class, so a subclass instance never compares equal to this one.
        if (obj == null || GetNFTVSettingCollectionRsp.class != obj.getClass()) {
            return false;
        }
        GetNFTVSettingCollectionRsp getNFTVSettingCollectionRsp = (GetNFTVSettingCollectionRsp) obj;
        return JceUtil.equals(this.sMessage, getNFTVSettingCollectionRsp.sMessage) && JceUtil.equals(this.mpKey2Value, getNFTVSettingCollectionRsp.mpKey2Value);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects keep equal hash codes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.mpKey2Value)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.sMessage = jceInputStream.readString(0, false);
        // The shared template is built lazily on the first read and reused by every later read of
        // any instance.
        if (mpKey2ValueTemplate == null) {
            mpKey2ValueTemplate = new HashMap<>();
            mpKey2ValueTemplate.put("", "");
        }
        this.mpKey2Value = (Map) jceInputStream.read(mpKey2ValueTemplate, 1, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        String sMessage = this.sMessage;
        // Null fields are left out of the stream entirely instead of being written as empty
        // values.
        if (sMessage != null) {
            jceOutputStream.write(sMessage, 0);
        }
        Map<String, String> mpKey2Value = this.mpKey2Value;
        if (mpKey2Value != null) {
            jceOutputStream.write(mpKey2Value, 1);
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
