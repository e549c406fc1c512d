/*
 * Holds the eight MixCard fields as a JCE struct that encodes to the tagged binary stream and
 * travels through Android parcels as that encoding. Each field has a fixed tag from 0 to 7 in
 * declaration order, and readFrom, writeTo, display, equals and hashCode all walk the same fields
 * in that order. writeToParcel stores the writeTo bytes as one byte array, and CREATOR decodes
 * them with readFrom into a new default instance. The tag numbers in readFrom and writeTo must
 * therefore stay in step, or parcelled and stored data will decode into the wrong fields.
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

public class MixCard extends JceStruct implements Cloneable, Parcelable {
    public int iId = 0;
    /**
     * The string fields are marked Nullable because readFrom stores whatever readString returns,
     * and writeTo handles null by skipping that tag.
     */
    @Nullable
    public String sCoverUrl = "";
    @Nullable
    public String sTitle = "";
    @Nullable
    public String sSubTitle = "";
    @Nullable
    public String sAction = "";
    public int iType = 0;
    @Nullable
    public String sIcon = "";
    public int iHideTitle = 0;

    /**
     * Leaves every field at its declared default, zero for ints and an empty string for strings;
     * CREATOR depends on these defaults before calling readFrom.
     */
    public MixCard() {
    }

    public MixCard(int iId, String sCoverUrl, String sTitle, String sSubTitle, String sAction, int iType, String sIcon, int iHideTitle) {
        this.iId = iId;
        this.sCoverUrl = sCoverUrl;
        this.sTitle = sTitle;
        this.sSubTitle = sSubTitle;
        this.sAction = sAction;
        this.iType = iType;
        this.sIcon = sIcon;
        this.iHideTitle = iHideTitle;
    }

    /**
     * Returns null if super.clone throws CloneNotSupportedException.
     */
    @Override
    public Object clone() {
        try {
            return (MixCard) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.iId, "iId");
        jceDisplayer.display(this.sCoverUrl, "sCoverUrl");
        jceDisplayer.display(this.sTitle, "sTitle");
        jceDisplayer.display(this.sSubTitle, "sSubTitle");
        jceDisplayer.display(this.sAction, "sAction");
        jceDisplayer.display(this.iType, "iType");
        jceDisplayer.display(this.sIcon, "sIcon");
        jceDisplayer.display(this.iHideTitle, "iHideTitle");
    }

    /**
     * Requires the exact same runtime class, then compares all eight fields; the && chain stops at
     * the first field that differs.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || MixCard.class != obj.getClass()) {
            return false;
        }
        MixCard mixCard = (MixCard) obj;
        return JceUtil.equals(this.iId, mixCard.iId) &&
                JceUtil.equals(this.sCoverUrl, mixCard.sCoverUrl) &&
                JceUtil.equals(this.sTitle, mixCard.sTitle) &&
                JceUtil.equals(this.sSubTitle, mixCard.sSubTitle) &&
                JceUtil.equals(this.sAction, mixCard.sAction) &&
                JceUtil.equals(this.iType, mixCard.iType) &&
                JceUtil.equals(this.sIcon, mixCard.sIcon) &&
                JceUtil.equals(this.iHideTitle, mixCard.iHideTitle);
    }

    /**
     * Hashes the same eight fields that equals compares, in the same order, so equal cards always
     * produce equal hashes.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.iId),
                JceUtil.hashCode(this.sCoverUrl),
                JceUtil.hashCode(this.sTitle),
                JceUtil.hashCode(this.sSubTitle),
                JceUtil.hashCode(this.sAction),
                JceUtil.hashCode(this.iType),
                JceUtil.hashCode(this.sIcon),
                JceUtil.hashCode(this.iHideTitle)
        });
    }

    /**
     * Each int field passes its current value as the default, so a missing tag 0, 5 or 7 keeps the
     * existing number; every tag is read as optional.
     */
    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.iId = jceInputStream.read(this.iId, 0, false);
        this.sCoverUrl = jceInputStream.readString(1, false);
        this.sTitle = jceInputStream.readString(2, false);
        this.sSubTitle = jceInputStream.readString(3, false);
        this.sAction = jceInputStream.readString(4, false);
        this.iType = jceInputStream.read(this.iType, 5, false);
        this.sIcon = jceInputStream.readString(6, false);
        this.iHideTitle = jceInputStream.read(this.iHideTitle, 7, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Int fields are always written, while each string is written only when it is non-null. A
        // null sTitle, for example, simply omits tag 2 from the output.
        jceOutputStream.write(this.iId, 0);
        if (this.sCoverUrl != null) {
            jceOutputStream.write(this.sCoverUrl, 1);
        }
        if (this.sTitle != null) {
            jceOutputStream.write(this.sTitle, 2);
        }
        if (this.sSubTitle != null) {
            jceOutputStream.write(this.sSubTitle, 3);
        }
        if (this.sAction != null) {
            jceOutputStream.write(this.sAction, 4);
        }
        jceOutputStream.write(this.iType, 5);
        if (this.sIcon != null) {
            jceOutputStream.write(this.sIcon, 6);
        }
        jceOutputStream.write(this.iHideTitle, 7);
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written into the parcel.
        return 0;
    }

    public static final Creator<MixCard> CREATOR = new Creator<MixCard>() {
        @Override
        public MixCard createFromParcel(Parcel source) {
            // Expects the byte array written by writeToParcel. Decoding into a new MixCard means
            // that any int tag absent from the bytes keeps its constructor default of zero.
            byte[] bytes = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            MixCard mixCard = new MixCard();
            mixCard.readFrom(jceInputStream);
            return mixCard;
        }

        @Override
        public MixCard[] newArray(int size) {
            return new MixCard[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes through writeTo first, then writes the finished buffer as a single byte array
        // for createFromParcel to read back.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        dest.writeByteArray(jceOutputStream.toByteArray());
    }
}
