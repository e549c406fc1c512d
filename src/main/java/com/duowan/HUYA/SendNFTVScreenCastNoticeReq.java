/*
 * Holds a UserId, a connection id string and a String-to-String map, and converts them to and from
 * JCE tags 0, 1 and 2, with Parcel support built on the same byte form. readFrom lazily creates
 * two static templates, shared by all instances, that tell the stream which types to build for the
 * struct and for the map. writeTo skips any null field, and equals, hashCode and display cover all
 * three fields.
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

public class SendNFTVScreenCastNoticeReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Type template for reading tag 2; it is created on the first readFrom with one String key
     * mapped to one String value.
     */
    public static Map<String, String> defaultMpKey2Value;
    /**
     * Template instance passed to the stream when reading tag 0; it is created on the first
     * readFrom.
     */
    public static UserId defaultTId;
    @Nullable
    public UserId tId = null;
    @Nullable
    public String sConnectionId = "";
    @Nullable
    public Map<String, String> mpKey2Value = null;

    public SendNFTVScreenCastNoticeReq() {
    }

    @Override // com.duowan.taf.jce.JceStruct
    public Object clone() {
        try {
            return (SendNFTVScreenCastNoticeReq) super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.sConnectionId, "sConnectionId");
        jceDisplayer.display(this.mpKey2Value, "mpKey2Value");
    }

    /**
     * Equal only for another instance of exactly this class whose tId, sConnectionId and
     * mpKey2Value all match through JceUtil.equals; hashCode mirrors the same three fields.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && SendNFTVScreenCastNoticeReq.class == obj.getClass()) {
            SendNFTVScreenCastNoticeReq sendNFTVScreenCastNoticeReq = (SendNFTVScreenCastNoticeReq) obj;
            return JceUtil.equals(this.tId, sendNFTVScreenCastNoticeReq.tId) && JceUtil.equals(this.sConnectionId, sendNFTVScreenCastNoticeReq.sConnectionId) && JceUtil.equals(this.mpKey2Value, sendNFTVScreenCastNoticeReq.mpKey2Value);
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sConnectionId), JceUtil.hashCode(this.mpKey2Value)});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Stores the JCE encoding as a single byte array so that createFromParcel can rebuild the
     * object with readFrom.
     */
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<SendNFTVScreenCastNoticeReq> CREATOR = new Parcelable.Creator<SendNFTVScreenCastNoticeReq>() {
        @Override // android.os.Parcelable.Creator
        public SendNFTVScreenCastNoticeReq createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            SendNFTVScreenCastNoticeReq sendNFTVScreenCastNoticeReq = new SendNFTVScreenCastNoticeReq();
            sendNFTVScreenCastNoticeReq.readFrom(jceInputStream);
            return sendNFTVScreenCastNoticeReq;
        }

        @Override // android.os.Parcelable.Creator
        public SendNFTVScreenCastNoticeReq[] newArray(int size) {
            return new SendNFTVScreenCastNoticeReq[size];
        }
    };

    /**
     * All three tags are read as optional, and each field is replaced by the stream's result,
     * because no field's current value is passed in.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        if (defaultTId == null) {
            defaultTId = new UserId();
        }
        this.tId = (UserId) jceInputStream.read(defaultTId, 0, false);
        this.sConnectionId = jceInputStream.readString(1, false);
        // The single entry only shows the stream the key and value types; the map is built once
        // and then reused by every later read.
        if (defaultMpKey2Value == null) {
            defaultMpKey2Value = new HashMap<>();
            defaultMpKey2Value.put("", "");
        }
        this.mpKey2Value = jceInputStream.read(defaultMpKey2Value, 2, false);
    }

    /**
     * Each field is written only when non-null, so an instance from the no-argument constructor,
     * where tId and mpKey2Value are null, encodes only tag 1.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
        String sConnectionId = this.sConnectionId;
        if (sConnectionId != null) {
            jceOutputStream.write(sConnectionId, 1);
        }
        Map<String, String> mpKey2Value = this.mpKey2Value;
        if (mpKey2Value != null) {
            jceOutputStream.write(mpKey2Value, 2);
        }
    }

    /**
     * Keeps the given UserId and map by reference; nothing is copied or checked.
     */
    public SendNFTVScreenCastNoticeReq(UserId tId, String sConnectionId, Map<String, String> mpKey2Value) {
        this.tId = tId;
        this.sConnectionId = sConnectionId;
        this.mpKey2Value = mpKey2Value;
    }
}
