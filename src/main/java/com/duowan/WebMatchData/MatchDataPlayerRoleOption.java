/*
 * Carries an int at tag 0 and an optional string at tag 1 through JCE encoding and Android
 * Parcels. readFrom and writeTo fix the tag layout, and the Parcelable methods simply wrap it in a
 * byte array. equals and hashCode cover both fields, so instances can serve as map keys or be
 * matched in lists by value.
 */
package com.duowan.WebMatchData;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class MatchDataPlayerRoleOption extends JceStruct implements Cloneable, Parcelable {
    /**
     * Has no null state, so writeTo always emits it at tag 0. A default-constructed option encodes
     * 0 there.
     */
    public int iRoleType = 0;

    @Nullable
    public String sRole = "";

    public MatchDataPlayerRoleOption() {
    }

    public MatchDataPlayerRoleOption(int iRoleType, String sRole) {
        this.iRoleType = iRoleType;
        this.sRole = sRole;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The copy is shallow, and the two copies share the string reference. A clone failure is
     * turned into a null return.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.iRoleType, "iRoleType");
        jceDisplayer.display(this.sRole, "sRole");
    }

    /**
     * Objects of a different class, including subclasses, never compare equal. Otherwise the role
     * type and the string are compared in tag order.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null || MatchDataPlayerRoleOption.class != obj.getClass()) {
            return false;
        }
        MatchDataPlayerRoleOption matchDataPlayerRoleOption = (MatchDataPlayerRoleOption) obj;
        return JceUtil.equals(this.iRoleType, matchDataPlayerRoleOption.iRoleType) && JceUtil.equals(this.sRole, matchDataPlayerRoleOption.sRole);
    }

    /**
     * Hashes the same two fields that equals compares, so equal options produce equal hashes.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iRoleType), JceUtil.hashCode(this.sRole)});
    }

    /**
     * Both tags are optional. A missing tag 0 keeps the current iRoleType, because that value is
     * passed in as the default.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.iRoleType = jceInputStream.read(this.iRoleType, 0, false);
        this.sRole = jceInputStream.readString(1, false);
    }

    /**
     * For example, new MatchDataPlayerRoleOption(2, null) writes only tag 0 with value 2, because
     * the null string is skipped.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iRoleType, 0);
        String role = this.sRole;
        if (role != null) {
            jceOutputStream.write(role, 1);
        }
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<MatchDataPlayerRoleOption> CREATOR = new Creator<MatchDataPlayerRoleOption>() {
        // Decodes the byte array written by writeToParcel, by wrapping it with warp and running
        // readFrom on a new instance.
        public MatchDataPlayerRoleOption createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            MatchDataPlayerRoleOption matchDataPlayerRoleOption = new MatchDataPlayerRoleOption();
            matchDataPlayerRoleOption.readFrom(jceInputStream);
            return matchDataPlayerRoleOption;
        }

        public MatchDataPlayerRoleOption[] newArray(int size) {
            return new MatchDataPlayerRoleOption[size];
        }
    };
}
