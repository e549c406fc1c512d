/*
 * Holds one optional UserId as a JCE-encoded request struct, and lets it cross Android process
 * boundaries as a Parcelable. Parceling reuses the JCE codec: writeToParcel encodes through
 * writeTo into a single byte array, and CREATOR decodes that array back through readFrom. Both
 * methods must therefore use the same tag, 0, for tId. The static cache_tId template is shared by
 * every instance and created on the first decode.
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

public class GetNFTVUserSignTaskEntryReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Reads back exactly one byte array, so it pairs only with writeToParcel below, which writes
     * exactly one.
     */
    public static final Parcelable.Creator<GetNFTVUserSignTaskEntryReq> CREATOR = new Parcelable.Creator<GetNFTVUserSignTaskEntryReq>() {
        @Override
        public GetNFTVUserSignTaskEntryReq[] newArray(int size) {
            return new GetNFTVUserSignTaskEntryReq[size];
        }

        @Override
        public GetNFTVUserSignTaskEntryReq createFromParcel(Parcel parcel) {
            byte[] byteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(byteArray);
            GetNFTVUserSignTaskEntryReq getNFTVUserSignTaskEntryReq = new GetNFTVUserSignTaskEntryReq();
            getNFTVUserSignTaskEntryReq.readFrom(jceInputStream);
            return getNFTVUserSignTaskEntryReq;
        }
    };
    /**
     * Template handed to the stream so it knows which struct type to decode at tag 0; being
     * static, one lazily created copy serves all instances.
     */
    public static UserId cache_tId;
    @Nullable
    public UserId tId = null;

    public GetNFTVUserSignTaskEntryReq() {
    }

    public GetNFTVUserSignTaskEntryReq(UserId tId) {
        this.tId = tId;
    }

    @Override
    public Object clone() {
        try {
            // Shallow copy: the clone shares the same UserId object. The catch branch cannot run,
            // since Object.clone throws only when Cloneable is missing and this class implements
            // it.
            return (GetNFTVUserSignTaskEntryReq) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void display(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).display((JceStruct) this.tId, "tId");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || GetNFTVUserSignTaskEntryReq.class != obj.getClass()) {
            return false;
        }
        return JceUtil.equals(this.tId, ((GetNFTVUserSignTaskEntryReq) obj).tId);
    }

    @Override
    public int hashCode() {
        // Wrapping the single field hash h in an int array gives 31 + h; for example, h = 4 yields
        // 35.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId)});
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // The false argument marks tag 0 as optional, so decoding does not fail when the sender
        // left tId out.
        this.tId = (UserId) jceInputStream.read((JceStruct) cache_tId, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // A null tId is left out of the encoding entirely rather than written as an empty struct.
        if (this.tId != null) {
            jceOutputStream.write((JceStruct) this.tId, 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
