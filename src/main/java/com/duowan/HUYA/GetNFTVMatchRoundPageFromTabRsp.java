/*
 * Holds one page of match round game groups, together with a message and a paging context, under
 * JCE tags 0, 1 and 2. readFrom decodes the list against a static one-item template that the first
 * read creates and every instance shares. writeTo skips null fields, and the Parcelable methods
 * carry the same encoding as a single byte array.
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

import java.util.ArrayList;
import java.util.Arrays;

public class GetNFTVMatchRoundPageFromTabRsp extends JceStruct implements Cloneable, Parcelable {

    @Nullable
    public String sMessage = "";
    @Nullable
    public ArrayList<NFTVMatchRoundGameGroup> vGameGroup = null;
    @Nullable
    public String sContext = "";

    public GetNFTVMatchRoundPageFromTabRsp() {
    }

    @Override
    public Object clone() {
        // Object.clone copies shallowly, so the game group list is shared; if cloning fails, null
        // is returned.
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
        displayer.display(this.sMessage, "sMessage");
        displayer.display(this.vGameGroup, "vGameGroup");
        displayer.display(this.sContext, "sContext");
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        // Equality needs the exact same class, not merely a compatible type.
        if (GetNFTVMatchRoundPageFromTabRsp.class != o.getClass()) {
            return false;
        }
        final GetNFTVMatchRoundPageFromTabRsp t = (GetNFTVMatchRoundPageFromTabRsp) o;
        return JceUtil.equals(this.sMessage, t.sMessage) && JceUtil.equals(this.vGameGroup, t.vGameGroup) && JceUtil.equals(this.sContext, t.sContext);
    }

    @Override
    public int hashCode() {
        // Hashes the three fields that equals compares, in a fixed order, so the two methods stay
        // consistent.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.vGameGroup), JceUtil.hashCode(this.sContext)});
    }

    /**
     * Shared one-item list giving the decoder the element type for tag 1. It stays null until the
     * first readFrom.
     */
    public static ArrayList<NFTVMatchRoundGameGroup> defaultGameGroups;

    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        this.sMessage = jceInputStream.readString(0, false);
        // Only the first decode builds the template; later reads reuse it.
        if (defaultGameGroups == null) {
            defaultGameGroups = new ArrayList<NFTVMatchRoundGameGroup>();
            final NFTVMatchRoundGameGroup item = new NFTVMatchRoundGameGroup();
            defaultGameGroups.add(item);
        }
        this.vGameGroup = (ArrayList<NFTVMatchRoundGameGroup>) jceInputStream.read(defaultGameGroups, 1, false);
        this.sContext = jceInputStream.readString(2, false);
    }

    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        // Each field is written only when non-null, under the tag that readFrom expects.
        if (this.sMessage != null) {
            jceOutputStream.write(this.sMessage, 0);
        }
        if (this.vGameGroup != null) {
            jceOutputStream.write(this.vGameGroup, 1);
        }
        if (this.sContext != null) {
            jceOutputStream.write(this.sContext, 2);
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Stores the JCE encoding of the struct as one Parcel byte array; flags have no effect.
     */
    public void writeToParcel(final Parcel parcel, final int flags) {
        final JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<GetNFTVMatchRoundPageFromTabRsp> CREATOR = new Creator<GetNFTVMatchRoundPageFromTabRsp>() {
        @Override
        public GetNFTVMatchRoundPageFromTabRsp[] newArray(final int size) {
            return new GetNFTVMatchRoundPageFromTabRsp[size];
        }

        @Override
        public GetNFTVMatchRoundPageFromTabRsp createFromParcel(final Parcel parcel) {
            // Restores an instance from the byte array that writeToParcel stored, by decoding it
            // with readFrom.
            final byte[] byteArray = parcel.createByteArray();
            final JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(byteArray);
            final GetNFTVMatchRoundPageFromTabRsp structure = new GetNFTVMatchRoundPageFromTabRsp();
            structure.readFrom(jceInputStream);
            return structure;
        }
    };

    /**
     * Takes the caller's list reference directly, so changes to that list also show in this
     * object.
     */
    public GetNFTVMatchRoundPageFromTabRsp(final String sMessage, final ArrayList<NFTVMatchRoundGameGroup> vGameGroup, final String sContext) {
        this.sMessage = sMessage;
        this.vGameGroup = vGameGroup;
        this.sContext = sContext;
    }
}
