/*
 * Request message with two optional fields, a UserId struct at tag 0 and a string at tag 1,
 * encoded in the JCE tagged binary format and also sent across Android parcels. Parcelling goes
 * through the JCE encoding: writeToParcel stores the bytes from writeTo, and CREATOR rebuilds an
 * instance by running readFrom over those bytes. For that reason readFrom and writeTo must keep
 * the same tag numbers and field types. equals and hashCode both cover the same two fields through
 * JceUtil, so equal requests hash alike.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class CheckNFTVLocalTabContentVisibleReq extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<CheckNFTVLocalTabContentVisibleReq> CREATOR = new Parcelable.Creator<CheckNFTVLocalTabContentVisibleReq>() {
        @Override // android.os.Parcelable.Creator
        public CheckNFTVLocalTabContentVisibleReq createFromParcel(Parcel parcel) {
            // The parcel holds one JCE byte array rather than separate fields, so decoding is left
            // to readFrom.
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            CheckNFTVLocalTabContentVisibleReq checkNFTVLocalTabContentVisibleReq = new CheckNFTVLocalTabContentVisibleReq();
            checkNFTVLocalTabContentVisibleReq.readFrom(jceInputStream);
            return checkNFTVLocalTabContentVisibleReq;
        }

        @Override // android.os.Parcelable.Creator
        public CheckNFTVLocalTabContentVisibleReq[] newArray(int size) {
            return new CheckNFTVLocalTabContentVisibleReq[size];
        }
    };
    // Prototype instance handed to the stream when reading the tId struct
    public static UserId cache_tId;
    public UserId tId = null;
    public String sTabId = "";

    /**
     * Calling the setters with the fields' own initial values leaves tId null and sTabId empty.
     */
    public CheckNFTVLocalTabContentVisibleReq() {
        setTId(this.tId);
        setSTabId(this.sTabId);
    }

    public CheckNFTVLocalTabContentVisibleReq(UserId tId, String sTabId) {
        setTId(tId);
        setSTabId(sTabId);
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public void setSTabId(String sTabId) {
        this.sTabId = sTabId;
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            return (CheckNFTVLocalTabContentVisibleReq) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // The template is created lazily on the first read and kept in the static field, so every
        // later read by any instance reuses it.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // The false argument marks tag 0 as optional, so input that lacks it is not treated as an
        // error.
        setTId((UserId) jceInputStream.read((JceStruct) cache_tId, 0, false));
        setSTabId(jceInputStream.readString(1, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // A null field is left out of the output entirely. For example, a request with a null tId
        // and sTabId set encodes only tag 1, which readFrom still accepts because it treats both
        // tags as optional.
        if (this.tId != null) {
            jceOutputStream.write((JceStruct) this.tId, 0);
        }
        if (this.sTabId != null) {
            jceOutputStream.write(this.sTabId, 1);
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display((JceStruct) this.tId, "tId");
        jceDisplayer.display(this.sTabId, "sTabId");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing exact classes means an instance of a subclass never equals this one, even with
        // identical fields.
        if (obj == null || CheckNFTVLocalTabContentVisibleReq.class != obj.getClass()) {
            return false;
        }
        CheckNFTVLocalTabContentVisibleReq checkNFTVLocalTabContentVisibleReq = (CheckNFTVLocalTabContentVisibleReq) obj;
        return JceUtil.equals(this.tId, checkNFTVLocalTabContentVisibleReq.tId) && JceUtil.equals(this.sTabId, checkNFTVLocalTabContentVisibleReq.sTabId);
    }

    @Override
    public int hashCode() {
        // The two field hashes are combined in tag order, covering the same fields that equals
        // compares.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sTabId)});
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // Zero is correct because the parcel carries only a byte array and no file descriptors.
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        // writeByteArray stores the array's length along with its bytes, and createByteArray in
        // CREATOR relies on that length to read the same bytes back.
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
