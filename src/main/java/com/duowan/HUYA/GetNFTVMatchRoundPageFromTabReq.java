/*
 * Request that pairs a user id with an action string, encoded as JCE tags 0 and 1. The Parcelable
 * methods pass those encoded bytes through an Android Parcel, and decoding the user id relies on a
 * static UserId template shared by all instances.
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

public class GetNFTVMatchRoundPageFromTabReq extends JceStruct implements Cloneable, Parcelable {

    @Nullable
    public UserId tId = null;
    @Nullable
    public String sAction = "";

    public GetNFTVMatchRoundPageFromTabReq() {
    }

    @Override
    public Object clone() {
        // Shallow copy, so the clone and the original share one UserId; returns null if cloning
        // throws.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void display(final StringBuilder sb, final int level) {
        final JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.sAction, "sAction");
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        // Exact class match is required, so subclasses never compare equal.
        if (GetNFTVMatchRoundPageFromTabReq.class != o.getClass()) {
            return false;
        }
        final GetNFTVMatchRoundPageFromTabReq t = (GetNFTVMatchRoundPageFromTabReq) o;
        return JceUtil.equals(this.tId, t.tId) && JceUtil.equals(this.sAction, t.sAction);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sAction)});
    }

    /**
     * Template struct for decoding tag 0, created on the first readFrom and then shared.
     */
    public static UserId defaultTId;

    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        if (defaultTId == null) {
            defaultTId = new UserId();
        }
        // The template only names the struct type to decode; the value actually returned is the
        // one read from tag 0.
        this.tId = (UserId) jceInputStream.read(defaultTId, 0, false);
        this.sAction = jceInputStream.readString(1, false);
    }

    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        // Null fields are left out of the stream, and readFrom reads tags 0 and 1 in the same
        // order.
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        if (this.sAction != null) {
            jceOutputStream.write(this.sAction, 1);
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The whole struct is JCE-encoded into one byte array inside the Parcel; flags are ignored.
     */
    public void writeToParcel(final Parcel parcel, final int flags) {
        final JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<GetNFTVMatchRoundPageFromTabReq> CREATOR = new Creator<GetNFTVMatchRoundPageFromTabReq>() {
        @Override
        public GetNFTVMatchRoundPageFromTabReq[] newArray(final int size) {
            return new GetNFTVMatchRoundPageFromTabReq[size];
        }

        @Override
        public GetNFTVMatchRoundPageFromTabReq createFromParcel(final Parcel parcel) {
            // Reverses writeToParcel by decoding the stored byte array through readFrom.
            final byte[] byteArray = parcel.createByteArray();
            final JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(byteArray);
            final GetNFTVMatchRoundPageFromTabReq structure = new GetNFTVMatchRoundPageFromTabReq();
            structure.readFrom(jceInputStream);
            return structure;
        }
    };

    /**
     * Keeps the caller's UserId reference instead of copying it.
     */
    public GetNFTVMatchRoundPageFromTabReq(final UserId tId, final String sAction) {
        this.tId = tId;
        this.sAction = sAction;
    }
}
