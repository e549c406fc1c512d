/*
 * Request struct whose only content is an optional UserId at JCE tag 0, made Parcelable by storing
 * its JCE encoding as one byte array. writeToParcel calls writeTo, and CREATOR calls readFrom on a
 * new instance, so the two codec methods define the parcel format. The static cache_tId decode
 * template is shared across instances and built lazily on the first readFrom.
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

public class GetNFTVUserSignTaskPanelReq extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<GetNFTVUserSignTaskPanelReq> CREATOR = new Parcelable.Creator<GetNFTVUserSignTaskPanelReq>() {
        @Override
        public GetNFTVUserSignTaskPanelReq[] newArray(int size) {
            return new GetNFTVUserSignTaskPanelReq[size];
        }

        // Mirrors writeToParcel: one byte array in, decoded through readFrom into a new object.
        @Override
        public GetNFTVUserSignTaskPanelReq createFromParcel(Parcel parcel) {
            byte[] byteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(byteArray);
            GetNFTVUserSignTaskPanelReq getNFTVUserSignTaskPanelReq = new GetNFTVUserSignTaskPanelReq();
            getNFTVUserSignTaskPanelReq.readFrom(jceInputStream);
            return getNFTVUserSignTaskPanelReq;
        }
    };
    /**
     * Static decode template for the UserId at tag 0, created once and reused by every instance's
     * readFrom.
     */
    public static UserId cache_tId;
    @Nullable
    public UserId tId = null;

    public GetNFTVUserSignTaskPanelReq() {
    }

    public GetNFTVUserSignTaskPanelReq(UserId tId) {
        this.tId = tId;
    }

    @Override
    public Object clone() {
        try {
            // Copies only the reference to tId, so the copy and the original point at the same
            // UserId.
            return (GetNFTVUserSignTaskPanelReq) super.clone();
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
        if (obj == null || GetNFTVUserSignTaskPanelReq.class != obj.getClass()) {
            return false;
        }
        // Delegates to JceUtil, so two requests are equal when their tId values compare equal,
        // including when both are null.
        return JceUtil.equals(this.tId, ((GetNFTVUserSignTaskPanelReq) obj).tId);
    }

    @Override
    public int hashCode() {
        // Yields 31 plus the tId hash; with a hash of 10, the result is 41.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId)});
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Optional read: a stream without tag 0 does not throw.
        this.tId = (UserId) jceInputStream.read((JceStruct) cache_tId, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Skipping null keeps tag 0 absent instead of failing on a null struct.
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
