/*
 * Carries a response of a message and two ints, written as tags 0, 1 and 2 and read back under the
 * same tags, with Android parcel support built on the JCE bytes. Fields are assigned directly
 * rather than through setters, and no static templates are needed because there are no nested
 * structs.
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

public class GetNFTVLivingStatusRsp extends JceStruct implements Cloneable, Parcelable {
    public static final Creator<GetNFTVLivingStatusRsp> CREATOR = new Creator<GetNFTVLivingStatusRsp>() {
        public GetNFTVLivingStatusRsp createFromParcel(Parcel in) {
            byte[] bytes = in.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(bytes);
            GetNFTVLivingStatusRsp _t = new GetNFTVLivingStatusRsp();
            _t.readFrom(_is);
            return _t;
        }

        public GetNFTVLivingStatusRsp[] newArray(int size) {
            return new GetNFTVLivingStatusRsp[size];
        }
    };
    /**
     * Declared first but serialized under tag 2, after sMessage and eStatus; the tag numbers, not
     * the declaration order, decide the wire layout.
     */
    public int eReason = 0;

    @Nullable
    public String sMessage = "";
    public int eStatus = 0;

    public GetNFTVLivingStatusRsp() {
    }

    public GetNFTVLivingStatusRsp(String sMessage, int eStatus, int eReason) {
        this.sMessage = sMessage;
        this.eStatus = eStatus;
        this.eReason = eReason;
    }

    /**
     * If super.clone throws, the exception is swallowed and null is returned.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer ds = new JceDisplayer(builder, level);
        ds.display(this.sMessage, "sMessage");
        ds.display(this.eStatus, "eStatus");
        ds.display(this.eReason, "eReason");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (null == obj || GetNFTVLivingStatusRsp.class != obj.getClass()) {
            return false;
        }
        GetNFTVLivingStatusRsp other = (GetNFTVLivingStatusRsp) obj;
        if (!JceUtil.equals(this.sMessage, other.sMessage) || !JceUtil.equals(this.eStatus, other.eStatus) || !JceUtil.equals(this.eReason, other.eReason)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int[] hashes = new int[3];
        hashes[0] = JceUtil.hashCode(this.sMessage);
        hashes[1] = JceUtil.hashCode(this.eStatus);
        hashes[2] = JceUtil.hashCode(this.eReason);
        return Arrays.hashCode(hashes);
    }

    public int describeContents() {
        return 0;
    }

    public void readFrom(JceInputStream _is) {
        // The result of readString is stored directly, so sMessage can end up null here; writeTo
        // handles that by skipping tag 0.
        this.sMessage = _is.readString(0, false);
        this.eStatus = _is.read(this.eStatus, 1, false);
        this.eReason = _is.read(this.eReason, 2, false);
    }

    public void writeTo(JceOutputStream _os) {
        String sMessage = this.sMessage;
        // A null message is skipped so the stream is never handed a null string; the two ints are
        // written every time.
        if (sMessage != null) {
            _os.write(sMessage, 0);
        }
        _os.write(this.eStatus, 1);
        _os.write(this.eReason, 2);
    }

    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        out.writeByteArray(_os.toByteArray());
    }
}
