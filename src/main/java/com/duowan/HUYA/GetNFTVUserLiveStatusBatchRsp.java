/*
 * Holds a message string and a list of NFTVUserLiveStatus entries as a JCE struct that can also
 * cross Android process boundaries in a Parcel. writeTo puts sMessage under tag 0 and vStatus
 * under tag 1, and readFrom reads the same tags back. The Parcelable methods wrap these two by
 * moving the encoded bytes as one byte array. A static prototype list, built on the first
 * readFrom, is shared by every instance.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class GetNFTVUserLiveStatusBatchRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Rebuilds an instance from a parcel written by writeToParcel: the byte array is wrapped in a
     * JceInputStream and decoded by readFrom, so both methods must keep the same tag layout.
     */
    public static final Parcelable.Creator<GetNFTVUserLiveStatusBatchRsp> CREATOR = new Parcelable.Creator<GetNFTVUserLiveStatusBatchRsp>() {
        @Override // android.os.Parcelable.Creator
        public GetNFTVUserLiveStatusBatchRsp createFromParcel(Parcel parcel) {
            byte[] byteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(byteArray);
            GetNFTVUserLiveStatusBatchRsp getNFTVUserLiveStatusBatchRsp = new GetNFTVUserLiveStatusBatchRsp();
            getNFTVUserLiveStatusBatchRsp.readFrom(jceInputStream);
            return getNFTVUserLiveStatusBatchRsp;
        }

        @Override // android.os.Parcelable.Creator
        public GetNFTVUserLiveStatusBatchRsp[] newArray(int size) {
            return new GetNFTVUserLiveStatusBatchRsp[size];
        }
    };
    /**
     * Prototype list handed to the stream reader so it knows tag 1 holds NFTVUserLiveStatus
     * elements; being static, it is created once and shared.
     */
    static ArrayList<NFTVUserLiveStatus> cache_vStatus;
    public String sMessage = "";
    public ArrayList<NFTVUserLiveStatus> vStatus = null;

    public GetNFTVUserLiveStatusBatchRsp() {
        setSMessage(this.sMessage);
        setVStatus(this.vStatus);
    }

    public GetNFTVUserLiveStatusBatchRsp(String sMessage, ArrayList<NFTVUserLiveStatus> vStatus) {
        setSMessage(sMessage);
        setVStatus(vStatus);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public String getSMessage() {
        return this.sMessage;
    }

    public ArrayList<NFTVUserLiveStatus> getVStatus() {
        return this.vStatus;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public int hashCode() {
        // Combines the two JceUtil field hashes as Arrays.hashCode does: hashes a and b give
        // 31*(31+a)+b, e.g. 2 and 5 give 1028.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.vStatus)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        setSMessage(jceInputStream.readString(0, false));
        // Only the element type of this one-entry list matters to the reader, not its contents.
        if (cache_vStatus == null) {
            cache_vStatus = new ArrayList<>();
            cache_vStatus.add(new NFTVUserLiveStatus());
        }
        // Both tags are read as optional (false), so an encoding that lacks them still decodes.
        setVStatus((ArrayList) jceInputStream.read(cache_vStatus, 1, false));
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    public void setVStatus(ArrayList<NFTVUserLiveStatus> vStatus) {
        this.vStatus = vStatus;
    }

    public String className() {
        return "HUYA.GetNFTVUserLiveStatusBatchRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetNFTVUserLiveStatusBatchRsp";
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.sMessage, "sMessage");
        jceDisplayer.display(this.vStatus, "vStatus");
    }

    @Override // com.duowan.taf.jce.JceStruct
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetNFTVUserLiveStatusBatchRsp getNFTVUserLiveStatusBatchRsp = (GetNFTVUserLiveStatusBatchRsp) obj;
        return JceUtil.equals(this.sMessage, getNFTVUserLiveStatusBatchRsp.sMessage) && JceUtil.equals(this.vStatus, getNFTVUserLiveStatusBatchRsp.vStatus);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // A null field is left out of the encoding rather than written as an empty value; tags 0
        // and 1 must match readFrom.
        if (this.sMessage != null) {
            jceOutputStream.write(this.sMessage, 0);
        }
        if (this.vStatus != null) {
            jceOutputStream.write(this.vStatus, 1);
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public Object clone() {
        try {
            // Delegates to the superclass copy, and returns null instead of propagating a
            // CloneNotSupportedException.
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // Encodes into a fresh JCE buffer and writes it as a single byte array, the form
        // createFromParcel expects; flags are not consulted.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
