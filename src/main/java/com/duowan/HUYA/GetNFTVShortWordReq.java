/*
 * Carries a request made of a nested UserId and a long-word string, encoded in Jce under tags 0
 * and 1 respectively. Parceling goes through the same encoding: writeToParcel stores writeTo's
 * bytes as one array, and CREATOR feeds that array back through readFrom. A change to a field's
 * tag or type has to be made in readFrom and writeTo together. Otherwise, data written by one no
 * longer matches what the other expects.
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

public class GetNFTVShortWordReq extends JceStruct implements Cloneable, Parcelable {
    // Template instance used by the Jce stream to read the nested struct
    public static UserId tIdTemplate;

    public static final Parcelable.Creator<GetNFTVShortWordReq> CREATOR = new Parcelable.Creator<GetNFTVShortWordReq>() {
        @Override // android.os.Parcelable.Creator
        public GetNFTVShortWordReq createFromParcel(Parcel parcel) {
            // Expects exactly the byte array that writeToParcel produced. The new instance starts
            // from constructor defaults before readFrom overwrites its fields.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            GetNFTVShortWordReq getNFTVShortWordReq = new GetNFTVShortWordReq();
            getNFTVShortWordReq.readFrom(jceInputStream);
            return getNFTVShortWordReq;
        }

        @Override // android.os.Parcelable.Creator
        public GetNFTVShortWordReq[] newArray(int size) {
            return new GetNFTVShortWordReq[size];
        }
    };

    @Nullable
    public UserId tId;
    @Nullable
    public String sLongWord;

    /**
     * tId starts null, so writeTo skips tag 0 until a UserId is set.
     */
    public GetNFTVShortWordReq() {
        this.tId = null;
        this.sLongWord = "";
    }

    public GetNFTVShortWordReq(UserId tId, String sLongWord) {
        this.tId = tId;
        this.sLongWord = sLongWord;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.sLongWord, "sLongWord");
    }

    @Override // com.duowan.taf.jce.JceStruct
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The class must match exactly, so subclasses are never equal to this type.
        if (obj == null || GetNFTVShortWordReq.class != obj.getClass()) {
            return false;
        }
        GetNFTVShortWordReq getNFTVShortWordReq = (GetNFTVShortWordReq) obj;
        return JceUtil.equals(this.tId, getNFTVShortWordReq.tId) && JceUtil.equals(this.sLongWord, getNFTVShortWordReq.sLongWord);
    }

    @Override // java.lang.Object
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sLongWord)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // The UserId template is created once and shared by all instances. It tells the stream
        // which struct type to decode at tag 0.
        if (tIdTemplate == null) {
            tIdTemplate = new UserId();
        }
        this.tId = (UserId) jceInputStream.read(tIdTemplate, 0, false);
        this.sLongWord = jceInputStream.readString(1, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        // A null UserId is left out of the stream rather than encoded, and the same holds for a
        // null sLongWord below.
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
        String sLongWord = this.sLongWord;
        if (sLongWord != null) {
            jceOutputStream.write(sLongWord, 1);
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // Serializes into a fresh Jce buffer, so flags are ignored and the parcel receives one
        // length-prefixed byte array.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
